/*
 * Carries one byte array named file, with the same static name sets and name-driven updateFields
 * pattern as BaseWorkshiftModelDto. A request's names are checked against fields, then the
 * matching property is copied from an edited instance onto a base instance, which is changed in
 * place and returned.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class BodyDto {

    /**
     * Stays empty, as does referencedFields, so "file" is the only name that fields and the check
     * accept.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(
                Sets.newHashSet(
                        "file"
                )
        );


        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(
                Sets.newHashSet(
                        "file"
                )
        );


        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(
                Sets.newHashSet(

                )
        );

        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(
                Sets.newHashSet(

                        "file"
                )
        );


        return multiUpdatedFields;
    }

    /**
     * Stores the caller's array itself, not a copy, then returns this for chaining.
     */
    public BodyDto file(byte[] file) {
        this.file = file;
        return this;
    }


    public static BodyDto updateFields(
            BodyDto etalonBodyDto,
            BodyDto editedBodyDto,
            List<String> fields) {
        return updateFields(etalonBodyDto, editedBodyDto, fields, true);
    }

    protected static BodyDto updateFields(
            BodyDto etalonBodyDto,
            BodyDto editedBodyDto,
            List<String> fields,
            boolean checkFields) {
        // Any name other than "file" fails here and throws before anything is copied. An empty
        // list passes and returns the base unchanged.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException(
                    "The edit fields array do not match with fields of the object.");
        }
        for (String field : fields) {
            switch (field) {
                case "file":
                    // Copies the array reference, so afterwards both instances share one array and
                    // a write through either shows in both. A null edited value clears the base.
                    etalonBodyDto.setFile(editedBodyDto.getFile());
                    break;
            }
        }
        return etalonBodyDto;
    }
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

    @Schema
    @ApiModelProperty("")
    private byte[] file = null;

    public BodyDto() {
    }

    /**
     * Get file
     *
     * @return file
     **/

    public byte[] getFile() {
        // Returns the internal array directly, so changing its bytes changes this object's
        // contents.
        return file;
    }

    /**
     * Set file
     **/

    public void setFile(byte[] file) {
        // Keeps the given array reference as is, and null is accepted.
        this.file = file;
    }

}
