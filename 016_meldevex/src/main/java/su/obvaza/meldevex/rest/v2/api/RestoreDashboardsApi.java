/*
 * Serves the restore-dashboard REST endpoints under /v2/restoreDashboards. For each request it
 * checks the caller's granted authorities and then passes the call unchanged to an injected
 * Interface bean that does the real work. Every handler follows the same order: build the required
 * role set, test the Authentication's authorities against it, look up the caller's WebUser, hand
 * that user to ApiUtils.setRestAuth, and only then delegate. The four writing operations (add,
 * delete, multiUpdate, update) also require ROLE_MANAGE_CASHES. The other nine need
 * ROLE_ADMIN_CONTROL_CENTER alone. A refused caller gets an AccessDeniedException that names the
 * user and the operation.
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
import su.obvaza.meldevex.rest.v2.api.models.RestoreDashboardDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "RestoreDashboards", description = "the RestoreDashboards API")
@Controller
@RequestMapping(value = "/v2")
public class RestoreDashboardsApi {

    /**
     * Every message sent to this logger is at trace level and records an access decision. Nothing
     * logs the delegate's results or failures.
     */
    private static final Logger log = LoggerFactory.getLogger(RestoreDashboardsApi.class);

    /**
     * The contract this controller delegates to. It has one method per handler below, with the
     * same parameters and binding annotations, so an implementation receives the bound body, query
     * and path values plus the caller's Authentication and the raw request. Results and exceptions
     * from the implementation reach the HTTP client unchanged.
     */
    public interface Interface {

        SimpleStringDto add(@ApiParam(value = "full object of restoreDashboard", required = true) @RequestBody(required = true) RestoreDashboardDto body, Authentication principal, HttpServletRequest request) throws Exception;

        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The id of the dashboard to delete arrives as the raw request body string, not as a path
         * variable. The body is optional, so the implementation can receive null.
         */
        void delete(@ApiParam(value = "ID of restoreDashboard to delete") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;

        List<RestoreDashboardDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        List<RestoreDashboardDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        List<RestoreDashboardDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Like delete, this takes the id as an optional plain-text body. Finding nothing for that
         * id is left to the implementation.
         */
        RestoreDashboardDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Returns a bare Integer instead of one of the Simple*Dto wrappers the other single-value
         * methods use.
         */
        Integer getCountSaveDashboard(@ApiParam(value = "id user", required = true) @PathVariable("userId") String userId, Authentication principal, HttpServletRequest request) throws Exception;

        List<RestoreDashboardDto> getStateDashboard(@ApiParam(value = "id user", required = true) @PathVariable("userId") String userId, Authentication principal, HttpServletRequest request) throws Exception;

        SimpleBooleanDto isUnique(@ApiParam(value = "full object of restoreDashboard", required = true) @RequestBody(required = true) RestoreDashboardDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Applies one RestoreDashboardDto to every id in ids. The optional fields list names which
         * properties change, so a null or empty list is handed to the implementation as is.
         */
        void multiUpdate(@ApiParam(value = "full object of restoreDashboard", required = true) @RequestBody(required = true) RestoreDashboardDto body, @NotNull @ApiParam(value = "list ids of restoreDashboard", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        void update(@ApiParam(value = "full object of restoreDashboard and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * The only bean implementing Interface. Each of the thirteen handlers ends in exactly one call
     * to it, and this class produces no results of its own.
     */
    @Autowired
    private Interface api;

    /**
     * The first place the caller's WebUser is looked up, keyed by principal name. The qualifier
     * selects the bean by that exact name, so renaming that bean breaks injection.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * The second place a WebUser is looked up. It is used only when the first lookup returns null
     * and Active Directory authentication is enabled in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read on each request through getCurrent(). The only setting used here is the Active
     * Directory flag that decides whether the fallback lookup runs.
     */
    @Autowired
    private SettingsHolder settings;
  
    /**
     * POST /v2/restoreDashboards/add takes a JSON RestoreDashboardDto and returns the delegate's
     * SimpleStringDto. Because it writes, the caller needs both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "add new restoreDashboard", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/restoreDashboards/add",
        produces = { "application/json" },
         consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of restoreDashboard" ,required=true )  @RequestBody(required=true) RestoreDashboardDto body
, Authentication principal, HttpServletRequest request) throws Exception {

        // Holding any one role in this set grants base access. The loop below ORs the roles
        // together, so adding a role widens access instead of narrowing it.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        // An empty role set would open the method to every authenticated caller, and the loop
        // below would have nothing to check.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }

        // Sets isAccess when the caller holds a listed role and never clears it, so role order in
        // the set does not matter. SimpleGrantedAuthority compares by its authority string, which
        // lets contains match a freshly built instance against the caller's entries.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // This write gate runs after the role loop and can override it. A caller with
        // ROLE_ADMIN_CONTROL_CENTER but not ROLE_MANAGE_CASHES has isAccess set true by the loop,
        // then reset to false here, and is refused. A caller with only ROLE_MANAGE_CASHES stays
        // false because the loop never set it. Moving this check above the loop would let the loop
        // grant access again.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // The user lookup and setRestAuth run only after access is granted, and always before
        // delegation, so the delegate runs with the REST auth already set for this caller.
        if (isAccess) {
            // Skips the lookup when the principal name is null or empty. In that case setRestAuth
            // is not called for this request.
            if (principal != null && !StringUtils.isEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The fallback runs only when both conditions hold. With Active Directory
                // disabled, a name missing from the first store leaves webUser null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called even when webUser is still null after both lookups, so whatever ApiUtils
                // does with a missing user applies here too.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's SimpleStringDto is returned unchanged as the JSON response.
            return this.api.add(body,principal, request)  ;
        } else {
            // Reached when the role loop found no match or the write gate cleared access. The
            // message includes the principal name and the operation.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }
  
    /**
     * POST /count takes an optional FilteredRequestDto and returns the delegate's SimpleLongDto.
     * This is a read operation, so ROLE_ADMIN_CONTROL_CENTER alone is enough and there is no
     * ROLE_MANAGE_CASHES gate.
     */
    @ApiOperation(value = "get count of restoreDashboards on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/restoreDashboards/count",
        produces = { "application/json" },
         consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "")  @Valid @RequestBody(required=false) FilteredRequestDto body
, Authentication principal, HttpServletRequest request) throws Exception {

        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }

        // With no write gate after this loop, the loop's result is the final access decision for
        // count.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // For example, a caller holding only ROLE_MANAGE_CASHES reaches this line with isAccess
        // false and is refused, even though the same caller could not write either.
        if (isAccess) {
            if (principal != null && !StringUtils.isEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body may be null because it is optional. It is forwarded as received, and the
            // delegate decides what an absent filter counts.
            return this.api.count(body,principal, request)  ;
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }
  
    /**
     * POST /delete/id reads the target id from a text/plain body. It is a write operation and
     * needs both roles. The handler returns nothing, so success is simply the absence of an
     * exception.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single restoreDashboard based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "restoreDashboard deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/restoreDashboards/delete/id",
        produces = { "application/json" },
         consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of restoreDashboard to delete")  @Valid @RequestBody(required=false) String body
, Authentication principal, HttpServletRequest request) throws Exception {

        // This is the same single base role as the read operations. Only the write gate below
        // makes delete stricter.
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
        // The write gate is the same as in add. It is what separates delete from the read-only
        // handlers, so removing it would let a control-center-only caller delete.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // The WebUser is resolved the same way as in add, so the delegate sees the same REST
            // auth for reads and writes.
            if (principal != null && !StringUtils.isEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Nothing is returned. A failed delete reaches the client only as an exception thrown
            // by the delegate.
            this.api.delete(body,principal, request)  ;
        } else {
            // The exception message names the delete operation, so a refused write is easy to tell
            // apart in logs from a refused read.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }
  
    /**
     * POST /find returns a list of RestoreDashboardDto. It takes an optional filter body and three
     * optional query values: offset and size, each annotated as non-negative, and converterType,
     * whose documented values are SHORT, PLAIN, EXTENDED and FULL. Read access only.
     */
    @ApiOperation(value = "get list of restoreDashboards", nickname = "find", notes = "", response = RestoreDashboardDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = RestoreDashboardDto.class, responseContainer = "array") })
    @RequestMapping(value = "/restoreDashboards/find",
        produces = { "application/json" },
         consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<RestoreDashboardDto> find(@ApiParam(value = "")  @Valid @RequestBody(required=false) FilteredRequestDto body
,@Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType
, Authentication principal, HttpServletRequest request) throws Exception {

        // Only the control-center role is checked here. find has no ROLE_MANAGE_CASHES
        // requirement.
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
            if (principal != null && !StringUtils.isEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Paging, filtering and converter choice are all left to the delegate. Any parameter
            // the client omits arrives there as null, and this handler supplies no defaults.
            return this.api.find(body,offset,size,converterType,principal, request)  ;
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }
  
    /**
     * GET /v2/restoreDashboards takes no body or query parameters, so it also consumes nothing. It
     * returns the delegate's full list under the same read-only role check.
     */
    @ApiOperation(value = "get list of restoreDashboards", nickname = "findAll", notes = "", response = RestoreDashboardDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = RestoreDashboardDto.class, responseContainer = "array") })
    @RequestMapping(value = "/restoreDashboards",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody List<RestoreDashboardDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {

        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        // The set has the same shape as in every other handler. Changing one handler's roles does
        // not affect the others, because each builds its own set.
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
        // The outcome for findAll depends only on the control-center role, since there is no write
        // gate before this test.
        if (isAccess) {
            if (principal != null && !StringUtils.isEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // No paging reaches the delegate here, so the list size is whatever the delegate
            // returns.
            return this.api.findAll(principal, request)  ;
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }
  
    /**
     * POST /findFieldMap returns ComplexMapObjectDto entries, which the docs describe as
     * id-to-field-value pairs. It takes the same optional filter, offset and size as find, plus an
     * optional field name in place of converterType. Read access only.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for restoreDashboards", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/restoreDashboards/findFieldMap",
        produces = { "application/json" },
         consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "")  @Valid @RequestBody(required=false) FilteredRequestDto body
,@Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "")  @Valid @RequestParam(value = "field", required = false) String field
, Authentication principal, HttpServletRequest request) throws Exception {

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
        // As in find, the role loop alone decides access for findFieldMap.
        if (isAccess) {
            if (principal != null && !StringUtils.isEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The field name is passed through unvalidated. Unknown or null names are handled, or
            // rejected, by the delegate.
            return this.api.findFieldMap(body,offset,size,field,principal, request)  ;
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }
  
    /**
     * GET /findUsed requires the field query parameter and accepts an optional value. It returns
     * the matching RestoreDashboardDto list. It declares no consumes, because it reads no body.
     */
    @ApiOperation(value = "find used restoreDashboard object for field by value", nickname = "findUsed", notes = "", response = RestoreDashboardDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = RestoreDashboardDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/restoreDashboards/findUsed",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody List<RestoreDashboardDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value
, Authentication principal, HttpServletRequest request) throws Exception {

        // This is a read-only lookup, so ROLE_ADMIN_CONTROL_CENTER is sufficient.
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
            if (principal != null && !StringUtils.isEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is required by @RequestParam, so a request without it is rejected during
            // binding before this method runs. value may still be null.
            return this.api.findUsed(field,value,principal, request)  ;
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }
  
    /**
     * POST /get/id takes the id as a text/plain body and returns one RestoreDashboardDto. Read
     * access only. The docs list 406 for an id with no object, but that outcome comes from the
     * delegate, not from this handler.
     */
    @ApiOperation(value = "get restoreDashboard by id", nickname = "get", notes = "", response = RestoreDashboardDto.class, authorizations = {
        @Authorization(value = "basicAuth")    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = RestoreDashboardDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/restoreDashboards/get/id",
        produces = { "application/json" },
         consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody RestoreDashboardDto get(@ApiParam(value = "")  @Valid @RequestBody(required=false) String body
, Authentication principal, HttpServletRequest request) throws Exception {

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
        // There is no write gate, so a control-center caller without ROLE_MANAGE_CASHES can fetch
        // by id.
        if (isAccess) {
            if (principal != null && !StringUtils.isEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // A null or empty body is forwarded unchanged. This handler does not check the id's
            // format.
            return this.api.get(body,principal, request)  ;
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }
  
    /**
     * GET /restoreDashboards/userId/{userId}/count returns a bare Integer from the delegate. The
     * route differs from getStateDashboard only by the trailing /count segment.
     */
    @ApiOperation(value = "get state dashboard for user", nickname = "getCountSaveDashboard", notes = "", response = Integer.class, authorizations = {
        @Authorization(value = "basicAuth")    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = Integer.class) })
    @RequestMapping(value = "/restoreDashboards/userId/{userId}/count",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody Integer getCountSaveDashboard(@ApiParam(value = "id user", required = true) @PathVariable("userId") String userId, Authentication principal, HttpServletRequest request) throws Exception {

        // Access depends on the caller's roles alone. The userId from the path is never compared
        // with principal.getName() in this handler.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getCountSaveDashboard method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getCountSaveDashboard method");
                isAccess = true;
            }
        }
        // The caller's own WebUser is what goes to setRestAuth, not the user named by the path
        // variable.
        if (isAccess) {
            if (principal != null && !StringUtils.isEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // userId is taken from the path segment as a raw String and forwarded without
            // conversion.
            return this.api.getCountSaveDashboard(userId,principal, request)  ;
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getCountSaveDashboard method");
        }
    }
  
    /**
     * GET /restoreDashboards/userId/{userId} returns that user's RestoreDashboardDto list. The
     * docs reuse the "get state dashboard" summary for both this route and the /count route.
     */
    @ApiOperation(value = "get state dashboard for user", nickname = "getStateDashboard", notes = "", response = RestoreDashboardDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = RestoreDashboardDto.class, responseContainer = "array") })
    @RequestMapping(value = "/restoreDashboards/userId/{userId}",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody List<RestoreDashboardDto> getStateDashboard(@ApiParam(value = "id user", required = true) @PathVariable("userId") String userId, Authentication principal, HttpServletRequest request) throws Exception {

        // Only the read role is checked, which is the same as for the count route for the same
        // user.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getStateDashboard method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getStateDashboard method");
                isAccess = true;
            }
        }
        // If the caller passed the role loop, the lookup runs for the authenticated caller,
        // whatever userId the path names.
        if (isAccess) {
            if (principal != null && !StringUtils.isEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The list comes straight from the delegate, and an empty result passes through as an
            // empty JSON array.
            return this.api.getStateDashboard(userId,principal, request)  ;
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getStateDashboard method");
        }
    }
  
    /**
     * POST /isUnique takes a required RestoreDashboardDto body, a required field name and an
     * optional value, and returns a SimpleBooleanDto. Although it receives a full object, it only
     * checks, so no ROLE_MANAGE_CASHES is needed.
     */
    @ApiOperation(value = "validate unique for restoreDashboard object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/restoreDashboards/isUnique",
        produces = { "application/json" },
         consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of restoreDashboard" ,required=true )  @RequestBody(required=true) RestoreDashboardDto body
,@NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value
, Authentication principal, HttpServletRequest request) throws Exception {

        // This set holds the same single role used by the other read handlers.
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
        // The role loop alone decides access here, as in the other read handlers.
        if (isAccess) {
            if (principal != null && !StringUtils.isEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // How body, field and value combine in the uniqueness check is decided by the
            // delegate. This handler only forwards them in that order.
            return this.api.isUnique(body,field,value,principal, request)  ;
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }
  
    /**
     * PUT /multi applies one RestoreDashboardDto body to every id in the required ids list,
     * optionally limited to the named fields. It is a write operation and needs both roles.
     */
    @ApiOperation(value = "update restoreDashboard objects, may be partly", nickname = "multiUpdate", notes = "", response = Void.class, authorizations = {
        @Authorization(value = "basicAuth")    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/restoreDashboards/multi",
        produces = { "application/json" },
         consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of restoreDashboard" ,required=true )  @RequestBody(required=true) RestoreDashboardDto body
,@NotNull @ApiParam(value = "list ids of restoreDashboard", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields
, Authentication principal, HttpServletRequest request) throws Exception {

        // Base access still comes from ROLE_ADMIN_CONTROL_CENTER. The write requirement is added
        // separately below.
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
        // The same write gate as add and delete. Without ROLE_MANAGE_CASHES the caller is refused
        // even after passing the role loop.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // The WebUser is resolved once per request, not once per id, because the delegate is
            // called a single time with the whole ids list.
            if (principal != null && !StringUtils.isEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Nothing is returned. Whether a partial failure across the ids is rolled back or
            // reported is decided inside the delegate.
            this.api.multiUpdate(body,ids,fields,principal, request)  ;
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }
  
    /**
     * PUT /update/id takes an UpdateContentDto that carries both the object and its id, plus an
     * optional list of changed fields. It is the single-object counterpart of multiUpdate and also
     * needs both roles.
     */
    @ApiOperation(value = "update restoreDashboard object, may be partly", nickname = "update", notes = "", response = Void.class, authorizations = {
        @Authorization(value = "basicAuth")    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/restoreDashboards/update/id",
        produces = { "application/json" },
         consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of restoreDashboard and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields
, Authentication principal, HttpServletRequest request) throws Exception {

        // As with the other writers, the base role set contains only the control-center role.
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
        // The write gate is the last step before the decision. For example, a caller with
        // ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES keeps isAccess true, while one missing
        // ROLE_MANAGE_CASHES ends false regardless of the loop.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && !StringUtils.isEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // A null fields list is forwarded as is. Whether null means "all fields" is decided by
            // the delegate.
            this.api.update(body,fields,principal, request)  ;
        } else {
            // Refusals for update use the same message form as every other handler, with only the
            // operation name changed.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }
  
}
