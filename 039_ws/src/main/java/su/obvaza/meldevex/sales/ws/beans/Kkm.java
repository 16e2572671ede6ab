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

/**
 * Access type FIELD makes JAXB read and write the fields directly. It never calls the getters or
 * setters below, so any logic added to an accessor has no effect on marshalling or unmarshalling.
 * Every name in propOrder is a field name, and each bound field must appear in it exactly once.
 * Adding, removing or renaming a field without updating this list makes JAXB context creation fail
 * with an IllegalAnnotationsException. The list sets the order of child elements on the wire; the
 * declaration order below does not. Most of the list is in plain character-code order, which puts
 * upper case before lower case and "10" before "2". So every sumBack and sumSale entry comes
 * before sumbackdept1, and sumbackdept10 through sumbackdept16 come before sumbackdept2. The last
 * four entries break that order and are kept at the end. Moving any entry changes the element
 * sequence that readers of the "kkm" type receive.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="kkm", propOrder = {
    "cashCode",
    "countBack",
    "countMoneyIn",
    "countMoneyOut",
    "countSale",
    "crashed",
    "kkmNum",
    "modelName",
    "modelNum",
    "paymentName1",
    "paymentName2",
    "paymentName3",
    "paymentName4",
    "paymentName5",
    "paymentName6",
    "producerCode",
    "producerName",
    "serialNum",
    "shift",
    "shiftType",
    "shiftnumkkm",
    "sumBack",
    "sumBackByPayment1",
    "sumBackByPayment2",
    "sumBackByPayment3",
    "sumBackByPayment4",
    "sumBackByPayment5",
    "sumBackByPayment6",
    "sumBackEklz",
    "sumCashBeg",
    "sumCashEnd",
    "sumGain",
    "sumMoneyIn",
    "sumMoneyOut",
    "sumProtectedBeg",
    "sumProtectedEnd",
    "sumSale",
    "sumSaleByPayment1",
    "sumSaleByPayment2",
    "sumSaleByPayment3",
    "sumSaleByPayment4",
    "sumSaleByPayment5",
    "sumSaleByPayment6",
    "sumSaleEklz",
    "sumbackdept1",
    "sumbackdept10",
    "sumbackdept11",
    "sumbackdept12",
    "sumbackdept13",
    "sumbackdept14",
    "sumbackdept15",
    "sumbackdept16",
    "sumbackdept2",
    "sumbackdept3",
    "sumbackdept4",
    "sumbackdept5",
    "sumbackdept6",
    "sumbackdept7",
    "sumbackdept8",
    "sumbackdept9",
    "sumsaledept1",
    "sumsaledept10",
    "sumsaledept11",
    "sumsaledept12",
    "sumsaledept13",
    "sumsaledept14",
    "sumsaledept15",
    "sumsaledept16",
    "sumsaledept2",
    "sumsaledept3",
    "sumsaledept4",
    "sumsaledept5",
    "sumsaledept6",
    "sumsaledept7",
    "sumsaledept8",
    "sumsaledept9",
    "unsenddoccount",
    "unsenddocdate",
    "fnnumber",
    "registrationnumber"
})
public class Kkm {

    // Field names double as XML element names. Renaming a field renames its element for every
    // consumer, even if the getter and setter keep their old names. No constructor is declared,
    // and JAXB creates instances through the implicit no-argument one during unmarshalling. Adding
    // a constructor with parameters therefore requires declaring a no-argument constructor as
    // well.
    protected String cashCode;
    // Counters are Integer rather than int so that a missing element stays null instead of
    // becoming 0. With default JAXB settings a null field is left out of the output entirely.
    // Unboxing a getter result, as in countSale + 1, throws NullPointerException when the element
    // was missing.
    protected Integer countBack;
    protected Integer countMoneyIn;
    protected Integer countMoneyOut;
    protected Integer countSale;
    // crashed is an Integer, not a Boolean. Any integer value, or null, is accepted and passed
    // through unchanged.
    protected Integer crashed;
    protected Integer kkmNum;
    protected String modelName;
    protected Integer modelNum;
    // The payment names are six numbered fields, and the sumSaleByPayment and sumBackByPayment
    // groups also have exactly six each. There is no list and no seventh slot, so carrying a
    // seventh needs new fields, new propOrder entries and a matching change for readers of the
    // type.
    protected String paymentName1;
    protected String paymentName2;
    protected String paymentName3;
    protected String paymentName4;
    protected String paymentName5;
    protected String paymentName6;
    protected Integer producerCode;
    protected String producerName;
    protected String serialNum;
    protected Integer shift;
    protected Integer shiftType;
    protected Integer shiftnumkkm;
    // Amounts use BigDecimal, which maps to xs:decimal and keeps the exact digits received. Adding
    // 0.1 and 0.2 gives exactly 0.3, where a double would give 0.30000000000000004.
    // BigDecimal.equals also compares scale: 1.0 and 1.00 differ under equals but are equal under
    // compareTo, so sums should be compared with compareTo. A null amount means the element was
    // absent and must not be read as zero.
    protected BigDecimal sumBack;
    protected BigDecimal sumBackByPayment1;
    protected BigDecimal sumBackByPayment2;
    protected BigDecimal sumBackByPayment3;
    protected BigDecimal sumBackByPayment4;
    protected BigDecimal sumBackByPayment5;
    protected BigDecimal sumBackByPayment6;
    protected BigDecimal sumBackEklz;
    // Opening and closing cash amounts are stored exactly as sent. Nothing here derives sumCashEnd
    // from sumCashBeg and the money movements, or checks that the two agree.
    protected BigDecimal sumCashBeg;
    protected BigDecimal sumCashEnd;
    // sumGain is not computed from sumSale and sumBack in this class, so a bean can hold totals
    // that do not add up. The same holds for each total against its per-payment and per-department
    // parts.
    protected BigDecimal sumGain;
    protected BigDecimal sumMoneyIn;
    protected BigDecimal sumMoneyOut;
    protected BigDecimal sumProtectedBeg;
    protected BigDecimal sumProtectedEnd;
    protected BigDecimal sumSale;
    protected BigDecimal sumSaleByPayment1;
    protected BigDecimal sumSaleByPayment2;
    protected BigDecimal sumSaleByPayment3;
    protected BigDecimal sumSaleByPayment4;
    protected BigDecimal sumSaleByPayment5;
    protected BigDecimal sumSaleByPayment6;
    protected BigDecimal sumSaleEklz;
    // Return department fields run from 1 to 16 and are declared in text order (1, 10 to 16, then
    // 2 to 9), not numeric order. Code that maps a department number to a field must go by the
    // number in the name, never by position. For example, the third sumbackdept field declared is
    // sumbackdept11, not sumbackdept3.
    protected BigDecimal sumbackdept1;
    protected BigDecimal sumbackdept10;
    protected BigDecimal sumbackdept11;
    protected BigDecimal sumbackdept12;
    protected BigDecimal sumbackdept13;
    protected BigDecimal sumbackdept14;
    protected BigDecimal sumbackdept15;
    protected BigDecimal sumbackdept16;
    protected BigDecimal sumbackdept2;
    protected BigDecimal sumbackdept3;
    protected BigDecimal sumbackdept4;
    protected BigDecimal sumbackdept5;
    protected BigDecimal sumbackdept6;
    protected BigDecimal sumbackdept7;
    protected BigDecimal sumbackdept8;
    protected BigDecimal sumbackdept9;
    // Sale department fields follow the same text ordering as the return ones, 1 to 16. Counting
    // by position, the eighth sumsaledept field is sumsaledept16 and the ninth is sumsaledept2.
    protected BigDecimal sumsaledept1;
    protected BigDecimal sumsaledept10;
    protected BigDecimal sumsaledept11;
    protected BigDecimal sumsaledept12;
    protected BigDecimal sumsaledept13;
    protected BigDecimal sumsaledept14;
    protected BigDecimal sumsaledept15;
    protected BigDecimal sumsaledept16;
    protected BigDecimal sumsaledept2;
    protected BigDecimal sumsaledept3;
    protected BigDecimal sumsaledept4;
    protected BigDecimal sumsaledept5;
    protected BigDecimal sumsaledept6;
    protected BigDecimal sumsaledept7;
    protected BigDecimal sumsaledept8;
    protected BigDecimal sumsaledept9;
    // The document count and the document date are set independently and nothing keeps them
    // consistent. A count of 0 alongside a non-null date, or the reverse, passes through
    // unchanged.
    protected Integer unsenddoccount;
    // type = String.class tells JAXB that the value written for this element is the String
    // produced by DateAdapter, not the Date itself. It has to agree with the adapter's value type.
    // XmlSchemaType only names the schema type as dateTime for schema generation; the actual text,
    // time zone and precision on the wire are whatever DateAdapter produces.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name="dateTime")
    protected Date unsenddocdate;
    // fnnumber and registrationnumber are Strings, so leading zeros and exact digit counts survive
    // as received. Converting them to a numeric type would lose both.
    protected String fnnumber;
    protected String registrationnumber;

    /**
     * Gets the value of the cashCode property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCashCode() {
        // Getters return the field as stored, which may be null; no default value is substituted.
        return cashCode;
    }

    /**
     * Sets the value of the cashCode property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCashCode(String value) {
        // Setters store the value as given with no checks, so null, empty strings and negative
        // numbers are all accepted. The class has no synchronization, so an instance shared
        // between threads needs outside locking.
        cashCode = value;
    }

    /**
     * Gets the value of the countBack property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getCountBack() {
        return countBack;
    }

    /**
     * Sets the value of the countBack property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setCountBack(Integer value) {
        countBack = value;
    }

    /**
     * Gets the value of the countMoneyIn property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getCountMoneyIn() {
        return countMoneyIn;
    }

    /**
     * Sets the value of the countMoneyIn property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setCountMoneyIn(Integer value) {
        countMoneyIn = value;
    }

    /**
     * Gets the value of the countMoneyOut property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getCountMoneyOut() {
        return countMoneyOut;
    }

    /**
     * Sets the value of the countMoneyOut property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setCountMoneyOut(Integer value) {
        countMoneyOut = value;
    }

    /**
     * Gets the value of the countSale property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getCountSale() {
        return countSale;
    }

    /**
     * Sets the value of the countSale property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setCountSale(Integer value) {
        countSale = value;
    }

    /**
     * Gets the value of the crashed property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getCrashed() {
        return crashed;
    }

    /**
     * Sets the value of the crashed property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setCrashed(Integer value) {
        crashed = value;
    }

    /**
     * Gets the value of the kkmNum property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getKkmNum() {
        return kkmNum;
    }

    /**
     * Sets the value of the kkmNum property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setKkmNum(Integer value) {
        kkmNum = value;
    }

    /**
     * Gets the value of the modelName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getModelName() {
        return modelName;
    }

    /**
     * Sets the value of the modelName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setModelName(String value) {
        modelName = value;
    }

    /**
     * Gets the value of the modelNum property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getModelNum() {
        return modelNum;
    }

    /**
     * Sets the value of the modelNum property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setModelNum(Integer value) {
        modelNum = value;
    }

    /**
     * Gets the value of the paymentName1 property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPaymentName1() {
        return paymentName1;
    }

    /**
     * Sets the value of the paymentName1 property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPaymentName1(String value) {
        paymentName1 = value;
    }

    /**
     * Gets the value of the paymentName2 property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPaymentName2() {
        return paymentName2;
    }

    /**
     * Sets the value of the paymentName2 property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPaymentName2(String value) {
        paymentName2 = value;
    }

    /**
     * Gets the value of the paymentName3 property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPaymentName3() {
        return paymentName3;
    }

    /**
     * Sets the value of the paymentName3 property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPaymentName3(String value) {
        paymentName3 = value;
    }

    /**
     * Gets the value of the paymentName4 property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPaymentName4() {
        return paymentName4;
    }

    /**
     * Sets the value of the paymentName4 property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPaymentName4(String value) {
        paymentName4 = value;
    }

    /**
     * Gets the value of the paymentName5 property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPaymentName5() {
        return paymentName5;
    }

    /**
     * Sets the value of the paymentName5 property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPaymentName5(String value) {
        paymentName5 = value;
    }

    /**
     * Gets the value of the paymentName6 property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPaymentName6() {
        return paymentName6;
    }

    /**
     * Sets the value of the paymentName6 property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPaymentName6(String value) {
        paymentName6 = value;
    }

    /**
     * Gets the value of the producerCode property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getProducerCode() {
        return producerCode;
    }

    /**
     * Sets the value of the producerCode property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setProducerCode(Integer value) {
        producerCode = value;
    }

    /**
     * Gets the value of the producerName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getProducerName() {
        return producerName;
    }

    /**
     * Sets the value of the producerName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setProducerName(String value) {
        producerName = value;
    }

    /**
     * Gets the value of the serialNum property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSerialNum() {
        return serialNum;
    }

    /**
     * Sets the value of the serialNum property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setSerialNum(String value) {
        serialNum = value;
    }

    /**
     * Gets the value of the shift property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getShift() {
        return shift;
    }

    /**
     * Sets the value of the shift property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setShift(Integer value) {
        shift = value;
    }

    /**
     * Gets the value of the shiftType property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getShiftType() {
        return shiftType;
    }

    /**
     * Sets the value of the shiftType property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setShiftType(Integer value) {
        shiftType = value;
    }

    /**
     * Gets the value of the shiftnumkkm property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getShiftnumkkm() {
        return shiftnumkkm;
    }

    /**
     * Sets the value of the shiftnumkkm property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setShiftnumkkm(Integer value) {
        shiftnumkkm = value;
    }

    /**
     * Gets the value of the sumBack property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumBack() {
        return sumBack;
    }

    /**
     * Sets the value of the sumBack property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumBack(BigDecimal value) {
        sumBack = value;
    }

    /**
     * Gets the value of the sumBackByPayment1 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumBackByPayment1() {
        return sumBackByPayment1;
    }

    /**
     * Sets the value of the sumBackByPayment1 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumBackByPayment1(BigDecimal value) {
        sumBackByPayment1 = value;
    }

    /**
     * Gets the value of the sumBackByPayment2 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumBackByPayment2() {
        return sumBackByPayment2;
    }

    /**
     * Sets the value of the sumBackByPayment2 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumBackByPayment2(BigDecimal value) {
        sumBackByPayment2 = value;
    }

    /**
     * Gets the value of the sumBackByPayment3 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumBackByPayment3() {
        return sumBackByPayment3;
    }

    /**
     * Sets the value of the sumBackByPayment3 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumBackByPayment3(BigDecimal value) {
        sumBackByPayment3 = value;
    }

    /**
     * Gets the value of the sumBackByPayment4 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumBackByPayment4() {
        return sumBackByPayment4;
    }

    /**
     * Sets the value of the sumBackByPayment4 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumBackByPayment4(BigDecimal value) {
        sumBackByPayment4 = value;
    }

    /**
     * Gets the value of the sumBackByPayment5 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumBackByPayment5() {
        return sumBackByPayment5;
    }

    /**
     * Sets the value of the sumBackByPayment5 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumBackByPayment5(BigDecimal value) {
        sumBackByPayment5 = value;
    }

    /**
     * Gets the value of the sumBackByPayment6 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumBackByPayment6() {
        return sumBackByPayment6;
    }

    /**
     * Sets the value of the sumBackByPayment6 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumBackByPayment6(BigDecimal value) {
        sumBackByPayment6 = value;
    }

    /**
     * Gets the value of the sumBackEklz property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumBackEklz() {
        return sumBackEklz;
    }

    /**
     * Sets the value of the sumBackEklz property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumBackEklz(BigDecimal value) {
        sumBackEklz = value;
    }

    /**
     * Gets the value of the sumCashBeg property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumCashBeg() {
        return sumCashBeg;
    }

    /**
     * Sets the value of the sumCashBeg property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumCashBeg(BigDecimal value) {
        sumCashBeg = value;
    }

    /**
     * Gets the value of the sumCashEnd property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumCashEnd() {
        return sumCashEnd;
    }

    /**
     * Sets the value of the sumCashEnd property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumCashEnd(BigDecimal value) {
        sumCashEnd = value;
    }

    /**
     * Gets the value of the sumGain property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumGain() {
        return sumGain;
    }

    /**
     * Sets the value of the sumGain property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumGain(BigDecimal value) {
        sumGain = value;
    }

    /**
     * Gets the value of the sumMoneyIn property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumMoneyIn() {
        return sumMoneyIn;
    }

    /**
     * Sets the value of the sumMoneyIn property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumMoneyIn(BigDecimal value) {
        sumMoneyIn = value;
    }

    /**
     * Gets the value of the sumMoneyOut property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumMoneyOut() {
        return sumMoneyOut;
    }

    /**
     * Sets the value of the sumMoneyOut property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumMoneyOut(BigDecimal value) {
        sumMoneyOut = value;
    }

    /**
     * Gets the value of the sumProtectedBeg property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumProtectedBeg() {
        return sumProtectedBeg;
    }

    /**
     * Sets the value of the sumProtectedBeg property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumProtectedBeg(BigDecimal value) {
        sumProtectedBeg = value;
    }

    /**
     * Gets the value of the sumProtectedEnd property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumProtectedEnd() {
        return sumProtectedEnd;
    }

    /**
     * Sets the value of the sumProtectedEnd property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumProtectedEnd(BigDecimal value) {
        sumProtectedEnd = value;
    }

    /**
     * Gets the value of the sumSale property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumSale() {
        return sumSale;
    }

    /**
     * Sets the value of the sumSale property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumSale(BigDecimal value) {
        sumSale = value;
    }

    /**
     * Gets the value of the sumSaleByPayment1 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumSaleByPayment1() {
        return sumSaleByPayment1;
    }

    /**
     * Sets the value of the sumSaleByPayment1 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumSaleByPayment1(BigDecimal value) {
        sumSaleByPayment1 = value;
    }

    /**
     * Gets the value of the sumSaleByPayment2 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumSaleByPayment2() {
        return sumSaleByPayment2;
    }

    /**
     * Sets the value of the sumSaleByPayment2 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumSaleByPayment2(BigDecimal value) {
        sumSaleByPayment2 = value;
    }

    /**
     * Gets the value of the sumSaleByPayment3 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumSaleByPayment3() {
        return sumSaleByPayment3;
    }

    /**
     * Sets the value of the sumSaleByPayment3 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumSaleByPayment3(BigDecimal value) {
        sumSaleByPayment3 = value;
    }

    /**
     * Gets the value of the sumSaleByPayment4 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumSaleByPayment4() {
        return sumSaleByPayment4;
    }

    /**
     * Sets the value of the sumSaleByPayment4 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumSaleByPayment4(BigDecimal value) {
        sumSaleByPayment4 = value;
    }

    /**
     * Gets the value of the sumSaleByPayment5 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumSaleByPayment5() {
        return sumSaleByPayment5;
    }

    /**
     * Sets the value of the sumSaleByPayment5 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumSaleByPayment5(BigDecimal value) {
        sumSaleByPayment5 = value;
    }

    /**
     * Gets the value of the sumSaleByPayment6 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumSaleByPayment6() {
        return sumSaleByPayment6;
    }

    /**
     * Sets the value of the sumSaleByPayment6 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumSaleByPayment6(BigDecimal value) {
        sumSaleByPayment6 = value;
    }

    /**
     * Gets the value of the sumSaleEklz property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumSaleEklz() {
        return sumSaleEklz;
    }

    /**
     * Sets the value of the sumSaleEklz property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumSaleEklz(BigDecimal value) {
        sumSaleEklz = value;
    }

    /**
     * Gets the value of the sumbackdept1 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumbackdept1() {
        return sumbackdept1;
    }

    /**
     * Sets the value of the sumbackdept1 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumbackdept1(BigDecimal value) {
        sumbackdept1 = value;
    }

    /**
     * Gets the value of the sumbackdept10 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumbackdept10() {
        return sumbackdept10;
    }

    /**
     * Sets the value of the sumbackdept10 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumbackdept10(BigDecimal value) {
        sumbackdept10 = value;
    }

    /**
     * Gets the value of the sumbackdept11 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumbackdept11() {
        return sumbackdept11;
    }

    /**
     * Sets the value of the sumbackdept11 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumbackdept11(BigDecimal value) {
        sumbackdept11 = value;
    }

    /**
     * Gets the value of the sumbackdept12 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumbackdept12() {
        return sumbackdept12;
    }

    /**
     * Sets the value of the sumbackdept12 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumbackdept12(BigDecimal value) {
        sumbackdept12 = value;
    }

    /**
     * Gets the value of the sumbackdept13 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumbackdept13() {
        return sumbackdept13;
    }

    /**
     * Sets the value of the sumbackdept13 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumbackdept13(BigDecimal value) {
        sumbackdept13 = value;
    }

    /**
     * Gets the value of the sumbackdept14 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumbackdept14() {
        return sumbackdept14;
    }

    /**
     * Sets the value of the sumbackdept14 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumbackdept14(BigDecimal value) {
        sumbackdept14 = value;
    }

    /**
     * Gets the value of the sumbackdept15 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumbackdept15() {
        return sumbackdept15;
    }

    /**
     * Sets the value of the sumbackdept15 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumbackdept15(BigDecimal value) {
        sumbackdept15 = value;
    }

    /**
     * Gets the value of the sumbackdept16 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumbackdept16() {
        return sumbackdept16;
    }

    /**
     * Sets the value of the sumbackdept16 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumbackdept16(BigDecimal value) {
        sumbackdept16 = value;
    }

    /**
     * Gets the value of the sumbackdept2 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumbackdept2() {
        return sumbackdept2;
    }

    /**
     * Sets the value of the sumbackdept2 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumbackdept2(BigDecimal value) {
        sumbackdept2 = value;
    }

    /**
     * Gets the value of the sumbackdept3 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumbackdept3() {
        return sumbackdept3;
    }

    /**
     * Sets the value of the sumbackdept3 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumbackdept3(BigDecimal value) {
        sumbackdept3 = value;
    }

    /**
     * Gets the value of the sumbackdept4 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumbackdept4() {
        return sumbackdept4;
    }

    /**
     * Sets the value of the sumbackdept4 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumbackdept4(BigDecimal value) {
        sumbackdept4 = value;
    }

    /**
     * Gets the value of the sumbackdept5 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumbackdept5() {
        return sumbackdept5;
    }

    /**
     * Sets the value of the sumbackdept5 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumbackdept5(BigDecimal value) {
        sumbackdept5 = value;
    }

    /**
     * Gets the value of the sumbackdept6 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumbackdept6() {
        return sumbackdept6;
    }

    /**
     * Sets the value of the sumbackdept6 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumbackdept6(BigDecimal value) {
        sumbackdept6 = value;
    }

    /**
     * Gets the value of the sumbackdept7 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumbackdept7() {
        return sumbackdept7;
    }

    /**
     * Sets the value of the sumbackdept7 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumbackdept7(BigDecimal value) {
        sumbackdept7 = value;
    }

    /**
     * Gets the value of the sumbackdept8 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumbackdept8() {
        return sumbackdept8;
    }

    /**
     * Sets the value of the sumbackdept8 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumbackdept8(BigDecimal value) {
        sumbackdept8 = value;
    }

    /**
     * Gets the value of the sumbackdept9 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumbackdept9() {
        return sumbackdept9;
    }

    /**
     * Sets the value of the sumbackdept9 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumbackdept9(BigDecimal value) {
        sumbackdept9 = value;
    }

    /**
     * Gets the value of the sumsaledept1 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumsaledept1() {
        return sumsaledept1;
    }

    /**
     * Sets the value of the sumsaledept1 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumsaledept1(BigDecimal value) {
        sumsaledept1 = value;
    }

    /**
     * Gets the value of the sumsaledept10 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumsaledept10() {
        return sumsaledept10;
    }

    /**
     * Sets the value of the sumsaledept10 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumsaledept10(BigDecimal value) {
        sumsaledept10 = value;
    }

    /**
     * Gets the value of the sumsaledept11 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumsaledept11() {
        return sumsaledept11;
    }

    /**
     * Sets the value of the sumsaledept11 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumsaledept11(BigDecimal value) {
        sumsaledept11 = value;
    }

    /**
     * Gets the value of the sumsaledept12 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumsaledept12() {
        return sumsaledept12;
    }

    /**
     * Sets the value of the sumsaledept12 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumsaledept12(BigDecimal value) {
        sumsaledept12 = value;
    }

    /**
     * Gets the value of the sumsaledept13 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumsaledept13() {
        return sumsaledept13;
    }

    /**
     * Sets the value of the sumsaledept13 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumsaledept13(BigDecimal value) {
        sumsaledept13 = value;
    }

    /**
     * Gets the value of the sumsaledept14 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumsaledept14() {
        return sumsaledept14;
    }

    /**
     * Sets the value of the sumsaledept14 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumsaledept14(BigDecimal value) {
        sumsaledept14 = value;
    }

    /**
     * Gets the value of the sumsaledept15 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumsaledept15() {
        return sumsaledept15;
    }

    /**
     * Sets the value of the sumsaledept15 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumsaledept15(BigDecimal value) {
        sumsaledept15 = value;
    }

    /**
     * Gets the value of the sumsaledept16 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumsaledept16() {
        return sumsaledept16;
    }

    /**
     * Sets the value of the sumsaledept16 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumsaledept16(BigDecimal value) {
        sumsaledept16 = value;
    }

    /**
     * Gets the value of the sumsaledept2 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumsaledept2() {
        return sumsaledept2;
    }

    /**
     * Sets the value of the sumsaledept2 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumsaledept2(BigDecimal value) {
        sumsaledept2 = value;
    }

    /**
     * Gets the value of the sumsaledept3 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumsaledept3() {
        return sumsaledept3;
    }

    /**
     * Sets the value of the sumsaledept3 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumsaledept3(BigDecimal value) {
        sumsaledept3 = value;
    }

    /**
     * Gets the value of the sumsaledept4 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumsaledept4() {
        return sumsaledept4;
    }

    /**
     * Sets the value of the sumsaledept4 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumsaledept4(BigDecimal value) {
        sumsaledept4 = value;
    }

    /**
     * Gets the value of the sumsaledept5 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumsaledept5() {
        return sumsaledept5;
    }

    /**
     * Sets the value of the sumsaledept5 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumsaledept5(BigDecimal value) {
        sumsaledept5 = value;
    }

    /**
     * Gets the value of the sumsaledept6 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumsaledept6() {
        return sumsaledept6;
    }

    /**
     * Sets the value of the sumsaledept6 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumsaledept6(BigDecimal value) {
        sumsaledept6 = value;
    }

    /**
     * Gets the value of the sumsaledept7 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumsaledept7() {
        return sumsaledept7;
    }

    /**
     * Sets the value of the sumsaledept7 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumsaledept7(BigDecimal value) {
        sumsaledept7 = value;
    }

    /**
     * Gets the value of the sumsaledept8 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumsaledept8() {
        return sumsaledept8;
    }

    /**
     * Sets the value of the sumsaledept8 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumsaledept8(BigDecimal value) {
        sumsaledept8 = value;
    }

    /**
     * Gets the value of the sumsaledept9 property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getSumsaledept9() {
        return sumsaledept9;
    }

    /**
     * Sets the value of the sumsaledept9 property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setSumsaledept9(BigDecimal value) {
        sumsaledept9 = value;
    }

    /**
     * Gets the value of the unsenddoccount property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getUnsenddoccount() {
        return unsenddoccount;
    }

    /**
     * Sets the value of the unsenddoccount property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setUnsenddoccount(Integer value) {
        unsenddoccount = value;
    }

    /**
     * Gets the value of the unsenddocdate property.
     * 
     * @return possible object is {@link Date }
     * 
     */
    public Date getUnsenddocdate() {
        // This hands out the stored Date object itself, and Date is mutable. A caller that calls
        // setTime on the result changes this bean's value and what is marshalled next.
        return unsenddocdate;
    }

    /**
     * Sets the value of the unsenddocdate property.
     * 
     * @param value allowed object is {@link Date }
     * 
     */
    public void setUnsenddocdate(Date value) {
        // The caller's Date reference is kept, not copied here, so later changes to that object
        // show up in this bean and in its XML.
        unsenddocdate = value;
    }

    /**
     * Gets the value of the fnnumber property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFnnumber() {
        return fnnumber;
    }

    /**
     * Sets the value of the fnnumber property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setFnnumber(String value) {
        fnnumber = value;
    }

    /**
     * Gets the value of the registrationnumber property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRegistrationnumber() {
        return registrationnumber;
    }

    /**
     * Sets the value of the registrationnumber property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setRegistrationnumber(String value) {
        registrationnumber = value;
    }

}
