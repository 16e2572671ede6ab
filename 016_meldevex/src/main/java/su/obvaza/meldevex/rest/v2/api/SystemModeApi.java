/*
 * Serves GET /v2/systemMode and returns a MeldeVexModeDto as JSON after the handler checks the
 * caller's role itself. The handler compares the caller's granted authorities with a fixed role
 * set. For a named caller it looks up a WebUser in the web user repository, falling back to the
 * Active Directory repository when the current settings enable that, and passes the result to
 * ApiUtils.setRestAuth. Only then does it delegate to the injected Interface bean that builds the
 * result, and a caller lacking the role gets an AccessDeniedException instead.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.Collection;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.models.MeldeVexModeDto;

@Api(value = "SystemMode", description = "the SystemMode API")
@Controller
@RequestMapping("/v2")
public class SystemModeApi {
    private static final Logger log = LoggerFactory.getLogger(SystemModeApi.class);

    @Autowired
    private Interface api;

    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    @Autowired
    private SettingsHolder settings;

    /**
     * The class that implements this interface is injected into api; the controller does
     * authorization and user resolution, then calls it with the same principal and request.
     */
    public interface Interface {
    
        MeldeVexModeDto find(Authentication principal, HttpServletRequest request) throws Exception;

    }

    @ApiOperation(value = "get system mode", nickname = "find", notes = "", response = MeldeVexModeDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MeldeVexModeDto.class) })
    @RequestMapping(value = "/systemMode",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody public MeldeVexModeDto find(Authentication principal, HttpServletRequest request) throws Exception {
        // Only ROLE_ANONYMOUS is required, so access is granted exactly when the caller's
        // authorities contain that authority.
        Set<String> listRoles = ImmutableSet.of("ROLE_ANONYMOUS");

        // A null principal is given a ROLE_ANONYMOUS authority, so an unauthenticated request
        // always passes the check below.
        Collection<? extends GrantedAuthority> authorities = principal != null ? principal.getAuthorities() : ImmutableSet.of(new SimpleGrantedAuthority("ROLE_ANONYMOUS"));

        boolean isAccess = false;

        // An empty role set would open the method to every caller; with the one-element set above
        // this branch is not taken.
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // SimpleGrantedAuthority equality compares the authority string, so contains matches on
        // the role name alone.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + (principal != null ? principal.getName() : "anonymous") + " has permissions to the find method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The directory lookup is a fallback, tried only when no web user has that name
                // and the current settings enable Active Directory auth, so webUser can still be
                // null afterwards.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Runs after setRestAuth so the delegate sees the resolved user; with a null principal
            // or an empty name no user is set first.
            return api.find(principal, request); 
        }
        else {
            // Reached only with a non-null principal, because a null one is given ROLE_ANONYMOUS
            // and always passes.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }       
    }

}
