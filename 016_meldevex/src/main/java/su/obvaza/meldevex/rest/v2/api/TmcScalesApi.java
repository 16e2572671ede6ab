/*
 * Exposes create, read, count, uniqueness and update operations for tmcScale objects over HTTP,
 * and wraps each one in the same guard before handing the work to an injected Interface
 * implementation. Each endpoint follows the same steps: it checks the caller's Spring Security
 * authorities, resolves the caller's name to a WebUser when the name is non-empty, passes that
 * user to ApiUtils.setRestAuth, and then forwards its parameters unchanged to the matching
 * Interface method. Read endpoints need only ROLE_ADMIN_CONTROL_CENTER. The add, delete,
 * multiUpdate and update endpoints also need ROLE_MANAGE_CASHES. A denied call throws
 * AccessDeniedException before any repository lookup or delegate call happens.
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
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcScaleDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * The class-level mapping puts /v2 in front of every route below, so the add route is served at
 * /v2/tmcScales/add and findAll at /v2/tmcScales. The Swagger annotations here and on each method
 * only document the API. Access is enforced by the role checks inside the method bodies.
 */
@Api(value = "TmcScales", description = "the TmcScales API")
@Controller
@RequestMapping(value = "/v2")
public class TmcScalesApi {
	/**
	 * Used only for trace-level messages about access decisions. Nothing is logged above trace
	 * level here.
	 */
	private static final Logger log = LoggerFactory.getLogger(TmcScalesApi.class);
	/**
	 * Target of every endpoint in this controller. Spring injects the bean implementing Interface,
	 * and the controller adds only role checks and user resolution around each call.
	 */
	@Autowired
	private Interface api;
	/**
	 * First place the authenticated name is looked up. The qualifier pins the bean named
	 * webUserRepositoryOriginal, so Spring does not choose among other WebUserRepository beans by
	 * type here.
	 */
	@Autowired
	@Qualifier("webUserRepositoryOriginal")
	private WebUserRepository webUserRepository;
	/**
	 * Fallback lookup, consulted only when the first repository returns null and Active Directory
	 * auth is enabled. Its result is cast to WebUser, so this bean must return WebUser instances
	 * or the cast throws ClassCastException.
	 */
	@Autowired
	@Qualifier("activeDirectoryUserRepositoryOriginal")
	private ActiveDirectoryUserRepository activeDirectoryUserRepository;
	/**
	 * Read through getCurrent() on every request rather than cached in a field, so the Active
	 * Directory flag reflects whatever settings are current when the call arrives.
	 */
	@Autowired
	private SettingsHolder settings;
	
	/**
	 * Contract for the delegate: one method per endpoint, each with the same parameters in the
	 * same order as the matching controller method, ending with Authentication and
	 * HttpServletRequest. The controller can therefore forward already-bound values directly,
	 * without any translation step.
	 */
	public interface Interface{
	
