/*
 * Holds a shift user's code and name as a Lombok data object, and copies chosen properties from an
 * edited instance onto the etalon instance. The static name sets record which property names the
 * model accepts. updateFields checks the requested names against fields, copies each named value
 * across, and returns the etalon it changed.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

@lombok.Data
public class ShiftUserDto {

    public static final Set<String> listUniqueFields = ImmutableSet.of(
    );

    public static final Set<String> fields = preparedFields();
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet(
            "userCode"
            , "userName"
        );
        return preparedFields;
    }

    public static final Set<String> updatedFields = updatedFields();
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet(
            "userCode"
            , "userName"
        );
        return updatedFields;
    }

    /**
     * Empty, since both ShiftUserDto properties are plain Strings.
     */
    public static final Set<String> referencedFields = referencedFields();
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet(
        );
        return referencedFields;
    }

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet(
            "userCode"
            , "userName"
        );
        return multiUpdatedFields;
    }

    @Schema
    @ApiModelProperty("код пользователя")
    private String userCode = null;

    @Schema
    @ApiModelProperty("имя пользователя")
    private String userName = null;

    /**
     * Fluent setter that returns this so calls can be chained; the Lombok setter does the same
     * assignment but returns nothing.
     */
    public ShiftUserDto userCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public ShiftUserDto userName(String userName) {
        this.userName = userName;
        return this;
    }

    public static ShiftUserDto updateFields(ShiftUserDto etalonShiftUserDto, ShiftUserDto editedShiftUserDto, List<String> fields) {
        return updateFields(etalonShiftUserDto, editedShiftUserDto, fields, true);
    }

    /**
     * With checkFields true, any name outside fields throws before anything is changed. An empty
     * list passes the check and returns the etalon as it was. A name listed twice is just copied
     * twice. The etalon must be non-null whenever the list names a property.
     */
    protected static ShiftUserDto updateFields(ShiftUserDto etalonShiftUserDto, ShiftUserDto editedShiftUserDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // values come from the edited object; without one the etalon keeps its own
        ShiftUserDto source = editedShiftUserDto != null ? editedShiftUserDto : etalonShiftUserDto;
            // A listed property whose edited value is null clears the etalon's value: fields
            // [userName] with an edited userName of null leaves the etalon's userName null.
            // Unmatched names, which can only get here when checkFields is false, are skipped.
            for (String field : fields) {
                switch (field) {
                    case "userCode":
                        etalonShiftUserDto.setUserCode(source.getUserCode());
                        break;
                    case "userName":
                        etalonShiftUserDto.setUserName(source.getUserName());
                        break;
                }
            }
        return etalonShiftUserDto;
    }

    /**
     * Checks against fields, which here holds the same two names as updatedFields.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
