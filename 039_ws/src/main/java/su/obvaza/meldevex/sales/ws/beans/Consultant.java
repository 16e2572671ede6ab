package su.obvaza.meldevex.sales.ws.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import su.obvaza.meldevex.sales.ws.GoodsitemRelation;
import su.obvaza.meldevex.sales.ws.StornogoodsitemRelation;

/**
 * A field-bound JAXB type ordered by propOrder. Every field must appear there once, or the JAXB
 * context fails to build. It implements both relation interfaces, so one record links to a goods
 * item and to a storno goods item, and either link may be null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "consultant", propOrder = {
    "consultantid",
    "goodsitemid",
    "stornogoodsitemid",
    "code",
    "name"
})
public class Consultant
    implements GoodsitemRelation, StornogoodsitemRelation
{

    protected Long consultantid;
    // Exposed through getGoodsitemid for GoodsitemRelation.
    protected Long goodsitemid;
    // Exposed through getStornogoodsitemid for StornogoodsitemRelation. It is independent of
    // goodsitemid, and nothing here keeps the two consistent.
    protected Long stornogoodsitemid;
    protected String code;
    protected String name;

    /**
     * Gets the value of the consultantid property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getConsultantid() {
        return consultantid;
    }

    /**
     * Sets the value of the consultantid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setConsultantid(Long value) {
        this.consultantid = value;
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
     * Gets the value of the stornogoodsitemid property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    @Override
    public Long getStornogoodsitemid() {
        return stornogoodsitemid;
    }

    /**
     * Sets the value of the stornogoodsitemid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setStornogoodsitemid(Long value) {
        this.stornogoodsitemid = value;
    }

    /**
     * Gets the value of the code property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCode(String value) {
        this.code = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

}
