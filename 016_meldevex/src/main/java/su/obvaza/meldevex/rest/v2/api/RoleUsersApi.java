/*
 * Exposes role-user REST endpoints under /v2/roleUsers and puts a role check in front of each one
 * before handing the call to an injected implementation of the nested Interface. Every handler
 * builds the same required-role set and tests the caller's granted authorities against it. The
 * four writing endpoints (add, delete, multiUpdate, update) also demand ROLE_MANAGE_CASHES, which
 * can only take access away. When access is granted, the handler resolves the caller's WebUser. It
 * tries the web-user repository first, and if that returns null and the current settings enable
 * Active Directory auth, it tries the Active Directory repository. It passes the result to
 * ApiUtils.setRestAuth and only then forwards every argument unchanged to the matching Interface
 * method. Refused callers get an AccessDeniedException naming the user and the method.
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
import su.obvaza.meldevex.rest.v2.api.models.RoleUserDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * The class-level mapping puts every handler path below under the /v2 prefix, so the full paths
 * read /v2/roleUsers/...; the Api annotation only feeds the Swagger description.
 */
@Api(value = "RoleUsers", description = "the RoleUsers API")
@Controller
@RequestMapping(value = "/v2")
public class RoleUsersApi {

    /**
     * Used only for trace-level messages that record each access decision; the string
     * concatenation in those calls is evaluated before logging, even when trace is disabled.
     */
    private static final Logger log = LoggerFactory.getLogger(RoleUsersApi.class);

    /**
     * Target of every delegation; the handlers here do only access checks and user resolution, so
     * each endpoint's result and side effects come from whichever bean implements Interface.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source for the caller's WebUser, keyed by the authenticated name; the qualifier
     * selects the bean registered under that name rather than any other WebUserRepository.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, consulted only when the primary repository returns null and Active
     * Directory auth is enabled in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every granted request, so the Active Directory fallback follows
     * whatever getCurrent returns at call time.
     */
    @Autowired
    private SettingsHolder settings;


