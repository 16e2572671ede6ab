/*
 * JPA entity for the cashdocumenttransferinfo table, holding an operation-day date range, a
 * document type kept as free text and a store identifier kept as a string. There is no explicit
 * constructor, so instances start empty and are filled through setters, which the provider
 * bypasses because annotations on the fields select field access. equals, hashCode and toString
 * cover all five fields, the generated id included.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity(name = "cashdocumenttransferinfo")
@Table(name = "cashdocumenttransferinfo", schema = "`documentsAll`")
public class CashDocumentTransferInfo {

	/**
	 * The database's identity column assigns this on insert; it is null before that.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	@NotNull
	@Column(name = "operationdayfromdate")
	private Date operationDayFromDate;

	@Column(name = "operationdaytodate")
	private Date operationDayToDate;

	/**
	 * Held as a String, so equals matches it exactly and case-sensitively.
	 */
	@NotNull
	@Column(name = "cashdocumenttype")
	private String cashDocumentType;

	/**
	 * Kept as text, so values such as 007 and 7 are different stores to equals.
	 */
	@NotNull
	@Column(name = "storeid")
	private String storeId;


	public Integer getId() {
		return this.id;
	}

	public Date getOperationDayFromDate() {
		return this.operationDayFromDate;
	}

	public Date getOperationDayToDate() {
		return this.operationDayToDate;
	}

	public String getCashDocumentType() {
		return this.cashDocumentType;
	}

	public String getStoreId() {
		return this.storeId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setOperationDayFromDate(Date operationDayFromDate) {
		this.operationDayFromDate = operationDayFromDate;
	}

	public void setOperationDayToDate(Date operationDayToDate) {
		this.operationDayToDate = operationDayToDate;
	}

	public void setCashDocumentType(String cashDocumentType) {
		this.cashDocumentType = cashDocumentType;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	/**
	 * Compares id, both dates, the type and the store, and stops at the first field that differs;
	 * two nulls match. Date equality compares millisecond instants, so two dates that print alike
	 * but differ in milliseconds are unequal.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof CashDocumentTransferInfo)) return false;
		final CashDocumentTransferInfo other = (CashDocumentTransferInfo) o;
		// A subclass that overrides canEqual can decline equality with this base type, which keeps
		// equals symmetric.
		if (!other.canEqual((Object) this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$operationDayFromDate = this.getOperationDayFromDate();
		final Object other$operationDayFromDate = other.getOperationDayFromDate();
		if (this$operationDayFromDate == null ? other$operationDayFromDate != null : !this$operationDayFromDate.equals(other$operationDayFromDate)) return false;
		final Object this$operationDayToDate = this.getOperationDayToDate();
		final Object other$operationDayToDate = other.getOperationDayToDate();
		if (this$operationDayToDate == null ? other$operationDayToDate != null : !this$operationDayToDate.equals(other$operationDayToDate)) return false;
		final Object this$cashDocumentType = this.getCashDocumentType();
		final Object other$cashDocumentType = other.getCashDocumentType();
		if (this$cashDocumentType == null ? other$cashDocumentType != null : !this$cashDocumentType.equals(other$cashDocumentType)) return false;
		final Object this$storeId = this.getStoreId();
		final Object other$storeId = other.getStoreId();
		if (this$storeId == null ? other$storeId != null : !this$storeId.equals(other$storeId)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof CashDocumentTransferInfo;
	}

	/**
	 * Multiplies by 59 and adds each field's hash, or 43 for null, in the same order as equals.
	 * With all five fields null the steps give 102, 6061, 357642, 21100921 and 1244954382, which
	 * stays below Integer.MAX_VALUE.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		// The id is hashed, so the hash changes once the insert assigns an id.
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $operationDayFromDate = this.getOperationDayFromDate();
		result = result * PRIME + ($operationDayFromDate == null ? 43 : $operationDayFromDate.hashCode());
		final Object $operationDayToDate = this.getOperationDayToDate();
		result = result * PRIME + ($operationDayToDate == null ? 43 : $operationDayToDate.hashCode());
		final Object $cashDocumentType = this.getCashDocumentType();
		result = result * PRIME + ($cashDocumentType == null ? 43 : $cashDocumentType.hashCode());
		final Object $storeId = this.getStoreId();
		result = result * PRIME + ($storeId == null ? 43 : $storeId.hashCode());
		return result;
	}

	/**
	 * Prints all five fields by name, with nulls shown as null.
	 */
	@Override
	public String toString() {
		return "CashDocumentTransferInfo(id=" + this.getId() + ", operationDayFromDate=" + this.getOperationDayFromDate() + ", operationDayToDate=" + this.getOperationDayToDate() + ", cashDocumentType=" + this.getCashDocumentType() + ", storeId=" + this.getStoreId() + ")";
	}

}
