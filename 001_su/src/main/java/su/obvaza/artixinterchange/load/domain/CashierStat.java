/*
 * Holds one cashier statistics record for a shift. It carries the report, shift, operator, cash
 * register and shop identifiers, the shift start time, money totals as BigDecimal and operation
 * counts as Integer. Every field is a nullable wrapper with a plain getter and setter, so an unset
 * value stays null rather than zero, and nothing checks ranges or how the totals relate to each
 * other. @Table and @Column carry the storage names, and Gson's @SerializedName gives each field
 * the same lowercase JSON key, so renaming a Java field changes neither. equals, hashCode and
 * toString each walk all 21 fields in declaration order, and a new field must be added to all
 * three to keep them consistent.
 */
package su.obvaza.artixinterchange.load.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.domain.utils.Table;

/**
 * Бизнес обьект для клаасса отчетов по дням и кассам
 *
 */
@Table("cashierstats")
public class CashierStat implements Serializable {
    /**
     * Fixed stream version for Java serialization: records written with this class read back as
     * long as the field types stay compatible, while changing the value makes older serialized
     * streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * ИД отчета
     */
    @Column("cashierstatid")
    @SerializedName("cashierstatid")
    private Integer cashierStatId;
    /**
     * ИД смены
     */
    @Column("workshiftid")
    @SerializedName("workshiftid")
    private Integer workShiftId;
    /**
     * Код оператора
     */
    @Column("scode")
    @SerializedName("scode")
    private String sCode;
    /**
     * Номер кассы
     */
    @Column("cashcode")
    @SerializedName("cashcode")
    private String cashCode;
    /**
     * Дата-время открытия смены
     */
    @Column("date_beg")
    @SerializedName("date_beg")
    private Date dateBeg;
    /**
     * Код магазина
     */
    @Column("shopcode")
    @SerializedName("shopcode")
    private String shopCode;
    /**
     * Всего продаж
     */
    @Column("sumsale")
    @SerializedName("sumsale")
    private BigDecimal sumSale;
    /**
     * Всего сдача
     */
    @Column("sumgain")
    @SerializedName("sumgain")
    private BigDecimal sumGain;
    /**
     * Продано за наличные
     */
    @Column("sumsalecash")
    @SerializedName("sumsalecash")
    private BigDecimal sumSaleCash;
    /**
     * Продано за безналичные
     */
    @Column("sumsalenoncash")
    @SerializedName("sumsalenoncash")
    private BigDecimal sumSaleNonCash;
    /**
     * Продано прочим способом
     */
    @Column("sumsaleother")
    @SerializedName("sumsaleother")
    private BigDecimal sumSaleOther;
    /**
     * Всего возвраты
     */
    @Column("sumrefund")
    @SerializedName("sumrefund")
    private BigDecimal sumRefund;
    /**
     * Возвраты наличными
     */
    @Column("sumrefundcash")
    @SerializedName("sumrefundcash")
    private BigDecimal sumRefundCash;
    /**
     * Возвраты безналичные
     */
    @Column("sumrefundnoncash")
    @SerializedName("sumrefundnoncash")
    private BigDecimal sumRefundNonCash;
    /**
     * Количество продаж
     */
    @Column("countsale")
    @SerializedName("countsale")
    private Integer countSale;
    /**
     * Количество возвратов покупателей
     */
    @Column("countrefund")
    @SerializedName("countrefund")
    private Integer countRefund;
    /**
     * Количество операций отмены продажи
     */
    @Column("countstorno")
    @SerializedName("countstorno")
    private Integer countStorno;
    /**
     * Количество операций на скидку
     */
    @Column("countdisc")
    @SerializedName("countdisc")
    private Integer countDisc;
    /**
     * Всего отменено
     */
    @Column("sumstorno")
    @SerializedName("sumstorno")
    private BigDecimal sumStorno;
    /**
     * Среднее время добавления друг от друга позиций в чек
     */
    @Column("timeaddposition")
    @SerializedName("timeaddposition")
    private BigDecimal timeAddPosition;
    /**
     * Количество позиций
     */
    @Column("countposition")
    @SerializedName("countposition")
    private Integer countPosition;

