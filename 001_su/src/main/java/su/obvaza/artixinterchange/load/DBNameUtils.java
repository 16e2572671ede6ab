/*
 * Declares an SQL rewrite keyed by database prefix, check group and load mode. The default
 * overloads supply DB_PREFIX and, when no mode is given, GLOBAL_MYSQL.
 */
package su.obvaza.artixinterchange.load;

public interface DBNameUtils {

    String DB_PREFIX = "documents";

    String replaceDbPrefix(String dbPrefix, String sql, String checkgroup, LoadMode loadMode);

    default String replaceDbPrefix(String sql, String checkgroup, LoadMode loadMode){
        return replaceDbPrefix(DB_PREFIX, sql, checkgroup, loadMode);
    }

    default String replaceDbPrefix(String sql, String checkgroup){
        return replaceDbPrefix(DB_PREFIX, sql, checkgroup, LoadMode.GLOBAL_MYSQL);
    }


}
