/*
 * Carries a command operation for the v2 REST API: a required integer id that also identifies the
 * record, a required command name and an optional description, both capped at 200 characters, and
 * an optional integer logmode. Lombok generates accessors, equals and hashCode, and the fluent
 * setters return the same instance so calls can be chained. updateFields checks requested names
 * against the static `fields` set through checkAllFieldsAllowedInModel, then copies the listed
 * properties from an edited instance onto the stored one.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Data
@EqualsAndHashCode
public class CommandOperationDto implements ObjectWithId {
    /**
     * The id alone tells entries in a list apart, matching what getIdentifier returns.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "id"
    );

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private Integer id = null;

    @Schema(required = true)
    @NotNull
    @Size(max=200)
    @ApiModelProperty(value = "")
    private String commandName = null;

    @Schema
    @Size(max=200)
    @ApiModelProperty(value = "")
    private String description = null;

    @Schema
    @ApiModelProperty(value = "")
    private Integer logmode = null;

    public CommandOperationDto id(Integer id) {
        this.id = id;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Returns the boxed id, or null while the id is unset.
        if (id == null) {
            return null;
        }
        return id;
    }

    public CommandOperationDto commandName(String commandName) {
        this.commandName = commandName;
        return this;
    }

    public CommandOperationDto description(String description) {
        this.description = description;
        return this;
    }

    public CommandOperationDto logmode(Integer logmode) {
        this.logmode = logmode;
        return this;
    }

    public static final Set<String> fields = preparedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll( Sets.newHashSet("id") );
        preparedFields.addAll(Sets.newHashSet("commandName") );
        preparedFields.addAll(Sets.newHashSet("description") );
        preparedFields.addAll(Sets.newHashSet("logmode") );
        return preparedFields;
    }

    /**
     * Includes id, so an update is allowed to overwrite the identifier as well.
     */
    public static final Set<String> updatedFields = updatedFields();

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll( Sets.newHashSet("id") );
        updatedFields.addAll(Sets.newHashSet("commandName") );
        updatedFields.addAll(Sets.newHashSet("description") );
        updatedFields.addAll(Sets.newHashSet("logmode") );
        return updatedFields;
    }

    public static final Set<String> referencedFields = referencedFields();

    /**
     * Empty, since no property here refers to another object.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet() );
        return referencedFields;
    }

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll( Sets.newHashSet("id") );
        multiUpdatedFields.addAll(Sets.newHashSet("commandName") );
        multiUpdatedFields.addAll(Sets.newHashSet("description") );
        multiUpdatedFields.addAll(Sets.newHashSet("logmode") );
        return multiUpdatedFields;
    }

    /**
     * Validation is always on for outside callers; an unknown name throws IllegalArgumentException
     * before any property changes, so no update is partly applied.
     */
    public static CommandOperationDto updateFields( CommandOperationDto etalonCommandOperationDto,  CommandOperationDto editedCommandOperationDto, List<String> fields) {
        return updateFields(etalonCommandOperationDto, editedCommandOperationDto, fields, true);
    }

    /**
     * Copies only the listed properties onto etalonCommandOperationDto and returns that same
     * object. Example: the stored object has id 5 and logmode 1, and the edited one has id 9 and
     * logmode 3. The list ["logmode"] gives id 5 and logmode 3. Adding "id" to the list would also
     * change the stored object's identity to 9.
     */
    protected static CommandOperationDto updateFields( CommandOperationDto etalonCommandOperationDto,  CommandOperationDto editedCommandOperationDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        for (String field : fields) {
            // There is no default branch, so unknown names are ignored when checkFields is false.
            switch (field) {
            case "id":
               etalonCommandOperationDto.setId(editedCommandOperationDto.getId());
               break;
            case "commandName":
               etalonCommandOperationDto.setCommandName(editedCommandOperationDto.getCommandName());
               break;
            case "description":
               etalonCommandOperationDto.setDescription(editedCommandOperationDto.getDescription());
               break;
            case "logmode":
               etalonCommandOperationDto.setLogmode(editedCommandOperationDto.getLogmode());
               break;
            }
        }
        return etalonCommandOperationDto;
    }

    /**
     * An empty list passes this check, and updateFields then changes nothing.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
