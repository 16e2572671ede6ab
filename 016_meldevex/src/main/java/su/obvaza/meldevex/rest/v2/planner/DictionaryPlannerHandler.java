/*
 * Exposes the dictionary-generation executor bean as a planner. Pausing and resuming go through
 * BasePlannerHandler.
 */
package su.obvaza.meldevex.rest.v2.planner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import ru.selnedor.meldevex.PausableExecutor;

/**
 * Генерация справочников
 */
@Service
public class DictionaryPlannerHandler extends BasePlannerHandler {

    /**
     * Injected by qualifier; getId returns the same name, and a null executor makes the planner
     * read as stopped.
     */
    @Autowired()
    @Qualifier("dictionaryHandler")
    private PausableExecutor dictionaryHandler;

    @Override
    public String getTitle() {
        return "Генерация справочников";
    }

    @Override
    public String getId() {
        return "dictionaryHandler";
    }

    @Override
    protected PausableExecutor getPausableExecutor() {
        return dictionaryHandler;
    }
}
