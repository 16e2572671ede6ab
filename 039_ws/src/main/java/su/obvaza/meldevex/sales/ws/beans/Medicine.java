package su.obvaza.meldevex.sales.ws.beans;

import java.sql.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import su.obvaza.meldevex.sales.ws.GoodsitemRelation;
import su.obvaza.meldevex.sales.ws.SimpleDateAdapter;
import su.obvaza.meldevex.sales.ws.StornogoodsitemRelation;

/**
 * Данные о лекарствах
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="medicine", propOrder = {
    "medicineid",
    "documentid",
    "goodsitemid",
    "stornogoodsitemid",
    "code",
    "party",
    "series",
    "shelflife",
    "producer",
    "inn",
    "country",
    "options"
})
public class Medicine implements GoodsitemRelation, StornogoodsitemRelation {

    // Here propOrder matches declaration order, unlike Kkm. With FIELD access every field name is
    // also its element name and must stay in propOrder exactly once. Ids are Long wrappers, so a
    // missing element leaves null, not 0.
    protected Long medicineid;
    protected Long documentid;
    // goodsitemid and stornogoodsitemid are each nullable and set independently. Their getters
    // implement GoodsitemRelation and StornogoodsitemRelation, so renaming or retyping them breaks
    // those interfaces as well as the XML element names.
    protected Long goodsitemid;
    protected Long stornogoodsitemid;
    protected Integer code;
    protected String party;
    protected String series;
    // shelflife is a java.sql.Date, unlike the java.util.Date used in Kkm, and its schema type is
    // date, a calendar day with no time of day. SimpleDateAdapter must convert to and from this
    // exact class. A java.util.Date has to be wrapped before calling setShelflife, e.g. new
    // java.sql.Date(d.getTime()).
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(value = SimpleDateAdapter.class)
    @XmlSchemaType(name = "date")
    protected Date shelflife;
    protected String producer;
    protected String inn;
    protected String country;
    protected Integer options;

    /**
     * Gets the value of the medicineid property.
     *
     * @return possible object is {@link Long }
     *
     */
    public Long getMedicineid() {
        return medicineid;
    }

    /**
     * Sets the value of the medicineid property.
     *
     * @param value allowed object is {@link Long }
     *
     */
    public void setMedicineid(Long value) {
        this.medicineid = value;
    }

    /**
     * Gets the value of the documentid property.
     *
     * @return possible object is {@link Long }
     *
     */
    public Long getDocumentid() {
        return documentid;
    }

    /**
     * Sets the value of the documentid property.
     *
     * @param value allowed object is {@link Long }
     *
     */
    public void setDocumentid(Long value) {
        this.documentid = value;
    }

    /**
     * Gets the value of the goodsitemid property.
     *
     * @return possible object is {@link Long }
     *
     */
    @Override
    public Long getGoodsitemid() {
        return goodsitemid;
    }

    /**
     * Sets the value of the goodsitemid property.
     *
     * @param value allowed object is {@link Long }
     *
     */
    public void setGoodsitemid(Long value) {
        this.goodsitemid = value;
    }

    /**
     * Gets the value of the stornogoodsitemid property.
     *
     * @return possible object is {@link Long }
     *
     */
    @Override
    public Long getStornogoodsitemid() {
        return stornogoodsitemid;
    }

    /**
     * Sets the value of the stornogoodsitemid property.
     *
     * @param value allowed object is {@link Long }
     *
     */
    public void setStornogoodsitemid(Long value) {
        this.stornogoodsitemid = value;
    }

    /**
     * Gets the value of the code property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setCode(Integer value) {
        this.code = value;
    }

    /**
     * Gets the value of the party property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getParty() {
        return party;
    }

    /**
     * Sets the value of the party property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setParty(String value) {
        this.party = value;
    }

    /**
     * Gets the value of the series property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSeries() {
        return series;
    }

    /**
     * Sets the value of the series property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSeries(String value) {
        this.series = value;
    }

    /**
     * Gets the value of the shelflife property.
     *
     * @return possible object is {@link Date }
     *
     */
    public Date getShelflife() {
        // The stored mutable Date is returned itself, so changes made through the result alter
        // this bean.
        return shelflife;
    }

    /**
     * Sets the value of the shelflife property.
     *
     * @param value allowed object is {@link Date }
     *
     */
    public void setShelflife(Date value) {
        this.shelflife = value;
    }

    /**
     * Gets the value of the producer property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getProducer() {
        return producer;
    }

    /**
     * Sets the value of the producer property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setProducer(String value) {
        this.producer = value;
    }

    /**
     * Gets the value of the inn property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getInn() {
        return inn;
    }

    /**
     * Sets the value of the inn property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setInn(String value) {
        this.inn = value;
    }

    /**
     * Gets the value of the country property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCountry() {
        return country;
    }

    /**
     * Sets the value of the country property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCountry(String value) {
        this.country = value;
    }

    /**
     * Gets the value of the options property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setOptions(Integer value) {
        this.options = value;
    }

}
