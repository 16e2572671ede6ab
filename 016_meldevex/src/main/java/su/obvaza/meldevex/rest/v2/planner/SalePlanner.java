/*
 * Exposes the scheduler bean that loads sales into the database as a planner of type LOAD_SALE.
 * Toggling and state reporting come from BaseSchedule.
 */
package su.obvaza.meldevex.rest.v2.planner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto;
import su.obvaza.meldevex.scheduler.SchedulerService;

/**
 * Загрузка продаж
 */
@Service
public class SalePlanner extends BaseSchedule {

    @Autowired
    @Qualifier("salesSchedulerService")
    private SchedulerService salesSchedulerService;

    @Override
    public String getTitle() {
        return "Загрузка продаж в БД";
    }

    @Override
    public String getId() {
        return "salesSchedulerService";
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.LOAD_SALE;
    }

    /**
     * Although it is backed by a SchedulerService, this planner reports that it holds no
     * schedules, as the executor-based handlers do.
     */
    @Override
    public Boolean getContentOfSchedules() {
        return false;
    }

    @Override
    protected SchedulerService getScheduleService() {
        return salesSchedulerService;
    }
}
