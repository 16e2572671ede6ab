/*
 * Replays balance changes from changeAccountBalanceTemp rows in a cluster's store database onto
 * the accounting service. transfer reads the rows updated between the saved zero point and the
 * start of the oldest open transaction. For each row it makes sure a card exists, then turns the
 * change type into an add, sub or setBalance call on AccountingMethodsUtils. Each row's update
 * time is merged into the point. The point is saved only when the loop was neither stopped by
 * destroy nor cut short by an exception. A single TransferResult carries the row count and the
 * lag.
 */
package su.obvaza.meldevex.transfer.accounting;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import su.obvaza.meldevex.transfer.DataTransfer;
import su.obvaza.meldevex.transfer.TransferException;
import su.obvaza.meldevex.transfer.TransferResult;
import su.obvaza.meldevex.transfer.TypeConnection;
import su.obvaza.meldevex.transfer.ZeroPointUtils;
import su.obvaza.meldevex.transfer.accounting.data.ChangeAccountBalanceRowMapper;
import su.obvaza.meldevex.transfer.accounting.data.domain.ChangeAccountBalance;
import su.obvaza.meldevex.transfer.accounting.data.domain.ChangeBalanceType;

public class AccountBalanceBean extends AccountingBean implements DataTransfer {

    /**
     * Used both as the source table in the query and as the key under which the zero point is
     * stored.
     */
    private static final String TABLE = "changeAccountBalanceTemp";

    private final static Logger log = LoggerFactory.getLogger(AccountBalanceBean.class);
    private static final String TASK_NAME = "accounts";
    /**
     * Money values are scaled by this into whole hundredths before they are sent, so 12.34 becomes
     * 1234.
     */
    private static final BigDecimal ONE_HUNDRED = BigDecimal.valueOf(100);

    @Autowired
    private AccountingMethodsUtils accountingMethodsUtils;

