/*
 * Carries an object id and an object type, which identify an object in a dashboard tree. Fluent
 * setters allow chained construction. The static sets list both properties for the field-set
 * checks. updateFields validates the given property names against `fields`, then copies each named
 * value from an edited instance onto a reference instance and returns that reference instance.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

/**
 * Lombok getters and setters serve updateFields, and equals and hashCode compare objectId and
 * objectType.
 */
@lombok.Getter
@lombok.Setter
@lombok.EqualsAndHashCode
@lombok.ToString
public class RestoreDashboardTreeObjectDto   {

  /**
   * id объекта
   */
  @Schema()
  @ApiModelProperty(value = "id объекта")
  private String objectId = null;

  /**
   * тип объекта
   */
  @Schema()
  @ApiModelProperty(value = "тип объекта")
  private String objectType = null;

  //список полей, которые должны иметь уникальное значение (pk)
  public static final Set<String> listUniqueFields = ImmutableSet.of(

    );
  //список всех полей
  public static final Set<String> fields = preparedFields();

  //создание списка всех полей
  private static Set<String> preparedFields(){
    // Must stay in step with the case labels in updateFields, because validation uses this set and
    // the switch uses the same strings.
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet(
      "objectId","objectType"
      ));
    return preparedFields;
  }

  //список обновляемых полей
  public static final Set<String> updatedFields = updatedFields();
  private static Set<String> updatedFields(){
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet(
      "objectId","objectType"
      ));
    return updatedFields;
  }

  //список полей ссылочной целостности
  public static final Set<String> referencedFields = referencedFields();
  private static Set<String> referencedFields(){
    Set<String> referencedFields = Sets.newHashSet();
    // Stays empty because no property is marked as a reference.
    referencedFields.addAll(Sets.newHashSet(
      ));
    return referencedFields;
  }

  //список полей множественного обновления
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();
  private static Set<String> multiUpdatedFields(){
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet(
      "objectId","objectType"
      ));
    return multiUpdatedFields;
  }


  /**
   * Sets the id and returns this, so it can be chained with objectType(...).
   */
  public RestoreDashboardTreeObjectDto objectId(String objectId) {
    this.objectId = objectId;
    return this;
  }

  public RestoreDashboardTreeObjectDto objectType(String objectType) {
    this.objectType = objectType;
    return this;
  }

  public static RestoreDashboardTreeObjectDto updateFields(RestoreDashboardTreeObjectDto etalonRestoreDashboardTreeObjectDto, RestoreDashboardTreeObjectDto editedRestoreDashboardTreeObjectDto, List<String> fields) {
    return updateFields(etalonRestoreDashboardTreeObjectDto, editedRestoreDashboardTreeObjectDto, fields, true);
  }

  /**
   * With checking on, a name such as "name" in the list throws IllegalArgumentException before any
   * property changes.
   */
  protected static RestoreDashboardTreeObjectDto updateFields(RestoreDashboardTreeObjectDto etalonRestoreDashboardTreeObjectDto, RestoreDashboardTreeObjectDto editedRestoreDashboardTreeObjectDto, List<String> fields, boolean checkFields) {
    if (checkFields && !checkAllFieldsAllowedInModel(fields)) throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");

    // If checking is skipped, a name outside the two cases does nothing.
    for (String field : fields) {
      switch (field) {
        // simple property objectId
        case "objectId":
          etalonRestoreDashboardTreeObjectDto.setObjectId(editedRestoreDashboardTreeObjectDto.getObjectId());
          break;
        // simple property objectType
        case "objectType":
          etalonRestoreDashboardTreeObjectDto.setObjectType(editedRestoreDashboardTreeObjectDto.getObjectType());
          break;
      }
    }
    // The caller gets back the same reference object it passed in, now updated.
    return etalonRestoreDashboardTreeObjectDto;
  }

  /**
   * Returns true when every name given is in `fields`, and also for an empty list.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }

}
