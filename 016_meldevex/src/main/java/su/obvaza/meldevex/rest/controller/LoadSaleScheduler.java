/*
 * Binds the base scheduler controller to `/schedulers/loadSales`. `getService` supplies the bean
 * named `salesSchedulerService`, through which that base class reaches its scheduler service.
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

@RestController
@RequestMapping("/schedulers/loadSales")
public class LoadSaleScheduler extends AbstractScheduler {

    /**
     * The qualifier selects the sales scheduler bean among `SchedulerService` candidates.
     */
    @Autowired
    @Qualifier("salesSchedulerService")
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
