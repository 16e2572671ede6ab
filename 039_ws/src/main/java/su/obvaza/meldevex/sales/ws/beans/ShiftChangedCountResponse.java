/*
 * Defines the root element shiftChangedCountResponse, carrying one int count.
 */
package su.obvaza.meldevex.sales.ws.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "count"
})
@XmlRootElement(name = "shiftChangedCountResponse")
public class ShiftChangedCountResponse {

    // A primitive int, so the element is always written and reads as 0 when missing from input.
    protected int count;

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        this.count = value;
    }

}
