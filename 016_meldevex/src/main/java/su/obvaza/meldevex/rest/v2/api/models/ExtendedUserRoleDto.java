/*
 * Defines the REST model for an extended user role: a validated name, a list of
 * ExtendedUserRuleDto rules, a cluster id and a linked UserRoleDto, built with chained setters or
 * plain setters. Static name sets record which properties exist, which can be updated, which
 * reference another object and which are unique. updateFields checks a caller's list of names only
 * against the full set, then copies each named property from an edited instance onto a stored one.
 * The name also serves as the identifier, while equals and hashCode use all four properties.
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
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class ExtendedUserRoleDto implements ObjectWithId {

  /**
   * Only "name" is marked unique, and it is the same property getIdentifier returns. This set is
   * immutable, while the HashSet-based sets below are not.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of("name");

  /**
   * All field names of the model
   */
  public static final Set<String> fields = preparedFields();

  /**
   * Holds the same four names as fields, and so does multiUpdatedFields.
   * checkAllFieldsAllowedInModel tests against fields, not this set, so dropping a name here alone
   * does not stop updateFields from copying it.
   */
  public static final Set<String> updatedFields = updatedFields();

  /**
   * All fields with reference to another objects
   */
  public static final Set<String> referencedFields = referencedFields();

  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "name",
                "extendedRules",
                "clusterId",
                "userRole"
        ));
        return preparedFields;
  }

  private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "name",
                "extendedRules",
                "clusterId",
                "userRole"
        ));
        return updatedFields;
  }

  /**
   * Only "userRole" is listed as referencing another object, even though extendedRules also holds
   * DTOs.
   */
  private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
                "userRole"
        ));
        return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "name",
                "extendedRules",
                "clusterId",
                "userRole"
        ));
        return multiUpdatedFields;
  }

  /**
   * Validation accepts only ASCII letters, digits, '-' and '_', up to 32 characters. For example,
   * "admin-1" passes and "admin 1" fails on the space.
   */
  @Schema(required = true)
  @NotNull
  @Pattern(regexp = "^(?! )[A-Za-z0-9-_]*(?<! )$")
  @Size(max = 32)
  @ApiModelProperty(value = "name of the ExtendedUserRole")
  private String name = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "extended user rules")
  private List<ExtendedUserRuleDto> extendedRules = null;

  @Schema
  @ApiModelProperty(value = "")
  private String clusterId = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private UserRoleDto userRole = null;

  
public ExtendedUserRoleDto name(final String name) {
  this.name = name;
  return this;
}

/**
 * Returns the name as this object's identifier, or null while the name is unset. The null branch
 * yields the same value the last line would.
 */
@Override
public Object getIdentifier() {
  if (name == null) {
    return null;
  }
  return name;
}
  
public ExtendedUserRoleDto extendedRules(final List<ExtendedUserRuleDto> extendedRules) {
  this.extendedRules = extendedRules;
  return this;
}

/**
 * Creates an ArrayList on first use so callers can append without setting a list first. If a list
 * was set earlier, the item goes into that caller-supplied list itself.
 */
public ExtendedUserRoleDto addExtendedRulesItem(final ExtendedUserRuleDto extendedRulesItem) {
  if (extendedRules == null) {
    extendedRules = Lists.newArrayList();
  }
  extendedRules.add(extendedRulesItem);
  return this;
}

public ExtendedUserRoleDto clusterId(final String clusterId) {
  this.clusterId = clusterId;
  return this;
}

