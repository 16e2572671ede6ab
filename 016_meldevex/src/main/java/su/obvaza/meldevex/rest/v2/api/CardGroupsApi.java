/*
 * Serves card-group operations under the /v2/cardGroups paths as Spring MVC endpoints. Each
 * handler checks the caller's granted authorities, resolves the caller to a WebUser, hands that
 * user to ApiUtils.setRestAuth, and then forwards its own arguments unchanged to the injected
 * Interface implementation. Every endpoint needs ROLE_ADMIN_CONTROL_CENTER, and add, delete,
 * multiUpdate and update also need ROLE_MANAGE_CASHES. The user lookup tries the web-user
 * repository first and falls back to the Active Directory repository only when the current
 * settings enable it. Authorization is decided before any repository or delegate call, so a
 * refused caller triggers neither and gets an AccessDeniedException instead.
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
import su.obvaza.meldevex.rest.v2.api.models.CardGroupDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Every handler repeats the same gate, resolve and delegate sequence inline with no shared helper,
 * so any change to the access rule or to the user lookup has to be made in each of the eleven
 * handlers separately.
 */
@Api(value = "CardGroups", description = "the CardGroups API")
@Controller
@RequestMapping("/v2")
public class CardGroupsApi {

    /**
     * Used only for trace-level messages about access decisions, so nothing from it appears unless
     * trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(CardGroupsApi.class);

    /**
     * Implementation that does the actual card-group work; each handler calls exactly one method
     * on it, with the same name, passing through every argument it received.
     */
    @Autowired private Interface api;
    /**
     * Consulted first when resolving the caller's name to a WebUser; the qualifier picks the bean
     * registered under that exact name.
     */
    @Autowired @Qualifier("webUserRepositoryOriginal") private WebUserRepository webUserRepository;
    /**
     * Consulted second, and only when the web-user lookup returned null and the Active Directory
     * setting is on.
     */
    @Autowired @Qualifier("activeDirectoryUserRepositoryOriginal") private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Read through getCurrent() on each request, only to fetch the Active Directory flag that
     * decides whether the fallback lookup runs.
     */
    @Autowired private SettingsHolder settings;

    /**
     * POST /v2/cardGroups/add takes a required CardGroupDto JSON body and returns the delegate's
     * SimpleStringDto. As a write operation it needs both the admin role and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "add new cardGroup", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })

    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/cardGroups/add",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    SimpleStringDto add(@ApiParam(value = "full object of cardGroup" ,required=true ) @RequestBody(required=true) CardGroupDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                        @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal
        , HttpServletRequest request
        ) throws Exception {
        
		// Roles that grant access. Holding any one of them is enough, and the set is rebuilt on
		// each call.
		final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		// Fetched once and reused by both the role loop and the write-access check below.
		final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

		// Access starts denied, so a caller with none of the listed roles falls through to the
		// exception.
		boolean isAccess = false;

		// Would open the method to every caller if the role set were empty; with the single role
		// listed above, this branch is not taken.
		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("add method does not require user rights");
			isAccess = true;
		}

		// Membership relies on SimpleGrantedAuthority equality, which compares the role strings
		// exactly and case-sensitively. The loop does not stop early; a second match only sets the
		// flag to true again.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))){
				log.trace("User " + principal.getName() + " has permissions to the add method");
				isAccess = true;
			}
		}

		// Runs after the role loop and can only revoke access, never grant it. For example, a
		// caller holding ROLE_ADMIN_CONTROL_CENTER but not ROLE_MANAGE_CASHES is set to true by
		// the loop, back to false here, and then receives AccessDeniedException.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
			log.trace("User " + principal.getName() + " can't use add method because don't have write access");
			isAccess = false;
		}

		// Only an authorized caller reaches the repositories and the delegate.
		if (isAccess) {
			// With an empty name the lookup and setRestAuth are both skipped, but the call is
			// still delegated.
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				// A local web user takes precedence, so an Active Directory account with the same
				// name is never looked up when this returns a user.
				WebUser webUser = webUserRepository.findOne(principal.getName());
				// Both conditions are needed: the fallback runs only on a miss and only when
				// Active Directory authentication is enabled in the current settings.
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				// webUser can still be null here if neither repository knew the name, and it is
				// passed on as is.
				ApiUtils.setRestAuth(webUser);
			}

			// The delegate's result is returned directly. Any exception it throws propagates out
			// of the handler, since the method declares throws Exception.
			return api.add(body, shopId, clusterId, principal
        , request
        );

		} else {
			// The refusal message includes the caller's name, which is also the key used for the
			// repository lookups.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
		}
    }


    /**
     * POST /v2/cardGroups/count takes an optional FilteredRequestDto body, passed to the delegate
     * as null when absent. Being read-only, it needs only the admin role.
     */
    @ApiOperation(value = "get count of cardGroups on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })

    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/cardGroups/count",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                        @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal
        , HttpServletRequest request
        ) throws Exception {
        
		// Same single-role set as add. Here it is the only gate, because count has no
		// ROLE_MANAGE_CASHES check.
		final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

		boolean isAccess = false;

		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("count method does not require user rights");
			isAccess = true;
		}

