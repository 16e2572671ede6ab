/*
 * Serves GET /v2/systemInfo, returning a string-to-string map from the injected Interface
 * implementation as a JSON object. Its role check is built around ROLE_ANONYMOUS. A request with
 * no Authentication is given that authority and passes, while an authenticated caller passes only
 * if its own authorities include it. When a named principal is present, the caller's WebUser is
 * resolved from the local repository, or from the Active Directory repository when that is
 * enabled. It is passed to ApiUtils.setRestAuth before delegation.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.Collection;
import java.util.Map;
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

@Api(value = "SystemInfo", description = "the SystemInfo API")
@Controller
@RequestMapping(value = "/v2")
public class SystemInfoApi {
    private static final Logger log = LoggerFactory.getLogger(SystemInfoApi.class);

    /**
     * Bean that builds the info map; it receives the principal, which may be null.
     */
    @Autowired
    private Interface api;

    public interface Interface {

        Map<String, String> find(Authentication principal, HttpServletRequest request) throws Exception ;

    }

    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    @Autowired
    private SettingsHolder settings;

    @ApiOperation(value = "get system info", nickname = "find", notes = "", response = String.class, responseContainer = "map", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = Map.class, responseContainer = "map") })
    @RequestMapping(value = "/systemInfo",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public Map<String, String> find(Authentication principal, HttpServletRequest request) throws Exception {
        // The only role that grants access here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ANONYMOUS");
        // A null principal is replaced by a one-element set holding ROLE_ANONYMOUS, so such
        // requests match. A non-null principal is judged by its own authorities, so one holding
        // only ROLE_ADMIN_CONTROL_CENTER does not match and is refused.
        Collection<? extends GrantedAuthority> authorities = principal != null ? principal.getAuthorities() : ImmutableSet.of(new SimpleGrantedAuthority("ROLE_ANONYMOUS"));
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                // The name is read only when a principal exists; otherwise the log says anonymous.
                log.trace("User " + (principal != null ? principal.getName() : "anonymous") + " has permissions to the find method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // Skipped for a null principal, so anonymous requests reach the delegate without any
            // user lookup.
            if((principal != null && StringUtils.isNotEmpty(principal.getName()))) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The directory is searched only after the local repository returns null and while
                // Active Directory authentication is enabled.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The principal may be null here, so the implementation has to accept a null
            // Authentication.
            return api.find(principal, request);
        } else {
            // Reached only with a non-null principal: a null one is given the anonymous authority
            // above and passes, so getName() is never called on null here.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }        
    }

}
