/*
 * Exposes REST endpoints under /v2/attributeBasedAccessControls as a Spring MVC controller that
 * checks each caller's roles and then passes the call to an injected Interface implementation.
 * Every handler follows the same steps. It checks the caller's granted authorities for
 * ROLE_ADMIN_CONTROL_CENTER, and the four write handlers (add, delete, multiUpdate, update) also
 * demand ROLE_MANAGE_CASHES. It then looks the caller up by name, first in the web user repository
 * and, if nothing is found and the current settings enable Active Directory auth, in the Active
 * Directory repository. Finally it passes that user to ApiUtils.setRestAuth before delegating. A
 * refused caller gets an AccessDeniedException naming the method, and the controller keeps no
 * per-request data in its fields.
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
import java.util.Map;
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
import su.obvaza.meldevex.rest.v2.api.models.AttributeBasedAccessControlDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "AttributeBasedAccessControls", description = "the AttributeBasedAccessControls API")
@Controller
@RequestMapping(value = "/v2")
public class AttributeBasedAccessControlsApi {

    /**
     * Trace-level logger shared by all handlers; it records whether a caller passed or failed each
     * role check, so those lines only appear when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(AttributeBasedAccessControlsApi.class);

    /**
     * Delegate that does the real work for every endpoint. Each handler calls the method of the
     * same name with the same arguments, and only after its role checks pass and the REST user has
     * been set, so a request through this controller reaches the delegate only in that order.
     */
    @Autowired private Interface api;

    /**
     * Primary lookup of the caller's WebUser by principal name. The qualifier selects the bean
     * registered under the name webUserRepositoryOriginal, which decides the injection when more
     * than one WebUserRepository bean exists.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, used only when the primary repository returns null for the name and Active
     * Directory auth is on. Its result is cast to WebUser, so any returned object that is not a
     * WebUser would fail with ClassCastException at that cast.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Queried through getCurrent() inside every handler rather than copied into a field, so this
     * controller keeps no copy of the Active Directory flag of its own.
     */
    @Autowired private SettingsHolder settings;

    /**
     * add new attributeBasedAccessControl
     */
    @ApiOperation(value = "add new attributeBasedAccessControl",
            nickname = "add",
            notes = "",
            response = SimpleStringDto.class,
            authorizations = { @Authorization(value = "basicAuth") },
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/attributeBasedAccessControls/add",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(
            @ApiParam(
                    value = "full object of attributeBasedAccessControl",
                    required = true) @RequestBody(required = true) AttributeBasedAccessControlDto body,
            Authentication principal, HttpServletRequest request) throws Exception {

        // Roles that grant access to this handler. Holding any one of them is enough, because the
        // loop below only ever sets the flag to true on a match.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities are matched by role name. SimpleGrantedAuthority equality compares the role
        // string, so the fresh instances built below match those the principal holds.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        // An empty role set would open the handler to every caller without a role match. With one
        // role listed, the outcome rests on the loop that follows.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }

        // Any matching role sets isAccess; nothing inside the loop clears it, so a later role can
        // never revoke an earlier match. For example, authorities {ROLE_ADMIN_CONTROL_CENTER} set
        // the flag on the first and only pass.
        for (String role : listRoles) {

            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // Write gate, run after the role loop so it can override it. A caller holding
        // ROLE_ADMIN_CONTROL_CENTER but not ROLE_MANAGE_CASHES ends with isAccess false and
        // reaches the throw below. If this check ran before the loop, the loop would set the flag
        // back to true and the write role would stop mattering.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false; }

        if (isAccess) {

            // Resolves the caller's stored user before delegating. When the principal name is null
            // or empty this block is skipped, and setRestAuth is not called for this request at
            // all.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Falls back to the Active Directory repository only when no web user matched and
                // the current settings enable Active Directory auth; otherwise webUser can stay
                // null and is handed on as null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Hands the resolved user, possibly null, to ApiUtils before the delegate runs.
                // This call must stay ahead of the delegate call, because it is the one step tying
                // the request to a stored user.
                ApiUtils.setRestAuth(webUser);
            }

            // Delegates with the request body, principal and servlet request unchanged, and
            // returns the delegate's SimpleStringDto as the JSON response.
            return api.add(body, principal, request); }

        // Reached whenever isAccess is false, either because the admin role was missing or because
        // this handler's write role was missing. The message names the user and the method so the
        // two cases can be told apart only through the trace log above.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
    }

    /**
     * get count of attributeBasedAccessControls on server
     */
    @ApiOperation(value = "get count of attributeBasedAccessControls on server",
            nickname = "count",
            notes = "",
            response = SimpleLongDto.class,
            authorizations = { @Authorization(value = "basicAuth") },
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/attributeBasedAccessControls/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            Authentication principal, HttpServletRequest request) throws Exception {

        // Same single role as add. This is a read handler, so no ROLE_MANAGE_CASHES check follows
        // the loop.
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

        // With no write gate in this handler, ROLE_ADMIN_CONTROL_CENTER alone is enough. A caller
        // holding only ROLE_MANAGE_CASHES is still refused, since that role is not in the set
        // above.
        if (isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // The FilteredRequestDto body is optional, so it is null when the request carries
            // none. It is passed to the delegate as is, and the delegate's SimpleLongDto becomes
            // the response.
            return api.count(body, principal, request); }

        // The message differs from add only in the method name, which makes a denied count request
        // distinguishable in logs and error output.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
    }

    @ApiOperation(value = "",
            nickname = "countShopsByPage",
            notes = "",
            response = Integer.class,
            authorizations = { @Authorization(value = "basicAuth") },
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = Integer.class) })
    @RequestMapping(value = "/attributeBasedAccessControls/countShopsByPage",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public Integer countShopsByPage(
            @ApiParam(
                    value = "shop attributes") @Valid @RequestBody(required = false) Map<String, java.lang.Object> body,
            @ApiParam(
                    value = "cluster of shops") @Valid @RequestParam(value = "cluster", required = false) String cluster,
            Authentication principal, HttpServletRequest request) throws Exception {

        // Read handler guarded by the admin role only; shop attribute queries need no write rights
        // here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("countShopsByPage method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {

            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the countShopsByPage method");
                isAccess = true;
            }
        }

        // isAccess is true here only if the loop matched ROLE_ADMIN_CONTROL_CENTER, since the
        // empty-set branch cannot fire with one role listed.
        if (isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // Both the shop attribute map and the cluster parameter are optional and arrive as
            // null when omitted. Both go to the delegate untouched, and its Integer result is
            // written as the JSON response.
            return api.countShopsByPage(body, cluster, principal, request); }

        // Thrown for any caller without the admin role, regardless of which attributes or cluster
        // were requested.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the countShopsByPage method");
    }

    /**
     * deletes a single attributeBasedAccessControl based on the ID supplied
     */
    @ApiOperation(value = "",
            nickname = "delete",
            notes = "deletes a single attributeBasedAccessControl based on the ID supplied",
            authorizations = { @Authorization(value = "basicAuth") },
            tags = {})
    @ApiResponses(value = { @ApiResponse(code = 204, message = "attributeBasedAccessControl deleted"), @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/attributeBasedAccessControls/delete/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of attributeBasedAccessControl to delete") @Valid @RequestBody(required = false) String body,
                       Authentication principal, HttpServletRequest request) throws Exception {

        // Delete is one of the four write handlers, so this role set is only the first of two
        // checks.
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

        // Second check for delete. A caller with the admin role but no ROLE_MANAGE_CASHES is
        // refused, and one with ROLE_MANAGE_CASHES but no admin role is also refused, because the
        // loop never set the flag.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false; }

        // True here only when both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES are held.
        if (isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // The ID arrives as the raw text/plain body and may be null, since the body is
            // optional. The explicit return after the void delegate call keeps control from
            // falling through to the throw below.
            api.delete(body, principal, request); return; }

        // Reached by callers missing either role; no deletion is attempted, since the delegate is
        // never called on this path.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
    }

    /**
     * get page list of attributeBasedAccessControls for filter request
     */
    @ApiOperation(value = "get list of attributeBasedAccessControls",
            nickname = "find",
            notes = "",
            response = AttributeBasedAccessControlDto.class,
            responseContainer = "array",
            authorizations = { @Authorization(value = "basicAuth") },
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = AttributeBasedAccessControlDto.class, responseContainer = "array") })
    @RequestMapping(value = "/attributeBasedAccessControls/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<AttributeBasedAccessControlDto> find(
            @ApiParam(
                    value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @Min(0)
            @ApiParam(
                    value = "offset from beginning",
                    allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0)
            @ApiParam(
                    value = "number of elements for return",
                    allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(
                    value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)",
                    allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
            Authentication principal, HttpServletRequest request) throws Exception {

        // Paged read guarded by the admin role only; no write gate follows.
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

        // Once access is granted, the paging and converter parameters reach the delegate without
        // being checked or defaulted here.
        if (isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // offset, size and converterType are optional and each may be null. The converter name
            // is forwarded as a plain string with no comparison against the documented SHORT,
            // PLAIN, EXTENDED and FULL values in this method. For example, ?offset=20&size=10
            // passes 20 and 10, while omitting both passes two nulls.
            return api.find(body, offset, size, converterType, principal, request); }

        // Refusal for callers without the admin role, whatever filter or paging they sent.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
    }

    /**
     * get full list of attributeBasedAccessControls
     */
    @ApiOperation(value = "get list of attributeBasedAccessControls",
            nickname = "findAll",
            notes = "",
            response = AttributeBasedAccessControlDto.class,
            responseContainer = "array",
            authorizations = { @Authorization(value = "basicAuth") },
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = AttributeBasedAccessControlDto.class, responseContainer = "array") })
    @RequestMapping(value = "/attributeBasedAccessControls",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<AttributeBasedAccessControlDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {

        // GET handler with no body or parameters, guarded by the admin role only.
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

        // Only a match in the loop above opens this branch for findAll.
        if (isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // Delegates with only the principal and servlet request, so any limit on the size of
            // the full list is left to the delegate.
            return api.findAll(principal, request); }

        // Same refusal pattern as the other read handlers, naming findAll.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
    }

    @ApiOperation(value = "get map(key - id, value - field value) for attributeBasedAccessControls",
            nickname = "findFieldMap",
            notes = "",
            response = ComplexMapObjectDto.class,
            responseContainer = "array",
            authorizations = { @Authorization(value = "basicAuth") },
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/attributeBasedAccessControls/findFieldMap",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(
                    value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @Min(0)
            @ApiParam(
                    value = "offset from beginning",
                    allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0)
            @ApiParam(
                    value = "number of elements for return",
                    allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(
                    value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {

        // Read handler guarded by the admin role only; it returns id-to-field-value maps rather
        // than whole objects.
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

        // Access here needs only ROLE_ADMIN_CONTROL_CENTER; write rights play no part in this
        // read.
        if (isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // The filter body, offset, size and field name are all optional and may be null. All
            // four go to the delegate as received, and its list of ComplexMapObjectDto is the
            // response.
            return api.findFieldMap(body, offset, size, field, principal, request); }

        // Thrown for callers without the admin role; no field map is built on this path.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
    }

    /**
     * find used attributeBasedAccessControl object for field by value
     */
    @ApiOperation(value = "find used attributeBasedAccessControl object for field by value",
            nickname = "findUsed",
            notes = "",
            response = AttributeBasedAccessControlDto.class,
            responseContainer = "array",
            authorizations = { @Authorization(value = "basicAuth") },
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = AttributeBasedAccessControlDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/attributeBasedAccessControls/findUsed",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<AttributeBasedAccessControlDto> findUsed(
            @NotNull
            @ApiParam(
                    value = "field for find used object",
                    required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(
                    value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {

        // GET read guarded by the admin role only.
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

        // Reached with the flag set only by a role match in the loop.
        if (isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // field is a required request parameter, so Spring rejects a request without it before
            // this method runs, while value is optional and may be null. Both are forwarded to the
            // delegate unchanged.
            return api.findUsed(field, value, principal, request); }

        // Refusal naming findUsed for callers without the admin role.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
    }

    /**
     * get attributeBasedAccessControl by id
     */
    @ApiOperation(value = "get attributeBasedAccessControl by id",
            nickname = "get",
            notes = "",
            response = AttributeBasedAccessControlDto.class,
            authorizations = { @Authorization(value = "basicAuth") },
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = AttributeBasedAccessControlDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/attributeBasedAccessControls/get/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    @ResponseBody
    public AttributeBasedAccessControlDto get(
            @ApiParam(
                    value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {

        // Single-object read guarded by the admin role only.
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

        // The write role is not consulted for get, so reading one object needs only the admin
        // role.
        if (isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // As in delete, the ID is the raw text/plain body and may be null when no body is
            // sent. The delegate's AttributeBasedAccessControlDto becomes the JSON response.
            return api.get(body, principal, request); }

        // Thrown for callers without the admin role; the ID in the body is never looked at on this
        // path.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
    }

    @ApiOperation(value = "",
            nickname = "getShops",
            notes = "",
            response = ShopDto.class,
            responseContainer = "array",
            authorizations = { @Authorization(value = "basicAuth") },
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ShopDto.class, responseContainer = "array") })
    @RequestMapping(value = "/attributeBasedAccessControls/getShops",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<ShopDto> getShops(
            @ApiParam(
                    value = "shop attributes") @Valid @RequestBody(required = false) Map<String, java.lang.Object> body,
            @ApiParam(
                    value = "cluster of shops") @Valid @RequestParam(value = "cluster", required = false) String cluster, Authentication principal, HttpServletRequest request) throws Exception {

        // Read handler over shops, guarded by the admin role only.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getShops method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {

            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getShops method");
                isAccess = true;
            }
        }

        // Only a caller holding ROLE_ADMIN_CONTROL_CENTER reaches the lookup and delegate below.
        if (isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // Same inputs as countShopsByPage, with the optional attribute map and cluster
            // forwarded as received. Here the delegate returns the matching shops as a list
            // instead of a count.
            return api.getShops(body, cluster, principal, request); }

        // Refusal naming getShops for callers without the admin role.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getShops method");
    }

    @ApiOperation(value = "",
            nickname = "getShopsByPage",
            notes = "",
            response = ShopDto.class,
            responseContainer = "array",
            authorizations = { @Authorization(value = "basicAuth") },
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ShopDto.class, responseContainer = "array") })
    @RequestMapping(value = "/attributeBasedAccessControls/getShopsByPage",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<ShopDto> getShopsByPage(
            @ApiParam(
                    value = "shop attributes") @Valid @RequestBody(required = false) Map<String, java.lang.Object> body,
            @ApiParam(
                    value = "cluster of shops") @Valid @RequestParam(value = "cluster", required = false) String cluster,
            @ApiParam(
                    value = "offset of shops") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @ApiParam(
                    value = "limit of shops") @Valid @RequestParam(value = "limit", required = false) Integer limit, Authentication principal, HttpServletRequest request) throws Exception {

        // Paged shop read guarded by the admin role only.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getShopsByPage method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {

            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getShopsByPage method");
                isAccess = true;
            }
        }

        // True only after a role match; no write gate applies to this read.
        if (isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // Paging here uses offset and limit, not the offset and size names of find and
            // findFieldMap. Both are optional Integers and may be null, and they reach the
            // delegate as received; for example, ?offset=0&limit=50 passes 0 and 50.
            return api.getShopsByPage(body, cluster, offset, limit, principal, request); }

        // Thrown for callers without the admin role, before any shop query runs.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getShopsByPage method");
    }

    /**
     * validate unique for attributeBasedAccessControl object for field
     */
    @ApiOperation(value = "validate unique for attributeBasedAccessControl object for field",
            nickname = "isUnique",
            notes = "",
            response = SimpleBooleanDto.class,
            authorizations = { @Authorization(value = "basicAuth") },
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/attributeBasedAccessControls/isUnique",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(
            @ApiParam(
                    value = "full object of attributeBasedAccessControl",
                    required = true) @RequestBody(required = true) AttributeBasedAccessControlDto body,
            @NotNull
            @ApiParam(
                    value = "field for check unique",
                    required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(
                    value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {

        // Although it takes a full object in the body, this is a read check and needs only the
        // admin role, with no write gate.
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

        // Access depends on the admin role alone, matching the other read handlers.
        if (isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // The body and field are required, so Spring rejects a request missing either before
            // this method runs; value is optional and may be null. The delegate's SimpleBooleanDto
            // carries the uniqueness result back as JSON.
            return api.isUnique(body, field, value, principal, request); }

        // Refusal naming isUnique for callers without the admin role.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
    }

    /**
     * update attributeBasedAccessControl objects, may be partly
     */
    @ApiOperation(value = "update attributeBasedAccessControl objects, may be partly",
            nickname = "multiUpdate",
            notes = "",
            authorizations = { @Authorization(value = "basicAuth") },
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/attributeBasedAccessControls/multi",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of attributeBasedAccessControl", required = true) @RequestBody(required = true) AttributeBasedAccessControlDto body, @NotNull @ApiParam(value = "list ids of attributeBasedAccessControl", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {

        // Bulk write handler; this role set is the first of two checks.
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

        // Second check for multiUpdate, after the loop so it can reset a granted flag. Without
        // ROLE_MANAGE_CASHES, no listed objects are changed.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false; }

        // True here only when both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES are held.
        if (isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // ids and fields are bound from request parameters into lists; for example,
            // ?ids=a,b&fields=name yields ids [a, b] and fields [name]. fields may be null when
            // omitted. The return after the void call keeps control from reaching the throw.
            api.multiUpdate(body, ids, fields, principal, request); return; }

        // Reached by callers missing either role, before any update reaches the delegate.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
    }

    /**
     * update attributeBasedAccessControl object, may be partly
     */
    @ApiOperation(value = "update attributeBasedAccessControl object, may be partly",
            nickname = "update",
            notes = "",
            authorizations = { @Authorization(value = "basicAuth") },
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/attributeBasedAccessControls/update/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of attributeBasedAccessControl and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {

        // Single-object write handler; the role loop is followed by the write gate below.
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

        // Write gate for update, placed after the loop for the same reason as in add: running it
        // first would let the loop restore access.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false; }

        // Both the admin role and ROLE_MANAGE_CASHES must be held to get here.
        if (isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // UpdateContentDto carries both the object content and its id, so no separate id
            // parameter is needed. fields may be null when omitted, and the return after the void
            // call skips the throw.
            api.update(body, fields, principal, request); return; }

        // Thrown for callers without either required role; the delegate's update never runs on
        // this path.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
    }

    /**
     * Contract the injected delegate implements. Its methods mirror the handlers above one for one
     * in name and parameters, so a new endpoint needs both a method here and a guarded handler in
     * the controller.
     */
    public interface Interface {
        /**
         * add new attributeBasedAccessControl
         */
        public SimpleStringDto add(
                @ApiParam(
                        value = "full object of attributeBasedAccessControl",
                        required = true) @RequestBody(required = true) AttributeBasedAccessControlDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * get count of attributeBasedAccessControls on server
         */
        public SimpleLongDto count(
                @ApiParam(
                        value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Counterpart of countShopsByPage; receives the optional attribute map and cluster exactly
         * as the controller got them, either possibly null.
         */
        public Integer countShopsByPage(
                @ApiParam(
                        value = "shop attributes") @Valid @RequestBody(required = false) Map<String, java.lang.Object> body,
                @ApiParam(
                        value = "cluster of shops") @Valid @RequestParam(value = "cluster", required = false) String cluster, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * deletes a single attributeBasedAccessControl based on the ID supplied
         */
        public void delete(@ApiParam(value = "ID of attributeBasedAccessControl to delete") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * get page list of attributeBasedAccessControls for filter request
         */
        public List<AttributeBasedAccessControlDto> find(
                @ApiParam(
                        value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                @Min(0)
                @ApiParam(
                        value = "offset from beginning",
                        allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                @Min(0)
                @ApiParam(
                        value = "number of elements for return",
                        allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                @ApiParam(
                        value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)",
                        allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * get full list of attributeBasedAccessControls
         */
        public List<AttributeBasedAccessControlDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Counterpart of findFieldMap; the body, paging values and field name can each be null,
         * because the controller forwards them without defaults.
         */
        public List<ComplexMapObjectDto> findFieldMap(
                @ApiParam(
                        value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                @Min(0)
                @ApiParam(
                        value = "offset from beginning",
                        allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                @Min(0)
                @ApiParam(
                        value = "number of elements for return",
                        allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                @ApiParam(
                        value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * find used attributeBasedAccessControl object for field by value
         */
        public List<AttributeBasedAccessControlDto> findUsed(
                @NotNull
                @ApiParam(
                        value = "field for find used object",
                        required = true) @Valid @RequestParam(value = "field", required = true) String field,
                @ApiParam(
                        value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * get attributeBasedAccessControl by id
         */
        public AttributeBasedAccessControlDto get(
                @ApiParam(
                        value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Counterpart of getShops; receives the same optional attribute map and cluster as
         * countShopsByPage and returns the shops themselves.
         */
        public List<ShopDto> getShops(
                @ApiParam(
                        value = "shop attributes") @Valid @RequestBody(required = false) Map<String, java.lang.Object> body,
                @ApiParam(
                        value = "cluster of shops") @Valid @RequestParam(value = "cluster", required = false) String cluster, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Counterpart of getShopsByPage; offset and limit can be null, since the controller
         * neither defaults nor range-checks them.
         */
        public List<ShopDto> getShopsByPage(
                @ApiParam(
                        value = "shop attributes") @Valid @RequestBody(required = false) Map<String, java.lang.Object> body,
                @ApiParam(
                        value = "cluster of shops") @Valid @RequestParam(value = "cluster", required = false) String cluster,
                @ApiParam(
                        value = "offset of shops") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                @ApiParam(
                        value = "limit of shops") @Valid @RequestParam(value = "limit", required = false) Integer limit, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * validate unique for attributeBasedAccessControl object for field
         */
        public SimpleBooleanDto isUnique(
                @ApiParam(
                        value = "full object of attributeBasedAccessControl",
                        required = true) @RequestBody(required = true) AttributeBasedAccessControlDto body,
                @NotNull
                @ApiParam(
                        value = "field for check unique",
                        required = true) @Valid @RequestParam(value = "field", required = true) String field,
                @ApiParam(
                        value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * update attributeBasedAccessControl objects, may be partly
         */
        public void multiUpdate(
                @ApiParam(value = "full object of attributeBasedAccessControl", required = true) @RequestBody(required = true) AttributeBasedAccessControlDto body, @NotNull @ApiParam(value = "list ids of attributeBasedAccessControl", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * update attributeBasedAccessControl object, may be partly
         */
        public void update(@ApiParam(value = "full object of attributeBasedAccessControl and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

}
