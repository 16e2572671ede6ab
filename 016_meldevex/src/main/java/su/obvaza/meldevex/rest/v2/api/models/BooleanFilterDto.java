/*
 * Describes a filter on a true/false value. It has two optional flags, checked and exclude, both
 * null until set, on top of the shared filter state in BaseFilterDto. Static name sets are built
 * once at class load by merging this class's two names with the matching sets of BaseFilterDto.
 * updateFields uses them to copy the named properties from an edited instance onto a reference
 * instance, and hands names it does not match to BaseFilterDto's update with checking turned off.
 * equals and hashCode fold in the superclass result before comparing or mixing the two flags.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

@Schema(description="Фильтр для булевых значений, поле objectType обязательно должно принимать значение 'BOOLEAN'")
public class BooleanFilterDto extends BaseFilterDto {
    
    @Schema
    @ApiModelProperty(value = "")
    private Boolean checked = null;

    @Schema
    @ApiModelProperty(value = "")
    private Boolean exclude = null;

    /**
     * Always empty: this class adds no names that must be unique across a list.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of();
    
    /**
     * BaseFilterDto.fields is already filled when this runs, because Java initializes the
     * superclass before the subclass.
     */
    public final static Set<String> fields = preparedFields();
    
    public final static Set<String> updatedFields = updatedFields();
    
    public final static Set<String> referencedFields = referencedFields();
    
    public final static Set<String> multiUpdatedFields = multiUpdatedFields();
    
    /**
     * Every new instance carries the BOOLEAN type tag that the schema description requires, so
     * callers need not set it themselves.
     */
    public BooleanFilterDto() {
        setObjectType(FilterObjectTypeDto.BOOLEAN);
    }

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("checked", "exclude"));
        preparedFields.addAll(BaseFilterDto.fields);
        return preparedFields;
    }
    
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("checked", "exclude"));
        updatedFields.addAll(BaseFilterDto.updatedFields);
        return updatedFields;
    } 
    
    /**
     * Adds nothing of its own, so the result holds the same names as
     * BaseFilterDto.referencedFields.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        referencedFields.addAll(BaseFilterDto.referencedFields);
        return referencedFields;
    } 
    
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("checked", "exclude"));
        multiUpdatedFields.addAll(BaseFilterDto.multiUpdatedFields);
        return multiUpdatedFields;
    } 
    
    public BooleanFilterDto checked(Boolean checked) {
        this.checked = checked;
        return this;
    }
    
    public BooleanFilterDto exclude(Boolean exclude) {
        this.exclude = exclude;
        return this;
    }

    public static BooleanFilterDto updateFields(BooleanFilterDto etalonBooleanFilterDto, 
                                                BooleanFilterDto editedBooleanFilterDto, 
                                                List<String> fields) {
        return updateFields(etalonBooleanFilterDto, editedBooleanFilterDto, fields, true);
    }
    
    /**
     * Inside this method the parameter fields hides the static set, so the check goes through
     * checkAllFieldsAllowedInModel to reach the static names. An empty list passes the check and
     * returns the reference object untouched. A null list throws NullPointerException, either in
     * the check or in the loop.
     */
    protected static BooleanFilterDto updateFields(BooleanFilterDto etalonBooleanFilterDto, 
                                                   BooleanFilterDto editedBooleanFilterDto, 
                                                   List<String> fields,
                                                   boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // Each matched name copies the edited value as it is, null included, so listing a flag
        // that the edited object leaves empty clears it on the reference object.
        for(String field : fields){
            switch (field) {
                case "checked":
                    etalonBooleanFilterDto.setChecked(editedBooleanFilterDto.getChecked());
                    break;
                case "exclude":
                    etalonBooleanFilterDto.setExclude(editedBooleanFilterDto.getExclude());
                    break;
                default:
                    // The whole list, not just this name, is handed over with checking off, and
                    // this runs again for every further name the switch does not match.
                    BaseFilterDto.updateFields(etalonBooleanFilterDto, editedBooleanFilterDto, fields, false);
            }
        }
        return etalonBooleanFilterDto;
    }
    
    /**
     * Returns true when every name is in fields, repeated names included. For example, [checked,
     * checked] passes, while a name absent from both this class and BaseFilterDto.fields fails.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }
    
    public Boolean getChecked() {
        return checked;
    }

    public Boolean getExclude() {
        return exclude;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setExclude(Boolean exclude) {
        this.exclude = exclude;
    }

    @Override
    public String toString() {
        // Prints only this class's two flags; the base filter state is left out.
        return "BooleanFilterDto(checked=" + this.getChecked() + ", exclude=" + this.getExclude() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof BooleanFilterDto)) return false;
        final BooleanFilterDto other = (BooleanFilterDto) o;
        // A subclass that overrides canEqual can refuse to equal a plain BooleanFilterDto, which
        // keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        final java.lang.Object this$checked = this.getChecked();
        final java.lang.Object other$checked = other.getChecked();
        if (this$checked == null ? other$checked != null : !this$checked.equals(other$checked)) return false;
        final java.lang.Object this$exclude = this.getExclude();
        final java.lang.Object other$exclude = other.getExclude();
        if (this$exclude == null ? other$exclude != null : !this$exclude.equals(other$exclude)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof BooleanFilterDto;
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash, then for each flag multiplies by 59 and adds the flag's
        // hash, or 43 for null. With base hash h, checked=true and exclude=null give
        // (h*59+1231)*59+43, because Boolean.TRUE hashes to 1231.
        final int PRIME = 59;
        int result = super.hashCode();
        final java.lang.Object $checked = this.getChecked();
        result = result * PRIME + ($checked == null ? 43 : $checked.hashCode());
        final java.lang.Object $exclude = this.getExclude();
        result = result * PRIME + ($exclude == null ? 43 : $exclude.hashCode());
        return result;
    }
}
