/*
 * Describes one key of a keyboard template, adding a numeric key code, a type and a short label to
 * the grid layout properties inherited from GridStackLayoutComponentDto. Its static name sets
 * merge its own three names with the parent's sets, so updateFields accepts both. Own properties
 * are copied directly, and other names go to the parent's updateFields. equals and hashCode
 * combine the parent's results with the three own properties.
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

public class KeyboardModelKeyDto extends GridStackLayoutComponentDto {
  
  /**
   * Required, and must be a decimal string from 0 to 2147483647, the int maximum. "2147483647"
   * matches the last alternative, and "2147483648" fails because that alternative allows only 0-7
   * as the last digit. A leading zero, as in "007", still matches the up-to-nine-digit
   * alternative.
   */
  @Schema(required = true)
  @NotNull
	@Pattern(regexp="^(\\d|\\d{1,9}|1\\d{1,9}|20\\d{8}|21[0-3]\\d{7}|214[0-6]\\d{6}|2147[0-3]\\d{5}|21474[0-7]\\d{4}|214748[0-2]\\d{3}|2147483[0-5]\\d{2}|21474836[0-3]\\d|214748364[0-7])$")
  /**
   * Код клавиши
   */
  @ApiModelProperty(value = "Код клавиши")
  private String keycode = null;
  
  @Schema
  /**
   * тип клавиши в КЦ
   */
  @ApiModelProperty(value = "тип клавиши в КЦ")
  private String type = null;
  
  /**
   * 1 to 10 characters when present; null passes because nothing here requires the field.
   */
  @Schema
  @Size(min = 1,max = 10)
  /**
   * название клавиши или сочетания
   */
  @ApiModelProperty(value = "название клавиши или сочетания")

  private String keyValue = null;
  
  public static final Set<String> listUniqueFields = ImmutableSet.of();
  
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();
  
  /**
   * Reads the parent's fields set. Java initialises the superclass before this class, so that set
   * is ready when this runs.
   */
  private static Set<String> preparedFields () {
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet("keycode","type","keyValue"));
    preparedFields.addAll(GridStackLayoutComponentDto.fields);
    return preparedFields;
  };
  
  private static Set<String> updatedFields () {
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet("keycode","type","keyValue"));
    updatedFields.addAll(GridStackLayoutComponentDto.updatedFields);
    return updatedFields;
  };
  
  private static Set<String> referencedFields () {
    Set<String> referencedFields = Sets.newHashSet();
    referencedFields.addAll(Sets.newHashSet());
    referencedFields.addAll(GridStackLayoutComponentDto.referencedFields);
    return referencedFields;
  };
  
  private static Set<String> multiUpdatedFields () {
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet("keycode","type","keyValue"));
    multiUpdatedFields.addAll(GridStackLayoutComponentDto.multiUpdatedFields);
    return multiUpdatedFields;
  };

  public KeyboardModelKeyDto keycode(String keycode) {
    this.keycode = keycode;
    return this;
  }

  
  public String getKeycode() {
    return keycode;
  }
  public void setKeycode(String keycode) {
    this.keycode = keycode;
  }

  public KeyboardModelKeyDto type(String type) {
    this.type = type;
    return this;
  }

  
  public String getType() {
    return type;
  }
  public void setType(String type) {
    this.type = type;
  }

  public KeyboardModelKeyDto keyValue(String keyValue) {
    this.keyValue = keyValue;
    return this;
  }

  
  public String getKeyValue() {
    return keyValue;
  }
  public void setKeyValue(String keyValue) {
    this.keyValue = keyValue;
  }


  public static KeyboardModelKeyDto updateFields (KeyboardModelKeyDto etalonKeyboardModelKeyDto, KeyboardModelKeyDto editedKeyboardModelKeyDto, List<String> fields) {
    return updateFields (etalonKeyboardModelKeyDto, editedKeyboardModelKeyDto, fields, true);
  }
  protected static KeyboardModelKeyDto updateFields (KeyboardModelKeyDto etalonKeyboardModelKeyDto, KeyboardModelKeyDto editedKeyboardModelKeyDto, List<String> fields, boolean checkFields) {
    // Names from both classes pass, because fields includes the parent's names.
    if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    for (String field : fields) {
      switch (field) {
        case "keycode":
          etalonKeyboardModelKeyDto.setKeycode(editedKeyboardModelKeyDto.getKeycode());
          break;
        case "type":
          etalonKeyboardModelKeyDto.setType(editedKeyboardModelKeyDto.getType());
          break;
        case "keyValue":
          etalonKeyboardModelKeyDto.setKeyValue(editedKeyboardModelKeyDto.getKeyValue());
          break;
        // Any name not handled here hands the whole list, not just this name, to the parent's
        // updateFields with checking off. That call therefore runs once per such name, and this
        // class's own names in the list reach the parent too.
        default:
          GridStackLayoutComponentDto.updateFields(etalonKeyboardModelKeyDto, editedKeyboardModelKeyDto, fields, false);
          break;
      }
    }
    return etalonKeyboardModelKeyDto;
  }
  /**
   * An empty list passes and copies nothing.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }

  /**
   * Lists only the three own properties, not the inherited ones.
   */
  @Override
  public String toString()  {
    return "KeyboardModelKeyDto(keycode=" + getKeycode() + ", type=" + getType() + ", keyValue=" + getKeyValue() + ")";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof KeyboardModelKeyDto)) {
      return false;
    }
    KeyboardModelKeyDto other = (KeyboardModelKeyDto) o;
    if (!other.canEqual(this)) {
      return false;
    }
    // Inherited properties are compared through the parent's equals before the own ones.
    if (!super.equals(o)) {
      return false;
    }
    if (getKeycode() == null ? other.getKeycode() != null : !getKeycode().equals(other.getKeycode())) {
      return false;
    }
    if (getType() == null ? other.getType() != null : !getType().equals(other.getType())) {
      return false;
    }
    if (getKeyValue() == null ? other.getKeyValue() != null : !getKeyValue().equals(other.getKeyValue())) {
      return false;
    }
    return true;
  }

  @Override
  protected boolean canEqual(Object other) {
    return other instanceof KeyboardModelKeyDto;
  }

  @Override
  public int hashCode() {
    // Starts from the parent's hash instead of 1, then folds in the own properties with multiplier
    // 59 and 43 for null. With parent hash h and all own properties null, the result is
    // ((h*59+43)*59+43)*59+43.
    int result = super.hashCode();
    result = result * 59 + (getKeycode() == null ? 43 : getKeycode().hashCode());
    result = result * 59 + (getType() == null ? 43 : getType().hashCode());
    result = result * 59 + (getKeyValue() == null ? 43 : getKeyValue().hashCode());
    return result;
  }
  
}
