/*
 * Supplies the category table to the inherited unload flow. A full pass reads categoryTemp, an
 * incremental pass reads category rows with changed=1, and rows with changed=2 become delete
 * commands keyed by the Integer categoryid. Each row from the first two queries is mapped onto a
 * Category by matching column names to bean properties, then wrapped in CommandAddCategory.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddCategory;
import su.obvaza.artixinterchange.commands.CommandClearCategory;
import su.obvaza.artixinterchange.commands.CommandDelCategory;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Category;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class CategoryDictionary extends AbstractDatabaseDictionary<Category, Integer> {

    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.categoryTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.category  WHERE  changed =1";
    /**
     * Only categoryid is selected, because CommandDelCategory takes nothing but that Integer key.
     */
    private static final String DELETED_QUERY = "SELECT categoryid FROM `${clusterId}${dbname}${storeId}`.category  WHERE   changed =2";

    private static final String[] tableNames = {"category"};

    public CategoryDictionary(final TargetInfo target, final UnloadInfo unloadInfo) {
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
    protected RowMapper<Category> getAddCommandRowMapper() {
        // Non-strict mapping: Category properties without a column of the same name are left unset
        // instead of failing the row.
        return new BeanPropertyRowMapper<>(Category.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearCategory();
    }

    @Override
    protected InterchangeCommand getAddCommand(Category unloadObject) {
        return new CommandAddCategory(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        return new CommandDelCategory(id);
    }
}
