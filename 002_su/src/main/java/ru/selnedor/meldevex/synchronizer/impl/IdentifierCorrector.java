/*
 * Adjusts dictionary synchronisation for a fixed set of tables that have a surrogate id column.
 * For those tables, the surrogate column is removed from the synced columns, and rows are matched
 * by a natural key of one or more object columns. Table names are looked up exactly as given,
 * against lowercase keys, and tables not in the map pass through unchanged.
 */
package ru.selnedor.meldevex.synchronizer.impl;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IdentifierCorrector {
    private IdentifierCorrector() {}

    /**
     * Pairs a table's surrogate key columns, which are removed from the column list, with the
     * object key columns used for row matching.
     */
    private static class IdReplaceData {
        private final List<String>  entityPk;
        private final List<String> objectPk;

        public IdReplaceData(List<String>   entityPk, List<String>  objectPk) {
            // Guava copies both lists into immutable lists, so returned keys cannot be changed
            // through this holder.
            this.entityPk = ImmutableList.copyOf(entityPk);
            this.objectPk = ImmutableList.copyOf(objectPk);
        }

        public List<String> getEntityPk() {
            return entityPk;
        }

        public  List<String> getObjectPk() {
            return objectPk;
        }
    }
    /**
     * The map is filled once at class load and is only read afterwards.
     */
    private static final Map<String,IdReplaceData> data=new HashMap<>();
    static {
        data.put("roleuser", new IdReplaceData(Arrays.asList("id"), Arrays.asList("usercode","rolecode")));
        data.put("rolerelation",new IdReplaceData(Arrays.asList("id"),Arrays.asList("primaryrole","secondaryrole")));
        data.put("catalogrestrict",new IdReplaceData(Arrays.asList("id"),Arrays.asList("restrictid","catalogid")));
        data.put("macroparameters",new IdReplaceData(Arrays.asList("macroparametercode"),Arrays.asList("macroparameterorder","macrocode")));
        data.put("rolecommand",new IdReplaceData(Arrays.asList("id"),Arrays.asList("rolecode","commandcode","documenttype")));
    }

    public static List<String> correctColumnNames(String tableName,List<String>columnNames){
        // Modifies the caller's list in place with removeAll and returns that same list.
        if (data.containsKey(tableName))
            columnNames.removeAll(data.get(tableName).getEntityPk());
        return columnNames;
    }
    public static List<String> correctPkColumnNames(String tableName, List<String> pkColumnNames){
        // For a mapped table, the metadata key is discarded in favour of the object key list.
        if (data.containsKey(tableName)) return data.get(tableName).getObjectPk();
        else return pkColumnNames;
    }
    public static String correctInsertQuery(String sourceDB,String targetDB,String tableName, String sqlQuery){
        // The lookup key is the table name with every "Temp" removed, for example "roleuserTemp"
        // becomes "roleuser".
        String sourceTable = tableName.replace(TEMP_SUFFIX, "");
        IdReplaceData idReplaceData = data.get(sourceTable);
        String correctedSqlQuery;
        if (idReplaceData != null) {
            List<String> conditionsByObjectKey = new ArrayList<>();
            for(String columnFromKey : idReplaceData.getObjectPk()){
                columnFromKey = "`" + columnFromKey + "`";
                String condition = sourceDB + "." + columnFromKey + "=" + targetDB + "." + columnFromKey;
                conditionsByObjectKey.add(condition);
            }
            // The first two arguments are full table references. For roleuser the appended clause
            // is " WHERE (SELECT count(*) FROM target WHERE source.`usercode`=target.`usercode`
            // AND source.`rolecode`=target.`rolecode`) = 0". A source row is therefore inserted
            // only when no target row has the same usercode and rolecode.
            correctedSqlQuery = sqlQuery + " WHERE (SELECT count(*) FROM " + targetDB + " WHERE " +
                    String.join(" AND ", conditionsByObjectKey) +
                    ") = 0";
        } else
            correctedSqlQuery = sqlQuery;

        return correctedSqlQuery;
    }
    //BACK: перенести в синхронайзер?
    private static final String TEMP_SUFFIX="Temp";
}
