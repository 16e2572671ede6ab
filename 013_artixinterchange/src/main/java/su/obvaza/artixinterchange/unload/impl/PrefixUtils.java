/*
 * Turns SQL templates into concrete statements by substituting the schema placeholders; a null
 * clusterId becomes empty, so `${clusterId}${dbname}${storeId}` with store 5 gives `artixcs5`.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.apache.commons.lang3.StringUtils;

public final class PrefixUtils {
    private static String dbprefix = "artixcs";

    private PrefixUtils() {

    }

    public static String replaceDbPrefix(String sql, String clusterId, String storeId) {
        String notNullClusterId = StringUtils.defaultString(clusterId);
        return StringUtils.replaceEach(sql,
                new String[]{"${dbname}", "${storeId}", "${clusterId}"},
                new String[]{dbprefix, storeId, notNullClusterId});
    }
}
