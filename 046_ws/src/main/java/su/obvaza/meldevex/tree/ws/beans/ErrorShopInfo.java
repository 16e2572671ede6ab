package su.obvaza.meldevex.tree.ws.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ErrorShopInfo complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ErrorShopInfo"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="shopcode" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="errorCode" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorShopInfo", propOrder = {
    "shopcode",
    "errorCode",
    "description"
})
public class ErrorShopInfo {

    // shopcode and description are the required children, written in the order that propOrder
    // fixes. Field access means JAXB reads and writes these fields directly, not through the
    // getters.
    @XmlElement(required = true)
    protected String shopcode;
    // A primitive int, so errorCode is always written and defaults to 0 when never set. There is
    // no way to mark it absent.
    protected int errorCode;
    @XmlElement(required = true)
    protected String description;

    /**
     * Gets the value of the shopcode property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getShopcode() {
        return shopcode;
    }

    /**
     * Sets the value of the shopcode property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setShopcode(String value) {
        this.shopcode = value;
    }

    /**
     * Gets the value of the errorCode property.
     *
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the value of the errorCode property.
     *
     */
    public void setErrorCode(int value) {
        this.errorCode = value;
    }

    /**
     * @see #getErrorCode()
     * @see #setErrorCode(int)
     */
    public boolean isSetErrorCode() {
        // Always true, because a primitive int field cannot be unset.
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
     * @see #getShopcode()
     * @see #setShopcode(String)
     */
    public boolean isSetShopcode() {
        // This is only a null check, so an empty shopcode still counts as set.
        return (this.shopcode != null);
    }

    /**
     * @see #getDescription()
     * @see #setDescription(String)
     */
    public boolean isSetDescription() {
        return (this.description != null);
    }

}
