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
 * <p>
 * Java class for cardPosition complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="cardPosition"&gt;
 *   &lt;sequence&gt;
 *     &lt;element name="address" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="birthday" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *     &lt;element name="bonusBalance" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *     &lt;element name="bonusbalanceinactive" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *     &lt;element name="cardMode" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *     &lt;element name="cardSum" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *     &lt;element name="cardstatus" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *     &lt;element name="cashcode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="childrenCount" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *     &lt;element name="discountType" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *     &lt;element name="discountValue" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *     &lt;element name="document" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="email" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="extendedOptions" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="idCard" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="idCardGroup" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *     &lt;element name="idClient" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="inn" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="inputMask" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *     &lt;element name="inputSource" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *     &lt;element name="itemorder" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *     &lt;element name="lenBeg" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *     &lt;element name="lenEnd" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *     &lt;element name="multiplicator" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *     &lt;element name="multiplicatorbeg" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *     &lt;element name="multiplicatorcurrent" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *     &lt;element name="multiplicatorend" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *     &lt;element name="nameCardGroup" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="nameClient" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="number" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="occupation" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="okpd" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="okpo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="phoneNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="posTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *     &lt;element name="positionnumber" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *     &lt;element name="prefixBeg" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="prefixEnd" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="purchases" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *     &lt;element name="regexPattern" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="regexRule" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="sex" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *     &lt;element name="specialDate1" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *     &lt;element name="specialDate1Name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="specialDate2" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *     &lt;element name="specialDate2Name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="specialDate3" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *     &lt;element name="specialDate3Name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="textCardGroup" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="textClient" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="validityDateBeg" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *     &lt;element name="validityDateEnd" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *     &lt;element name="valutCode" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *     &lt;element name="webpage" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="zipcode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="documentid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *     &lt;element name="rawdata" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="verificationType" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *     &lt;element name="operationinfo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="hash" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="options" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *   &lt;/sequence&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cardPosition", propOrder = {
        "address",
        "birthday",
        "bonusBalance",
        "bonusbalanceinactive",
        "cardMode",
        "cardSum",
        "cardstatus",
        "cashcode",
        "childrenCount",
        "discountType",
        "discountValue",
        "document",
        "email",
        "extendedOptions",
        "idCard",
        "idCardGroup",
        "idClient",
        "inn",
        "inputMask",
        "inputSource",
        "itemorder",
        "lenBeg",
        "lenEnd",
        "multiplicator",
        "multiplicatorbeg",
        "multiplicatorcurrent",
        "multiplicatorend",
        "nameCardGroup",
        "nameClient",
        "number",
        "occupation",
        "okpd",
        "okpo",
        "phoneNumber",
        "posTime",
        "positionnumber",
        "prefixBeg",
        "prefixEnd",
        "purchases",
        "regexPattern",
        "regexRule",
        "sex",
        "specialDate1",
        "specialDate1Name",
        "specialDate2",
        "specialDate2Name",
        "specialDate3",
        "specialDate3Name",
        "textCardGroup",
        "textClient",
        "validityDateBeg",
        "validityDateEnd",
        "valutCode",
        "webpage",
        "zipcode",
        "documentid",
        "rawdata",
        "verificationType",
        "operationinfo",
        "hash",
        "options"
})
public class CardPosition implements DocumentRelation {

