/*
 * Holds one user-right entry as an order number, a right type and a Boolean value, with chained
 * setters, plain accessors and field-by-field equality. The static name sets are built at class
 * load. updateFields validates a list of names against the fields set, then copies those fields
 * from an edited instance onto a base instance, which it mutates and returns. Adding a field means
 * updating the name sets, the switch, equals, hashCode and toString together.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

public class PropertiesUserRightDto {

  @Schema
  @ApiModelProperty("")
  private Integer rightOrder = null;

  @Schema
  @Valid
  @ApiModelProperty("")
  private TypeUserRightDto typeUserRight = null;

  @Schema
  @ApiModelProperty("")
  private Boolean value = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Holds the three names updateFields accepts. updatedFields and multiUpdatedFields list the same
   * three names, while referencedFields and listUniqueFields are empty.
   */
  public static final Set<String> fields = PropertiesUserRightDto.preparedFields();

  public static final Set<String> updatedFields = PropertiesUserRightDto.updatedFields();

  public static final Set<String> referencedFields = PropertiesUserRightDto.referencedFields();

  public static final Set<String> multiUpdatedFields = PropertiesUserRightDto.multiUpdatedFields();

  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();

    preparedFields.addAll(Sets.newHashSet("rightOrder", "typeUserRight", "value"));

    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();

    updatedFields.addAll(Sets.newHashSet("rightOrder", "typeUserRight", "value"));

    return updatedFields;
  }

  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();

    // Adds an empty set, so referencedFields stays empty.
    referencedFields.addAll(Sets.newHashSet());

    return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();

    multiUpdatedFields.addAll(Sets.newHashSet("rightOrder", "typeUserRight", "value"));

    return multiUpdatedFields;
  }

  /**
   * Chained setters store the argument and return this, e.g. new
   * PropertiesUserRightDto().rightOrder(1).value(true).
   */
  public PropertiesUserRightDto rightOrder(Integer rightOrder) {
    this.rightOrder = rightOrder;
    return this;
  }

  public PropertiesUserRightDto typeUserRight(TypeUserRightDto typeUserRight) {
    this.typeUserRight = typeUserRight;
    return this;
  }

  public PropertiesUserRightDto value(Boolean value) {
    this.value = value;
    return this;
  }

  /**
   * Обновляет объект {@link PropertiesUserRightDto etalonPropertiesUserRightDto} полями указанными в массиве fields
   * на основе данных обновляемых полей из {@link PropertiesUserRightDto editedPropertiesUserRightDto}
   *
   * @param etalonPropertiesUserRightDto объект, на основе которого строить результат. Будет подвергнут изменениям
   * @param editedPropertiesUserRightDto объект, с актуальными данными для обновления
   * @param fields массив полей для обновления
   *
   * @exception IllegalArgumentException массив переданых полей не соответствует полям в модели данного класса
   * @exception NullPointerException массив переданых полей равен null
   *
   * @return объект etalonPropertiesUserRightDto с обновленными полями
   */
  public static PropertiesUserRightDto updateFields(
      PropertiesUserRightDto etalonPropertiesUserRightDto, PropertiesUserRightDto editedPropertiesUserRightDto, List<String> fields) {
    // Always validates the names, so an unknown or null name throws IllegalArgumentException
    // before any copy.
    return PropertiesUserRightDto.updateFields(
        etalonPropertiesUserRightDto, editedPropertiesUserRightDto, fields, true);
  }

  protected static PropertiesUserRightDto updateFields(
      PropertiesUserRightDto etalonPropertiesUserRightDto,
      PropertiesUserRightDto editedPropertiesUserRightDto,
      List<String> fields,
      boolean checkFields) {
    // The check comes before the null test on the edited object, so bad names fail even when there
    // is nothing to copy.
    if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException(
          "The edit fields array do not match with fields of the object.");
    }
    // When there is nothing to copy, the base is returned as is, null included.
    if (editedPropertiesUserRightDto == null) {
      return etalonPropertiesUserRightDto;
    }

    // Each listed field takes the edited value even when that value is null. typeUserRight is
    // copied by reference, so both objects then share one nested object. For example, fields
    // [value] with an edited value of false sets the base's value to false and leaves rightOrder
    // and typeUserRight alone; an empty list changes nothing.
    for (String field : fields) {
      switch (field) {
        case "rightOrder":
          etalonPropertiesUserRightDto.setRightOrder(editedPropertiesUserRightDto.getRightOrder());
          break;
        case "typeUserRight":
          etalonPropertiesUserRightDto.setTypeUserRight(
              editedPropertiesUserRightDto.getTypeUserRight());
          break;
        case "value":
          etalonPropertiesUserRightDto.setValue(editedPropertiesUserRightDto.getValue());
          break;
        // Reachable only for unknown names when checkFields is false, and such names are skipped
        // silently.
        default:
          break;
      }
    }
    return etalonPropertiesUserRightDto;
  }

  /**
   * True for an empty list.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return PropertiesUserRightDto.fields.containsAll(editFields);
  }

  public Integer getRightOrder() {
    return rightOrder;
  }

  public TypeUserRightDto getTypeUserRight() {
    return typeUserRight;
  }

  public Boolean getValue() {
    return value;
  }

  public void setRightOrder(Integer rightOrder) {
    this.rightOrder = rightOrder;
  }

  public void setTypeUserRight(TypeUserRightDto typeUserRight) {
    this.typeUserRight = typeUserRight;
  }

  public void setValue(Boolean value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return "PropertiesUserRightDto(" +
        "rightOrder=" + this.getRightOrder()
        + ", typeUserRight=" + this.getTypeUserRight()
        + ", value=" + this.getValue()
        + ")";
  }

  /**
   * Compares rightOrder, then value, then typeUserRight, null-safely. The order differs from
   * declaration order but does not change the outcome, and typeUserRight is compared through that
   * type's own equals.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PropertiesUserRightDto)) {
      return false;
    }
    final PropertiesUserRightDto other = (PropertiesUserRightDto) o;
    if (!other.canEqual((Object) this)) {
      return false;
    }
    final Object this$rightOrder = this.getRightOrder();
    final Object other$rightOrder = other.getRightOrder();
    if (this$rightOrder == null ? other$rightOrder != null : !this$rightOrder.equals(other$rightOrder)) {
      return false;
    }
    final Object this$value = this.getValue();
    final Object other$value = other.getValue();
    if (this$value == null ? other$value != null : !this$value.equals(other$value)) {
      return false;
    }
    final Object this$typeUserRight = this.getTypeUserRight();
    final Object other$typeUserRight = other.getTypeUserRight();
    if (this$typeUserRight == null ? other$typeUserRight != null : !this$typeUserRight.equals(other$typeUserRight)) {
      return false;
    }
    return true;
  }

  protected boolean canEqual(Object other) {
    return other instanceof PropertiesUserRightDto;
  }

  @Override
  public int hashCode() {
    // Mixes rightOrder, value and typeUserRight in the same order as equals, as result*59 plus
    // each hash with 43 for null. An all-null instance gives 102, then 6061, then 6061*59+43 =
    // 357642.
    final int PRIME = 59;
    int result = 1;
    final Object $rightOrder = this.getRightOrder();
    result = result * PRIME + ($rightOrder == null ? 43 : $rightOrder.hashCode());
    final Object $value = this.getValue();
    result = result * PRIME + ($value == null ? 43 : $value.hashCode());
    final Object $typeUserRight = this.getTypeUserRight();
    result = result * PRIME + ($typeUserRight == null ? 43 : $typeUserRight.hashCode());
    return result;
  }
}
