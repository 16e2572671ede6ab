/*
 * Serves the menu REST endpoints under /v2 as a Spring MVC controller. Each handler runs an access
 * check, then passes its parameters unchanged to the injected Interface bean. Every handler
 * accepts the caller when its authorities contain ROLE_ADMIN_CONTROL_CENTER. The four write
 * handlers (add, delete, multiUpdate, update) then also require ROLE_MANAGE_CASHES, and that
 * second test can take back access the first one granted. If access holds and the principal has a
 * name, the handler looks up a WebUser, trying the web-user repository first and the Active
 * Directory repository second when settings allow it. It hands that user to ApiUtils.setRestAuth
 * and then calls the delegate. A refused call throws AccessDeniedException and never reaches the
 * delegate.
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
import su.obvaza.meldevex.rest.v2.api.models.MenuDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Holds no per-request fields: each handler keeps its role set, authority collection, access flag
 * and resolved user in locals, and the fields below are only injected collaborators.
 */
@Api(value = "Menus", description = "the Menus API")
@Controller
@RequestMapping("/v2")
public class MenusApi {

	/**
	 * Receives trace-level entries that record how each access decision was reached, including the
	 * principal's name, so denials can be diagnosed with trace logging on.
	 */
	private static final Logger log = LoggerFactory.getLogger(MenusApi.class);

	/**
	 * Delegate that does the actual menu work; each handler calls the same-named method here only
	 * after its access check passes, passing every parameter in the same order and returning the
	 * result unchanged.
	 */
	@Autowired
	private Interface api;

    /**
     * Primary source for the caller's WebUser, keyed by principal name; the qualifier pins the
     * bean named webUserRepositoryOriginal so that another WebUserRepository bean in the context
     * is not picked.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Secondary user source, consulted only when the web-user repository returns null for the name
     * and the current settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Queried through getCurrent() inside every guarded call instead of being read once, so each
     * request checks the Active Directory switch on whatever settings object that call returns at
     * that moment.
     */
    @Autowired
    private SettingsHolder settings;

