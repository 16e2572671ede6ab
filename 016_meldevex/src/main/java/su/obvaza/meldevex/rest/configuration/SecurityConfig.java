/*
 * Builds the HTTP security chain for the REST API. A JWT filter and an anonymous-authentication
 * filter are inserted into the servlet filter chain, no HTTP session is created, and denied
 * requests go to a JSON handler. Each URL pattern is mapped to the roles allowed to call it. Rules
 * are checked top to bottom and the first matching pattern decides, so narrow paths sit above the
 * wildcards that would also cover them. Anything no pattern matches needs MANAGE_USERS.
 * Credentials are checked by the injected provider.
 */
package su.obvaza.meldevex.rest.configuration;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpMethod;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

import su.obvaza.meldevex.security.rest.MeldeVexAuthenticationProvider;
import su.obvaza.meldevex.security.rest.MeldevexAnonymousAuthenticationFilter;
import su.obvaza.meldevex.security.rest.JSONAccessDeniedHandler;
import su.obvaza.meldevex.security.rest.JwtAuthenticationFilter;

@Configuration
@EnableWebSecurity
@Order(4)
@ComponentScan(basePackages = {"su.obvaza.meldevex.security.rest"})
public class SecurityConfig extends WebSecurityConfigurerAdapter {

    // Role names are kept without the ROLE_ prefix because hasRole and hasAnyRole add it, so
    // ROLE_ANONYMOUS here requires the authority ROLE_ANONYMOUS.
    private static final String ROLE_ANONYMOUS = "ANONYMOUS";
    private static final String ROLE_MANAGE_MCS = "MANAGE_MCS";
    private static final String ROLE_MANAGE_USERS = "MANAGE_USERS";
    private static final String ROLE_PUPPET_AUTH = "PUPPET_AUTH";
    private static final String ROLE_STATUS_MANAGE = "STATUS_MANAGE";
    private static final String ROLE_CASH_ACCESS = "CASH_ACCESS";
    private static final String ROLE_LM_DEFAULT_ADMIN = "LM_DEFAULT_ADMIN";
    private static final String ROLE_PRICE_CHECKER_USER = "PRICE_CHECKER_USER";

    // These filters, the denied handler and the provider are beans taken from the context; the
    // same instances are the ones placed into the chain in configure.
    @Autowired
    private MeldevexAnonymousAuthenticationFilter anonymousAuthenticationFilter;
    @Autowired
    private JwtAuthenticationFilter jwtAuthenticationFilter;
    @Autowired
    private JSONAccessDeniedHandler jsonAccessDeniedHandler;
    @Autowired
    private MeldeVexAuthenticationProvider meldeVexAuthenticationProvider;

    @Override
    protected void configure(HttpSecurity http) throws Exception {


        // The anonymous filter is anchored to JwtAuthenticationFilter.class, which is itself
        // placed just after UsernamePasswordAuthenticationFilter, so the resulting order is the
        // anonymous filter, then the JWT filter. STATELESS keeps the security context out of the
        // session, so every request must carry its own credentials.
        http
                .addFilterAfter(jwtAuthenticationFilter, UsernamePasswordAuthenticationFilter.class)
                .addFilterBefore(anonymousAuthenticationFilter, JwtAuthenticationFilter.class)
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS)

                .and()
                .exceptionHandling().accessDeniedHandler(jsonAccessDeniedHandler)

