package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;

/**
 * The single stored work mode of this server (single, central or middle) and its changes.
 */
public interface MeldeVexModeExtendedRepository {

    MeldeVexMode getMeldeVexMode();

    MeldeVexMode.HierarhyMode getHierarhyMode();

    MeldeVexMode updateMeldeVexMode(MeldeVexMode meldeVexMode);

    MeldeVexMode updateMeldeVexMode(String meldevexId, String centralMeldevexId, String meldevexName,
                                    MeldeVexMode.MiddleServerState middleServerState, String centralServerNetHostname, WebUser webUser);

    MeldeVexMode updateStateDescription(String stateDescription, WebUser webUser);
}
