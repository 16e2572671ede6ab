/*
 * Exposes time-restrict operations as JSON REST endpoints under /v2/timeRestricts and puts a role
 * gate in front of each one before passing the request to an injected Interface implementation
 * that does the actual work. Every endpoint follows the same order: read the caller's granted
 * authorities, require ROLE_ADMIN_CONTROL_CENTER, and for the four endpoints that change data
 * (add, delete, multiUpdate, update) also require ROLE_MANAGE_CASHES. When access is granted, the
 * caller's name is resolved to a WebUser through the web-user repository, falling back to the
 * Active Directory repository when the current settings enable directory login, and the result
 * goes to ApiUtils.setRestAuth before delegating. A caller who fails the checks gets an
 * AccessDeniedException naming the method, and the delegate is not called. The delegate receives
 * every request parameter unchanged, plus the Authentication and the servlet request.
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
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TimeRestrictDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * WebApis for handling TimeRestrict objects.
 *
 * <p>
 * That class contains REST API endpoints for handling TimeRestict objects from web-interface or other client. <br> That
 * methods provides find TimeRestict on server by filter, different add/update methods.
 * </p>
 *
 */
@Api(value = "TimeRestricts", description = "the TimeRestricts API")
@Controller
@RequestMapping(value = "/v2")
public class TimeRestrictsApi {
    
    /**
     * Every message this class writes is at trace level, recording the outcome of each role check
     * together with the caller's name.
     */
    private static final Logger log = LoggerFactory.getLogger(TimeRestrictsApi.class);
    
    /**
     * Receives each endpoint call once it passes the role checks; the controller holds no
     * time-restrict logic of its own and returns whatever this implementation returns, or lets its
     * exceptions propagate.
     */
    @Autowired
    private TimeRestrictsApi.Interface api;
    /**
     * Searched first when resolving the caller's name to a WebUser; the qualifier picks the bean
     * named webUserRepositoryOriginal when more than one WebUserRepository bean exists.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Searched only when the web-user lookup returns null and the current settings enable Active
     * Directory authentication; the qualifier picks the bean named
     * activeDirectoryUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * The directory-login flag is read from this holder through getCurrent() on each request
     * rather than being stored in the controller.
     */
    @Autowired
    private SettingsHolder settings;
    
