/*
 * Builds a StringFilter of node ids out of a string filter on puppet report status names. It loads
 * node ids from the repository for the base class and fetches status info for them. Nodes with no
 * info, or with a null status, are given UNKNOWN so that a request for UNKNOWN can select them.
 * Each node is kept if its status is in the requested list, or, when exclude is set, if it is not.
 * Ids are listed as exact strings with regex off, and getCustomBaseFieldName supplies "code".
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatus;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatusInfo;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetReportStatusInfoRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetReportStatusDto;

@Component
public class PuppetReportStatusFilterConverter extends BaseEndpointFilterConverter {

    @Autowired
    private PuppetReportStatusInfoRepository repository;

    @Override
    public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        if(filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }

        List<String> filterIds = new ArrayList<>();
        List<PuppetReportStatus> actualStatuses = new ArrayList();
        if(filter.get("values") != null) {
            for (String value: (List<String>) filter.get("values")) {
                // Each value is mapped through PuppetReportStatusDto to its domain enum. A value
                // that is not a constant there makes valueOf throw IllegalArgumentException. This
                // happens outside the try block, so it is not wrapped.
                actualStatuses.add(PuppetReportStatus.valueOf(PuppetReportStatusDto.valueOf(value).getValue()));
            }
        }

        boolean exclude = false;
        if(filter.get("exclude") != null) {
            exclude = (boolean) filter.get("exclude");
        }

        try {
            // The null argument means no filter is passed to findIds. The returned set is changed
            // in place below.
            Set<String> nodeIds = getTreeObjectRepository(baseClass).findIds(null);
            Map<String, PuppetReportStatusInfo> statuses = repository.findMapByIds(nodeIds, ObjectConverterType.FULL);

            // After removing the ids that have info, only the nodes without a record remain. Each
            // gets a new info object with status UNKNOWN.
            nodeIds.removeAll(statuses.keySet());
            for (String id: nodeIds) {
                PuppetReportStatusInfo emptyObject = new PuppetReportStatusInfo();
                emptyObject.setStatus(PuppetReportStatus.UNKNOWN);
                statuses.put(id, emptyObject);
            }

            for (Map.Entry<String, PuppetReportStatusInfo> entry: statuses.entrySet()) {
                if(entry.getValue().getStatus() == null) {
                    entry.getValue().setStatus(PuppetReportStatus.UNKNOWN);
                }

                // && binds tighter than ||, so this reads as include-and-listed or
                // exclude-and-unlisted. Example: with values [UNKNOWN] and exclude false, only
                // nodes without info or with a null status are kept. With exclude true, every
                // other node is kept.
                if(!exclude && actualStatuses.contains(entry.getValue().getStatus()) ||
                    exclude && !actualStatuses.contains(entry.getValue().getStatus())) {
                    filterIds.add(entry.getKey());
                }
            }

        } catch (Exception e) {
            // Any failure in the repository calls or the loop surfaces as this exception, with the
            // cause attached.
            throw new UnsupportedFilterFieldException("Can't find puppet status for nodes", e);
        }

        // If nothing matched, the list is empty.
        return new StringFilter().values(filterIds).useRegex(false);
    }

    @Override
    public String getCustomBaseFieldName() {
        return "code";
    }
}
