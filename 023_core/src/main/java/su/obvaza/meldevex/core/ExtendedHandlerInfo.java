/*
 * Read-only view of a task handler's load: counts and lists of active, queued and first-level
 * tasks, plus completed and total task counts.
 */
package su.obvaza.meldevex.core;

import java.util.List;

public interface ExtendedHandlerInfo {

    long getActiveTaskCount();

    List<ExecutorTaskInfo> getActiveTasks();

    long getCompletedTaskCount();

    long getQueueTaskSize();

    long getAllTaskSize();

    List<ExecutorTaskInfo> getQueueTasks();

    long getFirstLevelCount();

    List<ExecutorTaskInfo> getFirstLevelTasks();
}
