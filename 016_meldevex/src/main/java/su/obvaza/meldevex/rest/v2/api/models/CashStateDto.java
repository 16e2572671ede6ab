/*
 * Carries the state of one cash register as a REST model: its own id, the register id, error
 * entries recorded while closing, the time of the last closed shift and a list of shift states, on
 * top of whatever BaseWorkshiftModelDto holds. Static name sets list which property names may be
 * sorted on, updated, referenced or multi-updated. Each set merges this class's names with the
 * matching set of the base class, which Java initializes before this subclass. updateFields checks
 * a caller's names against the fields set, then copies the named values from an edited instance
 * onto a reference instance. equals and hashCode fold in the base class's result before the five
 * own properties.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
* Текущее состояние кассы на сервере кассы.
*/
public class CashStateDto extends BaseWorkshiftModelDto implements ObjectWithId {
		/**
	* Идентификатор состояния кассы
	*/
	@Schema(required = true)
	@NotNull

			@ApiModelProperty(value = "Идентификатор состояния кассы")

 	private String id = null;
		/**
	* Идентификатор кассы
	*/
	@Schema
		  @ApiModelProperty(value = "Идентификатор кассы")

 	private String cashId = null;
		/**
	* ошибки, возникщие во время закрытия кассы
	*/
	@Schema
	  @Valid
		  @ApiModelProperty(value = "ошибки, возникщие во время закрытия кассы")

 	private List<Map<String, String>> errors = null;
		/**
	* Дата и время закрытия последней смены на кассе
	*/
	@Schema
	  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
	  @Valid
		  @ApiModelProperty(value = "Дата и время закрытия последней смены на кассе" )

 	private Date closedDate = null;
		/**
	* Состояния смен
	*/
	@Schema
	  @Valid
		  @ApiModelProperty(value = "Состояния смен" )

 	private List<WorkshiftDto> workshiftStates = null;
 
	/**
	 * Empty set: no property of this model is declared unique within a list.
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of(
 );
 
		/**
	* Список полей, которые могут быть использованы в компараторе для сортировки списка
	*/
	public static final Set<String> fields = preparedFields();
	
	/**
	* Список полей, которые можно обновлять
	*/
	public static final Set<String> updatedFields = updatedFields();
	
	/**
	* Список полей, которые могут принимать или принимают участие в связях объектов
	*/
	public static final Set<String> referencedFields = referencedFields();

	/**
	* Список полей, которые обновляются при поэлементном обновлении списка. Он же список полей, которые доступны в QBE.
	*/
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

	private static Set<String> preparedFields() {
		// A fresh HashSet is built on each call, and each builder method is called once, from its
		// static field initializer.
		Set<String> preparedFields = Sets.newHashSet();

		preparedFields.addAll( Sets.newHashSet(
			"id",
			"cashId",
			"errors",
			"closedDate",
			"workshiftStates")
		);

		// Merging BaseWorkshiftModelDto.fields lets names of inherited properties pass
		// checkAllFieldsAllowedInModel, so they reach the default branch of updateFields.
		preparedFields.addAll(BaseWorkshiftModelDto.fields);

		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();

		updatedFields.addAll( Sets.newHashSet(
			"id",
			"cashId",
			"errors",
			"closedDate",
			"workshiftStates")
		);

		updatedFields.addAll(BaseWorkshiftModelDto.updatedFields);

		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();

		// Only workshiftStates, a nested list of WorkshiftDto, is added here as a referencing
		// property; any others come from the base class set.
		referencedFields.addAll( Sets.newHashSet(
			"workshiftStates")
		);

		referencedFields.addAll(BaseWorkshiftModelDto.referencedFields);

		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();

		multiUpdatedFields.addAll( Sets.newHashSet(
			"id",
			"cashId",
			"errors",
			"closedDate",
			"workshiftStates")
		);

		multiUpdatedFields.addAll(BaseWorkshiftModelDto.multiUpdatedFields);

		return multiUpdatedFields;
	}
	/**
	 * Идентификатор состояния кассы
	 **/
	public CashStateDto id(String id) {
		this.id = id;
		// Returning this lets calls chain, e.g. new CashStateDto().id(a).cashId(b).
		return this;
	}

