/*
 * A REST data-transfer object for a user record, with Bean Validation constraints,
 * Lombok-generated getters and setters, and chainable setters that return the instance. Static
 * sets of property names describe which properties exist and which can be edited. updateFields
 * copies the named properties from an edited instance onto a reference instance, first checking
 * the names against the full set in fields. The static sets are built during class initialization,
 * so they are ready before any static method runs.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Модель данных МОЛ для передачи по протоколу REST
 */
@lombok.NoArgsConstructor
@lombok.Data
public class MolDto implements ObjectWithId {

    /**
     * Required and limited to 30 characters; getIdentifier returns this value as the object's
     * identifier.
     */
    @Schema(required = true)
    @NotNull
    @Size(max = 30)
    @ApiModelProperty(value = "Код пользователя")
    private String code = null;

    @Schema(required = true)
    @NotNull
    @Size(max = 60)
    @ApiModelProperty(value = "Логин")
    private String login = null;

    @Schema(required = true)
    @NotNull
    @Size(max = 100)
    @ApiModelProperty(value = "Ф.И.О.")
    private String name = null;

    @Schema(required = true)
    @NotNull
    @Size(max = 60)
    @ApiModelProperty(value = "Пароль")
    private String password = null;

    @Schema
    @Size(max = 30)
    @ApiModelProperty(value = "Должность")
    private String rank = null;

    /**
     * Optional, but when present it must be one or more digits and at most 20 characters, so
     * "0123" passes and "12a" fails; Bean Validation treats null as valid for both constraints.
     */
    @Schema
    @Pattern(regexp = "^\\d+$")
    @Size(max = 20)
    @ApiModelProperty(value = "")
    private String inn = null;

    @Schema
    @ApiModelProperty(value = "Положение ключа")
    private Integer keyposition = null;

    @Schema
    @ApiModelProperty(value = "Только для подтверждения")
    private Integer locked = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Список ролей")
    private List<RoleUserDto> roleUser = null;

    /**
     * Serialized with milliseconds and a numeric zone offset produced by the Z pattern letter, for
     * example +0300.
     */
    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата обновления пароля")
    private Date passwordupdatetime = null;

    /**
     * A raw List with no element type; unlike the other properties it has no chainable setter,
     * only the Lombok setter.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Коды касс, на которых авторизован пользователь")
    private List cashCodes = null;

    /**
     * Holds exactly the two properties code and login, in an immutable Guava set.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "code",
            "login"
    );

    /**
     * Static fields initialize in textual order; each builder method uses only its own literals,
     * so the order among these four does not matter. This set names all eleven properties.
     */
    public static final Set<String> fields = preparedFields();
    /**
     * Nine names, the same as multiUpdatedFields: every property except roleUser and cashCodes.
     */
    public static final Set<String> updatedFields = updatedFields();
    /**
     * Built from an empty literal list, so it is always empty.
     */
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "code",
                "login",
                "name",
                "password",
                "rank",
                "inn",
                "keyposition",
                "locked",
                "roleUser",
                "passwordupdatetime",
                "cashCodes"
        ));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "code",
                "login",
                "name",
                "password",
                "rank",
                "inn",
                "keyposition",
                "locked",
                "passwordupdatetime"
        ));
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
        ));
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "code",
                "login",
                "name",
                "password",
                "rank",
                "inn",
                "keyposition",
                "locked",
                "passwordupdatetime"
        ));
        return multiUpdatedFields;
    }

    public MolDto code(String code) {
        this.code = code;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // A null code gives a null identifier; otherwise the code string itself is returned.
        if (code==null) return null;
        return code;
    }

    public MolDto login(String login) {
        this.login = login;
        return this;
    }

    public MolDto name(String name) {
        this.name = name;
        return this;
    }

    public MolDto password(String password) {
        this.password = password;
        return this;
    }

    public MolDto rank(String rank) {
        this.rank = rank;
        return this;
    }

    public MolDto inn(String inn) {
        this.inn = inn;
        return this;
    }

    public MolDto keyposition(Integer keyposition) {
        this.keyposition = keyposition;
        return this;
    }

    public MolDto locked(Integer locked) {
        this.locked = locked;
        return this;
    }

    public MolDto roleUser(List<RoleUserDto> roleUser) {
        this.roleUser = roleUser;
        return this;
    }

    /**
     * Creates the list on first use; after that it appends to whatever list the object already
     * holds, so a list passed to roleUser(...) is modified in place.
     */
    public MolDto addRoleUserItem(RoleUserDto roleUserItem) {
        if (this.roleUser == null) {
            this.roleUser = Lists.newArrayList();
        }

        this.roleUser.add(roleUserItem);
        return this;
    }

    public MolDto passwordupdatetime(Date passwordupdatetime) {
        this.passwordupdatetime = passwordupdatetime;
        return this;
    }

    public static MolDto updateFields(MolDto etalonMolDto, MolDto editedMolDto, List<String> fields) {
        // The public entry point always checks the field names before copying.
        return updateFields(etalonMolDto, editedMolDto, fields, true);
    }

    protected static MolDto updateFields(MolDto etalonMolDto, MolDto editedMolDto, List<String> fields, boolean checkFields) {
        // Names are checked against fields, not updatedFields, so roleUser and cashCodes are
        // accepted here. For example, ["name", "inn"] copies two values, while ["foo"] throws.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // Values are copied as they are, so a null in the edited object clears the reference
        // property. Lists are assigned by reference, so both objects then share them. A duplicate
        // name just copies the same value again.
        for (String field : fields) {
            // When checkFields is false, an unknown name matches no case and is skipped without
            // error.
            switch (field) {
                case "code": {
                    etalonMolDto.setCode(editedMolDto.getCode());
                    break;
                }
                case "login": {
                    etalonMolDto.setLogin(editedMolDto.getLogin());
                    break;
                }
                case "name": {
                    etalonMolDto.setName(editedMolDto.getName());
                    break;
                }
                case "password": {
                    etalonMolDto.setPassword(editedMolDto.getPassword());
                    break;
                }
                case "rank": {
                    etalonMolDto.setRank(editedMolDto.getRank());
                    break;
                }
                case "inn": {
                    etalonMolDto.setInn(editedMolDto.getInn());
                    break;
                }
                case "keyposition": {
                    etalonMolDto.setKeyposition(editedMolDto.getKeyposition());
                    break;
                }
                case "locked": {
                    etalonMolDto.setLocked(editedMolDto.getLocked());
                    break;
                }
                case "roleUser": {
                    etalonMolDto.setRoleUser(editedMolDto.getRoleUser());
                    break;
                }
                case "passwordupdatetime": {
                    etalonMolDto.setPasswordupdatetime(editedMolDto.getPasswordupdatetime());
                    break;
                }
                case "cashCodes": {
                    etalonMolDto.setCashCodes(editedMolDto.getCashCodes());
                    break;
                }
            }
        }
        // The returned object is the reference instance itself, now modified, not a copy.
        return etalonMolDto;
    }

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // An empty list returns true. A null list makes containsAll throw NullPointerException.
        // The result is a boxed Boolean.
        return fields.containsAll(editFields);
    }

}