		/**
		 * Receives the new object plus optional shop and cluster scope. Its SimpleStringDto
		 * becomes the JSON response body of the add route. It is reached only after both the base
		 * role and the write role were confirmed.
		 */
		public SimpleStringDto add(@ApiParam(value = "full object of tmcScale" ,required=true )  @RequestBody(required=true) TmcScaleDto body,@ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;        
	    
	
	    
		/**
		 * The body may be null because the controller declares it optional. Any filtering criteria
		 * travel inside FilteredRequestDto rather than as separate parameters.
		 */
		public SimpleLongDto count(@ApiParam(value = ""  ) @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;        
	    
	
	    
		/**
		 * Returns nothing. The identifier arrives inside the SimpleMapDto body, which may be null
		 * since the controller marks the body as optional.
		 */
		public void delete(@ApiParam(value = "ID of tmcScale to delete"  ) @Valid @RequestBody(required=false) SimpleMapDto body,@ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
	    
	    
		/**
		 * offset and size may each be null when omitted. converterType arrives as a raw string;
		 * SHORT, PLAIN, EXTENDED and FULL are listed only in the documentation, and the controller
		 * checks none of them.
		 */
		public List<TmcScaleDto> find(@ApiParam(value = ""  ) @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0) @ApiParam(value = "offset from beginning"  , allowableValues = "" ) @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return"  , allowableValues = "" ) @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues = "SHORT, PLAIN, EXTENDED, FULL" ) @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;        
	    
	
	    
		/**
		 * The only delegate method with neither a body nor paging inputs. It backs the GET route
		 * on the bare collection path.
		 */
		public List<TmcScaleDto> findAll(@ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;        
	    
	
	    
		/**
		 * Takes the same filter and paging inputs as find, plus an optional field name. The route
		 * documents its result as entries mapping an id to that field's value.
		 */
		public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  ) @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0) @ApiParam(value = "offset from beginning"  , allowableValues = "" ) @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return"  , allowableValues = "" ) @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = ""  ) @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;        
	    
	
	    
		/**
		 * field is bound as required, so a request lacking it never reaches this call. value is
		 * optional and may be null.
		 */
		public List<TmcScaleDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value"  ) @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
	    
	    
		/**
		 * The lookup key travels in the optional SimpleMapDto body, not in the URL, even though
		 * the route path ends in /id.
		 */
		public TmcScaleDto get(@ApiParam(value = ""  ) @Valid @RequestBody(required=false) SimpleMapDto body,@ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
	    
	    
		/**
		 * Gets the full object, the required field name and an optional value. The result is
		 * wrapped in SimpleBooleanDto for the JSON response.
		 */
		public SimpleBooleanDto isUnique(@ApiParam(value = "full object of tmcScale" ,required=true )  @RequestBody(required=true) TmcScaleDto body,@NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value"  ) @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;        
	    
	
	    
		/**
		 * Applies one object to many records. ids is a required request parameter, while fields is
		 * optional and arrives as null when absent.
		 */
		public void multiUpdate(@ApiParam(value = "full object of tmcScale" ,required=true )  @RequestBody(required=true) TmcScaleDto body,@NotNull @ApiParam(value = "list ids of tmcScale" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids,@ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields"  ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
	    
	    
		/**
		 * UpdateContentDto carries both the object and its id, so unlike multiUpdate no separate
		 * ids parameter exists. fields is optional here as well.
		 */
		public void update(@ApiParam(value = "full object of tmcScale and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body,@ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields"  ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;        
	    
	}


    /**
     * POST route creating one tmcScale. It is one of four write routes, and it requires both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES before the delegate is called.
     */
    @ApiOperation(value = "add new tmcScale", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcScales/add",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of tmcScale" ,required=true )  @RequestBody(required=true) TmcScaleDto body,
         @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
         @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,HttpServletRequest request) throws Exception {

		// Roles granting base access; matching any one of them is enough. An empty set would
		// instead take the branch below and start access as granted.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		// Requires a non-null Authentication, since getAuthorities is called on it directly and a
		// null principal would throw NullPointerException here.
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		// Taken only when listRoles is empty, which would grant access before any authority is
		// examined.
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("add method does not require user rights");
			isAccess = true;
		} 
		// isAccess becomes true if any listed role appears among the authorities.
		// SimpleGrantedAuthority equality compares the role string, so names must match exactly,
		// including the ROLE_ prefix and case.
		for (String role: listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the add method");
				isAccess = true;
			}
		}
        // Runs after the role loop and can only clear isAccess, so write access needs both roles.
        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER} pass the loop but are cleared here and
        // denied. {ROLE_MANAGE_CASHES} alone never set isAccess, so they are denied too. Only both
        // together reach the delegate.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
			log.trace("User " + principal.getName() + " can't use add method because don't have write access");
			isAccess = false;
		}
		if (isAccess) {
			// User resolution happens only for a non-empty name. With an empty name, setRestAuth
			// is skipped but the delegate is still called.
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				// Looks the name up in the local user store first. A null result moves the lookup
				// on to the Active Directory condition below.
				WebUser webUser = webUserRepository.findOne(principal.getName());
				// The fallback is tried only when the local lookup found nothing and the current
				// settings enable Active Directory auth. Otherwise webUser stays null, and null is
				// what setRestAuth receives.
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
					webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
				}
				// Runs before the delegate, so it has completed by the time the add logic
				// executes. What it records is defined in ApiUtils.
				ApiUtils.setRestAuth(webUser);
			}
			// The delegate's SimpleStringDto is returned as is. Exceptions it throws propagate out
			// of this method, as it declares throws Exception.
			return api.add(body, shopId, clusterId,  principal, request);
		} else {
			// Reached when either role is missing. The message names the user and the method,
			// which helps match a denial to a trace entry.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
		}
		
    }


