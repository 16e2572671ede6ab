/*
 * Carries the current state of a shift as returned over the REST API: whether it can be closed,
 * nested cash, shift and user objects, a context string and an error text. Lombok supplies
 * accessors, and equals and hashCode cover these six fields only. Fluent methods allow chained
 * assignment. Static name sets list the six fields without merging any parent sets. updateFields
 * checks the names against fields and then copies the listed fields from an edited instance onto a
 * reference instance.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Текущие параметры смены
 */
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
public class WorkshiftStateDto  {

					
											@Schema
											
											@ApiModelProperty(value = "флаг возможности закрытия смены")
					private Boolean canCloseShift = null;
												
					@Schema
						@Valid

						@ApiModelProperty(value = "")
					private ShiftCashInfoDto cashInfo = null;
												
					@Schema
						@Valid

						@ApiModelProperty(value = "")
					private ShiftDto shift = null;
												
					@Schema
						@Valid

						@ApiModelProperty(value = "")
					private ShiftUserDto user = null;
												
							@Schema
											
											@ApiModelProperty(value = "текущий контекст (registration, receiptview, receiptforming и т.д.)")
					private String context = null;
												
							@Schema
											
											@ApiModelProperty(value = "текст ошибки")
					private String error = null;


	// Class data
	public static final Set<String> listUniqueFields = ImmutableSet.of(); // Поля, которые входят во все уникальные индексы для модели
	/**
	 * Each set is built only from its own literal list, because the class has no parent sets to
	 * merge.
	 */
	public static final Set<String> fields = preparedFields();
	public static final Set<String> updatedFields = updatedFields();
	public static final Set<String> referencedFields = referencedFields();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet(
				"canCloseShift",
				"cashInfo",
				"shift",
				"user",
				"context",
				"error"
		));
		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet(
				"canCloseShift",
				"cashInfo",
				"shift",
				"user",
				"context",
				"error"
		));
		return updatedFields;
	}

	/**
	 * The result is an empty set, so no field of this model is listed as referenced.
	 */
	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.newHashSet(
							));
		return referencedFields;
	}

	/**
	 * This set holds the same six names as updatedFields.
	 */
	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet(
				"canCloseShift",
				"cashInfo",
				"shift",
				"user",
				"context",
				"error"
		));
		return multiUpdatedFields;
	}

	// Instance methods
	public WorkshiftStateDto canCloseShift(Boolean canCloseShift) {
		// Each fluent setter assigns one field and returns this, so calls can be chained.
		this.canCloseShift = canCloseShift;
		return this;
	}

	public WorkshiftStateDto cashInfo(ShiftCashInfoDto cashInfo) {
		this.cashInfo = cashInfo;
		return this;
	}

	public WorkshiftStateDto shift(ShiftDto shift) {
		this.shift = shift;
		return this;
	}

	public WorkshiftStateDto user(ShiftUserDto user) {
		this.user = user;
		return this;
	}

	public WorkshiftStateDto context(String context) {
		this.context = context;
		return this;
	}

	public WorkshiftStateDto error(String error) {
		this.error = error;
		return this;
	}

	// Static methods
	public static WorkshiftStateDto updateFields(WorkshiftStateDto etalonWorkshiftStateDto, WorkshiftStateDto editedWorkshiftStateDto, List<String> fields) {
		// The public overload always validates the names before copying.
		return updateFields(etalonWorkshiftStateDto, editedWorkshiftStateDto, fields, true);
	}

	protected static WorkshiftStateDto updateFields(WorkshiftStateDto etalonWorkshiftStateDto, WorkshiftStateDto editedWorkshiftStateDto, List<String> fields, boolean checkFields) {
		// With checkFields false, unknown names are not rejected here and are later skipped by the
		// switch.
		if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		}
		// Значения берутся из редактируемой модели, если она передана
		WorkshiftStateDto source = editedWorkshiftStateDto != null ? editedWorkshiftStateDto : etalonWorkshiftStateDto;
		// There is no default case, so a name that matches none of the six has no effect. Nested
		// objects are assigned by reference, so afterwards the reference and the edited instance
		// share them. When edited is null, each listed field is copied onto itself.
		for (String field : fields) {
			switch (field) {
				case "canCloseShift":
					etalonWorkshiftStateDto.setCanCloseShift(source.getCanCloseShift());
					break;
				case "cashInfo":
					etalonWorkshiftStateDto.setCashInfo(source.getCashInfo());
					break;
				case "shift":
					etalonWorkshiftStateDto.setShift(source.getShift());
					break;
				case "user":
					etalonWorkshiftStateDto.setUser(source.getUser());
					break;
				case "context":
					etalonWorkshiftStateDto.setContext(source.getContext());
					break;
				case "error":
					etalonWorkshiftStateDto.setError(source.getError());
					break;
			}
		}
		// The method returns the same reference instance it mutated.
		return etalonWorkshiftStateDto;
	}

	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		// An empty list yields true, and the copy loop then does nothing.
		return fields.containsAll(editFields);
	}
}
