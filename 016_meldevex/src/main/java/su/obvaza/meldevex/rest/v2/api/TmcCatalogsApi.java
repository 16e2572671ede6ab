/*
 * Exposes tmcCatalog operations as JSON endpoints under /v2/tmcCatalogs, and each handler runs the
 * same three steps before handing off to an injected Interface implementation. First it checks the
 * caller's granted authorities against a required-role set, and for the four write endpoints (add,
 * delete, multiUpdate, update) it also refuses callers without ROLE_MANAGE_CASHES, throwing
 * AccessDeniedException when refused. Only after that check passes does it resolve the caller's
 * WebUser, trying webUserRepository first and the Active Directory repository only when the
 * current settings enable it, and pass the result to ApiUtils.setRestAuth. It then forwards its
 * arguments unchanged, plus the Authentication and servlet request, to the matching Interface
 * method and returns that result. The controller holds no per-request state of its own; the only
 * state is in the injected repositories, settings and delegate.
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
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcCatalogDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller whose eleven handlers share one pattern: authorize, resolve the WebUser,
 * delegate. The shared mapping prefix /v2 combines with each method's path, so add is served at
 * /v2/tmcCatalogs/add. The Swagger annotations here only describe the API for documentation and do
 * not change request handling.
 */
@Api(value = "TmcCatalogs", description = "the TmcCatalogs API")
@Controller
@RequestMapping("/v2")
public class TmcCatalogsApi {

    /**
     * Used only at trace level, to record why each access decision was made; the refusal itself is
     * reported through the thrown exception, not the log.
     */
    private static final Logger log = LoggerFactory.getLogger(TmcCatalogsApi.class);

    /**
     * Delegate that does the actual catalog work; every handler ends by calling the method of the
     * same name on it, so behaviour beyond authorization lives in whatever bean Spring injects for
     * Interface.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source for resolving the caller's WebUser by principal name; the qualifier selects
     * one specific bean, so a second WebUserRepository bean in the context does not make injection
     * ambiguous.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, consulted only when the primary repository returns null and the current
     * settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Settings are read through getCurrent() on each request rather than cached in this class, so
     * the Active Directory flag is looked up anew every time a user is resolved.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates a catalog entry from the full DTO in the body and returns whatever string DTO the
     * delegate produces. As a write endpoint it needs both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "add new tmcCatalog", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/tmcCatalogs/add",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(
            @ApiParam(value = "full object of tmcCatalog", required = true) @RequestBody(required = true) TmcCatalogDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Roles of which the caller needs at least one; here the set holds a single role, so
        // membership of that one role decides the first half of the check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities are read from the Authentication that Spring resolves for the request; every
        // later role test runs against this one collection.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty required-role set would grant access before any role is matched; the
        // write-access check below can still revoke it.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Any single match sets isAccess; a missing role leaves it unchanged rather than resetting
        // it, so the order of roles in the set does not matter.
        for (String role : listRoles) {
            // Matching is by equality with a SimpleGrantedAuthority built from the role name, so
            // the stored authority must carry exactly this string, prefix and case included.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // Write-access veto applied after the role loop: even a caller holding
        // ROLE_ADMIN_CONTROL_CENTER is refused here without ROLE_MANAGE_CASHES. Example:
        // authorities {ROLE_ADMIN_CONTROL_CENTER} set isAccess true in the loop, then this check
        // sets it false and the exception follows.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Thrown before any repository lookup or delegation, so a refused call reaches neither the
        // user repositories nor the delegate.
        if (!isAccess) throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add" +
                " method");

        // User resolution runs only once authorization has passed and only for a non-empty
        // principal name; otherwise setRestAuth is not called at all for this request.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            // Active Directory is consulted only when the local lookup returns null and the
            // current settings enable it; a locally found user always wins.
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            // Receives whatever the lookups produced, which is null when neither repository knows
            // the name, so this call must tolerate a null user.
            ApiUtils.setRestAuth(webUser);
        }

        // The delegate gets the body and both optional ids exactly as received, possibly null,
        // along with the principal and request.
        return api.add(body, shopId, clusterId, principal, request);

    }

    /**
     * Returns the number of catalog entries matching the optional filter body. It is a read
     * endpoint, so only ROLE_ADMIN_CONTROL_CENTER is required and ROLE_MANAGE_CASHES is not
     * checked.
     */
    @ApiOperation(value = "get count of tmcCatalogs on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/tmcCatalogs/count",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Same required-role set as the write endpoints, but without the later veto this set alone
        // decides access.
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

        // With no write-access check, the role loop's result decides directly: a caller with only
        // ROLE_MANAGE_CASHES is refused here, one with ROLE_ADMIN_CONTROL_CENTER passes.
        if (!isAccess) throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " +
                "count method");

