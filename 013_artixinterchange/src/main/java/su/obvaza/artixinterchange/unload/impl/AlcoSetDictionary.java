/*
 * Maps alcohol-set rows to AlcoSet beans and commands for the shared database-dictionary base. An
 * alcohol set has no single-column key, so deleted entries are also read as AlcoSet beans. Two
 * mappers are used: a strict one for full and changed rows, and a lenient one for the partial
 * delete rows.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddAlcoSet;
import su.obvaza.artixinterchange.commands.CommandClearAlcoSet;
import su.obvaza.artixinterchange.commands.CommandDelAlcoSet;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.AlcoSet;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class AlcoSetDictionary extends AbstractDatabaseDictionary<AlcoSet, AlcoSet> {

    /**
     * A full load reads alcosetTemp. Changed rows (flag 1) and deleted rows (flag 2) come from
     * alcoset.
     */
    private static final String ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.alcosetTemp";
    private static final String CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.alcoset  where changed =1";
    /**
     * Selects only the two columns that identify a set entry, alcosetbarcode and barcode, so a
     * deleted row is keyed by the pair.
     */
    private static final String DELETED_QUERY = "select alcosetbarcode, barcode from `${clusterId}${dbname}${storeId}`.alcoset  where  changed =2";

    private static final String[] tableNames = {"alcoset"};

    public AlcoSetDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<AlcoSet> getAddCommandRowMapper() {
        // Strict mapping: every AlcoSet property must have a matching column, which the SELECT *
        // queries are expected to provide.
        return new BeanPropertyRowMapper<AlcoSet>(AlcoSet.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearAlcoSet();
    }

    @Override
    protected InterchangeCommand getAddCommand(AlcoSet object) {
        return new CommandAddAlcoSet(object);
    }

    @Override
    protected InterchangeCommand getDelCommand(AlcoSet id) {
        return new CommandDelAlcoSet(id);
    }

    /**
     * Deliberately not strict. The delete query returns just two columns, so a strict mapper would
     * throw on every deleted row for the unfilled properties. Here only the two barcodes are set.
     */
    @Override
    protected RowMapper<AlcoSet> getDelCommandRowMapper() {
        return new BeanPropertyRowMapper<AlcoSet>(AlcoSet.class);
    }

}
