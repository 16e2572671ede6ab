/*
 * Serves four REST endpoints under /v2/dictCSLoads: a count, a filtered page, a full list and a
 * single record by id. Each handler runs the same sequence. It checks the caller's authorities
 * against a fixed set holding ROLE_ADMIN_CONTROL_CENTER and throws AccessDeniedException when none
 * match. It then resolves the caller's name to a WebUser, trying the web user repository first and
 * the Active Directory repository second, and passes that user to ApiUtils.setRestAuth. Only after
 * that does it forward the request arguments unchanged to the injected implementation of the
 * nested Interface. The controller keeps no per-request state; its fields hold only injected
 * collaborators.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.models.DictCSLoadDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;

@Api(value = "DictCsLoads", description = "the DictCsLoads API")
@Controller
@RequestMapping(value = "/v2")
public class DictCsLoadsApi {
    private static final Logger log = LoggerFactory.getLogger(DictCsLoadsApi.class);

    /**
     * Implementation that does the real work for every endpoint. This controller only checks
     * access and records the REST user before calling it. Because the field has no qualifier, a
     * single bean of this type must be available for injection.
     */
    @Autowired
    private DictCsLoadsApi.Interface api;

    /**
     * Selected by the bean name webUserRepositoryOriginal. It is the first place each handler
     * looks up the caller's name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Second lookup source. It is consulted only when the web user lookup returned null and the
     * current settings enable Active Directory auth, and its result is cast to WebUser.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Queried through getCurrent() on every request to decide whether the Active Directory
     * fallback runs.
     */
    @Autowired
    private SettingsHolder settings;



    /**
     * Handles POST /v2/dictCSLoads/count with an optional JSON filter. When the body is absent,
     * null reaches api.count, and the SimpleLongDto it returns is written back as JSON.
     */
    @ApiOperation(value = "get count of dictCSLoads on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
     }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })

    
    @RequestMapping(value = "/dictCSLoads/count",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto  count(
        @ApiParam(value = "") @Valid @RequestBody(required = false)  FilteredRequestDto body, Authentication principal, HttpServletRequest request
) throws Exception{
        // Roles that unlock this endpoint; holding any one of them is enough. The set is rebuilt
        // on each call and is identical for all four endpoints in this controller.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities are compared by equality with SimpleGrantedAuthority instances below, so a
        // role name must match exactly, including its ROLE_ prefix.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Access starts denied; only the two branches that follow can grant it.
        boolean isAccess = false;


        // With an empty role set, the endpoint would be open to any caller without a role check.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }

        // Every listed role is tested without stopping at the first match. For example, a caller
        // holding ROLE_ADMIN_CONTROL_CENTER sets isAccess on the single iteration, while a caller
        // holding only ROLE_USER leaves it false.
        for(String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        if (isAccess) {
            // The REST user is recorded only when the principal has a non-empty name. Otherwise
            // the call is delegated without touching setRestAuth.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Local web users take precedence: the Active Directory repository is tried only
                // if this lookup returns null.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Both conditions must hold. A found web user skips the directory, and with
                // directory auth disabled a missing user stays null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs even when both lookups found nothing, so setRestAuth can receive null. It
                // comes before the delegate call, so whatever it records is already in place while
                // api.count executes.
                ApiUtils.setRestAuth(webUser);
            }

            // Spring has already applied @Valid to the body before this method runs. The arguments
            // are forwarded as received.
            return api.count(body,principal, request);
        } else {
            // Reached only when no required role matched. The message names both the user and the
            // endpoint.
            throw  new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    @ApiOperation(value = "get list of dictCSLoads", nickname = "find", notes = "", response = DictCSLoadDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
     }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = DictCSLoadDto.class, responseContainer = "array") })

    
    @RequestMapping(value = "/dictCSLoads/find",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public List<DictCSLoadDto>  find(
        @ApiParam(value = "") @Valid @RequestBody(required = false)  FilteredRequestDto body, @Min(0L)@ApiParam(value = "offset from beginning"  ,allowableValues="") @Valid @RequestParam(value = "offset", required = false)  Integer offset, @Min(0L)@ApiParam(value = "number of elements for return"  ,allowableValues="") @Valid @RequestParam(value = "size", required = false)  Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false)  String converterType, Authentication principal, HttpServletRequest request
) throws Exception{
        // Uses the same single required role as count, and the steps below follow the same order:
        // role check, user lookup, setRestAuth, then delegation.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;


        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }

        // A match on any listed role grants access; a caller with none of them falls through to
        // the AccessDeniedException below.
        for(String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The same two-step lookup applies: web users first, then the directory only on a
                // miss with directory auth enabled.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // Paging and converter choice are left entirely to the implementation; this method
            // neither defaults nor clamps offset or size.
            return api.find(body,offset,size,converterType,principal, request);
        } else {
            throw  new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * Handles GET /v2/dictCSLoads with no body or query parameters. It declares no consumes type
     * because nothing is read from the request body.
     */
    @ApiOperation(value = "get list of dictCSLoads", nickname = "findAll", notes = "", response = DictCSLoadDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
     }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = DictCSLoadDto.class, responseContainer = "array") })

    
    @RequestMapping(value = "/dictCSLoads",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<DictCSLoadDto>  findAll( Authentication principal, HttpServletRequest request
) throws Exception{
        // Listing every record needs the same role as the filtered and counted queries.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;


        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }

        for(String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before delegation, as in the other handlers, so the recorded user is set
                // for the duration of api.findAll.
                ApiUtils.setRestAuth(webUser);
            }

            return api.findAll(principal, request);
        } else {
            throw  new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Handles POST /v2/dictCSLoads/get/id, which takes the id as a text/plain body rather than a
     * path variable. The raw String, null when the body is omitted, goes to api.get without
     * parsing or trimming.
     */
    @ApiOperation(value = "get dictCSLoad by id", nickname = "get", notes = "", response = DictCSLoadDto.class, authorizations = {
        @Authorization(value = "basicAuth")
     }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = DictCSLoadDto.class),
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @io.swagger.annotations.ApiResponse(code = 406, message = "object with id not found on server"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })

    
    @RequestMapping(value = "/dictCSLoads/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public DictCSLoadDto  get(
        @ApiParam(value = "") @Valid @RequestBody(required = false)  String body, Authentication principal, HttpServletRequest request
) throws Exception{
        // Fetching one record is guarded by the same role as listing them.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;


        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }

        for(String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Records the resolved user, or null when neither repository knew the name, before
                // the lookup by id runs.
                ApiUtils.setRestAuth(webUser);
            }

            // Whatever the implementation returns for the id, including null, is serialized as the
            // response.
            return api.get(body,principal, request);
        } else {
            throw  new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Contract the injected implementation fulfils, with one method per endpoint taking the same
     * parameters plus the caller's Authentication and request. The Swagger and validation
     * annotations are repeated on its parameters, but only the controller methods above are mapped
     * to URLs by Spring.
     */
    public interface Interface {


        SimpleLongDto  count(
        @ApiParam(value = "") @Valid @RequestBody(required = false)  FilteredRequestDto body,Authentication principal, HttpServletRequest request
) throws Exception;


        List<DictCSLoadDto>  find(
        @ApiParam(value = "") @Valid @RequestBody(required = false)  FilteredRequestDto body, @Min(0L)@ApiParam(value = "offset from beginning"  ,allowableValues="") @Valid @RequestParam(value = "offset", required = false)  Integer offset, @Min(0L)@ApiParam(value = "number of elements for return"  ,allowableValues="") @Valid @RequestParam(value = "size", required = false)  Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false)  String converterType,Authentication principal, HttpServletRequest request
) throws Exception;


        List<DictCSLoadDto>  findAll(Authentication principal, HttpServletRequest request
) throws Exception;


        DictCSLoadDto  get(
        @ApiParam(value = "") @Valid @RequestBody(required = false)  String body,Authentication principal, HttpServletRequest request
) throws Exception;

    }

}
