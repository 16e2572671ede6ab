/*
 * Exposes the valut REST endpoints under /v2/valuts and checks the caller's Spring Security
 * authorities before passing each request to an injected implementation of the nested Interface.
 * Every handler follows the same path. It reads the authorities from the Authentication and grants
 * access if they contain ROLE_ADMIN_CONTROL_CENTER. The four writing handlers (add, delete,
 * multiUpdate, update) also require ROLE_MANAGE_CASHES. On success the caller's name is resolved
 * to a WebUser through the web user repository, or through the Active Directory repository when
 * the settings enable it, and handed to ApiUtils.setRestAuth before the matching Interface method
 * runs with the same arguments; on denial an AccessDeniedException is thrown.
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
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;
import su.obvaza.meldevex.rest.v2.api.models.ValutDto;

/**
 * Controller whose routes all start with /v2. Its fields are only the injected collaborators, and
 * each handler keeps its access flag and resolved user in local variables, so one instance serves
 * concurrent requests without sharing per-request values.
 */
@Api(value = "Valuts", description = "the Valuts API")
@Controller
@RequestMapping(value = "/v2")
public class ValutsApi {
	/**
	 * Used only for trace messages about granted or refused access, which include the caller's
	 * name.
	 */
	private static final Logger log = LoggerFactory.getLogger(ValutsApi.class);
	
    /**
     * Delegate that does the valut work. The handlers here only decide access and resolve the
     * user, then pass every argument through unchanged. Spring autowires it by type, so the
     * context must offer one resolvable bean implementing ValutsApi.Interface.
     */
    @Autowired
    private ValutsApi.Interface api;
    
    /**
     * First lookup for the caller by principal name. The qualifier selects which WebUserRepository
     * bean is injected when the context holds more than one.
     */
    @Autowired @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    
    /**
     * Fallback lookup. It is consulted only when the web user repository returns null and the
     * current settings enable Active Directory auth.
     */
    @Autowired @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    
    /**
     * Source of the Active Directory flag. Each request reads it through getCurrent() rather than
     * copying it into this class, so a handler sees whatever the holder returns at call time.
     */
    @Autowired 
    private SettingsHolder settings;

