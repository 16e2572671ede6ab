/*
 * Holds a role: its code as id, a name of at most 100 characters, and the lists of its commands
 * and relations, each list element itself a DTO. Static name sets list all four properties in
 * fields, but only the scalar id and name in updatedFields and multiUpdatedFields, with id the
 * only name in listUniqueFields. updateFields validates names against fields and then copies the
 * chosen properties from the edited object onto the etalon, copying list properties by reference.
 * The add…Item methods create a list on first use, and equals/hashCode cover all four properties.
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

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * RoleDto
 */
public class RoleDto implements ObjectWithId {

  /**
   * Код роли.

   */
  @Schema(required = true)
  @ApiModelProperty(value = "")
  @NotNull
  private Integer id = null;

  /**
   * Наименование роли.

   */
  @Schema(required = true)
  @ApiModelProperty(value = "")
  @NotNull
  @Size(max = 100) 
  private String name = null;

  /**
   * Список команд роли.

   */
  @Schema
  @ApiModelProperty(value = "Список команд роли")
  @Valid
  private List<RoleCommandDto> commands = null;

  /**
   * Список связей роли.

   */
  @Schema
  @ApiModelProperty(value = "Список связей роли")
  @Valid
  private List<RoleRelationDto> relations = null;

    
    /**
     * Only id is listed here, unlike RoleCommandDto, whose set is empty.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("id");
    
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields(){
        
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("id","name","commands","relations"));
        
        return preparedFields;
    }

    private static Set<String> updatedFields(){

        Set<String> updatedFields = Sets.newHashSet();
        
        // commands and relations are left out here and in multiUpdatedFields, yet updateFields
        // still accepts them because its check uses fields.
        updatedFields.addAll(Sets.newHashSet("id","name"));
        
        return updatedFields;
    }

    private static Set<String> referencedFields(){

        Set<String> referencedFields = Sets.newHashSet();
        
        referencedFields.addAll(Sets.newHashSet());
        
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields(){

        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("id","name"));
        
        return multiUpdatedFields;
    }
  


  public RoleDto id(Integer id) {
    this.id = id;
    return this;
  }


  @Override
  public Object getIdentifier() {
    // Both branches yield id, so a role without a code reports a null identifier.
    return id == null ? null : id;
  }

  public RoleDto name(String name) {
    this.name = name;
    return this;
  }


  /**
   * Stores the given list itself, so later changes the caller makes to that list show in this DTO.
   */
  public RoleDto commands(List<RoleCommandDto> commands) {
    this.commands = commands;
    return this;
  }

  /**
   * Creates an ArrayList only when commands is null, and otherwise appends to the list already
   * held, so a list passed to commands(...) or shared through updateFields is changed in place.
   */
  public RoleDto addCommandsItem(RoleCommandDto commandsItem) {
    if (this.commands == null) {
      this.commands = Lists.newArrayList();
    }
    this.commands.add(commandsItem);
    return this;
  }


  public RoleDto relations(List<RoleRelationDto> relations) {
    this.relations = relations;
    return this;
  }

  /**
   * Same lazy creation as addCommandsItem, applied to relations.
   */
  public RoleDto addRelationsItem(RoleRelationDto relationsItem) {
    if (this.relations == null) {
      this.relations = Lists.newArrayList();
    }
    this.relations.add(relationsItem);
    return this;
  }



  /**
   * Обновление перечисленных полей эталонного объекта.
   */
  public static  RoleDto updateFields(RoleDto etalonRoleDto, RoleDto editedRoleDto,  List<String> fields  ) {
    return  updateFields(etalonRoleDto, editedRoleDto, fields, true);
  }
  
  protected static  RoleDto updateFields(RoleDto etalonRoleDto, RoleDto editedRoleDto,  List<String> fields, boolean checkFields  ) {
    
    // An empty list passes and returns the etalon unchanged, while a null list fails with
    // NullPointerException inside containsAll.
    if(checkFields && !checkAllFieldsAllowedInModel(fields)){
        throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
        
    for (String field : fields) {   
      switch (field) {

                  case "id":
                    etalonRoleDto.setId(editedRoleDto.getId());
                    break;                    
          
                  case "name":
                    etalonRoleDto.setName(editedRoleDto.getName());
                    break;                    
          
                  case "commands":
                    // Assigns the edited object's list reference, so afterwards both DTOs share
                    // one list and later adds through either are seen by both.
                    etalonRoleDto.setCommands(editedRoleDto.getCommands());
                    break;                    
          
                  case "relations":
                    etalonRoleDto.setRelations(editedRoleDto.getRelations());
                    break;                    
          
        // Reached only when checking is off, since a checked list holds nothing outside the four
        // names; such names are then ignored.
        default:
          
      }
    }
    
    return etalonRoleDto;
  }

  /**
   * Входят ли все поля в определение модели.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    // Checks against all four names in fields, not updatedFields, so e.g. ["name","commands"]
    // returns true.
    return fields
            .containsAll(editFields);
  }
  
  /**
   * Код роли.

   */
  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  /**
   * Наименование роли.

   */
  public String getName() {
    return name;
  }
  /**
   * The Size and NotNull limits apply only when bean validation runs; setName and updateFields
   * accept any string or null.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Список команд роли.

   */
  public List<RoleCommandDto> getCommands() {
    return commands;
  }
  public void setCommands(List<RoleCommandDto> commands) {
    this.commands = commands;
  }

  /**
   * Список связей роли.

   */
  public List<RoleRelationDto> getRelations() {
    return relations;
  }
  public void setRelations(List<RoleRelationDto> relations) {
    this.relations = relations;
  }


  @Override
  public String toString()  {
    return "RoleDto(id=" + getId() + ", name=" + getName() + ", commands=" + getCommands() + ", relations="
        + getRelations() + ")";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RoleDto)) return false;
    final RoleDto other = (RoleDto) o;
    if (!other.canEqual((Object) this)) return false;
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
    final Object this$name = this.getName();
    final Object other$name = other.getName();
    if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
    final Object this$commands = this.getCommands();
    final Object other$commands = other.getCommands();
    // List.equals compares element by element in order, using RoleCommandDto.equals, so the same
    // commands in a different order make two roles unequal.
    if (this$commands == null ? other$commands != null : !this$commands.equals(other$commands)) return false;
    final Object this$relations = this.getRelations();
    final Object other$relations = other.getRelations();
    if (this$relations == null ? other$relations != null : !this$relations.equals(other$relations)) return false;
    return true;
  }

  protected boolean canEqual(Object other) {
    return other instanceof RoleDto;
  }

  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $id = this.getId();
    result = result * PRIME + ($id == null ? 43 : $id.hashCode());
    final Object $name = this.getName();
    result = result * PRIME + ($name == null ? 43 : $name.hashCode());
    final Object $commands = this.getCommands();
    // A list's hash depends on element order and on each element's hashCode, which matches the
    // order-sensitive equality above; a null list contributes 43, while an empty list contributes
    // 1.
    result = result * PRIME + ($commands == null ? 43 : $commands.hashCode());
    final Object $relations = this.getRelations();
    result = result * PRIME + ($relations == null ? 43 : $relations.hashCode());
    return result;
  }
}
