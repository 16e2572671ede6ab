/*
 * Unloads the organization table as flat records with no child rows, giving
 * AbstractDatabaseDictionary its queries, a lenient BeanPropertyRowMapper for Organization, and
 * organization add, delete and clear commands keyed by a String code.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddOrganization;
import su.obvaza.artixinterchange.commands.CommandClearOrganization;
import su.obvaza.artixinterchange.commands.CommandDelOrganization;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Organization;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class OrganizationDictionary extends AbstractDatabaseDictionary<Organization,String> {
	
	/**
	 * Reads the organizationTemp copy of the table with no changed filter, returning every row.
	 */
	private static final String ALL_QUERY = 
    		"SELECT * FROM `${clusterId}${dbname}${storeId}`.organizationTemp"; 
	
	/**
	 * Only rows with changed exactly 1 are returned; changed=2 rows are reported by the delete
	 * query instead.
	 */
	private static final String CHANGED_QUERY = 
    		"SELECT * FROM `${clusterId}${dbname}${storeId}`.organization  WHERE  changed =1";          
    
	/**
	 * Selects only organizationcode, matching the String key type of getDelCommand.
	 */
	private static final String DELETED_QUERY = 
    		"SELECT organizationcode FROM `${clusterId}${dbname}${storeId}`.organization  WHERE   changed =2";  
                           
	private static final String[] tableNames = new String[]{"organization"};
	

	public OrganizationDictionary(TargetInfo target, UnloadInfo unloadInfo){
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
	protected RowMapper<Organization> getAddCommandRowMapper() {
		// Lenient mapping: Organization properties with no matching column stay unset instead of
		// raising an error.
		return new BeanPropertyRowMapper<Organization>(Organization.class);
	}
	
	@Override
	protected InterchangeCommand getClearCommand() {		
		return new CommandClearOrganization();
	}

	@Override
	protected InterchangeCommand getAddCommand(Organization unloadObject) {
		return new CommandAddOrganization(unloadObject);
	}

	/**
	 * The key is a String here, unlike the Integer codes used by the note and medicine
	 * dictionaries.
	 */
	@Override
	protected InterchangeCommand getDelCommand(String arg) {
		return new CommandDelOrganization(arg);
	}	
	
}