    /**
     * Getters hand back the stored reference, and equals, hashCode and toString read fields
     * through them, so overriding a getter changes those three methods as well.
     */
    public Integer getCashierStatId() {
        return cashierStatId;
    }

    public Integer getWorkShiftId() {
        return workShiftId;
    }

    public String getSCode() {
        return sCode;
    }

    public String getCashCode() {
        return cashCode;
    }

    /**
     * Returns the stored Date object itself, so a caller that calls setTime on it changes this
     * record, its equality and its hash code.
     */
    public Date getDateBeg() {
        return dateBeg;
    }

    public String getShopCode() {
        return shopCode;
    }

    /**
     * Returned as stored, possibly null; nothing here derives it from sumSaleCash, sumSaleNonCash
     * and sumSaleOther, so callers adding totals must check for null before calling add.
     */
    public BigDecimal getSumSale() {
        return sumSale;
    }

    public BigDecimal getSumGain() {
        return sumGain;
    }

    public BigDecimal getSumSaleCash() {
        return sumSaleCash;
    }

    public BigDecimal getSumSaleNonCash() {
        return sumSaleNonCash;
    }

    public BigDecimal getSumSaleOther() {
        return sumSaleOther;
    }

    /**
     * Not computed from sumRefundCash and sumRefundNonCash; the total and its parts are
     * independent values.
     */
    public BigDecimal getSumRefund() {
        return sumRefund;
    }

    public BigDecimal getSumRefundCash() {
        return sumRefundCash;
    }

    public BigDecimal getSumRefundNonCash() {
        return sumRefundNonCash;
    }

    /**
     * Counts are Integer, so unboxing a null one into an int throws NullPointerException.
     */
    public Integer getCountSale() {
        return countSale;
    }

    public Integer getCountRefund() {
        return countRefund;
    }

    public Integer getCountStorno() {
        return countStorno;
    }

    public Integer getCountDisc() {
        return countDisc;
    }

    public BigDecimal getSumStorno() {
        return sumStorno;
    }

    /**
     * Kept as BigDecimal, so a fractional average keeps exactly the scale it was set with.
     */
    public BigDecimal getTimeAddPosition() {
        return timeAddPosition;
    }

    public Integer getCountPosition() {
        return countPosition;
    }

    /**
     * Setters store the argument as given, null included, with no checks; a record changed after
     * being put into a HashSet or used as a HashMap key gets a new hash code and can no longer be
     * found there.
     */
    public void setCashierStatId(Integer cashierStatId) {
        this.cashierStatId = cashierStatId;
    }

    public void setWorkShiftId(Integer workShiftId) {
        this.workShiftId = workShiftId;
    }

    public void setSCode(String sCode) {
        this.sCode = sCode;
    }

    public void setCashCode(String cashCode) {
        this.cashCode = cashCode;
    }

