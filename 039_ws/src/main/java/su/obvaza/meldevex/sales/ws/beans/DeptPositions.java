package su.obvaza.meldevex.sales.ws.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import su.obvaza.meldevex.sales.ws.DocumentRelation;

/**
 * A field-bound JAXB type. The propOrder entries must match the field names exactly and each
 * appear once, otherwise the JAXB context fails to build. The listed order is the element order on
 * output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deptPositions", propOrder = {
    "cashcode",
    "departmentcode",
    "departmentname",
    "clientitemid",
    "documentprefix",
    "documentnumber",
    "departmentid",
    "documentid"
})
public class DeptPositions
    implements DocumentRelation
{

    protected String cashcode;
    // departmentcode is an Integer while departmentid is a Long. They are separate fields, and
    // nothing here keeps them in step.
    protected Integer departmentcode;
    protected String departmentname;
    // A Long that stays null when the element is absent.
    protected Long clientitemid;
    // Prefix and number are stored as two Strings. This class never joins them, so any combined
    // form is built by callers.
    protected String documentprefix;
    protected String documentnumber;
    protected Long departmentid;
    // Returned through getDocumentid, which DocumentRelation requires.
    protected Long documentid;

    /**
     * Gets the value of the cashcode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCashcode() {
        return cashcode;
    }

    /**
     * Sets the value of the cashcode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCashcode(String value) {
        this.cashcode = value;
    }

    /**
     * Gets the value of the departmentcode property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDepartmentcode() {
        return departmentcode;
    }

    /**
     * Sets the value of the departmentcode property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDepartmentcode(Integer value) {
        this.departmentcode = value;
    }

    /**
     * Gets the value of the departmentname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDepartmentname() {
        return departmentname;
    }

    /**
     * Sets the value of the departmentname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDepartmentname(String value) {
        this.departmentname = value;
    }

    /**
     * Gets the value of the clientitemid property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getClientitemid() {
        return clientitemid;
    }

    /**
     * Sets the value of the clientitemid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setClientitemid(Long value) {
        this.clientitemid = value;
    }

    /**
     * Gets the value of the documentprefix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocumentprefix() {
        return documentprefix;
    }

    /**
     * Sets the value of the documentprefix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocumentprefix(String value) {
        this.documentprefix = value;
    }

    /**
     * Gets the value of the documentnumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocumentnumber() {
        return documentnumber;
    }

    /**
     * Sets the value of the documentnumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocumentnumber(String value) {
        this.documentnumber = value;
    }

    /**
     * Gets the value of the departmentid property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getDepartmentid() {
        return departmentid;
    }

    /**
     * Sets the value of the departmentid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setDepartmentid(Long value) {
        this.departmentid = value;
    }

    /**
     * Gets the value of the documentid property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    @Override
    public Long getDocumentid() {
        return documentid;
    }

    /**
     * Sets the value of the documentid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setDocumentid(Long value) {
        this.documentid = value;
    }

}
