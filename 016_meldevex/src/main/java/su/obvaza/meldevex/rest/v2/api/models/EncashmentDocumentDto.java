/*
 * Carries an encashment cash document through the v2 REST API as a Jackson and Bean Validation
 * model, with Lombok accessors plus fluent setters that return this for chaining. Static name sets
 * list which properties exist and which may be edited. updateFields copies named properties from
 * an edited instance onto a reference instance, after checking the names against fields through
 * checkAllFieldsAllowedInModel. The static sets are built once, at class initialisation, and
 * methods share no other state beyond the instance being changed.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Документы инкассации
 * 
 */
@Schema(description = "Документы инкассации")
@Data
@EqualsAndHashCode
public class EncashmentDocumentDto implements ObjectWithId {
	/**
	 * Идентификатор кассового документа
	 * 
	 */
	@Schema
	@ApiModelProperty(value = "Идентификатор кассового документа")
	private Integer id = null;

	/**
	 * Идентификатор операционного дня (подставляется открытый операционный день актуальной кассовой книги)
	 * 
	 */
	@Schema
	@ApiModelProperty(value = "Идентификатор операционного дня (подставляется открытый операционный день актуальной кассовой книги)")
	private Integer operationDayId = null;

	/**
	 * Идентификатор смены операционного дня (заполняется при выгрузке с кассы)
	 * 
	 */
	@Schema
	@ApiModelProperty(value = "Идентификатор смены операционного дня (заполняется при выгрузке с кассы)")
	private Integer operationDayShiftId = null;

	/**
	 * Идентификатор документа-основания
	 * 
	 */
	@Schema(required = true)
	@NotNull
	@ApiModelProperty(value = "Идентификатор документа-основания")
	private Integer documentReasonId = null;

	/**
	 * Номер кассового документа
	 * 
	 */
	@Schema
	@ApiModelProperty(value = "Номер кассового документа")
	private Integer docNum = null;

	/**
	 * Дата создания кассового документа
	 * 
	 */
	@Schema(required = true)
	@JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
	@NotNull
	@Valid
	@ApiModelProperty(value = "Дата создания кассового документа")
	private Date dateCreate = null;

	/**
	 * Document amount, stored as BigDecimal so money values are not rounded through binary
	 * floating point; it has no description text, yet it is required and must be non-null when
	 * validated.
	 */
	@Schema(required = true)
	@NotNull
	@Valid
	@ApiModelProperty(value = "")
	private BigDecimal sum = null;

	/**
	 * Статус проведения кассового документа (0 - не проведен, 1 - проведен)
	 * 
	 */
	@Schema
	@ApiModelProperty(value = "Статус проведения кассового документа (0 - не проведен, 1 - проведен)")
	private Integer status = null;

	/**
	 * Код кассы
	 * 
	 */
	@Schema
	@Size(max = 50)
	@ApiModelProperty(value = "Код кассы")
	private String cashcode = null;

	/**
	 * Пользователь, ответственный за создание кассового документа (автоматически заполняется именем пользователя)
	 * 
	 */
	@Schema
	@Size(max = 100)
	@ApiModelProperty(value = "Пользователь, ответственный за создание кассового документа (автоматически заполняется именем пользователя)")
	private String csUser = null;

	/**
	 * Принято от (ПКО) / Выдано кому (РКО)
	 * 
	 */
	@Schema
	@Size(max = 100)
	@ApiModelProperty(value = "Принято от (ПКО) / Выдано кому (РКО)")
	private String destination = null;

	/**
	 * Номер бухгалтерского счета документа
	 * 
	 */
	@Schema
	@ApiModelProperty(value = "Номер бухгалтерского счета документа")
	private Integer account = null;

	/**
	 * Комментарий
	 * 
	 */
	@Schema
	@ApiModelProperty(value = "Комментарий")
	private String comment = null;

	/**
	 * Код пользователя кассы (заполняется автоматически при выгрузке с кассы)
	 * 
	 */
	@Schema
	@Size(max = 30)
	@ApiModelProperty(value = "Код пользователя кассы (заполняется автоматически при выгрузке с кассы)")
	private String userCode = null;

