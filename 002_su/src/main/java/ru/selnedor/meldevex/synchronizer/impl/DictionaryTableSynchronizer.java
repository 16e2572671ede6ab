/*
 * Synchronises one dictionary table of a store database from the shared "All" database of the same
 * cluster. Per cacheKey, column and primary-key names are read once from metadata and kept in
 * caller-supplied concurrent maps. The insert, delete and update statements copy rows into the
 * store temp table, tagging them with the owner id "$$all$$", and touch only rows with that tag.
 * CRC32 comparison skips unchanged rows. IdentifierCorrector changes the column set and the
 * matching key for tables that have a surrogate id.
 */
package ru.selnedor.meldevex.synchronizer.impl;

import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.support.MetaDataAccessException;

import ru.selnedor.meldevex.storage.unload.GenerateDictionaryException;

/**
 * Чтобы не пришлось каждый раз вычитывать названия полей и т.д.
 */
public class DictionaryTableSynchronizer extends TableSynchronizer {
	
	/**
	 * Owner tag written into ownerStoreId on rows copied from the All database; the delete and
	 * update statements are limited to this tag.
	 */
	private static final String ALL_STORE_DATA_ID = "$$all$$";

	private static final Logger log = LoggerFactory.getLogger(DictionaryTableSynchronizer.class);

	private static final String TEMP_SUFFIX = "Temp";

	private static final String DB_NAME_PREFIX = "artixcs";


	/**
	 * A prefix of each database name, used with DB_NAME_PREFIX to build both the store and the All
	 * schema names.
	 */
	private final String clusterId;
	
	/** Имя таблицы со словарём. Например, Client */
	private final String tableName;
	
	private final List<String> columnNames;
	
	private final List<String> pkColumnNames;

	private final List<String> syncColumnNames;

	public DictionaryTableSynchronizer(DataSource destConnection, String clusterId, String storeId, 
			String tableName, DataSource columnConnection, List<String> syncColumnNames, 
			ConcurrentMap<String, List<String>> columnNamesMap, ConcurrentMap<String, List<String>> pkColumnNamesMap,
			String cacheKey	) {
		// clusterId is assigned before the metadata lookups below because getStoreDB, which they
		// call, uses it.
		super(storeId, destConnection);
		this.tableName = tableName;
		this.clusterId = clusterId;
		this.syncColumnNames = syncColumnNames;
		// A cache entry that is missing or empty is loaded again, so an empty metadata result is
		// fetched anew by the next instance with this key.
		if (CollectionUtils.isEmpty(columnNamesMap.get(cacheKey))) {
			columnNamesMap.put(cacheKey, getColumnNames(columnConnection, tableName));
		}
		columnNames = columnNamesMap.get(cacheKey);
		if (CollectionUtils.isEmpty(pkColumnNamesMap.get(cacheKey))) {
			pkColumnNamesMap.put(cacheKey, getPkColumnNames(columnConnection, tableName));
		}
		pkColumnNames = pkColumnNamesMap.get(cacheKey);

	}

	@Override
	protected String getTargetTempTableName() {
		// Fully qualified store temp table, for example `<cluster>artixcs<store>`.ClientTemp.
		return getStoreDB() + "." + tableName + TEMP_SUFFIX;
	}
	/**
	 * Unqualified temp table name; callers put getAllDB in front of it to address the matching
	 * table in the All database.
	 */
	protected String getTargetTempTableNameA() {
		return tableName + TEMP_SUFFIX;
	}


	@Override
	protected String getTargetMainTableName() {
		return getStoreDB() + "." + tableName;
	}

	@Override
	protected String getSimpleTableName() {
		return tableName;
	}

    @Override
    protected String[] getSyncStatements() {
        // Passes the sync column list as one quoted comma-joined string argument, or SQL NULL when
        // there is none, to a stored procedure named after the main table plus "Sync".
        String columnNamesForSync = CollectionUtils.isEmpty(syncColumnNames) ? "NULL" : "'" + Joiner.on(',').join(syncColumnNames) + "'";
        return new String[]{"call " + getTargetMainTableName() + "Sync(" + columnNamesForSync + ")"};
    }

