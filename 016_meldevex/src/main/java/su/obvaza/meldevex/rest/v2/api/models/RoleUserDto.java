/*
 * Holds an Integer id, a String userCode, an Integer roleCode and a Boolean rule, all nullable,
 * with plain setters and chainable ones that return the same instance. During class initialization
 * the static helpers build sets of the property names. fields is the set that updateFields checks
 * a name list against before it copies each named property from an edited instance onto the
 * etalon. equals and hashCode read the same four properties in the same order, so instances that
 * are equal by value hash alike.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class RoleUserDto implements ObjectWithId{

  public static final Set<String> listUniqueFields = ImmutableSet.of();
  /**
   * Names every property and is what checkAllFieldsAllowedInModel compares against. Renaming or
   * adding a property therefore needs the matching string here and a case in updateFields.
   */
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  /**
   * Always empty, because its helper adds the contents of an argument-less Sets.newHashSet().
   */
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields(){
    Set<String> preparedFields = Sets.newHashSet();

    preparedFields.addAll(
    Sets.newHashSet("id","userCode","roleCode","rule") );

    return preparedFields;
  }

  private static Set<String> updatedFields(){
    Set<String> updatedFields = Sets.newHashSet();

    updatedFields.addAll(
    Sets.newHashSet("id","userCode","roleCode","rule") );

    return updatedFields;
  }

  private static Set<String> referencedFields(){
      Set<String> referencedFields = Sets.newHashSet();

      referencedFields.addAll(
      Sets.newHashSet() );

      return referencedFields;
  }

  private static Set<String> multiUpdatedFields(){
      Set<String> multiUpdatedFields = Sets.newHashSet();

      multiUpdatedFields.addAll(
      Sets.newHashSet("id","userCode","roleCode","rule") );

      return multiUpdatedFields;
  }



  @Schema
  @ApiModelProperty(value = "")
  private Integer id = null;

  @Schema
  @ApiModelProperty(value = "")
  private String userCode = null;

  @Schema(required = true)
    @NotNull

  @ApiModelProperty(value = "")
  private Integer roleCode = null;

  @Schema
  @ApiModelProperty(value = "")
  private Boolean rule = null;

  public RoleUserDto id(Integer id) {
    this.id = id;
    return this;
  }

  /**
   * Returns the id as an Object, or null when no id has been set.
   */
  @Override
  public Object getIdentifier() {
    if (this.id == null) {
      return null;
    }
    return this.id;
  }

  public RoleUserDto userCode(String userCode) {
    this.userCode = userCode;
    return this;
  }

  public RoleUserDto roleCode(Integer roleCode) {
    this.roleCode = roleCode;
    return this;
  }

  public RoleUserDto rule(Boolean rule) {
    this.rule = rule;
    return this;
  }

  /**
   * Public entry point; it always passes checkFields as true, so unknown names raise
   * IllegalArgumentException.
   */
  public static RoleUserDto updateFields(RoleUserDto         etalonRoleUserDto, RoleUserDto         editedRoleUserDto, List<String> fields){
      return updateFields(etalonRoleUserDto, editedRoleUserDto, fields, true);
  }

  // Copies the listed fields from the edited object into the etalon one
  protected static RoleUserDto updateFields(RoleUserDto etalonRoleUserDto, RoleUserDto editedRoleUserDto, List<String> fields, boolean checkFields) {

    // With checkFields true, a null list fails inside containsAll before any property is touched.
    // With checkFields false the check is skipped, and names outside the four cases fall through
    // the switch unused.
    if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
        throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }

    for (String field: fields) {

      switch (field) {
          case "id" :
            etalonRoleUserDto.setId(editedRoleUserDto.getId());
            break;
          case "userCode" :
            // The string reference is copied, null included, so an edited userCode of null with
            // fields ["userCode"] clears the etalon's userCode.
            etalonRoleUserDto.setUserCode(editedRoleUserDto.getUserCode());
            break;
          case "roleCode" :
            etalonRoleUserDto.setRoleCode(editedRoleUserDto.getRoleCode());
            break;
          case "rule" :
            etalonRoleUserDto.setRule(editedRoleUserDto.getRule());
            break;
      }
    }
    // Returns the same etalon object it mutated, so callers already holding it see the changes.
    return etalonRoleUserDto;
  }

  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return RoleUserDto.fields.containsAll(editFields);
  }




  public Integer getId() {
    return id;
  }
  public String getUserCode() {
    return userCode;
  }
  public Integer getRoleCode() {
    return roleCode;
  }
  public Boolean getRule() {
    return rule;
  }

  public void setId(Integer id) {
    this.id = id;
  }
  public void setUserCode(String userCode) {
    this.userCode = userCode;
  }
  public void setRoleCode(Integer roleCode) {
    this.roleCode = roleCode;
  }
  public void setRule(Boolean rule) {
    this.rule = rule;
  }

    @Override
    public String toString()  {
        return "RoleUserDto(id=" + this.getId() + ", userCode=" + this.getUserCode() + ", roleCode=" + this.getRoleCode() + ", rule=" + this.getRule() + ")";
    }

            @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RoleUserDto)) return false;
        final RoleUserDto other = (RoleUserDto) o;
        if (!other.canEqual((Object) this)) return false;
        
        Object this$id = this.getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)){
            return false;
        }
                                
        // Fields are compared in the order id, roleCode, rule, userCode. hashCode uses the same
        // order, which matters because each step multiplies the earlier result.
        Object this$roleCode = this.getRoleCode();
        Object other$roleCode = other.getRoleCode();
        if (this$roleCode == null ? other$roleCode != null : !this$roleCode.equals(other$roleCode)){
            return false;
        }
                                
        Object this$rule = this.getRule();
        Object other$rule = other.getRule();
        if (this$rule == null ? other$rule != null : !this$rule.equals(other$rule)){
            return false;
        }
                                
        Object this$userCode = this.getUserCode();
        Object other$userCode = other.getUserCode();
        if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode)){
            return false;
        }
                return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof RoleUserDto;
    }

    @Override
    public int hashCode()  {
        // Example: id 1 with the rest null gives (((1*59+1)*59+43)*59+43)*59+43 = 12475003, since
        // an Integer hashes to its own value and null counts as 43.
        final int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $roleCode = this.getRoleCode();
        result = result * PRIME + ($roleCode == null ? 43 : $roleCode.hashCode());
        Object $rule = this.getRule();
        result = result * PRIME + ($rule == null ? 43 : $rule.hashCode());
        Object $userCode = this.getUserCode();
        result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
        return result;
    }
}
