/*
 * Holds one excise-mark record as a REST payload and supports partial edits by property name.
 * Callers list the names to change. updateFields first checks them against the static fields set
 * through checkAllFieldsAllowedInModel. It then walks the list, copies each named value from an
 * edited instance onto the reference instance, and returns that instance. The static name sets are
 * built once at class load and shared by every instance, while toString, equals and hashCode all
 * read the same ten properties through the getters.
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

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class ExciseMarkDto implements ObjectWithId {

	@Schema
	@ApiModelProperty(value = "")
	private Integer id = null;

	@Schema
	@ApiModelProperty(value = "Идентификатор акцизной марки")
	private String exciseMarkId = null;

	@Schema
	@ApiModelProperty(value = "")
	private Integer status = null;

	@Schema
	@ApiModelProperty(value = "")
	private String reserveId = null;

	@Schema
	@ApiModelProperty(value = "")
	private String identifierDocument = null;

	@Schema
	@ApiModelProperty(value = "")
	private String tmcCode = null;

	@Schema
	@ApiModelProperty(value = "")
	private String barCode = null;

	@Schema
	@ApiModelProperty(value = "")
	private String storeId = null;

	/**
	 * Serialized with millisecond precision and a numeric zone offset such as +0000 after the
	 * seconds; setStatusDate carries the same pattern.
	 */
	@Schema
	@JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
	@Valid
	@ApiModelProperty(value = "")
	private Date statusDate = null;

	@Schema
	@Valid
	@ApiModelProperty(value = "")
	private ExciseTypeDto exciseType = null;

	/**
	 * Only id is listed as unique; this set is immutable, while the four sets below are plain
	 * HashSets.
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of("id");

	/**
	 * Every property name that updateFields accepts; checkAllFieldsAllowedInModel tests requested
	 * names against this set alone.
	 */
	public static final Set<String> fields = preparedFields();

	/**
	 * Holds the same ten names as fields, built by a separate method, so it is a distinct HashSet
	 * instance.
	 */
	public static final Set<String> updatedFields = updatedFields();

	/**
	 * Stays empty, since its builder adds only an empty set.
	 */
	public static final Set<String> referencedFields = referencedFields();

	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

	/**
	 * Builds a fresh HashSet from the literal names. The helpers read no other static state, so
	 * the textual order in which the static initializers run has no effect on their results.
	 */
	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet("id", "exciseMarkId", "status", "reserveId", "identifierDocument", "tmcCode", "barCode", "storeId", "statusDate", "exciseType"));
		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet("id", "exciseMarkId", "status", "reserveId", "identifierDocument", "tmcCode", "barCode", "storeId", "statusDate", "exciseType"));
		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.newHashSet());
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet("id", "exciseMarkId", "status", "reserveId", "identifierDocument", "tmcCode", "barCode", "storeId", "statusDate", "exciseType"));
		return multiUpdatedFields;
	}

	/**
	 * Fluent setters return this so a DTO can be filled in one chained expression, e.g. new
	 * ExciseMarkDto().id(5).status(1). They assign the same fields as the void setters.
	 */
	public ExciseMarkDto id(Integer id) {
		this.id = id;
		return this;
	}

	/**
	 * Satisfies ObjectWithId by returning the boxed id as an Object, or null while no id is set.
	 */
	@Override
	public Object getIdentifier() {
		if(id == null)
			return null;
		return id;
	}

	public ExciseMarkDto exciseMarkId(String exciseMarkId) {
		this.exciseMarkId = exciseMarkId;
		return this;
	}

	public ExciseMarkDto status(Integer status) {
		this.status = status;
		return this;
	}

	public ExciseMarkDto reserveId(String reserveId) {
		this.reserveId = reserveId;
		return this;
	}

	public ExciseMarkDto identifierDocument(String identifierDocument) {
		this.identifierDocument = identifierDocument;
		return this;
	}

	public ExciseMarkDto tmcCode(String tmcCode) {
		this.tmcCode = tmcCode;
		return this;
	}

	public ExciseMarkDto barCode(String barCode) {
		this.barCode = barCode;
		return this;
	}

	public ExciseMarkDto storeId(String storeId) {
		this.storeId = storeId;
		return this;
	}

	public ExciseMarkDto statusDate(Date statusDate) {
		this.statusDate = statusDate;
		return this;
	}

	public ExciseMarkDto exciseType(ExciseTypeDto exciseType) {
		this.exciseType = exciseType;
		return this;
	}

	/**
	 * The public entry point always runs the name check before copying anything.
	 */
	public static ExciseMarkDto updateFields(ExciseMarkDto etalonExciseMarkDto, ExciseMarkDto editedExciseMarkDto, List<String> fields) {
		return updateFields(etalonExciseMarkDto, editedExciseMarkDto, fields, true);
	}

	/**
	 * For each listed name, in list order, copies the edited object's value onto
	 * etalonExciseMarkDto and returns that same instance; unlisted properties keep their old
	 * values. Values are assigned by reference, so after copying statusDate or exciseType both
	 * objects hold the same Date or ExciseTypeDto. A duplicate name just copies twice.
	 */
	protected static ExciseMarkDto updateFields(ExciseMarkDto etalonExciseMarkDto, ExciseMarkDto editedExciseMarkDto, List<String> fields, boolean checkFields) {
		// With checking on, an unknown name, e.g. ["status", "price"], fails containsAll and
		// throws before any property is touched. A null entry also fails here, because the set
		// holds no null.
		if (checkFields && !checkAllFieldsAllowedInModel(fields))
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		for (String field : fields) {
			// Names missing from the switch are skipped silently. That only matters when
			// checkFields is false, because the check above otherwise rejects them. A null name
			// throws NullPointerException at this String switch.
			switch (field) {
				case "id":
					etalonExciseMarkDto.setId(editedExciseMarkDto.getId());
					break;
				case "exciseMarkId":
					etalonExciseMarkDto.setExciseMarkId(editedExciseMarkDto.getExciseMarkId());
					break;
				case "status":
					etalonExciseMarkDto.setStatus(editedExciseMarkDto.getStatus());
					break;
				case "reserveId":
					etalonExciseMarkDto.setReserveId(editedExciseMarkDto.getReserveId());
					break;
				case "identifierDocument":
					etalonExciseMarkDto.setIdentifierDocument(editedExciseMarkDto.getIdentifierDocument());
					break;
				case "tmcCode":
					etalonExciseMarkDto.setTmcCode(editedExciseMarkDto.getTmcCode());
					break;
				case "barCode":
					etalonExciseMarkDto.setBarCode(editedExciseMarkDto.getBarCode());
					break;
				case "storeId":
					etalonExciseMarkDto.setStoreId(editedExciseMarkDto.getStoreId());
					break;
				case "statusDate":
					etalonExciseMarkDto.setStatusDate(editedExciseMarkDto.getStatusDate());
					break;
				case "exciseType":
					etalonExciseMarkDto.setExciseType(editedExciseMarkDto.getExciseType());
					break;
			}
		}
		return etalonExciseMarkDto;
	}

	/**
	 * True when every requested name is in fields. An empty list passes and duplicates do no harm,
	 * but a null list throws NullPointerException from containsAll.
	 */
	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		return fields.containsAll(editFields);
	}

	public Integer getId() {
		return id;
	}

	public String getExciseMarkId() {
		return exciseMarkId;
	}

	public Integer getStatus() {
		return status;
	}

	public String getReserveId() {
		return reserveId;
	}

	public String getIdentifierDocument() {
		return identifierDocument;
	}

	public String getTmcCode() {
		return tmcCode;
	}

	public String getBarCode() {
		return barCode;
	}

	public String getStoreId() {
		return storeId;
	}

	public Date getStatusDate() {
		return statusDate;
	}

	public ExciseTypeDto getExciseType() {
		return exciseType;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setExciseMarkId(String exciseMarkId) {
		this.exciseMarkId = exciseMarkId;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setReserveId(String reserveId) {
		this.reserveId = reserveId;
	}

	public void setIdentifierDocument(String identifierDocument) {
		this.identifierDocument = identifierDocument;
	}

	public void setTmcCode(String tmcCode) {
		this.tmcCode = tmcCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	/**
	 * Annotated like the field, so values set through this setter during deserialization are read
	 * with the same date pattern.
	 */
	@JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
	public void setStatusDate(Date statusDate) {
		this.statusDate = statusDate;
	}

	public void setExciseType(ExciseTypeDto exciseType) {
		this.exciseType = exciseType;
	}

	/**
	 * Lists every property through its getter; exciseType is printed through its own toString.
	 */
	@Override
	public String toString() {
		return "ExciseMarkDto(id=" + this.getId() + ", exciseMarkId=" + this.getExciseMarkId() + ", status=" + this.getStatus() + ", reserveId=" + this.getReserveId() + ", identifierDocument=" + this.getIdentifierDocument() + ", tmcCode=" + this.getTmcCode() + ", barCode=" + this.getBarCode() + ", storeId=" + this.getStoreId() + ", statusDate=" + this.getStatusDate() + ", exciseType=" + this.getExciseType() + ")";
	}

	/**
	 * Compares all ten properties with null-safe equals. The other object's canEqual is consulted
	 * so that a subclass overriding canEqual can refuse equality in both directions.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof ExciseMarkDto)) return false;
		final ExciseMarkDto other = (ExciseMarkDto) o;
		if (!other.canEqual((Object) this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$status = this.getStatus();
		final Object other$status = other.getStatus();
		if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
		final Object this$exciseMarkId = this.getExciseMarkId();
		final Object other$exciseMarkId = other.getExciseMarkId();
		if (this$exciseMarkId == null ? other$exciseMarkId != null : !this$exciseMarkId.equals(other$exciseMarkId)) return false;
		final Object this$reserveId = this.getReserveId();
		final Object other$reserveId = other.getReserveId();
		if (this$reserveId == null ? other$reserveId != null : !this$reserveId.equals(other$reserveId)) return false;
		final Object this$identifierDocument = this.getIdentifierDocument();
		final Object other$identifierDocument = other.getIdentifierDocument();
		if (this$identifierDocument == null ? other$identifierDocument != null : !this$identifierDocument.equals(other$identifierDocument))
			return false;
		final Object this$tmcCode = this.getTmcCode();
		final Object other$tmcCode = other.getTmcCode();
		if (this$tmcCode == null ? other$tmcCode != null : !this$tmcCode.equals(other$tmcCode)) return false;
		final Object this$barCode = this.getBarCode();
		final Object other$barCode = other.getBarCode();
		if (this$barCode == null ? other$barCode != null : !this$barCode.equals(other$barCode)) return false;
		final Object this$storeId = this.getStoreId();
		final Object other$storeId = other.getStoreId();
		if (this$storeId == null ? other$storeId != null : !this$storeId.equals(other$storeId)) return false;
		final Object this$statusDate = this.getStatusDate();
		final Object other$statusDate = other.getStatusDate();
		if (this$statusDate == null ? other$statusDate != null : !this$statusDate.equals(other$statusDate)) return false;
		final Object this$exciseType = this.getExciseType();
		final Object other$exciseType = other.getExciseType();
		if (this$exciseType == null ? other$exciseType != null : !this$exciseType.equals(other$exciseType)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof ExciseMarkDto;
	}

	/**
	 * Folds each property in as result * 59 + hash, using 43 for null, and lets int overflow wrap.
	 * For example, with id 5 and everything else null: 1*59+5 = 64, then 64*59+43 = 3819 after
	 * status, continuing through the other eight properties. It hashes the same ten properties
	 * that equals compares, so equal objects get equal hashes.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $status = this.getStatus();
		result = result * PRIME + ($status == null ? 43 : $status.hashCode());
		final Object $exciseMarkId = this.getExciseMarkId();
		result = result * PRIME + ($exciseMarkId == null ? 43 : $exciseMarkId.hashCode());
		final Object $reserveId = this.getReserveId();
		result = result * PRIME + ($reserveId == null ? 43 : $reserveId.hashCode());
		final Object $identifierDocument = this.getIdentifierDocument();
		result = result * PRIME + ($identifierDocument == null ? 43 : $identifierDocument.hashCode());
		final Object $tmcCode = this.getTmcCode();
		result = result * PRIME + ($tmcCode == null ? 43 : $tmcCode.hashCode());
		final Object $barCode = this.getBarCode();
		result = result * PRIME + ($barCode == null ? 43 : $barCode.hashCode());
		final Object $storeId = this.getStoreId();
		result = result * PRIME + ($storeId == null ? 43 : $storeId.hashCode());
		final Object $statusDate = this.getStatusDate();
		result = result * PRIME + ($statusDate == null ? 43 : $statusDate.hashCode());
		final Object $exciseType = this.getExciseType();
		result = result * PRIME + ($exciseType == null ? 43 : $exciseType.hashCode());
		return result;
	}
}
