package su.obvaza.meldevex.sales.ws.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import su.obvaza.meldevex.sales.ws.DocumentRelation;

/**
 * <p>Java class for note complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="note">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="noteid" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="documentid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="triggerid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="triggertype" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="data" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "note", propOrder = {
    "id",
    "noteid",
    "documentid",
    "triggerid",
    "triggertype",
    "data"
})
public class Note
    implements DocumentRelation
{

    // Like MoneyPosition, these fields are read and written directly by JAXB through field access.
    // They are listed by name in propOrder, which fixes the element order: id, noteid, documentid,
    // triggerid, triggertype, data. All are optional in the schema, so any of them may be null
    // after unmarshalling.
    protected Long id;
    // id (Long) and noteid (Integer) are separate elements. Setting one never fills the other.
    protected Integer noteid;
    protected Long documentid;
    protected String triggerid;
    protected Integer triggertype;
    // data is a String. Whatever text the element carries is kept as it is, and this class does
    // not parse it.
    protected String data;

    public Long getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setId(Long value) {
        this.id = value;
    }

    /**
     * Gets the value of the noteid property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getNoteid() {
        return noteid;
    }

    /**
     * Sets the value of the noteid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setNoteid(Integer value) {
        this.noteid = value;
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
        // This implements DocumentRelation, as MoneyPosition does. Code that takes a
        // DocumentRelation reads a Note's document id the same way it reads a MoneyPosition's. It
        // is null when the element was absent.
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

    /**
     * Gets the value of the triggerid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTriggerid() {
        return triggerid;
    }

    /**
     * Sets the value of the triggerid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTriggerid(String value) {
        this.triggerid = value;
    }

    /**
     * Gets the value of the triggertype property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getTriggertype() {
        return triggertype;
    }

    /**
     * Sets the value of the triggertype property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setTriggertype(Integer value) {
        this.triggertype = value;
    }

    /**
     * Gets the value of the data property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getData() {
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setData(String value) {
        this.data = value;
    }

}
