/*
 * Shared helpers for the history-of-changes controllers. One reshapes flat query rows into nested
 * old/new change maps; the other validates zero-based paging parameters before a query runs.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HistoryOfChanges {

    /**
     * For each row, a key containing OLD goes into `changedOLD` and a key containing NEW into
     * `changedNEW`, in both cases with its last three characters dropped; every other key stays at
     * top level. For example, {id:5, priceOLD:10, priceNEW:12} becomes {id:5,
     * changedOLD:{price:10}, changedNEW:{price:12}}. OLD is tested first, so a key containing both
     * lands in `changedOLD`.
     */
    protected List<Map<String, Object>> responseBody(List<Map<String, Object>> resultOfQuery) {
        List<Map<String, Object>> responseBody = new ArrayList<>();
        for (Map<String, Object> resultValue : resultOfQuery) {
            Map<String, Object> changesOld = new HashMap<>();
            Map<String, Object> changesNew = new HashMap<>();
            Map<String, Object> mainFields = new HashMap<>();
            for (Map.Entry<String, Object> field : resultValue.entrySet()) {
                if (field.getKey().indexOf("OLD") > -1) {
                    changesOld.put(field.getKey().substring(0, field.getKey().length() - 3), field.getValue());
                    continue;
                }
                if (field.getKey().indexOf("NEW") > -1) {
                    changesNew.put(field.getKey().substring(0, field.getKey().length() - 3), field.getValue());
                    continue;
                }
                mainFields.put(field.getKey(), field.getValue());
            }
            mainFields.put("changedOLD", changesOld);
            mainFields.put("changedNEW", changesNew);
            responseBody.add(mainFields);
        }
        return responseBody;
    }

    /**
     * Page numbers start at zero, so page 0 is valid, while size must be at least 1.
     */
    protected static void checkPageParams(int pageNumber, int pageSize) {
        if (pageNumber < 0) {
            throw new IllegalArgumentException("Parameter 'page' can't be negative");
        }
        if (pageSize < 1) {
            throw new IllegalArgumentException("Parameter 'size' can be only positive");
        }
    }
}