    /**
     * Builds a CRC32 expression over every column except crc and update_time, cast to CHAR and
     * concatenated with an empty separator. For columns a and b with prefix p, the result is
     * CRC32(CONCAT_WS('', CAST(p`a` as CHAR), CAST(p`b` as CHAR))).
     */
    private String calculateCRC(final String prefix) {
		StringBuilder proc = new StringBuilder();
		proc.append("CRC32(CONCAT_WS('',");
		for (final String cn : columnNames) {
			if (!"crc".equalsIgnoreCase(cn) && !"update_time".equalsIgnoreCase(cn)) {
				proc.append(" CAST(").append(prefix).append("`").append(cn).append("` as CHAR),");
			}
		}
		// Removes the comma left after the last item.
		proc.deleteCharAt(proc.length() - 1);
		proc.append("))");
		return proc.toString();
	}
	@Override
	public void insertAllData() {
		String targetSql = getSqlInsertQuery();
		log.trace("insertAllDataSql={}", targetSql);
		getTemplate().update(targetSql);
	}

	/**
	 * ownerStoreId goes last in the target column list. The SELECT lists every column except that
	 * one and supplies the owner tag as a literal in its place.
	 */
	private String getSqlInsertQuery() {
		final String sourceStoreId = ALL_STORE_DATA_ID;
		List<String> escFields = new ArrayList<>();
		for(String field:columnNames){
			escFields.add(escapeColumn(field));
		}
		escFields.add(escapeColumn("ownerStoreId"));
		// INSERT IGNORE lets rows whose keys are already in the store temp table be skipped
		// without the statement failing.
		String targetSql = "INSERT IGNORE INTO "+ getTargetTempTableName()+"("+StringUtils.join(escFields, ", ")+") "+
				"SELECT "+StringUtils.join(escFields.subList(0,escFields.size()-1),", ")+",'"+sourceStoreId+"' "+
				"FROM "+ getAllDB(DB_NAME_PREFIX)+ getTargetTempTableNameA();

		// For tables that IdentifierCorrector knows, a WHERE clause is appended so that rows whose
		// object key already exists in the target are not inserted.
		return IdentifierCorrector.correctInsertQuery(getAllDB(DB_NAME_PREFIX)+ getTargetTempTableNameA(), getTargetTempTableName(), getTargetTempTableNameA(), targetSql);
	}

	/** Получаем список полей таблицы */
	@SuppressWarnings("unchecked")
	private List<String> getColumnNames(DataSource connection, String table){
		MetaDataUtils metaDataUtils = new MetaDataUtils(true);
		List<String> names = null;
		try {
			names = metaDataUtils.getColumnNames(connection, getStoreDB(), table);
		} catch (MetaDataAccessException e) {
			throw new GenerateDictionaryException("Couldn't get table columns name.", e);
		}
		// For tables with a surrogate id, that id column is removed from the synced columns before
		// sorting.
		names =IdentifierCorrector.correctColumnNames(table, names);
		Collections.sort(names);
		return names;
	}
	/** Получаем список полей таблицы составного ключа*/
	@SuppressWarnings("unchecked")
	private List<String> getPkColumnNames(DataSource connection, String table){
		MetaDataUtils metaDataUtils = new MetaDataUtils(true);
		List<String> names = null;
		try {
			names = metaDataUtils.getPrimaryKeysNames(connection, getStoreDB(), table);
		} catch (MetaDataAccessException e) {
			throw new GenerateDictionaryException("Couldn't get table columns name.", e);
		}
		Collections.sort(names);
		// The sort happens before the correction, so a replacement key list from
		// IdentifierCorrector keeps its own order.
		names =IdentifierCorrector.correctPkColumnNames(table, names);
		return names;
	}

