/*
 * Loads the issuance-card-consul.properties classpath file into the Spring environment for
 * property lookups.
 */
package su.obvaza.meldevex.issuance.card.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@PropertySource("classpath:issuance-card-consul.properties")
public class ConsulConfig {
}
