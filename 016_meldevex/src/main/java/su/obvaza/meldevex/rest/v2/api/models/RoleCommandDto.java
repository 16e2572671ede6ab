/*
 * Carries one role-to-command access entry: an id, a role code, a command code, an allow/deny rule
 * and a document type, all nullable boxed values. Static name sets describe which of the five
 * properties exist and may be edited. updateFields checks a caller's name list against fields and
 * then copies only the listed properties from the edited object onto the etalon. Fluent setters
 * return this for chained building, and equals/hashCode compare all five properties, with two
 * nulls counted as equal.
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

/**
 * RoleCommandDto
 */
public class RoleCommandDto implements ObjectWithId {

  /**
   * Идентификатор команды роли.

   */
  @Schema
  @ApiModelProperty(value = "")
  private Integer id = null;

  /**
   * Код роли.

   */
  @Schema
  @ApiModelProperty(value = "")
  private Integer roleCode = null;

  /**
   * Код команды.

   */
  @Schema(required = true)
  @ApiModelProperty(value = "")
  @NotNull
  private Integer commandCode = null;

  /**
   * Определение доступа к команде - разрешает или запрещает исполнение команды.

   */
  @Schema
  @ApiModelProperty(value = "")
  private Boolean rule = null;

  /**
   * Тип связанного документа.

   */
  @Schema(required = true)
  @ApiModelProperty(value = "")
  @NotNull
  private Integer documentType = null;

    
    /**
     * Immutable and empty, while the four sets below are mutable HashSets built once during class
     * initialization.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    
    public static final Set<String> fields = preparedFields();
    /**
     * updatedFields and multiUpdatedFields hold the same five names as fields, so no property is
     * excluded from either.
     */
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Builds a fresh HashSet on each call; the result is stored once in fields and read by
     * checkAllFieldsAllowedInModel.
     */
    private static Set<String> preparedFields(){
        
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("id","roleCode","commandCode","rule","documentType"));
        
