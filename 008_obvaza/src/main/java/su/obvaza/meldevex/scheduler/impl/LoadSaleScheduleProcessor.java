/*
 * Schedules a LOAD_SALE job once the bean is built. When the base class asks for a target, it gets
 * whatever object was injected through setTargetBean, whichever schedule is passed in.
 */
package su.obvaza.meldevex.scheduler.impl;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;
import su.obvaza.meldevex.scheduler.ScheduleProcessorBase;

public class LoadSaleScheduleProcessor extends ScheduleProcessorBase {
	
	private static final Logger log = LoggerFactory.getLogger(LoadSaleScheduleProcessor.class);
	
	/**
	 * Null until setTargetBean is called, and getTargetObject then returns null.
	 */
	private Object targetBean;
	
	@PostConstruct
    public void init() {
        Schedule schedule = new Schedule();
        schedule.setType(ScheduleType.LOAD_SALE);
        // Every field is a wildcard, so the expression matches every second.
        schedule.setExpression("* * * * * ?");
        schedule.setId("loadsales");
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
