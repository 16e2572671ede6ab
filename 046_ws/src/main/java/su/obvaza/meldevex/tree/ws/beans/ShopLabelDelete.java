package su.obvaza.meldevex.tree.ws.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ShopLabelDelete complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ShopLabelDelete"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="shopCode" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="shopLabelId" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShopLabelDelete", propOrder = {
    "shopCode",
    "shopLabelId"
})
public class ShopLabelDelete {

    // Both children are required and are written in this order, shopCode then shopLabelId.
    @XmlElement(required = true)
    protected String shopCode;
    @XmlElement(required = true)
    protected String shopLabelId;

    /**
     * Gets the value of the shopCode property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getShopCode() {
        return shopCode;
    }

    /**
     * Sets the value of the shopCode property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setShopCode(String value) {
        this.shopCode = value;
    }

    /**
     * @see #getShopCode()
     * @see #setShopCode(String)
     */
    public boolean isSetShopCode() {
        // This is only a null check, so an empty shopCode counts as set.
        return (this.shopCode != null);
    }

    /**
     * Gets the value of the shopLabelId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getShopLabelId() {
        return shopLabelId;
    }

    /**
     * Sets the value of the shopLabelId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setShopLabelId(String value) {
        this.shopLabelId = value;
    }

    /**
     * @see #getShopLabelId()
     * @see #setShopLabelId(String)
     */
    public boolean isSetShopLabelId() {
        // Likewise, an empty shopLabelId counts as set.
        return (this.shopLabelId != null);
    }

}
