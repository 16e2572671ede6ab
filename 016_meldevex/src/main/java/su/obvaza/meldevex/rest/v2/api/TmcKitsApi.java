/*
 * Serves the tmcKit REST endpoints under /v2 and runs the same role check on each one before
 * passing the call to an injected Interface implementation. Each handler reads the caller's
 * granted authorities and grants access when they include ROLE_ADMIN_CONTROL_CENTER. For the five
 * writing operations (add, addWithCopyItems, delete, multiUpdate, update) it takes that access
 * back unless ROLE_MANAGE_CASHES is also present. When access holds and the caller has a non-empty
 * name, the handler resolves a WebUser, trying the web user repository first and the Active
 * Directory repository second, and hands it to ApiUtils.setRestAuth before delegating. Refused
 * calls end in AccessDeniedException, and the controller itself holds no per-request state in its
 * fields.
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
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcKitDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "TmcKits", description = "the TmcKits API")
@Controller
@RequestMapping("/v2")
public class TmcKitsApi {
    /**
     * Used only at trace level to record access decisions. The messages are built by string
     * concatenation, so they are assembled even when trace logging is switched off.
     */
    private static final Logger log = LoggerFactory.getLogger(TmcKitsApi.class);

    /**
     * Receives every call that passes the access check, with the handler's arguments forwarded in
     * the same order. Spring autowires it by type, so the context must hold exactly one Interface
     * bean or startup fails.
     */
    @Autowired
    private Interface api;

    /**
     * The first source for the WebUser matching the principal's name. The qualifier selects the
     * bean named "webUserRepositoryOriginal" rather than any other WebUserRepository bean in the
     * context.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Consulted only as a fallback, when the web user lookup returns null and the current settings
     * enable Active Directory authentication. The qualifier selects the bean named
     * "activeDirectoryUserRepositoryOriginal".
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() inside every handler on every request, so the Active Directory
     * switch is evaluated per call rather than held in this controller.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/tmcKits/add takes a required JSON TmcKitDto and answers with a SimpleStringDto. The
     * optional shopId and clusterId query parameters are not inspected here and reach api.add
     * unchanged, possibly as null.
     */
    @ApiOperation(value = "add new tmcKit", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcKits/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of tmcKit" ,required=true )  @RequestBody(required=true) TmcKitDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
        throws Exception {
        // permissions to access the method (allowed roles)
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // principal is dereferenced here, before any null test, so the handler only proceeds when
        // Spring supplies an Authentication. A null principal ends in NullPointerException at this
        // line.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // control access
        boolean isAccess = false;
        // The role set built above holds one entry, so this branch is not taken as written. If the
        // set were ever emptied, every caller would pass this stage, but the write-access check
        // further down would still apply.
        if (CollectionUtils.isEmpty(listRoles)) {
            // if list of roles is empty then allow access for all users
            log.trace("add method does not require user rights");
            isAccess = true;
        } else {
            // The loop does not stop at the first match, and the flag only ever moves from false
            // to true inside it. Adding more roles to the set therefore admits a caller who holds
            // any one of them.
            for (String role : listRoles) {
                // SimpleGrantedAuthority equality compares the authority string, so this contains
                // test succeeds only for an authority whose text is exactly
                // "ROLE_ADMIN_CONTROL_CENTER", case included.
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the add method");
                    isAccess = true;
                }
            }
        }
        // This write gate runs after the role loop and can only clear the flag, which is why it
        // must stay after the loop; placed before it, the loop could grant access again. Example
        // traces: {ROLE_ADMIN_CONTROL_CENTER} gives true from the loop and false here, so the call
        // is refused. {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} stays true.
        // {ROLE_MANAGE_CASHES} alone is false from the loop and stays false.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // Only a caller who passed both the role test and the write gate reaches the user lookup
        // and the delegation. Every other caller falls through to the exception branch.
        if (isAccess) {
            // auth for control center
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // get current user
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory repository is tried only when the web user lookup found
                // nothing and the current settings enable Active Directory authentication. A user
                // present in the web repository is never looked up in Active Directory.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // webUser can still be null at this point, either because neither repository knows
                // the name or because the fallback was disabled. It is passed on as it is, and the
                // call proceeds in either case.
                ApiUtils.setRestAuth(webUser);
            }
            // The implementation's SimpleStringDto is returned unchanged and written as the JSON
            // response body.
            return api.add(body, shopId, clusterId, principal, request);
        } else {
            // The message is built from principal.getName(). Callers refused by either the role
            // test or the write gate receive this same exception type.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }
    /**
     * POST /v2/tmcKits/copy works like add but also forwards an optional tmcKitBarcode query
     * parameter. The access rules are those of add: the admin role plus ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "add new tmcKit and copy tmcKitItems", nickname = "addWithCopyItems", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcKits/copy",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto addWithCopyItems(@ApiParam(value = "full object of tmcKit" ,required=true )  @RequestBody(required=true) TmcKitDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "" )  @Valid @RequestParam(value = "tmcKitBarcode", required = false) String tmcKitBarcode, Authentication principal, HttpServletRequest request)
        throws Exception {
        // permissions to access the method (allowed roles)
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // As in add, the Authentication must be non-null here because its authorities are read
        // before anything else.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // control access
        boolean isAccess = false;
        // As written, the single-role set makes this branch unreachable. Removing the role would
        // let any caller through this stage, though not past the write gate below.
        if (CollectionUtils.isEmpty(listRoles)) {
            // if list of roles is empty then allow access for all users
            log.trace("addWithCopyItems method does not require user rights");
            isAccess = true;
        } else {
            // Any listed role held by the caller sets the flag. With one listed role, the loop
            // runs once.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the addWithCopyItems method");
                    isAccess = true;
                }
            }
        }
        // Withdraws access from admins who lack ROLE_MANAGE_CASHES. A caller holding only
        // ROLE_ADMIN_CONTROL_CENTER is therefore refused here even though the loop admitted them.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use addWithCopyItems method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // auth for control center
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // get current user
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Same two-stage lookup as in add. The fallback runs only on a null result from
                // the web repository combined with the setting being enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before delegation, so the implementation sees whatever setRestAuth
                // established for this caller, including the case where the resolved user is null.
                ApiUtils.setRestAuth(webUser);
            }
            // tmcKitBarcode is passed through without checks and may be null or empty when the
            // query parameter is absent.
            return api.addWithCopyItems(body, shopId, clusterId, tmcKitBarcode, principal, request);
        } else {
            // Reached when the caller lacks the admin role or lacks ROLE_MANAGE_CASHES.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the addWithCopyItems method");
        }
    }
    /**
     * POST /v2/tmcKits/count is a read operation. It needs only ROLE_ADMIN_CONTROL_CENTER and has
     * no ROLE_MANAGE_CASHES check. The FilteredRequestDto body is optional, and a request without
     * a body forwards null to the implementation.
     */
    @ApiOperation(value = "get count of tmcKits on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcKits/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "" , required=false )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
        throws Exception {
        // permissions to access the method (allowed roles)
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The Authentication is read before the null test further down, so a missing principal
        // ends the call here.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // control access
        boolean isAccess = false;
        // Not taken while the role set holds its single entry. Because this method has no write
        // gate, emptying the set would open count to every authenticated caller.
        if (CollectionUtils.isEmpty(listRoles)) {
            // if list of roles is empty then allow access for all users
            log.trace("count method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the count method");
                    isAccess = true;
                }
            }
        }
        // Without a write gate, the outcome rests on the role loop alone. Example:
        // {ROLE_ADMIN_CONTROL_CENTER} is admitted, {ROLE_MANAGE_CASHES} alone is refused.
        if (isAccess) {
            // auth for control center
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // get current user
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards the possibly null filter body along with the optional shop and cluster
            // identifiers.
            return api.count(body, shopId, clusterId, principal, request);
        } else {
            // Reached only when none of the listed roles is held.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }
    /**
     * POST /v2/tmcKits/delete/id reads the tmcKit identifier as a plain-text body rather than
     * JSON. The body is optional, so a request without one forwards null as the id. Delete counts
     * as a write and requires ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single tmcKit based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "tmcKit deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/tmcKits/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of tmcKit to delete" ,required=false )  @Valid @RequestBody(required = false) String body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
        throws Exception {
        // permissions to access the method (allowed roles)
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // principal must be non-null for the authorities read to succeed.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // control access
        boolean isAccess = false;
        // Not taken as written. If it were, the write gate below would still restrict delete to
        // holders of ROLE_MANAGE_CASHES.
        if (CollectionUtils.isEmpty(listRoles)) {
            // if list of roles is empty then allow access for all users
            log.trace("delete method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the delete method");
                    isAccess = true;
                }
            }
        }
        // Example: an admin without ROLE_MANAGE_CASHES is admitted by the loop, cleared here, and
        // receives AccessDeniedException, so no delete reaches the implementation.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        // Only callers holding both roles get past this test.
        if (isAccess) {
            // auth for control center
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // get current user
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The id string is forwarded verbatim, including surrounding whitespace or null. Any
            // parsing is left to the implementation.
            api.delete(body, shopId, clusterId, principal, request);
            // The method is void with @ResponseBody, so a successful delete produces no response
            // body.
            return;
        } else {
            // The exception is raised before the delegation, so a refused delete never calls the
            // implementation.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }
    @ApiOperation(value = "get list of tmcKits", nickname = "find", notes = "", response = TmcKitDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TmcKitDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcKits/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<TmcKitDto> find(@ApiParam(value = "" , required=false )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning", allowableValues="" )  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues="" )  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL" )  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request)
        throws Exception {
        // permissions to access the method (allowed roles)
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // As in the other handlers, the authorities are read before principal is tested for null.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // control access
        boolean isAccess = false;
        // Unreachable while the single role stays in the set. This read operation has no write
        // gate to fall back on.
        if (CollectionUtils.isEmpty(listRoles)) {
            // if list of roles is empty then allow access for all users
            log.trace("find method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    // The trace line is written once for each matching role. With a single listed
                    // role, that is at most once.
                    log.trace("User " + principal.getName() + " has permissions to the find method");
                    isAccess = true;
                }
            }
        }
        // Read access needs only the admin role. ROLE_MANAGE_CASHES neither helps nor hinders
        // here.
        if (isAccess) {
            // auth for control center
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // get current user
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The filter body, paging values and converter type all pass through unchanged.
            // Defaults for a null offset or size are chosen by the implementation, not here.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            // Thrown when ROLE_ADMIN_CONTROL_CENTER is absent.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }
    /**
     * GET /v2/tmcKits has no request body and declares no consumes type, so it also serves
     * requests without a Content-Type header. Only the shop and cluster filters are available.
     */
    @ApiOperation(value = "get list of tmcKits", nickname = "findAll", notes = "", response = TmcKitDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TmcKitDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcKits",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<TmcKitDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
        throws Exception {
        // permissions to access the method (allowed roles)
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Reading the authorities here requires a non-null principal.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // control access
        boolean isAccess = false;
        // Not taken with the single-role set as written.
        if (CollectionUtils.isEmpty(listRoles)) {
            // if list of roles is empty then allow access for all users
            log.trace("findAll method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findAll method");
                    // A matching role sets the flag, and nothing later in this read handler can
                    // clear it again.
                    isAccess = true;
                }
            }
        }
        // Example: a caller holding {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} and one
        // holding only {ROLE_ADMIN_CONTROL_CENTER} both pass here.
        if (isAccess) {
            // auth for control center
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // get current user
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // A null webUser, produced when neither repository knows the name, is passed on as
                // it is.
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the implementation's list as the JSON array response.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            // Reached by any caller without the admin role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }
    /**
     * POST /v2/tmcKits/findFieldMap returns ComplexMapObjectDto entries for one field, described
     * by its API documentation as a map from id to field value. field, offset and size are all
     * optional here, so each may reach the implementation as null.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for tmcKits", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcKits/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" , required=false )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning", allowableValues="" )  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues="" )  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request)
        throws Exception {
        // permissions to access the method (allowed roles)
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // A null principal fails at this read.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // control access
        boolean isAccess = false;
        // Skipped while the role set holds its one entry.
        if (CollectionUtils.isEmpty(listRoles)) {
            // if list of roles is empty then allow access for all users
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                    isAccess = true;
                }
            }
        }
        // Read operation: no ROLE_MANAGE_CASHES check precedes this test.
        if (isAccess) {
            // auth for control center
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // get current user
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory fallback depends on the settings snapshot returned by
                // getCurrent() for this request.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The field name is forwarded without validation against TmcKitDto properties.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            // Thrown when the admin role is missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }
    /**
     * GET /v2/tmcKits/findUsed requires the field query parameter. When it is absent, Spring
     * rejects the request before this method runs. value is optional and forwarded as null when
     * omitted.
     */
    @ApiOperation(value = "find used tmcKit object for field by value", nickname = "findUsed", notes = "", response = TmcKitDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TmcKitDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcKits/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<TmcKitDto> findUsed(@NotNull @ApiParam(value = "field for find used object",required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request)
        throws Exception {
        // permissions to access the method (allowed roles)
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The authorities are read from the principal before the later null test.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // control access
        boolean isAccess = false;
        // Not taken as written.
        if (CollectionUtils.isEmpty(listRoles)) {
            // if list of roles is empty then allow access for all users
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                    isAccess = true;
                }
            }
        }
        // Admin role only. This lookup is treated as a read and has no write gate.
        if (isAccess) {
            // auth for control center
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // get current user
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is guaranteed present by the required request parameter, while value may be
            // null.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            // Thrown for callers without the admin role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }
    /**
     * POST /v2/tmcKits/get/id takes the id as an optional plain-text body, like delete. A missing
     * body forwards null to the implementation. The API documentation lists 406 for an id that is
     * not found.
     */
    @ApiOperation(value = "get tmcKit by id", nickname = "get", notes = "", response = TmcKitDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TmcKitDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcKits/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody TmcKitDto get(@ApiParam(value = "" , required=false )  @Valid @RequestBody(required = false) String body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
        throws Exception {
        // permissions to access the method (allowed roles)
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // A null principal fails here, before the lookup guard further down.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // control access
        boolean isAccess = false;
        // Not taken while the role set holds its one entry.
        if (CollectionUtils.isEmpty(listRoles)) {
            // if list of roles is empty then allow access for all users
            log.trace("get method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the get method");
                    isAccess = true;
                }
            }
        }
        // Read access: holders of ROLE_ADMIN_CONTROL_CENTER pass whether or not they also hold
        // ROLE_MANAGE_CASHES.
        if (isAccess) {
            // auth for control center
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // get current user
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The result is returned as it is. Handling of an unknown or null id is left to the
            // implementation.
            return api.get(body, shopId, clusterId, principal, request);
        } else {
            // Thrown when the admin role is missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }
    /**
     * POST /v2/tmcKits/isUnique needs a JSON TmcKitDto body and a field query parameter, with
     * value optional. It is checked as a read, so the admin role alone is enough.
     */
    @ApiOperation(value = "validate unique for tmcKit object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcKits/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of tmcKit" ,required=true )  @RequestBody(required=true) TmcKitDto body, @NotNull @ApiParam(value = "field for check unique",required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request)
        throws Exception {
        // permissions to access the method (allowed roles)
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // As in the other handlers, principal must be non-null for this read to succeed.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // control access
        boolean isAccess = false;
        // Skipped while the role set holds its one entry.
        if (CollectionUtils.isEmpty(listRoles)) {
            // if list of roles is empty then allow access for all users
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                    isAccess = true;
                }
            }
        }
        // Only the role loop decides access here.
        if (isAccess) {
            // auth for control center
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // get current user
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body, field and optional value are forwarded together. How they combine to
            // produce the SimpleBooleanDto is decided by the implementation.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            // Thrown for callers without the admin role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }
    /**
     * PUT /v2/tmcKits/multi applies one TmcKitDto to every id in the required ids list. The
     * optional fields list names which properties change. This is a write and needs
     * ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "update tmcKit objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcKits/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of tmcKit" ,required=true )  @RequestBody(required=true) TmcKitDto body, @NotNull @ApiParam(value = "list ids of tmcKit",required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request)
        throws Exception {
        // permissions to access the method (allowed roles)
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // A null principal fails at this authorities read.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // control access
        boolean isAccess = false;
        // Not taken as written. Even if it were, the write gate below would still apply.
        if (CollectionUtils.isEmpty(listRoles)) {
            // if list of roles is empty then allow access for all users
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                    isAccess = true;
                }
            }
        }
        // Clears access for admins without ROLE_MANAGE_CASHES. Example:
        // {ROLE_ADMIN_CONTROL_CENTER} passes the loop, is cleared here, and no id is updated.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        // Reached with the flag set only when both roles are held.
        if (isAccess) {
            // auth for control center
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // get current user
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // ids and fields are passed through as bound by Spring. An absent fields parameter
            // arrives as null, leaving its meaning to the implementation.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
            // Void handler: success yields an empty response body.
            return;
        } else {
            // Covers both a missing admin role and a missing write role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }
    /**
     * PUT /v2/tmcKits/update/id takes an UpdateContentDto body, which its API documentation
     * describes as carrying both the object and its id. The optional fields list names the changed
     * properties. This is a write and needs ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "update tmcKit object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcKits/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of tmcKit and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request)
        throws Exception {
        // permissions to access the method (allowed roles)
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The authorities are read before principal is tested for null.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // control access
        boolean isAccess = false;
        // Not taken while the role set holds its one entry.
        if (CollectionUtils.isEmpty(listRoles)) {
            // if list of roles is empty then allow access for all users
            log.trace("update method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the update method");
                    isAccess = true;
                }
            }
        }
        // Same write gate as the other four writing handlers. It must stay after the role loop,
        // because it only ever clears the flag.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        // Only callers holding both roles pass this test.
        if (isAccess) {
            // auth for control center
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // get current user
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body and fields list are forwarded unchanged.
            api.update(body, shopId, clusterId, fields, principal, request);
            // No body is returned on success.
            return;
        } else {
            // Thrown before any update reaches the implementation.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * The contract behind the api field. Each method takes the same parameters, in the same order,
     * as the handler of the same name. Calls arrive only after that handler's role checks have
     * passed and, when the principal has a non-empty name, after ApiUtils.setRestAuth has run.
     * Authorization is therefore not repeated at this level, and any null-handling of optional
     * arguments belongs to the implementation.
     */
    public interface Interface {

        /**
         * Called by the add handler only for callers holding both roles. Its SimpleStringDto
         * becomes the response body unchanged.
         */
        SimpleStringDto add(@ApiParam(value = "full object of tmcKit" ,required=true )  @RequestBody(required=true) TmcKitDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Receives the optional tmcKitBarcode exactly as bound from the query string, possibly
         * null.
         */
        SimpleStringDto addWithCopyItems(@ApiParam(value = "full object of tmcKit" ,required=true )  @RequestBody(required=true) TmcKitDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "" )  @Valid @RequestParam(value = "tmcKitBarcode", required = false) String tmcKitBarcode, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * May receive a null filter body when the request carried none.
         */
        SimpleLongDto count(@ApiParam(value = "" , required=false )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Receives the raw plain-text id, or null when the body was absent. Reached only by
         * callers holding ROLE_MANAGE_CASHES.
         */
        void delete(@ApiParam(value = "ID of tmcKit to delete" ,required=false )  @Valid @RequestBody(required = false) String body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * offset, size and converterType may each be null. Their defaults and the meaning of each
         * converter name are decided by the implementation.
         */
        List<TmcKitDto> find(@ApiParam(value = "" , required=false )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning", allowableValues="" )  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues="" )  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL" )  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Has only the shop and cluster filters. There is no body or paging.
         */
        List<TmcKitDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * field, offset and size may each be null, since all three are optional on the handler.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" , required=false )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning", allowableValues="" )  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues="" )  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * field is always present, because the handler's required parameter enforces it. value may
         * be null.
         */
        List<TmcKitDto> findUsed(@NotNull @ApiParam(value = "field for find used object",required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Receives the id as raw text, or null when no body was sent.
         */
        TmcKitDto get(@ApiParam(value = "" , required=false )  @Valid @RequestBody(required = false) String body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * body and field are always present when called through the handler. value may be null.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of tmcKit" ,required=true )  @RequestBody(required=true) TmcKitDto body, @NotNull @ApiParam(value = "field for check unique",required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * ids is always supplied, because the handler requires it. fields may be null. Reached
         * only by callers holding both roles.
         */
        void multiUpdate(@ApiParam(value = "full object of tmcKit" ,required=true )  @RequestBody(required=true) TmcKitDto body, @NotNull @ApiParam(value = "list ids of tmcKit",required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Reached only by callers holding both roles. fields may be null when the query parameter
         * is omitted.
         */
        void update(@ApiParam(value = "full object of tmcKit and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request)
                throws Exception;
    }
}
