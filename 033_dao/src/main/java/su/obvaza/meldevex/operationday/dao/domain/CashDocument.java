/*
 * Maps one row of the cashdocument table as a JPA entity. Field access applies because @Id sits on
 * a field, so the persistence provider reads and writes fields directly rather than going through
 * the accessors. Each of the four links (operation day, shift, document reason, encashment) is
 * held twice on one column: as a plain Integer id and as an association object, and only one of
 * each pair may write. For the operation day and the shift the association writes and the id is a
 * read-only mirror; for the reason and the encashment it is the other way round. The
 * Integer-taking setOperationDay, setOperationDayShift, setDocumentReason and setEncashment fill
 * both halves of a pair at once, and equals, hashCode and toString treat every field as part of
 * the value.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity(name = "cashdocument")
@Table(name = "cashdocument", schema = "`documentsAll`")
public class CashDocument {

	/**
	 * The database's identity column fills this on insert, so it is null on a new instance until
	 * the insert runs.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	/**
	 * Read-only mirror of operationdayid: it is loaded from the row, but the column is written
	 * only from operationDay, so assigning this field alone never reaches the database.
	 */
	@NotNull
	@Column(name = "operationdayid", insertable = false, updatable = false)
	private Integer operationDayId;

	@NotNull
	@ManyToOne
	@JoinColumn(name = "operationdayid")
	private OperationDay operationDay;

	/**
	 * Mirror of the optional shift column; like operationDayId it is filled on load but never
	 * written.
	 */
	@Column(name = "operationdayshiftid", insertable = false, updatable = false)
	private Integer operationDayShiftId;

	/**
	 * Writes operationdayshiftid; a null association stores no shift.
	 */
	@ManyToOne
	@JoinColumn(name = "operationdayshiftid")
	private OperationDayShift operationDayShift;

	@NotNull
	@Column(name = "documentreasonid")
	private Integer documentReasonId;

	@NotNull
	@ManyToOne
	@JoinColumn(name = "documentreasonid", insertable = false, updatable = false)
	private DocumentReason documentReason;

	@Column(name = "encashmentid")
	private Integer encashmentId;

	/**
	 * Loaded from encashmentid but never written, so the link is changed through encashmentId or
	 * setEncashment.
	 */
	@OneToOne
	@JoinColumn(name = "encashmentid", insertable = false, updatable = false)
	private Encashment encashment;

	@Column(name = "docnum")
	private Integer docNum;

	@NotNull
	@Column(name = "datecreate")
	private Date dateCreate;

	@NotNull
	private BigDecimal sum;

	private Integer status;

	private String cashcode;

	@Column(name = "csuser")
	private String csUser;

	private String destination;

	private Integer account;

	private String comment;

	@Column(name = "usercode")
	private String userCode;


	/**
	 * JPA needs this no-argument constructor to create instances when loading rows; every field
	 * starts null.
	 */
	public CashDocument() { }

	public CashDocument(Integer id, Integer operationDayId, Integer operationDayShiftId, Integer documentReasonId,
						Integer encashmentId, Integer docNum, Date dateCreate, BigDecimal sum, Integer status,
						String cashcode, String destination, Integer account, String comment, String csUser) {

		this.id = id;
		this.operationDayId = operationDayId;
		this.operationDayShiftId = operationDayShiftId;
		this.documentReasonId = documentReasonId;
		this.encashmentId = encashmentId;
		this.docNum = docNum;
		this.dateCreate = dateCreate;
		this.sum = sum;
		this.status = status;
		this.cashcode = cashcode;
		this.destination = destination;
		this.account = account;
		this.comment = comment;
		this.csUser = csUser;
	}

	/**
	 * Sets the mirror id together with an OperationDay holding just that id, and that object is
	 * what writes operationdayid on save. A null argument returns with both fields unchanged, so
	 * this method can never clear the link.
	 */
	public void setOperationDay(Integer operationDayId) {
		if (operationDayId != null) {
			this.operationDayId = operationDayId;
			// A new reference object carrying only the id replaces any existing one.
			operationDay = new OperationDay();
			operationDay.setId(operationDayId);
		}
	}

	/**
	 * Same pattern for the optional shift: both halves are set together and null is ignored. No
	 * accessor shown here sets operationDayShift back to null.
	 */
	public void setOperationDayShift(Integer operationDayShiftId) {
		if (operationDayShiftId != null) {
			this.operationDayShiftId = operationDayShiftId;
			operationDayShift = new OperationDayShift();
			operationDayShift.setId(operationDayShiftId);
		}
	}

	/**
	 * Here the id is the saved column, and the new Encashment object only keeps the in-memory
	 * association in step. Null is ignored, so setEncashmentId(null) is the way to drop the link.
	 */
	public void setEncashment(Integer encashmentId) {
		if (encashmentId != null) {
			this.encashmentId = encashmentId;
			encashment = new Encashment();
			encashment.setId(encashmentId);
		}
	}

	public void setDocumentReason(Integer documentReasonId) {
		if (documentReasonId != null) {
			this.documentReasonId = documentReasonId;
			documentReason = new DocumentReason();
			documentReason.setId(documentReasonId);
		}
	}

	public Integer getId() {
		return this.id;
	}

	public Integer getOperationDayId() {
		return this.operationDayId;
	}

	public OperationDay getOperationDay() {
		return this.operationDay;
	}

	public Integer getOperationDayShiftId() {
		return this.operationDayShiftId;
	}

	public OperationDayShift getOperationDayShift() {
		return this.operationDayShift;
	}

	public Integer getDocumentReasonId() { return this.documentReasonId; }

	public DocumentReason getDocumentReason() {
		return this.documentReason;
	}

	public Integer getEncashmentId() { return this.encashmentId; }

	public Encashment getEncashment() {
		return this.encashment;
	}

	public Integer getDocNum() {
		return this.docNum;
	}

	public Date getDateCreate() {
		return this.dateCreate;
	}

	public BigDecimal getSum() {
		return this.sum;
	}

	public Integer getStatus() {
		return this.status;
	}

	public String getCashcode() {
		return this.cashcode;
	}

	public String getCsUser() {
		return this.csUser;
	}

	public String getDestination() {
		return this.destination;
	}

	public Integer getAccount() {
		return this.account;
	}

	public String getComment() {
		return this.comment;
	}

	public String getUserCode() {
		return this.userCode;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Changes only the in-memory mirror. The column ignores this field, so the saved operation day
	 * stays whatever operationDay holds, and the two can disagree until the row is read again.
	 */
	public void setOperationDayId(Integer operationDayId) {
		this.operationDayId = operationDayId;
	}

	/**
	 * Like setOperationDayId, this does not change the stored shift.
	 */
	public void setOperationDayShiftId(Integer operationDayShiftId) {
		this.operationDayShiftId = operationDayShiftId;
	}

	/**
	 * Changes the saved reason, but documentReason keeps its old object, so getDocumentReason can
	 * disagree with this id until the row is read again.
	 */
	public void setDocumentReasonId(Integer documentReasonId) {
		this.documentReasonId = documentReasonId;
	}

	/**
	 * Changes the saved encashment column and leaves the encashment object as it was.
	 */
	public void setEncashmentId(Integer encashmentId) {
		this.encashmentId = encashmentId;
	}

	public void setDocNum(Integer docNum) {
		this.docNum = docNum;
	}

	public void setDateCreate(Date dateCreate) {
		this.dateCreate = dateCreate;
	}

	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setCashcode(String cashcode) {
		this.cashcode = cashcode;
	}

	public void setCsUser(String csUser) {
		this.csUser = csUser;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public void setAccount(Integer account) {
		this.account = account;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	/**
	 * Compares all nineteen fields in declaration order and returns false at the first mismatch.
	 * Two nulls count as equal, and association objects are compared through their own equals.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof CashDocument)) return false;
		final CashDocument other = (CashDocument) o;
		// A subclass that overrides canEqual can refuse equality with a plain CashDocument, which
		// keeps equals symmetric in both directions.
		if (!other.canEqual((Object) this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		// Because id is compared, a new document with a null id never equals a saved one, and
		// saved documents with different ids are never equal.
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$operationDayId = this.getOperationDayId();
		final Object other$operationDayId = other.getOperationDayId();
		if (this$operationDayId == null ? other$operationDayId != null : !this$operationDayId.equals(other$operationDayId)) return false;
		final Object this$operationDay = this.getOperationDay();
		final Object other$operationDay = other.getOperationDay();
		if (this$operationDay == null ? other$operationDay != null : !this$operationDay.equals(other$operationDay)) return false;
		final Object this$operationDayShiftId = this.getOperationDayShiftId();
		final Object other$operationDayShiftId = other.getOperationDayShiftId();
		if (this$operationDayShiftId == null ? other$operationDayShiftId != null : !this$operationDayShiftId.equals(other$operationDayShiftId)) return false;
		final Object this$operationDayShift = this.getOperationDayShift();
		final Object other$operationDayShift = other.getOperationDayShift();
		if (this$operationDayShift == null ? other$operationDayShift != null : !this$operationDayShift.equals(other$operationDayShift)) return false;
		final Object this$documentReasonId = this.getDocumentReasonId();
		final Object other$documentReasonId = other.getDocumentReasonId();
		if (this$documentReasonId == null ? other$documentReasonId != null : !this$documentReasonId.equals(other$documentReasonId)) return false;
		final Object this$documentReason = this.getDocumentReason();
		final Object other$documentReason = other.getDocumentReason();
		if (this$documentReason == null ? other$documentReason != null : !this$documentReason.equals(other$documentReason)) return false;
		final Object this$encashmentId = this.getEncashmentId();
		final Object other$encashmentId = other.getEncashmentId();
		if (this$encashmentId == null ? other$encashmentId != null : !this$encashmentId.equals(other$encashmentId)) return false;
		final Object this$encashment = this.getEncashment();
		final Object other$encashment = other.getEncashment();
		if (this$encashment == null ? other$encashment != null : !this$encashment.equals(other$encashment)) return false;
		final Object this$docNum = this.getDocNum();
		final Object other$docNum = other.getDocNum();
		if (this$docNum == null ? other$docNum != null : !this$docNum.equals(other$docNum)) return false;
		final Object this$dateCreate = this.getDateCreate();
		final Object other$dateCreate = other.getDateCreate();
		if (this$dateCreate == null ? other$dateCreate != null : !this$dateCreate.equals(other$dateCreate)) return false;
		final Object this$sum = this.getSum();
		final Object other$sum = other.getSum();
		// BigDecimal equality is scale-sensitive: a sum of 10.5 and one of 10.50 make otherwise
		// identical documents unequal and give them different hashes.
		if (this$sum == null ? other$sum != null : !this$sum.equals(other$sum)) return false;
		final Object this$status = this.getStatus();
		final Object other$status = other.getStatus();
		if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
		final Object this$cashcode = this.getCashcode();
		final Object other$cashcode = other.getCashcode();
		if (this$cashcode == null ? other$cashcode != null : !this$cashcode.equals(other$cashcode)) return false;
		final Object this$csUser = this.getCsUser();
		final Object other$csUser = other.getCsUser();
		if (this$csUser == null ? other$csUser != null : !this$csUser.equals(other$csUser)) return false;
		final Object this$destination = this.getDestination();
		final Object other$destination = other.getDestination();
		if (this$destination == null ? other$destination != null : !this$destination.equals(other$destination)) return false;
		final Object this$account = this.getAccount();
		final Object other$account = other.getAccount();
		if (this$account == null ? other$account != null : !this$account.equals(other$account)) return false;
		final Object this$comment = this.getComment();
		final Object other$comment = other.getComment();
		if (this$comment == null ? other$comment != null : !this$comment.equals(other$comment)) return false;
		final Object this$userCode = this.getUserCode();
		final Object other$userCode = other.getUserCode();
		if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode)) return false;
		return true;
	}

	/**
	 * Returns true for any CashDocument or subclass; a subclass that adds fields would override it
	 * to accept only its own type.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof CashDocument;
	}

	/**
	 * Folds the same nineteen fields in the same order as equals, so equal documents hash alike.
	 * Each step multiplies by 59 and adds the field's hash, or 43 for null, and int overflow wraps
	 * silently. For example, id 7 gives 1*59+7 = 66 after the first step, while a null id gives
	 * 1*59+43 = 102.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		// Because id is part of the hash, the value changes when the insert assigns the id, so an
		// instance put into a hash-based set before persisting is no longer found there
		// afterwards.
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $operationDayId = this.getOperationDayId();
		result = result * PRIME + ($operationDayId == null ? 43 : $operationDayId.hashCode());
		final Object $operationDay = this.getOperationDay();
		result = result * PRIME + ($operationDay == null ? 43 : $operationDay.hashCode());
		final Object $operationDayShiftId = this.getOperationDayShiftId();
		result = result * PRIME + ($operationDayShiftId == null ? 43 : $operationDayShiftId.hashCode());
		final Object $operationDayShift = this.getOperationDayShift();
		result = result * PRIME + ($operationDayShift == null ? 43 : $operationDayShift.hashCode());
		final Object $documentReasonId = this.getDocumentReasonId();
		result = result * PRIME + ($documentReasonId == null ? 43 : $documentReasonId.hashCode());
		final Object $documentReason = this.getDocumentReason();
		result = result * PRIME + ($documentReason == null ? 43 : $documentReason.hashCode());
		final Object $encashmentId = this.getEncashmentId();
		result = result * PRIME + ($encashmentId == null ? 43 : $encashmentId.hashCode());
		final Object $encashment = this.getEncashment();
		result = result * PRIME + ($encashment == null ? 43 : $encashment.hashCode());
		final Object $docNum = this.getDocNum();
		result = result * PRIME + ($docNum == null ? 43 : $docNum.hashCode());
		final Object $dateCreate = this.getDateCreate();
		result = result * PRIME + ($dateCreate == null ? 43 : $dateCreate.hashCode());
		final Object $sum = this.getSum();
		result = result * PRIME + ($sum == null ? 43 : $sum.hashCode());
		final Object $status = this.getStatus();
		result = result * PRIME + ($status == null ? 43 : $status.hashCode());
		final Object $cashcode = this.getCashcode();
		result = result * PRIME + ($cashcode == null ? 43 : $cashcode.hashCode());
		final Object $csUser = this.getCsUser();
		result = result * PRIME + ($csUser == null ? 43 : $csUser.hashCode());
		final Object $destination = this.getDestination();
		result = result * PRIME + ($destination == null ? 43 : $destination.hashCode());
		final Object $account = this.getAccount();
		result = result * PRIME + ($account == null ? 43 : $account.hashCode());
		final Object $comment = this.getComment();
		result = result * PRIME + ($comment == null ? 43 : $comment.hashCode());
		final Object $userCode = this.getUserCode();
		result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
		return result;
	}

	/**
	 * Lists every field by name; nulls print as null, and each association is rendered by its own
	 * toString.
	 */
	@Override
	public String toString() {
		return "CashDocument(id=" + this.getId() + ", operationDayId=" + this.getOperationDayId() + ", operationDay=" + this.getOperationDay() + ", operationDayShiftId=" + this.getOperationDayShiftId() + ", operationDayShift=" + this.getOperationDayShift() + ", documentReasonId=" + this.getDocumentReasonId() + ", documentReason=" + this.getDocumentReason() + ", encashmentId=" + this.getEncashmentId() + ", encashment=" + this.getEncashment() + ", docNum=" + this.getDocNum() + ", dateCreate=" + this.getDateCreate() + ", sum=" + this.getSum() + ", status=" + this.getStatus() + ", cashcode=" + this.getCashcode() + ", csUser=" + this.getCsUser() + ", destination=" + this.getDestination() + ", account=" + this.getAccount() + ", comment=" + this.getComment() + ", userCode=" + this.getUserCode() + ")";
	}
}
