/*
 * Serves a GET endpoint that returns the ConnectionStatusDto for one object, identified by an id
 * path segment of at most 32 characters and a required objectType query parameter bound to
 * TreeObjectTypeDto. It uses the same gate as CashiersApi: access requires
 * ROLE_ADMIN_CONTROL_CENTER. The caller is then resolved to a WebUser through the local
 * repository, or through Active Directory when that is enabled, and passed to
 * ApiUtils.setRestAuth. The request is then forwarded to the injected Interface. Without the role
 * an AccessDeniedException is thrown, and neither the user lookup nor the delegate runs.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.Collection;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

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
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.models.ConnectionStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectTypeDto;

@Api(value = "ConnectionStatus", description = "the ConnectionStatus API")
@Controller
@RequestMapping(value = "/v2")
public class ConnectionStatusApi {

    private static final Logger log = LoggerFactory.getLogger(ConnectionStatusApi.class);

    /**
     * Receives the id, objectType, principal and request unchanged once access is granted.
     */
    @Autowired
    private Interface api;

    /**
     * The same named qualifiers as in CashiersApi, so both controllers resolve users from the same
     * beans.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read on each request for the Active Directory flag through getCurrent().
     */
    @Autowired
    private SettingsHolder settings;

    @ApiOperation(value = "get connectionStatus by id", nickname = "get", notes = "", response = ConnectionStatusDto.class, authorizations = { @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ConnectionStatusDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/connectionStatus/id/{id}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public ConnectionStatusDto get(@Size(max = 32) @ApiParam(value = "id object", required = true) @PathVariable("id") String id,@NotNull @ApiParam(value = "type of object", required = true)  @Valid @RequestParam(value = "objectType", required = true) TreeObjectTypeDto objectType,Authentication principal, HttpServletRequest request) throws Exception {
        // Same single required role as the cashiers endpoint, tested by equality with a
        // SimpleGrantedAuthority built from this string.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // The loop does not stop at the first match; with the one role in the set it runs exactly
        // once.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Local web user lookup by principal name comes first.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to Active Directory only when the local lookup returns null and the
                // current settings enable it; otherwise a null user goes on to setRestAuth.
                if (webUser == null &&
                        settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments are forwarded in the order the Interface declares them, and the returned
            // DTO becomes the response body.
            return api.get(id,objectType,principal, request);
        } else {
            // Reached when the caller lacks the role; the message names both the user and the get
            // method.
            throw new AccessDeniedException("User " + principal.getName() +
                " has no permissions to the get method");
        }
    }

    /**
     * Implemented by the bean injected into api; because it declares throws Exception, any
     * exception it raises passes straight through get.
     */
    public interface Interface {

        /**
         * @param id id object (required)
         * @param objectType type of object (required)
         * @return ConnectionStatusDto
         */
        ConnectionStatusDto get(@Size(max = 32) @ApiParam(value = "id object", required = true) @PathVariable("id") String id,@NotNull @ApiParam(value = "type of object", required = true)  @Valid @RequestParam(value = "objectType", required = true) TreeObjectTypeDto objectType,Authentication principal, HttpServletRequest request) throws Exception;

    }

}
