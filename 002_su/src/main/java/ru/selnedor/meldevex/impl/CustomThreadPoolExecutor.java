/*
 * Thread pool that extends ThreadPoolExecutor with a live map of the tasks now running and a pause
 * switch handled by PauseFeature. Right before a worker runs a task, beforeExecute records the
 * task in the map and then passes the worker's thread to the pause feature. After the task ends,
 * afterExecute removes the entry. Worker threads come from a factory that places them in a
 * LoggingThreadGroup. Callables given to submit are wrapped in InnerFutureTask.
 */
package ru.selnedor.meldevex.impl;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.CustomizableThreadFactory;

import ru.selnedor.meldevex.InnerFutureTask;
import ru.selnedor.meldevex.PausableExecutor;
import ru.selnedor.meldevex.PauseFeature;

import su.obvaza.meldevex.core.ListableExecutor;

public class CustomThreadPoolExecutor extends ThreadPoolExecutor implements PausableExecutor, ListableExecutor {

    private static final Logger log = LoggerFactory.getLogger(CustomThreadPoolExecutor.class);

    /**
     * The key is the runnable's hashCode widened to long, so runnables with equal hash codes share
     * one entry. Tasks passed to execute arrive here unwrapped, so their own hashCode is used.
     */
    private final Map<Long, Runnable> currentTasks = new ConcurrentHashMap<>();

    private final PauseFeature pauseFeature = new PauseFeature();

    public CustomThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                    BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);

        // Workers are created lazily on the first execute, so replacing the default factory right
        // after super means every worker thread comes from this factory.
        setThreadFactory(createThreadFactory());
    }

    private static ThreadFactory createThreadFactory() {
        CustomizableThreadFactory factory = new CustomizableThreadFactory();
        ThreadGroup group = new LoggingThreadGroup("custom");
        factory.setThreadGroup(group);
        return factory;
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        Long key = (long) r.hashCode();
        currentTasks.put(key, r);
        log.trace("put key:{} to current threads", key);

        // The task is recorded before its thread goes to the pause feature, so it is already
        // listed in the map while that call runs.
        pauseFeature.lock(t);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        Long key = (long) r.hashCode();
        log.trace("remove key:{} from current threads", key);
        currentTasks.remove(key);
    }

    /**
     * Returns the live ConcurrentHashMap rather than a copy, so readers see entries appear and
     * vanish as workers start and finish tasks.
     */
    public Map<Long, Runnable> getCurrentTasks() {
        return currentTasks;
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
    public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new InnerFutureTask<>(callable);
    }

    @Override
    public boolean isPaused() {
        return pauseFeature.isPaused();
    }

}
