package su.obvaza.meldevex.rest.v2.planner;

/**
 * Each call flips the service between running and paused; no target state can be given.
 */
public interface IPlanner {
    /**
     * Обновление состояния сервиса
     */
    void updateState();
}
