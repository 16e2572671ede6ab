/*
 * Mongo document for one kind of dictionary unload, keyed by name, with its scope, road and
 * unloader list. Its five option flags are nullable Booleans, and each one is read through a
 * boolean getter that turns null into false.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.List;

/**
 * Kind of dictionary unload (which tables, for whom and by which road).
 */
@Data
@NoArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true)
public class UnloadElement {
    @Id
    private String name;
    private String description;
    private String clusterId;
    private UnloadElementType type;
    private UnloadRoadType unloadRoadType;
    /**
     * Names of the unloaders, kept as plain strings.
     */
    private List<String> unloaders;
    private Boolean enableEmptyDictionary;
    private Boolean enableForIdleNodes;
    private Boolean enrichmentFromGlobal;
    private Boolean launchEvent;
    private Boolean sendClear;

    /**
     * Boolean.TRUE.equals(null) is false, so an unset flag counts as off. Lombok still generates
     * getEnableEmptyDictionary, which returns the raw value, null included.
     */
    public boolean isEnableEmptyDictionary() {
        return Boolean.TRUE.equals(enableEmptyDictionary);
    }

    /**
     * Null-safe like the getter above; null means off.
     */
    public boolean isEnableForIdleNodes() {
        return Boolean.TRUE.equals(enableForIdleNodes);
    }

    public boolean isEnrichmentFromGlobal() {
        return Boolean.TRUE.equals(enrichmentFromGlobal);
    }

    public boolean isLaunchEvent() {
        return Boolean.TRUE.equals(launchEvent);
    }

    /**
     * Null-safe like the getters above; null means off.
     */
    public boolean isSendClear() {
        return Boolean.TRUE.equals(sendClear);
    }
}
