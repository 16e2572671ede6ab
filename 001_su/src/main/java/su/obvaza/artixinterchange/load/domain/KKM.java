/*
 * Holds one register's shift report as a mutable, serializable bean. It carries device identity,
 * drawer balances at shift start and end, and sale and return counts and totals split six ways by
 * payment slot and sixteen ways by section. It also carries deposit and payout figures and the
 * fnnumber and registration number. Callers fill it through the setters and read it back through
 * the getters, and no field has an initializer, so each reads null until set. equals and hashCode
 * walk all 80 fields in declaration order through the getters, and toString prints them in that
 * same order. No setter checks, converts or derives anything, so totals and their breakdowns stay
 * exactly as supplied.
 */
package su.obvaza.artixinterchange.load.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Only the implicit public no-argument constructor exists, so every instance starts with all
 * fields null and is built up field by field through setters. hashCode covers every mutable field.
 * If a setter runs after the object has been stored as a HashMap key or HashSet element, its hash
 * changes, the object sits in the wrong bucket, and lookups or removals stop finding it. The safe
 * order is to set all values first and only then put the object into a hashed collection.
 */
public class KKM implements Serializable
{
	/**
	 * Fixed at 1L, so Java serialization accepts streams as long as the stored value matches.
	 * Changing this number makes streams written with the old number fail with
	 * InvalidClassException on reading. Adding a field while keeping 1L is tolerated: the new
	 * field reads as null from older streams. A field present in the stream but not in the class
	 * is skipped.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Свойство: код объекта
	 */
	private String cashCode;
	
	/**
	 * Свойство: номер смены
	 */
	private Integer shift;
	/**
	 * Свойство: тип смены
	 */
	private Integer shiftType;
	/**
	 * Свойство: номер ККМ
	 */
	private Integer kkmNum;
	/**
	 * Свойство: код производителя
	 */
	private Integer producerCode;
	/**
	 * Свойство: производитель
	 */
	private String producerName;
	/**
	 * Свойство: код модели
	 */
	private Integer modelNum;
	/**
	 * Свойство: модель
	 */
	private String modelName;
	/**
	 * Свойство: серийный номер
	 */
	private String serialNum;

	/**
	 * Свойство: сумма в денежном ящике на начало смены
	 */
	private BigDecimal sumProtectedBeg;
	/**
	 * Свойство: сумма в денежном ящике на конец смены
	 */
	private BigDecimal sumProtectedEnd;
	/**
	 * Свойство: сумма в денежном ящике и кассете на начало смены
	 */
	private BigDecimal sumCashBeg;
	/**
	 * Свойство: сумма в денежном ящике и кассете на конец смены
	 */
	private BigDecimal sumCashEnd;
	/**
	 * Свойство: выручка за смену
	 */
	private BigDecimal sumGain;
	/**
	 * Свойство: количество продаж
	 */
	private Integer countSale;
	/**
	 * Свойство: сумма всех продаж
	 */
	private BigDecimal sumSale;
	/**
	 * Свойство: сумма продаж по ЕКЛЗ
	 */
	private BigDecimal sumSaleEklz;
	/**
	 * Свойство: сумма продаж по видам оплаты 1
	 */
	private BigDecimal sumSaleByPayment1;
	/**
	 * Свойство: сумма продаж по видам оплаты 2
	 */
	private BigDecimal sumSaleByPayment2;
	/**
	 * Свойство: сумма продаж по видам оплаты 3
	 */
	private BigDecimal sumSaleByPayment3;
	/**
	 * Свойство: сумма продаж по видам оплаты 4
	 */
	private BigDecimal sumSaleByPayment4;
	/**
	 * Свойство: сумма продаж по видам оплаты 5
	 */
	private BigDecimal sumSaleByPayment5;
	/**
	 * Свойство: сумма продаж по видам оплаты 6
	 */
	private BigDecimal sumSaleByPayment6;
	/**
	 * Свойство: количество возвратов
	 */
	private Integer countBack;
	/**
	 * Свойство: сумма всех возвратов
	 */
	private BigDecimal sumBack;
	/**
	 * Свойство: сумма всех возвратов по ЕКЛЗ
	 */
	private BigDecimal sumBackEklz;
	/**
	 * Свойство: сумма возвратов по видам оплаты 1
	 */
	private BigDecimal sumBackByPayment1;
	/**
	 * Свойство: сумма возвратов по видам оплаты 2
	 */
	private BigDecimal sumBackByPayment2;
	/**
	 * Свойство: сумма возвратов по видам оплаты 3
	 */
	private BigDecimal sumBackByPayment3;
	/**
	 * Свойство: сумма возвратов по видам оплаты 4
	 */
	private BigDecimal sumBackByPayment4;
	/**
	 * Свойство: сумма возвратов по видам оплаты 5
	 */
	private BigDecimal sumBackByPayment5;
	/**
	 * Свойство: сумма возвратов по видам оплаты 6
	 */
	private BigDecimal sumBackByPayment6;
	/**
	 * Свойство: наименование вида оплаты 1
	 */
	private String paymentName1;
	/**
	 * Свойство: наименование вида оплаты 2
	 */
	private String paymentName2;
	/**
	 * Свойство: наименование вида оплаты 3
	 */
	private String paymentName3;
	/**
	 * Свойство: наименование вида оплаты 4
	 */
	private String paymentName4;
	/**
	 * Свойство: наименование вида оплаты 5
	 */
	private String paymentName5;
	/**
	 * Свойство: наименование вида оплаты 6
	 */
	private String paymentName6;
	/**
	 * Свойство: сумма внесений
	 */
	private BigDecimal sumMoneyIn;
	/**
	 * Свойство: количество внесений
	 */
	private Integer countMoneyIn;
	/**
	 * Свойство: сумма выплат
	 */
	private BigDecimal sumMoneyOut;
	/**
	 * Свойство: количество выплат
	 */
	private Integer countMoneyOut;
	/**
	 * Has no description of its own, and nothing in this class gives it a meaning beyond storage.
	 * It is compared, hashed and printed right after countMoneyOut, exactly like the surrounding
	 * fields. As an Integer, a null value here is distinct from every number in equals, so null
	 * and 0 make two reports unequal.
	 */
	private Integer crashed;

	/**
	 * Свойство: сумма продаж по секции 1
	 */
	private BigDecimal sumsaledept1;
	/**
	 * Свойство: сумма продаж по секции 2
	 */
	private BigDecimal sumsaledept2;
	/**
	 * Свойство: сумма продаж по секции 3
	 */
	private BigDecimal sumsaledept3;
	/**
	 * Свойство: сумма продаж по секции 4
	 */
	private BigDecimal sumsaledept4;
	/**
	 * Свойство: сумма продаж по секции 5
	 */
	private BigDecimal sumsaledept5;
	/**
	 * Свойство: сумма продаж по секции 6
	 */
	private BigDecimal sumsaledept6;
	/**
	 * Свойство: сумма продаж по секции 7
	 */
	private BigDecimal sumsaledept7;
	/**
	 * Свойство: сумма продаж по секции 8
	 */
	private BigDecimal sumsaledept8;
	/**
	 * Свойство: сумма продаж по секции 9
	 */
	private BigDecimal sumsaledept9;
	/**
	 * Свойство: сумма продаж по секции 10
	 */
	private BigDecimal sumsaledept10;
	/**
	 * Свойство: сумма продаж по секции 11
	 */
	private BigDecimal sumsaledept11;
	/**
	 * Свойство: сумма продаж по секции 12
	 */
	private BigDecimal sumsaledept12;
	/**
	 * Свойство: сумма продаж по секции 13
	 */
	private BigDecimal sumsaledept13;
	/**
	 * Свойство: сумма продаж по секции 14
	 */
	private BigDecimal sumsaledept14;
	/**
	 * Свойство: сумма продаж по секции 15
	 */
	private BigDecimal sumsaledept15;
	/**
	 * Свойство: сумма продаж по секции 16
	 */
	private BigDecimal sumsaledept16;
	/**
	 * Свойство: сумма возвратов по секции 1
	 */
	private BigDecimal sumbackdept1;
	/**
	 * Свойство: сумма возвратов по секции 2
	 */
	private BigDecimal sumbackdept2;
	/**
	 * Свойство: сумма возвратов по секции 3
	 */
	private BigDecimal sumbackdept3;
	/**
	 * Свойство: сумма возвратов по секции 4
	 */
	private BigDecimal sumbackdept4;
	/**
	 * Свойство: сумма возвратов по секции 5
	 */
	private BigDecimal sumbackdept5;
	/**
	 * Свойство: сумма возвратов по секции 6
	 */
	private BigDecimal sumbackdept6;
	/**
	 * Свойство: сумма возвратов по секции 7
	 */
	private BigDecimal sumbackdept7;
	/**
	 * Свойство: сумма возвратов по секции 8
	 */
	private BigDecimal sumbackdept8;
	/**
	 * Свойство: сумма возвратов по секции 9
	 */
	private BigDecimal sumbackdept9;
	/**
	 * Свойство: сумма возвратов по секции 10
	 */
	private BigDecimal sumbackdept10;
	/**
	 * Свойство: сумма возвратов по секции 11
	 */
	private BigDecimal sumbackdept11;
	/**
	 * Свойство: сумма возвратов по секции 12
	 */
	private BigDecimal sumbackdept12;
	/**
	 * Свойство: сумма возвратов по секции 13
	 */
	private BigDecimal sumbackdept13;
	/**
	 * Свойство: сумма возвратов по секции 14
	 */
	private BigDecimal sumbackdept14;
	/**
	 * Свойство: сумма возвратов по секции 15
	 */
	private BigDecimal sumbackdept15;
	/**
	 * Свойство: сумма возвратов по секции 16
	 */
	private BigDecimal sumbackdept16;
	/**
	 * Свойство: номер смены ККМ
	 */
	private Integer shiftnumkkm;
	/**
	 * Свойство: количество неотправленных документов
	 */
	private Integer unsenddoccount;
	/**
	 * Свойство: дата неотправленных документов
	 */
	private Date unsenddocdate;
	/**
	 * Свойство: номер ФН
	 */
	private String fnnumber;
	/**
	 * Свойство: регистрационный номер
	 */
	private String registrationnumber;

