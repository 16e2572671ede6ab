/*
 * Keeps per-store business locks as rows of one database table, each pairing a storeId with the
 * lockedBy value of its holder, through Spring's NamedParameterJdbcTemplate. Locking inserts a row
 * and then reads the store's rows back to see whether this instance's holder owns it. Unlocking
 * deletes only this holder's row and checks that nothing is left, while the hard variants delete
 * every row for a store. Read methods turn rows into LockInfo objects with LockInfoRowMapper.
 * Public operations that reach the database catch failures, log them and report them through the
 * return value instead of throwing.
 */
package su.obvaza.meldevex.lock.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

import su.obvaza.meldevex.lock.LockExchange;
import su.obvaza.meldevex.lock.LockInfo;
import su.obvaza.meldevex.lock.LockedBy;

/**
 * Biz lock in cash machines
 */

class LockExchangeDBImpl implements LockExchange {
    private final static String SQL_LEX_DELETE_FROM = "DELETE FROM ";
    private final static String SQL_LEX_WHERE_STORE = " WHERE storeId=:storeId";
    private static final String LOG_COULDN_T_REALIZE_UNLOCK = "couldn't realize unlock";
    private static final Logger log = LoggerFactory.getLogger(LockExchangeDBImpl.class);
    private final NamedParameterJdbcTemplate namedParametersJdbcTemplate;
    /**
     * Concatenated into every SQL string rather than bound, because named parameters only bind
     * values.
     */
    private final String tableName;
    /**
     * Holder this instance acts for: unlock deletes only rows carrying its value, and lock counts
     * a store only if the stored row carries it.
     */
    private final LockedBy lockedBy;

    public LockExchangeDBImpl(String tableName, LockedBy lockedBy, DataSource dataSource) {
        this.tableName = tableName;
        this.lockedBy = lockedBy;
        namedParametersJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
    }

    /**
     * Insert failures are only logged, so a store held by someone else is detected by the
     * read-back rather than by the exception. The result is true only when every store was
     * counted. For ["A","B"] with B held elsewhere, successLocked ends as [A], 2 - 1 = 1, and
     * false is returned while A's row stays in place.
     */
    @Override
    public boolean lock(String[] storeIds) {
        List<String> successLocked = new ArrayList<>();
        try {
            for (String storeId : storeIds) {
                try {
                    LockInfo lockInfo = new LockInfo(lockedBy);
                    lockInfo.setStoreId(storeId);
                    String sql = "INSERT INTO " + tableName + " (lockedBy,storeId) values (:lockedByString, :storeId)";
                    // Fills :lockedByString and :storeId from the LockInfo bean properties of the
                    // same names.
                    SqlParameterSource lockInfoNamedParameters = new BeanPropertySqlParameterSource(lockInfo);
                    namedParametersJdbcTemplate.update(sql, lockInfoNamedParameters);
                } catch (Exception e) {
                    log.warn(e.getMessage());
                }
                // Runs even after a failed insert, so a store this holder already had locked still
                // counts as locked.
                updateSuccessLocked(storeId, successLocked);
            }
        } catch (Exception e) {
            log.warn(e.getMessage(), e);
            log.warn("couldn't realize lock");
        }

        boolean success = storeIds.length - successLocked.size() == 0;
        log.debug("lock lockedBy:{} for storeIds:{} result={}", lockedBy, storeIds, success);
        return success;
    }

    /**
     * Adds storeId once for each row of that store whose lockedBy maps to this holder; with no
     * rows or only other holders' rows nothing is added.
     */
    private void updateSuccessLocked(String storeId, List<String> successLocked) {
        Map<String, String> namedParameters = getNamedParameters(storeId);
        String sql = "SELECT lockedBy FROM " + tableName + " WHERE storeId=:storeId";
        List<String> lockedByList = namedParametersJdbcTemplate.queryForList(sql, namedParameters, String.class);
        for (String lockedElem : lockedByList) {
            LockedBy previous = LockedBy.fromSqlValue(lockedElem);
            if (previous == lockedBy) {
                successLocked.add(storeId);
            }
        }
    }

    /**
     * Records storeId when any row for it still exists after the delete, whoever holds it, so the
     * list collects stores that remain locked.
     */
    private void updateSuccessUnlocked(String storeId, List<String> successUnlocked) {
        Map<String, String> namedParameters = getNamedParameters(storeId);
        String sql = "SELECT lockedBy FROM " + tableName + " WHERE storeId=:storeId";
        List<String> lockedByList = namedParametersJdbcTemplate.queryForList(sql, namedParameters, String.class);
        if (!lockedByList.isEmpty()) {
            successUnlocked.add(storeId);
        }

    }

