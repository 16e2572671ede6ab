/*
 * A filter object with a single required objectType property, which is validated in depth. It
 * follows the same pattern as the other models: static name sets are built when the class loads,
 * and updateFields checks the requested names against fields before copying the listed properties
 * from an edited instance onto a base one. Only "objectType" is known to any of these sets, and no
 * property is marked unique.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class BaseFilterDto {
  @Schema(required = true)
  @NotNull
  @Valid
  @ApiModelProperty(value = "")
  private FilterObjectTypeDto objectType = null;


  /**
   * Empty and immutable, because no property is marked unique.
   */
  public final static Set<String> listUniqueFields = ImmutableSet.of(

  );

  /**
   * fields, updatedFields and multiUpdatedFields each hold just "objectType", while
   * referencedFields stays empty.
   */
  public final static Set<String> fields  = preparedFields();
  public final static Set<String> updatedFields = updatedFields();
  public final static Set<String> referencedFields = referencedFields();
  public final static Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields(){
    Set<String> preparedFields = Sets.newHashSet();
                        preparedFields.addAll(Sets.newHashSet("objectType"));

    return preparedFields;
  }


  private static Set<String> updatedFields(){
    Set<String> updatedFields = Sets.newHashSet();
                        updatedFields.addAll(Sets.newHashSet("objectType"));

    return updatedFields;
  }

  private static Set<String> referencedFields(){
    Set<String> referencedFields = Sets.newHashSet();
                        referencedFields.addAll(Sets.newHashSet());

    return referencedFields;
  }

  private static Set<String> multiUpdatedFields(){
    Set<String> multiUpdatedFields = Sets.newHashSet();
                        multiUpdatedFields.addAll(Sets.newHashSet("objectType"));

    return multiUpdatedFields;
  }

  // Fluent methods
  public BaseFilterDto objectType(FilterObjectTypeDto objectType) {
    this.objectType = objectType;
    return this;
  }

  /**
   * Обновление полей.
   * <p>
   * Обновление полей в объекте etalon, данными из объекта edited
   *
   * @param etalonBaseFilterDto   основанная сущность
   * @param editedBaseFilterDto   изменяемая сущность
   * @param fields   поля для обновления
   *
   * @return Обновленная сущность
   */
  public static BaseFilterDto updateFields(BaseFilterDto etalonBaseFilterDto, BaseFilterDto editedBaseFilterDto, List<String> fields){
    return updateFields(etalonBaseFilterDto, editedBaseFilterDto, fields, true);
  }

  /**
   * The name check runs before the null test. Example: ["objectType"] copies edited's reference
   * onto the base, even when that reference is null. With checkFields false, any other name
   * matches no case and is ignored.
   */
  protected static BaseFilterDto updateFields(BaseFilterDto etalonBaseFilterDto, BaseFilterDto editedBaseFilterDto, List<String> fields, boolean checkFields){

    if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
        throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }

    // A null edited object leaves the base unchanged and returns it.
    if (editedBaseFilterDto == null) {
      return etalonBaseFilterDto;
    }

    for (String field : fields) {

      switch (field){

        case "objectType": { etalonBaseFilterDto.setObjectType(editedBaseFilterDto.getObjectType());
          break;
        }

      }
    }

    // Returns the same base object that was passed in, now mutated.
    return etalonBaseFilterDto;
  }

  /**
   * Проверка списка полей на присутствие в модели.
   *
   * @param editFields Список полей для сравнения.
   *
   * @return true, если все поля есть в модели
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
    // Example: ["objectType"] gives true; ["name"] gives false, which makes the public
    // updateFields throw; an empty list gives true and nothing is copied.
    return fields.containsAll(editFields);
  }

  /**
   * The explicit getter and setter stand in for the Lombok-generated ones.
   */
  public FilterObjectTypeDto getObjectType() {
    return objectType;
  }

  public void setObjectType(FilterObjectTypeDto objectType) {
    this.objectType = objectType;
  }
}
