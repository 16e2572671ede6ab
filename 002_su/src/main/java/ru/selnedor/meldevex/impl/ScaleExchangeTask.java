/*
 * Runs one exchange cycle with a single scale as a Runnable. run calls exchange, which does
 * nothing unless reprice entries are set or the cash manager reports pending messages for the
 * scale. It then pings the scale and sends data through a communication object taken fresh from a
 * factory. Whether repriceScales is empty decides both the MDC "type" tag and which communication
 * class is used. Status changes and the last-load start time go to the cash info repository, and
 * setScale must be called before run because exchange uses the scale at once.
 */
package ru.selnedor.meldevex.impl;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.cashregistry.netscales.ScaleDriver;
import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.RepriceScale;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.scale.RepriceScaleCommunication;
import su.obvaza.meldevex.scale.ScaleCommunication;

public class ScaleExchangeTask implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(ScaleExchangeTask.class);
    private static final Logger dbLogger = LoggerFactory.getLogger("db");

    @Autowired
    @Qualifier("cashManagerOriginal")
    private CashManager cashManager;

    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    private CashInfoRepository cashInfoRepository;

    private Scale scale;

    @Autowired
    private ObjectFactory<ScaleCommunication> taskFactory;

    @Autowired
    private ObjectFactory<RepriceScaleCommunication> repriceScaleTaskFactory;

    @Autowired
    @Qualifier("scaleDriverService")
    private ScaleDriver scaleDriver;

    private List<RepriceScale> repriceScales;

    private boolean hideDbLogOutput = false;

    @Override
    public void run() {
	exchange();
    }

    /**
     * Returns true whenever the ping succeeds, even if the send then fails, and false when nothing
     * is pending or the ping returns -1. For example, if the ping succeeds and the send throws,
     * the status becomes UNREACHABLE unless it is already APPLY_FAIL, and the method still returns
     * true.
     */
    boolean exchange() {
	log.trace("execute exchange task for scale {} ", scale);
	boolean result = false;
	// The MDC keys are put before the try and removed in finally, so they are cleared on every
	// exit path and do not stay on the thread for later log lines.
	MDC.put("code", scale.getCode());
	if (CollectionUtils.isEmpty(repriceScales)) {
	    MDC.put("type", "EXCHANGE_SCALES");
	} else {
	    MDC.put("type", "REPRICE_EXCHANGE_SCALES");
	}
	try {
	if (hasMassages()) {
	    // Only a ping result of -1 is treated as no answer; any other value counts as reachable.
	    if (scaleDriver.ping(scale) != -1) {
		result = true;
		// SIGNAL is recorded before the send; on failure the else branch below overwrites it.
		cashInfoRepository.setStatus(scale, ExchangeStatus.STATUS_SIGNAL);
		log.trace("connecting to scale:{}", scale);
		dbLogger.info("Связываемся с весами");
		ExchangeSendStatus exchangeStatus = getExchangeStatus();
		if (exchangeStatus.isCompleted()) {
		    log.trace("update last load start dictionary for scale:{}", scale.getCode());
		    cashInfoRepository.setLastLoadStart(scale, new Date());
		} else {
		    // An existing APPLY_FAIL status is kept rather than replaced by UNREACHABLE, so the
		    // more specific failure stays visible.
		    if (cashInfoRepository.getStatus(scale) != ExchangeStatus.STATUS_APPLY_FAIL) {
			cashInfoRepository.setStatus(scale, ExchangeStatus.STATUS_UNREACHABLE);
		    }
		    Throwable error = exchangeStatus.getError();
		    if (error != null) {
			log.error("Error while sending command to scale: {}.", scale, error);
			dbLogger.warn("Ошибка во время отправки команды на весы: {}", error.getMessage());
		    }
		}
	    } else {
		// The flag suppresses only this warning to the "db" logger; the trace line below is still
		// written.
		if (!hideDbLogOutput) {
		    dbLogger.warn("Весы в настоящей момент недоступны");
		}
		log.trace("no ping for scale {}", scale);
	    }
	} else {
	    log.trace("no dictionary messages for scale {}", scale);
	}
	} finally {
	MDC.remove("code");
	MDC.remove("type");
	}
	return result;
    }

    private boolean hasMassages() {
	// A non-empty reprice list counts as pending work by itself, and the || short-circuit means
	// the cash manager is not queried in that case.
	return CollectionUtils.isNotEmpty(repriceScales) || cashManager.hasMessages(scale);
    }

    /**
     * Any Exception from the communication is caught and returned as a failed status that carries
     * the error, so exchange decides how to record it.
     */
    private ExchangeSendStatus getExchangeStatus() {
	log.trace("Begin method isSignalSuccess()");
	// A null cluster id is passed on as an empty string; the parent of the scale must be non-null
	// for the store code lookup.
	String clusterId = scale.getClusterId() == null ? "" : scale.getClusterId();
	String storeId = scale.getParent().getCode();
	try {
	    if (CollectionUtils.isEmpty(repriceScales)) {
		log.trace("Begin exchange with scales: {} from Queue", scale.getCode());
		ScaleCommunication communication = taskFactory.getObject();
		communication.exchange(clusterId, storeId, scale);
		log.trace("End exchange with scales: {} from Queue", scale.getCode());
	    } else {
		log.trace("Begin exchange with scales: {} from Reprices", scale.getCode());
		RepriceScaleCommunication rep = repriceScaleTaskFactory.getObject();
		// The reprice list must be set on the communication object before exchange is called on
		// it.
		rep.setRepriceScales(repriceScales);
		rep.exchange(clusterId, storeId, scale);
		log.trace("End exchange with scales: {} from Reprices", scale.getCode());
	    }
	    return ExchangeSendStatus.builder().completed(true).build();
	} catch (Exception e) {
	    return ExchangeSendStatus.builder().completed(false).error(e).build();
	}
    }

    /**
     * The hash uses only the scale, matching equals, so two tasks for the same scale are equal and
     * collapse to one entry in hash-based collections.
     */
    @Override
    public int hashCode() {
	final int prime = 31;
	int result = 1;
	result = prime * result + ((scale == null) ? 0 : scale.hashCode());
	return result;
    }

    @Override
    public boolean equals(Object obj) {
	if (this == obj)
	    return true;
	if (obj == null)
	    return false;
	if (getClass() != obj.getClass())
	    return false;
	ScaleExchangeTask other = (ScaleExchangeTask) obj;
	if (scale == null) {
	    if (other.scale != null)
		return false;
	} else if (!scale.equals(other.scale))
	    return false;
	return true;
    }

    @Override
    public String toString() {
	return "ScaleExchangeTask [scale=" + scale + "]";
    }

    public Scale getScale() {
	return scale;
    }

    public void setScale(Scale scale) {
	this.scale = scale;
    }

    public List<RepriceScale> getRepriceScales() {
	return repriceScales;
    }

    public void setRepriceScales(List<RepriceScale> repriceScales) {
	this.repriceScales = repriceScales;
    }

    public void setHideDbLogOutput(boolean hideDbLogOutput) {
	this.hideDbLogOutput = hideDbLogOutput;
    }

    /**
     * Result of one send attempt: completed true with no error, or completed false with the caught
     * exception.
     */
    private static class ExchangeSendStatus {
	private boolean completed;
	private Throwable error;

	ExchangeSendStatus(boolean completed, Throwable error) {
	    this.completed = completed;
	    this.error = error;
	}

	public static ExchangeSendStatusBuilder builder() {
	    return new ExchangeSendStatusBuilder();
	}

	public boolean isCompleted() {
	    return completed;
	}

	public Throwable getError() {
	    return error;
	}

        public static class ExchangeSendStatusBuilder {
            private boolean completed;
            private Throwable error;

            ExchangeSendStatusBuilder() {
            }

            public ExchangeSendStatusBuilder completed(boolean completed) {
                this.completed = completed;
                return this;
            }

            public ExchangeSendStatusBuilder error(Throwable error) {
                this.error = error;
                return this;
            }

            public ExchangeSendStatus build() {
                return new ExchangeSendStatus(completed, error);
            }

            @Override
            public String toString() {
                return "ScaleExchangeTask.ExchangeSendStatus.ExchangeSendStatusBuilder(completed=" + this.completed + ", error=" + this.error + ")";
            }
        }
    }
}
