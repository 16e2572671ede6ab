/*
 * Sends middle-server activation, deactivation and tree-exchange requests to the remote client's
 * middle-server entity, identifying the server only by its code. The activation, deactivation and
 * full-tree resend calls catch HttpServerErrorException, which Spring raises for 5xx replies, and
 * pass it to HandingExceptions.serverInitializationHandingException. Other runtime exceptions,
 * such as those for 4xx replies, propagate unchanged. The no-argument loadTreeExchangeMessages has
 * no such catch, so its server errors reach the caller as they are.
 */
package meldevex.cashregistry.rest.middle;

import meldevex.cashregistry.rest.HandingExceptions;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.web.client.HttpServerErrorException;

import ru.selnedor.meldevex.middle.MiddleServerInitializator;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.middle.exception.ServerInitializationException;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class MiddleServerInitializatorRest implements MiddleServerInitializator {

    /**
     * Injected by Spring and asked for a client on each call.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public void activateMiddleServer(String meldevexId, String ccsId, String ccsHostName) throws ServerInitializationException {
        throw new NotImplementedException("");
    }

    @Override
    public void deactivateMiddleServerOnCentralServer(MiddleServer middleServer, boolean forceDeactivate) throws ServerInitializationException {
        try {
            // Only middleServer.getCode() is sent along with the force flag; a null middleServer
            // fails with NullPointerException before any request goes out.
            clientGetter.getClient().getMiddleServerEntity().
                    deactivateMiddleServerOnCentralServer(middleServer.getCode(), forceDeactivate);
        } catch (HttpServerErrorException exception) {
            HandingExceptions.serverInitializationHandingException(exception);
        }
    }

    @Override
    public void deactivateMiddleServer(MiddleServer middleServer) throws ServerInitializationException {
        throw new NotImplementedException("");
    }

    @Override
    public void activateMiddleServerOnCentralServer(MiddleServer middleServer, boolean forceActivate) throws ServerInitializationException {
        try {
            // Mirrors deactivation: the code and the force flag are forwarded, and 5xx replies go
            // to the same helper.
            clientGetter.getClient().getMiddleServerEntity().
                    activateMiddleServerOnCentralServer(middleServer.getCode(), forceActivate);
        } catch (HttpServerErrorException exception) {
            HandingExceptions.serverInitializationHandingException(exception);
        }
    }

    @Override
    public void resendFullTreeStateExchangeForMiddle(MiddleServer middleServer) throws ServerInitializationException {
        try {
            // Asks the remote side to resend the full tree state for this middle server; only its
            // code is sent.
            clientGetter.getClient().getMiddleServerEntity().
                    resendFullTreeStateExchangeForMiddle(middleServer.getCode());
        } catch (HttpServerErrorException exception) {
            HandingExceptions.serverInitializationHandingException(exception);
        }
    }

    @Override
    public MeldeVexMode getMeldeVexModeFromRemoteServer(MiddleServer middleServer) {
        throw new NotImplementedException("");
    }

    @Override
    public void loadTreeExchangeMessages() {
        // No catch here: an HttpServerErrorException from this call propagates to the caller
        // unconverted.
        clientGetter.getClient().getMiddleServerEntity().loadTreeExchangeMessages();
    }

    @Override
    public void loadTreeExchangeMessages(String middleServerId, String ccsHostName) {
        throw new NotImplementedException("");
    }
}
