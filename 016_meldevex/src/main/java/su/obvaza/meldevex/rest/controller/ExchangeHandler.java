/*
 * Exposes the executor qualified as exchangeHandler under /handlers/exchange; AbstractHandler
 * supplies the endpoints, and this class adds only getExecutor.
 */
package su.obvaza.meldevex.rest.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.selnedor.meldevex.PausableExecutor;

import su.obvaza.meldevex.rest.AbstractHandler;

/**
 * The explicit bean name keeps this controller from taking the default name exchangeHandler, which
 * is also the qualifier of the injected executor.
 */
@RestController("exchangeHanderController")
@RequestMapping("/handlers/exchange")
public class ExchangeHandler extends AbstractHandler {
    @Autowired
    @Qualifier("exchangeHandler")
    private PausableExecutor executor;

    @Override
    protected PausableExecutor getExecutor() {
        return executor;
    }
}
