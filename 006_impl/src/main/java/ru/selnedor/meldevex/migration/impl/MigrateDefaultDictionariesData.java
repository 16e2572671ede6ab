/*
 * Loads default dictionary rows from a fixed JSON file and inserts them into the database that the
 * routing data source selects for a given shop and cluster. The file maps each table name to an
 * entry with a "columns" list and an "objects" list. For each chosen table, the code keeps the
 * dump columns that JDBC metadata also reports, builds one named-parameter INSERT, and runs it as
 * a batch over the objects. Both the routing manager and the transaction manager must be set
 * through the setters first, or the call only logs. The routing lookup is switched for the run and
 * then put back.
 */
package ru.selnedor.meldevex.migration.impl;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.orm.jpa.JpaTransactionManager;

import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;

/**
 * Сервис работы с загрузкой справочников по умолчанию.
 */
public class MigrateDefaultDictionariesData {
    
    private static final Logger log = LoggerFactory.getLogger(MigrateDefaultDictionariesData.class);
    
    /** путь к файлу с дефлтными данными файл dictionaries-full.*/
    private static final String DEFAULT_DATA_JSON_FILE_PATH = "/opt/meldevex/defaultdictionaries/dictionaries-full.json";
    private static final String COLUMN_NAME = "COLUMN_NAME";
    
    /**
     * The catalog is null, the schema is the connection's current one, and "%" matches every
     * column. tableName is a JDBC name pattern, so "_" or "%" inside it match any character. A
     * table that does not exist yields an empty list.
     */
    public static List<String> getColumnNames(Connection conn, String tableName) throws SQLException {
        List<String> names = new ArrayList();
        DatabaseMetaData dbmd = conn.getMetaData();
        ResultSet rsc = dbmd.getColumns(null, conn.getSchema(), tableName, "%");
        while (rsc.next()) {
            String cn = rsc.getString(COLUMN_NAME);
            names.add(cn);
        }
        rsc.close();
        return names;
    }

    /*** миграция таблиц справочников*/
    protected JpaTransactionManager transactionManager;
    
    /**
     * Its lookup decides which shop and cluster database the transaction manager's data source
     * reaches during the import.
     */
    protected MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource;

    /**
     * Метод производит поиск пересечения колонок в двух списках, учитывая 
     * регистрозависимость.
     *
     * @param columnsFromDB список колонок по таблице, загруженный с БД.
     * @param columnsFromDump список колонок из дампа JSON.
     * @return строки, которые входят во все два списка, приведенные к нижнему регистру.
     */
    private static List<String> getJointLowerColumns(List<String> columnsFromDB, List<String> columnsFromDump) {

        // Duplicates and order follow the database list. For example, DB [ID, Name, code] and dump
        // [id, name, extra] give [id, name].
        List<String> jointLowerColumns = columnsFromDB.stream().map(String::toLowerCase).collect(Collectors.toList());
        jointLowerColumns.retainAll(columnsFromDump.stream().map(String::toLowerCase).collect(Collectors.toList()));
        return jointLowerColumns;
    }
    
    /**
     * Переносит справочники по умолчанию во все БД.
     * 
     * @param shopId код Магазина.
     * @param clusterId код кластера.
     */
    public void migrateDefaultDictionariesData(String shopId, String clusterId) {
        // An empty list later expands to every table in the JSON file.
        migrateDefaultDictionariesData(shopId, clusterId, new ArrayList<>());
    }

