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
 * <p>Java class for shiftRequestPaginationParam complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="shiftRequestPaginationParam"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="timeBegin" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *         &lt;element name="timeEnd" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *         &lt;element name="shopCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="clusterid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="status" type="shiftStatus"/&gt;
 *         &lt;element name="pageNumber" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="pageSize" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "shiftRequestPaginationParam", propOrder = {
    "timeBegin",
    "timeEnd",
    "shopCode",
    "clusterid",
    "status",
    "pageNumber",
    "pageSize"
})
public class ShiftRequestPaginationParam {

    // The four optional filters are wrapped in JAXBElement so that a null field means the element
    // is left out, while a wrapper can still carry a nil value. Each wrapper must be named after
    // its element in the package namespace, or the reference cannot be marshalled.
    @XmlElementRef(name = "timeBegin", namespace = "http://meldevex.obvaza.su/sales/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<Date> timeBegin;
    // timeEnd is an independent filter. Nothing in this class checks that it falls after
    // timeBegin.
    @XmlElementRef(name = "timeEnd", namespace = "http://meldevex.obvaza.su/sales/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<Date> timeEnd;
    @XmlElementRef(name = "shopCode", namespace = "http://meldevex.obvaza.su/sales/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<String> shopCode;
    @XmlElementRef(name = "clusterid", namespace = "http://meldevex.obvaza.su/sales/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<String> clusterid;
    // Status is required, so leaving it null produces a request without the mandatory status
    // element. It is written as the enum constant's name.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected ShiftStatus status;
    // Primitive ints are always marshalled, and an absent element unmarshals as 0, so a page
    // number of 0 cannot be told apart from one that was never sent.
    protected int pageNumber;
    // pageSize follows the same rule: it defaults to 0, and nothing here checks it for zero or
    // negative values.
    protected int pageSize;

    /**
     * Gets the value of the timeBegin property.
     *
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link Date }{@code >}
     */
    public JAXBElement<Date> getTimeBegin() {
        // A null result means no timeBegin element was sent. The Date inside uses JAXB's default
        // dateTime mapping, not the DateAdapter used by StornoPosition.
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

    /**
     * Gets the value of the pageNumber property.
     */
    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Sets the value of the pageNumber property.
     */
    public void setPageNumber(int value) {
        this.pageNumber = value;
    }

    /**
     * Gets the value of the pageSize property.
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Sets the value of the pageSize property.
     */
    public void setPageSize(int value) {
        this.pageSize = value;
    }

}
