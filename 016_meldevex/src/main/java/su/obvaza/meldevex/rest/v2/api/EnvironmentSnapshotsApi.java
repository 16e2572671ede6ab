/*
 * Exposes REST endpoints under /v2/environmentSnapshots, and each one first checks the caller's
 * granted authorities, then resolves the caller to a WebUser, then passes its arguments unchanged
 * to an injected Interface implementation that does the actual work. Every handler admits callers
 * holding ROLE_ADMIN_PUPPET_CLASS or ROLE_ADMIN_PUPPET_OBJECT. The four writing handlers (add,
 * delete, multiUpdate, update) also demand ROLE_MANAGE_CASHES. The user lookup tries the web user
 * repository first and falls back to the Active Directory repository only when the current
 * settings enable Active Directory authentication. A caller without access gets an
 * AccessDeniedException, and the delegate is not called.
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
import su.obvaza.meldevex.rest.v2.api.models.EnvironmentSnapshotDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "EnvironmentSnapshots", description = "the EnvironmentSnapshots API")
@Controller
@RequestMapping(value = "/v2")
public class EnvironmentSnapshotsApi {

	/**
	 * Used only at trace level, to record each access decision together with the principal name.
	 */
	private static final Logger log = LoggerFactory.getLogger(EnvironmentSnapshotsApi.class);


	/**
	 * Receives every call once access has been granted. It is injected by type, so a single
	 * Interface bean must be resolvable in the context for wiring to succeed.
	 */
	@Autowired
	private Interface api;

	/**
	 * Primary user lookup keyed by principal name. The qualifier selects the bean named
	 * "webUserRepositoryOriginal" when several WebUserRepository beans exist.
	 */
	@Autowired
	@Qualifier("webUserRepositoryOriginal")
	private WebUserRepository webUserRepository;

	/**
	 * Fallback lookup, consulted only when the primary repository returns null and Active
	 * Directory authentication is enabled in the current settings.
	 */
	@Autowired
	@Qualifier("activeDirectoryUserRepositoryOriginal")
	private ActiveDirectoryUserRepository activeDirectoryUserRepository;

	/**
	 * Each authorised call queries settings.getCurrent() afresh instead of caching the flag in
	 * this controller.
	 */
	@Autowired
	private SettingsHolder settings;

	/**
	 * Contract of the delegate. Its methods match the handlers below one to one, and each handler
	 * passes its own arguments plus the Authentication and request without changing them.
	 */
	public  interface Interface {

		/**
		 * Called only after both the admin-role check and the ROLE_MANAGE_CASHES check have
		 * passed; its return value becomes the HTTP response unchanged.
		 */
		SimpleStringDto add(@ApiParam(value = "full object of environmentSnapshot", required = true) @RequestBody(required = true) EnvironmentSnapshotDto body, Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * body is optional, so an implementation may receive null when the client posts no filter.
		 */
		SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Receives the raw text/plain request body as the id; because the body is not required,
		 * null may arrive here.
		 */
		void delete(@ApiParam(value = "ID of environmentSnapshot to delete") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * offset, size and converterType are all optional query parameters that the handler
		 * forwards as null when absent, without supplying defaults.
		 */
		List<EnvironmentSnapshotDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

		List<EnvironmentSnapshotDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

		List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * field is required by the mapping, while value may be null.
		 */
		List<EnvironmentSnapshotDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Like delete, the id arrives as the plain-text body and may be null.
		 */
		EnvironmentSnapshotDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;

		SimpleBooleanDto isUnique(@ApiParam(value = "full object of environmentSnapshot", required = true) @RequestBody(required = true) EnvironmentSnapshotDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * ids come from the query string and are required; fields may be null when the client
		 * names no changed fields.
		 */
		void multiUpdate(@ApiParam(value = "full object of environmentSnapshot", required = true) @RequestBody(required = true) EnvironmentSnapshotDto body, @NotNull @ApiParam(value = "list ids of environmentSnapshot", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

		/**
		 * Unlike multiUpdate, the object and its id travel together in the UpdateContentDto body.
		 */
		void update(@ApiParam(value = "full object of environmentSnapshot and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

	}

    /**
     * POST /v2/environmentSnapshots/add with a JSON snapshot. As a write endpoint, it needs one
     * admin role and ROLE_MANAGE_CASHES. Example: authorities {ROLE_ADMIN_PUPPET_OBJECT} pass the
     * loop, are then cleared by the write check, and get AccessDeniedException. Authorities
     * {ROLE_ADMIN_PUPPET_CLASS, ROLE_MANAGE_CASHES} reach api.add.
     */
    @ApiOperation(value = "add new environmentSnapshot", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/environmentSnapshots/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    SimpleStringDto add(@ApiParam(value = "full object of environmentSnapshot", required = true) @RequestBody(required = true) EnvironmentSnapshotDto body, Authentication principal, HttpServletRequest request) throws Exception {
		// The caller needs at least one of these roles. The set is built on every call and is
		// never empty here.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
		// A null principal fails on this dereference with a NullPointerException before any role
		// is examined.
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

		boolean isAccess = false;
		// Grants access outright only for an empty role set; with the two roles above, the loop
		// decides.
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("add method does not require user rights");
			isAccess = true;
		}

		// The loop does not break early. Any single match sets isAccess, and holding both roles
		// just logs twice. Matching uses SimpleGrantedAuthority equality on the role string.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the add method");
				isAccess = true;
			}
		}

		// Runs after the loop and can only clear isAccess, never set it. Write access therefore
		// needs both an admin role and ROLE_MANAGE_CASHES, whatever the loop found.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use add method because don't have write access");
			isAccess = false;
		}

		if (isAccess) {
			// The user is resolved only for a principal with a non-empty name; otherwise the
			// delegate is called without setRestAuth being invoked.
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				// If Active Directory authentication is disabled, a name missing from the web user
				// repository leaves webUser null.
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				// webUser may be null here when neither lookup found the name; it is passed on as
				// is, and always before the delegate call.
				ApiUtils.setRestAuth(webUser);
			}
			// Any exception from the delegate propagates out of the handler, because the method
			// declares throws Exception.
			return api.add(body, principal, request);
		}
		else {
			// The message carries the principal name so the denial can be traced to the caller.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
		}
    }

    /**
     * POST /v2/environmentSnapshots/count. This is a read endpoint, so the only check is the
     * admin-role check, with no ROLE_MANAGE_CASHES requirement. Example: authorities
     * {ROLE_ADMIN_PUPPET_CLASS} alone reach api.count.
     */
    @ApiOperation(value = "get count of environmentSnapshots on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/environmentSnapshots/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
		// Same two roles as add. Any one of them suffices here because no write check follows.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

		boolean isAccess = false;
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("count method does not require user rights");
			isAccess = true;
		}

		// The loop's result is final for this handler. A caller matching neither role keeps
		// isAccess false and is denied.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the count method");
				isAccess = true;
			}
		}

		// The user lookup below follows the same order as in add: web users first, then Active
		// Directory only if enabled and still null.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// body may be null because the request body is optional; it is forwarded unchanged.
			return api.count(body, principal, request);
		}
		else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
		}
    }

    /**
     * POST /v2/environmentSnapshots/delete/id with the id as a text/plain body. This is a write
     * endpoint like add, so ROLE_MANAGE_CASHES is checked after the admin roles. It returns void,
     * so a successful call produces no response body.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single environmentSnapshot based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "environmentSnapshot deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/environmentSnapshots/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody
    void delete(@ApiParam(value = "ID of environmentSnapshot to delete") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
		// Admin roles checked first; passing here alone is not enough for this handler.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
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

		// Clears any access granted by the loop when ROLE_MANAGE_CASHES is absent. Example:
		// {ROLE_ADMIN_PUPPET_OBJECT, ROLE_MANAGE_CASHES} keeps access, while
		// {ROLE_ADMIN_PUPPET_OBJECT} loses it.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
			isAccess = false;
		}

		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// The id string, possibly null, goes to the delegate untouched; this handler does not
			// parse or trim it.
			api.delete(body, principal, request);
		}
		else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
		}
    }

    /**
     * POST /v2/environmentSnapshots/find with an optional JSON filter and optional offset, size
     * and converterType query parameters. It is a read endpoint guarded only by the admin roles.
     */
    @ApiOperation(value = "get list of environmentSnapshots", nickname = "find", notes = "", response = EnvironmentSnapshotDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = EnvironmentSnapshotDto.class, responseContainer = "array") })
    @RequestMapping(value = "/environmentSnapshots/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    List<EnvironmentSnapshotDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
		// Same read-only gate as count: one admin role grants access.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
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

		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// converterType is passed as plain text. This handler does not compare it with the
			// values listed in the annotation, nor does it default offset or size when they are
			// null.
			return api.find(body, offset, size, converterType, principal, request);
		}
		else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
		}
    }

    /**
     * GET /v2/environmentSnapshots takes no body and no parameters and returns the delegate's full
     * list. It is a read endpoint guarded only by the admin roles.
     */
    @ApiOperation(value = "get list of environmentSnapshots", nickname = "findAll", notes = "", response = EnvironmentSnapshotDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = EnvironmentSnapshotDto.class, responseContainer = "array") })
    @RequestMapping(value = "/environmentSnapshots",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody
    List<EnvironmentSnapshotDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
		// Same two admin roles; no ROLE_MANAGE_CASHES check follows in this handler.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

		boolean isAccess = false;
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

		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// Only the principal and request are forwarded, since this route accepts nothing else.
			return api.findAll(principal, request);
		}
		else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
		}
    }

    /**
     * POST /v2/environmentSnapshots/findFieldMap, which answers with ComplexMapObjectDto entries.
     * It takes the same optional filter, offset and size as find, plus an optional field name, and
     * is guarded only by the admin roles.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for environmentSnapshots", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/environmentSnapshots/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
		// Read-only gate: one admin role is enough.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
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

		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// field may be null when the query parameter is omitted; it is forwarded as is,
			// alongside the paging values.
			return api.findFieldMap(body, offset, size, field, principal, request);
		}
		else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
		}
    }

    /**
     * GET /v2/environmentSnapshots/findUsed, a read endpoint guarded only by the admin roles.
     * Spring MVC rejects a request lacking the required field parameter before this method runs,
     * while value is optional.
     */
    @ApiOperation(value = "find used environmentSnapshot object for field by value", nickname = "findUsed", notes = "", response = EnvironmentSnapshotDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = EnvironmentSnapshotDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/environmentSnapshots/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody
    List<EnvironmentSnapshotDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
		// Same read-only role set as the other query handlers.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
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

		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// Both query strings go to the delegate unchanged; value may be null.
			return api.findUsed(field, value, principal, request);
		}
		else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
		}
    }

    /**
     * POST /v2/environmentSnapshots/get/id with the id as a text/plain body, mirroring delete's
     * input but as a read endpoint, so no ROLE_MANAGE_CASHES is needed.
     */
    @ApiOperation(value = "get environmentSnapshot by id", nickname = "get", notes = "", response = EnvironmentSnapshotDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = EnvironmentSnapshotDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/environmentSnapshots/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody
    EnvironmentSnapshotDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
		// One of these roles suffices; the lack of a write check is what separates get from
		// delete.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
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

		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// The returned object is serialised to JSON as produced by the delegate.
			return api.get(body, principal, request);
		}
		else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
		}
    }

    /**
     * POST /v2/environmentSnapshots/isUnique with a required JSON snapshot and a required field
     * parameter. It receives a full object but is treated as a read endpoint, so only the admin
     * roles are checked.
     */
    @ApiOperation(value = "validate unique for environmentSnapshot object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/environmentSnapshots/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    SimpleBooleanDto isUnique(@ApiParam(value = "full object of environmentSnapshot", required = true) @RequestBody(required = true) EnvironmentSnapshotDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
		// Same read-only gate as count and find.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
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

		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// Body, field and the optional value are passed together; the uniqueness decision is
			// made entirely by the delegate.
			return api.isUnique(body, field, value, principal, request);
		}
		else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
		}
    }

    /**
     * PUT /v2/environmentSnapshots/multi applies one JSON snapshot to the objects whose ids are
     * given in the required ids query parameter. As a write endpoint it needs ROLE_MANAGE_CASHES
     * as well as an admin role.
     */
    @ApiOperation(value = "update environmentSnapshot objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/environmentSnapshots/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody
    void multiUpdate(@ApiParam(value = "full object of environmentSnapshot", required = true) @RequestBody(required = true) EnvironmentSnapshotDto body, @NotNull @ApiParam(value = "list ids of environmentSnapshot", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
		// Admin roles first; the write check further down can still revoke access.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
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

		// Same write check as add and delete, placed after the loop so that it overrides the
		// loop's result.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
			isAccess = false;
		}

		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// Returns void, so a successful call yields no body. fields may be null when the
			// client lists no changed fields.
			api.multiUpdate(body, ids, fields, principal, request);
		}
		else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
		}
    }

    /**
     * PUT /v2/environmentSnapshots/update/id carries the object and its id in an UpdateContentDto,
     * with optional changed field names in the query string. As a write endpoint it needs
     * ROLE_MANAGE_CASHES in addition to an admin role.
     */
    @ApiOperation(value = "update environmentSnapshot object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/environmentSnapshots/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody
    void update(@ApiParam(value = "full object of environmentSnapshot and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
		// One of these roles is necessary but, for this handler, not sufficient.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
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

		// Without ROLE_MANAGE_CASHES the caller is denied even when the loop granted access.
		// Example: {ROLE_ADMIN_PUPPET_CLASS} ends with isAccess false.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use update method because don't have write access");
			isAccess = false;
		}

		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// The delegate receives the body and the optional fields list unchanged, after the
			// user resolution above has run.
			api.update(body, fields, principal, request);
		}
		else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
		}
    }

}
