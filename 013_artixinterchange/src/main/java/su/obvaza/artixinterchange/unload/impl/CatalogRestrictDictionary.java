/*
 * Covers catalog restrictions in the inherited unload flow. It differs from the simpler
 * dictionaries in one way: the key of a deleted row is a whole CatalogRestrict rather than a
 * single column. DELETED_QUERY selects restrictid, catalogid and deptcode, getDelCommandRowMapper
 * maps them into a CatalogRestrict, and getDelCommand wraps that object in
 * CommandDelCatalogRestrict. The receiver thus gets all three values to identify the restriction.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddCatalogRestrict;
import su.obvaza.artixinterchange.commands.CommandClearCatalogRestrict;
import su.obvaza.artixinterchange.commands.CommandDelCatalogRestrict;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.CatalogRestrict;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class CatalogRestrictDictionary extends AbstractDatabaseDictionary<CatalogRestrict, CatalogRestrict> {

    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.catalogrestrictTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.catalogrestrict WHERE changed =1";
    /**
     * These three columns are the only ones the delete mapper fills. All other CatalogRestrict
     * properties keep their defaults.
     */
    private static final String DELETED_QUERY = "SELECT restrictid, catalogid, deptcode FROM `${clusterId}${dbname}${storeId}`.catalogrestrict WHERE changed =2";

    private static final String[] tableNames = {"catalogrestrict"};

    public CatalogRestrictDictionary(final TargetInfo target, final UnloadInfo unloadInfo) {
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
    protected RowMapper<CatalogRestrict> getAddCommandRowMapper() {
        return new BeanPropertyRowMapper<>(CatalogRestrict.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearCatalogRestrict();
    }

    @Override
    protected InterchangeCommand getAddCommand(CatalogRestrict unloadObject) {
        return new CommandAddCatalogRestrict(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(CatalogRestrict catalogRestrict) {
        return new CommandDelCatalogRestrict(catalogRestrict);
    }

    @Override
    protected RowMapper<CatalogRestrict> getDelCommandRowMapper() {
        // The default BeanPropertyRowMapper does not require every property to be filled. This
        // mapper relies on that, because only three columns are present.
        return  new BeanPropertyRowMapper<>(CatalogRestrict.class);
    }
}
