/*
 * Wraps a lock store that subclasses create through getLockExchange, building a fresh delegate for
 * each operation, and adds retrying to locking. lock repeats the delegate's lock and sleeps
 * tryDelay milliseconds after each failure, stopping on success, after maxTryCount failed attempts
 * or once destroy has been called. unlock, unlockHard and unlockAllServerLocks pass straight
 * through. The two read methods never consult the delegate and always answer with an empty list or
 * null.
 */
package su.obvaza.meldevex.lock.impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.lock.LockExchange;
import su.obvaza.meldevex.lock.LockInfo;

abstract class LockExchangePersistentImpl implements LockExchange {
    private static final Logger log = LoggerFactory.getLogger(LockExchangePersistentImpl.class);
    private Long maxTryCount = 100L;
    private Long tryDelay = 500L;
    private final DataSource dataSource;
    /**
     * Volatile so that destroy called from another thread ends a running retry loop at its next
     * check.
     */
    private volatile boolean destroy = false;

    protected LockExchangePersistentImpl(DataSource dataSource) {
        log.info("init {}", this.getClass().getName());
        this.dataSource = dataSource;
    }

    public void destroy() {
        log.trace("destroy");
        destroy = true;
    }

    public void init() {
        log.info("maxTryCount={},tryDelay={}ms", maxTryCount, tryDelay);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public Long getMaxTryCount() {
        return maxTryCount;
    }

    public void setMaxTryCount(Long maxTryCount) {
        this.maxTryCount = maxTryCount;
    }

    public Long getTryDelay() {
        return tryDelay;
    }

    public void setTryDelay(Long tryDelay) {
        this.tryDelay = tryDelay;
    }

    /**
     * With the defaults, a store that never frees up costs 100 attempts and 100 sleeps of 500 ms,
     * about 50 s, before false is returned. An interrupt during a sleep restores the thread's
     * interrupt flag and returns false; other exceptions also give false.
     */
    @Override
    public boolean lock(String[] storeIds) {
        if (log.isTraceEnabled()) log.trace("try lock for storeIds={}", Arrays.toString(storeIds));

        try {
            int tryCount = 0;
            boolean result = false;

            while (!result && tryCount < maxTryCount && !isDestroy()) {
                result = getLockExchange(getDataSource()).lock(storeIds);

                if (!result) {
                    Thread.sleep(tryDelay);
                    tryCount++;
                }
            }

            log.trace("lock result={}. tryCount={}. delay={}ms", result, tryCount, tryCount * tryDelay);
            return result;
        } catch (InterruptedException e) {
            log.error(e.getMessage(), e);
            Thread.currentThread().interrupt();
            return false;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean unlock(String[] storeIds) {
        String storeIdsStr = Arrays.toString(storeIds);
        log.trace("try unlock for storeIds={}", storeIdsStr);

        try {
            return getLockExchange(getDataSource()).unlock(storeIds);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Unlike unlock, exceptions thrown by the delegate are not caught here.
     */
    @Override
    public boolean unlockHard(String[] storeIds) {
        // Removes the stores' locks whoever holds them.
        return getLockExchange(getDataSource()).unlockHard(storeIds);
    }

    @Override
    public List<LockInfo> getLockInfos() {
        return Collections.emptyList();
    }

    @Override
    public LockInfo getLockInfo(String storeId) {
        return null;
    }

    /**
     * Invoked once per delegated operation and again for each lock attempt.
     */
    protected abstract LockExchange getLockExchange(DataSource dataSource);

    @Override
    public boolean lock(String storeId) {
        return lock(new String[]{storeId});
    }

    public boolean unlock(String storeId) {
        return unlock(new String[]{storeId});
    }

    @Override
    public boolean unlockHard(String storeId) {
        return unlockHard(new String[]{storeId});
    }

    public boolean isDestroy() {
        return destroy;
    }

    @Override
    public boolean unlockAllServerLocks() {
        return getLockExchange(getDataSource()).unlockAllServerLocks();
    }
}