    /**
     * Переносит указанные таблицы справочников во все БД Магазина.
     * 
     * @param shopId код Магазина.
     * @param clusterId код кластера.
     * @param tableNames названия таблиц.
     */
    @SuppressWarnings("unchecked")
    public void migrateDefaultDictionariesData(String shopId, String clusterId, List<String> tableNames) {
        if (dictionaryRoutingDataSource == null || transactionManager == null) {
            log.error("The migration default dictioanires data will not be performed because no necessary "
                            + "established connections to databases");
            return;
        }
        
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // Jackson turns JSON objects into maps and arrays into lists. The nested generic types
            // are unchecked, so a file with another shape fails later with ClassCastException
            // inside the handlers below.
            Map<String, Map<String, List<Object>>> defaultData =
                            objectMapper.readValue(new File(DEFAULT_DATA_JSON_FILE_PATH), Map.class);
            
            if (CollectionUtils.isEmpty(tableNames)) {
                // Every top-level key of the file becomes a table to import.
                tableNames = defaultData.keySet().stream().collect(Collectors.toList());
            }
            
            // The saved lookup is restored in the finally block, so after the import the routing
            // manager points where it did before. An empty clusterId is passed on as null.
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.resetDataSourceLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(StringUtils.defaultIfEmpty(clusterId, null), shopId);
            
            // This connection is used only to read column metadata. The inserts go through a
            // template that takes its own connections from the same data source.
            try (Connection connection = transactionManager.getDataSource().getConnection()) {
                
                for (String tableName : tableNames) {
                    // Two dump names map to different database tables. For example,
                    // "command_menu_cmaction" reads its metadata from and inserts into "cmaction".
                    // Every other name is used as it is.
                    String realTableName = "";
                    if ("command_menu_cmaction".equals(tableName)) {
                        realTableName = "cmaction";
                    }
                    if ("command_menu_actionparameter".equals(tableName)) {
                        realTableName = "actionparameter";
                    }
                    
                    // Tables missing from the file, or lacking a "columns" list, are skipped. An
                    // entry with columns but no "objects" list throws further down, and that ends
                    // the whole loop.
                    if (!defaultData.containsKey(tableName) || !defaultData.get(tableName).containsKey("columns")) {
                        continue;
                    }
                    
                    log.debug("Import default data for table {}", tableName);
                    List<String> columnsFromDB =
                                    getColumnNames(connection, StringUtils.isEmpty(realTableName) ? tableName : realTableName);
                    List<String> columsFromDump = defaultData.get(tableName).get("columns").stream()
                                    .map(obj -> Objects.toString(obj, null)).collect(Collectors.toList());
                    List<String> jointLowerColumns = MigrateDefaultDictionariesData.getJointLowerColumns(columnsFromDB, columsFromDump);
                    // Both column lists are sorted so that the n-th column lines up with the n-th
                    // parameter. The order ignores case, so it holds whatever case the database and
                    // the dump use for the shared names. Backticks quote the names as MySQL identifiers.
                    List<String> columsForRequest = columnsFromDB
                                    .stream()
                                    .filter(s -> jointLowerColumns.contains(s.toLowerCase()))
                                    .sorted(String.CASE_INSENSITIVE_ORDER)
                                    .map(s -> "`" + s + "`")
                                    .collect(Collectors.toList());
                    // Placeholders keep the dump's spelling because each row map is keyed by the
                    // dump's names. For example, DB column Name and dump column name give `Name`
                    // paired with :name.
                    List<String> columsForDumpExtract = columsFromDump
                                    .stream()
                                    .filter(s -> jointLowerColumns.contains(s.toLowerCase()))
                                    .sorted(String.CASE_INSENSITIVE_ORDER)
                                    .map(s -> ":" + s)
                                    .collect(Collectors.toList());
                    
                    // For example: INSERT INTO cmaction(`code`, `id`) VALUES (:code, :id). The
                    // table name itself is not quoted.
                    String sqlRequest =
                                    "INSERT INTO " + (StringUtils.isEmpty(realTableName) ? tableName : realTableName)
                                                    + "(" + StringUtils.join(columsForRequest, ", ")
                                                    + ") VALUES (" + StringUtils.join(columsForDumpExtract, ", ") + ") ";
                    
                    NamedParameterJdbcTemplate jdbcTemplate =
                                    new NamedParameterJdbcTemplate(transactionManager.getDataSource());
                    // The cast is unchecked, so values may be numbers or other JSON types despite
                    // the declared String. Each map is one row keyed by dump column name.
                    List<Map<String, String>> objects = defaultData
                                    .get(tableName)
                                    .get("objects")
                                    .stream()
                                    .map(obj -> (Map<String, String>) obj)
                                    .collect(Collectors.toList());
                    
                    // One batch per table, with each map supplying every named parameter. A row
                    // that lacks a placeholder's key makes the call throw. An empty objects list
                    // produces an empty batch.
                    jdbcTemplate.batchUpdate(sqlRequest, objects.toArray(new Map[objects.size()]));
                    
                }
            } catch (Exception e) {
                // Any failure stops the remaining tables but does not undo the batches already
                // run.
                log.error("Error import default dictionaries All data for table", e);
            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (Exception e) {
            // This catches failures in reading or parsing the JSON file, and anything thrown while
            // the routing lookup is being switched.
            log.error("Error in process  import default dictionaries All data", e);
        }
    }

    public void setTransactionManager(JpaTransactionManager transactionManager) {
        this.transactionManager = transactionManager;
    }

    public void setDictionaryRoutingDataSource(MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource) {
        this.dictionaryRoutingDataSource = dictionaryRoutingDataSource;
    }

}
