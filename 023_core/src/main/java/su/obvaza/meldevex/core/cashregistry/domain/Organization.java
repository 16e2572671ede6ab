/*
 * Stores an organization with its name, inn and cluster id. Its @McsInfoDiscovery names the
 * generate-unload handler, sends it to middle servers and includes it in full tree unloads, but
 * leaves useMeldevexId unset.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Data
@NoArgsConstructor
@Document
@McsInfoDiscovery(customCashregistryServiceInvocationHandler = McsHandlers.GENERATE_UNLOAD, sendEntityAtMiddle = true,
        includeInFullTreeUnload = true)
public class Organization {
    @Id
    private String id;
    private String name;
    private String inn;
    private String clusterId;
}
