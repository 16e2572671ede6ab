/*
 * Spring component handing out the injected RestClient through IClientGetter; setter injection
 * fills it, so getClient returns null before wiring.
 */
package su.obvaza.meldevex.rest.client;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ClientGetter implements IClientGetter {

    private RestClient restClient;

    @Override
    public RestClient getClient() {
        return restClient;
    }

    @Autowired
    public void setRestClient(RestClient restClient) {
        this.restClient = restClient;
    }
}
