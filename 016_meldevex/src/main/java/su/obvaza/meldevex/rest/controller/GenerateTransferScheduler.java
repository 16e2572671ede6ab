/*
 * Maps each request that this controller handles under /schedulers to a URI on a configured host
 * and port, through the getUri override of the ProxyRestController it extends.
 */
package su.obvaza.meldevex.rest.controller;

import java.net.URI;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.PropertySource;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/schedulers")
@PropertySource("classpath:config/connection-properties.properties")
public class GenerateTransferScheduler extends ProxyRestController {
    @Value("${generate.transfer.host:127.0.0.1}")
    private String generateTransferHost;

    @Value("${generate.transfer.port:38066}")
    private Integer generateTransferPort;

    @Override
    public URI getUri(HttpServletRequest request) {
        // The context path is stripped and the query is kept: with the context /app, a request to
        // /app/schedulers/x?a=1 becomes the path /schedulers/x with the query a=1 on the
        // configured host and port. build(true) treats the parts as already encoded, so they are
        // not encoded a second time.
        return UriComponentsBuilder.newInstance()
                .scheme("http")
                .host(generateTransferHost)
                .port(generateTransferPort)
                .path(StringUtils.removeStart(request.getRequestURI(), request.getContextPath()))
                .query(request.getQueryString())
                .build(true).toUri();
    }
}
