/*
 * Carries one result row for the REST API: barcode, shop code, a numeric quantity, shop title and
 * address, product name, and opening and closing times held as Long values. None of its fields
 * carries a validation constraint and it implements no interface, so any field may legitimately be
 * null. Values come in through fluent builders or setters and go out through getters. The static
 * updateFields copies named fields from an edited instance into a reference instance once
 * checkAllFieldsAllowedInModel accepts the names. equals and hashCode cover all eight fields in
 * one shared order.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * builder or setter fills it.
 */
public class RemaintmcResultDto {

    /**
    * Штрихкод
    */
    @SuppressWarnings("unused")
    @Schema
    @ApiModelProperty("Штрихкод")
    private String barcode = null;

    /**
    * Код магазина
    */
    @SuppressWarnings("unused")
    @Schema
    @ApiModelProperty("Код магазина")
    private String shopCode = null;

    /**
    * Количество, допускаем работу с весовым товаром
    */
    @SuppressWarnings("unused")
    @Schema
    @ApiModelProperty("Количество, допускаем работу с весовым товаром")
    private Double cquant = null;

    /**
    * Наименование магазина
    */
    @SuppressWarnings("unused")
    @Schema
    @ApiModelProperty("Наименование магазина")
    private String titleShop = null;

    /**
    * Адрес магазина
    */
    @SuppressWarnings("unused")
    @Schema
    @ApiModelProperty("Адрес магазина")
    private String addressShop = null;

    /**
    * Наименование товара
    */
    @SuppressWarnings("unused")
    @Schema
    @ApiModelProperty("Наименование товара")
    private String nameTmc = null;

    /**
    * Время открытия магазина в формате Long
    */
    @SuppressWarnings("unused")
    @Schema
    @ApiModelProperty("Время открытия магазина в формате Long")
    private Long openingTime = null;

    /**
    * Время закрытия магазина в формате Long
    */
    @SuppressWarnings("unused")
    @Schema
    @ApiModelProperty("Время закрытия магазина в формате Long")
    private Long closingTime = null;

    /**
     * The name sets are built once at class load, each from its own fresh HashSet.
     * listUniqueFields and referencedFields are empty, and the other three hold the same eight
     * names. Of these, only fields is read by the code shown, in checkAllFieldsAllowedInModel, to
     * decide which names updateFields accepts.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        final Set<String> preparedFields = Sets.newHashSet();
        // Each literal here must equal a case label in updateFields. A name listed here but absent
        // there would pass the check and then be skipped without error.
        preparedFields.addAll(Sets.newHashSet("barcode", "shopCode", "cquant", "titleShop", "addressShop", "nameTmc",
                "openingTime", "closingTime"));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        final Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("barcode", "shopCode", "cquant", "titleShop", "addressShop", "nameTmc",
                "openingTime", "closingTime"));
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        final Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        final Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("barcode", "shopCode", "cquant", "titleShop", "addressShop", "nameTmc",
                "openingTime", "closingTime"));
        return multiUpdatedFields;
    }


    public RemaintmcResultDto barcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    public RemaintmcResultDto shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    /**
     * The quantity is a Double here, so fractional quantities keep their fraction but are subject
     * to binary rounding; 0.1 is stored only approximately.
     */
    public RemaintmcResultDto cquant(Double cquant) {
        this.cquant = cquant;
        return this;
    }

    public RemaintmcResultDto titleShop(String titleShop) {
        this.titleShop = titleShop;
        return this;
    }

    public RemaintmcResultDto addressShop(String addressShop) {
        this.addressShop = addressShop;
        return this;
    }

    public RemaintmcResultDto nameTmc(String nameTmc) {
        this.nameTmc = nameTmc;
        return this;
    }

    /**
     * Stored as given. Nothing in this class relates openingTime to closingTime, so each is set,
     * copied and compared on its own.
     */
    public RemaintmcResultDto openingTime(Long openingTime) {
        this.openingTime = openingTime;
        return this;
    }

