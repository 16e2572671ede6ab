/*
 * Spring Security provider that turns a username/password token into an authenticated token
 * carrying roles. When REST auth is disabled in the current settings, every caller gets root
 * roles. Otherwise the user is looked up among web users, then in Active Directory if that is
 * enabled. A found user gets either root roles or roles decoded from its rights string, while no
 * match or a tolerated failure yields only the anonymous authority. authenticate indexes the roles
 * array, which init fills once the bean is constructed.
 */
package su.obvaza.meldevex.security.rest;

import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.web.authentication.WebAuthenticationDetails;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.li4j.LicenseException;
import su.obvaza.meldevex.rights.UserRights;
import su.obvaza.meldevex.scheduler.exception.NotActivatedServerException;

@Service("meldeVexAuthenticationProvider")
public class MeldeVexAuthenticationProvider implements AuthenticationProvider {

    private static final Logger log = LoggerFactory.getLogger(MeldeVexAuthenticationProvider.class);
    @Autowired
    private SettingsHolder settings;
    @Autowired
    @Qualifier("webUserRepositoryService")
    private WebUserRepository webUserRepository;
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryService")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    /**
     * Indexed by rights position, so the order of RestRolesHandler.ROLES has to match the
     * character order of a user's rights string.
     */
    private String[] roles;

    @PostConstruct
    public void init() {
        roles = RestRolesHandler.ROLES.toArray(new String[0]);
    }

    /**
     * Every position holding '1' grants the role at the same index, and the anonymous authority is
     * always included. For "0110" the user gets anonymous, roles[1], roles[2], and also the admin
     * control center role because position 1 is set.
     */
    private List<? extends GrantedAuthority> getUserRoles(final WebUser webUser) {
        final List<GrantedAuthority> userRoles = Lists.newArrayList(RestRolesHandler.getAnonymousAutority());
        String userRights = webUser.getUserRights();
        if (StringUtils.isNotEmpty(userRights)) {
            char[] rights = userRights.toCharArray();
            for (int i = 0; i < rights.length; i++) {
                if (rights[i] == '1') {
                    userRoles.add(new SimpleGrantedAuthority(roles[i]));
                }
            }
            // Position 1 also grants the role at ADMIN_CONTROL_CENTER's order, so that role can
            // come without its own bit being set.
            if (rights[1] == '1') {
                userRoles.add(new SimpleGrantedAuthority(roles[UserRights.ADMIN_CONTROL_CENTER.getRightOrder()]));//also add adminControlCenter rights
            }
        }
        return userRoles;
    }

    @Override
    public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        WebAuthenticationDetails wad = (WebAuthenticationDetails) authentication.getDetails();
        // The client address is used only in the debug log below.
        String userIPAddress = wad.getRemoteAddress();
        log.debug("Username: {}, ip: {}", authentication.getName(), userIPAddress);
        // Settings are read on every call rather than cached in this provider.
        if (settings.getCurrent().isEnableRestAuth()) {
            Object found;
            try {
                found = webUserRepository.findByNameAndPassword(authentication.getPrincipal().toString(), authentication.getCredentials().toString());
                // Active Directory is consulted only when the local lookup finds nothing and AD
                // auth is switched on.
                if (found == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    found = activeDirectoryUserRepository.findByNameAndPassword(authentication.getPrincipal().toString(), authentication.getCredentials().toString());
                }
            } catch (NotActivatedServerException ex) {
                // On a server that is not activated, login degrades to anonymous instead of
                // failing.
                return new UsernamePasswordAuthenticationToken(authentication.getPrincipal(), "", Lists.newArrayList(RestRolesHandler.getAnonymousAutority()));
            } catch (RuntimeException exception) {
                // Only the direct cause is inspected; a LicenseException nested deeper falls
                // through to the next check.
                if (exception.getCause() instanceof LicenseException) {
                    log.warn("License exception at auth: {}", exception.getMessage());
                    return new UsernamePasswordAuthenticationToken(authentication.getPrincipal(), "", Lists.newArrayList(RestRolesHandler.getAnonymousAutority()));
                } else {
                    if (AuthenticationUtils.isRepositoryAccessExceptionAtNotActivatedMiddle(exception, meldeVexModeExtendedRepository.getMeldeVexMode())) {
                        return new UsernamePasswordAuthenticationToken(authentication.getPrincipal(), "", Lists.newArrayList(RestRolesHandler.getAnonymousAutority()));
                    } else {
                        // Any other runtime failure propagates to Spring Security as an
                        // authentication error.
                        throw exception;
                    }
                }
            }
            if (found != null) {
                final Authentication userAuth;
                // The ROOT right overrides rights decoding: such users get the fixed ROOT_ROLES
                // set.
                if (((WebUser) found).hasRight(UserRights.ROOT.getRightOrder())) {
                    userAuth = new UsernamePasswordAuthenticationToken(((WebUser) found).getName(), ((WebUser) found).getPassword(), RestRolesHandler.ROOT_ROLES);
                } else {
                    userAuth = new UsernamePasswordAuthenticationToken(((WebUser) found).getName(), ((WebUser) found).getPassword(), getUserRoles(((WebUser) found)));
                }
                // Hands the found user to ApiUtils.setRestAuth before the token is returned.
                ApiUtils.setRestAuth(((WebUser) found));
                return userAuth;
            } else {
                log.debug("User: {} with sended creditional not found on db. Set anonymous role", authentication.getName());
                // Unknown credentials do not fail authentication; the caller continues as
                // anonymous with empty credentials, and access is then decided by role checks.
                return new UsernamePasswordAuthenticationToken(authentication.getPrincipal(), "", Lists.newArrayList(RestRolesHandler.getAnonymousAutority()));
            }
        } else {
            log.trace("Rest auth is disabled!!!");
            // With REST auth disabled, any caller receives ROOT_ROLES under the supplied name and
            // credentials.
            return new UsernamePasswordAuthenticationToken(authentication.getName(), authentication.getCredentials(), RestRolesHandler.ROOT_ROLES);
        }
    }

    @Override
    public boolean supports(Class<? extends Object> authentication) {
        // Handles UsernamePasswordAuthenticationToken and its subclasses.
        return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
    }
}
