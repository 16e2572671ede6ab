package su.obvaza.artixinterchange.load.impl;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.artixinterchange.load.DBNameUtils;
import su.obvaza.artixinterchange.load.LoadMode;

/**
 * Fills the sales schema name `${clusterId}${dbname}${storeId}` and adapts the SQL to the database
 * of the load mode: the global modes use the "All" schema; PostgreSQL quotes names with double
 * quotes and takes LIMIT count OFFSET first, MySQL drops the PostgreSQL casts (:p::INT).
 * ${storeId} is left in place for the store modes, where the caller fills it.
 */
public class DBNameUtilsImpl implements DBNameUtils {

    @Override
    public String replaceDbPrefix(String dbPrefix, String sql, String checkgroup, LoadMode loadMode) {
        boolean global = loadMode == LoadMode.GLOBAL_MYSQL || loadMode == LoadMode.GLOBAL_PSQL || loadMode == LoadMode.GLOBAL;
        String result = StringUtils.replaceEach(sql,
                new String[]{"${dbname}", "${clusterId}", "${storeId}"},
                new String[]{dbPrefix, StringUtils.replace(StringUtils.defaultString(checkgroup), "`", "``"),
                        global ? "All" : "${storeId}"});
        if (loadMode == LoadMode.GLOBAL_PSQL) {
            return result.replace('`', '"').replaceAll("(?i)LIMIT\\s+(:?\\w+)\\s*,\\s*(:?\\w+)", "LIMIT $2 OFFSET $1");
        }
        return result.replaceAll("::[A-Za-z]+", "");
    }
}
