/*
 * Checks that the filter is STRING-typed, then copies its values list and exclude flag straight
 * into a StringFilter, with no repository lookup.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class PriceCheckerIpFilterConverter implements FilterConverter {

    @Override
    public StringFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }
        // A missing exclude becomes false. The values list is passed through as given, so it is
        // null when the key is absent.
        return new StringFilter().exclude(BooleanUtils.toBoolean((Boolean) filter.get("exclude"))).values((List<String>) filter.get("values"));
    }

    @Override
    public String getCustomBaseFieldName() {
        // Returning null means no replacement base field name is given.
        return null;
    }
}
