/*
 * Describes a string filter that extends BaseFilterDto with a list of search strings plus exclude
 * and useRegex flags. An instance initializer sets the object type to STRING on every new
 * instance. Its static name sets merge their own names with the matching BaseFilterDto sets.
 * updateFields copies its three names itself and passes any other name to the base class.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

/**
 * Фильтр для строк, поле objectType обязательно должно принимать значение 'STRING'
 */
@Schema(description = "Фильтр для строк, поле objectType обязательно должно принимать значение 'STRING'")
public class StringFilterDto extends BaseFilterDto {


    @Schema
    /**
          * Искомая в фильтре подстрока. Можно указывать несколько строк. Ищется всегда с использованием регулярных выражений по подстроке.
         **/
    @ApiModelProperty("Искомая в фильтре подстрока. Можно указывать несколько строк. Ищется всегда с использованием регулярных выражений по подстроке.")
        private List<String> values= null;

    @Schema
    @ApiModelProperty("")
        private Boolean exclude= null;

    @Schema
    @ApiModelProperty("")
        private Boolean useRegex= null;

    /**
     * Empty: no unique fields are declared here.
     */
    public static final Set<String>  listUniqueFields = ImmutableSet.of(
        );

    {setObjectType(FilterObjectTypeDto.STRING);}

    /**
     * A superclass is initialized before its subclass, so BaseFilterDto.fields is already built
     * when this merge runs; the merged set lets base-class names pass validation here.
     */
    public static final Set<String>  fields = preparedFields();

    private static Set<String> preparedFields()
    {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
        "values",
        "exclude",
        "useRegex"
        ));
        preparedFields.addAll(BaseFilterDto.fields);
        return preparedFields;
    }

    /**
     * Own names plus the base class's editable names.
     */
    public static final Set<String>  updatedFields = updatedFields();

    private static Set<String> updatedFields()
    {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
        "values",
        "exclude",
        "useRegex"
        ));
        updatedFields.addAll(BaseFilterDto.updatedFields);
        return updatedFields;
    }

    /**
     * Adds nothing of its own; only the base class's references.
     */
    public static final Set<String>  referencedFields = referencedFields();

    private static Set<String> referencedFields()
    {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
        ));
        referencedFields.addAll(BaseFilterDto.referencedFields);
        return referencedFields;
    }

    /**
     * Own names plus the base class's bulk-editable names.
     */
    public static final Set<String>  multiUpdatedFields = multiUpdatedFields();

    private static Set<String> multiUpdatedFields()
    {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
        "values",
        "exclude",
        "useRegex"
        ));
        multiUpdatedFields.addAll(BaseFilterDto.multiUpdatedFields);
        return multiUpdatedFields;
    }

    /**
     * Stores the caller's list reference itself, so later addValuesItem calls append to that same
     * list.
     */
    public StringFilterDto values(List<String> values) {
        this.values = values;
        return this;
    }

    /**
     * Creates the list on first use, so items can be added without calling values first.
     * Duplicates are kept.
     */
    public StringFilterDto addValuesItem(String valuesItem) {
        if (values == null) {
            values = Lists.newArrayList();
        }
        values.add(valuesItem);
        return this;
    }

    public StringFilterDto exclude(Boolean exclude) {
        this.exclude = exclude;
        return this;
    }

    public StringFilterDto useRegex(Boolean useRegex) {
        this.useRegex = useRegex;
        return this;
    }

    public static StringFilterDto updateFields(
        StringFilterDto etalonStringFilterDto,
        StringFilterDto editedStringFilterDto,
        List<String> fields
    )
    {
        return updateFields(etalonStringFilterDto, editedStringFilterDto, fields, true);
    }

    /**
     * Mutates and returns the etalon; a null list or flag in the edited instance overwrites the
     * etalon value.
     */
    protected static StringFilterDto updateFields(
        StringFilterDto etalonStringFilterDto,
        StringFilterDto editedStringFilterDto,
        List<String> fields,
        boolean checkFields
    )
    {

        // Validation is against the merged set, so inherited names such as those in
        // BaseFilterDto.fields are accepted.
        if (checkFields && !checkAllFieldsAllowedInModel(fields))
        {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        for (String field : fields)
        {
            switch (field)
            {
                case "values":
                    etalonStringFilterDto.setValues(editedStringFilterDto.getValues());
                    break;

                case "exclude":
                    etalonStringFilterDto.setExclude(editedStringFilterDto.getExclude());
                    break;

                case "useRegex":
                    etalonStringFilterDto.setUseRegex(editedStringFilterDto.getUseRegex());
                    break;

                // For each name not handled here, the whole list is passed to
                // BaseFilterDto.updateFields with checkFields false, since this method has already
                // validated it.
                default:
                    BaseFilterDto.updateFields(etalonStringFilterDto, editedStringFilterDto, fields, false);
                    break;
            }
        }
        return etalonStringFilterDto;
    }

    /**
     * Empty lists pass; a null list makes containsAll throw NullPointerException.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields)
    {
    
        if (!fields.containsAll(editFields)) {
            return false;
        };
        return true;
    }
    public List<String> getValues() {
        return values;
    };

    public Boolean getExclude() {
        return exclude;
    };

    public Boolean getUseRegex() {
        return useRegex;
    };


    public void setValues (List<String> values)
    {
        this.values=values;
    }

    public void setExclude (Boolean exclude)
    {
        this.exclude=exclude;
    }

    public void setUseRegex (Boolean useRegex)
    {
        this.useRegex=useRegex;
    }
    @Override
    public String toString()  {
        // Lists only this class's three properties, not inherited ones.
        return "StringFilterDto"+"("+"values="+getValues()+", exclude="+getExclude()+", useRegex="+getUseRegex()+")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof StringFilterDto)) return false;
        final StringFilterDto other = (StringFilterDto) o;
        if (!other.canEqual((Object) this)) return false;
        // Also requires BaseFilterDto.equals to accept o before the own properties are compared.
        if (!super.equals(o)) return false;
        final Object this$exclude = this.getExclude();
        final Object other$exclude = other.getExclude();
        if (this$exclude == null ? other$exclude != null : !this$exclude.equals(other$exclude)) return false;
        final Object this$useRegex = this.getUseRegex();
        final Object other$useRegex = other.getUseRegex();
        if (this$useRegex == null ? other$useRegex != null : !this$useRegex.equals(other$useRegex)) return false;
        final Object this$values = this.getValues();
        final Object other$values = other.getValues();
        if (this$values == null ? other$values != null : !this$values.equals(other$values)) return false;
        return true;
    }

    /**
     * Overridden so that a plain BaseFilterDto cannot compare equal to this subclass.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof StringFilterDto;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starts from the base hash, so inherited state feeds into the result before the three own
        // values are mixed in with 59 and 43.
        int result = super.hashCode();
        final Object $exclude = this.getExclude();
        result = result * PRIME + ($exclude == null ? 43 : $exclude.hashCode());
        final Object $useRegex = this.getUseRegex();
        result = result * PRIME + ($useRegex == null ? 43 : $useRegex.hashCode());
        final Object $values = this.getValues();
        result = result * PRIME + ($values == null ? 43 : $values.hashCode());
        return result;
    }

}
