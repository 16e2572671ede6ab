/*
 * Turns sales load requests into SaleExchangeTask instances and runs them on the pausable thread
 * pool built by createExecutor. Each request takes a task from the factory and fills it with the
 * cash, the dates and the optional middle ids. The task is submitted unless the base handler
 * reports that a similar task is already queued.
 */
package ru.selnedor.meldevex.impl;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.selnedor.meldevex.PausableThreadPoolExecutor;

import su.obvaza.meldevex.base.BaseHandler;
import su.obvaza.meldevex.core.ISaleHandler;
import su.obvaza.meldevex.core.cashregistry.domain.IEndpoint;
import su.obvaza.meldevex.dictionary.impl.ExecutorLogger;

/**
 * Класс для работы с продажами
 *
 */
@Component
public class SaleHandler extends BaseHandler< PausableThreadPoolExecutor >implements ISaleHandler {
    private static final Logger log = LoggerFactory.getLogger( SaleHandler.class );

    @Autowired
    private ObjectFactory< SaleExchangeTask > taskFactory;

    @Override
    public void loadSales( IEndpoint node, Date start, Date end ) {
        // Delegates with both middle ids null.
        loadSales( node, start, end, null, null );
    }

    @Override
    public void loadSales( IEndpoint node, Date start, Date end, String shopId, String cashCode ) {
        SaleExchangeTask task = taskFactory.getObject();
        task.setCash( node );
        task.setBegin( start );
        task.setEnd( end );
        task.setMiddleShopId( shopId );
        task.setMiddleCashCode( cashCode );

        // A task skipped here is dropped, not retried later, and the caller gets no sign of it
        // because the method returns nothing.
        if( queueContainsSimilarTask( task ) ) {
            log.debug( "don't submit task to execute, queue contains similar task." );
        } else {
            getExecutorService().execute( task );
            if( log.isDebugEnabled() ) {
                ExecutorLogger.outExecutorInfo( getExecutorService() );
            }
        }
    }

    @Override
    public void loadSales( List< ? extends IEndpoint > nodes, Date start, Date end ) {
        // Each node gets its own task with the same dates, and the single-node overload checks
        // each of them for duplicates separately.
        for( IEndpoint node : nodes ) {
            loadSales( node, start, end );
        }
    }

    @Override
    protected PausableThreadPoolExecutor createExecutor( int poolSize ) {
        return new PausableThreadPoolExecutor( poolSize );
    }

}
