/*
 * Holds one goods line of a check as a plain mutable bean: item codes and names, two code/quantity
 * pairs, prices and price modes, discounts, several sums, impact values, three VAT arrays, linked
 * Dept, Tmc and Units objects, and a remain value with its date. It has no persistence mapping and
 * no logic, so every field is filled and read only through its own setter and getter, in any
 * order. Nothing here derives one field from another or checks them against each other. With no
 * equals or hashCode it compares by identity, and toString prints every field.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

public class CheckGoodsItem {
	private Integer posnum;
	/**
	 * Stored apart from the department object below; setDept and setDepartment never touch each
	 * other, so a caller that reads both must set both.
	 */
	private String dept;
	private Date item_datetime;
	private Integer opcode;
	/**
	 * bcode with bquant and code with cquant are two independent code/quantity pairs; no setter
	 * copies or checks one against the other.
	 */
	private String bcode;
	private String name;
	private String articul;
	private Integer scode;
	private String extendetOptions;
	/**
	 * measure is a plain string kept beside tmcUnit, and neither setter updates the other.
	 */
	private String measure;
	private Integer bcode_mode;
	/**
	 * BigDecimal keeps scale, so 1.0 and 1.00 are not equal under equals; compare quantities,
	 * prices and sums with compareTo.
	 */
	private BigDecimal bquant;
	private Integer bquant_mode;
	private String code;
	private BigDecimal cquant;
	private Integer priceType;
	private Integer pricevcode;
	private BigDecimal price;
	private BigDecimal min_price;
	private Integer price_mode;
	private Integer index;
	private BigDecimal disc_perc;
	private BigDecimal disc_abs;
	/**
	 * The four sums are stored exactly as given; nothing here totals them or checks them against
	 * price times quantity, so callers must supply consistent values.
	 */
	private BigDecimal sumi;
	private BigDecimal sumb;
	private BigDecimal sumn;
	private BigDecimal sume;

	private String impactText;
	private BigDecimal impactPercent;
	private BigDecimal impactSum;

	/**
	 * Three separate arrays with nothing tying their lengths or positions together; each may also
	 * stay null.
	 */
	private Integer[] vatCodes;
	private BigDecimal[] vatSums;
	private BigDecimal[] vatRates;

	private Dept department;
	private Tmc tmc;

	private Units tmcUnit;

	/**
	 * remain and remainDate are set independently, so one can be present while the other is null.
	 */
	private BigDecimal remain;
	private Date remainDate;

	public Integer getPosnum() {
		return posnum;
	}

	public void setPosnum(Integer posnum) {
		this.posnum = posnum;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getCquant() {
		return cquant;
	}

	public void setCquant(BigDecimal cquant) {
		this.cquant = cquant;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getSumi() {
		return sumi;
	}

	public void setSumi(BigDecimal sumi) {
		this.sumi = sumi;
	}

	public BigDecimal getSumn() {
		return sumn;
	}

	public void setSumn(BigDecimal sumn) {
		this.sumn = sumn;
	}

    public BigDecimal getBquant() {
        return bquant;
    }

    public void setBquant(BigDecimal bquant) {
        this.bquant = bquant;
    }

    public BigDecimal getSumb() {
        return sumb;
    }

    public void setSumb(BigDecimal sumb) {
        this.sumb = sumb;
    }

    public BigDecimal getSume() {
		return sume;
	}

	public void setSume(BigDecimal sume) {
		this.sume = sume;
	}

	public void setTmc(Tmc tmc) {
		this.tmc = tmc;
	}

	public Tmc getTmc() {
		return tmc;
	}

	public String getArticul() {
		return articul;
	}

	public void setArticul(String articul) {
		this.articul = articul;
	}

	public String getExtendetOptions() {
		return extendetOptions;
	}

	public void setExtendetOptions(String extendetOptions) {
		this.extendetOptions = extendetOptions;
	}

	public String getMeasure() {
		return measure;
	}

	public void setMeasure(String measure) {
		this.measure = measure;
	}

	public Units getTmcUnit() {
		return tmcUnit;
	}

	public void setTmcUnit(Units tmcUnit) {
		this.tmcUnit = tmcUnit;
	}

	public Integer getPriceType() {
		return priceType;
	}

	public void setPriceType(Integer priceType) {
		this.priceType = priceType;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public Date getItem_datetime() {
		return item_datetime;
	}

	public void setItem_datetime(Date item_datetime) {
		this.item_datetime = item_datetime;
	}

	public Integer getOpcode() {
		return opcode;
	}

	public void setOpcode(Integer opcode) {
		this.opcode = opcode;
	}

	public String getBcode() {
		return bcode;
	}

	public void setBcode(String bcode) {
		this.bcode = bcode;
	}

	public Integer getScode() {
		return scode;
	}

	public void setScode(Integer scode) {
		this.scode = scode;
	}

	public Integer getBcode_mode() {
		return bcode_mode;
	}

	public void setBcode_mode(Integer bcode_mode) {
		this.bcode_mode = bcode_mode;
	}

	public Integer getBquant_mode() {
		return bquant_mode;
	}

	public void setBquant_mode(Integer bquant_mode) {
		this.bquant_mode = bquant_mode;
	}

	public Integer getPricevcode() {
		return pricevcode;
	}

	public void setPricevcode(Integer pricevcode) {
		this.pricevcode = pricevcode;
	}

	public BigDecimal getMin_price() {
		return min_price;
	}

	public void setMin_price(BigDecimal min_price) {
		this.min_price = min_price;
	}

	public Integer getPrice_mode() {
		return price_mode;
	}

	public void setPrice_mode(Integer price_mode) {
		this.price_mode = price_mode;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public BigDecimal getDisc_perc() {
		return disc_perc;
	}

	public void setDisc_perc(BigDecimal disc_perc) {
		this.disc_perc = disc_perc;
	}

	public BigDecimal getDisc_abs() {
		return disc_abs;
	}

	public void setDisc_abs(BigDecimal disc_abs) {
		this.disc_abs = disc_abs;
	}

	public String getImpactText() {
		return impactText;
	}

	public void setImpactText(String impactText) {
		this.impactText = impactText;
	}

	public BigDecimal getImpactPercent() {
		return impactPercent;
	}

	public void setImpactPercent(BigDecimal impactPercent) {
		this.impactPercent = impactPercent;
	}

	public BigDecimal getImpactSum() {
		return impactSum;
	}

	public void setImpactSum(BigDecimal impactSum) {
		this.impactSum = impactSum;
	}

	public Dept getDepartment() {
		return department;
	}

	public void setDepartment(Dept department) {
		this.department = department;
	}

	public Date getRemainDate() {
		return remainDate;
	}

	public void setRemainDate(Date remainDate) {
		this.remainDate = remainDate;
	}

	/**
	 * Returns the stored array itself, not a copy, so writing into it changes this item; the same
	 * holds for the other VAT getters.
	 */
	public Integer[] getVatCodes() {
		return vatCodes;
	}

	/**
	 * Keeps the caller's array reference, so later changes the caller makes to that array show up
	 * in this item.
	 */
	public void setVatCodes(Integer[] vatCodes) {
		this.vatCodes = vatCodes;
	}

	public BigDecimal[] getVatSums() {
		return vatSums;
	}

	public void setVatSums(BigDecimal[] vatSums) {
		this.vatSums = vatSums;
	}

	public BigDecimal[] getVatRates() {
		return vatRates;
	}

	public void setVatRates(BigDecimal[] vatRates) {
		this.vatRates = vatRates;
	}

	public BigDecimal getRemain() {
		return remain;
	}

	public void setRemain(BigDecimal remain) {
		this.remain = remain;
	}

	/**
	 * Arrays.toString prints the VAT array contents, or "null" for a null array; department, tmc
	 * and tmcUnit print through their own toString, so their output and cost depend on those
	 * classes.
	 */
	@Override
	public String toString() {
		return "CheckGoodsItem [posnum=" + posnum + ", dept=" + dept + ", item_datetime=" + item_datetime + ", opcode=" + opcode + ", bcode=" + bcode + ", name=" + name + ", articul=" + articul + ", scode=" + scode + ", extendetOptions=" + extendetOptions + ", measure=" + measure + ", bcode_mode=" + bcode_mode + ", bquant=" + bquant + ", bquant_mode=" + bquant_mode + ", code=" + code + ", cquant=" + cquant + ", priceType=" + priceType + ", pricevcode=" + pricevcode + ", price=" + price + ", min_price=" + min_price + ", price_mode=" + price_mode
				+ ", index=" + index + ", disc_perc=" + disc_perc + ", disc_abs=" + disc_abs + ", sumi=" + sumi + ", sumb=" + sumb + ", sumn=" + sumn + ", sume=" + sume + ", impactText=" + impactText + ", impactPercent=" + impactPercent + ", impactSum=" + impactSum + ", vatCodes=" + Arrays.toString(vatCodes) + ", vatSums=" + Arrays.toString(vatSums) + ", vatRates=" + Arrays.toString(vatRates) + ", department=" + department
				+ ", tmc=" + tmc + ", tmcUnit=" + tmcUnit + ", remain=" + remain + ", remainDate=" + remainDate + "]";
	}
}
