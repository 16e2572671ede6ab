/*
 * Serves HTTP endpoints under /v2/pkoDocumentReasonTypes for creating, counting, finding,
 * checking, deleting and updating records, and passes each allowed call to an injected
 * implementation of the nested Interface. Every handler runs the same gate first: the caller must
 * hold ROLE_ADMIN_CONTROL_CENTER, and the four writing handlers (add, delete, multiUpdate, update)
 * also require ROLE_MANAGE_CASHES; a refused caller gets an AccessDeniedException. Before
 * delegating, a handler resolves the caller's name to a WebUser. It looks in the web user
 * repository first and, if that finds nothing and Active Directory authentication is enabled in
 * the current settings, in the Active Directory repository. It hands the result to
 * ApiUtils.setRestAuth. The controller keeps no per-request state in fields; the injected beans
 * are shared by all requests.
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
import su.obvaza.meldevex.rest.v2.api.models.PkoDocumentReasonTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * REST для работы с основаниями ПКО
 */
@Api(value = "PkoDocumentReasonTypes", description = "the PkoDocumentReasonTypes API")
@Controller
@RequestMapping(value = "/v2")
public class PkoDocumentReasonTypesApi {

    /**
     * Shared logger. The handlers write their access decisions, including the caller's name, at
     * trace level, so these lines appear only when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(PkoDocumentReasonTypesApi.class);

    /**
     * Delegate that does the actual work for every endpoint. Handlers pass their arguments through
     * unchanged and return whatever it returns. Any behaviour beyond the access gate and the user
     * lookup therefore comes from the bean Spring injects for the nested Interface.
     */
    @Autowired
    private Interface api;

    /**
     * First place where a caller's name is resolved to a WebUser. The qualifier selects the bean
     * registered under that exact name, rather than any other WebUserRepository bean.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup. It is consulted only when the web user lookup returns null and the current
     * settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Queried through getCurrent() on every request rather than cached in a field, so each call
     * sees whatever settings object the holder returns at that moment.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates a record from the required JSON body and returns the delegate's string result. This
     * is one of the four writing handlers, so it needs both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "add new pkoDocumentReasonType", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/pkoDocumentReasonTypes/add",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of pkoDocumentReasonType" ,required=true )  @RequestBody(required=true) PkoDocumentReasonTypeDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles that grant access. Any one of them is enough, because the loop below only ever
        // sets the flag to true. The set is built anew on every call and holds a single role here.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");    

        // Read once and reused by both role checks. principal must be non-null on entry, because
        // it is dereferenced here before any null test.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Starts as denied; only the checks below can grant access.
        boolean isAccess = false;

        // Open access applies only when the role set is empty. With the single role above, this
        // branch is not taken.
        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }

        // Grants access when the caller holds any listed role. contains relies on
        // SimpleGrantedAuthority equality, which compares the role string, so the match is by role
        // name. The loop does not stop at the first hit, which makes no difference with one role.
        for (String role : listRoles) {
            if ( authorities.contains(new SimpleGrantedAuthority(role)) ) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // Write gate, applied after the role loop so that it can override it: without
        // ROLE_MANAGE_CASHES the flag is forced back to false, even for an admin. Example:
        // {ROLE_ADMIN_CONTROL_CENTER} is true after the loop and false here. {ROLE_MANAGE_CASHES}
        // alone stays false, since only the loop can grant. Both roles together stay true.
        if ( !authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")) ) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;  
        }

        // Only an allowed caller reaches the user lookup and the delegate; a refused caller
        // reaches neither.
        if ( isAccess ) {
            // The lookup runs only for a non-empty name. When it is skipped, setRestAuth is not
            // called at all and the delegate still runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Uses the caller's name as the repository key.
                WebUser webUser = webUserRepository.findOne(principal.getName());
    
                // Falls back to the Active Directory repository only if the web user lookup came
                // back null and the current settings enable it. A user found in the web user
                // repository always takes precedence.
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Hands over the resolved user before delegating, so the delegate runs after this
                // step. The value may still be null when neither repository knows the name.
                ApiUtils.setRestAuth(webUser);
            }
            // Passes the body, principal and request through unchanged and returns the delegate's
            // result as the JSON response.
            return api.add(body, principal, request);
        }
        else {
            // A refusal is signalled by throwing Spring Security's AccessDeniedException rather
            // than by returning a body. The message names the caller and the method.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");         
        }
    }


    /**
     * Returns the record count for an optional filter. This handler is read-only: there is no
     * ROLE_MANAGE_CASHES step, so a caller with only ROLE_ADMIN_CONTROL_CENTER passes here but is
     * refused by add.
     */
    @ApiOperation(value = "get count of pkoDocumentReasonTypes on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/pkoDocumentReasonTypes/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role set as the writing handlers. Because no write gate follows the loop,
        // this role alone decides access.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");    

        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }

