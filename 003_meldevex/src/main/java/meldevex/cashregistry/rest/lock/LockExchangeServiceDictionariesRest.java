/*
 * Manages dictionary exchange locks per store by passing requests to the remote dictionary lock
 * entity of the REST client. Single-store reads and lock changes check the store id first and skip
 * the remote call when it is null or empty. The client getter can be injected by Spring or set
 * through the accessor pair.
 */
package meldevex.cashregistry.rest.lock;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.lock.LockExchangeService;
import su.obvaza.meldevex.lock.LockInfo;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class LockExchangeServiceDictionariesRest implements LockExchangeService {

    @Autowired
    private IClientGetter clientGetter;

    @Override
    public List<LockInfo> getLockInfos() {
        // Returns whatever list the remote lock entity gives back, with no filtering here.
        return clientGetter.getClient().getDictionaryLockEntity().getLockInfos();
    }

    @Override
    public LockInfo getLockInfo(String storeId) {
        // StringUtils.isNotEmpty is false for both null and "", so in either case the result is
        // null and no request is sent.
        return StringUtils.isNotEmpty(storeId) ? clientGetter.getClient().getDictionaryLockEntity().getLockInfo(storeId) : null;
    }

    @Override
    public boolean lock(String storeId) {
        // A null or empty store id counts as a failed lock (false); otherwise the remote lock
        // result is returned as is.
        return StringUtils.isNotEmpty(storeId) ? clientGetter.getClient().getDictionaryLockEntity().lock(storeId) : false;
    }

    @Override
    public boolean unlock(String storeId) {
        // Uses the same guard as lock: a null or empty id gives false, otherwise the remote unlock
        // result is returned.
        return StringUtils.isNotEmpty(storeId) ? clientGetter.getClient().getDictionaryLockEntity().unlock(storeId) : false;
    }

    @Override
    public boolean lock(String[] storeIds) {
        throw new NotImplementedException("");
    }

    @Override
    public boolean unlock(String[] storeIds) {
        throw new NotImplementedException("");
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    /**
     * Replaces the injected client getter, so later calls use the new getter's client.
     */
    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }

    @Override
    public boolean unlockAllServerLocks() {
        throw new NotImplementedException("");
    }
}
