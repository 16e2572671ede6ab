package su.obvaza.meldevex.sales.ws.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="shift" type="shiftInfo" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "shift"
})
@XmlRootElement(name = "shiftRoutineResponse")
public class ShiftRoutineResponse {

    // There is no setter. JAXB writes this field directly, and callers change the contents through
    // the list returned by getShift().
    protected List<ShiftInfo> shift;

    /**
     * Gets the value of the shift property.
     * <p/>
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is no {@code set} method for the shift property.
     * <p/>
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getShift().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ShiftInfo }
     */
    public List<ShiftInfo> getShift() {
        // Lazy creation means getShift() never returns null. The returned list is the live field,
        // so every change made to it shows up when the response is marshalled.
        if (shift == null) {
            shift = new ArrayList<>();
        }
        return this.shift;
    }

}
