/*
 * Serves the user-role REST endpoints under /v2/userRoles as a Spring MVC controller that checks
 * each caller and then hands the call to an injected Interface implementation. Every handler runs
 * the same steps in the same order. It builds a one-element set of required roles and compares it
 * with the caller's granted authorities. For add, delete, multiUpdate and update it also demands
 * ROLE_MANAGE_CASHES, and it throws AccessDeniedException on refusal. It then looks up the
 * caller's WebUser, passes it to ApiUtils.setRestAuth and delegates. The controller keeps no
 * per-request state of its own: the delegate's result is returned as-is, and any exception it
 * throws propagates.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;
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
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;
import su.obvaza.meldevex.rest.v2.api.models.UserRoleDto;

/**
 * Registers the controller under the /v2 prefix, so every handler mapping below is relative to it.
 * The Swagger annotations here and on the methods only describe the endpoints and take no part in
 * the access decisions.
 */
@Api(value = "UserRoles", description = "the UserRoles API")
@Controller
@RequestMapping(value = "/v2")
public class UserRolesApi {

    /**
     * Used only for trace-level messages about access decisions. Refusals are reported by throwing
     * AccessDeniedException, not through this logger.
     */
    private static final Logger log = LoggerFactory.getLogger(UserRolesApi.class);

    /**
     * Receives every request that passes the checks. This controller does no role-specific work
     * itself, so what an endpoint returns is decided entirely by the injected implementation.
     */
    @Autowired
    private Interface api;

