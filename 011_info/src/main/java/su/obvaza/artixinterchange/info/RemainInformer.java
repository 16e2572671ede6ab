/*
 * Gives an effective date for a shop, operation and access code, and an integer remain count at a
 * given date.
 */
package su.obvaza.artixinterchange.info;

import java.util.Date;

public interface RemainInformer {
    public Date getEffectivedate(String shopCode, String operation, String accessCode);
    public int getRemains(Date effectivedate, String shopCode, String operation, String accessCode);
}
