/*
 * Exposes role management over REST under /v2/roles. Each of the eleven handler methods checks the
 * caller's granted authorities, resolves the caller to a WebUser record, passes that record to
 * ApiUtils.setRestAuth and then forwards its arguments unchanged to an injected implementation of
 * the nested Interface. Every endpoint requires ROLE_ADMIN_CONTROL_CENTER, and the four that
 * change data (add, delete, multiUpdate, update) also require ROLE_MANAGE_CASHES. A missing
 * authority ends the request with AccessDeniedException before any lookup or delegation. The user
 * lookup tries the web-user repository first and falls back to the Active Directory repository
 * only when the current settings enable it.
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
import su.obvaza.meldevex.rest.v2.api.models.RoleDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller rooted at /v2. The Swagger annotations describe the endpoints for
 * generated documentation, while the access rules are enforced by code inside each method body,
 * not by annotations.
 */
@Api(value = "Roles", description = "the Roles API")
@Controller
@RequestMapping(value = "/v2")
public class RolesApi {

	/**
	 * Used only at trace level to record each grant or refusal decision together with the
	 * principal name. The refusal itself is signalled by the exception, not by the log.
	 */
	private static final Logger log = LoggerFactory.getLogger(RolesApi.class);

	/**
	 * Implementation of the nested Interface that does the actual work. Every handler calls the
	 * method of the same name on it with the same arguments, so changing a handler signature means
	 * changing the interface and its implementation together.
	 */
	@Autowired
	private Interface api;

	/**
	 * First store checked when resolving the authenticated name to a WebUser. The qualifier
	 * selects the bean by name rather than by type alone.
	 */
	@Autowired
	@Qualifier("webUserRepositoryOriginal")
	private WebUserRepository webUserRepository;

	/**
	 * Consulted only when the web-user lookup returns null and Active Directory authentication is
	 * enabled. It is also selected by qualifier name.
	 */
	@Autowired
	@Qualifier("activeDirectoryUserRepositoryOriginal")
	private ActiveDirectoryUserRepository activeDirectoryUserRepository;

	/**
	 * Read through getCurrent() on every request, so the Active Directory flag is evaluated per
	 * call rather than captured once when the controller is built.
	 */
	@Autowired
	private SettingsHolder settings;

