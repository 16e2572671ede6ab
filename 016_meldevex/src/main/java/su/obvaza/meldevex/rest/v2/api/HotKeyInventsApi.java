/*
 * Exposes the hot-key-invent REST operations under /v2/hotKeyInvents, and every handler runs the
 * same gate before it does any work. Each handler checks the caller's granted authorities against
 * a fixed role set. The write handlers (add, delete, multiUpdate, update) also require
 * ROLE_MANAGE_CASHES. The handler then resolves a WebUser for the principal's name, trying the
 * web-user repository first and then the Active Directory repository, and passes it to
 * ApiUtils.setRestAuth. Only after that does it forward its arguments unchanged to the injected
 * Interface implementation. A failed check throws AccessDeniedException, and the delegate is never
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
import su.obvaza.meldevex.rest.v2.api.models.HotKeyInventDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Every endpoint produces application/json. add, count, delete, find, findFieldMap, get and
 * isUnique are POST, findAll and findUsed are GET, and update and multiUpdate are PUT. All but the
 * two GET endpoints also declare that they consume application/json. Each handler repeats the role
 * check inline rather than sharing a helper, so a change to the access rules has to be made in all
 * eleven methods.
 */
@Api(value = "HotKeyInvents", description = "the HotKeyInvents API")
@Controller

@RequestMapping(value = "/v2")

public class HotKeyInventsApi {
    /**
     * Used only for trace-level messages about access decisions, so these appear only when trace
     * logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(HotKeyInventsApi.class);

    /**
     * The delegate that does the actual work. Each handler passes it the request values in the
     * declared order, plus the principal and the raw request, and returns its result unchanged.
     */
    @Autowired
    private Interface api;

    /**
     * First source for the WebUser matching the principal's name. The qualifier picks the bean
     * named webUserRepositoryOriginal instead of resolving by type alone.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Second source, consulted only when the first lookup returns null and Active Directory
     * authentication is switched on in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * getCurrent() is read on every request, so the Active Directory flag is taken at call time
     * and not fixed when the controller is created.
     */
    @Autowired
    private SettingsHolder settings;


