package su.obvaza.meldevex.sales.ws.beans;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import su.obvaza.meldevex.sales.ws.DocumentRelation;

/**
 * Binding works by field, in propOrder sequence. Only documentid ties this row to others, through
 * DocumentRelation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "buttonPositions", propOrder = {
        "buttonid",
        "cashcode",
        "code",
        "name",
        "tag",
        "rateobject",
        "ratetype",
        "ratevalue",
        "maxratevalue",
        "minratevalue",
        "inputvalue",
        "documentid"
})
public class ButtonPositions implements DocumentRelation {
    // buttonid is an Integer while documentid is a Long. Keep the two types apart when copying ids
    // between beans.
    protected Integer buttonid;
    // cashcode is text, so leading zeros are preserved.
    protected String cashcode;
    protected Integer code;
    protected String name;
    protected String tag;
    // rateobject and ratetype are raw Integer codes. The bean attaches no meaning or range to
    // them.
    protected Integer rateobject;
    protected Integer ratetype;
    // ratevalue, maxratevalue, minratevalue and inputvalue are each stored as given. The bean does
    // not relate them to one another or check one against the bounds.
    protected BigDecimal ratevalue;
    protected BigDecimal maxratevalue;
    protected BigDecimal minratevalue;
    // BigDecimal keeps the scale as sent, so compare these values with compareTo rather than
    // equals.
    protected BigDecimal inputvalue;
    protected Long documentid;

    /**
     * 
     * @return possible object is {@link Integer }
     */
    public Integer getButtonid() {
        return buttonid;
    }

    /**
     * 
     * @param value allowed object is {@link Integer }
     */
    public void setButtonid(Integer value) {
        this.buttonid = value;
    }

    /**
     * 
     * @return possible object is {@link String }
     */
    public String getCashcode() {
        return cashcode;
    }

    /**
     * 
     * @param value allowed object is {@link String }
     */
    public void setCashcode(String value) {
        this.cashcode = value;
    }

    /**
     *
     * @return possible object is {@link Integer }
     */
    public Integer getCode() {
        return code;
    }

    /**
     *
     * @param value allowed object is {@link Integer }
     */
    public void setCode(Integer value) {
        this.code = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getTag() {
        return tag;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setTag(String value) {
        this.tag = value;
    }

    /**
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRateobject() {
        return rateobject;
    }

    /**
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRateobject(Integer value) {
        this.rateobject = value;
    }

    /**
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRatetype() {
        return ratetype;
    }

    /**
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRatetype(Integer value) {
        this.ratetype = value;
    }

    /**
     *
     * @return possible object is {@link BigDecimal }
     */
    public BigDecimal getRatevalue() {
        return ratevalue;
    }

    /**
     *
     * @param value allowed object is {@link BigDecimal }
     */
    public void setRatevalue(BigDecimal value) {
        this.ratevalue = value;
    }

    /**
     *
     * @return possible object is {@link BigDecimal }
     */
    public BigDecimal getMaxratevalue() {
        return maxratevalue;
    }

    /**
     *
     * @param value allowed object is {@link BigDecimal }
     */
    public void setMaxratevalue(BigDecimal value) {
        this.maxratevalue = value;
    }

    /**
     *
     * @return possible object is {@link BigDecimal }
     */
    public BigDecimal getMinratevalue() {
        return minratevalue;
    }

    /**
     *
     * @param value allowed object is {@link BigDecimal }
     */
    public void setMinratevalue(BigDecimal value) {
        this.minratevalue = value;
    }

    /**
     *
     * @return possible object is {@link BigDecimal }
     */
    public BigDecimal getInputvalue() {
        return inputvalue;
    }

    /**
     *
     * @param value allowed object is {@link BigDecimal }
     */
    public void setInputvalue(BigDecimal value) {
        this.inputvalue = value;
    }

    /**
     *
     * @return possible object is {@link Long }
     */
    @Override
    public Long getDocumentid() {
        return documentid;
    }

    /**
     *
     * @param value allowed object is {@link Long }
     */
    public void setDocumentid(Long value) {
        this.documentid = value;
    }

}
