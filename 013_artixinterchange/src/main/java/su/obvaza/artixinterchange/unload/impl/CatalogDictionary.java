/*
 * Handles the catalog table in the inherited unload flow. A full pass reads catalogTemp, an
 * incremental pass reads catalog rows with changed=1, and rows with changed=2 are deleted by their
 * Integer catalogid. Rows are mapped by a hand-written RowMapper rather than by bean properties.
 * Only the four columns it reads reach the Catalog object, and any other column returned by select
 * *, such as changed, is ignored.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddCatalog;
import su.obvaza.artixinterchange.commands.CommandClearCatalog;
import su.obvaza.artixinterchange.commands.CommandDelCatalog;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Catalog;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;

public class CatalogDictionary extends AbstractDatabaseDictionary<Catalog, Integer> {

    private static final String ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.catalogTemp";
    private static final String CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.catalog  where changed =1";
    private static final String DELETED_QUERY = "select catalogid from `${clusterId}${dbname}${storeId}`.catalog  where   changed =2";

    private static final String[] tableNames = {"catalog"};

    public CatalogDictionary(final TargetInfo target, final UnloadInfo unloadInfo) {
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
    protected RowMapper<Catalog> getAddCommandRowMapper() {
        // A new anonymous mapper is built on each call. It reads columns by name, so catalogTemp
        // and catalog must both expose catalogid, catalogname, image and type.
        return new RowMapper<Catalog>() {
            @Override
            public Catalog mapRow(ResultSet rs, int rowNum) throws SQLException {
                final Catalog catalog = new Catalog();
                // Integer columns are read through NullableResultSetUtils.getInteger, whose result
                // may be null. A NULL catalogid or type therefore stays null on the Catalog,
                // rather than becoming the 0 that a plain rs.getInt would return.
                catalog.setCatalogId(NullableResultSetUtils.getInteger(rs, "catalogid"));
                catalog.setCatalogName(rs.getString("catalogname"));
                catalog.setImage(rs.getString("image"));
                catalog.setType(NullableResultSetUtils.getInteger(rs, "type"));
                return catalog;
            }
        };
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearCatalog();
    }

    @Override
    protected InterchangeCommand getAddCommand(Catalog unloadObject) {
        return new CommandAddCatalog(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        return new CommandDelCatalog(id);
    }
}
