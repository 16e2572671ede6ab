/*
 * A mutable JAXB data holder for one gift XML record, bound through its fields, that links to both
 * a document and a goods item. Implementing DocumentRelation and GoodsitemRelation lets code typed
 * on either interface read the matching id.
 */
package su.obvaza.meldevex.sales.ws.beans;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import su.obvaza.meldevex.sales.ws.DocumentRelation;
import su.obvaza.meldevex.sales.ws.GoodsitemRelation;

/**
 * Field access and propOrder fix the order of the seven elements, so a new field must be added to
 * propOrder too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "gift", propOrder = {
    "giftid",
    "documentid",
    "goodsitemid",
    "bcode",
    "name",
    "isfiscal",
    "quant"
})
public class Gift
        implements DocumentRelation,
        GoodsitemRelation {

    protected Long giftid;
    protected Long documentid;
    protected Long goodsitemid;
    protected String bcode;
    protected String name;
    protected Integer isfiscal;
    // quant is a BigDecimal, so fractional quantities are kept exactly.
    protected BigDecimal quant;

    public Long getGiftid() {
        return giftid;
    }

    public void setGiftid(Long value) {
        this.giftid = value;
    }

    @Override
    public Long getDocumentid() {
        return documentid;
    }

    public void setDocumentid(Long value) {
        this.documentid = value;
    }

    // Returns null when no goods item id was set.
    @Override
    public Long getGoodsitemid() {
        return goodsitemid;
    }

    public void setGoodsitemid(Long value) {
        this.goodsitemid = value;
    }

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String value) {
        this.bcode = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Integer getIsfiscal() {
        return isfiscal;
    }

    public void setIsfiscal(Integer value) {
        this.isfiscal = value;
    }

    public BigDecimal getQuant() {
        return quant;
    }

    public void setQuant(BigDecimal value) {
        this.quant = value;
    }

}
