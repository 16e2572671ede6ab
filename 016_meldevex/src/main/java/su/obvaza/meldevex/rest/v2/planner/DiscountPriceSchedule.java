/*
 * Exposes the scheduler bean that recalculates discount prices as a planner of type
 * DISCOUNT_PRICE. Toggling and state reporting come from BaseSchedule.
 */
package su.obvaza.meldevex.rest.v2.planner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto;
import su.obvaza.meldevex.scheduler.SchedulerService;

/**
 * Расписание пересчета акционных цен
 */
@Service
public class DiscountPriceSchedule extends BaseSchedule {

    /**
     * Selected by qualifier, and getId returns the same name. A null field makes the planner
     * report as not running.
     */
    @Autowired
    @Qualifier("calculateDiscountPricesSchedulerService")
    private SchedulerService calculateDiscountPricesSchedulerService;

    @Override
    public String getTitle() {
        return "Расписание пересчета акционных цен";
    }

    @Override
    public String getId() {
        return "calculateDiscountPricesSchedulerService";
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.DISCOUNT_PRICE;
    }

    @Override
    protected SchedulerService getScheduleService() {
        return calculateDiscountPricesSchedulerService;
    }
}
