/*
 * Resolves a string filter to exchange type ids. It runs the same filter twice through
 * ExchangeTypesImpl, once against "name" and once against "id", and joins the two result lists.
 * The ids are then wrapped in a ReferenceIdFilter that carries the caller's exclude flag, so a
 * value may match either a type's name or its id.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.ExchangeTypesImpl;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.ObjectConverterTypeDto;

/**
 * Converts a string filter into a reference filter by exchange type ids, matching both names and ids.
 */
@Component
public class ExchangeTypeFilterConverter implements FilterConverter {
    @Autowired
    private ExchangeTypesImpl exchangeTypes;

    @Override
    public ReferenceIdFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));

        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }

        // "exclude" is removed from the caller's map, which changes that map, before the map is
        // reused as the name and id sub-filters. The inner lookups therefore always match
        // positively, and negation is applied once, by the ReferenceIdFilter. A missing or null
        // flag counts as false.
        boolean filterIsExclude = BooleanUtils.toBoolean((Boolean) filter.remove("exclude"));
        List<ExchangeTypeDto> exchangeTypeDtoList;
        try {
            // The range 0 to Integer.MAX_VALUE asks for every match, in SHORT form, since only ids
            // are needed.
            exchangeTypeDtoList = exchangeTypes.find(new FilteredRequestDto().filter(ImmutableMap.of("name", filter)), 0, Integer.MAX_VALUE, ObjectConverterTypeDto.SHORT.name(), null, null);
            // The id results are appended to the name results. A type whose name and id both match
            // therefore contributes its id twice.
            exchangeTypeDtoList.addAll(exchangeTypes.find(new FilteredRequestDto().filter(ImmutableMap.of("id", filter)), 0, Integer.MAX_VALUE, ObjectConverterTypeDto.SHORT.name(), null, null));
        } catch (Exception e) {
            throw new UnsupportedFilterFieldException("Can't find exchangeTypes", e);
        }

        ReferenceIdFilter referenceIdFilter = new ReferenceIdFilter().exclude(filterIsExclude);
        // Guava's Lists.transform returns a lazy view, so getId runs each time an element of the
        // reference id list is read.
        referenceIdFilter.setReferenceIds(Lists.transform(exchangeTypeDtoList, new Function<ExchangeTypeDto, String>() {
            @Nullable
            @Override
            public String apply(ExchangeTypeDto input) {
                return input.getId();
            }
        }));
        return referenceIdFilter;
    }

    @Override
    public String getCustomBaseFieldName() {
        return null;
    }
}
