/*
 * Checks that the filter is of STRING type, then wraps its values directly in a ReferenceIdFilter
 * with the request's exclude flag. No lookup is done.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class RulesAccessControlFilterConverter implements FilterConverter {
    @Override
    public ReferenceIdFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        // для данного типа поля поддерживается только тип фильтра STRING
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }

        // remove takes "exclude" out of the caller's map, so the key is gone after this call. A
        // missing or null value becomes false.
        boolean filterIsExclude = BooleanUtils.toBoolean((Boolean) filter.remove("exclude"));
        List<String> rulesAccessControlIds = (List) filter.get("values");

        // The values list is used as-is, and it is null when the request has no "values" entry.
        return new ReferenceIdFilter().exclude(filterIsExclude).referenceIds(rulesAccessControlIds);
    }

    @Override
    public String getCustomBaseFieldName() {
        // Returns null, so no custom base field name is given.
        return null;
    }
}
