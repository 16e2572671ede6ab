package su.obvaza.meldevex.sales.ws.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import su.obvaza.meldevex.sales.ws.GoodsitemRelation;

/**
 * Binding works by field, in propOrder sequence, and every field must appear in that list. A null
 * field is left out of the output rather than written as an empty element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "agent", propOrder = {
        "goodsitemid",
        "payingagentphones",
        "receivepaymentsoperatorphones",
        "transferoperatorname",
        "transferoperatorphone",
        "transferoperatorinn",
        "transferoperatoraddress"
})
public class Agent implements GoodsitemRelation {
    // goodsitemid backs GoodsitemRelation. It is a Long wrapper, so a missing element stays null
    // instead of becoming zero.
    protected Long goodsitemid;
    // Each phones field is one String. The bean neither splits nor validates the phone list.
    protected String payingagentphones;
    protected String receivepaymentsoperatorphones;
    protected String transferoperatorname;
    protected String transferoperatorphone;
    // The value is held as text, so leading zeros survive a round trip.
    protected String transferoperatorinn;
    protected String transferoperatoraddress;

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
    public String getPayingagentphones() {
        return payingagentphones;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setPayingagentphones(String value) {
        this.payingagentphones = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getReceivepaymentsoperatorphones() {
        return receivepaymentsoperatorphones;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setReceivepaymentsoperatorphones(String value) {
        this.receivepaymentsoperatorphones = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getTransferoperatorname() {
        return transferoperatorname;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setTransferoperatorname(String value) {
        this.transferoperatorname = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getTransferoperatorphone() {
        return transferoperatorphone;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setTransferoperatorphone(String value) {
        this.transferoperatorphone = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getTransferoperatorinn() {
        return transferoperatorinn;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setTransferoperatorinn(String value) {
        this.transferoperatorinn = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getTransferoperatoraddress() {
        return transferoperatoraddress;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setTransferoperatoraddress(String value) {
        this.transferoperatoraddress = value;
    }

}
