/*
 * Serves the tmcGroup REST endpoints under /v2/tmcGroups and checks permissions before handing
 * each call to an injected implementation of the nested Interface. Every endpoint takes the same
 * path. It reads the caller's granted authorities and requires ROLE_ADMIN_CONTROL_CENTER. For add,
 * delete, update and multiUpdate it also requires ROLE_MANAGE_CASHES. It then resolves the
 * caller's WebUser, first from the web-user repository and, if that misses and Active Directory
 * auth is enabled in settings, from the directory repository, passes it to ApiUtils.setRestAuth,
 * and only then delegates. A refused caller gets an AccessDeniedException, and the delegate is not
 * called.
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
import su.obvaza.meldevex.rest.v2.api.models.TmcGroupDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller whose class-level /v2 prefix is joined to each method's path, so add is
 * served at POST /v2/tmcGroups/add and findAll at GET /v2/tmcGroups. The Swagger annotations here
 * and on the methods only describe the API for documentation and do not change how requests are
 * handled.
 */
@Api(value = "TmcGroups", description = "the TmcGroups API")
@Controller
@RequestMapping(value = "/v2")
public class TmcGroupsApi {

    /**
     * Shared by all endpoints. The permission gate logs its grant and refusal decisions at trace
     * level, so they appear only when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(TmcGroupsApi.class);

    /**
     * Does the actual work for every endpoint. This controller adds only the permission gate and
     * user resolution, then forwards every bound argument to it unchanged, including the
     * Authentication and the servlet request.
     */
    @Autowired
    private Interface api;
    
