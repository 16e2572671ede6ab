/*
 * Carries one goods-group directory record (its code, parent code and name) for the REST layer,
 * and patches an existing record field by field. The static set fields is the list of names that
 * updateFields checks each requested name against. listUniqueFields marks groupcode as the unique
 * key, and getIdentifier returns that same value. The patch copies each listed property from the
 * edited instance onto the reference instance and returns the reference instance, so the caller's
 * object changes in place.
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

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Справочник групп ТМЦ
 */
@lombok.Data
public class TmcGroupDto implements ObjectWithId {
    /**
     * The group code is required and holds at most 100 characters; both limits apply only when
     * bean validation runs.
     */
    @Schema(required = true)
    @NotNull
    @Size(max = 100)
    @ApiModelProperty(value = "Код группы")
    private String groupcode = null;

    /**
     * Optional; bean validation skips it when null, and this class does not check that it names an
     * existing group.
     */
    @Schema
    @Size(max = 100)
    @ApiModelProperty(value = "Код родительской группы")
    private String parentGroupCode = null;

    @Schema
    @Size(max = 200)
    @ApiModelProperty(value = "Название группы")
    private String groupName = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "groupcode"
    );
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "groupcode",
                "parentGroupCode",
                "groupName"
        ));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "groupcode",
                "parentGroupCode",
                "groupName"
        ));
        return updatedFields;
    }

    /**
     * No property of this DTO is marked as referencing another entity, so this set is empty.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }


    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "groupcode",
                "parentGroupCode",
                "groupName"
        ));
        return multiUpdatedFields;
    }
    /**
     * Fluent setters return this for chaining, e.g. new
     * TmcGroupDto().groupcode("G1").groupName("Tools") gives a group with a null parent.
     */
    public TmcGroupDto groupcode(String groupcode) {
        this.groupcode = groupcode;
        return this;
    }
    @Override
    public Object getIdentifier() {
        // The group code is the identifier, and this returns null while the code is unset.
        if (groupcode == null)
            return null;
        return groupcode;
    }

    public TmcGroupDto parentGroupCode(String parentGroupCode) {
        this.parentGroupCode = parentGroupCode;
        return this;
    }

    public TmcGroupDto groupName(String groupName) {
        this.groupName = groupName;
        return this;
    }


    public static TmcGroupDto updateFields(TmcGroupDto etalonTmcGroupDto, TmcGroupDto editedTmcGroupDto, List<String> fields) {
        return updateFields(etalonTmcGroupDto, editedTmcGroupDto, fields, true);
    }

    @SuppressWarnings({"java:S3776", "java:S131"})
    protected static TmcGroupDto updateFields(TmcGroupDto etalonTmcGroupDto, TmcGroupDto editedTmcGroupDto, List<String> fields, boolean checkFields) {
        // Every requested name must be in fields: ["groupName","color"] throws before anything is
        // copied, so a rejected call leaves the reference object untouched. An empty list passes
        // and returns it unchanged.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        for(String field : fields) {
            // A name with no case is skipped silently, which can only happen when checkFields is
            // false, and a repeated name just copies the same value again. A null in the edited
            // object clears the property.
            switch (field) {
                case "groupcode":
                    etalonTmcGroupDto.setGroupcode(editedTmcGroupDto.getGroupcode());
                    break;
                case "parentGroupCode":
                    etalonTmcGroupDto.setParentGroupCode(editedTmcGroupDto.getParentGroupCode());
                    break;
                case "groupName":
                    etalonTmcGroupDto.setGroupName(editedTmcGroupDto.getGroupName());
                    break;
            }
        }
        return etalonTmcGroupDto;
    }

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }
}
