/*
 * Lists three confirmation kinds and parses them from text.
 */
package su.obvaza.artixinterchange.load.domain;

import org.apache.commons.lang3.StringUtils;

public enum ConfirmType {
    RESERVE, CANCEL, COMMIT;

    /**
     * Case-insensitive match, so "commit" gives COMMIT; null, empty or unknown text falls back to
     * RESERVE.
     */
    public static ConfirmType fromString(String str) {
        if (StringUtils.isEmpty(str)) {
            return RESERVE;
        }
        try {
            return ConfirmType.valueOf(str.toUpperCase());
        } catch (IllegalArgumentException e) {
            return RESERVE;
        }
    }
}
