/*
 * Exposes client records over HTTP under /v2/clients and checks the caller's roles on each
 * endpoint before handing the request to an injected ClientsApi.Interface implementation that does
 * the actual work. Every handler runs the same sequence. It reads the caller's authorities from
 * the Authentication and grants access if ROLE_ADMIN_CONTROL_CENTER is among them. For the four
 * writing endpoints (add, delete, multiUpdate, update) it then revokes access unless
 * ROLE_MANAGE_CASHES is also present. On success it resolves the caller's WebUser, passes it to
 * ApiUtils.setRestAuth, and only then calls the matching Interface method with its arguments
 * unchanged; on refusal it throws AccessDeniedException and the delegate is never reached.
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
import su.obvaza.meldevex.rest.v2.api.models.ClientDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller whose mappings are all relative to /v2, so "/clients/find" is served at
 * /v2/clients/find. Each handler returns its delegate's result as the JSON response body. The
 * class holds no per-request state in fields; everything it keeps between calls is injected
 * collaborators.
 */
@Controller
@RequestMapping("/v2")
@Api(value = "Clients", description = "the Clients API")
public class ClientsApi {

    /**
     * Shared logger for the permission decisions; every message written through it here is at
     * trace level, so access grants and refusals only show up when trace logging is enabled for
     * this class.
     */
    private static final Logger log = LoggerFactory.getLogger(ClientsApi.class);

    /**
     * The implementation that performs each client operation; the handlers in this class only
     * decide whether the caller may reach it and set up the REST user beforehand. Spring must find
     * exactly one bean of ClientsApi.Interface for this injection to succeed.
     */
    @Autowired
    private ClientsApi.Interface api;