    /**
     * Read route using POST so it can accept an optional filter body. Unlike add, it has no
     * write-role gate: ROLE_ADMIN_CONTROL_CENTER alone grants access, and ROLE_MANAGE_CASHES alone
     * does not.
     */
    @ApiOperation(value = "get count of tmcScales on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcScales/count",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = ""  ) @Valid @RequestBody(required=false) FilteredRequestDto body,
         @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
         @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,HttpServletRequest request) throws Exception {

		// Same single-role set as add. Because count has no second gate, this set and the loop
		// below decide access on their own.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("count method does not require user rights");
			isAccess = true;
		} 
		for (String role: listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the count method");
				isAccess = true;
			}
		}

		// Reached with the loop's result unchanged, so a caller lacking the admin role is denied
		// here regardless of any other authority.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
					webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// The delegate's SimpleLongDto is the response body. A null filter body is passed
			// through exactly as received.
			return api.count(body, shopId, clusterId,  principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
		}
		
    }


    /**
     * Write route removing one tmcScale. It uses POST with the identifier in the JSON body rather
     * than in the path, and it is guarded by the same two-role check as add.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single tmcScale based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "tmcScale deleted"),
        
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/tmcScales/delete/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of tmcScale to delete"  ) @Valid @RequestBody(required=false) SimpleMapDto body,
         @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
         @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,HttpServletRequest request) throws Exception {

		// Base role set for delete. The write check that follows can still revoke what this set
		// grants.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("delete method does not require user rights");
			isAccess = true;
		} 
		for (String role: listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the delete method");
				isAccess = true;
			}
		}
        // Clears any access the loop granted when ROLE_MANAGE_CASHES is absent. Keeping it after
        // the loop is what makes both roles mandatory; moving it earlier would let the loop grant
        // access again.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
			log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
			isAccess = false;
		}
		// Only callers holding both roles pass, since the write check above runs last and
		// overrides the loop's result.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
					webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// Nothing is returned on success, so the client gets an empty response. Failures from
			// the delegate propagate as exceptions.
			api.delete(body, shopId, clusterId,  principal, request);
		} else {
			// The denial message is the same form for both missing-role cases, so it does not say
			// which role was lacking.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
		}
		
    }


    /**
     * Paged, filtered read over POST. offset and size are optional with a declared minimum of 0,
     * and converterType chooses how results are shaped. Only the admin role is required.
     */
    @ApiOperation(value = "get list of tmcScales", nickname = "find", notes = "", response = TmcScaleDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = TmcScaleDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcScales/find",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<TmcScaleDto> find(@ApiParam(value = ""  ) @Valid @RequestBody(required=false) FilteredRequestDto body,
         @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
         @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0) @ApiParam(value = "offset from beginning"  , allowableValues = "" ) @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return"  , allowableValues = "" ) @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues = "SHORT, PLAIN, EXTENDED, FULL" ) @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal,HttpServletRequest request) throws Exception {

		// Single base role for find. Read routes have no write check, so this set alone decides
		// access.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("find method does not require user rights");
			isAccess = true;
		} 
		for (String role: listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the find method");
				isAccess = true;
			}
		}

		// Reached with whatever the loop decided, since find has no write check to revoke it.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
					webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// offset, size and converterType are forwarded untouched, including nulls. The
			// controller applies no defaults or bounds of its own.
			return api.find(body, shopId, clusterId,offset, size,converterType, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
		}
		
    }
	
    /**
     * Plain GET on the collection path, so it declares only produces and no consumes. Shop and
     * cluster scope are its only inputs, and only the admin role is checked.
     */
    @ApiOperation(value = "get list of tmcScales", nickname = "findAll", notes = "", response = TmcScaleDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = TmcScaleDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcScales",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody List<TmcScaleDto> findAll( 				
		 @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
		 @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,HttpServletRequest request) throws Exception {

		// Same admin-only role set as the other read routes. Holding ROLE_MANAGE_CASHES alone does
		// not grant access here.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("findAll method does not require user rights");
			isAccess = true;
		} 
		for (String role: listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the findAll method");
				isAccess = true;
			}
		}
		// Decided by the loop alone, since no write check follows it in this method.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
					webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// The whole list from the delegate becomes the JSON array response. No paging is
			// applied in this controller.
			return api.findAll(shopId, clusterId, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
		}
		
    }


    /**
     * Read route returning id-to-field-value entries for records matching the filter. Paging
     * follows the same rules as find, and only the admin role is needed.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for tmcScales", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcScales/findFieldMap",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  ) @Valid @RequestBody(required=false) FilteredRequestDto body,
         @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
         @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0) @ApiParam(value = "offset from beginning"  , allowableValues = "" ) @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return"  , allowableValues = "" ) @Valid @RequestParam(value = "size", required = false) Integer size,
         @ApiParam(value = ""  ) @Valid @RequestParam(value = "field", required = false) String field, Authentication principal,HttpServletRequest request) throws Exception {

		// Admin-only role set. findFieldMap reads data and so has no write-role check.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("findFieldMap method does not require user rights");
			isAccess = true;
		} 
		for (String role: listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
				isAccess = true;
			}
		}

		// Reached with the loop's decision unchanged; no write check precedes it in this method.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
					webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// field may be null here, since its request parameter is optional. The controller
			// forwards it without checking.
			return api.findFieldMap(body, shopId, clusterId,offset, size, field, principal, request);
		} else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }

    }


    /**
     * GET route. field is a required request parameter, so Spring rejects a request without it
     * before this method, and therefore before any role check.
     */
    @ApiOperation(value = "find used tmcScale object for field by value", nickname = "findUsed", notes = "", response = TmcScaleDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TmcScaleDto.class, responseContainer = "array"),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcScales/findUsed",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody List<TmcScaleDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,
         @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
     @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
     @ApiParam(value = "input value"  ) @Valid @RequestParam(value = "value", required = false) String value, Authentication principal,HttpServletRequest request) throws Exception {

		// Single admin role for findUsed. There is no write gate, as this route only reads.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("findUsed method does not require user rights");
			isAccess = true;
		} 
		for (String role: listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the findUsed method");
				isAccess = true;
			}
		}

		// Reached with the loop's decision unchanged, since findUsed has no write check.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
					webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// value is optional and forwarded as null when the request omits it.
			return api.findUsed(field, shopId, clusterId, value, principal, request);
		} else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }

    }


    /**
     * Fetches one tmcScale by the id in the optional body, over POST. The responses list a 406 for
     * an id not found on the server. Only the admin role is checked.
     */
    @ApiOperation(value = "get tmcScale by id", nickname = "get", notes = "", response = TmcScaleDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = TmcScaleDto.class),
        
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        
        @ApiResponse(code = 406, message = "object with id not found on server"),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcScales/get/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody TmcScaleDto get(@ApiParam(value = ""  ) @Valid @RequestBody(required=false) SimpleMapDto body,
         @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
         @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal,HttpServletRequest request) throws Exception {

		// Admin-only role set; get performs no write-role check.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("get method does not require user rights");
			isAccess = true;
		} 
		for (String role: listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the get method");
				isAccess = true;
			}
		}

		// Reached with the loop's result unchanged, since get has no write check.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
					webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// The returned TmcScaleDto is written as the JSON body. Nothing here checks it for
			// null.
			return api.get(body, shopId, clusterId, principal, request);
		} else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }

    }


    /**
     * Treated as a read route despite taking a full object body, so only ROLE_ADMIN_CONTROL_CENTER
     * is needed. The body and field are both required, so a request missing either fails binding
     * before this method runs.
     */
    @ApiOperation(value = "validate unique for tmcScale object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcScales/isUnique",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of tmcScale" ,required=true )  @RequestBody(required=true) TmcScaleDto body,
    													   @NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,
         												   @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
         												   @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
         												   @ApiParam(value = "input value"  ) @Valid @RequestParam(value = "value", required = false) String value, Authentication principal,HttpServletRequest request) throws Exception {

		// Admin-only role set for isUnique. No write gate follows, since this route only checks
		// uniqueness.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("isUnique method does not require user rights");
			isAccess = true;
		} 
		for (String role: listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the isUnique method");
				isAccess = true;
			}
		}

		// Reached with the loop's result unchanged, since isUnique has no write check.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
					webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// Parameters are forwarded in the delegate's order: body, field, shop, cluster, then
			// value.
			return api.isUnique(body, field, shopId, clusterId, value, principal, request);
		} else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }

    }


    /**
     * PUT route applying one object to several ids at once. It is a write route, so both roles are
     * required.
     */
    @ApiOperation(value = "update tmcScale objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcScales/multi",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of tmcScale" ,required=true )  @RequestBody(required=true) TmcScaleDto body,
    												  @NotNull @ApiParam(value = "list ids of tmcScale" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids,
         											  @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
         											  @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
         											  @ApiParam(value = "list of changed fields"  ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,
         											  Authentication principal,HttpServletRequest request) throws Exception {

		// Base role set for multiUpdate. As in add and delete, a write check later can revoke what
		// this set grants.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("multiUpdate method does not require user rights");
			isAccess = true;
		} 
		for (String role: listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
				isAccess = true;
			}
		}
        // Write gate for multiUpdate. It must stay after the role loop so that a missing
        // ROLE_MANAGE_CASHES always wins over a matched base role.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
			log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
			isAccess = false;
		}
		// Only callers with both roles pass, since the write check above ran last.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
					webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// ids and fields go to the delegate exactly as bound; fields is null when the request
			// leaves it out.
			api.multiUpdate(body, ids,  shopId, clusterId, fields, principal, request);
		} else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
		
    }


    /**
     * PUT route updating a single object whose id travels inside UpdateContentDto. It is the
     * fourth write route and needs both roles.
     */
    @ApiOperation(value = "update tmcScale object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcScales/update/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of tmcScale and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body,
    												   @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
         											   @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
         											   @ApiParam(value = "list of changed fields"  ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal,HttpServletRequest request) throws Exception {

		// Base role set for update. The write check below can still clear a grant made by this
		// set.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("update method does not require user rights");
			isAccess = true;
		} 
		for (String role: listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the update method");
				isAccess = true;
			}
		}
        // Write gate for update, placed after the loop for the same reason as in the other write
        // routes: it can only turn access off.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
			log.trace("User " + principal.getName() + " can't use update method because don't have write access");
			isAccess = false;
		}
		// Only callers with both roles pass, since the write check above ran last.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
					webUser = (WebUser)activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// fields may be null. The controller forwards the body, scope and field list without
			// inspecting them.
			api.update(body, shopId, clusterId, fields, principal, request);
		} else {
            // Thrown when either role is missing. The message has the same form as the other
            // routes, with the method name substituted.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
		
    }

}
