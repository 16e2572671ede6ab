/*
 * Defines the root element shiftChangedResponse, which lists ShiftInfo records as repeated shift
 * elements.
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
    "shift"
})
@XmlRootElement(name = "shiftChangedResponse")
public class ShiftChangedResponse {

    protected List<ShiftInfo> shift;

    // Lazily creates and returns the live list, never null. Since no setter exists, callers add to
    // it directly; an empty list produces no shift elements.
    public List<ShiftInfo> getShift() {
        if (shift == null) {
            shift = new ArrayList<ShiftInfo>();
        }
        return this.shift;
    }

}