    /**
     * Primary source for the WebUser of the authenticated caller, looked up by the principal's
     * name. The qualifier pins the bean named webUserRepositoryOriginal, so another
     * WebUserRepository bean in the context does not get injected here.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback user source, consulted only when the web user repository returned nothing for the
     * caller's name and the current settings enable Active Directory authentication. The qualifier
     * selects the bean named activeDirectoryUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Source of runtime settings; getCurrent() is read on every request that gets past the role
     * check, so a change to the Active Directory flag takes effect on the next call without a
     * restart.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/clients/add takes a client as a JSON body and returns the delegate's
     * SimpleStringDto. Being a writing endpoint, it needs both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES. For example, a caller holding only ROLE_ADMIN_CONTROL_CENTER passes the
     * loop below but is then denied by the ROLE_MANAGE_CASHES check. A caller holding only
     * ROLE_MANAGE_CASHES never gets isAccess set to true at all. shopId and clusterId are optional
     * query parameters and reach the delegate as null when absent.
     */
    @ApiOperation(value = "add new client", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/clients/add",
            produces = { "application/json" }, 
            consumes = { "application/json" }, 
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of client" ,required=true )  @RequestBody(required=true) ClientDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  Authentication principal, HttpServletRequest request) throws Exception {
		// Roles that grant access to this endpoint; a caller needs any one of them. The set is
		// built on each request. Adding a role here widens access for this one handler only,
		// because every handler declares its own copy.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		// Authorities come straight from the Spring Security Authentication that the framework
		// injects as a handler argument. This line dereferences principal, so the handler relies
		// on an authenticated request reaching it.
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		// Grants access without any role when the role set is empty. With the single role listed
		// above the set is never empty, so access here comes only from the loop that follows.
		if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
			log.trace("add method does not require user rights");
			isAccess = true;
		}
		// Sets isAccess when the caller holds any listed role. The loop never resets the flag to
		// false, so holding one matching role is enough. contains works with a freshly built
		// SimpleGrantedAuthority because Spring compares those authorities by their role string.
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the add method");
				isAccess = true;
			}
		}
	
		// Extra write permission applied after the role loop. It can only turn access off, so a
		// caller must hold a listed role and ROLE_MANAGE_CASHES as well. It has to stay after the
		// loop: placed before it, a matching role would set isAccess back to true and bypass this
		// requirement.
		if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
			log.trace("User " + principal.getName() + " can't use add method because don't have write access");
			isAccess = false;
		}
	
		// Only an allowed caller reaches the user lookup and the delegate; the else branch stops
		// everyone else with an exception, which Spring Security turns into a denial response.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				// The caller's name is used as the lookup key, so the web user record must be
				// stored under the same name the authentication produced.
				WebUser webUser = webUserRepository.findOne(principal.getName());
				// Active Directory is consulted only as a fallback. A user found in the web user
				// repository is used even when Active Directory is enabled. When the setting is
				// off and no web user exists, webUser stays null.
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				// Must run before the delegate call so that whatever the delegate reads through
				// ApiUtils reflects this caller. webUser may still be null at this point when
				// neither repository knows the name.
				ApiUtils.setRestAuth(webUser);
			}
			// The delegate's SimpleStringDto becomes the JSON response body as is; nothing is
			// transformed or checked on the way back.
			return api.add(body, shopId, clusterId,  principal, request);
		} else {
			// The message names both the caller and the endpoint, which tells apart which of the
			// handlers refused a request in logs or error bodies.
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
		}
    }

    /**
     * POST /v2/clients/count returns the number of clients as a SimpleLongDto, optionally narrowed
     * by a FilteredRequestDto body. The body is optional and reaches the delegate as null when
     * omitted. As a reading endpoint it needs only ROLE_ADMIN_CONTROL_CENTER; there is no
     * ROLE_MANAGE_CASHES check.
     */
    @ApiOperation(value = "get count of clients on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/clients/count",
            produces = { "application/json" }, 
            consumes = { "application/json" }, 
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  Authentication principal, HttpServletRequest request) throws Exception {
		// Same single-role requirement as the other reading handlers. A caller holding only
		// ROLE_MANAGE_CASHES is refused here, because that role is checked only on writing
		// endpoints and never grants access by itself.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
			log.trace("count method does not require user rights");
			isAccess = true;
		}
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the count method");
				isAccess = true;
			}
		}
	
	
		// isAccess is decided by the role loop alone for this handler, since no write-access check
		// sits between the loop and this test.
		if (isAccess) {
			if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
				WebUser webUser = webUserRepository.findOne(principal.getName());
				if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
					webUser = activeDirectoryUserRepository.findOne(principal.getName());
				}
				ApiUtils.setRestAuth(webUser);
			}
			// The filter body, shopId and clusterId are forwarded unchanged; any interpretation of
			// an empty or null filter belongs to the delegate.
			return api.count(body, shopId, clusterId,  principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
		}
    }

    /**
     * POST /v2/clients/delete/id reads the id of the client to delete as a plain-text body rather
     * than a path variable or JSON. The body is marked optional, so an empty request reaches the
     * delegate with a null id. Deleting is a writing endpoint and needs ROLE_MANAGE_CASHES as well
     * as ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single client based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "client deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/clients/delete/id",
            produces = { "application/json" }, 
            consumes = { "text/plain" }, 
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of client to delete"  )  @Valid @RequestBody(required=false) String body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  Authentication principal, HttpServletRequest request) throws Exception {
		// Deletion is guarded by the same admin role as the reading endpoints; the second
		// requirement comes from the check after the loop.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
			log.trace("delete method does not require user rights");
			isAccess = true;
		}
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the delete method");
				isAccess = true;
			}
		}
	
		// Revokes access for callers without write permission. A caller with both roles passes; a
		// caller with only the admin role is refused here, even though the loop above allowed
		// them.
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
			// No value is returned; the handler completes normally once the delegate returns, and
			// any exception the delegate throws propagates out of the handler unchanged.
			api.delete(body, shopId, clusterId,  principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
		}
    }

    @ApiOperation(value = "get list of clients", nickname = "find", notes = "", response = ClientDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ClientDto.class, responseContainer = "array") })
    @RequestMapping(value = "/clients/find",
            produces = { "application/json" }, 
            consumes = { "application/json" }, 
            method = RequestMethod.POST)
    @ResponseBody
    public List<ClientDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @Min(0)@ApiParam(value = "offset from beginning"  , allowableValues="" ) @Valid @RequestParam(value = "offset", required = false) Integer offset,  @Min(0)@ApiParam(value = "number of elements for return"  , allowableValues="" ) @Valid @RequestParam(value = "size", required = false) Integer size,  @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues="SHORT, PLAIN, EXTENDED, FULL" ) @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
		// Reading endpoint: ROLE_ADMIN_CONTROL_CENTER alone grants access to the paged search.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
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
			// Paging and converter arguments are forwarded in the order the delegate's signature
			// expects: filter, shop, cluster, offset, size, converter type.
			return api.find(body, shopId, clusterId, offset, size, converterType,  principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
		}
    }

    /**
     * GET /v2/clients returns every client without a filter body or paging, optionally scoped by
     * the shopId and clusterId query parameters. It is a reading endpoint, so only
     * ROLE_ADMIN_CONTROL_CENTER is required.
     */
    @ApiOperation(value = "get list of clients", nickname = "findAll", notes = "", response = ClientDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ClientDto.class, responseContainer = "array") })
    @RequestMapping(value = "/clients",
            produces = { "application/json" }, 
            method = RequestMethod.GET)
    @ResponseBody
    public List<ClientDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  Authentication principal, HttpServletRequest request) throws Exception {
		// The role requirement for listing all clients is the same as for the filtered search, so
		// these two routes are equally reachable.
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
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
			// Unlike find, no offset or size reach the delegate, so the length of the returned
			// list is decided entirely by the delegate.
			return api.findAll(shopId, clusterId,  principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
		}
    }

    /**
     * POST /v2/clients/findFieldMap returns a list of ComplexMapObjectDto, each pairing a client
     * id with the value of the requested field. It combines the optional filter body with offset
     * and size paging, like find. The field name comes from an optional query parameter and may
     * reach the delegate as null. Reading endpoint: ROLE_ADMIN_CONTROL_CENTER alone suffices.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for clients", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/clients/findFieldMap",
            produces = { "application/json" }, 
            consumes = { "application/json" }, 
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @Min(0)@ApiParam(value = "offset from beginning"  , allowableValues="" ) @Valid @RequestParam(value = "offset", required = false) Integer offset,  @Min(0)@ApiParam(value = "number of elements for return"  , allowableValues="" ) @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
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
			// field takes the position where find passes converterType; the rest of the argument
			// order matches find.
			return api.findFieldMap(body, shopId, clusterId, offset, size, field,  principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
		}
    }

    /**
     * GET /v2/clients/findUsed looks up clients that use a given value for a given field. field is
     * a required query parameter, so a request without it is rejected by Spring before this method
     * runs. value is optional and may reach the delegate as null. Reading endpoint guarded by
     * ROLE_ADMIN_CONTROL_CENTER only.
     */
    @ApiOperation(value = "find used client object for field by value", nickname = "findUsed", notes = "", response = ClientDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ClientDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/clients/findUsed",
            produces = { "application/json" }, 
            method = RequestMethod.GET)
    @ResponseBody
    public List<ClientDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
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
			// field is passed first and value last, matching the delegate signature rather than
			// the order of the query parameters.
			return api.findUsed(field, shopId, clusterId, value,  principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
		}
    }

    /**
     * POST /v2/clients/get/id returns one client whose id is sent as a plain-text body, the same
     * convention as delete. The body is optional, so a missing id reaches the delegate as null.
     * Reading endpoint; no write permission is needed.
     */
    @ApiOperation(value = "get client by id", nickname = "get", notes = "", response = ClientDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ClientDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/clients/get/id",
            produces = { "application/json" }, 
            consumes = { "text/plain" }, 
            method = RequestMethod.POST)
    @ResponseBody
    public ClientDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) String body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  Authentication principal, HttpServletRequest request) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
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
			// The delegate's ClientDto is returned as the response body. Handling of an id that
			// matches nothing is left to the delegate; the documented 406 response is not produced
			// in this class.
			return api.get(body, shopId, clusterId,  principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
		}
    }

    /**
     * POST /v2/clients/isUnique asks whether a field value would be unique for the client sent in
     * the JSON body. Both the body and the field query parameter are required; value is optional.
     * Although it submits a full client object, it is treated as a reading endpoint: there is no
     * ROLE_MANAGE_CASHES check, so a caller with only ROLE_ADMIN_CONTROL_CENTER may use it.
     */
    @ApiOperation(value = "validate unique for client object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/clients/isUnique",
            produces = { "application/json" }, 
            consumes = { "application/json" }, 
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of client" ,required=true )  @RequestBody(required=true) ClientDto body, @NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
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

			// The client body, field name and candidate value all reach the delegate unchanged, so
			// it can compare the value against other clients.
			return api.isUnique(body,  field, shopId, clusterId, value,  principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
		}
    }

    /**
     * PUT /v2/clients/multi applies one client body to several clients identified by the required
     * ids query parameter. fields optionally names the properties to change, which lets the same
     * body update only part of each client. Writing endpoint: requires both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "update client objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/clients/multi",
            produces = { "application/json" }, 
            consumes = { "application/json" }, 
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of client" ,required=true )  @RequestBody(required=true) ClientDto body, @NotNull @ApiParam(value = "list ids of client" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields,  Authentication principal, HttpServletRequest request) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
			log.trace("multiUpdate method does not require user rights");
			isAccess = true;
		}
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
				isAccess = true;
			}
		}

                // Same write-access gate as add, delete and update; removing it would let any
                // admin-role caller change many clients at once.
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
			// ids and fields are forwarded as Spring bound them from the query string; fields is
			// null when the parameter is absent.
			api.multiUpdate(body, ids, shopId, clusterId, fields,  principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
		}
    }

    /**
     * PUT /v2/clients/update/id changes a single client described by an UpdateContentDto body,
     * which carries the id and the content together instead of taking the id separately. fields
     * optionally restricts which properties are changed. Writing endpoint needing both roles.
     */
    @ApiOperation(value = "update client object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/clients/update/id",
            produces = { "application/json" }, 
            consumes = { "application/json" }, 
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of client and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields,  Authentication principal, HttpServletRequest request) throws Exception {
		Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
		Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
		boolean isAccess = false;
		if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
			log.trace("update method does not require user rights");
			isAccess = true;
		}
		for (String role : listRoles) {
			if (authorities.contains(new SimpleGrantedAuthority(role))) {
				log.trace("User " + principal.getName() + " has permissions to the update method");
				isAccess = true;
			}
		}

                // Final write-access gate for single updates; it must stay after the role loop so
                // it can override a grant made there.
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

			// The update body, scope parameters and field list go to the delegate unchanged; this
			// handler returns nothing and completes normally once the delegate returns.
			api.update(body, shopId, clusterId, fields,  principal, request);
		} else {
			throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
		}
    }

    /**
     * Contract for the operations the controller delegates to, with one method per endpoint and
     * the same parameters apart from annotations driving nothing here. Callers of these methods
     * get no role checking of their own: the checks live only in the controller's handlers, so an
     * implementation called directly is not guarded by them.
     */
    public interface Interface {
        /**
         * Receives the new client plus optional shopId and clusterId and returns the
         * SimpleStringDto that add sends back to the HTTP caller.
         */
        SimpleStringDto add(@ApiParam(value = "full object of client" ,required=true )  @RequestBody(required=true) ClientDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,   Authentication principal, HttpServletRequest request) throws Exception;
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,   Authentication principal, HttpServletRequest request) throws Exception;
        void delete(@ApiParam(value = "ID of client to delete"  )  @Valid @RequestBody(required=false) String body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,   Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Same argument list as the find handler; offset, size and converterType may each be null
         * because none of them is required at the HTTP level.
         */
        List<ClientDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @Min(0)@ApiParam(value = "offset from beginning"  , allowableValues="" ) @Valid @RequestParam(value = "offset", required = false) Integer offset,  @Min(0)@ApiParam(value = "number of elements for return"  , allowableValues="" ) @Valid @RequestParam(value = "size", required = false) Integer size,  @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues="SHORT, PLAIN, EXTENDED, FULL" ) @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;
        List<ClientDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,   Authentication principal, HttpServletRequest request) throws Exception;
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @Min(0)@ApiParam(value = "offset from beginning"  , allowableValues="" ) @Valid @RequestParam(value = "offset", required = false) Integer offset,  @Min(0)@ApiParam(value = "number of elements for return"  , allowableValues="" ) @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;
        List<ClientDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
        ClientDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) String body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,   Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * field is always present when called from the controller because the query parameter is
         * required there; value may be null.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of client" ,required=true )  @RequestBody(required=true) ClientDto body, @NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * ids is non-null when called through the controller, since the query parameter is
         * required; fields may be null.
         */
        void multiUpdate(@ApiParam(value = "full object of client" ,required=true )  @RequestBody(required=true) ClientDto body, @NotNull @ApiParam(value = "list ids of client" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields,   Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Gets the combined id-and-content body; fields may be null, in which case the HTTP caller
         * named no properties to change.
         */
        void update(@ApiParam(value = "full object of client and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields,   Authentication principal, HttpServletRequest request) throws Exception;
    }

}
