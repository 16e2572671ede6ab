/*
 * Mongo document for an extended role keyed by its name, tied to a cluster id and by DBRef to a
 * UserRole. Its tree of ExtendedUserRule entries is stored inline. It is sent down to middle
 * servers and copied by the full tree unload.
 */
package su.obvaza.meldevex.core.cashregistry.domain.roles;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.UserRole;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.List;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true)
public class ExtendedUserRole {
    @Id
    private String name;
    private String clusterId;
    @DBRef
    private UserRole userRole;
    private List<ExtendedUserRule> extendedRules;
}
