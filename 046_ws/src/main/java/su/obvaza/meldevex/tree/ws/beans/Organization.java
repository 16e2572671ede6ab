package su.obvaza.meldevex.tree.ws.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Organization complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Organization"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="organizationId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="organizationInn" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Organization", propOrder = {
    "organizationId",
    "organizationInn"
})
public class Organization {

    // Both children are optional in the schema. When an element is absent, its field stays null.
    protected String organizationId;
    protected String organizationInn;

    /**
     * Gets the value of the organizationId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getOrganizationId() {
        return organizationId;
    }

    /**
     * Sets the value of the organizationId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setOrganizationId(String value) {
        this.organizationId = value;
    }

    // This is only a null check, so an empty id counts as set.
    public boolean isSetOrganizationId() {
        return (this.organizationId != null);
    }

    /**
     * Gets the value of the organizationInn property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getOrganizationInn() {
        return organizationInn;
    }

    /**
     * Sets the value of the organizationInn property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setOrganizationInn(String value) {
        this.organizationInn = value;
    }

    // As with the id, an empty string still counts as set.
    public boolean isSetOrganizationInn() {
        return (this.organizationInn != null);
    }

}
