/*
 * Exposes menu item operations as Spring MVC endpoints under /v2/menuItems, checks the caller's
 * granted authorities for each one, and then hands the request to an injected implementation of
 * the nested Interface. Every handler runs the same sequence. It builds the set of required roles
 * and grants access if the caller holds any of them. The four write endpoints (add, delete,
 * multiUpdate, update) also demand ROLE_MANAGE_CASHES. The handler then resolves the caller to a
 * WebUser, passes it to ApiUtils.setRestAuth, and forwards its arguments unchanged to the
 * same-named delegate method. The controller keeps no per-request state; its fields are injected
 * collaborators shared by all handlers.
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
import su.obvaza.meldevex.rest.v2.api.models.MenuItemDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "MenuItems", description = "the MenuItems API")
@Controller
@RequestMapping(value = "/v2")
public class MenuItemsApi {

    /**
     * Every log call in this class is at trace level and records one access decision together with
     * the caller's name, so enabling trace for this class shows why each request was allowed or
     * refused.
     */
    private static final Logger log = LoggerFactory.getLogger(MenuItemsApi.class);

	/**
	 * Contract for the component that does the menu item work. Each method takes the same
	 * parameters, in the same order, as the handler of the same name below. Implementations also
	 * receive the Authentication and the raw HttpServletRequest, so they can read anything the
	 * controller does not unpack.
	 */
	public interface Interface {

		/**
		 * Creates a menu item from body within the optional shop or cluster scope and returns a
		 * SimpleStringDto; it is reached only after the caller passes both the admin role check
		 * and the ROLE_MANAGE_CASHES check.
		 */
		public SimpleStringDto add(@ApiParam(value = "full object of menuItem" ,required=true )  @RequestBody(required=true)  MenuItemDto body, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
				Authentication principal, HttpServletRequest request) throws Exception;


		/**
		 * Counts menu items matching the filter body; body is declared not required, so an
		 * implementation may receive null when the request has no body.
		 */
		public SimpleLongDto count( @ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
				Authentication principal, HttpServletRequest request) throws Exception;


		/**
		 * Deletes the menu item whose ID arrives as the raw text body; because the body is
		 * declared optional, an implementation may be called with null.
		 */
		public void delete(@ApiParam(value = "ID of menuItem to delete"  )  @Valid @RequestBody(required=false) String body, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
				Authentication principal, HttpServletRequest request) throws Exception;


		/**
		 * Filtered, paged listing. offset and size are optional and annotated as non-negative.
		 * converterType is documented as one of SHORT, PLAIN, EXTENDED or FULL, but it arrives as
		 * a plain string and is null when omitted.
		 */
		public List<MenuItemDto> find(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
				@Min(0)@ApiParam(value = "offset from beginning" ,required=false, allowableValues="" )  @Valid @RequestParam(value = "offset", required = false)  Integer offset, 
				@Min(0)@ApiParam(value = "number of elements for return" ,required=false, allowableValues="" )  @Valid @RequestParam(value = "size", required = false)  Integer size, 
				@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false)  String converterType, Authentication principal, HttpServletRequest request) throws Exception;


		/**
		 * Lists menu items for the optional shop or cluster scope, with no filter body, paging or
		 * converter parameters.
		 */
		public List<MenuItemDto> findAll(@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
				Authentication principal, HttpServletRequest request) throws Exception;


		/**
		 * Returns ComplexMapObjectDto entries for the filtered, paged set; the handler's operation
		 * text describes each entry as an id mapped to the value of field, and field itself is
		 * optional here.
		 */
		public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
				@Min(0)@ApiParam(value = "offset from beginning" ,required=false, allowableValues="" )  @Valid @RequestParam(value = "offset", required = false)  Integer offset, 
				@Min(0)@ApiParam(value = "number of elements for return" ,required=false, allowableValues="" )  @Valid @RequestParam(value = "size", required = false)  Integer size, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "field", required = false)  String field, Authentication principal, HttpServletRequest request) throws Exception;


		public List<MenuItemDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true)  String field, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
				@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false)  String value, Authentication principal, HttpServletRequest request) throws Exception;


		/**
		 * Fetches one menu item by the ID sent as the plain-text body, which, as in delete, may be
		 * null.
		 */
		public MenuItemDto get(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) String body, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
				Authentication principal, HttpServletRequest request) throws Exception;


		/**
		 * Checks uniqueness of a field using both the full object in the body and a separate
		 * optional value string; field is required.
		 */
		public SimpleBooleanDto isUnique(@ApiParam(value = "full object of menuItem" ,required=true )  @RequestBody(required=true)  MenuItemDto body, 
				@NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true)  String field, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
				@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false)  String value,
				Authentication principal, HttpServletRequest request) throws Exception;


		/**
		 * Applies body to every ID listed in ids; the optional fields list describes which
		 * properties changed, and when it is absent the implementation receives null.
		 */
		public void multiUpdate(@ApiParam(value = "full object of menuItem" ,required=true )  @RequestBody(required=true)  MenuItemDto body, 
				@NotNull @ApiParam(value = "list ids of menuItem" ,required=true )  @Valid @RequestParam(value = "ids", required = true)  List<String> ids, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
				@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false)  List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;


		/**
		 * Updates a single item described by UpdateContentDto, which the parameter text says
		 * carries both the object and its id; takes the same optional fields list as multiUpdate.
		 */
		public void update(@ApiParam(value = "full object of menuItem and id" ,required=true )  @RequestBody(required=true)  UpdateContentDto body, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
				@ApiParam(value = "" ,required=false ) @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
				@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false)  List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;


	}

	/**
	 * Spring injects the Interface implementation here, and every handler ends by calling it, so
	 * the access rules in this class wrap whatever bean fills this field.
	 */
	@Autowired
    private Interface api;
    /**
     * Primary lookup for the caller's WebUser by principal name; the qualifier selects one
     * specific bean of this type by name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Fallback lookup, used only when the web user repository returns null and Active Directory
     * authentication is enabled in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Settings are read through getCurrent() on every request, not cached in this class, so the
     * Active Directory flag is checked per call.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * add, POST JSON to /v2/menuItems/add. This is a write endpoint, so the caller needs both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "add new menuItem", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/menuItems/add",
            produces = { "application/json" }, 
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of menuItem" ,required=true )  @RequestBody(required=true)  MenuItemDto body, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
			Authentication principal, HttpServletRequest request) throws Exception {

    	// Access starts denied: only the role loop can grant it, and the write check below can
    	// take it back.
    	boolean isAccess = false;
    	
    	// Holding any one role in this set grants access; a new immutable set is built on each
    	// call.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	// Membership is tested by equality with new SimpleGrantedAuthority instances, which
    	// compare the role string, so role names must match exactly, including the ROLE_ prefix.
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    	
    	// An empty role set would mean no specific role is needed, so access would start granted
    	// and the loop below would have nothing to check.
    	if (CollectionUtils.isEmpty(listRoles)) {
    		log.trace("add method does not require user rights");
    		isAccess = true;
    	}
    	// One matching role is enough, but the loop does not stop at the first match, so with
    	// several roles every match writes its own trace line.
    	for (String role : listRoles) {
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User " + principal.getName() + " has permissions to the add method");
    			isAccess = true;
    		}
    	}
        // This check comes after the loop so that it can override a grant. For example, a caller
        // with ROLE_ADMIN_CONTROL_CENTER but no ROLE_MANAGE_CASHES is set to true by the loop,
        // reset to false here, and gets AccessDeniedException. Moving it before the loop would let
        // the loop grant access again.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
    	
		// On success the caller is resolved to a WebUser. On failure the request ends with
		// AccessDeniedException, and neither the repositories nor the delegate are touched.
		if (isAccess) {
			// When the principal's name is empty, the user lookup and the setRestAuth call are
			// both skipped, and control goes straight to the delegate.
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				// Looks the caller up by principal name; a null result leads to the Active
				// Directory fallback on the next line.
				WebUser webUser = webUserRepository.findOne(principal.getName());
				// The Active Directory repository is consulted only when the first lookup missed
				// and the flag is on. If both miss, or the flag is off, webUser stays null and is
				// still passed to setRestAuth.
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
				// Called before delegation, so whatever ApiUtils sets up for this user is already
				// in place when the api call runs.
				ApiUtils.setRestAuth(webUser);
			}
		} else {
			// The exception message names the caller and the method, in the same form as the trace
			// lines above.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
		}

        // Forwards the arguments unchanged, including the raw request, and the delegate's result
        // is written as JSON because of @ResponseBody.
        return api.add(body, shopId, clusterId, principal, request);
    }

    /**
     * count, POST to /v2/menuItems/count. This is a read endpoint: ROLE_ADMIN_CONTROL_CENTER alone
     * is enough, because there is no ROLE_MANAGE_CASHES check, unlike add.
     */
    @ApiOperation(value = "get count of menuItems on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/menuItems/count",
            produces = { "application/json" }, 
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
			Authentication principal, HttpServletRequest request) throws Exception {

    	boolean isAccess = false;
    	
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    	
    	// Same empty-set rule as in add; with the fixed one-role set, the decision rests on the
    	// loop below.
    	if (CollectionUtils.isEmpty(listRoles)) {
    		log.trace("count method does not require user rights");
    		isAccess = true;
    	}
    	for (String role : listRoles) {
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User " + principal.getName() + " has permissions to the count method");
    			isAccess = true;
    		}
    	}

		// The user is resolved as in add: the web user repository first, then Active Directory
		// only if that lookup missed and the flag is enabled.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
				ApiUtils.setRestAuth(webUser);
			}
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
		}

        // body may be null here, since it is not required, and the delegate receives it as is.
        return api.count(body, shopId, clusterId, principal, request);
    }

    /**
     * delete, POST with a text/plain body at /v2/menuItems/delete/id, where the body is the ID.
     * This is a write endpoint, so both roles are required.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single menuItem based on the ID supplied", authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "menuItem deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/menuItems/delete/id",
            produces = { "application/json" }, 
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of menuItem to delete"  )  @Valid @RequestBody(required=false) String body, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
			Authentication principal, HttpServletRequest request) throws Exception {

    	boolean isAccess = false;
    	
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    	
    	if (CollectionUtils.isEmpty(listRoles)) {
    		log.trace("delete method does not require user rights");
    		isAccess = true;
    	}
    	for (String role : listRoles) {
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User " + principal.getName() + " has permissions to the delete method");
    			isAccess = true;
    		}
    	}
        // Neither role alone is enough. A caller with only ROLE_MANAGE_CASHES is left false by the
        // loop and stays false here, and a caller with only the admin role is reset to false, so
        // both are refused.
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
		} else {
			// Thrown before the delegate runs, so a refused delete never reaches the deletion
			// logic.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
		}

        // Returns nothing; the documented 204 response describes a deletion with no body.
        api.delete(body, shopId, clusterId, principal, request);
    }

    /**
     * find, POST JSON to /v2/menuItems/find. This is a read endpoint, gated only by
     * ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "get list of menuItems", nickname = "find", notes = "", response = MenuItemDto.class, responseContainer = "array", authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MenuItemDto.class, responseContainer = "array") })
    @RequestMapping(value = "/menuItems/find",
            produces = { "application/json" }, 
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<MenuItemDto> find(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
			@Min(0)@ApiParam(value = "offset from beginning" ,required=false, allowableValues="" )  @Valid @RequestParam(value = "offset", required = false)  Integer offset, 
			@Min(0)@ApiParam(value = "number of elements for return" ,required=false, allowableValues="" )  @Valid @RequestParam(value = "size", required = false)  Integer size, 
			@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false)  String converterType, Authentication principal, HttpServletRequest request) throws Exception {

    	boolean isAccess = false;
    	
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    	
    	if (CollectionUtils.isEmpty(listRoles)) {
    		log.trace("find method does not require user rights");
    		isAccess = true;
    	}
    	for (String role : listRoles) {
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User " + principal.getName() + " has permissions to the find method");
    			isAccess = true;
    		}
    	}

		// There is no write check above, so any caller holding the admin role reaches this branch.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
				ApiUtils.setRestAuth(webUser);
			}
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
		}

        // offset, size and converterType are passed exactly as received, so each is null when the
        // client omitted it.
        return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
    }

    /**
     * findAll, GET on /v2/menuItems. It declares no consumes type because it takes no body; it is
     * a read endpoint gated only by the admin role.
     */
    @ApiOperation(value = "get list of menuItems", nickname = "findAll", notes = "", response = MenuItemDto.class, responseContainer = "array", authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MenuItemDto.class, responseContainer = "array") })
    @RequestMapping(value = "/menuItems",
            produces = { "application/json" }, 
            method = RequestMethod.GET)
    @ResponseBody
    public List<MenuItemDto> findAll(@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
			Authentication principal, HttpServletRequest request) throws Exception {

    	boolean isAccess = false;
    	
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    	
    	if (CollectionUtils.isEmpty(listRoles)) {
    		log.trace("findAll method does not require user rights");
    		isAccess = true;
    	}
    	for (String role : listRoles) {
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User " + principal.getName() + " has permissions to the findAll method");
    			isAccess = true;
    		}
    	}

		// The access rule is the same as for find and count; only the trace and exception texts
		// name this method.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
				ApiUtils.setRestAuth(webUser);
			}
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
		}

        // Only scope, principal and request go to the delegate; there are no filter or paging
        // arguments.
        return api.findAll(shopId, clusterId, principal, request);
    }

    /**
     * findFieldMap, POST JSON to /v2/menuItems/findFieldMap. This is a read endpoint taking the
     * same filter and paging parameters as find, plus an optional field name.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for menuItems", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/menuItems/findFieldMap",
            produces = { "application/json" }, 
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
			@Min(0)@ApiParam(value = "offset from beginning" ,required=false, allowableValues="" )  @Valid @RequestParam(value = "offset", required = false)  Integer offset, 
			@Min(0)@ApiParam(value = "number of elements for return" ,required=false, allowableValues="" )  @Valid @RequestParam(value = "size", required = false)  Integer size, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false)  String field, Authentication principal, HttpServletRequest request) throws Exception {

    	boolean isAccess = false;
    	
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    	
    	if (CollectionUtils.isEmpty(listRoles)) {
    		log.trace("findFieldMap method does not require user rights");
    		isAccess = true;
    	}
    	for (String role : listRoles) {
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
    			isAccess = true;
    		}
    	}

		// A caller without ROLE_ADMIN_CONTROL_CENTER ends in the else branch even if it holds
		// ROLE_MANAGE_CASHES, since that role only matters on the write endpoints.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
				ApiUtils.setRestAuth(webUser);
			}
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
		}

        // field goes through as received and is null when the client omitted it.
        return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
    }

    /**
     * findUsed, GET on /v2/menuItems/findUsed. This is a read endpoint; because field is a
     * required request parameter, Spring rejects a request without it before this method runs.
     */
    @ApiOperation(value = "find used menuItem object for field by value", nickname = "findUsed", notes = "", response = MenuItemDto.class, responseContainer = "array", authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MenuItemDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/menuItems/findUsed",
            produces = { "application/json" }, 
            method = RequestMethod.GET)
    @ResponseBody
    public List<MenuItemDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true)  String field, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
			@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false)  String value, Authentication principal, HttpServletRequest request) throws Exception {

    	boolean isAccess = false;
    	
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    	
    	if (CollectionUtils.isEmpty(listRoles)) {
    		log.trace("findUsed method does not require user rights");
    		isAccess = true;
    	}
    	for (String role : listRoles) {
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User " + principal.getName() + " has permissions to the findUsed method");
    			isAccess = true;
    		}
    	}
    	
		// Same resolution and delegation order as the other handlers: authorization, then user
		// lookup, then the delegate call.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
				ApiUtils.setRestAuth(webUser);
			}
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
		}

        // value is optional and is forwarded as null when absent; field is always present at this
        // point because it is a required parameter.
        return api.findUsed(field, shopId, clusterId, value, principal, request);
    }

    /**
     * get, POST with a text/plain ID body at /v2/menuItems/get/id. This is a read endpoint; the
     * documented 406 response covers an ID with no matching object.
     */
    @ApiOperation(value = "get menuItem by id", nickname = "get", notes = "", response = MenuItemDto.class, authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MenuItemDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/menuItems/get/id",
            produces = { "application/json" }, 
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    @ResponseBody
    public MenuItemDto get(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) String body, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
			Authentication principal, HttpServletRequest request) throws Exception {

    	boolean isAccess = false;
    	
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    	
    	if (CollectionUtils.isEmpty(listRoles)) {
    		log.trace("get method does not require user rights");
    		isAccess = true;
    	}
    	for (String role : listRoles) {
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User " + principal.getName() + " has permissions to the get method");
    			isAccess = true;
    		}
    	}

		// Only the admin role gates this lookup; the write role is not consulted.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
				ApiUtils.setRestAuth(webUser);
			}
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
		}

        // The raw body string is the ID, and it is null if the client sent no body.
        return api.get(body, shopId, clusterId, principal, request);
    }

    /**
     * isUnique, POST JSON to /v2/menuItems/isUnique. Although it receives a full menu item, it is
     * treated as a read endpoint and needs only ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "validate unique for menuItem object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/menuItems/isUnique",
            produces = { "application/json" }, 
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of menuItem" ,required=true )  @RequestBody(required=true)  MenuItemDto body, 
			@NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true)  String field, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
			@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false)  String value, Authentication principal, HttpServletRequest request) throws Exception {

    	boolean isAccess = false;
    	
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    	
    	if (CollectionUtils.isEmpty(listRoles)) {
    		log.trace("isUnique method does not require user rights");
    		isAccess = true;
    	}
    	for (String role : listRoles) {
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User " + principal.getName() + " has permissions to the isUnique method");
    			isAccess = true;
    		}
    	}

		// Reached by any holder of the admin role; no write role is needed, even though a full
		// object is posted.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
				ApiUtils.setRestAuth(webUser);
			}
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
		}

        // Forwards the object, the required field and the optional value unchanged; the comparison
        // itself is done by the delegate.
        return api.isUnique(body, field, shopId, clusterId, value, principal, request);
    }

    /**
     * multiUpdate, PUT JSON to /v2/menuItems/multi. This is a write endpoint: ids is a required
     * parameter, and Spring can bind it from repeated ids parameters or from a comma-separated
     * value.
     */
    @ApiOperation(value = "update menuItem objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/menuItems/multi",
            produces = { "application/json" }, 
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of menuItem" ,required=true )  @RequestBody(required=true)  MenuItemDto body, 
			@NotNull @ApiParam(value = "list ids of menuItem" ,required=true )  @Valid @RequestParam(value = "ids", required = true)  List<String> ids, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
			@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false)  List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {

    	boolean isAccess = false;
    	
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    	
    	if (CollectionUtils.isEmpty(listRoles)) {
    		log.trace("multiUpdate method does not require user rights");
    		isAccess = true;
    	}
    	for (String role : listRoles) {
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
    			isAccess = true;
    		}
    	}
        // The same override as in add: the loop may grant access, but without ROLE_MANAGE_CASHES
        // the flag is forced back to false before the decision below.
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
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
		}

        // The single body object is applied to every listed ID by the delegate; nothing is
        // returned to the client.
        api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
    }

    /**
     * update, PUT JSON to /v2/menuItems/update/id. This is a write endpoint whose required
     * UpdateContentDto body carries both the object and its id, per the parameter text.
     */
    @ApiOperation(value = "update menuItem object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/menuItems/update/id",
            produces = { "application/json" }, 
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of menuItem and id" ,required=true )  @RequestBody(required=true)  UpdateContentDto body, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false)  String shopId, 
			@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false)  String clusterId,
			@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false)  List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {

    	boolean isAccess = false;
    	
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    	Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    	
    	if (CollectionUtils.isEmpty(listRoles)) {
    		log.trace("update method does not require user rights");
    		isAccess = true;
    	}
    	for (String role : listRoles) {
    		if(authorities.contains(new SimpleGrantedAuthority(role))) {
    			log.trace("User " + principal.getName() + " has permissions to the update method");
    			isAccess = true;
    		}
    	}
        // The last of the four write-role checks; as in the others, it runs after the role loop so
        // that it decides the outcome.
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
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
		}

        // The optional fields list is forwarded as received and is null when the client omitted
        // it.
        api.update(body, shopId, clusterId, fields, principal, request);
    }

}
