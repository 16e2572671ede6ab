/*
 * Mongo document for a named role in a cluster with a rights string and per-route access rights.
 * hasRight reads the string with the same rule WebUser uses.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.Map;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true)
public class UserRole {
    @Id
    private String name;
    private String clusterId;
    /** One character per right order, '1' when the right is given. */
    private String userRights;
    private Map<String, RouteAccessRight> routeAccessRight;

    /**
     * For example, rights "0101" grant orders 1 and 3. Order 4, any negative order or null rights
     * give false.
     */
    public boolean hasRight(int rightOrder) {
        return WebUser.hasRight(userRights, rightOrder);
    }
}
