/*
 * Binds the root XML element documentRequest, which asks for the documents of one work shift,
 * optionally narrowed by a cluster id and a time window. Field access means JAXB reads and writes
 * the fields directly, in the order the property list gives, and the accessors only expose them.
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
    "workshiftid",
    "clusterid",
    "timeBegin",
    "timeEnd"
})
@XmlRootElement(name = "documentRequest")
public class DocumentRequest {

    // This is a primitive, so it is never absent: a request that never sets it carries 0.
    protected long workshiftid;
    // Each optional element is wrapped in a JAXBElement so a caller can tell an omitted element
    // (field null) from one sent empty or nil. The reference resolves by this name and namespace.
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