	/**
	 * Creates a role from the required JSON body and returns the delegate's SimpleStringDto. As a
	 * write endpoint it needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. With
	 * authorities {ROLE_ADMIN_CONTROL_CENTER} only, the loop sets isAccess to true, the write
	 * check resets it to false and the request is refused. With both authorities it passes.
	 */
	@ApiOperation(value = "add new role", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
			@Authorization(value = "basicAuth") }, tags = {})
	@ApiResponses(value = { @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
			@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/roles/add", produces = { "application/json" }, consumes = {
			"application/json" }, method = RequestMethod.POST)
	@ResponseBody
	public SimpleStringDto add(
			@ApiParam(value = "full object of role", required = true) @RequestBody(required = true) RoleDto body,
			@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
			@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
			Authentication principal, HttpServletRequest request) throws Exception {
		//Set access
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		// Authorities granted to the caller by Spring Security. Every role test below is a
		// contains() check against this collection, using SimpleGrantedAuthority equality on the
		// role string.
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		// An empty required-role set would open the method to any authenticated caller. The set
		// built above holds one role, so a grant here comes from the loop below.
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("add method does not require user rights");
			isAccess = true;
		}
		// Any single matching role is enough. This loop only ever sets isAccess to true and never
		// resets it, so the order of roles in the set has no effect.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the add method");
				isAccess = true;
			}
		}
		// Write gate applied after the role loop: lacking ROLE_MANAGE_CASHES overrides a grant
		// from the loop. If this check ran before the loop, the loop could turn isAccess back on,
		// so the order matters.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use add method because don't have write access");
			isAccess = false;
		}
		// Thrown before the repository lookup and the delegate call, so a refused caller triggers
		// neither. The exception propagates out of the handler.
		if (!isAccess) {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
		}

		//Set auth in ApiUtils
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
			// Looks the caller up by principal name. A null result is not treated as an error
			// here.
			WebUser webUser = webUserRepository.findOne(principal.getName());
			// Falls back to the Active Directory repository only when no web user was found and
			// the current settings enable Active Directory authentication. Otherwise webUser stays
			// null.
			if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
				webUser = activeDirectoryUserRepository.findOne(principal.getName());
			}
			// Receives whichever record was found, possibly null when neither repository has the
			// name. Every handler makes this call after the access check and before delegating.
			ApiUtils.setRestAuth(webUser);
		}

		// Returns the delegate's result unchanged. shopId and clusterId are passed through as
		// given, including null when they are absent from the query string.
		return api.add(body, shopId, clusterId, principal, request);
	}

	/**
	 * Returns the number of roles matching the optional filter body as a SimpleLongDto, using POST
	 * so that the filter can travel as JSON. It is a read endpoint, so only
	 * ROLE_ADMIN_CONTROL_CENTER is required. A caller holding just ROLE_MANAGE_CASHES is refused,
	 * while one holding just ROLE_ADMIN_CONTROL_CENTER passes.
	 */
	@ApiOperation(value = "get count of roles on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
			@Authorization(value = "basicAuth") }, tags = {})
	@ApiResponses(value = { @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
			@ApiResponse(code = 404, message = "path not found, may be server started with errors"),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/roles/count", produces = { "application/json" }, consumes = {
			"application/json" }, method = RequestMethod.POST)
	@ResponseBody
	public SimpleLongDto count(
			@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
			@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
			@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
			Authentication principal, HttpServletRequest request) throws Exception {
		//Set access
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		// Same empty-set rule as in add. There is no ROLE_MANAGE_CASHES check after the loop, so
		// the admin role alone permits this read.
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("count method does not require user rights");
			isAccess = true;
		}
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the count method");
				isAccess = true;
			}
		}
		// Reached with isAccess false only when the caller lacks ROLE_ADMIN_CONTROL_CENTER, the
		// one role in the set.
		if (!isAccess) {
			throw new AccessDeniedException("User " + principal.getName()
					+ " has no permissions to the count method");
		}

		//Set auth in ApiUtils
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
			// The lookup is repeated on every request, because this class caches nothing between
			// calls.
			WebUser webUser = webUserRepository.findOne(principal.getName());
			if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
				webUser = activeDirectoryUserRepository.findOne(principal.getName());
			}
			ApiUtils.setRestAuth(webUser);
		}

		// body may be null because the request body is optional, and the delegate receives it as
		// is.
		return api.count(body, shopId, clusterId, principal, request);
	}

	/**
	 * Deletes the role whose integer ID is the whole JSON body, for example a body of just 42. It
	 * needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. The method returns nothing, so
	 * a successful call carries no result object.
	 */
	@ApiOperation(value = "", nickname = "delete", notes = "deletes a single role based on the ID supplied", authorizations = {
			@Authorization(value = "basicAuth") }, tags = {})
	@ApiResponses(value = { @ApiResponse(code = 204, message = "role deleted"),
			@ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
	@RequestMapping(value = "/roles/delete/id", produces = { "application/json" }, consumes = {
			"application/json" }, method = RequestMethod.POST)
	@ResponseBody
	public void delete(
			@ApiParam(value = "ID of role to delete") @Valid @RequestBody(required = false) Integer body,
			@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
			@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
			Authentication principal, HttpServletRequest request) throws Exception {
		//Set access
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("delete method does not require user rights");
			isAccess = true;
		}
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the delete method");
				isAccess = true;
			}
		}
		// Same write gate as in add. It sits after the role loop so that it can revoke a grant the
		// loop made.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
			isAccess = false;
		}
		if (!isAccess) {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
		}

		//Set auth in ApiUtils
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
			WebUser webUser = webUserRepository.findOne(principal.getName());
			if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
				webUser = activeDirectoryUserRepository.findOne(principal.getName());
			}
			ApiUtils.setRestAuth(webUser);
		}

		// The ID is forwarded without checks. Because the body is declared not required, an empty
		// body arrives as null and is handed to the delegate that way.
		api.delete(body, shopId, clusterId, principal, request);
	}

	@ApiOperation(value = "get list of roles", nickname = "find", notes = "", response = RoleDto.class, responseContainer = "array", authorizations = {
			@Authorization(value = "basicAuth") }, tags = {})
	@ApiResponses(value = { @ApiResponse(code = 200, message = "success", response = RoleDto.class, responseContainer = "array") })
	@RequestMapping(value = "/roles/find", produces = { "application/json" }, consumes = {
			"application/json" }, method = RequestMethod.POST)
	@ResponseBody
	public List<RoleDto> find(
			@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
			@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
			@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
			@Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
			@Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
			@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
			Authentication principal, HttpServletRequest request) throws Exception {
		//Set access
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("find method does not require user rights");
			isAccess = true;
		}
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the find method");
				isAccess = true;
			}
		}
		// Read endpoint with no write gate, so only the admin role decides the outcome.
		if (!isAccess) {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
		}

		//Set auth in ApiUtils
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
			WebUser webUser = webUserRepository.findOne(principal.getName());
			if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
				webUser = activeDirectoryUserRepository.findOne(principal.getName());
			}
			ApiUtils.setRestAuth(webUser);
		}

		// Forwards all six request inputs in declaration order. A null offset, size or
		// converterType means the client left it out, and the delegate receives the null.
		return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
	}

	/**
	 * GET variant with no body and no paging, returning the roles for the given shop and cluster
	 * context. Because it declares no consumes restriction, requests need no JSON content type,
	 * unlike the POST endpoints here.
	 */
	@ApiOperation(value = "get list of roles", nickname = "findAll", notes = "", response = RoleDto.class, responseContainer = "array", authorizations = {
			@Authorization(value = "basicAuth") }, tags = {})
	@ApiResponses(value = { @ApiResponse(code = 200, message = "success", response = RoleDto.class, responseContainer = "array") })
	@RequestMapping(value = "/roles", produces = { "application/json" }, method = RequestMethod.GET)
	@ResponseBody
	public List<RoleDto> findAll(
			@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
			@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
			Authentication principal, HttpServletRequest request) throws Exception {
		//Set access
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		// With no write gate, ROLE_ADMIN_CONTROL_CENTER alone admits the caller to this listing.
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("findAll method does not require user rights");
			isAccess = true;
		}
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the findAll method");
				isAccess = true;
			}
		}
		if (!isAccess) {
			throw new AccessDeniedException("User " + principal.getName()
					+ " has no permissions to the findAll method");
		}

		//Set auth in ApiUtils
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
			WebUser webUser = webUserRepository.findOne(principal.getName());
			if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
				webUser = activeDirectoryUserRepository.findOne(principal.getName());
			}
			ApiUtils.setRestAuth(webUser);
		}

		// Passes only the context parameters and the caller, because this endpoint has no filter
		// or paging inputs.
		return api.findAll(shopId, clusterId, principal, request);
	}

	/**
	 * Returns a list of ComplexMapObjectDto, described in the operation as a map from role id to a
	 * field value. It takes the same optional filter body and non-negative paging hints as find,
	 * plus an optional field name.
	 */
	@ApiOperation(value = "get map(key - id, value - field value) for roles", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
			@Authorization(value = "basicAuth") }, tags = {})
	@ApiResponses(value = { @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
	@RequestMapping(value = "/roles/findFieldMap", produces = { "application/json" }, consumes = {
			"application/json" }, method = RequestMethod.POST)
	@ResponseBody
	public List<ComplexMapObjectDto> findFieldMap(
			@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
			@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
			@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
			@Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
			@Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
			@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
		//Set access
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("findFieldMap method does not require user rights");
			isAccess = true;
		}
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
				isAccess = true;
			}
		}
		// Read endpoint: refusal depends only on the absence of ROLE_ADMIN_CONTROL_CENTER.
		if (!isAccess) {
			throw new AccessDeniedException("User " + principal.getName()
					+ " has no permissions to the findFieldMap method");
		}

		//Set auth in ApiUtils
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
			WebUser webUser = webUserRepository.findOne(principal.getName());
			if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
				webUser = activeDirectoryUserRepository.findOne(principal.getName());
			}
			ApiUtils.setRestAuth(webUser);
		}

		// field is forwarded as a raw string, and null is possible because the parameter is
		// optional.
		return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
	}

	/**
	 * GET lookup of roles in use for a field and an optional value. field is a required request
	 * parameter, so Spring rejects a request that lacks it before this method body runs. value may
	 * be absent and then arrives as null.
	 */
	@ApiOperation(value = "find used role object for field by value", nickname = "findUsed", notes = "", response = RoleDto.class, responseContainer = "array", authorizations = {
			@Authorization(value = "basicAuth") }, tags = {})
	@ApiResponses(value = { @ApiResponse(code = 200, message = "success", response = RoleDto.class, responseContainer = "array"),
			@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/roles/findUsed", produces = { "application/json" }, method = RequestMethod.GET)
	@ResponseBody
	public List<RoleDto> findUsed(
			@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
			@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
			@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
			@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
			Authentication principal, HttpServletRequest request) throws Exception {
		//Set access
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("findUsed method does not require user rights");
			isAccess = true;
		}
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the findUsed method");
				isAccess = true;
			}
		}
		// No write gate applies, so a caller holding only ROLE_MANAGE_CASHES ends here.
		if (!isAccess) {
			throw new AccessDeniedException("User " + principal.getName()
					+ " has no permissions to the findUsed method");
		}

		//Set auth in ApiUtils
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
			WebUser webUser = webUserRepository.findOne(principal.getName());
			if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
				webUser = activeDirectoryUserRepository.findOne(principal.getName());
			}
			ApiUtils.setRestAuth(webUser);
		}

		// Argument order here is field, shopId, clusterId, value, and it must match the interface
		// method exactly.
		return api.findUsed(field, shopId, clusterId, value, principal, request);
	}

	/**
	 * Fetches one role by an integer ID sent as the JSON body of a POST. The documented 406
	 * response for an unknown ID can only come from the delegate, since this method only checks
	 * access and forwards.
	 */
	@ApiOperation(value = "get role by id", nickname = "get", notes = "", response = RoleDto.class, authorizations = {
			@Authorization(value = "basicAuth") }, tags = {})
	@ApiResponses(value = { @ApiResponse(code = 200, message = "success", response = RoleDto.class),
			@ApiResponse(code = 404, message = "path not found, may be server started with errors"),
			@ApiResponse(code = 406, message = "object with id not found on server"),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/roles/get/id", produces = { "application/json" }, consumes = {
			"application/json" }, method = RequestMethod.POST)
	@ResponseBody
	public RoleDto get(
			@ApiParam(value = "") @Valid @RequestBody(required = false) Integer body,
			@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
			@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
			Authentication principal, HttpServletRequest request) throws Exception {
		//Set access
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("get method does not require user rights");
			isAccess = true;
		}
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the get method");
				isAccess = true;
			}
		}
		// Read endpoint, so the single admin role is the only requirement.
		if (!isAccess) {
			throw new AccessDeniedException("User " + principal.getName()
					+ " has no permissions to the get method");
		}

		//Set auth in ApiUtils
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
			WebUser webUser = webUserRepository.findOne(principal.getName());
			if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
				webUser = activeDirectoryUserRepository.findOne(principal.getName());
			}
			ApiUtils.setRestAuth(webUser);
		}

		// The body is declared not required, so a null ID reaches the delegate when the request
		// has no body.
		return api.get(body, shopId, clusterId, principal, request);
	}

	/**
	 * Asks whether the role in the body would be unique for the named field, optionally against an
	 * explicit value. Both the body and field are required. This is a read endpoint, so the admin
	 * role alone is enough even though it takes a full role object.
	 */
	@ApiOperation(value = "validate unique for role object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
			@Authorization(value = "basicAuth") }, tags = {})
	@ApiResponses(value = { @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
			@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/roles/isUnique", produces = { "application/json" }, consumes = {
			"application/json" }, method = RequestMethod.POST)
	@ResponseBody
	public SimpleBooleanDto isUnique(
			@ApiParam(value = "full object of role", required = true) @RequestBody(required = true) RoleDto body,
			@NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
			@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
			@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
			@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
			Authentication principal, HttpServletRequest request) throws Exception {
		//Set access
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("isUnique method does not require user rights");
			isAccess = true;
		}
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the isUnique method");
				isAccess = true;
			}
		}
		// Refusal here means the caller lacks ROLE_ADMIN_CONTROL_CENTER. No write access is
		// checked for this validation call.
		if (!isAccess) {
			throw new AccessDeniedException("User " + principal.getName()
					+ " has no permissions to the isUnique method");
		}

		//Set auth in ApiUtils
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
			WebUser webUser = webUserRepository.findOne(principal.getName());
			if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
				webUser = activeDirectoryUserRepository.findOne(principal.getName());
			}
			ApiUtils.setRestAuth(webUser);
		}

		// Five request inputs are forwarded with the body first and value last, matching the
		// interface order.
		return api.isUnique(body, field, shopId, clusterId, value, principal, request);
	}

	/**
	 * Applies one role body to several roles at once. The roles are named by the required ids
	 * query parameter, for example ids=3&ids=7 or ids=3,7. The optional fields parameter lists
	 * which attributes change, allowing a partial update. Like the other writes, it needs
	 * ROLE_MANAGE_CASHES as well as the admin role.
	 */
	@ApiOperation(value = "update role objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
			@Authorization(value = "basicAuth") }, tags = {})
	@ApiResponses(value = { @ApiResponse(code = 200, message = "success"),
			@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/roles/multi", produces = { "application/json" }, consumes = {
			"application/json" }, method = RequestMethod.PUT)
	@ResponseBody
	public void multiUpdate(
			@ApiParam(value = "full object of role", required = true) @RequestBody(required = true) RoleDto body,
			@NotNull @ApiParam(value = "list ids of role", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,
			@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
			@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
			@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
			Authentication principal, HttpServletRequest request) throws Exception {
		//Set access
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("multiUpdate method does not require user rights");
			isAccess = true;
		}
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
				isAccess = true;
			}
		}
		// Write gate. Its trace line names the missing write access, while the exception below
		// carries the general refusal message.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
			isAccess = false;
		}
		if (!isAccess) {
			throw new AccessDeniedException("User " + principal.getName()
					+ " has no permissions to the multiUpdate method");
		}

		//Set auth in ApiUtils
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
			WebUser webUser = webUserRepository.findOne(principal.getName());
			if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
				webUser = activeDirectoryUserRepository.findOne(principal.getName());
			}
			ApiUtils.setRestAuth(webUser);
		}

		// Both lists are passed as bound by Spring. fields is null when omitted, and the delegate
		// receives it that way.
		api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
	}

	/**
	 * Updates a single role from an UpdateContentDto that carries both the role content and its
	 * id, optionally restricted to the listed fields. It is guarded the same way as add and
	 * multiUpdate.
	 */
	@ApiOperation(value = "update role object, may be partly", nickname = "update", notes = "", authorizations = {
			@Authorization(value = "basicAuth") }, tags = {})
	@ApiResponses(value = { @ApiResponse(code = 200, message = "success"),
			@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
			@ApiResponse(code = 500, message = "error on server") })
	@RequestMapping(value = "/roles/update/id", produces = { "application/json" }, consumes = {
			"application/json" }, method = RequestMethod.PUT)
	@ResponseBody
	public void update(
			@ApiParam(value = "full object of role and id", required = true) @RequestBody(required = true) UpdateContentDto body,
			@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
			@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
			@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
			Authentication principal, HttpServletRequest request) throws Exception {
		//Set access
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("update method does not require user rights");
			isAccess = true;
		}
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the update method");
				isAccess = true;
			}
		}
		// Write gate. Holding only ROLE_ADMIN_CONTROL_CENTER is not enough to update.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use update method because don't have write access");
			isAccess = false;
		}
		if (!isAccess) {
			throw new AccessDeniedException("User " + principal.getName()
					+ " has no permissions to the update method");
		}

		//Set auth in ApiUtils
		if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
			WebUser webUser = webUserRepository.findOne(principal.getName());
			if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
				webUser = activeDirectoryUserRepository.findOne(principal.getName());
			}
			ApiUtils.setRestAuth(webUser);
		}

		// The id travels inside the body, so this call has no separate id argument, unlike delete
		// and get.
		api.update(body, shopId, clusterId, fields, principal, request);
	}

	public interface Interface {

		/**
		 * Called by add only after both authority checks pass and ApiUtils.setRestAuth has run.
		 */
		SimpleStringDto add(
				@ApiParam(value = "full object of role", required = true) @RequestBody(required = true) RoleDto body,
				@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
				@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Called by count after the admin-role check alone. body may be null.
		 */
		SimpleLongDto count(
				@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
				@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
				@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Called by delete only after the write gate. It returns nothing, so a failure can only
		 * surface as an exception.
		 */
		void delete(
				@ApiParam(value = "ID of role to delete") @Valid @RequestBody(required = false) Integer body,
				@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
				@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Receives the optional offset, size and converterType unchanged, nulls included.
		 */
		List<RoleDto> find(
				@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
				@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
				@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
				@Min(value = 0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
				@Min(value = 0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
				@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Takes no body and no paging arguments, matching the GET handler findAll.
		 */
		List<RoleDto> findAll(
				@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
				@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Receives the same paging inputs as find, plus the optional field name.
		 */
		List<ComplexMapObjectDto> findFieldMap(
				@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
				@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
				@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
				@Min(value = 0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
				@Min(value = 0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
				@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * field is guaranteed present by the required request parameter on the handler. value may
		 * be null.
		 */
		List<RoleDto> findUsed(
				@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
				@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
				@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
				@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Receives the integer ID from the request body, which may be null.
		 */
		RoleDto get(
				@ApiParam(value = "") @Valid @RequestBody(required = false) Integer body,
				@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
				@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Receives the full role object and the required field name, plus an optional value.
		 */
		SimpleBooleanDto isUnique(
				@ApiParam(value = "full object of role", required = true) @RequestBody(required = true) RoleDto body,
				@NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
				@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
				@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
				@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Called only after the write gate. ids is always present, and fields may be null.
		 */
		void multiUpdate(
				@ApiParam(value = "full object of role", required = true) @RequestBody(required = true) RoleDto body,
				@NotNull @ApiParam(value = "list ids of role", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,
				@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
				@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
				@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
				Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Called only after the write gate. The target id is inside the UpdateContentDto body.
		 */
		void update(
				@ApiParam(value = "full object of role and id", required = true) @RequestBody(required = true) UpdateContentDto body,
				@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
				@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
				@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
				Authentication principal, HttpServletRequest request) throws Exception;

	}

}