    /**
     * Creates a hot-key invent from the required JSON body. shopId and clusterId are optional and
     * reach the delegate as null when absent. The caller needs both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES. The SimpleStringDto returned by the delegate becomes the response body.
     */
    @ApiOperation(value = "add new hotKeyInvent", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/hotKeyInvents/add",
            produces = { "application/json" }, 
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of hotKeyInvent" ,required=true )  @RequestBody(required = true) HotKeyInventDto body
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "clusterId", required = false) String clusterId
, final Authentication principal, HttpServletRequest request) throws Exception {
        // Holding any one role in this set grants access. If the set were empty, the check below
        // would grant access without any role.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // principal is dereferenced here, before any null test. The same authority collection
        // feeds both the role loop and the write-role test.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access is denied by default and becomes true only through the empty-set case or a
        // matching role.
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // The roles are ORed: there is no break, and a later match only sets true again. Matching
        // relies on equality with a SimpleGrantedAuthority built from the role string. For
        // example, authorities {ROLE_ADMIN_CONTROL_CENTER} make isAccess true here.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        };
        
        // The write-role test runs after the loop, so it overrides any grant the loop made. With
        // only {ROLE_ADMIN_CONTROL_CENTER} the request is denied. With {ROLE_ADMIN_CONTROL_CENTER,
        // ROLE_MANAGE_CASHES} it is allowed. If this test ran before the loop, a matching role
        // could grant access again.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        
        // Access is decided here, before the user is looked up, so a denied request never touches
        // either repository.
        if (isAccess) {
            // With an empty or missing name, the lookup and setRestAuth are both skipped and the
            // delegate runs without them.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal's name is the lookup key. A null result means no web user has that
                // name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The fallback needs both conditions. With Active Directory authentication off, a
                // missing web user stays null.
                if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                  webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives the resolved user, which is null when neither repository found one. It
                // is called before the delegate, so whatever it records is in place when api.add
                // runs.
                ApiUtils.setRestAuth(webUser);
            }
            return api.add(body,shopId,clusterId, principal, request);
        } else {
            // The message names the user and the operation. Spring handles the exception from
            // here, and no delegate work has been done.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }
    
    
    /**
     * Returns the number of hot-key invents matching the optional filter body, which is forwarded
     * as null when absent. This is a read operation: only the admin role is checked, and there is
     * no ROLE_MANAGE_CASHES test.
     */
    @ApiOperation(value = "get count of hotKeyInvents on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/hotKeyInvents/count",
            produces = { "application/json" }, 
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "clusterId", required = false) String clusterId
, final Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role set as add, but without the write-role veto that follows the loop in
        // add.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // Any matching role grants access. For example, a caller holding only ROLE_MANAGE_CASHES
        // stays denied, because that role is not in this set.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        };
        
        // With access granted, the user is resolved and registered before the count is delegated.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Same two-step lookup: the Active Directory repository is queried only on a miss
                // and only when the flag is on.
                if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                  webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The SimpleLongDto from the delegate is returned as the response body.
            return api.count(body,shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }
    
    
    /**
     * Deletes one hot-key invent whose id is sent as a bare JSON integer in the POST body. The
     * body is optional, so the id can reach the delegate as null. This is a write operation and
     * needs ROLE_MANAGE_CASHES in addition to the admin role.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single hotKeyInvent based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "hotKeyInvent deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/hotKeyInvents/delete/id",
            produces = { "application/json" }, 
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of hotKeyInvent to delete" )  @Valid @RequestBody(required = false) Integer body
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "clusterId", required = false) String clusterId
, final Authentication principal, HttpServletRequest request) throws Exception {
        // Role set for the first stage of the check; the write-role test after the loop can still
        // revoke the grant.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        // A grant from this loop is provisional until the ROLE_MANAGE_CASHES test below runs.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        };
        
        // Revokes access for callers without ROLE_MANAGE_CASHES, whatever the loop decided.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        
        // Only callers holding both roles reach the lookup and the delete.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                  webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The user is registered before the delete is delegated, so the delegate runs
                // after setRestAuth for this request.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate returns nothing. When it completes without throwing, the handler
            // returns normally with no response payload.
            api.delete(body,shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }
    
    
    @ApiOperation(value = "get list of hotKeyInvents", nickname = "find", notes = "", response = HotKeyInventDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = HotKeyInventDto.class, responseContainer = "array") })
    @RequestMapping(value = "/hotKeyInvents/find",
            produces = { "application/json" }, 
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody List<HotKeyInventDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0L)@ApiParam(value = "offset from beginning" , allowableValues="") @Valid  @RequestParam(value = "offset", required = false) Integer offset
,@Min(0L)@ApiParam(value = "number of elements for return" , allowableValues="") @Valid  @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" , allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid  @RequestParam(value = "converterType", required = false) String converterType
, final Authentication principal, HttpServletRequest request) throws Exception {
        // Read operation: holding the admin role is enough.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // As in count, there is no second role test after this loop.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        };
        
        // The lookup and registration happen only when the loop granted access.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                  webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The six request values are forwarded in declared order, followed by principal and
            // request.
            return api.find(body,shopId,clusterId,offset,size,converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }
    
    
    /**
     * Lists hot-key invents through a GET on the collection path itself. There is no body and no
     * paging, only the optional shopId and clusterId filters.
     */
    @ApiOperation(value = "get list of hotKeyInvents", nickname = "findAll", notes = "", response = HotKeyInventDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = HotKeyInventDto.class, responseContainer = "array") })
    @RequestMapping(value = "/hotKeyInvents",
            produces = { "application/json" }, 
            method = RequestMethod.GET)
    public @ResponseBody List<HotKeyInventDto> findAll(@ApiParam(value = "" ) @Valid  @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "clusterId", required = false) String clusterId
