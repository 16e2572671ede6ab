/*
 * Follows the same arrangement as the other scheduler controllers, for
 * /schedulers/generateGlobalDictionaries. A processor and a scheduler service are injected by
 * qualifier and handed to AbstractScheduler through the overridden getters. Because no handlers
 * are declared here, any endpoints on this path come from that base class.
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
@RequestMapping("/schedulers/generateGlobalDictionaries")
public class GenerateGlobalDictionaryScheduler extends AbstractScheduler {
    @Autowired
    @Qualifier("generateGlobal")
    private IScheduleProcessor processor;
    @Autowired
    @Qualifier("generateDictionaryGlobalSchedulerService")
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
