/*
 * Base class for synchronizers that keep change state in SQL tables. Subclasses supply the
 * database and table names and the statements that detect changes, and this class runs them
 * through a JdbcTemplate built once from the data source. Rows carry a changed flag and an
 * update_time. A reset clears the flag and records the reset time for each table in the store
 * database's sync_info table.
 */
package ru.selnedor.meldevex.synchronizer.impl;

import java.util.Date;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

import ru.selnedor.meldevex.synchronizer.Synchronizer;

public abstract class TableSynchronizer implements Synchronizer {
    private final JdbcTemplate template;
    private final String storeId;
    private final static Logger log = LoggerFactory.getLogger(TableSynchronizer.class);

    protected TableSynchronizer(String storeId, DataSource dataSource) {
        this.storeId = storeId;
        this.template = new JdbcTemplate(dataSource);
    }

    protected abstract String getStoreDB();

    protected abstract String getSimpleTableName();

    protected abstract String getTargetTempTableName();

    protected abstract String getTargetMainTableName();

    protected abstract String[] getSyncStatements();

    @Override
    public void findChanges() {

        log.debug("table[{}]/storeId({})     Finding changes...", getTargetMainTableName(), storeId);

        // The statements run one at a time in array order, so later ones may depend on earlier
        // ones; an exception stops the rest.
        String[] sqls = getSyncStatements();
        for (String sql : sqls) {
            template.execute(sql);
        }

        log.debug("table[{}]/storeId({})     Finded changes.", getTargetMainTableName(), storeId);
    }

    @Override
    public void resetChanges() {

        log.debug("table[{}]/storeId({})     Resetting changes...", getTargetMainTableName(), storeId);
        // Captured before the update runs, so a row whose update_time falls after this moment
        // stays inside the next reset's window.
        Date startResetChanges = new Date();

        // Clears only rows updated at or after the previously recorded reset time; if sync_info
        // has no row for this table, a fixed fallback timestamp is used instead.
        String sql = "update " + getTargetMainTableName() + " set changed = 0 where update_time >= " +
                "(SELECT IFNULL((SELECT `resetChangesTime` FROM " + getStoreDB() + ".`sync_info` WHERE `table` = ?) , '1970-01-02 00:00:00'))";

        template.update(sql, getSimpleTableName());
        log.trace("resetChanges={}", sql);


        // An upsert: a new row gets the fallback time plus the new reset time, while an existing
        // row only has resetChangesTime overwritten.
        sql = "INSERT INTO " + getStoreDB() + ".`sync_info`(`table`, `time`,`resetChangesTime`) VALUES (?, '1970-01-02 00:00:00', ?) " +
                "ON DUPLICATE KEY UPDATE `resetChangesTime`=?;";
        template.update(sql, getSimpleTableName(), startResetChanges, startResetChanges);
        log.trace("update resetChangesTime={}", sql);

        log.debug("table[{}]/storeId({})     Done.", getTargetMainTableName(), storeId);
    }

    @Override
    public void deleteRowsMarkedOnDelete() {
        log.debug("deleteRowsMarkedOnDelete table {} for storeId={}", getTargetMainTableName(), storeId);
        // Removes every row whose changed flag is 2.
        String sql = "delete from " + getTargetMainTableName() + "   where changed = 2";
        log.trace("deleteRowsMarkedOnDelete={}", sql);
        template.execute(sql);
    }

    public JdbcTemplate getTemplate() {
        return template;
    }

    public String getStoreId() {
        return storeId;
    }

}
