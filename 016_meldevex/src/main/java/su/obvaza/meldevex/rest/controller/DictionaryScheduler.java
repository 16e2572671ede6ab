/*
 * Registers a scheduler controller under /schedulers/dictionaries that declares no handler methods
 * of its own, so any endpoints on this path come from AbstractScheduler. The class only injects a
 * processor and a scheduler service by qualifier and returns them from the two overridden getters.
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
@RequestMapping("/schedulers/dictionaries")
public class DictionaryScheduler extends AbstractScheduler {
    @Autowired
    @Qualifier("dictionary")
    private IScheduleProcessor processor;
    @Autowired
    @Qualifier("dictionaryRunSchedulerService")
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