	/**
	 * Returns the stored String exactly as set, or null if it was never set. equals, hashCode and
	 * toString read every field through getters like this one rather than through the field
	 * itself. A subclass that overrides any getter therefore changes what all three of those
	 * methods compare, hash and print, not just what callers see.
	 */
	public String getCashCode()
	{
		return cashCode;
	}

	/**
	 * Returns the boxed value, which may be null. Unboxing it into an int, for example in
	 * arithmetic or in a comparison against an int literal, throws NullPointerException when the
	 * shift was never set. The same holds for every Integer getter in this class.
	 */
	public Integer getShift()
	{
		return shift;
	}

	public Integer getShiftType()
	{
		return shiftType;
	}

	/**
	 * Kept as a separate Integer from cashCode. Nothing here checks that the two identify the same
	 * device or that either one is present, so a report with only one of them set is stored and
	 * compared as it is.
	 */
	public Integer getKkmNum()
	{
		return kkmNum;
	}

	public Integer getProducerCode()
	{
		return producerCode;
	}

	public String getProducerName()
	{
		return producerName;
	}

	public Integer getModelNum()
	{
		return modelNum;
	}

	public String getModelName()
	{
		return modelName;
	}

	public String getSerialNum()
	{
		return serialNum;
	}

	/**
	 * BigDecimal is immutable, so handing out the stored reference cannot alter this report. Its
	 * scale, however, is kept exactly as supplied, and equals compares scale as well as value. A
	 * report holding 100.0 here is therefore unequal to one holding 100.00, even though compareTo
	 * would treat the amounts as the same.
	 */
	public BigDecimal getSumProtectedBeg()
	{
		return sumProtectedBeg;
	}

	public BigDecimal getSumProtectedEnd()
	{
		return sumProtectedEnd;
	}

	public BigDecimal getSumCashBeg()
	{
		return sumCashBeg;
	}

	/**
	 * Returned as stored. The class never derives this end balance from sumCashBeg plus sales,
	 * minus returns, plus deposits, minus payouts. A report whose figures do not add up is held
	 * and returned unchanged, and any reconciliation belongs to the caller.
	 */
	public BigDecimal getSumCashEnd()
	{
		return sumCashEnd;
	}

	/**
	 * No code here computes this from sumSale, sumBack or the drawer balances. It holds whatever
	 * the loader set, and it can be null even when every other amount is present.
	 */
	public BigDecimal getSumGain()
	{
		return sumGain;
	}

	public Integer getCountSale()
	{
		return countSale;
	}

	/**
	 * Nothing checks this total against the six per-payment sums or the sixteen per-section sums.
	 * For example, sumSaleByPayment1 = 70 and sumSaleByPayment2 = 30 with sumSale = 90 is stored
	 * and returned unchanged. Callers that rely on the breakdown adding up must check it
	 * themselves.
	 */
	public BigDecimal getSumSale()
	{
		return sumSale;
	}

	/**
	 * Independent of sumSale. The two may differ, match or be null separately, and each takes its
	 * own place in equals and hashCode.
	 */
	public BigDecimal getSumSaleEklz()
	{
		return sumSaleEklz;
	}

	/**
	 * The index 1 to 6 is the only link between this amount, sumBackByPayment1 and paymentName1.
	 * The class does not require a named slot to have an amount or an amount to have a name, and
	 * there is no seventh slot for a further payment kind.
	 */
	public BigDecimal getSumSaleByPayment1()
	{
		return sumSaleByPayment1;
	}

	public BigDecimal getSumSaleByPayment2()
	{
		return sumSaleByPayment2;
	}

	public BigDecimal getSumSaleByPayment3()
	{
		return sumSaleByPayment3;
	}

	public BigDecimal getSumSaleByPayment4()
	{
		return sumSaleByPayment4;
	}

	public BigDecimal getSumSaleByPayment5()
	{
		return sumSaleByPayment5;
	}

	public BigDecimal getSumSaleByPayment6()
	{
		return sumSaleByPayment6;
	}

	/**
	 * An Integer count kept apart from sumBack. A count of 0 with a nonzero sum, or a null count
	 * with any sum, is stored without complaint. Code that averages sumBack over this count has to
	 * handle both zero and null before dividing.
	 */
	public Integer getCountBack()
	{
		return countBack;
	}

	public BigDecimal getSumBack()
	{
		return sumBack;
	}

	public BigDecimal getSumBackEklz()
	{
		return sumBackEklz;
	}

	public BigDecimal getSumBackByPayment1()
	{
		return sumBackByPayment1;
	}

	public BigDecimal getSumBackByPayment2()
	{
		return sumBackByPayment2;
	}

	public BigDecimal getSumBackByPayment3()
	{
		return sumBackByPayment3;
	}

	public BigDecimal getSumBackByPayment4()
	{
		return sumBackByPayment4;
	}

	public BigDecimal getSumBackByPayment5()
	{
		return sumBackByPayment5;
	}

	public BigDecimal getSumBackByPayment6()
	{
		return sumBackByPayment6;
	}

	/**
	 * A plain label for payment slot 1. String equality in equals is case- and
	 * whitespace-sensitive, so a trailing space in one report makes two otherwise identical
	 * reports unequal and gives them different hashes.
	 */
	public String getPaymentName1()
	{
		return paymentName1;
	}

	public String getPaymentName2()
	{
		return paymentName2;
	}

	public String getPaymentName3()
	{
		return paymentName3;
	}

	public String getPaymentName4()
	{
		return paymentName4;
	}

	public String getPaymentName5()
	{
		return paymentName5;
	}

	public String getPaymentName6()
	{
		return paymentName6;
	}

	/**
	 * Paired by name with countMoneyIn, but the two are set and compared separately. A sum with a
	 * null count, or a count with no sum, is accepted.
	 */
	public BigDecimal getSumMoneyIn()
	{
		return sumMoneyIn;
	}

	public Integer getCountMoneyIn()
	{
		return countMoneyIn;
	}

	public BigDecimal getSumMoneyOut()
	{
		return sumMoneyOut;
	}

	public Integer getCountMoneyOut()
	{
		return countMoneyOut;
	}

	/**
	 * Returns the boxed value as stored, with null possible. Any unboxing by a caller has the same
	 * NullPointerException risk as the other Integer getters.
	 */
	public Integer getCrashed()
	{
		return crashed;
	}

	/**
	 * Section slots run from 1 to 16 for both sales and returns, with no array or list behind
	 * them. Code that loops over sections must call each numbered getter in turn, and there is no
	 * slot beyond 16. Each slot is compared by its own number, so 50 in section 2 does not match
	 * 50 in section 3.
	 */
	public BigDecimal getSumsaledept1()
	{
		return sumsaledept1;
	}

	public BigDecimal getSumsaledept2()
	{
		return sumsaledept2;
	}

	public BigDecimal getSumsaledept3()
	{
		return sumsaledept3;
	}

	public BigDecimal getSumsaledept4()
	{
		return sumsaledept4;
	}

	public BigDecimal getSumsaledept5()
	{
		return sumsaledept5;
	}

	public BigDecimal getSumsaledept6()
	{
		return sumsaledept6;
	}

	public BigDecimal getSumsaledept7()
	{
		return sumsaledept7;
	}

	public BigDecimal getSumsaledept8()
	{
		return sumsaledept8;
	}

	public BigDecimal getSumsaledept9()
	{
		return sumsaledept9;
	}

	public BigDecimal getSumsaledept10()
	{
		return sumsaledept10;
	}

	public BigDecimal getSumsaledept11()
	{
		return sumsaledept11;
	}

	public BigDecimal getSumsaledept12()
	{
		return sumsaledept12;
	}

	public BigDecimal getSumsaledept13()
	{
		return sumsaledept13;
	}

	public BigDecimal getSumsaledept14()
	{
		return sumsaledept14;
	}

	public BigDecimal getSumsaledept15()
	{
		return sumsaledept15;
	}

	public BigDecimal getSumsaledept16()
	{
		return sumsaledept16;
	}

	/**
	 * Matches getSumsaledept1 only by number. Nothing ties a section's returns to its sales, and
	 * returns larger than sales, or returns with null sales, are held as given.
	 */
	public BigDecimal getSumbackdept1()
	{
		return sumbackdept1;
	}

	public BigDecimal getSumbackdept2()
	{
		return sumbackdept2;
	}

	public BigDecimal getSumbackdept3()
	{
		return sumbackdept3;
	}

	public BigDecimal getSumbackdept4()
	{
		return sumbackdept4;
	}

	public BigDecimal getSumbackdept5()
	{
		return sumbackdept5;
	}

	public BigDecimal getSumbackdept6()
	{
		return sumbackdept6;
	}

	public BigDecimal getSumbackdept7()
	{
		return sumbackdept7;
	}

	public BigDecimal getSumbackdept8()
	{
		return sumbackdept8;
	}