                .and()
                .authorizeRequests()
                .antMatchers("/health").permitAll()
                .antMatchers("/login").hasRole(ROLE_ANONYMOUS)
                .antMatchers(HttpMethod.GET, "/users/{userId:.+}").hasRole(ROLE_ANONYMOUS)
                .antMatchers("/download/**").hasRole(ROLE_ANONYMOUS)
                .antMatchers("/system/bindMiddleServer").hasRole(ROLE_ANONYMOUS)
                .antMatchers("/system/deactivateMiddleServer").hasRole(ROLE_MANAGE_MCS)
                .antMatchers("/system/middle/clearQueue").hasRole(ROLE_MANAGE_MCS)
                .antMatchers("/queue/info").hasAnyRole(ROLE_MANAGE_MCS, ROLE_MANAGE_USERS)
                .antMatchers("/queue/{entityCode:.+}/messages/count").hasAnyRole(ROLE_ANONYMOUS, ROLE_MANAGE_USERS)
                .antMatchers("/middleServers/**").hasAnyRole(ROLE_MANAGE_MCS, ROLE_MANAGE_USERS)
                .antMatchers("/system/**").hasRole(ROLE_ANONYMOUS)
                .antMatchers("/v2/api-docs", "/v2/**").hasRole(ROLE_ANONYMOUS)
                .antMatchers("/sales/**").hasAnyRole(ROLE_STATUS_MANAGE, ROLE_MANAGE_USERS)
                .antMatchers("/dicts/**").hasAnyRole(ROLE_STATUS_MANAGE, ROLE_MANAGE_USERS)
                .antMatchers("/statusdict/**").hasAnyRole(ROLE_STATUS_MANAGE, ROLE_MANAGE_USERS)
                .antMatchers("/statussale/**").hasAnyRole(ROLE_STATUS_MANAGE, ROLE_MANAGE_USERS)
                .antMatchers("/dictionaries/puppetFacts/**").hasAnyRole(ROLE_MANAGE_USERS, ROLE_PUPPET_AUTH)
                .antMatchers("/puppetReportStatusInfos/**").hasAnyRole(ROLE_MANAGE_USERS, ROLE_PUPPET_AUTH)
                .antMatchers("/puppet/nodes/*").hasAnyRole(ROLE_MANAGE_USERS, ROLE_PUPPET_AUTH)
                .antMatchers("/checkers/messages/**").hasAnyRole(ROLE_MANAGE_USERS, ROLE_PRICE_CHECKER_USER)
                .antMatchers("/partialmark/**").hasAnyRole(ROLE_CASH_ACCESS, ROLE_MANAGE_USERS)
                .antMatchers("/ident/**").hasAnyRole(ROLE_CASH_ACCESS, ROLE_MANAGE_USERS)
                .antMatchers("/waybillNumbers/next").hasAnyRole(ROLE_CASH_ACCESS, ROLE_MANAGE_USERS)
                .antMatchers("/dictionaries/account_binding_cards/**").hasAnyRole(ROLE_MANAGE_USERS, ROLE_LM_DEFAULT_ADMIN)
                .antMatchers("/dictionaries/**").hasAnyRole(ROLE_CASH_ACCESS, ROLE_MANAGE_USERS, ROLE_LM_DEFAULT_ADMIN)
                .antMatchers("/cardsmobile/card/**").hasAnyRole(ROLE_CASH_ACCESS, ROLE_MANAGE_USERS)
                .antMatchers("/shopGroupLabels").hasAnyRole(ROLE_MANAGE_USERS, ROLE_LM_DEFAULT_ADMIN)
                .antMatchers("/shopLabels").hasAnyRole(ROLE_MANAGE_USERS, ROLE_LM_DEFAULT_ADMIN)
                .antMatchers("/cashes/{cashCode:.+}/state").hasAnyRole(ROLE_ANONYMOUS, ROLE_MANAGE_USERS, ROLE_LM_DEFAULT_ADMIN)
                .antMatchers("/cashes/**").hasAnyRole(ROLE_MANAGE_USERS, ROLE_LM_DEFAULT_ADMIN)
                .antMatchers("/schedulers/bonuses/**").hasAnyRole(ROLE_MANAGE_USERS, ROLE_LM_DEFAULT_ADMIN)
                .antMatchers("/schedules/**").hasAnyRole(ROLE_MANAGE_USERS, ROLE_LM_DEFAULT_ADMIN)
                .antMatchers("/shops").hasAnyRole(ROLE_MANAGE_USERS, ROLE_LM_DEFAULT_ADMIN)
                .antMatchers(HttpMethod.GET, "/shops/**").hasAnyRole(ROLE_MANAGE_USERS, ROLE_LM_DEFAULT_ADMIN)
                .antMatchers("/webjars/**", "/swagger-resources/**", "/swagger**").hasAnyRole(ROLE_ANONYMOUS)
                .antMatchers("/licence/**").hasRole(ROLE_ANONYMOUS)
                .anyRequest().hasRole(ROLE_MANAGE_USERS)
                .and().httpBasic()

                .and().csrf().disable();

        // Registers the provider with the authentication manager built for this chain, so HTTP
        // Basic credentials are authenticated through it.
        http.authenticationProvider(meldeVexAuthenticationProvider);
    }
}
