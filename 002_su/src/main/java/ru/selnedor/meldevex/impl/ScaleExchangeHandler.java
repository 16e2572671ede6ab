package ru.selnedor.meldevex.impl;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.base.BaseHandler;
import su.obvaza.meldevex.core.IExchangeHandler;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.RepriceScale;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.dictionary.impl.ExecutorLogger;

@Component
public class ScaleExchangeHandler extends BaseHandler< CustomThreadPoolExecutor >implements IExchangeHandler {
    private static final Logger log = LoggerFactory.getLogger( ScaleExchangeHandler.class );

    @Autowired
    private ObjectFactory< ScaleExchangeTask > taskFactory;

    /**
     * Running tasks are looked up by hashCode widened to long, and queued tasks by equals. A task
     * therefore counts as similar if it is running or waiting.
     */
    private synchronized boolean isExecutorWorkerThreadsContainsSimilarTask( Runnable task ) {
        return getExecutorService().getCurrentTasks().containsKey( (long) task.hashCode() ) ||
                getExecutorService().getQueue().contains( task );
    }

    @Override
    public boolean startExchange( Exchangeable scale ) {
        return startExchange( scale, null, false );
    }

    /**
     * The exchangeable is cast to Scale, so any other type throws ClassCastException here. Returns
     * false when an equivalent task is already running or queued, and true when the task was
     * submitted.
     */
    public boolean startExchange( Exchangeable scale, List<RepriceScale> repriceScales, boolean hideDbLogOutput ) {
        boolean res;
        ScaleExchangeTask task = taskFactory.getObject();
        task.setScale( (Scale) scale );
        task.setRepriceScales(repriceScales);
        task.setHideDbLogOutput(hideDbLogOutput);

        if( isExecutorWorkerThreadsContainsSimilarTask( task ) ) {
            log.debug( "don't submit task to execute, queue contains similar task." );
            res = false;
        } else {
            log.trace( "add task {} to executor", task );
            getExecutorService().execute( task );
            if( log.isDebugEnabled() ) {
                ExecutorLogger.outExecutorInfo( getExecutorService() );
            }
            res = true;
        }

        return res;
    }

    @Override
    protected CustomThreadPoolExecutor createExecutor( int poolSize ) {
        log.trace( "Create scaleExecutor. FixedThreadPool. ThreadPoolSize={}", poolSize );
        BlockingQueue< Runnable > queue = new LinkedBlockingQueue< Runnable >();
        log.trace( "use {} as queue", queue.getClass() );
        // Core and maximum size are both poolSize, and the LinkedBlockingQueue has no explicit
        // capacity. Extra tasks wait in the queue instead of being rejected.
        return new CustomThreadPoolExecutor( poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, queue );
    }

}
