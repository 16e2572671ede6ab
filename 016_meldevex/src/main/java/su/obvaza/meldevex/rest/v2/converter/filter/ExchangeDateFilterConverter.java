/*
 * Shared base for filters that match cashes on a last-load-start date. A request carries optional
 * from/to bounds and exclude and excludeEmpty flags, and is first checked for a contradictory
 * combination. Every cash id for the base class is then looked up in the repository that a
 * subclass returns from getStatusRepository. The ids whose dates pass the chosen test become an
 * exact-match filter on code. Subclasses only choose the repository; the date logic stays here.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

public abstract class ExchangeDateFilterConverter extends BaseEndpointFilterConverter {

    @Autowired
    private ObjectMapper objectMapper;

    @Override
    public AbstractFilter convertToFilterFormat(final Map<String, Object> filter,
                                                final String dtoFieldName,
                                                final Class<?> dtoClass,
                                                final Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue(
            (String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.DATE) {
            throw new UnsupportedFilterFieldException(
                String.format("For %s:%s support only DateFilter",
                    dtoClass.getSimpleName(),
                    dtoFieldName));
        }

        List<String> filterIds = new ArrayList<>();
        Date from = null;
        if (filter.get("from") != null) {
            // Jackson converts the raw bound to a Date, so anything it can map to a Date, such as
            // epoch milliseconds, is accepted.
            from = objectMapper.convertValue(filter.get("from"), Date.class);
        }
        Date to = null;
        if (filter.get("to") != null) {
            to = objectMapper.convertValue(filter.get("to"), Date.class);
        }
        // Missing flags count as false.
        boolean excludeEmpty = BooleanUtils.toBoolean((Boolean) filter.get("excludeEmpty"));
        boolean exclude = BooleanUtils.toBoolean(((Boolean) filter.get("exclude")));

        // excludeEmpty with exclude asks for cashes without a date, where no bound can apply, so
        // combining it with a bound is rejected rather than silently dropping the bounds.
        if (exclude && excludeEmpty && (to != null || from != null)) {
            throw new UnsupportedFilterFieldException("You cannot receive filtered records with empty dates and dates");
        } else {
            try {
                Set<String> cashIds = getTreeObjectRepository(baseClass).findIdsByFiltersWithPagingAndSorting(null, null, null,
                    null, null);
                Map<String, Date> dates = getStatusRepository().getLastLoadStarts(cashIds);
                // In this mode, exclude=true returns cashes with no date, and exclude=false
                // returns cashes with a date within the bounds.
                if (excludeEmpty) {
                    for (Map.Entry<String, Date> entry : dates.entrySet()) {
                        // With exclude=false this test is the same as the plain inclusive branch
                        // below, so excludeEmpty only changes the result when exclude is true.
                        if ((exclude && entry.getValue() == null) || (!exclude && entry.getValue() != null
                            && (from == null || entry.getValue().after(from))
                            && (to == null || entry.getValue().before(to)))) {
                            filterIds.add(entry.getKey());
                        }
                    }
                } else {
                    for (Map.Entry<String, Date> entry : dates.entrySet()) {
                        if (exclude) {
                            // The exclude branch keeps dated cashes strictly outside the range:
                            // with from=100 and to=200, dates 50 and 250 are kept and 150 is not.
                            // With no bounds set nothing is kept, and cashes without a date are
                            // never kept here.
                            if (entry.getValue() != null
                                && ((from != null && entry.getValue().before(from))
                                || (to != null && entry.getValue().after(to)))) {
                                filterIds.add(entry.getKey());
                            }
                        } else {
                            // Bounds are exclusive because a date equal to from or to fails
                            // after/before. With from=100, a date of exactly 100 is dropped here,
                            // and the exclude branch does not keep it either.
                            if (entry.getValue() != null
                                && (from == null || entry.getValue().after(from))
                                && (to == null || entry.getValue().before(to))) {
                                filterIds.add(entry.getKey());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Wraps any lookup failure, including one from the subclass repository, in
                // UnsupportedFilterFieldException.
                throw new UnsupportedFilterFieldException("Can't find dictionary exchange statuses for cashes", e);
            }
        }

        return new StringFilter()
            .values(filterIds)
            .useRegex(false);
    }

    /**
     * Subclasses return the repository whose getLastLoadStarts supplies the dates. It is called
     * once per conversion, after the bound check passes.
     */
    abstract CashInfoRepository getStatusRepository();

    @Override
    public String getCustomBaseFieldName() {
        return "code";
    }

}
