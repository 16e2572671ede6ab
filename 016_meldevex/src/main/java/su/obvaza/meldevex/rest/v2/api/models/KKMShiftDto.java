/*
 * Holds fourteen nullable values describing one register shift (counts and sums of sales, returns,
 * deposits and withdrawals, plus register and shift identifiers and unsent-document data). Values
 * are set through chaining setters or plain setters, and read through getters. A partial update
 * goes through updateFields: the caller passes a target object, a source object and a list of
 * field names. The names are checked against the static fields set, then each named value is
 * copied from source to target, and the mutated target is returned. equals and hashCode both cover
 * all fourteen properties, so two objects built from the same data compare equal.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

/**
 * Counts and sums are kept as strings exactly as received, while kkmNum, shiftnumkkm and
 * unsenddoccount are Integer; nothing in this class parses or range-checks any value.
 */
public class KKMShiftDto {

    /**
     * Static Initialization START
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Whitelist consulted by checkAllFieldsAllowedInModel; a property added to the class needs its
     * name here and a matching case in updateFields, otherwise updates naming it are rejected.
     */
    public static final Set<String> fields = preparedFields();
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        // Names are matched case-sensitively against the switch labels in updateFields, so
        // "SumSale" is rejected while "sumSale" passes; the set is a mutable HashSet, so the final
        // modifier fixes only the reference.
        preparedFields.addAll(Sets.newHashSet("countBack", "countMoneyIn", "countMoneyOut", "countSale", "fnnumber", "kkmNum", "serialNum", "shiftnumkkm", "sumBack", "sumMoneyIn", "sumMoneyOut", "sumSale", "unsenddoccount", "unsenddocdate"));
        return preparedFields;
    }

    /**
     * Built separately from fields, so editing one name list does not change the others; at
     * present it holds the same fourteen names.
     */
    public static final Set<String> updatedFields = updatedFields();
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("countBack", "countMoneyIn", "countMoneyOut", "countSale", "fnnumber", "kkmNum", "serialNum", "shiftnumkkm", "sumBack", "sumMoneyIn", "sumMoneyOut", "sumSale", "unsenddoccount", "unsenddocdate"));
        return updatedFields;
    }

    /**
     * Stays empty: the set added on the next lines has no elements.
     */
    public static final Set<String> referencedFields = referencedFields();
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    /**
     * Same fourteen names as fields, built independently like updatedFields.
     */
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("countBack", "countMoneyIn", "countMoneyOut", "countSale", "fnnumber", "kkmNum", "serialNum", "shiftnumkkm", "sumBack", "sumMoneyIn", "sumMoneyOut", "sumSale", "unsenddoccount", "unsenddocdate"));
        return multiUpdatedFields;
    }
    /**
     * Static Initialization END
     */

    public KKMShiftDto countBack(String countBack) {
        // Chaining counterpart of setCountBack: it returns this so calls compose, e.g. new
        // KKMShiftDto().countBack("2").kkmNum(1) sets two fields in one expression; the other
        // chaining setters behave the same way.
        this.countBack = countBack;
        return this;
    }

    public KKMShiftDto countMoneyIn(String countMoneyIn) {
        this.countMoneyIn = countMoneyIn;
        return this;
    }

    public KKMShiftDto countMoneyOut(String countMoneyOut) {
        this.countMoneyOut = countMoneyOut;
        return this;
    }

    public KKMShiftDto countSale(String countSale) {
        this.countSale = countSale;
        return this;
    }

    public KKMShiftDto fnnumber(String fnnumber) {
        this.fnnumber = fnnumber;
        return this;
    }

    public KKMShiftDto kkmNum(Integer kkmNum) {
        this.kkmNum = kkmNum;
        return this;
    }

    public KKMShiftDto serialNum(String serialNum) {
        this.serialNum = serialNum;
        return this;
    }

    public KKMShiftDto shiftnumkkm(Integer shiftnumkkm) {
        this.shiftnumkkm = shiftnumkkm;
        return this;
    }

    public KKMShiftDto sumBack(String sumBack) {
        this.sumBack = sumBack;
        return this;
    }

    public KKMShiftDto sumMoneyIn(String sumMoneyIn) {
        this.sumMoneyIn = sumMoneyIn;
        return this;
    }

    public KKMShiftDto sumMoneyOut(String sumMoneyOut) {
        this.sumMoneyOut = sumMoneyOut;
        return this;
    }

    public KKMShiftDto sumSale(String sumSale) {
        this.sumSale = sumSale;
        return this;
    }

    public KKMShiftDto unsenddoccount(Integer unsenddoccount) {
        this.unsenddoccount = unsenddoccount;
        return this;
    }

    public KKMShiftDto unsenddocdate(Date unsenddocdate) {
        // Stores the given Date reference as is, so later changes to that Date object are seen
        // through this DTO.
        this.unsenddocdate = unsenddocdate;
        return this;
    }

    /**
     * Public entry point that always validates the names before copying; see the four-argument
     * overload for the copy rules.
     */
    public static KKMShiftDto updateFields(KKMShiftDto etalonKKMShiftDto, KKMShiftDto editedKKMShiftDto, List<String> fields) {
        return updateFields(etalonKKMShiftDto, editedKKMShiftDto, fields, true);
    }

    /**
     * With checkFields false, a name that matches no case falls through the switch (it has no
     * default) and is silently ignored, and a null name throws NullPointerException because
     * switching on a null String does. With checkFields true, both are rejected by the whitelist
     * first.
     */
    protected static KKMShiftDto updateFields(KKMShiftDto etalonKKMShiftDto, KKMShiftDto editedKKMShiftDto, List<String> fields, boolean checkFields) {
        // Validation runs before any copy, so a bad list leaves the target untouched:
        // ["sumSale","foo"] throws without copying sumSale. An empty list passes, and a null list
        // throws NullPointerException from containsAll.
        if (checkFields && !KKMShiftDto.checkAllFieldsAllowedInModel(fields)){
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // The list, not nullness, decides what changes: a null in the edited object overwrites the
        // target's value. Names are applied in list order; a duplicate just copies the same value
        // twice.
        for(String field : fields) {
        
            switch(field) {
                case "countBack":
                etalonKKMShiftDto.setCountBack(editedKKMShiftDto.getCountBack());
                break;
                case "countMoneyIn":
                etalonKKMShiftDto.setCountMoneyIn(editedKKMShiftDto.getCountMoneyIn());
                break;
                case "countMoneyOut":
                etalonKKMShiftDto.setCountMoneyOut(editedKKMShiftDto.getCountMoneyOut());
                break;
                case "countSale":
                etalonKKMShiftDto.setCountSale(editedKKMShiftDto.getCountSale());
                break;
                case "fnnumber":
                etalonKKMShiftDto.setFnnumber(editedKKMShiftDto.getFnnumber());
                break;
                case "kkmNum":
                etalonKKMShiftDto.setKkmNum(editedKKMShiftDto.getKkmNum());
                break;
                case "serialNum":
                etalonKKMShiftDto.setSerialNum(editedKKMShiftDto.getSerialNum());
                break;
                case "shiftnumkkm":
                etalonKKMShiftDto.setShiftnumkkm(editedKKMShiftDto.getShiftnumkkm());
                break;
                case "sumBack":
                etalonKKMShiftDto.setSumBack(editedKKMShiftDto.getSumBack());
                break;
                case "sumMoneyIn":
                etalonKKMShiftDto.setSumMoneyIn(editedKKMShiftDto.getSumMoneyIn());
                break;
                case "sumMoneyOut":
                etalonKKMShiftDto.setSumMoneyOut(editedKKMShiftDto.getSumMoneyOut());
                break;
                case "sumSale":
                etalonKKMShiftDto.setSumSale(editedKKMShiftDto.getSumSale());
                break;
                case "unsenddoccount":
                etalonKKMShiftDto.setUnsenddoccount(editedKKMShiftDto.getUnsenddoccount());
                break;
                case "unsenddocdate":
                etalonKKMShiftDto.setUnsenddocdate(editedKKMShiftDto.getUnsenddocdate());
                break;
            }
        }
        // The same instance passed as etalonKKMShiftDto is returned after in-place mutation, not a
        // copy.
        return etalonKKMShiftDto;
    }

    /**
     * True only when every name is in fields; an empty list yields true because containsAll of
     * nothing holds. The result is boxed, so callers unboxing it get a plain boolean.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return KKMShiftDto.fields.containsAll(editFields);
    }

    /**
     * Field declarations follow; each starts as null and stays null until a setter, chaining
     * setter or updateFields assigns it.
     */
    @Schema
    @ApiModelProperty(value = "количество возвратов")
    private String countBack = null;
    @Schema
    @ApiModelProperty(value = "количество внесений")
    private String countMoneyIn = null;
    @Schema
    @ApiModelProperty(value = "количество выемов")
    private String countMoneyOut = null;
    @Schema
    @ApiModelProperty(value = "количество продаж")
    private String countSale = null;
    @Schema
    @ApiModelProperty(value = "номер ФН")
    private String fnnumber = null;
    @Schema
    @ApiModelProperty(value = "порядковый номер ККМ")
    private Integer kkmNum = null;
    @Schema
    @ApiModelProperty(value = "серийный номер ККМ(на чеках ЗН ККТ)")
    private String serialNum = null;
    @Schema
    @ApiModelProperty(value = "номер смены в ККМ")
    private Integer shiftnumkkm = null;
    @Schema
    @ApiModelProperty(value = "сумма возвратов")
    private String sumBack = null;
    @Schema
    @ApiModelProperty(value = "сумма внесений")
    private String sumMoneyIn = null;
    @Schema
    @ApiModelProperty(value = "сумма выемов")
    private String sumMoneyOut = null;
    @Schema
    @ApiModelProperty(value = "сумма продаж")
    private String sumSale = null;
    @Schema
    @ApiModelProperty(value = "количество документов, неотправленных в ОФД")
    private Integer unsenddoccount = null;
    /**
     * The pattern writes milliseconds and a numeric zone offset such as +0000 after the seconds.
     * Text in another shape, for example without milliseconds, does not match this pattern.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "дата и время первого неотправленного документа в ОФД")
    private Date unsenddocdate = null;

    public String getCountBack() {
        return countBack;
    }

    public String getCountMoneyIn() {
        return countMoneyIn;
    }

    public String getCountMoneyOut() {
        return countMoneyOut;
    }

    public String getCountSale() {
        return countSale;
    }

    public String getFnnumber() {
        return fnnumber;
    }

    public Integer getKkmNum() {
        return kkmNum;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public Integer getShiftnumkkm() {
        return shiftnumkkm;
    }

    public String getSumBack() {
        return sumBack;
    }

    public String getSumMoneyIn() {
        return sumMoneyIn;
    }

    public String getSumMoneyOut() {
        return sumMoneyOut;
    }

    public String getSumSale() {
        return sumSale;
    }

    public Integer getUnsenddoccount() {
        return unsenddoccount;
    }

    public Date getUnsenddocdate() {
        return unsenddocdate;
    }

    public void setCountBack(String countBack) {
        this.countBack = countBack;
    }

    public void setCountMoneyIn(String countMoneyIn) {
        this.countMoneyIn = countMoneyIn;
    }

    public void setCountMoneyOut(String countMoneyOut) {
        this.countMoneyOut = countMoneyOut;
    }

    public void setCountSale(String countSale) {
        this.countSale = countSale;
    }

    public void setFnnumber(String fnnumber) {
        this.fnnumber = fnnumber;
    }

    public void setKkmNum(Integer kkmNum) {
        this.kkmNum = kkmNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setShiftnumkkm(Integer shiftnumkkm) {
        this.shiftnumkkm = shiftnumkkm;
    }

    public void setSumBack(String sumBack) {
        this.sumBack = sumBack;
    }

    public void setSumMoneyIn(String sumMoneyOn) {
        this.sumMoneyIn = sumMoneyOn;
    }

    public void setSumMoneyOut(String sumMoneyOut) {
        this.sumMoneyOut = sumMoneyOut;
    }

    public void setSumSale(String sumSale) {
        this.sumSale = sumSale;
    }

    public void setUnsenddoccount(Integer unsenddoccount) {
        this.unsenddoccount = unsenddoccount;
    }

    /**
     * Repeats the field's pattern on the setter so that reading JSON through this setter expects
     * the same text shape that writing produces.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setUnsenddocdate(Date unsenddocdate) {
        this.unsenddocdate = unsenddocdate;
    }

    @Override
    public String toString() {
        // Reads every property through its getter; null properties appear as the text null, and
        // the date uses Date.toString rather than the JSON pattern.
        return "KKMShiftDto(countBack=" + this.getCountBack() + ", countMoneyIn=" + this.getCountMoneyIn() + ", countMoneyOut=" + this.getCountMoneyOut() + ", countSale=" + this.getCountSale() + ", fnnumber=" + this.getFnnumber() + ", kkmNum=" + this.getKkmNum() + ", serialNum=" + this.getSerialNum() + ", shiftnumkkm=" + this.getShiftnumkkm() + ", sumBack=" + this.getSumBack() + ", sumMoneyIn=" + this.getSumMoneyIn() + ", sumMoneyOut=" + this.getSumMoneyOut() + ", sumSale=" + this.getSumSale() + ", unsenddoccount=" + this.getUnsenddoccount() + ", unsenddocdate=" + this.getUnsenddocdate() + ")";
    }

    /**
     * Follows the canEqual pattern: the other object must accept this one as well. A subclass that
     * overrides canEqual therefore never equals a plain KKMShiftDto, which keeps the result
     * symmetric.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof KKMShiftDto)) return false;
        final KKMShiftDto other = (KKMShiftDto) o;
        if (!other.canEqual((Object) this)) return false;
        // The three Integer properties are checked first, then the strings, then the date. The
        // order affects only how soon a mismatch returns; each check treats two nulls as equal and
        // null versus non-null as different.
        final Object this$kkmNum = this.getKkmNum();
        final Object other$kkmNum = other.getKkmNum();

        if(!(this$kkmNum == null ? other$kkmNum == null : this$kkmNum.equals(other$kkmNum))) return false;

        final Object this$shiftnumkkm = this.getShiftnumkkm();
        final Object other$shiftnumkkm = other.getShiftnumkkm();

        if(!(this$shiftnumkkm == null ? other$shiftnumkkm == null : this$shiftnumkkm.equals(other$shiftnumkkm))) return false;

        final Object this$unsenddoccount = this.getUnsenddoccount();
        final Object other$unsenddoccount = other.getUnsenddoccount();

        if(!(this$unsenddoccount == null ? other$unsenddoccount == null : this$unsenddoccount.equals(other$unsenddoccount))) return false;

        final Object this$countBack = this.getCountBack();
        final Object other$countBack = other.getCountBack();

        if(!(this$countBack == null ? other$countBack == null : this$countBack.equals(other$countBack))) return false;

        final Object this$countMoneyIn = this.getCountMoneyIn();
        final Object other$countMoneyIn = other.getCountMoneyIn();

        if(!(this$countMoneyIn == null ? other$countMoneyIn == null : this$countMoneyIn.equals(other$countMoneyIn))) return false;

        final Object this$countMoneyOut = this.getCountMoneyOut();
        final Object other$countMoneyOut = other.getCountMoneyOut();

        if(!(this$countMoneyOut == null ? other$countMoneyOut == null : this$countMoneyOut.equals(other$countMoneyOut))) return false;

        final Object this$countSale = this.getCountSale();
        final Object other$countSale = other.getCountSale();

        if(!(this$countSale == null ? other$countSale == null : this$countSale.equals(other$countSale))) return false;

        final Object this$fnnumber = this.getFnnumber();
        final Object other$fnnumber = other.getFnnumber();

        if(!(this$fnnumber == null ? other$fnnumber == null : this$fnnumber.equals(other$fnnumber))) return false;

        final Object this$serialNum = this.getSerialNum();
        final Object other$serialNum = other.getSerialNum();

        if(!(this$serialNum == null ? other$serialNum == null : this$serialNum.equals(other$serialNum))) return false;

        final Object this$sumBack = this.getSumBack();
        final Object other$sumBack = other.getSumBack();

        if(!(this$sumBack == null ? other$sumBack == null : this$sumBack.equals(other$sumBack))) return false;

        final Object this$sumMoneyIn = this.getSumMoneyIn();
        final Object other$sumMoneyIn = other.getSumMoneyIn();

        if(!(this$sumMoneyIn == null ? other$sumMoneyIn == null : this$sumMoneyIn.equals(other$sumMoneyIn))) return false;

        final Object this$sumMoneyOut = this.getSumMoneyOut();
        final Object other$sumMoneyOut = other.getSumMoneyOut();

        if(!(this$sumMoneyOut == null ? other$sumMoneyOut == null : this$sumMoneyOut.equals(other$sumMoneyOut))) return false;

        final Object this$sumSale = this.getSumSale();
        final Object other$sumSale = other.getSumSale();

        if(!(this$sumSale == null ? other$sumSale == null : this$sumSale.equals(other$sumSale))) return false;
        final Object this$unsenddocdate = this.getUnsenddocdate();
        final Object other$unsenddocdate = other.getUnsenddocdate();

        // Date.equals compares the millisecond instant, so two Dates for the same moment are equal
        // even if they are distinct objects.
        if(!(this$unsenddocdate == null ? other$unsenddocdate == null : this$unsenddocdate.equals(other$unsenddocdate))) return false;

        return true;
    }

    /**
     * Subclasses that add state should override this to return false for plain KKMShiftDto
     * instances; otherwise equals stays symmetric but ignores their extra fields.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof KKMShiftDto;
    }

    /**
     * Uses the same fourteen properties as equals, so equal objects always hash alike; this must
     * be kept in step whenever a property is added.
     */
    @Override
    public int hashCode() {
        // Each property folds in as result*59 plus its hash, with 43 standing in for null. For an
        // all-null object the first step gives 1*59+43=102 and the second gives 102*59+43=6061.
        // Later steps overflow and wrap silently in int arithmetic, which is harmless for hashing.
        final int PRIME = 59;
        int result = 1;
        final Object $kkmNum = this.getKkmNum();
        result = result*PRIME + ($kkmNum == null ? 43 : $kkmNum.hashCode());
        final Object $shiftnumkkm = this.getShiftnumkkm();
        result = result*PRIME + ($shiftnumkkm == null ? 43 : $shiftnumkkm.hashCode());
        final Object $unsenddoccount = this.getUnsenddoccount();
        result = result*PRIME + ($unsenddoccount == null ? 43 : $unsenddoccount.hashCode());
        final Object $countBack = this.getCountBack();
        result = result*PRIME + ($countBack == null ? 43 : $countBack.hashCode());
        final Object $countMoneyIn = this.getCountMoneyIn();
        result = result*PRIME + ($countMoneyIn == null ? 43 : $countMoneyIn.hashCode());
        final Object $countMoneyOut = this.getCountMoneyOut();
        result = result*PRIME + ($countMoneyOut == null ? 43 : $countMoneyOut.hashCode());
        final Object $countSale = this.getCountSale();
        result = result*PRIME + ($countSale == null ? 43 : $countSale.hashCode());
        final Object $fnnumber = this.getFnnumber();
        result = result*PRIME + ($fnnumber == null ? 43 : $fnnumber.hashCode());
        final Object $serialNum = this.getSerialNum();
        result = result*PRIME + ($serialNum == null ? 43 : $serialNum.hashCode());
        final Object $sumBack = this.getSumBack();
        result = result*PRIME + ($sumBack == null ? 43 : $sumBack.hashCode());
        final Object $sumMoneyIn = this.getSumMoneyIn();
        result = result*PRIME + ($sumMoneyIn == null ? 43 : $sumMoneyIn.hashCode());
        final Object $sumMoneyOut = this.getSumMoneyOut();
        result = result*PRIME + ($sumMoneyOut == null ? 43 : $sumMoneyOut.hashCode());
        final Object $sumSale = this.getSumSale();
        result = result*PRIME + ($sumSale == null ? 43 : $sumSale.hashCode());
        final Object $unsenddocdate = this.getUnsenddocdate();
        result = result*PRIME + ($unsenddocdate == null ? 43 : $unsenddocdate.hashCode());
        // The value changes whenever any property changes, so an instance used as a HashMap key or
        // HashSet element must not be mutated while stored.
        return result;
    }
}
