/*
 * Reads a cash register's dictionary-load data from the remote REST client instead of from a local
 * store. Each read goes through the injected client getter to the cash entity and asks for the
 * register's state by its code. The last load start and the load status come from the same kind of
 * state object, but each method makes its own request, so two calls can see different snapshots.
 */
package meldevex.cashregistry.rest.dao;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.FinalExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class CashInfoDictionaryRepositoryRest extends CashInfoRepositoryBase {

    /**
     * Injected by Spring; the remote client is fetched from it again on every call rather than
     * held here.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public Date getLastLoadStart(IServerObject cash) {
        // The state is looked up by the register's code with the flag false, and its last
        // dictionary load time is returned; a null cash fails on getCode before any remote request
        // is made.
        return clientGetter.getClient().getCashEntity().getCashState(cash.getCode(), false).getLastDictLoad();
    }

    @Override
    public ExchangeStatus getStatus(IServerObject cash) {
        // Same lookup as getLastLoadStart, but it returns the dictionary load state.
        return clientGetter.getClient().getCashEntity().getCashState(cash.getCode(), false).getDictLoadState();
    }

    @Override
    public FinalExchangeStatus getFinalStatus(IServerObject cash) {
        throw new NotImplementedException("");
    }

    @Override
    public Map<String, Date> getLastLoadStarts(Set<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public Map<String, ExchangeStatus> getStatuses(Set<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public Map<String, FinalExchangeStatus> getFinalStatuses(Set<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public void setStatus(List<String> exchangableIds, ExchangeStatus status) {
        throw new NotImplementedException("");
    }
}
