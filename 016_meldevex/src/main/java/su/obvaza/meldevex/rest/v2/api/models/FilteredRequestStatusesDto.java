/*
 * A request filter model that adds four nullable pagination indexes to the fields it inherits from
 * FilteredRequestDto, and supports partial updates by field name. Each static name set merges this
 * class's four names with the matching parent set, so checkAllFieldsAllowedInModel accepts both
 * own and inherited names. updateFields checks the requested names, copies the own indexes from
 * the edited object into the etalon object in place, and passes every other name on to the
 * parent's updateFields. Lombok generates the accessors, and equality also compares the parent's
 * state.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FilteredRequestStatusesDto extends FilteredRequestDto {

	/**
	 * Each index is stored and copied on its own, starts as null, and updateFields copies a null
	 * from the edited object just like a number.
	 */
	@Schema
	@ApiModelProperty("Индекс для внутренней пагинации")
	private Integer indexBackOffice = null;

	@Schema
	@ApiModelProperty("Индекс для внутренней пагинации")
	private Integer indexCSLoad = null;

	@Schema
	@ApiModelProperty("Индекс для внутренней пагинации")
	private Integer indexGenerate = null;

	@Schema
	@ApiModelProperty("Индекс для внутренней пагинации")
	private Integer indexCashLoad = null;

	public static final Set<String> listUniqueFields = ImmutableSet.of();

	/**
	 * Declaration order matters, because checkAllFieldsAllowedInModel reads fields. Each set is
	 * built once at class initialization, after FilteredRequestDto's own sets exist, since a
	 * superclass is initialized before its subclass.
	 */
	public static final Set<String> fields = preparedFields();
	public static final Set<String> updatedFields = updatedFields();
	public static final Set<String> referencedFields = referencedFields();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();
	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet("indexBackOffice","indexCSLoad","indexGenerate","indexCashLoad"));
		preparedFields.addAll(FilteredRequestDto.fields);
		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet("indexBackOffice","indexCSLoad","indexGenerate","indexCashLoad"));
		updatedFields.addAll(FilteredRequestDto.updatedFields);
		return updatedFields;
	}

	/**
	 * No own field is a reference, so this set ends up equal to the parent's.
	 */
	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.newHashSet());
		referencedFields.addAll(FilteredRequestDto.referencedFields);
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet("indexBackOffice","indexCSLoad","indexGenerate","indexCashLoad"));
		multiUpdatedFields.addAll(FilteredRequestDto.multiUpdatedFields);
		return multiUpdatedFields;
	}

	public FilteredRequestStatusesDto indexBackOffice(Integer indexBackOffice) {
		this.indexBackOffice = indexBackOffice;
		return this;
	}

	public FilteredRequestStatusesDto indexCSLoad(Integer indexCSLoad) {
		this.indexCSLoad = indexCSLoad;
		return this;
	}

	public FilteredRequestStatusesDto indexGenerate(Integer indexGenerate) {
		this.indexGenerate = indexGenerate;
		return this;
	}

	public FilteredRequestStatusesDto indexCashLoad(Integer indexCashLoad) {
		this.indexCashLoad = indexCashLoad;
		return this;
	}

	public static FilteredRequestStatusesDto updateFields(FilteredRequestStatusesDto etalonFilteredRequestStatusesDto, FilteredRequestStatusesDto editedFilteredRequestStatusesDto, List<String> fields) {
		return updateFields(etalonFilteredRequestStatusesDto,editedFilteredRequestStatusesDto,fields,true);
	}

	/**
	 * All names are checked before anything is copied. With checkFields true, a list such as
	 * ["indexGenerate", "unknown"] throws IllegalArgumentException and leaves the etalon
	 * untouched, while ["indexGenerate"] copies only that index. The parent is called with false
	 * because the merged fields set has already checked the names here.
	 */
	protected static FilteredRequestStatusesDto updateFields(FilteredRequestStatusesDto etalonFilteredRequestStatusesDto, FilteredRequestStatusesDto editedFilteredRequestStatusesDto, List<String> fields, boolean checkFields) {
		if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
			throw new java.lang.IllegalArgumentException("The edit fields array do not match with fields of the object.");
		}
		// The etalon is changed in place and the same object is returned.
		for (String field : fields) {
			switch (field) {
				case "indexBackOffice":
					etalonFilteredRequestStatusesDto.setIndexBackOffice(editedFilteredRequestStatusesDto.getIndexBackOffice());
					break;
				case "indexCSLoad":
					etalonFilteredRequestStatusesDto.setIndexCSLoad(editedFilteredRequestStatusesDto.getIndexCSLoad());
					break;
				case "indexGenerate":
					etalonFilteredRequestStatusesDto.setIndexGenerate(editedFilteredRequestStatusesDto.getIndexGenerate());
					break;
				case "indexCashLoad":
					etalonFilteredRequestStatusesDto.setIndexCashLoad(editedFilteredRequestStatusesDto.getIndexCashLoad());
					break;
				default:
				// fields not declared here are handled by the parent model
				FilteredRequestDto.updateFields(etalonFilteredRequestStatusesDto, editedFilteredRequestStatusesDto,fields,false);
					break;
			}
		}
		return etalonFilteredRequestStatusesDto;
	}

	/**
	 * An empty list passes, since containsAll of nothing is true, and repeated names make no
	 * difference.
	 */
	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		return fields.containsAll(editFields);
	}
}