		// A caller with ROLE_MANAGE_CASHES alone fails here, because that role is not in the set
		// and grants nothing by itself.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))){
				log.trace("User " + principal.getName() + " has permissions to the count method");
				isAccess = true;
			}
		}

		// No write check sits between the loop and this test, so the loop's result decides access
		// for count.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				// Same lookup order as add: web users first, then Active Directory when enabled.
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				ApiUtils.setRestAuth(webUser);
			}

			// Filtering, shop and cluster scoping are left entirely to the delegate. This handler
			// forwards the optional parameters, null or not.
			return api.count(body, shopId, clusterId, principal
        , request
        );

		} else {
			// Thrown only when the caller holds none of the listed roles.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
		}
    }


    /**
     * POST /v2/cardGroups/delete/id expects the card-group id as a bare JSON integer body. The
     * body is optional, so a null id can reach the delegate. The handler returns nothing and needs
     * both roles.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single cardGroup based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })

    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "cardGroup deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })

    @RequestMapping(value = "/cardGroups/delete/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    void delete(@ApiParam(value = "ID of cardGroup to delete" )  @Valid @RequestBody(required=false) Integer body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal
        , HttpServletRequest request
        ) throws Exception {
        
		// Same role set as the other handlers; delete also applies the write-access check below.
		final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

		boolean isAccess = false;

		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("delete method does not require user rights");
			isAccess = true;
		}

		// Sets access only if the admin role is present; the write check may still undo it.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))){
				log.trace("User " + principal.getName() + " has permissions to the delete method");
				isAccess = true;
			}
		}

		// Revokes access from any caller without ROLE_MANAGE_CASHES, whatever the loop decided.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
			log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
			isAccess = false;
		}

		// Reached as true only when both roles are held.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				// Called before the delegate, so whatever it records about the user is in place
				// before the delete runs.
				ApiUtils.setRestAuth(webUser);
			}

			// Nothing is returned; success or failure shows only as a normal return or a thrown
			// exception.
			api.delete(body, shopId, clusterId, principal
        , request
        );

		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
		}
    }


    @ApiOperation(value = "get list of cardGroups", nickname = "find", notes = "", response = CardGroupDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })

    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = CardGroupDto.class, responseContainer = "array") })

    @RequestMapping(value = "/cardGroups/find",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    List<CardGroupDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                            @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning"  ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                            @Min(0) @ApiParam(value = "number of elements for return"  ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,
                            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal
        , HttpServletRequest request
        ) throws Exception {
        
		// The same set is used whether the result is paged or not.
		final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

		boolean isAccess = false;

		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("find method does not require user rights");
			isAccess = true;
		}

		// Plain read access: no write-role check follows this loop.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))){
				log.trace("User " + principal.getName() + " has permissions to the find method");
				isAccess = true;
			}
		}

		// An unauthorized caller never reaches the paging parameters, so they are not checked here
		// for such a caller.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				ApiUtils.setRestAuth(webUser);
			}

			// offset, size and converterType are forwarded as received, including null when
			// omitted; defaults are the delegate's concern.
			return api.find(body, shopId, clusterId, offset, size, converterType, principal
        , request
        );

		} else {
			// The refusal names the find method, which lets it be told apart from findAll in logs
			// and responses.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
		}
    }


    /**
     * GET /v2/cardGroups takes no body and declares no consumes type, so it can be called without
     * a JSON content type. It forwards only the shop and cluster scope.
     */
    @ApiOperation(value = "get list of cardGroups", nickname = "findAll", notes = "", response = CardGroupDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })

    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = CardGroupDto.class, responseContainer = "array") })

    @RequestMapping(value = "/cardGroups",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody
    List<CardGroupDto> findAll( @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal
        , HttpServletRequest request
        ) throws Exception {
        
		// Same admin role as the POST variant find; neither method has a write check.
		final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

		boolean isAccess = false;

		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("findAll method does not require user rights");
			isAccess = true;
		}

		// Trace output here records only grants, not refusals.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))){
				log.trace("User " + principal.getName() + " has permissions to the findAll method");
				isAccess = true;
			}
		}

		// Resolution and delegation happen only for callers holding the admin role.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				ApiUtils.setRestAuth(webUser);
			}

			// Passes no paging arguments, so any limit on the result size is up to the delegate.
			return api.findAll(shopId, clusterId, principal
        , request
        );

		} else {
			// Thrown only after the role loop finds no match.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
		}
    }


    /**
     * POST /v2/cardGroups/findFieldMap returns ComplexMapObjectDto entries which, per the
     * operation summary, map ids to the value of the requested field. It accepts the same optional
     * filter and paging as find, plus an optional field name.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for cardGroups", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })

    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })

    @RequestMapping(value = "/cardGroups/findFieldMap",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                           @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning"  ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                           @Min(0) @ApiParam(value = "number of elements for return"  ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field
        , Authentication principal        , HttpServletRequest request
        ) throws Exception {
        
		// Read-only endpoint; the single admin role is the whole access rule.
		final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

		boolean isAccess = false;

		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("findFieldMap method does not require user rights");
			isAccess = true;
		}

		// Matching follows the same exact-string rule as in the other handlers.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))){
				log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
				isAccess = true;
			}
		}

		// No write-role check precedes this test.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				// A user found in the web-user repository is never replaced by an Active Directory
				// lookup.
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				ApiUtils.setRestAuth(webUser);
			}

			// field is forwarded even when null; this handler does not check that it names a real
			// property.
			return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal
        , request
        );

		} else {
			// Refusal is reported by exception rather than by an empty list.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
		}
    }


    /**
     * GET /v2/cardGroups/findUsed requires a field name and takes an optional value. It returns
     * the card groups listed by the delegate for that field and value.
     */
    @ApiOperation(value = "find used cardGroup object for field by value", nickname = "findUsed", notes = "", response = CardGroupDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })

    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = CardGroupDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/cardGroups/findUsed",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody
    List<CardGroupDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal
        , HttpServletRequest request
        ) throws Exception {
        
		// Read-only endpoint: only the admin role is checked.
		final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

		boolean isAccess = false;

		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("findUsed method does not require user rights");
			isAccess = true;
		}

		// The field parameter is checked by Spring binding (required=true and @NotNull) before
		// this method body runs.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))){
				log.trace("User " + principal.getName() + " has permissions to the findUsed method");
				isAccess = true;
			}
		}

		// Grants access from the role loop alone.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				// Runs only when the caller's name is non-empty.
				ApiUtils.setRestAuth(webUser);
			}

			// value may be null here because it is optional, and it is passed through unchanged.
			return api.findUsed(field, shopId, clusterId, value, principal
        , request
        );

		} else {
			// Same refusal pattern as the other read endpoints.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
		}
    }


    /**
     * POST /v2/cardGroups/get/id takes the id as a bare JSON integer body. The operation documents
     * 406 for an id with no matching object, which this handler leaves to the delegate.
     */
    @ApiOperation(value = "get cardGroup by id", nickname = "get", notes = "", response = CardGroupDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })

    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = CardGroupDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/cardGroups/get/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    CardGroupDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) Integer body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                     @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal
        , HttpServletRequest request
        ) throws Exception {
        
		// Reading a single object needs only the admin role.
		final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

		boolean isAccess = false;

		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("get method does not require user rights");
			isAccess = true;
		}

		// No write-access step follows, unlike delete, which takes the same kind of id body.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))){
				log.trace("User " + principal.getName() + " has permissions to the get method");
				isAccess = true;
			}
		}

		// Same decision point as in the other handlers.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				// A null webUser still reaches this call when both lookups miss.
				ApiUtils.setRestAuth(webUser);
			}

			// The DTO comes back exactly as the delegate returns it.
			return api.get(body, shopId, clusterId, principal
        , request
        );

		} else {
			// The message names the get method for this handler.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
		}
    }


    /**
     * POST /v2/cardGroups/isUnique takes a required CardGroupDto body, a required field name and
     * an optional value. It returns the delegate's SimpleBooleanDto.
     */
    @ApiOperation(value = "validate unique for cardGroup object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })

    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/cardGroups/isUnique",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
    SimpleBooleanDto isUnique(@ApiParam(value = "full object of cardGroup" ,required=true ) @RequestBody(required=true) CardGroupDto body, @NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,
                              @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                              @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal   , HttpServletRequest request
        ) throws Exception {
        
		// Although it takes a full object, this is a check rather than a write, so only the admin
		// role is required.
		final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

		boolean isAccess = false;

		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("isUnique method does not require user rights");
			isAccess = true;
		}

		// A caller holding only ROLE_MANAGE_CASHES is refused here, because that role is not in
		// the set.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))){
				log.trace("User " + principal.getName() + " has permissions to the isUnique method");
				isAccess = true;
			}
		}

		// No write-role revocation precedes this test.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				// The resolved user is set before the uniqueness check runs.
				ApiUtils.setRestAuth(webUser);
			}

			// Arguments are passed in the interface's order: body and field come before the scope
			// parameters.
			return api.isUnique(body, field, shopId, clusterId, value, principal
        , request
        );

		} else {
			// Refusal ends the request before the delegate is consulted.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
		}
    }


    /**
     * PUT /v2/cardGroups/multi applies one CardGroupDto body to every id in the required ids list.
     * The optional fields list names the changed fields. It needs both roles.
     */
    @ApiOperation(value = "update cardGroup objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })

    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/cardGroups/multi",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody
    void multiUpdate(@ApiParam(value = "full object of cardGroup" ,required=true ) @RequestBody(required=true) CardGroupDto body, @NotNull @ApiParam(value = "list ids of cardGroup" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,
                     @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                     @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal
        , HttpServletRequest request
        ) throws Exception {
        
		// The admin role alone is not enough here, because multiUpdate also has the write-access
		// check.
		final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

		boolean isAccess = false;

		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("multiUpdate method does not require user rights");
			isAccess = true;
		}

		// Grants access based on the admin role; the next block can still take it away.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))){
				log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
				isAccess = true;
			}
		}

		// Without ROLE_MANAGE_CASHES the bulk update is refused even for an admin-role caller.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
			log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
			isAccess = false;
		}

		// True only when the caller holds both required roles.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				// Set once per request, before the bulk update is delegated.
				ApiUtils.setRestAuth(webUser);
			}

			// ids and fields are forwarded as bound, with fields null when omitted. Duplicate ids
			// are not removed here.
			api.multiUpdate(body, ids, shopId, clusterId, fields, principal
        , request
        );

		} else {
			// Thrown before any object is touched.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
		}
    }


    /**
     * PUT /v2/cardGroups/update/id takes an UpdateContentDto body which, per its description,
     * carries the object and its id. The optional fields list names the changed fields. It needs
     * both roles.
     */
    @ApiOperation(value = "update cardGroup object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })

    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/cardGroups/update/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody
    void update(@ApiParam(value = "full object of cardGroup and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
        , Authentication principal        , HttpServletRequest request
        ) throws Exception {
        
		// Same role set; the write-access check below also applies.
		final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

		boolean isAccess = false;

		if (CollectionUtils.isEmpty(listRoles)) {
			log.trace("update method does not require user rights");
			isAccess = true;
		}

		// The loop only ever raises the flag, never lowers it.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))){
				log.trace("User " + principal.getName() + " has permissions to the update method");
				isAccess = true;
			}
		}

		// Like the other writes, this revokes access whenever ROLE_MANAGE_CASHES is missing.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
			log.trace("User " + principal.getName() + " can't use update method because don't have write access");
			isAccess = false;
		}

		// Combined result of the role loop and the write check.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				// Runs before the delegate, so the update executes after the user has been handed
				// to setRestAuth.
				ApiUtils.setRestAuth(webUser);
			}

			// Void result; completion without an exception is the only success signal.
			api.update(body, shopId, clusterId, fields, principal
        , request
        );

		} else {
			// The last of the refusal points; each handler throws the same exception type, with
			// only the method name in the message changing.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
		}
    }


    /**
     * Contract the controller delegates to. Each method mirrors one handler's parameters in the
     * same order, without the Spring binding annotations, and receives the request and principal
     * so that it can use them itself.
     */
    public interface Interface {
        /**
         * Receives the new object together with the optional shop and cluster scope.
         */
        SimpleStringDto add(CardGroupDto body, String shopId, String clusterId, Authentication principal
        , HttpServletRequest request
        ) throws Exception;


        SimpleLongDto count(FilteredRequestDto body, String shopId, String clusterId, Authentication principal
        , HttpServletRequest request
        ) throws Exception;


        /**
         * The id may be null because the handler's body is optional.
         */
        void delete(Integer body, String shopId, String clusterId, Authentication principal
        , HttpServletRequest request
        ) throws Exception;


        /**
         * offset, size and converterType arrive possibly null, exactly as the client sent them.
         */
        List<CardGroupDto> find(FilteredRequestDto body, String shopId, String clusterId, Integer offset, Integer size, String converterType, Authentication principal
        , HttpServletRequest request
        ) throws Exception;


        List<CardGroupDto> findAll(String shopId, String clusterId, Authentication principal
        , HttpServletRequest request
        ) throws Exception;


        /**
         * Same paging contract as find, plus the optional field name.
         */
        List<ComplexMapObjectDto> findFieldMap(FilteredRequestDto body, String shopId, String clusterId,
                                               Integer offset, Integer size, String field, Authentication principal
        , HttpServletRequest request
        ) throws Exception;


        List<CardGroupDto> findUsed(String field, String shopId, String clusterId, String value, Authentication principal
        , HttpServletRequest request
        ) throws Exception;


        CardGroupDto get(Integer body, String shopId, String clusterId, Authentication principal
        , HttpServletRequest request
        ) throws Exception;


        /**
         * field is non-null because the handler requires it, while value may be null.
         */
        SimpleBooleanDto isUnique(CardGroupDto body, String field, String shopId, String clusterId,
                                  String value, Authentication principal
        , HttpServletRequest request
        ) throws Exception;


        /**
         * ids is non-null because the handler requires it; fields may be null.
         */
        void multiUpdate(CardGroupDto body, List<Integer> ids, String shopId, String clusterId,
                         List<String> fields, Authentication principal
        , HttpServletRequest request
        ) throws Exception;


        /**
         * The object and its id both travel inside the UpdateContentDto.
         */
        void update(UpdateContentDto body, String shopId, String clusterId, List<String> fields, Authentication principal
        , HttpServletRequest request
        ) throws Exception;

    }

}
