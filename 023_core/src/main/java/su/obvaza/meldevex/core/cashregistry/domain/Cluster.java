/*
 * Mongo document for a cluster, keyed by its clusterId. It holds its external HTTP address, a
 * Puppet server address and references to its unload elements.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Data
@NoArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true)
public class Cluster {

    /**
     * The id field is named clusterId, matching the clusterId strings that other records carry.
     */
    @Id
    private String clusterId;
    private String title;
    private String externalHostHttp;
    private Integer externalPortHttp;
    private String puppetServerIp;
    private Integer puppetServerPort;
    @DBRef
    private List<UnloadElement> unloadElements;
}
