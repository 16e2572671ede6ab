/*
 * Turns a DATE-typed filter into a StringFilter of node ids chosen by lastDateGoodChanged from
 * each node's puppet report status info. Regex is off in the result. The from, to, exclude and
 * excludeEmpty keys are read from the map. Node ids come from the tree repository chosen by
 * baseClass, and their infos are fetched in one call. One of four branches then picks ids. With
 * exclude and excludeEmpty together, nodes with no stored info count as having no date.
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
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatusInfo;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetReportStatusInfoRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class PuppetReportLastDateGoodChangedFilterConverter extends BaseEndpointFilterConverter {

    @Autowired
    private PuppetReportStatusInfoRepository repository;
    @Autowired
    private ObjectMapper objectMapper;

    @Override
    public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.DATE) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only DateFilter", dtoClass.getSimpleName(), dtoFieldName));
        }
        List<String> filterIds = new ArrayList<>();
        Date from = null;
        if (filter.get("from") != null) {
            // Jackson's convertValue maps epoch milliseconds or date strings to a Date, and to
            // below is converted the same way.
            from = objectMapper.convertValue(filter.get("from"), Date.class);
        }
        Date to = null;
        if (filter.get("to") != null) {
            to = objectMapper.convertValue(filter.get("to"), Date.class);
        }
        // A missing flag is null, which toBoolean treats as false.
        boolean excludeEmpty = BooleanUtils.toBoolean((Boolean) filter.get("excludeEmpty"));
        boolean exclude = BooleanUtils.toBoolean((Boolean) filter.get("exclude"));

        // Excluding both empty and dated records would leave bounds meaningless, so the
        // combination is refused.
        if (exclude && excludeEmpty && (to != null || from != null)) {
            throw new UnsupportedFilterFieldException("You cannot receive filtered records with empty dates and dates");
        }
        try {
            // nodeIds is changed below when exclude and excludeEmpty are both set, so it must be
            // modifiable.
            Set<String> nodeIds = getTreeObjectRepository(baseClass).findIds(null);
            Map<String, PuppetReportStatusInfo> statuses = repository.findMapByIds(nodeIds, ObjectConverterType.FULL);
            if (excludeEmpty) {
                if (exclude) {
                    for (Entry<String, PuppetReportStatusInfo> entry : statuses.entrySet()) {
                        // Only nodes whose info has no date are kept here; bounds are null because
                        // of the earlier check.
                        if (entry.getValue().getLastDateGoodChanged() == null) {
                            filterIds.add(entry.getKey());
                        }
                    }
                    // Nodes with no stored info at all count as empty and are added too.
                    nodeIds.removeAll(statuses.keySet());
                    filterIds.addAll(nodeIds);
                } else {
                    for (Entry<String, PuppetReportStatusInfo> entry : statuses.entrySet()) {
                        // Both bounds are strict: a date equal to from or to fails after or before
                        // and is dropped.
                        if (entry.getValue().getLastDateGoodChanged() != null
                                && (from == null || entry.getValue().getLastDateGoodChanged().after(from))
                                && (to == null || entry.getValue().getLastDateGoodChanged().before(to))) {
                            filterIds.add(entry.getKey());
                        }
                    }
                }
            } else {
                // Without excludeEmpty, nodes with no stored info are never added.
                for (Entry<String, PuppetReportStatusInfo> entry : statuses.entrySet()) {
                    if (exclude) {
                        if (entry.getValue() != null) {
                            // Only dates strictly outside the bounds are kept, and null dates are
                            // dropped. For example, with from 1 Jan and to 31 Jan, 2 Feb is kept
                            // but 31 Jan is not. With both bounds null, nothing is added.
                            if (     (from != null && entry.getValue().getLastDateGoodChanged() != null && entry.getValue().getLastDateGoodChanged().before(from))
                                  || (to != null && entry.getValue().getLastDateGoodChanged() != null && entry.getValue().getLastDateGoodChanged().after(to))) {
                                filterIds.add(entry.getKey());
                            }
                        }
                    } else {
                        if (entry.getValue() != null) {
                            // A null bound short-circuits its check. With both bounds null, every
                            // node with stored info is kept, even one whose date is null. With to
                            // set to 1 Mar, a null date fails the second test and is dropped.
                            if (      (from == null || (entry.getValue().getLastDateGoodChanged() != null && entry.getValue().getLastDateGoodChanged().after(from)))
                                   && (to == null || (entry.getValue().getLastDateGoodChanged() != null && entry.getValue().getLastDateGoodChanged().before(to)))) {
                                filterIds.add(entry.getKey());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the lookups is rewrapped with this message, keeping the cause.
            throw new UnsupportedFilterFieldException("Can't find report status for nodes", e);
        }
        return new StringFilter().values(filterIds).useRegex(false);
    }

    @Override
    public String getCustomBaseFieldName() {
        // Reports code as the base field name, the same as the other id-collecting converters
        // above.
        return "code";
    }

}