    // Because the class uses field access, JAXB reads and writes these fields directly and never
    // calls the getters or setters. None of the fields names its element, so each field name is
    // also its XML element name, spelling and case included. Renaming a field therefore changes
    // the XML that is produced and accepted. Every bound field must also be listed in propOrder
    // under the same name, or JAXB refuses the class when the context is created.
    protected String address;
    // This is the first of nine Date fields, and each one carries the same three annotations.
    // DateAdapter converts between the element text and Date, and type = String.class tells JAXB
    // that the adapted side is a String. A new Date field without these annotations skips
    // DateAdapter and uses JAXB's built-in Date handling, so its text could differ from the other
    // date elements. XmlSchemaType only affects a generated schema, not how values are converted.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date birthday;
    // Every number field uses a wrapper type, so null can stand for an element that is absent,
    // which matches minOccurs="0" in the schema. JAXB leaves out a null element when marshalling.
    // A primitive type would always write a value, such as 0, and would lose that distinction.
    protected BigDecimal bonusBalance;
    protected BigDecimal bonusbalanceinactive;
    protected Integer cardMode;
    // cardSum and discountValue are BigDecimal as well, so the decimal text keeps its exact digits
    // and does not pass through a binary double.
    protected BigDecimal cardSum;
    protected Integer cardstatus;
    protected String cashcode;
    protected Integer childrenCount;
    protected Integer discountType;
    protected BigDecimal discountValue;
    // document is a string element that is separate from the Long documentid. Nothing in this
    // class keeps the two consistent with each other.
    protected String document;
    protected String email;
    protected String extendedOptions;
    protected String idCard;
    protected Integer idCardGroup;
    protected String idClient;
    protected String inn;
    // The class stores inputMask and inputSource as given and does not interpret them. Null means
    // the element is absent.
    protected Integer inputMask;
    protected Integer inputSource;
    protected Integer itemorder;
    // lenBeg and lenEnd are plain Integers. Nothing here ties them to prefixBeg, prefixEnd or
    // number, and nothing rejects negative values or null.
    protected Integer lenBeg;
    protected Integer lenEnd;
    // multiplicator is a BigDecimal, so the value keeps the scale it had when it was set or read.
    // BigDecimal equals treats 1.0 and 1.00 as different.
    protected BigDecimal multiplicator;
    // multiplicatorbeg and multiplicatorend are stored independently of multiplicator and
    // multiplicatorcurrent. Setting one of these values never changes the others.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date multiplicatorbeg;
    protected BigDecimal multiplicatorcurrent;
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date multiplicatorend;
    protected String nameCardGroup;
    protected String nameClient;
    protected String number;
    protected String occupation;
    protected String okpd;
    protected String okpo;
    protected String phoneNumber;
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date posTime;
    protected Integer positionnumber;
    protected String prefixBeg;
    protected String prefixEnd;
    protected Integer purchases;
    // The pattern is stored and sent as plain text and is not compiled here. A malformed value
    // passes through this class unchanged and only fails where something later compiles it.
    protected String regexPattern;
    protected String regexRule;
    protected Integer sex;
    // Each specialDateN has a matching specialDateNName string. The pair is not linked, so either
    // one can be set without the other.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date specialDate1;
    // This name element follows its date in propOrder and in the schema sequence. Keep each date
    // and its name next to each other in that order.
    protected String specialDate1Name;
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date specialDate2;
    protected String specialDate2Name;
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date specialDate3;
    protected String specialDate3Name;
    protected String textCardGroup;
    protected String textClient;
    // validityDateBeg uses DateAdapter like every other Date field. Moving it without its
    // annotations changes how the element is converted.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date validityDateBeg;
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date validityDateEnd;
    // valutCode is an optional int element. Null leaves it out of the output.
    protected Integer valutCode;
    protected String webpage;
    protected String zipcode;
    // documentid and the fields after it come after zipcode in both propOrder and the schema
    // sequence, outside the alphabetical order of the rest. The sequence is ordered, so keep
    // documentid, rawdata, verificationType, operationinfo, hash and options in this position.
    // This field is the only Long in the class and the only one exposed through DocumentRelation.
    protected Long documentid;
    // rawdata is written and read verbatim. Any escaping of XML special characters is left to the
    // JAXB marshaller.
    protected String rawdata;
    protected Integer verificationType;
    protected String operationinfo;
    // hash is carried exactly as it was set. Nothing in this class computes it or checks it
    // against the other fields, so changing another field leaves this value as it was.
    protected String hash;
    // options is an Integer that this class does not interpret. It is the last element of the
    // sequence, so it must remain last in propOrder.
    protected Integer options;

    /**
     * Gets the value of the address property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAddress() {
        return address;
    }

    /**
     * Sets the value of the address property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAddress(String value) {
        this.address = value;
    }

    /**
     * Gets the value of the birthday property.
     *
     * @return possible object is
     * {@link Date }
     */
    public Date getBirthday() {
        // This returns the stored Date instance itself, not a copy. Changing it through the
        // returned reference also changes this bean and the next XML written from it. The same is
        // true of every Date getter in this class.
        return birthday;
    }