    /**
     * add: write endpoint that creates a role user from the full RoleUserDto body. It needs both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES and returns the SimpleStringDto produced by
     * Interface.add.
     */
    @ApiOperation(value = "add new roleUser", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/roleUsers/add",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(
            @ApiParam(value = "full object of roleUser", required = true) @RequestBody(required = true) RoleUserDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Holding any one role in this set grants access. With a single role in the set, the
        // decision rests on the loop below, and the empty-set branch matters only if the set is
        // ever made empty.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Precondition: principal must be non-null at this point, because its authorities are read
        // at once.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            // contains relies on SimpleGrantedAuthority equality, so it matches only an authority
            // with this exact, case-sensitive role string.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // Write gate. It runs after the role loop and can only clear the flag. Example:
        // authorities {ROLE_ADMIN_CONTROL_CENTER} give true from the loop and then false here, so
        // the call throws. Authorities {ROLE_MANAGE_CASHES} alone also fail, because the loop
        // never set true. Only a caller holding both roles passes.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Only a true flag reaches the delegate; every other path ends in the else branch.
        if (isAccess) {
            // A blank name skips both lookups and the setRestAuth call, and the request is still
            // delegated.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                // The authenticated name is the lookup key; a null result counts as not found and
                // opens the way to the Active Directory fallback.
                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Both conditions must hold. With Active Directory auth off, webUser stays null
                // whenever the primary repository has no match.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Called even when both lookups returned null, so setRestAuth receives whatever
                // was found, possibly null, before Interface.add runs.
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments pass through untouched, including null shopId and clusterId when those
            // optional parameters are absent.
            return api.add(body, shopId, clusterId, principal, request);
        } else {
            // Reached when no required role matched or the write gate cleared the flag; the
            // message names the caller and the method.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * count: read endpoint with an optional filter body. It needs only ROLE_ADMIN_CONTROL_CENTER
     * and has no ROLE_MANAGE_CASHES gate, so admins without write rights may call it.
     */
    @ApiOperation(value = "get count of roleUsers on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/roleUsers/count",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Same one-role set as add; the only difference from the write handlers is that no
        // ROLE_MANAGE_CASHES check follows.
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

        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER} arrive here as true and proceed.
        // Authorities {ROLE_MANAGE_CASHES} alone leave the flag false, and the else branch throws.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Runs before the delegate call, so the resolved user has been handed to ApiUtils
                // when Interface.count executes.
                ApiUtils.setRestAuth(webUser);
            }
            // body may be null because the request body is optional; the delegate decides what a
            // missing filter means.
            return api.count(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * delete: write endpoint that takes the numeric id as the raw JSON body. It is guarded like
     * add, so both roles are required, and it returns nothing.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single roleUser based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 204, message = "roleUser deleted"),
            @io.swagger.annotations.ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)})
    @RequestMapping(value = "/roleUsers/delete/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(
            @ApiParam(value = "ID of roleUser to delete") @Valid @RequestBody(required = false) Integer body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception {
        // One-role set shared by every handler; the extra write requirement is added separately
        // below.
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

        // Same write gate as add: without ROLE_MANAGE_CASHES the flag is forced false, whatever
        // the role loop decided.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                // Same two-step lookup as add: web-user repository first, then the Active
                // Directory repository when allowed.
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }
            // Nothing is returned. body may be null because the request body is declared optional,
            // and that case is left to the delegate.
            api.delete(body, shopId, clusterId, principal, request);
        } else {
            // Thrown for callers lacking either role; no lookup or delegation has happened at this
            // point.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * find: paged read of role users. Optional offset, size and converterType are forwarded as
     * given; per the parameter documentation, converterType picks the output form from SHORT,
     * PLAIN, EXTENDED or FULL.
     */
    @ApiOperation(value = "get list of roleUsers", nickname = "find", notes = "", response = RoleUserDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = RoleUserDto.class, responseContainer = "array")})
    @RequestMapping(value = "/roleUsers/find",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public List<RoleUserDto> find(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint: this set is the whole requirement, with no write gate afterwards.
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

        // Example: a caller holding ROLE_ADMIN_CONTROL_CENTER but not ROLE_MANAGE_CASHES passes
        // here, although the same caller is refused by add, delete, multiUpdate and update.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // The resolved user, possibly null, is handed over before the delegated query
                // runs.
                ApiUtils.setRestAuth(webUser);
            }
            // offset, size and converterType may each be null when omitted; any defaults for
            // paging or conversion are left to the delegate.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * findAll: GET endpoint with no request body, hence no consumes clause. It returns the list
     * the delegate produces for the optional shopId and clusterId.
     */
    @ApiOperation(value = "get list of roleUsers", nickname = "findAll", notes = "", response = RoleUserDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = RoleUserDto.class, responseContainer = "array")})
    @RequestMapping(value = "/roleUsers",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public List<RoleUserDto> findAll(
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Same single required role as the other read endpoints.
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

        // Only ROLE_ADMIN_CONTROL_CENTER decides this flag; a missing ROLE_MANAGE_CASHES does not
        // matter here.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Same hand-off as in the other handlers; it happens before Interface.findAll is
                // called.
                ApiUtils.setRestAuth(webUser);
            }
            // Only the query parameters and caller context are forwarded, since this endpoint has
            // no body.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * findFieldMap: per its operation summary, returns id-to-field-value entries for role users,
     * for the optional field name. It takes the same filter body, offset and size as find.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for roleUsers", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")})
    @RequestMapping(value = "/roleUsers/findFieldMap",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint: no write gate follows this set.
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

        // Granted whenever the caller holds ROLE_ADMIN_CONTROL_CENTER.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // The user resolved by the two-step lookup, or null, is handed over before
                // delegation.
                ApiUtils.setRestAuth(webUser);
            }
            // field may be null when omitted; the delegate decides what an absent field means.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            // Only a missing ROLE_ADMIN_CONTROL_CENTER leads here, since this handler has no write
            // gate.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * findUsed: GET endpoint that looks for role users using a given value in the named field.
     * field is a required query parameter, and value is optional.
     */
    @ApiOperation(value = "find used roleUser object for field by value", nickname = "findUsed", notes = "", response = RoleUserDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = RoleUserDto.class, responseContainer = "array"),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/roleUsers/findUsed",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public List<RoleUserDto> findUsed(
            @ApiParam(value = "field for find used object", required = true) @NotNull @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint: ROLE_ADMIN_CONTROL_CENTER alone suffices.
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

        // Granted callers continue to user resolution; there is no other branch to access.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Handed the resolved user, possibly null, before Interface.findUsed runs.
                ApiUtils.setRestAuth(webUser);
            }
            // Forwarded in the order field, shopId, clusterId, value, which is not the order of
            // the handler's own parameters; keep that order in step with Interface.findUsed.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * get: fetches one role user by an id sent as the JSON body. The documentation lists 406 for
     * an id with no matching object.
     */
    @ApiOperation(value = "get roleUser by id", nickname = "get", notes = "", response = RoleUserDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = RoleUserDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/roleUsers/get/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public RoleUserDto get(
            @ApiParam(value = "") @Valid @RequestBody(required = false) Integer body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint, so there is no write gate despite the POST method.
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

        // Access depends only on ROLE_ADMIN_CONTROL_CENTER for this handler.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // The lookup result is handed over even when it is null.
                ApiUtils.setRestAuth(webUser);
            }
            // body may be null because the request body is optional; what is returned then is up
            // to the delegate.
            return api.get(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * isUnique: checks whether the given RoleUserDto is unique on the named field, with an
     * optional value. Although it takes an object body, it is treated as a read and has no
     * ROLE_MANAGE_CASHES gate.
     */
    @ApiOperation(value = "validate unique for roleUser object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/roleUsers/isUnique",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(
            @ApiParam(value = "full object of roleUser", required = true) @RequestBody(required = true) RoleUserDto body,
            @ApiParam(value = "field for check unique", required = true) @NotNull @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Only this role is required, since the handler does not count as a write.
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

        // Granted callers reach the lookup and the delegate; the SimpleBooleanDto comes straight
        // from Interface.isUnique.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Handed the resolved user, possibly null.
                ApiUtils.setRestAuth(webUser);
            }
            // Forwarded with field before shopId and clusterId, matching the Interface signature
            // rather than the URL order.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * multiUpdate: PUT endpoint that applies one RoleUserDto to every id in the required ids list.
     * The optional fields list names the changed fields, which allows a partial update.
     */
    @ApiOperation(value = "update roleUser objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/roleUsers/multi",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(
            @ApiParam(value = "full object of roleUser", required = true) @RequestBody(required = true) RoleUserDto body,
            @ApiParam(value = "list ids of roleUser", required = true) @NotNull @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception {
        // The role requirement is shared with the read endpoints; the write gate below narrows it.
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

        // Write gate: a caller needs ROLE_MANAGE_CASHES as well as ROLE_ADMIN_CONTROL_CENTER to
        // change several role users at once.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        // True only when both roles are held.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Happens once per request, before any of the ids are processed by the delegate.
                ApiUtils.setRestAuth(webUser);
            }
            // ids and fields go through as Spring bound them; a null fields list is passed on
            // unchanged.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }

    }

    /**
     * update: PUT endpoint for a single role user, with the object and its id wrapped in
     * UpdateContentDto per the parameter documentation. The optional fields list limits which
     * fields change.
     */
    @ApiOperation(value = "update roleUser object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/roleUsers/update/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(
            @ApiParam(value = "full object of roleUser and id", required = true) @RequestBody(required = true) UpdateContentDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Base requirement; the write gate further down adds ROLE_MANAGE_CASHES.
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

        // Write gate, the same as for add, delete and multiUpdate; it clears access for callers
        // without ROLE_MANAGE_CASHES.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} give true and
        // proceed; dropping either role ends in AccessDeniedException.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // The resolved user is handed over before the update runs.
                ApiUtils.setRestAuth(webUser);
            }
            // The body goes through as a single UpdateContentDto, so the delegate takes the target
            // id from it.
            api.update(body, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }

    }

    /**
     * Contract that every handler above delegates to. The handlers pass each argument through,
     * including the Authentication and the servlet request, so implementations see the client's
     * values. The parameter annotations mirror those on the handlers, so a signature change here
     * must be made in the matching handler too.
     */
    public interface Interface {

        /**
         * Called from this class only after the caller holds both required roles and setRestAuth
         * has run.
         */
        SimpleStringDto add(
                @ApiParam(value = "full object of roleUser", required = true) @RequestBody(required = true) RoleUserDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Receives a filter body that may be null and returns the count as a SimpleLongDto.
         */
        SimpleLongDto count(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Receives the id to delete, which may be null because the handler's body is optional.
         */
        void delete(
                @ApiParam(value = "ID of roleUser to delete") @Valid @RequestBody(required = false) Integer body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Receives the paging and converter values exactly as the client sent them, each possibly
         * null.
         */
        List<RoleUserDto> find(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
                Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Has no body parameter; only shop and cluster ids plus the caller context are passed.
         */
        List<RoleUserDto> findAll(
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Same paging inputs as find, plus the optional field name.
         */
        List<ComplexMapObjectDto> findFieldMap(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
                Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * field is always non-null here, because the handler declares it as a required parameter.
         */
        List<RoleUserDto> findUsed(
                @ApiParam(value = "field for find used object", required = true) @NotNull @Valid @RequestParam(value = "field", required = true) String field,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Receives the id from the JSON body, which may be null.
         */
        RoleUserDto get(
                @ApiParam(value = "") @Valid @RequestBody(required = false) Integer body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * The parameter order here decides the order the handler forwards its arguments in.
         */
        SimpleBooleanDto isUnique(
                @ApiParam(value = "full object of roleUser", required = true) @RequestBody(required = true) RoleUserDto body,
                @ApiParam(value = "field for check unique", required = true) @NotNull @Valid @RequestParam(value = "field", required = true) String field,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Reached from this class only for callers holding ROLE_MANAGE_CASHES as well as
         * ROLE_ADMIN_CONTROL_CENTER; ids is required by the handler.
         */
        void multiUpdate(
                @ApiParam(value = "full object of roleUser", required = true) @RequestBody(required = true) RoleUserDto body,
                @ApiParam(value = "list ids of roleUser", required = true) @NotNull @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Also write-gated. The body carries the object and its id, and fields may be null when
         * the client omits it.
         */
        void update(
                @ApiParam(value = "full object of roleUser and id", required = true) @RequestBody(required = true) UpdateContentDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                Authentication principal, HttpServletRequest request) throws Exception;

    }
}
