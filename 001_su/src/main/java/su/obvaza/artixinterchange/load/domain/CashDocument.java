/*
 * Holds one cash register document as a mutable bean that Jackson maps to and from JSON: scalar
 * totals, codes and identifiers, plus sixteen arrays of nested record types. Three timestamps are
 * kept twice, as a Date and as a formatted string. The Date setters write both forms, while the
 * annotations put the string forms on the JSON names timeBeg, timeEnd and correctionSourceDocDate
 * and mark the Date fields ignored. A few properties listed on the class stay out of JSON
 * entirely. equals, hashCode and toString cover every field and treat the arrays element by
 * element, with canEqual keeping equality symmetric when subclasses are involved.
 */
package su.obvaza.artixinterchange.load.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.springframework.format.datetime.DateFormatter;

/**
 * Jackson neither reads nor writes the properties named in this list. So documentid, storeId and
 * rtext never appear in output JSON and are not filled from input JSON, even though they have
 * getters and setters. Java code can still set them, and they still take part in equals, hashCode
 * and toString.
 */
@JsonIgnoreProperties(value = {"documentid", "clusterId", "rtext", "storeId", "docnum"})
public class CashDocument {
    // Jackson creates instances through this no-argument constructor and then fills them through
    // setters or fields. Every field, including each position array, therefore starts as null and
    // stays null until JSON input or a caller sets it.
    public CashDocument() {

    }

    // The JSON name timeBeg is bound to this string, not to the Date field of the same name below.
    // It holds whatever text arrived in JSON, whatever setTimeBegString stored, or what
    // setTimeBeg(Date) last formatted, whichever happened last.
    @JsonProperty("timeBeg")
    private String timeBegString;
    // Works like timeBegString: it carries the JSON name timeEnd and is written by both
    // setTimeEnd(Date) and setTimeEndString.
    @JsonProperty("timeEnd")
    private String timeEndString;
    // Listed in the class-level ignore list, so a value here only ever comes from Java code and is
    // never sent out in JSON.
    private Long documentid;
    // Also in the class-level ignore list, so it is invisible to JSON in both directions despite
    // its public accessors.
    private String storeId;
    private String cashId;
    private String cashCode;
    // Counters and codes use boxed Integer rather than int. A property missing from the JSON
    // therefore stays null instead of becoming 0, and every comparison in equals and every term in
    // hashCode has to allow for null.
    private Integer shift;
    private Integer shiftType;
    // Plain Integer holder; the setter does no range check, so zero, negative or duplicate numbers
    // are kept exactly as given.
    private Integer docNum;
    private Integer docType;
    private String userCode;
    // Marked ignored so Jackson does not map this Date. It changes only through setTimeBeg(Date),
    // which also refreshes timeBegString when the argument is non-null.
    @JsonIgnore
    private Date timeBeg;
    // Same arrangement as timeBeg: ignored by Jackson and set only through setTimeEnd(Date).
    @JsonIgnore
    private Date timeEnd;
    // Read and written under the JSON name disc_perc instead of the Java field name.
    @JsonProperty("disc_perc")
    private BigDecimal discPerc;
    // Read and written under the JSON name disc_abs instead of the Java field name.
    @JsonProperty("disc_abs")
    private BigDecimal discAbs;
    // Money amounts are BigDecimal, which keeps its scale. BigDecimal.equals counts scale, so a
    // docSum of 10.5 and one of 10.50 make two documents unequal in equals even though the amounts
    // are numerically the same.
    private BigDecimal docSum;
    private Integer closed;
    private BigDecimal sumcash;
    // The third property that the class-level list keeps out of JSON; only Java code can give it a
    // value.
    private String rtext;
    private BigDecimal baseSum;
    private BigDecimal modSum;
    private BigDecimal sum2m;
    // Each position array is null until set. The getters and setters pass the same array reference
    // in and out without copying. A caller that replaces an element of a returned array therefore
    // changes this document, including its equals and hashCode results.
    private InventPosition[] inventPositions;
    private BonusPosition[] bonusPositions;
    private MoneyPosition[] moneyPositions;
    private FailedMoneyPosition[] failedMoneyPositions;
    // Holds an array like the other position fields despite the singular name; its accessors are
    // spelled getFiscaldocument and setFiscaldocument.
    private FiscalDocument[] fiscaldocument;
    private StornoPosition[] stornoPositions;
    private CardPosition[] cardPositions;
    private ClientPosition[] clientPositions;
    private CertificatePosition[] certificatePositions;
    private CouponPosition[] couponPositions;
    private ButtonPosition[] buttonPositions;
    private DepartmentPosition[] deptPositions;
    private PaymentPosition[] paymentPositions;
    // The element type here is Gift, unlike the other arrays, whose element types end in Position;
    // the field and accessors still follow the giftPositions naming.
    private Gift[] giftPositions;
    private OrganizationPosition[] organizationPositions;
    private NotePosition[] notePositions;
    private String identifier;
    private BigDecimal vatsum;
    private Integer summode;
    private Integer sumtype;
    private Integer dateincrement;
    private Integer deptCode;
    // The underscore is kept in the accessor names getC_link and setC_link, and the field is used
    // under that name throughout equals, hashCode and toString.
    private Integer c_link;
    private Integer buttonid;
    private String urlEgais;
    private String digitalSignatureEgais;
    private BigDecimal sumn;
    private BigDecimal sume;
    private BigDecimal vbrate;
    private BigDecimal verate;
    private String actorCode;
    private Integer moneyouttype;
    private String noPdfUrlEgais;
    private String noPdfDigitalSignatureEgais;
    // Boxed Long, so an absent value is null rather than 0, as with documentid.
    private Long workshiftid;
    private String customerAddress;
    private Integer closeWithoutPrint;
    private String sourceidentifier;
    private String frdocnum;
    private String frDocCopy;
    private Integer backReason;
    private String fiscalIdentifier;
    private String correctionSourceDocNum;
    // Ignored by Jackson like the other two Date fields. It changes only through
    // setCorrectionSourceDocDate, which also refreshes correctionsourcedocdateString for non-null
    // input.
    @JsonIgnore
    private Date correctionSourceDocDate;
    // Carries the JSON name correctionSourceDocDate. Its accessors are spelled
    // getCorrectionsourcedocdateString and setCorrectionsourcedocdateString, with a lower-case run
    // unlike the Date field's accessors.
    @JsonProperty("correctionSourceDocDate")
    private String correctionsourcedocdateString;
    private Integer correctionReason;
    private Integer correctionType;
    private Integer waybillPrinted;
    private String waybillNumber;
    private BigDecimal sumnoncash;
    private BigDecimal sumother;
    private String cashType;


