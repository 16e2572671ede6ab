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
import su.obvaza.meldevex.sales.ws.GoodsitemRelation;

/**
 * This class implements both DocumentRelation and GoodsitemRelation, so one bonus row is linked by
 * document and by goods item. Either id may be null when its element is absent. Every name in
 * propOrder must match a field exactly, including camel-case ones such as cardNumber and posTime.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bonusPosition", propOrder = {
        "bonusitemid",
        "amount",
        "assettimebeg",
        "assettimeend",
        "bonusnumber",
        "campaignid",
        "campaignname",
        "cardNumber",
        "initialSum",
        "ispositionbonus",
        "opCode",
        "posTime",
        "posnum",
        "valCode",
        "weight",
        "documentid",
        "goodsitemid",
        "transactionid",
        "discountcode"
})
public class BonusPosition implements DocumentRelation, GoodsitemRelation {
    protected Long bonusitemid;
    // amount and initialSum are BigDecimal and keep the scale as sent. Use compareTo rather than
    // equals to compare them.
    protected BigDecimal amount;
    // All three Date fields travel as strings through DateAdapter. A change to that adapter
    // affects assettimebeg, assettimeend and posTime together.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date assettimebeg;
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date assettimeend;
    protected Integer bonusnumber;
    protected Integer campaignid;
    protected String campaignname;
    protected String cardNumber;
    protected BigDecimal initialSum;
    // This is an Integer, not a Boolean. Any integer value passes through unchanged, and null
    // means the element was absent.
    protected Integer ispositionbonus;
    protected Integer opCode;
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date posTime;
    protected Integer posnum;
    protected Integer valCode;
    // weight is an Integer, so it cannot hold a fractional value.
    protected Integer weight;
    // Here documentid is a Long, while in Additionalprice documentid is a String.
    protected Long documentid;
    protected Long goodsitemid;
    // transactionid is text, unlike the Long ids around it.
    protected String transactionid;
    protected Integer discountcode;

    /**
     * 
     * @return possible object is {@link Long }
     */
    public Long getBonusitemid() {
        return bonusitemid;
    }

    /**
     * 
     * @param value allowed object is {@link Long }
     */
    public void setBonusitemid(Long value) {
        this.bonusitemid = value;
    }

    /**
     *
     * @return possible object is {@link BigDecimal }
     */
    public BigDecimal getAmount() {
        return amount;
    }

    /**
     *
     * @param value allowed object is {@link BigDecimal }
     */
    public void setAmount(BigDecimal value) {
        this.amount = value;
    }

    /**
     *
     * @return possible object is {@link Date }
     */
    public Date getAssettimebeg() {
        return assettimebeg;
    }

    /**
     *
     * @param value allowed object is {@link Date }
     */
    public void setAssettimebeg(Date value) {
        this.assettimebeg = value;
    }

    /**
     *
     * @return possible object is {@link Date }
     */
    public Date getAssettimeend() {
        return assettimeend;
    }

    /**
     *
     * @param value allowed object is {@link Date }
     */
    public void setAssettimeend(Date value) {
        this.assettimeend = value;
    }

    /**
     *
     * @return possible object is {@link Integer }
     */
    public Integer getBonusnumber() {
        return bonusnumber;
    }

    /**
     *
     * @param value allowed object is {@link Integer }
     */
    public void setBonusnumber(Integer value) {
        this.bonusnumber = value;
    }

    /**
     *
     * @return possible object is {@link Integer }
     */
    public Integer getCampaignid() {
        return campaignid;
    }

    /**
     *
     * @param value allowed object is {@link Integer }
     */
    public void setCampaignid(Integer value) {
        this.campaignid = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getCampaignname() {
        return campaignname;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setCampaignname(String value) {
        this.campaignname = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

    /**
     *
     * @return possible object is {@link BigDecimal }
     */
    public BigDecimal getInitialSum() {
        return initialSum;
    }

    /**
     *
     * @param value allowed object is {@link BigDecimal }
     */
    public void setInitialSum(BigDecimal value) {
        this.initialSum = value;
    }

    /**
     *
     * @return possible object is {@link Integer }
     */
    public Integer getIspositionbonus() {
        return ispositionbonus;
    }

    /**
     *
     * @param value allowed object is {@link Integer }
     */
    public void setIspositionbonus(Integer value) {
        this.ispositionbonus = value;
    }

    /**
     *
     * @return possible object is {@link Integer }
     */
    public Integer getOpCode() {
        return opCode;
    }

    /**
     *
     * @param value allowed object is {@link Integer }
     */
    public void setOpCode(Integer value) {
        this.opCode = value;
    }

    /**
     *
     * @return possible object is {@link Date }
     */
    public Date getPosTime() {
        return posTime;
    }

    /**
     *
     * @param value allowed object is {@link Date }
     */
    public void setPosTime(Date value) {
        this.posTime = value;
    }

    /**
     *
     * @return possible object is {@link Integer }
     */
    public Integer getPosnum() {
        return posnum;
    }

    /**
     *
     * @param value allowed object is {@link Integer }
     */
    public void setPosnum(Integer value) {
        this.posnum = value;
    }

    /**
     *
     * @return possible object is {@link Integer }
     */
    public Integer getValCode() {
        return valCode;
    }

    /**
     *
     * @param value allowed object is {@link Integer }
     */
    public void setValCode(Integer value) {
        this.valCode = value;
    }

    /**
     *
     * @return possible object is {@link Integer }
     */
    public Integer getWeight() {
        return weight;
    }

    /**
     *
     * @param value allowed object is {@link Integer }
     */
    public void setWeight(Integer value) {
        this.weight = value;
    }

    /**
     *
     * @return possible object is {@link Long }
     */
    @Override
    public Long getDocumentid() {
        // This satisfies DocumentRelation. It is null when the element was absent.
        return documentid;
    }

    /**
     *
     * @param value allowed object is {@link Long }
     */
    public void setDocumentid(Long value) {
        this.documentid = value;
    }

    /**
     *
     * @return possible object is {@link Long }
     */
    @Override
    public Long getGoodsitemid() {
        // This satisfies GoodsitemRelation. It is null when the element was absent.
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
    public String getTransactionid() {
        return transactionid;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setTransactionid(String value) {
        this.transactionid = value;
    }

    /**
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDiscountcode() {
        return discountcode;
    }

    /**
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDiscountcode(Integer value) {
        this.discountcode = value;
    }

}
