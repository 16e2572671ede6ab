/*
 * Answers a gRPC handshake with a single response and then completes the call. It rejects the
 * connection when the shared sales loader reports a pause, or else when the caller's cash id is in
 * the configured block list, and accepts it otherwise. The response always advertises version 1 as
 * the only compatible version.
 */
package su.obvaza.meldevex.sales.loader.services;

import io.grpc.stub.StreamObserver;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Component;

import su.obvaza.meldevex.sales.loader.config.Properties;
import su.obvaza.meldevex.sales.loader.exception.CashInBlackListException;
import su.obvaza.meldevex.sales.loader.exception.ServiceOnPauseException;
import su.obvaza.meldevex.sales.loader.grpc.generated.HandshakeRequestGrpc;
import su.obvaza.meldevex.sales.loader.grpc.generated.LoadSale.Handshake;
import su.obvaza.meldevex.sales.loader.grpc.generated.LoadSale.HandshakeResponse;

@Component
@AllArgsConstructor
public class HandshakeRequestService extends HandshakeRequestGrpc.HandshakeRequestImplBase {
    private final Properties properties;
    private final SalesLoaderService salesLoaderService;

    @Override
    public void handshake(Handshake request, StreamObserver<HandshakeResponse> responseObserver) {
        boolean handshakeAllowed = true;
        String handshakeDescription = "OK";
        String handshakeErrorCode = null;
        // Pause is checked first, so a blocked cash that asks during a pause gets the pause
        // reason, not the block list one.
        if (salesLoaderService.isPaused()) {
            handshakeAllowed = false;
            handshakeDescription = "Service set on pause by administrator";
            handshakeErrorCode = ServiceOnPauseException.class.getSimpleName();
        } else {
            if (properties.getBlockedCashesIds().contains(request.getCashId())) {
                handshakeAllowed = false;
                handshakeErrorCode = CashInBlackListException.class.getSimpleName();
                handshakeDescription = String.format("Cash with id: %s is in black list.", request.getCashId());
            }
        }
        HandshakeResponse.Builder handshakeResponseBuilder = HandshakeResponse.newBuilder();
        handshakeResponseBuilder
                .setVersion(1)
                .addCompabilityVersions(1)
                .setConnectionAccepted(handshakeAllowed);
        // Description and error code are set only on rejection; the "OK" default is never sent to
        // the caller.
        if (!handshakeAllowed) {
            handshakeResponseBuilder
                    .setDescription(handshakeDescription)
                    .setErrorCode(handshakeErrorCode);
        }
        // Unary call: exactly one onNext before onCompleted.
        responseObserver.onNext(handshakeResponseBuilder.build());
        responseObserver.onCompleted();
    }
}
