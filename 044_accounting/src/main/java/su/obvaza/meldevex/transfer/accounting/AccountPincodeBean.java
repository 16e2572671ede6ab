/*
 * transfer lists every serverId in accountpincodeTemp. For each server it looks for a CLEAR, then
 * calls handlePincodeRows for ADD and, when there was no clear, for DELETE. handlePincodeRows
 * reads the matching rows and gathers them into batches. sendPincodes sends each batch as
 * addPincodes or deletePincodes. The point is an instance field that handlePincodeRows advances
 * row by row and transfer saves at the end, so overlapping calls on one bean would share it. The
 * processed count also builds up on the shared TransferResult across servers and actions.
 */
package su.obvaza.meldevex.transfer.accounting;

import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

import su.obvaza.accounting.rpc.logic.LocationNotFound;
import su.obvaza.accounting.rpc.logic.thriftapi.Pincode;
import su.obvaza.meldevex.transfer.DataTransfer;
import su.obvaza.meldevex.transfer.TransferException;
import su.obvaza.meldevex.transfer.TransferResult;
import su.obvaza.meldevex.transfer.TypeConnection;
import su.obvaza.meldevex.transfer.ZeroPointUtils;
import su.obvaza.meldevex.transfer.accounting.data.PincodeRowMapper;
import su.obvaza.meldevex.transfer.accounting.exception.TerminalNotFoundException;

/**
 * Copies pincodes per serverId. The latest CLEAR row after the saved point wipes that server's
 * pincodes. ADD rows and, without a clear, DELETE rows are then sent in batches, each row only when
 * no later row deletes or adds the same number again.
 */
public class AccountPincodeBean extends AccountingBean implements DataTransfer {

    private static final String TABLE = "accountpincodeTemp";

    private final static Logger log = LoggerFactory.getLogger(AccountPincodeBean.class);
    private static final String TASK_NAME = "pincode_accounts";
    /**
     * Batch size for each addPincodes or deletePincodes call.
     */
    private static final int ITERATE_COUNT_ROWS = 1000;

    /**
     * A field rather than a local, so that handlePincodeRows can advance it.
     */
    private Date point;
    @Autowired
    private AccountingMethodsUtils accountingMethodsUtils;

    @Override
    public List<TransferResult> transfer(String storeId, String displayCode,
            String clusterId) throws TransferException {

        log.trace("begin transfer pincode clusterId={} storeId={} displayCode={}", clusterId, storeId, displayCode);
        List<TransferResult> result = new ArrayList<TransferResult>();

        boolean stoped = false;

        TransferResult tableResult = new TransferResult();
        tableResult.setTable("accountpincode");

        point = ZeroPointUtils.getZeroPoint(getInnerDataSource(), STORE_ID, TABLE, clusterId, TASK_NAME);

        try {
            // Takes every server that appears in the table, not only those with rows in the time
            // window.
            String query = replaceDBName("SELECT serverId FROM `${clusterId}${dbname}${storeId}`.accountpincodeTemp GROUP BY serverId;",
                    storeId, clusterId);
            log.trace("determine server ids:{}", query);

            List<String> serverIds = new JdbcTemplate(getTargetDataSource( clusterId)).queryForList(query, String.class);
            
            Date lastClearDate = null;

            for (String serverId : serverIds) {
                if (serverId == null) {
                    continue;
                }
                String terminalId = getTerminalId(serverId, clusterId);

                // todo: оптимизировать  sql запрос MABX(update_time) возвращает всегда последнюю
                // дату, а не первую!
                Date currentDate = ZeroPointUtils.getZeroPoint(getInnerDataSource(), STORE_ID, TABLE, clusterId, TASK_NAME);
                // Takes the newest CLEAR after the saved point and before the transaction start.
                query = "SELECT MAX(update_time) FROM `${clusterId}${dbname}${storeId}`.accountpincodeTemp WHERE update_time > " + ZeroPointUtils.formatDate(
                        currentDate, TypeConnection.MYSQL) + " AND update_time< " + ZeroPointUtils.formatDate(
                        getTimeStartOfTransaction(), TypeConnection.MYSQL) + " AND transferAction='CLEAR' AND serverId=" + serverId + ";";
                log.trace("query:{}", query);

                // MAX returns one row, whose value is null when the server has no CLEAR in the
                // window.
                Date clearDate = new JdbcTemplate(getTargetDataSource( clusterId)).queryForObject(
                        replaceDBName(query, storeId, clusterId), Date.class);

                // After a clear, only ADD rows newer than the clear are applied. DELETE rows are
                // skipped, since the clear already removed everything and an ADD row deleted
                // later is not sent.
                if (clearDate != null) {
                    // The ADD query uses a strict greater-than, so ADD rows at or before the clear
                    // time are left out.
                    currentDate = clearDate;
                    accountingMethodsUtils.clearPincodes(getAccountingAdminClient(serverId), serverId, terminalId);
                    // When several servers have a clear, this keeps the one from the last server
                    // in iteration order.
                    lastClearDate = clearDate;
                }
                // The operators short-circuit: DELETE runs only when ADD finished and there was no
                // clear. A false return from either call means destroy stopped the run.
                if (!handlePincodeRows(storeId, clusterId, terminalId, serverId, currentDate, getTimeStartOfTransaction(), "ADD",
                        tableResult)
                        || (clearDate == null && !handlePincodeRows(storeId, clusterId, terminalId, serverId, currentDate,
                                getTimeStartOfTransaction(), "DELETE", tableResult))) {
                    stoped = true;
                    break;
                }
            }

            if (!stoped) {
                // When a clear happened but no rows were processed, no row moved the point, so the
                // clear time is saved instead. For example, a saved point of 10:00 and a CLEAR at
                // 10:05 with no later ADD rows saves 10:05.
                if (lastClearDate != null && tableResult.getRecordProcessed() == 0) {
                    ZeroPointUtils.setZeroPoint(getInnerDataSource(), lastClearDate, STORE_ID, TABLE, clusterId, TASK_NAME);
                }
                else {
                    ZeroPointUtils.setZeroPoint(getInnerDataSource(), point, STORE_ID, TABLE, clusterId, TASK_NAME);
                }
            }
        }
        catch (Exception e) {
            tableResult.setError(true);
            log.error(e.getMessage(), e);
        }
        // The count is not set here, because handlePincodeRows already added it to tableResult.
        long delta = System.currentTimeMillis() - point.getTime();
        tableResult.setDeltaTime(delta);
        result.add(tableResult);
        log.trace("end transfer pincode delta={}", delta);

        return result;

    }

