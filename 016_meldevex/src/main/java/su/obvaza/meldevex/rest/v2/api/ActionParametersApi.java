/*
 * Exposes REST endpoints under /v2/actionParameters and checks the caller's granted authorities on
 * every request before handing the call to an injected implementation of the nested Interface.
 * Every handler follows one path: build the set of allowed roles, test the caller's authorities
 * against it, demand ROLE_MANAGE_CASHES as well for the four changing operations, then resolve the
 * caller to a WebUser and pass that record to ApiUtils.setRestAuth before delegating with the same
 * arguments. The user lookup tries the web user repository first. It falls back to the Active
 * Directory repository only when the current settings enable Active Directory authentication. A
 * refused caller gets an AccessDeniedException and the delegate is never reached.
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
import su.obvaza.meldevex.rest.v2.api.models.ActionParameterDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller whose handlers hold no business logic of their own. Each one only gates
 * access and resolves the caller, then forwards to api, so request values reach the implementation
 * unchanged and in the order the interface declares.
 */
@Api(value = "ActionParameters", description = "the ActionParameters API")
@Controller
@RequestMapping("/v2")
public class ActionParametersApi{
    /**
     * Shared by all handlers for trace-level messages about granted or refused access; those
     * messages include the principal name.
     */
    private static final Logger log = LoggerFactory.getLogger(ActionParametersApi.class);

    /**
     * Contract for the object that does the real work. Its signatures carry the same Swagger and
     * binding annotations as the controller handlers. Each handler calls the matching method with
     * its parameters in identical order, followed by the Authentication and the raw request.
     * Spring supplies the implementation through the api field.
     */
    public interface Interface {
        /**
         * Called by the add handler only after both role checks pass. The body is required, while
         * shopId and clusterId may be null when absent from the query string.
         */
        SimpleStringDto add(
            @ApiParam(value = "full object of actionParameter" ,required=true  ) @RequestBody(required = true) ActionParameterDto body
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "shopId", required = false) String shopId
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "clusterId", required = false) String clusterId
         ,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;
        /**
         * Called by count after the admin role check alone. The filter body is optional, so a null
         * body reaches the implementation when the request carries none.
         */
        SimpleLongDto count(
            @ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "shopId", required = false) String shopId
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "clusterId", required = false) String clusterId
         ,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;
        /**
         * The id arrives as a bare JSON integer in the body and may be null because the body is
         * optional. Nothing is returned, so success shows only as the absence of an exception.
         */
        void delete(
            @ApiParam(value = "ID of actionParameter to delete" )  @Valid @RequestBody(required = false) Integer body
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "shopId", required = false) String shopId
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "clusterId", required = false) String clusterId
         ,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;
        /**
         * offset and size are optional and annotated as at least 0. converterType is a plain
         * string whose documented choices are SHORT, PLAIN, EXTENDED and FULL; no enum binding
         * enforces them at this level.
         */
        List<ActionParameterDto> find(
            @ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "shopId", required = false) String shopId
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "clusterId", required = false) String clusterId
            ,
            @Min(0L)@ApiParam(value = "offset from beginning", allowableValues="") 
@Valid
@RequestParam(value = "offset", required = false) Integer offset
            ,
            @Min(0L)@ApiParam(value = "number of elements for return", allowableValues="") 
@Valid
@RequestParam(value = "size", required = false) Integer size
            ,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") 
@Valid
@RequestParam(value = "converterType", required = false) String converterType
         ,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;
        /**
         * Takes no body, matching the GET mapping of its handler; only the scope parameters and
         * caller context are passed.
         */
        List<ActionParameterDto> findAll(
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "shopId", required = false) String shopId
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "clusterId", required = false) String clusterId
         ,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;
        /**
         * Same paging parameters as find, plus an optional field name. It returns
         * ComplexMapObjectDto entries, which the handler documents as id-to-field-value pairs.
         */
        List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "shopId", required = false) String shopId
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "clusterId", required = false) String clusterId
            ,
            @Min(0L)@ApiParam(value = "offset from beginning", allowableValues="") 
@Valid
@RequestParam(value = "offset", required = false) Integer offset
            ,
            @Min(0L)@ApiParam(value = "number of elements for return", allowableValues="") 
