/*
 * Selects the node ids whose actual puppet report status is among the requested statuses, or not
 * among them when exclude is set. The result is a StringFilter with regex off. Requested names are
 * mapped through the DTO enum to the domain enum. Every node id for baseClass is fetched, and
 * nodes with no stored info get a placeholder with status UNKNOWN.
 * PuppetReportUtils.getActualStatus then derives each node's status for the comparison.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportActualStatus;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatus;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatusInfo;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetReportStatusInfoRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetReportActualStatusDto;
import su.obvaza.meldevex.rest.v2.converter.PuppetReportUtils;

@Component
public class PuppetReportActualStatusFilterConverter extends BaseEndpointFilterConverter {

    @Autowired
    private PuppetReportStatusInfoRepository repository;

    @Override
    public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }
        List<String> filterIds = new ArrayList<>();
        List<PuppetReportActualStatus> actualStatuses = new ArrayList<>();
        if (filter.get("values") != null) {
            for (String value : (List<String>) filter.get("values")) {
                // Each value must name a DTO constant, and its getValue must name a domain
                // constant. Otherwise valueOf throws before the try block, so the error is not
                // rewrapped.
                actualStatuses.add(PuppetReportActualStatus.valueOf(PuppetReportActualStatusDto.valueOf(value).getValue()));
            }
        }
        boolean exclude = false;
        if (filter.get("exclude") != null) {
            // The value is unboxed directly; a missing key leaves exclude false.
            exclude = (Boolean) filter.get("exclude");
        }
        try {
            Set<String> nodeIds = getTreeObjectRepository(baseClass).findIds(null);
            Map<String, PuppetReportStatusInfo> statuses = repository.findMapByIds(nodeIds, ObjectConverterType.FULL);
            // After removal, nodeIds holds only nodes without stored info. The map returned by
            // findMapByIds must accept put for the placeholders.
            nodeIds.removeAll(statuses.keySet());
            for (String id : nodeIds) {
                // The placeholder lets nodes that never reported still be matched by whatever
                // status getActualStatus derives from UNKNOWN.
                PuppetReportStatusInfo emptyObject = new PuppetReportStatusInfo();
                emptyObject.setStatus(PuppetReportStatus.UNKNOWN);
                statuses.put(id, emptyObject);
            }
            for (Entry<String, PuppetReportStatusInfo> entry : statuses.entrySet()) {
                PuppetReportActualStatus actualtatus = PuppetReportUtils.getActualStatus(entry.getValue());
                // Example: with values [X], inclusion keeps nodes whose status is X. Exclusion
                // keeps every other node, placeholders included. An empty values list yields no
                // ids on inclusion and all ids on exclusion.
                if ((!exclude && actualStatuses.contains(actualtatus))
                    || (exclude && !actualStatuses.contains(actualtatus))) {
                    filterIds.add(entry.getKey());
                }
            }
        } catch (Exception e) {
            // Failures in the repository lookups or in status derivation are wrapped with this
            // message.
            throw new UnsupportedFilterFieldException("Can't find puppet status for nodes", e);
        }
        return new StringFilter().values(filterIds).useRegex(false);
    }

    @Override
    public String getCustomBaseFieldName() {
        return "code";
    }

}
