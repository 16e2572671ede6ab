/*
 * Exposes role-relation operations as JSON endpoints under /v2/roleRelations and checks the
 * caller's granted authorities before forwarding each request. Every handler requires
 * ROLE_ADMIN_CONTROL_CENTER, and the four that change data (add, delete, multiUpdate, update) also
 * require ROLE_MANAGE_CASHES; a caller who fails either check gets an AccessDeniedException. After
 * a caller passes, the handler resolves the principal name to a WebUser from the web-user
 * repository. If that finds nothing and the current settings enable directory authentication, it
 * tries the Active Directory repository, then hands the result to ApiUtils.setRestAuth. Only then
 * does it call the same-named method on the injected Interface bean, passing every request
 * argument through unchanged and returning its result.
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
import javax.validation.constraints.NotNull;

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
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.RoleRelationDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller with no per-request state: its fields are set by injection and never
 * reassigned, so concurrent requests share them, and each handler keeps its access flag and
 * resolved user in local variables.
 */
@Api(value = "RoleRelations", description = "the RoleRelations API")
@Controller
@RequestMapping(value = "/v2")
public class RoleRelationsApi {

    /**
     * Used only at trace level, to record why each access decision came out as it did; these
     * messages are the only record of which role check refused a caller.
     */
    private static final Logger log = LoggerFactory.getLogger(RoleRelationsApi.class);

    /**
     * Delegate that does the actual work, so the handlers only authorize, resolve the user and
     * forward. Whichever bean implements the nested Interface is injected here by type.
     */
    @Autowired
    private Interface api;

