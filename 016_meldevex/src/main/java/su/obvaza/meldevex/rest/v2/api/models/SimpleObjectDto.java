/*
 * Wraps a single untyped value with a fluent setter, plain accessors, static sets naming its one
 * property, and a field-by-field update helper. updateFields checks the requested names against
 * fields, then copies value from the edited instance onto the reference one and returns the
 * reference. equals and hashCode compare and hash value alone.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

public class SimpleObjectDto   {
    @Schema
    @ApiModelProperty("")
    private Object value = null;

    /**
     * Empty and immutable; referencedFields below is also empty, while fields, updatedFields and
     * multiUpdatedFields each hold only "value".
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


    public SimpleObjectDto value(Object value) {
        this.value = value;

        return this;
    }



    public static SimpleObjectDto updateFields(
            SimpleObjectDto etalonSimpleObjectDto,
            SimpleObjectDto editedSimpleObjectDto,
            List<String> fields) {

        return updateFields(etalonSimpleObjectDto, editedSimpleObjectDto, fields, true);
    }

    /**
     * With checkFields true, a name other than "value" throws before any copy; with it false, such
     * names fall through the switch and are skipped. An empty list returns the reference object
     * unchanged.
     */
    protected static SimpleObjectDto updateFields(
            SimpleObjectDto etalonSimpleObjectDto,
            SimpleObjectDto editedSimpleObjectDto,
            List<String> fields, boolean checkFields) {

        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        for (String field : fields) {
            switch(field) {

                case "value" :
                    // Copies the reference held in value, so a mutable object ends up shared by
                    // both instances.
                    etalonSimpleObjectDto.setValue(
                            editedSimpleObjectDto.getValue()
                    );
                    break;
            }
        }

        return etalonSimpleObjectDto;
    }



    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {

        // An empty editFields passes; ["value", "x"] fails because "x" is not in fields.
        return fields.containsAll(editFields);
    }


    public Object getValue() {
        return value;
    }


    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "SimpleObjectDto(value=" + this.getValue() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SimpleObjectDto)) return false;
        final SimpleObjectDto other = (SimpleObjectDto) o;
        // Asking the other object lets a subclass that overrides canEqual decline equality, so
        // a.equals(b) and b.equals(a) agree.
        if (!other.canEqual((Object)this)) return false;
        final Object this$value = this.getValue();
        final Object other$value = other.getValue();
        if (this$value == null ? other$value != null : !this$value.equals(other$value)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SimpleObjectDto;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $value = this.getValue();
        // With value null the hash is 1 * 59 + 43 = 102; otherwise it is 59 plus the value's own
        // hash.
        result = result * PRIME + ($value == null ? 43 : $value.hashCode());
        return result;
    }
}
