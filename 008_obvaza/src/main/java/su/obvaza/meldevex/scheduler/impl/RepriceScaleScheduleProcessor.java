/*
 * Schedules a REPRICE_SCALE job right after construction, with the id and expression fixed in code
 * rather than read from configuration. For any schedule, the base class is given the injected
 * targetBean as the object to run.
 */
package su.obvaza.meldevex.scheduler.impl;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;
import su.obvaza.meldevex.scheduler.ScheduleProcessorBase;

public class RepriceScaleScheduleProcessor extends ScheduleProcessorBase {

    private static final Logger log = LoggerFactory.getLogger(RepriceScaleScheduleProcessor.class);

    /**
     * Stays null unless setTargetBean is called before the base class asks for a target.
     */
    private Object targetBean;

    @PostConstruct
    public void init() {
        Schedule schedule = new Schedule();
        schedule.setType(ScheduleType.REPRICE_SCALE);
        // The seconds field 0/10 starts at second 0 and steps by 10, so it matches six times a
        // minute.
        schedule.setExpression("0/10 * * * * ?");
        schedule.setId("repricescale");
        log.debug("schedule job. type: {}", schedule.getType());
        scheduleJob(schedule);
    }

    @Override
    protected Object getTargetObject(Schedule schedule) {
        return targetBean;
    }

    public Object getTargetBean() {
        return targetBean;
    }

    public void setTargetBean(Object targetBean) {
        this.targetBean = targetBean;
    }
}
