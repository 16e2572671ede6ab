/*
 * Describes a macro for the REST API: a required integer id, a required name of at most 255
 * characters, and its list of MacroParameterDto entries. The static name sets say which property
 * names exist, which may be edited and which are unique; the parameter list is in fields but left
 * out of updatedFields and multiUpdatedFields. updateFields checks the requested names against
 * fields, then copies those properties from an edited instance onto a base one.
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
 * Декларация макроса
 **/
@lombok.Data
public class MacroDto implements ObjectWithId {
  @Schema(required = true)
  @NotNull

      @ApiModelProperty(value = "")
  private Integer id = null;

  @Schema(required = true)
  @NotNull
  @Size(max=255)

      @ApiModelProperty(value = "")
  private String macroName = null;

  @Schema
  @Valid
      @ApiModelProperty(value = "Список параметров макроса")
  private List<MacroParameterDto> macroParameter = null;

  //PREPARED FIELDS ARRAY FOR POSSIBLE FIELDNAMES IN OBJECT CLASS
  public final static Set<String> listUniqueFields = ImmutableSet.of("id");
  /**
   * fields holds every property name that updateFields accepts, while listUniqueFields just above
   * marks id alone as unique.
   */
  public final static Set<String> fields = preparedFields();
  public final static Set<String> updatedFields = updatedFields();
  public final static Set<String> referencedFields = referencedFields();
  public final static Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();

    preparedFields.addAll(Sets.newHashSet("id","macroName","macroParameter"));
    return preparedFields;
  }

  /**
   * macroParameter is left out here even though updateFields copies it when that name is given.
   */
  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();

    updatedFields.addAll(Sets.newHashSet("id","macroName"));
    return updatedFields;
  }

  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();

    referencedFields.addAll(Sets.newHashSet());
    return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();

    multiUpdatedFields.addAll(Sets.newHashSet("id","macroName"));
    return multiUpdatedFields;
  }

  public MacroDto id(Integer id) {
    this.id = id;
    return this;
  } 
  
  /**
   * Returns the id boxed as an Object, or null while no id has been set.
   */
  @Override
  public Object getIdentifier() {
    if(id == null) {
      return null;
    } else {
      return id;
    }
  }

  public MacroDto macroName(String macroName) {
    this.macroName = macroName;
    return this;
  }
  public MacroDto macroParameter(List<MacroParameterDto> macroParameter) {
    this.macroParameter = macroParameter;
    return this;
  }
  /**
   * Creates the list lazily on the first add, so a new macro can gain parameters without a prior
   * macroParameter(...) call; a null item is added as given.
   */
  public MacroDto addMacroParameterItem(MacroParameterDto macroParameterItem) {

      if (this.macroParameter == null) {
        this.macroParameter = Lists.newArrayList();
      }

    this.macroParameter.add(macroParameterItem);
    return this;

  }

  public static MacroDto updateFields(MacroDto etalonMacroDto, MacroDto editedMacroDto, List<String> fields) {
    return updateFields(etalonMacroDto, editedMacroDto, fields, true);
  }
  
  /**
   * Copies each named property from the edited object onto the base one, null values included, and
   * returns the changed base; with a null edited object the base comes back untouched once the
   * names pass the check.
   */
  protected static MacroDto updateFields(MacroDto etalonMacroDto, MacroDto editedMacroDto, List<String> fields, boolean checkFields) {
    if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    if(editedMacroDto == null) {
      return etalonMacroDto;
    }
    for(String field: fields) {
      switch (field) {
        case "id":
          etalonMacroDto.setId(editedMacroDto.getId());
          break;
        case "macroName":
          etalonMacroDto.setMacroName(editedMacroDto.getMacroName());
          break;
        case "macroParameter":
          // This shares the edited object's list rather than copying its items, so later changes
          // to that list show in both objects.
          etalonMacroDto.setMacroParameter(editedMacroDto.getMacroParameter());
          break;
        default:
          // Unknown names reach here only when checking is off, and they are then ignored.
          break;
      }
    }

    return etalonMacroDto;
  }
  
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {    
    return fields.containsAll(editFields);
  }
}
