/*
 * Registers a Spring service that binds the repriceScaleSchedulerService bean to the BaseSchedule
 * contract, reporting the REPRICE_SCALE schedule type, a fixed Russian title and an id equal to
 * the bean qualifier.
 */
package su.obvaza.meldevex.rest.v2.planner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto;
import su.obvaza.meldevex.scheduler.SchedulerService;

@Service
public class ScalePriceSchedule extends BaseSchedule {
    @Autowired
    @Qualifier("repriceScaleSchedulerService")
    private SchedulerService repriceScaleSchedulerService;


    @Override
    public String getTitle() {
        return "Прогрузка переоценок на весы";
    }

    @Override
    public String getId() {
        return "repriceScaleSchedulerService";
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.REPRICE_SCALE;
    }

    @Override
    public Boolean getContentOfSchedules() {
        // Answers false for this schedule in place of the inherited value; PlannerMapperImpl
        // copies this result into the DTO's contentOfSchedules field.
        return false;
    }

    @Override
    protected SchedulerService getScheduleService() {
        return repriceScaleSchedulerService;
    }
}
