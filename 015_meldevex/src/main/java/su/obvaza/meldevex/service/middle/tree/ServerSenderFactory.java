/*
 * Routes each signal to the central or middle sender by hierarchy mode. The mode is read from the
 * repository only once, in the constructor. Any mode other than CENTRAL goes to the middle sender,
 * and a mode change needs a new instance.
 */
package su.obvaza.meldevex.service.middle.tree;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;

public class ServerSenderFactory implements ServerSender {

    private final CentralServerSender centralServerSender;
    private final MiddleServerSender middleServerSender;
    private final MeldeVexMode.HierarhyMode hierarhyMode;

    public ServerSenderFactory(
            CentralServerSender centralServerSender,
            MiddleServerSender middleServerSender,
            MeldeVexModeExtendedRepository meldeVexModeExtendedRepository
    ) {
        final MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        this.hierarhyMode = meldeVexMode.getHierarhyMode();
        this.centralServerSender = centralServerSender;
        this.middleServerSender = middleServerSender;
    }

    @Override
    public void sendSignal(String serverId, String host, ErrorHandler errorHandler) {
        // The mode is compared by identity, so a null mode also takes the middle branch.
        if (this.hierarhyMode == MeldeVexMode.HierarhyMode.CENTRAL) {
            this.centralServerSender.sendSignal(serverId, host, errorHandler);
        } else {
            this.middleServerSender.sendSignal(serverId, host, errorHandler);
        }
    }
}
