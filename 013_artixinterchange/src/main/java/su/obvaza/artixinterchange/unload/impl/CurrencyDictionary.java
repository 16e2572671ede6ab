/*
 * Maps rows of the valut currency table into Currency objects and gives AbstractDatabaseDictionary
 * the queries and commands for unloading them. Three SQL templates choose the rows: the whole
 * valutTemp snapshot, changed currencies, or deleted codes. For each row, the row mapper decodes
 * packed integer columns into enums and bit flags. It then runs a second query for the department
 * codes in payforbiddance, using the Temp table when the unload is full.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddCurrency;
import su.obvaza.artixinterchange.commands.CommandClearCurrency;
import su.obvaza.artixinterchange.commands.CommandDelCurrency;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Currency;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;

/**
 * Справочник валют.
 */
public class CurrencyDictionary extends AbstractDatabaseDictionary<Currency, Integer> {

    private static final String ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.valutTemp";
    /**
     * A currency counts as changed when its own changed value is neither 0 nor 2, or when it is
     * not deleted and any of its payforbiddance rows has changed set. So editing only a department
     * ban still resends the whole currency. The bare changed inside the subquery resolves to the
     * payforbiddance column.
     */
    private static final String CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.valut c where changed <> 2 and " +
            "(c.changed <>0 or " +
            "   exists (select 1 from `${clusterId}${dbname}${storeId}`.payforbiddance a where  c.code = a.valutcode and changed <> 0) " +
            ")";
    private static final String DELETED_QUERY = "select code from `${clusterId}${dbname}${storeId}`.valut  where   changed =2";

    /**
     * Both return the departments where this currency may not be used; the incremental one skips
     * rows marked deleted, while the Temp variant takes every row.
     */
    private static final String PAYFORBIDDANCE_QUERY = "select deptcode from `${clusterId}${dbname}${storeId}`.payforbiddance a where  a.valutcode = ? and changed <> 2";
    private static final String PAYFORBIDDANCE_ALL_QUERY = "select deptcode from `${clusterId}${dbname}${storeId}`.payforbiddanceTemp a where  a.valutcode = ?";

    /**
     * DictionaryUtilsImpl reads this private static field by reflection to find dictionaries by
     * table, so its name and type must stay as they are.
     */
    private static final String[] tableNames = {"valut", "payforbiddance"};

    public CurrencyDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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

    /**
     * Runs one query per currency row, with the placeholders filled by replaceDbPrefix and the
     * code bound as the only parameter; no rows gives an empty array.
     */
    private Integer[] getPayforbiddance(int valutcode) {
        List<Integer> list = getJdbcTemplate().queryForList(replaceDbPrefix((getUnloadInfo().isFull()) ? PAYFORBIDDANCE_ALL_QUERY : PAYFORBIDDANCE_QUERY),
                new Object[]{valutcode}, Integer.class);

        return list.toArray(new Integer[list.size()]);
    }

