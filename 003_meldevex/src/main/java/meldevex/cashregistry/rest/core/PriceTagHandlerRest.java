/*
 * Pauses, resumes and queries the price tag handler on the server through the client's price tag
 * handler endpoint. It gets the client from IClientGetter on each call and holds no pause state
 * locally.
 */
package meldevex.cashregistry.rest.core;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import ru.selnedor.meldevex.PausableExecutor;

import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class PriceTagHandlerRest implements PausableExecutor {

    /**
     * Provides the remote client; the methods below fail if it was not injected.
     */
    @Autowired
    private IClientGetter clientGetter;

    public PriceTagHandlerRest() {

    }

    @Override
    public void pause() {
        clientGetter.getClient().getPriceTagsHandlerRestClient().pause();
    }

    @Override
    public void resume() {
        clientGetter.getClient().getPriceTagsHandlerRestClient().resume();
    }

    @Override
    public boolean isPaused() {
        return clientGetter.getClient().getPriceTagsHandlerRestClient().isPaused();
    }
}
