/*
 * Registers the scheduler controller for /schedulers/generateCategoryDictionaries. It declares no
 * handlers, so its endpoints come from AbstractScheduler. It only injects a processor and a
 * scheduler service by qualifier and returns them from the two overridden getters, differing from
 * the other scheduler controllers only in these qualifiers and its path.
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
@RequestMapping("/schedulers/generateCategoryDictionaries")
public class GenerateCategoryDictionaryScheduler extends AbstractScheduler {
    @Autowired
    @Qualifier("generateCategory")
    private IScheduleProcessor processor;
    @Autowired
    @Qualifier("generateDictionaryCategorySchedulerService")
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
