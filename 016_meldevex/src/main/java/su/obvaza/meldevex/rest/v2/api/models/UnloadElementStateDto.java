/*
 * Holds one unload element, a date and a generation status as a REST model, with fluent setters
 * and a partial update driven by field names. Static sets list the model's field names.
 * updateFields checks the requested names against the fields set, then copies each named property
 * from an edited instance onto an etalon instance, which it changes in place and returns. Equality
 * and hashing look only at unloadElement.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

public class UnloadElementStateDto {
  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private UnloadElementDto unloadElement = null;

  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "")
  private Date date = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private GenerationStatusDto status = null;


  /**
   * No field is marked unique, so this set is empty.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
  /**
   * The set that checkAllFieldsAllowedInModel tests edit names against; updatedFields and
   * multiUpdatedFields hold the same three names.
   */
  public static final Set<String> fields = preparedFields();

  public static final Set<String> updatedFields = updatedFields();
  /**
   * No property is a reference, so this set stays empty.
   */
  public static final Set<String> referencedFields = referencedFields();

  public static final Set<String> multiUpdatedFields = multiUpdatedFields();


  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();
	preparedFields.addAll(Sets.newHashSet(
        "unloadElement", "date", "status"));

    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();
	updatedFields.addAll(Sets.newHashSet(
        "unloadElement", "date", "status"));

    return updatedFields;
  }

  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();
	referencedFields.addAll(Sets.newHashSet(
        ));

    return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();
	multiUpdatedFields.addAll(Sets.newHashSet(
        "unloadElement", "date", "status"));

    return multiUpdatedFields;
  }

  /**
   * Fluent setters return this so calls can chain, e.g. new
   * UnloadElementStateDto().date(d).status(s).
   */
  public UnloadElementStateDto unloadElement(UnloadElementDto unloadElement) {
    this.unloadElement = unloadElement;
    return this;
  }

  public UnloadElementStateDto date(Date date) {
    this.date = date;
    return this;
  }

  public UnloadElementStateDto status(GenerationStatusDto status) {
    this.status = status;
    return this;
  }

  /**
   * The public entry point always checks the names before copying.
   */
  public static UnloadElementStateDto updateFields(UnloadElementStateDto etalonUnloadElementStateDto,
                                                   UnloadElementStateDto editedUnloadElementStateDto,
                                                   List<String> fields) {
    return updateFields(etalonUnloadElementStateDto, editedUnloadElementStateDto, fields, true);
  }


  /**
   * With checkFields false, a name the switch does not know is skipped without an error.
   */
  protected static UnloadElementStateDto updateFields(UnloadElementStateDto etalonUnloadElementStateDto,
                                                      UnloadElementStateDto editedUnloadElementStateDto,
                                                      List<String> fields,
                                                      boolean checkFields) {

    // This runs before the null test, so a bad name throws even when there is nothing to copy;
    // e.g. ["date", "foo"] throws, while an empty list passes because containsAll of nothing is
    // true.
    if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }

    // nothing to copy from
    if(editedUnloadElementStateDto == null) {
      // The etalon comes back untouched, so every listed field keeps its old value.
      return etalonUnloadElementStateDto;
    }

    // Only listed fields are copied, null values included: ["date"] sets etalon.date to
    // edited.date even when that is null, and leaves unloadElement and status as they were. A null
    // etalon with a known name throws NullPointerException at the setter.
    for(String field : fields) {
      switch (field) {
        case "unloadElement":        etalonUnloadElementStateDto.setUnloadElement(editedUnloadElementStateDto.getUnloadElement());  break;
		case "date":        etalonUnloadElementStateDto.setDate(editedUnloadElementStateDto.getDate());  break;
		case "status":        etalonUnloadElementStateDto.setStatus(editedUnloadElementStateDto.getStatus());  break;
      }
    }
    return etalonUnloadElementStateDto;
  }

  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    // Duplicates in editFields make no difference to the result; the Boolean is unboxed by the
    // caller's condition.
    return UnloadElementStateDto.fields.containsAll(editFields);
  }

  /**
   * Номер ведомости
   **/

  public UnloadElementDto getUnloadElement() {
    return unloadElement;
  }

  /**
   * Дата и время формирования ведомости
   **/

  public Date getDate() {
    return date;
  }

  /**
   * Статус ведомости
   **/

  public GenerationStatusDto getStatus() {
    return status;
  }

  /**
   * Номер ведомости
   **/

  public void setUnloadElement(UnloadElementDto unloadElement) {
    this.unloadElement = unloadElement;
  }

  /**
   * Дата и время формирования ведомости
   **/

  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  public void setDate(Date date) {
    this.date = date;
  }

  /**
   * Статус ведомости
   **/

  public void setStatus(GenerationStatusDto status) {
    this.status = status;
  }


  @Override
  public String toString()  {
    return "UnloadElementStateDto("
             + "unloadElement=" + getUnloadElement() + ", "
             + "date=" + getDate() + ", "
             + "status=" + getStatus()
           + ")";
  }



  @Override
  public boolean equals( Object o ) {
    if( o == this ) return true;
    // instanceof also rejects null.
    if( !( o instanceof UnloadElementStateDto ) )  return false;
    UnloadElementStateDto other = ( UnloadElementStateDto ) o;
    // Asking the other object's canEqual lets a subclass that narrows canEqual refuse equality
    // with a plain instance, which keeps equals symmetric.
    if( !other.canEqual( ( Object ) this ) ) return false;
    
    // Only unloadElement is compared, so two states that differ only in date or status are equal.
    final Object this$unloadElement = this.getUnloadElement(), other$unloadElement = other.getUnloadElement();
    if( this$unloadElement == null ? other$unloadElement != null : !this$unloadElement.equals( other$unloadElement ) )  return false;
    
    return true;
  }

  protected boolean canEqual( Object other )  {
    return other instanceof UnloadElementStateDto;
  }

  @Override
  public int hashCode()  {
    int PRIME = 59;
    int result = 1;
    
    final Object $unloadElement = this.getUnloadElement();

    // This hashes the same single property that equals uses, so equal objects share a hash; with a
    // null unloadElement the result is 1*59+43 = 102.
    result = result * PRIME +  ( $unloadElement == null ? 43 : $unloadElement.hashCode() );
    return result;
  }
}
