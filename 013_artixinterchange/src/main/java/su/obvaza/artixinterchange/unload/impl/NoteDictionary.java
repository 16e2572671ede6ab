/*
 * Unloads the note table as flat records with no child rows, giving AbstractDatabaseDictionary its
 * queries, a lenient BeanPropertyRowMapper for Note, and note add, delete and clear commands keyed
 * by an Integer id.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddNote;
import su.obvaza.artixinterchange.commands.CommandClearNote;
import su.obvaza.artixinterchange.commands.CommandDelNote;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Note;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class NoteDictionary extends AbstractDatabaseDictionary<Note,Integer> {
	
	/**
	 * Reads the noteTemp copy of the table with no changed filter, returning every row.
	 */
	private static final String ALL_QUERY = 
    		"SELECT * FROM `${clusterId}${dbname}${storeId}`.noteTemp"; 
	
	/**
	 * Only rows with changed exactly 1 are returned; rows at changed=2 are reported by the delete
	 * query.
	 */
	private static final String CHANGED_QUERY = 
    		"SELECT * FROM `${clusterId}${dbname}${storeId}`.note  WHERE  changed =1";                               
    
	/**
	 * Selects only the id column, matching the Integer key type of getDelCommand.
	 */
	private static final String DELETED_QUERY = 
    		"SELECT id FROM `${clusterId}${dbname}${storeId}`.note  WHERE   changed =2";                                
   
	private static final String[] tableNames = new String[]{"note"};
	

	public NoteDictionary(TargetInfo target, UnloadInfo unloadInfo){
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
	protected RowMapper<Note> getAddCommandRowMapper() {
		// Without the strict flag, Note properties lacking a matching column are left unset rather
		// than causing an error.
		return new BeanPropertyRowMapper<Note>(Note.class);
	}
	
	@Override
	protected InterchangeCommand getClearCommand() {		
		return new CommandClearNote();
	}

	@Override
	protected InterchangeCommand getAddCommand(Note unloadObject) {
		return new CommandAddNote(unloadObject);
	}

	@Override
	protected InterchangeCommand getDelCommand(Integer note) {
		return new CommandDelNote(note);
	}	
	
}