    public RemaintmcResultDto closingTime(Long closingTime) {
        this.closingTime = closingTime;
        return this;
    }

    public static RemaintmcResultDto updateFields(final RemaintmcResultDto etalonRemaintmcResultDto, final RemaintmcResultDto editedRemaintmcResultDto, final List<String> fields) {
        return updateFields(etalonRemaintmcResultDto, editedRemaintmcResultDto, fields, true);
    }

    /**
     * Writes each listed field of edited into etalon through its setter, copying nulls as well,
     * and returns the same etalon object. The name check comes first, so a bad name throws
     * IllegalArgumentException even if edited is null; with checkFields false, a bad name reaches
     * the default branch and does nothing. Example: fields ["titleShop", "nameTmc"] copies just
     * those two values and leaves barcode, cquant and the others as they were.
     */
    protected static RemaintmcResultDto updateFields(final RemaintmcResultDto etalonRemaintmcResultDto, final RemaintmcResultDto editedRemaintmcResultDto, final List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        if (editedRemaintmcResultDto == null) return etalonRemaintmcResultDto;
        // Walks the list in its own order. Each name writes a different field, so order does not
        // change the outcome, and a repeated name just copies the same value again.
        for (String field : fields) {
            switch(field) {
                case "barcode":
                    etalonRemaintmcResultDto.setBarcode(editedRemaintmcResultDto.getBarcode());
                    break;
                case "shopCode":
                    etalonRemaintmcResultDto.setShopCode(editedRemaintmcResultDto.getShopCode());
                    break;
                case "cquant":
                    etalonRemaintmcResultDto.setCquant(editedRemaintmcResultDto.getCquant());
                    break;
                case "titleShop":
                    etalonRemaintmcResultDto.setTitleShop(editedRemaintmcResultDto.getTitleShop());
                    break;
                case "addressShop":
                    etalonRemaintmcResultDto.setAddressShop(editedRemaintmcResultDto.getAddressShop());
                    break;
                case "nameTmc":
                    etalonRemaintmcResultDto.setNameTmc(editedRemaintmcResultDto.getNameTmc());
                    break;
                case "openingTime":
                    etalonRemaintmcResultDto.setOpeningTime(editedRemaintmcResultDto.getOpeningTime());
                    break;
                case "closingTime":
                    etalonRemaintmcResultDto.setClosingTime(editedRemaintmcResultDto.getClosingTime());
                    break;
                default:
                    break;
            }
        }
        return etalonRemaintmcResultDto;
    }

    /**
     * Compares the names case-sensitively with the eight in fields. ["barcode", "price"] gives
     * false because "price" is not listed, and an empty list gives true.
     */
    public static Boolean checkAllFieldsAllowedInModel(final List<String> editFields) {
        return fields.containsAll(editFields);
    }

