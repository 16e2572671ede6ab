/*
 * A JAXB bean for one report, holding a name, a report date-time, raw data and report text,
 * written in that order.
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
 * FIELD access binds the four fields directly, and propOrder must list each of them. Both text
 * fields are plain strings, so JAXB escapes their content as XML character data on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "report", propOrder = {
    "name", "reportdatetime", "rawdata", "reporttext"
})
public class Report {
    protected String name;
    // Goes through DateAdapter and is written as a dateTime string. Null omits the element.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date reportdatetime;
    protected String rawdata;
    protected String reporttext;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Date getReportdatetime() {
        return reportdatetime;
    }

    public void setReportdatetime(Date value) {
        this.reportdatetime = value;
    }

    public String getRawdata() {
        return rawdata;
    }

    public void setRawdata(String value) {
        this.rawdata = value;
    }

    public String getReporttext() {
        return reporttext;
    }

    public void setReporttext(String value) {
        this.reporttext = value;
    }

}
