/*
 * Transfers a MeldeVex instance's mode. The converter copies it to and from MeldeVexMode by
 * matching property names and types only, so a renamed field here stops being transferred.
 */
package su.obvaza.meldevex.rest.domain;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MeldeVexModeInfo {
    private String meldevexId;
    private String meldevexName;
    private String clusterMode;
    private MeldeVexMode.HierarhyMode hierarhyMode;
    private MeldeVexMode.MiddleServerState middleServerState;
    private String stateDescription;
}
