/*
 * Describes, for one object, its registration status on accounting servers: objectId names the
 * object and terminals maps string keys to StatusAccountingTerminalSetTerminalsDto entries. The
 * static name sets follow the same pattern as the other models, but only fields is non-empty.
 * updateFields checks edit lists against fields, so objectId and terminals can be copied from an
 * edited instance into a reference one even though updatedFields and multiUpdatedFields list
 * nothing.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class StatusAccountingTerminalSetDto {


    @Schema()
    @ApiModelProperty(value = "идентификатор объекта, для которого нужно получить информацию о заведении на серверах счетов"
    )
    private String objectId = null;

    @Schema()
    @Valid
    @ApiModelProperty(value = ""
    )
    private Map<String, StatusAccountingTerminalSetTerminalsDto> terminals = null;


    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public static final Set<String> fields = preparedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        String[] statusAccountingTerminalSetDtoFields = new String[]{"objectId",
                "terminals"};
        preparedFields.addAll(Sets.newHashSet(statusAccountingTerminalSetDtoFields));
        return preparedFields;
    }


    /**
     * Empty, yet updateFields does not consult it; the permitted names come from fields.
     */
    public static final Set<String> updatedFields = updatedFields();

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        String[] statusAccountingTerminalSetDtoFields = new String[]{
        };
        updatedFields.addAll(Sets.newHashSet(statusAccountingTerminalSetDtoFields));
        return updatedFields;
    }

    public static final Set<String> referencedFields = referencedFields();

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        String[] statusAccountingTerminalSetDtoFields = new String[]{
        };
        referencedFields.addAll(Sets.newHashSet(statusAccountingTerminalSetDtoFields));
        return referencedFields;
    }

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        String[] statusAccountingTerminalSetDtoFields = new String[]{
        };
        multiUpdatedFields.addAll(Sets.newHashSet(statusAccountingTerminalSetDtoFields));
        return multiUpdatedFields;
    }


    public static StatusAccountingTerminalSetDto updateFields(StatusAccountingTerminalSetDto etalonStatusAccountingTerminalSetDto, StatusAccountingTerminalSetDto editedStatusAccountingTerminalSetDto, List<String> fields) {
        return updateFields(etalonStatusAccountingTerminalSetDto, editedStatusAccountingTerminalSetDto, fields, true);

    }

    /**
     * When checkFields is true and any name is outside fields, as in ["objectId", "status"], this
     * throws IllegalArgumentException before anything is copied. Otherwise the reference instance
     * is changed in place and returned.
     */
    protected static StatusAccountingTerminalSetDto updateFields(StatusAccountingTerminalSetDto etalonStatusAccountingTerminalSetDto, StatusAccountingTerminalSetDto editedStatusAccountingTerminalSetDto, List<String> fields, boolean checkFields) {
        //checking, if the edit fields list contains only allowed elements
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        for (String field : fields) {
            // There is no default branch, so with checkFields false an unknown name is skipped
            // silently instead of rejected.
            switch (field) {

                case "objectId":
                    etalonStatusAccountingTerminalSetDto.setObjectId(editedStatusAccountingTerminalSetDto.getObjectId());
                    break;

                case "terminals":
                    // Assigns the edited map reference itself, so afterwards both instances share
                    // one map and changes made through either are visible in the other.
                    etalonStatusAccountingTerminalSetDto.setTerminals(editedStatusAccountingTerminalSetDto.getTerminals());
                    break;

            }
        }
        return etalonStatusAccountingTerminalSetDto;
    }


    /**
     * An empty list returns true, letting updateFields return the reference unchanged.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }


}
