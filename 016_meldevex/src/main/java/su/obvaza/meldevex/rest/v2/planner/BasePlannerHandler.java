/*
 * Base for planners that drive a pausable executor rather than a schedule. They report no schedule
 * type and say they hold no schedules. Their state comes from the executor each subclass supplies.
 */
package su.obvaza.meldevex.rest.v2.planner;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.selnedor.meldevex.PausableExecutor;

import su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto;

/**
 * Планировщики (исполнительные сервисы)
 */
public abstract class BasePlannerHandler extends BasePlanner {

    private static final Logger log = LoggerFactory.getLogger(BasePlannerHandler.class);

    protected abstract PausableExecutor getPausableExecutor();

    @Override
    public ScheduleTypeDto getScheduleType() {
        return null;
    }

    @Override
    public Boolean getContentOfSchedules() {
        return false;
    }

    @Override
    public void updateState() {
        // Each call flips the executor: a paused one resumes and a running one pauses. With no
        // executor, nothing happens.
        PausableExecutor executor = getPausableExecutor();
        if(Objects.nonNull(executor)) {
            if(executor.isPaused()) {
                log.debug("resume {}", getId());
                executor.resume();
            } else {
                log.debug("pause {}", getId());
                executor.pause();
            }
        }
    }

    @Override
    public Boolean getState() {
        PausableExecutor executor = getPausableExecutor();
        // The service counts as running only when an executor exists and is not paused; a null
        // executor reads as stopped.
        return (Objects.nonNull(executor) && !executor.isPaused());
    }
}