    /**
     * Sets the value of the birthday property.
     *
     * @param value allowed object is
     *              {@link Date }
     */
    public void setBirthday(Date value) {
        // This keeps the caller's Date instance, not a copy, so later changes the caller makes to
        // that object show up here. Null is accepted and clears the element. The other Date
        // setters behave the same way.
        this.birthday = value;
    }

    /**
     * Gets the value of the bonusBalance property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getBonusBalance() {
        return bonusBalance;
    }

    /**
     * Sets the value of the bonusBalance property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setBonusBalance(BigDecimal value) {
        this.bonusBalance = value;
    }

    /**
     * Gets the value of the bonusbalanceinactive property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getBonusbalanceinactive() {
        return bonusbalanceinactive;
    }

    /**
     * Sets the value of the bonusbalanceinactive property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setBonusbalanceinactive(BigDecimal value) {
        this.bonusbalanceinactive = value;
    }

    /**
     * Gets the value of the cardMode property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getCardMode() {
        return cardMode;
    }

    /**
     * Sets the value of the cardMode property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setCardMode(Integer value) {
        this.cardMode = value;
    }

    /**
     * Gets the value of the cardSum property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getCardSum() {
        return cardSum;
    }

    /**
     * Sets the value of the cardSum property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setCardSum(BigDecimal value) {
        this.cardSum = value;
    }

    /**
     * Gets the value of the cardstatus property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getCardstatus() {
        return cardstatus;
    }

    /**
     * Sets the value of the cardstatus property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setCardstatus(Integer value) {
        this.cardstatus = value;
    }

    /**
     * Gets the value of the cashcode property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCashcode() {
        return cashcode;
    }

    /**
     * Sets the value of the cashcode property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCashcode(String value) {
        this.cashcode = value;
    }

    /**
     * Gets the value of the childrenCount property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getChildrenCount() {
        return childrenCount;
    }

    /**
     * Sets the value of the childrenCount property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setChildrenCount(Integer value) {
        this.childrenCount = value;
    }

    /**
     * Gets the value of the discountType property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getDiscountType() {
        return discountType;
    }

    /**
     * Sets the value of the discountType property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setDiscountType(Integer value) {
        this.discountType = value;
    }

    /**
     * Gets the value of the discountValue property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getDiscountValue() {
        return discountValue;
    }

    /**
     * Sets the value of the discountValue property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setDiscountValue(BigDecimal value) {
        this.discountValue = value;
    }

    /**
     * Gets the value of the document property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDocument() {
        return document;
    }

    /**
     * Sets the value of the document property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDocument(String value) {
        this.document = value;
    }

    /**
     * Gets the value of the email property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getEmail() {
        return email;
    }

    /**
     * Sets the value of the email property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setEmail(String value) {
        this.email = value;
    }

    /**
     * Gets the value of the extendedOptions property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getExtendedOptions() {
        return extendedOptions;
    }

    /**
     * Sets the value of the extendedOptions property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setExtendedOptions(String value) {
        this.extendedOptions = value;
    }

    /**
     * Gets the value of the idCard property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getIdCard() {
        return idCard;
    }

    /**
     * Sets the value of the idCard property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setIdCard(String value) {
        this.idCard = value;
    }

    /**
     * Gets the value of the idCardGroup property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getIdCardGroup() {
        return idCardGroup;
    }

    /**
     * Sets the value of the idCardGroup property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setIdCardGroup(Integer value) {
        this.idCardGroup = value;
    }

    /**
     * Gets the value of the idClient property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getIdClient() {
        return idClient;
    }

    /**
     * Sets the value of the idClient property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setIdClient(String value) {
        this.idClient = value;
    }

    /**
     * Gets the value of the inn property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getInn() {
        return inn;
    }

    /**
     * Sets the value of the inn property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setInn(String value) {
        this.inn = value;
    }

    /**
     * Gets the value of the inputMask property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getInputMask() {
        return inputMask;
    }

    /**
     * Sets the value of the inputMask property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setInputMask(Integer value) {
        this.inputMask = value;
    }

    /**
     * Gets the value of the inputSource property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getInputSource() {
        return inputSource;
    }

    /**
     * Sets the value of the inputSource property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setInputSource(Integer value) {
        this.inputSource = value;
    }

    /**
     * Gets the value of the itemorder property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getItemorder() {
        return itemorder;
    }

    /**
     * Sets the value of the itemorder property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setItemorder(Integer value) {
        this.itemorder = value;
    }

    /**
     * Gets the value of the lenBeg property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getLenBeg() {
        return lenBeg;
    }

    /**
     * Sets the value of the lenBeg property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setLenBeg(Integer value) {
        this.lenBeg = value;
    }

    /**
     * Gets the value of the lenEnd property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getLenEnd() {
        return lenEnd;
    }

    /**
     * Sets the value of the lenEnd property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setLenEnd(Integer value) {
        this.lenEnd = value;
    }

    /**
     * Gets the value of the multiplicator property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getMultiplicator() {
        return multiplicator;
    }

    /**
     * Sets the value of the multiplicator property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setMultiplicator(BigDecimal value) {
        this.multiplicator = value;
    }

    /**
     * Gets the value of the multiplicatorbeg property.
     *
     * @return possible object is
     * {@link Date }
     */
    public Date getMultiplicatorbeg() {
        return multiplicatorbeg;
    }

