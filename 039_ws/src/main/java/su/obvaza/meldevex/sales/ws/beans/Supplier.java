package su.obvaza.meldevex.sales.ws.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import su.obvaza.meldevex.sales.ws.GoodsitemRelation;
import su.obvaza.meldevex.sales.ws.StornogoodsitemRelation;

/**
 * <p>Java class for supplier complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="supplier"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="supplierid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *         &lt;element name="goodsitemid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *         &lt;element name="stornogoodsitemid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *         &lt;element name="code" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="phone" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="inn" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="agentpaymentobject" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "supplier", propOrder = {
    "supplierid",
    "goodsitemid",
    "stornogoodsitemid",
    "code",
    "name",
    "phone",
    "inn",
    "agentpaymentobject"
})
public class Supplier
    implements GoodsitemRelation, StornogoodsitemRelation {

    // Every field is a wrapper or reference type, so null leaves its element out of the XML; none
    // of them is required.
    protected Long supplierid;
    // goodsitemid and stornogoodsitemid are exposed through GoodsitemRelation and
    // StornogoodsitemRelation. Both may be null, and nothing here stops both, or neither, from
    // being set.
    protected Long goodsitemid;
    protected Long stornogoodsitemid;
    // code, name and phone are passed through as text; no length or format is enforced here.
    protected String code;
    protected String name;
    protected String phone;
    // inn is kept as a String and is not validated in this class.
    protected String inn;
    // Integer rather than int, so an unset value is omitted instead of being sent as 0.
    protected Integer agentpaymentobject;

    /**
     * Gets the value of the supplierid property.
     *
     * @return possible object is
     *         {@link Long }
     */
    public Long getSupplierid() {
        return supplierid;
    }

    /**
     * Sets the value of the supplierid property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setSupplierid(Long value) {
        this.supplierid = value;
    }

    /**
     * Gets the value of the goodsitemid property.
     *
     * @return possible object is
     *         {@link Long }
     */
    @Override
    public Long getGoodsitemid() {
        // This getter implements GoodsitemRelation, so renaming it or changing its type breaks
        // that interface.
        return goodsitemid;
    }

    /**
     * Sets the value of the goodsitemid property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setGoodsitemid(Long value) {
        this.goodsitemid = value;
    }

    /**
     * Gets the value of the stornogoodsitemid property.
     *
     * @return possible object is
     *         {@link Long }
     */
    @Override
    public Long getStornogoodsitemid() {
        // This getter implements StornogoodsitemRelation; the same constraint as getGoodsitemid
        // applies.
        return stornogoodsitemid;
    }

    /**
     * Sets the value of the stornogoodsitemid property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setStornogoodsitemid(Long value) {
        this.stornogoodsitemid = value;
    }

    /**
     * Gets the value of the code property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCode(String value) {
        this.code = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the phone property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Sets the value of the phone property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPhone(String value) {
        this.phone = value;
    }

    /**
     * Gets the value of the inn property.
     *
     * @return possible object is
     *         {@link String }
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
     * Gets the value of the agentpaymentobject property.
     *
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getAgentpaymentobject() {
        return agentpaymentobject;
    }

    /**
     * Sets the value of the agentpaymentobject property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setAgentpaymentobject(Integer value) {
        this.agentpaymentobject = value;
    }

}
