/*
 * Holds a connection status for an object: when it was received, how long the connection took to
 * set up, and an OK or ERROR result. Instances are built either through the setters or the fluent
 * status(...) method. The static field-name sets are computed once when the class loads.
 * updateFields uses the `fields` set to copy selected properties from an edited copy onto a
 * reference instance. equals, hashCode and toString compare, hash and print all three properties.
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

@Schema(description = "статус связи c объектом")
public class ConnectionStatusDto {

	/**
	 * Jackson reads and writes this Date with the pattern below, with milliseconds and a numeric
	 * zone offset such as +0300. Text in any other shape fails to deserialize.
	 */
	@Schema
	@JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
	@Valid
	@ApiModelProperty(value = "время получения")
	private Date updateDate = null;

	@Schema
	@ApiModelProperty(value = "время за которое установилась связь")
	private Long timeout = null;

	@Schema
	@ApiModelProperty(value = "")
	private StatusEnum status = null;

	/**
	 * Empty: no property of this model is declared unique.
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.<String>of();
	/**
	 * These sets are filled in declaration order during class initialization, so `fields` is ready
	 * before any static method reads it. `fields` is the whitelist that updateFields checks names
	 * against.
	 */
	public static final Set<String> fields = preparedFields();
	/**
	 * updatedFields and multiUpdatedFields hold only "status". updateFields does not consult them;
	 * it validates against `fields`, which also accepts updateDate and timeout.
	 */
	public static final Set<String> updatedFields = updatedFields();
	public static final Set<String> referencedFields = referencedFields();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet("updateDate", "timeout", "status"));
		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet("status"));
		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.<String>newHashSet());
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet("status"));
		return multiUpdatedFields;
	}

	/**
	 * Fluent setter: it assigns status and returns this, so calls can be chained.
	 */
	public ConnectionStatusDto status(StatusEnum status) {
		this.status = status;
		return this;
	}

	/**
	 * Public entry point that always validates the names. Any name outside updateDate, timeout or
	 * status throws before anything is copied.
	 */
	public static ConnectionStatusDto updateFields(ConnectionStatusDto etalonConnectionStatusDto,
			ConnectionStatusDto editedConnectionStatusDto, List<String> fields) {
		return updateFields(etalonConnectionStatusDto, editedConnectionStatusDto, fields, true);
	}

	protected static ConnectionStatusDto updateFields(ConnectionStatusDto etalonConnectionStatusDto,
			ConnectionStatusDto editedConnectionStatusDto, List<String> fields, boolean checkFields) {
		// The check runs before the loop, so a rejected list leaves the reference object
		// untouched. A null list makes containsAll throw NullPointerException.
		if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		}
		for (String field : fields) {
			// With no default branch, an unknown name passed with checkFields=false is skipped. A
			// null name throws NullPointerException from the string switch.
			switch (field) {
				case "updateDate":
					etalonConnectionStatusDto.setUpdateDate(editedConnectionStatusDto.getUpdateDate());
					break;
				case "timeout":
					etalonConnectionStatusDto.setTimeout(editedConnectionStatusDto.getTimeout());
					break;
				case "status":
					etalonConnectionStatusDto.setStatus(editedConnectionStatusDto.getStatus());
					break;
			}
		}
		return etalonConnectionStatusDto;
	}

	/**
	 * True when every name is in `fields`, so an empty list passes and duplicates do no harm. A
	 * null element fails, because the set never holds null.
	 */
	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		return fields.containsAll(editFields);
	}

	/**
	 * время получения
	 * @return updateDate
	 */
	public Date getUpdateDate() {
		return updateDate;
	}

	/**
	 * время за которое установилась связь
	 * @return timeout
	 */
	public Long getTimeout() {
		return timeout;
	}

	/**
	 * Get status
	 * @return status
	 */
	public StatusEnum getStatus() {
		return status;
	}

	/**
	 * время получения
	 */
	@JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * время за которое установилась связь
	 */
	public void setTimeout(Long timeout) {
		this.timeout = timeout;
	}

	/**
	 * Set status
	 */
	public void setStatus(StatusEnum status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "ConnectionStatusDto(updateDate=" + getUpdateDate() + ", timeout=" + getTimeout() + ", status=" + getStatus() + ")";
	}

	public enum StatusEnum {

		OK("OK"),
		ERROR("ERROR");

		private String value;

		StatusEnum(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		@Override
		public String toString() {
			return String.valueOf(value);
		}

		/**
		 * Matches the exact, case-sensitive wire text against each constant and returns null when
		 * nothing matches, for example "ok" yields null.
		 */
		public static StatusEnum fromValue(String text) {
			for (StatusEnum b : StatusEnum.values()) {
				if (String.valueOf(b.value).equals(text)) {
					return b;
				}
			}
			return null;
		}
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof ConnectionStatusDto)) return false;
		final ConnectionStatusDto other = (ConnectionStatusDto) o;
		// Asking the other object's canEqual keeps equals symmetric if a subclass narrows
		// equality.
		if (!other.canEqual((Object) this)) return false;
		final Object this$timeout = this.getTimeout();
		final Object other$timeout = other.getTimeout();
		if (this$timeout == null ? other$timeout != null : !this$timeout.equals(other$timeout)) return false;
		final Object this$updateDate = this.getUpdateDate();
		final Object other$updateDate = other.getUpdateDate();
		if (this$updateDate == null ? other$updateDate != null : !this$updateDate.equals(other$updateDate)) return false;
		final Object this$status = this.getStatus();
		final Object other$status = other.getStatus();
		if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof ConnectionStatusDto;
	}

	@Override
	public int hashCode() {
		// Each property folds in as result*59 plus its hash, or 43 when it is null. With all three
		// null the hash is ((1*59+43)*59+43)*59+43 = 357642.
		final int PRIME = 59;
		int result = 1;
		final Object $timeout = this.getTimeout();
		result = result * PRIME + ($timeout == null ? 43 : $timeout.hashCode());
		final Object $updateDate = this.getUpdateDate();
		result = result * PRIME + ($updateDate == null ? 43 : $updateDate.hashCode());
		final Object $status = this.getStatus();
		result = result * PRIME + ($status == null ? 43 : $status.hashCode());
		return result;
	}
}
