/*
 * Exposes REST endpoints under /v2/localProperties for counting, listing, looking up, checking
 * uniqueness of and updating property records. Each handler first builds a fixed role set and
 * grants access if the caller's authorities include one of those roles. The two update handlers
 * also demand ROLE_MANAGE_CASHES. On success the handler resolves the caller to a WebUser, first
 * through the web-user repository and then, if nothing is found and Active Directory auth is on,
 * through the Active Directory repository, and passes it to ApiUtils.setRestAuth. It then
 * delegates to an injected implementation of the nested Interface, while callers lacking the roles
 * get AccessDeniedException.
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
import su.obvaza.meldevex.rest.v2.api.models.PropertyDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "LocalProperties", description = "the LocalProperties API")
@Controller
@RequestMapping("/v2")
public class LocalPropertiesApi {
    /**
     * Shared logger; the guard writes trace-level messages for granted and refused checks, so they
     * appear only when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(LocalPropertiesApi.class);

    /**
     * Target of every delegation; the Spring bean implementing the nested Interface is injected
     * here and does the data work, receiving the same principal and request this controller got.
     */
    @Autowired
    private Interface api;

    /**
     * Selected by qualifier bean name rather than by type alone, so another WebUserRepository bean
     * in the context does not make injection ambiguous. Queried first when resolving the caller by
     * login name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Fallback lookup for callers not found in the web-user repository, consulted only when the
     * current settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every request, so the Active Directory flag is evaluated per
     * call rather than once at startup.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Returns the number of properties matching the optional filter body; a request without a body
     * reaches api.count with null. POST is used so the filter can travel as a JSON body.
     */
    @ApiOperation(value = "get count of localProperties on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/localProperties/count",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
// Roles that grant read access; holding any one of them is enough.
Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities of the authenticated caller, matched against each listed role below.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // With no roles listed, any authenticated caller would be admitted.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // Matching relies on SimpleGrantedAuthority equality, so the caller's authority string
        // must equal the role name exactly, case included. Example: a caller holding
        // ROLE_ADMIN_CONTROL_CENTER gets isAccess true; one holding only ROLE_MANAGE_CASHES stays
        // false and is refused.
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // The user lookup and setRestAuth are skipped when the caller's name is empty.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Local web users are looked up by login name first.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory is consulted only when no local user matched and the setting is
                // on; otherwise webUser keeps the first lookup's result.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before delegating; the argument is null when neither repository knows the
                // name.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's result is returned unchanged and written as JSON.
            return api.count(body, principal, request);
        } else {
            // Propagates out of the handler; the delegate is not called for this request.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Pages through properties matching the filter. offset and size are optional and forwarded as
     * given, null included; converterType names one of SHORT, PLAIN, EXTENDED or FULL and is not
     * checked here. Example: POST /v2/localProperties/find?offset=20&size=10 forwards 20 and 10 to
     * api.find.
     */
    @ApiOperation(value = "get list of localProperties", nickname = "find", notes = "", response = PropertyDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = PropertyDto.class, responseContainer = "array") })
    @RequestMapping(value = "/localProperties/find",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public List<PropertyDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
,@Min(0)@ApiParam(value = "offset from beginning", allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return", allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
// Same single read role as the other handlers; editing it here changes access to find only.
Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Open access applies only when the role set is empty.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // Any one matching role sets isAccess; later roles cannot clear it.
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // Resolving the user happens only after access is granted, so refused callers cause no
            // repository queries.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory setting is checked per request, only when the local lookup
                // returned null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // All paging and converter arguments pass straight through; defaults for missing
            // values are left to the delegate.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            // Message names the caller and the method for the refused call.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * GET with no filter, paging or body; only principal and request reach the delegate, which
     * decides the full result list.
     */
    @ApiOperation(value = "get list of localProperties", nickname = "findAll", notes = "", response = PropertyDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = PropertyDto.class, responseContainer = "array") })
    @RequestMapping(value = "/localProperties",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<PropertyDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
// Read role required even for the unfiltered listing.
Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // Membership test per listed role; one match is enough.
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // Same caller resolution as the other handlers: local repository first, then Active
            // Directory.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Returns whatever list the delegate produces, unchanged.
            return api.findAll(principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    
    }

    /**
     * Like find, but asks the delegate for id-to-value entries of one field for matching
     * properties; field is optional and forwarded as null when missing. Example: field=name with
     * offset=0 and size=50 requests that field for up to fifty entries.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for localProperties", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/localProperties/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
,@Min(0)@ApiParam(value = "offset from beginning", allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return", allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "")  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
// Read role check identical to find.
Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // Authority match per role, as in the other handlers.
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // Lookup runs only for a non-empty caller name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Filter, paging and field are forwarded in that order to match the Interface
            // signature.
            return api.findFieldMap(body, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * field is a required query parameter, so Spring rejects a request missing it before this body
     * runs; value is optional and reaches the delegate as null when absent.
     */
    @ApiOperation(value = "find used property object for field by value", nickname = "findUsed", notes = "", response = PropertyDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = PropertyDto.class, responseContainer = "array"),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/localProperties/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<PropertyDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
// Read access suffices; findUsed does not modify data.
Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // One matching role grants access.
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // Caller resolution before delegation, same sequence as elsewhere.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field and value are passed as received, without trimming or checks here.
            return api.findUsed(field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * The id arrives as the raw text/plain request body rather than JSON; an empty request passes
     * a null body to api.get.
     */
    @ApiOperation(value = "get property by id", nickname = "get", notes = "", response = PropertyDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = PropertyDto.class),
        
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        
        @ApiResponse(code = 406, message = "object with id not found on server"),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/localProperties/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public PropertyDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
// Read role check, as in the listing handlers.
Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // Match per role by exact authority string.
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // Caller resolution, skipped for an empty name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body string is forwarded unchanged as the id.
            return api.get(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Asks the delegate whether value for the named field is unique relative to the given property
     * body. The body is required, so a request without it fails during Spring binding, before the
     * role check runs.
     */
    @ApiOperation(value = "validate unique for property object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/localProperties/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of property" ,required=true) @RequestBody(required=true) PropertyDto body
,@NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
// Read access suffices for the uniqueness check.
Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // One matching role grants access.
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // Caller resolution, skipped for an empty name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Body, field and value are forwarded as received.
            return api.isUnique(body, field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * Applies one property body to several ids. ids binds from repeated or comma-separated query
     * values, so ids=a&ids=b and ids=a,b both give [a, b]. fields optionally lists the changed
     * fields and is null when absent.
     */
    @ApiOperation(value = "update property objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/localProperties/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of property" ,required=true) @RequestBody(required=true) PropertyDto body
,@NotNull @ApiParam(value = "list ids of property", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
// Read role; the write role is checked separately below.
Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // Sets isAccess from the read role before the write check.
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // The write check runs after the role loop and can only clear isAccess, so read rights
        // alone are not enough. Example: a caller with ROLE_ADMIN_CONTROL_CENTER but without
        // ROLE_MANAGE_CASHES ends with false. If this block came before the loop, the loop could
        // set isAccess back to true.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // Caller resolution happens only when both checks pass.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Nothing is returned; on success the response has no body.
            api.multiUpdate(body, ids, fields, principal, request);
        } else {
            // Thrown both for missing read role and for missing write role; the trace log above
            // tells the two apart.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * The body carries the id together with the property content, so unlike multiUpdate no ids
     * parameter is taken; fields optionally limits which fields change.
     */
    @ApiOperation(value = "update property object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/localProperties/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of property and id" ,required=true) @RequestBody(required=true) UpdateContentDto body
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
// Read role; the write role is checked separately below.
Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // Sets isAccess from the read role before the write check.
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // Same order rule as multiUpdate: this check must follow the loop so that it can veto a
        // granted read role.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // Caller resolution only after both checks pass.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Body and field list are forwarded unchanged; the update itself happens in the
            // delegate.
            api.update(body, fields, principal, request);
        } else {
            // Covers both a missing read role and a missing write role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * Contract the controller delegates to; its methods mirror the handler signatures one for one,
     * principal and request included, so an implementation receives exactly the arguments the
     * handler received after its access check passed.
     */
    public interface Interface {
        /**
         * Receives the filter body, possibly null.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * offset, size and converterType may each be null when the query omits them.
         */
        List<PropertyDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
,@Min(0)@ApiParam(value = "offset from beginning", allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return", allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives no filter, so the implementation chooses what the full list holds.
         */
        List<PropertyDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field may be null when the query omits it.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
,@Min(0)@ApiParam(value = "offset from beginning", allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return", allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "")  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field is always present because the handler requires it; value may be null.
         */
        List<PropertyDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * body is the raw text/plain id string, possibly null.
         */
        PropertyDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * body is always present because the handler requires it.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of property" ,required=true) @RequestBody(required=true) PropertyDto body
,@NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Called only after both the read role and ROLE_MANAGE_CASHES were confirmed.
         */
        void multiUpdate(@ApiParam(value = "full object of property" ,required=true) @RequestBody(required=true) PropertyDto body
,@NotNull @ApiParam(value = "list ids of property", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Called only after both the read role and ROLE_MANAGE_CASHES were confirmed; body holds
         * the id and the content together.
         */
        void update(@ApiParam(value = "full object of property and id" ,required=true) @RequestBody(required=true) UpdateContentDto body
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

}
