/*
 * Sends one cash register the signal to unload its sales for a date range, unless a sales file for
 * that cash is still waiting in the upload directory. run first looks for such a file through
 * getFile and FilesFilter, which match file names by the cash code that SalesUtils extracts. Only
 * when no file is found does isSignalSuccess look up the cash's cluster and call startUnload. The
 * outcome is written to the sale cash-info repository as a new load start time or as an
 * unreachable status. The cash must be set before run; begin, end and the middle ids are passed on
 * as they are, nulls included.
 */
package ru.selnedor.meldevex.impl;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import ru.selnedor.meldevex.SalesUtils;

import su.obvaza.meldevex.cashcommunication.CashCommunication;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.IEndpoint;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;

public class SaleExchangeTask implements Runnable {
    private static final Logger log = LoggerFactory.getLogger( SaleExchangeTask.class );
    private static final Logger dbLogger = LoggerFactory.getLogger( "db" );

    @Autowired
    @Qualifier( "cashCommunicationSale" )
    private CashCommunication cashCommunication;

    @Autowired
    @Qualifier( "cashInfoSaleRepository" )
    private CashInfoRepository cashInfoRepository;

    @Autowired
    private SalesUtils salesUtils;

    @Autowired
    @Qualifier( "clusterRepositoryService" )
    private ClusterRepository clusterRepository;

    private IEndpoint cash;

    private Date begin;
    private Date end;
    /**
     * Passed unchanged to startUnload; the three-argument loadSales in SaleHandler leaves this and
     * middleCashCode null.
     */
    private String middleShopId;
    private String middleCashCode;


    private static final String UNLOAD_SCRIPT = "";

    /**
     * Directory scanned for unprocessed sales files. If it is null or empty the check is skipped,
     * so the signal is always sent.
     */
    private String uploadDirectory;

    @Override
    public void run() {
        String code = cash.getCode();
        MDC.put("code", code);
        MDC.put("type", "EXCHANGE_SALES");
        try {
        log.trace( "run unload for cash:{}, begin={}, end={}", code, begin, end );
        // A file found here means the previous unload has not been processed yet, so no signal is
        // sent and the repository is left unchanged.
        if( getFile( code ) == null ) {
            boolean successSignal = isSignalSuccess();
            if( successSignal ) {
                log.trace( "update last load start sale for cash:{}", code );
                cashInfoRepository.setLastLoadStart( cash, new Date() );
                dbLogger.info( "Сигнал на выгрузку продаж отправлен" );
            } else {
                log.warn( "couldn't connect for sale cash:{}", code );
                // A failed signal sets unreachable unconditionally, without checking the current
                // status first.
                cashInfoRepository.setStatus( cash, ExchangeStatus.STATUS_UNREACHABLE );
                dbLogger.warn( "Нет связи с кассой" );
            }

        } else {
            log.warn( "old sales aren`t processed - skip sending signal to cash:{}", code );
            dbLogger.warn( "Сигнал на выгрузку продаж не отправлен, т.к. еще не обработаны предыдущие продажи" );

        }

        } finally {
            MDC.remove("code");
            MDC.remove("type");
        }
    }

    private boolean isSignalSuccess() {
        // A null cluster id is looked up as an empty string rather than passed on as null.
        String clusterId = StringUtils.defaultString( cash.getClusterId(), "" );

        try {
            Cluster cluster = clusterRepository.findOne( clusterId );
            // The boolean from startUnload is the result. Any exception, the cluster lookup
            // included, is logged and turns into false.
            return cashCommunication.startUnload( cash, cluster, UNLOAD_SCRIPT, begin, end, middleShopId, middleCashCode );

        } catch ( Exception e ) {
            log.error( e.getMessage(), e );
        }
        return false;
    }

    /**
     * Returns the first matching file, or null. listFiles gives null when the path is not a
     * directory or cannot be read, and that also counts as no file. When several files match, the
     * one returned depends on the order listFiles produces.
     */
    private File getFile( String cashCode ) {
        File[] listFiles = null;
        File uploadDir = null;
        if( uploadDirectory != null && !uploadDirectory.isEmpty() ) {
            log.debug( "Try to find sales file for cash:{} on path:{}", cashCode, uploadDirectory );
            uploadDir = new File( uploadDirectory );
            listFiles = uploadDir.listFiles( new FilesFilter( cashCode ) );
            if( listFiles != null && listFiles.length > 0 ) {
                log.debug( "Finded sales file:{}", listFiles[0].getName() );
                return listFiles[0];
            }
        }
        return null;
    }

    protected class FilesFilter implements FilenameFilter {
        private final String cashCode;

        public FilesFilter( String cashCode ) {
            this.cashCode = cashCode;
        }

        @Override
        public boolean accept( File dir, String name ) {
            return name.endsWith( ".json" ) && cashCode.equals( getCashCode( name ) );
        }

        private String getCashCode( String name ) {
            String code = salesUtils.getCashCode( name );
            // A name without a usable '#' gives null, which is mapped to an empty string so equals
            // never receives null; such files match only an empty cash code.
            if( code == null ) {
                code = "";
            }
            return code;
        }
    }

    public IEndpoint getCash() {
        return cash;
    }

    public void setCash( IEndpoint cash ) {
        this.cash = cash;
    }

    public Date getBegin() {
        return begin;
    }

    public void setBegin( Date begin ) {
        this.begin = begin;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd( Date end ) {
        this.end = end;
    }

    public String getMiddleShopId() {
        return middleShopId;
    }

    public void setMiddleShopId( String middleShopId ) {
        this.middleShopId = middleShopId;
    }

    public String getMiddleCashCode() {
        return middleCashCode;
    }

    public void setMiddleCashCode( String middleCashCode ) {
        this.middleCashCode = middleCashCode;
    }

    public String getUploadDirectory() {
        return uploadDirectory;
    }

    public void setUploadDirectory( String uploadDirectory ) {
        this.uploadDirectory = uploadDirectory;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only begin and cash take part, as in equals. Tasks for the same cash and start that
        // differ in end or in the middle ids are therefore equal.
        result = prime * result + ( ( begin == null ) ? 0 : begin.hashCode() );
        result = prime * result + ( ( cash == null ) ? 0 : cash.hashCode() );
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
        SaleExchangeTask other = (SaleExchangeTask)obj;
        if( begin == null ) {
            if( other.begin != null )
                return false;
        } else if( !begin.equals( other.begin ) )
            return false;
        if( cash == null ) {
            if( other.cash != null )
                return false;
        } else if( !cash.equals( other.cash ) )
            return false;
        return true;
    }

}
