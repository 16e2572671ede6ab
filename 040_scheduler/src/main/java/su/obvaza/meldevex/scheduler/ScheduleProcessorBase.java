/*
 * Turns one Schedule into a Quartz job plus cron trigger, both named by the schedule id in a group
 * named after the configured type. The job is Spring's MethodInvokingJob, which calls run() on the
 * object returned by the subclass's getTargetObject. Without setScheduler and setType, scheduleJob
 * fails and only logs the error.
 */
package su.obvaza.meldevex.scheduler;

import org.apache.commons.lang3.StringUtils;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerKey;
import org.quartz.spi.MutableTrigger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.support.ArgumentConvertingMethodInvoker;
import org.springframework.scheduling.quartz.MethodInvokingJobDetailFactoryBean;

import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;

public abstract class ScheduleProcessorBase {

	private static final Logger log = LoggerFactory.getLogger(ScheduleProcessorBase.class);

	private Scheduler scheduler;
	private ScheduleType type;

	public void scheduleJob(Schedule schedule) {
		try {
			JobDetail jobDetail = createJobDetail(schedule);
			Trigger trigger = createTrigger(schedule);
			// Any failure is logged and that schedule is skipped rather than propagated, including
			// a duplicate id already registered under the same type.
			scheduler.scheduleJob(jobDetail, trigger);
		} catch (ClassNotFoundException | NoSuchMethodException | SchedulerException | RuntimeException e) {
			log.error(e.getMessage(), e);
		}
	}

	private Trigger createTrigger(Schedule schedule) {
		// Joining with no separator appends one trailing space, e.g. "0 0 3 * * ?" becomes "0 0 3
		// * * ? ".
		String cronExpression = StringUtils.join(new String[]{schedule.getExpression(), " "});
		// With DoNothing misfire handling, fire times missed while the scheduler was down or in
		// standby are skipped, and the trigger waits for its next time.
		MutableTrigger trigger = CronScheduleBuilder
				.cronSchedule(cronExpression)
				.withMisfireHandlingInstructionDoNothing()
				.build();
		trigger.setKey(new TriggerKey(schedule.getId(), type.name()));
		log.debug("create trigger. cronExpression:{}", cronExpression);
		return trigger;
	}

	private JobDetail createJobDetail(Schedule schedule) throws ClassNotFoundException, NoSuchMethodException {
		JobDetail jobDetail = JobBuilder
				.newJob(MethodInvokingJobDetailFactoryBean.MethodInvokingJob.class)
				.withIdentity(schedule.getId(), type.name())
				.build();

		Object bean = getTargetObject(schedule);

		ArgumentConvertingMethodInvoker invoker = new ArgumentConvertingMethodInvoker();
		invoker.setTargetObject(bean);
		invoker.setTargetMethod("run");
		// prepare() resolves a no-argument run method on the bean and throws NoSuchMethodException
		// if there is none.
		invoker.prepare();

		// MethodInvokingJob receives this value through its methodInvoker property, so the key
		// must keep that name.
		jobDetail.getJobDataMap().put("methodInvoker", invoker);

		return jobDetail;
	}

	protected abstract Object getTargetObject(Schedule schedule);

	public Scheduler getScheduler() {
		return scheduler;
	}

	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	public ScheduleType getType() {
		return type;
	}

	public void setType(ScheduleType type) {
		this.type = type;
	}

}
