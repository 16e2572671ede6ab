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

/**
 * <p>Java class for cashierStat complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="cashierStat"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="sCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="cashCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="dateBeg" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *         &lt;element name="shopCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="sumSale" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *         &lt;element name="sumGain" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *         &lt;element name="sumSaleCash" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *         &lt;element name="sumSaleNonCash" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *         &lt;element name="sumSaleOther" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *         &lt;element name="sumRefund" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *         &lt;element name="sumRefundCash" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *         &lt;element name="sumRefundNonCash" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *         &lt;element name="countSale" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="countRefund" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="countStorno" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="countDisc" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="sumStorno" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *         &lt;element name="timeAddPosition" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *         &lt;element name="countPosition" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cashierStat", propOrder = {
    "sCode",
    "cashCode",
    "dateBeg",
    "shopCode",
    "sumSale",
    "sumGain",
    "sumSaleCash",
    "sumSaleNonCash",
    "sumSaleOther",
    "sumRefund",
    "sumRefundCash",
    "sumRefundNonCash",
    "countSale",
    "countRefund",
    "countStorno",
    "countDisc",
    "sumStorno",
    "timeAddPosition",
    "countPosition"
})
public class CashierStat {

    // With field access the element takes this field's name, sCode. The getter getSCode would give
    // a bean property named SCode, because a name that starts with two capitals keeps its case.
    // Switching this class to property access would therefore rename the element.
    protected String sCode;
    protected String cashCode;
    // The text form comes from DateAdapter, as type = String.class declares. XmlSchemaType only
    // marks the schema type as dateTime.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date dateBeg;
    // Every field must be listed in propOrder, or building the JAXB context fails. Keep that list
    // in the same order as the sequence in the schema fragment above, since elements are written
    // in that order.
    protected String shopCode;
    // Every element has minOccurs 0, so each boxed field is null when its element is missing.
    // Unboxing any of them without a check throws NullPointerException.
    protected BigDecimal sumSale;
    // Each sum is stored as given. Nothing here checks that sumSale equals sumSaleCash plus
    // sumSaleNonCash plus sumSaleOther, so values of 100.00, 60.00, 30.00 and 5.00 are kept
    // unchanged even though the parts add up to 95.00.
    protected BigDecimal sumGain;
    protected BigDecimal sumSaleCash;
    protected BigDecimal sumSaleNonCash;
    protected BigDecimal sumSaleOther;
    protected BigDecimal sumRefund;
    protected BigDecimal sumRefundCash;
    protected BigDecimal sumRefundNonCash;
    // Counts are Integer, matching xs:int in the schema, so they hold 32-bit signed values.
    protected Integer countSale;
    protected Integer countRefund;
    protected Integer countStorno;
    protected Integer countDisc;
    protected BigDecimal sumStorno;
    // timeAddPosition is a decimal, not a Date. This class fixes no unit for it.
    protected BigDecimal timeAddPosition;
    protected Integer countPosition;

    /**
     * Gets the value of the sCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSCode() {
        // Returns null when sCode was absent from the XML.
        return sCode;
    }

    /**
     * Sets the value of the sCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSCode(String value) {
        this.sCode = value;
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
     * Gets the value of the dateBeg property.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     */
    public Date getDateBeg() {
        // Returns the stored Date, not a copy. Changing it through this reference changes dateBeg.
        return dateBeg;
    }

    /**
     * Sets the value of the dateBeg property.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     */
    public void setDateBeg(Date value) {
        // Keeps the caller's Date reference, so later changes to that object show up here.
        this.dateBeg = value;
    }

    /**
     * Gets the value of the shopCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getShopCode() {
        return shopCode;
    }

    /**
     * Sets the value of the shopCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setShopCode(String value) {
        this.shopCode = value;
    }

    /**
     * Gets the value of the sumSale property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getSumSale() {
        return sumSale;
    }

    /**
     * Sets the value of the sumSale property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setSumSale(BigDecimal value) {
        this.sumSale = value;
    }

    /**
     * Gets the value of the sumGain property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getSumGain() {
        return sumGain;
    }

    /**
     * Sets the value of the sumGain property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setSumGain(BigDecimal value) {
        this.sumGain = value;
    }

    /**
     * Gets the value of the sumSaleCash property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getSumSaleCash() {
        return sumSaleCash;
    }

    /**
     * Sets the value of the sumSaleCash property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setSumSaleCash(BigDecimal value) {
        this.sumSaleCash = value;
    }

    /**
     * Gets the value of the sumSaleNonCash property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getSumSaleNonCash() {
        return sumSaleNonCash;
    }

    /**
     * Sets the value of the sumSaleNonCash property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setSumSaleNonCash(BigDecimal value) {
        this.sumSaleNonCash = value;
    }

    /**
     * Gets the value of the sumSaleOther property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getSumSaleOther() {
        return sumSaleOther;
    }

    /**
     * Sets the value of the sumSaleOther property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setSumSaleOther(BigDecimal value) {
        this.sumSaleOther = value;
    }

    /**
     * Gets the value of the sumRefund property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getSumRefund() {
        return sumRefund;
    }

    /**
     * Sets the value of the sumRefund property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setSumRefund(BigDecimal value) {
        this.sumRefund = value;
    }

    /**
     * Gets the value of the sumRefundCash property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getSumRefundCash() {
        return sumRefundCash;
    }

    /**
     * Sets the value of the sumRefundCash property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setSumRefundCash(BigDecimal value) {
        this.sumRefundCash = value;
    }

    /**
     * Gets the value of the sumRefundNonCash property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getSumRefundNonCash() {
        return sumRefundNonCash;
    }

    /**
     * Sets the value of the sumRefundNonCash property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setSumRefundNonCash(BigDecimal value) {
        this.sumRefundNonCash = value;
    }

    /**
     * Gets the value of the countSale property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCountSale() {
        return countSale;
    }

    /**
     * Sets the value of the countSale property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCountSale(Integer value) {
        this.countSale = value;
    }

    /**
     * Gets the value of the countRefund property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCountRefund() {
        return countRefund;
    }

    /**
     * Sets the value of the countRefund property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCountRefund(Integer value) {
        this.countRefund = value;
    }

    /**
     * Gets the value of the countStorno property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCountStorno() {
        return countStorno;
    }

    /**
     * Sets the value of the countStorno property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCountStorno(Integer value) {
        this.countStorno = value;
    }

    /**
     * Gets the value of the countDisc property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCountDisc() {
        return countDisc;
    }

    /**
     * Sets the value of the countDisc property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCountDisc(Integer value) {
        this.countDisc = value;
    }

    /**
     * Gets the value of the sumStorno property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getSumStorno() {
        return sumStorno;
    }

    /**
     * Sets the value of the sumStorno property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setSumStorno(BigDecimal value) {
        this.sumStorno = value;
    }

    /**
     * Gets the value of the timeAddPosition property.
     * 
     * @return
     *     possible object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public BigDecimal getTimeAddPosition() {
        return timeAddPosition;
    }

    /**
     * Sets the value of the timeAddPosition property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.math.BigDecimal }
     *     
     */
    public void setTimeAddPosition(BigDecimal value) {
        this.timeAddPosition = value;
    }

    /**
     * Gets the value of the countPosition property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCountPosition() {
        return countPosition;
    }

    /**
     * Sets the value of the countPosition property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCountPosition(Integer value) {
        this.countPosition = value;
    }

}