	@Override
	public String getStoreDB(){
		// Store schema name, quoted as a single identifier: cluster id, then "artixcs", then store
		// id.
		return "`"+clusterId + DB_NAME_PREFIX + getStoreId()+"`";
	}
	private String getAllDB(String dbNamePrefix){
		// The All schema name ends with a dot, so a table name can be appended directly.
		return "`"+ clusterId + dbNamePrefix + "All"+"`.";
	}
	private static String escapeColumn(String column){
		return "`"+column+"`";
	}

	@Override
	public void deleteRemovedAllData() {
		final String sourceStoreId = ALL_STORE_DATA_ID;
		final String storeTableAlias = getTargetTempTableName();
		final String allTableAlias = getAllDB(DB_NAME_PREFIX)+ getTargetTempTableNameA();
		//Сост. PK
		StringBuilder pkWhere = new StringBuilder();
		// "1=1" starts the clause so that each key column can be added with " AND ". With no key
		// columns, NOT EXISTS holds only when the All table is empty.
		pkWhere.append(" 1=1 ");
		for(String pk:pkColumnNames){
			final String escapedPk=escapeColumn(pk);
			pkWhere.append(" AND "+storeTableAlias+"."+escapedPk+"="+allTableAlias+"."+escapedPk);
		}

		// Deletes tagged rows whose key no longer exists in the All temp table. Rows owned by the
		// store itself are left alone.
		String targetSql = "DELETE FROM "+storeTableAlias+
				" WHERE ownerStoreId='"+sourceStoreId+"' " +
				" AND NOT  EXISTS (SELECT * FROM "+allTableAlias+
				" WHERE "+pkWhere.toString()+" )";
		log.trace("deleteRemovedAllSql={}",targetSql);
		getTemplate().update(targetSql);
	}

	@Override
	public void updateAllData() {
		final String sourceStoreId = ALL_STORE_DATA_ID;
		String targetSql = "UPDATE "+ getTargetTempTableName() +" , "+
				getAllDB(DB_NAME_PREFIX)+ getTargetTempTableNameA()+" "+
				"SET ";
		List<String> escFields = new ArrayList<>();
		for(String field:columnNames){
			escFields.add(escapeColumn(field));
		}
		StringBuilder fieldsAssigment = new StringBuilder();
		for(String field:escFields){
			fieldsAssigment.append(" "+ getTargetTempTableName()+"."+field+"="+
					getAllDB(DB_NAME_PREFIX)+ getTargetTempTableNameA()+"."+field+",");
		}
		fieldsAssigment.deleteCharAt(fieldsAssigment.length()-1);

		// The WHERE below limits the update to tagged rows whose stored crc is null or differs
		// from the CRC computed from the All row, so unchanged rows are not rewritten.
		targetSql +=fieldsAssigment.toString();
		//WHERE-часть
		targetSql += " WHERE "+ getTargetTempTableName()+".ownerStoreId='"+sourceStoreId+"' " +
				"AND ("+ getTargetTempTableName()+".crc IS NULL OR "+
				getTargetTempTableName()+".crc!="+calculateCRC(getAllDB(DB_NAME_PREFIX)+
						getTargetTempTableNameA()+".")+")";
		List<String> escPkFields = new ArrayList<>();
		for(String field:pkColumnNames){
			escPkFields.add(escapeColumn(field));
		}

		// Key equality conditions join each store row to its All row in the multi-table UPDATE.
		StringBuilder escapedPk = new StringBuilder();
		for(String field:escPkFields){
			escapedPk.append(" AND "+ getTargetTempTableName()+"."+field+"="+
					getAllDB(DB_NAME_PREFIX)+ getTargetTempTableNameA()+"."+field);
		}
		targetSql +=escapedPk.toString();
		log.trace("updateAllSql={}", targetSql);

	    getTemplate().update(targetSql);
	}

}
