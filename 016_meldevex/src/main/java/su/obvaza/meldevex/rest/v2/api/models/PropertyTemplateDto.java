/*
 * Holds a single nested property-template type for the REST layer, plus static field-name sets
 * that drive partial updates. updateFields copies each named field from an edited instance onto a
 * reference instance. It first checks the names against fields, unless the protected overload
 * turns that check off. The static sets are built once, in declaration order, by the private
 * builders during class initialization, so fields is ready before any check runs. Equality and
 * hashing depend only on propertyTemplateType.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

public class PropertyTemplateDto {

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private PropertyTemplateTypeDto propertyTemplateType = null;

  /**
   * Массив полей, значения которых должны быть уникальны в рамках его класса и его подклассов
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
  /**
   *  Список всех полей описываемого объекта
   */
  public static final Set<String> fields = preparedFields();
  /**
   *  Список всех полей описываемого объекта, доступных для редактирования
   */
  public static final Set<String> updatedFields = updatedFields();
  /**
   *  Список всех полей, выбор которых ссылается на объекты других типов
   */
  public static final Set<String> referencedFields = referencedFields();
  /**
   *  Список всех полей, доступных для одновременного редактирования
   */
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  /**
   *  Заполнить список всех полей описываемого объекта
   */
  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet("propertyTemplateType"));
    
    return preparedFields;
  }
  

  /**
   *  Заполнить список всех полей описываемого объекта, доступных для редактирования
   */
  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet("propertyTemplateType"));
    
    return updatedFields;
  }
  

  /**
   *  Заполнить список всех полей, выбор которых ссылается на объекты других типов
   */
  private static Set<String> referencedFields() {
    // Left empty, because no field of this class is listed as referencing another type.
    Set<String> referencedFields = Sets.newHashSet();
    referencedFields.addAll(Sets.newHashSet(
    ));
    
    return referencedFields;
  }
  

  /**
   *  Заполнить список всех полей, доступных для одновременного редактирования
   */
  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet("propertyTemplateType"));
    
    return multiUpdatedFields;
  }
  

  /**
   * Fluent setter that assigns the value and returns this so calls can be chained, e.g. new
   * PropertyTemplateDto().propertyTemplateType(t).
   */
  public PropertyTemplateDto propertyTemplateType(PropertyTemplateTypeDto propertyTemplateType) {
    this.propertyTemplateType = propertyTemplateType;
    return this;
  }

   /**
   * Get propertyTemplateType
   * @return propertyTemplateType
  **/
  public PropertyTemplateTypeDto getPropertyTemplateType() {
    return propertyTemplateType;
  }

  public void setPropertyTemplateType(PropertyTemplateTypeDto propertyTemplateType) {
    this.propertyTemplateType = propertyTemplateType;
  }


  public static PropertyTemplateDto updateFields(PropertyTemplateDto etalonPropertyTemplateDto,
                                      PropertyTemplateDto editedPropertyTemplateDto, List<String> fields) {
    return updateFields(etalonPropertyTemplateDto, editedPropertyTemplateDto, fields, true);
  }

  /**
   * Mutates and returns the same etalon object rather than a copy, and fields not named in the
   * list keep their etalon values. With checkFields false, an unknown name matches no case and is
   * skipped silently. A repeated name just copies the same value again, and an empty list leaves
   * etalon unchanged.
   */
  protected static PropertyTemplateDto updateFields(PropertyTemplateDto etalonPropertyTemplateDto,
                                      PropertyTemplateDto editedPropertyTemplateDto, List<String> fields,
                                      boolean checkFields) {
    // The whole call fails before any copying, so a rejected list never leaves etalon partly
    // updated.
    if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }

    for (String field : fields) {
      switch (field) {
        case "propertyTemplateType":
          etalonPropertyTemplateDto.setPropertyTemplateType(
                  editedPropertyTemplateDto.getPropertyTemplateType());
          break;
      }
    }
    
    return etalonPropertyTemplateDto;
  }

  /**
   * Checks against fields, not updatedFields. An empty list always passes, because containsAll of
   * nothing is true, and the Boolean result is unboxed where updateFields negates it.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("PropertyTemplateDto(");
    sb.append("propertyTemplateType=").append(getPropertyTemplateType());
    sb.append(")");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PropertyTemplateDto)) return false;
    final PropertyTemplateDto other = (PropertyTemplateDto) o;
    // Asks the other object, not this one, so a subclass that overrides canEqual rejects the
    // comparison from either side and equals stays symmetric.
    if (!other.canEqual(this)) return false;
    final Object this$propertyTemplateType = this.getPropertyTemplateType();
    final Object other$propertyTemplateType = other.getPropertyTemplateType();
    if (this$propertyTemplateType == null ? other$propertyTemplateType != null : !this$propertyTemplateType.equals(other$propertyTemplateType)) return false;
    return true;
  }

  protected boolean canEqual(Object other) {
    return other instanceof PropertyTemplateDto;
  }

  @Override
  public int hashCode() {
    // Example: with propertyTemplateType null the result is 1*59+43 = 102; otherwise it is 59 plus
    // the nested object's hash.
    final int PRIME = 59;
    int result = 1;
    final Object $propertyTemplateType = this.getPropertyTemplateType();
    result = result * PRIME + ($propertyTemplateType == null ? 43 : $propertyTemplateType.hashCode());
    return result;
  }
}
