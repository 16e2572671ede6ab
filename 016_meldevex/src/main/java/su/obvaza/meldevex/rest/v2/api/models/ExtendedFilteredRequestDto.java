/*
 * Extends FilteredRequestDto with a free-form factFilter map and merges its own property names
 * into copies of the parent's static name sets, so one check covers both levels. updateFields
 * validates the requested names against that merged set. It handles factFilter itself and passes
 * every other name to the parent's updateFields with checking switched off. equals and hashCode
 * start from the parent's results and add the map.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExtendedFilteredRequestDto extends FilteredRequestDto {

	@Schema
	@ApiModelProperty(value = "")
	private Map<String, Object> factFilter = null;

	public static final Set<String> listUniqueFields = ImmutableSet.of();

	/**
	 * Reads FilteredRequestDto.fields during static initialization. Java initializes the
	 * superclass before this class, so the parent's sets are already built when these helpers run.
	 */
	public static final Set<String> fields = preparedFields();

	public static final Set<String> updatedFields = updatedFields();

	public static final Set<String> referencedFields = referencedFields();

	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet("factFilter"));
		preparedFields.addAll(FilteredRequestDto.fields);
		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet("factFilter"));
		updatedFields.addAll(FilteredRequestDto.updatedFields);
		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.newHashSet());
		referencedFields.addAll(FilteredRequestDto.referencedFields);
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet("factFilter"));
		multiUpdatedFields.addAll(FilteredRequestDto.multiUpdatedFields);
		return multiUpdatedFields;
	}

	public ExtendedFilteredRequestDto factFilter(Map<String, Object> factFilter) {
		this.factFilter = factFilter;
		return this;
	}

	/**
	 * Creates a HashMap on first use so items can be added to a DTO built without a map. If a map
	 * was passed to factFilter or setFactFilter, entries go into that same map object, and a
	 * repeated key replaces the earlier value.
	 */
	public ExtendedFilteredRequestDto putFactFilterItem(String key, Object factFilterItem) {
		if (this.factFilter == null) {
			this.factFilter = Maps.newHashMap();
		}
		this.factFilter.put(key, factFilterItem);
		return this;
	}

	public static ExtendedFilteredRequestDto updateFields(ExtendedFilteredRequestDto etalonExtendedFilteredRequestDto, ExtendedFilteredRequestDto editedExtendedFilteredRequestDto, List<String> fields) {
		return updateFields(etalonExtendedFilteredRequestDto, editedExtendedFilteredRequestDto, fields, true);
	}

	/**
	 * Each listed name other than factFilter makes a separate call to the parent's updateFields,
	 * each time with the whole list and checking off, because this method's own check already
	 * covered the merged name set. The method returns the etalon instance it was given.
	 */
	protected static ExtendedFilteredRequestDto updateFields(ExtendedFilteredRequestDto etalonExtendedFilteredRequestDto, ExtendedFilteredRequestDto editedExtendedFilteredRequestDto, List<String> fields, boolean checkFields) {
		if (checkFields && !checkAllFieldsAllowedInModel(fields))
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		for (String field : fields) {
			switch (field) {
				case "factFilter":
					etalonExtendedFilteredRequestDto.setFactFilter(editedExtendedFilteredRequestDto.getFactFilter());
					break;
				default:
					FilteredRequestDto.updateFields(etalonExtendedFilteredRequestDto, editedExtendedFilteredRequestDto, fields, false);
			}
		}
		return etalonExtendedFilteredRequestDto;
	}

	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		return fields.containsAll(editFields);
	}

	public Map<String, Object> getFactFilter() {
		return factFilter;
	}

	public void setFactFilter(Map<String, Object> factFilter) {
		this.factFilter = factFilter;
	}

	@Override
	public String toString() {
		// Prints only factFilter, not the inherited request properties.
		return "ExtendedFilteredRequestDto(factFilter=" + this.getFactFilter() + ")";
	}

	/**
	 * Equal only if canEqual passes, the inherited equals accepts the other object, and both maps
	 * are equal under Map.equals, which compares entries rather than map identity.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof ExtendedFilteredRequestDto)) return false;
		final ExtendedFilteredRequestDto other = (ExtendedFilteredRequestDto) o;
		if (!other.canEqual((Object) this)) return false;
		if (!super.equals(o)) return false;
		final Object this$factFilter = this.getFactFilter();
		final Object other$factFilter = other.getFactFilter();
		if (this$factFilter == null ? other$factFilter != null : !this$factFilter.equals(other$factFilter)) return false;
		return true;
	}

	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof ExtendedFilteredRequestDto;
	}

	/**
	 * Starts from the parent's hash and adds the map's hash, or 43 when it is null, using the same
	 * multiplier 59.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = super.hashCode();
		final Object $factFilter = this.getFactFilter();
		result = result * PRIME + ($factFilter == null ? 43 : $factFilter.hashCode());
		return result;
	}
}
