/*
 * Describes a date-range filter on top of BaseFilterDto. It carries optional from/to bounds and
 * two Boolean flags, exclude and excludeEmpty. The constructor marks every instance with the DATE
 * object type. Each static field-name set joins this class's four names with the matching
 * BaseFilterDto set. updateFields copies this class's own properties directly. For any other name
 * it hands the work to BaseFilterDto.updateFields.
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

@Schema(description = "Фильтр для дат, поле objectType обязательно должно принимать значение 'DATE'")
public class DateFilterDto extends BaseFilterDto {

	/**
	 * Both bounds use the same Jackson pattern with milliseconds and a numeric zone offset. Either
	 * bound may stay null.
	 */
	@Schema
	@JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
	@Valid
	@ApiModelProperty(value = "")
	private Date from = null;

	@Schema
	@JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
	@Valid
	@ApiModelProperty(value = "")
	private Date to = null;

	@Schema
	@ApiModelProperty(value = "")
	private Boolean exclude = null;

	@Schema
	@ApiModelProperty(value = "")
	private Boolean excludeEmpty = null;

	public static final Set<String> listUniqueFields = ImmutableSet.<String>of();
	/**
	 * Java initializes the superclass before this class, so BaseFilterDto.fields is populated when
	 * preparedFields reads it. The result accepts both the date names and the base filter names.
	 */
	public static final Set<String> fields = preparedFields();
	public static final Set<String> updatedFields = updatedFields();
	public static final Set<String> referencedFields = referencedFields();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

	/**
	 * A new instance already has objectType DATE, so callers do not have to set it by hand.
	 */
	public DateFilterDto() {
		this.setObjectType(FilterObjectTypeDto.DATE);
	}

	/**
	 * The union means checkAllFieldsAllowedInModel accepts a base name as well as from, to,
	 * exclude and excludeEmpty.
	 */
	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet("from", "to", "exclude", "excludeEmpty"));
		preparedFields.addAll(BaseFilterDto.fields);
		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet("from", "to", "exclude", "excludeEmpty"));
		updatedFields.addAll(BaseFilterDto.updatedFields);
		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.<String>newHashSet());
		referencedFields.addAll(BaseFilterDto.referencedFields);
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet("from", "to", "exclude", "excludeEmpty"));
		multiUpdatedFields.addAll(BaseFilterDto.multiUpdatedFields);
		return multiUpdatedFields;
	}

	/**
	 * Each fluent setter assigns one property and returns this for chaining.
	 */
	public DateFilterDto from(Date from) {
		this.from = from;
		return this;
	}

	public DateFilterDto to(Date to) {
		this.to = to;
		return this;
	}

	public DateFilterDto exclude(Boolean exclude) {
		this.exclude = exclude;
		return this;
	}

	public DateFilterDto excludeEmpty(Boolean excludeEmpty) {
		this.excludeEmpty = excludeEmpty;
		return this;
	}

	public static DateFilterDto updateFields(DateFilterDto etalonDateFilterDto,
			DateFilterDto editedDateFilterDto, List<String> fields) {
		return updateFields(etalonDateFilterDto, editedDateFilterDto, fields, true);
	}

	/**
	 * Validates against the union set, then walks the names. The four date properties are copied
	 * from the edited filter onto the reference filter, which is returned.
	 */
	protected static DateFilterDto updateFields(DateFilterDto etalonDateFilterDto,
			DateFilterDto editedDateFilterDto, List<String> fields, boolean checkFields) {
		// Validation happens once, up front. A list with any name outside the union throws
		// IllegalArgumentException, and nothing is copied.
		if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		}
		for (String field : fields) {
			switch (field) {
				case "from":
					etalonDateFilterDto.setFrom(editedDateFilterDto.getFrom());
					break;
				case "to":
					etalonDateFilterDto.setTo(editedDateFilterDto.getTo());
					break;
				case "exclude":
					etalonDateFilterDto.setExclude(editedDateFilterDto.getExclude());
					break;
				case "excludeEmpty":
					etalonDateFilterDto.setExcludeEmpty(editedDateFilterDto.getExcludeEmpty());
					break;
				// Any other name passes the full list to BaseFilterDto.updateFields with checking
				// off. This happens once for each such name. For ["from", "id"], from is copied
				// here and the whole list also reaches the base method once, through "id".
				default:
					BaseFilterDto.updateFields(etalonDateFilterDto, editedDateFilterDto, fields, false);
					break;
			}
		}
		return etalonDateFilterDto;
	}

	/**
	 * The check is containsAll on the union set: an empty list passes, and a list holding null
	 * fails.
	 */
	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		return fields.containsAll(editFields);
	}

	/**
	 * Get from
	 * @return from
	 */
	public Date getFrom() {
		return from;
	}

	/**
	 * Get to
	 * @return to
	 */
	public Date getTo() {
		return to;
	}

	/**
	 * Get exclude
	 * @return exclude
	 */
	public Boolean getExclude() {
		return exclude;
	}

	/**
	 * Get excludeEmpty
	 * @return excludeEmpty
	 */
	public Boolean getExcludeEmpty() {
		return excludeEmpty;
	}

	/**
	 * Set from
	 */
	@JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
	public void setFrom(Date from) {
		this.from = from;
	}

	/**
	 * Set to
	 */
	@JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
	public void setTo(Date to) {
		this.to = to;
	}

	/**
	 * Set exclude
	 */
	public void setExclude(Boolean exclude) {
		this.exclude = exclude;
	}

	/**
	 * Set excludeEmpty
	 */
	public void setExcludeEmpty(Boolean excludeEmpty) {
		this.excludeEmpty = excludeEmpty;
	}

	@Override
	public String toString() {
		// Prints only the four date properties; base filter values are not included.
		return "DateFilterDto(from=" + getFrom() + ", to=" + getTo() + ", exclude=" + getExclude() + ", excludeEmpty=" + getExcludeEmpty() + ")";
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof DateFilterDto)) return false;
		final DateFilterDto other = (DateFilterDto) o;
		if (!other.canEqual((Object) this)) return false;
		// After canEqual, base properties must match through super.equals before the four local
		// properties are compared.
		if (!super.equals(o)) return false;
		final Object this$exclude = this.getExclude();
		final Object other$exclude = other.getExclude();
		if (this$exclude == null ? other$exclude != null : !this$exclude.equals(other$exclude)) return false;
		final Object this$excludeEmpty = this.getExcludeEmpty();
		final Object other$excludeEmpty = other.getExcludeEmpty();
		if (this$excludeEmpty == null ? other$excludeEmpty != null : !this$excludeEmpty.equals(other$excludeEmpty)) return false;
		final Object this$from = this.getFrom();
		final Object other$from = other.getFrom();
		if (this$from == null ? other$from != null : !this$from.equals(other$from)) return false;
		final Object this$to = this.getTo();
		final Object other$to = other.getTo();
		if (this$to == null ? other$to != null : !this$to.equals(other$to)) return false;
		return true;
	}

	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof DateFilterDto;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		// The hash starts from the base filter's hash instead of 1. Each local property then adds
		// result*59 plus its hash, or 43 for null.
		int result = super.hashCode();
		final Object $exclude = this.getExclude();
		result = result * PRIME + ($exclude == null ? 43 : $exclude.hashCode());
		final Object $excludeEmpty = this.getExcludeEmpty();
		result = result * PRIME + ($excludeEmpty == null ? 43 : $excludeEmpty.hashCode());
		final Object $from = this.getFrom();
		result = result * PRIME + ($from == null ? 43 : $from.hashCode());
		final Object $to = this.getTo();
		result = result * PRIME + ($to == null ? 43 : $to.hashCode());
		return result;
	}

}