    /**
     * Sets the value of the multiplicatorbeg property.
     *
     * @param value allowed object is
     *              {@link Date }
     */
    public void setMultiplicatorbeg(Date value) {
        this.multiplicatorbeg = value;
    }

    /**
     * Gets the value of the multiplicatorcurrent property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getMultiplicatorcurrent() {
        return multiplicatorcurrent;
    }

    /**
     * Sets the value of the multiplicatorcurrent property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setMultiplicatorcurrent(BigDecimal value) {
        this.multiplicatorcurrent = value;
    }

    /**
     * Gets the value of the multiplicatorend property.
     *
     * @return possible object is
     * {@link Date }
     */
    public Date getMultiplicatorend() {
        return multiplicatorend;
    }

    /**
     * Sets the value of the multiplicatorend property.
     *
     * @param value allowed object is
     * {@link Date }
     */
    public void setMultiplicatorend(Date value) {
        this.multiplicatorend = value;
    }

    /**
     * Gets the value of the nameCardGroup property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getNameCardGroup() {
        return nameCardGroup;
    }

    /**
     * Sets the value of the nameCardGroup property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setNameCardGroup(String value) {
        this.nameCardGroup = value;
    }

    /**
     * Gets the value of the nameClient property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getNameClient() {
        return nameClient;
    }

    /**
     * Sets the value of the nameClient property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setNameClient(String value) {
        this.nameClient = value;
    }

    /**
     * Gets the value of the number property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getNumber() {
        return number;
    }

    /**
     * Sets the value of the number property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setNumber(String value) {
        this.number = value;
    }

    /**
     * Gets the value of the occupation property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOccupation() {
        return occupation;
    }

    /**
     * Sets the value of the occupation property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setOccupation(String value) {
        this.occupation = value;
    }

    /**
     * Gets the value of the okpd property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOkpd() {
        return okpd;
    }

    /**
     * Sets the value of the okpd property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setOkpd(String value) {
        this.okpd = value;
    }

    /**
     * Gets the value of the okpo property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOkpo() {
        return okpo;
    }

    /**
     * Sets the value of the okpo property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setOkpo(String value) {
        this.okpo = value;
    }

    /**
     * Gets the value of the phoneNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Sets the value of the phoneNumber property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setPhoneNumber(String value) {
        this.phoneNumber = value;
    }

    /**
     * Gets the value of the posTime property.
     *
     * @return possible object is
     * {@link Date }
     */
    public Date getPosTime() {
        return posTime;
    }

    /**
     * Sets the value of the posTime property.
     *
     * @param value allowed object is
     * {@link Date }
     */
    public void setPosTime(Date value) {
        this.posTime = value;
    }

