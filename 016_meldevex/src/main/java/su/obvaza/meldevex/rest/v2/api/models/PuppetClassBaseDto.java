/*
 * Holds the name, body and description of a puppet class or template as a REST model, with
 * bean-validation rules on the strings and static field-name sets used for partial updates.
 * updateFields copies each listed field from an edited instance onto a reference instance. It
 * checks the names against fields first, unless the protected overload turns the check off. The
 * static sets are built once, in declaration order, by the private builders during class
 * initialization. Equality, hashing and toString cover all three strings, in the order name, body,
 * description.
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

public class PuppetClassBaseDto {

  @Schema(required = true)
  @NotNull
  @Pattern(regexp="^(?! ).*(?<! )$")
  @Size(min=1,max=64)
  @ApiModelProperty(value = "Название паппет класса/шаблона")
  private String name = null;

  /**
   * Required, but it has no pattern or size limit, so an empty body or one with leading or
   * trailing spaces is accepted.
   */
  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "Тело паппет класса/шаблона")
  private String body = null;

  @Schema
  @Pattern(regexp="^(?! ).*(?<! )$")
  @ApiModelProperty(value = "Описание паппет класса/шаблона")
  private String description = null;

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
    preparedFields.addAll(Sets.newHashSet("name", "body", "description"));
    
    return preparedFields;
  }
  

  /**
   *  Заполнить список всех полей описываемого объекта, доступных для редактирования
   */
  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet("name", "body", "description"));
    
    return updatedFields;
  }
  

  /**
   *  Заполнить список всех полей, выбор которых ссылается на объекты других типов
   */
  private static Set<String> referencedFields() {
    // Stays empty, because none of name, body or description is marked as referencing another
    // type.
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
    multiUpdatedFields.addAll(Sets.newHashSet("name", "body", "description"));
    
    return multiUpdatedFields;
  }
  

  /**
   * Each fluent setter like this one assigns the value and returns this, e.g. new
   * PuppetClassBaseDto().name("a").body("b").
   */
  public PuppetClassBaseDto name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Название паппет класса/шаблона
   * @return name
  **/
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public PuppetClassBaseDto body(String body) {
    this.body = body;
    return this;
  }

   /**
   * Тело паппет класса/шаблона
   * @return body
  **/
  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public PuppetClassBaseDto description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Описание паппет класса/шаблона
   * @return description
  **/
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }


  public static PuppetClassBaseDto updateFields(PuppetClassBaseDto etalonPuppetClassBaseDto,
                                      PuppetClassBaseDto editedPuppetClassBaseDto, List<String> fields) {
    return updateFields(etalonPuppetClassBaseDto, editedPuppetClassBaseDto, fields, true);
  }

  /**
   * Mutates and returns the passed etalon instance. Fields missing from the list keep their etalon
   * values, so the list ["body"] changes only body even if the edited name differs. A null in the
   * edited object is copied as is. With checkFields false, an unknown name falls through the
   * switch and is ignored, and a repeated name copies the same value again.
   */
  protected static PuppetClassBaseDto updateFields(PuppetClassBaseDto etalonPuppetClassBaseDto,
                                      PuppetClassBaseDto editedPuppetClassBaseDto, List<String> fields,
                                      boolean checkFields) {
    // The check runs before the loop, so a list with any invalid name rejects the call with no
    // field changed.
    if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }

    for (String field : fields) {
      switch (field) {
        case "name":
          etalonPuppetClassBaseDto.setName(
                  editedPuppetClassBaseDto.getName());
          break;
        case "body":
          etalonPuppetClassBaseDto.setBody(
                  editedPuppetClassBaseDto.getBody());
          break;
        case "description":
          etalonPuppetClassBaseDto.setDescription(
                  editedPuppetClassBaseDto.getDescription());
          break;
      }
    }
    
    return etalonPuppetClassBaseDto;
  }

  /**
   * Compares against fields; since fields and updatedFields hold the same three names here, the
   * outcome is the same either way. An empty list returns true.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("PuppetClassBaseDto(");
    // StringBuilder.append writes a null string as "null", so unset fields show as, for example,
    // name=null.
    sb.append("name=").append(getName());
    sb.append(", body=").append(getBody());
    sb.append(", description=").append(getDescription());
    sb.append(")");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PuppetClassBaseDto)) return false;
    final PuppetClassBaseDto other = (PuppetClassBaseDto) o;
    // Calls canEqual on the other object so that a subclass overriding it keeps equals symmetric.
    // After that, each string is compared null-safely in turn, and the first mismatch returns
    // false.
    if (!other.canEqual(this)) return false;
    final Object this$name = this.getName();
    final Object other$name = other.getName();
    if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
    final Object this$body = this.getBody();
    final Object other$body = other.getBody();
    if (this$body == null ? other$body != null : !this$body.equals(other$body)) return false;
    final Object this$description = this.getDescription();
    final Object other$description = other.getDescription();
    if (this$description == null ? other$description != null : !this$description.equals(other$description)) return false;
    return true;
  }

  protected boolean canEqual(Object other) {
    return other instanceof PuppetClassBaseDto;
  }

  @Override
  public int hashCode() {
    // Example: with all three strings null, the result goes 1*59+43 = 102, then 102*59+43 = 6061,
    // then 6061*59+43 = 357642.
    final int PRIME = 59;
    int result = 1;
    final Object $name = this.getName();
    result = result * PRIME + ($name == null ? 43 : $name.hashCode());
    final Object $body = this.getBody();
    result = result * PRIME + ($body == null ? 43 : $body.hashCode());
    final Object $description = this.getDescription();
    result = result * PRIME + ($description == null ? 43 : $description.hashCode());
    return result;
  }
}
