/*
 * Serves the weighted-goods repricing schedule under /schedulers/repriceScale. The scheduling
 * logic comes from AbstractScheduler, which reaches this controller's schedule through getService.
 */
package su.obvaza.meldevex.rest.controller;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.rest.AbstractScheduler;
import su.obvaza.meldevex.scheduler.IScheduleProcessor;
import su.obvaza.meldevex.scheduler.SchedulerService;

/**
 * контроллер обработки расписания переоценки весового товара
 */
@RestController
@RequestMapping(value = "/schedulers/repriceScale")
public class RepriceScaleScheduler extends AbstractScheduler {

    /**
     * The qualifier selects the repricing schedule service among several SchedulerService beans.
     */
    @Autowired
    @Qualifier("repriceScaleSchedulerService")
    private SchedulerService service;

    @Override
    public IScheduleProcessor getProcessor() {
        throw new NotImplementedException("");
    }

    @Override
    public SchedulerService getService() {
        return service;
    }
}
