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
 * A field-bound JAXB type. propOrder holds the field names in output order and must list each
 * bound field exactly once, or the JAXB context is rejected when built. Reordering it changes the
 * element sequence on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "couponPosition", propOrder = {
    "awardvalue",
    "carditemid",
    "couponcondition",
    "datebegin",
    "dateexpiration",
    "dateused",
    "number",
    "offername",
    "status",
    "type",
    "documentid",
    "campaignid",
    "campaignname",
    "generatednumber"
})
public class CouponPosition
    implements DocumentRelation
{

    // BigDecimal keeps the award value exact as written in the XML, with no binary rounding.
    // Compare with compareTo, since equals also compares scale: 1.0 and 1.00 are not equal.
    protected BigDecimal awardvalue;
    protected Long carditemid;
    protected String couponcondition;
    // The three dates go through DateAdapter, which turns the String element text into a Date and
    // back. A null date writes no element.
    @XmlElement(type=String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date datebegin;
    @XmlElement(type=String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date dateexpiration;
    @XmlElement(type=String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date dateused;
    // Kept as a String, so leading zeros and non-digit characters survive as given.
    protected String number;
    protected String offername;
    // status and type are Integer codes whose meaning this class does not define. A null must not
    // be unboxed.
    protected Integer status;
    protected Integer type;
    // Returned through getDocumentid, which DocumentRelation requires.
    protected Long documentid;
    // campaignid is an Integer while carditemid and documentid are Long, so values beyond the int
    // range cannot be held here.
    protected Integer campaignid;
    protected String campaignname;
    // Separate from number; nothing in this class derives one from the other.
    protected String generatednumber;

    /**
     * Gets the value of the awardvalue property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getAwardvalue() {
        return awardvalue;
    }

    /**
     * Sets the value of the awardvalue property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setAwardvalue(BigDecimal value) {
        this.awardvalue = value;
    }

    /**
     * Gets the value of the carditemid property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCarditemid() {
        return carditemid;
    }

    /**
     * Sets the value of the carditemid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCarditemid(Long value) {
        this.carditemid = value;
    }

    /**
     * Gets the value of the couponcondition property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCouponcondition() {
        return couponcondition;
    }

    /**
     * Sets the value of the couponcondition property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCouponcondition(String value) {
        this.couponcondition = value;
    }

    /**
     * Gets the value of the datebegin property.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     *     
     */
    public Date getDatebegin() {
        return datebegin;
    }

    /**
     * Sets the value of the datebegin property.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     *     
     */
    public void setDatebegin(Date value) {
        this.datebegin = value;
    }

    /**
     * Gets the value of the dateexpiration property.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     *     
     */
    public Date getDateexpiration() {
        return dateexpiration;
    }

    /**
     * Sets the value of the dateexpiration property.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     *     
     */
    public void setDateexpiration(Date value) {
        this.dateexpiration = value;
    }

    /**
     * Gets the value of the dateused property.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     *     
     */
    public Date getDateused() {
        // Returns the held Date directly, so modifying it alters this bean.
        return dateused;
    }

    /**
     * Sets the value of the dateused property.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     *     
     */
    public void setDateused(Date value) {
        this.dateused = value;
    }

    /**
     * Gets the value of the number property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumber() {
        return number;
    }

    /**
     * Sets the value of the number property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumber(String value) {
        this.number = value;
    }

    /**
     * Gets the value of the offername property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOffername() {
        return offername;
    }

    /**
     * Sets the value of the offername property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOffername(String value) {
        this.offername = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setStatus(Integer value) {
        this.status = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setType(Integer value) {
        this.type = value;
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
     * Gets the value of the campaignid property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCampaignid() {
        return campaignid;
    }

    /**
     * Sets the value of the campaignid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCampaignid(Integer value) {
        this.campaignid = value;
    }

    /**
     * Gets the value of the campaignname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCampaignname() {
        return campaignname;
    }

    /**
     * Sets the value of the campaignname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCampaignname(String value) {
        this.campaignname = value;
    }

    /**
     * Gets the value of the generatednumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGeneratednumber() {
        return generatednumber;
    }

    /**
     * Sets the value of the generatednumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGeneratednumber(String value) {
        this.generatednumber = value;
    }

}
