/*
 * Fills the three schema-name placeholders in history SQL with the cluster id, a fixed database
 * prefix and a store id.
 */
package su.obvaza.meldevex.dao.historychanges;

import org.apache.commons.lang3.StringUtils;

public final class PrefixUtils {
    private static String dbprefix = "artixcs";
    private PrefixUtils() {
    }

    public static String replaceDbPrefix(String sql, String clusterId, String storeId) {
        // A null cluster id becomes empty, and each backtick is doubled so the value stays inside
        // the backtick-quoted schema name.
        final String notNullClusterId = StringUtils.replace(StringUtils.defaultString(clusterId), "`", "``");
        return StringUtils.replaceEach(
                sql,
                new String[] { "${dbname}", "${storeId}" , "${clusterId}"},
                new String[] { dbprefix, storeId, notNullClusterId }
        );
    }
}
