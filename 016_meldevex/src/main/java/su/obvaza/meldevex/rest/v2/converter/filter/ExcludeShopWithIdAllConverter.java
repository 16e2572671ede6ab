/*
 * Always returns a regex StringFilter that excludes codes ending in "All", whatever the input
 * filter holds.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.Map;

import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;

@Component
public class ExcludeShopWithIdAllConverter implements FilterConverter {

    @Override
    public StringFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        // ".*All$" matches "shopAll" but not "Allshop". useRegex(true) is needed, or the pattern
        // would be compared as literal text.
        return new StringFilter()
                .addValuesItem(".*All$")
                .exclude(true)
                .useRegex(true);
    }

    @Override
    public String getCustomBaseFieldName() {
        return "code";
    }
}
