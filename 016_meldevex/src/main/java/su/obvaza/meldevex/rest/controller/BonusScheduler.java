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
@RequestMapping(value = "/schedulers/bonuses")
@PropertySource(value = "classpath:config/connection-properties.properties")
public class BonusScheduler extends ProxyRestController {

    @Value("${scheduler.bonus.host:127.0.0.1}")
    private String schedulerHost;

    @Value("${scheduler.bonus.port:8093}")
    private Integer schedulerPort;

    @Override
    public URI getUri(HttpServletRequest request) {
        return UriComponentsBuilder.newInstance()
                .scheme("http")
                .host(schedulerHost)
                .port(schedulerPort)
                .path(StringUtils.removeStart(request.getRequestURI(), request.getContextPath()))
                .query(request.getQueryString())
                .build(true)
                .toUri();

    }
}
