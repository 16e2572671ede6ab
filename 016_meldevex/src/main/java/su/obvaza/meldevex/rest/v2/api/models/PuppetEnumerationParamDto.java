/*
 * Holds one option of an enumeration parameter for the REST v2 API: a value of any type and the
 * text shown for it. Its name sets list both properties as editable, and none as unique or
 * referenced. updateFields copies chosen properties from an edited object onto a reference object.
 * Equality and hash use only these two properties.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

/**
 * объект для хранения параметров перечисления
 */
@Schema(description = "объект для хранения параметров перечисления")
public class PuppetEnumerationParamDto {
  @Schema()
  
  @ApiModelProperty("")
  private String displayValue = null;

  /**
   * Declared as Object, so it may hold any type, and equality then depends on that runtime type.
   */
  @Schema()
  
  @ApiModelProperty("")
  private Object value = null;

  /**
   * Empty, so no property marks an option as unique.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();
  private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet("displayValue","value"));
		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet("displayValue","value"));
		return updatedFields;
	}

	/**
	 * Empty, since neither property is a reference.
	 */
	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.newHashSet());
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet("displayValue","value"));
		return multiUpdatedFields;
	}

  public PuppetEnumerationParamDto displayValue(String displayValue) {
    this.displayValue = displayValue;
    return this;
  }

  public PuppetEnumerationParamDto value(Object value) {
    this.value = value;
    return this;
  }

	public static PuppetEnumerationParamDto updateFields(PuppetEnumerationParamDto etalonPuppetEnumerationParamDto, PuppetEnumerationParamDto editedPuppetEnumerationParamDto, List<String> fields) {
		return updateFields(etalonPuppetEnumerationParamDto, editedPuppetEnumerationParamDto, fields, true);
	}
	
	/**
	 * With checkFields true, any name other than displayValue or value throws
	 * IllegalArgumentException before anything is copied. With it false, such names fall through
	 * the switch without effect. For example, ["value"] copies only value and leaves the etalon's
	 * displayValue untouched. The etalon is changed in place and returned.
	 */
	protected static PuppetEnumerationParamDto updateFields(PuppetEnumerationParamDto etalonPuppetEnumerationParamDto, PuppetEnumerationParamDto editedPuppetEnumerationParamDto, List<String> fields, boolean checkFields) {
		if (checkFields && !checkAllFieldsAllowedInModel(fields))
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		for (String field : fields)
			switch (field) {
				case "displayValue":
					etalonPuppetEnumerationParamDto.setDisplayValue(editedPuppetEnumerationParamDto.getDisplayValue());
					break;
				case "value":
					etalonPuppetEnumerationParamDto.setValue(editedPuppetEnumerationParamDto.getValue());
					break;
			}
		return etalonPuppetEnumerationParamDto;
	}

  /**
   * True when editFields contains only "displayValue" and "value", repeated or not; an empty list
   * passes.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }


  public String getDisplayValue() {
    return displayValue;
  }

  public Object getValue() {
    return value;
  }

public void setDisplayValue(String displayValue) {
    this.displayValue = displayValue;
  }
  
public void setValue(Object value) {
    this.value = value;
  }
  

  @Override
  public String toString() {
    return "PuppetEnumerationParamDto(displayValue=" + getDisplayValue() + ", value=" + getValue() + ")";
  }

public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof PuppetEnumerationParamDto)) return false;
    final PuppetEnumerationParamDto other = (PuppetEnumerationParamDto) o;
    if (!other.canEqual((Object) this)) return false;
    final Object this$displayValue = this.getDisplayValue();
    final Object other$displayValue = other.getDisplayValue();
    if (this$displayValue == null ? other$displayValue != null : !this$displayValue.equals(other$displayValue)) return false;
    final Object this$value = this.getValue();
    final Object other$value = other.getValue();
    // Compares values with their own equals, so the runtime type matters: Integer 1 and Long 1 are
    // unequal.
    if (this$value == null ? other$value != null : !this$value.equals(other$value)) return false;
    return true;
}

protected boolean canEqual(final Object other) {
    return other instanceof PuppetEnumerationParamDto;
}

public int hashCode() {
    final int PRIME = 59;
    // Multiplies by 59 and adds each property's hash, or 43 for null; with both properties null,
    // (1*59+43)*59+43 = 6061.
    int result = 1;
    final Object $displayValue = this.getDisplayValue();
    result = result * PRIME + ($displayValue == null ? 43 : $displayValue.hashCode());
    final Object $value = this.getValue();
    result = result * PRIME + ($value == null ? 43 : $value.hashCode());
    return result;
}
}
