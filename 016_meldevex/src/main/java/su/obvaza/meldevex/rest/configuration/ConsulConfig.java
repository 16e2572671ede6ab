/*
 * Loads meldevex-consul.properties from the classpath into the environment and declares no beans.
 */
package su.obvaza.meldevex.rest.configuration;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@PropertySource({
        "classpath:meldevex-consul.properties"
})
public class ConsulConfig {
}
