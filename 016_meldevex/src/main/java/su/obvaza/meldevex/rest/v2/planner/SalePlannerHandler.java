/*
 * Registers a Spring service that plugs the executor bean qualified saleHandler into the
 * BasePlannerHandler contract, supplying a fixed Russian display title, an id and that executor
 * through three overrides.
 */
package su.obvaza.meldevex.rest.v2.planner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import ru.selnedor.meldevex.PausableExecutor;

@Service
public class SalePlannerHandler extends BasePlannerHandler {
    @Autowired
    @Qualifier("saleHandler")
    private PausableExecutor saleHandler;

    @Override
    public String getTitle() {
        return "Сигналы для прогрузки продаж";
    }

    @Override
    public String getId() {
        // The id repeats the qualifier string, so the id and the injected executor bean share one
        // name.
        return "saleHandler";
    }

    @Override
    protected PausableExecutor getPausableExecutor() {
        return saleHandler;
    }
}
