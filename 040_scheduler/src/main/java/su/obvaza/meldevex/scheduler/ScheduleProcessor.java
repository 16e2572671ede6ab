/*
 * Loads the schedules of one configured type from the repository and registers each one as a
 * Quartz cron job whose target is a bean configured from that schedule. On every
 * ContextRefreshedEvent, recreate() clears the scheduler and calls init(). init() retries the
 * repository load on a background thread every two seconds until it succeeds. For each schedule,
 * scheduleJob in the base class asks getTargetObject for a bean. That bean is targetBean when set,
 * or else an object from the factory, and it receives the schedule's fields through whichever
 * marker interfaces it implements.
 */
package su.obvaza.meldevex.scheduler;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import org.quartz.SchedulerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;

import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;
import su.obvaza.meldevex.core.cashregistry.domain.Tagable;
import su.obvaza.meldevex.core.cashregistry.repository.ScheduleRepository;
import su.obvaza.meldevex.core.exchange.HasFullGenerate;
import su.obvaza.meldevex.core.exchange.Impactable;
import su.obvaza.meldevex.core.exchange.Taskable;

/**
 * Обработчик расписаний-задач.
 */
public class ScheduleProcessor extends ScheduleProcessorBase implements IScheduleProcessor,
	                                                                        ScheduleTypeProvider {

	private static final Logger log = LoggerFactory.getLogger(ScheduleProcessor.class);

	/**
	 * Source of target beans, consulted only when targetBean is null.
	 */
	private ObjectFactory<?> factory;
	private Object targetBean;

	@Autowired
	@Qualifier("scheduleRepositoryOriginal")
	private ScheduleRepository repository;

	public void init() {

		// Runs on a new thread, so recreate() returns before any schedule is loaded. scheduleJob
		// logs its own failures, so only an exception from the repository query or the loop itself
		// causes another pass after two seconds.
		new ThreadFactoryBuilder()
				.build()
				.newThread(() -> {
					boolean mustTrying = true;
					while (mustTrying) {
						try {
							for (Schedule schedule : repository.findByType(getType())) {
								log.debug("Schedule job. type: {}, tags:{}, elements:{}", schedule.getType(), schedule.getTags(), schedule.getElements());
								scheduleJob(schedule);
							}

							mustTrying = false;
						} catch (Exception e) {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException ex) {
								log.warn("", e);
								Thread.currentThread().interrupt();
							}
							log.warn("Can't find schedules. Connection refused.", e);
						}
					}
				}).start();
	}

	/**
	 * Пересоздаёт расписания после обновления контекста приложения.
	 */
	@EventListener
	public void schedulerInit(ContextRefreshedEvent event) {
		log.trace("ContextRefreshedEvent. ApplicationContext is loaded. TimeStamp");
		recreate();
	}

	/**
	 * Вернет бин с проинициализированными параметрами текущей задачи
	 * @param schedule Текущая задача
	 * @return Объект, у которого будет вызван метод run
	 */
	@Override
	protected Object getTargetObject(Schedule schedule) {
		Object bean = getBean();

		log.debug("work with bean of class:{}", bean.getClass().getSimpleName());

		// The four interface checks are independent, so a bean implementing several of them
		// receives every matching part of the schedule.
		if(bean instanceof Tagable) {
			log.debug("is tagable");
			Tagable scaleService = ((Tagable)bean);
			scaleService.setTags(schedule.getTags());
		}

		if(bean instanceof Taskable) {
			log.debug("is taskable");
			Taskable s = ((Taskable)bean);
			s.setTasks(schedule.getElements());
		}

		if(bean instanceof Impactable) {
			log.debug("is impactable");
			Impactable s = ((Impactable)bean);
			s.setExpression(schedule.getActionId(), schedule.getTerminalId(), schedule.getShopLabels(), schedule.getCampaignIds(), schedule.getCampaignCodes(), schedule.getId());
		}

		if(bean instanceof HasFullGenerate) {
			log.debug("is has full generate");
			HasFullGenerate s = ((HasFullGenerate)bean);
			s.setFullGenerate(schedule.getIsFullUnload());
		}

		return bean;
	}

	private Object getBean() {
		// A non-null targetBean takes precedence, so every schedule is configured onto that one
		// instance instead of a factory object.
		return  targetBean != null ? targetBean : factory.getObject();
	}

	public ObjectFactory<?> getFactory() {
		return factory;
	}

	public void setFactory(ObjectFactory<?> factory) {
		this.factory = factory;
	}

	@Override
	public void recreate() {
		try {
			// clear() removes every job and trigger in this scheduler, not only those of this
			// processor's type, before init() reloads them.
			getScheduler().clear();
			init();
		} catch (SchedulerException e) {
			log.error(e.getMessage(), e);
		}
	}

	public Object getTargetBean() {
		return targetBean;
	}

	public void setTargetBean(Object targetBean) {
		this.targetBean = targetBean;
	}

	@Override
	public ScheduleType getTypeForExpiredSchedule() {
		return getType();
	}
}