    /**
     * A store locked by another holder makes the result false, since its row survives the delete
     * and is found by the read-back. Any exception adds every requested store to the list, so the
     * result is false.
     */
    @Override
    public boolean unlock(String[] storeIds) {
        List<String> successUnlocked = new ArrayList<>();
        try {
            for (String storeId : storeIds) {
                LockInfo lockInfo = new LockInfo(lockedBy);
                lockInfo.setStoreId(storeId);
                String sql = "DELETE FROM " + tableName + " WHERE storeId = :storeId AND lockedBy = :lockedByString";
                SqlParameterSource lockInfoNamedParameters = new BeanPropertySqlParameterSource(lockInfo);
                namedParametersJdbcTemplate.update(sql, lockInfoNamedParameters);
                updateSuccessUnlocked(storeId, successUnlocked);
            }
        } catch (Exception e) {
            Collections.addAll(successUnlocked, storeIds);
            log.error(e.getMessage(), e);
            log.warn(LOG_COULDN_T_REALIZE_UNLOCK);
        }
        boolean success = successUnlocked.isEmpty();
        log.debug("unlock lockedBy:{} for storeIds:{} result={}", lockedBy, storeIds, success);
        return success;
    }

    /**
     * On a query failure the empty list is returned, so callers cannot tell a failure from having
     * no locks.
     */
    @Override
    public List<LockInfo> getLockInfos() {
        List<LockInfo> lockInfos = new ArrayList<>();
        try {
            String sql = "SELECT lockedBy, lockTime, storeId FROM " + tableName;
            lockInfos = namedParametersJdbcTemplate.query(sql, new HashMap<>(), new LockInfoRowMapper());

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.warn("couldn't read lock info");
        }

        log.trace("lockInfos={}", lockInfos);
        return lockInfos;
    }

    /**
     * No row gives an unlocked LockInfo with an UNKNOWN holder and the store id. Any other
     * failure, including Spring reporting more than one row, gives an UNKNOWN LockInfo whose
     * storeId and locked flag stay as its constructor left them.
     */
    @Override
    public LockInfo getLockInfo(String storeId) {
        LockInfo lockInfo = null;
        try {
            Map<String, String> namedParameters = getNamedParameters(storeId);

            String sql = "SELECT lockedBy, lockTime, storeId FROM " + tableName + SQL_LEX_WHERE_STORE;
            lockInfo = namedParametersJdbcTemplate.queryForObject(sql, namedParameters, new LockInfoRowMapper());
        } catch (EmptyResultDataAccessException e) {
            lockInfo = new LockInfo(LockedBy.UNKNOWN);
            lockInfo.setLocked(false);
            lockInfo.setStoreId(storeId);
        } catch (Exception e) {
            lockInfo = new LockInfo(LockedBy.UNKNOWN);
            log.error(e.getMessage(), e);
            log.warn("couldn't read lock info");
        }

        log.trace("lockInfo={}", lockInfo);
        return lockInfo;
    }

    /**
     * Deletes every row for each store whatever the holder and never reads back, so false comes
     * only from a delete that throws; stores after that one are skipped.
     */
    @Override
    public boolean unlockHard(String[] storeIds) {
        List<String> successUnlocked = new ArrayList<>();
        try {
            for (String storeId : storeIds) {
                Map<String, String> namedParameters = getNamedParameters(storeId);
                String sql = SQL_LEX_DELETE_FROM + tableName + SQL_LEX_WHERE_STORE;
                namedParametersJdbcTemplate.update(sql, namedParameters);
            }
        } catch (Exception e) {
            Collections.addAll(successUnlocked, storeIds);
            log.error(e.getMessage(), e);
            log.warn(LOG_COULDN_T_REALIZE_UNLOCK);
        }
        boolean success = successUnlocked.isEmpty();
        log.debug("unlock lockedBy:{} for storeIds:{} result={}", lockedBy, storeIds, success);
        return success;
    }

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

    /**
     * Binds the single :storeId parameter used by the queries that filter on the store alone.
     */
    private static Map<String, String> getNamedParameters(String storeId) {
        return Collections.singletonMap("storeId", storeId);
    }

    /**
     * Reads columns by position, so the SELECT must list lockedBy, lockTime and storeId in that
     * order; each mapped row is marked locked because the row's existence is the lock.
     */
    private static class LockInfoRowMapper implements RowMapper<LockInfo> {
        @Override
        public LockInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
            LockInfo lockInfo = new LockInfo(LockedBy.fromSqlValue(rs.getString(1)));
            lockInfo.setLockDate(rs.getTimestamp(2));
            lockInfo.setStoreId(rs.getString(3));
            lockInfo.setLocked(true);

            return lockInfo;
        }
    }

    /**
     * Deletes the rows of every store whose lockedBy matches the value LockInfo gives for SERVER;
     * false only when the delete throws.
     */
    @Override
    public boolean unlockAllServerLocks() {
        boolean success = true;
        try {

            LockInfo lockInfo = new LockInfo(LockedBy.SERVER);
            String sql = "DELETE FROM " + tableName + " WHERE lockedBy = :lockedByString";
            SqlParameterSource lockInfoNamedParameters = new BeanPropertySqlParameterSource(lockInfo);
            namedParametersJdbcTemplate.update(sql, lockInfoNamedParameters);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.warn(LOG_COULDN_T_REALIZE_UNLOCK);
            success = false;
        }
        log.debug("unlock all server lockd result={}", success);
        return success;
    }
}
