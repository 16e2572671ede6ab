/*
 * Exposes the organization client REST endpoints under /v2 and gates each one on the caller's
 * Spring Security authorities before handing the request to an injected Interface implementation.
 * Every handler runs the same steps in the same order. It builds a role set, checks the
 * principal's authorities against it, and, for the four writing endpoints (add, delete,
 * multiUpdate, update), also demands ROLE_MANAGE_CASHES. Only then does it resolve the caller's
 * WebUser, from the web user repository or, when the current settings enable it, the Active
 * Directory repository. It passes that user to ApiUtils.setRestAuth and finally calls the delegate
 * with the untouched request parameters. A denied caller gets an AccessDeniedException and the
 * delegate is never reached.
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
import su.obvaza.meldevex.rest.v2.api.models.OrganizationClientDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Controller
@RequestMapping(value = "/v2")
@Api(value = "OrganizationClients", description = "the OrganizationClients API")
public class OrganizationClientsApi {

    /**
     * Shared by all handlers for trace messages about access decisions. Each message concatenates
     * the principal name, so the strings are built even when trace is off.
     */
    private static final Logger log = LoggerFactory.getLogger(OrganizationClientsApi.class);

    // Implementation the controller delegates to once the access checks have passed
    public interface Interface {

        /**
         * Receives the organization client DTO from a JSON body plus optional shop and cluster
         * scoping. Its string result is whatever the implementation reports for the created
         * object. It is called only after the controller's add method has confirmed both the admin
         * role and ROLE_MANAGE_CASHES.
         */
        SimpleStringDto add(
                @ApiParam(value = "full object of organizationClient", required = true)
                @RequestBody(required = true) OrganizationClientDto body,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Counts organization clients, optionally narrowed by the filter body, which may be null
         * because the body is not required.
         */
        SimpleLongDto count(
                @ApiParam(value = "")
                @Valid @RequestBody(required = false) FilteredRequestDto body,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the id as a raw string because the endpoint consumes text/plain. The body is
         * optional, so a request without one passes null here.
         */
        void delete(
                @ApiParam(value = "ID of organizationClient to delete")
                @Valid @RequestBody(required = false) String body,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request) throws Exception;

        List<OrganizationClientDto> find(
                @ApiParam(value = "")
                @Valid @RequestBody(required = false) FilteredRequestDto body,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @Min(0) @ApiParam(value = "offset from beginning",
                        allowableValues = "")
                @Valid @RequestParam(value = "offset", required = false) Integer offset,
                @Min(0) @ApiParam(value = "number of elements for return",
                        allowableValues = "")
                @Valid @RequestParam(value = "size", required = false) Integer size,
                @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)",
                        allowableValues = "SHORT, PLAIN, EXTENDED, FULL")
                @Valid @RequestParam(value = "converterType", required = false) String converterType,
                Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Unfiltered listing reached by GET, so no body, offset or size is available, only shop
         * and cluster scoping.
         */
        List<OrganizationClientDto> findAll(
                @ApiParam(value = "")
                @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Returns id-to-field-value pairs for the single field named by the optional field
         * parameter. It takes the same filter and paging inputs as find.
         */
        List<ComplexMapObjectDto> findFieldMap(
                @ApiParam(value = "")
                @Valid @RequestBody(required = false) FilteredRequestDto body,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @Min(0) @ApiParam(value = "offset from beginning",
                        allowableValues = "")
                @Valid @RequestParam(value = "offset", required = false) Integer offset,
                @Min(0) @ApiParam(value = "number of elements for return",
                        allowableValues = "")
                @Valid @RequestParam(value = "size", required = false) Integer size,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "field", required = false) String field,
                Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Looks up organization clients that use the given value in the required field. The value
         * itself is optional and may be null.
         */
        List<OrganizationClientDto> findUsed(
                @NotNull @ApiParam(value = "field for find used object", required = true)
                @Valid @RequestParam(value = "field", required = true) String field,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "input value")
                @Valid @RequestParam(value = "value", required = false) String value,
                Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Fetches one organization client by the id carried as the plain text body. The body may
         * be null for the same reason as in delete.
         */
        OrganizationClientDto get(
                @ApiParam(value = "")
                @Valid @RequestBody(required = false) String body,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Checks whether the given field's value would be unique for the posted object. The field
         * is mandatory, and value is an optional override passed through unchanged.
         */
        SimpleBooleanDto isUnique(
                @ApiParam(value = "full object of organizationClient", required = true)
                @RequestBody(required = true) OrganizationClientDto body,
                @NotNull @ApiParam(value = "field for check unique", required = true)
                @Valid @RequestParam(value = "field", required = true) String field,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "input value")
                @Valid @RequestParam(value = "value", required = false) String value,
                Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Applies one DTO's contents to every id in the required ids list. The optional fields
         * list names which properties change, and it is null when the parameter is absent.
         */
        void multiUpdate(
                @ApiParam(value = "full object of organizationClient", required = true)
                @RequestBody(required = true) OrganizationClientDto body,
                @NotNull @ApiParam(value = "list ids of organizationClient", required = true)
                @Valid @RequestParam(value = "ids", required = true) List<String> ids,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "list of changed fields")
                @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Single-object update whose body bundles the id and the new content. As in multiUpdate,
         * the optional fields list restricts which properties are written.
         */
        void update(
                @ApiParam(value = "full object of organizationClient and id", required = true)
                @RequestBody(required = true) UpdateContentDto body,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "")
                @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "list of changed fields")
                @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                Authentication principal, HttpServletRequest request) throws Exception;
    }

    /**
     * The only place any business logic runs. Every handler here forwards to it only after its
     * access check succeeds, so the bean must already have been wired by Spring when requests
     * arrive.
     */
    @Autowired
    private Interface api;
    /**
     * Primary source for the WebUser matching the authenticated name. The qualifier selects the
     * bean registered under this exact name, so it must exist in the context.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Consulted only when the primary lookup returns null and Active Directory authentication is
     * enabled in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * getCurrent() is read on every request rather than cached, so toggling the Active Directory
     * flag affects the very next call.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Documents the creation endpoint in Swagger, including the 400 response carrying a
     * RestExceptionDto. The handler below additionally requires write access.
     */
    @ApiOperation(value = "add new organizationClient", nickname = "add", notes = "",
            response = SimpleStringDto.class,
            authorizations = @Authorization(value = "basicAuth"),
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success",
                    response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body",
                    response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/organizationClients/add",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(
            @ApiParam(value = "full object of organizationClient", required = true)
            @RequestBody(required = true) OrganizationClientDto body,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Callers must hold at least one role in this set. With the single entry here, only
        // ROLE_ADMIN_CONTROL_CENTER counts.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The principal must be non-null. It is dereferenced here, before any null check, so a
        // missing Authentication ends in a NullPointerException rather than AccessDeniedException.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // The set was just built with one element, so this branch is not taken. Only an emptied
        // role set would grant access without any role.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Matching relies on SimpleGrantedAuthority equality, which compares the role string. A
        // caller holding ROLE_ADMIN_CONTROL_CENTER as a SimpleGrantedAuthority flips isAccess to
        // true; any other authority leaves it false.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // The write check runs after the role loop and can only revoke access. For example, a
        // caller with ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES is set true by the
        // loop and then back to false here. A caller with only ROLE_MANAGE_CASHES never became
        // true, so add needs both roles.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // Reached with true only when both conditions above hold. Otherwise control goes to the
        // throw, and neither the user lookup nor the delegate runs.
        if (isAccess) {
            // A blank principal name skips the lookup and setRestAuth entirely, and the call
            // proceeds straight to the delegate.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory repository is a fallback only: a user found in the web user
                // repository is used even when Active Directory authentication is on.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives null when neither repository knows the name, or when the name is
                // unknown and Active Directory lookup is disabled. The call precedes the delegate
                // so whatever it establishes is in place before api.add runs.
                ApiUtils.setRestAuth(webUser);
            }
            // The principal and raw request are passed through so the implementation can inspect
            // them itself.
            return api.add(body, shopId, clusterId, principal, request);
        } else {
            // Spring Security's AccessDeniedException propagates out of the handler. The message
            // again calls principal.getName(), so the principal is non-null here as well.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * Read-only counting endpoint. It still uses POST because the optional filter travels as a
     * JSON body.
     */
    @ApiOperation(value = "get count of organizationClients on server", nickname = "count", notes = "",
            response = SimpleLongDto.class,
            authorizations = @Authorization(value = "basicAuth"),
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success",
                    response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/organizationClients/count",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(
            @ApiParam(value = "")
            @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Counting needs only the admin role. Unlike add, there is no ROLE_MANAGE_CASHES check, so
        // reads are open to admins without write access.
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
        // isAccess is true exactly when the principal holds ROLE_ADMIN_CONTROL_CENTER, because
        // this method has no later write check to reset it.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The filter body is forwarded as is, including null when the client sent no body.
            return api.count(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Swagger documents a 204 on deletion and a catch-all code 0 for errors. The request consumes
     * text/plain because the body is the bare id string.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single organizationClient based on the ID supplied",
            authorizations = @Authorization(value = "basicAuth"),
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "organizationClient deleted"),
            @ApiResponse(code = 0, message = "unexpected error",
                    response = RestExceptionDto.class)})
    @RequestMapping(value = "/organizationClients/delete/id",
            produces = {"application/json"},
            consumes = {"text/plain"},
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(
            @ApiParam(value = "ID of organizationClient to delete")
            @Valid @RequestBody(required = false) String body,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Deletion uses the same admin role set as the other handlers. The write check below
        // narrows it further.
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
        // Like add, delete requires both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. Lacking
        // either one ends in the AccessDeniedException below.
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
            // Returns nothing, so a successful call produces no body. Exceptions from the delegate
            // propagate to the caller unchanged.
            api.delete(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * Paged listing via POST so that a filter body can accompany the offset, size and
     * converterType query parameters.
     */
    @ApiOperation(value = "get list of organizationClients", nickname = "find", notes = "",
            response = OrganizationClientDto.class,
            responseContainer = "array",
            authorizations = @Authorization(value = "basicAuth"),
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success",
                    response = OrganizationClientDto.class,
                    responseContainer = "array")})
    @RequestMapping(value = "/organizationClients/find",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public List<OrganizationClientDto> find(
            @ApiParam(value = "")
            @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0) @ApiParam(value = "offset from beginning",
                    allowableValues = "")
            @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @ApiParam(value = "number of elements for return",
                    allowableValues = "")
            @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)",
                    allowableValues = "SHORT, PLAIN, EXTENDED, FULL")
            @Valid @RequestParam(value = "converterType", required = false) String converterType,
            Authentication principal, HttpServletRequest request) throws Exception {
        // find is a read, so access hinges solely on this role set, with no ROLE_MANAGE_CASHES
        // check.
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // All six request inputs reach the delegate unmodified. Null offset, size or
            // converterType are left for the implementation to default.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * The one endpoint mapped to the bare collection path with GET. It has no consumes clause,
     * because no body is read.
     */
    @ApiOperation(value = "get list of organizationClients", nickname = "findAll", notes = "",
            response = OrganizationClientDto.class,
            responseContainer = "array",
            authorizations = @Authorization(value = "basicAuth"),
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success",
                    response = OrganizationClientDto.class,
                    responseContainer = "array")})
    @RequestMapping(value = "/organizationClients",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public List<OrganizationClientDto> findAll(
            @ApiParam(value = "")
            @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role gate as the other reads: holding ROLE_ADMIN_CONTROL_CENTER is both
        // necessary and sufficient here.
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
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only shop and cluster scoping are available to narrow the result. There is no filter
            // or paging input on this path.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Returns a list of ComplexMapObjectDto pairing each id with the chosen field's value, with
     * the same POST filter-and-paging shape as find.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for organizationClients", nickname = "findFieldMap", notes = "",
            response = ComplexMapObjectDto.class,
            responseContainer = "array",
            authorizations = @Authorization(value = "basicAuth"),
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success",
                    response = ComplexMapObjectDto.class,
                    responseContainer = "array")})
    @RequestMapping(value = "/organizationClients/findFieldMap",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(value = "")
            @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0) @ApiParam(value = "offset from beginning",
                    allowableValues = "")
            @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @ApiParam(value = "number of elements for return",
                    allowableValues = "")
            @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "field", required = false) String field,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Read access only: no write-access check follows the role loop in this handler.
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
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The optional field parameter is forwarded even when null. The implementation decides
            // what an absent field means.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * Uses GET, so both the field and the searched value arrive as query parameters rather than a
     * body.
     */
    @ApiOperation(value = "find used organizationClient object for field by value", nickname = "findUsed", notes = "",
            response = OrganizationClientDto.class,
            responseContainer = "array",
            authorizations = @Authorization(value = "basicAuth"),
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success",
                    response = OrganizationClientDto.class,
                    responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body",
                    response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/organizationClients/findUsed",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public List<OrganizationClientDto> findUsed(
            @NotNull @ApiParam(value = "field for find used object", required = true)
            @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value")
            @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request) throws Exception {
        // The admin role alone admits the caller to findUsed.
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
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Argument order differs from the HTTP declaration: the required field goes first,
            // then scoping, then the value.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Swagger lists 406 for an id that does not exist on the server. The id is posted as plain
     * text, mirroring delete.
     */
    @ApiOperation(value = "get organizationClient by id", nickname = "get", notes = "",
            response = OrganizationClientDto.class,
            authorizations = @Authorization(value = "basicAuth"),
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success",
                    response = OrganizationClientDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/organizationClients/get/id",
            produces = {"application/json"},
            consumes = {"text/plain"},
            method = RequestMethod.POST)
    @ResponseBody
    public OrganizationClientDto get(
            @ApiParam(value = "")
            @Valid @RequestBody(required = false) String body,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Fetching a single object is a read, so only the admin role is checked.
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
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The raw text body, possibly null, is the id handed to the delegate.
            return api.get(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Uniqueness validation posts the candidate object as JSON. It needs a required field name and
     * an optional value.
     */
    @ApiOperation(value = "validate unique for organizationClient object for field", nickname = "isUnique", notes = "",
            response = SimpleBooleanDto.class,
            authorizations = @Authorization(value = "basicAuth"),
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success",
                    response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body",
                    response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/organizationClients/isUnique",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(
            @ApiParam(value = "full object of organizationClient", required = true)
            @RequestBody(required = true) OrganizationClientDto body,
            @NotNull @ApiParam(value = "field for check unique", required = true)
            @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value")
            @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Despite taking a full object body, isUnique changes nothing on this path, and it is
        // gated like the other reads with the admin role only.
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
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's SimpleBooleanDto is returned to the client unchanged.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * Bulk update mapped to PUT. Swagger documents 200 and 400 responses but no response body on
     * success.
     */
    @ApiOperation(value = "update organizationClient objects, may be partly", nickname = "multiUpdate", notes = "",
            authorizations = @Authorization(value = "basicAuth"),
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body",
                    response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/organizationClients/multi",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(
            @ApiParam(value = "full object of organizationClient", required = true)
            @RequestBody(required = true) OrganizationClientDto body,
            @NotNull @ApiParam(value = "list ids of organizationClient", required = true)
            @Valid @RequestParam(value = "ids", required = true) List<String> ids,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields")
            @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Bulk update starts from the same admin role requirement as every handler.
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
        // The write gate again: without ROLE_MANAGE_CASHES the caller is refused even with the
        // admin role, because this check runs after the loop and overrides it.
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
            // The ids list is required by the request mapping, so it is present by the time the
            // delegate runs. The fields list may be null.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * Single-object update via PUT. The id travels inside the UpdateContentDto body rather than in
     * the path.
     */
    @ApiOperation(value = "update organizationClient object, may be partly", nickname = "update", notes = "",
            authorizations = @Authorization(value = "basicAuth"),
            tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body",
                    response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/organizationClients/update/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(
            @ApiParam(value = "full object of organizationClient and id", required = true)
            @RequestBody(required = true) UpdateContentDto body,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "")
            @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields")
            @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Updating requires the admin role first, then write access below.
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
        // As with add, delete and multiUpdate, missing ROLE_MANAGE_CASHES forces isAccess back to
        // false whatever the role loop decided.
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
            // Runs only for callers holding both roles, after setRestAuth has received the
            // resolved WebUser, or null if none was found.
            api.update(body, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }
}
