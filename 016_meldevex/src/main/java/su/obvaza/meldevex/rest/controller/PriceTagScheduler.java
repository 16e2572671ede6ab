/*
 * Mounts AbstractScheduler at /schedulers/priceTags and supplies its two dependencies: the
 * IScheduleProcessor qualified as priceTag and the SchedulerService qualified as
 * priceTagRunSchedulerService. Each getter returns its injected field unchanged, so the base class
 * works with exactly these two beans.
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
@RequestMapping ("/schedulers/priceTags")
public class PriceTagScheduler extends AbstractScheduler{

    @Autowired
    @Qualifier (value = "priceTag")
    private IScheduleProcessor processor;

    @Autowired
    @Qualifier ("priceTagRunSchedulerService")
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
