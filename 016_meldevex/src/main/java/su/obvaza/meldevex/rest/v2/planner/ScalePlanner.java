/*
 * Registers a Spring service that exposes the executor bean qualified scaleExchangeHandler through
 * the BasePlannerHandler contract, with a fixed Russian display title and its own id.
 */
package su.obvaza.meldevex.rest.v2.planner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import ru.selnedor.meldevex.PausableExecutor;

@Service
public class ScalePlanner extends BasePlannerHandler {

    @Autowired
    @Qualifier("scaleExchangeHandler")
    private PausableExecutor scaleHandler;

    @Override
    public String getTitle() {
        return "Прогрузка весов";
    }

    @Override
    public String getId() {
        // The id is scaleHandler, not the qualifier scaleExchangeHandler, so anything that
        // addresses this planner by id must use this string.
        return "scaleHandler";
    }

    @Override
    protected PausableExecutor getPausableExecutor() {
        return scaleHandler;
    }
}
