/*
 * Configuration class that adds a classpath properties file to the Spring environment.
 */
package su.obvaza.meldevex.sales.ws;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@PropertySource("classpath:sales-ws-consul.properties")
public class ConsulConfig {

}
