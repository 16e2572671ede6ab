/*
 * Unloads macros from the macro table with their parameter rows from macroparameters, supplying
 * AbstractDatabaseDictionary with queries, a row mapper and macro add, delete and clear commands.
 * Each mapped macro row triggers one nested query for its parameters, against macroparametersTemp
 * on a full unload and macroparameters otherwise.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddMacro;
import su.obvaza.artixinterchange.commands.CommandClearMacro;
import su.obvaza.artixinterchange.commands.CommandDelMacro;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Macro;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;

public class MacroDictionary extends AbstractDatabaseDictionary<Macro,Integer> {
	
	private static final String ALL_QUERY = 			
    		"SELECT * FROM `${clusterId}${dbname}${storeId}`.macroTemp"; 
			
	/**
	 * A macro qualifies if it is not marked deleted (changed=2) and either it or any of its
	 * parameters has a nonzero changed flag; a macro at changed=0 with one edited parameter is
	 * still resent.
	 */
	private static final String CHANGED_QUERY = 
    		"SELECT * FROM `${clusterId}${dbname}${storeId}`.macro c WHERE " +
   		    " changed<>2 "+ 
   		    " and (c.changed <>0 or   " +
   		    " exists (select 1 from `${clusterId}${dbname}${storeId}`.macroparameters a where  c.macrocode = a.macrocode and changed <> 0) )";
    
	/**
	 * Deleted macros are returned by code only; these rows never reach the changed query.
	 */
	private static final String DELETED_QUERY = 
    		"SELECT macrocode FROM `${clusterId}${dbname}${storeId}`.macro  WHERE   changed =2";   
	
	private static final String[] tableNames = new String[]{"macro", "macroparameters"};
	
	/**
	 * Returns every non-deleted parameter of the macro, so the macro is resent with its full
	 * current parameter list.
	 */
	private static final String MACROPARAMETERS_QUERY = 
    		"select * from `${clusterId}${dbname}${storeId}`.macroparameters a where  a.macrocode = ? and changed <> 2";
	private static final String MACROPARAMETERS_ALL_QUERY =
    		"select * from `${clusterId}${dbname}${storeId}`.macroparametersTemp a where  a.macrocode = ?";
	
	public MacroDictionary(TargetInfo target, UnloadInfo unloadInfo){
		super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
	}
	
	/**
	 * Strict bean mapping (second argument true) throws if a Macroparameter property has no
	 * matching column; no matching rows yields an empty array.
	 */
	private Macro.Macroparameter[] getParameters(int code){
		
		List<Macro.Macroparameter> list = this.getJdbcTemplate().query(
		 replaceDbPrefix(this.getUnloadInfo().isFull()? MACROPARAMETERS_ALL_QUERY : MACROPARAMETERS_QUERY), 
		   new Object[]{new Integer(code)}, 
		   new BeanPropertyRowMapper<Macro.Macroparameter>(Macro.Macroparameter.class, true));
		return list.toArray(new Macro.Macroparameter[list.size()]);		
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
	protected RowMapper<Macro> getAddCommandRowMapper() {
		return new RowMapper<Macro>() {
			@Override
			public Macro mapRow(ResultSet rs, int rowNum) throws SQLException {
				Macro cmaction = new Macro();
				
				// The code must be non-null here, since it is unboxed into the int parameter of
				// getParameters.
				final Integer macrocode = NullableResultSetUtils.getInteger(rs, "macrocode");
				cmaction.setMacrocode(macrocode);
				cmaction.setMacroname(rs.getString("macroname"));
				cmaction.setMacroparameters(MacroDictionary.this.getParameters(macrocode));
				return cmaction;
			}
		};
	}
	
	@Override
	protected InterchangeCommand getClearCommand() {		
		return new CommandClearMacro();
	}

	@Override
	protected InterchangeCommand getAddCommand(Macro unloadObject) {
		return new CommandAddMacro(unloadObject);
	}

	@Override
	protected InterchangeCommand getDelCommand(Integer arg) {
		return new CommandDelMacro(arg);
	}
}
