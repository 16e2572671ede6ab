/*
 * Contract shared by CardChanged and ClientChanged: one filtered, zero-based paged read that
 * returns rows as column-to-value maps.
 */
package su.obvaza.meldevex.dao.historychanges;

import java.util.List;
import java.util.Map;

public interface HistoryChanges {
    List<Map<String, Object>> getDataFromDB(
        String clusterId,
        int pageNumber,
        int pageSize,
        String userName,
        String operation,
        String application,
        String idOld,
        String idNew
    );
}
