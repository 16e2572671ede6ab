/*
 * Tells the base dictionary how to unload cards, and also answers card lookups through
 * CardInformer. Blocked cards are left out of full and incremental loads and picked up by the
 * deletion query instead, so blocking a card removes it from the target rather than updating it.
 * One custom mapper serves both unloading and the two lookup methods. That mapper converts the
 * integer options column into a CardOption object.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.beans.PropertyDescriptor;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddCard;
import su.obvaza.artixinterchange.commands.CommandClearCard;
import su.obvaza.artixinterchange.commands.CommandDelCard;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Card;
import su.obvaza.artixinterchange.info.CardInformer;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.BeanPropertyDictRowMapper;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;

public class CardDictionary extends AbstractDatabaseDictionary<Card, String> implements CardInformer {

    /**
     * A card is active when blocked=0 or blocked is NULL. The explicit IS NULL test is needed
     * because NULL never compares equal to 0.
     */
    private static final String ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.cardTemp  where (blocked=0 or blocked IS NULL)";

    private static final String CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.card  where (blocked=0 or blocked IS NULL) and changed =1";

    /**
     * A row is deleted when it is flagged changed=2, or when it changed and is now blocked. For
     * example, changed=1 with blocked=1 lands here and is excluded by CHANGED_QUERY. Changed=1
     * with blocked NULL fails blocked<>0, so that card is only re-added.
     */
    private static final String DELETED_QUERY =
            "select idcard from `${clusterId}${dbname}${storeId}`.card  where  (changed =2 or (changed =1 and blocked<>0))";

    /**
     * Lookups read the Temp table, the same source that full loads use.
     */
    private static final String FIND_BY_ID_QUERY =
            "select * from `${clusterId}${dbname}${storeId}`.cardTemp where  idcard=?";

    private static final String FIND_BY_NUMBER_QUERY =
            "select * from `${clusterId}${dbname}${storeId}`.cardTemp where  number=?";

    private static final String[] tableNames = {"card"};

    public CardDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected InterchangeCommand getClearCommand() {
        return new CommandClearCard();
    }

    @Override
    protected InterchangeCommand getAddCommand(Card unloadObject) {
        return new CommandAddCard(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        return new CommandDelCard(id);
    }

    @Override
    public Card findById(String clusterId, String storeId, String id) {
        try {
            return getJdbcTemplate().queryForObject(PrefixUtils.replaceDbPrefix(FIND_BY_ID_QUERY, clusterId, storeId), getAddCommandRowMapper(), id);
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    /**
     * Builds the schema name through the single-argument replaceDbPrefix. A number with no card
     * yields null, and duplicate numbers make queryForObject throw.
     */
    public Card getByNumber(String storeId, String number) {
        try {
            return getJdbcTemplate().queryForObject(replaceDbPrefix(FIND_BY_NUMBER_QUERY), getAddCommandRowMapper(), number);
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    @Override
    protected RowMapper<Card> getAddCommandRowMapper() {
        // A new mapper is created on each call, and both unloading and the lookups go through it.
        return new CardBeanPropertyRowMapper(Card.class);
    }

    /**
     * Maps the integer "options" column to a {@link Card.CardOption} bit set.
     */
    private static class CardBeanPropertyRowMapper extends BeanPropertyDictRowMapper<Card> {

        public CardBeanPropertyRowMapper(Class<Card> mappedClass) {
            super(mappedClass);
        }

        @Override
        protected Object getColumnValue(ResultSet rs, int index, PropertyDescriptor pd) throws SQLException {
            if ("options".equals(pd.getName())) {
                // Reads options by column name rather than by the given index, and treats SQL NULL
                // as having no options.
                Integer options = NullableResultSetUtils.getInteger(rs, "options");
                if (options != null) {
                    Card.CardOption cardOptions = new Card.CardOption();
                    BigInteger bi = new BigInteger(options.toString());
                    // Only bit 0 is used. Options 5 (binary 101) sets disableRefundBonuses to
                    // true, 4 (binary 100) leaves it false, and higher bits are ignored.
                    cardOptions.setDisableRefundBonuses(bi.testBit(0));
                    return cardOptions;
                }
                // When options is NULL, the property stays null rather than becoming an empty
                // CardOption.
                return null;
            }
            return super.getColumnValue(rs, index, pd);
        }
    }
}
