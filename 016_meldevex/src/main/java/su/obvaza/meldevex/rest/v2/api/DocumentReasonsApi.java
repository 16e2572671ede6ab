/*
 * Exposes document reason operations under /v2/documentReasons as a Spring MVC controller that
 * guards each call and then hands the same arguments to an injected Interface implementation.
 * Every handler follows one pattern. It builds the required role set and tests the caller's
 * authorities. For add, addAll, edit and deleteById it also demands ROLE_MANAGE_CASHES, and on
 * refusal it throws AccessDeniedException. When access is granted, it looks the caller up by name
 * in the web user repository, falls back to the Active Directory repository when that yields
 * nothing and the settings enable Active Directory authentication, and passes the result to
 * ApiUtils.setRestAuth before delegating. The count, find, findAll and get handlers need only
 * ROLE_ADMIN_CONTROL_CENTER.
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
import su.obvaza.meldevex.rest.v2.api.models.DocumentReasonDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;

@Api(value = "DocumentReasons", description = "the DocumentReasons API")
@Controller
@RequestMapping("/v2")
public class DocumentReasonsApi {
	/**
	 * Only trace-level messages are written here, recording how each access decision was reached.
	 */
	private static final Logger log = LoggerFactory.getLogger(DocumentReasonsApi.class);
	/**
	 * Target of every handler: once access is granted, each endpoint forwards its body or
	 * parameters, plus the Authentication and request, to the matching method here.
	 */
	@Autowired
	private Interface api;
	/**
	 * The qualifier selects the bean named webUserRepositoryOriginal, which is the first store
	 * searched for the caller's WebUser.
	 */
	@Autowired
	@Qualifier(value="webUserRepositoryOriginal")
	private WebUserRepository webUserRepository;
	/**
	 * Searched only when the web user store returns null for the caller's name and Active
	 * Directory authentication is enabled in the current settings.
	 */
	@Autowired
    @Qualifier(value="activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
	/**
	 * Consulted through getCurrent() on each granted call, only to decide whether the Active
	 * Directory fallback applies.
	 */
	@Autowired
	private SettingsHolder settings;
	
	/**
	 * Contract for the delegate that does the real work. Its signatures mirror the handlers below,
	 * with the same binding and validation annotations, so each handler passes its arguments
	 * straight through.
	 */
	public interface Interface  {

		public void add(@ApiParam(value = "documentReason" ,required=true ) @Valid @RequestBody(required=true) DocumentReasonDto body ,
				      Authentication principal, HttpServletRequest request) throws Exception ;

		/**
		 * Receives the whole list in one call, so an empty JSON array is still forwarded once
		 * access has been granted.
		 */
		public void addAll(@ApiParam(value = "documentReasons" ,required=true ) @Valid @RequestBody(required=true) List<DocumentReasonDto> body ,
				      Authentication principal, HttpServletRequest request) throws Exception ;

		/**
		 * The SimpleLongDto returned here is sent to the client unchanged by the count handler.
		 */
		public SimpleLongDto count( Authentication principal, HttpServletRequest request) throws Exception ;

		/**
		 * Called only after both the admin role and ROLE_MANAGE_CASHES have been confirmed for the
		 * caller.
		 */
		public void deleteById(@NotNull @ApiParam(value = ""  ,required=true )  @Valid @RequestParam(value = "id", required = true) Integer id ,
				      Authentication principal, HttpServletRequest request) throws Exception ;

		public void edit(@ApiParam(value = "documentReason" ,required=true ) @Valid @RequestBody(required=true) DocumentReasonDto body ,
				      Authentication principal, HttpServletRequest request) throws Exception ;

		public List<DocumentReasonDto> find(@NotNull @ApiParam(value = "documentReasons ids" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids ,
				      Authentication principal, HttpServletRequest request) throws Exception ;

		public List<DocumentReasonDto> findAll( Authentication principal, HttpServletRequest request) throws Exception ;

		public DocumentReasonDto get(@NotNull @ApiParam(value = ""  ,required=true )  @Valid @RequestParam(value = "id", required = true) Integer id ,
				      Authentication principal, HttpServletRequest request) throws Exception ;

	}
				  	
	/**
	 * POST /v2/documentReasons/add with one JSON DocumentReasonDto. Example: a caller with only
	 * ROLE_ADMIN_CONTROL_CENTER gets isAccess set to true in the loop, then the ROLE_MANAGE_CASHES
	 * test resets it to false and AccessDeniedException is thrown. A caller with only
	 * ROLE_MANAGE_CASHES never gets isAccess set, so it stays false. Only a caller holding both
	 * roles reaches the delegate.
	 */
	@ApiOperation(value = "add new documentReason", nickname = "add", notes = "", authorizations = { 
			@Authorization(value="basicAuth") }, tags={  })
	@ApiResponses(value = { 
		@ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server")})
	@RequestMapping(value = "/documentReasons/add", consumes = { "application/json" }, method = RequestMethod.POST)
	@ResponseBody
	public void add(@ApiParam(value = "documentReason" ,required=true ) @Valid @RequestBody(required=true) DocumentReasonDto body ,
		      Authentication principal, HttpServletRequest request) throws Exception {
		// Roles of which the caller needs at least one; any match in the loop below sets isAccess.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		// Principal is dereferenced here, before the null test further down, so the handler
		// depends on Spring supplying a non-null Authentication.
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		// An empty role set would open the method to everyone; with the single role listed above,
		// the loop alone decides.
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("add method does not require user rights");
			isAccess = true;
		}
		// SimpleGrantedAuthority compares by its role string, so a fresh instance matches an
		// authority the caller holds under that name.
		for (String role:listRoles)
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the add method");
				isAccess = true;
			}
	    // This runs after the role loop, so it can only withdraw access, never grant it.
	    if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use add method because don't have write access");
	    	isAccess = false;
	    }
	    if (isAccess) {
	    	// The stored account is looked up only when the caller has a non-empty name; an empty
	    	// name skips the lookup and setRestAuth but still delegates.
	    	if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
	    		WebUser webUser = webUserRepository.findOne(principal.getName());
	    		// Lookup order: the web user store wins, and the Active Directory store is asked
	    		// only when the first lookup returned null and the current settings enable Active
	    		// Directory authentication.
	    		if( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
	    			webUser = activeDirectoryUserRepository.findOne(principal.getName());
	    		// Still called when neither store knows the name, in which case null is passed.
	    		ApiUtils.setRestAuth(webUser);
	    	};
	    	// Exceptions from the delegate propagate unchanged, since the handler declares throws
	    	// Exception.
	    	api.add(body, principal, request);
	    } else
	    	throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
	}
				  	
	/**
	 * POST /v2/documentReasons/addAll takes a JSON array of DocumentReasonDto. Access rules match
	 * add: the admin role grants access, and a missing ROLE_MANAGE_CASHES withdraws it. The whole
	 * list then goes to the delegate in a single call.
	 */
	@ApiOperation(value = "add new documentReasons", nickname = "addAll", notes = "", authorizations = { 
			@Authorization(value="basicAuth") }, tags={  })
	@ApiResponses(value = { 
		@ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server")})
	@RequestMapping(value = "/documentReasons/addAll", consumes = { "application/json" }, method = RequestMethod.POST)
	@ResponseBody
	public void addAll(@ApiParam(value = "documentReasons" ,required=true ) @Valid @RequestBody(required=true) List<DocumentReasonDto> body ,
		      Authentication principal, HttpServletRequest request) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("addAll method does not require user rights");
			isAccess = true;
		}
		for (String role:listRoles)
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the addAll method");
				isAccess = true;
			}
	    // Same write-access gate as add: without ROLE_MANAGE_CASHES, the grant from the loop is
	    // withdrawn.
	    if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use addAll method because don't have write access");
	    	isAccess = false;
	    }
	    if (isAccess) {
	    	if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
	    		// The caller is resolved once per request, not once per list element.
	    		WebUser webUser = webUserRepository.findOne(principal.getName());
	    		if( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
	    			webUser = activeDirectoryUserRepository.findOne(principal.getName());
	    		ApiUtils.setRestAuth(webUser);
	    	};
	    	api.addAll(body, principal, request);
	    } else
	    	throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the addAll method");
	}
				  	
	/**
	 * Mapped to POST even though it takes no body and returns a SimpleLongDto as JSON. It has no
	 * ROLE_MANAGE_CASHES test, so ROLE_ADMIN_CONTROL_CENTER alone is enough. Example: a caller
	 * holding only the admin role is refused by add but allowed here.
	 */
	@ApiOperation(value = "get count of documentReasons on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = { 
			@Authorization(value="basicAuth") }, tags={  })
	@ApiResponses(value = { 
		@ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server")})
	@RequestMapping(value = "/documentReasons/count", produces = { "application/json" }, method = RequestMethod.POST)
	@ResponseBody
	public SimpleLongDto count( Authentication principal, HttpServletRequest request) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("count method does not require user rights");
			isAccess = true;
		}
		for (String role:listRoles)
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the count method");
				isAccess = true;
			}
	    // No write-access test comes before this decision, so the loop's result stands as it is.
	    if (isAccess) {
	    	if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
	    		WebUser webUser = webUserRepository.findOne(principal.getName());
	    		if( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
	    			webUser = activeDirectoryUserRepository.findOne(principal.getName());
	  			ApiUtils.setRestAuth(webUser); 
	  		}
	    	// The delegate's SimpleLongDto becomes the JSON response body.
	    	return api.count( principal, request);
	    } else
	    	throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
	}
				  	
	/**
	 * Mapped to HTTP DELETE, with id as a required query parameter, so a request without id is
	 * rejected during binding before this body runs. Like the other write handlers, it needs both
	 * the admin role and ROLE_MANAGE_CASHES.
	 */
	@ApiOperation(value = "delete documentReasons ById", nickname = "deleteById", notes = "", authorizations = { 
			@Authorization(value="basicAuth") }, tags={  })
	@ApiResponses(value = { 
		@ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server")})
	@RequestMapping(value = "/documentReasons/deleteById", method = RequestMethod.DELETE)
	@ResponseBody
	public void deleteById(@NotNull @ApiParam(value = ""  ,required=true )  @Valid @RequestParam(value = "id", required = true) Integer id ,
		      Authentication principal, HttpServletRequest request) throws Exception {
				Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
				Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
				boolean isAccess = false;
				if (CollectionUtils.isEmpty(listRoles)) {
					log.trace("deleteById method does not require user rights");
					isAccess = true;
				}
				for (String role:listRoles)
					if (authorities.contains(new SimpleGrantedAuthority(role))) {
						log.trace("User " + principal.getName() + " has permissions to the deleteById method");
						isAccess = true;
					}
			    // The write gate applies to deletion as well, so a caller with the admin role
			    // alone cannot delete.
			    if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
					log.trace("User " + principal.getName() + " can't use deleteById method because don't have write access");
			    	isAccess = false;
			    }
			    if (isAccess) {
			    	if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
			    		WebUser webUser = webUserRepository.findOne(principal.getName());
			    		if( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
			    			webUser = activeDirectoryUserRepository.findOne(principal.getName());
			    		ApiUtils.setRestAuth(webUser);
			    	};
			    	// Reached only by a caller holding both roles; the bound id is passed through
			    	// unchanged.
			    	api.deleteById(id, principal, request);
			    } else
			    	throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the deleteById method");
			}
				  	
	@ApiOperation(value = "edit documentReason", nickname = "edit", notes = "", authorizations = { 
			@Authorization(value="basicAuth") }, tags={  })
	@ApiResponses(value = { 
		@ApiResponse(code = 200, message = "success"),
		@ApiResponse(code = 400, message = "illegal parameter values"),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server")})
	@RequestMapping(value = "/documentReasons/edit", consumes = { "application/json" }, method = RequestMethod.POST)
	@ResponseBody
	public void edit(@ApiParam(value = "documentReason" ,required=true ) @Valid @RequestBody(required=true) DocumentReasonDto body ,
		      Authentication principal, HttpServletRequest request) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("edit method does not require user rights");
			isAccess = true;
		}
		for (String role:listRoles)
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the edit method");
				isAccess = true;
			}
	    // Without ROLE_MANAGE_CASHES the edit is refused, even though the loop above has already
	    // granted access.
	    if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use edit method because don't have write access");
	    	isAccess = false;
	    }
	    if (isAccess) {
	    	if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
	    		WebUser webUser = webUserRepository.findOne(principal.getName());
	    		if( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
	    			webUser = activeDirectoryUserRepository.findOne(principal.getName());
	    		ApiUtils.setRestAuth(webUser);
	    	};
	    	// Delegation happens only when the role loop granted access and the write gate did not
	    	// withdraw it.
	    	api.edit(body, principal, request);
	    } else
	    	throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the edit method");
	}
				  	
	/**
	 * GET /v2/documentReasons/find binds the required ids parameter to List<Integer>. This is a
	 * read handler, so only the admin role is checked, and the delegate's list is returned as a
	 * JSON array.
	 */
	@ApiOperation(value = "get list of documentReasons", nickname = "find", notes = "", response = DocumentReasonDto.class , responseContainer="array" , authorizations = { 
			@Authorization(value="basicAuth") }, tags={  })
	@ApiResponses(value = { 
		@ApiResponse(code = 200, message = "success", response = DocumentReasonDto.class, responseContainer="array") })
	@RequestMapping(value = "/documentReasons/find", produces = { "application/json" }, method = RequestMethod.GET)
	@ResponseBody
	public List<DocumentReasonDto> find(@NotNull @ApiParam(value = "documentReasons ids" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids ,
		      Authentication principal, HttpServletRequest request) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("find method does not require user rights");
			isAccess = true;
		}
		for (String role:listRoles)
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the find method");
				isAccess = true;
			}
	    // With no write gate here, holding ROLE_ADMIN_CONTROL_CENTER is both necessary and
	    // sufficient.
	    if (isAccess) {
	    	if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
	    		WebUser webUser = webUserRepository.findOne(principal.getName());
	    		if( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
	    			webUser = activeDirectoryUserRepository.findOne(principal.getName());
	    		ApiUtils.setRestAuth(webUser);
	    	};
	    	// The ids are forwarded as bound; the contents of the returned list are whatever the
	    	// delegate produces for them.
	    	return api.find(ids, principal, request);
	    } else
	    	throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
	}
				  	
	/**
	 * GET /v2/documentReasons/findAll takes no parameters besides the caller and request, and
	 * returns the delegate's list as a JSON array. Only the admin role is checked.
	 */
	@ApiOperation(value = "get list of documentReasons", nickname = "findAll", notes = "", response = DocumentReasonDto.class , responseContainer="array" , authorizations = { 
			@Authorization(value="basicAuth") }, tags={  })
	@ApiResponses(value = { 
		@ApiResponse(code = 200, message = "success", response = DocumentReasonDto.class, responseContainer="array") })
	@RequestMapping(value = "/documentReasons/findAll", produces = { "application/json" }, method = RequestMethod.GET)
	@ResponseBody
	public List<DocumentReasonDto> findAll( Authentication principal, HttpServletRequest request) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("findAll method does not require user rights");
			isAccess = true;
		}
		for (String role:listRoles)
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the findAll method");
				isAccess = true;
			}
	    // As in find, only the role loop decides access here.
	    if (isAccess) {
	    	if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
	    		WebUser webUser = webUserRepository.findOne(principal.getName());
	    		if( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
	    			webUser = activeDirectoryUserRepository.findOne(principal.getName());
	    		ApiUtils.setRestAuth(webUser);
	    	};
	    	return api.findAll( principal, request);
	    } else
	    	throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
	}
				  	
	/**
	 * Served at /v2/documentReasons/getById although the Java method is named get. It declares a
	 * 406 response for an id with no object on the server. This is a read handler, so only
	 * ROLE_ADMIN_CONTROL_CENTER is required.
	 */
	@ApiOperation(value = "get documentReasons by id", nickname = "get", notes = "", response = DocumentReasonDto.class , authorizations = { 
			@Authorization(value="basicAuth") }, tags={  })
	@ApiResponses(value = { 
		@ApiResponse(code = 200, message = "success", response = DocumentReasonDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
		@ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server")})
	@RequestMapping(value = "/documentReasons/getById", produces = { "application/json" }, method = RequestMethod.GET)
	@ResponseBody
	public DocumentReasonDto get(@NotNull @ApiParam(value = ""  ,required=true )  @Valid @RequestParam(value = "id", required = true) Integer id ,
		      Authentication principal, HttpServletRequest request) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("get method does not require user rights");
			isAccess = true;
		}
		for (String role:listRoles)
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the get method");
				isAccess = true;
			}
	    // Same lookup-then-delegate sequence as the other handlers; on refusal, the exception
	    // message names both the caller and the method.
	    if (isAccess) {
	    	if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
	    		WebUser webUser = webUserRepository.findOne(principal.getName());
	    		if( webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
	    			webUser = activeDirectoryUserRepository.findOne(principal.getName());
	    		ApiUtils.setRestAuth(webUser);
	    	};
	    	return api.get(id, principal, request);
	    } else
	    	throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
	}
				
}
