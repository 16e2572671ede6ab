/*
 * Gives the shared database-dictionary base what it needs for age restrictions: queries over the
 * agerestrict tables, a strict bean mapper for full and changed rows, and command factories. A
 * deletion is identified by its alcohol percentage alone, held as BigDecimal, so the delete path
 * carries a number rather than a bean.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.math.BigDecimal;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddAgerestrict;
import su.obvaza.artixinterchange.commands.CommandClearAgerestrict;
import su.obvaza.artixinterchange.commands.CommandDelAgerestrict;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Agerestrict;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class AgerestrictDictionary extends AbstractDatabaseDictionary<Agerestrict, BigDecimal> {

    /**
     * Full-load rows come from agerestrictTemp. Changed rows (flag 1) and deleted rows (flag 2)
     * come from agerestrict.
     */
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.agerestrictTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.agerestrict  WHERE  changed =1";
    /**
     * Only alcoholpercent is read for deletions. That value, typed BigDecimal by the class's key
     * parameter, is the key handed to getDelCommand.
     */
    private static final String DELETED_QUERY = "SELECT alcoholpercent FROM `${clusterId}${dbname}${storeId}`.agerestrict  WHERE   changed =2";

    private static final String[] tableNames = {"agerestrict"};

    public AgerestrictDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Agerestrict> getAddCommandRowMapper() {
        // The true flag makes the mapper strict. If any Agerestrict property has no matching
        // column in the result, mapping throws instead of leaving the property unset, so a column
        // missing from agerestrict or agerestrictTemp shows up at once.
        return new BeanPropertyRowMapper<Agerestrict>(Agerestrict.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearAgerestrict();
    }

    @Override
    protected InterchangeCommand getAddCommand(Agerestrict object) {
        return new CommandAddAgerestrict(object);
    }

    @Override
    protected InterchangeCommand getDelCommand(BigDecimal id) {
        return new CommandDelAgerestrict(id);
    }
}
