/*
 * Holds one money operation's values as a mutable bean with hand-written accessors, mostly plain
 * get/set pairs. The one coupling is between posTime and posTimeString: setPosTime keeps both,
 * getPosTime is hidden from Jackson, and getPosTimeString is published under the JSON name
 * posTime. Serialized output therefore carries the formatted string rather than the Date. Because
 * posTimeString has no setter, the only way to change it is to call setPosTime with a non-null
 * Date.
 */
package su.obvaza.artixinterchange.load.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

import org.springframework.format.datetime.DateFormatter;

public class MoneyPosition {
    /**
     * Text form of posTime, written only inside setPosTime; it stays null until a non-null Date
     * has been set.
     */
    private String posTimeString;
    private String userCode;
    /**
     * Raw timestamp kept for Java callers; serialization skips it because its getter is ignored.
     */
    private Date posTime;
    private Integer opCode;
    private Integer valCode;
    private BigDecimal sumB;
    private Integer reverseOperation;
    private BigDecimal nrate;
    private BigDecimal bond;
    private Integer bond_quant;
    private BigDecimal vsum;
    private BigDecimal sumn;
    private BigDecimal sume;
    private String docnum;
    private Integer c_link;
    private Integer frnum;
    private String cardnum;
    private String slip;
    private Integer valutOperation;
    private String valName;
    private BigDecimal balance;
    private Integer discnumber;
    private Integer paymentmethod;
    private String acode;
    private String cashcode;
    private String operationId;
    private String authcode;
    private String merchantid;
    private String sourceoperationid;
    private String endcardnum;
    private String terminalid;
    private String additionaldata;

    public String getSourceoperationid() {
        return sourceoperationid;
    }

    public void setSourceoperationid(String sourceoperationid) {
        this.sourceoperationid = sourceoperationid;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getAcode() {
        return acode;
    }

    public void setAcode(String acode) {
        this.acode = acode;
    }

    public String getCashcode() {
        return cashcode;
    }

    public void setCashcode(String cashcode) {
        this.cashcode = cashcode;
    }

    /**
     * Ignored because both this getter and getPosTimeString would otherwise map to the JSON name
     * posTime.
     */
    @JsonIgnore
    public Date getPosTime() {
        return posTime;
    }

    /**
     * Formats before assigning, using a fresh Spring DateFormatter and the JVM default locale. The
     * pattern follows SimpleDateFormat rules, where the run of S letters sets the minimum digits
     * of the milliseconds value, so a time of 10:15:30.042 prints as T10:15:30.000042. A null
     * argument sets posTime to null but leaves posTimeString holding whatever was formatted
     * earlier.
     */
    public void setPosTime(Date posTime) {
        if (posTime != null) {
            this.posTimeString = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").print(posTime, Locale.getDefault());
        }
        this.posTime = posTime;
    }

    public Integer getOpCode() {
        return opCode;
    }

    public void setOpCode(Integer opCode) {
        this.opCode = opCode;
    }

    public Integer getValCode() {
        return valCode;
    }

    public void setValCode(Integer valCode) {
        this.valCode = valCode;
    }

    public BigDecimal getSumB() {
        return sumB;
    }

    public void setSumB(BigDecimal sumB) {
        this.sumB = sumB;
    }

    public Integer getReverseOperation() {
        return reverseOperation;
    }

    public void setReverseOperation(Integer reverseOperation) {
        this.reverseOperation = reverseOperation;
    }

    public BigDecimal getNrate() {
        return nrate;
    }

    public void setNrate(BigDecimal nrate) {
        this.nrate = nrate;
    }

    public BigDecimal getBond() {
        return bond;
    }

    public void setBond(BigDecimal bond) {
        this.bond = bond;
    }

    /**
     * Jackson takes the property name straight from this getter, so it appears as bond_quant with
     * the underscore kept.
     */
    public Integer getBond_quant() {
        return bond_quant;
    }

    public void setBond_quant(Integer bond_quant) {
        this.bond_quant = bond_quant;
    }

    public BigDecimal getVsum() {
        return vsum;
    }

    public void setVsum(BigDecimal vsum) {
        this.vsum = vsum;
    }

    public BigDecimal getSumn() {
        return sumn;
    }

    public void setSumn(BigDecimal sumn) {
        this.sumn = sumn;
    }

    public BigDecimal getSume() {
        return sume;
    }

    public void setSume(BigDecimal sume) {
        this.sume = sume;
    }

    /**
     * Jackson lowercases the leading capital, so this property appears as c_link.
     */
    public Integer getC_link() {
        return c_link;
    }

    public void setC_link(Integer c_link) {
        this.c_link = c_link;
    }

    public Integer getFrnum() {
        return frnum;
    }

    public void setFrnum(Integer frnum) {
        this.frnum = frnum;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getSlip() {
        return slip;
    }

    public void setSlip(String slip) {
        this.slip = slip;
    }

    /**
     * This is the only getter without a matching setter. The annotation renames the property, so
     * the JSON key posTime holds this string. It is null until setPosTime receives a non-null
     * Date.
     */
    @JsonProperty("posTime")
    public String getPosTimeString() {
        return posTimeString;
    }

    public String getValName() {
        return valName;
    }

    public void setValName(String valName) {
        this.valName = valName;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public Integer getValutOperation() {
        return valutOperation;
    }

    public void setValutOperation(Integer valutOperation) {
        this.valutOperation = valutOperation;
    }

    public Integer getDiscnumber() {
        return discnumber;
    }

    public void setDiscnumber(Integer discnumber) {
        this.discnumber = discnumber;
    }

    public String getDocnum() {
        return docnum;
    }

    public void setDocnum(String docnum) {
        this.docnum = docnum;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public Integer getPaymentmethod() {
        return paymentmethod;
    }

    public void setPaymentmethod(Integer paymentmethod) {
        this.paymentmethod = paymentmethod;
    }

    public String getEndcardnum() {
        return endcardnum;
    }

    public void setEndcardnum(String endcardnum) {
        this.endcardnum = endcardnum;
    }

    public String getTerminalid() {
        return terminalid;
    }

    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }

    public String getAdditionaldata() {
        return additionaldata;
    }

    /**
     * Like every setter except setPosTime, this stores its argument as given, null included, with
     * no validation.
     */
    public void setAdditionaldata(String additionaldata) {
        this.additionaldata = additionaldata;
    }
}
