/*
 * Carries one action parameter over the v2 REST API: an id, a non-negative order, a name and
 * value, and cmActionCode. Lombok generates the accessors, equality and toString, and the chained
 * setters return the same instance. fields, updatedFields and multiUpdatedFields each hold the
 * five property names, referencedFields is empty, and checkAllFieldsAllowedInModel tests edit
 * lists against fields. updateFields first rejects unknown names, then copies the listed
 * properties from an edited instance into the etalon instance and returns that same etalon. id
 * serves as the ObjectWithId identifier.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.Min;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ActionParameterDto implements ObjectWithId {
	@Schema
	@ApiModelProperty(value = "")
	private Integer id = null;

	@Schema
	@Min(0)
	@ApiModelProperty(value = "")
	private Integer parameterOrder = null;

	/**
	 * parameterName is capped at 255 characters, and parameterValue has no length limit here.
	 */
	@Schema
	@Size(max = 255)
	@ApiModelProperty(value = "")
	private String parameterName = null;

	@Schema
	@ApiModelProperty(value = "")
	private String parameterValue = null;

	@Schema
	@ApiModelProperty(value = "")
	private Integer cmActionCode = null;

	public static final Set<String> listUniqueFields = ImmutableSet.of();

	public static final Set<String> fields = preparedFields();
	public static final Set<String> updatedFields = updatedFields();
	public static final Set<String> referencedFields = referencedFields();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();

		preparedFields.addAll(Sets.newHashSet("id", "parameterOrder", "parameterName", "parameterValue", "cmActionCode"));

		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();

		updatedFields.addAll(Sets.newHashSet("id", "parameterOrder", "parameterName", "parameterValue", "cmActionCode"));

		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();

		referencedFields.addAll(Sets.newHashSet());

		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();

		multiUpdatedFields.addAll(Sets.newHashSet("id", "parameterOrder", "parameterName", "parameterValue", "cmActionCode"));

		return multiUpdatedFields;
	}

	public ActionParameterDto id(Integer id) {
		this.id = id;
		return this;
	}

	@Override
	public Object getIdentifier() {
		return this.id == null ? null : this.id;
	}

	public ActionParameterDto parameterOrder(Integer parameterOrder) {
		this.parameterOrder = parameterOrder;
		return this;
	}

	public ActionParameterDto parameterName(String parameterName) {
		this.parameterName = parameterName;
		return this;
	}

	public ActionParameterDto parameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
		return this;
	}

	public ActionParameterDto cmActionCode(Integer cmActionCode) {
		this.cmActionCode = cmActionCode;
		return this;
	}

	public static ActionParameterDto updateFields(ActionParameterDto etalonActionParameterDto, ActionParameterDto editedActionParameterDto, List<String> fields) {
		return updateFields(etalonActionParameterDto, editedActionParameterDto, fields, true);
	}

	protected static ActionParameterDto updateFields(ActionParameterDto etalonActionParameterDto, ActionParameterDto editedActionParameterDto, List<String> fields, boolean checkFields) {
		// Unknown names throw IllegalArgumentException before the null check, so a bad list fails
		// even when there is no edited object.
		if (checkFields && !ActionParameterDto.checkAllFieldsAllowedInModel(fields)) {
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		}
		if (editedActionParameterDto == null) {
			return etalonActionParameterDto;
		}
		// Values are copied as they are, nulls included. For example, ["parameterOrder"] with an
		// edited order of null clears etalon's order and leaves the other four properties
		// untouched. etalon must be non-null here once any name is listed, or the setter call
		// fails.
		for (String field : fields) {
			switch (field) {
			case "id":
				etalonActionParameterDto.setId(editedActionParameterDto.getId());
				break;
			case "parameterOrder":
				etalonActionParameterDto.setParameterOrder(editedActionParameterDto.getParameterOrder());
				break;
			case "parameterName":
				etalonActionParameterDto.setParameterName(editedActionParameterDto.getParameterName());
				break;
			case "parameterValue":
				etalonActionParameterDto.setParameterValue(editedActionParameterDto.getParameterValue());
				break;
			case "cmActionCode":
				etalonActionParameterDto.setCmActionCode(editedActionParameterDto.getCmActionCode());
				break;
			}
		}
		return etalonActionParameterDto;
	}

	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		// Returns true when all names are among the five in fields, and an empty list also gives
		// true.
		return ActionParameterDto.fields.containsAll(editFields);
	}
}