    public String getBarcode() {
        return barcode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public Double getCquant() {
        return cquant;
    }

    public String getTitleShop() {
        return titleShop;
    }

    public String getAddressShop() {
        return addressShop;
    }

    public String getNameTmc() {
        return nameTmc;
    }

    public Long getOpeningTime() {
        return openingTime;
    }

    public Long getClosingTime() {
        return closingTime;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setCquant(Double cquant) {
        this.cquant = cquant;
    }

    public void setTitleShop(String titleShop) {
        this.titleShop = titleShop;
    }

    public void setAddressShop(String addressShop) {
        this.addressShop = addressShop;
    }

    public void setNameTmc(String nameTmc) {
        this.nameTmc = nameTmc;
    }

    public void setOpeningTime(Long openingTime) {
        this.openingTime = openingTime;
    }

    public void setClosingTime(Long closingTime) {
        this.closingTime = closingTime;
    }

    @Override
    public String toString() {
        // Builds the text from the getters in declaration order. A null field prints as "null",
        // and cquant prints through Double's own formatting.
        return "RemaintmcResultDto(barcode=" + this.getBarcode() + ", shopCode=" + this.getShopCode() + ", cquant=" + this.getCquant() + ", titleShop=" + this.getTitleShop() + ", addressShop=" + this.getAddressShop() + ", nameTmc=" + this.getNameTmc() + ", openingTime=" + this.getOpeningTime() + ", closingTime=" + this.getClosingTime() + ")";
    }

    /**
     * After the identity and type checks, canEqual lets a subclass that overrides it decline
     * equality. The remaining eight values are compared one by one with equals, and two nulls
     * count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RemaintmcResultDto)) return false;
        final RemaintmcResultDto other = (RemaintmcResultDto) o;
        if (!other.canEqual((Object) this)) return false;
        // Double.equals compares bit patterns, so 0.0 and -0.0 are unequal here, while two NaN
        // quantities are equal.
        final Object this$cquant = this.getCquant();
        final Object other$cquant = other.getCquant();
        if (this$cquant == null ? other$cquant != null : !this$cquant.equals(other$cquant)) return false;
        final Object this$openingTime = this.getOpeningTime();
        final Object other$openingTime = other.getOpeningTime();
        if (this$openingTime == null ? other$openingTime != null : !this$openingTime.equals(other$openingTime)) return false;
        final Object this$closingTime = this.getClosingTime();
        final Object other$closingTime = other.getClosingTime();
        if (this$closingTime == null ? other$closingTime != null : !this$closingTime.equals(other$closingTime)) return false;
        final Object this$barcode = this.getBarcode();
        final Object other$barcode = other.getBarcode();
        if (this$barcode == null ? other$barcode != null : !this$barcode.equals(other$barcode)) return false;
        final Object this$shopCode = this.getShopCode();
        final Object other$shopCode = other.getShopCode();
        if (this$shopCode == null ? other$shopCode != null : !this$shopCode.equals(other$shopCode)) return false;
        final Object this$titleShop = this.getTitleShop();
        final Object other$titleShop = other.getTitleShop();
        if (this$titleShop == null ? other$titleShop != null : !this$titleShop.equals(other$titleShop)) return false;
        final Object this$addressShop = this.getAddressShop();
        final Object other$addressShop = other.getAddressShop();
        if (this$addressShop == null ? other$addressShop != null : !this$addressShop.equals(other$addressShop)) return false;
        final Object this$nameTmc = this.getNameTmc();
        final Object other$nameTmc = other.getNameTmc();
        if (this$nameTmc == null ? other$nameTmc != null : !this$nameTmc.equals(other$nameTmc)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof RemaintmcResultDto;
    }

    /**
     * Uses the same field order as equals, starting from 1. Each step multiplies by 59 and adds
     * the field's hash, or 43 for null. With all eight fields null, the first five steps give
     * 1244954382, and the sixth already exceeds int range and wraps around silently.
     * Double.hashCode is likewise built from the bit pattern, so it agrees with equals for 0.0,
     * -0.0 and NaN.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $cquant = this.getCquant();
        result = result * PRIME + ($cquant == null ? 43 : $cquant.hashCode());
        final Object $openingTime = this.getOpeningTime();
        result = result * PRIME + ($openingTime == null ? 43 : $openingTime.hashCode());
        final Object $closingTime = this.getClosingTime();
        result = result * PRIME + ($closingTime == null ? 43 : $closingTime.hashCode());
        final Object $barcode = this.getBarcode();
        result = result * PRIME + ($barcode == null ? 43 : $barcode.hashCode());
        final Object $shopCode = this.getShopCode();
        result = result * PRIME + ($shopCode == null ? 43 : $shopCode.hashCode());
        final Object $titleShop = this.getTitleShop();
        result = result * PRIME + ($titleShop == null ? 43 : $titleShop.hashCode());
        final Object $addressShop = this.getAddressShop();
        result = result * PRIME + ($addressShop == null ? 43 : $addressShop.hashCode());
        final Object $nameTmc = this.getNameTmc();
        result = result * PRIME + ($nameTmc == null ? 43 : $nameTmc.hashCode());
        return result;
    }
}
