/*
 * Copies card-to-account bindings and card statuses from changeCardAccountTemp rows into the
 * accounting admin service. transfer reads the rows between the saved zero point and the start of
 * the oldest open transaction. For each row it makes sure the account and the card exist, then
 * reads the card back. It updates the status when the main or additional status differs, and
 * rebinds the card when its account differs. Row update times move the point, which is saved only
 * when neither destroy nor an exception cut the loop short.
 */
package su.obvaza.meldevex.transfer.accounting;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import su.obvaza.accounting.rpc.logic.thriftapi.Card;
import su.obvaza.accounting.rpc.logic.thriftapi.CardStatus;
import su.obvaza.meldevex.transfer.DataTransfer;
import su.obvaza.meldevex.transfer.TransferException;
import su.obvaza.meldevex.transfer.TransferResult;
import su.obvaza.meldevex.transfer.TypeConnection;
import su.obvaza.meldevex.transfer.ZeroPointUtils;
import su.obvaza.meldevex.transfer.accounting.data.AccountCardRowMapper;
import su.obvaza.meldevex.transfer.accounting.data.domain.AccountCard;

public class AccountCardBean extends AccountingBean implements DataTransfer {

    private static final String TABLE = "changeCardAccountTemp";

    private final static Logger log = LoggerFactory.getLogger(AccountCardBean.class);
    private static final String TASK_NAME = "card_accounts";

    @Autowired
    private AccountingMethodsUtils accountingMethodsUtils;

    @Override
    public List<TransferResult> transfer(String storeId, String displayCode, String clusterId) throws
            TransferException {
        log.trace("begin change card account clusterId={} storeId={} displayCode={}", clusterId, storeId, displayCode);
        List<TransferResult> result = new ArrayList<TransferResult>();

        boolean stoped = false;

        TransferResult tableResult = new TransferResult();
        tableResult.setTable("changeCard");

        long count = 0;

        Date point = ZeroPointUtils.getZeroPoint(getInnerDataSource(), STORE_ID, TABLE, clusterId, TASK_NAME);

        try {

            // Rows are ordered by id, not by update time, so the point is merged rather than
            // simply set to the last row's time.
            String query = "SELECT * FROM `${clusterId}${dbname}${storeId}`.changeCardAccountTemp WHERE update_time > "
                    + ZeroPointUtils.formatDate(point, TypeConnection.MYSQL) + " AND update_time< "
                    + ZeroPointUtils.formatDate(getTimeStartOfTransaction(), TypeConnection.MYSQL) + " ORDER BY id";
            log.trace("query:{}", query);

            List<AccountCard> rows = new JdbcTemplate(getTargetDataSource(clusterId))
                    .query(replaceDBName(query, storeId, clusterId),
                            new AccountCardRowMapper());

            for (AccountCard change : rows) {
                // A null serverId falls back to the default server. The terminal lookup runs
                // before the destroy check, so a lookup failure ends the run even during shutdown.
                String serverId = getDefaultServerId(change.getServerId());
                String terminalId = getTerminalId(serverId, clusterId);

                if (isDestroy()) {
                    log.info("destroy, stop execution");
                    stoped = true;
                    break;
                }
                log.info("work with {}", change);
                // The account is created first, so that createCard can bind the new card to it.
                if (!accountingMethodsUtils.isAccountExists(getAccountingAdminClient(serverId), serverId,
                        change.getAccountNumber(), terminalId)) {
                    accountingMethodsUtils.createAccount(getAccountingAdminClient(serverId), serverId, change.getAccountNumber(),
                            terminalId);
                }

                if (!accountingMethodsUtils.isCardExists(getAccountingAdminClient(serverId), serverId, change.getCardNumber(),
                        terminalId)) {
                    accountingMethodsUtils.createCard(getAccountingAdminClient(serverId), serverId, change.getCardNumber(),
                            change.getAccountNumber(), terminalId);
                }
                Card card = accountingMethodsUtils.getCard(getAccountingAdminClient(serverId), serverId, change.getCardNumber(),
                        terminalId);
                if (card != null) {
                    // Statuses are compared by their numeric values, because the row's status type
                    // and the service's CardStatus are different enums. The row's status is
                    // converted with findByValue for the same reason.
                    if (card.getStatus().getValue() != change.getCardStatus().getValue() ||
                            isChangedAdditionalStatus(card.getAdditionalStatus(), change.getAdditionalStatus())) {
                        accountingMethodsUtils.setCardStatus(getAccountingAdminClient(serverId), serverId,
                                change.getCardNumber(), terminalId, CardStatus.findByValue(change.getCardStatus().getValue()),
                                change.getAdditionalStatus());
                    }
                    // A card with no account is also bound.
                    if (card.getAccountNumber() == null || !card.getAccountNumber().equals(change.getAccountNumber())) {
                        accountingMethodsUtils.bindCardAccount(getAccountingAdminClient(serverId), serverId, change.getCardNumber(),
                                change.getAccountNumber(), terminalId);
                    }
                }
                else {
                    // A card that cannot be read back is still counted, and still moves the point.
                    log.error("card not found number:{}", change.getCardNumber());
                }
                count++;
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

        long delta = System.currentTimeMillis() - point.getTime();
        tableResult.setRecordProcessed(count);
        tableResult.setDeltaTime(delta);
        result.add(tableResult);
        log.trace("end change card account delta={}", delta);

        return result;

    }

    /**
     * Проверка изменения дополнительного статуса.
     */
    private static boolean isChangedAdditionalStatus(String cardAdditionalStatus, String changeCardAdditionalStatus) {
        // A null requested status means "leave as is" and gives false. An empty one means "clear":
        // it gives true only when the card has a non-null status, so a card with "" also triggers
        // an update. Any other value is a change when it differs from the card's value, for
        // example "A" against null gives true.
        if (changeCardAdditionalStatus != null) {
            if (StringUtils.isEmpty(changeCardAdditionalStatus)) {
                if (cardAdditionalStatus != null) {
                    return true;
                }
            }
            else if (!changeCardAdditionalStatus.equals(cardAdditionalStatus)) {
                return true;
            }
        }
        return false;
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