	public BigDecimal getSumbackdept9()
	{
		return sumbackdept9;
	}

	public BigDecimal getSumbackdept10()
	{
		return sumbackdept10;
	}

	public BigDecimal getSumbackdept11()
	{
		return sumbackdept11;
	}

	public BigDecimal getSumbackdept12()
	{
		return sumbackdept12;
	}

	public BigDecimal getSumbackdept13()
	{
		return sumbackdept13;
	}

	public BigDecimal getSumbackdept14()
	{
		return sumbackdept14;
	}

	public BigDecimal getSumbackdept15()
	{
		return sumbackdept15;
	}

	public BigDecimal getSumbackdept16()
	{
		return sumbackdept16;
	}

	/**
	 * Kept apart from shift. The class never compares the two, so they may hold different numbers,
	 * or either may be null while the other is set.
	 */
	public Integer getShiftnumkkm()
	{
		return shiftnumkkm;
	}

	/**
	 * May be null or any Integer, negative included. It is not checked against unsenddocdate, so a
	 * count of 0 alongside a set date is possible.
	 */
	public Integer getUnsenddoccount()
	{
		return unsenddoccount;
	}

	/**
	 * Returns the same Date object the setter received, not a copy. Calling setTime on the
	 * returned value changes this report's state, its hashCode and what equals sees, with no
	 * setter involved.
	 */
	public Date getUnsenddocdate()
	{
		return unsenddocdate;
	}

	/**
	 * Held as a String, so leading zeros and any non-digit characters in the value survive
	 * unchanged. Equality on it is exact character-by-character matching.
	 */
	public String getFnnumber()
	{
		return fnnumber;
	}

	/**
	 * Exact-match String like fnnumber. A difference in spacing or letter case alone makes two
	 * reports unequal.
	 */
	public String getRegistrationnumber()
	{
		return registrationnumber;
	}

	/**
	 * Setters store the argument directly, with no trimming, validation or null check, and passing
	 * null clears the field. Every field feeds hashCode, so calling any setter on an object
	 * already used as a hash key changes its bucket.
	 */
	public void setCashCode(String cashCode)
	{
		this.cashCode = cashCode;
	}

	/**
	 * Accepts any Integer, zero and negative values included. Nothing here keeps shift numbers
	 * increasing or unique across reports.
	 */
	public void setShift(Integer shift)
	{
		this.shift = shift;
	}

	public void setShiftType(Integer shiftType)
	{
		this.shiftType = shiftType;
	}

	public void setKkmNum(Integer kkmNum)
	{
		this.kkmNum = kkmNum;
	}

	public void setProducerCode(Integer producerCode)
	{
		this.producerCode = producerCode;
	}

	public void setProducerName(String producerName)
	{
		this.producerName = producerName;
	}

	public void setModelNum(Integer modelNum)
	{
		this.modelNum = modelNum;
	}

	public void setModelName(String modelName)
	{
		this.modelName = modelName;
	}

	public void setSerialNum(String serialNum)
	{
		this.serialNum = serialNum;
	}

	/**
	 * Stores the BigDecimal with its scale untouched. A loader that parses "100" for one report
	 * and "100.00" for another produces objects that are unequal and hash differently, although
	 * the amounts match numerically.
	 */
	public void setSumProtectedBeg(BigDecimal sumProtectedBeg)
	{
		this.sumProtectedBeg = sumProtectedBeg;
	}

	public void setSumProtectedEnd(BigDecimal sumProtectedEnd)
	{
		this.sumProtectedEnd = sumProtectedEnd;
	}

	public void setSumCashBeg(BigDecimal sumCashBeg)
	{
		this.sumCashBeg = sumCashBeg;
	}

	public void setSumCashEnd(BigDecimal sumCashEnd)
	{
		this.sumCashEnd = sumCashEnd;
	}

	/**
	 * Sets only this field. No other amount is recalculated, and no other amount is used to fill
	 * this one, so later changes to the sale or return figures leave it as it was.
	 */
	public void setSumGain(BigDecimal sumGain)
	{
		this.sumGain = sumGain;
	}

	public void setCountSale(Integer countSale)
	{
		this.countSale = countSale;
	}

	/**
	 * Setting the total does not touch the per-payment or per-section figures, and setting those
	 * does not update this total. Each field changes only through its own setter.
	 */
	public void setSumSale(BigDecimal sumSale)
	{
		this.sumSale = sumSale;
	}

	public void setSumSaleEklz(BigDecimal sumSaleEklz)
	{
		this.sumSaleEklz = sumSaleEklz;
	}

	/**
	 * Fills payment slot 1 only. paymentName1 and sumBackByPayment1 are left as they were, so
	 * changing the amount without the name keeps the old label.
	 */
	public void setSumSaleByPayment1(BigDecimal sumSaleByPayment1)
	{
		this.sumSaleByPayment1 = sumSaleByPayment1;
	}

	public void setSumSaleByPayment2(BigDecimal sumSaleByPayment2)
	{
		this.sumSaleByPayment2 = sumSaleByPayment2;
	}

	public void setSumSaleByPayment3(BigDecimal sumSaleByPayment3)
	{
		this.sumSaleByPayment3 = sumSaleByPayment3;
	}

	public void setSumSaleByPayment4(BigDecimal sumSaleByPayment4)
	{
		this.sumSaleByPayment4 = sumSaleByPayment4;
	}

	public void setSumSaleByPayment5(BigDecimal sumSaleByPayment5)
	{
		this.sumSaleByPayment5 = sumSaleByPayment5;
	}

	public void setSumSaleByPayment6(BigDecimal sumSaleByPayment6)
	{
		this.sumSaleByPayment6 = sumSaleByPayment6;
	}

	public void setCountBack(Integer countBack)
	{
		this.countBack = countBack;
	}

	public void setSumBack(BigDecimal sumBack)
	{
		this.sumBack = sumBack;
	}

	public void setSumBackEklz(BigDecimal sumBackEklz)
	{
		this.sumBackEklz = sumBackEklz;
	}

	/**
	 * Return amounts are stored with whatever sign the caller passes. Nothing here negates them or
	 * subtracts them from the matching sale slot.
	 */
	public void setSumBackByPayment1(BigDecimal sumBackByPayment1)
	{
		this.sumBackByPayment1 = sumBackByPayment1;
	}

	public void setSumBackByPayment2(BigDecimal sumBackByPayment2)
	{
		this.sumBackByPayment2 = sumBackByPayment2;
	}

	public void setSumBackByPayment3(BigDecimal sumBackByPayment3)
	{
		this.sumBackByPayment3 = sumBackByPayment3;
	}

	public void setSumBackByPayment4(BigDecimal sumBackByPayment4)
	{
		this.sumBackByPayment4 = sumBackByPayment4;
	}

	public void setSumBackByPayment5(BigDecimal sumBackByPayment5)
	{
		this.sumBackByPayment5 = sumBackByPayment5;
	}

	public void setSumBackByPayment6(BigDecimal sumBackByPayment6)
	{
		this.sumBackByPayment6 = sumBackByPayment6;
	}

	/**
	 * Stores the label without trimming. A label and an amount for the same slot can come from
	 * separate calls in any order, because neither setter reads the other field.
	 */
	public void setPaymentName1(String paymentName1)
	{
		this.paymentName1 = paymentName1;
	}

	public void setPaymentName2(String paymentName2)
	{
		this.paymentName2 = paymentName2;
	}

	public void setPaymentName3(String paymentName3)
	{
		this.paymentName3 = paymentName3;
	}

	public void setPaymentName4(String paymentName4)
	{
		this.paymentName4 = paymentName4;
	}

	public void setPaymentName5(String paymentName5)
	{
		this.paymentName5 = paymentName5;
	}

	public void setPaymentName6(String paymentName6)
	{
		this.paymentName6 = paymentName6;
	}

	/**
	 * Any BigDecimal is kept as given, null and negative values included. countMoneyIn is not
	 * incremented or otherwise touched.
	 */
	public void setSumMoneyIn(BigDecimal sumMoneyIn)
	{
		this.sumMoneyIn = sumMoneyIn;
	}

	public void setCountMoneyIn(Integer countMoneyIn)
	{
		this.countMoneyIn = countMoneyIn;
	}

	public void setSumMoneyOut(BigDecimal sumMoneyOut)
	{
		this.sumMoneyOut = sumMoneyOut;
	}

	public void setCountMoneyOut(Integer countMoneyOut)
	{
		this.countMoneyOut = countMoneyOut;
	}

	/**
	 * Stores any Integer or null. The value is used only in equals, hashCode and toString within
	 * this class.
	 */
	public void setCrashed(Integer crashed)
	{
		this.crashed = crashed;
	}

	/**
	 * Sets section slot 1 of sales only. Sixteen separate setters exist for sales and sixteen for
	 * returns, and the slot number is part of each method name rather than a parameter.
	 */
	public void setSumsaledept1(BigDecimal sumsaledept1)
	{
		this.sumsaledept1 = sumsaledept1;
	}

	public void setSumsaledept2(BigDecimal sumsaledept2)
	{
		this.sumsaledept2 = sumsaledept2;
	}

	public void setSumsaledept3(BigDecimal sumsaledept3)
	{
		this.sumsaledept3 = sumsaledept3;
	}

	public void setSumsaledept4(BigDecimal sumsaledept4)
	{
		this.sumsaledept4 = sumsaledept4;
	}

	public void setSumsaledept5(BigDecimal sumsaledept5)
	{
		this.sumsaledept5 = sumsaledept5;
	}

