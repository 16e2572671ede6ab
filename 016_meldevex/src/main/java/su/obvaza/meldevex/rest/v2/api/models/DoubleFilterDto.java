/*
 * Describes a filter over decimal values with from and to bounds, extending BaseFilterDto and
 * setting its object type to DOUBLE in the constructor. Each static field-name set merges this
 * class's two names with the matching set of BaseFilterDto, so validation accepts names from both
 * classes. updateFields copies from and to directly and passes any other name on to
 * BaseFilterDto.updateFields with checking switched off.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * With callSuper set, equality and hashCode also include the result of BaseFilterDto's own equals
 * and hashCode, not only from and to.
 */
@Schema(description = "Фильтр для дробных значений, поле objectType обязательно должно принимать значение 'DOUBLE'")
@EqualsAndHashCode(callSuper = true)
@ToString
public class DoubleFilterDto extends BaseFilterDto {

  /**
   * Both bounds are boxed Double, so an unset bound stays null and is distinct from 0.0.
   */
  @ApiModelProperty("")
  @Schema
  private Double from = null;
  @ApiModelProperty("")
  @Schema
  private Double to = null;
  /**
  * Уникальные поля/наборы полей модели, содержательно выполняющие роль id
  */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
  /**
  * Готовый набор полей модели
  */
  public static final Set<String> fields = preparedFields();
  /**
  * Все поля в единственном числе
  */
  public static final Set<String> updatedFields = updatedFields();
  /**
  * Связанные поля у модели 
  */
  public static final Set<String> referencedFields = referencedFields();
  /**
  * Все поля во множественном числе
  */
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  /**
   * Every instance created through this constructor starts with object type DOUBLE, matching the
   * schema rule above.
   */
  public DoubleFilterDto() {
    setObjectType(FilterObjectTypeDto.DOUBLE);
  }

  /**
   * Java initializes BaseFilterDto before this class, so its static sets are already built when
   * these helpers read them.
   */
  static private Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet("from", "to"));
    preparedFields.addAll(BaseFilterDto.fields);
    return preparedFields;
  }
  static private Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet("from", "to"));
    updatedFields.addAll(BaseFilterDto.updatedFields);
    return updatedFields;
  }
  static private Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();
    referencedFields.addAll(Sets.newHashSet());
    referencedFields.addAll(BaseFilterDto.referencedFields);
    return referencedFields;
  }
  static private Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet("from", "to"));
    multiUpdatedFields.addAll(BaseFilterDto.multiUpdatedFields);
    return multiUpdatedFields;
  }

  public DoubleFilterDto from(Double from) {
    this.from = from;
    return this;
  }

/**
   * Get from
   * @return from
  **/
  public Double getFrom() {
    return from;
  }
  public void setFrom(Double from) {
    this.from = from;
  }

  public DoubleFilterDto to(Double to) {
    this.to = to;
    return this;
  }

/**
   * Get to
   * @return to
  **/
  public Double getTo() {
    return to;
  }
  public void setTo(Double to) {
    this.to = to;
  }

  /**
   * The public wrapper always validates the names against the merged set first.
   */
  public static DoubleFilterDto updateFields(DoubleFilterDto etalonDoubleFilterDto, DoubleFilterDto editedDoubleFilterDto, List<String> fields) {
    return updateFields(etalonDoubleFilterDto, editedDoubleFilterDto, fields, true);
  }
  static protected DoubleFilterDto updateFields(DoubleFilterDto etalonDoubleFilterDto, DoubleFilterDto editedDoubleFilterDto, List<String> fields, boolean checkFields) {
    if (checkFields) {
      // The check runs before any copy, so a name unknown to both this class and its base throws
      // before anything changes.
      if (!checkAllFieldsAllowedInModel(fields)) 
        throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    for (String field : fields) {
      switch (field) {
        case "from":
          if (editedDoubleFilterDto != null) {
            etalonDoubleFilterDto.setFrom(editedDoubleFilterDto.getFrom());
          }
          break;
        case "to":
          if (editedDoubleFilterDto != null) {
            etalonDoubleFilterDto.setTo(editedDoubleFilterDto.getTo());
          }
          break;
        // Each name other than from or to triggers a call that passes the whole list with checking
        // off. For ["from", "objectType"], from is copied here, and the base call then receives
        // both names.
        default:
          BaseFilterDto.updateFields(etalonDoubleFilterDto, editedDoubleFilterDto, fields, false);
          break;
      }
    }
    return etalonDoubleFilterDto;
  }
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    // Accepts names from this class and from BaseFilterDto, since fields merges the two.
    return fields.containsAll(editFields);
  }
}