    // Keeps the Date and its JSON text in step. A non-null Date is first formatted into
    // timeBegString and then stored. A null Date is stored, but the string keeps its previous
    // text, so after setTimeBeg(null) getTimeBegString can still return an earlier value.
    public void setTimeBeg(Date timeBeg) {
        if (timeBeg != null) {
            // The pattern gives a date, a literal T, the time of day and a six-letter fraction.
            // SimpleDateFormat, which DateFormatter uses, fills SSSSSS with the milliseconds
            // zero-padded to six digits, so 14:05:09 plus 123 ms prints as T14:05:09.000123. A new
            // formatter is built on every call, so no formatter instance is shared between calls.
            DateFormatter df = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
            // No time zone is set on the formatter, so the text uses the JVM default zone. The
            // locale passed is the JVM default too. The same Date can therefore print differently
            // on machines with different default settings.
            this.timeBegString = df.print(timeBeg, Locale.getDefault());
        }
        // The Date is assigned whether or not it is null; only the string update is conditional.
        this.timeBeg = timeBeg;
    }

    // Same two-step update as setTimeBeg, for the end time: format when non-null, then store. A
    // null argument again clears only the Date and leaves timeEndString as it was.
    public void setTimeEnd(Date timeEnd) {
        if (timeEnd != null) {
            // The same pattern string appears in all three date setters. Changing it in one place
            // only would give the three JSON timestamps different shapes.
            DateFormatter df = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
            this.timeEndString = df.print(timeEnd, Locale.getDefault());
        }
        this.timeEnd = timeEnd;
    }

    // Formats into correctionsourcedocdateString, the field Jackson writes as
    // correctionSourceDocDate, using the same pattern, default zone and default locale as
    // setTimeBeg. A null argument clears the Date and leaves the string untouched.
    public void setCorrectionSourceDocDate(Date correctionsourcedocdate) {
        if (correctionsourcedocdate != null) {
            DateFormatter df = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
            this.correctionsourcedocdateString = df.print(correctionsourcedocdate, Locale.getDefault());
        }
        this.correctionSourceDocDate = correctionsourcedocdate;
    }

    // Returns the text as stored. It is not rebuilt from the Date, so it reflects whichever of
    // setTimeBeg or setTimeBegString ran last.
    public String getTimeBegString() {
        return this.timeBegString;
    }

    // Like getTimeBegString, this returns stored text and never derives it from timeEnd.
    public String getTimeEndString() {
        return this.timeEndString;
    }

    // Returns null unless Java code set a value, because JSON input cannot reach this property.
    public Long getDocumentid() {
        return this.documentid;
    }

    public String getStoreId() {
        return this.storeId;
    }

    public String getCashId() {
        return this.cashId;
    }

    public String getCashCode() {
        return this.cashCode;
    }

    public Integer getShift() {
        return this.shift;
    }

    public Integer getShiftType() {
        return this.shiftType;
    }

    public Integer getDocNum() {
        return this.docNum;
    }

    public Integer getDocType() {
        return this.docType;
    }

    public String getUserCode() {
        return this.userCode;
    }

    // Returns the Date reference itself. Date is mutable, so a caller that changes the returned
    // object alters this document's equals and hashCode. The already formatted timeBegString stays
    // as it was.
    public Date getTimeBeg() {
        return this.timeBeg;
    }

    // Returns the stored Date reference, with the same sharing and string-drift behavior as
    // getTimeBeg.
    public Date getTimeEnd() {
        return this.timeEnd;
    }

    public BigDecimal getDiscPerc() {
        return this.discPerc;
    }

    public BigDecimal getDiscAbs() {
        return this.discAbs;
    }

    // Returns the BigDecimal as stored, with its original scale. BigDecimal is immutable, so
    // sharing the reference cannot change this document.
    public BigDecimal getDocSum() {
        return this.docSum;
    }

    public Integer getClosed() {
        return this.closed;
    }

    public BigDecimal getSumcash() {
        return this.sumcash;
    }

    // Available to Java code only; the value never came from JSON because rtext is on the
    // class-level ignore list.
    public String getRtext() {
        return this.rtext;
    }

    public BigDecimal getBaseSum() {
        return this.baseSum;
    }

    public BigDecimal getModSum() {
        return this.modSum;
    }

    public BigDecimal getSum2m() {
        return this.sum2m;
    }

    // Returns the stored array without copying, or null when none was set. An empty array and null
    // are different states here and in equals.
    public InventPosition[] getInventPositions() {
        return this.inventPositions;
    }

    public BonusPosition[] getBonusPositions() {
        return this.bonusPositions;
    }

    public MoneyPosition[] getMoneyPositions() {
        return this.moneyPositions;
    }

    public FailedMoneyPosition[] getFailedMoneyPositions() {
        return this.failedMoneyPositions;
    }

    // Returns the array as stored; no copy is made, so changes to its elements show up in this
    // document.
    public FiscalDocument[] getFiscaldocument() {
        return this.fiscaldocument;
    }

    public StornoPosition[] getStornoPositions() {
        return this.stornoPositions;
    }

    public CardPosition[] getCardPositions() {
        return this.cardPositions;
    }

    public ClientPosition[] getClientPositions() {
        return this.clientPositions;
    }

    public CertificatePosition[] getCertificatePositions() {
        return this.certificatePositions;
    }

    public CouponPosition[] getCouponPositions() {
        return this.couponPositions;
    }

    public ButtonPosition[] getButtonPositions() {
        return this.buttonPositions;
    }

    public DepartmentPosition[] getDeptPositions() {
        return this.deptPositions;
    }

    public PaymentPosition[] getPaymentPositions() {
        return this.paymentPositions;
    }

    // The element type is Gift, and the array is returned as stored, like the other position
    // getters.
    public Gift[] getGiftPositions() {
        return this.giftPositions;
    }

    public OrganizationPosition[] getOrganizationPositions() {
        return this.organizationPositions;
    }