public ExtendedUserRoleDto userRole(final UserRoleDto userRole) {
  this.userRole = userRole;
  return this;
}


  /**
   * This method updates the Etalon object with values from Edited object for specified fields
   *
   * @param etalonExtendedUserRoleDto Etalon object
   * @param editedExtendedUserRoleDto Edited object
   * @param fields Order array of edited fields
   * @return Etalon object with edited fields
   */
  public static ExtendedUserRoleDto updateFields(final ExtendedUserRoleDto etalonExtendedUserRoleDto, final ExtendedUserRoleDto editedExtendedUserRoleDto, final List<String> fields) {
        return updateFields(etalonExtendedUserRoleDto, editedExtendedUserRoleDto, fields, true);
  }

  /**
   * When checkFields is false, names outside the model reach the default branch and are skipped
   * silently. When it is true, a single unknown name rejects the whole call before anything is
   * copied.
   */
  protected static ExtendedUserRoleDto updateFields(final ExtendedUserRoleDto etalonExtendedUserRoleDto, final ExtendedUserRoleDto editedExtendedUserRoleDto, final List<String> fields, final boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
                throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // The parameter fields hides the static set of the same name, so this loop walks the
        // caller's list. An empty list leaves the etalon unchanged, and a repeated name just
        // copies again. A null list, or a null name when checkFields is false, throws
        // NullPointerException. Each setter stores the edited object's reference, so afterwards
        // both objects share one extendedRules list and one userRole instance.
        for (var field : fields) {
                switch (field) {
                case "name" -> {
                        etalonExtendedUserRoleDto.setName(editedExtendedUserRoleDto.getName());
                }
                case "extendedRules" -> {
                        etalonExtendedUserRoleDto.setExtendedRules(editedExtendedUserRoleDto.getExtendedRules());
                }
                case "clusterId" -> {
                        etalonExtendedUserRoleDto.setClusterId(editedExtendedUserRoleDto.getClusterId());
                }
                case "userRole" -> {
                        etalonExtendedUserRoleDto.setUserRole(editedExtendedUserRoleDto.getUserRole());
                }
                default -> {}
                }
        }
        return etalonExtendedUserRoleDto;
  }


  /**
   * This method checks if all given fields exist in the model
   *
   * @param editFields Fields for check
   * @return Check result
   */
  public static Boolean checkAllFieldsAllowedInModel(final List<String> editFields) {
          // HashSet.containsAll ignores order and duplicates, returns true for an empty list and
          // returns false for a null element. For example, ["name","userRole"] gives true and
          // ["name","id"] gives false.
          return fields.containsAll(editFields);
  }
    

  /**
   * name of the ExtendedUserRole&lt;br/&gt;
   *
   * @return name
  **/
  public String getName() {
    return name;
  }
    

  /**
   * extended user rules&lt;br/&gt;
   *
   * @return extendedRules
  **/
  public List<ExtendedUserRuleDto> getExtendedRules() {
    return extendedRules;
  }

  public String getClusterId() {
    return clusterId;
  }

  public UserRoleDto getUserRole() {
    return userRole;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setExtendedRules(final List<ExtendedUserRuleDto> extendedRules) {
    this.extendedRules = extendedRules;
  }

  public void setClusterId(final String clusterId) {
    this.clusterId = clusterId;
  }

  public void setUserRole(final UserRoleDto userRole) {
    this.userRole = userRole;
  }

  @Override
  public String toString() {
          return "ExtendedUserRoleDto("
                + "name="
                + getName()
                + ", extendedRules="
                + getExtendedRules()
                + ", clusterId="
                + getClusterId()
                + ", userRole="
                + getUserRole()
                + ")";
  }

  /**
   * Compares all four properties with null-safe equals. The canEqual call lets a subclass that
   * overrides canEqual refuse equality with a plain instance, which keeps the relation symmetric.
   */
  @Override
  public boolean equals(final Object o) {
          if (o == this) {
                  return true;
          }
          if (!(o instanceof ExtendedUserRoleDto)) {
                  return false;
          }
          final ExtendedUserRoleDto other = (ExtendedUserRoleDto) o;
          if (!other.canEqual(this)) {
                  return false;
          }
          final Object thisName = this.getName();
          final Object otherName = other.getName();
          if (thisName == null ? otherName != null : !thisName.equals(otherName)) {
                  return false;
          }
          final Object thisExtendedRules = this.getExtendedRules();
          final Object otherExtendedRules = other.getExtendedRules();
          if (thisExtendedRules == null ? otherExtendedRules != null : !thisExtendedRules.equals(otherExtendedRules)) {
                  return false;
          }
          final Object thisClusterId = this.getClusterId();
          final Object otherClusterId = other.getClusterId();
          if (thisClusterId == null ? otherClusterId != null : !thisClusterId.equals(otherClusterId)) {
                  return false;
          }
          final Object thisUserRole = this.getUserRole();
          final Object otherUserRole = other.getUserRole();
          if (thisUserRole == null ? otherUserRole != null : !thisUserRole.equals(otherUserRole)) {
                  return false;
          }
          return true;
  }

  protected boolean canEqual(final Object other) {
          return other instanceof ExtendedUserRoleDto;
  }

  @Override
  public int hashCode() {
          // Starts at 1, then for each property multiplies by 59 and adds its hash, or 43 when it
          // is null. With all four null the steps give 102, 6061, 357642 and finally 21100921;
          // larger values wrap on int overflow.
          final int PRIME = 59;
          var result = 1;
          final Object name = this.getName();
          result = result * PRIME + (name == null ? 43 : name.hashCode());
          final Object extendedRules = this.getExtendedRules();
          result = result * PRIME + (extendedRules == null ? 43 : extendedRules.hashCode());
          final Object clusterId = this.getClusterId();
          result = result * PRIME + (clusterId == null ? 43 : clusterId.hashCode());
          final Object userRole = this.getUserRole();
          result = result * PRIME + (userRole == null ? 43 : userRole.hashCode());
          return result;
  }
}
