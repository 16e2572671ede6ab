/*
 * Returns a StatusAccountingTerminalSetDto for the plain-text body of a POST to
 * /v2/statusAccountingTerminalSets/get/id, a body the API documentation describes as an id. Only
 * callers holding the administrative role are admitted. The handler looks up the caller's WebUser
 * locally and, if it is absent and Active Directory authentication is enabled, in the directory
 * repository. It passes that user to ApiUtils.setRestAuth and then delegates to the injected
 * Interface implementation. Callers without the role get AccessDeniedException.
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.models.StatusAccountingTerminalSetDto;

@Api(value = "StatusAccountingTerminalSets", description = "the StatusAccountingTerminalSets API")
@Controller
@RequestMapping(value = "/v2")
public class StatusAccountingTerminalSetsApi {
    private static final Logger log = LoggerFactory.getLogger(StatusAccountingTerminalSetsApi.class);

    /**
     * Bean that loads the DTO; the controller passes it the raw body text.
     */
    @Autowired
    private Interface api;

    public interface Interface {

        /**
         * The body is optional, so the implementation receives null when the request carries no
         * content.
         */
        StatusAccountingTerminalSetDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body,
                                           Authentication principal, HttpServletRequest request) throws Exception ;
    }

    /**
     * Repository bean chosen by name and consulted first for the caller.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback repository, used only when the local lookup fails and the Active Directory flag is
     * set.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    @Autowired
    private SettingsHolder settings;

    /**
     * The mapping consumes only text/plain, so Spring rejects a request with another Content-Type
     * with 415 before the role check runs. The 406 and 500 responses listed here are
     * documentation; the method itself either returns the DTO or throws.
     */
    @ApiOperation(value = "get statusAccountingTerminalSet by id", nickname = "get", notes = "", response = StatusAccountingTerminalSetDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = StatusAccountingTerminalSetDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/statusAccountingTerminalSets/get/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    @ResponseBody
    public StatusAccountingTerminalSetDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body,
                                              Authentication principal, HttpServletRequest request) throws Exception {
        // A single role gates this method; the caller's authorities must contain it exactly.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // Each listed role is checked against the caller's authorities, and one match sets the
        // flag.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // The lookup needs a non-empty name; without one the delegate is called with no user
            // set.
            if((principal != null && StringUtils.isNotEmpty(principal.getName()))) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The directory is only consulted when the local repository returned null and the
                // current settings enable Active Directory authentication.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // May be given null when neither source knows the name.
                ApiUtils.setRestAuth(webUser);
            }
            // The body text is passed as received, null included.
            return api.get(body, principal, request);
        } else {
            // Reached when the administrative role is missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }        
    }

}
