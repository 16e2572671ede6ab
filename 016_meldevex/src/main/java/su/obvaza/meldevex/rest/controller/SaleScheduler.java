/*
 * Serves the discount distribution schedule under /schedulers/sales. AbstractScheduler calls
 * getProcessor for the work to run and getService for the schedule. Both return injected beans
 * chosen by qualifier.
 */
package su.obvaza.meldevex.rest.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.rest.AbstractScheduler;
import su.obvaza.meldevex.scheduler.IScheduleProcessor;
import su.obvaza.meldevex.scheduler.SchedulerService;

/**
 * контроллер обработки расписания распределения скидок
 */
@RestController
@RequestMapping(value = "/schedulers/sales")
public class SaleScheduler extends AbstractScheduler {

    /**
     * The bean named sale runs the discount distribution each time the schedule fires.
     */
    @Autowired
    @Qualifier("sale")
    private IScheduleProcessor processor;

    @Autowired
    @Qualifier("saleRunSchedulerService")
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