    private boolean handlePincodeRows(String storeId, String clusterId, String terminalId, String serverId, Date fromDate,
            Date toDate, String transferAction, TransferResult tableResult) throws DataAccessException, LocationNotFound,
            ExecutionException, TerminalNotFoundException {
        long count = 0;

        // NOT EXISTS drops a row when a later row for the same server and number has the opposite
        // action. For example, ADD 1234 at 10:01 followed by DELETE 1234 at 10:02 drops the ADD.
        // The later row is looked for in the whole table, beyond toDate.
        String query = "SELECT number, pincode, update_time FROM `${clusterId}${dbname}${storeId}`.accountpincodeTemp WHERE update_time > "
                + ZeroPointUtils.formatDate(fromDate, TypeConnection.MYSQL) + " AND update_time< "
                + ZeroPointUtils.formatDate(toDate, TypeConnection.MYSQL) + " AND transferAction='" + transferAction + "' AND serverId="
                + serverId + " AND NOT EXISTS (SELECT 1 FROM `${clusterId}${dbname}${storeId}`.accountpincodeTemp later"
                + " WHERE later.serverId = accountpincodeTemp.serverId AND later.number = accountpincodeTemp.number"
                + " AND later.update_time > accountpincodeTemp.update_time AND later.transferAction IN ('ADD', 'DELETE')"
                + " AND later.transferAction <> accountpincodeTemp.transferAction) ORDER BY update_time";
        log.trace("query:{}", query);

        List<Pincode> rows = new JdbcTemplate(getTargetDataSource( clusterId)).query(
                replaceDBName(query, storeId, clusterId), new PincodeRowMapper());

        Iterator<Pincode> rowsIterator = rows.iterator();

        List<Pincode> rowsForSend = new ArrayList<Pincode>();
        while (rowsIterator.hasNext()) {
            // Rows still waiting in the batch are dropped, and this call's count is not added to
            // the result. Batches sent before this point stay sent.
            if (isDestroy()) {
                log.info("destroy, stop execution");
                return false;
            }

            count++;
            Pincode pincode = rowsIterator.next();
            // The point advances before the batch is sent. If sending throws, the exception
            // reaches transfer's catch and the point is not saved.
            point = ZeroPointUtils.comparePointDate(point, new Date(pincode.getUpdate_time()));
            rowsForSend.add(pincode);
            // sendPincodes empties the list, so 2500 rows go out as 1000, 1000 and then 500 after
            // the loop.
            if (rowsForSend.size() == ITERATE_COUNT_ROWS) {
                sendPincodes(terminalId, serverId, rowsForSend, transferAction);
            }
        }
        if (!rowsForSend.isEmpty()) {
            sendPincodes(terminalId, serverId, rowsForSend, transferAction);
        }

        tableResult.setRecordProcessed(tableResult.getRecordProcessed() + count);
        return true;
    }

    private void sendPincodes(String terminalId, String serverId, List<Pincode> pincodes, String transferAction)
            throws LocationNotFound, ExecutionException, TerminalNotFoundException {
        // Any action other than "ADD" is sent as a delete.
        if ("ADD".equals(transferAction)) {
            accountingMethodsUtils.addPincodes(getAccountingAdminClient(serverId), serverId, pincodes, terminalId);
        }
        else {
            // Lists.transform returns a live view over pincodes, so the numbers must be used
            // before pincodes.clear() empties it.
            List<String> numbers = Lists.transform(pincodes, new Function<Pincode, String>() {
                public String apply(Pincode input) {
                    return input == null ? null : input.getNumber();
                }
            });
            accountingMethodsUtils.deletePincodes(getAccountingAdminClient(serverId), serverId, numbers, terminalId);

        }
        // Empties the caller's list, so handlePincodeRows can fill it with the next batch.
        pincodes.clear();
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