    /**
     * add: POST /v2/valuts/add with a required ValutDto JSON body and optional shopId and
     * clusterId query parameters. It returns the delegate's SimpleStringDto. As a writing handler
     * it needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "add new valut", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/valuts/add",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of valut" ,required=true )  @RequestBody(required=true) ValutDto body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,Authentication principal, HttpServletRequest request
    ) 
    		throws Exception
		{
    	// Holding any one role in this set grants access. Only ROLE_ADMIN_CONTROL_CENTER is
    	// listed; ROLE_MANAGE_CASHES is checked separately below.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		// The authorities come from the Authentication that Spring resolves for this request.
		// Every later check compares against this collection.
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		// An empty role set means the handler needs no role, so it starts out granted; the write
		// check further down can still revoke that.
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("add method does not require user rights");
			isAccess = true;
		}
		// contains relies on SimpleGrantedAuthority equality, which compares the authority string.
		// A match therefore needs exactly "ROLE_ADMIN_CONTROL_CENTER", with the same prefix and
		// case, held as an equal SimpleGrantedAuthority.
		for (String role:listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the add method");
				isAccess = true;
			}
		}
		// This write gate runs after the role loop because it can only clear the flag; placed
		// before the loop, the loop could set it back to true. With authorities
		// {ROLE_ADMIN_CONTROL_CENTER}, the loop sets true and this clears it, so the call is
		// denied. {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} stays true. {ROLE_MANAGE_CASHES}
		// alone was never set true and stays denied.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use add method because don't have write access");
			isAccess = false;
		}
		// The flag is final by this point; only callers who passed both the role loop and the
		// write gate reach the user lookup and the delegate.
		if (isAccess) {
			// TODO: check object existing and object access rights here
	    	if (principal!=null && StringUtils.isNotEmpty(principal.getName())) {
		    	// Resolves the caller by name. A null principal or empty name skips this whole
		    	// block, so setRestAuth is not called and the delegate still runs.
		    	WebUser webUser = webUserRepository.findOne(principal.getName());
		    	// Active Directory fallback, tried only when the web user lookup returns null and
		    	// the current settings enable it. If both lookups miss, or the flag is off,
		    	// webUser stays null.
		    	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
		    		webUser = activeDirectoryUserRepository.findOne(principal.getName());
		    	}
				// The resolved user is handed to ApiUtils.setRestAuth, and it may be null as
				// described above. In every handler this call comes before the delegate call.
				ApiUtils.setRestAuth(webUser);
	    	}
			// Delegates with the same body, scope parameters, principal and request, and returns
			// the delegate's result as the JSON response.
			return api.add(body, shopId, clusterId, principal, request);
		} else {
			// On denial, Spring Security's AccessDeniedException is thrown instead of returning a
			// body. Its message names the caller and this handler.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
		}
    
    }

    /**
     * count: POST /v2/valuts/count with an optional FilteredRequestDto body and returns a
     * SimpleLongDto. As a read handler it has no ROLE_MANAGE_CASHES check, so
     * ROLE_ADMIN_CONTROL_CENTER alone decides access.
     */
    @ApiOperation(value = "get count of valuts on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/valuts/count",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,Authentication principal, HttpServletRequest request
    ) 
    		throws Exception
		{
    	// Same single-role set as add. No write gate follows in this handler, so
    	// {ROLE_ADMIN_CONTROL_CENTER} is enough and {ROLE_MANAGE_CASHES} alone is denied.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("count method does not require user rights");
			isAccess = true;
		}
		for (String role:listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the count method");
				isAccess = true;
			}
		}
		// Only the role loop has set this flag. The user lookup below is the same as in add.
		if (isAccess) {
			// TODO: check object existing and object access rights here
	    	if (principal!=null && StringUtils.isNotEmpty(principal.getName())) {
		    	WebUser webUser = webUserRepository.findOne(principal.getName());
		    	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
		    		webUser = activeDirectoryUserRepository.findOne(principal.getName());
		    	}
				ApiUtils.setRestAuth(webUser);
	    	}
			// The body is declared not required, so it may be null here; it is passed on as is,
			// and the delegate's count becomes the response.
			return api.count(body, shopId, clusterId, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
		}
    
    }

    /**
     * delete: POST /v2/valuts/delete/id whose JSON body is a bare integer id, not an object, and
     * which returns nothing. As a writing handler it needs both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single valut based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "valut deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/valuts/delete/id",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of valut to delete" )  @Valid @RequestBody(required=false) Integer body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,Authentication principal, HttpServletRequest request
    ) 
    		throws Exception
		{
    	// Role set for delete. Holding it is necessary but not enough, because the write gate
    	// below also applies.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("delete method does not require user rights");
			isAccess = true;
		}
		for (String role:listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the delete method");
				isAccess = true;
			}
		}
		// Same write gate as in add. It clears access granted by the role loop whenever
		// ROLE_MANAGE_CASHES is absent.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
			isAccess = false;
		}
		if (isAccess) {
			// TODO: check object existing and object access rights here
	    	if (principal!=null && StringUtils.isNotEmpty(principal.getName())) {
		    	WebUser webUser = webUserRepository.findOne(principal.getName());
		    	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
		    		webUser = activeDirectoryUserRepository.findOne(principal.getName());
		    	}
				ApiUtils.setRestAuth(webUser);
	    	}
			// The id body is optional, so a request with no body reaches the delegate with null.
			// The method is void and sends no result back.
			api.delete(body, shopId, clusterId, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
		}
    
    }

    /**
     * find: POST /v2/valuts/find with an optional filter body plus offset, size and converterType
     * query parameters, returning a list of ValutDto. It is a read handler, so only
     * ROLE_ADMIN_CONTROL_CENTER is needed.
     */
    @ApiOperation(value = "get list of valuts", nickname = "find", notes = "", response = ValutDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ValutDto.class, responseContainer = "array") })
    @RequestMapping(value = "/valuts/find",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    @ResponseBody
    public List<ValutDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType
,Authentication principal, HttpServletRequest request
    ) 
    		throws Exception
		{
    	// Read-only access rule: only the role loop decides, with no ROLE_MANAGE_CASHES check
    	// afterwards.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("find method does not require user rights");
			isAccess = true;
		}
		for (String role:listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the find method");
				isAccess = true;
			}
		}
		if (isAccess) {
			// TODO: check object existing and object access rights here
	    	if (principal!=null && StringUtils.isNotEmpty(principal.getName())) {
		    	WebUser webUser = webUserRepository.findOne(principal.getName());
		    	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
		    		webUser = activeDirectoryUserRepository.findOne(principal.getName());
		    	}
				ApiUtils.setRestAuth(webUser);
	    	}
			// Forwards all six request values in declaration order. Offset, size and converterType
			// are optional and may be null. The allowed converter names appear only in the
			// @ApiParam text, and this handler passes the string through unchanged.
			return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
		}
    
    }

    /**
     * findAll: GET /v2/valuts with no body and no consumes clause, so it does not require a JSON
     * content type. It returns a list of ValutDto under the read-only access rule.
     */
    @ApiOperation(value = "get list of valuts", nickname = "findAll", notes = "", response = ValutDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ValutDto.class, responseContainer = "array") })
    @RequestMapping(value = "/valuts",
        produces = "application/json", 
        method = RequestMethod.GET)
    @ResponseBody
    public List<ValutDto> findAll(@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,Authentication principal, HttpServletRequest request
    ) 
    		throws Exception
		{
    	// Same role set as the other read handlers; no write gate follows.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("findAll method does not require user rights");
			isAccess = true;
		}
		for (String role:listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the findAll method");
				isAccess = true;
			}
		}
		if (isAccess) {
			// TODO: check object existing and object access rights here
	    	if (principal!=null && StringUtils.isNotEmpty(principal.getName())) {
		    	WebUser webUser = webUserRepository.findOne(principal.getName());
		    	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
		    		webUser = activeDirectoryUserRepository.findOne(principal.getName());
		    	}
				ApiUtils.setRestAuth(webUser);
	    	}
			// The delegate gets only the scope parameters, with no filter or paging, and its list
			// becomes the response.
			return api.findAll(shopId, clusterId, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
		}
    
    }

    /**
     * findFieldMap: POST /v2/valuts/findFieldMap returning ComplexMapObjectDto entries, which the
     * API annotation describes as id-to-field-value maps. It takes the same filter and paging
     * inputs as find, plus an optional field name, and is read-only.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for valuts", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/valuts/findFieldMap",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field
,Authentication principal, HttpServletRequest request
    ) 
    		throws Exception
		{
    	// Read-only access rule, as in find.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("findFieldMap method does not require user rights");
			isAccess = true;
		}
		for (String role:listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
				isAccess = true;
			}
		}
		if (isAccess) {
			// TODO: check object existing and object access rights here
	    	if (principal!=null && StringUtils.isNotEmpty(principal.getName())) {
		    	WebUser webUser = webUserRepository.findOne(principal.getName());
		    	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
		    		webUser = activeDirectoryUserRepository.findOne(principal.getName());
		    	}
				ApiUtils.setRestAuth(webUser);
	    	}
			// Here field is optional, unlike findUsed and isUnique where Spring requires it, so a
			// missing field reaches the delegate as null.
			return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
		}
    
    }

    /**
     * findUsed: GET /v2/valuts/findUsed. Field is a required query parameter, so Spring rejects a
     * request without it before this method runs; value is optional. It is a read handler.
     */
    @ApiOperation(value = "find used valut object for field by value", nickname = "findUsed", notes = "", response = ValutDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ValutDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/valuts/findUsed",
        produces = "application/json", 
        method = RequestMethod.GET)
    @ResponseBody
    public List<ValutDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true)  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
