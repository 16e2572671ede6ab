/*
 * Exposes REST endpoints under /v2/rkoDocumentReasonTypes for adding, counting, listing, reading,
 * uniqueness-checking, updating and deleting reason-type records. Each endpoint checks the
 * caller's granted roles and then hands its arguments unchanged to an injected Interface
 * implementation that does the real work. Every handler follows the same order: build the required
 * role set, test the caller's authorities, and for add, delete, multiUpdate and update also
 * require ROLE_MANAGE_CASHES. It then resolves a WebUser from the local repository or, when the
 * settings allow, from Active Directory, passes it to ApiUtils.setRestAuth, and only then
 * delegates. A failed check throws AccessDeniedException and the delegate is not called; the only
 * state shared between requests is the four injected collaborators.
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
import su.obvaza.meldevex.rest.v2.api.models.RkoDocumentReasonTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "RkoDocumentReasonTypes", description = "the RkoDocumentReasonTypes API")
@Controller
@RequestMapping(value = "/v2")
public class RkoDocumentReasonTypesApi {

    /**
     * Used only for trace-level messages about access decisions, each of which includes the
     * caller's name.
     */
    private static final Logger log = LoggerFactory.getLogger(RkoDocumentReasonTypesApi.class);

    /**
     * Delegate that performs the actual operation for each endpoint; it is injected by type with
     * no qualifier and receives the same arguments the handler received, including the principal
     * and request.
     */
    @Autowired private Interface api;
    /**
     * Primary source for the WebUser handed to ApiUtils.setRestAuth; the qualifier selects the
     * bean named webUserRepositoryOriginal rather than any other WebUserRepository bean.
     */
    @Autowired @Qualifier("webUserRepositoryOriginal") private WebUserRepository webUserRepository;
    /**
     * Fallback lookup for callers missing from webUserRepository, consulted only when the current
     * settings enable Active Directory authentication.
     */
    @Autowired @Qualifier("activeDirectoryUserRepositoryOriginal") private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Read through getCurrent() on each authorized request rather than cached in a field; only
     * isEnableActiveDirectoryAuth is consulted.
     */
    @Autowired private SettingsHolder settings;


    /**
     * Creates a record from the required JSON body and returns the delegate's SimpleStringDto. As
     * a write endpoint it needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. A caller
     * holding only one of them is refused with AccessDeniedException before any repository lookup
     * or delegate call.
     */
    @ApiOperation(value = "add new rkoDocumentReasonType", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value="basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/rkoDocumentReasonTypes/add",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
        @ResponseBody
        public SimpleStringDto add(@ApiParam(value = "full object of rkoDocumentReasonType" ,required=true )  @RequestBody(required=true) RkoDocumentReasonTypeDto body, Authentication principal, HttpServletRequest request) throws Exception {
		// Roles of which the caller must hold at least one; the set is rebuilt on each call and
		// cannot be modified. If the set were empty, the branch below would grant access without
		// testing any role.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

		// Every check below reads this collection, so an authenticated principal must be present
		// when the method is entered.
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		// Starts as denied. Only the empty-set branch or a matching role turns it on, and the
		// write check further down can turn it off again.
		boolean isAccess = false;

		// With no required roles the method is open to any authenticated caller, and the loop
		// below then has nothing to test.
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("add method does not require user rights");
			isAccess = true;
		}
		// Any one matching role grants access; the loop continues after a match, which only
		// repeats the trace message. Matching compares SimpleGrantedAuthority values by their role
		// string, so names must match exactly, including the ROLE_ prefix.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the add method");
				isAccess = true;
			}
		}

		// Write permission is checked after the role loop and can only revoke access. With
		// authorities {ROLE_ADMIN_CONTROL_CENTER}, the loop sets true, this check sets false, and
		// the caller gets AccessDeniedException. With {ROLE_MANAGE_CASHES} alone the flag never
		// becomes true. Only holding both roles reaches the delegate.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use add method because don't have write access");
			isAccess = false;
		}

		// Repository lookups happen only on this branch, so refused calls never query either user
		// store.
		if (isAccess) {
			// A principal with an empty name skips the lookup, and setRestAuth is not called for
			// this request before delegating.
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				// The Active Directory store is tried only when the local store returned null and
				// the setting is on. A local hit always wins, even if an Active Directory user
				// with the same name exists.
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				// webUser can still be null here, when neither store knows the name or the Active
				// Directory fallback is off, and it is passed on as it stands.
				ApiUtils.setRestAuth(webUser);
			}
			// The delegate receives the body, principal and request as received, and its result
			// becomes the JSON response.
			return api.add(body, principal, request);
		} else {
			// Thrown alike for a missing role and for missing write access; the message names the
			// user and the method but not which check failed.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
		}
	}

    /**
     * Returns the number of records matching the optional filter body as a SimpleLongDto. As a
     * read endpoint it requires only ROLE_ADMIN_CONTROL_CENTER, and ROLE_MANAGE_CASHES is never
     * checked, so the admin role alone is enough.
     */
    @ApiOperation(value = "get count of rkoDocumentReasonTypes on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value="basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/rkoDocumentReasonTypes/count",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
        @ResponseBody
        public SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
		// Same single required role as every other endpoint in this controller.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;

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

		// Without a write check, the outcome here depends only on the role loop above.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// body may be null because the request body is optional; the delegate receives it as
			// is.
			return api.count(body, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
		}
	}

    /**
     * Removes one record whose ID is the raw text/plain request body and returns nothing, which
     * the annotation documents as 204. Access needs both roles, as for add.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single rkoDocumentReasonType based on the ID supplied", authorizations = {
        @Authorization(value="basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "rkoDocumentReasonType deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/rkoDocumentReasonTypes/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" }, 
        method = RequestMethod.POST)
        @ResponseBody
        public void delete(@ApiParam(value = "ID of rkoDocumentReasonType to delete" )  @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception {
		// The read role is required here too; the write check below adds the second requirement.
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

		// Same write gate as add: without ROLE_MANAGE_CASHES the call is refused even for holders
		// of ROLE_ADMIN_CONTROL_CENTER.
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
			// The ID string is neither parsed nor checked here, and an absent body reaches the
			// delegate as null.
			api.delete(body, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
		}
	}

    @ApiOperation(value = "get list of rkoDocumentReasonTypes", nickname = "find", notes = "", response = RkoDocumentReasonTypeDto.class, responseContainer = "array", authorizations = {
        @Authorization(value="basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = RkoDocumentReasonTypeDto.class, responseContainer = "array") })
    @RequestMapping(value = "/rkoDocumentReasonTypes/find",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
        @ResponseBody
        public List<RkoDocumentReasonTypeDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
		,@Min(0) @ApiParam(value = "offset from beginning"  , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
		,@Min(0) @ApiParam(value = "number of elements for return"  , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
		,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
		// Listing requires only this role; there is no write check in find.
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

		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// All four request values go to the delegate unchanged and in handler order. For
			// example, /v2/rkoDocumentReasonTypes/find?offset=20&size=10 passes 20 and 10 with a
			// null converterType.
			return api.find(body, offset, size, converterType, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
		}
	}

    /**
     * Maps plain GET on the collection path itself, /v2/rkoDocumentReasonTypes. It takes no filter
     * or paging and returns whatever list the delegate produces. Read access only.
     */
    @ApiOperation(value = "get list of rkoDocumentReasonTypes", nickname = "findAll", notes = "", response = RkoDocumentReasonTypeDto.class, responseContainer = "array", authorizations = {
        @Authorization(value="basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = RkoDocumentReasonTypeDto.class, responseContainer = "array") })
    @RequestMapping(value = "/rkoDocumentReasonTypes",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
        @ResponseBody
        public List<RkoDocumentReasonTypeDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
		// Read endpoint: this role alone decides access.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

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
			// Only the principal and request are forwarded, since this endpoint has no inputs of
			// its own.
			return api.findAll(principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
		}
	}

    /**
     * Returns ComplexMapObjectDto entries, which the API description calls a map from id to the
     * named field's value, filtered and paged like find. field is optional and is forwarded as a
     * string without checking that it names an existing property. Read access only.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for rkoDocumentReasonTypes", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value="basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/rkoDocumentReasonTypes/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
        @ResponseBody
        public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
		,@Min(0) @ApiParam(value = "offset from beginning"  , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
		,@Min(0) @ApiParam(value = "number of elements for return"  , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
		,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
		// Same read-only requirement as find.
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

		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// Argument order mirrors find, with field in the place of converterType.
			return api.findFieldMap(body, offset, size, field, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
		}
	}

    /**
     * GET endpoint that looks up records by a required field name and an optional value, both
     * taken from the query string. Because field is a required request parameter, Spring rejects a
     * request missing it before this handler runs. A missing value arrives as null. Read access
     * only.
     */
    @ApiOperation(value = "find used rkoDocumentReasonType object for field by value", nickname = "findUsed", notes = "", response = RkoDocumentReasonTypeDto.class, responseContainer = "array", authorizations = {
        @Authorization(value="basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = RkoDocumentReasonTypeDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/rkoDocumentReasonTypes/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
        @ResponseBody
        public List<RkoDocumentReasonTypeDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field
		,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
		// Same required role; findUsed adds no write check.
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

		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// field and value are forwarded without trimming or validation beyond the
			// required-parameter binding.
			return api.findUsed(field, value, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
		}
	}

    /**
     * Returns one record by the ID sent as a text/plain body. The annotations document 406 for an
     * unknown ID, and that case is left to the delegate. Treated as read access although it uses
     * POST.
     */
    @ApiOperation(value = "get rkoDocumentReasonType by id", nickname = "get", notes = "", response = RkoDocumentReasonTypeDto.class, authorizations = {
        @Authorization(value="basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = RkoDocumentReasonTypeDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/rkoDocumentReasonTypes/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" }, 
        method = RequestMethod.POST)
        @ResponseBody
        public RkoDocumentReasonTypeDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception {
		// Reading a single record requires the same role as listing.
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

		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// An absent body reaches the delegate as null, as in delete.
			return api.get(body, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
		}
	}

    /**
     * Asks the delegate whether the given field's value is unique for the posted record, returning
     * a SimpleBooleanDto. The body and field are required and value is optional. Although it uses
     * POST with a full object, it counts as read access and skips the ROLE_MANAGE_CASHES check.
     */
    @ApiOperation(value = "validate unique for rkoDocumentReasonType object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value="basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/rkoDocumentReasonTypes/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
        @ResponseBody
        public SimpleBooleanDto isUnique(@ApiParam(value = "full object of rkoDocumentReasonType" ,required=true )  @RequestBody(required=true) RkoDocumentReasonTypeDto body
		,@NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field
		,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
		// No write check follows for isUnique, so the admin role alone suffices.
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

		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// The posted object, field name and optional value go to the delegate in that order.
			return api.isUnique(body, field, value, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
		}
	}

    /**
     * Applies the posted object to every record whose ID is listed in the required ids parameter,
     * optionally limited to the names in fields. Spring binds repeated or comma-separated values
     * into the lists, so ?ids=a,b&fields=name gives ids [a, b] and fields [name]. Write access:
     * both roles.
     */
    @ApiOperation(value = "update rkoDocumentReasonType objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value="basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/rkoDocumentReasonTypes/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.PUT)
        @ResponseBody
        public void multiUpdate(@ApiParam(value = "full object of rkoDocumentReasonType" ,required=true )  @RequestBody(required=true) RkoDocumentReasonTypeDto body
		,@NotNull @ApiParam(value = "list ids of rkoDocumentReasonType" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> ids
		,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
		// First half of the write rule; the ROLE_MANAGE_CASHES check below completes it.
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

		// Revokes access granted by the loop when write permission is missing, exactly as in add
		// and delete.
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
			// ids and fields are forwarded without checks for duplicates or emptiness, and a
			// missing fields parameter reaches the delegate as null.
			api.multiUpdate(body, ids, fields, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
		}
	}

    /**
     * Updates one record described by UpdateContentDto, which per the API description carries both
     * the object and its id, optionally limited to the listed fields. Uses PUT and needs both
     * roles.
     */
    @ApiOperation(value = "update rkoDocumentReasonType object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value="basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/rkoDocumentReasonTypes/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.PUT)
        @ResponseBody
        public void update(@ApiParam(value = "full object of rkoDocumentReasonType and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body
		,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
		// Update follows the write rule: this role plus ROLE_MANAGE_CASHES.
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

		// Checked after the role loop, so it overrides a granted admin role when write permission
		// is absent.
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
			// Returns nothing; any failure inside the delegate propagates out of the handler as
			// its declared Exception.
			api.update(body, fields, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
		}
	}

    /**
     * Contract the controller delegates to once access checks pass. Its methods match the handlers
     * one for one in name, parameters and result type, so adding an endpoint means extending both
     * the controller and every implementation of this interface.
     */
    public interface Interface {
        SimpleStringDto add(@ApiParam(value = "full object of rkoDocumentReasonType" ,required=true )  @RequestBody(required=true) RkoDocumentReasonTypeDto body, Authentication principal, HttpServletRequest request) throws Exception;
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * body is the raw ID string from the text/plain request and may be null.
         */
        void delete(@ApiParam(value = "ID of rkoDocumentReasonType to delete" )  @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception;
        List<RkoDocumentReasonTypeDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
		,@Min(0) @ApiParam(value = "offset from beginning"  , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
		,@Min(0) @ApiParam(value = "number of elements for return"  , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
		,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The only method with no request-derived inputs.
         */
        List<RkoDocumentReasonTypeDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
		,@Min(0) @ApiParam(value = "offset from beginning"  , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
		,@Min(0) @ApiParam(value = "number of elements for return"  , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
		,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;
        List<RkoDocumentReasonTypeDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field
		,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * body is the raw ID string, as in delete, and may be null.
         */
        RkoDocumentReasonTypeDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception;
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of rkoDocumentReasonType" ,required=true )  @RequestBody(required=true) RkoDocumentReasonTypeDto body
		,@NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field
		,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * ids is always present because its parameter is required; fields may be null.
         */
        void multiUpdate(@ApiParam(value = "full object of rkoDocumentReasonType" ,required=true )  @RequestBody(required=true) RkoDocumentReasonTypeDto body
		,@NotNull @ApiParam(value = "list ids of rkoDocumentReasonType" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> ids
		,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
        void update(@ApiParam(value = "full object of rkoDocumentReasonType and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body
		,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
    }
}
