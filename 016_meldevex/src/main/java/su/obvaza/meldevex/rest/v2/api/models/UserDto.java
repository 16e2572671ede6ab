/*
 * A REST model of a user, carrying the login, password, rights map, shop ids, cluster id, role and
 * access-control lists, route rights, password status flags and an access token, with Bean
 * Validation and Swagger annotations on the fields. Static name sets record which fields exist and
 * which belong to the updated, referenced and multi-updated groups. updateFields copies named
 * fields from an edited object onto a base object one name at a time, first checking the names
 * against `fields` unless told not to. Fluent methods return this for chaining, and the add*Item
 * methods create their list on first use.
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
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Lombok builds equals and hashCode from all instance fields, so two objects with the same login
 * but different roles are unequal; toString leaves out password and accessToken.
 */
@EqualsAndHashCode
@ToString(exclude = {"password", "accessToken"})
public class UserDto implements ObjectWithId {

    /**
     * Sets of field names of this DTO
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("login");
    // Holds all 14 instance field names, and checkAllFieldsAllowedInModel tests edit lists against
    // it.
    public static final Set<String> fields = preparedFields();
    // Holds 11 names: every field except userRights, shopIds and accessToken.
    public static final Set<String> updatedFields = updatedFields();
    // Holds only the three list fields whose elements are nested role or access-rule objects.
    public static final Set<String> referencedFields = referencedFields();
    // Holds the same 11 names as updatedFields.
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    // Each builder fills a fresh HashSet from a literal set; none reads another static field, so
    // their order in static initialisation does not matter.
    private static Set<String> preparedFields() {
        Set<String> fields = Sets.newHashSet();
        final Set<String> baseFields = Sets.newHashSet("login", "password", "userRights", "shopIds", "clusterId",
                "rulesAccessControl", "userRoles", "extendedUserRoles", "userMainView", "lastPasswordChange",
                "isBlocked", "passwordExpiring", "routeAccessRights", "accessToken");

        fields.addAll(baseFields);
        return fields;
    }

    private static Set<String> updatedFields() {
        Set<String> fields = Sets.newHashSet();
        final Set<String> baseUpdatedFields = Sets.newHashSet("login", "password", "clusterId",
                "rulesAccessControl", "userRoles", "extendedUserRoles", "userMainView", "lastPasswordChange",
                "isBlocked", "passwordExpiring", "routeAccessRights");
        fields.addAll(baseUpdatedFields);
        return fields;
    }

    private static Set<String> referencedFields() {
        Set<String> fields = Sets.newHashSet();
        final Set<String> classicReferencedFields = Sets.newHashSet("rulesAccessControl", "userRoles", "extendedUserRoles");
        fields.addAll(classicReferencedFields);
        return fields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> fields = Sets.newHashSet();
        final Set<String> baseFields = Sets.newHashSet("login", "password", "clusterId", "rulesAccessControl",
                "userRoles", "extendedUserRoles", "userMainView", "lastPasswordChange", "isBlocked", "passwordExpiring",
                "routeAccessRights");

        fields.addAll(baseFields);
        return fields;
    }

    // Fluent setter returning this, so calls chain, e.g. new UserDto().login("a").password("b").
    public UserDto login(String login) {
        this.login = login;
        return this;
    }

    @Override
    public Object getIdentifier() {
        if (login == null) {
            return null;
        }
        return login;
    }

    /**
     * логин
     **/
    @ApiModelProperty(value = "login of user")
    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^(?! )[A-Za-z0-9-_.]*(?<! )$")
    @Size(max = 32)
    private String login = null;

    public UserDto password(String password) {
        this.password = password;
        return this;
    }

    /**
     * пароль
     **/
    @ApiModelProperty(value = "password of user")
    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^(?! ).*(?<! )$")
    @Size(max = 32)
    private String password = null;

    /**
     * права пользователей
     **/
    @ApiModelProperty(value = "user rigths for user")
    @Schema
    @Valid
    private Map<String, PropertiesUserRightDto> userRights = null;

    /**
     * Ids магазинов, для которых разрешено управление пользователем
     **/
    @ApiModelProperty(value = "ids of shops which allow manage user")
    @Schema
    private List<String> shopIds = null;

    // userRights and shopIds have no fluent setter; they are set only through setUserRights and
    // setShopIds.
    public UserDto clusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    @ApiModelProperty(value = "")
    @Schema
    private String clusterId = null;

    public UserDto rulesAccessControl(List<AttributeBasedAccessControlDto> rulesAccessControl) {
        this.rulesAccessControl = rulesAccessControl;
        return this;
    }

    // Creates an ArrayList on the first add; if a list was passed in earlier through
    // rulesAccessControl(...), the item is appended to that same list object.
    public UserDto addRulesAccessControlItem(AttributeBasedAccessControlDto rulesAccessControlItem) {
        if (this.rulesAccessControl == null) {
            this.rulesAccessControl = Lists.newArrayList();
        }
        this.rulesAccessControl.add(rulesAccessControlItem);
        return this;
    }