        // Same resolution order as in add: local repository first, Active Directory only on a miss
        // with the feature enabled.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // Body may be null because it is declared optional; the delegate receives it unchanged.
        return api.count(body, shopId, clusterId, principal, request);

    }

    /**
     * Deletes the catalog entry identified by the map in the body. The handler returns nothing
     * itself, and the documented 204 describes the intended response.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single tmcCatalog based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "tmcCatalog deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)})
    @RequestMapping(value = "/tmcCatalogs/delete/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(
            @ApiParam(value = "ID of tmcCatalog to delete") @Valid @RequestBody(required = false) SimpleMapDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Access starts as the admin-role match and can only be narrowed by the write check that
        // follows.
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

        // Deleting counts as a write, so the same ROLE_MANAGE_CASHES veto as in add applies after
        // the role loop.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        // Raised before the user lookup, so a refused delete touches no repository.
        if (!isAccess) throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " +
                "delete" + " method");

        // The user is resolved after access is granted and before the delegate runs, so
        // setRestAuth has been called by the time the deletion starts.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // Void delegate call; any exception it throws propagates out of the handler unchanged.
        api.delete(body, shopId, clusterId, principal, request);

    }

    @ApiOperation(value = "get list of tmcCatalogs", nickname = "find", notes = "", response = TmcCatalogDto.class,
            responseContainer = "array", authorizations = {

            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TmcCatalogDto.class, responseContainer =
                    "array")})
    @RequestMapping(value = "/tmcCatalogs/find",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public List<TmcCatalogDto> find(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0L)
            @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset",
                    required = false) Integer offset,
            @Min(0L)
            @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value =
                    "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, " +
                    "FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value =
                    "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Read endpoint: ROLE_ADMIN_CONTROL_CENTER alone is enough, since no write check follows.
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

        // Refusal happens before the repositories are queried, as in every handler here.
        if (!isAccess) throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " +
                "find" + " method");

        // Resolution is repeated per request; nothing about the user is cached between calls.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // Forwards paging and converter arguments untouched, so defaults for a null offset, size
        // or converterType come from the delegate.
        return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);

    }

    /**
     * Unfiltered listing served by GET on the bare collection path, so it takes no body and
     * declares no consumes type; only the optional shop and cluster ids narrow it.
     */
    @ApiOperation(value = "get list of tmcCatalogs", nickname = "findAll", notes = "", response = TmcCatalogDto.class,
            responseContainer = "array", authorizations = {

            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TmcCatalogDto.class, responseContainer =
                    "array")})
    @RequestMapping(value = "/tmcCatalogs",
            produces = {"application/json"},

            method = RequestMethod.GET)
    @ResponseBody
    public List<TmcCatalogDto> findAll(
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Same single-role gate as the other read endpoints.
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

        // A caller without ROLE_ADMIN_CONTROL_CENTER is stopped here whatever other roles it
        // holds.
        if (!isAccess) throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " +
                "findAll method");

        // The user is resolved exactly as in the write endpoints, even though findAll modifies
        // nothing.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // Returns the delegate's list as is; the JSON body is whatever that list serializes to.
        return api.findAll(shopId, clusterId, principal, request);
    }

    /**
     * Returns, for the filtered and paged entries, one map object per result; the documentation
     * describes it as entry id mapped to the value of the requested field. field is optional here
     * and forwarded as is.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for tmcCatalogs", nickname = "findFieldMap", notes =
            "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {

            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer =
                    "array")})
    @RequestMapping(value = "/tmcCatalogs/findFieldMap",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0L)
            @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset",
                    required = false) Integer offset,
            @Min(0L)
            @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value =
                    "size", required = false) Integer size,
            @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Read endpoint with the single-role gate and no write veto.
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

        // Refused calls never reach the delegate or the repositories.
        if (!isAccess) throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " +
                "findFieldMap method");

        // Local lookup first, Active Directory only as a configured fallback.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // Paging and field arguments are forwarded unchanged, in the order the Interface declares
        // them.
        return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);

    }

    /**
     * GET lookup of catalog entries whose given field holds the given value; field is required by
     * the request mapping, value is optional and may arrive as null.
     */
    @ApiOperation(value = "find used tmcCatalog object for field by value", nickname = "findUsed", notes = "",
            response = TmcCatalogDto.class, responseContainer = "array", authorizations = {

            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TmcCatalogDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response =
                    RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/tmcCatalogs/findUsed",
            produces = {"application/json"},

            method = RequestMethod.GET)
    @ResponseBody
    public List<TmcCatalogDto> findUsed(
            @NotNull
            @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field",
                    required = true) String field,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Read endpoint: only ROLE_ADMIN_CONTROL_CENTER is checked.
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

        // Thrown before field or value are used, so a refused caller learns nothing about the
        // data.
        if (!isAccess) throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " +
                "findUsed method");

        // Resolution happens only after authorization, consistent with the other handlers.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // Note the delegate's argument order: field, shopId, clusterId, value.
        return api.findUsed(field, shopId, clusterId, value, principal, request);

    }

    /**
     * Fetches a single catalog entry by the id map in the body; the documented 406 for an unknown
     * id comes from the delegate, not from this handler.
     */
    @ApiOperation(value = "get tmcCatalog by id", nickname = "get", notes = "", response = TmcCatalogDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TmcCatalogDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/tmcCatalogs/get/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public TmcCatalogDto get(
            @ApiParam(value = "") @Valid @RequestBody(required = false) SimpleMapDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Read endpoint; no ROLE_MANAGE_CASHES requirement applies.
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

        // Refusal is decided purely by the role loop above.
        if (!isAccess) throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " +
                "get" + " method");

        // Same two-step user resolution as every other handler.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // Returns the delegate's DTO directly as the JSON response.
        return api.get(body, shopId, clusterId, principal, request);

    }

    /**
     * Checks whether the named field's value is unique for the given catalog object and returns
     * the answer as a boolean DTO. Although it receives a full object, it is treated as a read and
     * needs only ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "validate unique for tmcCatalog object for field", nickname = "isUnique", notes = "",
            response = SimpleBooleanDto.class, authorizations = {

            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response =
                    RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/tmcCatalogs/isUnique",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(
            @ApiParam(value = "full object of tmcCatalog", required = true) @RequestBody(required = true) TmcCatalogDto body,
            @NotNull
            @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field",
                    required = true) String field,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request)
            throws Exception {
        // No write veto follows, so holding the admin role is sufficient.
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

        // Refused before the body or field is passed anywhere.
        if (!isAccess) throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " +
                "isUnique method");

        // The user is resolved before the uniqueness check runs in the delegate.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // Delegate order differs from the endpoint's own parameter order: body, field, shopId,
        // clusterId, value.
        return api.isUnique(body, field, shopId, clusterId, value, principal, request);

    }

    /**
     * Applies the same DTO to several catalog entries at once. ids is required and bound from
     * request parameters, and fields optionally lists which properties change, allowing a partial
     * update.
     */
    @ApiOperation(value = "update tmcCatalog objects, may be partly", nickname = "multiUpdate", notes = "",
            authorizations = {
                    @Authorization(value = "basicAuth")
            }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response =
                    RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/tmcCatalogs/multi",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(
            @ApiParam(value = "full object of tmcCatalog", required = true) @RequestBody(required = true) TmcCatalogDto body,
            @NotNull
            @ApiParam(value = "list ids of tmcCatalog", required = true) @Valid @RequestParam(value = "ids",
                    required = true) List<SimpleMapDto> ids,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request)
            throws Exception {
        // The role loop sets access from ROLE_ADMIN_CONTROL_CENTER; the write check below can
        // still revoke it.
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

        // Bulk update is a write, so lacking ROLE_MANAGE_CASHES overrides a successful role match.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        // One refusal covers the whole batch: no entry is touched when access is denied.
        if (!isAccess) throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " +
                "multiUpdate" + " method");

        // The user is resolved once for the whole batch, not once per id.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // The delegate receives ids and fields as bound lists; an omitted fields list arrives as
        // null.
        api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);

    }

    /**
     * Updates one catalog entry; the UpdateContentDto body carries both the object and its id, and
     * the optional fields list restricts which properties change.
     */
    @ApiOperation(value = "update tmcCatalog object, may be partly", nickname = "update", notes = "", authorizations =
            {
                    @Authorization(value = "basicAuth")
            }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response =
                    RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/tmcCatalogs/update/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(
            @ApiParam(value = "full object of tmcCatalog and id", required = true) @RequestBody(required = true) UpdateContentDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Same admin-role test as the other handlers.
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

        // Write veto: without ROLE_MANAGE_CASHES the update is refused even for admins.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        // Raised before any lookup, so a refused update has no side effects here.
        if (!isAccess) throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " +
                "update" + " method");

        // Local repository first, then Active Directory if enabled and the local lookup missed.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // Void delegate call; success is signalled by returning without an exception.
        api.update(body, shopId, clusterId, fields, principal, request);

    }

    /**
     * Contract for the injected delegate, with one method per controller endpoint and the same
     * parameters. Implementations get arguments after authorization and user resolution, so they
     * need not repeat the role checks made here.
     */
    public static interface Interface {

        /**
         * Paged, filtered listing behind the find endpoint; it must accept null offset, size and
         * converterType because the controller forwards them as received.
         */
        public List<TmcCatalogDto> find(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @Min(0L)
                @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value =
                        "offset", required = false) Integer offset,
                @Min(0L)
                @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value =
                        "size", required = false) Integer size,
                @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED," +
                        " FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value =
                        "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Unfiltered listing for the GET collection endpoint, narrowed only by the optional shop
         * and cluster ids.
         */
        public List<TmcCatalogDto> findAll(
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Builds the per-entry field maps for findFieldMap; field may be null since the endpoint
         * does not require it.
         */
        public List<ComplexMapObjectDto> findFieldMap(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @Min(0L)
                @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value =
                        "offset", required = false) Integer offset,
                @Min(0L)
                @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value =
                        "size", required = false) Integer size,
                @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Finds entries where the required field matches value, which may be null.
         */
        public List<TmcCatalogDto> findUsed(
                @NotNull
                @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field",
                        required = true) String field,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Single-entry lookup by the id map in the body; the body may be null since the endpoint
         * marks it optional.
         */
        public TmcCatalogDto get(
                @ApiParam(value = "") @Valid @RequestBody(required = false) SimpleMapDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Uniqueness check for one field of the supplied object, given the optional value and
         * scope ids.
         */
        public SimpleBooleanDto isUnique(
                @ApiParam(value = "full object of tmcCatalog", required = true) @RequestBody(required = true) TmcCatalogDto body,
                @NotNull
                @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field",
                        required = true) String field,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Creation call reached only by callers holding both ROLE_ADMIN_CONTROL_CENTER and
         * ROLE_MANAGE_CASHES.
         */
        public SimpleStringDto add(
                @ApiParam(value = "full object of tmcCatalog", required = true) @RequestBody(required = true) TmcCatalogDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,
                HttpServletRequest request)
                throws Exception;

        /**
         * Count of entries matching the optional filter body.
         */
        public SimpleLongDto count(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,
                HttpServletRequest request)
                throws Exception;

        /**
         * Deletion by the id map in the body, reached only after the write-access check.
         */
        public void delete(
                @ApiParam(value = "ID of tmcCatalog to delete") @Valid @RequestBody(required = false) SimpleMapDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,
                HttpServletRequest request)
                throws Exception;

        /**
         * Bulk partial update of the entries in ids using one DTO; fields may be null when not
         * supplied.
         */
        public void multiUpdate(
                @ApiParam(value = "full object of tmcCatalog", required = true) @RequestBody(required = true) TmcCatalogDto body,
                @NotNull
                @ApiParam(value = "list ids of tmcCatalog", required = true) @Valid @RequestParam(value = "ids",
                        required = true) List<SimpleMapDto> ids,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Single-entry update using the id and object carried in the body, optionally limited to
         * the listed fields.
         */
        public void update(
                @ApiParam(value = "full object of tmcCatalog and id", required = true) @RequestBody(required = true) UpdateContentDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request)
                throws Exception;

    }

}
