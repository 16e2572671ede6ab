/*
 * Defines the unload of fixed discounts for AbstractDatabaseDictionary. It reads all of
 * discountsfixedTemp, plus the changed rows (changed = 1) and deleted rows (changed = 2) of
 * discountsfixed. An anonymous row mapper builds LDiscFixed objects column by column, and
 * factories produce the clear, add and delete commands. Deletions are keyed by the integer
 * disccode, the only column DELETED_QUERY selects.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddLDiscFixed;
import su.obvaza.artixinterchange.commands.CommandClearLDiscFixed;
import su.obvaza.artixinterchange.commands.CommandDelLDiscFixed;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.LDiscFixed;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;

public class LDiscFixedDictionary extends AbstractDatabaseDictionary<LDiscFixed, Integer> {

    private static final String ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.discountsfixedTemp";
    private static final String CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.discountsfixed  where  changed =1";
    private static final String DELETED_QUERY = "select disccode from `${clusterId}${dbname}${storeId}`.discountsfixed  where   changed =2";
    private static final String[] tableNames = new String[]{"discountsfixed"};

    public LDiscFixedDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<LDiscFixed> getAddCommandRowMapper() {
        // The mapper keeps no state between rows and depends on nothing but the ResultSet. Columns
        // are bound by name, so the SQL must return cardonly, cardpref, cardsum_beg, cardsum_end
        // and every other name read here. A missing column makes the ResultSet getters throw
        // SQLException.
        return new RowMapper<LDiscFixed>() {
            @Override
            public LDiscFixed mapRow(ResultSet rs, int rowNum) throws SQLException {

                LDiscFixed discFixed = new LDiscFixed();
                discFixed.setCardOnly(NullableResultSetUtils.getInteger(rs, "cardonly"));
                discFixed.setCardPref(rs.getString("cardpref"));
                // The card-sum range bounds and the discount size are kept as BigDecimal, and SQL
                // NULL arrives as null.
                discFixed.setCardSumBeg(rs.getBigDecimal("cardsum_beg"));
                discFixed.setCardSumEnd(rs.getBigDecimal("cardsum_end"));
                // disccode is also the key later passed to getDelCommand when the row is deleted.
                discFixed.setDiscCode(NullableResultSetUtils.getInteger(rs, "disccode"));
                discFixed.setDiscMode(NullableResultSetUtils.getInteger(rs, "discmode"));
                discFixed.setDiscSize(rs.getBigDecimal("discsize"));
                discFixed.setDiscType(NullableResultSetUtils.getInteger(rs, "disctype"));
                discFixed.setName(rs.getString("name"));
                discFixed.setPositionMode(NullableResultSetUtils.getInteger(rs, "positionmode"));
                discFixed.setReceiptMode(NullableResultSetUtils.getInteger(rs, "receiptmode"));
                discFixed.setRtext(rs.getString("rtext"));

                return discFixed;
            }
        };
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearLDiscFixed();
    }

    @Override
    protected InterchangeCommand getAddCommand(LDiscFixed unloadObject) {
        return new CommandAddLDiscFixed(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        // The id is the disccode read by DELETED_QUERY.
        return new CommandDelLDiscFixed(id);
    }
}
