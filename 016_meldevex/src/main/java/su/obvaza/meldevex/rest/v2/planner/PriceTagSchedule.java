/*
 * Exposes the scheduler bean for price-list preparation as a planner of type PRICE_TAG. Pause,
 * resume and state reporting come from BaseSchedule.
 */
package su.obvaza.meldevex.rest.v2.planner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto;
import su.obvaza.meldevex.scheduler.SchedulerService;

/**
 * Расписание подготовки ценников
 */
@Service
public class PriceTagSchedule extends BaseSchedule {

    /**
     * Injected by qualifier, and getId returns the same name.
     */
    @Autowired
    @Qualifier("priceTagRunSchedulerService")
    private SchedulerService priceTagRunSchedulerService;

    @Override
    public String getTitle() {
        return "Расписание подготовки списка цен товаров";
    }

    @Override
    public String getId() {
        return "priceTagRunSchedulerService";
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.PRICE_TAG;
    }

    @Override
    protected SchedulerService getScheduleService() {
        return priceTagRunSchedulerService;
    }
}
