/*
 * Exposes the scheduler bean for full dictionary generation as a planner of type GLOBAL_GENERATE.
 * Toggling and state reporting are inherited from BaseSchedule.
 */
package su.obvaza.meldevex.rest.v2.planner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto;
import su.obvaza.meldevex.scheduler.SchedulerService;

/**
 * Экспорт полных данных
 */
@Service
public class DictionaryGlobalGenerateSchedule extends BaseSchedule {

    /**
     * Injected by qualifier, and getId returns the same name. If the field is null, the planner
     * reports as not running.
     */
    @Autowired
    @Qualifier("generateDictionaryGlobalSchedulerService")
    private SchedulerService generateDictionaryGlobalSchedulerService;

    @Override
    public String getTitle() {
        return "Расписание глобальной генерации справочников";
    }

    @Override
    public String getId() {
        return "generateDictionaryGlobalSchedulerService";
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.GLOBAL_GENERATE;
    }

    @Override
    protected SchedulerService getScheduleService() {
        return generateDictionaryGlobalSchedulerService;
    }
}
