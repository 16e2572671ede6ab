/*
 * Carries a numeric range filter for the REST API: an optional lower bound, an optional upper
 * bound and an exclusion flag, on top of what BaseFilterDto holds. The static name sets list which
 * property names exist and which may be edited; each is built from this class's three names merged
 * with the matching set of BaseFilterDto. updateFields copies chosen properties from an edited
 * copy onto a base one. It checks the names against fields first and hands names it does not know
 * to BaseFilterDto.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

@Schema(description = "Фильтр для целых значений, поле objectType обязательно должно принимать значение 'LONG'")
@lombok.Data
@lombok.EqualsAndHashCode(callSuper = true)
public class LongFilterDto extends BaseFilterDto {
  @Schema
      @ApiModelProperty(value = "")
  private Long from = null;

  @Schema
      @ApiModelProperty(value = "")
  private Long to = null;

  @Schema
      @ApiModelProperty(value = "")
  private Boolean exclude = null;

  //PREPARED FIELDS ARRAY FOR POSSIBLE FIELDNAMES IN OBJECT CLASS
  public final static Set<String> listUniqueFields = ImmutableSet.of();
  /**
   * Java initializes BaseFilterDto's statics before this class's, so the base sets read by these
   * builders are already filled.
   */
  public final static Set<String> fields = preparedFields();
  public final static Set<String> updatedFields = updatedFields();
  public final static Set<String> referencedFields = referencedFields();
  public final static Set<String> multiUpdatedFields = multiUpdatedFields();

  /**
   * Sets objectType to LONG so that every instance made through this constructor meets the schema
   * rule on objectType.
   */
  public LongFilterDto() {
    this.setObjectType(FilterObjectTypeDto.LONG);
  }

  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();

    preparedFields.addAll(Sets.newHashSet("from","to","exclude"));
    preparedFields.addAll(BaseFilterDto.fields);
    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();

    updatedFields.addAll(Sets.newHashSet("from","to","exclude"));
    updatedFields.addAll(BaseFilterDto.updatedFields);
    return updatedFields;
  }

  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();

    referencedFields.addAll(Sets.newHashSet());
    referencedFields.addAll(BaseFilterDto.referencedFields);
    return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();

    multiUpdatedFields.addAll(Sets.newHashSet("from","to","exclude"));
    multiUpdatedFields.addAll(BaseFilterDto.multiUpdatedFields);
    return multiUpdatedFields;
  }

  public LongFilterDto from(Long from) {
    this.from = from;
    return this;
  }
  public LongFilterDto to(Long to) {
    this.to = to;
    return this;
  }
  public LongFilterDto exclude(Boolean exclude) {
    this.exclude = exclude;
    return this;
  }

  public static LongFilterDto updateFields(LongFilterDto etalonLongFilterDto, LongFilterDto editedLongFilterDto, List<String> fields) {
    return updateFields(etalonLongFilterDto, editedLongFilterDto, fields, true);
  }
  
  /**
   * Overwrites, in place, each named property of the base object with the edited object's value,
   * null included, and returns that same base object; e.g. fields ["to"] with edited.to null
   * clears base.to while from and exclude stay as they were.
   */
  protected static LongFilterDto updateFields(LongFilterDto etalonLongFilterDto, LongFilterDto editedLongFilterDto, List<String> fields, boolean checkFields) {
    if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    // Names are validated before this check, so a bad name throws even when there is nothing to
    // copy.
    if(editedLongFilterDto == null) {
      return etalonLongFilterDto;
    }
    for(String field: fields) {
      switch (field) {
        case "from":
          etalonLongFilterDto.setFrom(editedLongFilterDto.getFrom());
          break;
        case "to":
          etalonLongFilterDto.setTo(editedLongFilterDto.getTo());
          break;
        case "exclude":
          etalonLongFilterDto.setExclude(editedLongFilterDto.getExclude());
          break;
        default:
          // Base-class names go to BaseFilterDto with the whole list and checking turned off,
          // since the names were already checked here or by the caller.
          BaseFilterDto.updateFields(etalonLongFilterDto, editedLongFilterDto,fields, false);
          break;
      }
    }

    return etalonLongFilterDto;
  }
  
  /**
   * Uses containsAll, so an empty list passes and duplicate names do not matter.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {    
    return fields.containsAll(editFields);
  }
}
