/*
 * Serves discount distribution under /handlers/sales. AbstractHandler performs the work and
 * reaches the pausable executor through getExecutor. The controller bean is named
 * saleHandlerController, which keeps it apart from the executor bean saleHandler.
 */
package su.obvaza.meldevex.rest.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.selnedor.meldevex.PausableExecutor;

import su.obvaza.meldevex.rest.AbstractHandler;

/**
 * Контроллер обработки распределения скидок
 */
@RestController("saleHandlerController")
@RequestMapping(value = "/handlers/sales")
public class SaleHandler extends AbstractHandler {

    @Autowired
    @Qualifier("saleHandler")
    private PausableExecutor executor;

    @Override
    protected PausableExecutor getExecutor() {
        return executor;
    }
}
