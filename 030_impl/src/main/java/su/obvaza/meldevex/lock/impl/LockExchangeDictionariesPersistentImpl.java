/*
 * Retrying lock wrapper whose delegate is, on each call, a new database lock store on extlocktable
 * acting for the OUTSIDE holder.
 */
package su.obvaza.meldevex.lock.impl;

import javax.sql.DataSource;

import su.obvaza.meldevex.lock.LockExchange;
import su.obvaza.meldevex.lock.LockedBy;

class LockExchangeDictionariesPersistentImpl extends LockExchangePersistentImpl {
    public LockExchangeDictionariesPersistentImpl(DataSource dataSource) {
        super(dataSource);
    }

    @Override
    protected LockExchange getLockExchange(DataSource dataSource) {
        return new LockExchangeDictionariesDBImpl(LockedBy.OUTSIDE, dataSource);
    }
}
