/*
 * Builds the HTTP security chain. Actuator endpoints stay open to every caller, and every other
 * request is allowed only when it comes from a loopback address, with no login involved. CSRF
 * protection is turned off, so local PUT calls need no token.
 */
package su.obvaza.meldevex.sales.loader.config;

import java.util.List;
import java.util.function.Supplier;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authorization.AuthorizationDecision;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configurers.AbstractHttpConfigurer;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.access.intercept.RequestAuthorizationContext;

@Configuration
@EnableWebSecurity
@EnableMethodSecurity
public class SecurityConfig {
    /**
     * Matching is exact string comparison. A loopback address reported in the compressed form
     * "::1" would not match and would be refused.
     */
    private static final List<String> ENABLE_LOCALHOST = List.of("127.0.0.1", "0:0:0:0:0:0:0:1");

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        // The actuator rule is declared first so that it takes precedence over the catch-all
        // address check. Reordering the two would put /actuator behind the loopback rule.
        return http
                .authorizeHttpRequests(authorize -> authorize
                        .requestMatchers("/actuator/**").permitAll()
                        .anyRequest().access(SecurityConfig::onlyLocalHost))
                .csrf(AbstractHttpConfigurer::disable)
                .build();
    }

    /**
     * The authentication supplier is never consulted. The decision depends only on the request's
     * remote address.
     */
    private static AuthorizationDecision onlyLocalHost(Supplier<Authentication> ignored,
                                                       RequestAuthorizationContext context) {
        return new AuthorizationDecision(ENABLE_LOCALHOST.contains(context.getRequest().getRemoteAddr()));
    }
}
