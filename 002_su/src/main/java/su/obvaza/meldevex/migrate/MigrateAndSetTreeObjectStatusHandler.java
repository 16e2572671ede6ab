/*
 * Queues database creation and migration tasks for tree objects on a fixed-size thread pool
 * supplied through BaseHandler. startMigrate takes a fresh task from the object factory, fills in
 * its fields, and submits it only if the inherited queue check finds no similar task. The pool
 * size comes from getPoolSize, and createExecutor uses it to build the pool.
 */
package su.obvaza.meldevex.migrate;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.selnedor.meldevex.impl.CustomThreadPoolExecutor;
import ru.selnedor.meldevex.migration.impl.MultiThreadingToggle;

import su.obvaza.meldevex.base.BaseHandler;
import su.obvaza.meldevex.core.DBType;
import su.obvaza.meldevex.core.IMigrateAndSetTreeObjectStatusHandler;
import su.obvaza.meldevex.dictionary.impl.ExecutorLogger;

@Component
public class MigrateAndSetTreeObjectStatusHandler extends BaseHandler<CustomThreadPoolExecutor> implements
        IMigrateAndSetTreeObjectStatusHandler {

    private static final Logger log = LoggerFactory.getLogger(MigrateAndSetTreeObjectStatusHandler.class);

    @Autowired
    private ObjectFactory<MigrateAndSetTreeObjectStatusTask> taskFactory;

    @Autowired
    private MultiThreadingToggle multiThreadingToggle;

    @Override
    public boolean startMigrate(String treeObjectId, String clusterId, DBType dbType) {
        // Each call gets its task from the factory instead of constructing one, so the task's
        // autowired Migration field is filled in.
        MigrateAndSetTreeObjectStatusTask task = taskFactory.getObject();
        task.setTreeObjectId(treeObjectId);
        task.setClusterId(clusterId);
        task.setDbType(dbType);
        boolean res;

        // Task equality covers only treeObjectId and dbType, so a request that differs from a
        // queued one only by clusterId counts as similar and is dropped.
        if(queueContainsSimilarTask(task)) {
            log.debug("don't submit task to execute, queue contains similar task.");
            res = false;
        } else {
            log.trace("add task {} to executor", task);
            // The queue is unbounded, so execute never rejects for lack of capacity; the task
            // waits until a worker is free.
            getExecutorService().execute(task);

            // Dumping executor state is skipped unless debug logging is on.
            if(log.isDebugEnabled()) {
                ExecutorLogger.outExecutorInfo(getExecutorService());
            }

            res = true;
        }


        return res;
    }

    @Override
    protected CustomThreadPoolExecutor createExecutor(int poolSize) {
        log.trace("Create migrateAndSetTreeObjectStatusHandler. FixedThreadPool. ThreadPoolSize={}", poolSize);
        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
        log.trace("use {} as queue", queue.getClass());
        // Core and maximum sizes are equal, so the pool stays at exactly poolSize threads and the
        // zero keep-alive has no effect on core threads.
        return new CustomThreadPoolExecutor(poolSize, poolSize,
                0L, TimeUnit.MILLISECONDS, queue);
    }

    @Override
    public int getPoolSize() {
        // With multithreading disabled the pool has one thread, so tasks run strictly one after
        // another in submission order.
        return multiThreadingToggle.isEnableMultiThreading() ? multiThreadingToggle.getThreadCount() : 1;
    }
}
