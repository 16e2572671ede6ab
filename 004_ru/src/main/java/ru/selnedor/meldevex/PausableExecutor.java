package ru.selnedor.meldevex;

/**
 * A executor is able to pause and continue their scheduling
 *
 */
public interface PausableExecutor {

    /**
     * Cause this executor to stop physically executing. By this, Queued tasks
     * can accumulated until the executor is resumed
     */
    void pause();

    /**
     * Cause this executor to continue physically executing
     */
    void resume();

    /**
     * Identify whether this pausable executor can physically execute or not
     *
     * @return true if this pausable executor can not execute
     *         false if this pausable executor can execute
     */
    boolean isPaused();
}
