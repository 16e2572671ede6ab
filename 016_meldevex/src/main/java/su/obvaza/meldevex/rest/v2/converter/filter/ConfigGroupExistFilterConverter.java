/*
 * Turns a boolean filter on whether an item is referenced by any config tags group into a string
 * filter on the base field id. When checked is true, it gathers the configTagIds lists of the
 * groups returned for a default FilterBuilder and matches those ids literally. A checked value of
 * false or null yields null. Any objectType other than boolean is rejected with an exception.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagsGroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class ConfigGroupExistFilterConverter implements FilterConverter {

	@Autowired
	@Qualifier("configTagsGroupRepositoryService")
	private ConfigTagsGroupRepository configTagsGroupRepository; 
	
	@Override
	public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass,
			Class<?> baseClass) throws UnsupportedFilterFieldException {
		// Filter type
		FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
		// BooleanFilter only
		if (filterType != FilterObjectTypeDto.BOOLEAN) {
			// The rejection happens before the checked flag is read or the repository is queried.
			throw new UnsupportedFilterFieldException(String.format("For %s:%s support only BooleanFilter", dtoClass.getSimpleName(), dtoFieldName));
		}
		// look checked flag
		Boolean filterValue = (Boolean) filter.get("checked");
		// if we need all filters which used
		if (Boolean.TRUE.equals(filterValue)) {
			// findFieldMap returns one collection of ids per group. Flattening these collections
			// into a set removes duplicates, so an id used by two groups appears once.
			Set<String> usedIds = (Set) configTagsGroupRepository.<Collection<String>>findFieldMap(new FilterBuilder().build(), "configTagIds")
					.values()
					.stream()
					.flatMap(Collection::stream)
					.collect(Collectors.toSet());
			// Built as an inclusion over the referenced ids, compared literally rather than as
			// regular expressions.
			return new StringFilter().values(usedIds).exclude(false).useRegex(false);
		}
		// No filter is built for checked false or null, so no restriction is returned for those
		// cases.
		return null;
	}


	@Override
	public String getCustomBaseFieldName() {
		return "id";
	}

}
