/*
 * Wires the catalog attribute table into the inherited unload flow. A full pass reads
 * catalogattributeTemp, and changed rows (changed=1) from catalogattribute become add commands.
 * Rows with changed=2 become delete commands. Deletion is keyed by the Integer catalogid column
 * alone, so each deleted row yields a CommandDelCatalogAttribute that carries only its catalogid.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddCatalogAttribute;
import su.obvaza.artixinterchange.commands.CommandClearCatalogAttribute;
import su.obvaza.artixinterchange.commands.CommandDelCatalogAttribute;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.CatalogAttribute;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class CatalogAttributeDictionary extends AbstractDatabaseDictionary<CatalogAttribute, Integer> {

    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.catalogattributeTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.catalogattribute  WHERE  changed =1";
    private static final String DELETED_QUERY = "SELECT catalogid FROM `${clusterId}${dbname}${storeId}`.catalogattribute  WHERE   changed =2";

    private static final String[] tableNames = {"catalogattribute"};

    public CatalogAttributeDictionary(final TargetInfo target, final UnloadInfo unloadInfo) {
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
    protected RowMapper<CatalogAttribute> getAddCommandRowMapper() {
        // true turns on the fully-populated check. If CatalogAttribute has a property with no
        // matching column in the select * result, mapping throws instead of leaving the property
        // empty. Adding a bean property therefore needs a matching column in both
        // catalogattributeTemp and catalogattribute.
        return new BeanPropertyRowMapper<>(CatalogAttribute.class,  true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearCatalogAttribute();
    }

    @Override
    protected InterchangeCommand getAddCommand(CatalogAttribute unloadObject) {
        return new CommandAddCatalogAttribute(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        return new CommandDelCatalogAttribute(id);
    }
}
