/*
 * Holds one work shift as exchanged over the REST API, adding nine shift attributes to those
 * inherited from BaseWorkshiftModelDto. Lombok generates the accessors, plus equals and hashCode
 * that also compare the base class's fields, and the fluent methods let callers chain assignments.
 * Static name sets are built once, when the class is initialized, by merging these nine names with
 * the matching base-class sets. updateFields checks a list of names against the full set, then
 * copies those values from an edited instance onto a reference instance, and passes any name it
 * does not own to the base class.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Информационная модель смены
 */
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = true)
public class WorkshiftDto extends BaseWorkshiftModelDto {

					
									@Schema
											
											@ApiModelProperty(value = "Идентификатор смены")
					private String workshiftId = null;
												
								@Schema
											
											@ApiModelProperty(value = "Номер смены")
					private Integer shiftNum = null;
												
							@Schema
											
											@ApiModelProperty(value = "Код кассы")
					private String cashCode = null;
												
							@Schema
											
											@ApiModelProperty(value = "Код кассира")
					private String scode = null;
												
					/**
					 * Jackson writes and reads this date as text with milliseconds and a numeric
					 * zone offset such as +0300; timeEnd and firstCheckTime use the same pattern.
					 */
					@Schema
						@JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
						@Valid

						@ApiModelProperty(value = "Время начала работы смены")
					private Date timeBeg = null;
												
					@Schema
						@JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
						@Valid

						@ApiModelProperty(value = "Время окончания работы смены")
					private Date timeEnd = null;
												
							@Schema
											
											@ApiModelProperty(value = "Код магазина")
					private String shopCode = null;
												
							@Schema
											
											@ApiModelProperty(value = "Тип кассы")
					private Integer posType = null;
												
					@Schema
						@JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
						@Valid

						@ApiModelProperty(value = "Дата и время открытия первого чека в смене (в том числе и такого чека, который смену не открывает).")
					private Date firstCheckTime = null;


