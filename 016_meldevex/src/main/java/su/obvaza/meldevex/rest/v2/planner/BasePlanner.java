package su.obvaza.meldevex.rest.v2.planner;

import su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto;

/**
 * Common view of a planner for the REST layer; handlers toggle a PausableExecutor and schedules
 * toggle a SchedulerService.
 */
public abstract class BasePlanner implements IPlanner{

    /**
     * Простое описание задания
     * @return String
     */
    public abstract String getTitle();

    /**
     * Уникальное имя сервиса.
     * Пример: dictionaryHandler
     * @return String
     */
    public abstract String getId();

    /**
     * Тип задания
     * см. enum {@link ScheduleTypeDto}
     * @return ScheduleTypeDto
     */
    public abstract ScheduleTypeDto getScheduleType();

    /**
     * Содержит ли контент планировщик
     * true   - планировщики, которые содержат в себе расписания
     * false  - планировщики, которые управляют исполнительными сервисами
     * @return
     */
    public abstract Boolean getContentOfSchedules();

    /**
     * Состояние сервиса
     * true  - запущен
     * false - на паузе
     * @return
     */
    public abstract Boolean getState();

}
