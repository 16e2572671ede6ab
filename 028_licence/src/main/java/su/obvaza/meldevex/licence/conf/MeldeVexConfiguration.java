package su.obvaza.meldevex.licence.conf;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Configuration that scans the cash registry repositories.
 *
 */
@Configuration
@ComponentScan("su.obvaza.meldevex.core.cashregistry.repository")
public class MeldeVexConfiguration {
}