,Authentication principal, HttpServletRequest request
    ) 
    		throws Exception
		{
    	// Read-only access rule; ROLE_ADMIN_CONTROL_CENTER alone suffices.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("findUsed method does not require user rights");
			isAccess = true;
		}
		for (String role:listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the findUsed method");
				isAccess = true;
			}
		}
		if (isAccess) {
			// TODO: check object existing and object access rights here
	    	if (principal!=null && StringUtils.isNotEmpty(principal.getName())) {
		    	WebUser webUser = webUserRepository.findOne(principal.getName());
		    	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
		    		webUser = activeDirectoryUserRepository.findOne(principal.getName());
		    	}
				ApiUtils.setRestAuth(webUser);
	    	}
			// Field comes first in this call, matching the Interface signature rather than the
			// shopId-first order of most other handlers.
			return api.findUsed(field, shopId, clusterId, value, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
		}
    
    }

    /**
     * get: POST /v2/valuts/get/id whose body is a bare integer id, returning the single ValutDto
     * the delegate produces. It uses the read-only access rule.
     */
    @ApiOperation(value = "get valut by id", nickname = "get", notes = "", response = ValutDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ValutDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/valuts/get/id",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    @ResponseBody
    public ValutDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) Integer body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,Authentication principal, HttpServletRequest request
    ) 
    		throws Exception
		{
    	// Read-only access rule, with no write gate.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("get method does not require user rights");
			isAccess = true;
		}
		for (String role:listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the get method");
				isAccess = true;
			}
		}
		if (isAccess) {
			// TODO: check object existing and object access rights here
	    	if (principal!=null && StringUtils.isNotEmpty(principal.getName())) {
		    	WebUser webUser = webUserRepository.findOne(principal.getName());
		    	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
		    		webUser = activeDirectoryUserRepository.findOne(principal.getName());
		    	}
				ApiUtils.setRestAuth(webUser);
	    	}
			// The id may be null because the body is optional; the delegate's result is written
			// back as JSON.
			return api.get(body, shopId, clusterId, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
		}
    
    }

    /**
     * isUnique: POST /v2/valuts/isUnique with a required ValutDto body, a required field name and
     * an optional value, returning a SimpleBooleanDto from the delegate. No ROLE_MANAGE_CASHES
     * check is made here.
     */
    @ApiOperation(value = "validate unique for valut object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/valuts/isUnique",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of valut" ,required=true )  @RequestBody(required=true) ValutDto body
,@NotNull @ApiParam(value = "field for check unique" ,required=true)  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
,Authentication principal, HttpServletRequest request
    ) 
    		throws Exception
		{
    	// Read-only access rule: the role loop alone sets the flag.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("isUnique method does not require user rights");
			isAccess = true;
		}
		for (String role:listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the isUnique method");
				isAccess = true;
			}
		}
		if (isAccess) {
			// TODO: check object existing and object access rights here
	    	if (principal!=null && StringUtils.isNotEmpty(principal.getName())) {
		    	WebUser webUser = webUserRepository.findOne(principal.getName());
		    	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
		    		webUser = activeDirectoryUserRepository.findOne(principal.getName());
		    	}
				ApiUtils.setRestAuth(webUser);
	    	}
			// Forwards the body, field, scope and value. Field is non-null here because Spring
			// enforces the required query parameter.
			return api.isUnique(body, field, shopId, clusterId, value, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
		}
    
    }

    /**
     * multiUpdate: PUT /v2/valuts/multi with one required ValutDto body, a required ids list and
     * an optional fields list; the API annotation describes it as updating valut objects, possibly
     * in part. Spring binds ids from repeated or comma-separated values, so ?ids=3,7 becomes [3,
     * 7], and a non-integer element fails conversion before the method runs. As a writing handler
     * it needs both roles.
     */
    @ApiOperation(value = "update valut objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/valuts/multi",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of valut" ,required=true )  @RequestBody(required=true) ValutDto body
,@NotNull @ApiParam(value = "list ids of valut" ,required=true)  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
,Authentication principal, HttpServletRequest request
    ) 
    		throws Exception
		{
    	// Role set for multiUpdate. It is not sufficient alone, because the write gate below
    	// applies.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("multiUpdate method does not require user rights");
			isAccess = true;
		}
		for (String role:listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
				isAccess = true;
			}
		}
		// Write gate: without ROLE_MANAGE_CASHES this resets the flag to false even for
		// ROLE_ADMIN_CONTROL_CENTER holders, so the else branch throws.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
			isAccess = false;
		}
		if (isAccess) {
			// TODO: check object existing and object access rights here
	    	if (principal!=null && StringUtils.isNotEmpty(principal.getName())) {
		    	WebUser webUser = webUserRepository.findOne(principal.getName());
		    	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
		    		webUser = activeDirectoryUserRepository.findOne(principal.getName());
		    	}
				ApiUtils.setRestAuth(webUser);
	    	}
			// Forwards the body, ids, scope and fields list (fields may be null when omitted).
			// Nothing is returned to the client.
			api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
		}
    
    }

    /**
     * update: PUT /v2/valuts/update/id with a required UpdateContentDto body, which the API
     * annotation says carries the valut and its id, plus an optional fields list. As a writing
     * handler it needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "update valut object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/valuts/update/id",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of valut and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
,Authentication principal, HttpServletRequest request
    ) 
    		throws Exception
		{
    	// Role set for update; the write gate below also applies.
    	Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if(CollectionUtils.isEmpty(listRoles)) {
			log.trace("update method does not require user rights");
			isAccess = true;
		}
		for (String role:listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the update method");
				isAccess = true;
			}
		}
		// Same write gate as in the other writing handlers. It must stay after the role loop so it
		// can revoke access the loop granted.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use update method because don't have write access");
			isAccess = false;
		}
		if (isAccess) {
			// TODO: check object existing and object access rights here
	    	if (principal!=null && StringUtils.isNotEmpty(principal.getName())) {
		    	WebUser webUser = webUserRepository.findOne(principal.getName());
		    	if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
		    		webUser = activeDirectoryUserRepository.findOne(principal.getName());
		    	}
				ApiUtils.setRestAuth(webUser);
	    	}
			// Forwards the body, scope and fields unchanged; the handler is void and returns no
			// body.
			api.update(body, shopId, clusterId, fields, principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
		}
    
    }

    /**
     * Contract the controller delegates to, with one method per endpoint taking the same
     * parameters in the same order. That includes the Authentication and the raw request, so an
     * implementation can read the principal or headers itself. The interface has no request
     * mappings of its own, so its parameter annotations define no routes.
     */
    public interface Interface {

        /**
         * Called by add only after both role checks pass. Its result becomes the response body.
         */
        SimpleStringDto add(@ApiParam(value = "full object of valut" ,required=true )  @RequestBody(required=true) ValutDto body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,Authentication principal, HttpServletRequest request
) throws Exception;


        /**
         * Called by count after the role loop passes. The filter body may be null.
         */
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,Authentication principal, HttpServletRequest request
) throws Exception;


        /**
         * Called by delete after both role checks. The id may be null when the request had no
         * body.
         */
        void delete(@ApiParam(value = "ID of valut to delete" )  @Valid @RequestBody(required=false) Integer body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,Authentication principal, HttpServletRequest request
) throws Exception;


        /**
         * Called by find. Offset, size and converterType may each be null when the query omits
         * them.
         */
        List<ValutDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType
