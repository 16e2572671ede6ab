/*
 * Exposes the scheduler bean that generates dictionaries by shop as a planner of type GENERATE.
 * Status reading and toggling come from BaseSchedule.
 */
package su.obvaza.meldevex.rest.v2.planner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto;
import su.obvaza.meldevex.scheduler.SchedulerService;

/**
 * Экспорт данных по кассам
 */
@Service
public class DictionaryShopGenerateSchedule extends BaseSchedule {

    /**
     * Chosen by qualifier among several SchedulerService beans; getId returns the same name.
     */
    @Autowired
    @Qualifier("generateDictionarySchedulerService")
    private SchedulerService generateDictionarySchedulerService;

    @Override
    public String getTitle() {
        return "Расписание генерации справочников по магазинам";
    }

    @Override
    public String getId() {
        return "generateDictionarySchedulerService";
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.GENERATE;
    }

    @Override
    protected SchedulerService getScheduleService() {
        return generateDictionarySchedulerService;
    }
}
