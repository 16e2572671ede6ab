/*
 * Exposes cmEvent operations as Spring MVC endpoints under /v2/cmEvents. Each handler checks the
 * caller's granted roles, looks up the caller's WebUser, and then forwards its arguments unchanged
 * to the injected Interface bean, returning that bean's result as the response body. Every handler
 * requires ROLE_ADMIN_CONTROL_CENTER, and the four that change data (add, delete, multiUpdate,
 * update) also require ROLE_MANAGE_CASHES. The user lookup tries webUserRepository first and falls
 * back to activeDirectoryUserRepository only when the current settings enable Active Directory
 * authentication; ApiUtils.setRestAuth is called before the delegate runs. The Swagger annotations
 * only document the endpoints, and the Interface signatures mirror the handlers so arguments pass
 * through one to one.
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
import su.obvaza.meldevex.rest.v2.api.models.CmEventDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Keeps no per-request state in fields: each handler builds its role set and access flag as locals
 * and only reads the four injected fields, so one request's decision cannot leak into another's.
 */
@Api(value = "CmEvents", description = "the CmEvents API")
@Controller
@RequestMapping(value = "/v2")
public class CmEventsApi {
	/**
	 * Used only at trace level to record grant and revoke decisions; a denial reaches the caller
	 * through the thrown AccessDeniedException, not through this log.
	 */
	private static final Logger log = LoggerFactory.getLogger(CmEventsApi.class);

