/*
 * Fixed-size thread pool whose workers can be paused: before each task runs, its worker thread
 * goes through the shared PauseFeature, and pause, resume and isPaused only delegate to it. The
 * queue is unbounded, so new tasks keep queuing while paused.
 */
package su.obvaza.meldevex.sales;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.selnedor.meldevex.PausableExecutor;
import ru.selnedor.meldevex.PauseFeature;

public class SalesThreadPoolExecutor extends ThreadPoolExecutor implements PausableExecutor {

    private final PauseFeature pauseFeature = new PauseFeature();

    public SalesThreadPoolExecutor(int nThreads) {
        // Core and maximum sizes are equal and keep-alive is zero, so the pool never grows past
        // nThreads and idle workers are not timed out.
        super(nThreads, nThreads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        // Callables passed to submit are wrapped in MyFutureTask instead of the default
        // FutureTask.
        return new MyFutureTask<>(callable);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        // Блокирует рабочий поток, пока исполнитель на паузе
        this.pauseFeature.lock(t);
    }

    @Override
    public void pause() {
        this.pauseFeature.pause();
    }

    @Override
    public void resume() {
        this.pauseFeature.resume();
    }

    @Override
    public boolean isPaused() {
        return pauseFeature.isPaused();
    }

}