    /**
     * Keeps the caller's Date reference, so later changes the caller makes to that Date show
     * through this record.
     */
    public void setDateBeg(Date dateBeg) {
        this.dateBeg = dateBeg;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    /**
     * Leaves the cash, non-cash and other parts untouched; each total and its parts are set
     * separately.
     */
    public void setSumSale(BigDecimal sumSale) {
        this.sumSale = sumSale;
    }

    public void setSumGain(BigDecimal sumGain) {
        this.sumGain = sumGain;
    }

    public void setSumSaleCash(BigDecimal sumSaleCash) {
        this.sumSaleCash = sumSaleCash;
    }

    public void setSumSaleNonCash(BigDecimal sumSaleNonCash) {
        this.sumSaleNonCash = sumSaleNonCash;
    }

    public void setSumSaleOther(BigDecimal sumSaleOther) {
        this.sumSaleOther = sumSaleOther;
    }

    public void setSumRefund(BigDecimal sumRefund) {
        this.sumRefund = sumRefund;
    }

    public void setSumRefundCash(BigDecimal sumRefundCash) {
        this.sumRefundCash = sumRefundCash;
    }

    public void setSumRefundNonCash(BigDecimal sumRefundNonCash) {
        this.sumRefundNonCash = sumRefundNonCash;
    }

    /**
     * Accepts any value, negative counts included, since nothing here validates ranges.
     */
    public void setCountSale(Integer countSale) {
        this.countSale = countSale;
    }

    public void setCountRefund(Integer countRefund) {
        this.countRefund = countRefund;
    }

    public void setCountStorno(Integer countStorno) {
        this.countStorno = countStorno;
    }

    public void setCountDisc(Integer countDisc) {
        this.countDisc = countDisc;
    }

    public void setSumStorno(BigDecimal sumStorno) {
        this.sumStorno = sumStorno;
    }

    public void setTimeAddPosition(BigDecimal timeAddPosition) {
        this.timeAddPosition = timeAddPosition;
    }

    public void setCountPosition(Integer countPosition) {
        this.countPosition = countPosition;
    }

    /**
     * Two records are equal only when all 21 fields match, with null matching only null.
     * BigDecimal.equals also compares scale, so a sumSale of 10.0 against one of 10.00 makes the
     * records unequal; compare with compareTo outside this method when only the amount matters.
     */
    public boolean equals(Object o) {
        // The same instance short-circuits all field comparisons.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here.
        if (!(o instanceof CashierStat)) return false;
        CashierStat other = (CashierStat)o;
        // Asks the other object whether it accepts this one; a subclass that overrides canEqual to
        // require its own type then makes both directions return false, keeping equals symmetric.
        if (!other.canEqual(this)) return false;
        // Null-safe check repeated for each field: both null counts as a match, exactly one null
        // as a mismatch, otherwise the value's own equals decides. The first mismatch returns
        // false without reading the remaining fields.
        Object this$cashierStatId = getCashierStatId(), other$cashierStatId = other.getCashierStatId();
        if (this$cashierStatId == null ? other$cashierStatId != null : !this$cashierStatId.equals(other$cashierStatId))
            return false;
        Object this$workShiftId = getWorkShiftId(), other$workShiftId = other.getWorkShiftId();
        if (this$workShiftId == null ? other$workShiftId != null : !this$workShiftId.equals(other$workShiftId))
            return false;
        Object this$sCode = getSCode(), other$sCode = other.getSCode();
        if (this$sCode == null ? other$sCode != null : !this$sCode.equals(other$sCode)) return false;
        Object this$cashCode = getCashCode(), other$cashCode = other.getCashCode();
        if (this$cashCode == null ? other$cashCode != null : !this$cashCode.equals(other$cashCode)) return false;
        // Date.equals compares the millisecond instants, so two distinct Date objects for the same
        // moment match.
        Object this$dateBeg = getDateBeg(), other$dateBeg = other.getDateBeg();
        if (this$dateBeg == null ? other$dateBeg != null : !this$dateBeg.equals(other$dateBeg)) return false;
        Object this$shopCode = getShopCode(), other$shopCode = other.getShopCode();
        if (this$shopCode == null ? other$shopCode != null : !this$shopCode.equals(other$shopCode)) return false;
        Object this$sumSale = getSumSale(), other$sumSale = other.getSumSale();
        if (this$sumSale == null ? other$sumSale != null : !this$sumSale.equals(other$sumSale)) return false;
        Object this$sumGain = getSumGain(), other$sumGain = other.getSumGain();
        if (this$sumGain == null ? other$sumGain != null : !this$sumGain.equals(other$sumGain)) return false;
        Object this$sumSaleCash = getSumSaleCash(), other$sumSaleCash = other.getSumSaleCash();
        if (this$sumSaleCash == null ? other$sumSaleCash != null : !this$sumSaleCash.equals(other$sumSaleCash))
            return false;
        Object this$sumSaleNonCash = getSumSaleNonCash(), other$sumSaleNonCash = other.getSumSaleNonCash();
        if (this$sumSaleNonCash == null ? other$sumSaleNonCash != null : !this$sumSaleNonCash.equals(other$sumSaleNonCash))
            return false;
        Object this$sumSaleOther = getSumSaleOther(), other$sumSaleOther = other.getSumSaleOther();
        if (this$sumSaleOther == null ? other$sumSaleOther != null : !this$sumSaleOther.equals(other$sumSaleOther))
            return false;
        Object this$sumRefund = getSumRefund(), other$sumRefund = other.getSumRefund();
        if (this$sumRefund == null ? other$sumRefund != null : !this$sumRefund.equals(other$sumRefund)) return false;
        Object this$sumRefundCash = getSumRefundCash(), other$sumRefundCash = other.getSumRefundCash();
        if (this$sumRefundCash == null ? other$sumRefundCash != null : !this$sumRefundCash.equals(other$sumRefundCash))
            return false;
        Object this$sumRefundNonCash = getSumRefundNonCash(), other$sumRefundNonCash = other.getSumRefundNonCash();
        if (this$sumRefundNonCash == null ? other$sumRefundNonCash != null : !this$sumRefundNonCash.equals(other$sumRefundNonCash))
            return false;
        Object this$countSale = getCountSale(), other$countSale = other.getCountSale();
        if (this$countSale == null ? other$countSale != null : !this$countSale.equals(other$countSale)) return false;
        Object this$countRefund = getCountRefund(), other$countRefund = other.getCountRefund();
        if (this$countRefund == null ? other$countRefund != null : !this$countRefund.equals(other$countRefund))
            return false;
        Object this$countStorno = getCountStorno(), other$countStorno = other.getCountStorno();
        if (this$countStorno == null ? other$countStorno != null : !this$countStorno.equals(other$countStorno))
            return false;
        Object this$countDisc = getCountDisc(), other$countDisc = other.getCountDisc();
        if (this$countDisc == null ? other$countDisc != null : !this$countDisc.equals(other$countDisc)) return false;
        Object this$sumStorno = getSumStorno(), other$sumStorno = other.getSumStorno();
        if (this$sumStorno == null ? other$sumStorno != null : !this$sumStorno.equals(other$sumStorno)) return false;
        Object this$timeAddPosition = getTimeAddPosition(), other$timeAddPosition = other.getTimeAddPosition();
        if (this$timeAddPosition == null ? other$timeAddPosition != null : !this$timeAddPosition.equals(other$timeAddPosition))
            return false;
        Object this$countPosition = getCountPosition(), other$countPosition = other.getCountPosition();
        // The last field's comparison is the result itself, so reaching this line means all
        // earlier fields matched.
        return this$countPosition == null ? other$countPosition == null : this$countPosition.equals(other$countPosition);
    }

    /**
     * Hook called by equals; a subclass that adds fields should override it together with equals
     * and hashCode.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CashierStat;
    }

    /**
     * Folds the same 21 fields as equals in the same order, so equal records always get equal
     * hashes; BigDecimal.hashCode also depends on scale, matching the scale-sensitive equals.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $cashierStatId = getCashierStatId();
        // Each step multiplies by 59 and adds the field's hash, or 43 for null. With nulls, the
        // first two steps give 1*59+43 = 102 and 102*59+43 = 6061; int overflow in later steps
        // wraps around, which a hash tolerates.
        result = result * 59 + (($cashierStatId == null) ? 43 : $cashierStatId.hashCode());
        Object $workShiftId = getWorkShiftId();
        result = result * 59 + (($workShiftId == null) ? 43 : $workShiftId.hashCode());
        Object $sCode = getSCode();
        result = result * 59 + (($sCode == null) ? 43 : $sCode.hashCode());
        Object $cashCode = getCashCode();
        result = result * 59 + (($cashCode == null) ? 43 : $cashCode.hashCode());
        Object $dateBeg = getDateBeg();
        result = result * 59 + (($dateBeg == null) ? 43 : $dateBeg.hashCode());
        Object $shopCode = getShopCode();
        result = result * 59 + (($shopCode == null) ? 43 : $shopCode.hashCode());
        Object $sumSale = getSumSale();
        result = result * 59 + (($sumSale == null) ? 43 : $sumSale.hashCode());
        Object $sumGain = getSumGain();
        result = result * 59 + (($sumGain == null) ? 43 : $sumGain.hashCode());
        Object $sumSaleCash = getSumSaleCash();
        result = result * 59 + (($sumSaleCash == null) ? 43 : $sumSaleCash.hashCode());
        Object $sumSaleNonCash = getSumSaleNonCash();
        result = result * 59 + (($sumSaleNonCash == null) ? 43 : $sumSaleNonCash.hashCode());
        Object $sumSaleOther = getSumSaleOther();
        result = result * 59 + (($sumSaleOther == null) ? 43 : $sumSaleOther.hashCode());
        Object $sumRefund = getSumRefund();
        result = result * 59 + (($sumRefund == null) ? 43 : $sumRefund.hashCode());
        Object $sumRefundCash = getSumRefundCash();
        result = result * 59 + (($sumRefundCash == null) ? 43 : $sumRefundCash.hashCode());
        Object $sumRefundNonCash = getSumRefundNonCash();
        result = result * 59 + (($sumRefundNonCash == null) ? 43 : $sumRefundNonCash.hashCode());
        Object $countSale = getCountSale();
        result = result * 59 + (($countSale == null) ? 43 : $countSale.hashCode());
        Object $countRefund = getCountRefund();
        result = result * 59 + (($countRefund == null) ? 43 : $countRefund.hashCode());
        Object $countStorno = getCountStorno();
        result = result * 59 + (($countStorno == null) ? 43 : $countStorno.hashCode());
        Object $countDisc = getCountDisc();
        result = result * 59 + (($countDisc == null) ? 43 : $countDisc.hashCode());
        Object $sumStorno = getSumStorno();
        result = result * 59 + (($sumStorno == null) ? 43 : $sumStorno.hashCode());
        Object $timeAddPosition = getTimeAddPosition();
        result = result * 59 + (($timeAddPosition == null) ? 43 : $timeAddPosition.hashCode());
        Object $countPosition = getCountPosition();
        result = result * 59 + (($countPosition == null) ? 43 : $countPosition.hashCode());
        return result;
    }

    /**
     * Lists every field by its Java name and prints unset values as null; Date prints through its
     * own toString in the JVM default time zone, and BigDecimal.toString can use exponent notation
     * for some scales.
     */
    public String toString() {
        return "CashierStat(cashierStatId=" + getCashierStatId() + ", workShiftId=" + getWorkShiftId() + ", sCode=" + getSCode() + ", cashCode=" + getCashCode() + ", dateBeg=" + getDateBeg() + ", shopCode=" + getShopCode() + ", sumSale=" + getSumSale() + ", sumGain=" + getSumGain() + ", sumSaleCash=" + getSumSaleCash() + ", sumSaleNonCash=" + getSumSaleNonCash() + ", sumSaleOther=" + getSumSaleOther() + ", sumRefund=" + getSumRefund() + ", sumRefundCash=" + getSumRefundCash() + ", sumRefundNonCash=" + getSumRefundNonCash() + ", countSale=" + getCountSale() + ", countRefund=" + getCountRefund() + ", countStorno=" + getCountStorno() + ", countDisc=" + getCountDisc() + ", sumStorno=" + getSumStorno() + ", timeAddPosition=" + getTimeAddPosition() + ", countPosition=" + getCountPosition() + ")";
    }
}
