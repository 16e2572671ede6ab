/*
 * Filters cashes by how many messages wait in their queue. It loads the ids from the tree
 * repository for the base class and asks the cash manager cache for their message counts. Ids
 * whose count lies within the optional from/to bounds are kept. The result is an exact-match
 * string filter applied to the code field.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.cache.frontoffice.messages.middleware.CashManagerCache;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class CountMessagesInQueueFilterConverter extends BaseEndpointFilterConverter {

    @Autowired
    private CashManagerCache cashManagerCache;

    @Override
    public AbstractFilter convertToFilterFormat(final Map<String, Object> filter,
                                                final String dtoFieldName,
                                                final Class<?> dtoClass,
                                                final Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue(
            (String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.LONG) {
            throw new UnsupportedFilterFieldException(
                String.format("For %s:%s support only LongFilter",
                    dtoClass.getSimpleName(),
                    dtoFieldName));
        }

        List<String> filterIds = new ArrayList<>();
        Long from = null;
        if (filter.get("from") != null) {
            // Using toString lets both numeric and string bounds parse; a non-numeric value throws
            // NumberFormatException here, outside the try below.
            from = Long.valueOf(filter.get("from").toString());
        }
        Long to = null;
        if (filter.get("to") != null) {
            to = Long.valueOf(filter.get("to").toString());
        }

        try {
            // Called with every argument null; each returned id is then checked against the cache
            // counts.
            Set<String> cashIds = getTreeObjectRepository(baseClass).findIdsByFiltersWithPagingAndSorting(null, null, null,
                null, null);
            Map<String, Integer> messages = cashManagerCache.getMessagesCounts(cashIds, false);

            for (Map.Entry<String, Integer> entry : messages.entrySet()) {
                // Ids with a null count are skipped even when no bound is set.
                if (entry.getValue() != null) {
                    // Both bounds are inclusive: with from=2 and to=5, counts 2 and 5 are kept,
                    // while 1 and 6 are not.
                    if ((from == null || entry.getValue() >= from) && (to == null || entry.getValue() <= to)) {
                        filterIds.add(entry.getKey());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the repository or cache lookup is rethrown as this single exception
            // type.
            throw new UnsupportedFilterFieldException("Can't find count messages in queue for cashes", e);
        }

        return new StringFilter()
            .values(filterIds)
            .useRegex(false);
    }

    @Override
    public String getCustomBaseFieldName() {
        return "code";
    }

}
