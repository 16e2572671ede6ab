package su.obvaza.meldevex.sales.ws.beans;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import su.obvaza.meldevex.sales.ws.DateAdapter;

/**
 * <p>Java class for stornoPosition complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="stornoPosition"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="inventPosition"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="stornogoodsitemid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *         &lt;element name="timeStorno" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *         &lt;element name="departmentid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stornoPosition", propOrder = {
    "stornogoodsitemid",
    "timeStorno",
    "departmentid"
})
public class StornoPosition
    extends InventPosition {

    // The inherited InventPosition elements are written first; propOrder orders only these three,
    // which follow them. A null Long field leaves its element out.
    protected Long stornogoodsitemid;
    // type = String.class tells JAXB that the adapter's bound type is String, so DateAdapter
    // converts the Date to text instead of the default mapping. The schema still declares the
    // element as dateTime.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date timeStorno;
    protected Long departmentid;

    /**
     * Gets the value of the stornogoodsitemid property.
     *
     * @return possible object is
     *         {@link Long }
     */
    public Long getStornogoodsitemid() {
        return stornogoodsitemid;
    }

    /**
     * Sets the value of the stornogoodsitemid property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setStornogoodsitemid(Long value) {
        this.stornogoodsitemid = value;
    }

    /**
     * Gets the value of the timeStorno property.
     *
     * @return possible object is
     *         {@link Date }
     */
    public Date getTimeStorno() {
        return timeStorno;
    }

    /**
     * Sets the value of the timeStorno property.
     *
     * @param value allowed object is
     *              {@link Date }
     */
    public void setTimeStorno(Date value) {
        this.timeStorno = value;
    }

    /**
     * Gets the value of the departmentid property.
     *
     * @return possible object is
     *         {@link Long }
     */
    public Long getDepartmentid() {
        return departmentid;
    }

    /**
     * Sets the value of the departmentid property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setDepartmentid(Long value) {
        this.departmentid = value;
    }

}