@Valid
@RequestParam(value = "size", required = false) Integer size
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "field", required = false) String field
         ,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;
        /**
         * field is required and marked NotNull while value is optional. Normal binding can
         * therefore hand the implementation a null value but not a missing field.
         */
        List<ActionParameterDto> findUsed(
            @ApiParam(value = "field for find used object" ,required=true  ) @NotNull 
@Valid
@RequestParam(value = "field", required = true) String field
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "shopId", required = false) String shopId
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "clusterId", required = false) String clusterId
            ,
            @ApiParam(value = "input value" ) 
@Valid
@RequestParam(value = "value", required = false) String value
         ,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;
        /**
         * Like delete, takes the id as an optional integer body. The handler documents 406 for an
         * id with no object.
         */
        ActionParameterDto get(
            @ApiParam(value = "" )  @Valid @RequestBody(required = false) Integer body
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "shopId", required = false) String shopId
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "clusterId", required = false) String clusterId
         ,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;
        /**
         * Receives a required full DTO and an optional value string alongside the required field
         * name, and answers with a SimpleBooleanDto.
         */
        SimpleBooleanDto isUnique(
            @ApiParam(value = "full object of actionParameter" ,required=true  ) @RequestBody(required = true) ActionParameterDto body
            ,
            @ApiParam(value = "field for check unique" ,required=true  ) @NotNull 
@Valid
@RequestParam(value = "field", required = true) String field
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "shopId", required = false) String shopId
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "clusterId", required = false) String clusterId
            ,
            @ApiParam(value = "input value" ) 
@Valid
@RequestParam(value = "value", required = false) String value
         ,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;
        /**
         * ids is a required list and fields an optional one. The single body DTO is passed once
         * for the whole list of ids.
         */
        void multiUpdate(
            @ApiParam(value = "full object of actionParameter" ,required=true  ) @RequestBody(required = true) ActionParameterDto body
            ,
            @ApiParam(value = "list ids of actionParameter" ,required=true  ) @NotNull 
@Valid
@RequestParam(value = "ids", required = true) List<Integer> ids
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "shopId", required = false) String shopId
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "clusterId", required = false) String clusterId
            ,
            @ApiParam(value = "list of changed fields" ) 
@Valid
@RequestParam(value = "fields", required = false) List<String> fields
         ,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;
        /**
         * Takes an UpdateContentDto rather than an ActionParameterDto as its body, documented as
         * holding the object and its id, plus an optional list of changed fields.
         */
        void update(
            @ApiParam(value = "full object of actionParameter and id" ,required=true  ) @RequestBody(required = true) UpdateContentDto body
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "shopId", required = false) String shopId
            ,
            @ApiParam(value = "" ) 
@Valid
@RequestParam(value = "clusterId", required = false) String clusterId
            ,
            @ApiParam(value = "list of changed fields" ) 
