/*
 * A mutable JAXB data holder for one failedinput XML record, bound through its fields, with the
 * getters and setters as plain, unchecked access. Unlike the other holders here, it implements no
 * relation interface, and its link is the workshiftid value rather than a document id.
 */
package su.obvaza.meldevex.sales.ws.beans;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import su.obvaza.meldevex.sales.ws.DateAdapter;

/**
 * Field access plus propOrder fix the element order, and any new field must be added to propOrder
 * or JAXB rejects the class when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "failedinput", propOrder = {
    "failedinputid",
    "workshiftid",
    "scode",
    "data",
    "rawdata",
    "inputsource",
    "dtime",
    "success",
    "message",
    "datatype"
})
public class Failedinput {

    // The id is an Integer rather than a Long, so it is bounded by the int range on both sides of
    // the mapping.
    protected Integer failedinputid;
    protected Integer workshiftid;
    protected String scode;
    protected String data;
    protected String rawdata;
    protected Integer inputsource;
    // dtime is carried as a String in XML and converted by DateAdapter, and schema generation
    // declares it as xs:dateTime.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date dtime;
    // success is a number, not a Boolean, so the XML can carry and JAXB will accept any integer
    // here.
    protected Integer success;
    protected String message;
    protected Integer datatype;

    public Integer getFailedinputid() {
        return failedinputid;
    }

    public void setFailedinputid(Integer value) {
        this.failedinputid = value;
    }

    public Integer getWorkshiftid() {
        return workshiftid;
    }

    public void setWorkshiftid(Integer value) {
        this.workshiftid = value;
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String value) {
        this.scode = value;
    }

    public String getData() {
        return data;
    }

    public void setData(String value) {
        this.data = value;
    }

    public String getRawdata() {
        return rawdata;
    }

    public void setRawdata(String value) {
        this.rawdata = value;
    }

    public Integer getInputsource() {
        return inputsource;
    }

    public void setInputsource(Integer value) {
        this.inputsource = value;
    }

    public Date getDtime() {
        return dtime;
    }

    public void setDtime(Date value) {
        this.dtime = value;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer value) {
        this.success = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public Integer getDatatype() {
        return datatype;
    }

    public void setDatatype(Integer value) {
        this.datatype = value;
    }

}
