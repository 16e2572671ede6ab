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
 * <p>Java class for moneyPosition complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="moneyPosition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="moneyitemid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="balance" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="bond" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="bond_quant" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="c_link" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="cardnum" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="discnumber" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="paymentmethod" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="docnum" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="frnum" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="nrate" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="opCode" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="posTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="reverseOperation" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="slip" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sumB" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="sume" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="sumn" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="userCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="valCode" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="valName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="valutOperation" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="vsum" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="documentid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="operationId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="authcode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="merchantid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sourceoperationid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="endcardnum" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="terminalid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="additionaldata" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="acode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="cashcode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "moneyPosition", propOrder = {
    "moneyitemid",
    "balance",
    "bond",
    "bond_Quant",
    "c_Link",
    "cardnum",
    "discnumber",
    "paymentmethod",
    "docnum",
    "frnum",
    "nrate",
    "opCode",
    "posTime",
    "reverseOperation",
    "slip",
    "sumB",
    "sume",
    "sumn",
    "userCode",
    "valCode",
    "valName",
    "valutOperation",
    "vsum",
    "documentid",
    "operationId",
    "authcode",
    "merchantid",
    "sourceoperationid",
    "endcardnum",
    "terminalid",
    "additionaldata",
    "acode",
    "cashcode"
})
public class MoneyPosition
    implements DocumentRelation
{

    // All fields are wrapper or reference types. Every element is minOccurs="0", so one that is
    // left out of the XML unmarshals as null, not 0 or false. Check for null before unboxing or
    // doing arithmetic. With field access, JAXB reads and writes these fields directly and never
    // calls the setters. Every field must be named in propOrder, or the JAXB context fails to
    // build. The order of elements in the XML follows propOrder, not the order of these
    // declarations.
    protected Long moneyitemid;
    // The amounts are BigDecimal, so the decimal digits in the XML are kept exactly. Compare them
    // with compareTo, because equals also compares scale: 2.0 and 2.00 are not equal under equals.
    protected BigDecimal balance;
    protected BigDecimal bond;
    // The Java field is bond_Quant, but the XML element is bond_quant. propOrder lists the Java
    // name. Renaming the field means changing propOrder too; renaming the element means changing
    // only this annotation.
    @XmlElement(name = "bond_quant")
    protected Integer bond_Quant;
    // This is the same split as bond_Quant: c_Link in Java and in propOrder, c_link in the XML.
    @XmlElement(name = "c_link")
    protected Integer c_Link;
    // Card and document numbers are kept as String, so leading zeros and any non-digit characters
    // pass through unchanged.
    protected String cardnum;
    protected Integer discnumber;
    protected Integer paymentmethod;
    protected String docnum;
    protected Integer frnum;
    protected BigDecimal nrate;
    // Codes such as opCode, reverseOperation and valCode are plain Integers. This class does not
    // check them against any range or set of values.
    protected Integer opCode;
    // DateAdapter converts between the Date held here and the String written to XML. type =
    // String.class tells JAXB that the adapted value is a String, and the schema type marks it as
    // dateTime. The text format comes from DateAdapter alone, so it matches the dates that
    // ObjectFactory adapts for the request types. If posTime is null, JAXB writes no posTime
    // element.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date posTime;
    protected Integer reverseOperation;
    protected String slip;
    // sumB, sume, sumn and vsum are separate elements. Setting one never sets or recalculates
    // another.
    protected BigDecimal sumB;
    protected BigDecimal sume;
    protected BigDecimal sumn;
    protected String userCode;
    protected Integer valCode;
    protected String valName;
    protected Integer valutOperation;
    protected BigDecimal vsum;
    // documentid is the value exposed through DocumentRelation. It is null when the element was
    // absent.
    protected Long documentid;
    protected String operationId;
    protected String authcode;
    protected String merchantid;
    protected String sourceoperationid;
    protected String endcardnum;
    protected String terminalid;
    protected String additionaldata;
    protected String acode;
    protected String cashcode;

    // Returns null when moneyitemid was not in the XML.
    public Long getMoneyitemid() {
        return moneyitemid;
    }

    /**
     * Sets the value of the moneyitemid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMoneyitemid(Long value) {
        this.moneyitemid = value;
    }

    /**
     * Gets the value of the balance property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getBalance() {
        return balance;
    }

    /**
     * Sets the value of the balance property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setBalance(BigDecimal value) {
        this.balance = value;
    }

    /**
     * Gets the value of the bond property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getBond() {
        return bond;
    }

    /**
     * Sets the value of the bond property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setBond(BigDecimal value) {
        this.bond = value;
    }

    /**
     * Gets the value of the bond_Quant property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getBond_Quant() {
        return bond_Quant;
    }

    /**
     * Sets the value of the bond_Quant property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setBond_Quant(Integer value) {
        this.bond_Quant = value;
    }

    /**
     * Gets the value of the c_Link property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getC_Link() {
        return c_Link;
    }

    /**
     * Sets the value of the c_Link property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setC_Link(Integer value) {
        this.c_Link = value;
    }

    /**
     * Gets the value of the cardnum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCardnum() {
        return cardnum;
    }

    /**
     * Sets the value of the cardnum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCardnum(String value) {
        this.cardnum = value;
    }

    /**
     * Gets the value of the discnumber property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDiscnumber() {
        return discnumber;
    }

    /**
     * Sets the value of the discnumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDiscnumber(Integer value) {
        this.discnumber = value;
    }

    /**
     * Gets the value of the paymentmethod property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPaymentmethod() {
        return paymentmethod;
    }

    /**
     * Sets the value of the paymentmethod property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPaymentmethod(Integer value) {
        this.paymentmethod = value;
    }

    /**
     * Gets the value of the docnum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocnum() {
        return docnum;
    }

    /**
     * Sets the value of the docnum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocnum(String value) {
        this.docnum = value;
    }

    /**
     * Gets the value of the frnum property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getFrnum() {
        return frnum;
    }

    /**
     * Sets the value of the frnum property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setFrnum(Integer value) {
        this.frnum = value;
    }

    /**
     * Gets the value of the nrate property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getNrate() {
        return nrate;
    }

    /**
     * Sets the value of the nrate property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setNrate(BigDecimal value) {
        this.nrate = value;
    }

    /**
     * Gets the value of the opCode property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getOpCode() {
        return opCode;
    }

    /**
     * Sets the value of the opCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setOpCode(Integer value) {
        this.opCode = value;
    }

    /**
     * Gets the value of the posTime property.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     *     
     */
    public Date getPosTime() {
        // Returns the Date object this bean holds, not a copy. Changing the returned Date changes
        // this bean and what is later marshalled.
        return posTime;
    }

    /**
     * Sets the value of the posTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     *     
     */
    public void setPosTime(Date value) {
        // Stores the given Date itself, not a copy. If the caller changes it later, the change
        // shows up here and in the marshalled output.
        this.posTime = value;
    }

    /**
     * Gets the value of the reverseOperation property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getReverseOperation() {
        return reverseOperation;
    }

    /**
     * Sets the value of the reverseOperation property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setReverseOperation(Integer value) {
        this.reverseOperation = value;
    }

    /**
     * Gets the value of the slip property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSlip() {
        return slip;
    }

    /**
     * Sets the value of the slip property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSlip(String value) {
        this.slip = value;
    }

    /**
     * Gets the value of the sumB property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getSumB() {
        return sumB;
    }

    /**
     * Sets the value of the sumB property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setSumB(BigDecimal value) {
        this.sumB = value;
    }

    /**
     * Gets the value of the sume property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getSume() {
        return sume;
    }

    /**
     * Sets the value of the sume property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setSume(BigDecimal value) {
        this.sume = value;
    }

    /**
     * Gets the value of the sumn property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getSumn() {
        return sumn;
    }

    /**
     * Sets the value of the sumn property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setSumn(BigDecimal value) {
        this.sumn = value;
    }

    /**
     * Gets the value of the userCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserCode() {
        return userCode;
    }

    /**
     * Sets the value of the userCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserCode(String value) {
        this.userCode = value;
    }

    /**
     * Gets the value of the valCode property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getValCode() {
        return valCode;
    }

    /**
     * Sets the value of the valCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setValCode(Integer value) {
        this.valCode = value;
    }

    /**
     * Gets the value of the valName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValName() {
        return valName;
    }

    /**
     * Sets the value of the valName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValName(String value) {
        this.valName = value;
    }

    /**
     * Gets the value of the valutOperation property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getValutOperation() {
        return valutOperation;
    }

    /**
     * Sets the value of the valutOperation property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setValutOperation(Integer value) {
        this.valutOperation = value;
    }

    /**
     * Gets the value of the vsum property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getVsum() {
        return vsum;
    }

    /**
     * Sets the value of the vsum property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setVsum(BigDecimal value) {
        this.vsum = value;
    }

    /**
     * Gets the value of the documentid property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    @Override
    public Long getDocumentid() {
        // This implements DocumentRelation. Code that works through that interface sees only this
        // id, so it has to stay the documentid field that JAXB fills from the XML.
        return documentid;
    }

    /**
     * Sets the value of the documentid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setDocumentid(Long value) {
        // Also sets the value that DocumentRelation callers read through getDocumentid.
        this.documentid = value;
    }

    /**
     * Gets the value of the operationId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOperationId() {
        return operationId;
    }

    /**
     * Sets the value of the operationId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOperationId(String value) {
        this.operationId = value;
    }

    /**
     * Gets the value of the authcode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAuthcode() {
        return authcode;
    }

    /**
     * Sets the value of the authcode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAuthcode(String value) {
        this.authcode = value;
    }

    /**
     * Gets the value of the merchantid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMerchantid() {
        return merchantid;
    }

    /**
     * Sets the value of the merchantid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMerchantid(String value) {
        this.merchantid = value;
    }

    /**
     * Gets the value of the sourceoperationid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceoperationid() {
        return sourceoperationid;
    }

    /**
     * Sets the value of the sourceoperationid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceoperationid(String value) {
        this.sourceoperationid = value;
    }

    /**
     * Gets the value of the endcardnum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEndcardnum() {
        return endcardnum;
    }

    /**
     * Sets the value of the endcardnum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEndcardnum(String value) {
        this.endcardnum = value;
    }

    /**
     * Gets the value of the terminalid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTerminalid() {
        return terminalid;
    }

    /**
     * Sets the value of the terminalid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTerminalid(String value) {
        this.terminalid = value;
    }

    /**
     * Gets the value of the additionaldata property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdditionaldata() {
        return additionaldata;
    }

    /**
     * Sets the value of the additionaldata property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdditionaldata(String value) {
        this.additionaldata = value;
    }

    /**
     * Gets the value of the acode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAcode() {
        return acode;
    }

    /**
     * Sets the value of the acode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAcode(String value) {
        this.acode = value;
    }

    /**
     * Gets the value of the cashcode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCashcode() {
        return cashcode;
    }

    /**
     * Sets the value of the cashcode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCashcode(String value) {
        this.cashcode = value;
    }

}