	/**
	 * Creates a menu from the required JSON body; shopId and clusterId are optional query
	 * parameters forwarded as-is, so either may be null. As a write endpoint it needs both
	 * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES, and the delegate's SimpleStringDto is
	 * returned as the response.
	 */
	@ApiOperation(value = "add new menu", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
	@ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/menus/add",
		produces = { "application/json" }, 
		consumes = { "application/json" },
		method = RequestMethod.POST)
	@ResponseBody
	public SimpleStringDto add(@ApiParam(value = "full object of menu" ,required=true ) @RequestBody(required=true) MenuDto body
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request)
	throws Exception {
		// Roles of which any single one grants access; with one element, the caller must hold
		// exactly ROLE_ADMIN_CONTROL_CENTER to pass this stage.
		Set<String> listRoles = (Set<String>) ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The principal is dereferenced here, before any null test, so the handler expects Spring
        // to supply an authenticated caller for the request.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Matching works because SimpleGrantedAuthority equality compares the role string, so a
        // new instance finds the caller's authority. Once a match sets the flag, no later
        // iteration clears it.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Runs after the role loop, so it overrides it. Example: a caller with
        // ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES is first granted, then isAccess
        // is reset to false and AccessDeniedException follows. The same caller can still use find
        // or count, which have no such gate.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        if(isAccess){
            // User resolution needs a non-empty name to key the repository lookups. With an empty
            // name no lookup runs, setRestAuth is skipped, and the delegate is still called.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to the Active Directory repository only when no web user matched and
                // the current settings enable it. If both lookups miss, or the switch is off, null
                // is what reaches setRestAuth.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before delegating, so whatever it records for the resolved user is
                // already in place when api.add runs.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's return value is written as the JSON response body because of
            // @ResponseBody and the produces setting.
            return api.add(body, shopId, clusterId, principal, request);
        } else {
            // The precise cause, a missing role or missing write access, appears only in the trace
            // entries above; the exception message just names the user and the method.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

	/**
	 * Read-only endpoint returning the number of menus for an optional filter body, which may be
	 * null since the body is not required. Only ROLE_ADMIN_CONTROL_CENTER is checked, with no
	 * ROLE_MANAGE_CASHES gate.
	 */
	@ApiOperation(value = "get count of menus on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
	@ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/menus/count",
		produces = { "application/json" }, 
		consumes = { "application/json" },
		method = RequestMethod.POST)
	@ResponseBody
	public SimpleLongDto count(@ApiParam(value = "" ) @Valid @RequestBody(required = false) FilteredRequestDto body
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request)
	throws Exception {
		// Same single-role set as the write endpoints; for this read endpoint it is the only
		// requirement the caller must meet.
		Set<String> listRoles = (Set<String>) ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // Any one matching role sets the flag, and since no write-access test follows, this loop
        // alone decides the outcome for count.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        if(isAccess){
            // Same resolution as in add: web-user repository first, then the Active Directory
            // fallback when enabled, with the result, possibly null, handed to setRestAuth.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The filter body, shop and cluster parameters go to the delegate untouched; any null
            // handling is left to the delegate.
            return api.count(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

	/**
	 * Deletes one menu whose ID arrives as the raw text/plain request body. The body is optional,
	 * so a request without one forwards null. Write endpoint: ROLE_MANAGE_CASHES is required in
	 * addition to ROLE_ADMIN_CONTROL_CENTER.
	 */
	@ApiOperation(value = "", nickname = "delete", notes = "deletes a single menu based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
	@ApiResponses(value = { 
        @ApiResponse(code = 204, message = "menu deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
	@RequestMapping(value = "/menus/delete/id",
		produces = { "application/json" }, 
		consumes = { "text/plain" },
		method = RequestMethod.POST)
	@ResponseBody
	public void delete(@ApiParam(value = "ID of menu to delete" ) @Valid @RequestBody(required = false) String body
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request)
	throws Exception {
		// Role set for the first stage of the check; passing it alone is not enough here because
		// of the write-access test that follows.
		Set<String> listRoles = (Set<String>) ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        // Grants access on the first matching role; this outcome is provisional until the
        // ROLE_MANAGE_CASHES test below.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Must stay after the role loop: placed before it, a caller holding
        // ROLE_ADMIN_CONTROL_CENTER but not ROLE_MANAGE_CASHES would be granted again by the loop
        // and could delete.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        if(isAccess){
            // Resolves the acting user by name only when one is present; otherwise deletion
            // proceeds without a setRestAuth call.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The handler is void, so a successful delete yields a response with no body; any
            // failure from the delegate propagates as an exception.
            api.delete(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

	@ApiOperation(value = "get list of menus", nickname = "find", notes = "", response = MenuDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
	@ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MenuDto.class, responseContainer = "array") })
	@RequestMapping(value = "/menus/find",
		produces = { "application/json" }, 
		consumes = { "application/json" },
		method = RequestMethod.POST)
	@ResponseBody
	public List<MenuDto> find(@ApiParam(value = "" ) @Valid @RequestBody(required = false) FilteredRequestDto body
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType
, Authentication principal, HttpServletRequest request)
	throws Exception {
		// Single required role; the find caller needs only this, with no ROLE_MANAGE_CASHES test
		// later.
		Set<String> listRoles = (Set<String>) ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // The flag becomes true if the caller's authorities contain ROLE_ADMIN_CONTROL_CENTER and
        // otherwise stays false, leading to the denial branch.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        if(isAccess){
            // Looks up the caller by principal name, trying the Active Directory repository only
            // when the web-user lookup returns null and the setting is on.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Passes filter, shop, cluster, offset, size and converterType to the delegate in that
            // order; null offset or size are forwarded as null.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

	/**
	 * Lists menus over GET /v2/menus with no request body, only the optional shop and cluster
	 * parameters. Same read-only check as find.
	 */
	@ApiOperation(value = "get list of menus", nickname = "findAll", notes = "", response = MenuDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
	@ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MenuDto.class, responseContainer = "array") })
	@RequestMapping(value = "/menus",
		produces = { "application/json" },
		method = RequestMethod.GET)
	@ResponseBody
	public List<MenuDto> findAll(@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request)
	throws Exception {
		// Role set for the read-only check; a caller without ROLE_ADMIN_CONTROL_CENTER is refused
		// even for this plain listing.
		Set<String> listRoles = (Set<String>) ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // Authority match by role string; one hit grants access and nothing later in this handler
        // revokes it.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        if(isAccess){
            // Resolved user, possibly null if neither repository knows the name, is handed to
            // setRestAuth before the listing is fetched.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's list as the JSON array response.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

	/**
	 * Returns, per its annotation, a map of menu id to the value of one field, as a list of
	 * ComplexMapObjectDto. The optional filter body, offset, size and field name are forwarded.
	 * Read endpoint with no write gate.
	 */
	@ApiOperation(value = "get map(key - id, value - field value) for menus", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
	@ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
	@RequestMapping(value = "/menus/findFieldMap",
		produces = { "application/json" }, 
		consumes = { "application/json" },
		method = RequestMethod.POST)
	@ResponseBody
	public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" ) @Valid @RequestBody(required = false) FilteredRequestDto body
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field
, Authentication principal, HttpServletRequest request)
	throws Exception {
		// Single role checked; as with the other read endpoints this is the only requirement.
		Set<String> listRoles = (Set<String>) ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // Flag set on the first matching authority; without a match the handler ends in
        // AccessDeniedException.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        if(isAccess){
            // Same two-step user lookup by name before delegating.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The field name is optional here, unlike findUsed, so null may reach the delegate.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

	/**
	 * GET endpoint listing menus in which, per its annotation, a field is used with a given value.
	 * field is required, so Spring rejects a request without it before this method runs. value is
	 * optional and forwarded as-is.
	 */
	@ApiOperation(value = "find used menu object for field by value", nickname = "findUsed", notes = "", response = MenuDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
	@ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MenuDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/menus/findUsed",
		produces = { "application/json" },
		method = RequestMethod.GET)
	@ResponseBody
	public List<MenuDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
, Authentication principal, HttpServletRequest request)
	throws Exception {
		// Read-only role set; ROLE_MANAGE_CASHES plays no part in this handler.
		Set<String> listRoles = (Set<String>) ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // Access is decided by this loop alone, with one matching authority being enough.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        if(isAccess){
            // User resolution is skipped when the principal's name is empty; the delegate is
            // called either way once access holds.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Note the argument order differs from the other handlers: field comes first and value
            // after shopId and clusterId, matching the delegate's signature.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

	/**
	 * Fetches one menu whose ID is sent as the raw text/plain body. The body is optional, so null
	 * may be forwarded. Per its annotation, a 406 response signals that no object has that id.
	 * Read endpoint.
	 */
	@ApiOperation(value = "get menu by id", nickname = "get", notes = "", response = MenuDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
	@ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MenuDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/menus/get/id",
		produces = { "application/json" }, 
		consumes = { "text/plain" },
		method = RequestMethod.POST)
	@ResponseBody
	public MenuDto get(@ApiParam(value = "" ) @Valid @RequestBody(required = false) String body
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request)
	throws Exception {
		// One required role for reading a single menu.
		Set<String> listRoles = (Set<String>) ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // One matching authority grants access; without it the denial branch throws.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        if(isAccess){
            // Same name-based lookup, falling back to the Active Directory repository only when
            // enabled and the first lookup misses.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's MenuDto is returned directly as the JSON response.
            return api.get(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

	/**
	 * Checks whether a field of the required MenuDto body is unique. field is mandatory and value
	 * optional; the answer comes back as SimpleBooleanDto. Read endpoint: the ROLE_MANAGE_CASHES
	 * gate is absent here even though a full menu object is posted.
	 */
	@ApiOperation(value = "validate unique for menu object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
	@ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/menus/isUnique",
		produces = { "application/json" }, 
		consumes = { "application/json" },
		method = RequestMethod.POST)
	@ResponseBody
	public SimpleBooleanDto isUnique(@ApiParam(value = "full object of menu" ,required=true ) @RequestBody(required=true) MenuDto body
,@NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
, Authentication principal, HttpServletRequest request)
	throws Exception {
		// Role set for the uniqueness check; only this role is needed.
		Set<String> listRoles = (Set<String>) ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // Grants access when the caller holds ROLE_ADMIN_CONTROL_CENTER; no write-access test
        // follows for isUnique.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        if(isAccess){
            // Resolves the acting user by principal name before delegating, as in the other
            // handlers.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments go to the delegate in signature order: body, field, shopId, clusterId,
            // value.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

	/**
	 * Applies one MenuDto to several menus over PUT. ids is required and binds from the query
	 * string into a list, and fields optionally names the changed fields. Write endpoint needing
	 * ROLE_MANAGE_CASHES as well as ROLE_ADMIN_CONTROL_CENTER.
	 */
	@ApiOperation(value = "update menu objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
	@ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/menus/multi",
		produces = { "application/json" }, 
		consumes = { "application/json" },
		method = RequestMethod.PUT)
	@ResponseBody
	public void multiUpdate(@ApiParam(value = "full object of menu" ,required=true ) @RequestBody(required=true) MenuDto body
,@NotNull @ApiParam(value = "list ids of menu" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> ids
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
, Authentication principal, HttpServletRequest request)
	throws Exception {
		// First-stage role set; a match here is later subject to the write-access test.
		Set<String> listRoles = (Set<String>) ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // Sets the provisional grant that the ROLE_MANAGE_CASHES test below may revoke.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Revokes access for callers lacking write access; it must follow the role loop or the
        // loop would grant access again.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        if(isAccess){
            // Looks up the acting user only for a named principal, with the Active Directory
            // fallback controlled by current settings.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Void handler: success returns an empty body, and the ids and fields lists are
            // forwarded exactly as bound, fields possibly null.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

	/**
	 * Updates one menu over PUT from an UpdateContentDto that, per its annotation, carries the
	 * object and its id. fields optionally lists the changed fields. Write endpoint with the
	 * ROLE_MANAGE_CASHES gate.
	 */
	@ApiOperation(value = "update menu object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
	@ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/menus/update/id",
		produces = { "application/json" }, 
		consumes = { "application/json" },
		method = RequestMethod.PUT)
	@ResponseBody
	public void update(@ApiParam(value = "full object of menu and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ,required=false)  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
, Authentication principal, HttpServletRequest request)
	throws Exception {
		// Role set for the first stage; passing it still requires write access below.
		Set<String> listRoles = (Set<String>) ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // One matching role sets the flag; the write-access test may still clear it.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // Placed after the loop so it has the final say; without ROLE_MANAGE_CASHES the update is
        // refused whatever the loop found.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        if(isAccess){
            // Name-based user lookup with the same fallback order as every other handler.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards body, shop, cluster and fields to the delegate; nothing is returned to the
            // client on success.
            api.update(body, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * Contract the injected api bean fulfils. Its methods mirror the controller's handlers one for
     * one and carry the same Swagger and binding annotations. The controller calls them only after
     * the role check, and for writes only after the ROLE_MANAGE_CASHES test as well.
     */
    public interface Interface {

        /**
         * Receives the menu to create plus optional shop and cluster ids; its SimpleStringDto
         * result is returned to the client unchanged.
         */
        SimpleStringDto add(@ApiParam(value = "full object of menu", required = true) @RequestBody(required = true) MenuDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives a filter body that may be null, since the controller's body is optional;
         * returns the count as SimpleLongDto.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the menu ID as a plain string, possibly null, read from the text/plain body.
         */
        void delete(@ApiParam(value = "ID of menu to delete") @Valid @RequestBody(required = false) String body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives paging and converter parameters that may each be null; the controller does not
         * default them.
         */
        List<MenuDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The only delegate call without a request body or paging parameters.
         */
        List<MenuDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the optional field name alongside the paging parameters and filter body.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field is always non-null when reached through the controller, because the request
         * parameter is required; value may be null.
         */
        List<MenuDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the id string taken from the text/plain body, possibly null.
         */
        MenuDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the full menu object, the field name to check and an optional value; the result
         * is a SimpleBooleanDto.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of menu", required = true) @RequestBody(required = true) MenuDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the shared menu object, the list of target ids and an optional list of changed
         * fields, and is reached only by callers with write access.
         */
        void multiUpdate(@ApiParam(value = "full object of menu", required = true) @RequestBody(required = true) MenuDto body, @NotNull @ApiParam(value = "list ids of menu", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the update container and an optional changed-field list, and is reached only by
         * callers holding both roles.
         */
        void update(@ApiParam(value = "full object of menu and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
    }
}
