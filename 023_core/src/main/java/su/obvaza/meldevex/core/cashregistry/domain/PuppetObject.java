/*
 * Holds the id, code, name, environment, cluster, node type and deleted flag shared by puppet
 * classes, params, global params and fact configs. It carries no @Document itself; each subclass
 * maps its own document.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;
import org.springframework.data.annotation.Id;

/**
 * Base of the puppet configuration objects (classes, params, config tags, fact configs).
 */
@Data
@SuperBuilder
@NoArgsConstructor
@AllArgsConstructor
public class PuppetObject {
    @Id
    private String id;
    private String code;
    private String name;
    private String description;
    private String environmentId;
    private String clusterId;
    private PuppetNodeType nodeType;
    private Boolean deleted;

    /**
     * Returns false for a stored null, so objects without the flag count as present.
     */
    public boolean isDeleted() {
        return Boolean.TRUE.equals(deleted);
    }
}
