/*
 * Exposes REST endpoints under /v2/puppetFiles for adding, counting, listing, looking up, checking
 * uniqueness of, updating and deleting puppetFile records, and hands each call to an injected
 * Interface implementation that does the real work. Each handler first grants access only if the
 * caller holds ROLE_ADMIN_PUPPET_OBJECT; the four write handlers (add, delete, multiUpdate,
 * update) also require ROLE_MANAGE_CASHES. A granted call then looks the caller's name up as a
 * WebUser, falling back to the Active Directory repository when that setting is on. The result
 * goes to ApiUtils.setRestAuth before delegation. A refused call throws AccessDeniedException
 * naming the user and the method.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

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
import su.obvaza.meldevex.rest.v2.api.models.PuppetFileDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller whose handlers share one sequence: role check, optional write-access
 * check, user lookup, ApiUtils.setRestAuth, then delegation to the matching method of api with the
 * same arguments. The handler returns what the delegate returns, and its exceptions pass through
 * unchanged. The Swagger annotations only describe the endpoints and their responses for API
 * documentation and play no part in the access decision.
 */
@Api(value = "PuppetFiles", description = "the PuppetFiles API")

@Controller
@RequestMapping(value = "/v2")
public class PuppetFilesApi {
	/**
	 * Used only for trace messages about access decisions, so nothing is logged at the usual
	 * levels.
	 */
	private static final Logger log = LoggerFactory.getLogger(PuppetFilesApi.class);

	/**
	 * Does the actual work for every endpoint; the controller adds only the access checks and user
	 * binding in front of it, so business rules belong in this bean.
	 */
	@Autowired
	private Interface api;

	/**
	 * The qualifier picks the bean named webUserRepositoryOriginal. Queried first by the caller's
	 * name to find the WebUser bound for the request.
	 */
	@Autowired
	@Qualifier("webUserRepositoryOriginal")
	private WebUserRepository webUserRepository;

	/**
	 * Second source for the caller's WebUser, consulted only when the first repository finds
	 * nothing and Active Directory auth is enabled in the current settings.
	 */
	@Autowired
	@Qualifier("activeDirectoryUserRepositoryOriginal")
	private ActiveDirectoryUserRepository activeDirectoryUserRepository;

	/**
	 * Read on every granted call through getCurrent(), so a change to the Active Directory flag
	 * applies from the next request without a restart.
	 */
	@Autowired
	private SettingsHolder settings;

