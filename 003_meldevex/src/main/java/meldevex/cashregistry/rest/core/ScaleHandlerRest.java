/*
 * Pauses, resumes and queries the scales handler on the server through the client's scales handler
 * endpoint. It gets the client from IClientGetter on each call and keeps no pause state locally.
 */
package meldevex.cashregistry.rest.core;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import ru.selnedor.meldevex.PausableExecutor;

import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class ScaleHandlerRest implements PausableExecutor {

    /**
     * Provides the remote client; the methods fail if it was not injected.
     */
    @Autowired
    private IClientGetter clientGetter;

    public ScaleHandlerRest() {
    }

    @Override
    public void pause() {
        clientGetter.getClient().getScalesHandlerRestClient().pause();
    }

    @Override
    public void resume() {
        clientGetter.getClient().getScalesHandlerRestClient().resume();
    }

    @Override
    public boolean isPaused() {
        return clientGetter.getClient().getScalesHandlerRestClient().isPaused();
    }
}
