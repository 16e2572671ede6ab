/*
 * Defines the root element securityLogRequest with an anonymous type, carrying a work shift id
 * plus optional clusterid, timeBegin and timeEnd elements in the given namespace.
 */
package su.obvaza.meldevex.sales.ws.beans;

import java.util.Date;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "workshiftid", "clusterid", "timeBegin", "timeEnd"
})
@XmlRootElement(name = "securityLogRequest")
public class SecurityLogRequest {

    // A primitive long, so when the element is missing on unmarshal the field stays 0 and cannot
    // be told apart from an explicit 0.
    protected long workshiftid;
    // Wrapping in JAXBElement with required=false keeps three states apart. The field is null when
    // the element is absent, holds a JAXBElement whose isNil() is true for an xsi:nil element, and
    // otherwise holds the value. The name and namespace select the element declaration JAXB binds
    // to.
    @XmlElementRef(name = "clusterid", namespace = "http://meldevex.obvaza.su/sales/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<String> clusterid;
    @XmlElementRef(name = "timeBegin", namespace = "http://meldevex.obvaza.su/sales/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<Date> timeBegin;
    @XmlElementRef(name = "timeEnd", namespace = "http://meldevex.obvaza.su/sales/ws/beans", type = JAXBElement.class, required = false)
    protected JAXBElement<Date> timeEnd;

    public long getWorkshiftid() {
        return workshiftid;
    }

    public void setWorkshiftid(long value) {
        this.workshiftid = value;
    }

    public JAXBElement<String> getClusterid() {
        return clusterid;
    }

    public void setClusterid(JAXBElement<String> value) {
        this.clusterid = value;
    }

    // Callers must check the wrapper for null and then read getValue(), since the element may be
    // absent or nil.
    public JAXBElement<Date> getTimeBegin() {
        return timeBegin;
    }

    public void setTimeBegin(JAXBElement<Date> value) {
        this.timeBegin = value;
    }

    public JAXBElement<Date> getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(JAXBElement<Date> value) {
        this.timeEnd = value;
    }

}
