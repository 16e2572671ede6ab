/*
 * Exposes create, read, update and delete endpoints for tmcKitItem records under /v2/tmcKitItems
 * and hands each request to an injected implementation of the nested Interface after a role check.
 * Every endpoint runs the same sequence. It reads the caller's granted authorities and grants
 * access when ROLE_ADMIN_CONTROL_CENTER is among them. For the four write endpoints (add, delete,
 * multiUpdate, update) it revokes access again unless ROLE_MANAGE_CASHES is also held. On success
 * the caller's WebUser is resolved by name and passed to ApiUtils.setRestAuth before the delegate
 * runs; on refusal an AccessDeniedException is thrown and the delegate is never called.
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
import su.obvaza.meldevex.rest.v2.api.models.TmcKitItemDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller whose endpoints all sit under /v2; each handler adds only authorization
 * and user context around one delegate call, so business behaviour is changed in the Interface
 * implementation rather than here.
 */
@Api(value = "TmcKitItems", description = "the TmcKitItems API")
@Controller
@RequestMapping(value = "/v2")
public class TmcKitItemsApi {

    /**
     * Every log call in this class is at trace level and records which role check let a caller
     * through or stopped them.
     */
    private static final Logger log = LoggerFactory.getLogger(TmcKitItemsApi.class);

    /**
     * Receives the real work: each endpoint forwards its arguments, in signature order, to the
     * same-named method here once the role checks pass.
     */
    @Autowired
    private TmcKitItemsApi.Interface api;