    /**
     * Add new TimeRestrict on server.
     *
     * @param timeRestrict new object
     * @return result of adding
     */
    @ApiOperation(value = "add new timeRestrict", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/timeRestricts/add",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of timeRestrict" ,required=true ) @RequestBody(required = true) TimeRestrictDto timeRestrict
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
 , Authentication principal, HttpServletRequest request) throws Exception {

        // Roles of which the caller must hold at least one to pass the first gate; every endpoint
        // in this class builds the same single-role set.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities come from the Authentication that Spring resolves for the request; both
        // gates test membership by building a SimpleGrantedAuthority, whose equality is decided by
        // its role string, so the match is exact and case-sensitive.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts denied; only a matching role, or an empty role set, can turn it true.
        boolean isAccess = false;
        // An empty role set means no role is required, so access is granted without looking at the
        // caller's authorities.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        } else {
            // The loop does not stop at the first match; with several roles in the set, any one
            // match grants access and later misses do not revoke it.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the add method");
                    isAccess = true;
                }
            }
        }
        // Second gate for data-changing endpoints: ROLE_MANAGE_CASHES is needed on top of the
        // first gate, and this check can only clear access, never grant it. Example: a caller
        // holding only ROLE_ADMIN_CONTROL_CENTER is granted by the loop, then reset to denied
        // here; a caller holding only ROLE_MANAGE_CASHES was never granted, so stays denied; only
        // a caller with both roles reaches the delegate.
        if (authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
        } else {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // The user lookup and ApiUtils.setRestAuth run only after both gates pass, and always
        // before the delegate is called.
        if (isAccess) {
            // A null or empty principal name skips the lookup and setRestAuth entirely, and the
            // request goes straight to the delegate.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Looked up by the principal name as key; the null check that follows covers a
                // name with no web-user record.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Directory fallback: tried only for names missing from the web-user repository,
                // and only while the current settings enable Active Directory authentication.
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives null when neither repository knows the name or the fallback is
                // disabled; the call is still made in that case.
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's result unchanged; any exception it throws reaches the caller,
            // as the method declares throws Exception.
            return api.add(timeRestrict, shopId, clusterId, principal, request);
        } else {
            // Reached by any caller who fails either gate; the delegate is not called, and the
            // message names the endpoint.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }
    
    /**
     * Get TimeRestrict objects count on server by filter.
     *
     * @param filteredRequest filter for search in count
     * @return count of TimeRestrict
     */
    @ApiOperation(value = "get count of timeRestricts on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/timeRestricts/count",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false)           FilteredRequestDto filteredRequest
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
 , Authentication principal, HttpServletRequest request) throws Exception {

        // count is a read endpoint: it has only the first gate, so ROLE_ADMIN_CONTROL_CENTER alone
        // admits the caller and ROLE_MANAGE_CASHES is not consulted.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the count method");
                    isAccess = true;
                }
            }
        }

        if (isAccess) {
            // Same user resolution as in add: web-user repository first, then the directory
            // repository if allowed, then setRestAuth with whatever was found.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The filter body is optional, so filteredRequest is null when the request has no
            // body; it is passed on as is, and the delegate decides what a null filter counts.
            return api.count(filteredRequest, shopId, clusterId, principal, request);
        } else {
            // With only one gate, the sole way to land here is lacking ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }
    
    /**
     * Delete one TimeRestrict by id from server.
     *
     * @param id timeRestrict ID to delete
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single timeRestrict based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "timeRestrict deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })

    @RequestMapping(value = "/timeRestricts/delete/id",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of timeRestrict to delete" )  @Valid @RequestBody(required = false) Integer id
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
 , Authentication principal, HttpServletRequest request) throws Exception {

        // delete deletes data, so it carries both gates, the same as add.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the delete method");
                    isAccess = true;
                }
            }
        }
        // Without ROLE_MANAGE_CASHES the caller is denied here even after passing the first gate.
        if (authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
        } else {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // id is read from the optional request body as a bare JSON number, so it is null when
            // the body is absent; this method returns nothing of its own, so a successful call
            // sends no payload from here.
            api.delete(id, shopId, clusterId, principal, request);
        } else {
            // Raised both for a missing ROLE_ADMIN_CONTROL_CENTER and for a missing
            // ROLE_MANAGE_CASHES; the message does not tell which gate failed, though the trace
            // log does.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }
    
    /**
     * Returns list of TimeRestricts by filter.
     *
     * @param filteredRequest filter for TimeRestrict objects
     * @param offset offset from beginning (0 - first element)
     * @param size count of required elements
     * @return list of objects
     */
    @ApiOperation(value = "get list of timeRestricts", nickname = "find", notes = "", response = TimeRestrictDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = TimeRestrictDto.class, responseContainer = "array") })

    @RequestMapping(value = "/timeRestricts/find",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public List<TimeRestrictDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false)           FilteredRequestDto filteredRequest
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
,@Min(0L)@ApiParam(value = "offset from beginning" ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset 
,@Min(0L)@ApiParam(value = "number of elements for return" ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size 
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType
 , Authentication principal, HttpServletRequest request) throws Exception {

        // find is a read endpoint guarded by the first gate only.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the find method");
                    isAccess = true;
                }
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // offset and size are optional and reach the delegate as null when omitted;
            // converterType is a free string, and the values SHORT, PLAIN, EXTENDED and FULL are
            // only documented in the annotation, not checked in this controller.
            return api.find(filteredRequest, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }
    
    /**
     * Returns all objects of TimeRestrict on server.
     *
     * @return list of objects
     */
    @ApiOperation(value = "get list of timeRestricts", nickname = "findAll", notes = "", response = TimeRestrictDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = TimeRestrictDto.class, responseContainer = "array") })

    @RequestMapping(value = "/timeRestricts",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<TimeRestrictDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
 , Authentication principal, HttpServletRequest request) throws Exception {

        // findAll has only the first gate, like the other read endpoints.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findAll method");
                    isAccess = true;
                }
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // GET endpoint without a body: only the two scope parameters, shopId and clusterId,
            // reach the delegate, each null when omitted.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }
    
    /**
     * Returns map (key - id, value - field value) for TimeRestricts filtered by filter.
     *
     * @param filteredRequest filter
     * @param offset offset from beginning (0 - first element)
     * @param size count of required elements
     * @param field field for return map
     * @return list of objects
     */
    @ApiOperation(value = "get map(key - id, value - field value) for timeRestricts", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })

    @RequestMapping(value = "/timeRestricts/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required = false)           FilteredRequestDto filteredRequest
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
,@Min(0L)@ApiParam(value = "offset from beginning" ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset 
,@Min(0L)@ApiParam(value = "number of elements for return" ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size 
,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field
 , Authentication principal, HttpServletRequest request) throws Exception {

        // findFieldMap is read-only and passes with ROLE_ADMIN_CONTROL_CENTER alone.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                    isAccess = true;
                }
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is optional here, unlike in findUsed and isUnique, so a null field reaches the
            // delegate when the parameter is omitted; offset and size behave as in find.
            return api.findFieldMap(filteredRequest, shopId, clusterId, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }
    
    /**
     * Returns list of TimeRestricts that use the given value in the given field.
     *
     * @param shopId current shop id
     * @param field field name for searching used object
     * @param value value for searching in specified field
     * @return list of used TimeRestricts
     */
    @ApiOperation(value = "find used timeRestrict object for field by value", nickname = "findUsed", notes = "", response = TimeRestrictDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = TimeRestrictDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/timeRestricts/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<TimeRestrictDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value
 , Authentication principal, HttpServletRequest request) throws Exception {

        // findUsed has only the first gate; no write role is needed to ask which objects use a
        // value.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                    isAccess = true;
                }
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is a required request parameter, so Spring rejects a request without it before
            // this method runs; value is optional and is null when omitted.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }
    
    /**
     * Get full TimeRestict object from server by id.
     *
     * @param id timeRestrict ID
     * @return full object
     */
    @ApiOperation(value = "get timeRestrict by id", nickname = "get", notes = "", response = TimeRestrictDto.class, authorizations = {
        @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = TimeRestrictDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/timeRestricts/get/id",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public TimeRestrictDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false)           Integer id
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
 , Authentication principal, HttpServletRequest request) throws Exception {

        // get is read-only and has the first gate alone.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the get method");
                    isAccess = true;
                }
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // id comes from the optional JSON body, as in delete, so it is null when the body is
            // absent; the delegate decides what happens for an id it cannot find.
            return api.get(id, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }
    
    /**
     * Check field by value for unique on server.
     *
     * @param timeRestrict TimeRestrict object which field must be checked
     * @param field field name which value must be checked
     * @param shopId current shop id
     * @param value value for checking
     * @return boolean that say whether the value is unique
     */
    @ApiOperation(value = "validate unique for timeRestrict object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/timeRestricts/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of timeRestrict" ,required=true ) @RequestBody(required = true) TimeRestrictDto timeRestrict
,@NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value
 , Authentication principal, HttpServletRequest request) throws Exception {

        // Although it takes a full object in the body, isUnique passes the first gate only, so a
        // caller without ROLE_MANAGE_CASHES can still run this check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                    isAccess = true;
                }
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body and field are required, so a request missing either fails before this
            // method runs; shopId, clusterId and value are optional and may be null.
            return api.isUnique(timeRestrict, field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }
    
    /**
     * Updates objects of TimeRestict by id-list in full or partly way (multiple objects).
     *
     * @param timeRestrict object to updating
     * @param ids id-list of timeRestricts objects which must be updated
     * @param shopId current shop id
     * @param fields content fields that should be changed
     */
    @ApiOperation(value = "update timeRestrict objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/timeRestricts/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of timeRestrict" ,required=true ) @RequestBody(required = true) TimeRestrictDto timeRestrict
,@NotNull @ApiParam(value = "list ids of timeRestrict" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields
 , Authentication principal, HttpServletRequest request) throws Exception {

        // multiUpdate changes several objects at once and carries both gates.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                    isAccess = true;
                }
            }
        }
        // Same write gate as in add and delete: without ROLE_MANAGE_CASHES access is cleared here.
        if (authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
        } else {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // ids is a required request parameter bound to List<Integer>; fields is optional and
            // null when omitted, and both lists reach the delegate unchanged together with the
            // object from the body.
            api.multiUpdate(timeRestrict, ids, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }
    
    /**
     * Updates object of TimeRestict by id in full or partly way.
     *
     * @param updateContent object to updating with its id
     * @param shopId current shop id
     * @param fields content fields that should be changed
     */
    @ApiOperation(value = "update timeRestrict object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/timeRestricts/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of timeRestrict and id" ,required=true ) @RequestBody(required = true) UpdateContentDto updateContent
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields
 , Authentication principal, HttpServletRequest request) throws Exception {

        // update changes data and carries both gates, like add, delete and multiUpdate.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the update method");
                    isAccess = true;
                }
            }
        }
        // A caller with ROLE_ADMIN_CONTROL_CENTER but no ROLE_MANAGE_CASHES is turned away here.
        if (authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
        } else {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // updateContent carries the object together with its id in one required body; fields
            // is optional and reaches the delegate as null when omitted.
            api.update(updateContent, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }
    
    
    /**
     * definition of REST methods for timeRestricts.
     *
     */
    public interface Interface {
        /**
         * Called by add only after both gates pass and setRestAuth has run; its returned
         * SimpleStringDto becomes the response body unchanged.
         */
        SimpleStringDto add(@ApiParam(value = "full object of timeRestrict" ,required=true ) @RequestBody(required = true) TimeRestrictDto timeRestrict
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
 , Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Called by count after the first gate; filteredRequest may be null when the request has
         * no body.
         */
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false)           FilteredRequestDto filteredRequest
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
 , Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Called by delete after both gates; id may be null because the body is optional, and
         * nothing is returned.
         */
        void delete(@ApiParam(value = "ID of timeRestrict to delete" )  @Valid @RequestBody(required = false) Integer id
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
 , Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Called by find after the first gate; offset, size and converterType may each be null,
         * and converterType reaches here without any check of its value.
         */
        List<TimeRestrictDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false)           FilteredRequestDto filteredRequest
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
,@Min(0L)@ApiParam(value = "offset from beginning" ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset 
,@Min(0L)@ApiParam(value = "number of elements for return" ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size 
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType
 , Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Called by findAll after the first gate, with the scope parameters and no filter.
         */
        List<TimeRestrictDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
 , Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Called by findFieldMap after the first gate; filter, paging values and field may each be
         * null.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required = false)           FilteredRequestDto filteredRequest
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
,@Min(0L)@ApiParam(value = "offset from beginning" ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset 
,@Min(0L)@ApiParam(value = "number of elements for return" ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size 
,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field
 , Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Called by findUsed after the first gate; field is always present because the mapping
         * requires it, while value may be null.
         */
        List<TimeRestrictDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value
 , Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Called by get after the first gate; id may be null when the request has no body.
         */
        TimeRestrictDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false)           Integer id
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
 , Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Called by isUnique after the first gate only; the object and field are always present,
         * and value may be null.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of timeRestrict" ,required=true ) @RequestBody(required = true) TimeRestrictDto timeRestrict
,@NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value
 , Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Called by multiUpdate after both gates; ids is always present, and fields may be null.
         */
        void multiUpdate(@ApiParam(value = "full object of timeRestrict" ,required=true ) @RequestBody(required = true) TimeRestrictDto timeRestrict
,@NotNull @ApiParam(value = "list ids of timeRestrict" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields
 , Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Called by update after both gates; updateContent is always present, and fields may be
         * null.
         */
        void update(@ApiParam(value = "full object of timeRestrict and id" ,required=true ) @RequestBody(required = true) UpdateContentDto updateContent
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId 
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields
 , Authentication principal, HttpServletRequest request) throws Exception;
    }
}
