/*
 * Binds the shared AbstractScheduler endpoints to the /schedulers/sales/controlEntirety path and
 * hands them, through getService, the scheduler service bean qualified
 * controlEntiretySalesSchedulerService.
 */
package su.obvaza.meldevex.rest.controller;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.RequestMapping;

import su.obvaza.meldevex.rest.AbstractScheduler;
import su.obvaza.meldevex.scheduler.IScheduleProcessor;
import su.obvaza.meldevex.scheduler.SchedulerService;

/**
 * Контроль целостности продаж
 */
@RequestMapping("/schedulers/sales/controlEntirety")
public class ControlEntiretySalesScheduler extends AbstractScheduler {
    @Autowired
    @Qualifier("controlEntiretySalesSchedulerService")
    private SchedulerService service;

    @Override
    public IScheduleProcessor getProcessor() {
        throw new NotImplementedException("");
    }

    /**
     * Returns the injected bean as is on every call.
     */
    @Override
    public SchedulerService getService() {
        return service;
    }
}