    /**
     * First place the caller is looked up, with the principal name as the key. The qualifier
     * selects the bean registered as webUserRepositoryOriginal rather than any other bean of this
     * type.
     */
    @Autowired
    @Qualifier(value = "webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, consulted only when the first repository returns null and directory
     * authentication is enabled. Its result is cast to WebUser, so anything else it returns fails
     * the cast with ClassCastException.
     */
    @Autowired
    @Qualifier(value = "activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() inside each handler, so the directory-authentication flag is
     * checked on every request rather than once at startup.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Maps POST /v2/roleRelations/add. The JSON RoleRelationDto body is marked required, so Spring
     * rejects a request without a body before this method runs.
     */
    @ApiOperation(value = "add new roleRelation", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/roleRelations/add",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(
            @ApiParam(value = "full object of roleRelation", required = true) @RequestBody(required = true) RoleRelationDto body,
            @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Roles of which any one grants access. With a single entry, holding
        // ROLE_ADMIN_CONTROL_CENTER is the whole role test before the write check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Matched below by equality against new SimpleGrantedAuthority instances built from the
        // role strings.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Starts denied. Only the empty-set case or a matching role can set it, and the write
        // check further down can clear it again.
        boolean isAccess = false;
        // An empty role set would open the method to any authenticated caller without consulting
        // authorities; the set built above has one entry.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }

        // Any single match is enough, and no later iteration sets the flag back to false, so the
        // loop acts as an OR over listRoles.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // Write check, placed after the role loop so it overrides it. Authorities
        // {ROLE_ADMIN_CONTROL_CENTER} pass the loop (true) but lack this role, so the flag becomes
        // false and the call is refused; {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} stays
        // true. ROLE_MANAGE_CASHES alone never grants access, because this step can only clear the
        // flag.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Access is decided before any repository lookup, so a refused caller triggers no user
        // lookups.
        if (isAccess) {
            // A null principal or empty name skips user resolution and setRestAuth, but the
            // delegate below is still called.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal name is the lookup key; a miss yields null and leads to the
                // directory check on the next line.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Both conditions must hold to try the directory: a local miss with directory
                // authentication off leaves webUser null, and a local hit never reaches the
                // directory at all.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before the delegate, so whatever it records is in place when the api method
                // executes. webUser is null here when neither repository knew the name.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's result is returned as-is and written to the response as JSON through
            // @ResponseBody.
            return api.add(body, shopId, clusterId, principal, request);
        } else {
            // The same message is thrown whether the admin role or the write role was missing;
            // only the trace lines above tell the two cases apart.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * Maps POST /v2/roleRelations/count. The FilteredRequestDto body is optional, so a request
     * without one reaches the delegate with body null.
     */
    @ApiOperation(value = "get count of roleRelations on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/roleRelations/count",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(
            @ApiParam(value = "")  @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Read-only endpoint: the admin role is required, but there is no ROLE_MANAGE_CASHES step,
        // so an admin without write rights can still count.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // Same sequence as in add: local lookup, optional directory fallback, setRestAuth, then
        // delegation.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // How the filter is applied, and what a null body means, is decided by the delegate;
            // nothing here inspects it.
            return api.count(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Uses POST rather than DELETE and sends the id as a bare JSON integer body, e.g. a body of 42
     * binds body to 42. Because the body is optional, a request without one passes null to the
     * delegate.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single roleRelation based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "roleRelation deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)})
    @RequestMapping(value = "/roleRelations/delete/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(
            @ApiParam(value = "ID of roleRelation to delete") @Valid @RequestBody(required = false) Integer body,
            @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Deleting goes through the same role test as the reads, then the write check further
        // down.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

        // Same write check as in add, so deleting needs both roles.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Returns void, so a successful call writes no response body. Any exception the
            // delegate throws propagates out of this handler.
            api.delete(body, shopId, clusterId, principal, request);
        } else {
            // Raised for a missing admin role or a missing write role alike.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * Paged search. offset and size are optional query parameters declared with a lower bound of
     * 0, and converterType names one of SHORT, PLAIN, EXTENDED or FULL; this method interprets
     * none of them.
     */
    @ApiOperation(value = "get list of roleRelations", nickname = "find", notes = "", response = RoleRelationDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = RoleRelationDto.class, responseContainer = "array")})
    @RequestMapping(value = "/roleRelations/find",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public List<RoleRelationDto> find(
            @ApiParam(value = "")  @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @Min(0) @RequestParam(value =
                    "offset", required = false) Integer offset,
            @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @Min(0) @RequestParam
                    (value = "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"
                    , allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType",
                    required = false) String converterType, Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Read-only search, gated by the admin role alone, with no write check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        // Passing the role test is the only condition checked before the lookup and delegation.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Paging and converter arguments pass through untouched, including nulls for omitted
            // parameters, so defaults are up to the delegate.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * The only listing mapped to plain GET. It takes no body, so the mapping has no consumes
     * clause, and it takes no paging parameters.
     */
    @ApiOperation(value = "get list of roleRelations", nickname = "findAll", notes = "", response = RoleRelationDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = RoleRelationDto.class, responseContainer = "array")})
    @RequestMapping(value = "/roleRelations",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public List<RoleRelationDto> findAll(
            @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Gated by the admin role alone, like the other read endpoints.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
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
                ApiUtils.setRestAuth(webUser);
            }
            // The list comes straight from the delegate, so how large it can be is decided there.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Returns id-to-field-value pairs. field is optional here, whereas findUsed and isUnique
     * require it.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for roleRelations", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")})
    @RequestMapping(value = "/roleRelations/findFieldMap",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(value = "")  @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @Min(0) @RequestParam(value =
                    "offset", required = false) Integer offset,
            @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @Min(0) @RequestParam
                    (value = "size", required = false) Integer size,
            @ApiParam(value = "")  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Read endpoint with no write check; only the admin role is needed.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The field name, paging and filter reach the delegate exactly as bound, nulls
            // included.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET whose field parameter is required, so Spring rejects a request without it before the
     * handler runs; value is optional.
     */
    @ApiOperation(value = "find used roleRelation object for field by value", nickname = "findUsed", notes = "", response = RoleRelationDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = RoleRelationDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/roleRelations/findUsed",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public List<RoleRelationDto> findUsed(
            @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Admin role only; finding where an object is used changes nothing, so no write role is
        // asked for.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Argument order differs from the HTTP declaration only in naming; field leads,
            // matching the Interface signature.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Fetches by id, sent as the JSON body of a POST to /get/id in the same way as delete. This
     * method adds no 404 or 406 handling of its own, so the documented 406 for an unknown id can
     * only come from the delegate.
     */
    @ApiOperation(value = "get roleRelation by id", nickname = "get", notes = "", response = RoleRelationDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = RoleRelationDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/roleRelations/get/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public RoleRelationDto get(
            @ApiParam(value = "")  @Valid @RequestBody(required = false) Integer body,
            @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Gated by the admin role alone.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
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
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's DTO is returned unchanged; a null from it is handed to Spring as the
            // return value.
            return api.get(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Checks whether a candidate object's field value is unique. The object is a required body and
     * field a required query parameter; value is optional.
     */
    @ApiOperation(value = "validate unique for roleRelation object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/roleRelations/isUnique",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(
            @ApiParam(value = "full object of roleRelation", required = true) @RequestBody(required = true) RoleRelationDto body,
            @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Although it takes a full object in the body, this is a read: only the admin role is
        // required, with no write check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Object, field and value are all forwarded; whichever of body or value actually
            // decides uniqueness is left to the delegate.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * PUT that applies one RoleRelationDto to several ids. For example, ?ids=1&ids=2&fields=name
     * binds ids to [1, 2] and fields to [name] before delegation; fields may be omitted.
     */
    @ApiOperation(value = "update roleRelation objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/roleRelations/multi",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(
            @ApiParam(value = "full object of roleRelation", required = true) @RequestBody(required = true) RoleRelationDto body,
            @NotNull @ApiParam(value = "list ids of roleRelation", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,
            @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Bulk update starts with the same admin-role test as every other handler.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // Write check: without ROLE_MANAGE_CASHES the bulk update is refused even for an admin.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // No body is returned on success. Whether a partial failure across the ids is reported
            // depends entirely on what the delegate throws.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * PUT whose UpdateContentDto body carries both the object and its id, plus an optional list of
     * the fields that changed.
     */
    @ApiOperation(value = "update roleRelation object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/roleRelations/update/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(
            @ApiParam(value = "full object of roleRelation and id", required = true) @RequestBody(required = true) UpdateContentDto body,
            @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal,
            HttpServletRequest request
    ) throws Exception {
        // Updating one object needs the admin role here and the write role below.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // Write check, identical to those in add, delete and multiUpdate.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards the content and the changed-field list; a null fields list reaches the
            // delegate when the parameter is omitted.
            api.update(body, shopId, clusterId, fields, principal, request);
        } else {
            // The caller lacked the admin role, ROLE_MANAGE_CASHES, or both.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * Contract for the injected delegate: each method has the same name, parameters and return
     * type as the handler that forwards to it. Every method declares throws Exception, matching
     * the handlers, so any failure passes straight through them.
     */
    public interface Interface {

        /**
         * Receives the new object and the optional shop and cluster ids; its SimpleStringDto
         * becomes the add response unchanged.
         */
        SimpleStringDto add(
                @ApiParam(value = "full object of roleRelation", required = true) @RequestBody(required = true) RoleRelationDto body,
                @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Receives a filter that may be null when the request had no body, and produces the count
         * returned by the count endpoint.
         */
        SimpleLongDto count(
                @ApiParam(value = "")  @Valid @RequestBody(required = false) FilteredRequestDto body,
                @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Receives the id from the request body, which may be null, and is expected to perform the
         * deletion; the handler returns nothing after it.
         */
        void delete(
                @ApiParam(value = "ID of roleRelation to delete") @Valid @RequestBody(required = false) Integer body,
                @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Receives the filter, paging values and converter type exactly as bound, any of which may
         * be null.
         */
        List<RoleRelationDto> find(
                @ApiParam(value = "")  @Valid @RequestBody(required = false) FilteredRequestDto body,
                @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @Min(0) @RequestParam(value =
                        "offset", required = false) Integer offset,
                @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @Min(0) @RequestParam
                        (value = "size", required = false) Integer size,
                @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"
                        , allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType",
                        required = false) String converterType, Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Called for the GET listing with only the shop and cluster ids, the principal and the raw
         * request.
         */
        List<RoleRelationDto> findAll(
                @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Receives filter, paging and an optional field name, and returns the pairs served by
         * findFieldMap.
         */
        List<ComplexMapObjectDto> findFieldMap(
                @ApiParam(value = "")  @Valid @RequestBody(required = false) FilteredRequestDto body,
                @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @Min(0) @RequestParam(value =
                        "offset", required = false) Integer offset,
                @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @Min(0) @RequestParam
                        (value = "size", required = false) Integer size,
                @ApiParam(value = "")  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * field is non-null by the time it arrives, since the controller mapping requires it;
         * value may be null.
         */
        List<RoleRelationDto> findUsed(
                @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Receives the requested id, possibly null, and returns the single object sent back by
         * get.
         */
        RoleRelationDto get(
                @ApiParam(value = "")  @Valid @RequestBody(required = false) Integer body,
                @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Receives the candidate object, the required field name and an optional value, and
         * answers with a SimpleBooleanDto.
         */
        SimpleBooleanDto isUnique(
                @ApiParam(value = "full object of roleRelation", required = true) @RequestBody(required = true) RoleRelationDto body,
                @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Receives the shared object, the required list of ids and an optional list of changed
         * fields for the bulk update.
         */
        void multiUpdate(
                @ApiParam(value = "full object of roleRelation", required = true) @RequestBody(required = true) RoleRelationDto body,
                @NotNull @ApiParam(value = "list ids of roleRelation", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,
                @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Receives the combined content-and-id body and an optional list of changed fields for the
         * single-object update.
         */
        void update(
                @ApiParam(value = "full object of roleRelation and id", required = true) @RequestBody(required = true) UpdateContentDto body,
                @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal,
                HttpServletRequest request) throws Exception;

    }
}
