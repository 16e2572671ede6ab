/*
 * Turns a DATE-typed filter into a StringFilter listing the cash ids whose last sale date falls
 * inside or outside the requested bounds, or the shift date when the field is lastShiftEndDate.
 * convertToFilterFormat reads from, to, exclude and excludeEmpty from the map. It then loads every
 * cash id and fetches their last dates in one repository call. Ids are picked in one of four
 * branches chosen by the two flags. Lookup failures are rethrown as
 * UnsupportedFilterFieldException, and the result has regex matching turned off.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.dao.SaleInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.info.LastDocumentDate;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class LastDocumentDateFilterConverter implements FilterConverter {

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;
    @Autowired
    private SaleInfoRepository saleInfoRepository;
    @Autowired
    private ObjectMapper objectMapper;

    @Override
    public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        // Any objectType other than DATE is rejected before a repository is touched.
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.DATE) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only DateFilter", dtoClass.getSimpleName(), dtoFieldName));
        }
        List<String> filterIds = new ArrayList<>();
        Date from = null;
        if (filter.get("from") != null) {
            // convertValue accepts whatever Jackson can map to a Date, such as epoch milliseconds
            // or a date string; the same applies to to below.
            from = objectMapper.convertValue(filter.get("from"), Date.class);
        }
        Date to = null;
        if (filter.get("to") != null) {
            to = objectMapper.convertValue(filter.get("to"), Date.class);
        }
        // BooleanUtils.toBoolean maps a missing key (null) to false, so absent flags mean plain
        // inclusion.
        boolean excludeEmpty = BooleanUtils.toBoolean((Boolean) filter.get("excludeEmpty"));
        boolean exclude = BooleanUtils.toBoolean((Boolean) filter.get("exclude"));

        // Both flags together mean only cashes with no date, so bounds would have nothing to act
        // on; that combination is refused.
        if (exclude && excludeEmpty && (to != null || from != null)) {
            throw new UnsupportedFilterFieldException("You cannot receive filtered records with empty dates and dates");
        }

        try {
            // This set is changed in the exclude-and-excludeEmpty branch, so it must be
            // modifiable.
            Set<String> cashIds = cashRepository.findIds(null);
            Map<String, LastDocumentDate> dates = saleInfoRepository.getLastSaleDates(cashIds);
            // With excludeEmpty alone, only cashes that have a date within the bounds are kept.
            // With exclude as well, every other cash id is kept, including ids missing from the
            // date map.
            if (excludeEmpty) {
                if (exclude) {
                    for (Entry<String, LastDocumentDate> entry : dates.entrySet()) {
                        // The bounds play no part here, since the earlier check guarantees they
                        // are null; every cash with a date of the chosen kind is dropped.
                        if (entry.getValue() != null && getDateForType(dtoFieldName, entry) != null) {
                            cashIds.remove(entry.getKey());
                        }
                    }
                    filterIds.addAll(cashIds);
                } else {
                    for (Entry<String, LastDocumentDate> entry : dates.entrySet()) {
                        // Bounds are strict, so a date equal to a bound is dropped; with from at
                        // 10:00, a date of exactly 10:00 is not after from.
                        if (entry.getValue() != null && getDateForType(dtoFieldName, entry) != null
                                && (from == null || getDateForType(dtoFieldName, entry).after(from))
                                && (to == null || getDateForType(dtoFieldName, entry).before(to))) {
                            filterIds.add(entry.getKey());
                        }
                    }
                }
            } else {
                // Without excludeEmpty, ids missing from the map or lacking a date are never
                // added, whether exclude is set or not.
                for (Entry<String, LastDocumentDate> entry : dates.entrySet()) {
                    if (exclude) {
                        if (entry.getValue() != null && getDateForType(dtoFieldName, entry) != null) {
                            // For example, with from 1 Jan and to 31 Jan, a date of 15 Jan is
                            // skipped and 2 Feb is kept. A date equal to a bound is neither before
                            // nor after it, so it appears in neither this result nor the inclusive
                            // one. With both bounds null, nothing is added.
                            if ((from != null && getDateForType(dtoFieldName, entry).before(from)) || (to != null && getDateForType(dtoFieldName, entry).after(to))) {
                                filterIds.add(entry.getKey());
                            }
                        }
                    } else {
                        if (entry.getValue() != null && getDateForType(dtoFieldName, entry) != null) {
                            // With both bounds null, every cash that has a date is kept.
                            if ((from == null || getDateForType(dtoFieldName, entry).after(from)) && (to == null || getDateForType(dtoFieldName, entry).before(to))) {
                                filterIds.add(entry.getKey());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Every exception from the lookups, including runtime ones, is rewrapped with this
            // message and the cause kept.
            throw new UnsupportedFilterFieldException("Can't find sale last dates for cashes", e);
        }
        return new StringFilter().values(filterIds).useRegex(false);
    }

    @Override
    public String getCustomBaseFieldName() {
        return "code";
    }
    
    /**
     * Only the exact field name lastShiftEndDate selects the shift date; any other name falls back
     * to getDate. The caller must have already checked that the entry value is non-null.
     */
    private static Date getDateForType(String dtoFieldName, Entry<String, LastDocumentDate> entry) {
        if ("lastShiftEndDate".equals(dtoFieldName)) {
            return entry.getValue().getShiftDate();
        }
        return entry.getValue().getDate();
    }

}