        // Sets the flag when the caller holds the listed role. Nothing later in this handler can
        // clear it.
        for (String role : listRoles) {
            if ( authorities.contains(new SimpleGrantedAuthority(role)) ) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // From here the flow matches add: resolve the user, hand it to ApiUtils.setRestAuth, then
        // delegate.
        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
    
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body is optional, so a request without one passes null to the delegate.
            return api.count(body, principal, request);
        }
        else {
            // For this read handler, reaching this line means the caller lacks
            // ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");         
        }
    }


    /**
     * Deletes one record whose ID arrives as the plain-text request body. This is a writing
     * handler, so both roles are required. The method returns nothing, so the response carries no
     * body.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single pkoDocumentReasonType based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
            @ApiResponse(code = 204, message = "pkoDocumentReasonType deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/pkoDocumentReasonTypes/delete/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of pkoDocumentReasonType to delete" )  @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");    

        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if ( authorities.contains(new SimpleGrantedAuthority(role)) ) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

        // Write gate as in add. Clearing the flag here refuses an admin who lacks
        // ROLE_MANAGE_CASHES.
        if ( !authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")) ) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;  
        }

        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
    
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The raw body string is the ID. Because the body is optional, it may be null; it is
            // passed on without trimming or parsing.
            api.delete(body, principal, request);
        }
        else {
            // Reached when either required role is missing, since the write gate can only clear
            // the flag.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");         
        }
    }


    @ApiOperation(value = "get list of pkoDocumentReasonTypes", nickname = "find", notes = "", response = PkoDocumentReasonTypeDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = PkoDocumentReasonTypeDto.class, responseContainer = "array") })
    @RequestMapping(value = "/pkoDocumentReasonTypes/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody List<PkoDocumentReasonTypeDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");    

        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }

        // Only ROLE_ADMIN_CONTROL_CENTER is tested; this handler has no write gate after the loop.
        for (String role : listRoles) {
            if ( authorities.contains(new SimpleGrantedAuthority(role)) ) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        // The flag set by the loop stands as it is, because nothing between the loop and this test
        // clears it.
        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
    
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // All four inputs go to the delegate as received; any paging or conversion happens
            // there.
            return api.find(body, offset, size, converterType, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");         
        }
    }


    /**
     * GET endpoint with no inputs beyond the caller and the request. No filter or paging is
     * applied in this method; the delegate's list is returned as it is.
     */
    @ApiOperation(value = "get list of pkoDocumentReasonTypes", nickname = "findAll", notes = "", response = PkoDocumentReasonTypeDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = PkoDocumentReasonTypeDto.class, responseContainer = "array") })
    @RequestMapping(value = "/pkoDocumentReasonTypes",
            produces = { "application/json" },
            method = RequestMethod.GET)
    public @ResponseBody List<PkoDocumentReasonTypeDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        // Same role set as the other handlers. Without a write gate, holding this role is
        // sufficient.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");    

        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if ( authorities.contains(new SimpleGrantedAuthority(role)) ) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
    
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only the principal and the request are forwarded, since this endpoint takes no
            // parameters.
            return api.findAll(principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");         
        }
    }


    /**
     * Returns the delegate's list of ComplexMapObjectDto for the optional filter, paging values
     * and field name. Every parameter is optional, so each may arrive as null.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for pkoDocumentReasonTypes", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/pkoDocumentReasonTypes/findFieldMap",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");    

        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if ( authorities.contains(new SimpleGrantedAuthority(role)) ) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        // Read-only handler, so no ROLE_MANAGE_CASHES step precedes this branch.
        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
    
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The field name is forwarded as received. Choosing which value to map for each record
            // happens in the delegate.
            return api.findFieldMap(body, offset, size, field, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");         
        }
    }


    /**
     * GET lookup by field and value. field is a required request parameter, so Spring rejects a
     * request without it before this method runs. value is optional and may be null.
     */
    @ApiOperation(value = "find used pkoDocumentReasonType object for field by value", nickname = "findUsed", notes = "", response = PkoDocumentReasonTypeDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = PkoDocumentReasonTypeDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/pkoDocumentReasonTypes/findUsed",
            produces = { "application/json" },
            method = RequestMethod.GET)
    public @ResponseBody List<PkoDocumentReasonTypeDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");    

        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if ( authorities.contains(new SimpleGrantedAuthority(role)) ) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        // Gate as in count: ROLE_ADMIN_CONTROL_CENTER alone grants access here.
        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
    
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Both query values go to the delegate unchanged.
            return api.findUsed(field, value, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");         
        }
    }


    /**
     * Fetches one record using the plain-text ID in the body. This handler is read-only, so only
     * ROLE_ADMIN_CONTROL_CENTER is checked.
     */
    @ApiOperation(value = "get pkoDocumentReasonType by id", nickname = "get", notes = "", response = PkoDocumentReasonTypeDto.class, authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = PkoDocumentReasonTypeDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/pkoDocumentReasonTypes/get/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    public @ResponseBody PkoDocumentReasonTypeDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");    

        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if ( authorities.contains(new SimpleGrantedAuthority(role)) ) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
    
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body is optional, so the ID passed on may be null. The delegate's object is
            // returned as the JSON response.
            return api.get(body, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");         
        }
    }


    /**
     * Asks the delegate whether a value is unique for a field, with the full object in the body.
     * The body and field are required; value is optional. This handler is read-only, so there is
     * no write gate.
     */
    @ApiOperation(value = "validate unique for pkoDocumentReasonType object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/pkoDocumentReasonTypes/isUnique",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of pkoDocumentReasonType" ,required=true )  @RequestBody(required=true) PkoDocumentReasonTypeDto body, @NotNull @ApiParam(value = "field for check unique" ,required=true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");    

        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if ( authorities.contains(new SimpleGrantedAuthority(role)) ) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
    
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The object, field and value are forwarded together. The boolean answer is produced
            // entirely by the delegate.
            return api.isUnique(body, field, value, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");         
        }
    }


    /**
     * PUT that applies one body to every ID in the required ids list, optionally limited to the
     * names in fields. This is a writing handler, so both roles are required. Example:
     * ?ids=a&ids=b binds to a two-element list, which is passed through unchanged.
     */
    @ApiOperation(value = "update pkoDocumentReasonType objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/pkoDocumentReasonTypes/multi",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of pkoDocumentReasonType" ,required=true )  @RequestBody(required=true) PkoDocumentReasonTypeDto body, @NotNull @ApiParam(value = "list ids of pkoDocumentReasonType" ,required=true)  @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");    

        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if ( authorities.contains(new SimpleGrantedAuthority(role)) ) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // This write gate is what separates multiUpdate from read handlers such as count.
        if ( !authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")) ) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;  
        }

        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
    
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Nothing is returned, so success is an empty response.
            api.multiUpdate(body, ids, fields, principal, request);
        }
        else {
            // Reached when either required role is missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");         
        }
    }


    /**
     * PUT for a single record whose content and ID travel together in an UpdateContentDto. fields
     * optionally names the changed fields. This is a writing handler, so both roles are required.
     */
    @ApiOperation(value = "update pkoDocumentReasonType object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/pkoDocumentReasonTypes/update/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of pkoDocumentReasonType and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");    

        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if ( CollectionUtils.isEmpty(listRoles) ) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if ( authorities.contains(new SimpleGrantedAuthority(role)) ) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // Same write gate as add, delete and multiUpdate; the read handlers have no such step.
        if ( !authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")) ) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;  
        }

        if ( isAccess ) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
    
                if ( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth() ) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body and the field list go to the delegate unchanged.
            api.update(body, fields, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");         
        }
    }


    /**
     * Contract for the injected delegate. It has one method per endpoint, with the same parameters
     * and return type as the handler that calls it, so each handler forwards its arguments one to
     * one. The annotations repeated on the parameters mirror those on the handlers.
     */
    public interface Interface {
        /**
         * The string result is returned to the client by add as it is.
         */
        SimpleStringDto add(@ApiParam(value = "full object of pkoDocumentReasonType" ,required=true )  @RequestBody(required=true) PkoDocumentReasonTypeDto body, Authentication principal, HttpServletRequest request) throws Exception;
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the raw text body as the ID, possibly null.
         */
        void delete(@ApiParam(value = "ID of pkoDocumentReasonType to delete" )  @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception;
        List<PkoDocumentReasonTypeDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives only the caller and the request, because the matching GET endpoint takes no
         * parameters.
         */
        List<PkoDocumentReasonTypeDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;
        List<PkoDocumentReasonTypeDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
        PkoDocumentReasonTypeDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception;
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of pkoDocumentReasonType" ,required=true )  @RequestBody(required=true) PkoDocumentReasonTypeDto body, @NotNull @ApiParam(value = "field for check unique" ,required=true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * ids is always a bound list here, while fields may be null when the request omits it.
         */
        void multiUpdate(@ApiParam(value = "full object of pkoDocumentReasonType" ,required=true )  @RequestBody(required=true) PkoDocumentReasonTypeDto body, @NotNull @ApiParam(value = "list ids of pkoDocumentReasonType" ,required=true)  @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the combined content-and-ID body, plus an optional list of changed field names.
         */
        void update(@ApiParam(value = "full object of pkoDocumentReasonType and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
    }
}
