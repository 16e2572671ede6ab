/*
 * Forwards each request that reaches a subclass's mapping to the URI the subclass derives from
 * that request, with the same method, all request headers and the optional body. It answers with
 * the target's status, headers and body as raw bytes. The constructor sets up the shared
 * RestTemplate so that error statuses from the target come back as normal responses instead of
 * exceptions.
 */
package su.obvaza.meldevex.rest.controller;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

/**
 * Passes every request under the subclass's mapping on to the service at {@link #getUri} (same
 * method, headers and body) and answers with that service's status, headers and body.
 */
public abstract class ProxyRestController {

    /**
     * One client for every request this controller instance handles; the constructor replaces its
     * error handler before any call.
     */
    private final RestTemplate restTemplate = new RestTemplate();

    protected ProxyRestController() {
        restTemplate.setErrorHandler(new DefaultResponseErrorHandler() {
            @Override
            public boolean hasError(ClientHttpResponse response) throws IOException {
                // Because no status counts as an error, exchange returns 4xx and 5xx answers as a
                // ResponseEntity. The caller then sees the target's real status rather than an
                // exception.
                return false;
            }
        });
    }

    public abstract URI getUri(HttpServletRequest request);

    @RequestMapping("/**")
    public ResponseEntity<byte[]> proxy(@RequestBody(required = false) byte[] body, HttpServletRequest request) {
        HttpHeaders headers = new HttpHeaders();
        // Each header name keeps all of its values; for example, two Accept lines stay a
        // two-element list.
        for (String name : Collections.list(request.getHeaderNames())) {
            headers.put(name, Collections.list(request.getHeaders(name)));
        }
        ResponseEntity<byte[]> response = restTemplate.exchange(getUri(request), HttpMethod.valueOf(request.getMethod()),
                new HttpEntity<>(body, headers), byte[].class);
        HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.putAll(response.getHeaders());
        // The whole body is already buffered in the byte array, so the target's framing header no
        // longer describes what this server writes.
        responseHeaders.remove(HttpHeaders.TRANSFER_ENCODING);
        return new ResponseEntity<>(response.getBody(), responseHeaders, response.getStatusCode());
    }
}
