/*
 * Mutable holder of filter criteria: a cluster id, a name filter, and id lists and sets. Lombok
 * @Data generates its accessors, equals, hashCode and toString.
 */
package su.obvaza.meldevex.rest.util;

import java.util.List;
import java.util.Set;

import lombok.Data;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;

@Data
public class InnerTreeObjectFilter {
    private String clusterId;
    private StringFilter filterName;
    private List<String> structuralTagIds;
    private List<String> regionIds;
    private List<String> localityIds;
    private List<String> configTagsGroupIds;
    private Set<String> localityIdsForFilter;
    private Set<String> tagIds;
}
