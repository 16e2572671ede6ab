/*
 * Exposes the pausable executor bean named exchangeHandler as a planner. Toggling and state
 * reporting come from BasePlannerHandler.
 */
package su.obvaza.meldevex.rest.v2.planner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import ru.selnedor.meldevex.PausableExecutor;

/**
 * Сигналы для прогрузки справочников
 */
@Service
public class DictionaryExchangeHandler extends BasePlannerHandler{

    private static final Logger log = LoggerFactory.getLogger(DictionaryExchangeHandler.class);

    /**
     * Injected by qualifier, and getId returns the same name. If this stays null, the planner
     * reads as stopped and updateState does nothing.
     */
    @Autowired
    @Qualifier("exchangeHandler")
    private PausableExecutor exchangeHandler;

    @Override
    public String getTitle() {
        return "Сигналы для прогрузки справочников";
    }

    @Override
    public String getId() {
        return "exchangeHandler";
    }

    @Override
    protected PausableExecutor getPausableExecutor() {
        return exchangeHandler;
    }
}
