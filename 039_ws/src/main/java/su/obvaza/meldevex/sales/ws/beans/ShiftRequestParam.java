package su.obvaza.meldevex.sales.ws.beans;

import java.util.Date;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for shiftRequestParam complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="shiftRequestParam"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="timeBegin" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *         &lt;element name="timeEnd" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *         &lt;element name="shopCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="clusterid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="status" type="shiftStatus"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "shiftRequestParam", propOrder = {
    "timeBegin",
    "timeEnd",
    "shopCode",
    "clusterid",
    "status"
})
public class ShiftRequestParam {

    // Optional filters are held as JAXBElement so that a null field omits the element entirely,
    // while a non-null wrapper names the element and may hold a nil value. The wrapper's name must
    // match this element in the package namespace.
    @XmlElementRef(name = "timeBegin", namespace = "http://meldevex.obvaza.su/sales/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<Date> timeBegin;
    // Nothing here requires timeEnd to be later than timeBegin; either may be set without the
    // other.
    @XmlElementRef(name = "timeEnd", namespace = "http://meldevex.obvaza.su/sales/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<Date> timeEnd;
    @XmlElementRef(name = "shopCode", namespace = "http://meldevex.obvaza.su/sales/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<String> shopCode;
    @XmlElementRef(name = "clusterid", namespace = "http://meldevex.obvaza.su/sales/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<String> clusterid;
    // Required element: a null status marshals without it. This type has the same filters as
    // ShiftRequestPaginationParam without pageNumber and pageSize, so a new filter belongs in
    // both.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected ShiftStatus status;

    /**
     * Gets the value of the timeBegin property.
     *
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link Date }{@code >}
     */
    public JAXBElement<Date> getTimeBegin() {
        // Null means the element was absent; a wrapper with a null value means it was present but
        // nil.
        return timeBegin;
    }

    /**
     * Sets the value of the timeBegin property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link Date }{@code >}
     */
    public void setTimeBegin(JAXBElement<Date> value) {
        this.timeBegin = value;
    }

    /**
     * Gets the value of the timeEnd property.
     *
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link Date }{@code >}
     */
    public JAXBElement<Date> getTimeEnd() {
        return timeEnd;
    }

    /**
     * Sets the value of the timeEnd property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link Date }{@code >}
     */
    public void setTimeEnd(JAXBElement<Date> value) {
        this.timeEnd = value;
    }

    /**
     * Gets the value of the shopCode property.
     *
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public JAXBElement<String> getShopCode() {
        return shopCode;
    }

    /**
     * Sets the value of the shopCode property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public void setShopCode(JAXBElement<String> value) {
        this.shopCode = value;
    }

    /**
     * Gets the value of the clusterid property.
     *
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public JAXBElement<String> getClusterid() {
        return clusterid;
    }

    /**
     * Sets the value of the clusterid property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public void setClusterid(JAXBElement<String> value) {
        this.clusterid = value;
    }

    /**
     * Gets the value of the status property.
     *
     * @return possible object is
     *         {@link ShiftStatus }
     */
    public ShiftStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value allowed object is
     *              {@link ShiftStatus }
     */
    public void setStatus(ShiftStatus value) {
        this.status = value;
    }

}