@Valid
@RequestParam(value = "fields", required = false) List<String> fields
         ,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;
    }

    /**
     * Target of every handler once access is granted. Spring injects a bean of type Interface
     * here, and the required autowiring makes startup fail when no such bean exists.
     */
    @Autowired
    private Interface api;

	/**
	 * Primary source for resolving the caller's name to a WebUser. The qualifier picks the bean
	 * named webUserRepositoryOriginal among WebUserRepository candidates.
	 */
	@Autowired
	@Qualifier("webUserRepositoryOriginal")
	private WebUserRepository webUserRepository;

	/**
	 * Fallback lookup, consulted only when the first repository finds no user and Active Directory
	 * authentication is enabled in the current settings.
	 */
	@Autowired
	@Qualifier("activeDirectoryUserRepositoryOriginal")
	private ActiveDirectoryUserRepository activeDirectoryUserRepository;

	/**
	 * Read on each request through getCurrent() rather than cached in this class, so whatever
	 * getCurrent returns at call time decides whether the fallback runs.
	 */
	@Autowired
	private SettingsHolder settings;

    /**
     * POST /v2/actionParameters/add with a JSON body. Access needs both ROLE_ADMIN_CONTROL_CENTER
     * and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "add new actionParameter", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/actionParameters/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public  SimpleStringDto add(
        @ApiParam(value = "full object of actionParameter" ,required=true  ) @RequestBody(required = true) ActionParameterDto body
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
    ,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
		// Any one of these roles grants base access; the immutable set is built anew on each call.
		// With this single entry, a caller must carry ROLE_ADMIN_CONTROL_CENTER.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		// Spring MVC resolves the Authentication argument from the security context. The
		// membership tests below depend on SimpleGrantedAuthority equality, which matches a held
		// SimpleGrantedAuthority with the same role string.
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		// Starts denied; only the role checks below can switch it on.
		boolean isAccess = false;

		// An empty role set would mean the method needs no rights and would open access outright;
		// otherwise the else branch requires a match.
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("add method does not require user rights");
			isAccess = true;
		}else {
			// The loop does not stop at the first match. Any matching role leaves isAccess true,
			// and no role resets it to false, so the outcome is an OR over the set.
			for(String role: listRoles) {
				// A fresh SimpleGrantedAuthority is built for each test so that contains compares
				// by equals against the caller's entries rather than by identity.
				if(authorities.contains(new SimpleGrantedAuthority(role)))	{
					log.trace("User " + principal.getName() + " has permissions to the add method");
					isAccess = true;
				}

			}
		}
		
		// This write gate runs after the role loop, so it overrides the loop's result: even an
		// admin without ROLE_MANAGE_CASHES is refused. Example: authorities
		// {ROLE_ADMIN_CONTROL_CENTER} give true from the loop and false here. {ROLE_MANAGE_CASHES}
		// alone stays false from the loop, and this check cannot raise it.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use add method because don't have write access");
			isAccess = false;
		}
		// Both gates passed; the caller is resolved before delegating.
		if(isAccess) {
			// Only a caller with a non-empty name is looked up. Otherwise setRestAuth is skipped
			// and the delegate runs directly.
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				// Looks the caller up by principal name; a null result means the name is not a
				// known web user.
				WebUser webUser = webUserRepository.findOne(principal.getName());

				// Active Directory is consulted only on a miss, and only when the current settings
				// enable it. A found web user therefore always wins over an Active Directory entry
				// with the same name.
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					// Replaces the null result, but may itself return null, leaving webUser null
					// for setRestAuth.
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				// Receives the resolved user, which is still null when neither repository knew the
				// name. This call is made before api.add runs.
				ApiUtils.setRestAuth(webUser);
			}
		    // Returns the delegate's DTO unchanged. Exceptions from the implementation propagate,
		    // since the method declares throws Exception.
		    return api.add(body, shopId, clusterId, principal, request);
		}else {
			// Refusal path for either failed gate. The message names the user and the method, and
			// the delegate is not called.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
		}
    }
    /**
     * POST /v2/actionParameters/count. This is a read, so only the admin role gate applies and
     * ROLE_MANAGE_CASHES is not required.
     */
    @ApiOperation(value = "get count of actionParameters on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/actionParameters/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public  SimpleLongDto count(
        @ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
    ,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
		// Same single-role set as add, but no write gate follows, so a match in the loop is final.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;

		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("count method does not require user rights");
			isAccess = true;
		}else {
			for(String role: listRoles) {
				if(authorities.contains(new SimpleGrantedAuthority(role)))	{
					log.trace("User " + principal.getName() + " has permissions to the count method");
					isAccess = true;
				}

			}
		}
		

		// Example: authorities {ROLE_ADMIN_CONTROL_CENTER} reach this point true and the count is
		// returned. {ROLE_MANAGE_CASHES} alone stays false and is refused.
		if(isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());

				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				ApiUtils.setRestAuth(webUser);
			}
		    // Forwards the optional filter body, possibly null, along with the scope parameters.
		    return api.count(body, shopId, clusterId, principal, request);
		}else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
		}
    }
    /**
     * POST rather than DELETE at /v2/actionParameters/delete/id, with the id as the JSON body.
     * Like add, it is guarded by both the admin role and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single actionParameter based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "actionParameter deleted"),
        
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/actionParameters/delete/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public  void delete(
        @ApiParam(value = "ID of actionParameter to delete" )  @Valid @RequestBody(required = false) Integer body
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
    ,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;

		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("delete method does not require user rights");
			isAccess = true;
		}else {
			for(String role: listRoles) {
				if(authorities.contains(new SimpleGrantedAuthority(role)))	{
					log.trace("User " + principal.getName() + " has permissions to the delete method");
					isAccess = true;
				}

			}
		}
		
		// Write gate as in add. It runs after the loop, so it can only lower access, never grant
		// it.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
			isAccess = false;
		}
		if(isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());

				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				ApiUtils.setRestAuth(webUser);
			}
		    // No value is returned; the void @ResponseBody handler sends no body once the delegate
		    // completes without an exception.
		    api.delete(body, shopId, clusterId, principal, request);
		}else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
		}
    }
    /**
     * POST /v2/actionParameters/find; a paged read behind the admin role only.
     */
    @ApiOperation(value = "get list of actionParameters", nickname = "find", notes = "", response = ActionParameterDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ActionParameterDto.class, responseContainer = "array") })
    @RequestMapping(value = "/actionParameters/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public  List<ActionParameterDto> find(
        @ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        ,
        @Min(0L)@ApiParam(value = "offset from beginning", allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
        ,
        @Min(0L)@ApiParam(value = "number of elements for return", allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
        ,
        @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType
    ,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;

		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("find method does not require user rights");
			isAccess = true;
		}else {
			for(String role: listRoles) {
				if(authorities.contains(new SimpleGrantedAuthority(role)))	{
					log.trace("User " + principal.getName() + " has permissions to the find method");
					isAccess = true;
				}

			}
		}
		

		if(isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());

				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				ApiUtils.setRestAuth(webUser);
			}
		    // Both optional paging values, possibly null, and converterType pass through
		    // untouched; no defaulting is applied here.
		    return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
		}else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
		}
    }
    /**
     * GET /v2/actionParameters with no body and no consumes restriction, so it can be called
     * without a JSON content type. Only the admin role is required.
     */
    @ApiOperation(value = "get list of actionParameters", nickname = "findAll", notes = "", response = ActionParameterDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ActionParameterDto.class, responseContainer = "array") })
    @RequestMapping(value = "/actionParameters",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public  List<ActionParameterDto> findAll(
        @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
    ,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
		// Role set built per request. To open findAll to another role, add it here, since the loop
		// accepts any match.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;

		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("findAll method does not require user rights");
			isAccess = true;
		}else {
			for(String role: listRoles) {
				if(authorities.contains(new SimpleGrantedAuthority(role)))	{
					log.trace("User " + principal.getName() + " has permissions to the findAll method");
					isAccess = true;
				}

			}
		}
		

		if(isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				// Same lookup order as add: web users first, then Active Directory if enabled.
				WebUser webUser = webUserRepository.findOne(principal.getName());

				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				ApiUtils.setRestAuth(webUser);
			}
		    // Only scope parameters and caller context are forwarded; this handler applies no
		    // filtering or paging.
		    return api.findAll(shopId, clusterId, principal, request);
		}else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
		}
    }
    /**
     * POST /v2/actionParameters/findFieldMap; a read behind the admin role only.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for actionParameters", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/actionParameters/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public  List<ComplexMapObjectDto> findFieldMap(
        @ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        ,
        @Min(0L)@ApiParam(value = "offset from beginning", allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
        ,
        @Min(0L)@ApiParam(value = "number of elements for return", allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field
    ,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;

		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("findFieldMap method does not require user rights");
			isAccess = true;
		}else {
			for(String role: listRoles) {
				if(authorities.contains(new SimpleGrantedAuthority(role)))	{
					log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
					isAccess = true;
				}

			}
		}
		

		if(isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());

				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				ApiUtils.setRestAuth(webUser);
			}
		    // field is optional here, unlike in findUsed and isUnique, so a null field reaches the
		    // implementation when the query omits it.
		    return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
		}else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
		}
    }
    /**
     * GET /v2/actionParameters/findUsed. Spring rejects the request before this body runs when the
     * required field parameter is missing.
     */
    @ApiOperation(value = "find used actionParameter object for field by value", nickname = "findUsed", notes = "", response = ActionParameterDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ActionParameterDto.class, responseContainer = "array"),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/actionParameters/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public  List<ActionParameterDto> findUsed(
        @ApiParam(value = "field for find used object" ,required=true  ) @NotNull @Valid @RequestParam(value = "field", required = true) String field
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        ,
        @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value
    ,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
		// Role set for findUsed. The name lookup below happens only after this gate passes, so
		// refused callers cause no repository access.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;

		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("findUsed method does not require user rights");
			isAccess = true;
		}else {
			for(String role: listRoles) {
				if(authorities.contains(new SimpleGrantedAuthority(role)))	{
					log.trace("User " + principal.getName() + " has permissions to the findUsed method");
					isAccess = true;
				}

			}
		}
		

		if(isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());

				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				ApiUtils.setRestAuth(webUser);
			}
		    // Argument order differs from the other handlers: field comes first, then the scope
		    // parameters, then value.
		    return api.findUsed(field, shopId, clusterId, value, principal, request);
		}else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
		}
    }
    /**
     * POST /v2/actionParameters/get/id with the id as the JSON body, behind the admin role only.
     * The Swagger metadata documents 406 for an unknown id.
     */
    @ApiOperation(value = "get actionParameter by id", nickname = "get", notes = "", response = ActionParameterDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ActionParameterDto.class),
        
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        
        @ApiResponse(code = 406, message = "object with id not found on server"),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/actionParameters/get/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public  ActionParameterDto get(
        @ApiParam(value = "" )  @Valid @RequestBody(required = false) Integer body
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
    ,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;

		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("get method does not require user rights");
			isAccess = true;
		}else {
			for(String role: listRoles) {
				if(authorities.contains(new SimpleGrantedAuthority(role)))	{
					log.trace("User " + principal.getName() + " has permissions to the get method");
					isAccess = true;
				}

			}
		}
		

		if(isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());

				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				ApiUtils.setRestAuth(webUser);
			}
		    // Returns whatever DTO the delegate returns; this handler adds no not-found check of
		    // its own.
		    return api.get(body, shopId, clusterId, principal, request);
		}else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
		}
    }
    /**
     * POST /v2/actionParameters/isUnique. It is treated as a read, so only the admin role is
     * required even though it takes a full object body.
     */
    @ApiOperation(value = "validate unique for actionParameter object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/actionParameters/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public  SimpleBooleanDto isUnique(
        @ApiParam(value = "full object of actionParameter" ,required=true  ) @RequestBody(required = true) ActionParameterDto body
        ,
        @ApiParam(value = "field for check unique" ,required=true  ) @NotNull @Valid @RequestParam(value = "field", required = true) String field
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        ,
        @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value
    ,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;

		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("isUnique method does not require user rights");
			isAccess = true;
		}else {
			for(String role: listRoles) {
				if(authorities.contains(new SimpleGrantedAuthority(role)))	{
					log.trace("User " + principal.getName() + " has permissions to the isUnique method");
					isAccess = true;
				}

			}
		}
		

		if(isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());

				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				ApiUtils.setRestAuth(webUser);
			}
		    // Body, field and value are all forwarded, and comparing them is left entirely to the
		    // implementation.
		    return api.isUnique(body, field, shopId, clusterId, value, principal, request);
		}else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
		}
    }
    /**
     * PUT /v2/actionParameters/multi; a write guarded by both the admin role and
     * ROLE_MANAGE_CASHES. The ids arrive as a query parameter list, for example ids=1&ids=2, while
     * the shared object arrives as the body.
     */
    @ApiOperation(value = "update actionParameter objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/actionParameters/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public  void multiUpdate(
        @ApiParam(value = "full object of actionParameter" ,required=true  ) @RequestBody(required = true) ActionParameterDto body
        ,
        @ApiParam(value = "list ids of actionParameter" ,required=true  ) @NotNull @Valid @RequestParam(value = "ids", required = true) List<Integer> ids
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        ,
        @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
    ,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
		// Base role set for multiUpdate. Passing it is necessary but not sufficient, because the
		// write check follows.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;

		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("multiUpdate method does not require user rights");
			isAccess = true;
		}else {
			for(String role: listRoles) {
				if(authorities.contains(new SimpleGrantedAuthority(role)))	{
					log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
					isAccess = true;
				}

			}
		}
		
		// Write gate placed between the loop and the decision. Removing it, or moving it below the
		// decision, would let admins without write access change many objects at once.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
			isAccess = false;
		}
		if(isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());

				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				ApiUtils.setRestAuth(webUser);
			}
		    // One call covers all ids; fields, possibly null, is passed as given.
		    api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
		}else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
		}
    }
    /**
     * PUT /v2/actionParameters/update/id; a write operation needing both roles. The id travels
     * inside the UpdateContentDto body rather than in the path.
     */
    @ApiOperation(value = "update actionParameter object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/actionParameters/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public  void update(
        @ApiParam(value = "full object of actionParameter and id" ,required=true  ) @RequestBody(required = true) UpdateContentDto body
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
        ,
        @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
        ,
        @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
    ,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;

		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("update method does not require user rights");
			isAccess = true;
		}else {
			for(String role: listRoles) {
				if(authorities.contains(new SimpleGrantedAuthority(role)))	{
					log.trace("User " + principal.getName() + " has permissions to the update method");
					isAccess = true;
				}

			}
		}
		
		// Last of the four write gates in this controller, with the same override behaviour as in
		// add.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use update method because don't have write access");
			isAccess = false;
		}
		if(isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());

				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}

				ApiUtils.setRestAuth(webUser);
			}
		    // Delegates with fields last among the request values, matching the order of
		    // Interface.update.
		    api.update(body, shopId, clusterId, fields, principal, request);
		}else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
		}
    }

}