	@Override
	public Object getIdentifier() {
		// Both branches yield the current id, so a null id gives a null identifier.
		if(id == null) {
			return null;
		} else {
			return id;
		}
	}

	/**
	 * Идентификатор кассы
	 **/
	public CashStateDto cashId(String cashId) {
		this.cashId = cashId;
		return this;
	}

	/**
	 * ошибки, возникщие во время закрытия кассы
	 **/
	public CashStateDto errors(List<Map<String, String>> errors) {
		this.errors = errors;
		return this;
	}

	public CashStateDto addErrorsItem(Map<String, String> errorsItem) {
		// The list is created on the first add, so adding to a model whose errors is still null
		// works; after errors(list) or setErrors(list), items go into the list object the caller
		// passed.
		if (errors == null) {
			errors = Lists.newArrayList();
		}
		errors.add(errorsItem);
		return this;
	}

	/**
	 * Дата и время закрытия последней смены на кассе
	 **/
	public CashStateDto closedDate(Date closedDate) {
		this.closedDate = closedDate;
		return this;
	}

	/**
	 * Состояния смен
	 **/
	public CashStateDto workshiftStates(List<WorkshiftDto> workshiftStates) {
		this.workshiftStates = workshiftStates;
		return this;
	}

	public CashStateDto addWorkshiftStatesItem(WorkshiftDto workshiftStatesItem) {
		// Same lazy creation as for errors: the first item starts a new ArrayList, and later items
		// append in call order.
		if (workshiftStates == null) {
			workshiftStates = Lists.newArrayList();
		}
		workshiftStates.add(workshiftStatesItem);
		return this;
	}

	/**
	 * Фабрика для редактирования полей
	 **/
	public static CashStateDto updateFields(CashStateDto etalonCashStateDto, CashStateDto editedCashStateDto, List<String> fields) {
		// The public form always checks the names; the unchecked variant is protected, so only
		// subclasses and this package can skip the check.
		return updateFields(etalonCashStateDto, editedCashStateDto, fields, true);
	}

	/**
	 * Фабрика для редактирования полей
	 **/
	protected static CashStateDto updateFields(CashStateDto etalonCashStateDto, CashStateDto editedCashStateDto, List<String> fields, boolean checkFields) {
		// With checking on, a list holding any name outside fields, e.g. ["cashId", "foo"], throws
		// before any value is copied; an empty list passes and the reference instance comes back
		// unchanged.
		if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		}

