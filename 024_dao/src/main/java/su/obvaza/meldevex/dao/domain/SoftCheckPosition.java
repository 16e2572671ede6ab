/*
 * Maps one row of the softcheckposition table to a mutable JPA entity. Each row describes a single
 * position: item identifiers and name, several quantities, price fields, department numbers,
 * integer mode codes, five parallel VAT code/rate/sum slots and a tags string. The @Id sits on a
 * field, so the persistence provider reads and writes the private fields directly rather than
 * going through the accessors. Identity rests on the primary key alone: equals and hashCode
 * consult softcheckpositionid and nothing else, so two objects with the same key count as the same
 * position whatever their other values.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The entity name and the table name are both softcheckposition, so JPQL queries must use that
 * lowercase name rather than the class name.
 */
@Entity(name = "softcheckposition")
@Table(name = "softcheckposition")
public class SoftCheckPosition {
	@Id
	private Integer softcheckpositionid;
	/**
	 * softcheckid is a plain string column rather than a mapped association, so no related entity
	 * is loaded, joined or cascaded through it.
	 */
	private String softcheckid;
	private String barcode;
	/**
	 * Quantities and amounts are BigDecimal, which keeps the stored scale; BigDecimal.equals
	 * treats 2.0 and 2.00 as different, so callers comparing these values should use compareTo.
	 */
	private BigDecimal quantity;
	private String name;
	private String code;
	private String articul;
	private Integer measure;
	private BigDecimal cquant;
	private BigDecimal quantityDefault;
	private BigDecimal quantityLimit;
	/**
	 * The backticks make the provider quote the identifier in generated SQL, which is needed
	 * because GROUP is an SQL keyword; removing them breaks any statement touching this column.
	 */
	@Column(name = "`group`")
	private String group;
	private Integer documentDepartament;
	private Integer deptNumber;
	private Integer deptNumberAll;
	private BigDecimal price;
	private Integer priceIndexAll;
	private Integer priceType;
	private Integer priceValCode;
	private BigDecimal minimumPrice;
	private Integer priceSelectMode;
	private BigDecimal sum;
	/**
	 * The mode and flag fields are Integer wrappers, so a NULL column loads as null rather than 0,
	 * and a caller that unboxes one without checking throws NullPointerException.
	 */
	private Integer backMode;
	private Integer isNotCalculate;
	private Integer withoutCollection;
	private Integer useAspects;
	private Integer packingMode;
	private BigDecimal taraWeight;
	/**
	 * The five VAT slots are parallel triples in which code, rate and sum with the same digit
	 * belong together; the entity never derives a sum from a rate or checks that a slot is filled
	 * consistently.
	 */
	private Integer vatcode1;
	private BigDecimal vatrate1;
	private BigDecimal vatsum1;
	private Integer vatcode2;
	private BigDecimal vatrate2;
	private BigDecimal vatsum2;
	private Integer vatcode3;
	private BigDecimal vatrate3;
	private BigDecimal vatsum3;
	private Integer vatcode4;
	private BigDecimal vatrate4;
	private BigDecimal vatsum4;
	private Integer vatcode5;
	private BigDecimal vatrate5;
	private BigDecimal vatsum5;
	/**
	 * tags is stored as one string column; nothing in this class parses or validates its contents.
	 */
	private String tags;

	/**
	 * Every accessor stores or returns the reference as given, with no validation, and each setter
	 * accepts null.
	 */
	public Integer getSoftcheckpositionid() {
		return softcheckpositionid;
	}

