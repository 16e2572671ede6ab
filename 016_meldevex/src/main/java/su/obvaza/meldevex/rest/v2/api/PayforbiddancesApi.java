/*
 * Exposes payforbiddance operations as REST endpoints under /v2/payforbiddances and guards each
 * one with a role check before handing the call to an injected implementation of the nested
 * Interface. Every handler takes the same path: read the caller's granted authorities, require
 * ROLE_ADMIN_CONTROL_CENTER, and for the four write operations (add, delete, multiUpdate, update)
 * also require ROLE_MANAGE_CASHES. On success the handler resolves the caller's WebUser, passes it
 * to ApiUtils.setRestAuth, and only then delegates with its arguments as received. On failure it
 * throws AccessDeniedException and the delegate is not called; the controller's fields hold only
 * injected collaborators shared by all requests.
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
import su.obvaza.meldevex.rest.v2.api.models.PayforbiddanceDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "Payforbiddances", description = "the Payforbiddances API")
@Controller
@RequestMapping("/v2")
public class PayforbiddancesApi {

    /**
     * Contract of the delegate that does the real work. Its signatures match the public handlers
     * one to one and repeat their annotations, so the implementation receives exactly the values
     * Spring bound. Each method declares throws Exception, so any failure passes through the
     * controller to the caller unchanged.
     */
    public interface Interface {
        /**
         * Returns a SimpleStringDto for a newly added object; the body is required, while shopId
         * and clusterId may be null.
         */
        SimpleStringDto add(@ApiParam(value = "full object of payforbiddance", required = true) @RequestBody(required = true) PayforbiddanceDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The filter body is optional here, so implementations must accept a null
         * FilteredRequestDto.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the identifying map of the object to delete; the body is optional, so it may
         * arrive as null.
         */
        void delete(@ApiParam(value = "ID of payforbiddance to delete") @Valid @RequestBody(required = false) SimpleMapDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Paging arguments offset and size and the converterType string may each be null when the
         * client omits them.
         */
        List<PayforbiddanceDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0) @ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;
        List<PayforbiddanceDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Like find, but returns id-to-field-value pairs for the optional field name instead of
         * full objects.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0) @ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The field argument is the only required request parameter; value stays optional.
         */
        List<PayforbiddanceDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
        PayforbiddanceDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) SimpleMapDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives both a full object and the field to check; both are marked required.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of payforbiddance", required = true) @RequestBody(required = true) PayforbiddanceDto body,@NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the template object, the required list of ids to apply it to and an optional
         * list naming the fields to change.
         */
        void multiUpdate(@ApiParam(value = "full object of payforbiddance", required = true) @RequestBody(required = true) PayforbiddanceDto body,@NotNull @ApiParam(value = "list ids of payforbiddance", required = true) @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The id travels inside UpdateContentDto together with the new content; fields optionally
         * limits which properties change.
         */
        void update(@ApiParam(value = "full object of payforbiddance and id", required = true) @RequestBody(required = true) UpdateContentDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
    }

    /**
     * Used only for trace-level messages that record each access decision, so they appear only
     * when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(PayforbiddancesApi.class);

    /**
     * Delegate that every handler calls once the role checks pass. Spring autowires it by type, so
     * startup fails unless exactly one bean implementing the nested Interface is available.
     */
    @Autowired
    private PayforbiddancesApi.Interface api;

    /**
     * The qualifier limits injection to the bean registered as webUserRepositoryOriginal. This
     * repository is always queried first when resolving the caller's WebUser by login name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Consulted only when the web user lookup returns null and Active Directory authentication is
     * enabled. Its findOne result is cast to WebUser, so it must yield a WebUser or null; any
     * other type raises ClassCastException before the delegate runs.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every request rather than cached in the controller, so each
     * request uses whatever settings are current at that moment.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/payforbiddances/add with a required JSON body; the Swagger metadata documents basic
     * authentication and a RestExceptionDto body for 400 responses.
     */
    @ApiOperation(value = "add new payforbiddance", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") }
    )
    @RequestMapping(value = "/payforbiddances/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of payforbiddance", required=true) @RequestBody(required=true) PayforbiddanceDto body
,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
	    // The set of roles that grant base access, built on each call. Holding any one of them is
	    // enough to pass the first check.
	    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities come from the Authentication that Spring resolves for the request and passes
        // to the handler as an argument.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Sets the flag when the caller holds any listed role and never clears it, so the result
        // does not depend on iteration order.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // Write gate, placed after the role loop so it can override a positive result. Example: a
        // caller with only ROLE_ADMIN_CONTROL_CENTER passes the loop, then fails here and is
        // denied; a caller with only ROLE_MANAGE_CASHES never sets the flag, so it stays false.
        // Only a caller holding both roles reaches the delegate.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            // User resolution runs only for a non-empty login name; with an empty name setRestAuth
            // is skipped and the call is delegated anyway.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Directory fallback: it is tried only when the local repository has no user with
                // this name and the current settings enable Active Directory authentication.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                // webUser is passed as found, so it is null when neither repository knows the name
                // or the directory lookup is disabled.
                ApiUtils.setRestAuth(webUser);
            }
                        // Delegation follows setRestAuth, so whatever that call records is in
                        // place while the delegate runs; the returned SimpleStringDto becomes the
                        // JSON response.
                        return api.add(body,shopId,clusterId, principal,request);
        }
        // Reached only when the access flag ended false; the exception leaves the method and the
        // delegate is never invoked.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
    }

    /**
     * POST /v2/payforbiddances/count; the body is optional, so a request without a filter is still
     * accepted and forwarded as null.
     */
    @ApiOperation(value = "get count of payforbiddances on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        
        @ApiResponse(code = 500, message = "error on server") }
    )
    @RequestMapping(value = "/payforbiddances/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
	    // Count is a read operation: the admin role alone decides access and no ROLE_MANAGE_CASHES
	    // check follows the loop.
	    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER} set the flag here and, since no write
        // gate follows, the count is delegated; the same caller is refused by add.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // Same user resolution as the write handlers, done only after access is granted so that a
        // refused caller causes no repository queries.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
                        // The filter body, shopId and clusterId go to the delegate as received;
                        // any of them may be null.
                        return api.count(body,shopId,clusterId, principal,request);
        }
        // Callers without the admin role end here regardless of any other roles they hold.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
    }

    /**
     * POST /v2/payforbiddances/delete/id; the identifying map travels in an optional JSON body and
     * the handler returns no value, so no response body is written on success.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single payforbiddance based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "payforbiddance deleted"),
        
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) }
    )
    @RequestMapping(value = "/payforbiddances/delete/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of payforbiddance to delete") @Valid @RequestBody(required=false) SimpleMapDto body
,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
	    // Deletion uses the same base role set as every other handler in this controller.
	    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        // A matching role only marks the caller as eligible; the write gate below still has the
        // final say.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

        // Delete changes data, so a missing ROLE_MANAGE_CASHES clears the flag even when the admin
        // role matched above.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        // Both the admin role and ROLE_MANAGE_CASHES must be present for this branch to run.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Local users take precedence: the directory repository is queried only when this
                // lookup returns null.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before the delete is delegated, with a WebUser that may be null when no
                // repository resolves the name.
                ApiUtils.setRestAuth(webUser);
            }
            // The body may be null because it is optional; the delegate decides how a missing
            // identifier is handled.
            api.delete(body,shopId,clusterId, principal,request);
            }else
                    throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
    }

    /**
     * POST /v2/payforbiddances/find returns a JSON array; offset and size declare a minimum of 0,
     * and converterType lists SHORT, PLAIN, EXTENDED and FULL only as documentation, since this
     * method does not check it.
     */
    @ApiOperation(value = "get list of payforbiddances", nickname = "find", notes = "", response = PayforbiddanceDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = PayforbiddanceDto.class, responseContainer = "array") }
    )
    @RequestMapping(value = "/payforbiddances/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<PayforbiddanceDto> find(@ApiParam(value = "") @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0) @ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0) @ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
	    // Find is read-only and is gated by the admin role alone.
	    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // Any single matching authority is enough; the loop keeps running but never reverses a
        // grant.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        // No write gate precedes this test, so the flag reflects only the admin role check.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The cast means the directory repository must return a WebUser instance or null
                // here.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
                        // Paging and converter arguments are forwarded untouched, so null offset,
                        // size or converterType reach the delegate as null.
                        return api.find(body,shopId,clusterId,offset,size,converterType, principal,request);
        }
        // Thrown for callers lacking the admin role; the message carries the caller's login name.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
    }

    /**
     * GET /v2/payforbiddances takes no body and no consumes type; only the optional shopId and
     * clusterId filters are accepted.
     */
    @ApiOperation(value = "get list of payforbiddances", nickname = "findAll", notes = "", response = PayforbiddanceDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = PayforbiddanceDto.class, responseContainer = "array") }
    )
    @RequestMapping(value = "/payforbiddances",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<PayforbiddanceDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
	    // Listing everything is treated as a read and needs only the admin role.
	    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // Sets the flag for a caller holding any of the listed roles.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        // With access granted, the caller's WebUser is resolved before the listing is delegated.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Directory lookup applies only when Active Directory authentication is enabled in
                // the current settings.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
                        // Only the two filters, the principal and the raw request are passed on;
                        // there is no paging at this endpoint.
                        return api.findAll(shopId,clusterId, principal,request);
        }
        // The delegate is not reached for callers without the admin role.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
    }

    /**
     * POST /v2/payforbiddances/findFieldMap returns, per its Swagger description, a list mapping
     * object id to the value of the requested field.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for payforbiddances", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") }
    )
    @RequestMapping(value = "/payforbiddances/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0) @ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0) @ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
	    // Field maps are read-only data, so only the admin role is checked.
	    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // Loop over the single-entry role set; a match on ROLE_ADMIN_CONTROL_CENTER grants access.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        // Entered only after the admin role has matched.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to the directory only when the local repository returned null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
                        // field is optional here, unlike findUsed, so the delegate may receive a
                        // null field name along with null paging values.
                        return api.findFieldMap(body,shopId,clusterId,offset,size,field, principal,request);
        }
        // Refusal carries the handler name in its message, matching the trace message logged in
        // the loop.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
    }

    /**
     * GET /v2/payforbiddances/findUsed binds its arguments from query parameters; because field is
     * declared required, Spring rejects a request that omits it before this method runs.
     */
    @ApiOperation(value = "find used payforbiddance object for field by value", nickname = "findUsed", notes = "", response = PayforbiddanceDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = PayforbiddanceDto.class, responseContainer = "array"),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") }
    )
    @RequestMapping(value = "/payforbiddances/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<PayforbiddanceDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
	    // Lookup of objects using a field value is a read operation and needs only the admin role.
	    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // The caller is granted access as soon as any listed authority is present.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        // On success the caller is resolved and registered through setRestAuth before the delegate
        // runs.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // A null local lookup with Active Directory disabled leaves webUser null for the
                // next step.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
                        // value is optional and forwarded as received, so the delegate may get
                        // null for it.
                        return api.findUsed(field,shopId,clusterId,value, principal,request);
        }
        // Thrown when the admin role is absent.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
    }

    /**
     * POST /v2/payforbiddances/get/id reads the object id from an optional JSON body; the Swagger
     * metadata documents 406 for an id not found on the server.
     */
    @ApiOperation(value = "get payforbiddance by id", nickname = "get", notes = "", response = PayforbiddanceDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = PayforbiddanceDto.class),
        
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        
        @ApiResponse(code = 406, message = "object with id not found on server"),
        
        @ApiResponse(code = 500, message = "error on server") }
    )
    @RequestMapping(value = "/payforbiddances/get/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public PayforbiddanceDto get(@ApiParam(value = "") @Valid @RequestBody(required=false) SimpleMapDto body
,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
	    // Single-object reads share the admin-role-only gate of the other read handlers.
	    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // Marks the caller eligible when the admin role is present.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        // No ROLE_MANAGE_CASHES check applies before this test, unlike add, delete, update and
        // multiUpdate.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Result of the directory lookup replaces the null local result only when
                // directory authentication is enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
                        // The returned PayforbiddanceDto is serialized as the JSON response; a
                        // null body is forwarded to the delegate unchanged.
                        return api.get(body,shopId,clusterId, principal,request);
        }
        // Callers lacking the admin role are refused here.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
    }

    /**
     * POST /v2/payforbiddances/isUnique takes a required full object in the body and a required
     * field name; value is optional.
     */
    @ApiOperation(value = "validate unique for payforbiddance object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") }
    )
    @RequestMapping(value = "/payforbiddances/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of payforbiddance", required=true) @RequestBody(required=true) PayforbiddanceDto body
