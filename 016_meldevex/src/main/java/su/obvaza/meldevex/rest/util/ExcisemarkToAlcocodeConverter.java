/*
 * Derives a 19-digit code from an excise mark string by reading a fixed slice as a base-36 number.
 */
package su.obvaza.meldevex.rest.util;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcisemarkToAlcocodeConverter {
    private static final Logger log = LoggerFactory.getLogger(ExcisemarkToAlcocodeConverter.class);

    private ExcisemarkToAlcocodeConverter() {
    }

    /**
     * @param excisemark акцизная марка
     * @return сконвертированный код или null, если конвертация не удалась
     */
    public static String convert(String excisemark) {
        try {
            // Indexes 7 to 18 are parsed in base 36; eleven zeros then "Z" gives 35, padded to
            // "0000000000000000035".
            return StringUtils.leftPad(Long.valueOf(excisemark.substring(7, 19), 36).toString(), 19, '0');
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }
}
