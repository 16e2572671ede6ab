package su.obvaza.scheduled.impacts;

import java.util.Set;

/**
 * Интерфейс для планировщика автоматизированных сценариев воздействия.
 */
public interface ImpactScheduler {

    /**
     * Запускает планировщик с заданными параметрами.
     *
     * @param cronExpression    выражение CRON
     * @param arguments         массив аргументов
     * @param executionType     тип выполнения
     * @param include           множество тегов для включения
     * @param exclude           множество тегов для исключения
     * @param scenarioName      имя сценария
     */
    void execute(String cronExpression,
                 String[] arguments,
                 String executionType,
                 Set<String> include,
                 Set<String> exclude, String scenarioName);

    /**
     * Returns the current schedule as a plain Object, so callers must check its type; it declares
     * Exception, so every caller must catch or rethrow.
     */
    Object getCurrentSchedule() throws Exception;
}
