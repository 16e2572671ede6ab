/*
 * Exposes docker-engine management as REST endpoints under /v2. Each handler runs the same access
 * gate and then passes its arguments unchanged to the injected Interface implementation, which
 * does the actual work. The gate admits a caller holding any role from a fixed per-endpoint set,
 * and the four writing endpoints (add, delete, multiUpdate, update) also demand
 * ROLE_MANAGE_CASHES. Once access is granted, the caller's name is resolved through the web-user
 * repository. If that finds nothing and the current settings enable directory auth, the Active
 * Directory repository is tried next. The result goes to ApiUtils.setRestAuth before delegation,
 * and a refused caller gets AccessDeniedException with nothing delegated.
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
import su.obvaza.meldevex.rest.v2.api.models.DockerEngineDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller whose class-level mapping prefixes every method path with /v2, so add is
 * served at /v2/dockerEngines/add. The Swagger annotations here and on each method only describe
 * the API for documentation and do not affect routing.
 */
@Api(value = "DockerEngines", description = "the DockerEngines API")
@Controller
@RequestMapping(value = "/v2")
public class DockerEnginesApi {
	/**
	 * Used only at trace level, to record why each call was granted or refused.
	 */
	private static final Logger log = LoggerFactory.getLogger(DockerEnginesApi.class);

    /**
     * Delegate that performs every operation once access is granted. Spring injects the bean
     * implementing the nested Interface, and each handler ends by calling its same-named method
     * with the same arguments.
     */
    @Autowired
    private Interface api;