,Authentication principal, HttpServletRequest request
) throws Exception;


        /**
         * Called by findAll with only the scope parameters and the caller context.
         */
        List<ValutDto> findAll(@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,Authentication principal, HttpServletRequest request
) throws Exception;


        /**
         * Called by findFieldMap. Field, offset and size may be null.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field
,Authentication principal, HttpServletRequest request
) throws Exception;


        /**
         * Called by findUsed. Field is non-null because of Spring's required-parameter check;
         * value may be null.
         */
        List<ValutDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true)  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
,Authentication principal, HttpServletRequest request
) throws Exception;


        /**
         * Called by get after the read check. The id may be null, and the returned ValutDto
         * becomes the response.
         */
        ValutDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) Integer body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,Authentication principal, HttpServletRequest request
) throws Exception;


        /**
         * Called by isUnique with a non-null body and field. The SimpleBooleanDto it returns is
         * sent back unchanged.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of valut" ,required=true )  @RequestBody(required=true) ValutDto body
,@NotNull @ApiParam(value = "field for check unique" ,required=true)  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
,Authentication principal, HttpServletRequest request
) throws Exception;


        /**
         * Called by multiUpdate after both role checks. Body and ids are non-null; fields may be
         * null.
         */
        void multiUpdate(@ApiParam(value = "full object of valut" ,required=true )  @RequestBody(required=true) ValutDto body
,@NotNull @ApiParam(value = "list ids of valut" ,required=true)  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
,Authentication principal, HttpServletRequest request
) throws Exception;


        /**
         * Called by update after both role checks. Body is non-null and fields may be null.
         */
        void update(@ApiParam(value = "full object of valut and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
,Authentication principal, HttpServletRequest request
) throws Exception;

    }

}
