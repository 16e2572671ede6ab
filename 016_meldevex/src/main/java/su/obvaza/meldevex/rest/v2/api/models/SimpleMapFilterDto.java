/*
 * Describes a filter over composite keys (SimpleMapDto entries) with an exclude flag, layered on
 * BaseFilterDto, and an instance initializer fixes its objectType to SIMPLE_MAP. Static sets list
 * the property names the model accepts, each merging this class's two names with the matching set
 * of BaseFilterDto. updateFields uses the fields set to validate a list of names, then copies
 * those properties from an edited instance onto a reference one, handing names it does not own to
 * BaseFilterDto.updateFields. equals and hashCode fold in the superclass result, so two filters
 * match only when both the base state and values/exclude match.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

@Schema(description = "Фильтр для составных ключей, поле objectType обязательно должно принимать значение 'SimpleMap'")
public class SimpleMapFilterDto extends BaseFilterDto   {
    @Schema
    @Valid
    @ApiModelProperty("Лист составных ключей")
    private List<SimpleMapDto> values = null;

    @Schema
    @ApiModelProperty("")
    private Boolean exclude = null;

    /**
     * Empty and immutable: no property of this model is marked unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Built once at class load; BaseFilterDto is initialized before this subclass, so its fields
     * set is ready to merge here. Holds "values" and "exclude" plus every base name, and is the
     * list checkAllFieldsAllowedInModel tests against.
     */
    public static final Set<String> fields = preparedFields();
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("values", "exclude"));
        preparedFields.addAll(BaseFilterDto.fields);

        return preparedFields;
    }

    public static final Set<String> updatedFields = updatedFields();
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("values", "exclude"));
        updatedFields.addAll(BaseFilterDto.updatedFields);

        return updatedFields;
    }

    /**
     * Adds nothing of its own, so this set holds exactly the base's referenced names.
     */
    public static final Set<String> referencedFields = referencedFields();
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        referencedFields.addAll(BaseFilterDto.referencedFields);

        return referencedFields;
    }

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("values", "exclude"));
        multiUpdatedFields.addAll(BaseFilterDto.multiUpdatedFields);

        return multiUpdatedFields;
    }

    {
        // Runs on every construction path, so a new filter already carries the SIMPLE_MAP object
        // type without the caller setting it.
        this.setObjectType(FilterObjectTypeDto.SIMPLE_MAP);
    }

    public SimpleMapFilterDto values(List<SimpleMapDto> values) {
        this.values = values;

        return this;
    }

    /**
     * values starts as null; the first call creates an ArrayList and later calls append to it,
     * including null items and duplicates.
     */
    public SimpleMapFilterDto addValuesItem(SimpleMapDto valuesItem) {
        if (this.values == null) {
            this.values = Lists.newArrayList();
        }
        this.values.add(valuesItem);
        return this;
    }


    public SimpleMapFilterDto exclude(Boolean exclude) {
        this.exclude = exclude;

        return this;
    }



    public static SimpleMapFilterDto updateFields(
            SimpleMapFilterDto etalonSimpleMapFilterDto,
            SimpleMapFilterDto editedSimpleMapFilterDto,
            List<String> fields) {

        return updateFields(etalonSimpleMapFilterDto, editedSimpleMapFilterDto, fields, true);
    }

    protected static SimpleMapFilterDto updateFields(
            SimpleMapFilterDto etalonSimpleMapFilterDto,
            SimpleMapFilterDto editedSimpleMapFilterDto,
            List<String> fields, boolean checkFields) {

        // Only the public overload passes checkFields as true; a name outside fields throws before
        // anything is copied, so a rejected call leaves the reference object untouched.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        for (String field : fields) {
            switch(field) {

                case "values" :
                    // Copies the list reference, not its items: afterwards both objects hold the
                    // same list, so adding through one shows in the other.
                    etalonSimpleMapFilterDto.setValues(
                            editedSimpleMapFilterDto.getValues()
                    );
                    break;

                case "exclude" :
                    etalonSimpleMapFilterDto.setExclude(
                            editedSimpleMapFilterDto.getExclude()
                    );
                    break;

                // Any other name calls the base implementation with the whole fields list and
                // checking off, once per such name; with ["values", b] where b is a base name, the
                // loop copies values here and then makes one base call that receives both names.
                default :
                    BaseFilterDto.updateFields(
                            etalonSimpleMapFilterDto, editedSimpleMapFilterDto, fields, false);
                    break;
            }
        }

        return etalonSimpleMapFilterDto;
    }



    /**
     * True when every name in editFields is in fields; an empty list passes, and repeated names do
     * not change the result.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {

        return fields.containsAll(editFields);
    }


    public List<SimpleMapDto> getValues() {
        return values;
    }

    public Boolean getExclude() {
        return exclude;
    }


    public void setValues(List<SimpleMapDto> values) {
        this.values = values;
    }

    public void setExclude(Boolean exclude) {
        this.exclude = exclude;
    }

    @Override
    public String toString() {
        return "SimpleMapFilterDto(values=" + this.getValues() + ", exclude=" + this.getExclude() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SimpleMapFilterDto)) return false;
        final SimpleMapFilterDto other = (SimpleMapFilterDto) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality
        // with this type, keeping equals symmetric.
        if (!other.canEqual((Object)this)) return false;
        if (!super.equals(o)) return false;
        final Object this$exclude = this.getExclude();
        final Object other$exclude = other.getExclude();
        if (this$exclude == null ? other$exclude != null : !this$exclude.equals(other$exclude)) return false;
        final Object this$values = this.getValues();
        final Object other$values = other.getValues();
        if (this$values == null ? other$values != null : !this$values.equals(other$values)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof SimpleMapFilterDto;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starts from the base hash so inherited state counts; each own property then multiplies
        // by 59 and adds its hash, or 43 when null.
        int result = super.hashCode();
        final Object $exclude = this.getExclude();
        result = result * PRIME + ($exclude == null ? 43 : $exclude.hashCode());
        final Object $values = this.getValues();
        result = result * PRIME + ($values == null ? 43 : $values.hashCode());
        return result;
    }
}
