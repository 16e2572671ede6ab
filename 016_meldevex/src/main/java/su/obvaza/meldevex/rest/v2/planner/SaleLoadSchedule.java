/*
 * Exposes the scheduler bean that sends sale-load signals as a planner of type SALE. Its toggling
 * and state reporting are inherited from BaseSchedule.
 */
package su.obvaza.meldevex.rest.v2.planner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto;
import su.obvaza.meldevex.scheduler.SchedulerService;

/**
 * Расписание отправки сигналов на загрузку продаж
 */
@Service
public class SaleLoadSchedule extends BaseSchedule {

    /**
     * Chosen by qualifier, and getId returns the same name.
     */
    @Autowired
    @Qualifier("saleRunSchedulerService")
    private SchedulerService saleRunSchedulerService;

    @Override
    public String getTitle() {
        return "Расписание сигналов для прогрузки продаж";
    }

    @Override
    public String getId() {
        return "saleRunSchedulerService";
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.SALE;
    }

    @Override
    protected SchedulerService getScheduleService() {
        return saleRunSchedulerService;
    }
}
