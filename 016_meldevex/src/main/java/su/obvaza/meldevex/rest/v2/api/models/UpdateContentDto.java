/*
 * Pairs an identifier with an object value, both typed as Object, as a REST model with fluent
 * setters and a partial update driven by field names. updateFields checks the requested names
 * against the static fields set, then copies each named value from the edited instance onto the
 * etalon and returns the changed etalon. Equality and hashing use both id and object.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

public class UpdateContentDto {
  @Schema
  @ApiModelProperty(value = "")
  private Object id = null;

  @Schema
  @ApiModelProperty(value = "")
  private Object object = null;


  /**
   * No unique or reference fields exist, so listUniqueFields and referencedFields are empty; the
   * other three sets each list id and object.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
  public static final Set<String> fields = preparedFields();

  public static final Set<String> updatedFields = updatedFields();
  public static final Set<String> referencedFields = referencedFields();

  public static final Set<String> multiUpdatedFields = multiUpdatedFields();


  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();
	preparedFields.addAll(Sets.newHashSet(
        "id", "object"));

    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();
	updatedFields.addAll(Sets.newHashSet(
        "id", "object"));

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
        "id", "object"));

    return multiUpdatedFields;
  }

  /**
   * These fluent forms of setId and setObject return this so calls can chain.
   */
  public UpdateContentDto id(Object id) {
    this.id = id;
    return this;
  }

  public UpdateContentDto object(Object object) {
    this.object = object;
    return this;
  }

  /**
   * The names are always checked; e.g. ["id", "name"] throws IllegalArgumentException before
   * anything is copied.
   */
  public static UpdateContentDto updateFields(UpdateContentDto etalonUpdateContentDto,
                                              UpdateContentDto editedUpdateContentDto,
                                              List<String> fields) {
    return updateFields(etalonUpdateContentDto, editedUpdateContentDto, fields, true);
  }


  protected static UpdateContentDto updateFields(UpdateContentDto etalonUpdateContentDto,
                                                 UpdateContentDto editedUpdateContentDto,
                                                 List<String> fields,
                                                 boolean checkFields) {

    // The check comes before the null test, so invalid names are rejected even when edited is
    // null.
    if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }

    // nothing to copy from
    if(editedUpdateContentDto == null) {
      // The etalon is returned as given, which may itself be null.
      return etalonUpdateContentDto;
    }

    // Only listed names are copied, null values included, and a duplicate name just copies twice;
    // when checkFields is false, names outside the switch are skipped.
    for(String field : fields) {
      switch (field) {
        // The values are copied by reference, so afterwards the etalon and the edited instance
        // point to the same id and object.
        case "id":        etalonUpdateContentDto.setId(editedUpdateContentDto.getId());  break;
		case "object":        etalonUpdateContentDto.setObject(editedUpdateContentDto.getObject());  break;
      }
    }
    return etalonUpdateContentDto;
  }

  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    // containsAll is true for an empty list, so an empty edit passes and changes nothing.
    return UpdateContentDto.fields.containsAll(editFields);
  }

  /**
   * Идентификатор обновляемого объекта;
   **/

  public Object getId() {
    return id;
  }

  /**
   * Актуальное состояние обновляемого объекта;
   **/

  public Object getObject() {
    return object;
  }

  /**
   * Идентификатор обновляемого объекта;
   **/

  public void setId(Object id) {
    this.id = id;
  }

  /**
   * Актуальное состояние обновляемого объекта;
   **/

  public void setObject(Object object) {
    this.object = object;
  }


  @Override
  public String toString()  {
    return "UpdateContentDto("
             + "id=" + getId() + ", "
             + "object=" + getObject()
           + ")";
  }



  @Override
  public boolean equals( Object o ) {
    if( o == this ) return true;
    if( !( o instanceof UpdateContentDto ) )  return false;
    UpdateContentDto other = ( UpdateContentDto ) o;
    // Asking the other object's canEqual keeps equals symmetric when a subclass narrows canEqual.
    if( !other.canEqual( ( Object ) this ) ) return false;
    
    final Object this$id = this.getId(), other$id = other.getId();
    // A null matches only another null; otherwise the value's own equals decides.
    if( this$id == null ? other$id != null : !this$id.equals( other$id ) )  return false;
    
    final Object this$object = this.getObject(), other$object = other.getObject();
    if( this$object == null ? other$object != null : !this$object.equals( other$object ) )  return false;
    
    return true;
  }

  protected boolean canEqual( Object other )  {
    return other instanceof UpdateContentDto;
  }

  @Override
  public int hashCode()  {
    int PRIME = 59;
    int result = 1;
    
    final Object $id = this.getId();

    // Each null part adds 43, so with both values null the hash is (1*59+43)*59+43 = 102*59+43 =
    // 6061.
    result = result * PRIME +  ( $id == null ? 43 : $id.hashCode() );
    
    final Object $object = this.getObject();

    // object is mixed in after id, so swapping the two values usually changes the hash.
    result = result * PRIME +  ( $object == null ? 43 : $object.hashCode() );
    return result;
  }
}
