/*
 * Controls one Quartz scheduler by persisting a boolean start flag and moving the scheduler
 * between started and standby to match it. The flag's property name comes from the Spring bean
 * name via setBeanName, which Spring calls before init(). At startup, init() reads the flag on a
 * background thread, retrying until the settings can be read, and resumes the scheduler if the
 * flag is true. resume() and pause() first write the flag through updateProperty, then change the
 * scheduler state.
 */
package su.obvaza.meldevex.scheduler;

import com.google.common.base.CaseFormat;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import javax.annotation.PostConstruct;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.LocalProperty;
import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.core.cashregistry.repository.LocalPropertyRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PropertyRepository;
import su.obvaza.meldevex.scheduler.exception.NotActivatedServerException;

/**
 * Сервис управления состоянием планировщика
 */
public class SchedulerServiceImpl implements SchedulerService, BeanNameAware {

	private static final Logger log = LoggerFactory.getLogger(SchedulerServiceImpl.class);

	@Autowired
	private SettingsHolder settingsHolder;

	@Autowired
	private LocalPropertyRepository localPropertyRepository;

	@Autowired
	private PropertyRepository propertyRepository;

	private Scheduler schedulerFactory;
	/**
	 * Property name derived from the bean name, e.g. salesSchedulerService gives
	 * SALES_SCHEDULER_SERVICE.
	 */
	private String key;

	@PostConstruct
	public void init(){

		new ThreadFactoryBuilder()
				.build()
				.newThread(() -> {
					boolean mustTrying = true;
					while (mustTrying) {
						try {

							if(isSchedulerStartFlag()) {
								resume();
							}

							mustTrying = false;
						} catch (Exception e) {

							long slipTime;
							// A NotActivatedServerException waits 20 s and logs only its message;
							// any other failure waits 2 s and logs the stack trace.
							if (e instanceof NotActivatedServerException) {
								slipTime = 20000;
								log.warn(e.getMessage());
							} else {
								slipTime = 2000;
								log.warn("Can't get settings. Connection refused.", e);
							}

							try {
								Thread.sleep(slipTime);
							} catch (InterruptedException ex) {
								log.warn("", e);
								Thread.currentThread().interrupt();
							}

						}
					}
				}).start();

	}

	private boolean isSchedulerStartFlag() {

		boolean startFlag = false;

		/**
		 * так как property key и наименования сервисов не одинаковы, то используется следующая конструкция
		 */
		if ("REPRICE_SCALE_SCHEDULER_SERVICE".equals(key)) {
			startFlag = settingsHolder.getCurrent().getRepriceScaleSchedulerService();
		} else if ("SALES_SCHEDULER_SERVICE".equals(key)) {
			startFlag = settingsHolder.getCurrent().getSalesSchedulerService();
		} else {
			startFlag = settingsHolder.getCurrent().getBoolean(key);
		}

		return startFlag;
	}

	@Override
	public void resume() {
		try {
			// The flag is saved before start(), so it stays true even when start() throws.
			updateProperty(key, "true");
			schedulerFactory.start();
		} catch (SchedulerException e) {
			log.error(e.getMessage(), e);
		}
	}

	@Override
	public void pause() {
		try {
			updateProperty(key, "false");
			// standby() stops triggers from firing but keeps them scheduled; a later resume()
			// starts them again.
			schedulerFactory.standby();
		} catch (SchedulerException e) {
			log.error(e.getMessage(), e);
		}
	}

	@Override
	public WorkingState getSchedulerStatus() {
		try {
			// Only a scheduler not in standby counts as WORKING; standby or a failed query gives
			// TERMINATED, and UNKNOWN is never returned here.
			if(!schedulerFactory.isInStandbyMode())
				return WorkingState.WORKING;
		} catch (SchedulerException e) {
			log.error(e.getMessage(),e);
		}
		return WorkingState.TERMINATED;
	}

	public Scheduler getSchedulerFactory() {
		return schedulerFactory;
	}

	public void setSchedulerFactory(Scheduler schedulerFactory) {
		this.schedulerFactory = schedulerFactory;
	}

	@Override
	public void setBeanName(String s) {
		key = CaseFormat.LOWER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, s).toUpperCase();
		log.info("key={}", key);
	}

	private void updateProperty(String propertyName, String value) {
		// A shared Property takes precedence; only when none exists is a LocalProperty updated, or
		// created as unvisible if it is also missing.
		Property p = propertyRepository.findByPropertyNameAndKey(propertyName, "");
		if (p == null) {
			LocalProperty lp = localPropertyRepository.findByPropertyNameAndKey(propertyName, "");
			if (lp == null) {
				lp = new LocalProperty();
				lp.setPropertyName(propertyName);
				lp.setKey("");
				lp.setUnvisible(true);
			}
			lp.setValue(value);
			localPropertyRepository.save(lp);
		} else {
			p.setValue(value);
			propertyRepository.save(p);
		}
		// Also updates the settingsHolder cache, whichever table was written.
		settingsHolder.updateCache(propertyName, value, "");
	}
}
