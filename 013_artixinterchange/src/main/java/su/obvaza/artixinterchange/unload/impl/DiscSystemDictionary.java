/*
 * Unloads the discount-system settings. Each row is mapped to a DiscountSystem holding four
 * descriptions and sent as one replace command. Both the clear hook and the delete hook return
 * null instead of a command.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandReplaceDiscountSystem;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.DiscountSystem;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

/**
 * Справочник видов распределения скидок/бонусов.
 */
public class DiscSystemDictionary extends AbstractDatabaseDictionary<DiscountSystem, Object> {

    /**
     * The second branch returns a row of empty strings only when discountSystemTemp has no rows. A
     * full unload therefore always yields at least one row, and an empty table still sends a
     * replace with empty descriptions.
     */
    private static final String ALL_QUERY = "select id, discSystem, bonusEarnSystem, bonusLimitSystem, seconddiscsystem from `${clusterId}${dbname}${storeId}`.discountSystemTemp " +
            "union select '', '', '', '', '' from `${clusterId}${dbname}${storeId}`.discountSystemTemp having count(*) = 0";

    /**
     * Here count(*) covers the whole discountSystem table, not just changed rows. An empty table
     * yields the empty-string row, while a filled table with no changed = 1 row yields nothing.
     * UNION also drops duplicate rows.
     */
    private static final String CHANGED_QUERY = "select id, discSystem, bonusEarnSystem, bonusLimitSystem, seconddiscsystem from `${clusterId}${dbname}${storeId}`.discountSystem where changed = 1 " +
            "union select '', '', '', '', '' from `${clusterId}${dbname}${storeId}`.discountSystem having count(*) = 0";
    private static final String DELETED_QUERY = "select discSystem from `${clusterId}${dbname}${storeId}`.discountSystem where  changed = 2";

    private static final String[] tableNames = {"discountSystem"};

    public DiscSystemDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
    }

    @Override
    protected String getChangedQuery() {
        return CHANGED_QUERY;
    }

    @Override
    protected String getAllQuery() {
        return ALL_QUERY;
    }

    @Override
    protected String getDeleteQuery() {
        return DELETED_QUERY;
    }


    @Override
    protected RowMapper<DiscountSystem> getAddCommandRowMapper() {
        return new RowMapper<DiscountSystem>() {

            @Override
            public DiscountSystem mapRow(ResultSet rs, int rowNum) throws SQLException {

                DiscountSystem discountSystem = new DiscountSystem();
                // The id column is selected but never mapped; only the four description columns
                // reach the DiscountSystem.
                discountSystem.setDiscSystemDesc(rs.getString("discSystem"));
                discountSystem.setEarnBonusSystemDesc(rs.getString("bonusEarnSystem"));
                discountSystem.setLimitBonusSystemDesc(rs.getString("bonusLimitSystem"));
                discountSystem.setSeconddiscsystemdesc(rs.getString("seconddiscsystem"));

                return discountSystem;
            }

        };
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return null;
    }

    @Override
    protected InterchangeCommand getAddCommand(DiscountSystem unloadObject) {
        // Passes the descriptions in the order discount, bonus earn, bonus limit, second discount.
        return new CommandReplaceDiscountSystem(unloadObject.getDiscSystemDesc(),
                unloadObject.getEarnBonusSystemDesc(),
                unloadObject.getLimitBonusSystemDesc(),
                unloadObject.getSeconddiscsystemdesc());
    }

    @Override
    protected InterchangeCommand getDelCommand(Object id) {
        return null;
    }
}
