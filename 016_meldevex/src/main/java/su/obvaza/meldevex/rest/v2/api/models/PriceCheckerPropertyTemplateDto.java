/*
 * Models a price-checker template for price-list item properties as a REST object: a
 * PriceCheckerTypeDto key and two template strings, added on top of the properties inherited from
 * PropertyTemplateDto. Each static name set joins this class's three names to the matching set of
 * the parent, and Java initializes the parent class before this one. updateFields copies the named
 * properties from an edited instance onto a base instance and passes any name it does not own to
 * the parent's updater. checkAllFieldsAllowedInModel guards the public overload. equals and
 * hashCode build on the parent's results.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Шаблон структуры свойств позиции в прейскуранте для прайс-чекера.
 */
public class PriceCheckerPropertyTemplateDto extends PropertyTemplateDto implements ObjectWithId {

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "")
    private PriceCheckerTypeDto key = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private String resultTemplate = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private String priceTemplate = null;

    /**
     * Empty and immutable; unlike the sets below, it takes nothing from the parent.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Static initializers run top to bottom, so this set is filled before any static method of the
     * loaded class can call checkAllFieldsAllowedInModel.
     */
    public static final Set<String> fields = preparedFields();

    public static final Set<String> updatedFields = updatedFields();

    public static final Set<String> referencedFields = referencedFields();

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Holds the three own names plus every name in PropertyTemplateDto.fields; a name present in
     * both appears once because the result is a set.
     */
    private static Set<String> preparedFields() {
        final Set<String> preparedFields = Sets.newHashSet();

        preparedFields.addAll(Sets.newHashSet("key","resultTemplate","priceTemplate"));

        preparedFields.addAll(PropertyTemplateDto.fields);

        return preparedFields;
    }

    private static Set<String> updatedFields() {
        final Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet("key","resultTemplate","priceTemplate"));

        updatedFields.addAll(PropertyTemplateDto.updatedFields);

        return updatedFields;
    }

    /**
     * The added set is empty, so the result holds only the parent's referenced names.
     */
    private static Set<String> referencedFields() {
        final Set<String> referencedFields = Sets.newHashSet();

        referencedFields.addAll(Sets.newHashSet());

        referencedFields.addAll(PropertyTemplateDto.referencedFields);

        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        final Set<String> multiUpdatedFields = Sets.newHashSet();

        multiUpdatedFields.addAll(Sets.newHashSet("key","resultTemplate","priceTemplate"));

        multiUpdatedFields.addAll(PropertyTemplateDto.multiUpdatedFields);

        return multiUpdatedFields;
    }
    
    public PriceCheckerPropertyTemplateDto key(PriceCheckerTypeDto key) {
        this.key = key;
        return this;
    }

    /**
     * Ключ групп прайс-чекера
     * @return key
     */
    public PriceCheckerTypeDto getKey() {
        return key;
    }
    
    /**
     * @return identifier of object
     */
    @Override
    public Object getIdentifier() {
        // Both branches return key, so the identifier is the key itself and is null while no key
        // is set.
        if (this.key == null) {
            return null;
        } else {
            return this.key;
        }
    }

    public void setKey(PriceCheckerTypeDto key) {
        this.key = key;
    }

    public PriceCheckerPropertyTemplateDto resultTemplate(String resultTemplate) {
        this.resultTemplate = resultTemplate;
        return this;
    }

    /**
     * Шаблон отображения результата поиска в прайс-чекере
     * @return resultTemplate
     */
    public String getResultTemplate() {
        return resultTemplate;
    }

    public void setResultTemplate(String resultTemplate) {
        this.resultTemplate = resultTemplate;
    }

    public PriceCheckerPropertyTemplateDto priceTemplate(String priceTemplate) {
        this.priceTemplate = priceTemplate;
        return this;
    }

    /**
     * Шаблон отображения стоимости в прайс-чекере
     * @return priceTemplate
     */
    public String getPriceTemplate() {
        return priceTemplate;
    }

    public void setPriceTemplate(String priceTemplate) {
        this.priceTemplate = priceTemplate;
    }


    @Override
    public String toString() {
        return "PriceCheckerPropertyTemplateDto(key=" + this.getKey() + ", resultTemplate=" + this.getResultTemplate() + ", priceTemplate=" + this.getPriceTemplate() + ")";
    }

    public static PriceCheckerPropertyTemplateDto updateFields(PriceCheckerPropertyTemplateDto etalonPriceCheckerPropertyTemplateDto, PriceCheckerPropertyTemplateDto editedPriceCheckerPropertyTemplateDto, List<String> fields) {
        return updateFields(etalonPriceCheckerPropertyTemplateDto, editedPriceCheckerPropertyTemplateDto,  fields, true);
    }

    /**
     * Changes and returns the etalon instance. With checkFields set, each name must be in fields,
     * otherwise IllegalArgumentException is thrown before anything is copied; a null list throws
     * NullPointerException, and an empty list changes nothing. Example: ["key","priceTemplate"]
     * sets etalon's key and priceTemplate to the edited values, even when those are null, and
     * leaves resultTemplate as it was.
     */
    protected static PriceCheckerPropertyTemplateDto updateFields(PriceCheckerPropertyTemplateDto etalonPriceCheckerPropertyTemplateDto, PriceCheckerPropertyTemplateDto editedPriceCheckerPropertyTemplateDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields))
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");

        for (String field : fields) {
            switch (field) {
                case "key":
                    // When no edited instance is given, the own properties are skipped and etalon
                    // keeps its values.
                    if (editedPriceCheckerPropertyTemplateDto != null)
                        etalonPriceCheckerPropertyTemplateDto.setKey(editedPriceCheckerPropertyTemplateDto.getKey());
                    break;
                case "resultTemplate":
                    if (editedPriceCheckerPropertyTemplateDto != null)
                        etalonPriceCheckerPropertyTemplateDto.setResultTemplate(editedPriceCheckerPropertyTemplateDto.getResultTemplate());
                    break;
                case "priceTemplate":
                    if (editedPriceCheckerPropertyTemplateDto != null)
                        etalonPriceCheckerPropertyTemplateDto.setPriceTemplate(editedPriceCheckerPropertyTemplateDto.getPriceTemplate());
                    break;
                default:
                    // Any other name goes to the parent's updater, which gets the whole list with
                    // checking off; with checkFields set, the check above has already matched the
                    // list against the merged set.
                    PropertyTemplateDto.updateFields(etalonPriceCheckerPropertyTemplateDto, editedPriceCheckerPropertyTemplateDto, fields, false);
            }
        }

        return etalonPriceCheckerPropertyTemplateDto;
    }

    /**
     * Returns true when every name in editFields is in fields, inherited names included. An empty
     * list returns true.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PriceCheckerPropertyTemplateDto)) return false;
        final PriceCheckerPropertyTemplateDto other = (PriceCheckerPropertyTemplateDto) o;
        // canEqual lets a subclass refuse equality, which keeps equals symmetric; super.equals
        // then compares the inherited properties.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        final Object this$key = this.getKey();
        final Object other$key = other.getKey();
        if (this$key == null ? other$key != null : !this$key.equals(other$key)) return false;
        final Object this$resultTemplate = this.getResultTemplate();
        final Object other$resultTemplate = other.getResultTemplate();
        if (this$resultTemplate == null ? other$resultTemplate != null : !this$resultTemplate.equals(other$resultTemplate))
            return false;
        final Object this$priceTemplate = this.getPriceTemplate();
        final Object other$priceTemplate = other.getPriceTemplate();
        if (this$priceTemplate == null ? other$priceTemplate != null : !this$priceTemplate.equals(other$priceTemplate))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PriceCheckerPropertyTemplateDto;
    }

    public int hashCode() {
        final int PRIME = 59;
        // Starts from the parent's hash so inherited properties count. Each own property then
        // multiplies the result by 59 and adds its hash, or 43 when it is null, over the same
        // fields that equals compares.
        int result = super.hashCode();
        final Object $key = this.getKey();
        result = result * PRIME + ($key == null ? 43 : $key.hashCode());
        final Object $resultTemplate = this.getResultTemplate();
        result = result * PRIME + ($resultTemplate == null ? 43 : $resultTemplate.hashCode());
        final Object $priceTemplate = this.getPriceTemplate();
        result = result * PRIME + ($priceTemplate == null ? 43 : $priceTemplate.hashCode());
        return result;
    }
}
