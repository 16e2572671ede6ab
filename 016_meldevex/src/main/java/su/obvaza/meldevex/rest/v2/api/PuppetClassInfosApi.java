/*
 * Exposes the puppet class info REST endpoints under /v2/puppetClassInfos and checks the caller's
 * roles by hand before passing each request to an injected implementation of the nested Interface.
 * Every handler follows the same order: build a fixed role set, read the caller's authorities, and
 * grant access if any listed role is held. The write endpoints (add, delete, multiUpdate, update,
 * validatePuppetClass) then take access away again unless ROLE_MANAGE_CASHES is also held. After a
 * successful check the caller's WebUser is looked up, first in the web user repository and then in
 * the Active Directory user repository when the current settings enable it, and passed to
 * ApiUtils.setRestAuth before delegation. A failed check throws AccessDeniedException, and the
 * implementation is not called.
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
import su.obvaza.meldevex.rest.v2.api.models.CaStateDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetClassInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller with all mappings under /v2. The Swagger annotations only document the
 * endpoints; access control is written out inside each handler rather than declared.
 */
@Api(value = "PuppetClassInfos", description = "the PuppetClassInfos API")
@Controller
@RequestMapping(value = "/v2")
@SuppressWarnings("unused")
public class PuppetClassInfosApi {
	
	/**
	 * Used only at trace level, so the grant and deny messages below appear only when trace
	 * logging is enabled for this class.
	 */
	private static final Logger log = LoggerFactory.getLogger(PuppetClassInfosApi.class);
	
	/**
	 * Contract for the code that does the real work. After its access check, each handler below
	 * calls the method of the same name with the same arguments in the same order, so a signature
	 * change here must be mirrored in the matching handler.
	 */
	public interface Interface {
		/**
		 * Receives the full object from the JSON body. It returns the SimpleStringDto that add
		 * passes back to the client unchanged.
		 */
		SimpleStringDto add(@ApiParam(value = "full object of puppetClassInfo" ,required=true )  @RequestBody(required = true)  PuppetClassInfoDto body,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * The filter body is optional, so the implementation may receive null here.
		 */
		SimpleLongDto count(@ApiParam(value = ""  )  @Valid @RequestBody(required = false)  FilteredRequestDto body,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Receives the raw text/plain body, which the delete endpoint treats as the id. Because
		 * the body is optional, the value may be null.
		 */
		void delete(@ApiParam(value = "ID of puppetClassInfo to delete"  )  @Valid @RequestBody(required = false)  String body,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * offset and size come from query parameters and are null when absent. converterType is a
		 * free string: its listed values are documented but not checked by the controller.
		 */
		List<PuppetClassInfoDto> find(@ApiParam(value = ""  )  @Valid @RequestBody(required = false)  FilteredRequestDto body,
				@Min(0) @ApiParam(value = "offset from beginning"  )  @Valid @RequestParam(value = "offset", required = false)  Integer offset,
				@Min(0) @ApiParam(value = "number of elements for return"  )  @Valid @RequestParam(value = "size", required = false)  Integer size,
				@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false)  String converterType,
				Authentication principal, HttpServletRequest request) throws Exception;

		List<PuppetClassInfoDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Takes the same filter and paging inputs as find, plus an optional field name that may be
		 * null.
		 */
		List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )  @Valid @RequestBody(required = false)  FilteredRequestDto body,
				@Min(0) @ApiParam(value = "offset from beginning"  )  @Valid @RequestParam(value = "offset", required = false)  Integer offset,
				@Min(0) @ApiParam(value = "number of elements for return"  )  @Valid @RequestParam(value = "size", required = false)  Integer size,
				@ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false)  String field, Authentication principal,
				HttpServletRequest request) throws Exception;

