/*
 * Builds discount campaigns from the campaign tables and turns them into add, delete and clear
 * interchange commands. The three query getters supply SQL for changed, full and deleted
 * campaigns. Each campaign row goes through getAddCommandRowMapper, which calls
 * getActionTimePeriods and getKits. Each kit row calls getKitInvents, and each kit-goods row calls
 * getDiscountRates, so one campaign issues one extra query per campaign, kit and kit-goods row.
 * Every nested lookup reads the Temp table when getUnloadInfo().isFull() is true, and otherwise
 * reads the live table with rows flagged changed=2 excluded.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddDiscountAction;
import su.obvaza.artixinterchange.commands.CommandClearDiscountAction;
import su.obvaza.artixinterchange.commands.CommandDelDiscountAction;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.DiscountAction;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;

public class DiscountKitDictionary extends AbstractDatabaseDictionary<DiscountAction, Integer> {
    /**
     * A campaign is picked when it is not flagged deleted (changed=2) and either it or any joined
     * timeperiod, kit, kitgoods or kitdisc row has a nonzero changed flag. The LEFT JOINs keep
     * campaigns that have no children, and the IS NOT NULL checks skip the null columns those
     * joins produce. GROUP BY folds the joined rows back to one row per campaign: a campaign with
     * 2 kits of 3 goods each joins to 6 rows but returns 1.
     */
    private static final String CHANGED_QUERY = "SELECT c.campaignid, c.name FROM `${clusterId}${dbname}${storeId}`.campaign c " +
            "    LEFT JOIN `${clusterId}${dbname}${storeId}`.timeperiod tp ON c.campaignid = tp.campaignid " +
            "    LEFT JOIN `${clusterId}${dbname}${storeId}`.kit k ON c.campaignid = k.campaignid " +
            "    LEFT JOIN `${clusterId}${dbname}${storeId}`.kitgoods kg ON k.kitid = kg.kitid " +
            "    LEFT JOIN `${clusterId}${dbname}${storeId}`.kitdisc kd ON kd.kitgoodsid = kg.kitgoodsid " +
            "    WHERE c.changed <> 2 AND (c.changed <> 0 OR (tp.changed IS NOT NULL AND tp.changed <> 0) OR (k.changed IS NOT NULL AND k.changed <> 0) " +
            "         OR (kg.changed IS NOT NULL AND kg.changed <> 0) OR (kd.changed IS NOT NULL AND kd.changed <> 0)) " +
            "    GROUP BY c.campaignid, c.name";
    /**
     * The full unload reads every campaign from the Temp copy, with no changed filter.
     */
    private static final String ALL_QUERY = " select * from `${clusterId}${dbname}${storeId}`.campaignTemp";
    /**
     * Only campaignid is returned, which matches the Integer id type that getDelCommand takes.
     */
    private static final String DELETED_QUERY = " select campaignid from `${clusterId}${dbname}${storeId}`.campaign  where  changed=2";

    /**
     * The child queries come in pairs. The CHANGED variant reads the live table without rows
     * flagged 2, and the ALL variant reads the Temp table unfiltered; each binds its single ? to
     * the parent id.
     */
    private static final String TIMEPERIODS_CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.timeperiod tp where  tp.campaignid = ? and changed <> 2";
    private static final String TIMEPERIODS_ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.timeperiodTemp tp where  tp.campaignid = ?";
    private static final String KITS_CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.kit k where  k.campaignid = ? and changed <> 2";
    private static final String KITS_ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.kitTemp k where  k.campaignid = ?";
    private static final String KITGOODS_CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.kitgoods kg where  kg.kitid = ? and changed <> 2";
    private static final String KITGOODS_ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.kitgoodsTemp kg where  kg.kitid = ?";
    private static final String KITDISC_CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.kitdisc kd where  kd.kitgoodsid = ? and changed <> 2";
    private static final String KITDISC_ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.kitdiscTemp kd where  kd.kitgoodsid = ?";

    /**
     * These are the five tables that CHANGED_QUERY joins.
     */
    private static final String[] tableNames = {"campaign", "timeperiod", "kit", "kitgoods", "kitdisc"};

    public DiscountKitDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
    }


    private DiscountAction.TimePeriod[] getActionTimePeriods(int campaignId) {
        // BeanPropertyRowMapper is built with checkFullyPopulated set to true, so a TimePeriod
        // property with no matching column makes the mapping fail instead of being skipped. No
        // rows gives an empty array.
        List<DiscountAction.TimePeriod> tpList = getJdbcTemplate().query(replaceDbPrefix(getUnloadInfo().isFull() ? TIMEPERIODS_ALL_QUERY : TIMEPERIODS_CHANGED_QUERY), new Object[]{campaignId}, new BeanPropertyRowMapper<DiscountAction.TimePeriod>(DiscountAction.TimePeriod.class, true));

        return tpList.toArray(new DiscountAction.TimePeriod[tpList.size()]);
    }

    private DiscountAction.DiscountRate[] getDiscountRates(int kitInventId) {
        // One query runs per kit-goods row; its rows map to a rate type from disckind and a
        // BigDecimal value from discval.
        List<DiscountAction.DiscountRate> drList = getJdbcTemplate().query(replaceDbPrefix(getUnloadInfo().isFull() ? KITDISC_ALL_QUERY : KITDISC_CHANGED_QUERY), new Object[]{kitInventId}, new RowMapper<DiscountAction.DiscountRate>() {
            @Override
            public DiscountAction.DiscountRate mapRow(ResultSet rs, int rowNum) throws SQLException {
                DiscountAction.DiscountRate dr = new DiscountAction.DiscountRate();
                dr.setType(NullableResultSetUtils.getInteger(rs, "disckind"));
                dr.setValue(rs.getBigDecimal("discval"));

                return dr;
            }
        });

        return drList.toArray(new DiscountAction.DiscountRate[drList.size()]);
    }

    private DiscountAction.DiscKitInvent[] getKitInvents(int kitId) {
        // The mapper nests a discount-rate query inside the open kit-goods result.
        List<DiscountAction.DiscKitInvent> dkiList = getJdbcTemplate().query(replaceDbPrefix(getUnloadInfo().isFull() ? KITGOODS_ALL_QUERY : KITGOODS_CHANGED_QUERY), new Object[]{kitId}, new RowMapper<DiscountAction.DiscKitInvent>() {
            @Override
            public DiscountAction.DiscKitInvent mapRow(ResultSet rs, int rowNum) throws SQLException {
                DiscountAction.DiscKitInvent dki = new DiscountAction.DiscKitInvent();
                Integer kitInventId = NullableResultSetUtils.getInteger(rs, "kitgoodsid");
                DiscountAction.DiscountRate[] discountRates = getDiscountRates(kitInventId);
                // At most one rate is allowed per kit-goods row. Two kitdisc rows for the same
                // kitgoodsid throw an SQLException, which aborts the whole query. Zero rows leave
                // the rate null.
                if (discountRates.length > 1) {
                    throw new SQLException("More then one row returned while determining DiscountRate for kitInventId = " + kitInventId);
                } else if (discountRates.length == 0) {
                    dki.setDiscountRate(null);
                } else {
                    dki.setDiscountRate(discountRates[0]);
                }
                dki.setInventCode(rs.getString("goodscode"));
                dki.setQuantity(rs.getBigDecimal("quantity"));

                return dki;
            }
        });

        return dkiList.toArray(new DiscountAction.DiscKitInvent[dkiList.size()]);
    }

    private DiscountAction.Kit[] getKits(final int campaignId) {
        // Declared final so the anonymous mapper can use it.
        List<DiscountAction.Kit> kitList = getJdbcTemplate().query(replaceDbPrefix(getUnloadInfo().isFull() ? KITS_ALL_QUERY : KITS_CHANGED_QUERY), new Object[]{campaignId}, new RowMapper<DiscountAction.Kit>() {
            @Override
            public DiscountAction.Kit mapRow(ResultSet rs, int rowNum) throws SQLException {
                DiscountAction.Kit kit = new DiscountAction.Kit();
                kit.setIdKit(NullableResultSetUtils.getInteger(rs, "kitid"));
                // This must follow setIdKit, because the goods lookup reads the id back from the
                // kit.
                kit.setInvents(getKitInvents(kit.getIdKit()));
                kit.setName(rs.getString("name"));
                kit.setKittype(NullableResultSetUtils.getInteger(rs, "kittype"));
                kit.setMaxtimes(NullableResultSetUtils.getInteger(rs, "maxtimes"));

                return kit;
            }
        });

        return kitList.toArray(new DiscountAction.Kit[kitList.size()]);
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

    /**
     * The mapper reads only campaignid and name, so it works both with CHANGED_QUERY's two-column
     * result and with ALL_QUERY's select *.
     */
    @Override
    protected RowMapper<DiscountAction> getAddCommandRowMapper() {
        return new RowMapper<DiscountAction>() {
            @Override
            public DiscountAction mapRow(ResultSet rs, int rowNum) throws SQLException {
                DiscountAction discountAction = new DiscountAction();
                Integer idDiscountAction = NullableResultSetUtils.getInteger(rs, "campaignid");
                discountAction.setIddiscountaction(idDiscountAction);
                discountAction.setName(rs.getString("name"));
                // Time periods are loaded before kits, and each kit then loads its goods and their
                // rates.
                discountAction.setTimePeriods(getActionTimePeriods(idDiscountAction));
                discountAction.setKits(getKits(idDiscountAction));

                return discountAction;
            }
        };
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        // The clear command carries no data.
        return new CommandClearDiscountAction();
    }

    @Override
    protected InterchangeCommand getAddCommand(DiscountAction unloadObject) {
        return new CommandAddDiscountAction(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        // Deletion needs only the campaign id taken from DELETED_QUERY.
        return new CommandDelDiscountAction(id);
    }
}
