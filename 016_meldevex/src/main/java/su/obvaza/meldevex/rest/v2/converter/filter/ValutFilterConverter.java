/*
 * Passes the requested string values unchanged into a StringFilter for the valutcode field,
 * accepting only STRING filters.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class ValutFilterConverter implements FilterConverter {

    @Override
    public AbstractFilter convertToFilterFormat(Map<String, Object> filter,
            String dtoFieldName,
            Class<?> dtoClass,
            Class<?> baseClass) throws UnsupportedFilterFieldException {

        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        // Any object type other than STRING is rejected, with the DTO class and field named in the
        // message.
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }

        // The exclude flag and other keys are not read, so the result keeps StringFilter's own
        // defaults for them.
        return new StringFilter().values((List)filter.get("values"));
    }

    @Override
    public String getCustomBaseFieldName() {
        return "valutcode";
    }
}
