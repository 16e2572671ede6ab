/*
 * Unloads discount schemes together with their automatic discounts, which sit in a second table.
 * Scheme rows come from spricesTemp on a full unload or from sprices otherwise. For each scheme
 * row the mapper runs a further query for its discountsauto rows, choosing the Temp table or the
 * live one by getUnloadInfo().isFull(). A scheme counts as changed if its own row changed or any
 * of its discounts did, so edits to discounts alone re-send the whole scheme. Deletion is per
 * scheme, keyed by the integer code.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddLDiscScheme;
import su.obvaza.artixinterchange.commands.CommandClearLDiscScheme;
import su.obvaza.artixinterchange.commands.CommandDelLDiscScheme;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.LDiscScheme;
import su.obvaza.artixinterchange.domain.LDiscScheme.LDiscountAuto;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.BeanPropertyDictRowMapper;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;
import su.obvaza.artixinterchange.utils.ZeroDateUtils;

public class LDiscSchemeDictionary extends AbstractDatabaseDictionary<LDiscScheme, Integer> {

    /**
     * Incremental child query: it reads all discounts of one scheme except deleted ones (changed
     * <> 2), unchanged rows included, so the scheme is re-sent with its full current list. For
     * scheme 5 with discount rows marked 0, 1 and 2, the first two are sent and the third drops
     * out.
     */
    private static final String CHANGED_DISCOUNT_QUERY = "select * from `${clusterId}${dbname}${storeId}`.discountsauto where  shemecode = ? and changed <> 2";
    private static final String ALL_DISCOUNT_QUERY = "select * from `${clusterId}${dbname}${storeId}`.discountsautoTemp where  shemecode = ?";
    private static final String ALL_QUERY = "select * from  `${clusterId}${dbname}${storeId}`.spricesTemp";
    /**
     * Picks non-deleted schemes that are either flagged themselves or own a discount with changed
     * <> 0. Inside the subquery the bare changed column resolves to discountsauto. A scheme whose
     * only change is a deleted discount (changed = 2) still matches and is re-sent without that
     * discount.
     */
    private static final String CHANGED_QUERY = "select * from  `${clusterId}${dbname}${storeId}`.sprices s where  s.changed<>2 and (s.changed <>0 or    exists (select 1 from `${clusterId}${dbname}${storeId}`.discountsauto da where  s.code = da.shemecode and changed <> 0) )";
    private static final String DELETED_QUERY = "select code from  `${clusterId}${dbname}${storeId}`.sprices where  changed=2";
    /**
     * Both tables are registered because scheme data is read from both.
     */
    private static final String[] tableNames = new String[]{"sprices", "discountsauto"};


    public LDiscSchemeDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
    }

    @Override
    protected RowMapper<LDiscScheme> getAddCommandRowMapper() {
        return new LDiscSchemeBeanPropertyRowMapper(LDiscScheme.class);
    }

    @Override
    protected String getAllQuery() {
        return ALL_QUERY;
    }

    @Override
    protected String getChangedQuery() {
        return CHANGED_QUERY;
    }

    @Override
    protected String getDeleteQuery() {
        return DELETED_QUERY;
    }

    @Override
    protected InterchangeCommand getAddCommand(LDiscScheme unloadObject) {
        return new CommandAddLDiscScheme(unloadObject);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearLDiscScheme();
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        return new CommandDelLDiscScheme(id);
    }

    /**
     * Non-static, unlike the other mappers, because it calls the outer dictionary's
     * getJdbcTemplate, replaceDbPrefix and getUnloadInfo.
     */
    private class LDiscSchemeBeanPropertyRowMapper extends BeanPropertyDictRowMapper<LDiscScheme> {

        public LDiscSchemeBeanPropertyRowMapper(Class<LDiscScheme> clazz) {
            super(clazz);
        }

        @Override
        public LDiscScheme mapRow(ResultSet rs, int rowNum) throws SQLException {

            LDiscScheme discScheme = new LDiscScheme();
            // The type column feeds IsCardScheme and code feeds Schemecode. Schemecode is set
            // before the child query because that query is bound to it.
            discScheme.setIsCardScheme(NullableResultSetUtils.getInteger(rs, "type"));
            discScheme.setName(rs.getString("name"));
            discScheme.setSchemecode(NullableResultSetUtils.getInteger(rs, "code"));
            discScheme.setSchemeOnCheck(NullableResultSetUtils.getInteger(rs, "oncheck"));

            // This is one extra query per scheme row, run from inside mapRow while the outer
            // result set is still being read. replaceDbPrefix fills in the schema placeholders
            // carried by the constant SQL, and the scheme code binds the single ? in either query.
            List<LDiscountAuto> discountAutos = getJdbcTemplate().query(replaceDbPrefix(getUnloadInfo().isFull() ? ALL_DISCOUNT_QUERY : CHANGED_DISCOUNT_QUERY),
                    new Object[]{discScheme.getSchemecode()}, new LDiscountAutoBeanPropertyRowMapper(LDiscountAuto.class));
            // A scheme with no discounts gets an empty array, not null.
            discScheme.setDiscountsAuto(discountAutos.toArray(new LDiscountAuto[discountAutos.size()]));

            return discScheme;
        }
    }

    /**
     * Maps one discountsauto row; it is static because it needs nothing from the dictionary.
     */
    private static class LDiscountAutoBeanPropertyRowMapper extends BeanPropertyDictRowMapper<LDiscountAuto> {

        public LDiscountAutoBeanPropertyRowMapper(Class<LDiscountAuto> clazz) {
            super(clazz);
        }

        @Override
        public LDiscountAuto mapRow(ResultSet rs, int rowNum) throws SQLException {

            LDiscountAuto discountAuto = new LDiscountAuto();
            discountAuto.setBirthdayMode(NullableResultSetUtils.getInteger(rs, "birthdaymode"));
            discountAuto.setCardGroupCode(NullableResultSetUtils.getInteger(rs, "cardgroupcode"));
            // The date bounds are read through ZeroDateUtils, while the time bounds below use
            // plain rs.getTime.
            discountAuto.setDateBeg(ZeroDateUtils.getDate(rs, "date_beg"));
            discountAuto.setDateEnd(ZeroDateUtils.getDate(rs, "date_end"));
            discountAuto.setDaysBeg(NullableResultSetUtils.getInteger(rs, "days_beg"));
            discountAuto.setDaysEnd(NullableResultSetUtils.getInteger(rs, "days_end"));
            discountAuto.setDiscCode(NullableResultSetUtils.getInteger(rs, "disccode"));
            discountAuto.setDiscMode(NullableResultSetUtils.getInteger(rs, "discmode"));
            discountAuto.setDiscSize(rs.getBigDecimal("discsize"));
            discountAuto.setDiscType(NullableResultSetUtils.getInteger(rs, "disctype"));
            discountAuto.setName(rs.getString("name"));
            discountAuto.setPriceCode(NullableResultSetUtils.getInteger(rs, "pricecode"));
            discountAuto.setQuantBeg(rs.getBigDecimal("quant_beg"));
            discountAuto.setQuantEnd(rs.getBigDecimal("quant_end"));
            discountAuto.setRSumMode(NullableResultSetUtils.getInteger(rs, "rsummode"));
            discountAuto.setRText(rs.getString("rtext"));
            discountAuto.setSumBeg(rs.getBigDecimal("sum_beg"));
            discountAuto.setSumEnd(rs.getBigDecimal("sum_end"));
            discountAuto.setTimeBeg(rs.getTime("time_beg"));
            discountAuto.setTimeEnd(rs.getTime("time_end"));
            discountAuto.setCatalogid(NullableResultSetUtils.getInteger(rs, "catalogid"));
            discountAuto.setCatalogquantbeg(rs.getBigDecimal("catalogquantbeg"));
            discountAuto.setCatalogquantend(rs.getBigDecimal("catalogquantend"));
            discountAuto.setCatalogsumbeg(rs.getBigDecimal("catalogsumbeg"));
            discountAuto.setCatalogsumend(rs.getBigDecimal("catalogsumend"));
            return discountAuto;
        }
    }
}
