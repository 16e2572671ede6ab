/*
 * A mutable JAXB data holder for one fiscalDocument XML record, bound through its fields, with the
 * accessors as unchecked pass-throughs. Two timestamps go through DateAdapter and the amount is a
 * BigDecimal. The document link is exposed through DocumentRelation, so code typed on that
 * interface can read it. Nothing is computed or checked, and values round-trip as given.
 */
package su.obvaza.meldevex.sales.ws.beans;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import su.obvaza.meldevex.sales.ws.DateAdapter;
import su.obvaza.meldevex.sales.ws.DocumentRelation;

/**
 * propOrder lists the thirteen fields in XML element order, so adding or renaming a field means
 * updating this list, or JAXB fails when building the context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fiscalDocument", propOrder = {
    "fnnumber",
    "fdnumber",
    "shiftnumber",
    "serialnum",
    "taxsystem",
    "fndate",
    "ofddate",
    "fiscalsign",
    "hasofdticket",
    "sum",
    "ofdfiscalsign",
    "documentid",
    "tlv"
})
public class FiscalDocument
        implements DocumentRelation {

    protected String fnnumber;
    protected Integer fdnumber;
    // Held as a String rather than a number, so its text is kept exactly as received, including
    // any leading zeros.
    protected String shiftnumber;
    protected String serialnum;
    protected String taxsystem;
    // Each of the two dates is a String in XML converted by DateAdapter, with xs:dateTime in
    // generated schemas, and either may be null independently of the other.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date fndate;
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date ofddate;
    protected String fiscalsign;
    // An Integer flag rather than a Boolean, and the class places no limit on its value.
    protected Integer hasofdticket;
    protected BigDecimal sum;
    protected String ofdfiscalsign;
    protected Long documentid;
    // tlv is kept as one opaque String, and this class does not parse or split it.
    protected String tlv;

    public String getFnnumber() {
        return fnnumber;
    }

    public void setFnnumber(String value) {
        this.fnnumber = value;
    }

    public Integer getFdnumber() {
        return fdnumber;
    }

    public void setFdnumber(Integer value) {
        this.fdnumber = value;
    }

    public String getShiftnumber() {
        return shiftnumber;
    }

    public void setShiftnumber(String value) {
        this.shiftnumber = value;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String value) {
        this.serialnum = value;
    }

    public String getTaxsystem() {
        return taxsystem;
    }

    public void setTaxsystem(String value) {
        this.taxsystem = value;
    }

    public Date getFndate() {
        return fndate;
    }

    public void setFndate(Date value) {
        this.fndate = value;
    }

    public Date getOfddate() {
        return ofddate;
    }

    public void setOfddate(Date value) {
        this.ofddate = value;
    }

    public String getFiscalsign() {
        return fiscalsign;
    }

    public void setFiscalsign(String value) {
        this.fiscalsign = value;
    }

    public Integer getHasofdticket() {
        return hasofdticket;
    }

    public void setHasofdticket(Integer value) {
        this.hasofdticket = value;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public void setSum(BigDecimal value) {
        this.sum = value;
    }

    public String getOfdfiscalsign() {
        return ofdfiscalsign;
    }

    public void setOfdfiscalsign(String value) {
        this.ofdfiscalsign = value;
    }

    @Override
    public Long getDocumentid() {
        return documentid;
    }

    public void setDocumentid(Long value) {
        this.documentid = value;
    }

    public String getTlv() {
        return tlv;
    }

    public void setTlv(String value) {
        this.tlv = value;
    }

}
