package su.obvaza.meldevex.tree.ws.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ShopInfo complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ShopInfo"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="code" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element ref="{http://meldevex.obvaza.su/tree/ws/beans}address" minOccurs="0"/&gt;
 *         &lt;element ref="{http://meldevex.obvaza.su/tree/ws/beans}title" minOccurs="0"/&gt;
 *         &lt;element ref="{http://meldevex.obvaza.su/tree/ws/beans}extendedoptions" minOccurs="0"/&gt;
 *         &lt;element ref="{http://meldevex.obvaza.su/tree/ws/beans}organizationExsise" minOccurs="0"/&gt;
 *         &lt;element ref="{http://meldevex.obvaza.su/tree/ws/beans}kppExcise" minOccurs="0"/&gt;
 *         &lt;element ref="{http://meldevex.obvaza.su/tree/ws/beans}fsraridExcise" minOccurs="0"/&gt;
 *         &lt;element name="shopLabels" maxOccurs="unbounded" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name="shopLabelId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *                   &lt;element name="shopLabelName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element ref="{http://meldevex.obvaza.su/tree/ws/beans}vendor" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="sendFullUnloadCommandForShop" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *       &lt;attribute name="userIdForUnloadCommand" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShopInfo", propOrder = {
    "code",
    "address",
    "title",
    "extendedoptions",
    "organizationExsise",
    "kppExcise",
    "fsraridExcise",
    "shopLabels",
    "vendor"
})
public class ShopInfo {

