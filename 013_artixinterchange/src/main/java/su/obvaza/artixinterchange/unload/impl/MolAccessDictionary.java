/*
 * Unloads molaccess rows as flat records whose key is the whole MolAccess object rather than a
 * single code. The delete query returns the three columns code, shopcode and cashcode, and a bean
 * mapper turns each such row into a MolAccess that is wrapped in a delete command.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddMolAccess;
import su.obvaza.artixinterchange.commands.CommandClearMolAccess;
import su.obvaza.artixinterchange.commands.CommandDelMolAccess;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.MolAccess;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class MolAccessDictionary extends AbstractDatabaseDictionary<MolAccess,MolAccess> {
	
	/**
	 * Reads the molaccessTemp copy of the table with no changed filter, returning every row.
	 */
	private static final String ALL_QUERY = 
    		"SELECT * FROM `${clusterId}${dbname}${storeId}`.molaccessTemp"; 
	
	/**
	 * Only rows with changed exactly 1 are returned; changed=2 rows go to the delete query.
	 */
	private static final String CHANGED_QUERY = 
    		"SELECT * FROM `${clusterId}${dbname}${storeId}`.molaccess  WHERE  changed =1";                               
    
	private static final String DELETED_QUERY = 
    		"SELECT code, shopcode, cashcode FROM `${clusterId}${dbname}${storeId}`.molaccess  WHERE   changed =2"; 
                           
	private static final String[] tableNames = new String[]{"molaccess"};
	

	public MolAccessDictionary(TargetInfo target, UnloadInfo unloadInfo){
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
	protected RowMapper<MolAccess> getAddCommandRowMapper() {
		return new BeanPropertyRowMapper<MolAccess>(MolAccess.class);
	}
	
	/**
	 * Overridden because a deleted access entry is identified by three columns; the lenient
	 * BeanPropertyRowMapper leaves the other MolAccess properties at their defaults.
	 */
	@Override
	protected RowMapper<MolAccess> getDelCommandRowMapper() {
		return new BeanPropertyRowMapper<MolAccess>(MolAccess.class);
	}
	
	@Override
	protected InterchangeCommand getClearCommand() {		
		return new CommandClearMolAccess();
	}

	@Override
	protected InterchangeCommand getAddCommand(MolAccess unloadObject) {
		return new CommandAddMolAccess(unloadObject);
	}

	@Override
	protected InterchangeCommand getDelCommand(MolAccess userAccess) {
		// A null entry yields null instead of a command.
		if(userAccess!=null) return new CommandDelMolAccess(userAccess);
		else return null;
	}

}
