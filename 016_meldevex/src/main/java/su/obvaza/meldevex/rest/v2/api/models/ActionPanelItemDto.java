/*
 * Carries one action panel item over the v2 REST API: its panel and action codes, its grid row and
 * column, optional spans, a color and a name. Lombok generates the accessors, equality and
 * toString, and the chained setters return the same instance. The static name sets list the nine
 * property names, and checkAllFieldsAllowedInModel tests edit lists against fields, so
 * updateFields rejects an unknown name before copying anything. updateFields does a partial update
 * in place: it copies the listed properties from an edited instance into the etalon instance and
 * returns that same etalon. The code property is also the identifier reported through
 * ObjectWithId.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;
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
public class ActionPanelItemDto implements ObjectWithId {
	@Schema
	@ApiModelProperty(value = "")
	private Integer code = null;

	/**
	 * Bean Validation treats the panel code, action code, row and column as required, while code,
	 * the spans, color and name may stay null.
	 */
	@Schema(required = true)
	@NotNull
	@ApiModelProperty(value = "")
	private Integer actionPanelCode = null;

	@Schema(required = true)
	@NotNull
	@ApiModelProperty(value = "")
	private Integer actionCode = null;

	@Schema(required = true)
	@NotNull
	@ApiModelProperty(value = "")
	private Integer row = null;

	@Schema(required = true)
	@NotNull
	@ApiModelProperty(value = "")
	private Integer column = null;

	@Schema
	@ApiModelProperty(value = "")
	private Integer rowSpan = null;

	@Schema
	@ApiModelProperty(value = "")
	private Integer columnSpan = null;

	/**
	 * Bean Validation caps color at 20 characters.
	 */
	@Schema
	@Size(max = 20)
	@ApiModelProperty(value = "")
	private String color = null;

	/**
	 * Bean Validation caps name at 100 characters.
	 */
	@Schema
	@Size(max = 100)
	@ApiModelProperty(value = "")
	private String name = null;

	/**
	 * This empty immutable set declares no property names for list uniqueness.
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of();

	/**
	 * These sets are filled in declaration order when the class loads, so fields is ready before
	 * any static call to checkAllFieldsAllowedInModel. updatedFields and multiUpdatedFields hold
	 * the same nine names as fields, and referencedFields is empty.
	 */
	public static final Set<String> fields = preparedFields();
	public static final Set<String> updatedFields = updatedFields();
	public static final Set<String> referencedFields = referencedFields();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();

		preparedFields.addAll(Sets.newHashSet("code", "actionPanelCode", "actionCode", "row", "column", "rowSpan", "columnSpan", "color", "name"));

		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();

		updatedFields.addAll(Sets.newHashSet("code", "actionPanelCode", "actionCode", "row", "column", "rowSpan", "columnSpan", "color", "name"));

		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();

		referencedFields.addAll(Sets.newHashSet());

		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();

		multiUpdatedFields.addAll(Sets.newHashSet("code", "actionPanelCode", "actionCode", "row", "column", "rowSpan", "columnSpan", "color", "name"));

		return multiUpdatedFields;
	}

	public ActionPanelItemDto code(Integer code) {
		this.code = code;
		return this;
	}

	@Override
	public Object getIdentifier() {
		return this.code == null ? null : this.code;
	}

	public ActionPanelItemDto actionPanelCode(Integer actionPanelCode) {
		this.actionPanelCode = actionPanelCode;
		return this;
	}

	public ActionPanelItemDto actionCode(Integer actionCode) {
		this.actionCode = actionCode;
		return this;
	}

	public ActionPanelItemDto row(Integer row) {
		this.row = row;
		return this;
	}

	public ActionPanelItemDto column(Integer column) {
		this.column = column;
		return this;
	}

	public ActionPanelItemDto rowSpan(Integer rowSpan) {
		this.rowSpan = rowSpan;
		return this;
	}

	public ActionPanelItemDto columnSpan(Integer columnSpan) {
		this.columnSpan = columnSpan;
		return this;
	}

	public ActionPanelItemDto color(String color) {
		this.color = color;
		return this;
	}

	public ActionPanelItemDto name(String name) {
		this.name = name;
		return this;
	}

	/**
	 * This public entry point always checks the names before copying.
	 */
	public static ActionPanelItemDto updateFields(ActionPanelItemDto etalonActionPanelItemDto, ActionPanelItemDto editedActionPanelItemDto, List<String> fields) {
		return updateFields(etalonActionPanelItemDto, editedActionPanelItemDto, fields, true);
	}

	protected static ActionPanelItemDto updateFields(ActionPanelItemDto etalonActionPanelItemDto, ActionPanelItemDto editedActionPanelItemDto, List<String> fields, boolean checkFields) {
		// The name check runs before the null test on the edited object, so an unknown name throws
		// even when there is nothing to copy. An empty list passes, because containsAll of an
		// empty list is true.
		if (checkFields && !ActionPanelItemDto.checkAllFieldsAllowedInModel(fields)) {
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		}
		// A null edited object leaves etalon untouched and returns it as it is.
		if (editedActionPanelItemDto == null) {
			return etalonActionPanelItemDto;
		}
		// Each listed name copies the edited value as it is, nulls included, so listing name when
		// the edited item has no name clears it on etalon. For example, ["row","color"] copies
		// only those two and leaves the other seven alone. A duplicate name just copies twice, and
		// when checkFields is false an unknown name matches no case and is skipped.
		for (String field : fields) {
			switch (field) {
			case "code":
				etalonActionPanelItemDto.setCode(editedActionPanelItemDto.getCode());
				break;
			case "actionPanelCode":
				etalonActionPanelItemDto.setActionPanelCode(editedActionPanelItemDto.getActionPanelCode());
				break;
			case "actionCode":
				etalonActionPanelItemDto.setActionCode(editedActionPanelItemDto.getActionCode());
				break;
			case "row":
				etalonActionPanelItemDto.setRow(editedActionPanelItemDto.getRow());
				break;
			case "column":
				etalonActionPanelItemDto.setColumn(editedActionPanelItemDto.getColumn());
				break;
			case "rowSpan":
				etalonActionPanelItemDto.setRowSpan(editedActionPanelItemDto.getRowSpan());
				break;
			case "columnSpan":
				etalonActionPanelItemDto.setColumnSpan(editedActionPanelItemDto.getColumnSpan());
				break;
			case "color":
				etalonActionPanelItemDto.setColor(editedActionPanelItemDto.getColor());
				break;
			case "name":
				etalonActionPanelItemDto.setName(editedActionPanelItemDto.getName());
				break;
			}
		}
		return etalonActionPanelItemDto;
	}

	/**
	 * Returns true when every edit name is one of the nine in fields. For example, ["row","size"]
	 * gives false because size is absent.
	 */
	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		return ActionPanelItemDto.fields.containsAll(editFields);
	}
}
