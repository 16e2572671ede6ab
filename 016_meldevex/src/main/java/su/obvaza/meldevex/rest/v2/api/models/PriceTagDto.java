/*
 * Holds one price tag's data: identifier, barcode and tmccode, two name fields, print and update
 * state with two timestamps, the price object id and an attached price list. Static name sets
 * describe which properties exist and which may be edited; every property is editable, and none is
 * unique or referenced. updateFields copies a chosen subset of properties from an edited object
 * onto an etalon after checking the names against fields. equals, hashCode and toString each cover
 * all twelve properties.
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

public class PriceTagDto {
    /**
     * Every property starts as null, and the update and equality logic treat null as a real value:
     * copying a null overwrites the etalon, and two nulls compare equal.
     */
    @Schema()
    @ApiModelProperty(value = "")
    private String id = null;

    @Schema()
    @ApiModelProperty(value = "")
    private String barcode = null;

    @Schema()
    @ApiModelProperty(value = "")
    private String tmccode = null;

    @Schema()
    @ApiModelProperty(value = "")
    private String nameFromTmc = null;

    @Schema()
    @ApiModelProperty(value = "")
    private String nameFromBarcode = null;

    /**
     * A Boolean rather than boolean, so there are three states: true, false and not provided
     * (null).
     */
    @Schema()
    @ApiModelProperty(value = "")
    private Boolean isPrinted = null;

    /**
     * Jackson reads and writes this timestamp as text with millisecond precision and a numeric
     * zone offset such as +0300.
     */
    @Schema()
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "")
    private Date updateTime = null;

    /**
     * Uses the same text format as updateTime. The two timestamps are independent, and nothing in
     * this class sets either one automatically.
     */
    @Schema()
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "")
    private Date printTime = null;

    @Schema()
    @ApiModelProperty(value = "")
    private String priceObjectId = null;

    @Schema()
    @ApiModelProperty(value = "")
    private Boolean tmcIsSet = null;

    @Schema()
    @ApiModelProperty(value = "")
    private Boolean barcodeIsSet = null;

    @Schema()
    @Valid
    @ApiModelProperty(value = "")
    private PricesListDto pricesForPriceTag = null;

    /**
     * There are no unique fields. The other sets are built by the helpers below when the class
     * loads, and fields, updatedFields and multiUpdatedFields end up holding the same twelve
     * names.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * These strings must match the cases in updateFields exactly, because
     * checkAllFieldsAllowedInModel accepts only names present here. A new property has to be added
     * here, to the other sets and to the switch.
     */
    private static Set<String> preparedFields() {
        //Инициализация множества полей с наименованиями полей, которые могут быть присвоены в методах сеттерах/геттерах экземпляра класса.
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "id",
                "barcode",
                "tmccode",
                "nameFromTmc",
                "nameFromBarcode",
                "isPrinted",
                "updateTime",
                "printTime",
                "priceObjectId",
                "tmcIsSet",
                "barcodeIsSet",
                "pricesForPriceTag"
        ));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "id",
                "barcode",
                "tmccode",
                "nameFromTmc",
                "nameFromBarcode",
                "isPrinted",
                "updateTime",
                "printTime",
                "priceObjectId",
                "tmcIsSet",
                "barcodeIsSet",
                "pricesForPriceTag"
        ));
        return updatedFields;
    }

    /**
     * Always empty: Sets.newHashSet() with no arguments adds nothing.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "id",
                "barcode",
                "tmccode",
                "nameFromTmc",
                "nameFromBarcode",
                "isPrinted",
                "updateTime",
                "printTime",
                "priceObjectId",
                "tmcIsSet",
                "barcodeIsSet",
                "pricesForPriceTag"
        ));
        return multiUpdatedFields;
    }


    /**
     * Fluent setters return this, so a tag can be built in one chain, e.g. new
     * PriceTagDto().id(a).barcode(b).
     */
    public PriceTagDto id(String id) {
        this.id = id;
        return this;
    }

    public PriceTagDto barcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    public PriceTagDto tmccode(String tmccode) {
        this.tmccode = tmccode;
        return this;
    }

    public PriceTagDto nameFromTmc(String nameFromTmc) {
        this.nameFromTmc = nameFromTmc;
        return this;
    }

    public PriceTagDto nameFromBarcode(String nameFromBarcode) {
        this.nameFromBarcode = nameFromBarcode;
        return this;
    }

    public PriceTagDto isPrinted(Boolean isPrinted) {
        this.isPrinted = isPrinted;
        return this;
    }

    public PriceTagDto updateTime(Date updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public PriceTagDto printTime(Date printTime) {
        this.printTime = printTime;
        return this;
    }

    public PriceTagDto priceObjectId(String priceObjectId) {
        this.priceObjectId = priceObjectId;
        return this;
    }

    public PriceTagDto tmcIsSet(Boolean tmcIsSet) {
        this.tmcIsSet = tmcIsSet;
        return this;
    }

    public PriceTagDto barcodeIsSet(Boolean barcodeIsSet) {
        this.barcodeIsSet = barcodeIsSet;
        return this;
    }

    public PriceTagDto pricesForPriceTag(PricesListDto pricesForPriceTag) {
        this.pricesForPriceTag = pricesForPriceTag;
        return this;
    }

    /**
     * Public variant that always validates the requested names before copying.
     */
    public static PriceTagDto updateFields(PriceTagDto etalonPriceTagDto, PriceTagDto editedPriceTagDto, List<String> fields) {
        return updateFields(etalonPriceTagDto, editedPriceTagDto, fields, true);
    }

    /**
     * Mutates etalonPriceTagDto in place and also returns it. With checking on, the whole list is
     * checked before the loop, so an unknown or null name throws IllegalArgumentException and
     * nothing is copied. With checking off, a null entry makes the String switch throw
     * NullPointerException. Copies are by reference: with ["barcode", "printTime"], the etalon
     * gets the edited barcode and the very same Date object, while all other properties keep their
     * values. A name listed twice is simply copied twice.
     */
    protected static PriceTagDto updateFields(PriceTagDto etalonPriceTagDto, PriceTagDto editedPriceTagDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        for (String field : fields) {
            // There is no default branch, so with checking off an unknown name matches no case and
            // is silently skipped.
            switch (field) {
                case "id":
                    etalonPriceTagDto.setId(editedPriceTagDto.getId());
                    break;
                case "barcode":
                    etalonPriceTagDto.setBarcode(editedPriceTagDto.getBarcode());
                    break;
                case "tmccode":
                    etalonPriceTagDto.setTmccode(editedPriceTagDto.getTmccode());
                    break;
                case "nameFromTmc":
                    etalonPriceTagDto.setNameFromTmc(editedPriceTagDto.getNameFromTmc());
                    break;
                case "nameFromBarcode":
                    etalonPriceTagDto.setNameFromBarcode(editedPriceTagDto.getNameFromBarcode());
                    break;
                case "isPrinted":
                    etalonPriceTagDto.setIsPrinted(editedPriceTagDto.getIsPrinted());
                    break;
                case "updateTime":
                    etalonPriceTagDto.setUpdateTime(editedPriceTagDto.getUpdateTime());
                    break;
                case "printTime":
                    etalonPriceTagDto.setPrintTime(editedPriceTagDto.getPrintTime());
                    break;
                case "priceObjectId":
                    etalonPriceTagDto.setPriceObjectId(editedPriceTagDto.getPriceObjectId());
                    break;
                case "tmcIsSet":
                    etalonPriceTagDto.setTmcIsSet(editedPriceTagDto.getTmcIsSet());
                    break;
                case "barcodeIsSet":
                    etalonPriceTagDto.setBarcodeIsSet(editedPriceTagDto.getBarcodeIsSet());
                    break;
                case "pricesForPriceTag":
                    etalonPriceTagDto.setPricesForPriceTag(editedPriceTagDto.getPricesForPriceTag());
                    break;

            }
        }
        return etalonPriceTagDto;
    }

    /**
     * Compares against fields only; updatedFields plays no part here. An empty list passes, and a
     * null list makes containsAll throw NullPointerException.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        //Метод проверки, позволяет ли модель работать с переданными полями
        return (fields.containsAll(editFields));
    }

    public String getId() {
        return id;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getTmccode() {
        return tmccode;
    }

    public String getNameFromTmc() {
        return nameFromTmc;
    }

    public String getNameFromBarcode() {
        return nameFromBarcode;
    }

    public Boolean getIsPrinted() {
        return isPrinted;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public Date getPrintTime() {
        return printTime;
    }

    public String getPriceObjectId() {
        return priceObjectId;
    }

    public Boolean getTmcIsSet() {
        return tmcIsSet;
    }

    public Boolean getBarcodeIsSet() {
        return barcodeIsSet;
    }

    public PricesListDto getPricesForPriceTag() {
        return pricesForPriceTag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setTmccode(String tmccode) {
        this.tmccode = tmccode;
    }

    public void setNameFromTmc(String nameFromTmc) {
        this.nameFromTmc = nameFromTmc;
    }

    public void setNameFromBarcode(String nameFromBarcode) {
        this.nameFromBarcode = nameFromBarcode;
    }

    public void setIsPrinted(Boolean isPrinted) {
        this.isPrinted = isPrinted;
    }

    /**
     * The pattern is repeated on the setter, so Jackson also applies it when it deserialises
     * through this method.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setPrintTime(Date printTime) {
        this.printTime = printTime;
    }

    public void setPriceObjectId(String priceObjectId) {
        this.priceObjectId = priceObjectId;
    }

    public void setTmcIsSet(Boolean tmcIsSet) {
        this.tmcIsSet = tmcIsSet;
    }

    public void setBarcodeIsSet(Boolean barcodeIsSet) {
        this.barcodeIsSet = barcodeIsSet;
    }

    public void setPricesForPriceTag(PricesListDto pricesForPriceTag) {
        this.pricesForPriceTag = pricesForPriceTag;
    }

    /**
     * Lists every property in declaration order. The nested price list is rendered through its own
     * toString, and the Dates through Date.toString rather than the JSON pattern.
     */
    @Override
    public String toString() {
        return "PriceTagDto(id=" + getId() + ", barcode=" + getBarcode() + ", tmccode=" + getTmccode() + ", nameFromTmc=" + getNameFromTmc() + ", nameFromBarcode=" + getNameFromBarcode() + ", isPrinted=" + getIsPrinted() + ", updateTime=" + getUpdateTime() + ", printTime=" + getPrintTime() + ", priceObjectId=" + getPriceObjectId() + ", tmcIsSet=" + getTmcIsSet() + ", barcodeIsSet=" + getBarcodeIsSet() + ", pricesForPriceTag=" + getPricesForPriceTag() + ")";
    }

    /**
     * Null-safe comparison of all twelve properties: two nulls match, a null against a value
     * fails, and otherwise the property's own equals decides. The first mismatch returns false,
     * and Dates compare by their millisecond value.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PriceTagDto)) return false;
        final PriceTagDto other = (PriceTagDto) o;
        // canEqual lets a subclass that overrides it refuse equality with a plain PriceTagDto, so
        // a.equals(b) and b.equals(a) agree.
        if (!other.canEqual((Object) this)) return false;
        final Object this$isPrinted = this.getIsPrinted();
        final Object other$isPrinted = other.getIsPrinted();
        if (this$isPrinted == null ? other$isPrinted != null : !this$isPrinted.equals(other$isPrinted)) return false;
        final Object this$tmcIsSet = this.getTmcIsSet();
        final Object other$tmcIsSet = other.getTmcIsSet();
        if (this$tmcIsSet == null ? other$tmcIsSet != null : !this$tmcIsSet.equals(other$tmcIsSet)) return false;
        final Object this$barcodeIsSet = this.getBarcodeIsSet();
        final Object other$barcodeIsSet = other.getBarcodeIsSet();
        if (this$barcodeIsSet == null ? other$barcodeIsSet != null : !this$barcodeIsSet.equals(other$barcodeIsSet))
            return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$barcode = this.getBarcode();
        final Object other$barcode = other.getBarcode();
        if (this$barcode == null ? other$barcode != null : !this$barcode.equals(other$barcode)) return false;
        final Object this$tmccode = this.getTmccode();
        final Object other$tmccode = other.getTmccode();
        if (this$tmccode == null ? other$tmccode != null : !this$tmccode.equals(other$tmccode)) return false;
        final Object this$nameFromTmc = this.getNameFromTmc();
        final Object other$nameFromTmc = other.getNameFromTmc();
        if (this$nameFromTmc == null ? other$nameFromTmc != null : !this$nameFromTmc.equals(other$nameFromTmc))
            return false;
        final Object this$nameFromBarcode = this.getNameFromBarcode();
        final Object other$nameFromBarcode = other.getNameFromBarcode();
        if (this$nameFromBarcode == null ? other$nameFromBarcode != null : !this$nameFromBarcode.equals(other$nameFromBarcode))
            return false;
        final Object this$updateTime = this.getUpdateTime();
        final Object other$updateTime = other.getUpdateTime();
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime))
            return false;
        final Object this$printTime = this.getPrintTime();
        final Object other$printTime = other.getPrintTime();
        if (this$printTime == null ? other$printTime != null : !this$printTime.equals(other$printTime)) return false;
        final Object this$priceObjectId = this.getPriceObjectId();
        final Object other$priceObjectId = other.getPriceObjectId();
        if (this$priceObjectId == null ? other$priceObjectId != null : !this$priceObjectId.equals(other$priceObjectId))
            return false;
        final Object this$pricesForPriceTag = this.getPricesForPriceTag();
        final Object other$pricesForPriceTag = other.getPricesForPriceTag();
        if (this$pricesForPriceTag == null ? other$pricesForPriceTag != null : !this$pricesForPriceTag.equals(other$pricesForPriceTag))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PriceTagDto;
    }

    /**
     * Folds the same twelve properties, in the same order as equals, into a running result: each
     * step multiplies by 59 and adds the property's hash, or 43 for null. With only isPrinted set
     * to true, the first step gives 1 * 59 + 1231 = 1290, and the next null gives 1290 * 59 + 43 =
     * 76153. int overflow wraps silently. Since equals checks the same properties, equal tags get
     * equal hashes.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $isPrinted = this.getIsPrinted();
        result = result * PRIME + ($isPrinted == null ? 43 : $isPrinted.hashCode());
        final Object $tmcIsSet = this.getTmcIsSet();
        result = result * PRIME + ($tmcIsSet == null ? 43 : $tmcIsSet.hashCode());
        final Object $barcodeIsSet = this.getBarcodeIsSet();
        result = result * PRIME + ($barcodeIsSet == null ? 43 : $barcodeIsSet.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $barcode = this.getBarcode();
        result = result * PRIME + ($barcode == null ? 43 : $barcode.hashCode());
        final Object $tmccode = this.getTmccode();
        result = result * PRIME + ($tmccode == null ? 43 : $tmccode.hashCode());
        final Object $nameFromTmc = this.getNameFromTmc();
        result = result * PRIME + ($nameFromTmc == null ? 43 : $nameFromTmc.hashCode());
        final Object $nameFromBarcode = this.getNameFromBarcode();
        result = result * PRIME + ($nameFromBarcode == null ? 43 : $nameFromBarcode.hashCode());
        final Object $updateTime = this.getUpdateTime();
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        final Object $printTime = this.getPrintTime();
        result = result * PRIME + ($printTime == null ? 43 : $printTime.hashCode());
        final Object $priceObjectId = this.getPriceObjectId();
        result = result * PRIME + ($priceObjectId == null ? 43 : $priceObjectId.hashCode());
        final Object $pricesForPriceTag = this.getPricesForPriceTag();
        result = result * PRIME + ($pricesForPriceTag == null ? 43 : $pricesForPriceTag.hashCode());
        return result;
    }
}
