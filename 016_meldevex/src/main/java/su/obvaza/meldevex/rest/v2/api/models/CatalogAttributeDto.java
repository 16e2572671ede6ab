/*
 * Holds one catalog attribute record (catalog code, attribute kind, percentage string, age limit
 * and an integer egaisType) as a bean with fluent setters and Bean Validation constraints. Static
 * name sets are built once in static blocks at class load, in textual order, so `fields` is ready
 * before any static method runs. `updateFields` copies named properties from an edited copy onto
 * the etalon after checking the names against `fields`. `equals`/`hashCode` compare all five
 * properties, and `AttributeEnum` maps wire strings to attribute kinds.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class CatalogAttributeDto implements ObjectWithId {
    @Schema(required = true)
    @NotNull
    @ApiModelProperty("Код параметра каталога")
    private Integer catalogId = null;
    @Schema
    @Pattern(regexp = "^(\\d{1,3}([.]\\d{2})?)$")
    @ApiModelProperty("Процент алкоголя")
    private String alcoholPercent = null;
    @Schema(required = true)
    @NotNull
    @ApiModelProperty("Параметр атрибута")
    private AttributeEnum attribute = null;
    @Schema
    @Min(0)
    @Max(99)
    @ApiModelProperty("Минимальный возраст покупателя")
    private Integer age = null;
    @Schema
    @ApiModelProperty("Контроль акцизов ЕГАИС")
    private Integer egaisType = null;
    
    /**
     * listUniqueFields is an ImmutableSet, while `fields` is a plain mutable HashSet of the five
     * property names that checkAllFieldsAllowedInModel tests against.
     */
    public static final Set<String> listUniqueFields;
    public static final Set<String> fields;

    static {
        listUniqueFields = ImmutableSet.of("catalogId");
        fields = preparedFields();
    }

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("catalogId", "alcoholPercent", "attribute", "age", "egaisType"));
        return preparedFields;
    }

    /**
     * Same five names as `fields`, but held in a separate HashSet instance.
     */
    public static final Set<String> updatedFields;

    static {
        updatedFields = updatedFields();
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("catalogId", "alcoholPercent", "attribute", "age", "egaisType"));
        return updatedFields;
    }

    public static final Set<String> referencedFields;

    static {
        referencedFields = referencedFields();
    }

    /**
     * Adding an empty set leaves referencedFields empty.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    public static final Set<String> multiUpdatedFields;

    static {
        multiUpdatedFields = multiUpdatedFields();
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("catalogId", "alcoholPercent", "attribute", "age", "egaisType"));
        return multiUpdatedFields;
    }

    /**
     * Fluent setters return `this` so calls chain, e.g. new
     * CatalogAttributeDto().catalogId(5).age(18).
     */
    public CatalogAttributeDto catalogId(Integer catalogId) {
        this.catalogId = catalogId;
        return this;
    }

    /**
     * Exposes catalogId as the ObjectWithId identifier; yields null while it is unset.
     */
    public Object getIdentifier() {
        if (this.catalogId == null) {
            return null;
        }
        return this.catalogId;
    }

    public CatalogAttributeDto alcoholPercent(String alcoholPercent) {
        this.alcoholPercent = alcoholPercent;
        return this;
    }

    public CatalogAttributeDto attribute(AttributeEnum attribute) {
        this.attribute = attribute;
        return this;
    }

    public CatalogAttributeDto age(Integer age) {
        this.age = age;
        return this;
    }

    public CatalogAttributeDto egaisType(Integer egaisType) {
        this.egaisType = egaisType;
        return this;
    }

    /**
     * Public entry point that always validates the names before copying.
     */
    public static CatalogAttributeDto updateFields(CatalogAttributeDto etalonCatalogAttributeDto, CatalogAttributeDto editedCatalogAttributeDto, List<String> fields) {
        return updateFields(etalonCatalogAttributeDto, editedCatalogAttributeDto, fields, true);
    }

    /**
     * Mutates the etalon in place and returns that same instance. A rejected list throws before
     * any copy, so the etalon stays untouched. Values are copied as they are, so a null in the
     * edited object overwrites a set value. An empty list passes the check and returns the etalon
     * unchanged, and a null list throws NullPointerException from containsAll. Order and
     * duplicates in the list do not change the result.
     */
    protected static CatalogAttributeDto updateFields(CatalogAttributeDto etalonCatalogAttributeDto, CatalogAttributeDto editedCatalogAttributeDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        for (String field : fields) {
            // A null element would make this String switch throw, but with checking on, the
            // containsAll test rejects it first with IllegalArgumentException.
            switch (field) {
                case "catalogId":
                    etalonCatalogAttributeDto.setCatalogId(editedCatalogAttributeDto.getCatalogId());
                    break;
                case "alcoholPercent":
                    etalonCatalogAttributeDto.setAlcoholPercent(editedCatalogAttributeDto.getAlcoholPercent());
                    break;
                case "attribute":
                    etalonCatalogAttributeDto.setAttribute(editedCatalogAttributeDto.getAttribute());
                    break;
                case "age":
                    etalonCatalogAttributeDto.setAge(editedCatalogAttributeDto.getAge());
                    break;
                case "egaisType":
                    etalonCatalogAttributeDto.setEgaisType(editedCatalogAttributeDto.getEgaisType());
                    break;
                // Reached only when checkFields is false and a name is not a property; such names
                // are silently skipped.
                default:
                    break;
            }
        }
        return etalonCatalogAttributeDto;
    }

    /**
     * True when every name is in `fields`; an empty list gives true, and duplicates do not matter.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

    public Integer getCatalogId() {
        return this.catalogId;
    }

    public String getAlcoholPercent() {
        return this.alcoholPercent;
    }

    public AttributeEnum getAttribute() {
        return this.attribute;
    }

    public Integer getAge() {
        return this.age;
    }

    public Integer getEgaisType() {
        return this.egaisType;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public void setAlcoholPercent(String alcoholPercent) {
        this.alcoholPercent = alcoholPercent;
    }

    public void setAttribute(AttributeEnum attribute) {
        this.attribute = attribute;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setEgaisType(Integer egaisType) {
        this.egaisType = egaisType;
    }

    /**
     * The enum prints through its toString, i.e. its value string.
     */
    public String toString() {
        return "CatalogAttributeDto(catalogId=" + getCatalogId() + ", alcoholPercent=" + getAlcoholPercent() + ", attribute=" + getAttribute() + ", age=" + getAge() + ", egaisType=" + getEgaisType() + ")";
    }

    /**
     * Compares all five properties with null equal to null; the canEqual call keeps the check
     * symmetric with subclasses that override canEqual.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CatalogAttributeDto)) return false;
        CatalogAttributeDto other = (CatalogAttributeDto)o;
        if (!other.canEqual(this)) return false;
        Object this$catalogId = getCatalogId(), other$catalogId = other.getCatalogId();
        if (this$catalogId == null ? other$catalogId != null : !this$catalogId.equals(other$catalogId)) return false;
        Object this$age = getAge(), other$age = other.getAge();
        if (this$age == null ? other$age != null : !this$age.equals(other$age)) return false;
        Object this$egaisType = getEgaisType(), other$egaisType = other.getEgaisType();
        if (this$egaisType == null ? other$egaisType != null : !this$egaisType.equals(other$egaisType)) return false;
        Object this$alcoholPercent = getAlcoholPercent(), other$alcoholPercent = other.getAlcoholPercent();
        if (this$alcoholPercent == null ? other$alcoholPercent != null : !this$alcoholPercent.equals(other$alcoholPercent)) return false;
        Object this$attribute = getAttribute(), other$attribute = other.getAttribute();
        return !(this$attribute == null ? other$attribute != null : !this$attribute.equals(other$attribute));
    }

    protected boolean canEqual(Object other) {
        return other instanceof CatalogAttributeDto;
    }

    /**
     * Starts at 1 and folds each property as result*59 + hash, with 43 for null; catalogId=1 and
     * age=null gives 59+1=60, then 60*59+43=3583.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $catalogId = getCatalogId();
        result = result * 59 + (($catalogId == null) ? 43 : $catalogId.hashCode());
        Object $age = getAge();
        result = result * 59 + (($age == null) ? 43 : $age.hashCode());
        Object $egaisType = getEgaisType();
        result = result * 59 + (($egaisType == null) ? 43 : $egaisType.hashCode());
        Object $alcoholPercent = getAlcoholPercent();
        result = result * 59 + (($alcoholPercent == null) ? 43 : $alcoholPercent.hashCode());
        Object $attribute = getAttribute();
        return result * 59 + (($attribute == null) ? 43 : $attribute.hashCode());
    }

    /**
     * Each constant's value string is identical to its constant name.
     */
    public enum AttributeEnum {
        ALCOHOL("ALCOHOL"),

        AGE_CONTROL("AGE_CONTROL"),

        VISUAL_CONTROL("VISUAL_CONTROL"),

        REQUIRED_AMOUNT_ENTRY("REQUIRED_AMOUNT_ENTRY"),

        TOBACCO_PRODUCTS("TOBACCO_PRODUCTS"),

        NO_MARKING_REQUIRED("NO_MARKING_REQUIRED"),
        PERSONAL_PROTECTION_EQUIPMENT("PERSONAL_PROTECTION_EQUIPMENT"),
        SHOE_GOODS("SHOE_GOODS"),
        DRUG("DRUG"),
        MARKED_GOODS("MARKED_GOODS"),
        DRAFT_BEER("DRAFT_BEER"),
        IGNORE_CRPT_VERIFY("IGNORE_CRPT_VERIFY");

        private String value;

        AttributeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        public String toString() {
            return String.valueOf(this.value);
        }

        /**
         * Linear, case-sensitive match on the value string; "alcohol" or a null text returns null
         * rather than throwing.
         */
        public static AttributeEnum fromValue(String text) {
            for (AttributeEnum b : AttributeEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }
}