    @Override
    public List<TransferResult> transfer(String storeId, String displayCode, String clusterId) throws
            TransferException {
        log.trace("begin change account balance clusterId={} storeId={} displayCode={}", clusterId, storeId, displayCode);
        List<TransferResult> result = new ArrayList<TransferResult>();

        boolean stoped = false;

        // Read outside the try, so a failure here leaves transfer as an exception rather than as
        // an error result.
        Date point = ZeroPointUtils.getZeroPoint(getInnerDataSource(), STORE_ID, TABLE, clusterId, TASK_NAME);

        TransferResult tableResult = new TransferResult();
        tableResult.setTable("changeAccount");

        long count = 0;

        try {

            // The upper bound is the start of the oldest running transaction, so the point does
            // not move past a time at which rows may still be committed. The backquoted
            // placeholders are filled in by replaceDBName on the next line.
            String sql = String.format("SELECT * FROM `${clusterId}${dbname}${storeId}`.%s WHERE update_time > %s AND update_time < %s ORDER BY changeId", TABLE, ZeroPointUtils.formatDate(point, TypeConnection.MYSQL), ZeroPointUtils.formatDate(getTimeStartOfTransaction(), TypeConnection.MYSQL));
            String query = replaceDBName(sql, storeId, clusterId);
            log.trace("query : {}", query);

            List<ChangeAccountBalance> rows = new JdbcTemplate(getTargetDataSource(clusterId))
                    .query(query, new ChangeAccountBalanceRowMapper());

            for (ChangeAccountBalance change : rows) {
                // Checked before each row. When stopped, the saved point is left unchanged, so the
                // next run starts again from the old point.
                if (isDestroy()) {
                    log.info("destroy, stop execution");
                    stoped = true;
                    break;
                }
                String serverId = getDefaultServerId(change.getServerId());
                String terminalId = getTerminalId(serverId, clusterId);

                // The card number wins when it is non-empty. A card number of only spaces is not
                // empty, so it is chosen, then rejected by the blank check below, and the row is
                // skipped.
                String number = StringUtils.isEmpty(change.getCardNumber()) ? change.getAccountNumber() : change.getCardNumber();
                if (StringUtils.isBlank(number)) {
                    log.error("AccountNumber and cardNumber for record is null or empty");
                    // A skipped row does not reach the point update at the end of the loop, but
                    // any later row still moves the point past it.
                    continue;
                }

                if (!accountingMethodsUtils.isCardExists(getAccountingAdminClient(serverId), serverId, number,
                        terminalId)) {
                    // The new card is bound to the row's account number, which may be null when
                    // only a card number was given.
                    accountingMethodsUtils.createCard(getAccountingAdminClient(serverId), serverId, number,
                            change.getAccountNumber(), terminalId);
                }

                // An empty group id is sent as null.
                String groupId = StringUtils.isEmpty(change.getGroupId()) ? null : change.getGroupId();

                switch (change.getChangeType()) {
                    case PUT:
                        // PUT sets an absolute balance by sending only the difference. A target of
                        // 50.00 gives 5000. With a current balance of 3200 this is add 1800; with
                        // 7000 it is -2000, which is sent as sub 2000.
                        long newBalance = toLongValue(change.getValue());
                        try {
                            newBalance -= accountingMethodsUtils.balance(getAccountingLogicClient(serverId), serverId, number,
                                    terminalId);
                        } catch (IllegalStateException e) {
                            // Without the current balance there is no difference to apply; the row
                            // is passed like a failed add or sub.
                            log.error(e.getMessage());
                            // Leaves the switch without counting the row, but the point still
                            // advances for it.
                            break;
                        }
                        // A zero difference is still sent, as an add of 0.
                        if (newBalance >= 0) {
                            accountingMethodsUtils.add(getAccountingLogicClient(serverId), serverId,
                                    change.getSessionId(), number, newBalance, groupId, change.getBegin(), change.getEnd(),
                                    change.getWeight(), terminalId, change.getSource(), change.getReason());
                        }
                        else {
                            newBalance *= -1;
                            accountingMethodsUtils.sub(getAccountingLogicClient(serverId), serverId, change.getSessionId(),
                                    number, newBalance, terminalId, change.getSource(), change.getReason());
                        }
                        count++;
                        break;
                    case ADD:
                        accountingMethodsUtils.add(getAccountingLogicClient(serverId), serverId, change.getSessionId(),
                                number, toLongValue(change.getValue()), groupId, change.getBegin(), change.getEnd(),
                                change.getWeight(), terminalId, change.getSource(), change.getReason());
                        count++;
                        break;
                    case SUB:
                        accountingMethodsUtils.sub(getAccountingLogicClient(serverId), serverId, change.getSessionId(), number,
                                toLongValue(change.getValue()), terminalId, change.getSource(), change.getReason());
                        count++;
                        break;
                    case SET_BALANCE:
                    case SET_BALANCE_FORCE:
                        // Both types share one call; the force flag is true only for
                        // SET_BALANCE_FORCE.
                        accountingMethodsUtils.setBalance(getAccountingLogicClient(serverId), serverId, change.getSessionId(),
                                number, toLongValue(change.getValue()), change.getChangeType() == ChangeBalanceType.SET_BALANCE_FORCE, terminalId,
                                change.getSource(), change.getReason());
                        count++;
                        break;
                    // An unknown type is neither counted nor applied, yet its update time still
                    // moves the point. A null change type throws in the switch and ends the run
                    // through the outer catch.
                    default:
                        log.error("unknown change type");
                        break;
                }
                point = ZeroPointUtils.comparePointDate(point, change.getUpdateTime());
            }

            if (!stoped) {
                ZeroPointUtils.setZeroPoint(getInnerDataSource(), point, STORE_ID, TABLE, clusterId, TASK_NAME);
            }

        }
        catch (Exception e) {
            tableResult.setError(true);
            log.error(e.getMessage(), e);
        }

        // Lag in milliseconds between now and the point reached, whether or not that point was
        // saved.
        long delta = System.currentTimeMillis() - point.getTime();
        tableResult.setRecordProcessed(count);
        tableResult.setDeltaTime(delta);
        result.add(tableResult);
        log.trace("end change account balance delta={}", delta);

        return result;

    }

    /**
     * A null value throws and ends the run through the outer catch. Digits beyond hundredths are
     * truncated: 1.239 becomes 123.9 and then 123.
     */
    private static long toLongValue(BigDecimal value) {
        return value.multiply(ONE_HUNDRED).longValue();
    }

    /**
     * No locking is done; the lock always succeeds and unlock has nothing to release.
     */
    @Override
    public boolean lock(String[] lockStores) {
        return true;
    }

    @Override
    public void unlock(String[] lockStores) {

    }

}
