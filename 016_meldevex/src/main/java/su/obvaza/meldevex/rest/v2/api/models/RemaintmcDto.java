/*
 * Carries one quantity record for the REST API: a composite key, a quantity held as a string, an
 * effective date, a shop code and an operation type. Bean Validation and Swagger annotations sit
 * on the fields, and a Jackson format sits on the date. Values are set through fluent builder
 * methods or plain setters and read through getters. The static updateFields merges chosen fields
 * from an edited copy into a reference copy, after checkAllFieldsAllowedInModel has compared the
 * requested names with the static fields set. equals and hashCode cover all five fields in the
 * same order.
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class RemaintmcDto implements ObjectWithId{

    /**
    * Составной ключ из полей identifier и barcode
    */
    @SuppressWarnings("unused")
    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty("Составной ключ из полей identifier и barcode")
    private SimpleMapDto pk = null;

    /**
    * Количество, допускаем работу с весовым товаром
    */
    @SuppressWarnings("unused")
    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "(\\d{1,10}([.]\\d{3})?)$")
    @Size(max = 14)
    @ApiModelProperty("Количество, допускаем работу с весовым товаром")
    private String cquant = null;

    /**
    * Дата актуальности данных
    */
    @SuppressWarnings("unused")
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата актуальности данных")
    private Date effectivedate = null;

    /**
    * Код магазина
    */
    @SuppressWarnings("unused")
    @Schema
    @ApiModelProperty("Код магазина")
    private String shopCode = null;

    /**
    * Тип операции
    */
    @SuppressWarnings("unused")
    @Schema(required = true)
    @NotNull
    @ApiModelProperty("Тип операции")
    private Integer changetype = null;

    /**
     * Each of these name sets is built once at class load, and each builder method makes its own
     * HashSet, so their declaration order does not matter. listUniqueFields and referencedFields
     * are empty, the other three hold the same five names, and only fields is read by the code
     * here, in checkAllFieldsAllowedInModel.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        final Set<String> preparedFields = Sets.newHashSet();
        // These literals must match the case labels in updateFields. A name listed here but
        // missing there passes the check and is then silently skipped.
        preparedFields.addAll(Sets.newHashSet("pk", "cquant", "effectivedate", "shopCode", "changetype"));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        final Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("pk", "cquant", "effectivedate", "shopCode", "changetype"));
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        final Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        final Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("pk", "cquant", "effectivedate", "shopCode", "changetype"));
        return multiUpdatedFields;
    }


    public RemaintmcDto pk(SimpleMapDto pk) {
        this.pk = pk;
        return this;
    }

    /**
     * Returns the SimpleMapDto key typed as Object, or null when no key was set.
     */
    @Override
    public Object getIdentifier() {
        if (pk == null) return null;
        return pk;
    }
    public RemaintmcDto cquant(String cquant) {
        this.cquant = cquant;
        return this;
    }

    public RemaintmcDto effectivedate(Date effectivedate) {
        this.effectivedate = effectivedate;
        return this;
    }

    public RemaintmcDto shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public RemaintmcDto changetype(Integer changetype) {
        this.changetype = changetype;
        return this;
    }

    public static RemaintmcDto updateFields(final RemaintmcDto etalonRemaintmcDto, final RemaintmcDto editedRemaintmcDto, final List<String> fields) {
        return updateFields(etalonRemaintmcDto, editedRemaintmcDto, fields, true);
    }

    /**
     * Copies each named field from edited into etalon through its setter, even when the copied
     * value is null, and returns the same etalon instance, now changed. The name check runs before
     * the null test, so an unknown name throws even when edited is null. With checkFields false,
     * an unknown name falls to the default branch and is ignored. For fields ["cquant"], an etalon
     * holding "5" and an edited copy holding "7.250", only cquant becomes "7.250".
     */
    protected static RemaintmcDto updateFields(final RemaintmcDto etalonRemaintmcDto, final RemaintmcDto editedRemaintmcDto, final List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        if (editedRemaintmcDto == null) return etalonRemaintmcDto;
        for (String field : fields) {
            switch(field) {
                case "pk":
                    etalonRemaintmcDto.setPk(editedRemaintmcDto.getPk());
                    break;
                case "cquant":
                    etalonRemaintmcDto.setCquant(editedRemaintmcDto.getCquant());
                    break;
                case "effectivedate":
                    etalonRemaintmcDto.setEffectivedate(editedRemaintmcDto.getEffectivedate());
                    break;
                case "shopCode":
                    etalonRemaintmcDto.setShopCode(editedRemaintmcDto.getShopCode());
                    break;
                case "changetype":
                    etalonRemaintmcDto.setChangetype(editedRemaintmcDto.getChangetype());
                    break;
                default:
                    break;
            }
        }
        return etalonRemaintmcDto;
    }

    /**
     * An empty list yields true, since every set contains the empty collection. Letter case
     * counts, so "shopcode" fails.
     */
    public static Boolean checkAllFieldsAllowedInModel(final List<String> editFields) {
        return fields.containsAll(editFields);
    }

    public SimpleMapDto getPk() {
        return pk;
    }

    public String getCquant() {
        return cquant;
    }

    public Date getEffectivedate() {
        return effectivedate;
    }

    public String getShopCode() {
        return shopCode;
    }

    public Integer getChangetype() {
        return changetype;
    }

    public void setPk(SimpleMapDto pk) {
        this.pk = pk;
    }

    public void setCquant(String cquant) {
        this.cquant = cquant;
    }

    /**
     * Repeats the field's pattern, so a date is read and written with milliseconds and a numeric
     * zone offset.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setEffectivedate(Date effectivedate) {
        this.effectivedate = effectivedate;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setChangetype(Integer changetype) {
        this.changetype = changetype;
    }

    @Override
    public String toString() {
        return "RemaintmcDto(pk=" + this.getPk() + ", cquant=" + this.getCquant() + ", effectivedate=" + this.getEffectivedate() + ", shopCode=" + this.getShopCode() + ", changetype=" + this.getChangetype() + ")";
    }

    /**
     * Through canEqual, a subclass that overrides it can refuse equality even when all five values
     * match. Values are compared with equals, and two nulls count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RemaintmcDto)) return false;
        final RemaintmcDto other = (RemaintmcDto) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$changetype = this.getChangetype();
        final Object other$changetype = other.getChangetype();
        if (this$changetype == null ? other$changetype != null : !this$changetype.equals(other$changetype)) return false;
        final Object this$pk = this.getPk();
        final Object other$pk = other.getPk();
        if (this$pk == null ? other$pk != null : !this$pk.equals(other$pk)) return false;
        final Object this$cquant = this.getCquant();
        final Object other$cquant = other.getCquant();
        if (this$cquant == null ? other$cquant != null : !this$cquant.equals(other$cquant)) return false;
        final Object this$effectivedate = this.getEffectivedate();
        final Object other$effectivedate = other.getEffectivedate();
        if (this$effectivedate == null ? other$effectivedate != null : !this$effectivedate.equals(other$effectivedate)) return false;
        final Object this$shopCode = this.getShopCode();
        final Object other$shopCode = other.getShopCode();
        if (this$shopCode == null ? other$shopCode != null : !this$shopCode.equals(other$shopCode)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof RemaintmcDto;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in the same order as equals, and a null adds 43. With all five fields
        // null, result runs 102, 6061, 357642, 21100921 and then 1244954382.
        final int PRIME = 59;
        int result = 1;
        final Object $changetype = this.getChangetype();
        result = result * PRIME + ($changetype == null ? 43 : $changetype.hashCode());
        final Object $pk = this.getPk();
        result = result * PRIME + ($pk == null ? 43 : $pk.hashCode());
        final Object $cquant = this.getCquant();
        result = result * PRIME + ($cquant == null ? 43 : $cquant.hashCode());
        final Object $effectivedate = this.getEffectivedate();
        result = result * PRIME + ($effectivedate == null ? 43 : $effectivedate.hashCode());
        final Object $shopCode = this.getShopCode();
        result = result * PRIME + ($shopCode == null ? 43 : $shopCode.hashCode());
        return result;
    }
}
