/*
 * Exposes picklist operations under /v2/picklists as Spring MVC endpoints, and every handler
 * checks the caller's granted authorities before doing any work. Each handler follows the same
 * sequence. It builds its required role set and tests the Authentication's authorities against it.
 * For the write operations add, delete, multiUpdate and update it also demands ROLE_MANAGE_CASHES.
 * When access is granted, the caller's name is resolved to a WebUser, first through the web user
 * repository and then, if that finds nothing and Active Directory auth is enabled, through the
 * Active Directory repository; the result goes to ApiUtils.setRestAuth. Only then are the request
 * arguments forwarded unchanged to the injected Interface, whose return value becomes the JSON
 * response.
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
import org.springframework.http.MediaType;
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
import su.obvaza.meldevex.rest.v2.api.models.PicklistDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Picklists REST controller: checks the caller's roles, sets the REST user and delegates to {@link Interface}.
 */
@Api(value = "Picklists", description = "the Picklists API")
@Controller
@RequestMapping(value = "/v2")
public class PicklistsApi {
    /**
     * Every message sent through this logger is at trace level and records an access decision; the
     * strings are concatenated before the call whatever the active log level.
     */
    private static final Logger log = LoggerFactory.getLogger(PicklistsApi.class);

    /**
     * Receives every call that passes the access check. The controller does no picklist work
     * itself and returns whatever this bean returns.
     */
    @Autowired
    private Interface api;

    /**
     * First source for the caller's WebUser, looked up by the authenticated name. The qualifier
     * selects the bean named webUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Consulted only as a fallback, when the web user repository returns null and the current
     * settings enable Active Directory auth.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Queried on every request through getCurrent() instead of being read once into a field of
     * this controller.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/picklists/add with a JSON PicklistDto body. As a write operation it needs both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. shopId and clusterId are optional and are
     * passed through untouched, as null when absent.
     */
    @ApiOperation(value = "add new picklist", nickname = "add", notes = "", response = SimpleStringDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response =
                    RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/picklists/add",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(
            @ApiParam(value = "full object of picklist", required = true) @RequestBody(required = true)
                    PicklistDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request
    ) throws Exception {


        // The caller must hold at least one of these roles. With a single entry this amounts to
        // requiring ROLE_ADMIN_CONTROL_CENTER; adding a role here widens access, because any one
        // match grants it.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );
        // Every decision below is made from these authorities, so the handler depends on an
        // Authentication being supplied for the request.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts denied and can be switched on only by the empty-set branch or a role
        // match.
        boolean isAccess = false;

        // An empty role set would open the method to any authenticated caller. For add, the write
        // gate below could still take that access away.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // SimpleGrantedAuthority compares by its role string, so contains finds the caller's
        // authority even though a fresh instance is built for each test. The loop does not break
        // early: one match is enough, and further matches only add trace lines.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // This write gate runs after the role loop and can override it. A caller holding
        // ROLE_ADMIN_CONTROL_CENTER but not ROLE_MANAGE_CASHES gets true from the loop and false
        // here, so it ends in AccessDeniedException. A caller holding only ROLE_MANAGE_CASHES
        // never got true in the first place, so add needs both roles.
        if (!authorities.contains(new SimpleGrantedAuthority(
                "ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName()
                    + " can't use add method because don't have write access");
            isAccess = false;
        }
        // Only allowed callers reach the user lookup and the delegate. The lookup comes first so
        // that the REST user is set before api.add runs.
        if (isAccess) {
            // A null or empty name skips both the lookup and setRestAuth, yet the delegate is
            // still called.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The key is the login name from the Authentication, the same string used in the
                // log and exception messages.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // A local WebUser wins even when Active Directory auth is enabled. With that
                // setting off, a name missing locally leaves webUser null.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // webUser can still be null here when neither repository knows the name, and it is
                // passed on as it is.
                ApiUtils.setRestAuth(webUser);
            }


            // The delegate's result is returned unchanged and serialized as JSON. Any exception it
            // throws propagates out of this handler.
            return api.add(body,shopId,clusterId, principal, request);
        } else {
            // The same exception covers a missing role and missing write access. The message names
            // the caller and the operation but not which role was lacking.
            throw new AccessDeniedException("User " + principal.getName() +" has no permissions to the add method");
        }

    }

