/*
 * Holds four nullable properties, an Integer id, two Integer role values and a Boolean rule, in a
 * mutable object whose chainable setters return the same instance. Static sets that describe the
 * properties by their string names are built once during class initialization. updateFields checks
 * a list of names against fields, then copies each named property from an edited instance onto an
 * etalon instance, changing and returning the etalon. equals and hashCode read the same four
 * properties, so instances that are equal by value also hash alike.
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

public class RoleRelationDto implements ObjectWithId{

  public static final Set<String> listUniqueFields = ImmutableSet.of();
  /**
   * Static fields initialize in declaration order, and each helper returns a fresh HashSet.
   * checkAllFieldsAllowedInModel tests names against this set, so a new property must be listed
   * here too, or updateFields rejects its name.
   */
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  /**
   * Built from an argument-less Sets.newHashSet(), so it is always empty.
   */
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields(){
    Set<String> preparedFields = Sets.newHashSet();

    preparedFields.addAll(
    Sets.newHashSet("id","primaryRole","secondaryRole","rule") );

    return preparedFields;
  }

  private static Set<String> updatedFields(){
    Set<String> updatedFields = Sets.newHashSet();

    updatedFields.addAll(
    Sets.newHashSet("id","primaryRole","secondaryRole","rule") );

    return updatedFields;
  }

  private static Set<String> referencedFields(){
      Set<String> referencedFields = Sets.newHashSet();

      referencedFields.addAll(
      Sets.newHashSet() );

      return referencedFields;
  }

  /**
   * Holds the same four names as fields; no method in this class reads this set or updatedFields.
   */
  private static Set<String> multiUpdatedFields(){
      Set<String> multiUpdatedFields = Sets.newHashSet();

      multiUpdatedFields.addAll(
      Sets.newHashSet("id","primaryRole","secondaryRole","rule") );

      return multiUpdatedFields;
  }



  @Schema
  @ApiModelProperty(value = "")
  private Integer id = null;

  @Schema
  @ApiModelProperty(value = "")
  private Integer primaryRole = null;

  @Schema(required = true)
    @NotNull

  @ApiModelProperty(value = "")
  private Integer secondaryRole = null;

  @Schema
  @ApiModelProperty(value = "")
  private Boolean rule = null;

  public RoleRelationDto id(Integer id) {
    this.id = id;
    return this;
  }

  /**
   * Yields null while id is unset, otherwise the boxed Integer, handed to ObjectWithId callers as
   * an Object.
   */
  @Override
  public Object getIdentifier() {
    if (this.id == null) {
      return null;
    }
    return this.id;
  }

  public RoleRelationDto primaryRole(Integer primaryRole) {
    this.primaryRole = primaryRole;
    return this;
  }

  public RoleRelationDto secondaryRole(Integer secondaryRole) {
    this.secondaryRole = secondaryRole;
    return this;
  }

  public RoleRelationDto rule(Boolean rule) {
    this.rule = rule;
    return this;
  }

  public static RoleRelationDto updateFields(RoleRelationDto         etalonRoleRelationDto, RoleRelationDto         editedRoleRelationDto, List<String> fields){
      return updateFields(etalonRoleRelationDto, editedRoleRelationDto, fields, true);
  }

  // Copies the listed fields from the edited object into the etalon one
  protected static RoleRelationDto updateFields(RoleRelationDto etalonRoleRelationDto, RoleRelationDto editedRoleRelationDto, List<String> fields, boolean checkFields) {

    // The check runs before any copy, so a single unknown name throws and leaves the etalon
    // untouched. An empty list passes, because containsAll of an empty collection is true, and the
    // etalon comes back unchanged.
    if(checkFields &&!checkAllFieldsAllowedInModel(fields)) {
        throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }

    // Each name copies one property on its own, so list order does not matter and a repeated name
    // just copies the same value again. With checkFields false, an unknown name matches no case
    // and is skipped.
    for (String field: fields) {

      switch (field) {
          case "id" :
            etalonRoleRelationDto.setId(editedRoleRelationDto.getId());
            break;
          case "primaryRole" :
            // Values are copied as they are, null included: with etalon primaryRole 5, edited
            // primaryRole null and fields ["primaryRole"], the etalon ends with primaryRole null.
            etalonRoleRelationDto.setPrimaryRole(editedRoleRelationDto.getPrimaryRole());
            break;
          case "secondaryRole" :
            etalonRoleRelationDto.setSecondaryRole(editedRoleRelationDto.getSecondaryRole());
            break;
          case "rule" :
            etalonRoleRelationDto.setRule(editedRoleRelationDto.getRule());
            break;
      }
    }
    // The etalon passed in is modified in place and returned; no new instance is made.
    return etalonRoleRelationDto;
  }

  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return RoleRelationDto.fields.containsAll(editFields);
  }




  public Integer getId() {
    return id;
  }
  public Integer getPrimaryRole() {
    return primaryRole;
  }
  public Integer getSecondaryRole() {
    return secondaryRole;
  }
  public Boolean getRule() {
    return rule;
  }

  public void setId(Integer id) {
    this.id = id;
  }
  public void setPrimaryRole(Integer primaryRole) {
    this.primaryRole = primaryRole;
  }
  public void setSecondaryRole(Integer secondaryRole) {
    this.secondaryRole = secondaryRole;
  }
  public void setRule(Boolean rule) {
    this.rule = rule;
  }

    @Override
    public String toString()  {
        return "RoleRelationDto(id=" + this.getId() + ", primaryRole=" + this.getPrimaryRole() + ", secondaryRole=" + this.getSecondaryRole() + ", rule=" + this.getRule() + ")";
    }

            @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RoleRelationDto)) return false;
        final RoleRelationDto other = (RoleRelationDto) o;
        // Asking the other object as well keeps equality symmetric if a subclass overrides
        // canEqual to refuse this class.
        if (!other.canEqual((Object) this)) return false;
        
        Object this$id = this.getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)){
            return false;
        }
                                
        Object this$primaryRole = this.getPrimaryRole();
        Object other$primaryRole = other.getPrimaryRole();
        if (this$primaryRole == null ? other$primaryRole != null : !this$primaryRole.equals(other$primaryRole)){
            return false;
        }
                                
        Object this$secondaryRole = this.getSecondaryRole();
        Object other$secondaryRole = other.getSecondaryRole();
        if (this$secondaryRole == null ? other$secondaryRole != null : !this$secondaryRole.equals(other$secondaryRole)){
            return false;
        }
                                
        Object this$rule = this.getRule();
        Object other$rule = other.getRule();
        if (this$rule == null ? other$rule != null : !this$rule.equals(other$rule)){
            return false;
        }
                return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof RoleRelationDto;
    }

    @Override
    public int hashCode()  {
        // Each property folds in as result*59 plus its hash, with 43 for null and an Integer
        // hashing to its own value. All four null gives (((1*59+43)*59+43)*59+43)*59+43 =
        // 21100921.
        final int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $primaryRole = this.getPrimaryRole();
        result = result * PRIME + ($primaryRole == null ? 43 : $primaryRole.hashCode());
        Object $secondaryRole = this.getSecondaryRole();
        result = result * PRIME + ($secondaryRole == null ? 43 : $secondaryRole.hashCode());
        Object $rule = this.getRule();
        result = result * PRIME + ($rule == null ? 43 : $rule.hashCode());
        return result;
    }
}