	/**
	 * Номер сумки
	 * 
	 */
	@Schema(required = true)
	@NotNull
	@ApiModelProperty(value = "Номер сумки")
	private Integer bagNum = null;

	/**
	 * Все поля обьекта
	 */
	public static final Set<String> fields = preparedFields();

	/**
	 * Поля, доступные для обновления.
	 */
	public static final Set<String> updatedFields = updatedFields();

	/**
	 * Поля, доступные для обновления по ссылке на поля другой сущности.
	 */
	public static final Set<String> referencedFields = referencedFields();

	/**
	 * Поля, доступные для множественного обновления.
	 */
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

	/**
	 * Names the property that identifies an entry in a list; it is built with ImmutableSet, so
	 * unlike the HashSet-backed sets above it cannot be modified after class initialisation.
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of("id");

	/**
	 * Builds the set of all 15 property names. A new property needs its name here and a case in
	 * updateFields: without the name, a checked update rejects it; without the case, it is
	 * silently skipped.
	 */
	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet(
			"id",
			"operationDayId",
			"operationDayShiftId",
			"documentReasonId",
			"docNum",
			"dateCreate",
			"sum",
			"status",
			"cashcode",
			"csUser",
			"destination",
			"account",
			"comment",
			"userCode",
			"bagNum"));
		return preparedFields;
	}

	/**
	 * Returns the same 15 names as preparedFields, so every property, id included, counts as
	 * updatable.
	 */
	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet(
			"id",
			"operationDayId",
			"operationDayShiftId",
			"documentReasonId",
			"docNum",
			"dateCreate",
			"sum",
			"status",
			"cashcode",
			"csUser",
			"destination",
			"account",
			"comment",
			"userCode",
			"bagNum"));
		return updatedFields;
	}

	/**
	 * Adding an empty set leaves the result empty, so no property of this model is updated through
	 * a reference to another entity.
	 */
	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.newHashSet());
		return referencedFields;
	}

	/**
	 * Again the full 15 names, so a multi-update may touch any property.
	 */
	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet(
			"id",
			"operationDayId",
			"operationDayShiftId",
			"documentReasonId",
			"docNum",
			"dateCreate",
			"sum",
			"status",
			"cashcode",
			"csUser",
			"destination",
			"account",
			"comment",
			"userCode",
			"bagNum"));
		return multiUpdatedFields;
	}

	/**
	 * Assigns and returns this so calls chain, e.g. new EncashmentDocumentDto().id(5).bagNum(12)
	 * sets both in one expression; every fluent setter below works the same way.
	 */
	public EncashmentDocumentDto id(Integer id) {
		this.id = id;
		return this;
	}

	/**
	 * Exposes id through ObjectWithId; a null id yields null and otherwise the boxed Integer, so
	 * the null branch gives the same value as returning id directly.
	 */
	@Override
	public Object getIdentifier() {
		if (id == null) {
			return null;
		}
		return id;
	}

	public EncashmentDocumentDto operationDayId(Integer operationDayId) {
		this.operationDayId = operationDayId;
		return this;
	}

	public EncashmentDocumentDto operationDayShiftId(Integer operationDayShiftId) {
		this.operationDayShiftId = operationDayShiftId;
		return this;
	}

	public EncashmentDocumentDto documentReasonId(Integer documentReasonId) {
		this.documentReasonId = documentReasonId;
		return this;
	}

	public EncashmentDocumentDto docNum(Integer docNum) {
		this.docNum = docNum;
		return this;
	}

	public EncashmentDocumentDto dateCreate(Date dateCreate) {
		this.dateCreate = dateCreate;
		return this;
	}

	public EncashmentDocumentDto sum(BigDecimal sum) {
		this.sum = sum;
		return this;
	}

	public EncashmentDocumentDto status(Integer status) {
		this.status = status;
		return this;
	}

	public EncashmentDocumentDto cashcode(String cashcode) {
		this.cashcode = cashcode;
		return this;
	}

	public EncashmentDocumentDto csUser(String csUser) {
		this.csUser = csUser;
		return this;
	}

	public EncashmentDocumentDto destination(String destination) {
		this.destination = destination;
		return this;
	}

	public EncashmentDocumentDto account(Integer account) {
		this.account = account;
		return this;
	}

	public EncashmentDocumentDto comment(String comment) {
		this.comment = comment;
		return this;
	}

	public EncashmentDocumentDto userCode(String userCode) {
		this.userCode = userCode;
		return this;
	}

	public EncashmentDocumentDto bagNum(Integer bagNum) {
		this.bagNum = bagNum;
		return this;
	}

	/**
	 * Public entry point that always validates the field names before anything is copied.
	 */
	public static EncashmentDocumentDto updateFields(
		EncashmentDocumentDto etalonEncashmentDocumentDto,
		EncashmentDocumentDto editedEncashmentDocumentDto,
		List<String> fields
	) {
		return updateFields(etalonEncashmentDocumentDto, editedEncashmentDocumentDto, fields, true);
	}

	/**
	 * Copies each named property from the edited instance onto the reference instance and returns
	 * that reference, changed in place. Values are copied as they are, so a null in the edited
	 * instance overwrites the reference value with null.
	 */
	protected static EncashmentDocumentDto updateFields(
		EncashmentDocumentDto etalonEncashmentDocumentDto,
		EncashmentDocumentDto editedEncashmentDocumentDto,
		List<String> fields,
		boolean checkFields
	) {
		// Validation happens before any copy, so with checking on, a list such as [sum, foo]
		// throws and leaves the reference untouched rather than half-updated; an empty list passes
		// and changes nothing.
		if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		}

		// Each copy is independent of the others, so list order does not matter and a repeated
		// name just copies the same value twice. With checking off, a name with no matching case
		// is skipped silently, and a null name makes the String switch throw NullPointerException.
		for (String field: fields) {
			switch (field) {
				case "id":
					etalonEncashmentDocumentDto.setId(editedEncashmentDocumentDto.getId());
					break;
				case "operationDayId":
					etalonEncashmentDocumentDto.setOperationDayId(editedEncashmentDocumentDto.getOperationDayId());
					break;
				case "operationDayShiftId":
					etalonEncashmentDocumentDto.setOperationDayShiftId(
						editedEncashmentDocumentDto.getOperationDayShiftId());
					break;
				case "documentReasonId":
					etalonEncashmentDocumentDto.setDocumentReasonId(editedEncashmentDocumentDto.getDocumentReasonId());
					break;
				case "docNum":
					etalonEncashmentDocumentDto.setDocNum(editedEncashmentDocumentDto.getDocNum());
					break;
				case "dateCreate":
					etalonEncashmentDocumentDto.setDateCreate(editedEncashmentDocumentDto.getDateCreate());
					break;
				case "sum":
					etalonEncashmentDocumentDto.setSum(editedEncashmentDocumentDto.getSum());
					break;
				case "status":
					etalonEncashmentDocumentDto.setStatus(editedEncashmentDocumentDto.getStatus());
					break;
				case "cashcode":
					etalonEncashmentDocumentDto.setCashcode(editedEncashmentDocumentDto.getCashcode());
					break;
				case "csUser":
					etalonEncashmentDocumentDto.setCsUser(editedEncashmentDocumentDto.getCsUser());
					break;
				case "destination":
					etalonEncashmentDocumentDto.setDestination(editedEncashmentDocumentDto.getDestination());
					break;
				case "account":
					etalonEncashmentDocumentDto.setAccount(editedEncashmentDocumentDto.getAccount());
					break;
				case "comment":
					etalonEncashmentDocumentDto.setComment(editedEncashmentDocumentDto.getComment());
					break;
				case "userCode":
					etalonEncashmentDocumentDto.setUserCode(editedEncashmentDocumentDto.getUserCode());
					break;
				case "bagNum":
					etalonEncashmentDocumentDto.setBagNum(editedEncashmentDocumentDto.getBagNum());
					break;
			}
		};
		// The result is the first argument itself, not a new object, so callers holding the
		// reference see the changes.
		return etalonEncashmentDocumentDto;
	}

	/**
	 * True only when every given name is in fields; a list containing null fails the test because
	 * fields never holds null, and a null list makes containsAll throw.
	 */
	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		return fields.containsAll(editFields);
	}

}
