/*
 * Contract for reading and writing per-endpoint exchange values. Single getters take the server
 * object, while bulk getters take a set of ids and return maps keyed by those ids. A value can be
 * set from a server object or from a prepared info document. The status can also be set for a
 * whole list of ids at once.
 */
package su.obvaza.meldevex.core.cashregistry.dao;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.FinalExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.info.CashLastLoadStart;
import su.obvaza.meldevex.core.cashregistry.domain.info.CashStatus;

/**
 * Exchange state of the endpoints: last load start, status and final status of the last exchange.
 */
public interface CashInfoRepository {

    void setLastLoadStart(IServerObject cash, Date date);

    void setLastLoadStart(CashLastLoadStart cashLastLoadStart);

    Date getLastLoadStart(IServerObject cash);

    ExchangeStatus getStatus(IServerObject cash);

    FinalExchangeStatus getFinalStatus(IServerObject cash);

    void setStatus(IServerObject cash, ExchangeStatus status);

    void setStatus(List<String> exchangableIds, ExchangeStatus status);

    void setStatus(CashStatus cashStatus);

    /**
     * Unlike the other setters, this one takes the endpoint as a plain id string.
     */
    void setFinalStatus(String cash, FinalExchangeStatus finalStatus);

    void reset();

    Map<String, Date> getLastLoadStarts(Set<String> ids);

    Map<String, ExchangeStatus> getStatuses(Set<String> ids);

    Map<String, FinalExchangeStatus> getFinalStatuses(Set<String> ids);
}
