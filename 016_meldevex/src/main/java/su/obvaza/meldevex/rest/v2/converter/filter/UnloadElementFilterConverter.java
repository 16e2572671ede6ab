/*
 * Resolves a string filter into a reference-id filter over unload elements. The requested values
 * are matched first against the description field and then, literally, against the name field of
 * the unload element repository. The union of the ids found becomes the referenced ids, carrying
 * the request's exclude flag.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class UnloadElementFilterConverter implements FilterConverter {

    @Autowired
    @Qualifier("unloadElementRepositoryService")
    private UnloadElementRepository unloadElementRepository;

    @Override
    public ReferenceIdFilter convertToFilterFormat(Map<String, Object> filter,
            String dtoFieldName,
            Class<?> dtoClass,
            Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String)filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(
                    String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }

        // The flag is taken out of the caller's map, and an absent or null value gives false.
        boolean filterIsExclude = BooleanUtils.toBoolean((Boolean) filter.remove("exclude"));

        Multimap<String, AbstractFilter> internalFilter = ArrayListMultimap.create();
        // One StringFilter instance is shared by both queries and its regex setting changes
        // between them, so the description query runs with whatever default the filter carries.
        StringFilter vendorFilter = new StringFilter().values((List) filter.get("values"));

        Set<String> unloadElementsIds;
        try {
            internalFilter.put("description", vendorFilter);
            unloadElementsIds = unloadElementRepository.findIds(internalFilter);

            // search by name
            internalFilter.clear();

            // This is set only after the description lookup, so only the name lookup is literal.
            vendorFilter.setUseRegex(false);
            internalFilter.put("name", vendorFilter);
            unloadElementsIds.addAll(unloadElementRepository.findIds(internalFilter));

        } catch (Exception e) {
            // Any failure from either lookup is reported as an unsupported filter field, with the
            // cause attached.
            throw new UnsupportedFilterFieldException("Can't find unloadElements", e);
        }
        return new ReferenceIdFilter().exclude(filterIsExclude).referenceIds(unloadElementsIds);
    }

    @Override
    public String getCustomBaseFieldName() {
        // No custom base field name is supplied by this converter.
        return null;
    }
}