    // @Valid makes validation descend into each rule in the list.
    @ApiModelProperty(value = "")
    @Schema
    @Valid
    private List<AttributeBasedAccessControlDto> rulesAccessControl = null;


    public UserDto userRoles(List<UserRoleDto> userRoles) {
        this.userRoles = userRoles;
        return this;
    }

    // Works like addRulesAccessControlItem: the list is created lazily, and a list set earlier is
    // appended to in place.
    public UserDto addUserRolesItem(UserRoleDto userRolesItem) {
        if (this.userRoles == null) {
            this.userRoles = Lists.newArrayList();
        }
        this.userRoles.add(userRolesItem);
        return this;
    }

    @ApiModelProperty(value = "")
    @Schema
    @Valid
    private List<UserRoleDto> userRoles = null;


    public UserDto extendedUserRoles(List<ExtendedUserRoleDto> extendedUserRoles) {
        this.extendedUserRoles = extendedUserRoles;
        return this;
    }

    // Same lazy-creation pattern, applied to extendedUserRoles.
    public UserDto addExtendedUserRolesItem(ExtendedUserRoleDto extendedUserRolesItem) {
        if (this.extendedUserRoles == null) {
            this.extendedUserRoles = Lists.newArrayList();
        }
        this.extendedUserRoles.add(extendedUserRolesItem);
        return this;
    }

    @ApiModelProperty(value = "")
    @Schema
    @Valid
    private List<ExtendedUserRoleDto> extendedUserRoles = null;

    public UserDto userMainView(String userMainView) {
        this.userMainView = userMainView;
        return this;
    }

    /**
     * user main view
     **/
    @ApiModelProperty(value = "user main view")
    @Schema
    private String userMainView = null;

    // The date is stored as given and formatted only on serialization; see the pattern on the
    // field.
    public UserDto lastPasswordChange(Date lastPasswordChange) {
        this.lastPasswordChange = lastPasswordChange;
        return this;
    }

    /**
     * дата последнего изменения пароля
     **/
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @ApiModelProperty(value = "дата последнего изменения пароля")
    @Schema
    @Valid
    private Date lastPasswordChange = null;

    // The Boolean wrapper allows three states; null means unset, which differs from false, and
    // updateFields copies a null across like any other value.
    public UserDto isBlocked(Boolean isBlocked) {
        this.isBlocked = isBlocked;
        return this;
    }

    /**
     * признак блокировки пользователя
     **/
    @ApiModelProperty(value = "признак блокировки пользователя")
    @Schema
    private Boolean isBlocked = null;

    // Like isBlocked, passwordExpiring is a nullable Boolean, and its setter stores null as given.
    public UserDto passwordExpiring(Boolean passwordExpiring) {
        this.passwordExpiring = passwordExpiring;
        return this;
    }

    /**
     * подходит ли время обновления пароля
     **/
    @ApiModelProperty(value = "подходит ли время обновления пароля")
    @Schema
    private Boolean passwordExpiring = null;

    // Each list element is a map keyed by string; the list and maps are stored as the caller's
    // objects.
    public UserDto routeAccessRights(List<Map<String, RouteAccessRightDto>> routeAccessRights) {
        this.routeAccessRights = routeAccessRights;
        return this;
    }

    // Lazily creates the outer list, then appends the whole map as one element.
    public UserDto addRouteAccessRightsItem(Map<String, RouteAccessRightDto> routeAccessRightsItem) {
        if (this.routeAccessRights == null) {
            this.routeAccessRights = Lists.newArrayList();
        }
        this.routeAccessRights.add(routeAccessRightsItem);
        return this;
    }

    @ApiModelProperty(value = "")
    @Schema
    @Valid
    private List<Map<String, RouteAccessRightDto>> routeAccessRights = null;

    /**
     * Токен доступа
     */
    @ApiModelProperty(value = "Токен доступа")
    @Schema
    private String accessToken = null;

    /**
     * Method that provide update for UserDto entities
     * Note: If needed may update with partial fields list.
     *
     * @param etalonUserDto - object that contains current data and wherein we will update fields
     * @param editedUserDto - object with new field values
     * @param fields        - Arrays of explicitly specified fields that we update.
     * @return UserDto as result entity
     */
    public static UserDto updateFields(UserDto etalonUserDto, UserDto editedUserDto, List<String> fields) {
        // Delegates with checking on, so an unknown name raises an exception before anything is
        // copied.
        return updateFields(etalonUserDto, editedUserDto, fields, true);
    }