	// Class data
	public static final Set<String> listUniqueFields = ImmutableSet.of(); // Поля, которые входят во все уникальные индексы для модели
	/**
	 * These sets are assigned in declaration order, each by its own builder. Java initializes the
	 * superclass first, so the base-class sets already exist when these builders read them. Unlike
	 * listUniqueFields, these are ordinary mutable HashSets.
	 */
	public static final Set<String> fields = preparedFields();
	public static final Set<String> updatedFields = updatedFields();
	public static final Set<String> referencedFields = referencedFields();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet(
				"workshiftId",
				"shiftNum",
				"cashCode",
				"scode",
				"timeBeg",
				"timeEnd",
				"shopCode",
				"posType",
				"firstCheckTime"
		));
		// The union collapses duplicates, so a base name equal to one of these nine appears once.
		preparedFields.addAll(BaseWorkshiftModelDto.fields);
		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet(
				"workshiftId",
				"shiftNum",
				"cashCode",
				"scode",
				"timeBeg",
				"timeEnd",
				"shopCode",
				"posType",
				"firstCheckTime"
		));
		// Same merge for the names that may be updated, taken from the base class's updatedFields.
		updatedFields.addAll(BaseWorkshiftModelDto.updatedFields);
		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.newHashSet(
							));
		// The own list here is empty, so the result holds exactly the base class's
		// referencedFields.
		referencedFields.addAll(BaseWorkshiftModelDto.referencedFields);
		return referencedFields;
	}

	/**
	 * This set lists the same nine names as updatedFields, merged with the base class's
	 * multiUpdatedFields.
	 */
	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet(
				"workshiftId",
				"shiftNum",
				"cashCode",
				"scode",
				"timeBeg",
				"timeEnd",
				"shopCode",
				"posType",
				"firstCheckTime"
		));
		multiUpdatedFields.addAll(BaseWorkshiftModelDto.multiUpdatedFields);
		return multiUpdatedFields;
	}

	// Instance methods
	public WorkshiftDto workshiftId(String workshiftId) {
		// Each fluent setter assigns one field and returns this, so calls chain, e.g. new
		// WorkshiftDto().shiftNum(3).posType(1).
		this.workshiftId = workshiftId;
		return this;
	}

	public WorkshiftDto shiftNum(Integer shiftNum) {
		this.shiftNum = shiftNum;
		return this;
	}

	public WorkshiftDto cashCode(String cashCode) {
		this.cashCode = cashCode;
		return this;
	}

	public WorkshiftDto scode(String scode) {
		this.scode = scode;
		return this;
	}

	public WorkshiftDto timeBeg(Date timeBeg) {
		this.timeBeg = timeBeg;
		return this;
	}

	public WorkshiftDto timeEnd(Date timeEnd) {
		this.timeEnd = timeEnd;
		return this;
	}

	public WorkshiftDto shopCode(String shopCode) {
		this.shopCode = shopCode;
		return this;
	}

	public WorkshiftDto posType(Integer posType) {
		this.posType = posType;
		return this;
	}

	public WorkshiftDto firstCheckTime(Date firstCheckTime) {
		this.firstCheckTime = firstCheckTime;
		return this;
	}

	// Static methods
	public static WorkshiftDto updateFields(WorkshiftDto etalonWorkshiftDto, WorkshiftDto editedWorkshiftDto, List<String> fields) {
		// The public entry point always validates the names. The protected overload lets a caller
		// skip the check when it has already validated them.
		return updateFields(etalonWorkshiftDto, editedWorkshiftDto, fields, true);
	}

	protected static WorkshiftDto updateFields(WorkshiftDto etalonWorkshiftDto, WorkshiftDto editedWorkshiftDto, List<String> fields, boolean checkFields) {
		// The check runs against fields, which includes inherited names, so a list mixing own and
		// base names passes. An empty list also passes and leaves the reference unchanged.
		if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		}
		// Значения берутся из редактируемой модели, если она передана
		WorkshiftDto source = editedWorkshiftDto != null ? editedWorkshiftDto : etalonWorkshiftDto;
		// When edited is null, the source is the reference itself, so each listed field is copied
		// onto itself. Values are copied as they are, null included. For example, with fields
		// ["timeBeg"], a reference timeBeg of A and an edited timeBeg of null, the reference ends
		// with timeBeg null and keeps every other field.
		for (String field : fields) {
			switch (field) {
				case "workshiftId":
					etalonWorkshiftDto.setWorkshiftId(source.getWorkshiftId());
					break;
				case "shiftNum":
					etalonWorkshiftDto.setShiftNum(source.getShiftNum());
					break;
				case "cashCode":
					etalonWorkshiftDto.setCashCode(source.getCashCode());
					break;
				case "scode":
					etalonWorkshiftDto.setScode(source.getScode());
					break;
				case "timeBeg":
					etalonWorkshiftDto.setTimeBeg(source.getTimeBeg());
					break;
				case "timeEnd":
					etalonWorkshiftDto.setTimeEnd(source.getTimeEnd());
					break;
				case "shopCode":
					etalonWorkshiftDto.setShopCode(source.getShopCode());
					break;
				case "posType":
					etalonWorkshiftDto.setPosType(source.getPosType());
					break;
				case "firstCheckTime":
					etalonWorkshiftDto.setFirstCheckTime(source.getFirstCheckTime());
					break;
				default:
					// A name outside the nine cases goes to the base class. The base call receives
					// the whole list and the original edited argument, and it skips validation.
					BaseWorkshiftModelDto.updateFields(etalonWorkshiftDto, editedWorkshiftDto, fields, false);
			}
		}
		// The method mutates and returns the reference instance passed in, not a copy.
		return etalonWorkshiftDto;
	}

	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		// The result is true when every name in editFields is known; repeats in the list do not
		// change it.
		return fields.containsAll(editFields);
	}
}
