package su.obvaza.meldevex.rest.domain;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class MeldeVexModeInfo {
    private String meldevexId;
    private String meldevexName;
    private MeldeVexMode.HierarhyMode hierarhyMode;
    private MeldeVexMode.MiddleServerState middleServerState;
    private String stateDescription;
    private String centralMeldevexId;
    private String centralServerNetHostname;
}
