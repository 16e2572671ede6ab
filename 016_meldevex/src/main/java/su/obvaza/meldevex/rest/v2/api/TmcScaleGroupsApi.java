/*
 * Exposes REST endpoints under /v2/tmcScaleGroups that check each caller's granted roles and then
 * hand the unchanged arguments to an injected Interface implementation, which does the actual
 * work. Every public handler runs the same sequence: build the set of roles that grant access,
 * test the caller's authorities against it, and for add, delete, multiUpdate and update also
 * demand ROLE_MANAGE_CASHES, throwing AccessDeniedException when the check fails. On success the
 * caller's name is resolved to a WebUser, first from the web user repository and then, if nothing
 * was found and Active Directory authentication is enabled, from the Active Directory repository.
 * That user is passed to ApiUtils.setRestAuth before the delegate is invoked. No per-request state
 * is kept in fields; only the injected collaborators are shared.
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
import org.springframework.web.bind.annotation.PathVariable;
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
import su.obvaza.meldevex.rest.v2.api.models.TmcScaleGroupDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "TmcScaleGroups", description = "the TmcScaleGroups API")
@Controller
@RequestMapping(value = "/v2")
public class TmcScaleGroupsApi {

    /**
     * Only trace-level messages are written, so grant and refusal decisions show up in the log
     * only when trace is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(TmcScaleGroupsApi.class);
    /**
     * Receives every call that passes the role checks. The controller does no checks on body
     * content, shopId or clusterId beyond the binding and validation annotations, so any further
     * checks belong behind this reference.
     */
    @Autowired
    private Interface api;

    /**
     * First source for turning the authenticated name into a WebUser. The qualifier picks one
     * named bean, so another bean of the same type is not the one consulted here.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Fallback lookup, consulted only when the web user repository returns null and the current
     * settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Read through getCurrent() on each granted request, not cached in this class, to decide
     * whether the Active Directory fallback runs.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract for the delegate. Its methods mirror the twelve public handlers one for one, with
     * the same Swagger, validation and binding annotations. Each also receives the Authentication
     * and the raw HttpServletRequest alongside the business arguments. Any Exception an
     * implementation throws propagates out of the handler unchanged.
     */
    public interface Interface {

        /**
         * Creates a group from the full DTO and returns a string wrapper. The handler calls it
         * only when the caller holds both the admin role and ROLE_MANAGE_CASHES.
         */
        SimpleStringDto add(@ApiParam(value = "full object of tmcScaleGroup" ,required=true )  @RequestBody(required = true) TmcScaleGroupDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Counts groups matching the filter body. The body is optional at binding, so an
         * implementation can receive null and must decide what an absent filter means.
         */
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * The identifier of the group to delete arrives as the raw plain-text request body, not as
         * a path variable. Because the body is optional, null can reach the implementation.
         */
        void delete(@ApiParam(value = "ID of tmcScaleGroup to delete" ) @Valid @RequestBody(required = false) String body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Paged lookup. offset and size are optional, but when present each must be zero or more.
         * converterType chooses the result shape among SHORT, PLAIN, EXTENDED and FULL, as the
         * annotation lists.
         */
        List<TmcScaleGroupDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning"  ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return"  ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"   ,allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Unfiltered listing, reached by a GET that carries only the optional shop and cluster
         * parameters and no body.
         */
        List<TmcScaleGroupDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Returns id-to-value pairs for the named field. It accepts the same filter and paging
         * parameters as find, with field in place of converterType.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning"  ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return"  ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * field is mandatory and not null, while value is optional and may arrive as null.
         */
        List<TmcScaleGroupDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Fetches one group whose id is sent as the plain-text body, in the same way as delete.
         */
        TmcScaleGroupDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) String body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * The id comes from the URL path. The matching handler grants access without requiring any
         * role.
         */
        SimpleStringDto getNameById(@ApiParam(value = "код группы",required=true) @PathVariable("id") String id,  Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Checks a value of the given field for uniqueness against the supplied object. The body
         * and field are both mandatory; value may be null.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of tmcScaleGroup" ,required=true )  @RequestBody(required = true) TmcScaleGroupDto body, @NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Applies the single body to every id listed in ids, which must be present. fields, when
         * given, names the properties to change.
         */
        void multiUpdate(@ApiParam(value = "full object of tmcScaleGroup" ,required=true )  @RequestBody(required = true) TmcScaleGroupDto body, @NotNull @ApiParam(value = "list ids of tmcScaleGroup" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Single-object update in which the target id travels inside UpdateContentDto rather than
         * as a request parameter.
         */
        void update(@ApiParam(value = "full object of tmcScaleGroup and id" ,required=true )  @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * POST with a JSON body. Because it creates data, this handler enforces the write role as well
     * as the admin role.
     */
    @ApiOperation(value = "add new tmcScaleGroup", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcScaleGroups/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of tmcScaleGroup" ,required=true )  @RequestBody(required = true) TmcScaleGroupDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {


        // Roles of which any one grants access. It holds one entry here, so the loop below reduces
        // to a single membership test.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // A match needs an entry in this collection equal to a SimpleGrantedAuthority with the
        // exact role string; the comparison is case-sensitive.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts denied, so a caller matching none of the branches below is refused.
        boolean isAccess = false;
            // Grants access outright when no role is configured. With one role in the set, this
            // branch is not taken for add.
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("add method does not require user rights");
                isAccess = true;
            }
            // Any matching role sets the flag. The loop does not stop early, but extra matches
            // only repeat the trace message.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the add method");
                    isAccess = true;
                }
            }
        // The write gate runs after the role loop and can only clear the flag. A caller with
        // ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES goes true then false and is
        // refused. A caller with only ROLE_MANAGE_CASHES never became true and is refused as well.
        // Only both roles together reach the delegate.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Refusal is signalled by throwing, which ends the request before any repository lookup or
        // delegate call.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }

        else {
            // When the name is empty, the lookup is skipped and setRestAuth is not called for this
            // request, but the delegate still runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The authenticated name serves as the lookup key.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory fallback runs only when no web user was found and the flag
                // is on. Otherwise webUser keeps the first result, which may be null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives whatever user was resolved, including null when neither repository
                // found one. It runs before the delegate, so its effect is in place when api.add
                // starts.
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments are forwarded unchanged, and the delegate's result becomes the JSON
            // response body.
            return api.add(body,shopId,clusterId, principal, request);
        }
    }

    /**
     * POST on /v2/tmcScaleGroups/count. It is read-only, so the write role is not checked.
     */
    @ApiOperation(value = "get count of tmcScaleGroups on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcScaleGroups/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {


        // The admin role alone is enough here, because no ROLE_MANAGE_CASHES check follows the
        // loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // Compared by role string through SimpleGrantedAuthority equality, as in the other
        // handlers.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Stays false unless the loop finds the admin role.
        boolean isAccess = false;
            // Not taken, since the set is not empty.
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("count method does not require user rights");
                isAccess = true;
            }
            // One iteration. For example, authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_X} match on
            // the first role and set the flag true.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the count method");
                    isAccess = true;
                }
            }

        // Reached directly after the loop, so only the admin role decides whether count proceeds.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }

        else {
            // The resolution runs only for a non-empty name, in the same order as in add.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory is consulted only on a miss in the web user repository with the
                // setting enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called with the resolved user, possibly null, before the delegate runs.
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's count wrapper as JSON. The filter body may be null here.
            return api.count(body,shopId,clusterId, principal, request);
        }
    }

    /**
     * The only handler documented with a 204 response. The id is read from a text/plain body.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single tmcScaleGroup based on the ID supplied", authorizations = {
        @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "tmcScaleGroup deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/tmcScaleGroups/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of tmcScaleGroup to delete" ) @Valid @RequestBody(required = false) String body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {


        // Deletion is a write, so besides this role the caller must also hold ROLE_MANAGE_CASHES,
        // which is checked after the loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // Used both by the role loop and by the separate write check below.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Begins denied; the loop may grant and the write check may revoke.
        boolean isAccess = false;
            // Never grants here, because the set contains one role.
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("delete method does not require user rights");
                isAccess = true;
            }
            // Grants when the admin role is present. The write check that follows can still undo
            // this.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the delete method");
                    isAccess = true;
                }
            }
        // Clears access when ROLE_MANAGE_CASHES is missing, regardless of the loop result, so
        // deletion needs both roles.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        // Exception on refusal, so api.delete is never reached without both roles.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }

        else {
            // Lookup only for a non-empty name; otherwise the delegate runs without setRestAuth.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory fallback under the same two conditions as the other handlers.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before api.delete, so the resolved user, possibly null, is passed in before
                // any deletion work starts.
                ApiUtils.setRestAuth(webUser);
            }
            // Returns nothing. The deletion outcome is whatever api.delete does or throws.
            api.delete(body,shopId,clusterId, principal, request);
        }
    }

    /**
     * POST on /v2/tmcScaleGroups/find with an optional JSON filter and paging in query parameters.
     */
    @ApiOperation(value = "get list of tmcScaleGroups", nickname = "find", notes = "", response = TmcScaleGroupDto.class, responseContainer = "array", authorizations = {
        @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = TmcScaleGroupDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcScaleGroups/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<TmcScaleGroupDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning"  ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return"  ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"   ,allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {


        // Read access only, so the admin role suffices.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // Compared by exact role string.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // False until the admin role is found.
        boolean isAccess = false;
            // Skipped, because the set is not empty.
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("find method does not require user rights");
                isAccess = true;
            }
            // A single-role loop; a match sets isAccess and logs it.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the find method");
                    isAccess = true;
                }
            }

        // No write check precedes this, so a caller holding only ROLE_ADMIN_CONTROL_CENTER passes.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }

        else {
            // Resolution of the caller to a WebUser, as in the other handlers.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The fallback depends on a miss in the first repository and on the flag read from
                // current settings.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before paging is delegated, with null passed through if no user was
                // found.
                ApiUtils.setRestAuth(webUser);
            }
            // offset, size and converterType are forwarded as received, including null when
            // omitted. For example, a request with only size=20 passes offset as null.
            return api.find(body,shopId,clusterId,offset,size,converterType, principal, request);
        }
    }

    /**
     * GET on the bare collection path. It takes no body and therefore declares no consumes type.
     */
    @ApiOperation(value = "get list of tmcScaleGroups", nickname = "findAll", notes = "", response = TmcScaleGroupDto.class, responseContainer = "array", authorizations = {
        @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = TmcScaleGroupDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcScaleGroups",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<TmcScaleGroupDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {


        // Read operation; the admin role alone grants access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // Authorities of the caller for the membership test.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Denied until the loop matches.
        boolean isAccess = false;
            // Not taken with a non-empty set.
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("findAll method does not require user rights");
                isAccess = true;
            }
            // One role to test against the authorities.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findAll method");
                    isAccess = true;
                }
            }

        // Only the admin role gates the full listing.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }

        else {
            // Same lookup order as the other handlers: web users first, then Active Directory.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Runs only after a miss with Active Directory authentication enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The resolved user, or null, is handed over before listing starts.
                ApiUtils.setRestAuth(webUser);
            }
            // Only the shop and cluster parameters travel to the delegate.
            return api.findAll(shopId,clusterId, principal, request);
        }
    }

    /**
     * POST returning id-to-value pairs for one field of the matching groups.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for tmcScaleGroups", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcScaleGroups/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning"  ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return"  ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {


        // Read operation gated by the admin role only.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // Compared against SimpleGrantedAuthority instances built from role strings.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // False by default.
        boolean isAccess = false;
            // Not taken, because one role is configured.
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("findFieldMap method does not require user rights");
                isAccess = true;
            }
            // A match on the admin role grants access.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                    isAccess = true;
                }
            }

        // Refuses callers without the admin role; no write role is needed.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }

        else {
            // User resolution is skipped for an empty name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory is searched only when the web user repository found nothing and
                // the setting allows it.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Executed ahead of the delegate with the user found, or null.
                ApiUtils.setRestAuth(webUser);
            }
            // field is optional here, unlike findUsed, so null may reach the delegate.
            return api.findFieldMap(body,shopId,clusterId,offset,size,field, principal, request);
        }
    }

    /**
     * GET that finds groups by the value of a given field; the field query parameter is mandatory.
     */
    @ApiOperation(value = "find used tmcScaleGroup object for field by value", nickname = "findUsed", notes = "", response = TmcScaleGroupDto.class, responseContainer = "array", authorizations = {
        @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = TmcScaleGroupDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcScaleGroups/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<TmcScaleGroupDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {


        // Read access; the admin role is sufficient.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // Caller's authorities for the role test.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts false.
        boolean isAccess = false;
            // Skipped with one configured role.
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("findUsed method does not require user rights");
                isAccess = true;
            }
            // Loops over the single required role.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                    isAccess = true;
                }
            }

        // Refusal comes only from a missing admin role; there is no write gate on this handler.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }

        else {
            // Resolves the caller before delegation, but only for a non-empty name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Second lookup, under the same conditions as the other handlers.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Hands the resolved user, possibly null, over before the search runs.
                ApiUtils.setRestAuth(webUser);
            }
            // value may be null when the query omits it.
            return api.findUsed(field,shopId,clusterId,value, principal, request);
        }
    }

    /**
     * POST on /v2/tmcScaleGroups/get/id. The id is the whole text/plain body, and a missing object
     * is documented as 406.
     */
    @ApiOperation(value = "get tmcScaleGroup by id", nickname = "get", notes = "", response = TmcScaleGroupDto.class, authorizations = {
        @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = TmcScaleGroupDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcScaleGroups/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public TmcScaleGroupDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) String body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {


        // Read access; only the admin role is required.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // Compared by exact role string.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // False until the loop matches.
        boolean isAccess = false;
            // Not taken, because the set has one entry.
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("get method does not require user rights");
                isAccess = true;
            }
            // One iteration over the admin role.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the get method");
                    isAccess = true;
                }
            }

        // Refuses callers lacking the admin role.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }

        else {
            // The lookup runs only when the name is not empty.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory fallback when the first lookup misses and the setting is on.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Set before the delegate reads the group.
                ApiUtils.setRestAuth(webUser);
            }
            // The body is forwarded as the raw id string, which may be null because the body is
            // optional.
            return api.get(body,shopId,clusterId, principal, request);
        }
    }

    /**
     * GET with the id in the path. It is the one handler without any role requirement.
     */
    @ApiOperation(value = "", nickname = "getNameById", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "successful operation", response = SimpleStringDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcScaleGroups/getNameById/{id}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public SimpleStringDto getNameById(@ApiParam(value = "код группы",required=true) @PathVariable("id") String id, Authentication principal, HttpServletRequest request) throws Exception {


        // The empty set is what opens this endpoint: the isEmpty branch below grants access to any
        // authenticated caller.
        Set<String> listRoles = ImmutableSet.of();

        // Still read, although with no roles to test the result does not affect the decision.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Set to true at once by the branch that follows.
        boolean isAccess = false;
            // Taken here because the set is empty, so isAccess becomes true unconditionally.
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("getNameById method does not require user rights");
                isAccess = true;
            }
            // Iterates zero times over the empty set.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the getNameById method");
                    isAccess = true;
                }
            }

        // Cannot be taken here, because the empty-set branch has already set isAccess to true and
        // there is no write check.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getNameById method");
        }

        else {
            // User resolution still runs, so setRestAuth is called for every caller with a
            // non-empty name, even without roles.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Same Active Directory fallback conditions as the other handlers.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before the name lookup is delegated.
                ApiUtils.setRestAuth(webUser);
            }
            // Only the path id and the caller context are forwarded.
            return api.getNameById(id, principal, request);
        }
    }

    /**
     * POST that checks uniqueness of one field value for the supplied object.
     */
    @ApiOperation(value = "validate unique for tmcScaleGroup object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcScaleGroups/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of tmcScaleGroup" ,required=true )  @RequestBody(required = true) TmcScaleGroupDto body, @NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {


        // Read-style check, so no write role is demanded after this.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // Authorities used for the single role test.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // False until matched.
        boolean isAccess = false;
            // Not taken with one role in the set.
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("isUnique method does not require user rights");
                isAccess = true;
            }
            // A match on the admin role sets access.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                    isAccess = true;
                }
            }

        // Refuses callers without the admin role.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }

        else {
            // Resolution of the caller to a WebUser for setRestAuth.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Fallback to Active Directory only on a miss with the setting enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before the delegate performs the uniqueness check.
                ApiUtils.setRestAuth(webUser);
            }
            // The body and the mandatory field are forwarded with the optional value, which may be
            // null.
            return api.isUnique(body,field,shopId,clusterId,value, principal, request);
        }
    }

    /**
     * PUT that applies one body to several ids. It changes data, so both roles are enforced.
     */
    @ApiOperation(value = "update tmcScaleGroup objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcScaleGroups/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of tmcScaleGroup" ,required=true )  @RequestBody(required = true) TmcScaleGroupDto body, @NotNull @ApiParam(value = "list ids of tmcScaleGroup" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {


        // First of two conditions; the write role is checked separately after the loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // Used by both the role loop and the write check.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // The loop may set this true and the write check may reset it.
        boolean isAccess = false;
            // Not taken, because the set is not empty.
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("multiUpdate method does not require user rights");
                isAccess = true;
            }
            // Grants when the admin role is present, pending the write check.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                    isAccess = true;
                }
            }
        // Resets access without ROLE_MANAGE_CASHES. For example, authorities
        // {ROLE_ADMIN_CONTROL_CENTER} yield true then false and are refused;
        // {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} stay true.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        // Throws before any of the listed ids are touched.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }

        else {
            // Lookup only for a non-empty name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory fallback under the same conditions.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Done once per request, before the bulk update starts.
                ApiUtils.setRestAuth(webUser);
            }
            // ids is guaranteed present by binding, while fields may be null when omitted.
            api.multiUpdate(body,ids,shopId,clusterId,fields, principal, request);
        }
    }

    /**
     * PUT on /v2/tmcScaleGroups/update/id. The id travels inside the body, and both roles are
     * required.
     */
    @ApiOperation(value = "update tmcScaleGroup object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcScaleGroups/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of tmcScaleGroup and id" ,required=true )  @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {


        // Necessary but not sufficient; ROLE_MANAGE_CASHES is checked after the loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // Authorities used for both checks that follow.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Denied by default.
        boolean isAccess = false;
            // Skipped, because one role is configured.
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("update method does not require user rights");
                isAccess = true;
            }
            // Sets access when the admin role is present.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the update method");
                    isAccess = true;
                }
            }
        // Revokes access for callers without the write role, whatever the loop decided.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        // Refusal ends the request before any lookup or update.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }

        else {
            // Resolves the caller only for a non-empty name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory lookup only after a miss with the setting on.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Executed before the update is delegated, with the user found or null.
                ApiUtils.setRestAuth(webUser);
            }
            // fields may be null, and the delegate decides how to treat an absent list.
            api.update(body,shopId,clusterId,fields, principal, request);
        }
    }

}