    /**
     * First source for turning the authentication name into a WebUser. The qualifier selects the
     * bean registered under the name webUserRepositoryOriginal instead of any other
     * WebUserRepository bean.
     */
    @Autowired
    @Qualifier(value = "webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup. It is consulted only when webUserRepository returns null for the name and
     * the current settings have Active Directory authentication enabled.
     */
    @Autowired
    @Qualifier(value = "activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on each authorized request that has a non-empty user name, rather
     * than once at startup, to decide whether the directory fallback applies.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract the injected delegate implements. Each method takes the same arguments, in the same
     * order, as the matching controller endpoint and returns what that endpoint returns. The
     * controller does not implement this interface, so request binding for these endpoints is
     * driven by the annotations on the controller methods below, not by the copies here.
     */
    public interface Interface {

        
        /**
         * Creates a tmcGroup from the full DTO taken from the JSON body and returns the delegate's
         * SimpleStringDto as is. shopId and clusterId are optional query parameters and arrive as
         * null when omitted.
         */
        SimpleStringDto add(@ApiParam(value = "full object of tmcGroup",required=true )  @RequestBody(required=true) TmcGroupDto tmcGroupDto
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, org.springframework.security.core.Authentication auth,javax.servlet.http.HttpServletRequest request) throws Exception;

        
        /**
         * Counting counterpart of find. It receives the same FilteredRequestDto, which may be null
         * because the request body is declared not required.
         */
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, org.springframework.security.core.Authentication auth,javax.servlet.http.HttpServletRequest request) throws Exception;

        
        /**
         * Deletes by id. The controller passes its raw text/plain request body into the parameter
         * named body, so the delegate receives the id string exactly as sent, or null when the
         * body is empty.
         */
        void delete(@ApiParam(value = "ID of tmcGroup to delete" )  @Valid @RequestBody(required = false) String body
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, org.springframework.security.core.Authentication auth,javax.servlet.http.HttpServletRequest request) throws Exception;

        
        /**
         * Filtered, paged listing. offset and size are boxed and arrive as null when omitted.
         * converterType is a free string that the documentation limits to SHORT, PLAIN, EXTENDED
         * or FULL, and it is passed through without any check in the controller.
         */
        List<TmcGroupDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            ,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset
            ,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size
            ,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, org.springframework.security.core.Authentication auth,javax.servlet.http.HttpServletRequest request) throws Exception;

        
        /**
         * Unfiltered listing that takes only the optional shop and cluster scope. It has no body
         * and no paging arguments.
         */
        List<TmcGroupDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, org.springframework.security.core.Authentication auth,javax.servlet.http.HttpServletRequest request) throws Exception;

        
        /**
         * Like find, but it returns ComplexMapObjectDto entries and takes a single field name.
         * Here field is optional and may be null, while findUsed and isUnique require it.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            ,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset
            ,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, org.springframework.security.core.Authentication auth,javax.servlet.http.HttpServletRequest request) throws Exception;

        
        /**
         * Lookup driven by a field name, which is required, and an optional value string that
         * arrives as null when omitted.
         */
        List<TmcGroupDto> findUsed(@NotNull@ApiParam(value = "field for find used object", required = true ) @Valid @RequestParam(value = "field", required = true) String field
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            ,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value, org.springframework.security.core.Authentication auth,javax.servlet.http.HttpServletRequest request) throws Exception;

        
        /**
         * Fetches one tmcGroup by the id the controller reads from the raw text/plain body. As
         * with delete, the parameter named body carries that id.
         */
        TmcGroupDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) String body
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, org.springframework.security.core.Authentication auth,javax.servlet.http.HttpServletRequest request) throws Exception;

        
        /**
         * This method and the next two take the parent id as an optional query parameter, so the
         * delegate may receive a null id when the caller leaves it out.
         */
        List<TmcGroupDto> getAllChildren(@ApiParam(value = "" )  @Valid @RequestParam(value = "id", required = false) String id
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, org.springframework.security.core.Authentication auth,javax.servlet.http.HttpServletRequest request) throws Exception;

        
        /**
         * Returns a bare Integer rather than a wrapper DTO, so the JSON response body is a plain
         * number.
         */
        Integer getChildCount(@ApiParam(value = "" )  @Valid @RequestParam(value = "id", required = false) String id
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, org.springframework.security.core.Authentication auth,javax.servlet.http.HttpServletRequest request) throws Exception;

        
        /**
         * Returns a bare Boolean, serialized as plain true or false. isUnique, in contrast, wraps
         * its answer in SimpleBooleanDto.
         */
        Boolean hasChildren(@ApiParam(value = "" )  @Valid @RequestParam(value = "id", required = false) String id
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, org.springframework.security.core.Authentication auth,javax.servlet.http.HttpServletRequest request) throws Exception;

        
        /**
         * Uniqueness check for one named field. It receives both the full object from the body and
         * a separate optional value string from the query.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of tmcGroup", required = true ) @RequestBody(required=true) TmcGroupDto tmcGroupDto
            ,@NotNull@ApiParam(value = "field for check unique", required = true ) @Valid @RequestParam(value = "field", required = true) String field
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            ,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value, org.springframework.security.core.Authentication auth,javax.servlet.http.HttpServletRequest request) throws Exception;

        
        /**
         * Applies one DTO to every id in the required ids list. The optional fields list names the
         * properties being changed and is null when omitted.
         */
        void multiUpdate(@ApiParam(value = "full object of tmcGroup", required = true ) @RequestBody(required=true) TmcGroupDto tmcGroupDto
            ,@NotNull@ApiParam(value = "list ids of tmcGroup", required = true ) @Valid @RequestParam(value = "ids", required = true) List<String> ids
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            ,@ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, org.springframework.security.core.Authentication auth,javax.servlet.http.HttpServletRequest request) throws Exception;

        
        /**
         * Single-object update. The id travels inside UpdateContentDto together with the content,
         * and fields optionally lists the changed properties.
         */
        void update(@ApiParam(value = "full object of tmcGroup and id", required = true ) @RequestBody(required=true) UpdateContentDto updateContent
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            ,@ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, org.springframework.security.core.Authentication auth,javax.servlet.http.HttpServletRequest request) throws Exception;

    }

    
    /**
     * POST /v2/tmcGroups/add, with JSON in and out. It is one of the four write endpoints that
     * need ROLE_MANAGE_CASHES in addition to ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "add new tmcGroup", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcGroups/add",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of tmcGroup",required=true )  @RequestBody(required=true) TmcGroupDto tmcGroupDto
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        , Authentication auth, HttpServletRequest request) throws Exception {
        // Roles, any one of which grants access. The set is rebuilt as an immutable one-element
        // set on every call. If it were empty, the next branch would grant access without looking
        // at the caller's authorities.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities are matched with contains against new SimpleGrantedAuthority instances. The
        // comparison is by equality, so only the exact role string matches, including its ROLE_
        // prefix and case.
        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        } else {
            // The loop does not stop at the first match. With the single role it runs once, and
            // isAccess ends true only when the caller holds ROLE_ADMIN_CONTROL_CENTER.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + auth.getName() + " has permissions to the add method");
                    isAccess = true;
                }
            }
        }
        // Write gate, applied after the role loop. It can only turn access off, never on. Example:
        // authorities {ROLE_ADMIN_CONTROL_CENTER} pass the loop, fail here, and reach the
        // AccessDeniedException. {ROLE_MANAGE_CASHES} alone fails the loop and stays refused. Only
        // a caller holding both roles reaches the delegate.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + auth.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // The gate decision is final here. The user lookup and delegation below run only for an
        // allowed caller, so a refused request never touches either repository.
        if (isAccess) {
            // The user is resolved only when a non-empty name is present. Otherwise setRestAuth is
            // skipped entirely and the delegate is called without it.
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                // Lookup keyed by the authentication name. A name found here is used even when
                // Active Directory auth is enabled, because the fallback below runs only on a
                // miss.
                WebUser webUser = webUserRepository.findOne(auth.getName());
                // The settings are read only after a miss in the first repository. Example: with
                // the directory flag off, a name unknown to webUserRepository leaves webUser null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                // Runs before the delegate call, so the delegate executes after it. webUser may be
                // null here when neither repository knows the name.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's result is written as the JSON response body without change.
            return api.add(tmcGroupDto,shopId,clusterId, auth, request);
        } else {
            // Refusal is signalled by this exception rather than a returned value. The message
            // names the user and the endpoint.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the add method");
        }
    }

    
    /**
     * POST /v2/tmcGroups/count. It is read-only, so unlike add there is no ROLE_MANAGE_CASHES
     * check, and ROLE_ADMIN_CONTROL_CENTER alone is enough.
     */
    @ApiOperation(value = "get count of tmcGroups on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcGroups/count",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        , Authentication auth, HttpServletRequest request) throws Exception {
        // Same one-role set as add, rebuilt on each call.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        } else {
            // A match on any listed role sets isAccess. Nothing later in this method can clear it.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + auth.getName() + " has permissions to the count method");
                    isAccess = true;
                }
            }
        }
        // Here access depends only on the role loop above, because this endpoint has no write
        // gate.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The filter body is optional, so body may be null. It is forwarded as is for the
            // delegate to interpret.
            return api.count(body,shopId,clusterId, auth, request);
        } else {
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the count method");
        }
    }

    
    /**
     * POST /v2/tmcGroups/delete/id consuming text/plain. The id is the raw request body, not a
     * JSON string, so the caller sends the id without quotes.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single tmcGroup based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "tmcGroup deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/tmcGroups/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" }, 
        method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of tmcGroup to delete" )  @Valid @RequestBody(required = false) String id
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        , Authentication auth, HttpServletRequest request) throws Exception {
        // Same role set as the other endpoints. Deletion is additionally gated by the write check
        // below.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + auth.getName() + " has permissions to the delete method");
                    isAccess = true;
                }
            }
        }
        // Write gate, as in add. An admin who lacks ROLE_MANAGE_CASHES is refused delete even
        // though the role loop granted access.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + auth.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        // Reached with isAccess true only when the caller holds both ROLE_ADMIN_CONTROL_CENTER and
        // ROLE_MANAGE_CASHES.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The endpoint returns nothing, so a successful call sends no response body. Any
            // exception from the delegate propagates out of this method.
            api.delete(id,shopId,clusterId, auth, request);
        } else {
            // Also thrown for an admin who has no write role, because the write gate above reset
            // isAccess.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the delete method");
        }
    }

    
    /**
     * POST /v2/tmcGroups/find. The filter comes in the optional JSON body, and paging and
     * converter type come as query parameters.
     */
    @ApiOperation(value = "get list of tmcGroups", nickname = "find", notes = "", response = TmcGroupDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TmcGroupDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcGroups/find",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody List<TmcGroupDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto filters
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        ,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset
        ,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size
        ,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
        , Authentication auth, HttpServletRequest request) throws Exception {
        // Read-only listing, so this role set is the only requirement.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + auth.getName() + " has permissions to the find method");
                    isAccess = true;
                }
            }
        }
        // No write gate for find. Holding ROLE_ADMIN_CONTROL_CENTER is sufficient.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards the six request values in the interface's order: filters, shopId,
            // clusterId, offset, size, converterType. Example: ?offset=20&size=10 arrives as 20
            // and 10, and any parameter left out arrives as null.
            return api.find(filters,shopId,clusterId,offset,size,converterType, auth, request);
        } else {
            // The refusal message names the find method and the user.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the find method");
        }
    }

    
    /**
     * GET /v2/tmcGroups, the only endpoint on the bare collection path. It declares no consumes
     * type because it reads no request body.
     */
    @ApiOperation(value = "get list of tmcGroups", nickname = "findAll", notes = "", response = TmcGroupDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TmcGroupDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcGroups",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<TmcGroupDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        , Authentication auth, HttpServletRequest request) throws Exception {
        // Same admin-only role set as the other read endpoints.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + auth.getName() + " has permissions to the findAll method");
                    isAccess = true;
                }
            }
        }
        // Access rests on the role loop alone. No write gate applies here.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only the scope parameters are forwarded. There is no filter or paging, so the
            // delegate decides how much to return.
            return api.findAll(shopId,clusterId, auth, request);
        } else {
            // The refusal message names the findAll method and the user.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the findAll method");
        }
    }

    
    /**
     * POST /v2/tmcGroups/findFieldMap. It takes the same body and paging parameters as find plus
     * an optional field name, and it returns ComplexMapObjectDto entries.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for tmcGroups", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcGroups/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        ,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset
        ,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field
        , Authentication auth, HttpServletRequest request) throws Exception {
        // Read-only endpoint, gated by the admin role only.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + auth.getName() + " has permissions to the findFieldMap method");
                    isAccess = true;
                }
            }
        }
        // Proceeds whenever the role loop granted access.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards body, scope, offset, size and field in that order. field arrives as null
            // when the query omits it.
            return api.findFieldMap(body,shopId,clusterId,offset,size,field, auth, request);
        } else {
            // The refusal message names the findFieldMap method and the user.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the findFieldMap method");
        }
    }

    
    /**
     * GET /v2/tmcGroups/findUsed. Because field is a required request parameter, Spring rejects a
     * request that omits it before this method runs, so field is non-null here.
     */
    @ApiOperation(value = "find used tmcGroup object for field by value", nickname = "findUsed", notes = "", response = TmcGroupDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TmcGroupDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcGroups/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<TmcGroupDto> findUsed(@NotNull@ApiParam(value = "field for find used object", required = true ) @Valid @RequestParam(value = "field", required = true) String field
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        ,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value
        , Authentication auth, HttpServletRequest request) throws Exception {
        // Read-only endpoint, gated by the admin role only.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + auth.getName() + " has permissions to the findUsed method");
                    isAccess = true;
                }
            }
        }
        // Proceeds whenever the role loop granted access.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // value is optional and may be null. It is forwarded after the scope parameters, in
            // the interface's order.
            return api.findUsed(field,shopId,clusterId,value, auth, request);
        } else {
            // The refusal message names the findUsed method and the user.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the findUsed method");
        }
    }

    
    /**
     * POST /v2/tmcGroups/get/id consuming text/plain, like delete. Unlike delete, it is read-only,
     * so only the admin role is checked.
     */
    @ApiOperation(value = "get tmcGroup by id", nickname = "get", notes = "", response = TmcGroupDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TmcGroupDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcGroups/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" }, 
        method = RequestMethod.POST)
    public @ResponseBody TmcGroupDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) String id
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        , Authentication auth, HttpServletRequest request) throws Exception {
        // Read-only endpoint, gated by the admin role only.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + auth.getName() + " has permissions to the get method");
                    isAccess = true;
                }
            }
        }
        // Proceeds whenever the role loop granted access. There is no write gate, unlike the
        // neighbouring delete.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The id is the raw body text, or null when the body is empty.
            return api.get(id,shopId,clusterId, auth, request);
        } else {
            // The refusal message names the get method and the user.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the get method");
        }
    }

    
    /**
     * GET /v2/tmcGroups/getAllChildren. The parent id comes from the optional id query parameter.
     */
    @ApiOperation(value = "get all child groups by parent group id", nickname = "getAllChildren", notes = "", response = TmcGroupDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TmcGroupDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcGroups/getAllChildren",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<TmcGroupDto> getAllChildren(@ApiParam(value = "" )  @Valid @RequestParam(value = "id", required = false) String id
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        , Authentication auth, HttpServletRequest request) throws Exception {
        // Read-only endpoint, gated by the admin role only.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getAllChildren method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + auth.getName() + " has permissions to the getAllChildren method");
                    isAccess = true;
                }
            }
        }
        // Proceeds whenever the role loop granted access.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // id may be null when omitted, and it is forwarded unchanged.
            return api.getAllChildren(id,shopId,clusterId, auth, request);
        } else {
            // The refusal message names the getAllChildren method and the user.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the getAllChildren method");
        }
    }

    
    /**
     * Served at GET /v2/tmcGroups/childCount. The path differs from the method name, so clients
     * must use childCount.
     */
    @ApiOperation(value = "get count child groups", nickname = "getChildCount", notes = "", response = Integer.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = Integer.class) })
    @RequestMapping(value = "/tmcGroups/childCount",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody Integer getChildCount(@ApiParam(value = "" )  @Valid @RequestParam(value = "id", required = false) String id
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        , Authentication auth, HttpServletRequest request) throws Exception {
        // Read-only endpoint, gated by the admin role only.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getChildCount method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + auth.getName() + " has permissions to the getChildCount method");
                    isAccess = true;
                }
            }
        }
        // Proceeds whenever the role loop granted access.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's Integer is returned directly as the response body.
            return api.getChildCount(id,shopId,clusterId, auth, request);
        } else {
            // The refusal message names the getChildCount method and the user.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the getChildCount method");
        }
    }

    
    /**
     * GET /v2/tmcGroups/hasChildren, which answers with a bare Boolean for the optional parent id.
     */
    @ApiOperation(value = "check is child groups", nickname = "hasChildren", notes = "", response = Boolean.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = Boolean.class) })
    @RequestMapping(value = "/tmcGroups/hasChildren",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody Boolean hasChildren(@ApiParam(value = "" )  @Valid @RequestParam(value = "id", required = false) String id
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        , Authentication auth, HttpServletRequest request) throws Exception {
        // Read-only endpoint, gated by the admin role only.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("hasChildren method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + auth.getName() + " has permissions to the hasChildren method");
                    isAccess = true;
                }
            }
        }
        // Proceeds whenever the role loop granted access.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's Boolean is returned directly as the response body.
            return api.hasChildren(id,shopId,clusterId, auth, request);
        } else {
            // The refusal message names the hasChildren method and the user.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the hasChildren method");
        }
    }

    
    /**
     * POST /v2/tmcGroups/isUnique. Although it is a POST carrying a full object, it changes
     * nothing here and is not among the write-gated endpoints. field is required and is rejected
     * by Spring when missing.
     */
    @ApiOperation(value = "validate unique for tmcGroup object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcGroups/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of tmcGroup", required = true ) @RequestBody(required=true) TmcGroupDto tmcGroup
        ,@NotNull@ApiParam(value = "field for check unique", required = true ) @Valid @RequestParam(value = "field", required = true) String field
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        ,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value
        , Authentication auth, HttpServletRequest request) throws Exception {
        // Gated by the admin role only, with no ROLE_MANAGE_CASHES check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + auth.getName() + " has permissions to the isUnique method");
                    isAccess = true;
                }
            }
        }
        // Proceeds whenever the role loop granted access.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards the body object, field, scope and the optional value in the interface's
            // order.
            return api.isUnique(tmcGroup,field,shopId,clusterId,value, auth, request);
        } else {
            // The refusal message names the isUnique method and the user.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the isUnique method");
        }
    }

    
    /**
     * PUT /v2/tmcGroups/multi. ids is bound from the query string, so ?ids=a&ids=b, or the
     * comma-separated ids=a,b, becomes a two-element list.
     */
    @ApiOperation(value = "update tmcGroup objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcGroups/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of tmcGroup", required = true ) @RequestBody(required=true) TmcGroupDto tmcGroup
        ,@NotNull@ApiParam(value = "list ids of tmcGroup", required = true ) @Valid @RequestParam(value = "ids", required = true) List<String> ids
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        ,@ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields
        , Authentication auth, HttpServletRequest request) throws Exception {
        // Same admin role set. Because this endpoint changes data, the write gate below also
        // applies.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + auth.getName() + " has permissions to the multiUpdate method");
                    isAccess = true;
                }
            }
        }
        // Write gate, as in add. Without ROLE_MANAGE_CASHES, the multi-object update is refused
        // even to an admin.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + auth.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        // Reached with isAccess true only when both roles are present.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The same DTO and the optional fields list are forwarded once for the whole ids list.
            // The endpoint returns no body.
            api.multiUpdate(tmcGroup,ids,shopId,clusterId,fields, auth, request);
        } else {
            // Also thrown when only the write role is missing, because the write gate reset
            // isAccess.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the multiUpdate method");
        }
    }

    
    /**
     * PUT /v2/tmcGroups/update/id. Unlike delete and get, the id comes inside the JSON
     * UpdateContentDto, not as plain text.
     */
    @ApiOperation(value = "update tmcGroup object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcGroups/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of tmcGroup and id", required = true ) @RequestBody(required=true) UpdateContentDto content
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        ,@ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields
        , Authentication auth, HttpServletRequest request) throws Exception {
        // Same admin role set, followed by the write gate because this endpoint changes data.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        } else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + auth.getName() + " has permissions to the update method");
                    isAccess = true;
                }
            }
        }
        // Write gate, as in add. Both roles are required for a single-object update.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + auth.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        // Reached with isAccess true only when the caller holds both roles.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards the content, scope and optional fields list. Nothing is returned on
            // success.
            api.update(content,shopId,clusterId,fields, auth, request);
        } else {
            // Also thrown for an admin who lacks ROLE_MANAGE_CASHES, because the write gate reset
            // isAccess.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the update method");
        }
    }

}
