/*
 * Turns a boolean flag into a string filter on containerId that holds a single null value. With
 * checked true the filter is marked exclude, so the null value is excluded. With checked false or
 * absent, the null value is the only value matched.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class DockerContainerFilterConverter implements FilterConverter {

    @Override
    public AbstractFilter convertToFilterFormat(final Map<String, Object> filter,
                                                final String dtoFieldName,
                                                final Class<?> dtoClass,
                                                final Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue(
            (String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.BOOLEAN) {
            throw new UnsupportedFilterFieldException(
                String.format("For %s:%s support only BooleanFilter",
                    dtoClass.getSimpleName(),
                    dtoFieldName));
        }

        // Read as a Boolean so that a missing key yields null, which BooleanUtils.toBoolean turns
        // into false.
        Boolean checked = (Boolean) filter.get("checked");
        var stringFilter = new StringFilter();
        // The list holds exactly one null entry; no other value is ever added.
        stringFilter.addValuesItem(null);
        stringFilter.setExclude(BooleanUtils.toBoolean(checked));
        return stringFilter;
    }

    @Override
    public String getCustomBaseFieldName() {
        return "containerId";
    }

}
