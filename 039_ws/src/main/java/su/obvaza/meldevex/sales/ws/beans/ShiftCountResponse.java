/*
 * Defines the root element shiftCountResponse with a single int count, shaped like
 * ShiftChangedCountResponse but under its own name.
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
@XmlRootElement(name = "shiftCountResponse")
public class ShiftCountResponse {

    // Defaults to 0 and is always present in the output.
    protected int count;

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        this.count = value;
    }

}