    /**
     * Gets the value of the positionnumber property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getPositionnumber() {
        return positionnumber;
    }

    /**
     * Sets the value of the positionnumber property.
     *
     * @param value allowed object is
     * {@link Integer }
     */
    public void setPositionnumber(Integer value) {
        this.positionnumber = value;
    }

    /**
     * Gets the value of the prefixBeg property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPrefixBeg() {
        return prefixBeg;
    }

    /**
     * Sets the value of the prefixBeg property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setPrefixBeg(String value) {
        this.prefixBeg = value;
    }

    /**
     * Gets the value of the prefixEnd property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPrefixEnd() {
        return prefixEnd;
    }

    /**
     * Sets the value of the prefixEnd property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setPrefixEnd(String value) {
        this.prefixEnd = value;
    }

    /**
     * Gets the value of the purchases property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getPurchases() {
        return purchases;
    }

    /**
     * Sets the value of the purchases property.
     *
     * @param value allowed object is
     * {@link Integer }
     */
    public void setPurchases(Integer value) {
        // The setter accepts any Integer, including a negative value or null.
        this.purchases = value;
    }

    /**
     * Gets the value of the regexPattern property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getRegexPattern() {
        return regexPattern;
    }

    /**
     * Sets the value of the regexPattern property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setRegexPattern(String value) {
        this.regexPattern = value;
    }

    /**
     * Gets the value of the regexRule property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getRegexRule() {
        return regexRule;
    }

    /**
     * Sets the value of the regexRule property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setRegexRule(String value) {
        this.regexRule = value;
    }

    /**
     * Gets the value of the sex property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getSex() {
        // This returns null when the element was absent from the XML that was read.
        return sex;
    }

    /**
     * Sets the value of the sex property.
     *
     * @param value allowed object is
     * {@link Integer }
     */
    public void setSex(Integer value) {
        // The value is stored as a plain Integer, and no set of allowed values is enforced in this
        // class.
        this.sex = value;
    }

    /**
     * Gets the value of the specialDate1 property.
     *
     * @return possible object is
     * {@link Date }
     */
    public Date getSpecialDate1() {
        return specialDate1;
    }

    /**
     * Sets the value of the specialDate1 property.
     *
     * @param value allowed object is
     * {@link Date }
     */
    public void setSpecialDate1(Date value) {
        this.specialDate1 = value;
    }

    /**
     * Gets the value of the specialDate1Name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSpecialDate1Name() {
        return specialDate1Name;
    }

    /**
     * Sets the value of the specialDate1Name property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setSpecialDate1Name(String value) {
        this.specialDate1Name = value;
    }

    /**
     * Gets the value of the specialDate2 property.
     *
     * @return possible object is
     * {@link Date }
     */
    public Date getSpecialDate2() {
        return specialDate2;
    }

    /**
     * Sets the value of the specialDate2 property.
     *
     * @param value allowed object is
     * {@link Date }
     */
    public void setSpecialDate2(Date value) {
        this.specialDate2 = value;
    }

    /**
     * Gets the value of the specialDate2Name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSpecialDate2Name() {
        return specialDate2Name;
    }

    /**
     * Sets the value of the specialDate2Name property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setSpecialDate2Name(String value) {
        this.specialDate2Name = value;
    }

    /**
     * Gets the value of the specialDate3 property.
     *
     * @return possible object is
     * {@link Date }
     */
    public Date getSpecialDate3() {
        return specialDate3;
    }

    /**
     * Sets the value of the specialDate3 property.
     *
     * @param value allowed object is
     * {@link Date }
     */
    public void setSpecialDate3(Date value){
        // This accepts null, which leaves the specialDate3 element out when the bean is
        // marshalled.
        this.specialDate3 = value;
    }