	public void setSumsaledept6(BigDecimal sumsaledept6)
	{
		this.sumsaledept6 = sumsaledept6;
	}

	public void setSumsaledept7(BigDecimal sumsaledept7)
	{
		this.sumsaledept7 = sumsaledept7;
	}

	public void setSumsaledept8(BigDecimal sumsaledept8)
	{
		this.sumsaledept8 = sumsaledept8;
	}

	public void setSumsaledept9(BigDecimal sumsaledept9)
	{
		this.sumsaledept9 = sumsaledept9;
	}

	public void setSumsaledept10(BigDecimal sumsaledept10)
	{
		this.sumsaledept10 = sumsaledept10;
	}

	public void setSumsaledept11(BigDecimal sumsaledept11)
	{
		this.sumsaledept11 = sumsaledept11;
	}

	public void setSumsaledept12(BigDecimal sumsaledept12)
	{
		this.sumsaledept12 = sumsaledept12;
	}

	public void setSumsaledept13(BigDecimal sumsaledept13)
	{
		this.sumsaledept13 = sumsaledept13;
	}

	public void setSumsaledept14(BigDecimal sumsaledept14)
	{
		this.sumsaledept14 = sumsaledept14;
	}

	public void setSumsaledept15(BigDecimal sumsaledept15)
	{
		this.sumsaledept15 = sumsaledept15;
	}

	public void setSumsaledept16(BigDecimal sumsaledept16)
	{
		this.sumsaledept16 = sumsaledept16;
	}

	/**
	 * Sets section slot 1 of returns only. Its sign and size are not checked against sumsaledept1.
	 */
	public void setSumbackdept1(BigDecimal sumbackdept1)
	{
		this.sumbackdept1 = sumbackdept1;
	}

	public void setSumbackdept2(BigDecimal sumbackdept2)
	{
		this.sumbackdept2 = sumbackdept2;
	}

	public void setSumbackdept3(BigDecimal sumbackdept3)
	{
		this.sumbackdept3 = sumbackdept3;
	}

	public void setSumbackdept4(BigDecimal sumbackdept4)
	{
		this.sumbackdept4 = sumbackdept4;
	}

	public void setSumbackdept5(BigDecimal sumbackdept5)
	{
		this.sumbackdept5 = sumbackdept5;
	}

	public void setSumbackdept6(BigDecimal sumbackdept6)
	{
		this.sumbackdept6 = sumbackdept6;
	}

	public void setSumbackdept7(BigDecimal sumbackdept7)
	{
		this.sumbackdept7 = sumbackdept7;
	}

	public void setSumbackdept8(BigDecimal sumbackdept8)
	{
		this.sumbackdept8 = sumbackdept8;
	}

	public void setSumbackdept9(BigDecimal sumbackdept9)
	{
		this.sumbackdept9 = sumbackdept9;
	}

	public void setSumbackdept10(BigDecimal sumbackdept10)
	{
		this.sumbackdept10 = sumbackdept10;
	}

	public void setSumbackdept11(BigDecimal sumbackdept11)
	{
		this.sumbackdept11 = sumbackdept11;
	}

	public void setSumbackdept12(BigDecimal sumbackdept12)
	{
		this.sumbackdept12 = sumbackdept12;
	}

	public void setSumbackdept13(BigDecimal sumbackdept13)
	{
		this.sumbackdept13 = sumbackdept13;
	}

	public void setSumbackdept14(BigDecimal sumbackdept14)
	{
		this.sumbackdept14 = sumbackdept14;
	}

	public void setSumbackdept15(BigDecimal sumbackdept15)
	{
		this.sumbackdept15 = sumbackdept15;
	}

	public void setSumbackdept16(BigDecimal sumbackdept16)
	{
		this.sumbackdept16 = sumbackdept16;
	}

	/**
	 * Independent of setShift. Setting one does not change the other.
	 */
	public void setShiftnumkkm(Integer shiftnumkkm)
	{
		this.shiftnumkkm = shiftnumkkm;
	}

	/**
	 * Any count is accepted, and the date field is left alone.
	 */
	public void setUnsenddoccount(Integer unsenddoccount)
	{
		this.unsenddoccount = unsenddoccount;
	}

	/**
	 * Keeps a reference to the given Date rather than a copy. The caller that passed it still
	 * shares it, and a later setTime by that caller changes this report and its hash.
	 */
	public void setUnsenddocdate(Date unsenddocdate)
	{
		this.unsenddocdate = unsenddocdate;
	}

	/**
	 * Stored verbatim. An empty string and null are different values for equals and print
	 * differently in toString.
	 */
	public void setFnnumber(String fnnumber)
	{
		this.fnnumber = fnnumber;
	}

	/**
	 * Last of the setters. Like the others, it changes a field that hashCode and equals use.
	 */
	public void setRegistrationnumber(String registrationnumber)
	{
		this.registrationnumber = registrationnumber;
	}

