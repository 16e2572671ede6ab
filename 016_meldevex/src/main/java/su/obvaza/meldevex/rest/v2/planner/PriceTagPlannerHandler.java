/*
 * Exposes the executor bean that prepares product price lists as a planner. Toggling and state
 * reporting come from BasePlannerHandler.
 */
package su.obvaza.meldevex.rest.v2.planner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import ru.selnedor.meldevex.PausableExecutor;

@Service
public class PriceTagPlannerHandler extends BasePlannerHandler{

    @Autowired
    @Qualifier("priceTagExchangeHandler")
    private PausableExecutor priceTagHandler;

    @Override
    public String getTitle() {
        return "Подготовка списка цен товаров";
    }

    /**
     * The id is not the qualifier of the injected executor, so lookups by id must use this string.
     */
    @Override
    public String getId() {
        return "priceTagHandler";
    }

    @Override
    protected PausableExecutor getPausableExecutor() {
        return priceTagHandler;
    }
}
