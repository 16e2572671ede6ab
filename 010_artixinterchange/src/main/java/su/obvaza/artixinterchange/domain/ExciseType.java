/*
 * Enumerates excise categories and parses text case-insensitively: null or empty gives ALCOHOL, an
 * unmatched name gives UNKNOWN, and "tobacco" gives TOBACCO.
 */
package su.obvaza.artixinterchange.domain;

import org.apache.commons.lang3.StringUtils;

public enum ExciseType {
    ALCOHOL, TOBACCO, SHOES, MEDIC, UNKNOWN, MARKEDGOODS;

    public static ExciseType fromString(String str) {
        if (StringUtils.isEmpty(str))
            return ExciseType.ALCOHOL;
        try {
            return ExciseType.valueOf(str.toUpperCase());
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }
}
