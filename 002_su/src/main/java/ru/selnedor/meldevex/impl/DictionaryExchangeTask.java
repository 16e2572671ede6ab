/*
 * Runnable that makes one dictionary exchange attempt with the cash set through setCash. It first
 * asks CashManager whether messages are pending for that cash. Only then does it mark the cash
 * STATUS_SIGNAL and try to start a load through CashCommunication with the cash's cluster. It
 * records either the load start time or an unreachable status in CashInfoRepository. Equality and
 * hash code depend only on the cash, which the exchange handlers use to skip duplicate tasks.
 */
package ru.selnedor.meldevex.impl;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.cashcommunication.CashCommunication;
import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;

/**
 * Задача обмена с указанной кассой.
 * Является runnable и запускается через {@link ExchangeHandler}
 *
 */
public class DictionaryExchangeTask implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(DictionaryExchangeTask.class);
    private static final Logger dbLogger = LoggerFactory.getLogger("db");

    @Autowired
    @Qualifier("cashManagerOriginal")
    private CashManager cashManager;

    @Autowired
    @Qualifier("cashCommunicationDictionary")
    private CashCommunication cashCommunication;

    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    private CashInfoRepository cashInfoRepository;

    /**
     * Must be set before run, since exchange reads its code immediately.
     */
    private Exchangeable cash;

    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    /**
     * Произвести обмен с кассой
     */
    @Override
    public void run() {
        // The boolean from exchange is dropped here and only reaches callers that invoke exchange
        // directly.
        exchange();
    }

    /**
     * Returns true whenever messages were pending and a connection was attempted, even if the
     * attempt failed. False means nothing was done.
     */
    boolean exchange() {
        log.trace("execute exchange task for cash {} ", cash);
        boolean result = false;
        // These MDC keys tag every log line of this exchange with the cash code and type. The
        // finally block removes them so the pooled worker thread does not carry them into its next
        // task.
        MDC.put("code", cash.getCode());
        MDC.put("type", "EXCHANGE_DICTIONARIES");
        try {
        if (hasMassages()) {
            result = true;
            cashInfoRepository.setStatus(cash, ExchangeStatus.STATUS_SIGNAL);
            log.trace("connecting to cash:{}", cash);
            dbLogger.info("Связываемся с кассой");
            boolean isSuccessSignal = isSignalSuccess();
            if (isSuccessSignal) {
                log.trace("update last load start dictionary for cash:{}", cash.getCode());
                cashInfoRepository.setLastLoadStart(cash, new Date());
            } else {
                // A stored STATUS_APPLY_FAIL is kept rather than replaced by STATUS_UNREACHABLE,
                // so a failed connection does not hide an earlier apply failure.
                if (cashInfoRepository.getStatus(cash) != ExchangeStatus.STATUS_APPLY_FAIL) {
                    cashInfoRepository.setStatus(cash, ExchangeStatus.STATUS_UNREACHABLE);
                }
                log.trace("no connection to cash:{}", cash);
                dbLogger.warn("Нет связи с кассой");
            }
        } else {
            log.trace("no dictionary messages for cash {}", cash);
        }

        } finally {
            MDC.remove("code");
            MDC.remove("type");
        }
        return result;
    }

    private boolean hasMassages() {
        return cashManager.hasMessages(cash);
    }

    private boolean isSignalSuccess() {
        // A null cluster id is looked up as the empty string.
        String clusterId = (cash.getClusterId() == null) ? "" : cash.getClusterId();
        Cluster cluster = null;
        try {
            cluster = clusterRepository.findOne(clusterId);
            return cashCommunication.startLoad(cash, cluster, null);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return false;
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash depends on the cash alone: a null cash gives 31 * 1 + 0 = 31, and a cash
        // hashing to 7 gives 38. Two tasks for the same cash therefore share one key in the
        // executor's current-task map.
        result = prime * result + ((cash == null) ? 0 : cash.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Tasks are equal exactly when their cash values are equal or both null, whatever the
        // instance, so a queue lookup finds a pending task for the same cash.
        DictionaryExchangeTask other = (DictionaryExchangeTask) obj;
        if (cash == null) {
            if (other.cash != null) {
                return false;
            }
        } else if (!cash.equals(other.cash)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ExchangeTask [cash=" + cash + "]";
    }

    public Exchangeable getCash() {
        return cash;
    }

    public void setCash(Exchangeable cash) {
        this.cash = cash;
    }

}
