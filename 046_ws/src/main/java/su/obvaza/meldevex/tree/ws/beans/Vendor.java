package su.obvaza.meldevex.tree.ws.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Vendor complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Vendor"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="vendorId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="vendorInn" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Vendor", propOrder = {
    "vendorId",
    "vendorInn"
})
public class Vendor {

    // Both children are optional in the schema. When an element is absent, its field stays null.
    protected String vendorId;
    protected String vendorInn;

    /**
     * Gets the value of the vendorId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getVendorId() {
        return vendorId;
    }

    /**
     * Sets the value of the vendorId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setVendorId(String value) {
        this.vendorId = value;
    }

    /**
     * @see #getVendorId()
     * @see #setVendorId(String)
     */
    public boolean isSetVendorId() {
        // This is only a null check, so an empty vendorId counts as set.
        return (this.vendorId != null);
    }

    /**
     * Gets the value of the vendorInn property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getVendorInn() {
        return vendorInn;
    }

    /**
     * Sets the value of the vendorInn property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setVendorInn(String value) {
        this.vendorInn = value;
    }

    /**
     * @see #getVendorInn()
     * @see #setVendorInn(String)
     */
    public boolean isSetVendorInn() {
        // Likewise, an empty vendorInn counts as set.
        return (this.vendorInn != null);
    }

}
