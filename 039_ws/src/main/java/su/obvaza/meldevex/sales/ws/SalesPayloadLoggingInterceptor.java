/*
 * Spring-WS payload logger whose constructor enables request logging and disables response
 * logging.
 */
package su.obvaza.meldevex.sales.ws;

import org.springframework.ws.server.endpoint.interceptor.PayloadLoggingInterceptor;

public class SalesPayloadLoggingInterceptor extends PayloadLoggingInterceptor {

    public SalesPayloadLoggingInterceptor() {
        this.setLogRequest(true);
        this.setLogResponse(false);
    }

}
