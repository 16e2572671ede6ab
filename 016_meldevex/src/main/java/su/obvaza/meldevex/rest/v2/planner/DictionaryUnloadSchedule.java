/*
 * Exposes the scheduler bean that sends dictionary-load signals as a planner of type DICTIONARY.
 * Pausing, resuming and state reporting are inherited from BaseSchedule.
 */
package su.obvaza.meldevex.rest.v2.planner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto;
import su.obvaza.meldevex.scheduler.SchedulerService;

/**
 * Расписание отправки сигналов прогрузки справочников для касс
 */
@Service
public class DictionaryUnloadSchedule extends BaseSchedule {

    /**
     * Injected by qualifier, and getId returns the same name.
     */
    @Autowired
    @Qualifier("dictionaryRunSchedulerService")
    private SchedulerService dictionaryRunSchedulerService;

    @Override
    public String getTitle() {
        return "Расписание сигналов для прогрузки справочников";
    }

    @Override
    public String getId() {
        return "dictionaryRunSchedulerService";
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.DICTIONARY;
    }

    @Override
    protected SchedulerService getScheduleService() {
        return dictionaryRunSchedulerService;
    }
}
