/*
 * Price variant of the database dictionary callbacks. Changed rows from prices map to Price
 * objects for CommandAddPrice, while deleted rows are read as three-column arrays and turned into
 * CommandDelPrice. Unlike the single-key dictionaries, it overrides getDelCommandRowMapper,
 * because a price row is identified by barcode, document id and document type together.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddPrice;
import su.obvaza.artixinterchange.commands.CommandClearPrice;
import su.obvaza.artixinterchange.commands.CommandDelPrice;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Price;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.BeanPropertyDictRowMapper;

public class PriceDictionary extends AbstractDatabaseDictionary<Price, Object[]> {
    private static final String ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.pricesTemp";
    private static final String CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.prices  where changed =1";
    /**
     * The column order here fixes the array positions that getDelCommand casts: index 0 is
     * barcode, 1 is documentid and 2 is doctype.
     */
    private static final String DELETED_QUERY = "select barcode, documentid, doctype from `${clusterId}${dbname}${storeId}`.prices  where  changed =2";
    private static final String[] tableNames = new String[]{"prices"};

    public PriceDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Price> getAddCommandRowMapper() {
        return new BeanPropertyDictRowMapper<>(Price.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearPrice();
    }

    @Override
    protected InterchangeCommand getAddCommand(Price unloadObject) {
        return new CommandAddPrice(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Object[] compoundKey) {
        // A null key, or an array of any other length, produces no command; null is returned
        // rather than an exception being thrown.
        if (compoundKey == null || compoundKey.length != 3) {
            return null;
        }
        String barcode = (String) compoundKey[0];
        String documentid = (String) compoundKey[1];
        // These casts throw ClassCastException if the ids arrive as non-String values or doctype
        // as anything other than Integer.
        Integer doctype = (Integer) compoundKey[2];
        return new CommandDelPrice(barcode, documentid, doctype);
    }

    @Override
    protected RowMapper<Object[]> getDelCommandRowMapper() {
        return new ArrayRowMapper<>();
    }
}
