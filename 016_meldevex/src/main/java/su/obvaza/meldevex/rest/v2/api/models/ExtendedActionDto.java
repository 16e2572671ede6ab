/*
 * Carries one named action and a Boolean permission flag as a REST payload, using the same
 * name-driven partial update as ExciseMarkDto. updateFields validates the requested names against
 * fields, then copies each listed property from an edited instance onto the reference instance.
 * The static name sets are built once when the class loads. Unlike ExciseMarkDto, it has no
 * identifier and lists no unique properties.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

public class ExtendedActionDto {

	@Schema
	@ApiModelProperty(value = "action name for draw in tree")
	private String name = null;

	@Schema
	@ApiModelProperty(value = "action code, for example REST_AUDIT")
	private String code = null;

	/**
	 * A boxed Boolean, so null means the flag was never set and stays distinct from false. equals
	 * and hashCode treat null as its own value.
	 */
	@Schema
	@ApiModelProperty(value = "action value, true - action allowed, false - unallowed")
	private Boolean value = null;

	/**
	 * Empty, so no property is listed as unique for this model.
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of();

	/**
	 * The three accepted property names. updatedFields and multiUpdatedFields hold the same three
	 * in separate HashSets, and referencedFields is empty.
	 */
	public static final Set<String> fields = preparedFields();

	public static final Set<String> updatedFields = updatedFields();

	public static final Set<String> referencedFields = referencedFields();

	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet("name", "code", "value"));
		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet("name", "code", "value"));
		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.newHashSet());
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet("name", "code", "value"));
		return multiUpdatedFields;
	}

	public ExtendedActionDto name(String name) {
		this.name = name;
		return this;
	}

	public ExtendedActionDto code(String code) {
		this.code = code;
		return this;
	}

	public ExtendedActionDto value(Boolean value) {
		this.value = value;
		return this;
	}

	public static ExtendedActionDto updateFields(ExtendedActionDto etalonExtendedActionDto, ExtendedActionDto editedExtendedActionDto, List<String> fields) {
		return updateFields(etalonExtendedActionDto, editedExtendedActionDto, fields, true);
	}

	/**
	 * Walks the names in order, copies each one from editedExtendedActionDto onto
	 * etalonExtendedActionDto, and returns the latter. With checkFields true, a list like ["name",
	 * "label"] throws IllegalArgumentException before any copy. With it false, unknown names are
	 * skipped and a null name throws NullPointerException from the String switch.
	 */
	protected static ExtendedActionDto updateFields(ExtendedActionDto etalonExtendedActionDto, ExtendedActionDto editedExtendedActionDto, List<String> fields, boolean checkFields) {
		if (checkFields && !checkAllFieldsAllowedInModel(fields))
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		for (String field : fields) {
			switch (field) {
				case "name":
					etalonExtendedActionDto.setName(editedExtendedActionDto.getName());
					break;
				case "code":
					etalonExtendedActionDto.setCode(editedExtendedActionDto.getCode());
					break;
				case "value":
					etalonExtendedActionDto.setValue(editedExtendedActionDto.getValue());
					break;
			}
		}
		return etalonExtendedActionDto;
	}

	/**
	 * True only when each requested name is one of name, code or value; an empty list returns
	 * true.
	 */
	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		return fields.containsAll(editFields);
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public Boolean getValue() {
		return value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setValue(Boolean value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "ExtendedActionDto(name=" + this.getName() + ", code=" + this.getCode() + ", value=" + this.getValue() + ")";
	}

	/**
	 * Checks value, name and code null-safely, after canEqual on the other object keeps equality
	 * symmetric with subclasses.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof ExtendedActionDto)) return false;
		final ExtendedActionDto other = (ExtendedActionDto) o;
		if (!other.canEqual((Object) this)) return false;
		final Object this$value = this.getValue();
		final Object other$value = other.getValue();
		if (this$value == null ? other$value != null : !this$value.equals(other$value)) return false;
		final Object this$name = this.getName();
		final Object other$name = other.getName();
		if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
		final Object this$code = this.getCode();
		final Object other$code = other.getCode();
		if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof ExtendedActionDto;
	}

	/**
	 * With all three properties null: 1*59+43 = 102, then 102*59+43 = 6061, then 6061*59+43 =
	 * 357642.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $value = this.getValue();
		result = result * PRIME + ($value == null ? 43 : $value.hashCode());
		final Object $name = this.getName();
		result = result * PRIME + ($name == null ? 43 : $name.hashCode());
		final Object $code = this.getCode();
		result = result * PRIME + ($code == null ? 43 : $code.hashCode());
		return result;
	}
}
