/*
 * Signs users in against Active Directory through Spring Security's AD LDAP provider and keeps a
 * local copy of each signed-in user. The provider is rebuilt from the current settings every time
 * authenticationManager is called, so changed domain or server settings apply from the next login.
 * ldapConnect checks that a domain is set, authenticates, and matches the granted authority names
 * to stored roles. saveADUser then either returns the stored user with the same roles or builds,
 * queues and saves a new one. Every expected failure leaves as an LdapAuthenticationException
 * carrying a user-facing message.
 */
package su.obvaza.meldevex.rest.activedirectory;

import java.lang.reflect.Field;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.naming.NamingException;

import org.apache.directory.shared.ldap.exception.LdapAuthenticationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.annotation.Order;
import org.springframework.ldap.CommunicationException;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.ldap.authentication.ad.ActiveDirectoryLdapAuthenticationProvider;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.ActiveDirectoryUser;
import su.obvaza.meldevex.core.cashregistry.domain.UserRole;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.UserRoleRepository;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;

@Component
@EnableWebSecurity
@Order(100)
public class ActiveDirectoryAuthorization extends WebSecurityConfigurerAdapter {
    private static final Logger log = LoggerFactory.getLogger(ActiveDirectoryAuthorization.class);
    private static final BCryptPasswordEncoder PASSWORD_ENCODER = new BCryptPasswordEncoder();

    @Autowired
    private SettingsHolder settingsHolder;
    @Autowired
    @Qualifier("userRoleRepositoryService")
    private UserRoleRepository userRoleRepository;
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryService")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    @Autowired
    private RepositoryQueueAndMigrationKeeper repositoryQueueAndMigrationKeeper;

    /**
     * Registers the same settings-driven provider with the framework's builder that
     * authenticationManager uses for direct logins.
     */
    protected void configure(AuthenticationManagerBuilder auth) throws Exception {
        auth.authenticationProvider(activeDirectoryLdapAuthenticationProvider());
    }

    /**
     * A new ProviderManager, and so a new provider, is created on each call; nothing is cached
     * between logins.
     */
    public AuthenticationManager authenticationManager() throws Exception {
        return new ProviderManager(
                Arrays.asList(activeDirectoryLdapAuthenticationProvider()));
    }

    public AuthenticationProvider activeDirectoryLdapAuthenticationProvider() {
        final String domain = settingsHolder.getCurrent().getActiveDirectoryDomainName();
        final String servername = settingsHolder.getCurrent().getActiveDirectoryServerName();
        final String upnSuffix = settingsHolder.getCurrent().getActiveDirectoryUpnSuffix();
        String suffix = StringUtils.isEmpty(upnSuffix)?domain:upnSuffix;
        String url = "ldap://" + (StringUtils.isEmpty(servername)?domain:(servername + "." + domain));
        ActiveDirectoryLdapAuthenticationProvider adProvider = new ActiveDirectoryLdapAuthenticationProvider(suffix, url);
        try {
            // the provider has no setter for rootDn, so it is set from the domain name via reflection
            Field field = ActiveDirectoryLdapAuthenticationProvider.class.getDeclaredField("rootDn");
            field.setAccessible(true);
            field.set(adProvider, rootDnFromDomain(domain));
        } catch(NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
            // The failure is only logged: the provider is still returned without the
            // domain-derived root DN, and logins proceed with it.
            log.error("Can not inject domain value into authentication provider. Reason: {}", e);
        }
        // Makes the provider turn AD sub-error codes, such as an expired or locked account, into
        // distinct exceptions instead of plain bad-credential errors.
        adProvider.setConvertSubErrorCodesToExceptions(true);
        adProvider.setUseAuthenticationRequestCredentials(true);
        return adProvider;
    }

    /**
     * Public entry point; all of the work and the error translation happen in ldapConnect.
     */
    public ActiveDirectoryUser authenticate(String login, String password) throws LdapAuthenticationException, IllegalArgumentException, Exception {
        return ldapConnect(login, password);
    }