    /**
     * Method that provide update for UserDto entities
     * Note: If needed may update with partial fields list.
     *
     * @param etalonUserDto - object that contains current data and wherein we will update fields
     * @param editedUserDto - object with new field values
     * @param fields        - Arrays of explicitly specified fields that we update.
     * @param checkFields   - The flag whether checking whether all fields are allowed in the model.
     * @return UserDto as result entity
     */
    protected static UserDto updateFields(UserDto etalonUserDto, UserDto editedUserDto, List<String> fields,
                                          boolean checkFields) {
        // Because the check runs first, a list such as ["login", "email"] throws and leaves the
        // base object untouched. An empty list passes containsAll and changes nothing.
        if (checkFields && (!(checkAllFieldsAllowedInModel(fields)))) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // Names are applied in list order, and a repeated name just copies the same value twice.
        // When checking is off, unknown names fall to default and are skipped.
        for (String editingField : fields) {
            switch (editingField) {
                case "login":
                    // Each case copies the edited value, null included, so naming a field that is
                    // unset on the edited object clears it on the base.
                    etalonUserDto.setLogin(editedUserDto.getLogin());
                    break;
                case "password":
                    etalonUserDto.setPassword(editedUserDto.getPassword());
                    break;
                case "userRights":
                    etalonUserDto.setUserRights(editedUserDto.getUserRights());
                    break;
                case "shopIds":
                    etalonUserDto.setShopIds(editedUserDto.getShopIds());
                    break;
                case "clusterId":
                    etalonUserDto.setClusterId(editedUserDto.getClusterId());
                    break;
                case "rulesAccessControl":
                    // The setter stores the edited object's list reference, so afterwards both
                    // objects share the same list instance.
                    etalonUserDto.setRulesAccessControl(editedUserDto.getRulesAccessControl());
                    break;
                case "userRoles":
                    etalonUserDto.setUserRoles(editedUserDto.getUserRoles());
                    break;
                case "extendedUserRoles":
                    etalonUserDto.setExtendedUserRoles(editedUserDto.getExtendedUserRoles());
                    break;
                case "userMainView":
                    etalonUserDto.setUserMainView(editedUserDto.getUserMainView());
                    break;
                case "lastPasswordChange":
                    etalonUserDto.setLastPasswordChange(editedUserDto.getLastPasswordChange());
                    break;
                case "isBlocked":
                    etalonUserDto.setIsBlocked(editedUserDto.getIsBlocked());
                    break;
                case "passwordExpiring":
                    etalonUserDto.setPasswordExpiring(editedUserDto.getPasswordExpiring());
                    break;
                case "routeAccessRights":
                    etalonUserDto.setRouteAccessRights(editedUserDto.getRouteAccessRights());
                    break;
                // userRights, shopIds and accessToken pass the check because they are in `fields`,
                // even though they are absent from updatedFields; the check never consults
                // updatedFields.
                case "accessToken":
                    etalonUserDto.setAccessToken(editedUserDto.getAccessToken());
                    break;
                default:
                    break;
            }
        }
        // Returns the same base instance it mutated, not a new object.
        return etalonUserDto;
    }

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // A null list makes HashSet.containsAll throw NullPointerException. The result is boxed to
        // Boolean.
        return fields.containsAll(editFields);
    }

    // Getters return the stored references directly, so changes made through a returned list or
    // map show up in this object.
    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public Map<String, PropertiesUserRightDto> getUserRights() {
        return userRights;
    }

    public List<String> getShopIds() {
        return shopIds;
    }

    public String getClusterId() {
        return clusterId;
    }

    public List<AttributeBasedAccessControlDto> getRulesAccessControl() {
        return rulesAccessControl;
    }

    public List<UserRoleDto> getUserRoles() {
        return userRoles;
    }

    public List<ExtendedUserRoleDto> getExtendedUserRoles() {
        return extendedUserRoles;
    }

    public String getUserMainView() {
        return userMainView;
    }

    public Date getLastPasswordChange() {
        return lastPasswordChange;
    }

    public Boolean getIsBlocked() {
        return isBlocked;
    }

    public Boolean getPasswordExpiring() {
        return passwordExpiring;
    }

    public List<Map<String, RouteAccessRightDto>> getRouteAccessRights() {
        return routeAccessRights;
    }

    public String getAccessToken() {
        return accessToken;
    }


    // updateFields calls these plain setters, and they also accept null.
    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserRights(Map<String, PropertiesUserRightDto> userRights) {
        this.userRights = userRights;
    }

    public void setShopIds(List<String> shopIds) {
        this.shopIds = shopIds;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public void setRulesAccessControl(List<AttributeBasedAccessControlDto> rulesAccessControl) {
        this.rulesAccessControl = rulesAccessControl;
    }

    public void setUserRoles(List<UserRoleDto> userRoles) {
        this.userRoles = userRoles;
    }

    public void setExtendedUserRoles(List<ExtendedUserRoleDto> extendedUserRoles) {
        this.extendedUserRoles = extendedUserRoles;
    }

    public void setUserMainView(String userMainView) {
        this.userMainView = userMainView;
    }

    // The setter repeats the field's date pattern, so input read through it uses the same format.
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setLastPasswordChange(Date lastPasswordChange) {
        this.lastPasswordChange = lastPasswordChange;
    }

    public void setIsBlocked(Boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public void setPasswordExpiring(Boolean passwordExpiring) {
        this.passwordExpiring = passwordExpiring;
    }

    public void setRouteAccessRights(List<Map<String, RouteAccessRightDto>> routeAccessRights) {
        this.routeAccessRights = routeAccessRights;
    }

    // updateFields calls this when "accessToken" is named; toString never prints the value set
    // here.
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