	/**
	 * POST /v2/puppetFiles/add takes a JSON puppetFile and returns the delegate's SimpleStringDto.
	 * It is a write endpoint, so the caller needs both ROLE_ADMIN_PUPPET_OBJECT and
	 * ROLE_MANAGE_CASHES. For example, a user holding only ROLE_ADMIN_PUPPET_OBJECT can call count
	 * but gets AccessDeniedException here.
	 */
	@ApiOperation(value = "add new puppetFile", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
	@io.swagger.annotations.Authorization(value = "basicAuth")    }, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
			@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/puppetFiles/add",
	produces = { "application/json" }, 
	consumes = { "application/json" },
	method = RequestMethod.POST)
	public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of puppetFile" ,required=true)  @RequestBody(required = true) PuppetFileDto body, Authentication principal, HttpServletRequest request) throws Exception {
		// The roles that open this method; holding any one of them is enough, because the loop
		// below only ever sets isAccess to true.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");

		// Called before principal is compared with null further down, so the handler relies on
		// Spring supplying an Authentication for the request.
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		// An empty role set would open the method to any authenticated caller; with the one-role
		// set above, the loop decides.
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("add method does not require user rights");
			isAccess = true;
		}

		// Membership is checked by equality with a SimpleGrantedAuthority of the same role name,
		// so the role string must match exactly, including the ROLE_ prefix and case.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the add method");
				isAccess = true;
			}
		}

		// The write check runs after the role loop and can only turn access off, never on. A
		// caller holding only ROLE_MANAGE_CASHES stays denied because isAccess is still false from
		// the loop, and a caller holding only ROLE_ADMIN_PUPPET_OBJECT is reset to false here.
		// Swapping the order would let the loop override this denial.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
				log.trace("User " + principal.getName() + " can't use add method because don't have write access");
				isAccess = false;

		}

		// On denial nothing is looked up or bound and the delegate is never reached; the exception
		// is left for Spring Security's handling.
		if(isAccess) {
			// An empty name skips the lookup and the setRestAuth call entirely, so no user is
			// bound for this request.
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				// The local repository wins when both know the name; Active Directory is asked
				// only on a miss and only when its setting is on. With the setting off, or when
				// both miss, webUser is still null when it is handed on.
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				// Runs before delegation so that the delegate's work sees the user resolved for
				// this request.
				ApiUtils.setRestAuth(webUser);
			}
			// The delegate's return value is sent back as the JSON response unchanged.
			return api.add(body, principal, request);
		} else {
			// principal.getName() is concatenated into the message, so a null name appears as the
			// text null.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
		}
	}

	/**
	 * POST /v2/puppetFiles/count with an optional filter body returns the delegate's count as a
	 * SimpleLongDto. It is a read endpoint: ROLE_ADMIN_PUPPET_OBJECT alone grants access, and
	 * ROLE_MANAGE_CASHES is not checked.
	 */
	@ApiOperation(value = "get count of puppetFiles on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
	@io.swagger.annotations.Authorization(value = "basicAuth")    }, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
			@ApiResponse(code = 404, message = "path not found, may be server started with errors"),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/puppetFiles/count",
	produces = { "application/json" }, 
	consumes = { "application/json" },
	method = RequestMethod.POST)
	public @ResponseBody SimpleLongDto count(@ApiParam("")  @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
		// The same single role as the write endpoints, but with no second write check further
		// down.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");

		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("count method does not require user rights");
			isAccess = true;
		}

		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the count method");
				isAccess = true;
			}
		}

		// With only the role loop deciding, isAccess is true exactly when the caller holds
		// ROLE_ADMIN_PUPPET_OBJECT.
		if(isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// The filter body may be null because the mapping marks it optional; the delegate has
			// to accept that case.
			return api.count(body, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
		}
	}

	/**
	 * POST /v2/puppetFiles/delete/id consumes text/plain, so the whole request body is taken as
	 * the id string. It is a write endpoint that needs both ROLE_ADMIN_PUPPET_OBJECT and
	 * ROLE_MANAGE_CASHES, and it returns no body.
	 */
	@ApiOperation(value = "", nickname = "delete", notes = "deletes a single puppetFile based on the ID supplied", authorizations = {
	@io.swagger.annotations.Authorization(value = "basicAuth")    }, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 204, message = "puppetFile deleted"),
			@ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
	@RequestMapping(value = "/puppetFiles/delete/id",
	produces = { "application/json" }, 
	consumes = { "text/plain" },
	method = RequestMethod.POST)
	public @ResponseBody void delete(@ApiParam(value = "ID of puppetFile to delete" )  @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
		// Holding this role is necessary but not sufficient here; the ROLE_MANAGE_CASHES check
		// below can still deny.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");

		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("delete method does not require user rights");
			isAccess = true;
		}

		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the delete method");
				isAccess = true;
			}
		}

		// Withdraws access from callers without ROLE_MANAGE_CASHES, whatever the role loop
		// decided.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
				log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
				isAccess = false;

		}

		if(isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// The body is optional in the mapping, so the delegate may receive a null id.
			api.delete( body, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
		}
	}

	/**
	 * POST /v2/puppetFiles/find returns a page of puppetFiles matching the optional filter. The
	 * optional offset and size parameters carry a minimum of zero, and converterType selects the
	 * result shape from SHORT, PLAIN, EXTENDED or FULL. It is a read endpoint needing only
	 * ROLE_ADMIN_PUPPET_OBJECT.
	 */
	@ApiOperation(value = "get list of puppetFiles", nickname = "find", notes = "", response = PuppetFileDto.class, responseContainer = "array", authorizations = {
	@io.swagger.annotations.Authorization(value = "basicAuth")    }, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = PuppetFileDto.class, responseContainer = "array") })
	@RequestMapping(value = "/puppetFiles/find",
	produces = { "application/json" }, 
	consumes = { "application/json" },
	method = RequestMethod.POST)
	public @ResponseBody List<PuppetFileDto> find(@ApiParam("")  @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
		// Read access only: any caller with this role may list, whether or not they hold
		// ROLE_MANAGE_CASHES.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");

		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("find method does not require user rights");
			isAccess = true;
		}

		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the find method");
				isAccess = true;
			}
		}

		if(isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// All paging and conversion parameters go to the delegate as received, including nulls
			// when they are omitted.
			return api.find(body, offset, size, converterType, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
		}
	}

	/**
	 * GET /v2/puppetFiles returns every puppetFile the delegate provides, with no filter or
	 * paging, under the same read-only role rule.
	 */
	@ApiOperation(value = "get list of puppetFiles", nickname = "findAll", notes = "", response = PuppetFileDto.class, responseContainer = "array", authorizations = {
	@io.swagger.annotations.Authorization(value = "basicAuth")    }, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = PuppetFileDto.class, responseContainer = "array") })
	@RequestMapping(value = "/puppetFiles",
	produces = { "application/json" }, 
	method = RequestMethod.GET)
	public @ResponseBody List<PuppetFileDto> findAll( Authentication principal, HttpServletRequest request) throws Exception {
		// The same role gate as the other read endpoints; there is no request body or parameter to
		// check here.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");

		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("findAll method does not require user rights");
			isAccess = true;
		}

		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the findAll method");
				isAccess = true;
			}
		}

		if(isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// Only the principal and request reach the delegate, since this endpoint takes no
			// other input.
			return api.findAll( principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
		}
	}

	/**
	 * POST /v2/puppetFiles/findFieldMap returns ComplexMapObjectDto entries described as mapping
	 * each id to the value of the named field. It takes the optional filter, offset and size, and
	 * the field name as an optional parameter. Read access needs only ROLE_ADMIN_PUPPET_OBJECT.
	 */
	@ApiOperation(value = "get map(key - id, value - field value) for puppetFiles", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
	@io.swagger.annotations.Authorization(value = "basicAuth")    }, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
	@RequestMapping(value = "/puppetFiles/findFieldMap",
	produces = { "application/json" }, 
	consumes = { "application/json" }, method = RequestMethod.POST)
	public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam("")  @Valid @RequestBody(required = false) FilteredRequestDto body,@Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam("")  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
		// Read endpoint: the role loop alone decides access.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");

		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("findFieldMap method does not require user rights");
			isAccess = true;
		}

		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
				isAccess = true;
			}
		}

		if(isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// field may be null when omitted from the query string; the delegate must handle it.
			return api.findFieldMap(body, offset, size, field, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
		}
	}

	/**
	 * GET /v2/puppetFiles/findUsed returns puppetFiles matched by a required field name and an
	 * optional value. A missing field parameter is refused by Spring before this body runs. Read
	 * access needs only ROLE_ADMIN_PUPPET_OBJECT.
	 */
	@ApiOperation(value = "find used puppetFile object for field by value", nickname = "findUsed", notes = "", response = PuppetFileDto.class, responseContainer = "array", authorizations = {
	@io.swagger.annotations.Authorization(value = "basicAuth")    }, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = PuppetFileDto.class, responseContainer = "array"),
			@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/puppetFiles/findUsed",
	produces = { "application/json" }, 
	method = RequestMethod.GET)
	public @ResponseBody List<PuppetFileDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam("input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
		// Read endpoint: no ROLE_MANAGE_CASHES check follows.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");

		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("findUsed method does not require user rights");
			isAccess = true;
		}

		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the findUsed method");
				isAccess = true;
			}
		}

		if(isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// value is optional and may reach the delegate as null.
			return api.findUsed(field, value, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
		}
	}

	/**
	 * POST /v2/puppetFiles/get/id consumes text/plain, so the raw body is the id of the puppetFile
	 * to fetch. The documented 406 response for an unknown id comes from the delegate, not from
	 * this handler. Read access needs only ROLE_ADMIN_PUPPET_OBJECT.
	 */
	@ApiOperation(value = "get puppetFile by id", nickname = "get", notes = "", response = PuppetFileDto.class, authorizations = {
	@io.swagger.annotations.Authorization(value = "basicAuth")    }, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = PuppetFileDto.class),
			@ApiResponse(code = 404, message = "path not found, may be server started with errors"),
			@ApiResponse(code = 406, message = "object with id not found on server"),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/puppetFiles/get/id",
	produces = { "application/json" }, 
	consumes = { "text/plain" },
	method = RequestMethod.POST)
	public @ResponseBody PuppetFileDto get(@ApiParam("")  @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
		// Read endpoint: holding this role grants access on its own.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");

		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("get method does not require user rights");
			isAccess = true;
		}

		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the get method");
				isAccess = true;
			}
		}

		if(isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// Returns the delegate's PuppetFileDto as the JSON response.
			return api.get( body, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
		}
	}

	/**
	 * POST /v2/puppetFiles/isUnique sends a full puppetFile plus a required field name and an
	 * optional value, and returns the delegate's verdict as a SimpleBooleanDto. Although it
	 * carries an object body, it is treated as a read, so ROLE_MANAGE_CASHES is not required.
	 */
	@ApiOperation(value = "validate unique for puppetFile object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
	@io.swagger.annotations.Authorization(value = "basicAuth")    }, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
			@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/puppetFiles/isUnique",
	produces = { "application/json" }, 
	consumes = { "application/json" },
	method = RequestMethod.POST)
	public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of puppetFile" ,required=true)  @RequestBody(required = true) PuppetFileDto body, @NotNull @ApiParam(value = "field for check unique", required = true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam("input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
		// Only this role is checked; the full-object body does not make this a write endpoint.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");

		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("isUnique method does not require user rights");
			isAccess = true;
		}

		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the isUnique method");
				isAccess = true;
			}
		}

		if(isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// Passes both the object and the field and value pair, so the delegate decides which
			// of them the check uses.
			return api.isUnique(body, field, value, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
		}
	}

	/**
	 * PUT /v2/puppetFiles/multi applies one puppetFile body to every id in the required ids list.
	 * The optional fields list is documented as naming which fields changed, which supports
	 * partial updates. It is a write endpoint needing both ROLE_ADMIN_PUPPET_OBJECT and
	 * ROLE_MANAGE_CASHES.
	 */
	@ApiOperation(value = "update puppetFile objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
	@io.swagger.annotations.Authorization(value = "basicAuth")    }, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success"),
			@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/puppetFiles/multi",
	produces = { "application/json" }, 
	consumes = { "application/json" }, method = RequestMethod.PUT)
	public @ResponseBody void multiUpdate(@ApiParam(value = "full object of puppetFile" ,required=true) @RequestBody(required = true) PuppetFileDto body,@NotNull @ApiParam(value = "list ids of puppetFile", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam("list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
		// First half of the write rule; the ROLE_MANAGE_CASHES check below is the second half.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");

		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("multiUpdate method does not require user rights");
			isAccess = true;
		}

		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
				isAccess = true;
			}
		}

		// A bulk change can touch many records, yet it is gated by the same write role as a single
		// update.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
				log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
				isAccess = false;

		}

		if(isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// ids and fields are passed as bound from the query string; a null fields list is left
			// for the delegate to interpret.
			api.multiUpdate(body, ids, fields, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
		}
	}

	/**
	 * PUT /v2/puppetFiles/update/id takes an UpdateContentDto described as carrying both the
	 * object and its id, plus an optional list of changed fields. It is a write endpoint needing
	 * ROLE_ADMIN_PUPPET_OBJECT and ROLE_MANAGE_CASHES, and it returns no body.
	 */
	@ApiOperation(value = "update puppetFile object, may be partly", nickname = "update", notes = "", authorizations = {
	@io.swagger.annotations.Authorization(value = "basicAuth")    }, tags={  })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "success"),
			@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/puppetFiles/update/id",
	produces = { "application/json" }, 
	consumes = { "application/json" },
	method = RequestMethod.PUT)
	public @ResponseBody void update(@ApiParam(value = "full object of puppetFile and id" ,required=true)  @RequestBody(required = true) UpdateContentDto body,@ApiParam("list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
		// Necessary but not sufficient; the write check below can still deny.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");

		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("update method does not require user rights");
			isAccess = true;
		}

		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the update method");
				isAccess = true;
			}
		}

		// Denies callers without ROLE_MANAGE_CASHES, even when they hold the admin role.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
				log.trace("User " + principal.getName() + " can't use update method because don't have write access");
				isAccess = false;

		}

		if(isAccess) {
			if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// The id travels inside the body, unlike delete and get, which take it as plain text.
			api.update(body, fields, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
		}
	}

	/**
	 * Contract for the bean injected into api, with one method per endpoint and the same
	 * parameters. The controller calls these only after the access check passes and the caller's
	 * WebUser has been handed to ApiUtils.setRestAuth, so implementations are reached only after
	 * that check. The annotations repeat those of the controller methods.
	 */
	public interface Interface {
		SimpleStringDto add(@ApiParam(value = "full object of puppetFile" ,required=true)  @RequestBody(required = true) PuppetFileDto body, Authentication principal, HttpServletRequest request) throws Exception;
		SimpleLongDto count(@ApiParam("")  @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;
		/**
		 * The id arrives as the raw text/plain body and may be null because the body is optional.
		 */
		void delete(@ApiParam(value = "ID of puppetFile to delete" )  @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;
		/**
		 * Receives offset, size and converterType as the client sent them, with null for omitted
		 * values; applying defaults is left to the implementation.
		 */
		List<PuppetFileDto> find(@ApiParam("")  @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;
		List<PuppetFileDto> findAll( Authentication principal, HttpServletRequest request) throws Exception;
		List<ComplexMapObjectDto> findFieldMap(@ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam("")  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;
		List<PuppetFileDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam("input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
		/**
		 * As with delete, the id is the raw request body and may be null.
		 */
		PuppetFileDto get(@ApiParam("") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;
		SimpleBooleanDto isUnique(@ApiParam(value = "full object of puppetFile" ,required=true)  @RequestBody(required = true) PuppetFileDto body, @NotNull @ApiParam(value = "field for check unique", required = true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam("input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
		/**
		 * The single body is meant to be applied to each id in ids; fields may be null when the
		 * client omits it.
		 */
		void multiUpdate(@ApiParam(value = "full object of puppetFile" ,required=true) @RequestBody(required = true) PuppetFileDto body,@NotNull @ApiParam(value = "list ids of puppetFile", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam("list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
		/**
		 * The object and its id come together in the body; fields may be null.
		 */
		void update(@ApiParam(value = "full object of puppetFile and id" ,required=true)  @RequestBody(required = true) UpdateContentDto body,@ApiParam("list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
	}
}
