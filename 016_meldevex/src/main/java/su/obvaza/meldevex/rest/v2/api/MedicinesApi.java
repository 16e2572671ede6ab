/*
 * Exposes medicine operations as JSON HTTP endpoints under /v2 and checks the caller's Spring
 * Security roles on every call before handing it to an injected Interface implementation that does
 * the actual work. Each endpoint method runs the same sequence: read the caller's authorities,
 * grant access if they include ROLE_ADMIN_CONTROL_CENTER, and, for the four modifying endpoints
 * (add, delete, multiUpdate, update), revoke access again unless ROLE_MANAGE_CASHES is also held.
 * A granted call then resolves the caller's WebUser record, first from the web-user repository
 * and, when Active Directory auth is enabled in the current settings, from the directory-user
 * repository. It passes that record to ApiUtils.setRestAuth and forwards all parameters unchanged
 * to the delegate. A denied call throws AccessDeniedException and never reaches the repositories
 * or the delegate.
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
import su.obvaza.meldevex.rest.v2.api.models.MedicineDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "Medicines", description = "the Medicines API")
@Controller
@RequestMapping("/v2")
public class MedicinesApi {
    /**
     * Shared by all endpoints; it only receives trace-level messages about access decisions, so
     * those appear only when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(MedicinesApi.class);
    /**
     * Receives every call that passes the access check, and its results are returned to the client
     * as they are, so all medicine logic lives behind this interface. It is autowired by type and
     * required, so startup fails unless exactly one Interface bean can be chosen.
     */
    @Autowired
    private Interface api;

    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, consulted only when the primary repository returns null and the current
     * settings enable Active Directory auth.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Settings source; getCurrent() is called on each granted request, so the Active Directory
     * flag is read at call time rather than once when the controller starts.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract the delegate implements: one method per endpoint, with the same parameter order and
     * the same binding and Swagger annotations as the handler that calls it. Changing an
     * endpoint's parameters therefore needs the matching change here and in the implementation.
     * The Authentication and HttpServletRequest are passed through so the delegate can use them
     * directly.
     */
    public interface Interface {

        /**
         * Called only after both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES have been
         * confirmed; the medicine body is required, and shopId and clusterId may be null.
         */
        SimpleStringDto add(@ApiParam(value = "full object of medicine", required = true) @RequestBody(required = true) MedicineDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The filter body is optional, so implementations must accept a null FilteredRequestDto as
         * well as null shopId and clusterId.
         */
        SimpleLongDto count(@ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The id arrives as the raw JSON body with required=false, so it may be null when the
         * request has no body.
         */
        void delete(@ApiParam("ID of medicine to delete") @Valid @RequestBody(required = false) Integer body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * offset, size and converterType may all be null. converterType is a plain String, so the
         * listed values SHORT, PLAIN, EXTENDED and FULL are only documented and are not enforced
         * by the binding.
         */
        List<MedicineDto> find(@ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(value = 0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(value = 0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The only method with no body parameter; the call is scoped purely by the optional shopId
         * and clusterId.
         */
        List<MedicineDto> findAll(@ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Same filtering and paging inputs as find, plus an optional field name in place of the
         * converter type.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(value = 0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(value = 0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam("") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        List<MedicineDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam("input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Like delete, the id is the raw JSON body and may be null because the body is optional.
         */
        MedicineDto get(@ApiParam("") @Valid @RequestBody(required = false) Integer body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Takes a required medicine body and a required field name, plus an optional value; the
         * handler checks only the read role before calling it.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of medicine", required = true) @RequestBody(required = true) MedicineDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam("input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * One medicine body is paired with a required list of ids and an optional list of changed
         * field names; the handler calls it only when both roles are held.
         */
        void multiUpdate(@ApiParam(value = "full object of medicine", required = true) @RequestBody(required = true) MedicineDto body, @NotNull @ApiParam(value = "list ids of medicine", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam("list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The body is an UpdateContentDto rather than a MedicineDto; fields is optional and may be
         * null.
         */
        void update(@ApiParam(value = "full object of medicine and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam("list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * POST /v2/medicines/add with JSON in and out. Because it modifies data, the caller needs both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "add new medicine", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/medicines/add",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(

        @ApiParam(value = "full object of medicine", required = true) @RequestBody(required = true) MedicineDto body,

        @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,

        @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,

        Authentication principal, final HttpServletRequest request) throws Exception {

        // Roles that open this endpoint; holding any one of them is enough. The set is rebuilt on
        // each call, and each handler below declares its own copy with the same single role.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Matching below uses contains with new SimpleGrantedAuthority instances, which compare by
        // role string, so the authority must read exactly ROLE_ADMIN_CONTROL_CENTER, including its
        // prefix and case.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts as denied, and only the empty-set branch or a role match can switch it on.
        boolean isAccess = false;
        // An empty role set would open the endpoint to any authenticated caller, and the loop
        // would then have nothing to match.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // The loop does not stop at the first match. With several roles listed, each match logs
        // its own message, but the outcome is the same.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Placed after the role loop so it can override a grant. A caller with
        // ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES ends with isAccess false and is
        // denied. A caller with only ROLE_MANAGE_CASHES is also denied, because the loop never set
        // isAccess to true, so both roles are needed.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // The user lookup runs only for a non-empty name; with an empty name, setRestAuth is
            // skipped and the delegate is still called.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The directory repository is tried only when the primary lookup found nothing and
                // the flag is on. A user found in the primary repository is never looked up in the
                // directory.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs even when both lookups return null, so it can receive null. It runs before
                // the delegate call, so whatever it records is already in place when add executes.
                ApiUtils.setRestAuth(webUser);
            }
            // Parameters are forwarded unchanged, and the delegate's SimpleStringDto becomes the
            // response body.
            return api.add(body, shopId, clusterId, principal, request);
        } else {
            // A denied caller gets a Spring Security exception, and no repository or delegate call
            // has happened.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * POST /v2/medicines/count. It only reads data, so ROLE_ADMIN_CONTROL_CENTER alone grants
     * access; there is no ROLE_MANAGE_CASHES check.
     */
    @ApiOperation(value = "get count of medicines on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/medicines/count",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(

        @ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body,

        @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,

        @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,

        Authentication principal, final HttpServletRequest request) throws Exception {

        // The same single role as add, but here it is the whole rule.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // The decision comes from the role loop alone. Example: a caller holding only
        // ROLE_ADMIN_CONTROL_CENTER passes here but would be denied by add.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The filter body may be null because it is optional, and it is forwarded as is for
            // the delegate to handle.
            return api.count(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * POST /v2/medicines/delete/id, with the id sent as a bare JSON number. It modifies data, so
     * both roles are required, as for add.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single medicine based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "medicine deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)})
    @RequestMapping(value = "/medicines/delete/id",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(

        @ApiParam("ID of medicine to delete") @Valid @RequestBody(required = false) Integer body,

        @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,

        @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,

        Authentication principal, final HttpServletRequest request) throws Exception {

        // Read role for delete; the write check further down can still revoke it.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Same override as in add. The write role is checked last, so it decides the outcome
        // whenever the caller lacks it.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // Resolves the caller's record the same way as add, before the delegate removes
            // anything.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The method returns void, so no response object is produced here; success means the
            // delegate returned without throwing.
            api.delete(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * POST /v2/medicines/find, read-only. Paging arrives as optional query parameters next to the
     * optional JSON filter body.
     */
    @ApiOperation(value = "get list of medicines", nickname = "find", notes = "", response = MedicineDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = MedicineDto.class, responseContainer = "array")})
    @RequestMapping(value = "/medicines/find",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)
    @ResponseBody
    public List<MedicineDto> find(

        @ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body,

        @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,

        @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,

        @Min(value = 0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,

        @Min(value = 0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,

        @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,

        Authentication principal, final HttpServletRequest request) throws Exception {

        // Read-only endpoint: this role set is the only gate.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Granted by ROLE_ADMIN_CONTROL_CENTER alone; ROLE_MANAGE_CASHES plays no part for find.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Parameters are forwarded in the interface order (body, shopId, clusterId, offset,
            // size, converterType), and the list is returned as the JSON array.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * GET /v2/medicines with no consumes clause, so no request Content-Type is needed. It is
     * read-only and needs ROLE_ADMIN_CONTROL_CENTER only.
     */
    @ApiOperation(value = "get list of medicines", nickname = "findAll", notes = "", response = MedicineDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = MedicineDto.class, responseContainer = "array")})
    @RequestMapping(value = "/medicines",
        produces = {"application/json"},
        method = RequestMethod.GET)
    @ResponseBody
    public List<MedicineDto> findAll(

        @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,

        @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,

        Authentication principal, final HttpServletRequest request) throws Exception {

        // Same single read role as the other read endpoints.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // No write check precedes this branch, so the role loop alone decides.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // There is no body or paging, so only the scope parameters and the security context
            // are forwarded.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * POST /v2/medicines/findFieldMap, read-only. Paging works as in find, with an optional field
     * name in place of converterType.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for medicines", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")})
    @RequestMapping(value = "/medicines/findFieldMap",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(

        @ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body,

        @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,

        @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,

        @Min(value = 0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,

        @Min(value = 0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,

        @ApiParam("") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, final HttpServletRequest request) throws Exception {

        // Read role only; findFieldMap has no write-access step.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Granted by the role loop alone, as for find.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is forwarded even when null, so the delegate decides what a missing field
            // means.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET /v2/medicines/findUsed, read-only. The required field query parameter must be present
     * for the handler to be invoked at all.
     */
    @ApiOperation(value = "find used medicine object for field by value", nickname = "findUsed", notes = "", response = MedicineDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = MedicineDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/medicines/findUsed",
        produces = {"application/json"},
        method = RequestMethod.GET)
    @ResponseBody
    public List<MedicineDto> findUsed(

        @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,

        @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,

        @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,

        @ApiParam("input value") @Valid @RequestParam(value = "value", required = false) String value,

        Authentication principal, final HttpServletRequest request) throws Exception {

        // Read role only for findUsed.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Decided by the role loop with no write check.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Argument order follows the interface: field first, then shopId, clusterId and value.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * POST /v2/medicines/get/id, with the id as a bare JSON body that may be absent. It is
     * read-only, so only ROLE_ADMIN_CONTROL_CENTER is required.
     */
    @ApiOperation(value = "get medicine by id", nickname = "get", notes = "", response = MedicineDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = MedicineDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/medicines/get/id",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)
    @ResponseBody
    public MedicineDto get(

        @ApiParam("") @Valid @RequestBody(required = false) Integer body,

        @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,

        @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,

        Authentication principal, final HttpServletRequest request) throws Exception {

        // Read role only; get has no write-access step.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Decided by the role loop alone.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The id is forwarded even when null, and the single MedicineDto returned by the
            // delegate is serialized as the response.
            return api.get(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * POST /v2/medicines/isUnique takes a required medicine body and a required field name. It
     * only reads, so the write role is not checked.
     */
    @ApiOperation(value = "validate unique for medicine object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/medicines/isUnique",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(

        @ApiParam(value = "full object of medicine", required = true) @RequestBody(required = true) MedicineDto body,

        @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,

        @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,

        @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,

        @ApiParam("input value") @Valid @RequestParam(value = "value", required = false) String value,

        Authentication principal, final HttpServletRequest request) throws Exception {

        // Read role only, even though the endpoint receives a full medicine body.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Decided by the role loop alone; there is no ROLE_MANAGE_CASHES override for isUnique.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments are passed in interface order, and the delegate's SimpleBooleanDto becomes
            // the response body.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * PUT /v2/medicines/multi requires both roles. ids binds from the query string, for example
     * ids=1,2,3 or repeated ids parameters, which Spring converts into List<Integer>.
     */
    @ApiOperation(value = "update medicine objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/medicines/multi",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(

        @ApiParam(value = "full object of medicine", required = true) @RequestBody(required = true) MedicineDto body,

        @NotNull @ApiParam(value = "list ids of medicine", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,

        @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,

        @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,

        @ApiParam("list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,

        Authentication principal, final HttpServletRequest request) throws Exception {

        // Read role for multiUpdate; the write check below must also pass.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Same override as in add and delete. Without ROLE_MANAGE_CASHES the call is denied even
        // for an admin.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // The caller is resolved only after both checks pass, so denied callers trigger no
            // repository queries.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Both lists are forwarded as bound; fields may be null when the parameter is absent.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * PUT /v2/medicines/update/id with an UpdateContentDto body; modifying, so both roles are
     * required.
     */
    @ApiOperation(value = "update medicine object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/medicines/update/id",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(

        @ApiParam(value = "full object of medicine and id", required = true) @RequestBody(required = true) UpdateContentDto body,

        @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,

        @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,

        @ApiParam("list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,

        Authentication principal, final HttpServletRequest request) throws Exception {

        // Read role for update; granting it is not enough on its own.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // The write role is checked last, so lacking it turns any earlier grant into a denial.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // Resolves and records the caller before the delegate applies the update.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // void result; success is signalled only by the delegate returning without an
            // exception.
            api.update(body, shopId, clusterId, fields, principal, request);
        } else {
            // Denial is reported with the method name in the message, and nothing has been changed
            // at this point.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

}
