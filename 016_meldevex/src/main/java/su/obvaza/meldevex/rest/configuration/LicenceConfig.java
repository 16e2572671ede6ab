/*
 * Registers whatever components the su.obvaza.meldevex.licence package scan finds; no beans are
 * declared here.
 */
package su.obvaza.meldevex.rest.configuration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan("su.obvaza.meldevex.licence")
public class LicenceConfig {
}
