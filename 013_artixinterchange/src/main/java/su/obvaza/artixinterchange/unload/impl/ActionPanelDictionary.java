/*
 * Unloads action panels, each sent with its own array of items. A full unload reads
 * actionpanelTemp and takes items from actionpanelitemTemp. A partial unload selects panels not
 * marked deleted whose own row or any of whose items has changed, and attaches all of that panel's
 * items not marked deleted. Items are loaded by a second query per panel, run while the panel row
 * is being mapped. Deletions send the actionpanelcode of panels marked changed=2.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddActionPanel;
import su.obvaza.artixinterchange.commands.CommandClearActionPanel;
import su.obvaza.artixinterchange.commands.CommandDelActionPanel;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.ActionPanel;
import su.obvaza.artixinterchange.domain.ActionPanelItem;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;

/**
 * Реализация унлоада справочника панели действий
 */
public class ActionPanelDictionary extends AbstractDatabaseDictionary<ActionPanel, Integer>
{
    //Запрос для измененных данных
    private static final String CHANGED_QUERY =
            " select * " +
                    "from `${clusterId}${dbname}${storeId}`.actionpanel ap " +
                    "where  ap.changed<>2 and " +
                    "(ap.changed <>0 or   " +
                    " exists (select 1 from `${clusterId}${dbname}${storeId}`.actionpanelitem api where  ap.actionpanelcode = api.actionpanelcode and changed <> 0)" +
                    " )";

    /**Запрос для полных данных*/
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.actionpanelTemp";

    /**Запрос для удаленных данных*/
    private static final String DELETED_QUERY = "SELECT actionpanelcode FROM `${clusterId}${dbname}${storeId}`.actionpanel " +
            " WHERE   changed =2";

    /**
     * Keeps unchanged items (changed=0) as well as changed ones, so a resent panel carries its
     * full current item list rather than only the edits.
     */
    private static final String ACTIONPANELITEM_QUERY =
            "select * from `${clusterId}${dbname}${storeId}`.actionpanelitem api where  api.actionpanelcode = ? and changed <> 2";
    private static final String ACTIONPANELITEM_ALL_QUERY =
            "select * from `${clusterId}${dbname}${storeId}`.actionpanelitemTemp api where api.actionpanelcode = ?";

    /**
     * actionpanel comes first, so the total count on partial unloads is taken from it;
     * actionpanelitem is listed as an auxiliary table.
     */
    private static final String[] tableNames = {"actionpanel", "actionpanelitem"};

    public ActionPanelDictionary(TargetInfo target, UnloadInfo unloadInfo)
    {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
    }

    private ActionPanelItem[] getActionpanelitems(int actionpanelcode)
    {
        // Runs once per panel while the outer forward-only panel query is still being read. The
        // true flag makes the bean mapper throw if any ActionPanelItem property has no matching
        // column.
        List<ActionPanelItem> actionPanelItemList = getJdbcTemplate().query(
                replaceDbPrefix(getUnloadInfo().isFull() ? ACTIONPANELITEM_ALL_QUERY : ACTIONPANELITEM_QUERY),
                new Object[]{actionpanelcode},
                new BeanPropertyRowMapper<>(ActionPanelItem.class, true));
        // A panel with no items gets an empty array, not null.
        return actionPanelItemList.toArray(new ActionPanelItem[actionPanelItemList.size()]);
    }

    @Override
    protected String getChangedQuery()
    {
        // Example: a panel with changed=0 that has one item with changed=1 or changed=2 is still
        // selected and resent with its remaining items. A panel with changed=2 is never selected
        // here and is handled by the delete query.
        return CHANGED_QUERY;
    }

    @Override
    protected String getAllQuery()
    {
        return ALL_QUERY;
    }

    @Override
    protected String getDeleteQuery()
    {
        return DELETED_QUERY;
    }

    @Override
    protected RowMapper<ActionPanel> getAddCommandRowMapper()
    {
        return new RowMapper<ActionPanel>()
        {
            @Override
            public ActionPanel mapRow(ResultSet rs, int rowNum) throws SQLException
            {
                ActionPanel actionPanel = new ActionPanel();
                // The code is read once and used both as the panel key and as the parameter for
                // the item lookup.
                Integer actionpanelcode = NullableResultSetUtils.getInteger(rs, "actionpanelcode");
                actionPanel.setActionpanelcode(actionpanelcode);
                actionPanel.setContext(NullableResultSetUtils.getInteger(rs, "context"));
                actionPanel.setPage(NullableResultSetUtils.getInteger(rs, "page"));
                actionPanel.setRowcount(NullableResultSetUtils.getInteger(rs, "rowcount"));
                actionPanel.setColumncount(NullableResultSetUtils.getInteger(rs, "columncount"));
                actionPanel.setActionPanelItems(getActionpanelitems(actionpanelcode));
                return actionPanel;
            }
        };
    }

    @Override
    protected InterchangeCommand getClearCommand()
    {
        return new CommandClearActionPanel();
    }

    @Override
    protected InterchangeCommand getAddCommand(ActionPanel unloadObject)
    {
        return new CommandAddActionPanel(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id)
    {
        // The id comes from the single actionpanelcode column of the delete query, mapped by the
        // default single-column row mapper.
        return new CommandDelActionPanel(id);
    }
}