	/**
	 * Field-by-field equality over every field, in declaration order. It follows the canEqual
	 * pattern so that subclasses can refuse equality with plain KKM objects.
	 */
	@Override
	public boolean equals(final Object o)
	{
		// The same reference returns true at once, which also skips the 80 field comparisons that
		// follow.
		if (o == this) return true;
		// instanceof is false for null, so equals(null) returns false here without a separate null
		// check. Subclass instances pass this test.
		if (!(o instanceof KKM)) return false;
		final KKM other = (KKM) o;
		// Asks the other object whether it accepts this one. A subclass that overrides canEqual to
		// accept only its own type is refused here, so a plain KKM never reports equality with it
		// even though the instanceof test passed.
		if (!other.canEqual(this)) return false;
		final Object this$cashCode = this.getCashCode();
		final Object other$cashCode = other.getCashCode();
		// This null-safe test is repeated for every field below. Two nulls match, null against a
		// value does not, and otherwise the field's own equals decides. The first mismatch returns
		// false, so field order affects only how early the method stops.
		if (this$cashCode == null ? other$cashCode != null : !this$cashCode.equals(other$cashCode)) return false;
		final Object this$shift = this.getShift();
		final Object other$shift = other.getShift();
		if (this$shift == null ? other$shift != null : !this$shift.equals(other$shift)) return false;
		final Object this$shiftType = this.getShiftType();
		final Object other$shiftType = other.getShiftType();
		if (this$shiftType == null ? other$shiftType != null : !this$shiftType.equals(other$shiftType)) return false;
		final Object this$kkmNum = this.getKkmNum();
		final Object other$kkmNum = other.getKkmNum();
		if (this$kkmNum == null ? other$kkmNum != null : !this$kkmNum.equals(other$kkmNum)) return false;
		final Object this$producerCode = this.getProducerCode();
		final Object other$producerCode = other.getProducerCode();
		if (this$producerCode == null ? other$producerCode != null : !this$producerCode.equals(other$producerCode))
			return false;
		final Object this$producerName = this.getProducerName();
		final Object other$producerName = other.getProducerName();
		if (this$producerName == null ? other$producerName != null : !this$producerName.equals(other$producerName))
			return false;
		final Object this$modelNum = this.getModelNum();
		final Object other$modelNum = other.getModelNum();
		if (this$modelNum == null ? other$modelNum != null : !this$modelNum.equals(other$modelNum)) return false;
		final Object this$modelName = this.getModelName();
		final Object other$modelName = other.getModelName();
		if (this$modelName == null ? other$modelName != null : !this$modelName.equals(other$modelName)) return false;
		final Object this$serialNum = this.getSerialNum();
		final Object other$serialNum = other.getSerialNum();
		if (this$serialNum == null ? other$serialNum != null : !this$serialNum.equals(other$serialNum)) return false;
		final Object this$sumProtectedBeg = this.getSumProtectedBeg();
		final Object other$sumProtectedBeg = other.getSumProtectedBeg();
		// For BigDecimal fields such as this one, equals compares both value and scale. For
		// example, 5.0 against 5.00 returns false here even though the amounts are numerically
		// equal.
		if (this$sumProtectedBeg == null ? other$sumProtectedBeg != null : !this$sumProtectedBeg.equals(other$sumProtectedBeg))
			return false;
		final Object this$sumProtectedEnd = this.getSumProtectedEnd();
		final Object other$sumProtectedEnd = other.getSumProtectedEnd();
		if (this$sumProtectedEnd == null ? other$sumProtectedEnd != null : !this$sumProtectedEnd.equals(other$sumProtectedEnd))
			return false;
		final Object this$sumCashBeg = this.getSumCashBeg();
		final Object other$sumCashBeg = other.getSumCashBeg();
		if (this$sumCashBeg == null ? other$sumCashBeg != null : !this$sumCashBeg.equals(other$sumCashBeg))
			return false;
		final Object this$sumCashEnd = this.getSumCashEnd();
		final Object other$sumCashEnd = other.getSumCashEnd();
		if (this$sumCashEnd == null ? other$sumCashEnd != null : !this$sumCashEnd.equals(other$sumCashEnd))
			return false;
		final Object this$sumGain = this.getSumGain();
		final Object other$sumGain = other.getSumGain();
		if (this$sumGain == null ? other$sumGain != null : !this$sumGain.equals(other$sumGain)) return false;
		final Object this$countSale = this.getCountSale();
		final Object other$countSale = other.getCountSale();
		if (this$countSale == null ? other$countSale != null : !this$countSale.equals(other$countSale)) return false;
		final Object this$sumSale = this.getSumSale();
		final Object other$sumSale = other.getSumSale();
		if (this$sumSale == null ? other$sumSale != null : !this$sumSale.equals(other$sumSale)) return false;
		final Object this$sumSaleEklz = this.getSumSaleEklz();
		final Object other$sumSaleEklz = other.getSumSaleEklz();
		if (this$sumSaleEklz == null ? other$sumSaleEklz != null : !this$sumSaleEklz.equals(other$sumSaleEklz))
			return false;
		final Object this$sumSaleByPayment1 = this.getSumSaleByPayment1();
		final Object other$sumSaleByPayment1 = other.getSumSaleByPayment1();
		if (this$sumSaleByPayment1 == null ? other$sumSaleByPayment1 != null : !this$sumSaleByPayment1.equals(other$sumSaleByPayment1))
			return false;
		final Object this$sumSaleByPayment2 = this.getSumSaleByPayment2();
		final Object other$sumSaleByPayment2 = other.getSumSaleByPayment2();
		if (this$sumSaleByPayment2 == null ? other$sumSaleByPayment2 != null : !this$sumSaleByPayment2.equals(other$sumSaleByPayment2))
			return false;
		final Object this$sumSaleByPayment3 = this.getSumSaleByPayment3();
		final Object other$sumSaleByPayment3 = other.getSumSaleByPayment3();
		if (this$sumSaleByPayment3 == null ? other$sumSaleByPayment3 != null : !this$sumSaleByPayment3.equals(other$sumSaleByPayment3))
			return false;
		final Object this$sumSaleByPayment4 = this.getSumSaleByPayment4();
		final Object other$sumSaleByPayment4 = other.getSumSaleByPayment4();
		if (this$sumSaleByPayment4 == null ? other$sumSaleByPayment4 != null : !this$sumSaleByPayment4.equals(other$sumSaleByPayment4))
			return false;
		final Object this$sumSaleByPayment5 = this.getSumSaleByPayment5();
		final Object other$sumSaleByPayment5 = other.getSumSaleByPayment5();
		if (this$sumSaleByPayment5 == null ? other$sumSaleByPayment5 != null : !this$sumSaleByPayment5.equals(other$sumSaleByPayment5))
			return false;
		final Object this$sumSaleByPayment6 = this.getSumSaleByPayment6();
		final Object other$sumSaleByPayment6 = other.getSumSaleByPayment6();
		if (this$sumSaleByPayment6 == null ? other$sumSaleByPayment6 != null : !this$sumSaleByPayment6.equals(other$sumSaleByPayment6))
			return false;
		final Object this$countBack = this.getCountBack();
		final Object other$countBack = other.getCountBack();
		if (this$countBack == null ? other$countBack != null : !this$countBack.equals(other$countBack)) return false;
		final Object this$sumBack = this.getSumBack();
		final Object other$sumBack = other.getSumBack();
		if (this$sumBack == null ? other$sumBack != null : !this$sumBack.equals(other$sumBack)) return false;
		final Object this$sumBackEklz = this.getSumBackEklz();
		final Object other$sumBackEklz = other.getSumBackEklz();
		if (this$sumBackEklz == null ? other$sumBackEklz != null : !this$sumBackEklz.equals(other$sumBackEklz))
			return false;
		final Object this$sumBackByPayment1 = this.getSumBackByPayment1();
		final Object other$sumBackByPayment1 = other.getSumBackByPayment1();
		if (this$sumBackByPayment1 == null ? other$sumBackByPayment1 != null : !this$sumBackByPayment1.equals(other$sumBackByPayment1))
			return false;
		final Object this$sumBackByPayment2 = this.getSumBackByPayment2();
		final Object other$sumBackByPayment2 = other.getSumBackByPayment2();
		if (this$sumBackByPayment2 == null ? other$sumBackByPayment2 != null : !this$sumBackByPayment2.equals(other$sumBackByPayment2))
			return false;
		final Object this$sumBackByPayment3 = this.getSumBackByPayment3();
		final Object other$sumBackByPayment3 = other.getSumBackByPayment3();
		if (this$sumBackByPayment3 == null ? other$sumBackByPayment3 != null : !this$sumBackByPayment3.equals(other$sumBackByPayment3))
			return false;
		final Object this$sumBackByPayment4 = this.getSumBackByPayment4();
		final Object other$sumBackByPayment4 = other.getSumBackByPayment4();
		if (this$sumBackByPayment4 == null ? other$sumBackByPayment4 != null : !this$sumBackByPayment4.equals(other$sumBackByPayment4))
			return false;
		final Object this$sumBackByPayment5 = this.getSumBackByPayment5();
		final Object other$sumBackByPayment5 = other.getSumBackByPayment5();
		if (this$sumBackByPayment5 == null ? other$sumBackByPayment5 != null : !this$sumBackByPayment5.equals(other$sumBackByPayment5))
			return false;
		final Object this$sumBackByPayment6 = this.getSumBackByPayment6();
		final Object other$sumBackByPayment6 = other.getSumBackByPayment6();
		if (this$sumBackByPayment6 == null ? other$sumBackByPayment6 != null : !this$sumBackByPayment6.equals(other$sumBackByPayment6))
			return false;
		final Object this$paymentName1 = this.getPaymentName1();
		final Object other$paymentName1 = other.getPaymentName1();
		if (this$paymentName1 == null ? other$paymentName1 != null : !this$paymentName1.equals(other$paymentName1))
			return false;
		final Object this$paymentName2 = this.getPaymentName2();
		final Object other$paymentName2 = other.getPaymentName2();
		if (this$paymentName2 == null ? other$paymentName2 != null : !this$paymentName2.equals(other$paymentName2))
			return false;
		final Object this$paymentName3 = this.getPaymentName3();
		final Object other$paymentName3 = other.getPaymentName3();
		if (this$paymentName3 == null ? other$paymentName3 != null : !this$paymentName3.equals(other$paymentName3))
			return false;
		final Object this$paymentName4 = this.getPaymentName4();
		final Object other$paymentName4 = other.getPaymentName4();
		if (this$paymentName4 == null ? other$paymentName4 != null : !this$paymentName4.equals(other$paymentName4))
			return false;
		final Object this$paymentName5 = this.getPaymentName5();
		final Object other$paymentName5 = other.getPaymentName5();
		if (this$paymentName5 == null ? other$paymentName5 != null : !this$paymentName5.equals(other$paymentName5))
			return false;
		final Object this$paymentName6 = this.getPaymentName6();
		final Object other$paymentName6 = other.getPaymentName6();
		if (this$paymentName6 == null ? other$paymentName6 != null : !this$paymentName6.equals(other$paymentName6))
			return false;
		final Object this$sumMoneyIn = this.getSumMoneyIn();
		final Object other$sumMoneyIn = other.getSumMoneyIn();
		if (this$sumMoneyIn == null ? other$sumMoneyIn != null : !this$sumMoneyIn.equals(other$sumMoneyIn))
			return false;
		final Object this$countMoneyIn = this.getCountMoneyIn();
		final Object other$countMoneyIn = other.getCountMoneyIn();
		if (this$countMoneyIn == null ? other$countMoneyIn != null : !this$countMoneyIn.equals(other$countMoneyIn))
			return false;
		final Object this$sumMoneyOut = this.getSumMoneyOut();
		final Object other$sumMoneyOut = other.getSumMoneyOut();
		if (this$sumMoneyOut == null ? other$sumMoneyOut != null : !this$sumMoneyOut.equals(other$sumMoneyOut))
			return false;
		final Object this$countMoneyOut = this.getCountMoneyOut();
		final Object other$countMoneyOut = other.getCountMoneyOut();
		if (this$countMoneyOut == null ? other$countMoneyOut != null : !this$countMoneyOut.equals(other$countMoneyOut))
			return false;
		final Object this$crashed = this.getCrashed();
		final Object other$crashed = other.getCrashed();
		if (this$crashed == null ? other$crashed != null : !this$crashed.equals(other$crashed)) return false;
		// The sixteen section sales and then the sixteen section returns are compared one by one,
		// each against the same-numbered slot of the other report.
		final Object this$sumsaledept1 = this.getSumsaledept1();
		final Object other$sumsaledept1 = other.getSumsaledept1();
		if (this$sumsaledept1 == null ? other$sumsaledept1 != null : !this$sumsaledept1.equals(other$sumsaledept1))
			return false;
		final Object this$sumsaledept2 = this.getSumsaledept2();
		final Object other$sumsaledept2 = other.getSumsaledept2();
		if (this$sumsaledept2 == null ? other$sumsaledept2 != null : !this$sumsaledept2.equals(other$sumsaledept2))
			return false;
		final Object this$sumsaledept3 = this.getSumsaledept3();
		final Object other$sumsaledept3 = other.getSumsaledept3();
		if (this$sumsaledept3 == null ? other$sumsaledept3 != null : !this$sumsaledept3.equals(other$sumsaledept3))
			return false;
		final Object this$sumsaledept4 = this.getSumsaledept4();
		final Object other$sumsaledept4 = other.getSumsaledept4();
		if (this$sumsaledept4 == null ? other$sumsaledept4 != null : !this$sumsaledept4.equals(other$sumsaledept4))
			return false;
		final Object this$sumsaledept5 = this.getSumsaledept5();
		final Object other$sumsaledept5 = other.getSumsaledept5();
		if (this$sumsaledept5 == null ? other$sumsaledept5 != null : !this$sumsaledept5.equals(other$sumsaledept5))
			return false;
		final Object this$sumsaledept6 = this.getSumsaledept6();
		final Object other$sumsaledept6 = other.getSumsaledept6();
		if (this$sumsaledept6 == null ? other$sumsaledept6 != null : !this$sumsaledept6.equals(other$sumsaledept6))
			return false;
		final Object this$sumsaledept7 = this.getSumsaledept7();
		final Object other$sumsaledept7 = other.getSumsaledept7();
		if (this$sumsaledept7 == null ? other$sumsaledept7 != null : !this$sumsaledept7.equals(other$sumsaledept7))
			return false;
		final Object this$sumsaledept8 = this.getSumsaledept8();
		final Object other$sumsaledept8 = other.getSumsaledept8();
		if (this$sumsaledept8 == null ? other$sumsaledept8 != null : !this$sumsaledept8.equals(other$sumsaledept8))
			return false;
		final Object this$sumsaledept9 = this.getSumsaledept9();
		final Object other$sumsaledept9 = other.getSumsaledept9();
		if (this$sumsaledept9 == null ? other$sumsaledept9 != null : !this$sumsaledept9.equals(other$sumsaledept9))
			return false;
		final Object this$sumsaledept10 = this.getSumsaledept10();
		final Object other$sumsaledept10 = other.getSumsaledept10();
		if (this$sumsaledept10 == null ? other$sumsaledept10 != null : !this$sumsaledept10.equals(other$sumsaledept10))
			return false;
		final Object this$sumsaledept11 = this.getSumsaledept11();
		final Object other$sumsaledept11 = other.getSumsaledept11();
		if (this$sumsaledept11 == null ? other$sumsaledept11 != null : !this$sumsaledept11.equals(other$sumsaledept11))
			return false;
		final Object this$sumsaledept12 = this.getSumsaledept12();
		final Object other$sumsaledept12 = other.getSumsaledept12();
		if (this$sumsaledept12 == null ? other$sumsaledept12 != null : !this$sumsaledept12.equals(other$sumsaledept12))
			return false;
		final Object this$sumsaledept13 = this.getSumsaledept13();
		final Object other$sumsaledept13 = other.getSumsaledept13();
		if (this$sumsaledept13 == null ? other$sumsaledept13 != null : !this$sumsaledept13.equals(other$sumsaledept13))
			return false;
		final Object this$sumsaledept14 = this.getSumsaledept14();
		final Object other$sumsaledept14 = other.getSumsaledept14();
		if (this$sumsaledept14 == null ? other$sumsaledept14 != null : !this$sumsaledept14.equals(other$sumsaledept14))
			return false;
		final Object this$sumsaledept15 = this.getSumsaledept15();
		final Object other$sumsaledept15 = other.getSumsaledept15();
		if (this$sumsaledept15 == null ? other$sumsaledept15 != null : !this$sumsaledept15.equals(other$sumsaledept15))
			return false;
		final Object this$sumsaledept16 = this.getSumsaledept16();
		final Object other$sumsaledept16 = other.getSumsaledept16();
		if (this$sumsaledept16 == null ? other$sumsaledept16 != null : !this$sumsaledept16.equals(other$sumsaledept16))
			return false;
		final Object this$sumbackdept1 = this.getSumbackdept1();
		final Object other$sumbackdept1 = other.getSumbackdept1();
		if (this$sumbackdept1 == null ? other$sumbackdept1 != null : !this$sumbackdept1.equals(other$sumbackdept1))
			return false;
		final Object this$sumbackdept2 = this.getSumbackdept2();
		final Object other$sumbackdept2 = other.getSumbackdept2();
		if (this$sumbackdept2 == null ? other$sumbackdept2 != null : !this$sumbackdept2.equals(other$sumbackdept2))
			return false;
		final Object this$sumbackdept3 = this.getSumbackdept3();
		final Object other$sumbackdept3 = other.getSumbackdept3();
		if (this$sumbackdept3 == null ? other$sumbackdept3 != null : !this$sumbackdept3.equals(other$sumbackdept3))
			return false;
		final Object this$sumbackdept4 = this.getSumbackdept4();
		final Object other$sumbackdept4 = other.getSumbackdept4();
		if (this$sumbackdept4 == null ? other$sumbackdept4 != null : !this$sumbackdept4.equals(other$sumbackdept4))
			return false;
		final Object this$sumbackdept5 = this.getSumbackdept5();
		final Object other$sumbackdept5 = other.getSumbackdept5();
		if (this$sumbackdept5 == null ? other$sumbackdept5 != null : !this$sumbackdept5.equals(other$sumbackdept5))
			return false;
		final Object this$sumbackdept6 = this.getSumbackdept6();
		final Object other$sumbackdept6 = other.getSumbackdept6();
		if (this$sumbackdept6 == null ? other$sumbackdept6 != null : !this$sumbackdept6.equals(other$sumbackdept6))
			return false;
		final Object this$sumbackdept7 = this.getSumbackdept7();
		final Object other$sumbackdept7 = other.getSumbackdept7();
		if (this$sumbackdept7 == null ? other$sumbackdept7 != null : !this$sumbackdept7.equals(other$sumbackdept7))
			return false;
		final Object this$sumbackdept8 = this.getSumbackdept8();
		final Object other$sumbackdept8 = other.getSumbackdept8();
		if (this$sumbackdept8 == null ? other$sumbackdept8 != null : !this$sumbackdept8.equals(other$sumbackdept8))
			return false;
		final Object this$sumbackdept9 = this.getSumbackdept9();
		final Object other$sumbackdept9 = other.getSumbackdept9();
		if (this$sumbackdept9 == null ? other$sumbackdept9 != null : !this$sumbackdept9.equals(other$sumbackdept9))
			return false;
		final Object this$sumbackdept10 = this.getSumbackdept10();
		final Object other$sumbackdept10 = other.getSumbackdept10();
		if (this$sumbackdept10 == null ? other$sumbackdept10 != null : !this$sumbackdept10.equals(other$sumbackdept10))
			return false;
		final Object this$sumbackdept11 = this.getSumbackdept11();
		final Object other$sumbackdept11 = other.getSumbackdept11();
		if (this$sumbackdept11 == null ? other$sumbackdept11 != null : !this$sumbackdept11.equals(other$sumbackdept11))
			return false;
		final Object this$sumbackdept12 = this.getSumbackdept12();
		final Object other$sumbackdept12 = other.getSumbackdept12();
		if (this$sumbackdept12 == null ? other$sumbackdept12 != null : !this$sumbackdept12.equals(other$sumbackdept12))
			return false;
		final Object this$sumbackdept13 = this.getSumbackdept13();
		final Object other$sumbackdept13 = other.getSumbackdept13();
		if (this$sumbackdept13 == null ? other$sumbackdept13 != null : !this$sumbackdept13.equals(other$sumbackdept13))
			return false;
		final Object this$sumbackdept14 = this.getSumbackdept14();
		final Object other$sumbackdept14 = other.getSumbackdept14();
		if (this$sumbackdept14 == null ? other$sumbackdept14 != null : !this$sumbackdept14.equals(other$sumbackdept14))
			return false;
		final Object this$sumbackdept15 = this.getSumbackdept15();
		final Object other$sumbackdept15 = other.getSumbackdept15();
		if (this$sumbackdept15 == null ? other$sumbackdept15 != null : !this$sumbackdept15.equals(other$sumbackdept15))
			return false;
		final Object this$sumbackdept16 = this.getSumbackdept16();
		final Object other$sumbackdept16 = other.getSumbackdept16();
		if (this$sumbackdept16 == null ? other$sumbackdept16 != null : !this$sumbackdept16.equals(other$sumbackdept16))
			return false;
		final Object this$shiftnumkkm = this.getShiftnumkkm();
		final Object other$shiftnumkkm = other.getShiftnumkkm();
		if (this$shiftnumkkm == null ? other$shiftnumkkm != null : !this$shiftnumkkm.equals(other$shiftnumkkm))
			return false;
		final Object this$unsenddoccount = this.getUnsenddoccount();
		final Object other$unsenddoccount = other.getUnsenddoccount();
		if (this$unsenddoccount == null ? other$unsenddoccount != null : !this$unsenddoccount.equals(other$unsenddoccount))
			return false;
		final Object this$unsenddocdate = this.getUnsenddocdate();
		final Object other$unsenddocdate = other.getUnsenddocdate();
		// Date equality compares the millisecond instant, so two Date objects for the same moment
		// match even if they are distinct instances.
		if (this$unsenddocdate == null ? other$unsenddocdate != null : !this$unsenddocdate.equals(other$unsenddocdate))
			return false;
		final Object this$fnnumber = this.getFnnumber();
		final Object other$fnnumber = other.getFnnumber();
		if (this$fnnumber == null ? other$fnnumber != null : !this$fnnumber.equals(other$fnnumber)) return false;
		final Object this$registrationnumber = this.getRegistrationnumber();
		final Object other$registrationnumber = other.getRegistrationnumber();
		if (this$registrationnumber == null ? other$registrationnumber != null : !this$registrationnumber.equals(other$registrationnumber))
			return false;
		// Reached only when every field matched, including fields that are null on both sides. Two
		// freshly constructed instances are therefore equal.
		return true;
	}