,@NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
	    // Although it receives a full object, the uniqueness check only reads data, so it needs
	    // only the admin role.
	    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // Sets the flag for a caller holding the admin role; no other role is consulted for this
        // endpoint.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        // Access granted: the caller's WebUser is resolved and registered before the check is
        // delegated.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The directory result must be a WebUser or null for the cast to succeed.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
                        // Object, field name and optional value all reach the delegate, which
                        // returns the SimpleBooleanDto sent back as JSON.
                        return api.isUnique(body,field,shopId,clusterId,value, principal,request);
        }
        // Thrown when the admin role is missing from the caller's authorities.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
    }

    /**
     * PUT /v2/payforbiddances/multi applies one template object to several objects; ids is
     * required, and fields optionally names the properties to change.
     */
    @ApiOperation(value = "update payforbiddance objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") }
    )
    @RequestMapping(value = "/payforbiddances/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of payforbiddance", required=true) @RequestBody(required=true) PayforbiddanceDto body
,@NotNull @ApiParam(value = "list ids of payforbiddance", required = true) @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids
,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
	    // Bulk updates start with the same base role set as the other handlers.
	    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // A match here grants provisional access that the write gate below can revoke.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // Bulk modification is a write, so lacking ROLE_MANAGE_CASHES forces the flag back to
        // false even after an admin-role match.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        // Requires both roles; a caller with only one of them goes to the else branch.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Directory fallback for names not found in the local repository, when enabled in
                // settings.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Template, id list and optional field list go to the delegate; nothing is returned,
            // so the response has no body.
            api.multiUpdate(body,ids,shopId,clusterId,fields, principal,request);
            }else
                    throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
    }

    /**
     * PUT /v2/payforbiddances/update/id updates one object identified inside the required
     * UpdateContentDto; fields optionally restricts which properties are changed.
     */
    @ApiOperation(value = "update payforbiddance object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") }
    )
    @RequestMapping(value = "/payforbiddances/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of payforbiddance and id", required=true) @RequestBody(required=true) UpdateContentDto body
,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
	    // Single-object updates use the same base role set as the other handlers.
	    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // Grants provisional access for the admin role, subject to the write gate that follows.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // Update changes data, so without ROLE_MANAGE_CASHES the caller is refused whatever the
        // loop decided.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        // Only callers holding both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES reach this
        // branch.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Tried only when the local repository does not know the login name and Active
                // Directory authentication is enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Body, filters and optional field list are forwarded; the void result means no
            // response body is written on success.
            api.update(body,shopId,clusterId,fields, principal,request);
            }else
                    throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
    }

}
