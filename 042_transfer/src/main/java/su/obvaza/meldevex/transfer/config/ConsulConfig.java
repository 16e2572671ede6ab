/*
 * Registers the classpath file datatransfer-consul.properties as a Spring property source and
 * declares no beans.
 */
package su.obvaza.meldevex.transfer.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@PropertySource("classpath:datatransfer-consul.properties")
public class ConsulConfig {
}
