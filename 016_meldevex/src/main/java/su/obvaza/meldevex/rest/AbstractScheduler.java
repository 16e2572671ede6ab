/*
 * Base REST API for a schedule, split over two subclass-supplied collaborators. recreate goes to
 * the IScheduleProcessor. Status, pause and resume go to the SchedulerService. The class holds no
 * state and only delegates.
 */
package su.obvaza.meldevex.rest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;

import su.obvaza.meldevex.scheduler.IScheduleProcessor;
import su.obvaza.meldevex.scheduler.SchedulerService;
import su.obvaza.meldevex.scheduler.WorkingState;

/**
 * Базовый класс для REST API расписаний
 * 
 */
public abstract class AbstractScheduler {
    private static final Logger log = LoggerFactory.getLogger(AbstractScheduler.class);

    /** Форсированное пересоздание рассылки */
    @PostMapping(value = "/recreate")
    public void recreate() {
        // Uses the processor, not the service, unlike the other endpoints here.
        getProcessor().recreate();
    }

    /** Получение статуса расписания рассылки */
    @GetMapping(value = "/status")
    public WorkingState getStatus() {
        WorkingState result = getService().getSchedulerStatus();
        // The status is logged at trace level only and returned unchanged.
        log.trace("result={}", result);
        return result;
    }

    /** Возобновление рассылки */
    @PutMapping(value = "/resume")
    public void resume() {
        getService().resume();
    }

    /** Пауза рассылки */
    @PutMapping(value = "/pause")
    public void pause() {
        getService().pause();
    }

    public abstract IScheduleProcessor getProcessor();

    public abstract SchedulerService getService();
}
