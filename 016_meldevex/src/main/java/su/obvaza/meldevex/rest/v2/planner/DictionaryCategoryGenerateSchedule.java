/*
 * Exposes the scheduler bean that generates dictionaries by category as a planner of type
 * CATEGORY_GENERATE. Pausing, resuming and state reporting come from BaseSchedule.
 */
package su.obvaza.meldevex.rest.v2.planner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto;
import su.obvaza.meldevex.scheduler.SchedulerService;

/**
 * Экспорт данных по кассам по категориям
 */
@Service
public class DictionaryCategoryGenerateSchedule extends BaseSchedule {

    /**
     * The qualifier picks this SchedulerService among several beans; getId returns the same name.
     */
    @Autowired
    @Qualifier("generateDictionaryCategorySchedulerService")
    private SchedulerService generateDictionaryCategorySchedulerService;

    @Override
    public String getTitle() {
        return "Расписание генерации справочников по категориям";
    }

    @Override
    public String getId() {
        return "generateDictionaryCategorySchedulerService";
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.CATEGORY_GENERATE;
    }

    @Override
    protected SchedulerService getScheduleService() {
        return generateDictionaryCategorySchedulerService;
    }
}
