/*
 * Registers a Spring service that binds the scaleRunSchedulerService bean to the BaseSchedule
 * contract, reporting the SCALE schedule type, a fixed Russian title and an id equal to the bean
 * qualifier.
 */
package su.obvaza.meldevex.rest.v2.planner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto;
import su.obvaza.meldevex.scheduler.SchedulerService;

@Service
public class ScaleSignalSchedule extends BaseSchedule {

    @Autowired
    @Qualifier("scaleRunSchedulerService")
    private SchedulerService scaleRunSchedulerService;


    @Override
    public String getTitle() {
        return "Расписание сигналов на весы";
    }

    @Override
    public String getId() {
        return "scaleRunSchedulerService";
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.SCALE;
    }

    /**
     * No getContentOfSchedules override appears here, unlike ScalePriceSchedule, so that value
     * comes from BaseSchedule.
     */
    @Override
    protected SchedulerService getScheduleService() {
        return scaleRunSchedulerService;
    }
}