    // code is the only child element the schema requires. Every later child may be absent.
    @XmlElement(required = true)
    protected String code;
    // Optional children are held as JAXBElement wrappers. A null field means the element is
    // absent, and a wrapper means it is present. Build wrappers through ObjectFactory so the name
    // and ShopInfo scope match the declarations there.
    @XmlElementRef(name = "address", namespace = "http://meldevex.obvaza.su/tree/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<String> address;
    @XmlElementRef(name = "title", namespace = "http://meldevex.obvaza.su/tree/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<String> title;
    @XmlElementRef(name = "extendedoptions", namespace = "http://meldevex.obvaza.su/tree/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<String> extendedoptions;
    @XmlElementRef(name = "organizationExsise", namespace = "http://meldevex.obvaza.su/tree/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<Organization> organizationExsise;
    @XmlElementRef(name = "kppExcise", namespace = "http://meldevex.obvaza.su/tree/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<String> kppExcise;
    @XmlElementRef(name = "fsraridExcise", namespace = "http://meldevex.obvaza.su/tree/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<String> fsraridExcise;
    // nillable lets a single list entry be written as a nil element. A null list and an empty list
    // both marshal to no shopLabels elements.
    @XmlElement(nillable = true)
    protected List<ShopInfo.ShopLabels> shopLabels;
    @XmlElementRef(name = "vendor", namespace = "http://meldevex.obvaza.su/tree/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<Vendor> vendor;
    // A Boolean rather than boolean, so an absent attribute stays null and can be told apart from
    // false.
    @XmlAttribute(name = "sendFullUnloadCommandForShop")
    protected Boolean sendFullUnloadCommandForShop;
    // This attribute is optional, so the field stays null when the attribute is not sent.
    @XmlAttribute(name = "userIdForUnloadCommand")
    protected String userIdForUnloadCommand;

    /**
     * Gets the value of the code property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCode(String value) {
        this.code = value;
    }

    // This is only a null check, so an empty code counts as set.
    public boolean isSetCode() {
        return (this.code != null);
    }

    /**
     * Gets the value of the address property.
     *
     * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    public JAXBElement<String> getAddress() {
        // Returns the wrapper, not the text. The text is getValue() on the wrapper, and both the
        // wrapper and that value may be null.
        return address;
    }

    /**
     * Sets the value of the address property.
     *
     * @param value allowed object is {@link JAXBElement }{@code <}{@link String
     * }{@code >} }
     *
     */
    public void setAddress(JAXBElement<String> value) {
        this.address = value;
    }

    public boolean isSetAddress() {
        return (this.address != null);
    }

    /**
     * Gets the value of the title property.
     *
     * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    public JAXBElement<String> getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     *
     * @param value allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    public void setTitle(JAXBElement<String> value) {
        this.title = value;
    }

    public boolean isSetTitle() {
        return (this.title != null);
    }

    /**
     * Gets the value of the extendedoptions property.
     *
     * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    public JAXBElement<String> getExtendedoptions() {
        return extendedoptions;
    }

    /**
     * Sets the value of the extendedoptions property.
     *
     * @param value allowed object is {@link JAXBElement }{@code <}{@link String
     * }{@code >} }
     *
     */
    public void setExtendedoptions(JAXBElement<String> value) {
        this.extendedoptions = value;
    }

    public boolean isSetExtendedoptions() {
        return (this.extendedoptions != null);
    }

    /**
     * Gets the value of the organizationExsise property.
     *
     * @return possible object is {@link JAXBElement }{@code <}{@link Organization
     * }{@code >} }
     *
     */
    public JAXBElement<Organization> getOrganizationExsise() {
        return organizationExsise;
    }

    /**
     * Sets the value of the organizationExsise property.
     *
     * @param value allowed object is {@link JAXBElement }{@code <}{@link Organization
     * }{@code >} }
     *
     */
    public void setOrganizationExsise(JAXBElement<Organization> value) {
        this.organizationExsise = value;
    }

    public boolean isSetOrganizationExsise() {
        return (this.organizationExsise != null);
    }

    /**
     * Gets the value of the kppExcise property.
     *
     * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    public JAXBElement<String> getKppExcise() {
        return kppExcise;
    }

    /**
     * Sets the value of the kppExcise property.
     *
     * @param value allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    public void setKppExcise(JAXBElement<String> value) {
        this.kppExcise = value;
    }

    public boolean isSetKppExcise() {
        return (this.kppExcise != null);
    }

    /**
     * Gets the value of the fsraridExcise property.
     *
     * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    public JAXBElement<String> getFsraridExcise() {
        return fsraridExcise;
    }

    /**
     * Sets the value of the fsraridExcise property.
     *
     * @param value allowed object is {@link JAXBElement }{@code <}{@link String
     * }{@code >} }
     *
     */
    public void setFsraridExcise(JAXBElement<String> value) {
        this.fsraridExcise = value;
    }

    public boolean isSetFsraridExcise() {
        return (this.fsraridExcise != null);
    }

    /**
     * Gets the value of the shopLabels property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Modifications made to the returned list will be present inside the JAXB object.
     * This is why there is no <CODE>set</CODE> method for the shopLabels property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getShopLabels().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ShopInfo.ShopLabels }
     *
     *
     * @return live list
     */
    public List<ShopInfo.ShopLabels> getShopLabels() {
        // The list is created on first access so callers can add without a null check. Merely
        // calling this getter therefore turns a null list into an empty one.
        if (shopLabels == null) {
            shopLabels = new ArrayList<ShopInfo.ShopLabels>();
        }
        return this.shopLabels;
    }

    public boolean isSetShopLabels() {
        // An empty list counts as unset, matching how it marshals: with no shopLabels elements.
        return ((this.shopLabels != null) && (!this.shopLabels.isEmpty()));
    }

    public void unsetShopLabels() {
        // Clearing to null detaches any list a caller got earlier from getShopLabels. Later
        // additions to that list no longer reach this object.
        this.shopLabels = null;
    }

    /**
     * Gets the value of the vendor property.
     *
     * @return possible object is {@link JAXBElement }{@code <}{@link Vendor }{@code >}
     * }
     *
     */
    public JAXBElement<Vendor> getVendor() {
        return vendor;
    }

    /**
     * Sets the value of the vendor property.
     *
     * @param value allowed object is {@link JAXBElement }{@code <}{@link Vendor }{@code >}
     * }
     *
     */
    public void setVendor(JAXBElement<Vendor> value) {
        this.vendor = value;
    }

    public boolean isSetVendor() {
        return (this.vendor != null);
    }

    /**
     * Gets the value of the sendFullUnloadCommandForShop property.
     *
     */
    public boolean isSendFullUnloadCommandForShop() {
        // The field is auto-unboxed here. When the attribute is absent the field is null and this
        // throws NullPointerException, so check isSetSendFullUnloadCommandForShop first.
        return sendFullUnloadCommandForShop;
    }

    /**
     * Sets the value of the sendFullUnloadCommandForShop property.
     *
     */
    public void setSendFullUnloadCommandForShop(boolean value) {
        // The argument always boxes to a non-null value. Only unsetSendFullUnloadCommandForShop
        // sets the field back to null.
        this.sendFullUnloadCommandForShop = value;
    }

    public boolean isSetSendFullUnloadCommandForShop() {
        return (this.sendFullUnloadCommandForShop != null);
    }

    public void unsetSendFullUnloadCommandForShop() {
        this.sendFullUnloadCommandForShop = null;
    }

    /**
     * Gets the value of the userIdForUnloadCommand property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUserIdForUnloadCommand() {
        return userIdForUnloadCommand;
    }

    /**
     * Sets the value of the userIdForUnloadCommand property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setUserIdForUnloadCommand(String value) {
        this.userIdForUnloadCommand = value;
    }

    public boolean isSetUserIdForUnloadCommand() {
        return (this.userIdForUnloadCommand != null);
    }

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
     *         &lt;element name="shopLabelId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
     *         &lt;element name="shopLabelName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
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
        "shopLabelId",
        "shopLabelName"
    })
    public static class ShopLabels {

        // Both label fields are optional, so either may be null even in a received list entry.
        protected String shopLabelId;
        protected String shopLabelName;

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

        public boolean isSetShopLabelId() {
            return (this.shopLabelId != null);
        }

        /**
         * Gets the value of the shopLabelName property.
         *
         * @return possible object is {@link String }
         *
         */
        public String getShopLabelName() {
            return shopLabelName;
        }

        /**
         * Sets the value of the shopLabelName property.
         *
         * @param value allowed object is {@link String }
         *
         */
        public void setShopLabelName(String value) {
            this.shopLabelName = value;
        }

        public boolean isSetShopLabelName() {
            return (this.shopLabelName != null);
        }

    }

}
