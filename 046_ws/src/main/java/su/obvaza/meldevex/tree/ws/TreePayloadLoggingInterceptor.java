/*
 * Logs incoming SOAP request payloads through Spring-WS's payload logging interceptor, and leaves
 * response payloads unlogged.
 */
package su.obvaza.meldevex.tree.ws;

import org.springframework.ws.server.endpoint.interceptor.PayloadLoggingInterceptor;

public class TreePayloadLoggingInterceptor extends PayloadLoggingInterceptor {

    public TreePayloadLoggingInterceptor() {
        super();
        this.setLogRequest(true);
        this.setLogResponse(false);
    }

}
