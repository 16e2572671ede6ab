/*
 * Makes the embedded server run at the root context and registers WrapRequestFilter, which
 * receives the configured context path and emulates it for each request. The filter is registered
 * under a fixed name with a very low order value.
 */
package su.obvaza.meldevex.issuance.card.config.routing;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.server.WebServerFactoryCustomizer;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.server.ConfigurableServletWebServerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.filter.OncePerRequestFilter;

@Configuration
public class RoutingConfiguration {

    /**
     * Lower order values run earlier, so this filter sees each request before any filter
     * registered with a higher order.
     */
    public static final int ROUTING_FILTER_ORDER = -1000001;

    // The server runs at the root; the context path is handled by WrapRequestFilter
    @Bean
    public WebServerFactoryCustomizer<ConfigurableServletWebServerFactory> webServerFactoryCustomizer() {
        return factory -> factory.setContextPath("");
    }

    @Bean
    public WrapRequestFilter wrapRequestFilter(@Value("${server.servlet.context-path:/online/card/issuance}") String springContextPath) {
        return new WrapRequestFilter(springContextPath);
    }

    @Bean
    public FilterRegistrationBean<OncePerRequestFilter> wrapRequestFilterRegistrationBean(WrapRequestFilter filter) {
        FilterRegistrationBean<OncePerRequestFilter> registrationBean = new FilterRegistrationBean<>();

        registrationBean.setFilter(filter);
        registrationBean.setName("wrapRequestFilter");
        registrationBean.setOrder(RoutingConfiguration.ROUTING_FILTER_ORDER);

        return registrationBean;
    }
}
