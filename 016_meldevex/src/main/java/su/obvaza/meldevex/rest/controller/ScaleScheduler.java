/*
 * Places the endpoints defined by AbstractScheduler under /schedulers/scales. It supplies the
 * IScheduleProcessor qualified as "scale" and the SchedulerService qualified as
 * scaleRunSchedulerService. Both are injected by Spring and returned unchanged by the two
 * overridden getters.
 */
package su.obvaza.meldevex.rest.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.rest.AbstractScheduler;
import su.obvaza.meldevex.scheduler.IScheduleProcessor;
import su.obvaza.meldevex.scheduler.SchedulerService;

@RestController
@RequestMapping("/schedulers/scales")
public class ScaleScheduler extends AbstractScheduler {

	@Autowired
	@Qualifier("scale")
	private IScheduleProcessor processor;
	@Autowired
	@Qualifier("scaleRunSchedulerService")
	private SchedulerService service;

	@Override
	public IScheduleProcessor getProcessor() {
		return processor;
	}

	@Override
	public SchedulerService getService() {
		return service;
	}

}
