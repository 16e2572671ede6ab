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
 *         &lt;element name="successCount" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="failCount" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="errorItems" type="{http://meldevex.obvaza.su/tree/ws/beans}ErrorShopInfo" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="totalCount" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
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
    "successCount",
    "failCount",
    "description",
    "errorItems",
    "totalCount"
})
@XmlRootElement(name = "shopInfoResponse")
public class ShopInfoResponse {

    // The counts are primitives, so they are always written and are 0 when never set. For example,
    // a response built with only setFailCount(2) still sends successCount 0 and totalCount 0.
    protected int successCount;
    protected int failCount;
    // Required but nillable, so a null description is sent as an explicit nil element rather than
    // left out.
    @XmlElement(required = true, nillable = true)
    protected String description;
    // Optional repeating error entries. nillable lets a single entry be written as a nil element.
    @XmlElement(nillable = true)
    protected List<ErrorShopInfo> errorItems;
    // totalCount is written last, after errorItems, because propOrder fixes that element order.
    protected int totalCount;

    /**
     * Gets the value of the successCount property.
     *
     */
    public int getSuccessCount() {
        return successCount;
    }

    /**
     * Sets the value of the successCount property.
     *
     */
    public void setSuccessCount(int value) {
        this.successCount = value;
    }

    /**
     * @see #getSuccessCount()
     * @see #setSuccessCount(int)
     */
    public boolean isSetSuccessCount() {
        // Always true, because a primitive int cannot be absent.
        return true;
    }

    /**
     * Gets the value of the failCount property.
     *
     */
    public int getFailCount() {
        return failCount;
    }

    /**
     * Sets the value of the failCount property.
     *
     */
    public void setFailCount(int value) {
        this.failCount = value;
    }

    /**
     * @see #getFailCount()
     * @see #setFailCount(int)
     */
    public boolean isSetFailCount() {
        return true;
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * @see #getDescription()
     * @see #setDescription(String)
     */
    public boolean isSetDescription() {
        return (this.description != null);
    }

    /**
     * Gets the value of the errorItems property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Modifications made to the returned list will be present inside the JAXB object.
     * This is why there is no <CODE>set</CODE> method for the errorItems property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getErrorItems().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ErrorShopInfo}
     *
     *
     * @return live list
     */
    public List<ErrorShopInfo> getErrorItems() {
        // The list is created on first access. Entries added through the returned list are the
        // ones marshalled.
        if (errorItems == null) {
            errorItems = new ArrayList<ErrorShopInfo>();
        }
        return this.errorItems;
    }

    /**
     * @see #getErrorItems()
     * @see #unsetErrorItems()
     */
    public boolean isSetErrorItems() {
        // An empty list counts as unset, the same as a null one.
        return ((this.errorItems != null) && (!this.errorItems.isEmpty()));
    }

    // Clearing to null detaches any list a caller still holds from getErrorItems.
    public void unsetErrorItems() {
        this.errorItems = null;
    }

    /**
     * Gets the value of the totalCount property.
     *
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Sets the value of the totalCount property.
     *
     */
    public void setTotalCount(int value) {
        this.totalCount = value;
    }

    /**
     * @see #getTotalCount()
     * @see #setTotalCount(int)
     */
    public boolean isSetTotalCount() {
        return true;
    }

}
