/*
 * Mutable holder for license terms: key identifiers, a validity period, per-device-type count
 * limits and a trial flag with its own end date. It has no logic of its own; every field goes
 * through plain accessors, so nothing here checks that dates are ordered or that counts are
 * positive.
 */
package su.obvaza.meldevex.core.license;

import java.util.Date;

public class License {
	private String keyId;
	private String licenseKeyFromLicense;
	private Date beginDate;
	private Date endDate;	
	/**
	 * Boxed, so a count can be null, which differs from an explicit zero; unboxing a null count
	 * throws NullPointerException.
	 */
	private Integer countCash;
	private Integer countScale;
	private Integer countPricePrinter;
	private Integer countPriceChecker;
	/**
	 * Primitive, so it reads false when never set, unlike the boxed counts and dates, which
	 * default to null.
	 */
	private boolean trialMode;
	private Date endTrialDate;
	public String getKeyId() {
		return keyId;
	}
	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
	public String getLicenseKeyFromLicense() {
		return licenseKeyFromLicense;
	}
	public void setLicenseKeyFromLicense(String licenseKeyFromLicense) {
		this.licenseKeyFromLicense = licenseKeyFromLicense;
	}
	public Date getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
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
	public boolean isTrialMode() {
		return trialMode;
	}
	public void setTrialMode(boolean trialMode) {
		this.trialMode = trialMode;
	}
	public Date getEndTrialDate() {
		return endTrialDate;
	}
	public void setEndTrialDate(Date endTrialDate) {
		this.endTrialDate = endTrialDate;
	}
}