    /**
     * Gets the value of the specialDate3Name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSpecialDate3Name() {
        return specialDate3Name;
    }

    /**
     * Sets the value of the specialDate3Name property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setSpecialDate3Name(String value) {
        this.specialDate3Name = value;
    }

    /**
     * Gets the value of the textCardGroup property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTextCardGroup() {
        return textCardGroup;
    }

    /**
     * Sets the value of the textCardGroup property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setTextCardGroup(String value) {
        this.textCardGroup = value;
    }

    /**
     * Gets the value of the textClient property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTextClient() {
        return textClient;
    }

    /**
     * Sets the value of the textClient property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setTextClient(String value) {
        this.textClient = value;
    }

    /**
     * Gets the value of the validityDateBeg property.
     *
     * @return possible object is
     * {@link Date }
     */
    public Date getValidityDateBeg() {
        return validityDateBeg;
    }

    /**
     * Sets the value of the validityDateBeg property.
     *
     * @param value allowed object is
     * {@link Date }
     */
    public void setValidityDateBeg(Date value) {
        // No setter in this class checks ranges or relations between fields. For example,
        // validityDateBeg may be after validityDateEnd, or one of them may be null while the other
        // is set. Any such rule has to be enforced by whoever fills the bean.
        this.validityDateBeg = value;
    }

    /**
     * Gets the value of the validityDateEnd property.
     *
     * @return possible object is
     * {@link Date }
     */
    public Date getValidityDateEnd() {
        return validityDateEnd;
    }

    /**
     * Sets the value of the validityDateEnd property.
     *
     * @param value allowed object is
     * {@link Date }
     */
    public void setValidityDateEnd(Date value) {
        this.validityDateEnd = value;
    }

    /**
     * Gets the value of the valutCode property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getValutCode() {
        return valutCode;
    }

    /**
     * Sets the value of the valutCode property.
     *
     * @param value allowed object is
     * {@link Integer }
     */
    public void setValutCode(Integer value) {
        // The code is stored exactly as given. Nothing here checks that it is a known value.
        this.valutCode = value;
    }

    /**
     * Gets the value of the webpage property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getWebpage() {
        return webpage;
    }

    /**
     * Sets the value of the webpage property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setWebpage(String value) {
        this.webpage = value;
    }

    /**
     * Gets the value of the zipcode property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getZipcode() {
        return zipcode;
    }

    /**
     * Sets the value of the zipcode property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setZipcode(String value) {
        this.zipcode = value;
    }

    /**
     * Gets the value of the documentid property.
     *
     * @return possible object is
     * {@link Long }
     */
    @Override
    public Long getDocumentid() {
        // This implements DocumentRelation and returns null when the element was absent or never
        // set. A caller that unboxes the result to a long gets a NullPointerException in that
        // case.
        return documentid;
    }

    /**
     * Sets the value of the documentid property.
     *
     * @param value allowed object is
     * {@link Long }
     */
    public void setDocumentid(Long value) {
        // Only the getter belongs to DocumentRelation. This setter is specific to this class and
        // changes only this field. It does not touch the separate document string element.
        this.documentid = value;
    }

    /**
     * Gets the value of the rawdata property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getRawdata() {
        return rawdata;
    }

    /**
     * Sets the value of the rawdata property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setRawdata(String value) {
        this.rawdata = value;
    }

    /**
     * Gets the value of the verificationType property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getVerificationType() {
        return verificationType;
    }

    /**
     * Sets the value of the verificationType property.
     *
     * @param value allowed object is
     * {@link Integer }
     */
    public void setVerificationType(Integer value) {
        this.verificationType = value;
    }

    /**
     * Gets the value of the operationinfo property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOperationinfo() {
        return operationinfo;
    }

    /**
     * Sets the value of the operationinfo property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setOperationinfo(String value) {
        this.operationinfo = value;
    }

    /**
     * Gets the value of the hash property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getHash() {
        return hash;
    }

    /**
     * Sets the value of the hash property.
     *
     * @param value allowed object is
     * {@link String }
     */
    public void setHash(String value) {
        this.hash = value;
    }

    /**
     * Gets the value of the options property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getOptions() {
        // This returns null when the element was absent. Unboxing the result without a null check
        // throws a NullPointerException.
        return options;
    }

    /**
     * Sets the value of the options property.
     *
     * @param value allowed object is
     * {@link Integer }
     */
    public void setOptions(Integer value) {
        this.options = value;
    }

}
