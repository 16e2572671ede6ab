package su.obvaza.exchange.preinit.impl;

import lombok.AllArgsConstructor;
import lombok.Data;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;

/**
 * Key of a pending dictionary generation: the unload element and its cluster.
 */
@Data
@AllArgsConstructor
public class GenerateUnloadCacheKey {
    private UnloadElement unloadElement;
    private String clusterId;
}
