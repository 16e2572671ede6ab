/*
 * Holds a puppet object, a propagate state and an object type as one API model, plus static name
 * sets and a field-wise merge helper. The sets are built once at class load: fields, updatedFields
 * and multiUpdatedFields each list all three properties, while referencedFields and
 * listUniqueFields stay empty. updateFields checks the requested names against fields, then copies
 * each named property from the edited instance onto the reference instance and returns that same,
 * mutated instance.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Schema(description = "Обертка над сущностью PuppetObject. Предназначена для распространения паппет объектов из одного окружения в другое")
@NoArgsConstructor
@ToString
@EqualsAndHashCode
@Data
public class PuppetPropogateObjectDto  {

  @Schema()
  @Valid
  @ApiModelProperty(value = "")
  private PuppetObjectDto puppetObject = null;

  @Schema()
  @Valid
  @ApiModelProperty(value = "")
  private PuppetPropogateStateDto state = null;

  @Schema()
  @Valid
  @ApiModelProperty(value = "")
  private PuppetObjectTypeDto type = null;

  /** Считываемые поля **/

  public static final Set<String> listUniqueFields = ImmutableSet.<String>of();

  /**
   * checkAllFieldsAllowedInModel tests requested names against this set, so a new property must be
   * added here as well as to the switch in updateFields, or requests naming it are rejected.
   */
  public static final Set<String> fields = preparedFields();

  public static final Set<String> updatedFields = updatedFields();

  public static final Set<String> referencedFields = referencedFields();

  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.<String>newHashSet();
    preparedFields.addAll(Sets.newHashSet("puppetObject", "state", "type"));
    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.<String>newHashSet();
    updatedFields.addAll(Sets.newHashSet("puppetObject", "state", "type"));
    return updatedFields;
  }

  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.<String>newHashSet();
    referencedFields.addAll(Sets.newHashSet());
    return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.<String>newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet("puppetObject", "state", "type"));
    return multiUpdatedFields;
  }

  public PuppetPropogateObjectDto puppetObject(PuppetObjectDto puppetObject) {
    this.puppetObject = puppetObject;
    return this;
  }

  public PuppetPropogateObjectDto state(PuppetPropogateStateDto state) {
    this.state = state;
    return this;
  }

  public PuppetPropogateObjectDto type(PuppetObjectTypeDto type) {
    this.type = type;
    return this;
  }

  public static PuppetPropogateObjectDto updateFields(PuppetPropogateObjectDto etalonPuppetPropogateObjectDto, PuppetPropogateObjectDto editedPuppetPropogateObjectDto, List<String> fields) {
    return updateFields(etalonPuppetPropogateObjectDto, editedPuppetPropogateObjectDto, fields, true);
  }

  protected static PuppetPropogateObjectDto updateFields(PuppetPropogateObjectDto etalonPuppetPropogateObjectDto, PuppetPropogateObjectDto editedPuppetPropogateObjectDto, List<String> fields, boolean checkFields) {
    // The whole list is checked before anything is copied, so ["state", "owner"] throws with the
    // reference object untouched; the check also runs before the null check, so bad names fail
    // even when there is no edited object.
    if (checkFields && !PuppetPropogateObjectDto.checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }

    if (editedPuppetPropogateObjectDto == null) {
      return etalonPuppetPropogateObjectDto;
    }

    // Listed properties are copied even when null: with reference state A, type T1 and edited
    // state B, type T2, the list ["state"] yields state B, type T1.
    for (String field : fields) {
      switch (field) {
        /** Компонентные поля **/

        case "puppetObject": etalonPuppetPropogateObjectDto.setPuppetObject(editedPuppetPropogateObjectDto.getPuppetObject()); break;

        case "state": etalonPuppetPropogateObjectDto.setState(editedPuppetPropogateObjectDto.getState()); break;

        case "type": etalonPuppetPropogateObjectDto.setType(editedPuppetPropogateObjectDto.getType()); break;

        // Reached only for names that have no case in the switch, which can happen only when
        // checkFields is false; such names are ignored.
        default: break;
      }
    }

    return etalonPuppetPropogateObjectDto;
  }

  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }
}
