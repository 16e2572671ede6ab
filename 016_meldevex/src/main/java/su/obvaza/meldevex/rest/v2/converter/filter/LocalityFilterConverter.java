/*
 * Converts a STRING filter on locality names into a ReferenceIdFilter of locality ids. It strips
 * the exclude flag from the map and reuses the rest as a name filter for a LocalitiesImpl lookup.
 * The ids of the matches become the reference ids, and the inversion is applied once, on the
 * returned filter.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.LocalitiesImpl;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.LocalityDto;
import su.obvaza.meldevex.rest.v2.api.models.ObjectConverterTypeDto;

@Component
public class LocalityFilterConverter implements FilterConverter {
    
    @Autowired
    private LocalitiesImpl localities;

    @Override
    public ReferenceIdFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }
        // The flag is removed, not just read, so the name lookup below always matches positively.
        // The caller's map loses its exclude key as a side effect.
        boolean filterIsExclude = BooleanUtils.toBoolean((Boolean) filter.remove("exclude"));
        List<LocalityDto> localityDtoList;
        try {
            // Offset 0 with a limit of Integer.MAX_VALUE asks for every match; any lookup
            // exception is wrapped below.
            localityDtoList = localities.find(new FilteredRequestDto().filter(ImmutableMap.of("name", filter)), 0, Integer.MAX_VALUE, ObjectConverterTypeDto.PLAIN.name(), null, null);
        } catch (Exception e) {
            throw new UnsupportedFilterFieldException("Can't find localities", e);
        }
        ReferenceIdFilter referenceIdFilter = new ReferenceIdFilter().exclude(filterIsExclude);
        // Guava's Lists.transform returns a view that calls getId on access rather than building a
        // copied list.
        referenceIdFilter.setReferenceIds(Lists.transform(localityDtoList, LocalityDto::getId));
        return referenceIdFilter;
    }

    @Override
    public String getCustomBaseFieldName() {
        // Returning null means no replacement base field name is given.
        return null;
    }
    
}
