/*
 * Describes one parameter of a macro for the REST API: an optional id, a required order of at
 * least 1, a required action code and an optional macro code. Unlike MacroDto, every property is
 * in updatedFields and multiUpdatedFields, and listUniqueFields is empty. updateFields first
 * checks the requested names against fields, then copies the named properties from an edited
 * instance onto a base one, which it returns.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Параметр макроса
 **/
@lombok.Data
public class MacroParameterDto implements ObjectWithId {
  @Schema
      @ApiModelProperty(value = "")
  private Integer id = null;

  @Schema(required = true)
  @NotNull
  @Min(1L)

      @ApiModelProperty(value = "")
  private Integer macroParameterOrder = null;

  @Schema(required = true)
  @NotNull

      @ApiModelProperty(value = "")
  private Integer cmActionCode = null;

  @Schema

      @ApiModelProperty(value = "")
  private Integer macroCode = null;

  //PREPARED FIELDS ARRAY FOR POSSIBLE FIELDNAMES IN OBJECT CLASS
  public final static Set<String> listUniqueFields = ImmutableSet.of();
  /**
   * All four property names appear in each of fields, updatedFields and multiUpdatedFields, while
   * referencedFields stays empty.
   */
  public final static Set<String> fields = preparedFields();
  public final static Set<String> updatedFields = updatedFields();
  public final static Set<String> referencedFields = referencedFields();
  public final static Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();

    preparedFields.addAll(Sets.newHashSet("id","macroParameterOrder","cmActionCode","macroCode"));
    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();

    updatedFields.addAll(Sets.newHashSet("id","macroParameterOrder","cmActionCode","macroCode"));
    return updatedFields;
  }

  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();

    referencedFields.addAll(Sets.newHashSet());
    return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();

    multiUpdatedFields.addAll(Sets.newHashSet("id","macroParameterOrder","cmActionCode","macroCode"));
    return multiUpdatedFields;
  }

  public MacroParameterDto id(Integer id) {
    this.id = id;
    return this;
  } 
  
  /**
   * id is optional here, so this returns null until an id is set, and otherwise the boxed id.
   */
  @Override
  public Object getIdentifier() {
    if(id == null) {
      return null;
    } else {
      return id;
    }
  }

  public MacroParameterDto macroParameterOrder(Integer macroParameterOrder) {
    this.macroParameterOrder = macroParameterOrder;
    return this;
  }
  public MacroParameterDto cmActionCode(Integer cmActionCode) {
    this.cmActionCode = cmActionCode;
    return this;
  }
  public MacroParameterDto macroCode(Integer macroCode) {
    this.macroCode = macroCode;
    return this;
  }

  public static MacroParameterDto updateFields(MacroParameterDto etalonMacroParameterDto, MacroParameterDto editedMacroParameterDto, List<String> fields) {
    return updateFields(etalonMacroParameterDto, editedMacroParameterDto, fields, true);
  }
  
  /**
   * Edits the base object in place: e.g. fields ["macroParameterOrder"] with an edited order of 3
   * sets the base order to 3 and leaves the other three properties as they were.
   */
  protected static MacroParameterDto updateFields(MacroParameterDto etalonMacroParameterDto, MacroParameterDto editedMacroParameterDto, List<String> fields, boolean checkFields) {
    // The check runs before the null test below, so an unknown name such as "name" throws
    // IllegalArgumentException even if editedMacroParameterDto is null.
    if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    if(editedMacroParameterDto == null) {
      return etalonMacroParameterDto;
    }
    // Names are applied in list order; a repeated name just copies the same value again.
    for(String field: fields) {
      switch (field) {
        case "id":
          etalonMacroParameterDto.setId(editedMacroParameterDto.getId());
          break;
        case "macroParameterOrder":
          etalonMacroParameterDto.setMacroParameterOrder(editedMacroParameterDto.getMacroParameterOrder());
          break;
        case "cmActionCode":
          etalonMacroParameterDto.setCmActionCode(editedMacroParameterDto.getCmActionCode());
          break;
        case "macroCode":
          etalonMacroParameterDto.setMacroCode(editedMacroParameterDto.getMacroCode());
          break;
        default:
          // Only reachable with checking off; unknown names are then skipped without error.
          break;
      }
    }

    return etalonMacroParameterDto;
  }
  
  /**
   * An empty list yields true, and updateFields then leaves the base object unchanged.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {    
    return fields.containsAll(editFields);
  }
}
