/*
 * Pauses, resumes and queries the exchange handler on the server through the client's exchange
 * handler endpoint. The client is looked up from IClientGetter on every call, and this class keeps
 * no state of its own.
 */
package meldevex.cashregistry.rest.core;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import ru.selnedor.meldevex.PausableExecutor;

import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class ExchangeHandlerRest implements PausableExecutor {

    @Autowired
    private IClientGetter clientGetter;

    @Override
    public void pause() {
        clientGetter.getClient().getExchangeHandlerRestClient().pause();
    }

    @Override
    public void resume() {
        clientGetter.getClient().getExchangeHandlerRestClient().resume();
    }

    @Override
    public boolean isPaused() {
        return clientGetter.getClient().getExchangeHandlerRestClient().isPaused();
    }
}
