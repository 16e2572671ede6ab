/*
 * Database lock store fixed to the extlocktable table, with the holder and data source supplied by
 * the caller.
 */
package su.obvaza.meldevex.lock.impl;

import javax.sql.DataSource;

import su.obvaza.meldevex.lock.LockedBy;

/**
 * db static data biz lock version
 */
public class LockExchangeDictionariesDBImpl extends LockExchangeDBImpl {
    public LockExchangeDictionariesDBImpl(LockedBy lockedBy, DataSource dataSource) {
        super("extlocktable", lockedBy, dataSource);
    }
}
