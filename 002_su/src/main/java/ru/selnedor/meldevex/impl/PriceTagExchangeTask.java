/*
 * Runs one price-tag exchange for a single exchangeable. When the cash manager reports pending
 * messages for it, the task marks it as signalled and asks a PriceTagCommunication to perform the
 * exchange. It then records either the start time of the load or an unreachable status. The
 * exchangeable must be set through setExchangeable before run, because exchange reads its code at
 * once. Equality and hash code depend only on the exchangeable, so two tasks for the same
 * exchangeable compare equal.
 */
package ru.selnedor.meldevex.impl;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.price.tag.PriceTagCommunication;

public class PriceTagExchangeTask implements Runnable {
    private static final Logger log = LoggerFactory.getLogger( PriceTagExchangeTask.class );
    private static final Logger dbLogger = LoggerFactory.getLogger( "db" );

    @Autowired
    @Qualifier( "cashManagerOriginal" )
    private CashManager cashManager;

    @Autowired
    @Qualifier( "cashInfoDictionaryRepository" )
    private CashInfoRepository cashInfoRepository;


    private Exchangeable exchangeable;

    /**
     * Supplies the communication object; getObject is called on each signal attempt rather than
     * one instance being kept in a field.
     */
    @Autowired
    private ObjectFactory< PriceTagCommunication > taskFactory;

    @Override
    public void run() {
        exchange();
    }

    /**
     * Returns true whenever messages were pending, even if the signal then failed; returns false
     * only when there was nothing to send and the repository was not touched.
     */
    boolean exchange() {
        log.trace( "execute exchange task for exchangeable {} ", exchangeable );
        boolean result = false;
        // These MDC keys tag every log line of this run, db logger included. The finally block
        // removes them so they do not stay on the thread after the call.
        MDC.put("code", exchangeable.getCode());
        MDC.put("type", "EXCHANGE_PRICE_PRINTERS");
        try {
        if( hasMassages() ) {
            result = true;
            // The signal status is written before the connection attempt, so it is already
            // recorded while the attempt runs.
            cashInfoRepository.setStatus( exchangeable, ExchangeStatus.STATUS_SIGNAL );
            log.trace( "connecting to exchangeable:{}", exchangeable );
            dbLogger.info( "Связываемся с сервисом подготовки ценников" );
            boolean isSuccessSignal = isSignalSuccess();
            if( isSuccessSignal ) {
                log.trace( "update last load start dictionary for exchangeable:{}", exchangeable.getCode() );
                cashInfoRepository.setLastLoadStart( exchangeable, new Date() );
            } else {
                // An existing apply-fail status is kept rather than replaced by unreachable; any
                // other status becomes unreachable.
                if ( cashInfoRepository.getStatus( exchangeable ) != ExchangeStatus.STATUS_APPLY_FAIL )
                    cashInfoRepository.setStatus( exchangeable, ExchangeStatus.STATUS_UNREACHABLE );
                log.trace( "no connection to exchangeable:{}", exchangeable );
                dbLogger.warn( "Не удалось подготовить ценники" );
            }
        } else {
            log.trace( "no dictionary messages for exchangeable {}", exchangeable );
        }
        } finally {
            MDC.remove("code");
            MDC.remove("type");
        }
        return result;
    }

    private boolean hasMassages() {
        return cashManager.hasMessages( exchangeable );
    }

    /**
     * Any exception from obtaining or running the communication is logged and reported as false,
     * so exchange never receives it.
     */
    private boolean isSignalSuccess() {
        try {
            PriceTagCommunication communication = taskFactory.getObject();
            communication.exchange( exchangeable );
            return true;
        } catch ( Exception e ) {
            log.error( e.getMessage(), e );
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Matches equals: only the exchangeable counts, and a null exchangeable contributes 0.
        result = prime * result + ( ( exchangeable == null ) ? 0 : exchangeable.hashCode() );
        return result;
    }

    @Override
    public boolean equals( Object obj ) {
        if( this == obj )
            return true;
        if( obj == null )
            return false;
        if( getClass() != obj.getClass() )
            return false;
        PriceTagExchangeTask other = (PriceTagExchangeTask) obj;
        if( exchangeable == null ) {
            if( other.exchangeable != null )
                return false;
        } else if( !exchangeable.equals( other.exchangeable ) )
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "PriceTagExchangeTask [exchangeable=" + exchangeable + "]";
    }

    public Exchangeable getExchangeable() {
        return exchangeable;
    }

    public void setExchangeable( Exchangeable exchangeable ) {
        this.exchangeable = exchangeable;
    }

}
