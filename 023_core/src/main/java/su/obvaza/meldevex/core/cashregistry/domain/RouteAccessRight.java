/*
 * Recursive tree of access rights: the actions allowed at this route, and child routes keyed by
 * string with their own rights.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;
import java.util.Map;

@Data
@NoArgsConstructor
public class RouteAccessRight {
    private List<String> permittedActions;
    private Map<String, RouteAccessRight> children;
}
