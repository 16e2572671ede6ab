/*
 * After the price-printer switch is updated to false, removes the ticket-template view from users'
 * main views and switches off the extended-role actions tied to it. The price-tag scheduler and
 * exchange handler are paused only if price checkers are disabled too, because they also serve
 * that feature.
 */
package su.obvaza.meldevex.rest.afterupdate;

import java.util.Collections;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import ru.selnedor.meldevex.PausableExecutor;

import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.ViewUrls;
import su.obvaza.meldevex.extendedroles.service.ExtendedRolesUserService;
import su.obvaza.meldevex.extendedroles.service.MainViewUserService;
import su.obvaza.meldevex.rest.v2.api.models.PropertyDto;
import su.obvaza.meldevex.scheduler.SchedulerService;

@Service
public class PricePrinterAfterUpdate implements UpdatePropertyService {

    @Autowired
    @Qualifier("priceTagRunSchedulerService")
    private SchedulerService priceTagRunSchedulerService;
    @Autowired
    @Qualifier("priceTagExchangeHandler")
    private PausableExecutor priceTagHandler;
    @Autowired
    private SettingsHolder settingsHolder;
    @Autowired
    private ExtendedRolesUserService extendedRolesUserService;
    @Autowired
    private MainViewUserService mainViewUserService;

    @Override
    public void exec(PropertyDto body) {
        Settings settings = settingsHolder.getCurrent();
        // Boolean.valueOf yields false for null and for anything other than "true" in any case, so
        // such values also trigger the cleanup.
        if (Boolean.FALSE.equals(Boolean.valueOf(body.getValue()))) {
            mainViewUserService.dropUserMainView(Collections.singletonList(ViewUrls.TICKETTEMPLATE));
            extendedRolesUserService.switchOffExtendedRoleActions(Collections.singletonList(ViewUrls.TICKETTEMPLATE));
            // A null checker setting is not equal to FALSE, so the price-tag components keep
            // running in that case.
            if (Boolean.FALSE.equals(settings.isPriceCheckersEnabled())) {
                priceTagRunSchedulerService.pause();
                priceTagHandler.pause();
            }
        }
    }
}
