package su.obvaza.meldevex.tree.ws.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="shopLabelDelete" type="{http://meldevex.obvaza.su/tree/ws/beans}ShopLabelDelete"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "shopLabelDelete"
})
@XmlRootElement(name = "shopLabelDeleteRequest")
public class ShopLabelDeleteRequest {

    // This root element carries exactly one ShopLabelDelete, unlike shopInfoRequest, which carries
    // a list.
    @XmlElement(required = true)
    protected ShopLabelDelete shopLabelDelete;

    /**
     * Gets the value of the shopLabelDelete property.
     *
     * @return possible object is {@link ShopLabelDelete }
     *
     */
    public ShopLabelDelete getShopLabelDelete() {
        return shopLabelDelete;
    }

    /**
     * Sets the value of the shopLabelDelete property.
     *
     * @param value allowed object is {@link ShopLabelDelete }
     *
     */
    public void setShopLabelDelete(ShopLabelDelete value) {
        this.shopLabelDelete = value;
    }

    /**
     * @see #getShopLabelDelete()
     * @see #setShopLabelDelete(ShopLabelDelete)
     */
    public boolean isSetShopLabelDelete() {
        // True only when a ShopLabelDelete object has been set. Its own fields are not checked
        // here.
        return (this.shopLabelDelete != null);
    }

}
