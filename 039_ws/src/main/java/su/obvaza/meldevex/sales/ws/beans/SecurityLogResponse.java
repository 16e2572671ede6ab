/*
 * Defines the root element securityLogResponse, holding any number of securityLog elements with no
 * wrapper element.
 */
package su.obvaza.meldevex.sales.ws.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "securityLog"
})
@XmlRootElement(name = "securityLogResponse")
public class SecurityLogResponse {

    protected List<SecurityLog> securityLog;

    // Creates the list on first call and returns that live list, never null. With no setter,
    // callers add entries to it directly, and an empty list writes no elements.
    public List<SecurityLog> getSecurityLog() {
        if (securityLog == null) {
            securityLog = new ArrayList<SecurityLog>();
        }
        return this.securityLog;
    }

}