    /**
     * Every granted request ends in a call on this bean. The handlers add nothing beyond the role
     * gate and the user lookup, so what each endpoint returns or changes is decided by whichever
     * bean Spring injects for this type.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source for the caller's WebUser, keyed by the authenticated name. The qualifier ties
     * injection to the bean with exactly this name, so renaming that bean makes autowiring fail
     * when the context starts.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal") 
    private WebUserRepository webUserRepository;    
    
    /**
     * Fallback source, consulted only when webUserRepository has no entry for the name and the
     * current settings enable Active Directory auth. Its findOne result is cast to WebUser at each
     * call site, so an object of another type would raise ClassCastException there.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal") 
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    
    /**
     * Read through getCurrent() on every granted request rather than cached in this class, so the
     * Active Directory flag is evaluated anew at each lookup.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract for the bean that does the actual work. Each method repeats its handler's
     * parameters, annotations included, in the same order, and also takes the Authentication and
     * the raw HttpServletRequest, which the handlers pass on exactly as they received them.
     */
    public interface Interface {
        /**
         * Returns the SimpleStringDto that add sends back to the client as its JSON body.
         */
        SimpleStringDto add(@ApiParam(value = "full object of cmEvent" ,required=true ) @RequestBody(required=true) CmEventDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * filterRequest is null here whenever the client posts no body, because the handler marks
         * the body optional.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filterRequest,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * id is the raw text/plain request body, passed without parsing, and is null when the body
         * is missing.
         */
        void delete(@ApiParam(value = "ID of cmEvent to delete") @Valid @RequestBody(required = false) String id,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        List<CmEventDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filterRequest,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Takes no body at all, only the two optional scope parameters.
         */
        List<CmEventDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Same paging pair as find, with an optional field name in place of converterType.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filterRequest,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * field is required at the binding level, so Spring only calls this with a non-null field;
         * value may still be null.
         */
        List<CmEventDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true ) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;


        CmEventDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String id,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Receives both a full CmEventDto and the name of the field to test; value is optional.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of cmEvent" ,required=true ) @RequestBody(required=true) CmEventDto body,@NotNull @ApiParam(value = "field for check unique" ,required=true ) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * One CmEventDto body together with a required list of ids; fields, when given, lists the
         * changed field names.
         */
        void multiUpdate(@ApiParam(value = "full object of cmEvent" ,required=true ) @RequestBody(required=true) CmEventDto body,@NotNull @ApiParam(value = "list ids of cmEvent" ,required=true ) @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * The UpdateContentDto carries both the object and its id, so, unlike get and delete, no
         * separate id argument exists.
         */
        void update(@ApiParam(value = "full object of cmEvent and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * POST /v2/cmEvents/add with a JSON CmEventDto body. shopId and clusterId are optional query
     * parameters, null when absent, and are forwarded as is.
     */
    @ApiOperation(value = "add new cmEvent", notes = "", tags = {}, nickname = "add", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/cmEvents/add",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of cmEvent" ,required=true ) @RequestBody(required=true) CmEventDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles of which the caller needs at least one. With a single entry, the loop below is a
        // plain membership test; adding a role here widens access, because any match sets the
        // flag.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The handler needs a non-null principal: getAuthorities is called here, before any other
        // step of the method.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts denied. Only the empty-set branch or the role loop can grant, and the later write
        // check can only revoke.
        boolean isAccess = false;
        // An empty role set would open the method to any authenticated caller; the
        // ROLE_MANAGE_CASHES check further down would still apply after it.
        if(CollectionUtils.isEmpty(listRoles)) {
                log.trace("add method does not require user rights");
                isAccess = true;
        }
        // Matching is by authority string, since SimpleGrantedAuthority equality compares its role
        // text, so a freshly built instance matches one held by the principal. The loop does not
        // stop at the first match, which only affects how many trace lines are written.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Write gate. It runs after the role loop and can only clear the flag. Example: a caller
        // holding ROLE_ADMIN_CONTROL_CENTER but not ROLE_MANAGE_CASHES is granted by the loop and
        // then denied here; a caller holding only ROLE_MANAGE_CASHES is never granted by the loop,
        // so stays denied. Both roles are needed.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
                log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // Granted path, in a fixed order: find the WebUser for the name, hand it to
        // ApiUtils.setRestAuth, then delegate. The delegate therefore runs after setRestAuth for
        // this request.
        if (isAccess) {
            // For an empty name the lookup and setRestAuth are skipped entirely, yet the delegate
            // below is still called.
            if(principal!=null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // Active Directory fallback, taken only when no local WebUser exists and the
                    // current settings enable it. If neither applies, or neither source knows the
                    // name, webUser stays null and setRestAuth receives null.
                    if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
                    } 
                    ApiUtils.setRestAuth(webUser);
            } 
            // Returns the delegate's result unchanged; Spring serializes it as the JSON response
            // because of @ResponseBody.
            return api.add(body, shopId, clusterId, principal, request);
        } else {
            // Denied callers never reach the repositories or the delegate; the exception leaves
            // the handler with the user's name in its message.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * POST /v2/cmEvents/count. The JSON filter body is optional, so the delegate receives null for
     * filterRequest when the client sends none.
     */
    @ApiOperation(value = "get count of cmEvents on server", notes = "", tags = {}, nickname = "count", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/cmEvents/count",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filterRequest,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Read-only endpoint: only this role set is checked, with no ROLE_MANAGE_CASHES test, so a
        // caller holding ROLE_ADMIN_CONTROL_CENTER alone is granted.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
                log.trace("count method does not require user rights");
                isAccess = true;
        }
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // The lookup and setRestAuth sequence repeats the one in add exactly; a change to it has
        // to be made in each of the eleven handlers.
        if (isAccess) {
            if(principal!=null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
                    } 
                    ApiUtils.setRestAuth(webUser);
            } 
            // The SimpleLongDto from the delegate becomes the response body without any change
            // here.
            return api.count(filterRequest, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * The 204 and code 0 entries only document the operation; this handler returns void and sets
     * no status itself.
     */
    @ApiOperation(value = "", notes = "deletes a single cmEvent based on the ID supplied", tags = {}, nickname = "delete", authorizations = {
        @Authorization(value = "basicAuth")
    })
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "cmEvent deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)
    })
    @RequestMapping(value = "/cmEvents/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of cmEvent to delete") @Valid @RequestBody(required = false) String id,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // delete changes data, so besides this role set it also faces the ROLE_MANAGE_CASHES check
        // below.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
                log.trace("delete method does not require user rights");
                isAccess = true;
        }
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Same revocation as in add: without ROLE_MANAGE_CASHES the caller is denied even after
        // the role loop granted access.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
                log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if(principal!=null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
                    } 
                    ApiUtils.setRestAuth(webUser);
            } 
            // The id is the raw text/plain body, passed without trimming or parsing, and is null
            // when no body was sent.
            api.delete(id, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * POST with an optional JSON filter in the body; paging and converter selection come from
     * query parameters.
     */
    @ApiOperation(value = "get list of cmEvents", notes = "", tags = {}, nickname = "find", response = CmEventDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = CmEventDto.class, responseContainer = "array")
    })
    @RequestMapping(value = "/cmEvents/find",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public List<CmEventDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filterRequest,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // A read endpoint like count: the role loop alone decides access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
                log.trace("find method does not require user rights");
                isAccess = true;
        }
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if(principal!=null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
                    } 
                    ApiUtils.setRestAuth(webUser);
            } 
            // offset, size and converterType pass through unchanged, so an omitted one reaches the
            // delegate as null. A value outside SHORT, PLAIN, EXTENDED and FULL is not rejected
            // here, because allowableValues in @ApiParam only documents the choices.
            return api.find(filterRequest, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * GET /v2/cmEvents has no request body, so no consumes type is declared; only shopId and
     * clusterId can narrow the request.
     */
    @ApiOperation(value = "get list of cmEvents", notes = "", tags = {}, nickname = "findAll", response = CmEventDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = CmEventDto.class, responseContainer = "array")
    })
    @RequestMapping(value = "/cmEvents",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<CmEventDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Same read-only rule as count: no write check follows the loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
                log.trace("findAll method does not require user rights");
                isAccess = true;
        }
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if(principal!=null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
                    } 
                    ApiUtils.setRestAuth(webUser);
            } 
            // The delegate's list is returned as the JSON array; this handler adds no paging of
            // its own.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Takes the same filter body and paging pair as find, and an optional field parameter in place
     * of converterType.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for cmEvents", notes = "", tags = {}, nickname = "findFieldMap", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")
    })
    @RequestMapping(value = "/cmEvents/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filterRequest,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        // Read access only; ROLE_MANAGE_CASHES is not consulted for this endpoint.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
                log.trace("findFieldMap method does not require user rights");
                isAccess = true;
        }
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if(principal!=null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
                    } 
                    ApiUtils.setRestAuth(webUser);
            } 
            // field is optional here and reaches the delegate as null when omitted, unlike in
            // findUsed and isUnique.
            return api.findFieldMap(filterRequest, shopId, clusterId, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET with field marked required: Spring rejects a request that omits it before this handler
     * runs, while value stays optional.
     */
    @ApiOperation(value = "find used cmEvent object for field by value", notes = "", tags = {}, nickname = "findUsed", response = CmEventDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = CmEventDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/cmEvents/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<CmEventDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true ) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // No write check follows, so lookups of used objects need only ROLE_ADMIN_CONTROL_CENTER.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
                log.trace("findUsed method does not require user rights");
                isAccess = true;
        }
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if(principal!=null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
                    } 
                    ApiUtils.setRestAuth(webUser);
            } 
            // Argument order differs from the request order of the mapping (field first, value
            // after the scope parameters), matching the Interface signature.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Like delete, takes the id as a text/plain body through POST; the trailing id in the path is
     * a literal segment, not a template variable.
     */
    @ApiOperation(value = "get cmEvent by id", notes = "", tags = {}, nickname = "get", response = CmEventDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = CmEventDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/cmEvents/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public CmEventDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String id,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Reading a single object follows the same read-only rule as find.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
                log.trace("get method does not require user rights");
                isAccess = true;
        }
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if(principal!=null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
                    } 
                    ApiUtils.setRestAuth(webUser);
            } 
            // Whatever the delegate returns for the id, including null, is passed straight back to
            // the client.
            return api.get(id, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Needs both a full CmEventDto body and the required field parameter; value is optional.
     */
    @ApiOperation(value = "validate unique for cmEvent object for field", notes = "", tags = {}, nickname = "isUnique", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/cmEvents/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of cmEvent" ,required=true ) @RequestBody(required=true) CmEventDto body,@NotNull @ApiParam(value = "field for check unique" ,required=true ) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // isUnique only reads, so no ROLE_MANAGE_CASHES test is applied to it.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
                log.trace("isUnique method does not require user rights");
                isAccess = true;
        }
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if(principal!=null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
                    } 
                    ApiUtils.setRestAuth(webUser);
            } 
            // The SimpleBooleanDto from the delegate becomes the response body unchanged.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * PUT /v2/cmEvents/multi applies one CmEventDto body to the listed ids. ids is required and
     * fields optional.
     */
    @ApiOperation(value = "update cmEvent objects, may be partly", notes = "", tags = {}, nickname = "multiUpdate", authorizations = {
        @Authorization(value = "basicAuth")
    })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/cmEvents/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of cmEvent" ,required=true ) @RequestBody(required=true) CmEventDto body,@NotNull @ApiParam(value = "list ids of cmEvent" ,required=true ) @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Starts like every other handler; the write check after the loop makes multiUpdate need
        // both roles.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
                log.trace("multiUpdate method does not require user rights");
                isAccess = true;
        }
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Revokes access for callers without ROLE_MANAGE_CASHES, as in add and delete.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
                log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if(principal!=null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
                    } 
                    ApiUtils.setRestAuth(webUser);
            } 
            // Spring's default conversion binds ids and fields from repeated query parameters or
            // from one comma-separated value; fields is null when absent.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * PUT with an UpdateContentDto that carries the id inside the JSON body, rather than a text
     * body as get and delete use.
     */
    @ApiOperation(value = "update cmEvent object, may be partly", notes = "", tags = {}, nickname = "update", authorizations = {
        @Authorization(value = "basicAuth")
    })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/cmEvents/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of cmEvent and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // update changes data, so the role loop is followed by the same write check as the other
        // three writing handlers.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
                log.trace("update method does not require user rights");
                isAccess = true;
        }
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // A caller lacking ROLE_MANAGE_CASHES is refused here even with ROLE_ADMIN_CONTROL_CENTER
        // present.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
                log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if(principal!=null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
                    } 
                    ApiUtils.setRestAuth(webUser);
            } 
            // Returns nothing to the client body; any failure from the delegate propagates out of
            // the handler as thrown.
            api.update(body, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

}
