/*
 * Mounts AbstractHandler at /handlers/priceTags and, through getExecutor, gives it the
 * PausableExecutor bean named priceTagExchangeHandler. The controller is registered under its own
 * bean name, priceTagHandlerController.
 */
package su.obvaza.meldevex.rest.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.selnedor.meldevex.PausableExecutor;

import su.obvaza.meldevex.rest.AbstractHandler;

@RestController ("priceTagHandlerController")
@RequestMapping("/handlers/priceTags")
public class PriceTagHandler extends AbstractHandler {

    @Autowired
    @Qualifier("priceTagExchangeHandler")
    private PausableExecutor executor;

    @Override
    protected PausableExecutor getExecutor() {
        return executor;
    }

}