	/**
	 * A protected hook that returns true for any KKM or subclass instance. A subclass that
	 * overrides it to accept only its own type keeps equality symmetric with plain KKM objects.
	 */
	protected boolean canEqual(final Object other)
	{
		return other instanceof KKM;
	}

	/**
	 * Folds the fields in the same order as equals. Each step multiplies the running result by 59
	 * and adds the field's hash, or 43 when the field is null. int overflow wraps silently, which
	 * is harmless here. Equal objects hold equal field values, so they produce the same hash.
	 */
	@Override
	public int hashCode()
	{
		// For example, with result starting at 1, a null cashCode gives 1 * 59 + 43 = 102. A shift
		// of 5 then gives 102 * 59 + 5 = 6023, and each later field repeats the same step.
		final int PRIME = 59;
		int result = 1;
		final Object $cashCode = this.getCashCode();
		result = result * PRIME + ($cashCode == null ? 43 : $cashCode.hashCode());
		final Object $shift = this.getShift();
		result = result * PRIME + ($shift == null ? 43 : $shift.hashCode());
		final Object $shiftType = this.getShiftType();
		result = result * PRIME + ($shiftType == null ? 43 : $shiftType.hashCode());
		final Object $kkmNum = this.getKkmNum();
		result = result * PRIME + ($kkmNum == null ? 43 : $kkmNum.hashCode());
		final Object $producerCode = this.getProducerCode();
		result = result * PRIME + ($producerCode == null ? 43 : $producerCode.hashCode());
		final Object $producerName = this.getProducerName();
		result = result * PRIME + ($producerName == null ? 43 : $producerName.hashCode());
		final Object $modelNum = this.getModelNum();
		result = result * PRIME + ($modelNum == null ? 43 : $modelNum.hashCode());
		final Object $modelName = this.getModelName();
		result = result * PRIME + ($modelName == null ? 43 : $modelName.hashCode());
		final Object $serialNum = this.getSerialNum();
		result = result * PRIME + ($serialNum == null ? 43 : $serialNum.hashCode());
		final Object $sumProtectedBeg = this.getSumProtectedBeg();
		// BigDecimal hashing also depends on scale, so 5.0 and 5.00 normally hash differently,
		// which agrees with their inequality in equals.
		result = result * PRIME + ($sumProtectedBeg == null ? 43 : $sumProtectedBeg.hashCode());
		final Object $sumProtectedEnd = this.getSumProtectedEnd();
		result = result * PRIME + ($sumProtectedEnd == null ? 43 : $sumProtectedEnd.hashCode());
		final Object $sumCashBeg = this.getSumCashBeg();
		result = result * PRIME + ($sumCashBeg == null ? 43 : $sumCashBeg.hashCode());
		final Object $sumCashEnd = this.getSumCashEnd();
		result = result * PRIME + ($sumCashEnd == null ? 43 : $sumCashEnd.hashCode());
		final Object $sumGain = this.getSumGain();
		result = result * PRIME + ($sumGain == null ? 43 : $sumGain.hashCode());
		final Object $countSale = this.getCountSale();
		result = result * PRIME + ($countSale == null ? 43 : $countSale.hashCode());
		final Object $sumSale = this.getSumSale();
		result = result * PRIME + ($sumSale == null ? 43 : $sumSale.hashCode());
		final Object $sumSaleEklz = this.getSumSaleEklz();
		result = result * PRIME + ($sumSaleEklz == null ? 43 : $sumSaleEklz.hashCode());
		final Object $sumSaleByPayment1 = this.getSumSaleByPayment1();
		result = result * PRIME + ($sumSaleByPayment1 == null ? 43 : $sumSaleByPayment1.hashCode());
		final Object $sumSaleByPayment2 = this.getSumSaleByPayment2();
		result = result * PRIME + ($sumSaleByPayment2 == null ? 43 : $sumSaleByPayment2.hashCode());
		final Object $sumSaleByPayment3 = this.getSumSaleByPayment3();
		result = result * PRIME + ($sumSaleByPayment3 == null ? 43 : $sumSaleByPayment3.hashCode());
		final Object $sumSaleByPayment4 = this.getSumSaleByPayment4();
		result = result * PRIME + ($sumSaleByPayment4 == null ? 43 : $sumSaleByPayment4.hashCode());
		final Object $sumSaleByPayment5 = this.getSumSaleByPayment5();
		result = result * PRIME + ($sumSaleByPayment5 == null ? 43 : $sumSaleByPayment5.hashCode());
		final Object $sumSaleByPayment6 = this.getSumSaleByPayment6();
		result = result * PRIME + ($sumSaleByPayment6 == null ? 43 : $sumSaleByPayment6.hashCode());
		final Object $countBack = this.getCountBack();
		result = result * PRIME + ($countBack == null ? 43 : $countBack.hashCode());
		final Object $sumBack = this.getSumBack();
		result = result * PRIME + ($sumBack == null ? 43 : $sumBack.hashCode());
		final Object $sumBackEklz = this.getSumBackEklz();
		result = result * PRIME + ($sumBackEklz == null ? 43 : $sumBackEklz.hashCode());
		final Object $sumBackByPayment1 = this.getSumBackByPayment1();
		result = result * PRIME + ($sumBackByPayment1 == null ? 43 : $sumBackByPayment1.hashCode());
		final Object $sumBackByPayment2 = this.getSumBackByPayment2();
		result = result * PRIME + ($sumBackByPayment2 == null ? 43 : $sumBackByPayment2.hashCode());
		final Object $sumBackByPayment3 = this.getSumBackByPayment3();
		result = result * PRIME + ($sumBackByPayment3 == null ? 43 : $sumBackByPayment3.hashCode());
		final Object $sumBackByPayment4 = this.getSumBackByPayment4();
		result = result * PRIME + ($sumBackByPayment4 == null ? 43 : $sumBackByPayment4.hashCode());
		final Object $sumBackByPayment5 = this.getSumBackByPayment5();
		result = result * PRIME + ($sumBackByPayment5 == null ? 43 : $sumBackByPayment5.hashCode());
		final Object $sumBackByPayment6 = this.getSumBackByPayment6();
		result = result * PRIME + ($sumBackByPayment6 == null ? 43 : $sumBackByPayment6.hashCode());
		final Object $paymentName1 = this.getPaymentName1();
		result = result * PRIME + ($paymentName1 == null ? 43 : $paymentName1.hashCode());
		final Object $paymentName2 = this.getPaymentName2();
		result = result * PRIME + ($paymentName2 == null ? 43 : $paymentName2.hashCode());
		final Object $paymentName3 = this.getPaymentName3();
		result = result * PRIME + ($paymentName3 == null ? 43 : $paymentName3.hashCode());
		final Object $paymentName4 = this.getPaymentName4();
		result = result * PRIME + ($paymentName4 == null ? 43 : $paymentName4.hashCode());
		final Object $paymentName5 = this.getPaymentName5();
		result = result * PRIME + ($paymentName5 == null ? 43 : $paymentName5.hashCode());
		final Object $paymentName6 = this.getPaymentName6();
		result = result * PRIME + ($paymentName6 == null ? 43 : $paymentName6.hashCode());
		final Object $sumMoneyIn = this.getSumMoneyIn();
		result = result * PRIME + ($sumMoneyIn == null ? 43 : $sumMoneyIn.hashCode());
		final Object $countMoneyIn = this.getCountMoneyIn();
		result = result * PRIME + ($countMoneyIn == null ? 43 : $countMoneyIn.hashCode());
		final Object $sumMoneyOut = this.getSumMoneyOut();
		result = result * PRIME + ($sumMoneyOut == null ? 43 : $sumMoneyOut.hashCode());
		final Object $countMoneyOut = this.getCountMoneyOut();
		result = result * PRIME + ($countMoneyOut == null ? 43 : $countMoneyOut.hashCode());
		final Object $crashed = this.getCrashed();
		result = result * PRIME + ($crashed == null ? 43 : $crashed.hashCode());
		final Object $sumsaledept1 = this.getSumsaledept1();
		result = result * PRIME + ($sumsaledept1 == null ? 43 : $sumsaledept1.hashCode());
		final Object $sumsaledept2 = this.getSumsaledept2();
		result = result * PRIME + ($sumsaledept2 == null ? 43 : $sumsaledept2.hashCode());
		final Object $sumsaledept3 = this.getSumsaledept3();
		result = result * PRIME + ($sumsaledept3 == null ? 43 : $sumsaledept3.hashCode());
		final Object $sumsaledept4 = this.getSumsaledept4();
		result = result * PRIME + ($sumsaledept4 == null ? 43 : $sumsaledept4.hashCode());
		final Object $sumsaledept5 = this.getSumsaledept5();
		result = result * PRIME + ($sumsaledept5 == null ? 43 : $sumsaledept5.hashCode());
		final Object $sumsaledept6 = this.getSumsaledept6();
		result = result * PRIME + ($sumsaledept6 == null ? 43 : $sumsaledept6.hashCode());
		final Object $sumsaledept7 = this.getSumsaledept7();
		result = result * PRIME + ($sumsaledept7 == null ? 43 : $sumsaledept7.hashCode());
		final Object $sumsaledept8 = this.getSumsaledept8();
		result = result * PRIME + ($sumsaledept8 == null ? 43 : $sumsaledept8.hashCode());
		final Object $sumsaledept9 = this.getSumsaledept9();
		result = result * PRIME + ($sumsaledept9 == null ? 43 : $sumsaledept9.hashCode());
		final Object $sumsaledept10 = this.getSumsaledept10();
		result = result * PRIME + ($sumsaledept10 == null ? 43 : $sumsaledept10.hashCode());
		final Object $sumsaledept11 = this.getSumsaledept11();
		result = result * PRIME + ($sumsaledept11 == null ? 43 : $sumsaledept11.hashCode());
		final Object $sumsaledept12 = this.getSumsaledept12();
		result = result * PRIME + ($sumsaledept12 == null ? 43 : $sumsaledept12.hashCode());
		final Object $sumsaledept13 = this.getSumsaledept13();
		result = result * PRIME + ($sumsaledept13 == null ? 43 : $sumsaledept13.hashCode());
		final Object $sumsaledept14 = this.getSumsaledept14();
		result = result * PRIME + ($sumsaledept14 == null ? 43 : $sumsaledept14.hashCode());
		final Object $sumsaledept15 = this.getSumsaledept15();
		result = result * PRIME + ($sumsaledept15 == null ? 43 : $sumsaledept15.hashCode());
		final Object $sumsaledept16 = this.getSumsaledept16();
		result = result * PRIME + ($sumsaledept16 == null ? 43 : $sumsaledept16.hashCode());
		final Object $sumbackdept1 = this.getSumbackdept1();
		result = result * PRIME + ($sumbackdept1 == null ? 43 : $sumbackdept1.hashCode());
		final Object $sumbackdept2 = this.getSumbackdept2();
		result = result * PRIME + ($sumbackdept2 == null ? 43 : $sumbackdept2.hashCode());
		final Object $sumbackdept3 = this.getSumbackdept3();
		result = result * PRIME + ($sumbackdept3 == null ? 43 : $sumbackdept3.hashCode());
		final Object $sumbackdept4 = this.getSumbackdept4();
		result = result * PRIME + ($sumbackdept4 == null ? 43 : $sumbackdept4.hashCode());
		final Object $sumbackdept5 = this.getSumbackdept5();
		result = result * PRIME + ($sumbackdept5 == null ? 43 : $sumbackdept5.hashCode());
		final Object $sumbackdept6 = this.getSumbackdept6();
		result = result * PRIME + ($sumbackdept6 == null ? 43 : $sumbackdept6.hashCode());
		final Object $sumbackdept7 = this.getSumbackdept7();
		result = result * PRIME + ($sumbackdept7 == null ? 43 : $sumbackdept7.hashCode());
		final Object $sumbackdept8 = this.getSumbackdept8();
		result = result * PRIME + ($sumbackdept8 == null ? 43 : $sumbackdept8.hashCode());
		final Object $sumbackdept9 = this.getSumbackdept9();
		result = result * PRIME + ($sumbackdept9 == null ? 43 : $sumbackdept9.hashCode());
		final Object $sumbackdept10 = this.getSumbackdept10();
		result = result * PRIME + ($sumbackdept10 == null ? 43 : $sumbackdept10.hashCode());
		final Object $sumbackdept11 = this.getSumbackdept11();
		result = result * PRIME + ($sumbackdept11 == null ? 43 : $sumbackdept11.hashCode());
		final Object $sumbackdept12 = this.getSumbackdept12();
		result = result * PRIME + ($sumbackdept12 == null ? 43 : $sumbackdept12.hashCode());
		final Object $sumbackdept13 = this.getSumbackdept13();
		result = result * PRIME + ($sumbackdept13 == null ? 43 : $sumbackdept13.hashCode());
		final Object $sumbackdept14 = this.getSumbackdept14();
		result = result * PRIME + ($sumbackdept14 == null ? 43 : $sumbackdept14.hashCode());
		final Object $sumbackdept15 = this.getSumbackdept15();
		result = result * PRIME + ($sumbackdept15 == null ? 43 : $sumbackdept15.hashCode());
		final Object $sumbackdept16 = this.getSumbackdept16();
		result = result * PRIME + ($sumbackdept16 == null ? 43 : $sumbackdept16.hashCode());
		final Object $shiftnumkkm = this.getShiftnumkkm();
		result = result * PRIME + ($shiftnumkkm == null ? 43 : $shiftnumkkm.hashCode());
		final Object $unsenddoccount = this.getUnsenddoccount();
		result = result * PRIME + ($unsenddoccount == null ? 43 : $unsenddoccount.hashCode());
		final Object $unsenddocdate = this.getUnsenddocdate();
		// The Date hash comes from its millisecond value. Changing the shared Date through another
		// reference changes this result on the next call.
		result = result * PRIME + ($unsenddocdate == null ? 43 : $unsenddocdate.hashCode());
		final Object $fnnumber = this.getFnnumber();
		result = result * PRIME + ($fnnumber == null ? 43 : $fnnumber.hashCode());
		final Object $registrationnumber = this.getRegistrationnumber();
		result = result * PRIME + ($registrationnumber == null ? 43 : $registrationnumber.hashCode());
		// All-null instances always produce the same value here: the fixed result of applying
		// result * 59 + 43 eighty times, starting from 1.
		return result;
	}

