package su.obvaza.meldevex.sales.ws.beans;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import su.obvaza.meldevex.sales.ws.DateAdapter;
import su.obvaza.meldevex.sales.ws.DocumentRelation;

/**
 * <p>Java class for cashDocument complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cashDocument", propOrder = {
    "actorCode",
    "baseSum",
    "bonusPositions",
    "buttonid",
    "c_Link",
    "cardPositions",
    "cashCode",
    "closed",
    "dateincrement",
    "deptCode",
    "digitalSignatureEgais",
    "discAbs",
    "discPerc",
    "docNum",
    "docSum",
    "docSumm",
    "docType",
    "documentid",
    "identifier",
    "inventPositions",
    "modSum",
    "moneyouttype",
    "moneyPositions",
    "failedMoneyPositions",
    "fiscaldocument",
    "deptPositions",
    "paymentPositions",
    "noPdfDigitalSignatureEgais",
    "noPdfUrlEgais",
    "rtext",
    "shift",
    "shiftType",
    "storeId",
    "stornoPositions",
    "sum2M",
    "sumcash",
    "sume",
    "summode",
    "sumn",
    "sumtype",
    "timeBeg",
    "timeEnd",
    "urlEgais",
    "userCode",
    "vatsum",
    "vbrate",
    "verate",
    "organizationPositions",
    "clientPositions",
    "certificatePositions",
    "couponPositions",
    "buttonPositions",
    "customerAddress",
    "closeWithoutPrint",
    "sourceidentifier",
    "frdocnum",
    "frDocCopy",
    "backReason",
    "fiscalIdentifier",
    "correctionSourceDocNum",
    "correctionSourceDocDate",
    "correctionReason",
    "correctionType",
    "waybillPrinted",
    "waybillNumber",
    "giftPositions",
    "sumnoncash",
    "sumother",
    "cashType",
    "notePositions"
})
public class CashDocument implements DocumentRelation {

    // JAXB binds these fields directly because of field access, so each field name is also its XML
    // element name unless an XmlElement annotation sets another. Every bound field must appear in
    // propOrder, or building the JAXB context fails. The propOrder list, not the order of these
    // declarations, sets the order in which elements are written.
    protected String actorCode;
    // BigDecimal keeps the scale read from the XML text, so 10.0 and 10.00 are unequal under
    // equals while compareTo returns 0. Compare the sums in this class with compareTo.
    protected BigDecimal baseSum;
    // On a list, nillable applies to each entry. A null entry is written as an empty element
    // marked xsi:nil instead of being dropped. A null list and an empty list both write no
    // elements, so the two cannot be told apart after a round trip.
    @XmlElement(nillable = true)
    protected List<BonusPosition> bonusPositions;
    // Scalars here are boxed. A null value means the element is left out when writing, and a
    // missing element reads back as null. Unboxing any of them without a null check throws
    // NullPointerException.
    protected Integer buttonid;
    // The element is spelled c_link, while the field and its propOrder entry are c_Link. propOrder
    // names the field, so a field rename must be repeated there. This name attribute then keeps
    // the element as c_link.
    @XmlElement(name = "c_link")
    protected Integer c_Link;
    // A null entry in cardPositions is written as a nil element, as for bonusPositions.
    @XmlElement(nillable = true)
    protected List<CardPosition> cardPositions;
    protected String cashCode;
    // closed is an Integer, not a boolean. Any value, null included, is stored and written
    // unchecked.
    protected Integer closed;
    protected Integer dateincrement;
    protected Integer deptCode;
    protected String digitalSignatureEgais;
    protected BigDecimal discAbs;
    protected BigDecimal discPerc;
    protected Integer docNum;
    // docSum and docSumm are separate fields written as separate elements. Nothing in this class
    // keeps them in step, so setting one leaves the other as it was.
    protected BigDecimal docSum;
    protected BigDecimal docSumm;
    protected Integer docType;
    // This is the value the class reports through DocumentRelation. Being a Long, it stays null
    // until it is set or read from XML.
    protected Long documentid;
    protected String identifier;
    @XmlElement(nillable = true)
    protected List<InventPosition> inventPositions;
    protected BigDecimal modSum;
    protected Integer moneyouttype;
    @XmlElement(nillable = true)
    protected List<MoneyPosition> moneyPositions;
    // A null failed money entry is kept as a nil element, like the other nillable lists around it.
    @XmlElement(nillable = true)
    protected List<FailedMoneyPosition> failedMoneyPositions;
    // fiscaldocument is a list despite its singular name, and its getter returns the whole list.
    @XmlElement(nillable = true)
    protected List<FiscalDocument> fiscaldocument;
    @XmlElement(nillable = true)
    protected List<DeptPositions> deptPositions;
    @XmlElement(nillable = true)
    protected List<PaymentPositions> paymentPositions;
    protected String noPdfDigitalSignatureEgais;
    protected String noPdfUrlEgais;
    protected String rtext;
    protected Integer shift;
    protected Integer shiftType;
    protected String storeId;
    @XmlElement(nillable = true)
    protected List<StornoPosition> stornoPositions;
    // Written as sum2m with a lower-case m. The propOrder entry uses the field name sum2M, so a
    // field rename must be repeated there, while this name attribute keeps the element as sum2m.
    @XmlElement(name = "sum2m")
    protected BigDecimal sum2M;
    protected BigDecimal sumcash;
    protected BigDecimal sume;
    protected Integer summode;
    protected BigDecimal sumn;
    protected Integer sumtype;
    // type = String.class tells JAXB that the adapter turns this Date into a String. The text form
    // is therefore whatever DateAdapter produces, not JAXB's default dateTime form. XmlSchemaType
    // only marks the generated schema type as dateTime.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date timeBeg;
    // Uses the same adapter as timeBeg. Nothing here checks that timeEnd is not earlier than
    // timeBeg.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date timeEnd;
    protected String urlEgais;
    protected String userCode;
    protected BigDecimal vatsum;
    protected BigDecimal vbrate;
    protected BigDecimal verate;
    // The lists from here on carry no nillable flag, unlike the earlier ones, so a null entry in
    // them is never written as a nil element.
    protected List<OrganizationPosition> organizationPositions;
    protected List<ClientPosition> clientPositions;
    protected List<CertificatePosition> certificatePositions;
    protected List<CouponPosition> couponPositions;
    protected List<ButtonPositions> buttonPositions;
    protected String customerAddress;
    protected Integer closeWithoutPrint;
    protected String sourceidentifier;
    protected String frdocnum;
    protected String frDocCopy;
    protected Integer backReason;
    protected String fiscalIdentifier;
    protected String correctionSourceDocNum;
    // Written in the same DateAdapter text form as timeBeg and timeEnd.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date correctionSourceDocDate;
    protected Integer correctionReason;
    protected Integer correctionType;
    protected Integer waybillPrinted;
    protected String waybillNumber;
    // The field and element are named giftPositions even though the entry type is Gift. Keep the
    // field name as it is if the XML must stay the same.
    protected List<Gift> giftPositions;
    protected BigDecimal sumnoncash;
    protected BigDecimal sumother;
    protected String cashType;
    // notePositions is last in propOrder, so its elements are written after every other element of
    // the document.
    protected List<Note> notePositions;

    /**
     * Gets the value of the actorCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getActorCode() {
        return actorCode;
    }

    /**
     * Sets the value of the actorCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setActorCode(String value) {
        this.actorCode = value;
    }

    /**
     * Gets the value of the baseSum property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getBaseSum() {
        return baseSum;
    }

    /**
     * Sets the value of the baseSum property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setBaseSum(BigDecimal value) {
        // Passing null leaves the element out of the next write. No setter in this class checks or
        // copies its argument.
        this.baseSum = value;
    }

    /**
     * Gets the value of the bonusPositions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bonusPositions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getBonusPositions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link BonusPosition }
     * 
     * 
     */
    public List<BonusPosition> getBonusPositions() {
        // Never returns null. The first call stores a new empty list in the field, and every later
        // call and JAXB itself work on that same instance. An empty list writes no elements, so
        // calling this only to read leaves the XML output unchanged.
        if (bonusPositions == null) {
            bonusPositions = new ArrayList<BonusPosition>();
        }
        return this.bonusPositions;
    }

    /**
     * Gets the value of the buttonid property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getButtonid() {
        return buttonid;
    }

    /**
     * Sets the value of the buttonid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setButtonid(Integer value) {
        this.buttonid = value;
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
        // The accessor names keep the field's c_Link spelling, not the c_link element spelling.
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
     * Gets the value of the cardPositions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the cardPositions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getCardPositions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CardPosition }
     * 
     * 
     */
    public List<CardPosition> getCardPositions() {
        // Creates and keeps an empty list on first use. The list returned is the field itself, so
        // clearing it removes every card entry from the document.
        if (cardPositions == null) {
            cardPositions = new ArrayList<CardPosition>();
        }
        return this.cardPositions;
    }

    /**
     * Gets the value of the cashCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCashCode() {
        return cashCode;
    }

    /**
     * Sets the value of the cashCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCashCode(String value) {
        this.cashCode = value;
    }

    /**
     * Gets the value of the closed property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getClosed() {
        return closed;
    }

    /**
     * Sets the value of the closed property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setClosed(Integer value) {
        this.closed = value;
    }

    /**
     * Gets the value of the dateincrement property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDateincrement() {
        return dateincrement;
    }

    /**
     * Sets the value of the dateincrement property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDateincrement(Integer value) {
        this.dateincrement = value;
    }

    /**
     * Gets the value of the deptCode property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDeptCode() {
        return deptCode;
    }

    /**
     * Sets the value of the deptCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDeptCode(Integer value) {
        this.deptCode = value;
    }

    /**
     * Gets the value of the digitalSignatureEgais property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDigitalSignatureEgais() {
        return digitalSignatureEgais;
    }

    /**
     * Sets the value of the digitalSignatureEgais property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDigitalSignatureEgais(String value) {
        this.digitalSignatureEgais = value;
    }

    /**
     * Gets the value of the discAbs property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getDiscAbs() {
        return discAbs;
    }

    /**
     * Sets the value of the discAbs property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setDiscAbs(BigDecimal value) {
        this.discAbs = value;
    }

    /**
     * Gets the value of the discPerc property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getDiscPerc() {
        return discPerc;
    }

    /**
     * Sets the value of the discPerc property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setDiscPerc(BigDecimal value) {
        this.discPerc = value;
    }

    /**
     * Gets the value of the docNum property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDocNum() {
        return docNum;
    }

    /**
     * Sets the value of the docNum property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDocNum(Integer value) {
        this.docNum = value;
    }

    /**
     * Gets the value of the docSum property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getDocSum() {
        return docSum;
    }

    /**
     * Sets the value of the docSum property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setDocSum(BigDecimal value) {
        this.docSum = value;
    }

    /**
     * Gets the value of the docSumm property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getDocSumm() {
        return docSumm;
    }

    /**
     * Sets the value of the docSumm property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setDocSumm(BigDecimal value) {
        this.docSumm = value;
    }

    /**
     * Gets the value of the docType property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDocType() {
        return docType;
    }

    /**
     * Sets the value of the docType property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDocType(Integer value) {
        this.docType = value;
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
        // Implements DocumentRelation. With field access JAXB reads the documentid field, not this
        // method, so renaming or changing the method does not change the XML.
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
        this.documentid = value;
    }

    /**
     * Gets the value of the identifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Sets the value of the identifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdentifier(String value) {
        this.identifier = value;
    }

    /**
     * Gets the value of the inventPositions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the inventPositions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getInventPositions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link InventPosition }
     * 
     * 
     */
    public List<InventPosition> getInventPositions() {
        if (inventPositions == null) {
            // The null check and the assignment are not synchronized. Make the first call before
            // the document is shared between threads, so that every thread sees one list.
            inventPositions = new ArrayList<InventPosition>();
        }
        return this.inventPositions;
    }

    /**
     * Gets the value of the modSum property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getModSum() {
        return modSum;
    }

    /**
     * Sets the value of the modSum property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setModSum(BigDecimal value) {
        this.modSum = value;
    }

    /**
     * Gets the value of the moneyouttype property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMoneyouttype() {
        return moneyouttype;
    }

    /**
     * Sets the value of the moneyouttype property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMoneyouttype(Integer value) {
        this.moneyouttype = value;
    }

    /**
     * Gets the value of the moneyPositions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the moneyPositions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMoneyPositions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link MoneyPosition }
     * 
     * 
     */
    public List<MoneyPosition> getMoneyPositions() {
        if (moneyPositions == null) {
            // There is no setter, so replacing the contents means calling clear and then addAll on
            // the list returned here.
            moneyPositions = new ArrayList<MoneyPosition>();
        }
        return this.moneyPositions;
    }

    /**
     * Gets the value of the failedMoneyPositions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the failedMoneyPositions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getFailedMoneyPositions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link FailedMoneyPosition }
     * 
     * 
     */
    public List<FailedMoneyPosition> getFailedMoneyPositions() {
        if (failedMoneyPositions == null) {
            // Created empty on first call and kept. Entries added here are written in propOrder
            // position, straight after the money positions.
            failedMoneyPositions = new ArrayList<FailedMoneyPosition>();
        }
        return this.failedMoneyPositions;
    }

    /**
     * Gets the value of the fiscaldocument property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fiscaldocument property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getFiscaldocument().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link FiscalDocument }
     * 
     * 
     */
    public List<FiscalDocument> getFiscaldocument() {
        if (fiscaldocument == null) {
            // Returns the live list of fiscal documents and creates it empty if it was null. It
            // never returns null.
            fiscaldocument = new ArrayList<FiscalDocument>();
        }
        return this.fiscaldocument;
    }

    /**
     * Gets the value of the deptPositions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the deptPositions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getDeptPositions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link DeptPositions }
     * 
     * 
     */
    public List<DeptPositions> getDeptPositions() {
        if (deptPositions == null) {
            // Lazily created, like the other list getters. Removing an entry here removes it from
            // the next write.
            deptPositions = new ArrayList<DeptPositions>();
        }
        return this.deptPositions;
    }

    /**
     * Gets the value of the paymentPositions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the paymentPositions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getPaymentPositions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link PaymentPositions }
     * 
     * 
     */
    public List<PaymentPositions> getPaymentPositions() {
        if (paymentPositions == null) {
            // Returns the stored list, creating an empty one the first time. Null entries added
            // here are written as nil elements.
            paymentPositions = new ArrayList<PaymentPositions>();
        }
        return this.paymentPositions;
    }

    /**
     * Gets the value of the noPdfDigitalSignatureEgais property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNoPdfDigitalSignatureEgais() {
        return noPdfDigitalSignatureEgais;
    }

    /**
     * Sets the value of the noPdfDigitalSignatureEgais property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNoPdfDigitalSignatureEgais(String value) {
        this.noPdfDigitalSignatureEgais = value;
    }

    /**
     * Gets the value of the noPdfUrlEgais property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNoPdfUrlEgais() {
        return noPdfUrlEgais;
    }

    /**
     * Sets the value of the noPdfUrlEgais property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNoPdfUrlEgais(String value) {
        this.noPdfUrlEgais = value;
    }

    /**
     * Gets the value of the rtext property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRtext() {
        return rtext;
    }

    /**
     * Sets the value of the rtext property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRtext(String value) {
        this.rtext = value;
    }

    /**
     * Gets the value of the shift property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getShift() {
        return shift;
    }

    /**
     * Sets the value of the shift property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setShift(Integer value) {
        this.shift = value;
    }

    /**
     * Gets the value of the shiftType property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getShiftType() {
        return shiftType;
    }

    /**
     * Sets the value of the shiftType property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setShiftType(Integer value) {
        this.shiftType = value;
    }

    /**
     * Gets the value of the storeId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStoreId() {
        return storeId;
    }

    /**
     * Sets the value of the storeId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStoreId(String value) {
        this.storeId = value;
    }

    /**
     * Gets the value of the stornoPositions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the stornoPositions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getStornoPositions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link StornoPosition }
     * 
     * 
     */
    public List<StornoPosition> getStornoPositions() {
        if (stornoPositions == null) {
            // Lazily created empty list shared with JAXB. Null entries are written as nil
            // elements, as the field is nillable.
            stornoPositions = new ArrayList<StornoPosition>();
        }
        return this.stornoPositions;
    }

    /**
     * Gets the value of the sum2M property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getSum2M() {
        return sum2M;
    }

    /**
     * Sets the value of the sum2M property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setSum2M(BigDecimal value) {
        this.sum2M = value;
    }

    /**
     * Gets the value of the sumcash property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getSumcash() {
        return sumcash;
    }

    /**
     * Sets the value of the sumcash property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setSumcash(BigDecimal value) {
        this.sumcash = value;
    }

    /**
     * Gets the value of the sume property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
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
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setSume(BigDecimal value) {
        this.sume = value;
    }

    /**
     * Gets the value of the summode property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getSummode() {
        return summode;
    }

    /**
     * Sets the value of the summode property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setSummode(Integer value) {
        this.summode = value;
    }

    /**
     * Gets the value of the sumn property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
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
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setSumn(BigDecimal value) {
        this.sumn = value;
    }

    /**
     * Gets the value of the sumtype property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getSumtype() {
        return sumtype;
    }

    /**
     * Sets the value of the sumtype property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setSumtype(Integer value) {
        this.sumtype = value;
    }

    /**
     * Gets the value of the timeBeg property.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     */
    public Date getTimeBeg() {
        // Returns the stored Date, not a copy. Changing it through the returned reference changes
        // this document's timeBeg.
        return timeBeg;
    }

    /**
     * Sets the value of the timeBeg property.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     */
    public void setTimeBeg(Date value) {
        // Keeps the caller's Date reference, so later changes the caller makes to that object show
        // up here.
        this.timeBeg = value;
    }

    /**
     * Gets the value of the timeEnd property.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     */
    public Date getTimeEnd() {
        // Returns the stored Date, not a copy, so mutating it alters timeEnd in place.
        return timeEnd;
    }

    /**
     * Sets the value of the timeEnd property.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     */
    public void setTimeEnd(Date value) {
        // Stores the reference as given. Pass a fresh Date if the caller will reuse its own
        // object.
        this.timeEnd = value;
    }

    /**
     * Gets the value of the urlEgais property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUrlEgais() {
        return urlEgais;
    }

    /**
     * Sets the value of the urlEgais property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUrlEgais(String value) {
        this.urlEgais = value;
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
     * Gets the value of the vatsum property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getVatsum() {
        return vatsum;
    }

    /**
     * Sets the value of the vatsum property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setVatsum(BigDecimal value) {
        this.vatsum = value;
    }

    /**
     * Gets the value of the vbrate property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getVbrate() {
        return vbrate;
    }

    /**
     * Sets the value of the vbrate property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setVbrate(BigDecimal value) {
        this.vbrate = value;
    }

    /**
     * Gets the value of the verate property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getVerate() {
        return verate;
    }

    /**
     * Sets the value of the verate property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setVerate(BigDecimal value) {
        this.verate = value;
    }

    /**
     * Gets the value of the organizationPositions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the organizationPositions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getOrganizationPositions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link OrganizationPosition }
     * 
     * 
     */
    public List<OrganizationPosition> getOrganizationPositions() {
        if (organizationPositions == null) {
            // Never returns null. The list is created empty on first call and has no nillable
            // flag, so null entries are not written as nil elements.
            organizationPositions = new ArrayList<OrganizationPosition>();
        }
        return this.organizationPositions;
    }

    /**
     * Gets the value of the clientPositions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the clientPositions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getClientPositions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ClientPosition }
     * 
     * 
     */
    public List<ClientPosition> getClientPositions() {
        if (clientPositions == null) {
            // Same lazy creation as the other lists. The returned list is the one JAXB writes.
            clientPositions = new ArrayList<ClientPosition>();
        }
        return this.clientPositions;
    }

    /**
     * Gets the value of the certificatePositions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the certificatePositions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getCertificatePositions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CertificatePosition }
     * 
     * 
     */
    public List<CertificatePosition> getCertificatePositions() {
        if (certificatePositions == null) {
            // Creates the list on first use and returns the field itself rather than a copy.
            certificatePositions = new ArrayList<CertificatePosition>();
        }
        return this.certificatePositions;
    }

    /**
     * Gets the value of the couponPositions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the couponPositions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getCouponPositions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CouponPosition }
     * 
     * 
     */
    public List<CouponPosition> getCouponPositions() {
        if (couponPositions == null) {
            // Returns the live coupon list and creates it empty when it is null.
            couponPositions = new ArrayList<CouponPosition>();
        }
        return this.couponPositions;
    }

    /**
     * Gets the value of the buttonPositions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the buttonPositions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getButtonPositions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ButtonPositions }
     * 
     * 
     */
    public List<ButtonPositions> getButtonPositions() {
        if (buttonPositions == null) {
            // Lazily created. The entry type is ButtonPositions, plural, as declared in the field.
            buttonPositions = new ArrayList<ButtonPositions>();
        }
        return this.buttonPositions;
    }

    /**
     * Gets the value of the customerAddress property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomerAddress() {
        return customerAddress;
    }

    /**
     * Sets the value of the customerAddress property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomerAddress(String value) {
        this.customerAddress = value;
    }

    /**
     * Gets the value of the closeWithoutPrint property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCloseWithoutPrint() {
        return closeWithoutPrint;
    }

    /**
     * Sets the value of the closeWithoutPrint property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCloseWithoutPrint(Integer value) {
        this.closeWithoutPrint = value;
    }

    /**
     * Gets the value of the sourceidentifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceidentifier() {
        return sourceidentifier;
    }

    /**
     * Sets the value of the sourceidentifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceidentifier(String value) {
        this.sourceidentifier = value;
    }

    /**
     * Gets the value of the frdocnum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFrdocnum() {
        return frdocnum;
    }

    /**
     * Sets the value of the frdocnum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFrdocnum(String value) {
        this.frdocnum = value;
    }

    /**
     * Gets the value of the frDocCopy property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFrDocCopy() {
        return frDocCopy;
    }

    /**
     * Sets the value of the frDocCopy property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFrDocCopy(String value) {
        this.frDocCopy = value;
    }

    /**
     * Gets the value of the backReason property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getBackReason() {
        return backReason;
    }

    /**
     * Sets the value of the backReason property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setBackReason(Integer value) {
        this.backReason = value;
    }

    /**
     * Gets the value of the fiscalIdentifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFiscalIdentifier() {
        return fiscalIdentifier;
    }

    /**
     * Sets the value of the fiscalIdentifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFiscalIdentifier(String value) {
        this.fiscalIdentifier = value;
    }

    /**
     * Gets the value of the correctionSourceDocNum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCorrectionSourceDocNum() {
        return correctionSourceDocNum;
    }

    /**
     * Sets the value of the correctionSourceDocNum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCorrectionSourceDocNum(String value) {
        this.correctionSourceDocNum = value;
    }

    /**
     * Gets the value of the correctionSourceDocDate property.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     */
    public Date getCorrectionSourceDocDate() {
        // Returns the stored Date, not a copy, so changes through it alter
        // correctionSourceDocDate.
        return correctionSourceDocDate;
    }

    /**
     * Sets the value of the correctionSourceDocDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     */
    public void setCorrectionSourceDocDate(Date value) {
        // Keeps the caller's Date reference without copying it.
        this.correctionSourceDocDate = value;
    }

    /**
     * Gets the value of the correctionReason property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCorrectionReason() {
        return correctionReason;
    }

    /**
     * Sets the value of the correctionReason property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCorrectionReason(Integer value) {
        this.correctionReason = value;
    }

    /**
     * Gets the value of the correctionType property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCorrectionType() {
        return correctionType;
    }

    /**
     * Sets the value of the correctionType property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCorrectionType(Integer value) {
        this.correctionType = value;
    }

    /**
     * Gets the value of the waybillPrinted property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getWaybillPrinted() {
        return waybillPrinted;
    }

    /**
     * Sets the value of the waybillPrinted property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setWaybillPrinted(Integer value) {
        this.waybillPrinted = value;
    }

    /**
     * Gets the value of the waybillNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWaybillNumber() {
        return waybillNumber;
    }

    /**
     * Sets the value of the waybillNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWaybillNumber(String value) {
        this.waybillNumber = value;
    }

    /**
     * Gets the value of the giftPositions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the giftPositions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getGiftPositions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Gift }
     * 
     * 
     */
    public List<Gift> getGiftPositions() {
        if (giftPositions == null) {
            // Never returns null. The list is created empty on first call and is the same instance
            // JAXB reads when writing.
            giftPositions = new ArrayList<Gift>();
        }
        return this.giftPositions;
    }

    /**
     * Gets the value of the sumnoncash property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getSumnoncash() {
        return sumnoncash;
    }

    /**
     * Sets the value of the sumnoncash property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setSumnoncash(BigDecimal value) {
        this.sumnoncash = value;
    }

    /**
     * Gets the value of the sumother property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getSumother() {
        return sumother;
    }

    /**
     * Sets the value of the sumother property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setSumother(BigDecimal value) {
        this.sumother = value;
    }

    /**
     * Gets the value of the cashType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCashType() {
        return cashType;
    }

    /**
     * Sets the value of the cashType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCashType(String value) {
        this.cashType = value;
    }

    /**
     * Gets the value of the notePositions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the notePositions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getNotePositions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Note }
     * 
     * 
     */
    public List<Note> getNotePositions() {
        if (notePositions == null) {
            // Lazily created like the other lists. Its entries are the last elements written for
            // the document.
            notePositions = new ArrayList<Note>();
        }
        return this.notePositions;
    }
}
