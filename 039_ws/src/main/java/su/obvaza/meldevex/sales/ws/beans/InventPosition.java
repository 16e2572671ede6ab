/*
 * Holds one line item of a sales document as a JAXB-bound bean: quantities, prices, discounts,
 * sums, five VAT slots, marking and excise data, two timestamps, and nested lists and objects for
 * bonuses, discounts, taxes, aspects and alcohol sets. JAXB fills and reads the fields directly,
 * in the element order set by propOrder, while application code uses the getters and setters.
 * Scalar setters only store the given reference and nothing is validated or derived, so every sum
 * and price is exactly what the caller or the XML supplied. List fields have no setters; their
 * getters create an empty list on first call and return that live list for callers to add to.
 */
package su.obvaza.meldevex.sales.ws.beans;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import su.obvaza.meldevex.sales.ws.DateAdapter;
import su.obvaza.meldevex.sales.ws.DocumentRelation;

/**
 * Field access means JAXB binds the annotated fields themselves and ignores the getters and
 * setters, so renaming a field renames its XML element unless an XmlElement name pins it.
 * propOrder must name every bound field exactly once, by Java field name rather than XML name
 * (c_Link, not c_link); leaving a new field out makes JAXB reject the class when the context is
 * built. The listed order is the XML element sequence and is not alphabetical: aspectPosition
 * follows bonusPositions, packingprice follows price, and everything from posTime onward comes
 * after the VAT fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "inventPosition", propOrder = {
    "accountingQuant",
    "additionaldata",
    "alcoholPercent",
    "alctypecode",
    "articul",
    "aspectschemecode",
    "aspectvaluesetcode",
    "barCode",
    "baseSum",
    "bcodeMode",
    "bonusPositions",
    "aspectPosition",
    "buttonid",
    "c_Link",
    "cashcode",
    "consultantid",
    "deptCode",
    "disc_Abs",
    "disc_Perc",
    "discountPositions",
    "excisemark",
    "extdocid",
    "extendetoptions",
    "finalPrice",
    "frnum",
    "goodsitemid",
    "inn",
    "inventCode",
    "kpp",
    "measureCode",
    "minPrice",
    "modSum",
    "name",
    "opCode",
    "opid",
    "ost_Modif",
    "paymentitemid",
    "posNum",
    "posSum",
    "price",
    "packingprice",
    "priceIndex",
    "priceMode",
    "priceType",
    "pricevcode",
    "quant",
    "quantMode",
    "reverseoperation",
    "status",
    "sume",
    "tags",
    "taracapacity",
    "taramode",
    "taxes",
    "userCode",
    "vatcode1",
    "vatcode2",
    "vatcode3",
    "vatcode4",
    "vatcode5",
    "vatrate1",
    "vatrate2",
    "vatrate3",
    "vatrate4",
    "vatrate5",
    "vatsum1",
    "vatsum2",
    "vatsum3",
    "vatsum4",
    "vatsum5",
    "posTime",
    "alcocode",
    "additionalexcisemark",
    "documentid",
    "additionalbarcode",
    "alcosetPositions",
    "paymentobject",
    "paymentmethod",
    "supplier",
    "consultant",
    "minretailprice",
    "customsdeclarationnumber",
    "manufacturercountrycode",
    "pricedoctype",
    "excisetype",
    "prepackaged",
    "gift",
    "medicine",
    "ntin",
    "checkmarkresult",
    "agents",
    "markingcode",
    "inputrawdata",
    "ownertype",
    "expirationdate",
    "groupcode",
    "groupname",
    "pricedocid"
})
@XmlSeeAlso({
    // Listing StornoPosition here makes a JAXB context created for this class also know that
    // class, without it being passed to the context separately.
    StornoPosition.class
})
public class InventPosition implements DocumentRelation {

    // Boxed numbers and BigDecimal are used throughout so that null can mean absent; JAXB leaves a
    // null, non-nillable field out of the output instead of writing zero.
    protected BigDecimal accountingQuant;
    protected String additionaldata;
    protected BigDecimal alcoholPercent;
    protected Integer alctypecode;
    protected String articul;
    protected Integer aspectschemecode;
    protected Integer aspectvaluesetcode;
    protected String barCode;
    protected BigDecimal baseSum;
    protected String bcodeMode;
    // nillable marks the element as nil-capable in the schema, so a null entry inside the list is
    // written as an element carrying xsi:nil instead of being dropped; an empty list writes no
    // elements at all.
    @XmlElement(nillable = true)
    protected List<BonusPosition> bonusPositions;
    @XmlElement(nillable = true)
    protected List<AspectPosition> aspectPosition;
    protected Integer buttonid;
    // The XML name is lowercase c_link while the field keeps c_Link, so propOrder and the
    // accessors use the field spelling and only the wire uses the lowercase one.
    @XmlElement(name = "c_link")
    protected Integer c_Link;
    protected String cashcode;
    protected String consultantid;
    protected Integer deptCode;
    // Written as disc_abs; nothing in the class relates it to price, disc_Perc or any of the sums.
    @XmlElement(name = "disc_abs")
    protected BigDecimal disc_Abs;
    // Written as disc_perc and stored without a range check, so 15 and 0.15 are both accepted
    // unchanged.
    @XmlElement(name = "disc_perc")
    protected BigDecimal disc_Perc;
    // Same nil-capable list handling as bonusPositions; entries added here are not folded into any
    // sum held by this bean.
    @XmlElement(nillable = true)
    protected List<DiscountPosition> discountPositions;
    protected String excisemark;
    protected String extdocid;
    protected String extendetoptions;
    // finalPrice is not derived from price minus discounts; it holds whatever was set or read from
    // XML.
    protected BigDecimal finalPrice;
    protected Integer frnum;
    protected Long goodsitemid;
    protected String inn;
    protected String inventCode;
    protected String kpp;
    // Held alongside minretailprice; nothing here keeps price at or above either of them.
    protected Integer measureCode;
    protected BigDecimal minPrice;
    protected BigDecimal modSum;
    protected String name;
    protected Integer opCode;
    protected String opid;
    // Another lowercase XML name; renaming the field leaves the element name unchanged, but
    // propOrder must then be updated to the new field name.
    @XmlElement(name = "ost_modif")
    protected Integer ost_Modif;
    protected Long paymentitemid;
    protected Integer posNum;
    // posSum, sume, baseSum and modSum are separate stored values; none is computed from another
    // or from price and quant.
    protected BigDecimal posSum;
    // Stored with whatever scale it was given; JAXB writes BigDecimal in plain notation keeping
    // that scale, so 10.50 stays 10.50 and is not normalised to 10.5.
    protected BigDecimal price;
    protected BigDecimal packingprice;
    protected Integer priceIndex;
    protected Integer priceMode;
    protected Integer priceType;
    protected Integer pricevcode;
    // No link to price or posSum is enforced: setting quant 2 and price 10.50 does not make posSum
    // 21.00, so whoever builds the position must set each one.
    protected BigDecimal quant;
    protected String quantMode;
    protected Integer reverseoperation;
    protected Integer status;
    protected BigDecimal sume;
    protected String tags;
    protected BigDecimal taracapacity;
    protected Integer taramode;
    @XmlElement(nillable = true)
    protected List<Tax> taxes;
    protected String userCode;
    // Five numbered slots each for VAT code, rate and sum; the class ties slot n of one group to
    // slot n of another only by the shared suffix and checks nothing about them.
    protected Integer vatcode1;
    protected Integer vatcode2;
    protected Integer vatcode3;
    protected Integer vatcode4;
    protected Integer vatcode5;
    protected BigDecimal vatrate1;
    protected BigDecimal vatrate2;
    protected BigDecimal vatrate3;
    protected BigDecimal vatrate4;
    protected BigDecimal vatrate5;
    protected BigDecimal vatsum1;
    protected BigDecimal vatsum2;
    protected BigDecimal vatsum3;
    protected BigDecimal vatsum4;
    protected BigDecimal vatsum5;
    // The adapter turns the Date into text and back, and type=String tells JAXB the value on the
    // wire is that text; the schema still declares dateTime, so the exact text format is whatever
    // DateAdapter writes and accepts.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date posTime;
    protected String alcocode;
    protected String additionalexcisemark;
    // Exposed through getDocumentid, which implements DocumentRelation, so code that works with
    // that interface reads this field.
    protected Long documentid;
    protected String additionalbarcode;
    // Nil-capable like the other position lists, with the same lazy creation in its getter.
    @XmlElement(nillable = true)
    protected List<AlcosetPosition> alcosetPositions;
    protected Integer paymentobject;
    protected Integer paymentmethod;
    // Single nested objects, as are consultant, gift, medicine and agents; when null they are left
    // out of the XML entirely.
    protected Supplier supplier;
    protected Consultant consultant;
    protected BigDecimal minretailprice;
    protected String customsdeclarationnumber;
    protected Integer manufacturercountrycode;
    protected Integer pricedoctype;
    protected String excisetype;
    protected Integer prepackaged;
    protected Gift gift;
    protected Medicine medicine;
    protected String ntin;
    protected Integer checkmarkresult;
    // Holds one Agent value, bound under the element name agents.
    protected Agent agents;
    protected String markingcode;
    protected String inputrawdata;
    protected Integer ownertype;
    // Converted by the same DateAdapter as posTime, so both timestamps share one text format.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date expirationdate;
    protected String groupcode;
    protected String groupname;
    protected String pricedocid;

    public BigDecimal getAccountingQuant() {
        return accountingQuant;
    }

    public void setAccountingQuant(BigDecimal value) {
        this.accountingQuant = value;
    }

    public String getAdditionaldata() {
        return additionaldata;
    }

    public void setAdditionaldata(String value) {
        this.additionaldata = value;
    }

    public BigDecimal getAlcoholPercent() {
        return alcoholPercent;
    }

    public void setAlcoholPercent(BigDecimal value) {
        this.alcoholPercent = value;
    }

    public Integer getAlctypecode() {
        return alctypecode;
    }

    public void setAlctypecode(Integer value) {
        this.alctypecode = value;
    }

    public String getArticul() {
        return articul;
    }

    public void setArticul(String value) {
        this.articul = value;
    }

    public Integer getAspectschemecode() {
        return aspectschemecode;
    }

    public void setAspectschemecode(Integer value) {
        this.aspectschemecode = value;
    }

    public Integer getAspectvaluesetcode() {
        return aspectvaluesetcode;
    }

    public void setAspectvaluesetcode(Integer value) {
        this.aspectvaluesetcode = value;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String value) {
        this.barCode = value;
    }

    public BigDecimal getBaseSum() {
        return baseSum;
    }

    public void setBaseSum(BigDecimal value) {
        this.baseSum = value;
    }

    public String getBcodeMode() {
        return bcodeMode;
    }

    public void setBcodeMode(String value) {
        this.bcodeMode = value;
    }

    // Never returns null: the first call on a fresh bean stores a new empty list, and since there
    // is no setter, callers add bonuses to the returned list. The list is live, so additions made
    // later appear the next time the bean is marshalled.
    public List<BonusPosition> getBonusPositions() {
        if (bonusPositions == null) {
            bonusPositions = new ArrayList<>();
        }
        return bonusPositions;
    }

    // A list despite the singular name, created lazily the same way; clearing the returned list is
    // the only way to remove entries.
    public List<AspectPosition> getAspectPosition() {
        if (aspectPosition == null) {
            aspectPosition = new ArrayList<>();
        }
        return aspectPosition;
    }

    public Integer getButtonid() {
        return buttonid;
    }

    public void setButtonid(Integer value) {
        this.buttonid = value;
    }

    public Integer getC_Link() {
        return c_Link;
    }

    public void setC_Link(Integer value) {
        this.c_Link = value;
    }

    public String getCashcode() {
        return cashcode;
    }

    public void setCashcode(String value) {
        this.cashcode = value;
    }

    public String getConsultantid() {
        return consultantid;
    }

    public void setConsultantid(String value) {
        this.consultantid = value;
    }

    public Integer getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(Integer value) {
        this.deptCode = value;
    }

    public BigDecimal getDisc_Abs() {
        return disc_Abs;
    }

    public void setDisc_Abs(BigDecimal value) {
        this.disc_Abs = value;
    }

    public BigDecimal getDisc_Perc() {
        return disc_Perc;
    }

    public void setDisc_Perc(BigDecimal value) {
        this.disc_Perc = value;
    }

    // Calling this only to read still leaves an empty list where there was null, which changes
    // what a later null check on the field would see.
    public List<DiscountPosition> getDiscountPositions() {
        if (discountPositions == null) {
            discountPositions = new ArrayList<>();
        }
        return discountPositions;
    }

    public String getExcisemark() {
        return excisemark;
    }

    public void setExcisemark(String value) {
        this.excisemark = value;
    }

    public String getExtdocid() {
        return extdocid;
    }

    public void setExtdocid(String value) {
        this.extdocid = value;
    }

    public String getExtendetoptions() {
        return extendetoptions;
    }

    public void setExtendetoptions(String value) {
        this.extendetoptions = value;
    }

    public BigDecimal getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(BigDecimal value) {
        this.finalPrice = value;
    }

    public Integer getFrnum() {
        return frnum;
    }

    public void setFrnum(Integer value) {
        this.frnum = value;
    }

    public Long getGoodsitemid() {
        return goodsitemid;
    }

    public void setGoodsitemid(Long value) {
        this.goodsitemid = value;
    }

    public String getInn() {
        return inn;
    }

    public void setInn(String value) {
        this.inn = value;
    }

    public String getInventCode() {
        return inventCode;
    }

    public void setInventCode(String value) {
        this.inventCode = value;
    }

    public String getKpp() {
        return kpp;
    }

    public void setKpp(String value) {
        this.kpp = value;
    }

    public Integer getMeasureCode() {
        return measureCode;
    }

    public void setMeasureCode(Integer value) {
        this.measureCode = value;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal value) {
        this.minPrice = value;
    }

    public BigDecimal getModSum() {
        return modSum;
    }

    public void setModSum(BigDecimal value) {
        this.modSum = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Integer getOpCode() {
        return opCode;
    }

    public void setOpCode(Integer value) {
        this.opCode = value;
    }

    public String getOpid() {
        return opid;
    }

    public void setOpid(String value) {
        this.opid = value;
    }

    public Integer getOst_Modif() {
        return ost_Modif;
    }

    public void setOst_Modif(Integer value) {
        this.ost_Modif = value;
    }

    public Long getPaymentitemid() {
        return paymentitemid;
    }

    public void setPaymentitemid(Long value) {
        this.paymentitemid = value;
    }

    public Integer getPosNum() {
        return posNum;
    }

    public void setPosNum(Integer value) {
        this.posNum = value;
    }

    public BigDecimal getPosSum() {
        return posSum;
    }

    public void setPosSum(BigDecimal value) {
        this.posSum = value;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal value) {
        this.price = value;
    }

    public BigDecimal getPackingprice() {
        return packingprice;
    }

    public void setPackingprice(BigDecimal value) {
        this.packingprice = value;
    }

    public Integer getPriceIndex() {
        return priceIndex;
    }

    public void setPriceIndex(Integer value) {
        this.priceIndex = value;
    }

    public Integer getPriceMode() {
        return priceMode;
    }

    public void setPriceMode(Integer value) {
        this.priceMode = value;
    }

    public Integer getPriceType() {
        return priceType;
    }

    public void setPriceType(Integer value) {
        this.priceType = value;
    }

    public Integer getPricevcode() {
        return pricevcode;
    }

    public void setPricevcode(Integer value) {
        this.pricevcode = value;
    }

    public BigDecimal getQuant() {
        return quant;
    }

    public void setQuant(BigDecimal value) {
        this.quant = value;
    }

    public String getQuantMode() {
        return quantMode;
    }

    public void setQuantMode(String value) {
        this.quantMode = value;
    }

    public Integer getReverseoperation() {
        return reverseoperation;
    }

    public void setReverseoperation(Integer value) {
        this.reverseoperation = value;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer value) {
        this.status = value;
    }

    public BigDecimal getSume() {
        return sume;
    }

    public void setSume(BigDecimal value) {
        this.sume = value;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String value) {
        this.tags = value;
    }

    public BigDecimal getTaracapacity() {
        return taracapacity;
    }

    public void setTaracapacity(BigDecimal value) {
        this.taracapacity = value;
    }

    public Integer getTaramode() {
        return taramode;
    }

    public void setTaramode(Integer value) {
        this.taramode = value;
    }

    // Tax entries are kept apart from the numbered vatcode, vatrate and vatsum fields; adding a
    // Tax here fills none of them.
    public List<Tax> getTaxes() {
        if (taxes == null) {
            taxes = new ArrayList<>();
        }
        return taxes;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String value) {
        this.userCode = value;
    }

    public Integer getVatcode1() {
        return vatcode1;
    }

    public void setVatcode1(Integer value) {
        this.vatcode1 = value;
    }

    public Integer getVatcode2() {
        return vatcode2;
    }

    public void setVatcode2(Integer value) {
        this.vatcode2 = value;
    }

    public Integer getVatcode3() {
        return vatcode3;
    }

    public void setVatcode3(Integer value) {
        this.vatcode3 = value;
    }

    public Integer getVatcode4() {
        return vatcode4;
    }

    public void setVatcode4(Integer value) {
        this.vatcode4 = value;
    }

    public Integer getVatcode5() {
        return vatcode5;
    }

    public void setVatcode5(Integer value) {
        this.vatcode5 = value;
    }

    public BigDecimal getVatrate1() {
        return vatrate1;
    }

    public void setVatrate1(BigDecimal value) {
        this.vatrate1 = value;
    }

    public BigDecimal getVatrate2() {
        return vatrate2;
    }

    public void setVatrate2(BigDecimal value) {
        this.vatrate2 = value;
    }

    public BigDecimal getVatrate3() {
        return vatrate3;
    }

    public void setVatrate3(BigDecimal value) {
        this.vatrate3 = value;
    }

    public BigDecimal getVatrate4() {
        return vatrate4;
    }

    public void setVatrate4(BigDecimal value) {
        this.vatrate4 = value;
    }

    public BigDecimal getVatrate5() {
        return vatrate5;
    }

    public void setVatrate5(BigDecimal value) {
        this.vatrate5 = value;
    }

    public BigDecimal getVatsum1() {
        return vatsum1;
    }

    public void setVatsum1(BigDecimal value) {
        this.vatsum1 = value;
    }

    public BigDecimal getVatsum2() {
        return vatsum2;
    }

    public void setVatsum2(BigDecimal value) {
        this.vatsum2 = value;
    }

    public BigDecimal getVatsum3() {
        return vatsum3;
    }

    public void setVatsum3(BigDecimal value) {
        this.vatsum3 = value;
    }

    public BigDecimal getVatsum4() {
        return vatsum4;
    }

    public void setVatsum4(BigDecimal value) {
        this.vatsum4 = value;
    }

    public BigDecimal getVatsum5() {
        return vatsum5;
    }

    public void setVatsum5(BigDecimal value) {
        this.vatsum5 = value;
    }

    public Date getPosTime() {
        return posTime;
    }

    // Stores the caller's Date object itself; Date is mutable, so changing that object later also
    // changes this position's time.
    public void setPosTime(Date value) {
        this.posTime = value;
    }

    public String getAlcocode() {
        return alcocode;
    }

    public void setAlcocode(String value) {
        this.alcocode = value;
    }

    public String getAdditionalexcisemark() {
        return additionalexcisemark;
    }

    public void setAdditionalexcisemark(String value) {
        this.additionalexcisemark = value;
    }

    // Satisfies DocumentRelation by returning the stored id, which stays null until setDocumentid
    // is called or the XML supplies one.
    @Override
    public Long getDocumentid() {
        return documentid;
    }

    public void setDocumentid(Long value) {
        this.documentid = value;
    }

    public String getAdditionalbarcode() {
        return additionalbarcode;
    }

    public void setAdditionalbarcode(String value) {
        this.additionalbarcode = value;
    }

    // Same lazy creation with no setter, so replacing the alcohol-set entries means clearing and
    // refilling the returned list.
    public List<AlcosetPosition> getAlcosetPositions() {
        if (alcosetPositions == null) {
            alcosetPositions = new ArrayList<>();
        }
        return alcosetPositions;
    }

    public Integer getPaymentobject() {
        return paymentobject;
    }

    public void setPaymentobject(Integer value) {
        this.paymentobject = value;
    }

    public Integer getPaymentmethod() {
        return paymentmethod;
    }

    public void setPaymentmethod(Integer value) {
        this.paymentmethod = value;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    // Keeps the reference, so the Supplier object is shared with the caller and later changes to
    // it show up here.
    public void setSupplier(Supplier value) {
        this.supplier = value;
    }

    public Consultant getConsultant() {
        return consultant;
    }

    public void setConsultant(Consultant value) {
        this.consultant = value;
    }

    public BigDecimal getMinretailprice() {
        return minretailprice;
    }

    public void setMinretailprice(BigDecimal value) {
        this.minretailprice = value;
    }

    public String getCustomsdeclarationnumber() {
        return customsdeclarationnumber;
    }

    public void setCustomsdeclarationnumber(String value) {
        this.customsdeclarationnumber = value;
    }

    public Integer getManufacturercountrycode() {
        return manufacturercountrycode;
    }

    public void setManufacturercountrycode(Integer value) {
        this.manufacturercountrycode = value;
    }

    public Integer getPricedoctype() {
        return pricedoctype;
    }

    public void setPricedoctype(Integer value) {
        this.pricedoctype = value;
    }

    public String getExcisetype() {
        return excisetype;
    }

    public void setExcisetype(String value) {
        this.excisetype = value;
    }

    public Integer getPrepackaged() {
        return prepackaged;
    }

    public void setPrepackaged(Integer value) {
        this.prepackaged = value;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift value) {
        this.gift = value;
    }

    public Medicine getMedicine() {
        return medicine;
    }

    public void setMedicine(Medicine value) {
        this.medicine = value;
    }

    public String getNtin() {
        return ntin;
    }

    public void setNtin(String value) {
        this.ntin = value;
    }

    public Integer getCheckmarkresult() {
        return checkmarkresult;
    }

    public void setCheckmarkresult(Integer value) {
        this.checkmarkresult = value;
    }

    public Agent getAgents() {
        return agents;
    }

    public void setAgents(Agent value) {
        this.agents = value;
    }

    public String getMarkingcode() {
        return markingcode;
    }

    public void setMarkingcode(String value) {
        this.markingcode = value;
    }

    public String getInputrawdata() {
        return inputrawdata;
    }

    public void setInputrawdata(String value) {
        this.inputrawdata = value;
    }

    public Integer getOwnertype() {
        return ownertype;
    }

    public void setOwnertype(Integer value) {
        this.ownertype = value;
    }

    public Date getExpirationdate() {
        return expirationdate;
    }

    // The same shared-reference rule as setPosTime applies to this Date.
    public void setExpirationdate(Date value) {
        this.expirationdate = value;
    }

    public String getGroupcode() {
        return groupcode;
    }

    public void setGroupcode(String value) {
        this.groupcode = value;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String value) {
        this.groupname = value;
    }

    public String getPricedocid() {
        return pricedocid;
    }

    // pricedocid is the last name in propOrder, so this element is written after groupname, at the
    // end of the position.
    public void setPricedocid(String value) {
        this.pricedocid = value;
    }
}
