/*
 * Mutable pair of an ExecutorTaskInfo and its UnloadStatus; this is the result type
 * ExecutorTaskInfo produces when used as a Callable.
 */
package su.obvaza.meldevex.core;

public class UnloadResult {

    private ExecutorTaskInfo currentTask;
    private UnloadStatus unloadStatus;

    /**
     * Neither argument is checked, so either may be null, and getters then return null.
     */
    public UnloadResult(ExecutorTaskInfo currentTask, UnloadStatus unloadStatus) {
        this.currentTask = currentTask;
        this.unloadStatus = unloadStatus;
    }

    public ExecutorTaskInfo getCurrentTask() {
        return currentTask;
    }

    public void setCurrentTask(ExecutorTaskInfo currentTask) {
        this.currentTask = currentTask;
    }

    public UnloadStatus getUnloadStatus() {
        return unloadStatus;
    }

    public void setUnloadStatus(UnloadStatus unloadStatus) {
        this.unloadStatus = unloadStatus;
    }
}