    /**
     * Primary source for turning the authenticated name into a WebUser; the qualifier picks this
     * bean by name, which matters when more than one WebUserRepository bean is registered.
     */
    @Autowired
    @Qualifier(value = "webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, consulted only when the primary repository returns null for the name and
     * Active Directory authentication is enabled in the current settings.
     */
    @Autowired
    @Qualifier(value = "activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Queried through getCurrent() on each authorized request rather than cached in a field, so
     * the Active Directory flag is read afresh per call.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/tmcKitItems/add with a required JSON TmcKitItemDto body; shopId and clusterId are
     * optional query parameters and are passed through as null when absent. This is a write
     * endpoint, so the caller needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES, and the
     * response is whatever SimpleStringDto the delegate produces.
     */
    @ApiOperation(value = "add new tmcKitItem", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcKitItems/add",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of tmcKitItem" ,required=true )  @RequestBody(required=true) TmcKitItemDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {

        // Roles that grant access to this endpoint; holding any one is enough, because the loop
        // below only ever sets the flag to true and never clears it.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // contains below relies on SimpleGrantedAuthority equality, which compares the role
        // string, so a freshly built instance matches an authority of that type in this collection
        // holding the same string.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty role set would open the endpoint to any authenticated caller; with the one role
        // listed here, the decision falls to the loop instead.
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("add method does not require user rights");
        }
        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER} set the flag to true, while authorities
        // {ROLE_MANAGE_CASHES} alone leave it false.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // Write gate, placed after the role loop so it can override a grant. A caller with
        // ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES ends with isAccess false and
        // gets AccessDeniedException. A caller holding both keeps true.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // The user lookup and the delegate run only for an authorized caller; a refused caller
        // goes straight to the exception.
        if (isAccess) {

            // The lookup key is the principal's name. With an empty name the lookup and
            // setRestAuth are both skipped, but the delegate is still called.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory is tried only after the local repository misses, and only when
                // enabled; if both miss, or the flag is off, webUser stays null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called with whatever the lookups produced, null included, and before the
                // delegate, so the delegate runs after this user context is set for the request.
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's result directly; any exception it throws leaves this method
            // unchanged, as the throws Exception clause allows.
            return api.add(body, shopId, clusterId, principal, request);
        } else {
            // Reached when no listed role matched or, for this write endpoint, ROLE_MANAGE_CASHES
            // was missing; the message names the user and the endpoint.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }


    /**
     * POST /v2/tmcKitItems/count with an optional FilteredRequestDto body, so a request without a
     * body arrives as null and is forwarded as null. This is a read endpoint:
     * ROLE_ADMIN_CONTROL_CENTER alone is enough, with no write-role gate after the loop.
     */
    @ApiOperation(value = "get count of tmcKitItems on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcKitItems/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {

        // Same single required role as the write endpoints, but no ROLE_MANAGE_CASHES check
        // follows, so only the loop decides access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("count method does not require user rights");
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // Example: a caller with only ROLE_ADMIN_CONTROL_CENTER reaches the delegate here, while
        // add would refuse the same caller for lacking ROLE_MANAGE_CASHES.
        if (isAccess) {

            // Same user resolution as the other endpoints: local repository first, then the Active
            // Directory fallback, then setRestAuth.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The SimpleLongDto comes from the delegate unchanged; this method computes nothing
            // itself.
            return api.count(body, shopId, clusterId, principal, request);
        } else {
            // Thrown only when ROLE_ADMIN_CONTROL_CENTER is absent, since this endpoint has no
            // write gate.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }


    /**
     * POST, not DELETE, to /v2/tmcKitItems/delete/id; the identifier travels in an optional
     * SimpleMapDto body, which may arrive null. It returns no body and, as a write endpoint, needs
     * ROLE_ADMIN_CONTROL_CENTER plus ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single tmcKitItem based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
            @ApiResponse(code = 204, message = "tmcKitItem deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/tmcKitItems/delete/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of tmcKitItem to delete" )  @Valid @RequestBody(required=false) SimpleMapDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {

        // Holding this role is the first condition; the write gate after the loop adds the second.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("delete method does not require user rights");
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

        // Write gate as in add: it runs after the role loop and clears any grant when
        // ROLE_MANAGE_CASHES is missing.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // There is no result, so the only success signal the client gets is that no exception
            // was thrown.
            api.delete(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }


    @ApiOperation(value = "get list of tmcKitItems", nickname = "find", notes = "", response = TmcKitItemDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = TmcKitItemDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcKitItems/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody List<TmcKitItemDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning"  , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return"  , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {

        // Read endpoint, so this admin role is the only requirement.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("find method does not require user rights");
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        if (isAccess) {

            // Reached only after the role loop granted access; the user context is set before the
            // paging arguments are handed on.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments go out in signature order. Because offset and size are both Integer,
            // swapping them on either side would still compile and would quietly exchange the page
            // start and the page length.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }


    /**
     * GET /v2/tmcKitItems with no body and no consumes clause, unlike the POST endpoints, so
     * requests need no JSON content type. Read endpoint: admin role only.
     */
    @ApiOperation(value = "get list of tmcKitItems", nickname = "findAll", notes = "", response = TmcKitItemDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TmcKitItemDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcKitItems",
            produces = { "application/json" },
            method = RequestMethod.GET)
    public @ResponseBody List<TmcKitItemDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                                     @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                                     Authentication principal,
                                                     HttpServletRequest request) throws Exception {

        // No write gate follows, so ROLE_MANAGE_CASHES plays no part in this endpoint.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("findAll method does not require user rights");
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
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only shopId and clusterId reach the delegate here; no filter, paging or converter
            // type is passed.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }


    /**
     * POST /v2/tmcKitItems/findFieldMap takes the same optional filter body and paging parameters
     * as find, plus an optional field string that is forwarded as null when absent. Read endpoint:
     * admin role only.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for tmcKitItems", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcKitItems/findFieldMap",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {

        // Same read-only rule as find: one role, no write gate.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("findFieldMap method does not require user rights");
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
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // offset and size follow the scope ids and precede field, matching the Interface
            // signature; keep the two orders in step, since both paging values are Integer.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }


    /**
     * GET /v2/tmcKitItems/findUsed. field is a required query parameter, so Spring rejects a
     * request without it before this method runs; value is optional and may be null. Read
     * endpoint: admin role only.
     */
    @ApiOperation(value = "find used tmcKitItem object for field by value", nickname = "findUsed", notes = "", response = TmcKitItemDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = TmcKitItemDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcKitItems/findUsed",
            produces = { "application/json" },
            method = RequestMethod.GET)
    public @ResponseBody List<TmcKitItemDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {

        // One role, no write gate; a caller holding only ROLE_MANAGE_CASHES is refused here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("findUsed method does not require user rights");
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
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The order differs from isUnique: here field comes first and value last, and there is
            // no body.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }


    /**
     * POST /v2/tmcKitItems/get/id; the identifier comes in an optional SimpleMapDto body rather
     * than the path, matching delete. Read endpoint: admin role only.
     */
    @ApiOperation(value = "get tmcKitItem by id", nickname = "get", notes = "", response = TmcKitItemDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = TmcKitItemDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcKitItems/get/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody TmcKitItemDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) SimpleMapDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {

        // Read access rule: this role alone decides the outcome.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("get method does not require user rights");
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
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's TmcKitItemDto as is; this method adds no not-found handling
            // of its own.
            return api.get(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }


    /**
     * POST /v2/tmcKitItems/isUnique checks a field of a full TmcKitItemDto body. body and field
     * are both required and value is optional. Although it sends a whole object, it is handled as
     * a read endpoint and needs no write role.
     */
    @ApiOperation(value = "validate unique for tmcKitItem object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcKitItems/isUnique",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of tmcKitItem" ,required=true )  @RequestBody(required=true) TmcKitItemDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {

        // Only the admin role is checked; no ROLE_MANAGE_CASHES gate follows for this endpoint.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("isUnique method does not require user rights");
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
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwarded in signature order: body, field, the two scope ids, then value.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }


    /**
     * PUT /v2/tmcKitItems/multi applies one TmcKitItemDto to the several records named by the
     * required ids parameter. fields, when given, lists the changed fields; otherwise it is null.
     * Write endpoint: both roles required.
     */
    @ApiOperation(value = "update tmcKitItem objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcKitItems/multi",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of tmcKitItem" ,required=true )  @RequestBody(required=true) TmcKitItemDto body, @NotNull @ApiParam(value = "list ids of tmcKitItem", required = true) @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {

        // First of the two conditions for a bulk change; the write gate after the loop supplies
        // the second.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("multiUpdate method does not require user rights");
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // Same write gate as add and delete; without it, a caller holding only the admin role
        // could change records in bulk.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // void delegate: as with delete, success is signalled only by returning without an
            // exception.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }


    /**
     * PUT /v2/tmcKitItems/update/id takes an UpdateContentDto body carrying the object and its id,
     * plus an optional fields list for a partial change. Write endpoint: both roles required.
     */
    @ApiOperation(value = "update tmcKitItem object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcKitItems/update/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of tmcKitItem and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {

        // Admin role first; the write-role check after the loop can still refuse the call.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("update method does not require user rights");
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // This gate must stay after the role loop: the loop only ever sets the flag to true, so if
        // the gate ran first, a matching role would undo its refusal.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // fields is passed through unchanged, including null when the parameter is absent.
            api.update(body, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }


/**
 * NB: Do not forget to add @Valid for each bean argument
*/
    public interface Interface {

        SimpleStringDto add(@ApiParam(value = "full object of tmcKitItem" ,required=true )  @RequestBody(required=true) TmcKitItemDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * count receives a filter body that may be null when the request had none.
         */
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * delete is called only after both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES were
         * confirmed; its body may be null.
         */
        void delete(@ApiParam(value = "ID of tmcKitItem to delete" )  @Valid @RequestBody(required=false) SimpleMapDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * find may receive null for any of offset, size and converterType, as the controller does
         * not fill defaults.
         */
        List<TmcKitItemDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning"  , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return"  , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * findAll is the only method that takes neither a body nor paging arguments.
         */
        List<TmcKitItemDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * findFieldMap takes the same paging as find, followed by an optional field that may be
         * null.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning"  , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return"  , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * findUsed takes field first; the controller guarantees it is present, while value may be
         * null.
         */
        List<TmcKitItemDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * get receives the identifier inside a SimpleMapDto body that may be null.
         */
        TmcKitItemDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) SimpleMapDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * isUnique takes body and field, both required by the endpoint, followed by the scope ids
         * and an optional value.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of tmcKitItem" ,required=true )  @RequestBody(required=true) TmcKitItemDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * multiUpdate is reached only by callers holding both roles; ids is required and fields
         * may be null.
         */
        void multiUpdate(@ApiParam(value = "full object of tmcKitItem" ,required=true )  @RequestBody(required=true) TmcKitItemDto body, @NotNull @ApiParam(value = "list ids of tmcKitItem", required = true) @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * update is reached only by callers holding both roles; fields may be null when the
         * request omits it.
         */
        void update(@ApiParam(value = "full object of tmcKitItem and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

}