    /**
     * POST /v2/picklists/count. As a read it checks only the role set; ROLE_MANAGE_CASHES is not
     * required. The filter body is optional and reaches api.count as null when the request has
     * none.
     */
    @ApiOperation(value = "get count of picklists on server", nickname = "count", notes = "", response = SimpleLongDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/picklists/count",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request
    ) throws Exception {


        // This is the same single-role set as add; read and write handlers differ only in the
        // extra gate that count lacks.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );
        // These authorities are compared by role string against each entry of listRoles.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // One matching role grants access, and nothing later in count can revoke it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // Without the write gate, a caller holding only ROLE_ADMIN_CONTROL_CENTER is enough to
        // reach the delegate.
        if (isAccess) {
            // The local repository is tried first, then the Active Directory one if enabled; a
            // blank name skips the lookup altogether.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The number comes back wrapped in SimpleLongDto exactly as the delegate built it.
            return api.count(body,shopId,clusterId, principal, request);
        } else {
            // A denied caller never touches either repository or the delegate.
            throw new AccessDeniedException("User " + principal.getName() +" has no permissions to the count method");
        }

    }

    /**
     * POST /v2/picklists/delete/id reads the picklist id as a text/plain body, not as a path
     * variable. As a write operation it requires both roles. The body is optional at binding
     * level, so a request without one reaches api.delete with a null id.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single picklist based on the ID supplied",
            authorizations = {
                    @Authorization(value = "basicAuth")
            }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "picklist deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)})
    @RequestMapping(value = "/picklists/delete/id",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.TEXT_PLAIN_VALUE,
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(
            @ApiParam(value = "ID of picklist to delete") @Valid @RequestBody(required = false) String body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request
    ) throws Exception {


        // The required role set, identical to the other handlers.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        // A match here is provisional, because the write gate below still applies.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Same write gate as add. Lacking ROLE_MANAGE_CASHES clears access even after an admin
        // role matched.
        if (!authorities.contains(new SimpleGrantedAuthority(
                "ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName()
                    + " can't use delete method because don't have write access");
            isAccess = false;
        }
        // Reached with true only when the caller holds both ROLE_ADMIN_CONTROL_CENTER and
        // ROLE_MANAGE_CASHES.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The REST user is set before the delete is delegated, so the delegate runs with
                // it in place.
                ApiUtils.setRestAuth(webUser);
            }
            // There is no return value. On success the response carries no body.
            api.delete(body,shopId,clusterId, principal, request);
        } else {
            // Thrown before any repository lookup, so a denied delete causes no data access at
            // all.
            throw new AccessDeniedException("User " + principal.getName() +" has no permissions to the delete method");
        }

    }

    /**
     * POST /v2/picklists/find. The filter body and the offset, size and converterType parameters
     * are all optional and are passed through as they are, as null when absent; the delegate
     * interprets them. As a read it checks the admin role only.
     */
    @ApiOperation(value = "get list of picklists", nickname = "find", notes = "", response = PicklistDto.class,
            responseContainer = "array", authorizations = {
                    @Authorization(value = "basicAuth")
            }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PicklistDto.class, responseContainer = "array")})
    @RequestMapping(value = "/picklists/find",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    @ResponseBody
    public List<PicklistDto> find(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "")
            @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "")
            @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value =
                    "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)",
                    allowableValues = "SHORT, PLAIN, EXTENDED, FULL")
            @Valid @RequestParam(value = "converterType", required = false) String converterType,
            Authentication principal, HttpServletRequest request
    ) throws Exception {


        // The role set is built fresh on every request; it is immutable, so nothing can add to it
        // at runtime.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // Any one listed role grants read access.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        // No write gate here, so find stays open to admin callers who lack ROLE_MANAGE_CASHES.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Argument order matters. The delegate takes body, shopId, clusterId, offset, size,
            // converterType, so swapping two of the Integer or String arguments would still
            // compile and send values to the wrong parameters.
            return api.find(body,shopId,clusterId,offset,size,converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() +" has no permissions to the find method");
        }

    }

    /**
     * GET /v2/picklists has no body and no consumes restriction. Unlike find, it takes no filter,
     * paging or converter parameters.
     */
    @ApiOperation(value = "get list of picklists", nickname = "findAll", notes = "", response = PicklistDto.class,
            responseContainer = "array", authorizations = {
                    @Authorization(value = "basicAuth")
            }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PicklistDto.class, responseContainer = "array")})
    @RequestMapping(value = "/picklists",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.GET)
    @ResponseBody
    public List<PicklistDto> findAll(
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request
    ) throws Exception {


        // The same single required role as the other read endpoints.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // SimpleGrantedAuthority compares by role string, so a newly built instance matches the
        // caller's authority.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        // A read endpoint, so access rests on the role loop alone.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only shopId and clusterId are forwarded, together with the principal and request.
            return api.findAll(shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() +" has no permissions to the findAll method");
        }

    }

    /**
     * POST /v2/picklists/findFieldMap takes the same filter body and paging parameters as find,
     * plus an optional field name. Its result is a list of ComplexMapObjectDto described as
     * id-to-field-value entries.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for picklists", nickname = "findFieldMap",
            notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class,
                    responseContainer = "array")})
    @RequestMapping(value = "/picklists/findFieldMap",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "")
            @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "")
            @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
            Authentication principal, HttpServletRequest request
    ) throws Exception {


        // Same role requirement as find. This endpoint has no write gate.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // Access is granted as soon as a listed role is found among the caller's authorities.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        // With access granted, the user is resolved before the delegate is called, as in every
        // handler.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Argument order is body, shopId, clusterId, offset, size, field. offset and size are
            // Integers, and field sits where find passes converterType.
            return api.findFieldMap(body,shopId,clusterId,offset,size,field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() +" has no permissions to the findFieldMap method");
        }

    }

    /**
     * GET /v2/picklists/findUsed. field is the only required parameter, so Spring rejects a
     * request without it before this body runs; value, shopId and clusterId may be null.
     */
    @ApiOperation(value = "find used picklist object for field by value", nickname = "findUsed", notes = "",
            response = PicklistDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PicklistDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response =
                    RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/picklists/findUsed",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.GET)
    @ResponseBody
    public List<PicklistDto> findUsed(
            @NotNull @ApiParam(value = "field for find used object", required = true)
            @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request
    ) throws Exception {


        // Read access only: the admin role is required, ROLE_MANAGE_CASHES is not.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // A caller with several authorities passes as long as one of them equals a listed role.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        // No write gate, so an admin caller without ROLE_MANAGE_CASHES still reaches the delegate.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field comes first in the delegate call, before shopId, clusterId and value.
            return api.findUsed(field,shopId,clusterId,value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() +" has no permissions to the findUsed method");
        }

    }

    /**
     * POST /v2/picklists/get/id takes the id as a text/plain body, like delete, but as a read it
     * needs no write role.
     */
    @ApiOperation(value = "get picklist by id", nickname = "get", notes = "", response = PicklistDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PicklistDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/picklists/get/id",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.TEXT_PLAIN_VALUE,
            method = RequestMethod.POST)
    @ResponseBody
    public PicklistDto get(
            @ApiParam(value = "") @Valid @RequestBody(required = false) String body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request
    ) throws Exception {


        // The same role set as every other handler in the class.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // Matching is by exact role string, including the ROLE_ prefix.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        // Access rests only on the role loop.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body string is passed as the id just as it arrived, with no trimming or
            // validation here.
            return api.get(body,shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() +" has no permissions to the get method");
        }

    }

    /**
     * GET /v2/picklists/childCount reads the id as an optional query parameter, unlike get and
     * delete, which take it from the body.
     */
    @ApiOperation(value = "get count child picklists", nickname = "getChildCount", notes = "",
            response = Integer.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = Integer.class)})
    @RequestMapping(value = "/picklists/childCount",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.GET)
    @ResponseBody
    public Integer getChildCount(
            @ApiParam(value = "") @Valid @RequestParam(value = "id", required = false) String id,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request
    ) throws Exception {


        // Read endpoint with the single admin role requirement.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getChildCount method does not require user rights");
            isAccess = true;
        }
        // One matching role is enough to grant access.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getChildCount method");
                isAccess = true;
            }
        }
        // There is no write gate, as in the other reads.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's Integer is returned directly with no DTO wrapper, unlike count, which
            // wraps its number in SimpleLongDto.
            return api.getChildCount(id,shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() +" has no permissions to the getChildCount method");
        }

    }

    /**
     * GET /v2/picklists/hasChildren takes the same parameters as childCount: an optional id,
     * shopId and clusterId.
     */
    @ApiOperation(value = "check is child picklists", nickname = "hasChildren", notes = "",
            response = Boolean.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = Boolean.class)})
    @RequestMapping(value = "/picklists/hasChildren",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.GET)
    @ResponseBody
    public Boolean hasChildren(
            @ApiParam(value = "") @Valid @RequestParam(value = "id", required = false) String id,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request
    ) throws Exception {


        // Same admin role requirement as the other reads.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("hasChildren method does not require user rights");
            isAccess = true;
        }
        // Access is granted on the first and only role in the set.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the hasChildren method");
                isAccess = true;
            }
        }
        // No write gate here.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The Boolean is returned directly, unlike isUnique, which returns SimpleBooleanDto.
            return api.hasChildren(id,shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() +" has no permissions to the hasChildren method");
        }
    }

    /**
     * POST /v2/picklists/isUnique requires a PicklistDto body and a field name, while value is
     * optional. Although it receives a full object, it is handled as a read: there is no write
     * gate, so the admin role suffices.
     */
    @ApiOperation(value = "validate unique for picklist object for field", nickname = "isUnique",
            notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response =
                    RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/picklists/isUnique",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(
            @ApiParam(value = "full object of picklist", required = true) @RequestBody(required = true)
                    PicklistDto body,
            @NotNull @ApiParam(value = "field for check unique", required = true)
            @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request
    ) throws Exception {


        // Same role set as every other handler.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // A role match grants access, and nothing after the loop can revoke it for this endpoint.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        // Read access leads straight to the user lookup and the delegate.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Argument order is body, field, shopId, clusterId, value, which differs from
            // findUsed, where field comes first and there is no body.
            return api.isUnique(body,field,shopId,clusterId,value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() +" has no permissions to the isUnique method");
        }
    }

    /**
     * PUT /v2/picklists/multi carries one PicklistDto body with a required list of ids. Spring
     * binds ids and the optional fields from repeated parameters or from a comma-separated value,
     * so ids=a,b and ids=a&ids=b both give two ids. As a write it requires both roles.
     */
    @ApiOperation(value = "update picklist objects, may be partly", nickname = "multiUpdate", notes = "",
            authorizations = {
                    @Authorization(value = "basicAuth")
            }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response =
                    RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/picklists/multi",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(
            @ApiParam(value = "full object of picklist", required = true) @RequestBody(required = true)
                    PicklistDto body,
            @NotNull @ApiParam(value = "list ids of picklist", required = true)
            @Valid @RequestParam(value = "ids", required = true) List<String> ids,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields")
            @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request
    ) throws Exception {


        // The role set, combined below with the write gate.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // A match here is not final, because the write gate follows.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // The write gate again: without ROLE_MANAGE_CASHES access is cleared, whatever the loop
        // found.
        if (!authorities.contains(new SimpleGrantedAuthority(
                "ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName()
                    + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        // True only for callers holding both required roles.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The REST user is set before the batch update is delegated.
                ApiUtils.setRestAuth(webUser);
            }
            // Argument order is body, ids, shopId, clusterId, fields; ids and fields are both
            // List<String>, so swapping them would still compile.
            api.multiUpdate(body,ids,shopId,clusterId,fields, principal, request);
        } else {
            // The denial message names the caller and the multiUpdate operation.
            throw new AccessDeniedException("User " + principal.getName() +" has no permissions to the multiUpdate method");
        }

    }

    /**
     * PUT /v2/picklists/update/id carries the id inside UpdateContentDto together with the
     * content, not in the path or a parameter. As a write operation it requires both roles, and
     * fields optionally lists the changed field names.
     */
    @ApiOperation(value = "update picklist object, may be partly", nickname = "update", notes = "",
            authorizations = {
                    @Authorization(value = "basicAuth")
            }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response =
                    RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/picklists/update/id",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(
            @ApiParam(value = "full object of picklist and id", required = true) @RequestBody(required = true)
                    UpdateContentDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields")
            @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request
    ) throws Exception {


        // The role set, which is checked together with the write gate below.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // The role loop alone does not decide access for update.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // Same write gate as add, delete and multiUpdate.
        if (!authorities.contains(new SimpleGrantedAuthority(
                "ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName()
                    + " can't use update method because don't have write access");
            isAccess = false;
        }
        // The delegate is reached only when both roles are present.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // webUser may be null when neither repository finds the caller.
                ApiUtils.setRestAuth(webUser);
            }
            // There is no return value, so success produces no response body.
            api.update(body,shopId,clusterId,fields, principal, request);
        } else {
            // Thrown before any lookup, so a denied update causes no data access at all.
            throw new AccessDeniedException("User " + principal.getName() +" has no permissions to the update method");
        }

    }

    /**
     * Implementation the controller delegates to once access has been granted.
     */
    public interface Interface {
        /**
         * Called only after the controller has granted write access and set the REST user. shopId
         * and clusterId arrive as null when absent.
         */
        SimpleStringDto add(
                @ApiParam(value = "full object of picklist", required = true) @RequestBody(required = true)
                        PicklistDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * Receives the filter body as null when the request had none.
         */
        SimpleLongDto count(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * body holds the picklist id, read as text/plain, and may be null.
         */
        void delete(
                @ApiParam(value = "ID of picklist to delete") @Valid @RequestBody(required = false) String body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * Takes offset, size and converterType exactly as the controller received them, each
         * possibly null.
         */
        List<PicklistDto> find(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid
                @RequestParam(value = "offset", required = false) Integer offset,
                @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid
                @RequestParam(value = "size", required = false) Integer size,
                @ApiParam(value =
                        "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)",
                        allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid
                @RequestParam(value = "converterType", required = false) String converterType,
                Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * Takes only scope parameters: there is no filter or paging.
         */
        List<PicklistDto> findAll(
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * Same inputs as find, except that field takes the place of converterType.
         */
        List<ComplexMapObjectDto> findFieldMap(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid
                @RequestParam(value = "offset", required = false) Integer offset,
                @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid
                @RequestParam(value = "size", required = false) Integer size,
                @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
                Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * field is always present, because the controller's binding requires it; value may be
         * null.
         */
        List<PicklistDto> findUsed(
                @NotNull @ApiParam(value = "field for find used object", required = true) @Valid
                @RequestParam(value = "field", required = true) String field,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * body holds the requested id from a text/plain request.
         */
        PicklistDto get(
                @ApiParam(value = "") @Valid @RequestBody(required = false) String body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * The id arrives as a query parameter, possibly null.
         */
        Integer getChildCount(
                @ApiParam(value = "") @Valid @RequestParam(value = "id", required = false) String id,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * Same inputs as getChildCount; the result is returned to the client unwrapped.
         */
        Boolean hasChildren(
                @ApiParam(value = "") @Valid @RequestParam(value = "id", required = false) String id,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * Receives a required body and field together with an optional value.
         */
        SimpleBooleanDto isUnique(
                @ApiParam(value = "full object of picklist", required = true) @RequestBody(required = true)
                        PicklistDto body,
                @NotNull @ApiParam(value = "field for check unique", required = true)
                @Valid @RequestParam(value = "field", required = true) String field,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * ids is always bound, because the controller requires it; fields may be null.
         */
        void multiUpdate(
                @ApiParam(value = "full object of picklist", required = true) @RequestBody(required = true)
                        PicklistDto body,
                @NotNull @ApiParam(value = "list ids of picklist", required = true)
                @Valid @RequestParam(value = "ids", required = true) List<String> ids,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "list of changed fields")
                @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * The id travels inside UpdateContentDto; fields may be null.
         */
        void update(
                @ApiParam(value = "full object of picklist and id", required = true) @RequestBody(required = true)
                        UpdateContentDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "list of changed fields")
                @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                Authentication principal, HttpServletRequest request
        ) throws Exception;
    }
}
