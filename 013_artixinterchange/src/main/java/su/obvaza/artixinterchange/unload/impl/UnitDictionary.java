/*
 * Supplies the units table's queries, a hand-written row mapper and command factories to
 * AbstractDatabaseDictionary. A full load reads unitsTemp. An incremental run maps rows with
 * changed=1 into Unit objects for add commands, and takes the integer code of rows with changed=2
 * as delete keys. The mapper is written by hand because column names and meanings differ from the
 * Unit properties, with the numeric flag column reduced to a boolean.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddUnit;
import su.obvaza.artixinterchange.commands.CommandClearUnit;
import su.obvaza.artixinterchange.commands.CommandDelUnit;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Unit;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;

public class UnitDictionary extends AbstractDatabaseDictionary<Unit, Integer> {

    private final static String ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.unitsTemp";
    private final static String CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.units  where changed =1";
    private final static String DELETED_QUERY = "select code from `${clusterId}${dbname}${storeId}`.units  where   changed =2";

    private final static String[] tableNames = new String[]{
        "units"
    };

    public UnitDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Unit> getAddCommandRowMapper() {
        // Maps columns explicitly: code goes to unitCode and flag becomes fractional, which
        // property-name mapping would not do.
        return new RowMapper<Unit>() {
            @Override
            public Unit mapRow(ResultSet rs, int rowNum) throws SQLException {
                Unit unit = new Unit();
                unit.setName(rs.getString("name"));
                unit.setUnitCode(NullableResultSetUtils.getInteger(rs, "code"));
                
                // The null check on the next line handles an SQL NULL flag, which
                // NullableResultSetUtils.getInteger can return as null.
                Integer flag = NullableResultSetUtils.getInteger(rs, "flag");
                // Only a flag of exactly 1 marks a unit as fractional: 1 gives true, while 0, 2 or
                // NULL all give false.
                boolean fractional = flag != null && flag == 1 ? true : false;
                unit.setFractional(fractional);
                
                // frunit is copied as a possibly null Integer, with no interpretation.
                unit.setFrunit(NullableResultSetUtils.getInteger(rs, "frunit"));
                
                return unit;
            }
        };
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearUnit();
    }

    @Override
    protected InterchangeCommand getAddCommand(Unit unloadObject) {
        return new CommandAddUnit(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        // The id is the code column read by DELETED_QUERY.
        return new CommandDelUnit(id);
    }
    
}
