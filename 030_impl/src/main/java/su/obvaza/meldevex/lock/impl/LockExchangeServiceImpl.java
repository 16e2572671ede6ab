package su.obvaza.meldevex.lock.impl;

import java.util.List;

import su.obvaza.meldevex.lock.LockExchange;
import su.obvaza.meldevex.lock.LockExchangeService;
import su.obvaza.meldevex.lock.LockInfo;

/**
 * Biz lock state in lock exchange (db in local or remote location)
 */
public class LockExchangeServiceImpl implements LockExchangeService {
    private LockExchange lockExchange;

    /**
     * true removes the store's lock from any owner through unlockHard; false takes the lock.
     */
    private boolean changeLockState(String storeId, boolean lock) {
        if (lock) {
            return lockExchange.unlockHard(storeId);
        } else {
            return lockExchange.lock(storeId);
        }
    }

    /**
     * Lock for program use
     *
     * @param storeId -store id
     * @return success
     */
    public boolean lock(String storeId) {
        return changeLockState(storeId, false);
    }


    /**
     * Unlock for program use
     *
     * @param storeId -store id
     * @return success
     */
    public boolean unlock(String storeId) {
        return changeLockState(storeId, true);
    }

    public boolean lock(String[] storeIds) {
        return lockExchange.lock(storeIds);

    }

    /**
     * Unlock for program use
     *
     * @param storeIds -store ids
     * @return success
     */
    public boolean unlock(String[] storeIds) {
        // Array unlock is also the hard form and ignores the owner.
        return lockExchange.unlockHard(storeIds);
    }

    /**
     * LockInfo for store LockInfo
     *
     * @param storeId -store id
     * @return LockInfo
     */
    public LockInfo getLockInfo(String storeId) {
        return lockExchange.getLockInfo(storeId);
    }


    public LockExchange getLockExchange() {
        return lockExchange;
    }

    /**
     * Must be set before any other method is used; every call is passed to this exchange.
     */
    public void setLockExchange(LockExchange lockExchange) {
        this.lockExchange = lockExchange;
    }

    public boolean unlockAllServerLocks() {
        return lockExchange.unlockAllServerLocks();
    }

    public List<LockInfo> getLockInfos() {
        return lockExchange.getLockInfos();
    }
}
