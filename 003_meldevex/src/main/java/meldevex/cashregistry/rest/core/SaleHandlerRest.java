/*
 * Pauses, resumes and queries the sales handler on the server through the client's sales handler
 * endpoint. It gets the client from IClientGetter on each call and keeps no pause state locally.
 */
package meldevex.cashregistry.rest.core;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import ru.selnedor.meldevex.PausableExecutor;

import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class SaleHandlerRest implements PausableExecutor {

    /**
     * Provides the remote client; the methods fail if it was not injected.
     */
    @Autowired
    private IClientGetter clientGetter;

    public SaleHandlerRest() {

    }

    @Override
    public void pause() {
        clientGetter.getClient().getSalesHandlerRestClient().pause();
    }

    @Override
    public void resume() {
        clientGetter.getClient().getSalesHandlerRestClient().resume();
    }

    @Override
    public boolean isPaused() {
        return clientGetter.getClient().getSalesHandlerRestClient().isPaused();
    }
}