		// Names are applied in list order, and a repeated name just copies the same value again.
		// Values are copied by reference, so after copying errors or workshiftStates both
		// instances share one list.
		for(String field : fields) {
			switch(field){			
			case "id":
				etalonCashStateDto.setId(editedCashStateDto.getId());
				break;

			case "cashId":
				etalonCashStateDto.setCashId(editedCashStateDto.getCashId());
				break;

			case "errors":
				etalonCashStateDto.setErrors(editedCashStateDto.getErrors());
				break;

			case "closedDate":
				etalonCashStateDto.setClosedDate(editedCashStateDto.getClosedDate());
				break;

			case "workshiftStates":
				etalonCashStateDto.setWorkshiftStates(editedCashStateDto.getWorkshiftStates());
				break;

				default:
					// A name not handled above, such as an inherited property, passes the whole
					// list on to the base class with checking off, because the check against the
					// merged fields set has already run.
					BaseWorkshiftModelDto.updateFields(etalonCashStateDto, editedCashStateDto, fields, false);
			}
		}
		// The reference instance is changed in place and returned, and the edited instance is only
		// read.
		return etalonCashStateDto;
	}
	
		/**
	 * Проверяет что все поля списка заведелы для сущности (для редактирования, сортировки и сборки в Json)
	 **/
	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		// Set.containsAll ignores order and duplicates and is true for an empty list.
		return fields.containsAll(editFields);
	}


	/**
	 * Идентификатор состояния кассы
	 **/
	public String getId() {
		return id;
	}

	/**
	 * Идентификатор кассы
	 **/
	public String getCashId() {
		return cashId;
	}

	/**
	 * ошибки, возникщие во время закрытия кассы
	 **/
	public List<Map<String, String>> getErrors() {
		return errors;
	}

	/**
	 * Дата и время закрытия последней смены на кассе
	 **/
	public Date getClosedDate() {
		return closedDate;
	}

	/**
	 * Состояния смен
	 **/
	public List<WorkshiftDto> getWorkshiftStates() {
		return workshiftStates;
	}


	/**
		 * Идентификатор состояния кассы
		 **/
	public void setId(String id) {
		this.id = id;
	}

	/**
		 * Идентификатор кассы
		 **/
	public void setCashId(String cashId) {
		this.cashId = cashId;
	}

	/**
		 * ошибки, возникщие во время закрытия кассы
		 **/
	public void setErrors(List<Map<String, String>> errors) {
		this.errors = errors;
	}

	/**
		 * Дата и время закрытия последней смены на кассе
		 **/
	@JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")

	public void setClosedDate(Date closedDate) {
		// The setter repeats the field's pattern, so a JSON string with milliseconds and a numeric
		// zone offset such as +0000 is read into closedDate.
		this.closedDate = closedDate;
	}

	/**
		 * Состояния смен
		 **/
	public void setWorkshiftStates(List<WorkshiftDto> workshiftStates) {
		this.workshiftStates = workshiftStates;
	}

	/**
	 * Переопределенный метод
	 **/
	public String toString(){
		// Only the five own properties are printed; inherited ones do not appear.
		return "CashStateDto(id=" + getId() + ", cashId=" + getCashId() + ", errors=" + getErrors() + ", closedDate=" + getClosedDate() + ", workshiftStates=" + getWorkshiftStates() + ")";
	}

	/**
	 * Переопределенный метод
	 **/
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CashStateDto)) return false;
        final CashStateDto other = (CashStateDto) o;
        // Asking the other object whether it accepts this one keeps equals symmetric when a
        // subclass overrides canEqual.
        if (!other.canEqual((Object) this)) return false;
        // Inherited state must match too, via the base class's equals, before the own properties
        // are compared.
        if (!super.equals(o)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe comparison: two nulls match, a null and a non-null do not, and otherwise the
        // property type's equals decides.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$cashId = this.getCashId();
        final Object other$cashId = other.getCashId();
        if (this$cashId == null ? other$cashId != null : !this$cashId.equals(other$cashId)) return false;
        final Object this$errors = this.getErrors();
        final Object other$errors = other.getErrors();
        if (this$errors == null ? other$errors != null : !this$errors.equals(other$errors)) return false;
        final Object this$closedDate = this.getClosedDate();
        final Object other$closedDate = other.getClosedDate();
        if (this$closedDate == null ? other$closedDate != null : !this$closedDate.equals(other$closedDate)) return false;
        final Object this$workshiftStates = this.getWorkshiftStates();
        final Object other$workshiftStates = other.getWorkshiftStates();
        if (this$workshiftStates == null ? other$workshiftStates != null : !this$workshiftStates.equals(other$workshiftStates)) return false;
        return true;
    }

	/**
	 * Переопределенный метод
	 **/
    protected boolean canEqual(final Object other) {
        // Accepts any CashStateDto or subclass; equals calls it on the other object.
        return other instanceof CashStateDto;
    }

	/**
	 * Переопределенный метод
	 **/
    public int hashCode() {
        final int PRIME = 59;
        // Starting from the base class's hash mixes in inherited state and matches the
        // super.equals call in equals, so equal instances hash alike.
        int result = super.hashCode();
        final Object $id = this.getId();
        // Each property folds in as result*59 plus its hash, or 43 for null; int overflow wraps
        // silently.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $cashId = this.getCashId();
        result = result * PRIME + ($cashId == null ? 43 : $cashId.hashCode());
        final Object $errors = this.getErrors();
        result = result * PRIME + ($errors == null ? 43 : $errors.hashCode());
        final Object $closedDate = this.getClosedDate();
        result = result * PRIME + ($closedDate == null ? 43 : $closedDate.hashCode());
        final Object $workshiftStates = this.getWorkshiftStates();
        result = result * PRIME + ($workshiftStates == null ? 43 : $workshiftStates.hashCode());
        return result;
    }
}
