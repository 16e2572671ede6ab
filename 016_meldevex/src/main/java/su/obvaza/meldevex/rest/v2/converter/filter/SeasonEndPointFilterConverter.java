/*
 * Accepts only BOOLEAN filters and returns a BooleanFilter whose checked value is the inverse of
 * the requested one.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.BooleanFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class SeasonEndPointFilterConverter implements FilterConverter {
    @Override
    public BooleanFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        if(filterType != FilterObjectTypeDto.BOOLEAN) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only BooleanFilter", dtoClass.getSimpleName(), dtoFieldName));
        }

        BooleanFilter booleanFilter = new BooleanFilter();
        // A missing or null "checked" counts as false, so it yields true. A request with true
        // yields false.
        booleanFilter.setChecked(BooleanUtils.negate(BooleanUtils.toBoolean((Boolean) filter.get("checked"))));
        return booleanFilter;
    }

    @Override
    public String getCustomBaseFieldName() {
        return null;
    }
}