	public void setSoftcheckpositionid(Integer softcheckpositionid) {
		this.softcheckpositionid = softcheckpositionid;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getArticul() {
		return articul;
	}

	public void setArticul(String articul) {
		this.articul = articul;
	}

	public Integer getMeasure() {
		return measure;
	}

	public void setMeasure(Integer measure) {
		this.measure = measure;
	}

	public BigDecimal getCquant() {
		return cquant;
	}

	public void setCquant(BigDecimal cquant) {
		this.cquant = cquant;
	}

	public BigDecimal getQuantityDefault() {
		return quantityDefault;
	}

	public void setQuantityDefault(BigDecimal quantityDefault) {
		this.quantityDefault = quantityDefault;
	}

	public BigDecimal getQuantityLimit() {
		return quantityLimit;
	}

	public void setQuantityLimit(BigDecimal quantityLimit) {
		this.quantityLimit = quantityLimit;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public Integer getDocumentDepartament() {
		return documentDepartament;
	}

	public void setDocumentDepartament(Integer documentDepartament) {
		this.documentDepartament = documentDepartament;
	}

	public Integer getDeptNumber() {
		return deptNumber;
	}

	public void setDeptNumber(Integer deptNumber) {
		this.deptNumber = deptNumber;
	}

	public Integer getDeptNumberAll() {
		return deptNumberAll;
	}

	public void setDeptNumberAll(Integer deptNumberAll) {
		this.deptNumberAll = deptNumberAll;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public Integer getPriceIndexAll() {
		return priceIndexAll;
	}

	public void setPriceIndexAll(Integer priceIndexAll) {
		this.priceIndexAll = priceIndexAll;
	}

	public Integer getPriceType() {
		return priceType;
	}

	public void setPriceType(Integer priceType) {
		this.priceType = priceType;
	}

	public Integer getPriceValCode() {
		return priceValCode;
	}

	public void setPriceValCode(Integer priceValCode) {
		this.priceValCode = priceValCode;
	}

	public BigDecimal getMinimumPrice() {
		return minimumPrice;
	}

	public void setMinimumPrice(BigDecimal minimumPrice) {
		this.minimumPrice = minimumPrice;
	}

	public Integer getPriceSelectMode() {
		return priceSelectMode;
	}

	public void setPriceSelectMode(Integer priceSelectMode) {
		this.priceSelectMode = priceSelectMode;
	}

	public BigDecimal getSum() {
		return sum;
	}

	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}

	public Integer getBackMode() {
		return backMode;
	}

	public void setBackMode(Integer backMode) {
		this.backMode = backMode;
	}

	public Integer getIsNotCalculate() {
		return isNotCalculate;
	}

	public void setIsNotCalculate(Integer isNotCalculate) {
		this.isNotCalculate = isNotCalculate;
	}

	public Integer getWithoutCollection() {
		return withoutCollection;
	}

	public void setWithoutCollection(Integer withoutCollection) {
		this.withoutCollection = withoutCollection;
	}

	public Integer getUseAspects() {
		return useAspects;
	}

	public void setUseAspects(Integer useAspects) {
		this.useAspects = useAspects;
	}

	public Integer getPackingMode() {
		return packingMode;
	}

	public void setPackingMode(Integer packingMode) {
		this.packingMode = packingMode;
	}

	public BigDecimal getTaraWeight() {
		return taraWeight;
	}

	public void setTaraWeight(BigDecimal taraWeight) {
		this.taraWeight = taraWeight;
	}

	public String getSoftcheckid() {
		return softcheckid;
	}

	public void setSoftcheckid(String softcheckid) {
		this.softcheckid = softcheckid;
	}

	public Integer getVatcode1() {
		return vatcode1;
	}

	public void setVatcode1(Integer vatcode1) {
		this.vatcode1 = vatcode1;
	}

	public BigDecimal getVatrate1() {
		return vatrate1;
	}

	public void setVatrate1(BigDecimal vatrate1) {
		this.vatrate1 = vatrate1;
	}

	public BigDecimal getVatsum1() {
		return vatsum1;
	}

	public void setVatsum1(BigDecimal vatsum1) {
		this.vatsum1 = vatsum1;
	}

	public Integer getVatcode2() {
		return vatcode2;
	}

	public void setVatcode2(Integer vatcode2) {
		this.vatcode2 = vatcode2;
	}

	public BigDecimal getVatrate2() {
		return vatrate2;
	}

	public void setVatrate2(BigDecimal vatrate2) {
		this.vatrate2 = vatrate2;
	}

	public BigDecimal getVatsum2() {
		return vatsum2;
	}

	public void setVatsum2(BigDecimal vatsum2) {
		this.vatsum2 = vatsum2;
	}

	public Integer getVatcode3() {
		return vatcode3;
	}

	public void setVatcode3(Integer vatcode3) {
		this.vatcode3 = vatcode3;
	}

	public BigDecimal getVatrate3() {
		return vatrate3;
	}

	public void setVatrate3(BigDecimal vatrate3) {
		this.vatrate3 = vatrate3;
	}

	public BigDecimal getVatsum3() {
		return vatsum3;
	}

	public void setVatsum3(BigDecimal vatsum3) {
		this.vatsum3 = vatsum3;
	}

	public Integer getVatcode4() {
		return vatcode4;
	}

	public void setVatcode4(Integer vatcode4) {
		this.vatcode4 = vatcode4;
	}

	public BigDecimal getVatrate4() {
		return vatrate4;
	}

	public void setVatrate4(BigDecimal vatrate4) {
		this.vatrate4 = vatrate4;
	}

	public BigDecimal getVatsum4() {
		return vatsum4;
	}

	public void setVatsum4(BigDecimal vatsum4) {
		this.vatsum4 = vatsum4;
	}

	public Integer getVatcode5() {
		return vatcode5;
	}

	public void setVatcode5(Integer vatcode5) {
		this.vatcode5 = vatcode5;
	}

	public BigDecimal getVatrate5() {
		return vatrate5;
	}

	public void setVatrate5(BigDecimal vatrate5) {
		this.vatrate5 = vatrate5;
	}

	public BigDecimal getVatsum5() {
		return vatsum5;
	}

	public void setVatsum5(BigDecimal vatsum5) {
		this.vatsum5 = vatsum5;
	}

	@Override
	public String toString() {
		// Appends every field in declaration order, tags included; StringBuilder.append(Object)
		// writes null fields as the text "null", so the output is safe to build for a partly
		// filled entity.
		StringBuilder builder = new StringBuilder();
		builder.append("SoftCheckPosition [softcheckpositionid=");
		builder.append(softcheckpositionid);
		builder.append(", softcheckid=");
		builder.append(softcheckid);
		builder.append(", barcode=");
		builder.append(barcode);
		builder.append(", quantity=");
		builder.append(quantity);
		builder.append(", name=");
		builder.append(name);
		builder.append(", code=");
		builder.append(code);
		builder.append(", articul=");
		builder.append(articul);
		builder.append(", measure=");
		builder.append(measure);
		builder.append(", cquant=");
		builder.append(cquant);
		builder.append(", quantityDefault=");
		builder.append(quantityDefault);
		builder.append(", quantityLimit=");
		builder.append(quantityLimit);
		builder.append(", group=");
		builder.append(group);
		builder.append(", documentDepartament=");
		builder.append(documentDepartament);
		builder.append(", deptNumber=");
		builder.append(deptNumber);
		builder.append(", deptNumberAll=");
		builder.append(deptNumberAll);
		builder.append(", price=");
		builder.append(price);
		builder.append(", priceIndexAll=");
		builder.append(priceIndexAll);
		builder.append(", priceType=");
		builder.append(priceType);
		builder.append(", priceValCode=");
		builder.append(priceValCode);
		builder.append(", minimumPrice=");
		builder.append(minimumPrice);
		builder.append(", priceSelectMode=");
		builder.append(priceSelectMode);
		builder.append(", sum=");
		builder.append(sum);
		builder.append(", backMode=");
		builder.append(backMode);
		builder.append(", isNotCalculate=");
		builder.append(isNotCalculate);
		builder.append(", withoutCollection=");
		builder.append(withoutCollection);
		builder.append(", useAspects=");
		builder.append(useAspects);
		builder.append(", packingMode=");
		builder.append(packingMode);
		builder.append(", taraWeight=");
		builder.append(taraWeight);
		builder.append(", vatcode1=");
		builder.append(vatcode1);
		builder.append(", vatrate1=");
		builder.append(vatrate1);
		builder.append(", vatsum1=");
		builder.append(vatsum1);
		builder.append(", vatcode2=");
		builder.append(vatcode2);
		builder.append(", vatrate2=");
		builder.append(vatrate2);
		builder.append(", vatsum2=");
		builder.append(vatsum2);
		builder.append(", vatcode3=");
		builder.append(vatcode3);
		builder.append(", vatrate3=");
		builder.append(vatrate3);
		builder.append(", vatsum3=");
		builder.append(vatsum3);
		builder.append(", vatcode4=");
		builder.append(vatcode4);
		builder.append(", vatrate4=");
		builder.append(vatrate4);
		builder.append(", vatsum4=");
		builder.append(vatsum4);
		builder.append(", vatcode5=");
		builder.append(vatcode5);
		builder.append(", vatrate5=");
		builder.append(vatrate5);
		builder.append(", vatsum5=");
		builder.append(vatsum5);
		builder.append(", tags=");
		builder.append(tags);
		return builder.toString();
	}

	@Override
	public int hashCode() {
		// The hash mixes only the primary key, which keeps it consistent with equals: for id 5,
		// Integer.hashCode gives 5 and the result is 31 * 1 + 5 = 36, while a null id gives 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((softcheckpositionid == null) ? 0 : softcheckpositionid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The runtime classes must match exactly, so an instance of any subclass of
		// SoftCheckPosition never equals an instance of this class, even when the keys match.
		if (getClass() != obj.getClass())
			return false;
		SoftCheckPosition other = (SoftCheckPosition) obj;
		// Two instances whose keys are both null compare equal here, and both hash to 31.
		// Otherwise the Integer values are compared with equals, so ids 7 and 7 match even when
		// they are separate Integer objects.
		if (softcheckpositionid == null) {
			if (other.softcheckpositionid != null)
				return false;
		} else if (!softcheckpositionid.equals(other.softcheckpositionid))
			return false;
		return true;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}


}
