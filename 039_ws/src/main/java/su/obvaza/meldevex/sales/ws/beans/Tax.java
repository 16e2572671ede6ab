package su.obvaza.meldevex.sales.ws.beans;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for tax complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="tax"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="taxCode" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="taxRate" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *         &lt;element name="taxSum" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tax", propOrder = {
    "taxCode",
    "taxRate",
    "taxSum"
})
public class Tax {

    // Integer, so a missing code stays null instead of defaulting to 0.
    protected Integer taxCode;
    // BigDecimal keeps the exact digits and scale from the XML; for example, 20.00 stays 20.00 and
    // does not become 20.0 as a double would. Compare values with compareTo, because equals also
    // compares scale.
    protected BigDecimal taxRate;
    // The sum is carried as sent; nothing here checks it against the rate.
    protected BigDecimal taxSum;

    /**
     * Gets the value of the taxCode property.
     *
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getTaxCode() {
        return taxCode;
    }

    /**
     * Sets the value of the taxCode property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setTaxCode(Integer value) {
        this.taxCode = value;
    }

    /**
     * Gets the value of the taxRate property.
     *
     * @return possible object is
     *         {@link BigDecimal }
     */
    public BigDecimal getTaxRate() {
        return taxRate;
    }

    /**
     * Sets the value of the taxRate property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setTaxRate(BigDecimal value) {
        this.taxRate = value;
    }

    /**
     * Gets the value of the taxSum property.
     *
     * @return possible object is
     *         {@link BigDecimal }
     */
    public BigDecimal getTaxSum() {
        return taxSum;
    }

    /**
     * Sets the value of the taxSum property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setTaxSum(BigDecimal value) {
        this.taxSum = value;
    }

}