, final Authentication principal, HttpServletRequest request) throws Exception {
        // Same read-only role set; no write role is required.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // One matching role is enough, and there is no break because later matches only repeat the
        // grant.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        };
        
        // Access check passed; the caller's user is resolved next.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                  webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Registered before the delegate is called, as in every other handler.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's list is returned unchanged.
            return api.findAll(shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }
    
    
    /**
     * Returns ComplexMapObjectDto entries that the API documentation describes as an
     * id-to-field-value map. It takes the same filter body and paging as find, but with field in
     * place of converterType. field is optional, so it can be null.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for hotKeyInvents", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/hotKeyInvents/findFieldMap",
            produces = { "application/json" }, 
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0L)@ApiParam(value = "offset from beginning" , allowableValues="") @Valid  @RequestParam(value = "offset", required = false) Integer offset
,@Min(0L)@ApiParam(value = "number of elements for return" , allowableValues="") @Valid  @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "field", required = false) String field
, final Authentication principal, HttpServletRequest request) throws Exception {
        // Read operation guarded only by the admin role.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // The loop alone decides access for this method.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        };
        
        // A denied caller falls through to the AccessDeniedException below.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                  webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is forwarded last among the request values, after offset and size.
            return api.findFieldMap(body,shopId,clusterId,offset,size,field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }
    
    
    @ApiOperation(value = "find used hotKeyInvent object for field by value", nickname = "findUsed", notes = "", response = HotKeyInventDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = HotKeyInventDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/hotKeyInvents/findUsed",
            produces = { "application/json" }, 
            method = RequestMethod.GET)
    public @ResponseBody List<HotKeyInventDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true) @Valid  @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value" ) @Valid  @RequestParam(value = "value", required = false) String value
, final Authentication principal, HttpServletRequest request) throws Exception {
        // Read operation; only the admin role is checked.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // Grants access on any match from the set.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        };
        
        // With access granted, the user lookup follows.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                  webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate receives field, shopId, clusterId and value in that order.
            return api.findUsed(field,shopId,clusterId,value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }
    
    
    /**
     * Fetches one hot-key invent by an id sent as a JSON integer in a POST body. The body is
     * optional, so a null id can reach the delegate. The API documentation lists 406 for an id
     * that is not found.
     */
    @ApiOperation(value = "get hotKeyInvent by id", nickname = "get", notes = "", response = HotKeyInventDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = HotKeyInventDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/hotKeyInvents/get/id",
            produces = { "application/json" }, 
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody HotKeyInventDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) Integer body
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "clusterId", required = false) String clusterId
, final Authentication principal, HttpServletRequest request) throws Exception {
        // Read operation guarded only by the admin role.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // Any listed role grants access, and nothing below revokes it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        };
        
        // The user is resolved and registered before the fetch.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                  webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The single HotKeyInventDto from the delegate is the response body.
            return api.get(body,shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }
    
    
    /**
     * Checks whether a value is unique for a field, given the full object in the body. Although it
     * is a POST with an object body, it is treated as a read: there is no ROLE_MANAGE_CASHES test.
     * field is required. value is optional.
     */
    @ApiOperation(value = "validate unique for hotKeyInvent object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/hotKeyInvents/isUnique",
            produces = { "application/json" }, 
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of hotKeyInvent" ,required=true )  @RequestBody(required = true) HotKeyInventDto body
,@NotNull @ApiParam(value = "field for check unique" ,required=true) @Valid  @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value" ) @Valid  @RequestParam(value = "value", required = false) String value
, final Authentication principal, HttpServletRequest request) throws Exception {
        // Admin role only. This differs from add, which takes the same body type but also needs
        // the write role.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // The loop is the whole access decision here.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        };
        
        // Access granted; the lookup proceeds.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                  webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Argument order here is body, field, shopId, clusterId, value. field comes before the
            // shop and cluster ids, unlike in findUsed.
            return api.isUnique(body,field,shopId,clusterId,value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }
    
    
    /**
     * Applies one hot-key invent body to every id in the required ids list, through a PUT. The
     * optional fields list names the changed fields and is forwarded as null when absent. This is
     * a write operation and needs ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "update hotKeyInvent objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/hotKeyInvents/multi",
            produces = { "application/json" }, 
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of hotKeyInvent" ,required=true )  @RequestBody(required = true) HotKeyInventDto body
,@NotNull @ApiParam(value = "list ids of hotKeyInvent" ,required=true) @Valid  @RequestParam(value = "ids", required = true) List<Integer> ids
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields" ) @Valid  @RequestParam(value = "fields", required = false) List<String> fields
, final Authentication principal, HttpServletRequest request) throws Exception {
        // First stage of a two-stage check; the write-role test follows the loop.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // A grant here can still be revoked by the write-role test below.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        };
        
        // Without ROLE_MANAGE_CASHES the multi-update is refused even for admins.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        
        // Both roles are held at this point.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                  webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // ids is forwarded second, right after the body, and nothing is returned.
            api.multiUpdate(body,ids,shopId,clusterId,fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }
    
    
    /**
     * Updates one hot-key invent through a PUT. The UpdateContentDto body carries both the object
     * and its id. The optional fields list limits which fields count as changed. This is a write
     * operation and needs ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "update hotKeyInvent object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/hotKeyInvents/update/id",
            produces = { "application/json" }, 
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of hotKeyInvent and id" ,required=true )  @RequestBody(required = true) UpdateContentDto body
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid  @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields" ) @Valid  @RequestParam(value = "fields", required = false) List<String> fields
, final Authentication principal, HttpServletRequest request) throws Exception {
        // Same admin role set as the other handlers; the write role is tested separately
        // afterwards.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // The loop's result is provisional until the write-role test runs.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        };
        
        // Refuses callers without ROLE_MANAGE_CASHES regardless of the loop.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        
        // Only callers holding both roles get here.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                  webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // body, shopId, clusterId and fields are forwarded, and the delegate returns nothing.
            api.update(body,shopId,clusterId,fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * The contract the injected delegate implements. Each method mirrors one handler's parameters
     * in the same order and carries the same annotations. The controller calls a method only after
     * its role check passed and, for a non-empty principal name, after setRestAuth.
     */
    public interface Interface {


        /**
         * Called only for callers holding both the admin role and ROLE_MANAGE_CASHES. shopId and
         * clusterId may be null.
         */
        SimpleStringDto add(@ApiParam(value = "full object of hotKeyInvent", required = true) @RequestBody(required = true) final HotKeyInventDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) final String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) final String clusterId, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * Called for admin-role callers. body may be null because the handler's body is optional.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) final FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) final String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) final String clusterId, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * Write-guarded; the id in body may be null.
         */
        void delete(@ApiParam(value = "ID of hotKeyInvent to delete"  ) @Valid @RequestBody(required = false) final Integer body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) final String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) final String clusterId, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * offset, size and converterType may each be null. converterType is passed as the raw
         * request string.
         */
        List<HotKeyInventDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) final FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) final String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) final String clusterId, @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) final Integer offset, @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) final Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) final String converterType, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * Receives only the optional shop and cluster filters, plus the principal and request.
         */
        List<HotKeyInventDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) final String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) final String clusterId, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * Same paging inputs as find; field may be null.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) final FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) final String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) final String clusterId, @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) final Integer offset, @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) final Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) final String field, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * field is always present because the handler requires it; value may be null.
         */
        List<HotKeyInventDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) final String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) final String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) final String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) final String value, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * The id in body may be null because the handler's body is optional.
         */
        HotKeyInventDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) final Integer body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) final String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) final String clusterId, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * Called without a write-role check; field is always present.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of hotKeyInvent", required = true) @RequestBody(required = true) final HotKeyInventDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) final String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) final String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) final String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) final String value, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * Write-guarded; ids is always present, and fields may be null.
         */
        void multiUpdate(@ApiParam(value = "full object of hotKeyInvent", required = true) @RequestBody(required = true) final HotKeyInventDto body, @NotNull @ApiParam(value = "list ids of hotKeyInvent", required = true) @Valid @RequestParam(value = "ids", required = true) final List<Integer> ids, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) final String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) final String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) final List<String> fields, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * Write-guarded; fields may be null, and the id travels inside the UpdateContentDto body.
         */
        void update(@ApiParam(value = "full object of hotKeyInvent and id", required = true) @RequestBody(required = true) final UpdateContentDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) final String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) final String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) final List<String> fields, final Authentication principal, final HttpServletRequest request) throws Exception;

    }


}
