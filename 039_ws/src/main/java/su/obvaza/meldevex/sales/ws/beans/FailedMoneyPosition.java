/*
 * A mutable JAXB data holder for one failed money position record, mapped field by field to the
 * failedMoneyPosition XML type. Marshalling and unmarshalling read and write the protected fields
 * directly, while the getters and setters give Java code plain, unchecked access to the same
 * state. It exposes its document link through DocumentRelation, so code written against that
 * interface can read getDocumentid without knowing the concrete class. No method validates or
 * derives anything: every value is stored and returned exactly as given.
 */
package su.obvaza.meldevex.sales.ws.beans;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import su.obvaza.meldevex.sales.ws.DateAdapter;
import su.obvaza.meldevex.sales.ws.DocumentRelation;

/**
 * FIELD access makes JAXB bind the fields rather than the accessors, and propOrder fixes the XML
 * element order to the listed sequence. Every mapped field must appear in that list, so a new
 * field has to be added there too, or JAXB context creation fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "failedMoneyPosition", propOrder = {
    "failedmoneyitemid",
    "userCode",
    "posTime",
    "opCode",
    "valCode",
    "sumB",
    "docnum",
    "frnum",
    "cardnum",
    "slip",
    "valutOperation",
    "valName",
    "merchantid",
    "documentid",
    "endcardnum",
    "terminalid",
    "additionaldata",
    "cashcode"
})
public class FailedMoneyPosition
        implements DocumentRelation {

    // All fields are boxed, so null stands for an absent value, and JAXB leaves out a null field's
    // element when marshalling because none is marked nillable.
    protected Long failedmoneyitemid;
    protected String userCode;
    // The Date is carried as a String in XML and DateAdapter converts between the two forms, while
    // XmlSchemaType makes generated schemas declare it as xs:dateTime.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date posTime;
    protected Integer opCode;
    protected Integer valCode;
    // BigDecimal keeps the amount exact, with no binary floating-point rounding, and maps to
    // xs:decimal.
    protected BigDecimal sumB;
    protected String docnum;
    protected Integer frnum;
    protected String cardnum;
    protected String slip;
    protected Integer valutOperation;
    protected String valName;
    protected String merchantid;
    protected Long documentid;
    protected String endcardnum;
    protected String terminalid;
    protected String additionaldata;
    protected String cashcode;

    public Long getFailedmoneyitemid() {
        return failedmoneyitemid;
    }

    public void setFailedmoneyitemid(Long value) {
        this.failedmoneyitemid = value;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String value) {
        this.userCode = value;
    }

    public Date getPosTime() {
        return posTime;
    }

    public void setPosTime(Date value) {
        this.posTime = value;
    }

    public Integer getOpCode() {
        return opCode;
    }

    public void setOpCode(Integer value) {
        this.opCode = value;
    }

    public Integer getValCode() {
        return valCode;
    }

    public void setValCode(Integer value) {
        this.valCode = value;
    }

    public BigDecimal getSumB() {
        return sumB;
    }

    public void setSumB(BigDecimal value) {
        this.sumB = value;
    }

    public String getDocnum() {
        return docnum;
    }

    public void setDocnum(String value) {
        this.docnum = value;
    }

    public Integer getFrnum() {
        return frnum;
    }

    public void setFrnum(Integer value) {
        this.frnum = value;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String value) {
        this.cardnum = value;
    }

    public String getSlip() {
        return slip;
    }

    public void setSlip(String value) {
        this.slip = value;
    }

    public Integer getValutOperation() {
        return valutOperation;
    }

    public void setValutOperation(Integer value) {
        this.valutOperation = value;
    }

    public String getValName() {
        return valName;
    }

    public void setValName(String value) {
        this.valName = value;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String value) {
        this.merchantid = value;
    }

    // Implements the DocumentRelation contract and returns null when no document id was set.
    @Override
    public Long getDocumentid() {
        return documentid;
    }

    public void setDocumentid(Long value) {
        this.documentid = value;
    }

    public String getEndcardnum() {
        return endcardnum;
    }

    public void setEndcardnum(String value) {
        this.endcardnum = value;
    }

    public String getTerminalid() {
        return terminalid;
    }

    public void setTerminalid(String value) {
        this.terminalid = value;
    }

    public String getAdditionaldata() {
        return additionaldata;
    }

    public void setAdditionaldata(String value) {
        this.additionaldata = value;
    }

    public String getCashcode() {
        return cashcode;
    }

    public void setCashcode(String value) {
        this.cashcode = value;
    }

}
