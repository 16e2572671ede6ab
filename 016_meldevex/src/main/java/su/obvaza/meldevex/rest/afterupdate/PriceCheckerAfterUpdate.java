/*
 * After the price-checker switch is updated, pauses the price-tag scheduler and the price-tag
 * exchange handler. It does so only when the new value is false and price printers are also
 * disabled, since both features share these two components.
 */
package su.obvaza.meldevex.rest.afterupdate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import ru.selnedor.meldevex.PausableExecutor;

import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.rest.v2.api.models.PropertyDto;
import su.obvaza.meldevex.scheduler.SchedulerService;

@Service
public class PriceCheckerAfterUpdate implements UpdatePropertyService {

    @Autowired
    @Qualifier("priceTagRunSchedulerService")
    private SchedulerService priceTagRunSchedulerService;
    @Autowired
    @Qualifier("priceTagExchangeHandler")
    private PausableExecutor priceTagHandler;
    @Autowired
    private SettingsHolder settingsHolder;

    @Override
    public void exec(PropertyDto body) {
        Settings settings = settingsHolder.getCurrent();
        // Boolean.valueOf treats null or any text other than "true" (in any case) as false. A null
        // printer setting does not equal FALSE, so in that case nothing is paused.
        if (Boolean.FALSE.equals(Boolean.valueOf(body.getValue())) && Boolean.FALSE.equals(settings.isPricePrintersEnabled())) {
            priceTagRunSchedulerService.pause();
            priceTagHandler.pause();
        }
    }
}
