/*
 * Unloads cmaction records together with their action parameters into interchange commands for the
 * base dictionary. Each cmaction row is turned into a Cmaction by a hand-written row mapper. While
 * mapping, the mapper runs a second, parameterised query per row to load that action's parameters.
 * That query reads the Temp table on a full unload and the live table otherwise, so the parameters
 * match the query that produced the row. Deleted actions become delete commands keyed by the
 * Integer cmactioncode.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddCmaction;
import su.obvaza.artixinterchange.commands.CommandClearCmaction;
import su.obvaza.artixinterchange.commands.CommandDelCmaction;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Cmaction;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;

public class CmactionDictionary extends AbstractDatabaseDictionary<Cmaction, Integer> {
    /**
     * An action counts as changed if it is not deleted and either its own changed flag is non-zero
     * or any of its actionparameter rows has one. Inside the subquery the unqualified changed
     * column resolves to the actionparameter alias. So adding, editing or deleting a single
     * parameter resends the whole action with its current parameter list.
     */
    private static final String CHANGED_QUERY =
            " select * from `${clusterId}${dbname}${storeId}`.cmaction c where  c.changed<>2 and (c.changed <>0 or " +
                    "   exists (select 1 from `${clusterId}${dbname}${storeId}`.actionparameter a where  c.cmactioncode = a.cmactioncode and changed <> 0) )"
            ;

    private static final String ALL_QUERY =
            " select * from `${clusterId}${dbname}${storeId}`.cmactionTemp";

    private static final String DELETED_QUERY =
            "select cmactioncode from `${clusterId}${dbname}${storeId}`.cmaction where  changed=2";

    /**
     * Parameters flagged as deleted (changed=2) are left out. When a parameter deletion triggers a
     * resend through CHANGED_QUERY, the action therefore arrives without that parameter.
     */
    private static final String ACTIONPARAMETERS_QUERY =
            "select * from `${clusterId}${dbname}${storeId}`.actionparameter a where  a.cmactioncode = ? and changed <> 2";
    private static final String ACTIONPARAMETERS_ALL_QUERY =
            "select * from `${clusterId}${dbname}${storeId}`.actionparameterTemp a where  a.cmactioncode = ?";

    private static final String[] tableNames = new String[]{"cmaction", "actionparameter"};

    public CmactionDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
    }

    /**
     * The SQL is chosen by getUnloadInfo().isFull() and passed through replaceDbPrefix to fill the
     * schema placeholders. Column names are mapped onto ActionParameter with a full-population
     * check, so every ActionParameter property needs a matching column. The list is copied into an
     * array; an action with no parameters gets an empty array.
     */
    private Cmaction.ActionParameter[] getActionParameters(int cmactioncode) {
        List<Cmaction.ActionParameter> actionParameterList = this.getJdbcTemplate().query(
                getUnloadInfo().isFull() ? replaceDbPrefix(ACTIONPARAMETERS_ALL_QUERY) : replaceDbPrefix(ACTIONPARAMETERS_QUERY),
                new Object[]{cmactioncode}, new BeanPropertyRowMapper<Cmaction.ActionParameter>(Cmaction.ActionParameter.class, true));
        return actionParameterList.toArray(new Cmaction.ActionParameter[actionParameterList.size()]);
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
    protected RowMapper<Cmaction> getAddCommandRowMapper() {
        return new RowMapper<Cmaction>() {
            @Override
            public Cmaction mapRow(ResultSet rs, int rowNum) throws SQLException {
                Cmaction cmaction = new Cmaction();
                // cmactioncode is read as a nullable Integer but is unboxed to int when passed to
                // getActionParameters, so each mapped row must carry a non-null code.
                Integer cmactionCode = NullableResultSetUtils.getInteger(rs, "cmactioncode");
                cmaction.setCmactioncode(cmactionCode);
                cmaction.setCmactionName(rs.getString("cmactionname"));
                Boolean notshowinservicemenu = NullableResultSetUtils.getBoolean(rs, "notshowinservicemenu");
                cmaction.setNotshowinservicemenu(notshowinservicemenu);
                cmaction.setCommandCode(NullableResultSetUtils.getInteger(rs, "commandcode"));
                // This issues one extra query for every action row, while the outer result set is
                // still being read.
                cmaction.setActionParameters(getActionParameters(cmactionCode));

                return cmaction;
            }
        };
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearCmaction();
    }

    @Override
    protected InterchangeCommand getAddCommand(Cmaction unloadObject) {
        return new CommandAddCmaction(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        return new CommandDelCmaction(id);
    }


}
