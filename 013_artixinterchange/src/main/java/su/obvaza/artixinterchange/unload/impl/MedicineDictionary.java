/*
 * Unloads the medicine table as flat records with no child rows, giving AbstractDatabaseDictionary
 * its queries, a BeanPropertyDictRowMapper for Medicine, and medicine add, delete and clear
 * commands keyed by an Integer code.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddMedicine;
import su.obvaza.artixinterchange.commands.CommandClearMedicine;
import su.obvaza.artixinterchange.commands.CommandDelMedicine;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Medicine;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.BeanPropertyDictRowMapper;

public class MedicineDictionary extends AbstractDatabaseDictionary<Medicine, Integer> {
	
	/**
	 * Reads the medicineTemp copy of the table with no changed filter, returning every row.
	 */
	private static final String ALL_QUERY = 
    		"SELECT * FROM `${clusterId}${dbname}${storeId}`.medicineTemp"; 
	/**
	 * Only rows with changed exactly 1 are returned; rows at changed=2 are picked up by the delete
	 * query instead.
	 */
	private static final String CHANGED_QUERY = 
    		"SELECT * FROM `${clusterId}${dbname}${storeId}`.medicine  WHERE  changed =1";                               
    
	/**
	 * Selects only the code column, matching the Integer key type of getDelCommand.
	 */
	private static final String DELETED_QUERY = 
    		"SELECT code FROM `${clusterId}${dbname}${storeId}`.medicine  WHERE   changed =2";

	
	/**
	 * Only one table is named, since no child table is read for medicine.
	 */
	private static final String[] tableNames = new String[]{"medicine"};
	
	public MedicineDictionary(TargetInfo target, UnloadInfo unloadInfo){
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
	protected RowMapper<Medicine> getAddCommandRowMapper() {
		return new BeanPropertyDictRowMapper<Medicine>(Medicine.class);
	}

	@Override
	protected InterchangeCommand getClearCommand() {		
		return new CommandClearMedicine();
	}

	@Override
	protected InterchangeCommand getAddCommand(Medicine unloadObject) {
		return new CommandAddMedicine(unloadObject);
	}

	@Override
	protected InterchangeCommand getDelCommand(Integer arg) {
		return new CommandDelMedicine(arg);
	}

}
