/*
 * Serves GET /v2/puppetFacts as a Spring MVC JSON endpoint that checks the caller's roles,
 * resolves a WebUser for the caller's name and then hands the request to an injected Interface
 * bean. The controller builds no facts itself: nodeId, factName, offset, size, the Authentication
 * and the servlet request are forwarded unchanged, and the delegate's list becomes the response
 * body. For a named caller, the user lookup and the ApiUtils.setRestAuth call run before the
 * delegate. A caller holding none of the listed roles gets an AccessDeniedException, and the
 * delegate is not called.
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
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
import javax.validation.constraints.Min;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.models.PuppetFactDto;

@Api(value = "PuppetFacts", description = "the PuppetFacts API")
@Controller
@RequestMapping("/v2")
public class PuppetFactsApi {
    private static final Logger log = LoggerFactory.getLogger(PuppetFactsApi.class);

    /**
     * Delegate that produces the facts; this class only wraps it with the role check and the user
     * setup.
     */
    @Autowired
    private Interface api;
    /**
     * The named qualifier selects which WebUserRepository bean is injected; it is queried first by
     * the caller's name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Second source for the user, consulted only when the first lookup returns null and the
     * current settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Read through getCurrent() on each request rather than cached here; only the Active Directory
     * flag is used.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract for the bean that does the work; its method mirrors the endpoint's parameters, so
     * the arguments pass straight through in order.
     */
    public static interface Interface {

        public List<PuppetFactDto> getPuppetFacts(@ApiParam(value = "идентификатор узла, для которого нужно получить факты"  )  @Valid @RequestParam(value = "nodeId", required = false) String nodeId
,@ApiParam(value = "полное наименование факта (вместе с макросом), результат по которому нужно получить"  )  @Valid @RequestParam(value = "factName", required = false) String factName
,@Min(0)@ApiParam(value = "offset from beginning"  , allowableValues = "" )  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return"  , allowableValues = "" )  @Valid @RequestParam(value = "size", required = false) Integer size, Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * Every query parameter is optional, so any of them may reach the delegate as null; offset and
     * size carry a declared minimum of 0.
     */
    @ApiOperation(value = "", nickname = "getPuppetFacts", notes = "получить список puppet-фактов", response = PuppetFactDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PuppetFactDto.class, responseContainer = "array"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetFacts",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<PuppetFactDto> getPuppetFacts(@ApiParam(value = "идентификатор узла, для которого нужно получить факты"  )  @Valid @RequestParam(value = "nodeId", required = false) String nodeId
            ,@ApiParam(value = "полное наименование факта (вместе с макросом), результат по которому нужно получить"  )  @Valid @RequestParam(value = "factName", required = false) String factName
            ,@Min(0)@ApiParam(value = "offset from beginning"  , allowableValues = "" )  @Valid @RequestParam(value = "offset", required = false) Integer offset
            ,@Min(0)@ApiParam(value = "number of elements for return"  , allowableValues = "" )  @Valid @RequestParam(value = "size", required = false) Integer size, Authentication principal, HttpServletRequest request) throws Exception {
        // Any one of these roles is enough. Example: a user holding only ROLE_ADMIN_CONTROL_CENTER
        // passes here, but the PuppetParams handlers refuse that user because their sets lack that
        // role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Only an empty role set grants access without a role check; the set above holds three
        // roles, so access comes from the loop.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getPuppetFacts method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            // contains relies on SimpleGrantedAuthority equality, so the role string must match
            // exactly, including case.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getPuppetFacts method");
                isAccess = true;
            }
        }

        if (isAccess) {
            // Without a non-empty name, no user is looked up and setRestAuth is not called, but
            // the delegate still runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // A user found in the first repository is used even when Active Directory
                // authentication is on; the second is only a fallback.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // webUser can be null here when neither repository knows the name or the Active
                // Directory flag is off.
                su.obvaza.meldevex.common.rest.ApiUtils.setRestAuth(webUser);
            }
            return api.getPuppetFacts(nodeId, factName, offset, size, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getPuppetFacts method");
        }
    }

}