    private ActiveDirectoryUser ldapConnect(String username, String password) throws IllegalArgumentException, LdapAuthenticationException, Exception {
        try {
            // Checked before any network call; the IllegalArgumentException is turned into an
            // LdapAuthenticationException with the same message by the first catch below.
            if ( StringUtils.isEmpty(settingsHolder.getCurrent().getActiveDirectoryDomainName()) ) {
                throw new IllegalArgumentException("Не задано доменное имя для подключения к Active Directory");
            }
            Authentication auth = authenticationManager().authenticate(new UsernamePasswordAuthenticationToken(username, password));
            List<UserRole> roles = new ArrayList<>();
            // Each granted authority is matched by exact name against every stored role, and
            // findAll runs once per authority. The resulting list follows authority order, then
            // repository order, which matters because saveADUser compares role lists with
            // order-sensitive List.equals.
            for ( GrantedAuthority granted : auth.getAuthorities() ) {
                for ( UserRole role : userRoleRepository.findAll() ) {
                    if ( granted.getAuthority().equals(role.getName()) ) roles.add(role);
                }
            }
            // A user who authenticates but holds no authority that matches a stored role is
            // rejected like a failed login.
            if ( roles.isEmpty() ) throw new IllegalArgumentException("Не найдены роли пользователя");
            return saveADUser(username, password, roles);
        } catch (IllegalArgumentException e) {
            throw new LdapAuthenticationException(e.getMessage());
        } catch (CommunicationException | UnknownHostException | NamingException e ) {
            throw new LdapAuthenticationException("Ошибка соединения с Active Directory");
        } catch (BadCredentialsException e ) {
            throw new LdapAuthenticationException("Неверное имя пользователя или пароль");
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * A stored user is reused only when its role list equals the freshly resolved one; otherwise a
     * new user is built and saved.
     */
    private ActiveDirectoryUser saveADUser(String username, String password, List<UserRole> roles) throws Exception {
        ActiveDirectoryUser existUser = activeDirectoryUserRepository.findByNameAndPassword(username, password);
        ActiveDirectoryUser adUser = new ActiveDirectoryUser();

        // Only the password's hash is stored; the user returned carries the password just checked,
        // which the callers' sessions sign in with again.
        if ( existUser != null && existUser.getUserRoles().equals(roles) ) {
            existUser.setPassword(password);
            return existUser;
        } else {
        adUser.setName(username);
        adUser.setPassword(PASSWORD_ENCODER.encode(password));
        adUser.setUserRoles(roles);
            // Rights from all roles are OR-ed, because only true is ever set. For example, role
            // rights "101" and "010" set rights 0, 1 and 2. A null rights string counts as empty.
            for (UserRole role : adUser.getUserRoles()) {
                String rights = role.getUserRights() == null ? "" : role.getUserRights();
                for (int i = 0; i < rights.length(); i++) {
                    if (rights.charAt(i) == '1') adUser.setRight(i, true);
                }
            }
            // The entity is prepared for the repository queue as a WebUser save before it is
            // written.
            repositoryQueueAndMigrationKeeper.prepareEntity(adUser, WebUser.class,
                    RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE);
            activeDirectoryUserRepository.save(adUser);
            adUser.setPassword(password);
        }

        return adUser;
    }

    /**
     * Turns "corp.example.com" into "dc=corp,dc=example,dc=com". Spring's tokenizer trims tokens
     * and drops empty ones, so "corp..com" gives "dc=corp,dc=com", and a null or empty domain
     * gives "".
     */
    private static String rootDnFromDomain(String domain) {
        String[] tokens = StringUtils.tokenizeToStringArray(domain, ".");
        StringBuilder root = new StringBuilder();
        for (String token : tokens) {
            if (root.length() > 0) {
                root.append(',');
            }
            root.append("dc=").append(token);
        }
        return root.toString();
    }

}
