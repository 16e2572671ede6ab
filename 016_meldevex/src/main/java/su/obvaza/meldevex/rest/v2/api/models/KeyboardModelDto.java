/*
 * Describes a keyboard template for the REST layer: an id, a required name, a list of key layouts
 * and a standard-template flag, with chained setters, bean accessors and value-based equality. The
 * static name sets drive updateFields, which checks a name list against fields and then copies the
 * named properties from an edited instance onto a base instance. addKeysItem creates the key list
 * on first use, so keys can be built item by item.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class KeyboardModelDto implements ObjectWithId  {
  
  /**
   * Carries no validation, so a new template may arrive without an id; getIdentifier returns it
   * unchanged, null included.
   */
  @Schema
  @ApiModelProperty(value = "")
  private String id = null;
  
  
  @Schema(required = true)
  @NotNull
  @Size(min = 1,max = 100)
  /**
   * название шаблона клавиатуры
   */
  @ApiModelProperty(value = "название шаблона клавиатуры")
  private String name = null;
  
  @Schema
  @Valid
  /**
   * клавиши шаблона клавиатуры
   */
  @ApiModelProperty(value = "клавиши шаблона клавиатуры")
  private List<KeyboardModelKeyDto> keys = null;
  
  @Schema
  /**
   * Флаг стандартных шаблонов
   */
  @ApiModelProperty(value = "Флаг стандартных шаблонов")
  private Boolean isStandartModel = null;
  
  public static final Set<String> listUniqueFields = ImmutableSet.of();
  
  /**
   * fields includes "id", while updatedFields and multiUpdatedFields leave it out;
   * referencedFields is empty.
   */
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();
  
  private static Set<String> preparedFields () {
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet("id","name","keys","isStandartModel"));
    return preparedFields;
  };
  
  private static Set<String> updatedFields () {
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet("name","keys","isStandartModel"));
    return updatedFields;
  };
  
  private static Set<String> referencedFields () {
    Set<String> referencedFields = Sets.newHashSet();
    referencedFields.addAll(Sets.newHashSet());
    return referencedFields;
  };
  
  private static Set<String> multiUpdatedFields () {
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet("name","keys","isStandartModel"));
    return multiUpdatedFields;
  };

  
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @Override
  public Object getIdentifier(){
    if (this.id == null) {
      return null;
    } else {
      return this.id;
    }
  }

  public KeyboardModelDto name(String name) {
    this.name = name;
    return this;
  }

  
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }

  public KeyboardModelDto keys(List<KeyboardModelKeyDto> keys) {
    this.keys = keys;
    return this;
  }

  /**
   * Creates a new ArrayList while keys is still null, so the first call works on a fresh object.
   * Later calls append to whatever list is held, including one passed to keys or setKeys.
   */
  public KeyboardModelDto addKeysItem(KeyboardModelKeyDto keysItem) {
    if (this.keys == null) {
      this.keys = Lists.newArrayList();
    }
    this.keys.add(keysItem);
    return this;
  }
  
  public List<KeyboardModelKeyDto> getKeys() {
    return keys;
  }
  public void setKeys(List<KeyboardModelKeyDto> keys) {
    this.keys = keys;
  }

  public KeyboardModelDto isStandartModel(Boolean isStandartModel) {
    this.isStandartModel = isStandartModel;
    return this;
  }

  
  public Boolean getIsStandartModel() {
    return isStandartModel;
  }
  public void setIsStandartModel(Boolean isStandartModel) {
    this.isStandartModel = isStandartModel;
  }


  public static KeyboardModelDto updateFields (KeyboardModelDto etalonKeyboardModelDto, KeyboardModelDto editedKeyboardModelDto, List<String> fields) {
    return updateFields (etalonKeyboardModelDto, editedKeyboardModelDto, fields, true);
  }
  protected static KeyboardModelDto updateFields (KeyboardModelDto etalonKeyboardModelDto, KeyboardModelDto editedKeyboardModelDto, List<String> fields, boolean checkFields) {
    // The check uses fields, which contains "id". A list naming "id" therefore passes, and the id
    // case below copies it even though updatedFields omits it.
    if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    for (String field : fields) {
      switch (field) {
        case "id":
          etalonKeyboardModelDto.setId(editedKeyboardModelDto.getId());
          break;
        case "name":
          etalonKeyboardModelDto.setName(editedKeyboardModelDto.getName());
          break;
        // Assigns the edited object's list reference, so afterwards both objects share one list
        // and changes through either are seen by both.
        case "keys":
          etalonKeyboardModelDto.setKeys(editedKeyboardModelDto.getKeys());
          break;
        case "isStandartModel":
          etalonKeyboardModelDto.setIsStandartModel(editedKeyboardModelDto.getIsStandartModel());
          break;
      }
    }
    return etalonKeyboardModelDto;
  }
  /**
   * True when every name is in fields; an empty list passes and then copies nothing.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }

  @Override
  public String toString()  {
    return "KeyboardModelDto(id=" + getId() + ", name=" + getName() + ", keys=" + getKeys()
        + ", isStandartModel=" + getIsStandartModel() + ")";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof KeyboardModelDto)) {
      return false;
    }
    KeyboardModelDto other = (KeyboardModelDto) o;
    // Lets a subclass refuse equality through canEqual, so equals stays symmetric.
    if (!other.canEqual(this)) {
      return false;
    }
    if (getIsStandartModel() == null ? other.getIsStandartModel() != null : !getIsStandartModel().equals(other.getIsStandartModel())) {
      return false;
    }
    if (getId() == null ? other.getId() != null : !getId().equals(other.getId())) {
      return false;
    }
    if (getName() == null ? other.getName() != null : !getName().equals(other.getName())) {
      return false;
    }
    // List.equals compares keys element by element in order using KeyboardModelKeyDto.equals, so
    // the same keys in another order make the templates unequal.
    if (getKeys() == null ? other.getKeys() != null : !getKeys().equals(other.getKeys())) {
      return false;
    }
    return true;
  }

  protected boolean canEqual(Object other) {
    return other instanceof KeyboardModelDto;
  }

  @Override
  public int hashCode() {
    // Seeded with 1, using multiplier 59 and 43 for null over the four equals properties. With all
    // null the steps give 102, 6061, 357642 and finally 357642*59+43=21100921.
    int result = 1;
    result = result * 59 + (getIsStandartModel() == null ? 43 : getIsStandartModel().hashCode());
    result = result * 59 + (getId() == null ? 43 : getId().hashCode());
    result = result * 59 + (getName() == null ? 43 : getName().hashCode());
    result = result * 59 + (getKeys() == null ? 43 : getKeys().hashCode());
    return result;
  }
  
}
