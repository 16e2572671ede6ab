/*
 * Holds a document reason's id and its required name as a REST model with chainable setters. It
 * also keeps static sets of the field names the model accepts for partial edits. updateFields
 * copies the listed fields from an edited copy onto a reference instance, first checking the names
 * with checkAllFieldsAllowedInModel unless the protected overload turns that check off. The
 * private helper methods build the static sets once, at class load.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Lombok builds equals, hashCode and toString from the instance fields id and name only, so the
 * static field-name sets take no part in them.
 */
@EqualsAndHashCode
@ToString
/**
 * Id причины документа, вида документа
 */
public class DocumentReasonTypeDto implements ObjectWithId {
  @ApiModelProperty("идентификатор основания документа")
  @Schema
  private String id = null;
  @ApiModelProperty("Название основания документа")
  @NotNull
  @Pattern(regexp = "^(?! ).*(?<! )$")
  @Size(max = 255)
  @Schema(required = true)
  private String name = null;
  /**
  * Уникальные поля/наборы полей модели, содержательно выполняющие роль id
  */
  public static final Set<String> listUniqueFields = ImmutableSet.of("id");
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
   * checkAllFieldsAllowedInModel validates edit requests against this set, so a field name must
   * appear here to be editable.
   */
  static private Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet("id", "name"));
    return preparedFields;
  }
  static private Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet("id", "name"));
    return updatedFields;
  }
  /**
   * The model lists no linked fields, so this set stays empty.
   */
  static private Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();
    referencedFields.addAll(Sets.newHashSet());
    return referencedFields;
  }
  static private Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet("id", "name"));
    return multiUpdatedFields;
  }

  public DocumentReasonTypeDto id(String id) {
    this.id = id;
    return this;
  }

  @Override
  public Object getIdentifier() {
    // Returns the id as an Object, which is null until an id has been set.
    if (id == null) {
      return null;
    }
    return id;
  }
/**
   * Идентификатор причины документа для вида документа
   * @return id
  **/
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }

  public DocumentReasonTypeDto name(String name) {
    this.name = name;
    return this;
  }

/**
   * Необходимое поле. Имя причины документа для вида документа
   * @return name
  **/
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }

  /**
   * The public entry always validates the field names before copying anything.
   */
  public static DocumentReasonTypeDto updateFields(DocumentReasonTypeDto etalonDocumentReasonTypeDto, DocumentReasonTypeDto editedDocumentReasonTypeDto, List<String> fields) {
    return updateFields(etalonDocumentReasonTypeDto, editedDocumentReasonTypeDto, fields, true);
  }
  static protected DocumentReasonTypeDto updateFields(DocumentReasonTypeDto etalonDocumentReasonTypeDto, DocumentReasonTypeDto editedDocumentReasonTypeDto, List<String> fields, boolean checkFields) {
    // Validation runs before any copy, so a list such as ["name", "title"] throws and leaves the
    // reference instance untouched.
    if (checkFields) {
      if (!checkAllFieldsAllowedInModel(fields)) 
        throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    // Names are applied in list order, and a duplicate just copies the same value again. A null
    // edited object leaves the reference unchanged, while a null value inside edited overwrites
    // the reference's value with null. The reference must be non-null whenever edited is non-null.
    for (String field : fields) {
      switch (field) {
        case "id":
          if (editedDocumentReasonTypeDto != null) {
            etalonDocumentReasonTypeDto.setId(editedDocumentReasonTypeDto.getId());
          }
          break;
        case "name":
          if (editedDocumentReasonTypeDto != null) {
            etalonDocumentReasonTypeDto.setName(editedDocumentReasonTypeDto.getName());
          }
          break;
        // Unknown names are skipped silently; with checking on they never get here.
        default:
          break;
      }
    }
    return etalonDocumentReasonTypeDto;
  }
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    // An empty list yields true, and a null list makes containsAll throw NullPointerException.
    return fields.containsAll(editFields);
  }
}
