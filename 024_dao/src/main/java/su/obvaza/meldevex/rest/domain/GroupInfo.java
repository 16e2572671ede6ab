/*
 * Transfers one group node of the device tree. In DefaultRestDomainConverter, id maps to the
 * group's code, and parentObject maps to a parent group or a parent middle server.
 */
package su.obvaza.meldevex.rest.domain;

import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class GroupInfo {
    private String id;
    private String displayCode;
    private String title;
    private String clusterId;
    private String meldevexId;
    private String storeId;
    private TreeObjectState state;
    private ParentObject parentObject;
    private boolean hasChildren;
}
