package su.obvaza.meldevex.sales.ws.beans;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import su.obvaza.meldevex.sales.ws.GoodsitemRelation;

/**
 * Element order on the wire follows propOrder, not field declaration order. A new field must be
 * added to that list too, or the JAXB context fails to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "alcosetPosition", propOrder = {
        "goodsitemid",
        "barcode",
        "code",
        "price",
        "excisemark",
        "additionalexcisemark",
        "alcocode",
        "taracapacity",
        "excisetype"
})
public class AlcosetPosition implements GoodsitemRelation {
    protected Long goodsitemid;
    // barcode and code are Strings, so leading zeros are kept.
    protected String barcode;
    protected String code;
    // BigDecimal keeps the scale as sent, so equals treats 12.50 and 12.5 as different. Compare
    // prices with compareTo.
    protected BigDecimal price;
    // Both excise marks are plain text. No length or format is checked here.
    protected String excisemark;
    protected String additionalexcisemark;
    protected String alcocode;
    // The same scale rule as for price applies to taracapacity.
    protected BigDecimal taracapacity;
    protected String excisetype;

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
    public String getBarcode() {
        return barcode;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setBarcode(String value) {
        this.barcode = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getCode() {
        return code;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setCode(String value) {
        this.code = value;
    }

    /**
     *
     * @return possible object is {@link BigDecimal }
     */
    public BigDecimal getPrice() {
        return price;
    }

    /**
     *
     * @param value allowed object is {@link BigDecimal }
     */
    public void setPrice(BigDecimal value) {
        this.price = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getExcisemark() {
        return excisemark;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setExcisemark(String value) {
        this.excisemark = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getAdditionalexcisemark() {
        return additionalexcisemark;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setAdditionalexcisemark(String value) {
        this.additionalexcisemark = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getAlcocode() {
        return alcocode;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setAlcocode(String value) {
        this.alcocode = value;
    }

    /**
     *
     * @return possible object is {@link BigDecimal }
     */
    public BigDecimal getTaracapacity() {
        return taracapacity;
    }

    /**
     *
     * @param value allowed object is {@link BigDecimal }
     */
    public void setTaracapacity(BigDecimal value) {
        this.taracapacity = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getExcisetype() {
        return excisetype;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setExcisetype(String value) {
        this.excisetype = value;
    }

}
