/*
 * Describes an action, with its code, name, log mode, menu flag, command code and parameter list,
 * as a mutable REST bean with Bean Validation and Swagger annotations, chainable setters and
 * Lombok-generated accessors. Static name sets group the properties: fields holds all six names,
 * updatedFields and multiUpdatedFields hold the five without actionParameter, and referencedFields
 * is empty. updateFields copies chosen properties from an edited copy onto a base object after
 * checking the names against fields, and getIdentifier returns cmActionCode as the key.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Lombok generates the getters and setters that updateFields uses, plus equals, hashCode and
 * toString over the instance fields.
 */
@Data
public class CmActionDto implements ObjectWithId {

    /**
     * Holds only cmActionCode, the property getIdentifier returns.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
        "cmActionCode"
    );

    /**
     * Includes actionParameter, so checkAllFieldsAllowedInModel accepts that name and updateFields
     * copies it, even though updatedFields and multiUpdatedFields leave it out.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
            "cmActionCode",
            "cmActionName",
            "logMode",
            "notShowInServiceMenu",
            "commandCode",
            "actionParameter"
        ));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
            "cmActionCode",
            "cmActionName",
            "logMode",
            "notShowInServiceMenu",
            "commandCode"
        ));
        return updatedFields;
    }

    /**
     * Returns an empty set, because no property names are listed.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
        ));
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
            "cmActionCode",
            "cmActionName",
            "logMode",
            "notShowInServiceMenu",
            "commandCode"
        ));
        return multiUpdatedFields;
    }
    
    /**
     * Код действия
     **/
    @Schema
    
    @ApiModelProperty(value = "Код дейсвтия")
    private Integer cmActionCode = null;

    /**
     * Название действия
     **/
    @Schema(required = true)
    @NotNull()
    @Size(max=255)
    @ApiModelProperty(value = "Название действия")
    private String cmActionName = null;

    /**
     * Логирование события
     **/
    @Schema(required = true)
    @NotNull()
    
    @ApiModelProperty(value = "Логирование события")
    private Integer logMode = null;

    /**
     * Не отображать действие в меню Сервис
     **/
    @Schema
    
    @ApiModelProperty(value = "Не отображать действие в меню Сервис")
    private Integer notShowInServiceMenu = null;

    /**
     * Код команды
     **/
    @Schema
    
    @ApiModelProperty(value = "Код команды")
    private Integer commandCode = null;

    /**
     * Список параметров
     **/
    @Schema
    @Valid
    @ApiModelProperty(value = "Список параметров")
    private List<ActionParameterDto> actionParameter = null;

    /**
     * cmActionCode has no constraint annotations, so null or any integer passes validation.
     */
    public CmActionDto cmActionCode(Integer cmActionCode) {
        this.cmActionCode = cmActionCode;
        return this;
    }


    /**
     * Both branches return the value of cmActionCode, so the result is null when the code is
     * unset.
     */
    @Override
    public Object getIdentifier() {
        if (cmActionCode == null) {
            return ((Integer) null);
        } else {
            return this.cmActionCode;
        }
    }

    /**
     * On validation, cmActionName must be non-null and at most 255 characters: 255 passes and 256
     * fails.
     */
    public CmActionDto cmActionName(String cmActionName) {
        this.cmActionName = cmActionName;
        return this;
    }


    /**
     * logMode must be non-null on validation, but any integer is accepted.
     */
    public CmActionDto logMode(Integer logMode) {
        this.logMode = logMode;
        return this;
    }


    public CmActionDto notShowInServiceMenu(Integer notShowInServiceMenu) {
        this.notShowInServiceMenu = notShowInServiceMenu;
        return this;
    }


    public CmActionDto commandCode(Integer commandCode) {
        this.commandCode = commandCode;
        return this;
    }


    /**
     * Список параметров
     */

    public CmActionDto actionParameter(List<ActionParameterDto> actionParameter) {
        // Keeps the caller's list object, so addActionParameterItem later appends to that same
        // list.
        this.actionParameter = actionParameter;
        return this;
    }

    /**
     * Список параметров
     */

    public CmActionDto addActionParameterItem(ActionParameterDto actionParameterItem) {
        // Creates an empty ArrayList on first use so the first add does not hit a null list.
        if (this.actionParameter == null) {
            this.actionParameter = Lists.newArrayList();
        }

        this.actionParameter.add(actionParameterItem);
        return this;
    }


    public static CmActionDto updateFields(CmActionDto etalonCmActionDto, CmActionDto editedCmActionDto, List<String> fields) {
        return updateFields(etalonCmActionDto, editedCmActionDto, fields, true);
    }

    /**
     * Mutates and returns etalonCmActionDto, copying only the named properties, so nulls in the
     * edited object overwrite base values. Unknown names throw when checkFields is true and are
     * skipped when it is false, and an empty list changes nothing.
     */
    protected static CmActionDto updateFields(CmActionDto etalonCmActionDto, CmActionDto editedCmActionDto, List<String> fields, boolean checkFields) {
        if(checkFields && !checkAllFieldsAllowedInModel(fields))
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");

        for (String field : fields) {
            switch (field) {
                case "cmActionCode" :
                    etalonCmActionDto.setCmActionCode(editedCmActionDto.getCmActionCode());
                    break;
                case "cmActionName" :
                    etalonCmActionDto.setCmActionName(editedCmActionDto.getCmActionName());
                    break;
                case "logMode" :
                    etalonCmActionDto.setLogMode(editedCmActionDto.getLogMode());
                    break;
                case "notShowInServiceMenu" :
                    etalonCmActionDto.setNotShowInServiceMenu(editedCmActionDto.getNotShowInServiceMenu());
                    break;
                case "commandCode" :
                    etalonCmActionDto.setCommandCode(editedCmActionDto.getCommandCode());
                    break;
                case "actionParameter" :
                    // Copies the list reference, leaving both objects sharing one parameter list.
                    etalonCmActionDto.setActionParameter(editedCmActionDto.getActionParameter());
                    break;
            }
        }
        return etalonCmActionDto;
    }

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // Returns true for an empty list; any name not in fields, compared case-sensitively, makes
        // it false.
        return fields.containsAll(editFields);
    }
}
