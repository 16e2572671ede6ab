/*
 * Base for planners backed by a SchedulerService that holds schedules. Subclasses supply the
 * service, and both toggling and state read its status.
 */
package su.obvaza.meldevex.rest.v2.planner;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.scheduler.SchedulerService;
import su.obvaza.meldevex.scheduler.WorkingState;

/**
 * Расписание по передаче данных в какой-либо узел
 */
public abstract class BaseSchedule extends BasePlanner{

    private static final Logger log = LoggerFactory.getLogger(BaseSchedule.class);

    protected abstract SchedulerService getScheduleService();

    @Override
    public Boolean getContentOfSchedules() {
        return true;
    }

    @Override
    public void updateState() {
        SchedulerService scheduleService  = getScheduleService();
        if(Objects.nonNull(scheduleService)) {
            // Only WORKING leads to a pause, and any other status resumes. Unlike getState, this
            // method does not catch a failure to read the status, so it reaches the caller.
            if(scheduleService.getSchedulerStatus() == WorkingState.WORKING) {
                log.debug("pause {}", getId());
                scheduleService.pause();
            } else {
                log.debug("resume {}", getId());
                scheduleService.resume();
            }
        }
    }

    @Override
    public Boolean getState() {
        SchedulerService schedulerService = getScheduleService();
        boolean result = false;
        if(Objects.nonNull(schedulerService)) {
            // If reading the status throws, the service class is logged and the service is
            // reported as not running, so one unreachable service does not break a state listing.
            try {
                result = schedulerService.getSchedulerStatus() == WorkingState.WORKING;
            } catch(Exception e) {
                log.info("Сервис недоступен {}", schedulerService.getClass());
            }
        }
        return result;
    }
}
