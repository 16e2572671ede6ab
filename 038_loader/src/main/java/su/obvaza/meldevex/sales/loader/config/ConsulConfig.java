/*
 * Adds the classpath file sales-loader-consul.properties to the Spring environment as a property
 * source.
 */
package su.obvaza.meldevex.sales.loader.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@PropertySource("classpath:sales-loader-consul.properties")
public class ConsulConfig {
}
