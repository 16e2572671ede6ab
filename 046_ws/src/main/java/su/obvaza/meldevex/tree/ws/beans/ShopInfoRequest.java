package su.obvaza.meldevex.tree.ws.beans;

import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element name="shopInfo" type="{http://meldevex.obvaza.su/tree/ws/beans}ShopInfo" maxOccurs="unbounded"/&gt;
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
    "shopInfo"
})
@XmlRootElement(name = "shopInfoRequest")
public class ShopInfoRequest {

    // The schema asks for at least one shopInfo and sets no upper bound. An empty list would
    // marshal to no shopInfo elements.
    @XmlElement(required = true)
    protected List<ShopInfo> shopInfo;

    /**
     * Gets the value of the shopInfo property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Modifications made to the returned list will be present inside the JAXB object.
     * This is why there is no <CODE>set</CODE> method for the shopInfo property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getShopInfo().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ShopInfo }
     *
     *
     * @return live list
     */
    public List<ShopInfo> getShopInfo() {
        // The list is created on first access, so entries can be added at once. The returned list
        // is the same one that gets marshalled.
        if (shopInfo == null) {
            shopInfo = new ArrayList<ShopInfo>();
        }
        return this.shopInfo;
    }

    public boolean isSetShopInfo() {
        // An empty list counts as unset, the same as a null one.
        return ((this.shopInfo != null) && (!this.shopInfo.isEmpty()));
    }

    public void unsetShopInfo() {
        this.shopInfo = null;
    }

}
