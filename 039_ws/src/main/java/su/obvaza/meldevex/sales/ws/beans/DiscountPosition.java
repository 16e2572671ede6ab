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
import su.obvaza.meldevex.sales.ws.GoodsitemRelation;

/**
 * A field-bound JAXB type. Element names are the field names as written, including the camel case
 * of accumulateSum or discSize, so renaming a field renames its element. propOrder must list every
 * field once, in output order, or the JAXB context is rejected.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "discountPosition", propOrder = {
    "discitemid",
    "accumulateSum",
    "cardName",
    "cardNumber",
    "cardType",
    "cashcode",
    "checkSum",
    "discCode",
    "discName",
    "discNumber",
    "discScheme",
    "discSize",
    "discSum",
    "isPositionDiscount",
    "minpriceignored",
    "posTime",
    "positionnum",
    "userCode",
    "discMode",
    "discType",
    "goodsitemid",
    "discsystem",
    "additionalprice",
    "sessionid"
})
public class DiscountPosition
implements GoodsitemRelation
{

    protected Long discitemid;
    // The money and size fields are BigDecimal to keep decimal values exact. Use compareTo for
    // equality, because equals treats 5.0 and 5.00 as different.
    protected BigDecimal accumulateSum;
    protected String cardName;
    protected String cardNumber;
    protected Integer cardType;
    protected String cashcode;
    protected BigDecimal checkSum;
    protected Integer discCode;
    protected String discName;
    protected Integer discNumber;
    protected Integer discScheme;
    protected BigDecimal discSize;
    protected BigDecimal discSum;
    // A Boolean wrapper, so absent, true and false are three distinct states. Unboxing a null
    // throws NullPointerException.
    protected Boolean isPositionDiscount;
    // An Integer, not a Boolean, unlike isPositionDiscount, so callers compare numbers here.
    protected Integer minpriceignored;
    // Converted by DateAdapter between the String element text and a Date. A null value writes no
    // element.
    @XmlElement(type=String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date posTime;
    // A nullable Integer: an absent element leaves it null rather than 0.
    protected Integer positionnum;
    protected String userCode;
    // discMode and discType are free Strings, while discCode, discNumber and discScheme are
    // Integers. No check here ties them together.
    protected String discMode;
    protected String discType;
    // Returned through getGoodsitemid, which GoodsitemRelation requires.
    protected Long goodsitemid;
    protected String discsystem;
    // A nested complex element marshalled with its own mapping. When it is null, the whole element
    // is left out.
    protected Additionalprice additionalprice;
    // Held as a String, unlike the Long ids in this class.
    protected String sessionid;

    /**
     * Gets the value of the discitemid property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getDiscitemid() {
        return discitemid;
    }

    /**
     * Sets the value of the discitemid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setDiscitemid(Long value) {
        this.discitemid = value;
    }

    /**
     * Gets the value of the accumulateSum property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getAccumulateSum() {
        return accumulateSum;
    }

    /**
     * Sets the value of the accumulateSum property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setAccumulateSum(BigDecimal value) {
        this.accumulateSum = value;
    }

    /**
     * Gets the value of the cardName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCardName() {
        return cardName;
    }

    /**
     * Sets the value of the cardName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCardName(String value) {
        this.cardName = value;
    }

    /**
     * Gets the value of the cardNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Sets the value of the cardNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

    /**
     * Gets the value of the cardType property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCardType() {
        return cardType;
    }

    /**
     * Sets the value of the cardType property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCardType(Integer value) {
        this.cardType = value;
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

    /**
     * Gets the value of the checkSum property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getCheckSum() {
        return checkSum;
    }

    /**
     * Sets the value of the checkSum property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setCheckSum(BigDecimal value) {
        this.checkSum = value;
    }

    /**
     * Gets the value of the discCode property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDiscCode() {
        return discCode;
    }

    /**
     * Sets the value of the discCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDiscCode(Integer value) {
        this.discCode = value;
    }

    /**
     * Gets the value of the discName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDiscName() {
        return discName;
    }

    /**
     * Sets the value of the discName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDiscName(String value) {
        this.discName = value;
    }

    /**
     * Gets the value of the discNumber property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDiscNumber() {
        return discNumber;
    }

    /**
     * Sets the value of the discNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDiscNumber(Integer value) {
        this.discNumber = value;
    }

    /**
     * Gets the value of the discScheme property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDiscScheme() {
        return discScheme;
    }

    /**
     * Sets the value of the discScheme property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDiscScheme(Integer value) {
        this.discScheme = value;
    }

    /**
     * Gets the value of the discSize property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getDiscSize() {
        return discSize;
    }

    /**
     * Sets the value of the discSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setDiscSize(BigDecimal value) {
        this.discSize = value;
    }

    /**
     * Gets the value of the discSum property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getDiscSum() {
        return discSum;
    }

    /**
     * Sets the value of the discSum property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setDiscSum(BigDecimal value) {
        this.discSum = value;
    }

    /**
     * Gets the value of the isPositionDiscount property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsPositionDiscount() {
        // The doubled prefix comes from the field name isPositionDiscount. JAXB binds the field,
        // so the XML element keeps that name whatever this method is called. Because it returns a
        // Boolean wrapper rather than boolean, java.beans introspection does not treat this
        // is-method as a getter.
        return isPositionDiscount;
    }

    /**
     * Sets the value of the isPositionDiscount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsPositionDiscount(Boolean value) {
        this.isPositionDiscount = value;
    }

    /**
     * Gets the value of the minpriceignored property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMinpriceignored() {
        return minpriceignored;
    }

    /**
     * Sets the value of the minpriceignored property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMinpriceignored(Integer value) {
        this.minpriceignored = value;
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
        // Returns the held Date itself, so changes made to it show in this bean.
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
        this.posTime = value;
    }

    /**
     * Gets the value of the positionnum property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPositionnum() {
        return positionnum;
    }

    /**
     * Sets the value of the positionnum property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPositionnum(Integer value) {
        this.positionnum = value;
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
     * Gets the value of the discMode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDiscMode() {
        return discMode;
    }

    /**
     * Sets the value of the discMode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDiscMode(String value) {
        this.discMode = value;
    }

    /**
     * Gets the value of the discType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDiscType() {
        return discType;
    }

    /**
     * Sets the value of the discType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDiscType(String value) {
        this.discType = value;
    }

    /**
     * Gets the value of the goodsitemid property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    @Override
    public Long getGoodsitemid() {
        return goodsitemid;
    }

    /**
     * Sets the value of the goodsitemid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setGoodsitemid(Long value) {
        this.goodsitemid = value;
    }

    /**
     * Gets the value of the discsystem property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDiscsystem() {
        return discsystem;
    }

    /**
     * Sets the value of the discsystem property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDiscsystem(String value) {
        this.discsystem = value;
    }

    /**
     * Gets the value of the additionalprice property.
     * 
     * @return
     *     possible object is
     *     {@link Additionalprice }
     *     
     */
    public Additionalprice getAdditionalprice() {
        return additionalprice;
    }

    /**
     * Sets the value of the additionalprice property.
     * 
     * @param value
     *     allowed object is
     *     {@link Additionalprice }
     *     
     */
    public void setAdditionalprice(Additionalprice value) {
        this.additionalprice = value;
    }

    /**
     * Gets the value of the sessionid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionid() {
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionid(String value) {
        this.sessionid = value;
    }

}
