package su.obvaza.meldevex.sales.ws.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import su.obvaza.meldevex.sales.ws.GoodsitemRelation;

/**
 * Here propOrder puts aspectitemid and cashcode before goodsitemid. The element sequence follows
 * this list, so reorder it only together with whatever reads the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "aspectPosition", propOrder = {
        "aspectitemid",
        "cashcode",
        "goodsitemid",
        "aspectcode",
        "aspectvaluecode",
        "aspectorder",
        "aspectname",
        "aspectvaluename",
        "productsectioncode"
})
public class AspectPosition implements GoodsitemRelation {
    // aspectitemid is not part of any interface implemented here. Only goodsitemid feeds
    // GoodsitemRelation.
    protected Long aspectitemid;
    protected String cashcode;
    protected Long goodsitemid;
    protected String aspectcode;
    // aspectvaluecode is an Integer while aspectcode is a String, so the two codes cannot be
    // compared directly. A missing value stays null rather than 0.
    protected Integer aspectvaluecode;
    // aspectorder is carried as received. The bean does not sort anything by it.
    protected Integer aspectorder;
    protected String aspectname;
    protected String aspectvaluename;
    protected String productsectioncode;

    /**
     * 
     * @return possible object is {@link Long }
     */
    public Long getAspectitemid() {
        return aspectitemid;
    }

    /**
     * 
     * @param value allowed object is {@link Long }
     */
    public void setAspectitemid(Long value) {
        this.aspectitemid = value;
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
     * @return possible object is {@link Long }
     */
    @Override
    public Long getGoodsitemid() {
        return goodsitemid;
    }

    /**
     *
     * @param value allowed object is {@link Long }
     */
    public void setGoodsitemid(Long value) {
        this.goodsitemid = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getAspectcode() {
        return aspectcode;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setAspectcode(String value) {
        this.aspectcode = value;
    }

    /**
     *
     * @return possible object is {@link Integer }
     */
    public Integer getAspectvaluecode() {
        return aspectvaluecode;
    }

    /**
     *
     * @param value allowed object is {@link Integer }
     */
    public void setAspectvaluecode(Integer value) {
        this.aspectvaluecode = value;
    }

    /**
     *
     * @return possible object is {@link Integer }
     */
    public Integer getAspectorder() {
        return aspectorder;
    }

    /**
     *
     * @param value allowed object is {@link Integer }
     */
    public void setAspectorder(Integer value) {
        this.aspectorder = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getAspectname() {
        return aspectname;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setAspectname(String value) {
        this.aspectname = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getAspectvaluename() {
        return aspectvaluename;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setAspectvaluename(String value) {
        this.aspectvaluename = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getProductsectioncode() {
        return productsectioncode;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setProductsectioncode(String value) {
        this.productsectioncode = value;
    }

}
