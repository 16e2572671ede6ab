/*
 * One rule node with a view URL, cluster id and action; child rules nest to any depth.
 */
package su.obvaza.meldevex.core.cashregistry.domain.roles;

import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.core.cashregistry.domain.ViewUrls;

import java.util.List;

@Data
@NoArgsConstructor
public class ExtendedUserRule {
    private ViewUrls url;
    private String clusterId;
    private ExtendedAction action;
    private List<ExtendedUserRule> childRules;
}
