/*
 * Mutable holder of license terms: product, a key tied to the hardware, end dates, the trial flag
 * and per-device-type limits. LicenseManager fills it from parsed license JSON or from the trial
 * info file, or builds an unlimited one directly.
 */
package su.obvaza.meldevex.li4j;

import java.util.Date;

public class Li4j {

    /**
     * Имя продукта
     */
    private String product;

    /**
     * строка, которая генерится из информации об оборудовании. нужна в том числе и для валидации лицензии.
     */
    private String keyId;

    /**
     * Значение keyId, прочитанное из файла лицензии.
     */
    private String licenseKeyFromLicense;

    /**
     * дата окончания лицензии
     */
    private Date endDate;

    /**
     * Device limits start at 0, so a license JSON that omits a count permits none of that device
     * type; because the counts are boxed, one can still be set to null, which isValidLi4j rejects
     * for cash, scale, price printer and virtual cash.
     */
    private Integer countCash = 0;

    private Integer countScale = 0;

    private Integer countPricePrinter = 0;

    private Integer countPriceChecker = 0;

    private Integer countVirtualCash = 0;


    /**
     * пробный период.
     */
    private boolean trialMode;


    /**
     * Окончание пробного периода.
     */
    private Date endTrialDate;


    /**
     * Must equal the manager's product name for a non-trial license to pass validation.
     */
    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    /**
     * Kept apart from keyId because the trial path replaces keyId with the hardware id, while this
     * field still holds what the file carried.
     */
    public String getLicenseKeyFromLicense() {
        return licenseKeyFromLicense;
    }

    public void setLicenseKeyFromLicense(String licenseKeyFromLicense) {
        this.licenseKeyFromLicense = licenseKeyFromLicense;
    }

    /**
     * Required for non-trial licenses; in license JSON it is written as yyyy-MM-dd text.
     */
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Integer getCountCash() {
        return countCash;
    }

    public void setCountCash(Integer countCash) {
        this.countCash = countCash;
    }

    public Integer getCountScale() {
        return countScale;
    }

    public void setCountScale(Integer countScale) {
        this.countScale = countScale;
    }

    public Integer getCountPricePrinter() {
        return countPricePrinter;
    }

    public void setCountPricePrinter(Integer countPricePrinter) {
        this.countPricePrinter = countPricePrinter;
    }

    public Integer getCountPriceChecker() {
        return countPriceChecker;
    }

    public void setCountPriceChecker(Integer countPriceChecker) {
        this.countPriceChecker = countPriceChecker;
    }

    /**
     * Primitive, so it is false unless the JSON or the trial logic sets it.
     */
    public boolean isTrialMode() {
        return trialMode;
    }

    public void setTrialMode(boolean trialMode) {
        this.trialMode = trialMode;
    }


    /**
     * Set by the trial logic to one calendar month after the recorded trial start.
     */
    public Date getEndTrialDate() {
        return endTrialDate;
    }

    public void setEndTrialDate(Date endTrialDate) {
        this.endTrialDate = endTrialDate;
    }

    public Integer getCountVirtualCash() {
        return countVirtualCash;
    }

    public void setCountVirtualCash(Integer countVirtualCash) {
        this.countVirtualCash = countVirtualCash;
    }
}