    /**
     * The qualifier selects one specific WebUserRepository bean by name. This is where a caller's
     * name is looked up first, before any Active Directory fallback.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Consulted only as a fallback, when the web-user lookup returns null and Active Directory
     * authentication is enabled in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * getCurrent() is called anew on every request rather than cached in this controller, so
     * whatever it returns at call time decides whether the Active Directory fallback runs.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract for the delegate. Each method takes the same parameters as the matching handler
     * plus the Authentication and the HttpServletRequest, and its return value is what the handler
     * sends back. The parameter annotations repeat those on the handlers, but binding happens on
     * the mapped controller methods, so the delegate receives values that are already bound.
     */
    public interface Interface {
        /**
         * Receives the role object to create; the SimpleStringDto it returns becomes the JSON
         * response of the add endpoint.
         */
        SimpleStringDto add(
            @ApiParam(value = "full object of userRole", required = true) @RequestBody(required = true) UserRoleDto body,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * idRole is required and clusterId optional, so clusterId arrives as null when the query
         * omits it.
         */
        List<String> checkCluster(
            @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "idRole", required = true) String idRole,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The filter body is not required, so a request without a body passes null through to this
         * method.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * body is the role id sent as text/plain; it is null when the request has no body.
         */
        void delete(@ApiParam(value = "ID of userRole to delete") @Valid @RequestBody(required = false) String body,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * offset, size and converterType are all optional and arrive as null when omitted. The
         * SHORT, PLAIN, EXTENDED and FULL values are only declared for Swagger and are not checked
         * by the handler.
         */
        List<UserRoleDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Takes no filter or paging input; it backs the single GET mapping on /v2/userRoles.
         */
        List<UserRoleDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Shaped like find, but takes a field name instead of a converter type; field may be null.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field is required by request binding while value is optional, so value can be null here.
         */
        List<UserRoleDto> findUsed(
            @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The id arrives as the raw plain-text body, unchanged and possibly null.
         */
        UserRoleDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal,
            HttpServletRequest request) throws Exception;

        /**
         * Both the full role object and the field name are required; value is optional and may be
         * null.
         */
        SimpleBooleanDto isUnique(
            @ApiParam(value = "full object of userRole", required = true) @RequestBody(required = true) UserRoleDto body,
            @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * ids is required and fields optional, so fields is null when the query does not list
         * changed fields.
         */
        void multiUpdate(
            @ApiParam(value = "full object of userRole", required = true) @RequestBody(required = true) UserRoleDto body,
            @NotNull @ApiParam(value = "list ids of userRole", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * UpdateContentDto carries both the object and its id, so this method has no separate id
         * parameter.
         */
        void update(
            @ApiParam(value = "full object of userRole and id", required = true) @RequestBody(required = true) UpdateContentDto body,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception;
    }

    /**
     * add new userRole
     */
    @io.swagger.annotations.ApiOperation(value = "add new userRole", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = { @Authorization(value = "basicAuth") }, tags = {  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/userRoles/add",
        produces = { "application/json" }, consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(
        @ApiParam(value = "full object of userRole", required = true) @RequestBody(required = true) UserRoleDto body,
        Authentication principal, HttpServletRequest request) throws Exception {
        // Authority needed for add. A fresh set is built on each call and each handler has its own
        // copy, so editing this one changes only this endpoint.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );
        // Membership is tested below with new SimpleGrantedAuthority objects, so a match relies on
        // equality between authority objects, not on comparing getAuthority() strings directly.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts as a refusal. Only the empty-set branch or a role match can set it to true, and
        // the write check further down can only set it back to false.
        boolean isAccess = false;
        // commons-collections isEmpty is true for a null or empty set. With one role listed, this
        // branch is not taken and access depends on the loop.
        if(CollectionUtils.isEmpty(listRoles)){
            //Если роли не заданы, то доступ разрешен для всех
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // The loop does not stop at the first match; any match sets the flag. Roles added to the
        // set therefore act as alternatives, not as joint requirements.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                // Logged once per matching role, which with a single listed role means at most
                // once per call.
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // This write check runs after the role loop and can only clear the flag. Example: a caller
        // with ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES is set to true by the
        // loop, then to false here, and is refused. Placed before the loop, the check would be
        // overwritten by a later match.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
                // Trace output only: the reason for a write refusal shows up in logs only when
                // trace logging is enabled.
                log.trace("User " + principal.getName() + " can't use add method because don't have write access");
                isAccess = false;
        }
        // The single throw point for both refusal causes. It sits before any repository call, so a
        // denied request reaches neither the repositories nor the delegate.
        if(!isAccess) {
            // The message names the method but not which check failed; only the trace lines above
            // tell the two cases apart.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
        // StringUtils.isNotEmpty rejects null and the empty string but accepts whitespace, so a
        // name of " " still triggers a lookup. When there is no usable name, setRestAuth is not
        // called at all.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            // The fallback runs only when both conditions hold. Example: a name missing from the
            // web-user repository while the Active Directory flag is off leaves webUser null.
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            // Called whether or not a user was found, so it may receive null. It runs before the
            // delegate call, so whatever it sets up is already in place when api.add executes.
            ApiUtils.setRestAuth(webUser);
        }
        // Returns the delegate's result unchanged; any exception it throws leaves through the
        // handler's throws clause.
        return api.add(body, principal, request);
    }

    /**
     * Check role cluster for consistency with user clusters
     */
    @io.swagger.annotations.ApiOperation(value = "Check role cluster for consistency with user clusters", nickname = "checkCluster", notes = "", response = String.class, responseContainer = "array", authorizations = { @Authorization(value = "basicAuth") }, tags = {  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = String.class, responseContainer = "array") })
    @RequestMapping(value = "/userRoles/checkCluster",
        produces = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<String> checkCluster(
        @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "idRole", required = true) String idRole,
        @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
        Authentication principal, HttpServletRequest request) throws Exception {
        // Only the admin role is required here. Unlike add, there is no ROLE_MANAGE_CASHES step,
        // so a caller without write access can still use this POST endpoint.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            //Если роли не заданы, то доступ разрешен для всех
            log.trace("checkCluster method does not require user rights");
            isAccess = true;
        }
        // Example: a caller holding only ROLE_MANAGE_CASHES matches nothing on the single
        // iteration and is refused below.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the checkCluster method");
                isAccess = true;
            }
        }
        // The flag can only have been set by the role loop, because this handler has no
        // write-access step.
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the checkCluster method");
        }
        // Same resolution as in add: the web-user repository first, Active Directory only as a
        // fallback when enabled.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // idRole and clusterId are forwarded unchanged; an omitted clusterId reaches the delegate
        // as null.
        return api.checkCluster(idRole, clusterId, principal, request);
    }

    /**
     * get count of userRoles on server
     */
    @io.swagger.annotations.ApiOperation(value = "get count of userRoles on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = { @Authorization(value = "basicAuth") }, tags = {  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/userRoles/count",
        produces = { "application/json" }, consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(
        @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
        Authentication principal, HttpServletRequest request) throws Exception {
        // A read endpoint, so membership in this set is the entire access rule.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            //Если роли не заданы, то доступ разрешен для всех
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // With one listed role this runs once, and the flag stays false unless the caller holds
        // exactly that authority.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // A refusal here happens before the filter body is used, so the body's content cannot
        // affect the access outcome.
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
        // The caller's user is looked up again on every request; nothing is reused from earlier
        // calls.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // The filter body is forwarded even when null, and the SimpleLongDto from the delegate is
        // returned as the JSON response.
        return api.count(body, principal, request);
    }

    /**
     * Deletes a single role by its id. The id comes as a text/plain request body, while the /id in
     * the path is a literal segment. Like add, this needs both the admin role and
     * ROLE_MANAGE_CASHES.
     */
    @io.swagger.annotations.ApiOperation(value = "", nickname = "delete", notes = "deletes a single userRole based on the ID supplied", authorizations = { @Authorization(value = "basicAuth") }, tags = {  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 204, message = "userRole deleted"),
        @io.swagger.annotations.ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/userRoles/delete/id",
        produces = { "application/json" }, consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody void delete(
        @ApiParam(value = "ID of userRole to delete") @Valid @RequestBody(required = false) String body,
        Authentication principal, HttpServletRequest request) throws Exception {
        // Combined with the write check below, this creates a two-authority requirement: both must
        // be present for the call to proceed.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            //Если роли не заданы, то доступ разрешен для всех
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        // A match here is necessary but not sufficient, because the following check can still
        // revoke it.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Clears any grant from the loop when the write authority is missing. As in add, this must
        // follow the loop so the loop cannot undo it.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
                log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
                isAccess = false;
        }
        // Both refusal causes end up in this throw, before the id body is looked at.
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
        // User resolution happens only after access is granted, so refused callers cause no
        // repository lookups.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // The handler returns void, so the response carries no body from this method; failures
        // reach the client only as exceptions from the delegate.
        api.delete(body, principal, request);
    }

    /**
     * get list of userRoles
     */
    @io.swagger.annotations.ApiOperation(value = "get list of userRoles", nickname = "find", notes = "", response = UserRoleDto.class, responseContainer = "array", authorizations = { @Authorization(value = "basicAuth") }, tags = {  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = UserRoleDto.class, responseContainer = "array") })
    @RequestMapping(value = "/userRoles/find",
        produces = { "application/json" }, consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<UserRoleDto> find(
        @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
        @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
        @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
        @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
        Authentication principal, HttpServletRequest request) throws Exception {
        // Admin-only read access; the write authority plays no part for find.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            //Если роли не заданы, то доступ разрешен для всех
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_X} match on the single iteration
        // and set the flag, while {ROLE_MANAGE_CASHES} alone does not, since this read endpoint
        // ignores the write authority.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        // Thrown before paging values are used, so invalid or missing offset and size never
        // influence the access outcome.
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
        // Runs after the access check, so only permitted callers trigger a repository lookup.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // offset, size and converterType pass through unchanged, nulls included, so the delegate
        // chooses any defaults for missing paging.
        return api.find(body, offset, size, converterType, principal, request);
    }

    /**
     * get list of userRoles
     */
    @io.swagger.annotations.ApiOperation(value = "get list of userRoles", nickname = "findAll", notes = "", response = UserRoleDto.class, responseContainer = "array", authorizations = { @Authorization(value = "basicAuth") }, tags = {  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = UserRoleDto.class, responseContainer = "array") })
    @RequestMapping(value = "/userRoles",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody List<UserRoleDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        // The plain GET on /v2/userRoles uses the same admin-only rule as the POST finders.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            //Если роли не заданы, то доступ разрешен для всех
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // With a single listed role, this loop decides the whole outcome for findAll.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
        // Same two-step lookup as the other handlers, with the Active Directory repository used
        // only as a fallback.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // Apart from the principal and the servlet request, no request data reaches the delegate.
        return api.findAll(principal, request);
    }

    /**
     * get map(key - id, value - field value) for userRoles
     */
    @io.swagger.annotations.ApiOperation(value = "get map(key - id, value - field value) for userRoles", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = { @Authorization(value = "basicAuth") }, tags = {  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/userRoles/findFieldMap",
        produces = { "application/json" }, consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(
        @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
        @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
        @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
        @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
        Authentication principal, HttpServletRequest request) throws Exception {
        // Admin-only read access; no write authority is checked for findFieldMap.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            //Если роли не заданы, то доступ разрешен для всех
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // Any matching authority grants access. The loop keeps running after a match, which here
        // means nothing more, since the set has one element.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
        // The lookup key is principal.getName(), used as-is with both repositories.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // field is optional and forwarded even when null, along with the unchanged paging values.
        return api.findFieldMap(body, offset, size, field, principal, request);
    }

    /**
     * find used userRole object for field by value
     */
    @io.swagger.annotations.ApiOperation(value = "find used userRole object for field by value", nickname = "findUsed", notes = "", response = UserRoleDto.class, responseContainer = "array", authorizations = { @Authorization(value = "basicAuth") }, tags = {  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = UserRoleDto.class, responseContainer = "array"),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/userRoles/findUsed",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody List<UserRoleDto> findUsed(
        @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
        @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
        Authentication principal, HttpServletRequest request) throws Exception {
        // A GET endpoint checked by the admin role alone, like the other read handlers.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            //Если роли не заданы, то доступ разрешен для всех
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // Example: a caller with ROLE_ADMIN_CONTROL_CENTER passes on the single iteration; no
        // second check follows for this endpoint.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
        // setRestAuth receives whatever the lookups return, null included, before the delegate
        // runs.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // field is guaranteed present by binding, while value may be null when the query omits it.
        return api.findUsed(field, value, principal, request);
    }

    /**
     * get userRole by id
     */
    @io.swagger.annotations.ApiOperation(value = "get userRole by id", nickname = "get", notes = "", response = UserRoleDto.class, authorizations = { @Authorization(value = "basicAuth") }, tags = {  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = UserRoleDto.class),
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @io.swagger.annotations.ApiResponse(code = 406, message = "object with id not found on server"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/userRoles/get/id",
        produces = { "application/json" }, consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody UserRoleDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body,
        Authentication principal, HttpServletRequest request) throws Exception {
        // Admin-only read; reading one role by id needs no write authority.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            //Если роли не заданы, то доступ разрешен для всех
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // The comparison uses the full authority name, so a differently named authority never
        // matches, however similar it is.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
        // Executed only for permitted callers; a refused call ends at the throw above.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // body holds the id exactly as sent as plain text, with no trimming, and the delegate
        // receives it as given.
        return api.get(body, principal, request);
    }

    /**
     * validate unique for userRole object for field
     */
    @io.swagger.annotations.ApiOperation(value = "validate unique for userRole object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = { @Authorization(value = "basicAuth") }, tags = {  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/userRoles/isUnique",
        produces = { "application/json" }, consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(
        @ApiParam(value = "full object of userRole", required = true) @RequestBody(required = true) UserRoleDto body,
        @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
        @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
        Authentication principal, HttpServletRequest request) throws Exception {
        // Although it takes a full role object by POST, this endpoint is treated as a read: only
        // the admin role is checked.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            //Если роли не заданы, то доступ разрешен для всех
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // The flag becomes true only when the caller holds the listed authority; there is no
        // write-access step afterwards.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
        // As elsewhere, the Active Directory repository is consulted only after the web-user
        // repository finds nothing and the setting enables it.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // The role object, the field name and the optional value are passed through without
        // inspection.
        return api.isUnique(body, field, value, principal, request);
    }

    /**
     * update userRole objects, may be partly
     */
    @io.swagger.annotations.ApiOperation(value = "update userRole objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = { @Authorization(value = "basicAuth") }, tags = {  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = Void.class),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/userRoles/multi",
        produces = { "application/json" }, consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(
        @ApiParam(value = "full object of userRole", required = true) @RequestBody(required = true) UserRoleDto body,
        @NotNull @ApiParam(value = "list ids of userRole", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
        @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
        Authentication principal, HttpServletRequest request) throws Exception {
        // First of two gates for this bulk PUT; the write check below is the second.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            //Если роли не заданы, то доступ разрешен для всех
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // Any match sets the flag, but for multiUpdate that result can still be revoked by the
        // write check.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Without ROLE_MANAGE_CASHES the caller is refused even when holding the admin role. It
        // runs after the loop so the loop cannot set the flag back.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
                log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
                isAccess = false;
        }
        // One throw covers both a missing admin role and missing write access.
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
        // The WebUser setup happens only after both gates pass.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // ids and fields are forwarded as bound, and fields is null when the query omits it.
        // Spring can bind ids from repeated parameters or from one comma-separated value.
        api.multiUpdate(body, ids, fields, principal, request);
    }

    /**
     * update userRole object, may be partly
     */
    @io.swagger.annotations.ApiOperation(value = "update userRole object, may be partly", nickname = "update", notes = "", authorizations = { @Authorization(value = "basicAuth") }, tags = {  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = Void.class),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/userRoles/update/id",
        produces = { "application/json" }, consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void update(
        @ApiParam(value = "full object of userRole and id", required = true) @RequestBody(required = true) UpdateContentDto body,
        @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
        Authentication principal, HttpServletRequest request) throws Exception {
        // Admin role required, plus ROLE_MANAGE_CASHES from the check below, as in the other write
        // handlers.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            //Если роли не заданы, то доступ разрешен для всех
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // A match sets the flag only provisionally, because the write check follows.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // Revokes access when the write authority is absent. Example: authorities
        // {ROLE_ADMIN_CONTROL_CENTER} give true after the loop and false here, so the call is
        // refused.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
                log.trace("User " + principal.getName() + " can't use update method because don't have write access");
                isAccess = false;
        }
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
        // The repositories are touched only once both gates have passed.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // The id travels inside UpdateContentDto, so the /update/id path carries no id value of
        // its own.
        api.update(body, fields, principal, request);
    }

}
