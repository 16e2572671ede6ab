package su.obvaza.meldevex.sales.ws.beans;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import su.obvaza.meldevex.sales.ws.DateAdapter;
import su.obvaza.meldevex.sales.ws.DocumentRelation;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clientPosition", propOrder = {
    "idclient",
    "cashcode",
    "name",
    "text",
    "sex",
    "birthday",
    "specialdate3",
    "specialdate2",
    "specialdate1",
    "specialdate1Name",
    "specialdate2Name",
    "specialdate3Name",
    "zipcode",
    "address",
    "email",
    "webpage",
    "phonenumber",
    "inn",
    "document",
    "okpo",
    "okpd",
    "occupation",
    "childrencount",
    "extendedoptions",
    "documentid",
    "organizationcode",
    "checkwassenttoemail",
    "organizationid"
})
public class ClientPosition
    implements DocumentRelation
{

    // All fields are wrapper or reference types, so each may be null. A null field is left out
    // when marshalling, and an element absent from input leaves its field null.
    protected String idclient;
    protected String cashcode;
    protected String name;
    protected String text;
    // Kept as Integer rather than int so that "not given" stays distinct from 0.
    protected Integer sex;
    // The adapter converts between the Date held here and the String text that type=String.class
    // declares as the XML value. The text format is whatever DateAdapter produces and accepts.
    // @XmlSchemaType only marks the element as dateTime in a generated schema and does not change
    // the conversion.
    @XmlElement(type=String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date birthday;
    // The special dates are ordered 3, 2, 1 in propOrder, while their names follow as 1, 2, 3.
    // Output keeps that order, so do not sort them.
    @XmlElement(type=String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date specialdate3;
    @XmlElement(type=String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date specialdate2;
    @XmlElement(type=String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date specialdate1;
    // The element is written as specialdate1name in lower case, while propOrder and the accessors
    // use the field name specialdate1Name. The two fields below split the same way.
    @XmlElement(name = "specialdate1name")
    protected String specialdate1Name;
    @XmlElement(name = "specialdate2name")
    protected String specialdate2Name;
    @XmlElement(name = "specialdate3name")
    protected String specialdate3Name;
    protected String zipcode;
    protected String address;
    protected String email;
    protected String webpage;
    protected String phonenumber;
    protected String inn;
    protected String document;
    protected String okpo;
    protected String okpd;
    protected String occupation;
    // Auto-unboxing a null here into int throws NullPointerException.
    protected Integer childrencount;
    protected String extendedoptions;
    // Returned through getDocumentid, which DocumentRelation requires.
    protected Long documentid;
    protected String organizationcode;
    // An Integer, not a Boolean, so both the XML value and callers deal in numbers. This class
    // does not fix which numbers are meaningful.
    protected Integer checkwassenttoemail;
    protected Long organizationid;

    /**
     * Gets the value of the idclient property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdclient() {
        return idclient;
    }

    /**
     * Sets the value of the idclient property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdclient(String value) {
        this.idclient = value;
    }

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
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the text property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the value of the text property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setText(String value) {
        this.text = value;
    }

    /**
     * Gets the value of the sex property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getSex() {
        // May return null when the element was absent, so check before unboxing.
        return sex;
    }

    /**
     * Sets the value of the sex property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setSex(Integer value) {
        this.sex = value;
    }

    /**
     * Gets the value of the birthday property.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     *     
     */
    public Date getBirthday() {
        // Returns the held Date itself, not a copy, so changing it in place changes this bean too.
        return birthday;
    }

    /**
     * Sets the value of the birthday property.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     *     
     */
    public void setBirthday(Date value) {
        // Stores the given reference as is, so later changes to the caller's Date show through
        // here.
        this.birthday = value;
    }

    /**
     * Gets the value of the specialdate3 property.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     *     
     */
    public Date getSpecialdate3() {
        return specialdate3;
    }

    /**
     * Sets the value of the specialdate3 property.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     *     
     */
    public void setSpecialdate3(Date value) {
        this.specialdate3 = value;
    }

    /**
     * Gets the value of the specialdate2 property.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     *     
     */
    public Date getSpecialdate2() {
        return specialdate2;
    }

    /**
     * Sets the value of the specialdate2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     *     
     */
    public void setSpecialdate2(Date value) {
        this.specialdate2 = value;
    }

    /**
     * Gets the value of the specialdate1 property.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     *     
     */
    public Date getSpecialdate1() {
        return specialdate1;
    }

    /**
     * Sets the value of the specialdate1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     *     
     */
    public void setSpecialdate1(Date value) {
        this.specialdate1 = value;
    }

    /**
     * Gets the value of the specialdate1Name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSpecialdate1Name() {
        return specialdate1Name;
    }

    /**
     * Sets the value of the specialdate1Name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSpecialdate1Name(String value) {
        this.specialdate1Name = value;
    }

    /**
     * Gets the value of the specialdate2Name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSpecialdate2Name() {
        return specialdate2Name;
    }

    /**
     * Sets the value of the specialdate2Name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSpecialdate2Name(String value) {
        this.specialdate2Name = value;
    }

    /**
     * Gets the value of the specialdate3Name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSpecialdate3Name() {
        return specialdate3Name;
    }

    /**
     * Sets the value of the specialdate3Name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSpecialdate3Name(String value) {
        this.specialdate3Name = value;
    }

    /**
     * Gets the value of the zipcode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getZipcode() {
        return zipcode;
    }

    /**
     * Sets the value of the zipcode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setZipcode(String value) {
        this.zipcode = value;
    }

    /**
     * Gets the value of the address property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAddress() {
        return address;
    }

    /**
     * Sets the value of the address property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAddress(String value) {
        this.address = value;
    }

    /**
     * Gets the value of the email property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEmail() {
        return email;
    }

    /**
     * Sets the value of the email property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEmail(String value) {
        this.email = value;
    }

    /**
     * Gets the value of the webpage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWebpage() {
        return webpage;
    }

    /**
     * Sets the value of the webpage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWebpage(String value) {
        this.webpage = value;
    }

    /**
     * Gets the value of the phonenumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPhonenumber() {
        return phonenumber;
    }

    /**
     * Sets the value of the phonenumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPhonenumber(String value) {
        this.phonenumber = value;
    }

    /**
     * Gets the value of the inn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInn() {
        return inn;
    }

    /**
     * Sets the value of the inn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInn(String value) {
        this.inn = value;
    }

    /**
     * Gets the value of the document property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocument() {
        return document;
    }

    /**
     * Sets the value of the document property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocument(String value) {
        this.document = value;
    }

    /**
     * Gets the value of the okpo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOkpo() {
        return okpo;
    }

    /**
     * Sets the value of the okpo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOkpo(String value) {
        this.okpo = value;
    }

    /**
     * Gets the value of the okpd property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOkpd() {
        return okpd;
    }

    /**
     * Sets the value of the okpd property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOkpd(String value) {
        this.okpd = value;
    }

    /**
     * Gets the value of the occupation property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOccupation() {
        return occupation;
    }

    /**
     * Sets the value of the occupation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOccupation(String value) {
        this.occupation = value;
    }

    /**
     * Gets the value of the childrencount property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getChildrencount() {
        return childrencount;
    }

    /**
     * Sets the value of the childrencount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setChildrencount(Integer value) {
        this.childrencount = value;
    }

    /**
     * Gets the value of the extendedoptions property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExtendedoptions() {
        return extendedoptions;
    }

    /**
     * Sets the value of the extendedoptions property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExtendedoptions(String value) {
        this.extendedoptions = value;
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
        // Implements DocumentRelation, so the signature is fixed by that interface.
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
     * Gets the value of the organizationcode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrganizationcode() {
        return organizationcode;
    }

    /**
     * Sets the value of the organizationcode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrganizationcode(String value) {
        this.organizationcode = value;
    }

    /**
     * Gets the value of the checkwassenttoemail property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCheckwassenttoemail() {
        return checkwassenttoemail;
    }

    /**
     * Sets the value of the checkwassenttoemail property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCheckwassenttoemail(Integer value) {
        this.checkwassenttoemail = value;
    }

    /**
     * Gets the value of the organizationid property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getOrganizationid() {
        return organizationid;
    }

    /**
     * Sets the value of the organizationid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setOrganizationid(Long value) {
        this.organizationid = value;
    }

}
