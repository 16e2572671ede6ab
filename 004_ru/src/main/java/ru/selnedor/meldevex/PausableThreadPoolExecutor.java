/*
 * A fixed-size thread pool that can be paused. Before each task runs, its worker thread is passed
 * to PauseFeature.lock. The pause, resume and isPaused methods all delegate to that same
 * PauseFeature instance.
 */
package ru.selnedor.meldevex;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PausableThreadPoolExecutor extends ThreadPoolExecutor implements PausableExecutor {

    private final PauseFeature pauseFeature;

    public PausableThreadPoolExecutor(final int nThreads) {
        // Core and maximum sizes are equal and the queue is unbounded, so tasks beyond nThreads
        // wait in the queue and are not rejected.
        super(nThreads, nThreads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        pauseFeature = new PauseFeature();
    }

    @Override
    protected void beforeExecute(final Thread t, final Runnable r) {
        super.beforeExecute(t, r);
        pauseFeature.lock(t);
    }

    @Override
    public void pause() {
        pauseFeature.pause();
    }

    @Override
    public void resume() {
        pauseFeature.resume();
    }

    @Override
    public boolean isPaused() {
        return pauseFeature.isPaused();
    }

}