    /**
     * First place the caller's name is resolved to a WebUser. The qualifier selects the bean named
     * webUserRepositoryOriginal rather than any other WebUserRepository candidate.
     */
    @Autowired
    @Qualifier(value = "webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, consulted only when the web-user repository returns null and directory auth
     * is switched on. Its findOne result is stored in the same WebUser variable.
     */
    @Autowired
    @Qualifier(value = "activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    
    /**
     * Supplies the current settings, whose isEnableActiveDirectoryAuth flag is read anew on each
     * request that reaches the fallback lookup.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates an engine from a JSON DockerEngineDto body, which Spring requires to be present. The
     * delegate's answer is returned as a SimpleStringDto.
     */
    @ApiOperation(value = "add new dockerEngine", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/dockerEngines/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)

    public @ResponseBody
    SimpleStringDto add(@ApiParam(value = "full object of dockerEngine", required=true) @RequestBody(required=true) DockerEngineDto body,
    		Authentication principal, 
        HttpServletRequest request) throws Exception {
    	// Roles of which the caller must hold at least one; for add, only the control-center admin
    	// role qualifies.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	// Authorities are later matched by equality against SimpleGrantedAuthority objects built
    	// from role names, so a match needs the exact role string, including the ROLE_ prefix.
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

    	// Starts as denied, so a caller holding none of the listed roles falls through to the
    	// exception at the end.
    	boolean isAccess = false;

    	if(CollectionUtils.isEmpty(listRoles)){
    		log.trace("add method does not require user rights");
    		isAccess = true;
    	}
    	// A single matching role is enough to grant access. Later roles in the set can only set
    	// the flag to true again and never revoke it.
    	for(String role:listRoles){
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User "+principal.getName()+" has permissions to the add method");
    			isAccess = true;
    		}
    	}

    	// This write check runs after the role loop, so it overrides it. A caller with
    	// ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES leaves the loop with true, is
    	// reset to false here, and is refused. Adding an engine therefore needs both roles.
    	if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
    		log.trace("User "+principal.getName()+" can't use add method because don't have write access");
    		isAccess = false;
    	}
    	// On refusal no user lookup happens and the delegate is never called.
    	if (isAccess) {
    		// When the name is null or empty, the lookup and the setRestAuth call are both
    		// skipped, and the delegate still runs.
    		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            	// Looked up by the authenticated name; a null result means no web user is stored
            	// under that name.
            	WebUser webUser = webUserRepository.findOne(principal.getName());
            	// Directory users are tried only as a fallback, so a name present in both
            	// repositories resolves to the web user.
            	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
            		webUser = activeDirectoryUserRepository.findOne(principal.getName());
            	}
            	// webUser may still be null here if neither repository knows the name or directory
            	// auth is off. It is passed as it is, and this call always happens before the
            	// delegate runs.
            	ApiUtils.setRestAuth(webUser);
            }
    				// Passes the original body, principal and request to the delegate. Its return
    				// value, or any exception it throws, leaves this method directly.
    				return api.add(body, principal, request);

    	} else
    		throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the add method");
    }

    /**
     * GET /v2/dockerEngines/ping with an optional ip query parameter; the delegate's boolean
     * answer is wrapped in SimpleBooleanDto.
     */
    @ApiOperation(value = "", nickname = "checkDockerEngineAvailable", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/dockerEngines/ping",
        produces = { "application/json" }, 
        method = RequestMethod.GET)

    public @ResponseBody
    SimpleBooleanDto checkDockerEngineAvailable(@ApiParam(value = "") @Valid @RequestParam(value = "ip", required = false) String ip,
    		Authentication principal, 
        HttpServletRequest request) throws Exception {
    	// A read-only probe: the admin role alone is enough, because this method has no
    	// ROLE_MANAGE_CASHES check.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

    	boolean isAccess = false;

    	if(CollectionUtils.isEmpty(listRoles)){
    		log.trace("checkDockerEngineAvailable method does not require user rights");
    		isAccess = true;
    	}
    	for(String role:listRoles){
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User "+principal.getName()+" has permissions to the checkDockerEngineAvailable method");
    			isAccess = true;
    		}
    	}

    	// A caller admitted by the admin role reaches this point even without write access.
    	if (isAccess) {
    		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            	WebUser webUser = webUserRepository.findOne(principal.getName());
            	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
            		webUser = activeDirectoryUserRepository.findOne(principal.getName());
            	}
            	ApiUtils.setRestAuth(webUser);
            }
    				// ip is forwarded even when it is absent from the query, so the delegate
    				// receives null in that case.
    				return api.checkDockerEngineAvailable(ip, principal, request);

    	} else
    		throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the checkDockerEngineAvailable method");
    }

    /**
     * Uses the singular dockerEngine path segment, unlike most endpoints here, so it is served at
     * /v2/dockerEngine/ports/available. Both id and isOnlyForLoyaltyCheck are optional, and the
     * flag is a boxed Boolean, so an omitted value arrives as null rather than false.
     */
    @ApiOperation(value = "", nickname = "checkDockerEnginePortsAvailable", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/dockerEngine/ports/available",
        produces = { "application/json" }, 
        method = RequestMethod.GET)

    public @ResponseBody
    SimpleBooleanDto checkDockerEnginePortsAvailable(@ApiParam(value = "") @Valid @RequestParam(value = "id", required = false) String id,    		
            @ApiParam(value = "") @Valid @RequestParam(value = "isOnlyForLoyaltyCheck", required = false) Boolean isOnlyForLoyaltyCheck,
    		Authentication principal, 
        HttpServletRequest request) throws Exception {
    	// Same admin-only role set as ping, with no write check after the loop.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

    	boolean isAccess = false;

    	if(CollectionUtils.isEmpty(listRoles)){
    		log.trace("checkDockerEnginePortsAvailable method does not require user rights");
    		isAccess = true;
    	}
    	for(String role:listRoles){
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User "+principal.getName()+" has permissions to the checkDockerEnginePortsAvailable method");
    			isAccess = true;
    		}
    	}

    	// Reached only by holders of ROLE_ADMIN_CONTROL_CENTER.
    	if (isAccess) {
    		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            	WebUser webUser = webUserRepository.findOne(principal.getName());
            	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
            		webUser = activeDirectoryUserRepository.findOne(principal.getName());
            	}
            	ApiUtils.setRestAuth(webUser);
            }
    				// The possibly-null id and flag pass through untouched; this method does not
    				// interpret either one.
    				return api.checkDockerEnginePortsAvailable(id, isOnlyForLoyaltyCheck, principal, request);

    	} else
    		throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the checkDockerEnginePortsAvailable method");
    }

    /**
     * Reads two optional Integer bounds from the query string. An omitted bound reaches the
     * delegate as null, and a non-numeric one fails argument binding before this method body runs.
     */
    @ApiOperation(value = "", nickname = "checkDockerEngineVposPortsIsEnough", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/dockerEngine/ports/amount/enough",
        produces = { "application/json" }, 
        method = RequestMethod.GET)

    public @ResponseBody
    SimpleBooleanDto checkDockerEngineVposPortsIsEnough(@ApiParam(value = "") @Valid @RequestParam(value = "portRangeStart", required = false) Integer portRangeStart,    		
            @ApiParam(value = "") @Valid @RequestParam(value = "portRangeEnd", required = false) Integer portRangeEnd,
    		Authentication principal, 
        HttpServletRequest request) throws Exception {
    	// Admin-only, read-only check.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

    	boolean isAccess = false;

    	if(CollectionUtils.isEmpty(listRoles)){
    		log.trace("checkDockerEngineVposPortsIsEnough method does not require user rights");
    		isAccess = true;
    	}
    	for(String role:listRoles){
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User "+principal.getName()+" has permissions to the checkDockerEngineVposPortsIsEnough method");
    			isAccess = true;
    		}
    	}

    	// No write role is demanded, since this endpoint only answers a question about a port
    	// range.
    	if (isAccess) {
    		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            	WebUser webUser = webUserRepository.findOne(principal.getName());
            	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
            		webUser = activeDirectoryUserRepository.findOne(principal.getName());
            	}
            	ApiUtils.setRestAuth(webUser);
            }
    				// This method checks no ordering between the bounds, so a start above the end
    				// is forwarded exactly as given.
    				return api.checkDockerEngineVposPortsIsEnough(portRangeStart, portRangeEnd, principal, request);

    	} else
    		throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the checkDockerEngineVposPortsIsEnough method");
    }

    /**
     * POST taking a JSON FilteredRequestDto that may be omitted, in which case body is null. It
     * returns the delegate's count in a SimpleLongDto.
     */
    @ApiOperation(value = "get count of dockerEngines on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/dockerEngines/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)

    public @ResponseBody
    SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
    		Authentication principal, 
        HttpServletRequest request) throws Exception {
    	// Counting is a read, so only the admin role is needed.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

    	boolean isAccess = false;

    	if(CollectionUtils.isEmpty(listRoles)){
    		log.trace("count method does not require user rights");
    		isAccess = true;
    	}
    	for(String role:listRoles){
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User "+principal.getName()+" has permissions to the count method");
    			isAccess = true;
    		}
    	}

    	// No write check precedes this branch, so the admin role alone decides access.
    	if (isAccess) {
    		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            	WebUser webUser = webUserRepository.findOne(principal.getName());
            	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
            		webUser = activeDirectoryUserRepository.findOne(principal.getName());
            	}
            	ApiUtils.setRestAuth(webUser);
            }
    				// body is forwarded even when null; this method applies no default filter of
    				// its own.
    				return api.count(body, principal, request);

    	} else
    		throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the count method");
    }

    /**
     * Takes the engine id as a raw text/plain request body rather than a path variable. The body
     * is optional, so a request without one gives a null id.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single dockerEngine based on the ID supplied", tags={  }, authorizations = {
        @Authorization(value = "basicAuth")
    })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "dockerEngine deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/dockerEngines/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)

    public @ResponseBody
    void delete(@ApiParam(value = "ID of dockerEngine to delete") @Valid @RequestBody(required = false) String body,
    		Authentication principal, 
        HttpServletRequest request) throws Exception {
    	// Deleting needs this admin role and also ROLE_MANAGE_CASHES, checked below.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

    	boolean isAccess = false;

    	if(CollectionUtils.isEmpty(listRoles)){
    		log.trace("delete method does not require user rights");
    		isAccess = true;
    	}
    	for(String role:listRoles){
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User "+principal.getName()+" has permissions to the delete method");
    			isAccess = true;
    		}
    	}

    	// Example: a caller with ROLE_MANAGE_CASHES but no ROLE_ADMIN_CONTROL_CENTER leaves the
    	// loop with false, and this check keeps it false. The delete is refused, just as it is for
    	// an admin lacking write access.
    	if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
    		log.trace("User "+principal.getName()+" can't use delete method because don't have write access");
    		isAccess = false;
    	}
    	// Only a caller holding both roles gets here.
    	if (isAccess) {
    		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            	WebUser webUser = webUserRepository.findOne(principal.getName());
            	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
            		webUser = activeDirectoryUserRepository.findOne(principal.getName());
            	}
            	ApiUtils.setRestAuth(webUser);
            }
    				// The delegate returns nothing, and the explicit return ends the handler right
    				// after it.
    				api.delete(body, principal, request);
    				return;
    	} else
    		throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the delete method");
    }

    /**
     * Paged search with an optional filter body, offset and size query parameters declared with a
     * minimum of zero, and a converterType string documented as SHORT, PLAIN, EXTENDED or FULL.
     */
    @ApiOperation(value = "get list of dockerEngines", nickname = "find", notes = "", response = DockerEngineDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = DockerEngineDto.class, responseContainer = "array") })
    @RequestMapping(value = "/dockerEngines/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)

    public @ResponseBody
    List<DockerEngineDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,    		
        @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,    		
        @Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,    		
        @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
    		Authentication principal, 
        HttpServletRequest request) throws Exception {
    	// This set has two entries, so a caller holding ROLE_PUPPET_AUTH but no admin role is also
    	// admitted. There is no write check in this method.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER", "ROLE_PUPPET_AUTH");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

    	boolean isAccess = false;

    	if(CollectionUtils.isEmpty(listRoles)){
    		log.trace("find method does not require user rights");
    		isAccess = true;
    	}
    	// A caller holding both roles logs the trace message twice, but the outcome is the same
    	// single grant.
    	for(String role:listRoles){
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User "+principal.getName()+" has permissions to the find method");
    			isAccess = true;
    		}
    	}

    	// Reached by either admin or puppet-auth callers alike.
    	if (isAccess) {
    		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            	WebUser webUser = webUserRepository.findOne(principal.getName());
            	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
            		webUser = activeDirectoryUserRepository.findOne(principal.getName());
            	}
            	ApiUtils.setRestAuth(webUser);
            }
    				// All four request inputs are forwarded unchanged, and any of them may be
    				// null.
    				return api.find(body, offset, size, converterType, principal, request);

    	} else
    		throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the find method");
    }

    /**
     * Plain GET on the collection path /v2/dockerEngines, with no filter, paging or converter
     * arguments.
     */
    @ApiOperation(value = "get list of dockerEngines", nickname = "findAll", notes = "", response = DockerEngineDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = DockerEngineDto.class, responseContainer = "array") })
    @RequestMapping(value = "/dockerEngines",
        produces = { "application/json" }, 
        method = RequestMethod.GET)

    public @ResponseBody
    List<DockerEngineDto> findAll(Authentication principal, 
        HttpServletRequest request) throws Exception {
    	// Admin-only, unlike find, which also admits ROLE_PUPPET_AUTH.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

    	boolean isAccess = false;

    	if(CollectionUtils.isEmpty(listRoles)){
    		log.trace("findAll method does not require user rights");
    		isAccess = true;
    	}
    	for(String role:listRoles){
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User "+principal.getName()+" has permissions to the findAll method");
    			isAccess = true;
    		}
    	}

    	// The same user resolution runs even though no request data follows.
    	if (isAccess) {
    		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            	WebUser webUser = webUserRepository.findOne(principal.getName());
            	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
            		webUser = activeDirectoryUserRepository.findOne(principal.getName());
            	}
            	ApiUtils.setRestAuth(webUser);
            }
    				// Only the principal and request reach the delegate, so this method applies no
    				// filtering to the returned list.
    				return api.findAll(principal, request);

    	} else
    		throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the findAll method");
    }

    /**
     * Like find, but returns ComplexMapObjectDto entries that pair engine ids with the value of
     * the requested field. field is optional here and may arrive as null.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for dockerEngines", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/dockerEngines/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)

    public @ResponseBody
    List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,    		
            @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,    		
            @Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,    		
    		@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
    		Authentication principal, 
        HttpServletRequest request) throws Exception {
    	// Admin-only. Puppet-auth callers allowed by find are refused here.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

    	boolean isAccess = false;

    	if(CollectionUtils.isEmpty(listRoles)){
    		log.trace("findFieldMap method does not require user rights");
    		isAccess = true;
    	}
    	for(String role:listRoles){
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User "+principal.getName()+" has permissions to the findFieldMap method");
    			isAccess = true;
    		}
    	}

    	// Paging parameters are not inspected before this point.
    	if (isAccess) {
    		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            	WebUser webUser = webUserRepository.findOne(principal.getName());
            	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
            		webUser = activeDirectoryUserRepository.findOne(principal.getName());
            	}
            	ApiUtils.setRestAuth(webUser);
            }
    				// body, offset, size and field all go to the delegate exactly as bound, nulls
    				// included.
    				return api.findFieldMap(body, offset, size, field, principal, request);

    	} else
    		throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the findFieldMap method");
    }

    /**
     * field is a required request parameter, so Spring rejects a request without it before this
     * method runs. value is optional and may be null.
     */
    @ApiOperation(value = "find used dockerEngine object for field by value", nickname = "findUsed", notes = "", response = DockerEngineDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = DockerEngineDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/dockerEngines/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)

    public @ResponseBody
    List<DockerEngineDto> findUsed(@NotNull@ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,    		
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
    		Authentication principal, 
        HttpServletRequest request) throws Exception {
    	// Admin role only; no write access is needed.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

    	boolean isAccess = false;

    	if(CollectionUtils.isEmpty(listRoles)){
    		log.trace("findUsed method does not require user rights");
    		isAccess = true;
    	}
    	for(String role:listRoles){
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User "+principal.getName()+" has permissions to the findUsed method");
    			isAccess = true;
    		}
    	}

    	// By now field is known to be present, but value may still be null.
    	if (isAccess) {
    		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            	WebUser webUser = webUserRepository.findOne(principal.getName());
            	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
            		webUser = activeDirectoryUserRepository.findOne(principal.getName());
            	}
            	ApiUtils.setRestAuth(webUser);
            }
    				// Forwards the field name and the optional value for the delegate to match
    				// against engines.
    				return api.findUsed(field, value, principal, request);

    	} else
    		throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the findUsed method");
    }

    /**
     * Fetches one engine by an id sent as a text/plain POST body. The documented 406 response
     * covers an id with no stored object.
     */
    @ApiOperation(value = "get dockerEngine by id", nickname = "get", notes = "", response = DockerEngineDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = DockerEngineDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/dockerEngines/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)

    public @ResponseBody
    DockerEngineDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body,
    		Authentication principal, 
        HttpServletRequest request) throws Exception {
    	// Besides find, this is the only endpoint that admits ROLE_PUPPET_AUTH in addition to the
    	// admin role.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER", "ROLE_PUPPET_AUTH");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

    	boolean isAccess = false;

    	if(CollectionUtils.isEmpty(listRoles)){
    		log.trace("get method does not require user rights");
    		isAccess = true;
    	}
    	for(String role:listRoles){
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User "+principal.getName()+" has permissions to the get method");
    			isAccess = true;
    		}
    	}

    	// Either role reaches this point; no write check applies.
    	if (isAccess) {
    		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            	WebUser webUser = webUserRepository.findOne(principal.getName());
            	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
            		webUser = activeDirectoryUserRepository.findOne(principal.getName());
            	}
            	ApiUtils.setRestAuth(webUser);
            }
    				// A null body, from an empty request, is passed on as a null id.
    				return api.get(body, principal, request);

    	} else
    		throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the get method");
    }

    /**
     * Checks whether one field value is unique. It needs a full DockerEngineDto body and a field
     * name, while the candidate value is optional.
     */
    @ApiOperation(value = "validate unique for dockerEngine object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/dockerEngines/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)

    public @ResponseBody
    SimpleBooleanDto isUnique(@ApiParam(value = "full object of dockerEngine", required=true) @RequestBody(required=true) DockerEngineDto body,
            @NotNull@ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,    		
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
    		Authentication principal, 
        HttpServletRequest request) throws Exception {
    	// Although it takes a full object, this is a read check, so no write role is demanded.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

    	boolean isAccess = false;

    	if(CollectionUtils.isEmpty(listRoles)){
    		log.trace("isUnique method does not require user rights");
    		isAccess = true;
    	}
    	for(String role:listRoles){
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User "+principal.getName()+" has permissions to the isUnique method");
    			isAccess = true;
    		}
    	}

    	// Admitted by the admin role alone.
    	if (isAccess) {
    		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            	WebUser webUser = webUserRepository.findOne(principal.getName());
            	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
            		webUser = activeDirectoryUserRepository.findOne(principal.getName());
            	}
            	ApiUtils.setRestAuth(webUser);
            }
    				// The object, field name and possibly-null value are forwarded together.
    				return api.isUnique(body, field, value, principal, request);

    	} else
    		throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the isUnique method");
    }

    /**
     * PUT that applies one DockerEngineDto to every engine listed in the required ids parameter.
     * The optional fields list, per its description, names the properties that changed.
     */
    @ApiOperation(value = "update dockerEngine objects, may be partly", nickname = "multiUpdate", notes = "", tags={  }, authorizations = {
        @Authorization(value = "basicAuth")
    })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/dockerEngines/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)

    public @ResponseBody
    void multiUpdate(@ApiParam(value = "full object of dockerEngine", required=true) @RequestBody(required=true) DockerEngineDto body,
            @NotNull@ApiParam(value = "list ids of dockerEngine", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,    		
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
    		Authentication principal, 
        HttpServletRequest request) throws Exception {
    	// First half of the write requirement; ROLE_MANAGE_CASHES is checked after the loop.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

    	boolean isAccess = false;

    	if(CollectionUtils.isEmpty(listRoles)){
    		log.trace("multiUpdate method does not require user rights");
    		isAccess = true;
    	}
    	for(String role:listRoles){
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User "+principal.getName()+" has permissions to the multiUpdate method");
    			isAccess = true;
    		}
    	}

    	// A bulk update is a write, so a caller missing ROLE_MANAGE_CASHES is refused even with
    	// the admin role.
    	if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
    		log.trace("User "+principal.getName()+" can't use multiUpdate method because don't have write access");
    		isAccess = false;
    	}
    	// Both roles are confirmed by this point.
    	if (isAccess) {
    		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            	WebUser webUser = webUserRepository.findOne(principal.getName());
            	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
            		webUser = activeDirectoryUserRepository.findOne(principal.getName());
            	}
            	ApiUtils.setRestAuth(webUser);
            }
    				// ids and fields reach the delegate as bound, and fields may be null when
    				// omitted.
    				api.multiUpdate(body, ids, fields, principal, request);
    				return;
    	} else
    		throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the multiUpdate method");
    }

    /**
     * PUT whose UpdateContentDto body carries the object and its id, with an optional fields list
     * naming what changed.
     */
    @ApiOperation(value = "update dockerEngine object, may be partly", nickname = "update", notes = "", tags={  }, authorizations = {
        @Authorization(value = "basicAuth")
    })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/dockerEngines/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)

    public @ResponseBody
    void update(@ApiParam(value = "full object of dockerEngine and id", required=true) @RequestBody(required=true) UpdateContentDto body,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
    		Authentication principal, 
        HttpServletRequest request) throws Exception {
    	// Like multiUpdate, the admin role is only half of what is needed here.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

    	boolean isAccess = false;

    	if(CollectionUtils.isEmpty(listRoles)){
    		log.trace("update method does not require user rights");
    		isAccess = true;
    	}
    	for(String role:listRoles){
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User "+principal.getName()+" has permissions to the update method");
    			isAccess = true;
    		}
    	}

    	// Example: an admin caller whose authorities lack ROLE_MANAGE_CASHES gets false here and
    	// ends in AccessDeniedException, with no user lookup.
    	if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
    		log.trace("User "+principal.getName()+" can't use update method because don't have write access");
    		isAccess = false;
    	}
    	// Only callers holding both roles get past this check.
    	if (isAccess) {
    		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            	WebUser webUser = webUserRepository.findOne(principal.getName());
            	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
            		webUser = activeDirectoryUserRepository.findOne(principal.getName());
            	}
            	ApiUtils.setRestAuth(webUser);
            }
    				// Returns nothing. The explicit return that follows ends the handler right
    				// after the delegate finishes.
    				api.update(body, fields, principal, request);
    				return;
    	} else
    		throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the update method");
    }

    /**
     * Contract the controller delegates to. Each method mirrors one handler's parameters,
     * including principal and request, so changing a handler's signature means changing the
     * matching method here and in its implementation.
     */
    public interface Interface{
    /**
     * Called by add only after both the admin and write roles are confirmed.
     */
    SimpleStringDto add(@ApiParam(value = "full object of dockerEngine", required=true) @RequestBody(required=true) DockerEngineDto body,
    	 Authentication principal, HttpServletRequest request)  throws Exception;
    /**
     * ip may be null when the query omits it.
     */
    SimpleBooleanDto checkDockerEngineAvailable(@ApiParam(value = "") @Valid @RequestParam(value = "ip", required = false) String ip,
    	 Authentication principal, HttpServletRequest request)  throws Exception;
    /**
     * Both arguments may be null, and the flag is a boxed Boolean.
     */
    SimpleBooleanDto checkDockerEnginePortsAvailable(@ApiParam(value = "") @Valid @RequestParam(value = "id", required = false) String id,    		
        @ApiParam(value = "") @Valid @RequestParam(value = "isOnlyForLoyaltyCheck", required = false) Boolean isOnlyForLoyaltyCheck,
    	 Authentication principal, HttpServletRequest request)  throws Exception;
    /**
     * Either bound may be null; the controller does not check their order.
     */
    SimpleBooleanDto checkDockerEngineVposPortsIsEnough(@ApiParam(value = "") @Valid @RequestParam(value = "portRangeStart", required = false) Integer portRangeStart,    		
        @ApiParam(value = "") @Valid @RequestParam(value = "portRangeEnd", required = false) Integer portRangeEnd,
    	 Authentication principal, HttpServletRequest request)  throws Exception;
    /**
     * body may be null when the request carries no filter.
     */
    SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
    	 Authentication principal, HttpServletRequest request)  throws Exception;
    /**
     * Receives the raw text/plain id, which may be null, and returns nothing.
     */
    void delete(@ApiParam(value = "ID of dockerEngine to delete") @Valid @RequestBody(required = false) String body,
    	 Authentication principal, HttpServletRequest request)  throws Exception;
    /**
     * Can be reached by puppet-auth callers as well as admins.
     */
    List<DockerEngineDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,    		
        @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,    		
        @Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,    		
        @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
    	 Authentication principal, HttpServletRequest request)  throws Exception;
    /**
     * The only method that receives no request-derived arguments.
     */
    List<DockerEngineDto> findAll(Authentication principal, HttpServletRequest request)  throws Exception;
    /**
     * field may be null, unlike in findUsed.
     */
    List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,    		
        @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,    		
        @Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,    		
        @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
    	 Authentication principal, HttpServletRequest request)  throws Exception;
    /**
     * field is always present here, because the controller's parameter is required.
     */
    List<DockerEngineDto> findUsed(@NotNull@ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,    		
        @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
    	 Authentication principal, HttpServletRequest request)  throws Exception;
    /**
     * Receives the text/plain id, possibly null, and can also be reached by puppet-auth callers.
     */
    DockerEngineDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body,
    	 Authentication principal, HttpServletRequest request)  throws Exception;
    /**
     * body and field are always supplied; value may be null.
     */
    SimpleBooleanDto isUnique(@ApiParam(value = "full object of dockerEngine", required=true) @RequestBody(required=true) DockerEngineDto body,
        @NotNull@ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,    		
        @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
    	 Authentication principal, HttpServletRequest request)  throws Exception;
    /**
     * Called only after both roles are confirmed; ids is always present and fields may be null.
     */
    void multiUpdate(@ApiParam(value = "full object of dockerEngine", required=true) @RequestBody(required=true) DockerEngineDto body,
        @NotNull@ApiParam(value = "list ids of dockerEngine", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,    		
        @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
    	 Authentication principal, HttpServletRequest request)  throws Exception;
    /**
     * Called only for callers holding both roles; fields may be null when omitted.
     */
    void update(@ApiParam(value = "full object of dockerEngine and id", required=true) @RequestBody(required=true) UpdateContentDto body,
        @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
    	 Authentication principal, HttpServletRequest request)  throws Exception;
    }

}