    public NotePosition[] getNotePositions() {
        return this.notePositions;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public BigDecimal getVatsum() {
        return this.vatsum;
    }

    public Integer getSummode() {
        return this.summode;
    }

    public Integer getSumtype() {
        return this.sumtype;
    }

    public Integer getDateincrement() {
        return this.dateincrement;
    }

    public Integer getDeptCode() {
        return this.deptCode;
    }

    public Integer getC_link() {
        return this.c_link;
    }

    public Integer getButtonid() {
        return this.buttonid;
    }

    public String getUrlEgais() {
        return this.urlEgais;
    }

    public String getDigitalSignatureEgais() {
        return this.digitalSignatureEgais;
    }

    public BigDecimal getSumn() {
        return this.sumn;
    }

    public BigDecimal getSume() {
        return this.sume;
    }

    public BigDecimal getVbrate() {
        return this.vbrate;
    }

    public BigDecimal getVerate() {
        return this.verate;
    }

    public String getActorCode() {
        return this.actorCode;
    }

    public Integer getMoneyouttype() {
        return this.moneyouttype;
    }

    public String getNoPdfUrlEgais() {
        return this.noPdfUrlEgais;
    }

    public String getNoPdfDigitalSignatureEgais() {
        return this.noPdfDigitalSignatureEgais;
    }

    public Long getWorkshiftid() {
        return this.workshiftid;
    }

    public String getCustomerAddress() {
        return this.customerAddress;
    }

    public Integer getCloseWithoutPrint() {
        return this.closeWithoutPrint;
    }

    public String getSourceidentifier() {
        return this.sourceidentifier;
    }

    public String getFrdocnum() {
        return this.frdocnum;
    }

    public String getFrDocCopy() {
        return this.frDocCopy;
    }

    public Integer getBackReason() {
        return this.backReason;
    }

    public String getFiscalIdentifier() {
        return this.fiscalIdentifier;
    }

    public String getCorrectionSourceDocNum() {
        return this.correctionSourceDocNum;
    }

    // Returns the stored Date reference, which setCorrectionSourceDocDate also formatted into the
    // string form when it was non-null.
    public Date getCorrectionSourceDocDate() {
        return this.correctionSourceDocDate;
    }

    // Returns the text Jackson writes as correctionSourceDocDate. This text may have been set
    // directly and need not match the Date above.
    public String getCorrectionsourcedocdateString() {
        return this.correctionsourcedocdateString;
    }

    public Integer getCorrectionReason() {
        return this.correctionReason;
    }

    public Integer getCorrectionType() {
        return this.correctionType;
    }

    public Integer getWaybillPrinted() {
        return this.waybillPrinted;
    }

    public String getWaybillNumber() {
        return this.waybillNumber;
    }

    public BigDecimal getSumnoncash() {
        return this.sumnoncash;
    }

    public BigDecimal getSumother() {
        return this.sumother;
    }

    // Plain getter. It is the last field in declaration order, so it is also the last one compared
    // in equals and the last term of hashCode.
    public String getCashType() {
        return this.cashType;
    }

    // Sets only the text. Nothing parses it into timeBeg, so after this call getTimeBeg may still
    // return an older or null Date. This holds whether the text comes from JSON input or from Java
    // code.
    public void setTimeBegString(String timeBegString) {
        this.timeBegString = timeBegString;
    }

    // Sets only timeEndString; timeEnd is not parsed from it and can disagree with it afterwards.
    public void setTimeEndString(String timeEndString) {
        this.timeEndString = timeEndString;
    }

    // Only Java callers can set this, since the class-level list keeps documentid out of JSON
    // input.
    public void setDocumentid(Long documentid) {
        this.documentid = documentid;
    }

    // Like documentid, settable only from Java; JSON input never reaches it.
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setCashId(String cashId) {
        this.cashId = cashId;
    }

    public void setCashCode(String cashCode) {
        this.cashCode = cashCode;
    }

    // Stores the value with no check. null, zero and negative numbers are all kept as given.
    public void setShift(Integer shift) {
        this.shift = shift;
    }

    public void setShiftType(Integer shiftType) {
        this.shiftType = shiftType;
    }

    public void setDocNum(Integer docNum) {
        this.docNum = docNum;
    }

    public void setDocType(Integer docType) {
        this.docType = docType;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setDiscPerc(BigDecimal discPerc) {
        this.discPerc = discPerc;
    }

    public void setDiscAbs(BigDecimal discAbs) {
        this.discAbs = discAbs;
    }

    public void setDocSum(BigDecimal docSum) {
        this.docSum = docSum;
    }

    public void setClosed(Integer closed) {
        this.closed = closed;
    }

    public void setSumcash(BigDecimal sumcash) {
        this.sumcash = sumcash;
    }

    // Java-only like documentid and storeId; the value still shows in toString and counts in
    // equals.
    public void setRtext(String rtext) {
        this.rtext = rtext;
    }

    public void setBaseSum(BigDecimal baseSum) {
        this.baseSum = baseSum;
    }

    public void setModSum(BigDecimal modSum) {
        this.modSum = modSum;
    }

    public void setSum2m(BigDecimal sum2m) {
        this.sum2m = sum2m;
    }

    // Stores the caller's array reference without copying, so later changes to that array show up
    // in this document. null and an empty array are both accepted, and equals treats them as
    // different.
    public void setInventPositions(InventPosition[] inventPositions) {
        this.inventPositions = inventPositions;
    }

    // Same reference-storing behavior as setInventPositions; no copy and no null check.
    public void setBonusPositions(BonusPosition[] bonusPositions) {
        this.bonusPositions = bonusPositions;
    }

    public void setMoneyPositions(MoneyPosition[] moneyPositions) {
        this.moneyPositions = moneyPositions;
    }

    public void setFailedMoneyPositions(FailedMoneyPosition[] failedMoneyPositions) {
        this.failedMoneyPositions = failedMoneyPositions;
    }

    // Stores the array reference as given, under the singular-looking name used by the getter.
    public void setFiscaldocument(FiscalDocument[] fiscaldocument) {
        this.fiscaldocument = fiscaldocument;
    }

    public void setStornoPositions(StornoPosition[] stornoPositions) {
        this.stornoPositions = stornoPositions;
    }

    public void setCardPositions(CardPosition[] cardPositions) {
        this.cardPositions = cardPositions;
    }

    public void setClientPositions(ClientPosition[] clientPositions) {
        this.clientPositions = clientPositions;
    }

    public void setCertificatePositions(CertificatePosition[] certificatePositions) {
        this.certificatePositions = certificatePositions;
    }

    public void setCouponPositions(CouponPosition[] couponPositions) {
        this.couponPositions = couponPositions;
    }

    public void setButtonPositions(ButtonPosition[] buttonPositions) {
        this.buttonPositions = buttonPositions;
    }

    public void setDeptPositions(DepartmentPosition[] deptPositions) {
        this.deptPositions = deptPositions;
    }

    public void setPaymentPositions(PaymentPosition[] paymentPositions) {
        this.paymentPositions = paymentPositions;
    }

    // Accepts a Gift array and stores the reference as given, like the other position setters.
    public void setGiftPositions(Gift[] giftPositions) {
        this.giftPositions = giftPositions;
    }

    public void setOrganizationPositions(OrganizationPosition[] organizationPositions) {
        this.organizationPositions = organizationPositions;
    }

    public void setNotePositions(NotePosition[] notePositions) {
        this.notePositions = notePositions;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setVatsum(BigDecimal vatsum) {
        this.vatsum = vatsum;
    }

    public void setSummode(Integer summode) {
        this.summode = summode;
    }

    public void setSumtype(Integer sumtype) {
        this.sumtype = sumtype;
    }

    public void setDateincrement(Integer dateincrement) {
        this.dateincrement = dateincrement;
    }

    public void setDeptCode(Integer deptCode) {
        this.deptCode = deptCode;
    }

    // Stores the value under the underscore name; no conversion or check takes place.
    public void setC_link(Integer c_link) {
        this.c_link = c_link;
    }

    public void setButtonid(Integer buttonid) {
        this.buttonid = buttonid;
    }

    public void setUrlEgais(String urlEgais) {
        this.urlEgais = urlEgais;
    }

    public void setDigitalSignatureEgais(String digitalSignatureEgais) {
        this.digitalSignatureEgais = digitalSignatureEgais;
    }

    public void setSumn(BigDecimal sumn) {
        this.sumn = sumn;
    }

    public void setSume(BigDecimal sume) {
        this.sume = sume;
    }

    public void setVbrate(BigDecimal vbrate) {
        this.vbrate = vbrate;
    }

    public void setVerate(BigDecimal verate) {
        this.verate = verate;
    }

    public void setActorCode(String actorCode) {
        this.actorCode = actorCode;
    }

    public void setMoneyouttype(Integer moneyouttype) {
        this.moneyouttype = moneyouttype;
    }

    public void setNoPdfUrlEgais(String noPdfUrlEgais) {
        this.noPdfUrlEgais = noPdfUrlEgais;
    }

    public void setNoPdfDigitalSignatureEgais(String noPdfDigitalSignatureEgais) {
        this.noPdfDigitalSignatureEgais = noPdfDigitalSignatureEgais;
    }

    // Accepts any Long, including null, without validation.
    public void setWorkshiftid(Long workshiftid) {
        this.workshiftid = workshiftid;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setCloseWithoutPrint(Integer closeWithoutPrint) {
        this.closeWithoutPrint = closeWithoutPrint;
    }

    public void setSourceidentifier(String sourceidentifier) {
        this.sourceidentifier = sourceidentifier;
    }

    public void setFrdocnum(String frdocnum) {
        this.frdocnum = frdocnum;
    }

    public void setFrDocCopy(String frDocCopy) {
        this.frDocCopy = frDocCopy;
    }

    public void setBackReason(Integer backReason) {
        this.backReason = backReason;
    }

    public void setFiscalIdentifier(String fiscalIdentifier) {
        this.fiscalIdentifier = fiscalIdentifier;
    }

    // Stores the text with no format check.
    public void setCorrectionSourceDocNum(String correctionSourceDocNum) {
        this.correctionSourceDocNum = correctionSourceDocNum;
    }

    // Sets only the text form. correctionSourceDocDate is not derived from it, so the two can
    // disagree after this call.
    public void setCorrectionsourcedocdateString(String correctionsourcedocdateString) {
        this.correctionsourcedocdateString = correctionsourcedocdateString;
    }

    public void setCorrectionReason(Integer correctionReason) {
        this.correctionReason = correctionReason;
    }

    public void setCorrectionType(Integer correctionType) {
        this.correctionType = correctionType;
    }

    public void setWaybillPrinted(Integer waybillPrinted) {
        this.waybillPrinted = waybillPrinted;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public void setSumnoncash(BigDecimal sumnoncash) {
        this.sumnoncash = sumnoncash;
    }

    // Stores the BigDecimal as given, keeping its scale, which matters for equals and hashCode.
    public void setSumother(BigDecimal sumother) {
        this.sumother = sumother;
    }

    // Plain setter for the last declared field.
    public void setCashType(String cashType) {
        this.cashType = cashType;
    }

    // Compares field by field through the getters in declaration order and returns false at the
    // first difference. Two nulls count as equal; a null and a value do not. Both forms of each
    // timestamp are compared, so documents with identical Dates but differently set strings are
    // unequal.
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof also rejects null, so no getter is ever called on a null argument.
        if (!(o instanceof CashDocument)) return false;
        CashDocument other = (CashDocument) o;
        // Asking the other object's canEqual, not this one's, lets a subclass that overrides
        // canEqual refuse to equal a plain CashDocument. This keeps a.equals(b) and b.equals(a) in
        // agreement.
        if (!other.canEqual(this)) return false;
        // The string form of the start time is checked before the Date form. Text set through
        // setTimeBegString alone can therefore make two documents unequal even when their Dates
        // match.
        Object this$timeBegString = getTimeBegString();
        Object other$timeBegString = other.getTimeBegString();
        if (this$timeBegString == null ? other$timeBegString != null : !this$timeBegString.equals(other$timeBegString))
            return false;
        Object this$timeEndString = getTimeEndString();
        Object other$timeEndString = other.getTimeEndString();
        if (this$timeEndString == null ? other$timeEndString != null : !this$timeEndString.equals(other$timeEndString))
            return false;
        Object this$documentid = getDocumentid();
        Object other$documentid = other.getDocumentid();
        if (this$documentid == null ? other$documentid != null : !this$documentid.equals(other$documentid))
            return false;
        // storeId is compared even though JSON never carries it. Two documents parsed from
        // identical JSON stay equal here only while Java code leaves storeId alone in both.
        Object this$storeId = getStoreId();
        Object other$storeId = other.getStoreId();
        if (this$storeId == null ? other$storeId != null : !this$storeId.equals(other$storeId)) return false;
        Object this$cashId = getCashId();
        Object other$cashId = other.getCashId();
        if (this$cashId == null ? other$cashId != null : !this$cashId.equals(other$cashId)) return false;
        Object this$cashCode = getCashCode();
        Object other$cashCode = other.getCashCode();
        if (this$cashCode == null ? other$cashCode != null : !this$cashCode.equals(other$cashCode)) return false;
        Object this$shift = getShift();
        Object other$shift = other.getShift();
        if (this$shift == null ? other$shift != null : !this$shift.equals(other$shift)) return false;
        Object this$shiftType = getShiftType();
        Object other$shiftType = other.getShiftType();
        if (this$shiftType == null ? other$shiftType != null : !this$shiftType.equals(other$shiftType)) return false;
        // Integer.equals compares values, not identity, so two separately boxed 1000 values still
        // match here.
        Object this$docNum = getDocNum();
        Object other$docNum = other.getDocNum();
        if (this$docNum == null ? other$docNum != null : !this$docNum.equals(other$docNum)) return false;
        Object this$docType = getDocType();
        Object other$docType = other.getDocType();
        if (this$docType == null ? other$docType != null : !this$docType.equals(other$docType)) return false;
        Object this$userCode = getUserCode();
        Object other$userCode = other.getUserCode();
        if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode)) return false;
        // Date.equals compares the millisecond instant. This check does not depend on the zone
        // used when the string forms were made; those strings were already compared above.
        Object this$timeBeg = getTimeBeg();
        Object other$timeBeg = other.getTimeBeg();
        if (this$timeBeg == null ? other$timeBeg != null : !this$timeBeg.equals(other$timeBeg)) return false;
        Object this$timeEnd = getTimeEnd();
        Object other$timeEnd = other.getTimeEnd();
        if (this$timeEnd == null ? other$timeEnd != null : !this$timeEnd.equals(other$timeEnd)) return false;
        Object this$discPerc = getDiscPerc();
        Object other$discPerc = other.getDiscPerc();
        // BigDecimal.equals counts scale, so a discount of 5 and one of 5.0 are unequal here.
        if (this$discPerc == null ? other$discPerc != null : !this$discPerc.equals(other$discPerc)) return false;
        Object this$discAbs = getDiscAbs();
        Object other$discAbs = other.getDiscAbs();
        if (this$discAbs == null ? other$discAbs != null : !this$discAbs.equals(other$discAbs)) return false;
        Object this$docSum = getDocSum();
        Object other$docSum = other.getDocSum();
        // Amounts of 10.5 and 10.50 fail this check because their scales of 1 and 2 differ, even
        // though compareTo would call them equal.
        if (this$docSum == null ? other$docSum != null : !this$docSum.equals(other$docSum)) return false;
        Object this$closed = getClosed();
        Object other$closed = other.getClosed();
        if (this$closed == null ? other$closed != null : !this$closed.equals(other$closed)) return false;
        Object this$sumcash = getSumcash();
        Object other$sumcash = other.getSumcash();
        if (this$sumcash == null ? other$sumcash != null : !this$sumcash.equals(other$sumcash)) return false;
        // Fields kept out of JSON still count here, so a value set from Java on one side only is
        // enough to make the documents unequal.
        Object this$rtext = getRtext();
        Object other$rtext = other.getRtext();
        if (this$rtext == null ? other$rtext != null : !this$rtext.equals(other$rtext)) return false;
        Object this$baseSum = getBaseSum();
        Object other$baseSum = other.getBaseSum();
        if (this$baseSum == null ? other$baseSum != null : !this$baseSum.equals(other$baseSum)) return false;
        Object this$modSum = getModSum();
        Object other$modSum = other.getModSum();
        if (this$modSum == null ? other$modSum != null : !this$modSum.equals(other$modSum)) return false;
        Object this$sum2m = getSum2m();
        Object other$sum2m = other.getSum2m();
        if (this$sum2m == null ? other$sum2m != null : !this$sum2m.equals(other$sum2m)) return false;
        // deepEquals treats two null arrays as equal and a null and an empty array as different.
        // Otherwise it compares lengths and then each pair of elements with the element type's own
        // equals, recursing into nested arrays. Order matters, so the same positions in a
        // different order are unequal.
        if (!Arrays.deepEquals(getInventPositions(), other.getInventPositions())) return false;
        if (!Arrays.deepEquals(getBonusPositions(), other.getBonusPositions())) return false;
        if (!Arrays.deepEquals(getMoneyPositions(), other.getMoneyPositions())) return false;
        if (!Arrays.deepEquals(getFailedMoneyPositions(), other.getFailedMoneyPositions())) return false;
        if (!Arrays.deepEquals(getFiscaldocument(), other.getFiscaldocument())) return false;
        if (!Arrays.deepEquals(getStornoPositions(), other.getStornoPositions())) return false;
        if (!Arrays.deepEquals(getCardPositions(), other.getCardPositions())) return false;
        if (!Arrays.deepEquals(getClientPositions(), other.getClientPositions())) return false;
        if (!Arrays.deepEquals(getCertificatePositions(), other.getCertificatePositions())) return false;
        if (!Arrays.deepEquals(getCouponPositions(), other.getCouponPositions())) return false;
        if (!Arrays.deepEquals(getButtonPositions(), other.getButtonPositions())) return false;
        if (!Arrays.deepEquals(getDeptPositions(), other.getDeptPositions())) return false;
        if (!Arrays.deepEquals(getPaymentPositions(), other.getPaymentPositions())) return false;
        // Gift elements are compared with their own equals, as the other array checks do for their
        // element types.
        if (!Arrays.deepEquals(getGiftPositions(), other.getGiftPositions())) return false;
        if (!Arrays.deepEquals(getOrganizationPositions(), other.getOrganizationPositions())) return false;
        if (!Arrays.deepEquals(getNotePositions(), other.getNotePositions())) return false;
        // Back to scalar fields after the arrays; the same null-aware pattern repeats for each
        // remaining field.
        Object this$identifier = getIdentifier();
        Object other$identifier = other.getIdentifier();
        if (this$identifier == null ? other$identifier != null : !this$identifier.equals(other$identifier))
            return false;
        Object this$vatsum = getVatsum();
        Object other$vatsum = other.getVatsum();
        if (this$vatsum == null ? other$vatsum != null : !this$vatsum.equals(other$vatsum)) return false;
        Object this$summode = getSummode();
        Object other$summode = other.getSummode();
        if (this$summode == null ? other$summode != null : !this$summode.equals(other$summode)) return false;
        Object this$sumtype = getSumtype();
        Object other$sumtype = other.getSumtype();
        if (this$sumtype == null ? other$sumtype != null : !this$sumtype.equals(other$sumtype)) return false;
        Object this$dateincrement = getDateincrement();
        Object other$dateincrement = other.getDateincrement();
        if (this$dateincrement == null ? other$dateincrement != null : !this$dateincrement.equals(other$dateincrement))
            return false;
        Object this$deptCode = getDeptCode();
        Object other$deptCode = other.getDeptCode();
        if (this$deptCode == null ? other$deptCode != null : !this$deptCode.equals(other$deptCode)) return false;
        Object this$c_link = getC_link();
        Object other$c_link = other.getC_link();
        if (this$c_link == null ? other$c_link != null : !this$c_link.equals(other$c_link)) return false;
        Object this$buttonid = getButtonid();
        Object other$buttonid = other.getButtonid();
        if (this$buttonid == null ? other$buttonid != null : !this$buttonid.equals(other$buttonid)) return false;
        Object this$urlEgais = getUrlEgais();
        Object other$urlEgais = other.getUrlEgais();
        if (this$urlEgais == null ? other$urlEgais != null : !this$urlEgais.equals(other$urlEgais)) return false;
        Object this$digitalSignatureEgais = getDigitalSignatureEgais();
        Object other$digitalSignatureEgais = other.getDigitalSignatureEgais();
        if (this$digitalSignatureEgais == null ? other$digitalSignatureEgais != null : !this$digitalSignatureEgais.equals(other$digitalSignatureEgais))
            return false;
        Object this$sumn = getSumn();
        Object other$sumn = other.getSumn();
        if (this$sumn == null ? other$sumn != null : !this$sumn.equals(other$sumn)) return false;
        Object this$sume = getSume();
        Object other$sume = other.getSume();
        if (this$sume == null ? other$sume != null : !this$sume.equals(other$sume)) return false;
        Object this$vbrate = getVbrate();
        Object other$vbrate = other.getVbrate();
        if (this$vbrate == null ? other$vbrate != null : !this$vbrate.equals(other$vbrate)) return false;
        Object this$verate = getVerate();
        Object other$verate = other.getVerate();
        if (this$verate == null ? other$verate != null : !this$verate.equals(other$verate)) return false;
        Object this$actorCode = getActorCode();
        Object other$actorCode = other.getActorCode();
        if (this$actorCode == null ? other$actorCode != null : !this$actorCode.equals(other$actorCode)) return false;
        Object this$moneyouttype = getMoneyouttype();
        Object other$moneyouttype = other.getMoneyouttype();
        if (this$moneyouttype == null ? other$moneyouttype != null : !this$moneyouttype.equals(other$moneyouttype))
            return false;
        Object this$noPdfUrlEgais = getNoPdfUrlEgais();
        Object other$noPdfUrlEgais = other.getNoPdfUrlEgais();
        if (this$noPdfUrlEgais == null ? other$noPdfUrlEgais != null : !this$noPdfUrlEgais.equals(other$noPdfUrlEgais))
            return false;
        Object this$noPdfDigitalSignatureEgais = getNoPdfDigitalSignatureEgais();
        Object other$noPdfDigitalSignatureEgais = other.getNoPdfDigitalSignatureEgais();
        if (this$noPdfDigitalSignatureEgais == null ? other$noPdfDigitalSignatureEgais != null : !this$noPdfDigitalSignatureEgais.equals(other$noPdfDigitalSignatureEgais))
            return false;
        Object this$workshiftid = getWorkshiftid();
        Object other$workshiftid = other.getWorkshiftid();
        if (this$workshiftid == null ? other$workshiftid != null : !this$workshiftid.equals(other$workshiftid))
            return false;
        Object this$customerAddress = getCustomerAddress();
        Object other$customerAddress = other.getCustomerAddress();
        if (this$customerAddress == null ? other$customerAddress != null : !this$customerAddress.equals(other$customerAddress))
            return false;
        Object this$closeWithoutPrint = getCloseWithoutPrint();
        Object other$closeWithoutPrint = other.getCloseWithoutPrint();
        if (this$closeWithoutPrint == null ? other$closeWithoutPrint != null : !this$closeWithoutPrint.equals(other$closeWithoutPrint))
            return false;
        Object this$sourceidentifier = getSourceidentifier();
        Object other$sourceidentifier = other.getSourceidentifier();
        if (this$sourceidentifier == null ? other$sourceidentifier != null : !this$sourceidentifier.equals(other$sourceidentifier))
            return false;
        Object this$frdocnum = getFrdocnum();
        Object other$frdocnum = other.getFrdocnum();
        if (this$frdocnum == null ? other$frdocnum != null : !this$frdocnum.equals(other$frdocnum)) return false;
        Object this$frDocCopy = getFrDocCopy();
        Object other$frDocCopy = other.getFrDocCopy();
        if (this$frDocCopy == null ? other$frDocCopy != null : !this$frDocCopy.equals(other$frDocCopy)) return false;
        Object this$backReason = getBackReason();
        Object other$backReason = other.getBackReason();
        if (this$backReason == null ? other$backReason != null : !this$backReason.equals(other$backReason))
            return false;
        Object this$fiscalIdentifier = getFiscalIdentifier();
        Object other$fiscalIdentifier = other.getFiscalIdentifier();
        if (this$fiscalIdentifier == null ? other$fiscalIdentifier != null : !this$fiscalIdentifier.equals(other$fiscalIdentifier))
            return false;
        Object this$correctionSourceDocNum = getCorrectionSourceDocNum();
        Object other$correctionSourceDocNum = other.getCorrectionSourceDocNum();
        if (this$correctionSourceDocNum == null ? other$correctionSourceDocNum != null : !this$correctionSourceDocNum.equals(other$correctionSourceDocNum))
            return false;
        // Both the Date and the text form of the correction source date are compared, the Date
        // first.
        Object this$correctionSourceDocDate = getCorrectionSourceDocDate();
        Object other$correctionSourceDocDate = other.getCorrectionSourceDocDate();
        if (this$correctionSourceDocDate == null ? other$correctionSourceDocDate != null : !this$correctionSourceDocDate.equals(other$correctionSourceDocDate))
            return false;
        Object this$correctionsourcedocdateString = getCorrectionsourcedocdateString();
        Object other$correctionsourcedocdateString = other.getCorrectionsourcedocdateString();
        if (this$correctionsourcedocdateString == null ? other$correctionsourcedocdateString != null : !this$correctionsourcedocdateString.equals(other$correctionsourcedocdateString))
            return false;
        Object this$correctionReason = getCorrectionReason();
        Object other$correctionReason = other.getCorrectionReason();
        if (this$correctionReason == null ? other$correctionReason != null : !this$correctionReason.equals(other$correctionReason))
            return false;
        Object this$correctionType = getCorrectionType();
        Object other$correctionType = other.getCorrectionType();
        if (this$correctionType == null ? other$correctionType != null : !this$correctionType.equals(other$correctionType))
            return false;
        Object this$waybillPrinted = getWaybillPrinted();
        Object other$waybillPrinted = other.getWaybillPrinted();
        if (this$waybillPrinted == null ? other$waybillPrinted != null : !this$waybillPrinted.equals(other$waybillPrinted))
            return false;
        Object this$waybillNumber = getWaybillNumber();
        Object other$waybillNumber = other.getWaybillNumber();
        if (this$waybillNumber == null ? other$waybillNumber != null : !this$waybillNumber.equals(other$waybillNumber))
            return false;
        Object this$sumnoncash = getSumnoncash();
        Object other$sumnoncash = other.getSumnoncash();
        if (this$sumnoncash == null ? other$sumnoncash != null : !this$sumnoncash.equals(other$sumnoncash))
            return false;
        Object this$sumother = getSumother();
        Object other$sumother = other.getSumother();
        if (this$sumother == null ? other$sumother != null : !this$sumother.equals(other$sumother)) return false;
        Object this$cashType = getCashType();
        Object other$cashType = other.getCashType();
        // The last comparison is returned directly. A null on both sides yields true, and a
        // mismatch yields false.
        return !(this$cashType == null ? other$cashType != null : !this$cashType.equals(other$cashType));
    }

    // equals calls this on the other object. A subclass that adds fields can override it to stop
    // equality with plain CashDocument instances.
    protected boolean canEqual(Object other) {
        return other instanceof CashDocument;
    }

    // Folds the same fields that equals compares into one int. It starts at 1, and for each field
    // multiplies by 59 and adds that field's hash, using 43 for a null field. With every field
    // null, the first two steps give 1*59+43 = 102 and 102*59+43 = 6061. Int overflow wraps around
    // without error.
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        // The string forms are hashed as well as the Dates, matching equals, so documents that
        // differ only in timeBegString usually hash differently.
        Object $timeBegString = getTimeBegString();
        result = result * 59 + ($timeBegString == null ? 43 : $timeBegString.hashCode());
        Object $timeEndString = getTimeEndString();
        result = result * 59 + ($timeEndString == null ? 43 : $timeEndString.hashCode());
        Object $documentid = getDocumentid();
        result = result * 59 + ($documentid == null ? 43 : $documentid.hashCode());
        Object $storeId = getStoreId();
        result = result * 59 + ($storeId == null ? 43 : $storeId.hashCode());
        Object $cashId = getCashId();
        result = result * 59 + ($cashId == null ? 43 : $cashId.hashCode());
        Object $cashCode = getCashCode();
        result = result * 59 + ($cashCode == null ? 43 : $cashCode.hashCode());
        Object $shift = getShift();
        result = result * 59 + ($shift == null ? 43 : $shift.hashCode());
        Object $shiftType = getShiftType();
        result = result * 59 + ($shiftType == null ? 43 : $shiftType.hashCode());
        Object $docNum = getDocNum();
        result = result * 59 + ($docNum == null ? 43 : $docNum.hashCode());
        Object $docType = getDocType();
        result = result * 59 + ($docType == null ? 43 : $docType.hashCode());
        Object $userCode = getUserCode();
        result = result * 59 + ($userCode == null ? 43 : $userCode.hashCode());
        // Date.hashCode depends only on the millisecond value, so a caller that changes the
        // returned Date changes this result too.
        Object $timeBeg = getTimeBeg();
        result = result * 59 + ($timeBeg == null ? 43 : $timeBeg.hashCode());
        Object $timeEnd = getTimeEnd();
        result = result * 59 + ($timeEnd == null ? 43 : $timeEnd.hashCode());
        // BigDecimal.hashCode depends on scale as well as value, matching BigDecimal.equals.
        // Amounts of 5 and 5.0 may therefore produce different hashes.
        Object $discPerc = getDiscPerc();
        result = result * 59 + ($discPerc == null ? 43 : $discPerc.hashCode());
        Object $discAbs = getDiscAbs();
        result = result * 59 + ($discAbs == null ? 43 : $discAbs.hashCode());
        Object $docSum = getDocSum();
        result = result * 59 + ($docSum == null ? 43 : $docSum.hashCode());
        Object $closed = getClosed();
        result = result * 59 + ($closed == null ? 43 : $closed.hashCode());
        Object $sumcash = getSumcash();
        result = result * 59 + ($sumcash == null ? 43 : $sumcash.hashCode());
        // rtext is hashed even though JSON never carries it, so the hash can change after Java
        // code sets it on an object already stored in a hash set.
        Object $rtext = getRtext();
        result = result * 59 + ($rtext == null ? 43 : $rtext.hashCode());
        Object $baseSum = getBaseSum();
        result = result * 59 + ($baseSum == null ? 43 : $baseSum.hashCode());
        Object $modSum = getModSum();
        result = result * 59 + ($modSum == null ? 43 : $modSum.hashCode());
        Object $sum2m = getSum2m();
        result = result * 59 + ($sum2m == null ? 43 : $sum2m.hashCode());
        // Arrays.deepHashCode adds 0 for a null array and otherwise combines the element hashes in
        // order. An empty array also yields 1 rather than 0, so null and empty hash differently,
        // as they compare differently in equals.
        result = result * 59 + Arrays.deepHashCode(getInventPositions());
        result = result * 59 + Arrays.deepHashCode(getBonusPositions());
        result = result * 59 + Arrays.deepHashCode(getMoneyPositions());
        result = result * 59 + Arrays.deepHashCode(getFailedMoneyPositions());
        result = result * 59 + Arrays.deepHashCode(getFiscaldocument());
        result = result * 59 + Arrays.deepHashCode(getStornoPositions());
        result = result * 59 + Arrays.deepHashCode(getCardPositions());
        result = result * 59 + Arrays.deepHashCode(getClientPositions());
        result = result * 59 + Arrays.deepHashCode(getCertificatePositions());
        result = result * 59 + Arrays.deepHashCode(getCouponPositions());
        result = result * 59 + Arrays.deepHashCode(getButtonPositions());
        result = result * 59 + Arrays.deepHashCode(getDeptPositions());
        result = result * 59 + Arrays.deepHashCode(getPaymentPositions());
        // Gift elements contribute through their own hashCode, like the elements of every other
        // array here.
        result = result * 59 + Arrays.deepHashCode(getGiftPositions());
        result = result * 59 + Arrays.deepHashCode(getOrganizationPositions());
        result = result * 59 + Arrays.deepHashCode(getNotePositions());
        // The remaining scalar fields follow in declaration order, each with the same 59
        // multiplier and the 43 used for null.
        Object $identifier = getIdentifier();
        result = result * 59 + ($identifier == null ? 43 : $identifier.hashCode());
        Object $vatsum = getVatsum();
        result = result * 59 + ($vatsum == null ? 43 : $vatsum.hashCode());
        Object $summode = getSummode();
        result = result * 59 + ($summode == null ? 43 : $summode.hashCode());
        Object $sumtype = getSumtype();
        result = result * 59 + ($sumtype == null ? 43 : $sumtype.hashCode());
        Object $dateincrement = getDateincrement();
        result = result * 59 + ($dateincrement == null ? 43 : $dateincrement.hashCode());
        Object $deptCode = getDeptCode();
        result = result * 59 + ($deptCode == null ? 43 : $deptCode.hashCode());
        Object $c_link = getC_link();
        result = result * 59 + ($c_link == null ? 43 : $c_link.hashCode());
        Object $buttonid = getButtonid();
        result = result * 59 + ($buttonid == null ? 43 : $buttonid.hashCode());
        Object $urlEgais = getUrlEgais();
        result = result * 59 + ($urlEgais == null ? 43 : $urlEgais.hashCode());
        Object $digitalSignatureEgais = getDigitalSignatureEgais();
        result = result * 59 + ($digitalSignatureEgais == null ? 43 : $digitalSignatureEgais.hashCode());
        Object $sumn = getSumn();
        result = result * 59 + ($sumn == null ? 43 : $sumn.hashCode());
        Object $sume = getSume();
        result = result * 59 + ($sume == null ? 43 : $sume.hashCode());
        Object $vbrate = getVbrate();
        result = result * 59 + ($vbrate == null ? 43 : $vbrate.hashCode());
        Object $verate = getVerate();
        result = result * 59 + ($verate == null ? 43 : $verate.hashCode());
        Object $actorCode = getActorCode();
        result = result * 59 + ($actorCode == null ? 43 : $actorCode.hashCode());
        Object $moneyouttype = getMoneyouttype();
        result = result * 59 + ($moneyouttype == null ? 43 : $moneyouttype.hashCode());
        Object $noPdfUrlEgais = getNoPdfUrlEgais();
        result = result * 59 + ($noPdfUrlEgais == null ? 43 : $noPdfUrlEgais.hashCode());
        Object $noPdfDigitalSignatureEgais = getNoPdfDigitalSignatureEgais();
        result = result * 59 + ($noPdfDigitalSignatureEgais == null ? 43 : $noPdfDigitalSignatureEgais.hashCode());
        Object $workshiftid = getWorkshiftid();
        result = result * 59 + ($workshiftid == null ? 43 : $workshiftid.hashCode());
        Object $customerAddress = getCustomerAddress();
        result = result * 59 + ($customerAddress == null ? 43 : $customerAddress.hashCode());
        Object $closeWithoutPrint = getCloseWithoutPrint();
        result = result * 59 + ($closeWithoutPrint == null ? 43 : $closeWithoutPrint.hashCode());
        Object $sourceidentifier = getSourceidentifier();
        result = result * 59 + ($sourceidentifier == null ? 43 : $sourceidentifier.hashCode());
        Object $frdocnum = getFrdocnum();
        result = result * 59 + ($frdocnum == null ? 43 : $frdocnum.hashCode());
        Object $frDocCopy = getFrDocCopy();
        result = result * 59 + ($frDocCopy == null ? 43 : $frDocCopy.hashCode());
        Object $backReason = getBackReason();
        result = result * 59 + ($backReason == null ? 43 : $backReason.hashCode());
        Object $fiscalIdentifier = getFiscalIdentifier();
        result = result * 59 + ($fiscalIdentifier == null ? 43 : $fiscalIdentifier.hashCode());
        Object $correctionSourceDocNum = getCorrectionSourceDocNum();
        result = result * 59 + ($correctionSourceDocNum == null ? 43 : $correctionSourceDocNum.hashCode());
        // The correction source date is hashed as a Date and then as text, in the same order
        // equals compares them.
        Object $correctionSourceDocDate = getCorrectionSourceDocDate();
        result = result * 59 + ($correctionSourceDocDate == null ? 43 : $correctionSourceDocDate.hashCode());
        Object $correctionsourcedocdateString = getCorrectionsourcedocdateString();
        result = result * 59 + ($correctionsourcedocdateString == null ? 43 : $correctionsourcedocdateString.hashCode());
        Object $correctionReason = getCorrectionReason();
        result = result * 59 + ($correctionReason == null ? 43 : $correctionReason.hashCode());
        Object $correctionType = getCorrectionType();
        result = result * 59 + ($correctionType == null ? 43 : $correctionType.hashCode());
        Object $waybillPrinted = getWaybillPrinted();
        result = result * 59 + ($waybillPrinted == null ? 43 : $waybillPrinted.hashCode());
        Object $waybillNumber = getWaybillNumber();
        result = result * 59 + ($waybillNumber == null ? 43 : $waybillNumber.hashCode());
        Object $sumnoncash = getSumnoncash();
        result = result * 59 + ($sumnoncash == null ? 43 : $sumnoncash.hashCode());
        Object $sumother = getSumother();
        result = result * 59 + ($sumother == null ? 43 : $sumother.hashCode());
        Object $cashType = getCashType();
        result = result * 59 + ($cashType == null ? 43 : $cashType.hashCode());
        // Equal documents give equal results as long as the element types' own equals and hashCode
        // agree. Changing any field after the object is placed in a hash-based collection changes
        // this value.
        return result;
    }

    // Lists every field in declaration order as name=value, printing null as null and arrays
    // through Arrays.deepToString, so each element type's own toString decides how positions look.
    // Fields excluded from JSON and values such as customerAddress appear too, so the whole
    // document ends up in any log line that prints it.
    public String toString() {
        // Both forms of each timestamp appear, the Date through Date.toString and the stored text,
        // so any mismatch between them is visible in the output.
        return "CashDocument(timeBegString=" + getTimeBegString() + ", timeEndString=" + getTimeEndString() + ", documentid=" + getDocumentid() + ", storeId=" + getStoreId() + ", cashId=" + getCashId() + ", cashCode=" + getCashCode() + ", shift=" + getShift() + ", shiftType=" + getShiftType() + ", docNum=" + getDocNum() + ", docType=" + getDocType() + ", userCode=" + getUserCode() + ", timeBeg=" + getTimeBeg() + ", timeEnd=" + getTimeEnd() + ", discPerc=" + getDiscPerc() + ", discAbs=" + getDiscAbs() + ", docSum=" + getDocSum() + ", closed=" + getClosed() + ", sumcash=" + getSumcash() + ", rtext=" + getRtext() + ", baseSum=" + getBaseSum() + ", modSum=" + getModSum() + ", sum2m=" + getSum2m() + ", inventPositions=" + Arrays.deepToString(getInventPositions()) + ", bonusPositions=" + Arrays.deepToString(getBonusPositions()) + ", moneyPositions=" + Arrays.deepToString(getMoneyPositions()) + ", failedMoneyPositions=" + Arrays.deepToString(getFailedMoneyPositions()) + ", fiscaldocument=" + Arrays.deepToString(getFiscaldocument()) + ", stornoPositions=" + Arrays.deepToString(getStornoPositions()) + ", cardPositions=" + Arrays.deepToString(getCardPositions()) + ", clientPositions=" + Arrays.deepToString(getClientPositions()) + ", certificatePositions=" + Arrays.deepToString(getCertificatePositions()) + ", couponPositions=" + Arrays.deepToString(getCouponPositions()) + ", buttonPositions=" + Arrays.deepToString(getButtonPositions()) + ", deptPositions=" + Arrays.deepToString(getDeptPositions()) + ", paymentPositions=" + Arrays.deepToString(getPaymentPositions()) + ", giftPositions=" + Arrays.deepToString(getGiftPositions()) + ", organizationPositions=" + Arrays.deepToString(getOrganizationPositions()) + ", notePositions=" + Arrays.deepToString(getNotePositions()) + ", identifier=" + getIdentifier() + ", vatsum=" + getVatsum() + ", summode=" + getSummode() + ", sumtype=" + getSumtype() + ", dateincrement=" + getDateincrement() + ", deptCode=" + getDeptCode() + ", c_link=" + getC_link() + ", buttonid=" + getButtonid() + ", urlEgais=" + getUrlEgais() + ", digitalSignatureEgais=" + getDigitalSignatureEgais() + ", sumn=" + getSumn() + ", sume=" + getSume() + ", vbrate=" + getVbrate() + ", verate=" + getVerate() + ", actorCode=" + getActorCode() + ", moneyouttype=" + getMoneyouttype() + ", noPdfUrlEgais=" + getNoPdfUrlEgais() + ", noPdfDigitalSignatureEgais=" + getNoPdfDigitalSignatureEgais() + ", workshiftid=" + getWorkshiftid() + ", customerAddress=" + getCustomerAddress() + ", closeWithoutPrint=" + getCloseWithoutPrint() + ", sourceidentifier=" + getSourceidentifier() + ", frdocnum=" + getFrdocnum() + ", frDocCopy=" + getFrDocCopy() + ", backReason=" + getBackReason() + ", fiscalIdentifier=" + getFiscalIdentifier() + ", correctionSourceDocNum=" + getCorrectionSourceDocNum() + ", correctionSourceDocDate=" + getCorrectionSourceDocDate() + ", correctionsourcedocdateString=" + getCorrectionsourcedocdateString() + ", correctionReason=" + getCorrectionReason() + ", correctionType=" + getCorrectionType() + ", waybillPrinted=" + getWaybillPrinted() + ", waybillNumber=" + getWaybillNumber() + ", sumnoncash=" + getSumnoncash() + ", sumother=" + getSumother() + ", cashType=" + getCashType() + ")";
    }
}
