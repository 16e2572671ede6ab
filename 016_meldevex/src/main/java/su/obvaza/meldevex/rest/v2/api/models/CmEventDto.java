/*
 * Carries one event record for the v2 REST API: a required name of at most 255 characters, which
 * also serves as its identifier, plus an optional description and an optional macro code. Lombok
 * supplies getters, setters, equals and hashCode, and the fluent setters return the same instance
 * so calls can be chained. Static name sets describe the model. updateFields first uses the
 * `fields` set, through checkAllFieldsAllowedInModel, to reject unknown names, and then copies the
 * listed properties from an edited copy onto the stored one.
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
public class CmEventDto implements ObjectWithId {
    /**
     * Names the property that tells records in a list apart: the event name, which is the same
     * value getIdentifier returns.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "eventName"
    );

    @Schema(required = true)
    @NotNull
    @Size(max=255)
    @ApiModelProperty(value = "Тип события. enum")
    private String eventName = null;

    @Schema
    @Size(max=255)
    @ApiModelProperty(value = "Описание события")
    private String eventDescription = null;

    @Schema
    @ApiModelProperty(value = "код макроса, связанного с событием")
    private Integer macroCode = null;

    public CmEventDto eventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Returns eventName as it is, so an unset name yields null.
        if (eventName == null) {
            return null;
        }
        return eventName;
    }

    public CmEventDto eventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
        return this;
    }

    public CmEventDto macroCode(Integer macroCode) {
        this.macroCode = macroCode;
        return this;
    }

    /**
     * Every property name the model accepts; checkAllFieldsAllowedInModel validates requests
     * against this set, which is built once when the class initializes.
     */
    public static final Set<String> fields = preparedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll( Sets.newHashSet("eventName") );
        preparedFields.addAll(Sets.newHashSet("eventDescription") );
        preparedFields.addAll(Sets.newHashSet("macroCode") );
        return preparedFields;
    }

    public static final Set<String> updatedFields = updatedFields();

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll( Sets.newHashSet("eventName") );
        updatedFields.addAll(Sets.newHashSet("eventDescription") );
        updatedFields.addAll(Sets.newHashSet("macroCode") );
        return updatedFields;
    }

    /**
     * Empty, since no property of this model refers to another object.
     */
    public static final Set<String> referencedFields = referencedFields();

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet() );
        return referencedFields;
    }

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll( Sets.newHashSet("eventName") );
        multiUpdatedFields.addAll(Sets.newHashSet("eventDescription") );
        multiUpdatedFields.addAll(Sets.newHashSet("macroCode") );
        return multiUpdatedFields;
    }

    /**
     * Entry point for outside callers that always validates names first, so an unknown name throws
     * before any property changes.
     */
    public static CmEventDto updateFields( CmEventDto etalonCmEventDto,  CmEventDto editedCmEventDto, List<String> fields) {
        return updateFields(etalonCmEventDto, editedCmEventDto, fields, true);
    }

    /**
     * Mutates etalonCmEventDto and returns that same object, not a new one. Inside this method
     * `fields` means the parameter list, which hides the static set of the same name. Only listed
     * properties change, so a null on the edited side is copied as null. For example, the list
     * ["macroCode"] with an edited macroCode of 7 sets the stored macroCode to 7 and leaves name
     * and description untouched; an empty list returns the stored object unchanged.
     */
    protected static CmEventDto updateFields( CmEventDto etalonCmEventDto,  CmEventDto editedCmEventDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        for (String field : fields) {
            // There is no default branch, so when checkFields is false a name outside these three
            // cases is skipped silently.
            switch (field) {
            case "eventName":
               etalonCmEventDto.setEventName(editedCmEventDto.getEventName());
               break;
            case "eventDescription":
               etalonCmEventDto.setEventDescription(editedCmEventDto.getEventDescription());
               break;
            case "macroCode":
               etalonCmEventDto.setMacroCode(editedCmEventDto.getMacroCode());
               break;
            }
        }
        return etalonCmEventDto;
    }

    /**
     * True when every requested name is a known property. Duplicates and an empty list pass:
     * ["eventName","eventName"] gives true, while ["id"] gives false.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
