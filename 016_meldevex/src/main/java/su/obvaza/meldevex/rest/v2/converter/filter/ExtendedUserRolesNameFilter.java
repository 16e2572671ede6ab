/*
 * Turns a string filter of values into a ReferenceIdFilter on the "extendedUserRoles" field. It
 * copies the values as reference ids and the exclude flag as given. Non-STRING object types are
 * rejected.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class ExtendedUserRolesNameFilter implements FilterConverter {

    @Override
    public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }
        List<String> extendedUserRoleNames = (List<String>) filter.get("values");

        ReferenceIdFilter referenceIdFilter = new ReferenceIdFilter();
        // A null or empty values list leaves the reference ids unset instead of setting an empty
        // list.
        if (CollectionUtils.isNotEmpty(extendedUserRoleNames)) {
            referenceIdFilter.referenceIds(extendedUserRoleNames);
        }
        // getOrDefault supplies FALSE only when the key is absent; a key present with a null value
        // passes null on.
        return referenceIdFilter.exclude((Boolean) filter.getOrDefault("exclude", Boolean.FALSE));
    }

    @Override
    public String getCustomBaseFieldName() {
        return "extendedUserRoles";
    }
}
