/*
 * Supplies AbstractDatabaseDictionary with what it needs to unload discount cards: SQL for a full
 * read of disccardTemp and for the changed (changed = 1) and deleted (changed = 2) rows of
 * disccard, a hand-written row mapper, and factories for the clear, add and delete commands.
 * Deleted cards are keyed by cardnumber alone, so the delete key type is String. The
 * ${clusterId}${dbname}${storeId} part of each query is a placeholder for the schema name inside
 * the backquotes.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddLDiscCard;
import su.obvaza.artixinterchange.commands.CommandClearLDiscCard;
import su.obvaza.artixinterchange.commands.CommandDelLDiscCard;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.LDiscCard;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.BeanPropertyDictRowMapper;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;
import su.obvaza.artixinterchange.utils.ZeroDateUtils;

public class LDiscCardDictionary extends AbstractDatabaseDictionary<LDiscCard, String> {

    private static final String ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.disccardTemp";
    private static final String CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.disccard  where changed =1";
    private static final String DELETED_QUERY = "select cardnumber from `${clusterId}${dbname}${storeId}`.disccard  where   changed =2";
    private static final String[] tableNames = new String[]{"disccard"};


    public LDiscCardDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<LDiscCard> getAddCommandRowMapper() {
        return new LDiscCardBeanPropertyRowMapper(LDiscCard.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearLDiscCard();
    }

    @Override
    protected InterchangeCommand getAddCommand(LDiscCard unloadObject) {
        return new CommandAddLDiscCard(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        // The id is the cardnumber value returned by DELETED_QUERY.
        return new CommandDelLDiscCard(id);
    }

    /**
     * Static, since mapping needs nothing from the dictionary instance. It overrides mapRow
     * entirely, so columns are bound by explicit names rather than by bean-property matching. A
     * column added to disccard is not sent until a setter call for it is added below.
     */
    private static class LDiscCardBeanPropertyRowMapper extends BeanPropertyDictRowMapper<LDiscCard> {

        public LDiscCardBeanPropertyRowMapper(Class<LDiscCard> clazz) {
            super(clazz);
        }

        @Override
        public LDiscCard mapRow(ResultSet rs, int rowNum) throws SQLException {

            LDiscCard card = new LDiscCard();
            // Numeric flag and code columns are read through NullableResultSetUtils into Integer
            // setters. Strings and decimals come straight from getString and getBigDecimal, which
            // JDBC defines to return null for SQL NULL.
            card.setAcDiscScheme(NullableResultSetUtils.getInteger(rs, "acdiscscheme"));
            card.setAllPositions(NullableResultSetUtils.getInteger(rs, "allpositions"));
            // The birthday is read through ZeroDateUtils rather than with rs.getDate.
            card.setBirthday(ZeroDateUtils.getDate(rs, "birthday"));
            card.setCardMode(NullableResultSetUtils.getInteger(rs, "cardmode"));
            card.setCardNumber(rs.getString("cardnumber"));
            card.setCardSum(rs.getBigDecimal("cardsum"));
            card.setDenyCard(NullableResultSetUtils.getInteger(rs, "denycard"));
            card.setDiscASheme(NullableResultSetUtils.getInteger(rs, "discasheme"));
            card.setGroupCode(NullableResultSetUtils.getInteger(rs, "groupcode"));
            card.setIsPayCard(NullableResultSetUtils.getInteger(rs, "ispaycard"));
            card.setMsgSheme(NullableResultSetUtils.getInteger(rs, "msgsheme"));
            card.setName(rs.getString("name"));
            card.setNotAccumulate(NullableResultSetUtils.getInteger(rs, "notaccumulate"));
            card.setPositionMode(NullableResultSetUtils.getInteger(rs, "positionmode"));
            // rcount is the one numeric column read as a Long rather than an Integer.
            card.setRcount(NullableResultSetUtils.getLong(rs, "rcount"));
            card.setRtext(rs.getString("rtext"));

            return card;
        }
    }
}
