/*
 * Holds a handler base path and appends paused, pause or resume to it. The paused check is a GET;
 * the other two are bodyless PUTs.
 */
package su.obvaza.meldevex.rest.client;

import org.springframework.http.HttpMethod;

/**
 * Pause and resume of one of the server's handlers ({@code handlers/<name>}).
 */
public class HandlerRestClient {

    protected final RestClient restClient;
    /**
     * A relative path such as handlers/exchange, supplied when RestClient builds its handler
     * clients. Like restClient, it is protected, so subclasses can reach it.
     */
    protected final String path;

    HandlerRestClient(RestClient restClient, String path) {
        this.restClient = restClient;
        this.path = path;
    }

    public boolean isPaused() {
        return restClient.call(HttpMethod.GET, null, Boolean.class, path + "/paused");
    }

    public void pause() {
        restClient.call(HttpMethod.PUT, null, Void.class, path + "/pause");
    }

    public void resume() {
        restClient.call(HttpMethod.PUT, null, Void.class, path + "/resume");
    }
}
