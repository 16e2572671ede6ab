/*
 * Holds one user role for the v2 REST API: a validated name that also serves as its identity, a
 * cluster id, and two maps of user rights and route access rights. Fluent setters and plain
 * setters store values directly, while the put*Item methods create a map the first time they are
 * used. The static name sets are built once when the class loads, and updateFields uses `fields`
 * to check which properties an edit may copy from an edited instance onto a base instance.
 * Equality, hashing and getIdentifier all depend on the name alone.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class UserRoleDto implements ObjectWithId {
    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^(?! )[A-Za-z0-9-_]*(?<! )$")
    @Size(max = 32)
    @ApiModelProperty("name of the UserRole")
    private java.lang.String name = null;

    @Schema()
    @Valid
    @ApiModelProperty("rights presented in UserRole")
    private java.util.Map<java.lang.String, PropertiesUserRightDto> userRights = null;

    @Schema()
    @ApiModelProperty("")
    private java.lang.String clusterId = null;

    @Schema()
    @Valid
    @ApiModelProperty("")
    private java.util.Map<java.lang.String, RouteAccessRightDto> routeAccessRight = null;

    /**
     * Lists only "name", the same property used by getIdentifier, equals and hashCode.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("name");
    /**
     * These initializers run in declaration order when the class loads. `fields` is the set that
     * checkAllFieldsAllowedInModel tests edit lists against.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = com.google.common.collect.Sets.newHashSet();

        preparedFields.addAll(com.google.common.collect.Sets.newHashSet("name", "userRights", "clusterId", "routeAccessRight"));

        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = com.google.common.collect.Sets.newHashSet();
        
        updatedFields.addAll(com.google.common.collect.Sets.newHashSet("name", "userRights", "clusterId", "routeAccessRight"));

        return updatedFields;
    }

    /**
     * Adds nothing, so no property of this DTO is listed as a reference.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = com.google.common.collect.Sets.newHashSet();
        
        referencedFields.addAll(com.google.common.collect.Sets.newHashSet());

        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = com.google.common.collect.Sets.newHashSet();

        multiUpdatedFields.addAll(com.google.common.collect.Sets.newHashSet("name", "userRights", "clusterId", "routeAccessRight"));

        return multiUpdatedFields;
    }

    public UserRoleDto name(java.lang.String name) {
        
        
        this.name = name;
        return this;
    }

     /**
     * name of the UserRole
     * @return name
    */
    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        
        
        this.name = name;
    }

    
    @Override()
    public Object getIdentifier() {
        // Both branches return name, so a null name gives a null identifier.
        if (name == null) return null;
        return name;
    }

    
    public UserRoleDto userRights(java.util.Map<java.lang.String, PropertiesUserRightDto> userRights) {
        
        
        this.userRights = userRights;
        return this;
    }

    /**
     * Creates a HashMap only when none is set. If a caller's map was stored through userRights or
     * setUserRights, the entry is written into that same map object.
     */
    public UserRoleDto putUserRightsItem(java.lang.String key, PropertiesUserRightDto userRightsItem) {
        if (this.userRights == null) {
            this.userRights = Maps.newHashMap();
        }
        this.userRights.put(key, userRightsItem);
        return this;
    }

     /**
     * rights presented in UserRole
     * @return userRights
    */
    public java.util.Map<java.lang.String, PropertiesUserRightDto> getUserRights() {
        return userRights;
    }

    public void setUserRights(java.util.Map<java.lang.String, PropertiesUserRightDto> userRights) {
        
        
        this.userRights = userRights;
    }

    
    public UserRoleDto clusterId(java.lang.String clusterId) {
        
        
        this.clusterId = clusterId;
        return this;
    }

     /**
     * Get clusterId
     * @return clusterId
    */
    public java.lang.String getClusterId() {
        return clusterId;
    }

    public void setClusterId(java.lang.String clusterId) {
        
        
        this.clusterId = clusterId;
    }

    
    public UserRoleDto routeAccessRight(java.util.Map<java.lang.String, RouteAccessRightDto> routeAccessRight) {
        
        
        this.routeAccessRight = routeAccessRight;
        return this;
    }

    /**
     * Like putUserRightsItem: the map is created lazily, or the entry is added to whatever map is
     * already stored.
     */
    public UserRoleDto putRouteAccessRightItem(java.lang.String key, RouteAccessRightDto routeAccessRightItem) {
        if (this.routeAccessRight == null) {
            this.routeAccessRight = Maps.newHashMap();
        }
        this.routeAccessRight.put(key, routeAccessRightItem);
        return this;
    }

     /**
     * Get routeAccessRight
     * @return routeAccessRight
    */
    public java.util.Map<java.lang.String, RouteAccessRightDto> getRouteAccessRight() {
        return routeAccessRight;
    }

    public void setRouteAccessRight(java.util.Map<java.lang.String, RouteAccessRightDto> routeAccessRight) {
        
        
        this.routeAccessRight = routeAccessRight;
    }

    /**
     * The public entry point always validates the field names before copying.
     */
    public static UserRoleDto updateFields(UserRoleDto etalonUserRoleDto, UserRoleDto editedUserRoleDto, List<String> fields) {
        return updateFields(etalonUserRoleDto, editedUserRoleDto, fields, true);
    }

    protected static UserRoleDto updateFields(UserRoleDto etalonUserRoleDto, UserRoleDto editedUserRoleDto, List<String> fields, boolean checkFields) {
        // Validation runs before the null check, so an unknown name throws even when
        // editedUserRoleDto is null. For example, ["name", "foo"] fails containsAll and throws.
        // With checkFields false, unknown names fall through the switch and are ignored.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        
        // nothing to copy from
        if (editedUserRoleDto == null) {
            // Returns the base instance unchanged, or null if the base was null.
            return etalonUserRoleDto;
        }
        
        // Each listed field is copied as is, so a null in the edited DTO clears the base value.
        // For example, fields ["clusterId"] with an edited clusterId of null sets the base
        // clusterId to null. The map references are shared afterwards, not copied. A null base
        // with a non-empty list throws a NullPointerException at the first setter.
        for (String field : fields) {
            switch (field) {
                case "name":
                    etalonUserRoleDto.setName(editedUserRoleDto.getName());
                    break;
                case "userRights":
                    etalonUserRoleDto.setUserRights(editedUserRoleDto.getUserRights());
                    break;
                case "clusterId":
                    etalonUserRoleDto.setClusterId(editedUserRoleDto.getClusterId());
                    break;
                case "routeAccessRight":
                    etalonUserRoleDto.setRouteAccessRight(editedUserRoleDto.getRouteAccessRight());
                    break;
            }
        }
        
        return etalonUserRoleDto;
    }

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // An empty list passes, because every set contains all members of an empty collection. A
        // null list makes containsAll throw a NullPointerException.
        return UserRoleDto.fields.containsAll(editFields);
    }
    

    @Override
    public String toString()  {
        // The maps are printed through their own toString, and null fields print as "null".
        return "UserRoleDto(name=" + getName() + ", userRights=" + getUserRights() + ", clusterId=" + getClusterId()
                + ", routeAccessRight=" + getRouteAccessRight() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // Only the name is compared, so two roles with the same name but different rights or
        // cluster ids are equal. This matches the role of the name as identifier.
        if (!(o instanceof UserRoleDto)) return false;
        final UserRoleDto other = (UserRoleDto) o;
        // Asks the other object to confirm, so a subclass that overrides canEqual can refuse
        // equality with a plain UserRoleDto.
        if (!other.canEqual((Object) this)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof UserRoleDto;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $name = this.getName();
        // Hashes only the name, to stay consistent with equals. A null name gives 1 * 59 + 43 =
        // 102; otherwise the result is 59 + name.hashCode().
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        return result;
    }
}