        return preparedFields;
    }

    private static Set<String> updatedFields(){

        Set<String> updatedFields = Sets.newHashSet();
        
        updatedFields.addAll(Sets.newHashSet("id","roleCode","commandCode","rule","documentType"));
        
        return updatedFields;
    }

    private static Set<String> referencedFields(){

        Set<String> referencedFields = Sets.newHashSet();
        
        // No property of this DTO is listed as a reference, so the set stays empty.
        referencedFields.addAll(Sets.newHashSet());
        
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields(){

        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("id","roleCode","commandCode","rule","documentType"));
        
        return multiUpdatedFields;
    }
  


  /**
   * Fluent counterpart of setId that returns this so calls can be chained, e.g. new
   * RoleCommandDto().id(1).roleCode(2).
   */
  public RoleCommandDto id(Integer id) {
    this.id = id;
    return this;
  }


  @Override
  public Object getIdentifier() {
    // Both branches yield id, so the identifier stays null until id is assigned.
    return id == null ? null : id;
  }

  public RoleCommandDto roleCode(Integer roleCode) {
    this.roleCode = roleCode;
    return this;
  }


  public RoleCommandDto commandCode(Integer commandCode) {
    this.commandCode = commandCode;
    return this;
  }


  public RoleCommandDto rule(Boolean rule) {
    this.rule = rule;
    return this;
  }


  public RoleCommandDto documentType(Integer documentType) {
    this.documentType = documentType;
    return this;
  }



  /**
   * Обновление перечисленных полей эталонного объекта.
   */
  public static  RoleCommandDto updateFields(RoleCommandDto etalonRoleCommandDto, RoleCommandDto editedRoleCommandDto,  List<String> fields  ) {
    // Delegates with checking on, so a list naming any property outside fields raises
    // IllegalArgumentException before any property is copied.
    return  updateFields(etalonRoleCommandDto, editedRoleCommandDto, fields, true);
  }
  
  protected static  RoleCommandDto updateFields(RoleCommandDto etalonRoleCommandDto, RoleCommandDto editedRoleCommandDto,  List<String> fields, boolean checkFields  ) {
    
    // Only the public overload passes true. When the protected overload is called with false,
    // unknown names skip this check and fall into the empty default branch, so they are ignored
    // without error.
    if(checkFields && !checkAllFieldsAllowedInModel(fields)){
        throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
        
    // Names apply in list order, and a repeated name just copies the same value again; an empty
    // list leaves the etalon untouched.
    for (String field : fields) {   
      switch (field) {

                  case "id":
                    etalonRoleCommandDto.setId(editedRoleCommandDto.getId());
                    break;                    
          
                  case "roleCode":
                    etalonRoleCommandDto.setRoleCode(editedRoleCommandDto.getRoleCode());
                    break;                    
          
                  case "commandCode":
                    // Copies the value as is, including null, although commandCode is marked
                    // @NotNull; updateFields does not check that constraint, which applies only
                    // when bean validation runs.
                    etalonRoleCommandDto.setCommandCode(editedRoleCommandDto.getCommandCode());
                    break;                    
          
                  case "rule":
                    etalonRoleCommandDto.setRule(editedRoleCommandDto.getRule());
                    break;                    
          
                  case "documentType":
                    etalonRoleCommandDto.setDocumentType(editedRoleCommandDto.getDocumentType());
                    break;                    
          
        default:
          
      }
    }
    
    return etalonRoleCommandDto;
  }

  /**
   * Входят ли все поля в определение модели.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    // containsAll ignores order and duplicates, so ["id","id"] passes, while any name outside the
    // five, such as a misspelling, makes the result false.
    return fields
            .containsAll(editFields);
  }
  
  /**
   * Идентификатор команды роли.

   */
  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  /**
   * Код роли.

   */
  public Integer getRoleCode() {
    return roleCode;
  }
  public void setRoleCode(Integer roleCode) {
    this.roleCode = roleCode;
  }

  /**
   * Код команды.

   */
  public Integer getCommandCode() {
    return commandCode;
  }
  public void setCommandCode(Integer commandCode) {
    this.commandCode = commandCode;
  }

  /**
   * Определение доступа к команде - разрешает или запрещает исполнение команды.

   */
  public Boolean getRule() {
    return rule;
  }
  public void setRule(Boolean rule) {
    this.rule = rule;
  }

  /**
   * Тип связанного документа.

   */
  public Integer getDocumentType() {
    return documentType;
  }
  public void setDocumentType(Integer documentType) {
    this.documentType = documentType;
  }


  @Override
  public String toString()  {
    return "RoleCommandDto(id=" + getId() + ", roleCode=" + getRoleCode() + ", commandCode=" + getCommandCode()
        + ", rule=" + getRule() + ", documentType=" + getDocumentType() + ")";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RoleCommandDto)) return false;
    final RoleCommandDto other = (RoleCommandDto) o;
    // Lets a subclass that overrides canEqual refuse comparison with a plain RoleCommandDto, which
    // keeps equals symmetric.
    if (!other.canEqual((Object) this)) return false;
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
    final Object this$roleCode = this.getRoleCode();
    final Object other$roleCode = other.getRoleCode();
    if (this$roleCode == null ? other$roleCode != null : !this$roleCode.equals(other$roleCode)) return false;
    final Object this$commandCode = this.getCommandCode();
    final Object other$commandCode = other.getCommandCode();
    if (this$commandCode == null ? other$commandCode != null : !this$commandCode.equals(other$commandCode)) return false;
    final Object this$rule = this.getRule();
    final Object other$rule = other.getRule();
    // rule compares by value, so null, TRUE and FALSE are three distinct states.
    if (this$rule == null ? other$rule != null : !this$rule.equals(other$rule)) return false;
    final Object this$documentType = this.getDocumentType();
    final Object other$documentType = other.getDocumentType();
    if (this$documentType == null ? other$documentType != null : !this$documentType.equals(other$documentType)) return false;
    return true;
  }

  protected boolean canEqual(Object other) {
    return other instanceof RoleCommandDto;
  }

  @Override
  public int hashCode() {
    final int PRIME = 59;
    // Starts at 1 and folds in each property as result*59 + hash, using 43 for null. With all five
    // properties null, the steps give 102, 6061, 357642, 21100921 and 1244954382.
    int result = 1;
    final Object $id = this.getId();
    result = result * PRIME + ($id == null ? 43 : $id.hashCode());
    final Object $roleCode = this.getRoleCode();
    result = result * PRIME + ($roleCode == null ? 43 : $roleCode.hashCode());
    final Object $commandCode = this.getCommandCode();
    result = result * PRIME + ($commandCode == null ? 43 : $commandCode.hashCode());
    final Object $rule = this.getRule();
    // Boolean.hashCode yields 1231 for TRUE and 1237 for FALSE, so either set value of rule hashes
    // differently from null's 43.
    result = result * PRIME + ($rule == null ? 43 : $rule.hashCode());
    final Object $documentType = this.getDocumentType();
    result = result * PRIME + ($documentType == null ? 43 : $documentType.hashCode());
    return result;
  }
}