	/**
	 * Builds the text by string concatenation in field order, wrapped as KKM(...) with one
	 * name=value pair per field. Null fields print as null, and BigDecimal uses its own toString,
	 * which can show exponent notation such as 1E+3 for some scales. Date prints in the JVM's
	 * default time zone.
	 */
	@Override
	public String toString()
	{
		// Every amount and every identifying number, including serialNum, fnnumber and
		// registrationnumber, appears in full in this single long string. Output that includes a
		// KKM object therefore contains all of them.
		return "KKM(cashCode=" + this.getCashCode() + ", shift=" + this.getShift() + ", shiftType=" + this.getShiftType() + ", kkmNum=" + this.getKkmNum() + ", producerCode=" + this.getProducerCode() + ", producerName=" + this.getProducerName() + ", modelNum=" + this.getModelNum() + ", modelName=" + this.getModelName() + ", serialNum=" + this.getSerialNum() + ", sumProtectedBeg=" + this.getSumProtectedBeg() + ", sumProtectedEnd=" + this.getSumProtectedEnd() + ", sumCashBeg=" + this.getSumCashBeg() + ", sumCashEnd=" + this.getSumCashEnd() + ", sumGain=" + this.getSumGain() + ", countSale=" + this.getCountSale() + ", sumSale=" + this.getSumSale() + ", sumSaleEklz=" + this.getSumSaleEklz() + ", sumSaleByPayment1=" + this.getSumSaleByPayment1() + ", sumSaleByPayment2=" + this.getSumSaleByPayment2() + ", sumSaleByPayment3=" + this.getSumSaleByPayment3() + ", sumSaleByPayment4=" + this.getSumSaleByPayment4() + ", sumSaleByPayment5=" + this.getSumSaleByPayment5() + ", sumSaleByPayment6=" + this.getSumSaleByPayment6() + ", countBack=" + this.getCountBack() + ", sumBack=" + this.getSumBack() + ", sumBackEklz=" + this.getSumBackEklz() + ", sumBackByPayment1=" + this.getSumBackByPayment1() + ", sumBackByPayment2=" + this.getSumBackByPayment2() + ", sumBackByPayment3=" + this.getSumBackByPayment3() + ", sumBackByPayment4=" + this.getSumBackByPayment4() + ", sumBackByPayment5=" + this.getSumBackByPayment5() + ", sumBackByPayment6=" + this.getSumBackByPayment6() + ", paymentName1=" + this.getPaymentName1() + ", paymentName2=" + this.getPaymentName2() + ", paymentName3=" + this.getPaymentName3() + ", paymentName4=" + this.getPaymentName4() + ", paymentName5=" + this.getPaymentName5() + ", paymentName6=" + this.getPaymentName6() + ", sumMoneyIn=" + this.getSumMoneyIn() + ", countMoneyIn=" + this.getCountMoneyIn() + ", sumMoneyOut=" + this.getSumMoneyOut() + ", countMoneyOut=" + this.getCountMoneyOut() + ", crashed=" + this.getCrashed() + ", sumsaledept1=" + this.getSumsaledept1() + ", sumsaledept2=" + this.getSumsaledept2() + ", sumsaledept3=" + this.getSumsaledept3() + ", sumsaledept4=" + this.getSumsaledept4() + ", sumsaledept5=" + this.getSumsaledept5() + ", sumsaledept6=" + this.getSumsaledept6() + ", sumsaledept7=" + this.getSumsaledept7() + ", sumsaledept8=" + this.getSumsaledept8() + ", sumsaledept9=" + this.getSumsaledept9() + ", sumsaledept10=" + this.getSumsaledept10() + ", sumsaledept11=" + this.getSumsaledept11() + ", sumsaledept12=" + this.getSumsaledept12() + ", sumsaledept13=" + this.getSumsaledept13() + ", sumsaledept14=" + this.getSumsaledept14() + ", sumsaledept15=" + this.getSumsaledept15() + ", sumsaledept16=" + this.getSumsaledept16() + ", sumbackdept1=" + this.getSumbackdept1() + ", sumbackdept2=" + this.getSumbackdept2() + ", sumbackdept3=" + this.getSumbackdept3() + ", sumbackdept4=" + this.getSumbackdept4() + ", sumbackdept5=" + this.getSumbackdept5() + ", sumbackdept6=" + this.getSumbackdept6() + ", sumbackdept7=" + this.getSumbackdept7() + ", sumbackdept8=" + this.getSumbackdept8() + ", sumbackdept9=" + this.getSumbackdept9() + ", sumbackdept10=" + this.getSumbackdept10() + ", sumbackdept11=" + this.getSumbackdept11() + ", sumbackdept12=" + this.getSumbackdept12() + ", sumbackdept13=" + this.getSumbackdept13() + ", sumbackdept14=" + this.getSumbackdept14() + ", sumbackdept15=" + this.getSumbackdept15() + ", sumbackdept16=" + this.getSumbackdept16() + ", shiftnumkkm=" + this.getShiftnumkkm() + ", unsenddoccount=" + this.getUnsenddoccount() + ", unsenddocdate=" + this.getUnsenddocdate() + ", fnnumber=" + this.getFnnumber() + ", registrationnumber=" + this.getRegistrationnumber() + ")";
	}
}
