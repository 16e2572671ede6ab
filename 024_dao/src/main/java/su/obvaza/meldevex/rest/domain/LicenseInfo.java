/*
 * Holds a license key with its validity period, its device limits per kind (cashes, scales, price
 * printers, price checkers) and its trial mode end. Boxed fields let an absent value stay null
 * instead of zero or false.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class LicenseInfo {
    private String licenseKeyId;
    private String licenseKeyFromLicense;
    private Date beginDate;
    private Date endDate;
    private Integer countCash;
    private Integer countScale;
    private Integer countPricePrinter;
    private Integer countPriceChecker;
    private Boolean trialMode;
    private Date endTrialDate;
}