    @Override
    protected RowMapper<Currency> getAddCommandRowMapper() {
        return new RowMapper<Currency>() {

            // The stored number is used as the enum ordinal: 0 gives the first constant, and a
            // value at or past the constant count throws ArrayIndexOutOfBoundsException.
            private Currency.RoundMode createRound(Integer round) {
                return Currency.RoundMode.values()[round];
            }

            // Only bit 1 is read: stat 2 (binary 10) or 3 makes the currency basic and national,
            // while 0 or 1 makes it additional.
            private Currency.CurrencyStatus createCurrencyStatus(Integer stat) {
                Currency.CurrencyStatus currencyStatus = new Currency.CurrencyStatus();
                BigInteger bi = new BigInteger(stat.toString());
                boolean isBasic = bi.testBit(1);
                currencyStatus.setBasic(isBasic);
                currencyStatus.setNational(isBasic);
                currencyStatus.setAdditional(!isBasic);
                return currencyStatus;
            }

            private Currency.OperationType createCurrencyOperation(Integer operation) {
                return Currency.OperationType.findByValue(operation);
            }

            // Each bit from 0 upward sets one flag; mode 5 (binary 101) sets bits 0 and 2, so only
            // denyPartialSum and denyMakeChange are true. Bits above 17 are ignored.
            private Currency.ValutMode createCurrencyMode(Integer mode) {
                Currency.ValutMode valutMode = new Currency.ValutMode();
                BigInteger bi = new BigInteger(mode.toString());
                valutMode.setDenyPartialSum(bi.testBit(0));
                valutMode.setDenyExtraSum(bi.testBit(1));
                valutMode.setDenyMakeChange(bi.testBit(2));
                valutMode.setDenyPartialOut(bi.testBit(3));
                valutMode.setDenyInput(bi.testBit(4));
                valutMode.setOpenDrawer(bi.testBit(5));
                valutMode.setDropChange(bi.testBit(6));
                valutMode.setDenyPrice(bi.testBit(7));
                valutMode.setDenyPaymentForSale(bi.testBit(8));
                valutMode.setDenyPaymentForBack(bi.testBit(9));
                valutMode.setPrintCopyRequired(bi.testBit(10));
                valutMode.setDenyPaymentAnyDeptForbidded(bi.testBit(11));
                valutMode.setPayByQrCodeOnPinpad(bi.testBit(12));
                valutMode.setManualAmountRequired(bi.testBit(13));
                valutMode.setPayByCustomerQrCode(bi.testBit(14));
                valutMode.setPayByBiometry(bi.testBit(15));
                valutMode.setShowMoneyItemInfo(bi.testBit(16));
                valutMode.setPayByElectronicCertificate(bi.testBit(17));
                return valutMode;
            }

            // When mode, operation, round or stat is null, the matching Currency field is left
            // unset rather than decoded.
            public Currency mapRow(ResultSet rs, int rowNum)throws SQLException {

                Currency currency = new Currency();
                Integer code = NullableResultSetUtils.getInteger(rs, "code");
                currency.setCurrencyCode(code);
                currency.setDecpoint(NullableResultSetUtils.getInteger(rs, "decpoint"));
                // BooleanUtils maps 0 to false, any other number to true and null to null.
                currency.setDrawer(BooleanUtils.toBooleanObject(NullableResultSetUtils.getInteger(rs, "drawer")));
                currency.setFullName(rs.getString("name"));
                currency.setHidden(BooleanUtils.toBooleanObject(NullableResultSetUtils.getInteger(rs, "ishidden")));
                Integer mode = NullableResultSetUtils.getInteger(rs, "mode");
                if (mode != null) {
                    currency.setMode(createCurrencyMode(mode));
                }
                Integer operation = NullableResultSetUtils.getInteger(rs, "operation");
                if (operation != null) {
                    currency.setOperation(createCurrencyOperation(operation));
                }
                currency.setPayprocmodule(rs.getString("payprocmodule"));
                currency.setPayprocdir(rs.getString("payprocdir"));
                currency.setRate(rs.getBigDecimal("rate"));
                currency.setRatecb(rs.getBigDecimal("ratecb"));
                Integer round = NullableResultSetUtils.getInteger(rs, "round");
                if (round != null) {
                    currency.setRound(createRound(round));
                }
                currency.setShortName(rs.getString("chr"));
                Integer stat = NullableResultSetUtils.getInteger(rs, "stat");
                if (stat != null) {
                    currency.setStatus(createCurrencyStatus(stat));
                }
                // type is read as text and parsed; null stays null, and non-numeric text throws
                // NumberFormatException.
                currency.setType(NumberUtils.createInteger(rs.getString("type")));
                // The lookup runs inside row mapping, so n currencies cost n extra queries.
                currency.setDeptsforbiddance(getPayforbiddance(code));

                return currency;
            }
        };
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearCurrency();
    }

    @Override
    protected InterchangeCommand getAddCommand(Currency unloadObject) {
        return new CommandAddCurrency(unloadObject);
    }

    /**
     * CommandDelCurrency takes the code as text.
     */
    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        return new CommandDelCurrency(id.toString());
    }
}
