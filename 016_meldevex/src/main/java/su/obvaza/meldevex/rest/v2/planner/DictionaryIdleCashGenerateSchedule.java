/*
 * Exposes the scheduler bean that generates dictionaries for idle nodes as a planner of type
 * IDLE_NODES_GENERATE. Its pause and resume behaviour comes from BaseSchedule.
 */
package su.obvaza.meldevex.rest.v2.planner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto;
import su.obvaza.meldevex.scheduler.SchedulerService;

/**
 * Экспорт данных по кассам по расписанию в простое
 */
@Service
public class DictionaryIdleCashGenerateSchedule extends BaseSchedule {

    @Autowired
    @Qualifier("generateDictionaryIdleNodesSchedulerService")
    private SchedulerService generateDictionaryIdleNodesSchedulerService;

    @Override
    public String getTitle() {
        return "Расписание генерации справочников для узлов в простое";
    }

    /**
     * The id returned here differs from the qualifier on the field. Anything that looks this
     * planner up by id must use this string, not the bean name.
     */
    @Override
    public String getId() {
        return "generateDictionaryIdleCashesSchedulerService";
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.IDLE_NODES_GENERATE;
    }

    @Override
    protected SchedulerService getScheduleService() {
        return generateDictionaryIdleNodesSchedulerService;
    }
}