		/**
		 * field is required by the request mapping; value may be null.
		 */
		List<PuppetClassInfoDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true)
				@Valid @RequestParam(value = "field", required = true)  String field,
				@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false)  String value,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Like delete, receives the id as the raw text body, which may be null.
		 */
		PuppetClassInfoDto get(@ApiParam(value = ""  )  @Valid @RequestBody(required = false)  String body, Authentication principal,
				HttpServletRequest request) throws Exception;

		CaStateDto getExpiredDays(Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Gets the full object from the body, plus the field to test and an optional value.
		 */
		SimpleBooleanDto isUnique(@ApiParam(value = "full object of puppetClassInfo" ,required=true)
		@RequestBody(required = true)  PuppetClassInfoDto body ,
				@NotNull @ApiParam(value = "field for check unique" ,required=true)
				@Valid @RequestParam(value = "field", required = true)  String field,
				@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false)  String value,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * ids is required and bound from the ids query parameter; fields is optional and may be
		 * null.
		 */
		void multiUpdate(@ApiParam(value = "full object of puppetClassInfo" ,required=true)
		@RequestBody(required = true)  PuppetClassInfoDto body ,
				@NotNull @ApiParam(value = "list ids of puppetClassInfo" ,required=true)
				@Valid @RequestParam(value = "ids", required = true)  List<String> ids,
				@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false)  List<String> fields,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * The UpdateContentDto body is the only carrier of the target id, because the /id path
		 * segment of the mapping is literal text and is not bound.
		 */
		void update(@ApiParam(value = "full object of puppetClassInfo and id" ,required=true)
		@RequestBody(required = true)  UpdateContentDto body ,
				@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false)  List<String> fields,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Gets the content to validate as a request parameter rather than as a request body.
		 */
		String validatePuppetClass(@NotNull @ApiParam(value = "puppetClass body" ,required=true)
				@Valid @RequestParam(value = "body", required = true)  String body, Authentication principal,
				HttpServletRequest request) throws Exception;
	}
	
	/**
	 * The implementation bean of Interface, injected by type, so the context must offer one
	 * matching bean or a primary one. The same bean serves every request.
	 */
	@Autowired
	private Interface api;
	
	/**
	 * Injected by the bean name webUserRepositoryOriginal. It is the first place a caller's name
	 * is resolved to a WebUser.
	 */
	@Autowired
	@Qualifier("webUserRepositoryOriginal")
	private WebUserRepository webUserRepository;
	
	/**
	 * Second source of users, bean webUserRepositoryOriginal's counterpart by name. It is queried
	 * only when the first lookup finds nothing and Active Directory auth is enabled.
	 */
	@Autowired
	@Qualifier("activeDirectoryUserRepositoryOriginal")
	private ActiveDirectoryUserRepository activeDirectoryUserRepository;
	
	/**
	 * Read on every allowed request through getCurrent(), so the Active Directory fallback follows
	 * whatever settings are current at call time.
	 */
	@Autowired
	private SettingsHolder settings;
	
	/**
	 * Creates a puppet class info. The caller needs ROLE_ADMIN_PUPPET_CLASS and, because this is a
	 * write operation, ROLE_MANAGE_CASHES as well. The SimpleStringDto comes from the
	 * implementation unchanged.
	 */
	@ApiOperation(value = "add new puppetClassInfo", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
			@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/puppetClassInfos/add",
	                produces = { "application/json" }, 
	                consumes = { "application/json" },
	    method = RequestMethod.POST)
	@ResponseBody
	public SimpleStringDto add(@ApiParam(value = "full object of puppetClassInfo" ,required=true )  @RequestBody(required = true)  PuppetClassInfoDto body,
			Authentication principal, HttpServletRequest request)
			throws Exception {
		// Roles that grant access if any one of them is held. A new immutable set is built on each
		// call.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
		// principal is used directly here, so the handler expects Spring to supply an
		// authenticated caller.
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		
		// Access starts out denied. Only an empty role set or a matching role switches it on.
		boolean isAccess = false;
		// An empty role set would mean the method needs no role. Here the set holds one role, so
		// the loop below decides.
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("add method does not require user rights");
			isAccess = true;
		}
		
		// Every listed role is checked without stopping at the first hit, and one match is enough.
		// contains compares against a fresh SimpleGrantedAuthority, whose equality uses the exact
		// role string, so the match is case-sensitive.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User "+principal.getName()+" has permissions to the add method");
				isAccess = true;
			}
		}
		
		// This write gate runs after the role loop so it can override a grant. A caller holding
		// ROLE_ADMIN_PUPPET_CLASS without ROLE_MANAGE_CASHES ends up denied. A caller holding only
		// ROLE_MANAGE_CASHES is also denied, because the loop never set access to true. Both roles
		// are required.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User "+principal.getName()+" can't use add method because don't have write access");
			isAccess = false;
		}
		
		// The user record is resolved only after the decision, so a denied request never touches
		// the repositories.
		if (isAccess) {
			// For a blank name the lookup is skipped, and setRestAuth is not called at all for
			// this request.
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				// Local lookup keyed by the authentication name.
				WebUser webUser = webUserRepository.findOne(principal.getName());
				
				// Falls back to Active Directory users only when the local lookup returned null
				// and the current settings enable Active Directory auth. Otherwise webUser stays
				// null.
				if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				
				// Passes the resolved user to ApiUtils before delegation, so the implementation
				// runs afterwards. The user may be null when neither lookup matched the name.
				ApiUtils.setRestAuth(webUser);
			}
			
			// The body, principal and request are forwarded untouched, and the implementation's
			// result goes straight back to the client.
			return api.add(body, principal, request);
		} else {
			// The denial message includes the caller's name and the method name. The same wording
			// appears in every handler.
			throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the add method");
		}
	}
	
	/**
	 * Returns how many puppet class infos match the optional filter. This is a read: either
	 * ROLE_ADMIN_PUPPET_CLASS or ROLE_ADMIN_PUPPET_OBJECT is enough, and there is no
	 * ROLE_MANAGE_CASHES check.
	 */
	@ApiOperation(value = "get count of puppetClassInfos on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
			@ApiResponse(code = 404, message = "path not found, may be server started with errors"),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/puppetClassInfos/count",
	                produces = { "application/json" }, 
	                consumes = { "application/json" },
	    method = RequestMethod.POST)
	@ResponseBody
	public SimpleLongDto count(@ApiParam(value = ""  )  @Valid @RequestBody(required = false)  FilteredRequestDto body,
			Authentication principal, HttpServletRequest request)
			throws Exception {
		// Either of the two roles passes. For example, a user holding only
		// ROLE_ADMIN_PUPPET_OBJECT is allowed here, while add refuses them.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		
		// Starts out denied, as in add.
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("count method does not require user rights");
			isAccess = true;
		}
		
		// Same matching rule as in add: the user needs any one of the two roles, checked by exact
		// string.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User "+principal.getName()+" has permissions to the count method");
				isAccess = true;
			}
		}
		
		// No write gate sits between the loop and this test, so the loop's result is final.
		if (isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				// Same user lookup and Active Directory fallback as in add.
				WebUser webUser = webUserRepository.findOne(principal.getName());
				
				if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				
				ApiUtils.setRestAuth(webUser);
			}
			
			// body may be null because it is optional, and it is forwarded as is.
			return api.count(body, principal, request);
		} else {
			// Reached when the caller holds neither puppet admin role.
			throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the count method");
		}
	}
	
	/**
	 * Deletes one record whose id is the plain-text body. The role rule matches add:
	 * ROLE_ADMIN_PUPPET_CLASS plus ROLE_MANAGE_CASHES.
	 */
	@ApiOperation(value = "", nickname = "delete", notes = "deletes a single puppetClassInfo based on the ID supplied", authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 204, message = "puppetClassInfo deleted"),
			@ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
	@RequestMapping(value = "/puppetClassInfos/delete/id",
	                produces = { "application/json" }, 
	                consumes = { "text/plain" },
	    method = RequestMethod.POST)
	@ResponseBody
	public void delete(@ApiParam(value = "ID of puppetClassInfo to delete"  )  @Valid @RequestBody(required = false)  String body,
			Authentication principal, HttpServletRequest request)
			throws Exception {
		// One role only; ROLE_ADMIN_PUPPET_OBJECT holders are refused.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("delete method does not require user rights");
			isAccess = true;
		}
		
		// Any match sets access, but the write gate below can still clear it.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User "+principal.getName()+" has permissions to the delete method");
				isAccess = true;
			}
		}
		
		// Same write gate as in add. Without it, any ROLE_ADMIN_PUPPET_CLASS holder could delete
		// without the cash management role.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User "+principal.getName()+" can't use delete method because don't have write access");
			isAccess = false;
		}
		
		// Lookup and setRestAuth happen only for callers that passed both checks.
		if (isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				
				if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				
				ApiUtils.setRestAuth(webUser);
			}
			
			// Nothing is returned. Success means the implementation did not throw; any exception
			// it raises propagates out of this handler.
			api.delete(body, principal, request);
		} else {
			throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the delete method");
		}
	}
	
	/**
	 * Paged search with an optional filter and converter type. It is a read, open to either puppet
	 * admin role.
	 */
	@ApiOperation(value = "get list of puppetClassInfos", nickname = "find", notes = "", response = PuppetClassInfoDto.class, responseContainer = "array", authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = PuppetClassInfoDto.class, responseContainer = "array") })
	@RequestMapping(value = "/puppetClassInfos/find",
	                produces = { "application/json" }, 
	                consumes = { "application/json" },
	    method = RequestMethod.POST)
	@ResponseBody
	public List<PuppetClassInfoDto> find(@ApiParam(value = ""  )  @Valid @RequestBody(required = false)  FilteredRequestDto body,
			@Min(0) @ApiParam(value = "offset from beginning"  )  @Valid @RequestParam(value = "offset", required = false)  Integer offset,
			@Min(0) @ApiParam(value = "number of elements for return"  )  @Valid @RequestParam(value = "size", required = false)  Integer size,
			@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false)  String converterType,
			Authentication principal, HttpServletRequest request)
			throws Exception {
		// Same two-role read set as count.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("find method does not require user rights");
			isAccess = true;
		}
		
		// Either role passes, and no write gate follows.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User "+principal.getName()+" has permissions to the find method");
				isAccess = true;
			}
		}
		
		// The loop's result decides alone, as in count.
		if (isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				
				if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				
				ApiUtils.setRestAuth(webUser);
			}
			
			// offset, size and converterType are forwarded even when null. The controller applies
			// no defaults, so paging when they are absent depends on the implementation.
			return api.find(body, offset, size, converterType, principal, request);
		} else {
			throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the find method");
		}
	}
	
	/**
	 * The only endpoint that lists everything. It takes no filter or paging, is served by GET on
	 * the bare collection path, and follows the same read rule as find.
	 */
	@ApiOperation(value = "get list of puppetClassInfos", nickname = "findAll", notes = "", response = PuppetClassInfoDto.class, responseContainer = "array", authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = PuppetClassInfoDto.class, responseContainer = "array") })
	@RequestMapping(value = "/puppetClassInfos",
	                produces = { "application/json" },
	    method = RequestMethod.GET)
	@ResponseBody
	public List<PuppetClassInfoDto> findAll(Authentication principal, HttpServletRequest request)
			throws Exception {
		// Same two-role read set as find.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("findAll method does not require user rights");
			isAccess = true;
		}
		
		// Either role passes, and no write gate follows.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User "+principal.getName()+" has permissions to the findAll method");
				isAccess = true;
			}
		}
		
		if (isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				
				if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				
				ApiUtils.setRestAuth(webUser);
			}
			
			// Only the principal and request are passed, because this endpoint has no other
			// inputs.
			return api.findAll(principal, request);
		} else {
			throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the findAll method");
		}
	}
	
	/**
	 * Returns entries pairing ids with one field's values, per the operation description. It takes
	 * the same filter and paging as find plus an optional field name, under the same read rule.
	 */
	@ApiOperation(value = "get map(key - id, value - field value) for puppetClassInfos", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
	@RequestMapping(value = "/puppetClassInfos/findFieldMap",
	                produces = { "application/json" }, 
	                consumes = { "application/json" },
	    method = RequestMethod.POST)
	@ResponseBody
	public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )  @Valid @RequestBody(required = false)  FilteredRequestDto body,
			@Min(0) @ApiParam(value = "offset from beginning"  )  @Valid @RequestParam(value = "offset", required = false)  Integer offset,
			@Min(0) @ApiParam(value = "number of elements for return"  )  @Valid @RequestParam(value = "size", required = false)  Integer size,
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false)  String field,
			Authentication principal, HttpServletRequest request)
			throws Exception {
		// Same two-role read set as find.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("findFieldMap method does not require user rights");
			isAccess = true;
		}
		
		// Either role passes, and no write gate follows.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User "+principal.getName()+" has permissions to the findFieldMap method");
				isAccess = true;
			}
		}
		
		if (isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				
				if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				
				ApiUtils.setRestAuth(webUser);
			}
			
			// All four request inputs are forwarded as received, including nulls.
			return api.findFieldMap(body, offset, size, field, principal, request);
		} else {
			throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the findFieldMap method");
		}
	}
	
	/**
	 * Narrower than the other reads: only ROLE_ADMIN_PUPPET_CLASS is accepted, and there is no
	 * write gate.
	 */
	@ApiOperation(value = "find used puppetClassInfo object for field by value", nickname = "findUsed", notes = "", response = PuppetClassInfoDto.class, responseContainer = "array", authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = PuppetClassInfoDto.class, responseContainer = "array"),
			@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/puppetClassInfos/findUsed",
	                produces = { "application/json" },
	    method = RequestMethod.GET)
	@ResponseBody
	public List<PuppetClassInfoDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true)  @Valid @RequestParam(value = "field", required = true)  String field,
			@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false)  String value,
			Authentication principal, HttpServletRequest request)
			throws Exception {
		// A caller with only ROLE_ADMIN_PUPPET_OBJECT is refused here, although count, find and
		// get accept them.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("findUsed method does not require user rights");
			isAccess = true;
		}
		
		// A single-role loop, so the check amounts to one contains call.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User "+principal.getName()+" has permissions to the findUsed method");
				isAccess = true;
			}
		}
		
		// Without a write gate, a ROLE_ADMIN_PUPPET_CLASS holder passes with or without
		// ROLE_MANAGE_CASHES.
		if (isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				
				if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				
				ApiUtils.setRestAuth(webUser);
			}
			
			// field is guaranteed by the mapping; value may be null.
			return api.findUsed(field, value, principal, request);
		} else {
			throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the findUsed method");
		}
	}
	
	/**
	 * Fetches one record by the id sent as plain text in a POST body. It is a read, open to either
	 * puppet admin role.
	 */
	@ApiOperation(value = "get puppetClassInfo by id", nickname = "get", notes = "", response = PuppetClassInfoDto.class, authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = PuppetClassInfoDto.class),
			@ApiResponse(code = 404, message = "path not found, may be server started with errors"),
			@ApiResponse(code = 406, message = "object with id not found on server"),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/puppetClassInfos/get/id",
	                produces = { "application/json" }, 
	                consumes = { "text/plain" },
	    method = RequestMethod.POST)
	@ResponseBody
	public PuppetClassInfoDto get(@ApiParam(value = ""  )  @Valid @RequestBody(required = false)  String body,
			Authentication principal, HttpServletRequest request)
			throws Exception {
		// Same two-role read set as find.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("get method does not require user rights");
			isAccess = true;
		}
		
		// Either role passes, and no write gate follows.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User "+principal.getName()+" has permissions to the get method");
				isAccess = true;
			}
		}
		
		if (isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				
				if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				
				ApiUtils.setRestAuth(webUser);
			}
			
			// The raw body string, possibly null, goes to the implementation as the id.
			return api.get(body, principal, request);
		} else {
			throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the get method");
		}
	}
	
	/**
	 * Served at /puppetClassInfos/getCaExpireState, which does not match the Java method name. It
	 * has the widest read rule in this class: ROLE_ADMIN_CONTROL_CENTER also grants access.
	 */
	@ApiOperation(value = "", nickname = "getExpiredDays", notes = "", response = CaStateDto.class, authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = CaStateDto.class),
			@ApiResponse(code = 500, message = "get expired time") })
	@RequestMapping(value = "/puppetClassInfos/getCaExpireState",
	                produces = { "application/json" },
	    method = RequestMethod.GET)
	@ResponseBody
	public CaStateDto getExpiredDays(Authentication principal, HttpServletRequest request)
			throws Exception {
		// Three roles, any one of which passes. For example, a control center admin without any
		// puppet role gets access here.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("getExpiredDays method does not require user rights");
			isAccess = true;
		}
		
		// No write gate follows, so the loop's result is final.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User "+principal.getName()+" has permissions to the getExpiredDays method");
				isAccess = true;
			}
		}
		
		if (isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				
				if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				
				ApiUtils.setRestAuth(webUser);
			}
			
			// Takes no request inputs beyond the principal and request.
			return api.getExpiredDays(principal, request);
		} else {
			throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the getExpiredDays method");
		}
	}
	
	/**
	 * Checks whether a field value is unique for the supplied object. It needs
	 * ROLE_ADMIN_PUPPET_CLASS but not ROLE_MANAGE_CASHES, so it is gated like a read even though
	 * it receives a full object.
	 */
	@ApiOperation(value = "validate unique for puppetClassInfo object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
			@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/puppetClassInfos/isUnique",
	                produces = { "application/json" }, 
	                consumes = { "application/json" },
	    method = RequestMethod.POST)
	@ResponseBody
	public SimpleBooleanDto isUnique(@ApiParam(value = "full object of puppetClassInfo" ,required=true )  @RequestBody(required = true)  PuppetClassInfoDto body
,
			@NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true)  String field,
			@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false)  String value,
			Authentication principal, HttpServletRequest request)
			throws Exception {
		// Single role, as in findUsed.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("isUnique method does not require user rights");
			isAccess = true;
		}
		
		// One match is enough, and nothing below revokes it.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User "+principal.getName()+" has permissions to the isUnique method");
				isAccess = true;
			}
		}
		
		if (isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				
				if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				
				ApiUtils.setRestAuth(webUser);
			}
			
			// The object, field name and optional value are passed in declaration order.
			return api.isUnique(body, field, value, principal, request);
		} else {
			throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the isUnique method");
		}
	}
	
	/**
	 * PUT that applies one object body to every record listed in ids, optionally limited to the
	 * named fields per its description. It is gated like add.
	 */
	@ApiOperation(value = "update puppetClassInfo objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success"),
			@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/puppetClassInfos/multi",
	                produces = { "application/json" }, 
	                consumes = { "application/json" },
	    method = RequestMethod.PUT)
	@ResponseBody
	public void multiUpdate(@ApiParam(value = "full object of puppetClassInfo" ,required=true )  @RequestBody(required = true)  PuppetClassInfoDto body
,
			@NotNull @ApiParam(value = "list ids of puppetClassInfo" ,required=true )  @Valid @RequestParam(value = "ids", required = true)  List<String> ids,
			@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false)  List<String> fields,
			Authentication principal, HttpServletRequest request)
			throws Exception {
		// Single role, with the write gate below still to pass.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("multiUpdate method does not require user rights");
			isAccess = true;
		}
		
		// Any match sets access, but the next check can clear it.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User "+principal.getName()+" has permissions to the multiUpdate method");
				isAccess = true;
			}
		}
		
		// Write gate: without ROLE_MANAGE_CASHES the bulk update is refused even for
		// ROLE_ADMIN_PUPPET_CLASS holders.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User "+principal.getName()+" can't use multiUpdate method because don't have write access");
			isAccess = false;
		}
		
		if (isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				
				if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				
				ApiUtils.setRestAuth(webUser);
			}
			
			// ids and fields are passed as bound from the query string; fields may be null.
			api.multiUpdate(body, ids, fields, principal, request);
		} else {
			throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the multiUpdate method");
		}
	}
	
	/**
	 * PUT for a single record. Per the parameter description, the body carries both the object and
	 * its id. The role rule matches add.
	 */
	@ApiOperation(value = "update puppetClassInfo object, may be partly", nickname = "update", notes = "", authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success"),
			@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/puppetClassInfos/update/id",
	                produces = { "application/json" }, 
	                consumes = { "application/json" },
	    method = RequestMethod.PUT)
	@ResponseBody
	public void update(@ApiParam(value = "full object of puppetClassInfo and id" ,required=true )  @RequestBody(required = true)  UpdateContentDto body
,
			@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false)  List<String> fields,
			Authentication principal, HttpServletRequest request)
			throws Exception {
		// Single role, with the write gate below still to pass.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("update method does not require user rights");
			isAccess = true;
		}
		
		// Any match sets access, but the write gate can still clear it.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User "+principal.getName()+" has permissions to the update method");
				isAccess = true;
			}
		}
		
		// Write gate, the same as in multiUpdate.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User "+principal.getName()+" can't use update method because don't have write access");
			isAccess = false;
		}
		
		if (isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				
				if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				
				ApiUtils.setRestAuth(webUser);
			}
			
			// Returns nothing; the outcome depends on whether the implementation throws.
			api.update(body, fields, principal, request);
		} else {
			throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the update method");
		}
	}
	
	/**
	 * POST that takes its content from the required body request parameter. Because the mapping
	 * lists no consumes type, it is not limited to JSON requests.
	 */
	@ApiOperation(value = "", nickname = "validatePuppetClass", notes = "", response = String.class, authorizations = {
			@Authorization(value = "basicAuth")
	}, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = String.class),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/puppetClassInfos/validate",
	                produces = { "application/json" },
	    method = RequestMethod.POST)
	@ResponseBody
	public String validatePuppetClass(@NotNull @ApiParam(value = "puppetClass body" ,required=true )  @Valid @RequestParam(value = "body", required = true)  String body,
			Authentication principal, HttpServletRequest request)
			throws Exception {
		// The same three roles as getExpiredDays, but the write gate below still applies. So
		// ROLE_MANAGE_CASHES is always required: a caller with ROLE_ADMIN_CONTROL_CENTER alone is
		// refused.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("validatePuppetClass method does not require user rights");
			isAccess = true;
		}
		
		// Any of the three roles sets access before the write gate.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User "+principal.getName()+" has permissions to the validatePuppetClass method");
				isAccess = true;
			}
		}
		
		// The only handler that combines the three-role set with the write gate. Removing this
		// check would open validation to control center admins without the cash management role.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User "+principal.getName()+" can't use validatePuppetClass method because don't have write access");
			isAccess = false;
		}
		
		if (isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				
				if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				
				ApiUtils.setRestAuth(webUser);
			}
			
			// The implementation's String result is returned directly as the response.
			return api.validatePuppetClass(body, principal, request);
		} else {
			throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the validatePuppetClass method");
		}
	}
	
}
