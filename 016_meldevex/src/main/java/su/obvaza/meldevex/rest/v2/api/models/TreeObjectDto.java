/*
 * Extends ServerObjectDto with a validated code, a parent id, a second id, a type and a state. The
 * static name sets merge the names declared here with the parent's matching sets. updateFields
 * handles its own names directly and passes any other name to ServerObjectDto.updateFields.
 * Equality and hashing combine the parent's result with code and parentId.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;

@Data
public class TreeObjectDto extends ServerObjectDto {
  @Schema(required = true)
  @NotNull
  @Pattern(regexp = "^(?! )[A-Za-z0-9-_]*(?<! )$")
  @Size(max = 32)
  @ApiModelProperty(value = "")
  private String code = null;

  /**
   * The only property declared here that appears in referencedFields and multiUpdatedFields.
   */
  @Schema
  @ApiModelProperty(value = "")
  private String parentId = null;

  @Schema
  @ApiModelProperty(value = "")
  private String meldevexId = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private TreeObjectTypeDto treeObjectType = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private TreeObjectStateDto state = null;

  /**
   * A superclass is initialized before its subclass, so the parent's static sets are already
   * filled when the merges below read them.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  /**
   * fields merges own and parent names, and it is what checkAllFieldsAllowedInModel checks. So
   * meldevexId, treeObjectType and state pass the check and are copied, though absent from
   * updatedFields.
   */
  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet("code", "parentId", "meldevexId", "treeObjectType", "state"));
    preparedFields.addAll(ServerObjectDto.fields);
    return preparedFields;
  }

  /**
   * Holds code, parentId and the parent's updatable names.
   */
  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet("code", "parentId"));
    updatedFields.addAll(ServerObjectDto.updatedFields);
    return updatedFields;
  }

  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();
    referencedFields.addAll(Sets.newHashSet("parentId"));
    referencedFields.addAll(ServerObjectDto.referencedFields);
    return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet("parentId"));
    multiUpdatedFields.addAll(ServerObjectDto.multiUpdatedFields);
    return multiUpdatedFields;
  }

  /**
   * Fluent form of setCode: it assigns and returns this so calls chain.
   */
  public TreeObjectDto code(String code) {
    this.code = code;
    return this;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public TreeObjectDto parentId(String parentId) {
    this.parentId = parentId;
    return this;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }


  /**
   * Обновление полей.
   * @param etalonTreeObjectDto
   * @param editedTreeObjectDto
   * @param fields
   */
  public static TreeObjectDto updateFields(TreeObjectDto etalonTreeObjectDto, TreeObjectDto editedTreeObjectDto, List<String> fields) {
    return updateFields(etalonTreeObjectDto, editedTreeObjectDto, fields, true);
  }

  /**
   * The name check runs against the merged fields set. Example: fields ["code"] copies only code.
   * For each name not handled here, ServerObjectDto.updateFields runs with the same etalon, the
   * edited object as passed in and the whole fields list, with checking off.
   */
  protected static TreeObjectDto updateFields(TreeObjectDto etalonTreeObjectDto, TreeObjectDto editedTreeObjectDto, List<String> fields, boolean checkFields) {
    if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    // values come from the edited object; without one the etalon keeps its own
    TreeObjectDto source = editedTreeObjectDto != null ? editedTreeObjectDto : etalonTreeObjectDto;
        for(String field : fields) {
      switch(field) {
            case "code":
          etalonTreeObjectDto.setCode(source.getCode());
                    break;
        case "parentId":
          etalonTreeObjectDto.setParentId(source.getParentId());
                    break;
        case "meldevexId":
          // meldevexId, treeObjectType and state use the setters and getters generated by @Data.
          etalonTreeObjectDto.setMeldevexId(source.getMeldevexId());
                    break;
        case "treeObjectType":
          etalonTreeObjectDto.setTreeObjectType(source.getTreeObjectType());
                    break;
        case "state":
          etalonTreeObjectDto.setState(source.getState());
                    break;
        default:
                ServerObjectDto.updateFields(etalonTreeObjectDto, editedTreeObjectDto, fields, false);
                    break;
      }
    }
    return etalonTreeObjectDto;
  }

  /**
   * Checks against the merged set, so names declared by the parent pass as well.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
    return fields.containsAll(editFields);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (!(o instanceof TreeObjectDto))
      return false;
    TreeObjectDto other = (TreeObjectDto) o;
    if (!other.canEqual(this))
      return false;
    // After the canEqual check, the ServerObjectDto part, code and parentId are compared. The
    // other fields declared here do not affect equality.
    return super.equals(o) && Objects.equals(code, other.code) && Objects.equals(parentId, other.parentId);
  }

  @Override
  protected boolean canEqual(Object other) {
    return other instanceof TreeObjectDto;
  }

  @Override
  public int hashCode() {
    // Uses the parent's hash, code and parentId, matching equals.
    int result = super.hashCode();
    // Objects.hash of two nulls is 961, so with code and parentId unset the result is 31 times the
    // parent's hash plus 961.
    result = 31 * result + Objects.hash(code, parentId);
    return result;
  }
}
