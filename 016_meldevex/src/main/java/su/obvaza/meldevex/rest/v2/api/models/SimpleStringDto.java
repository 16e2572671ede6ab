/*
 * Holds one String value under the same model conventions as the other DTOs here: static name
 * sets, a fluent setter, plain accessors and an updateFields helper that validates names and then
 * copies. The reference instance passed to updateFields is changed in place and also returned, so
 * callers may use either. Equality and hash depend only on value.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

public class SimpleStringDto   {
    @Schema
    @ApiModelProperty("")
    private String value = null;

    /**
     * No unique properties; fields, updatedFields and multiUpdatedFields each name only "value",
     * and referencedFields is empty.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public static final Set<String> fields = preparedFields();
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("value"));

        return preparedFields;
    }

    public static final Set<String> updatedFields = updatedFields();
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("value"));

        return updatedFields;
    }

    public static final Set<String> referencedFields = referencedFields();
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());

        return referencedFields;
    }

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("value"));

        return multiUpdatedFields;
    }


    /**
     * Same assignment as setValue but returns this, so calls can be chained while building the
     * object.
     */
    public SimpleStringDto value(String value) {
        this.value = value;

        return this;
    }



    public static SimpleStringDto updateFields(
            SimpleStringDto etalonSimpleStringDto,
            SimpleStringDto editedSimpleStringDto,
            List<String> fields) {

        return updateFields(etalonSimpleStringDto, editedSimpleStringDto, fields, true);
    }

    protected static SimpleStringDto updateFields(
            SimpleStringDto etalonSimpleStringDto,
            SimpleStringDto editedSimpleStringDto,
            List<String> fields, boolean checkFields) {

        // Validation is skipped when checkFields is false, which only the protected overload can
        // request; unknown names are then ignored by the switch.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        for (String field : fields) {
            switch(field) {

                case "value" :
                    // Strings are immutable, so sharing the reference here causes no later side
                    // effects between the two instances.
                    etalonSimpleStringDto.setValue(
                            editedSimpleStringDto.getValue()
                    );
                    break;
            }
        }

        return etalonSimpleStringDto;
    }



    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {

        // Matching uses String equality through the HashSet, so it is case-sensitive: "Value"
        // fails while "value" passes.
        return fields.containsAll(editFields);
    }


    public String getValue() {
        return value;
    }


    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "SimpleStringDto(value=" + this.getValue() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SimpleStringDto)) return false;
        final SimpleStringDto other = (SimpleStringDto) o;
        // The reverse canEqual check keeps equality symmetric when a subclass narrows what it
        // accepts.
        if (!other.canEqual((Object)this)) return false;
        final Object this$value = this.getValue();
        final Object other$value = other.getValue();
        if (this$value == null ? other$value != null : !this$value.equals(other$value)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SimpleStringDto;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $value = this.getValue();
        // A null value gives 1 * 59 + 43 = 102; value "a" (hash 97) gives 59 + 97 = 156.
        result = result * PRIME + ($value == null ? 43 : $value.hashCode());
        return result;
    }
}
