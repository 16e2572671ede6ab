/*
 * Exposes role-command operations over HTTP under /v2/roleCommands and checks the caller's Spring
 * Security authorities before handing each call to an injected Interface implementation. Each of
 * the eleven handlers builds the same one-role set and grants access when the caller holds
 * ROLE_ADMIN_CONTROL_CENTER. The four that change data (add, delete, multiUpdate, update) then
 * revoke access unless ROLE_MANAGE_CASHES is also present. An admitted call resolves the caller's
 * WebUser, first from the web-user repository and, if that fails and Active Directory auth is
 * enabled, from the Active Directory repository; it passes the user to ApiUtils.setRestAuth and
 * then forwards its arguments unchanged to the delegate. A denied call throws
 * AccessDeniedException and never reaches the repositories or the delegate.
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
import su.obvaza.meldevex.rest.v2.api.models.RoleCommandDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Handler paths are relative to the class-level /v2 mapping, so add is served at POST
 * /v2/roleCommands/add and findAll at GET /v2/roleCommands. The Swagger annotations only document
 * the API and its basicAuth scheme; the access decisions are made in the method bodies.
 */
@Api(value = "RoleCommands", description = "the RoleCommands API")
@Controller
@RequestMapping(value = "/v2")
public class RoleCommandsApi {

    /**
     * Access decisions are logged at trace level with the principal's name, so they appear only
     * when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(RoleCommandsApi.class);

    /**
     * Delegate that does the role-command work. Each handler calls exactly one of its methods,
     * with the arguments it received, and only after the access check passes. Spring autowires it
     * by type, so the context needs a single bean implementing Interface.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source for the caller's WebUser, looked up by principal name. The qualifier selects
     * this bean by name rather than by type alone.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback user source. It is consulted only when the web-user lookup returned null and Active
     * Directory auth is enabled. Like the field above, it is selected by bean name.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Settings are read through getCurrent() on every admitted request rather than once in this
     * class, so the Active Directory flag is checked at call time.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates a role command, and needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     * With authorities {ROLE_ADMIN_CONTROL_CENTER}, the role loop sets isAccess to true, the write
     * check resets it to false, and the call ends in AccessDeniedException. With only
     * ROLE_MANAGE_CASHES, the loop never sets it, so that caller is denied too. The body is
     * required, so Spring rejects a request without one before this method runs. shopId and
     * clusterId are optional and are passed on as given, possibly null.
     */
    @ApiOperation(value = "add new roleCommand", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/roleCommands/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of roleCommand" ,required=true ) @RequestBody(required=true) RoleCommandDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,Authentication principal,
        HttpServletRequest request) throws Exception {
        // Roles that admit a caller to this method; holding any one of them is enough. Each
        // handler builds its own set, so changing the required role means editing every handler.
        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        
        // Authorities are matched with contains against a new SimpleGrantedAuthority, which
        // compares by role string. A name must therefore match exactly, including the ROLE_ prefix
        // and its case.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // With an empty role set, access would start as granted and the loop below would have
        // nothing to check. For write methods, the ROLE_MANAGE_CASHES check would still apply
        // afterwards.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }

        // The loop only ever sets isAccess to true and does not break, so one matching role is
        // enough and later non-matching roles cannot undo it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // The write-access gate sits after the role loop so it has the last word, and it can only
        // turn isAccess off. If it were moved before the loop, a caller with the admin role but
        // without ROLE_MANAGE_CASHES would be switched back to true and admitted.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Single decision point: everything in this branch runs only for admitted callers.
        if (isAccess){
            // For an empty principal name, the user lookup and setRestAuth are both skipped, and
            // the delegate still runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())){
                // The principal name is the lookup key. The web-user repository is asked first,
                // and the Active Directory repository only if this returns null.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Both conditions are needed. An existing web user is never replaced by an Active
                // Directory record, and with Active Directory auth disabled a missing web user
                // stays null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The resolved user goes to ApiUtils.setRestAuth before the delegate runs. webUser
                // can still be null here when neither repository returns a user for the name.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's SimpleStringDto is returned unchanged and written as JSON because of
            // @ResponseBody. Any exception the delegate throws propagates out of this handler.
            return api.add(body,shopId,clusterId,principal,request);
        }
        else {
            // Denial is signalled by AccessDeniedException naming the user and the method. This
            // code sets no response status itself.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * Counts role commands that match the optional filter body. As a read operation it checks only
     * ROLE_ADMIN_CONTROL_CENTER, so a caller with that role but without ROLE_MANAGE_CASHES is
     * admitted. A missing body reaches the delegate as null.
     */
    @ApiOperation(value = "get count of roleCommands on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/roleCommands/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,Authentication principal,
        HttpServletRequest request) throws Exception {
        // Same one-role set as the other handlers. Here it is the only condition, because count
        // has no write gate.
        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // With no write gate following, an empty role set here would admit any authenticated
        // caller.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }

        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_USER} match the one listed role,
        // so isAccess becomes true and, with nothing after to reset it, stays true.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // Here isAccess comes from the role check alone, unlike in add.
        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())){
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The filter body, shopId and clusterId go to the delegate as received, and the
            // SimpleLongDto it returns becomes the response.
            return api.count(body,shopId,clusterId,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Deletes one role command whose id is sent as the raw JSON body, for example a body of 42. As
     * a write operation it requires both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. The
     * body is optional, so an empty request reaches the delegate with a null id, and how that is
     * handled is left to the delegate.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single roleCommand based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "roleCommand deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/roleCommands/delete/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of roleCommand to delete" ) @Valid @RequestBody(required=false) Integer body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,Authentication principal,
        HttpServletRequest request) throws Exception {
        // Role check first; the write gate below can still deny.
        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        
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

        // Write gate identical to add's. It must stay after the role loop so the loop cannot
        // re-grant access.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())){
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate performs the deletion. Nothing is returned, so a successful call has an
            // empty response body.
            api.delete(body,shopId,clusterId,principal,request);
            return;
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    @ApiOperation(value = "get list of roleCommands", nickname = "find", notes = "", response = RoleCommandDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = RoleCommandDto.class, responseContainer = "array") })
    @RequestMapping(value = "/roleCommands/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<RoleCommandDto> find(@ApiParam(value = "") @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,Authentication principal,
        HttpServletRequest request) throws Exception {
        // Only this role is checked; find has no write gate.
        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }

        // One match among the caller's authorities is enough to admit.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())){
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // All six request values go to the delegate in the same order, including a null
            // offset, size or converterType when they are absent.
            return api.find(body,shopId,clusterId,offset,size,converterType,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * Lists role commands over GET with no body and no consumes type, so the request needs no JSON
     * content type. It needs only the admin role. shopId and clusterId are optional query
     * parameters passed to the delegate.
     */
    @ApiOperation(value = "get list of roleCommands", nickname = "findAll", notes = "", response = RoleCommandDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = RoleCommandDto.class, responseContainer = "array") })
    @RequestMapping(value = "/roleCommands",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<RoleCommandDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,Authentication principal,
        HttpServletRequest request) throws Exception {
        // Read operation: this set alone decides access.
        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        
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

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())){
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's list is returned as the JSON array response.
            return api.findAll(shopId,clusterId,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    @ApiOperation(value = "get map(key - id, value - field value) for roleCommands", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/roleCommands/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,Authentication principal,
        HttpServletRequest request) throws Exception {
        // Only the admin role is checked for findFieldMap.
        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        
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

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())){
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // body, paging values and field are forwarded unchanged to the delegate.
            return api.findFieldMap(body,shopId,clusterId,offset,size,field,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET lookup of role commands for a given field and optional value. field is required, so
     * Spring rejects a request without it before this method runs, while value may be null. As a
     * read operation it checks only the admin role.
     */
    @ApiOperation(value = "find used roleCommand object for field by value", nickname = "findUsed", notes = "", response = RoleCommandDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = RoleCommandDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/roleCommands/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<RoleCommandDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,Authentication principal,
        HttpServletRequest request) throws Exception {
        // Only the admin role is checked for findUsed.
        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        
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

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())){
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field, shopId, clusterId and value reach the delegate in that order, which differs
            // from the body-first order of the POST handlers.
            return api.findUsed(field,shopId,clusterId,value,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Fetches one role command by an id sent through POST as the JSON body. The body is optional,
     * so a missing id reaches the delegate as null. As a read operation it does not need
     * ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "get roleCommand by id", nickname = "get", notes = "", response = RoleCommandDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = RoleCommandDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/roleCommands/get/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public RoleCommandDto get(@ApiParam(value = "") @Valid @RequestBody(required=false) Integer body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,Authentication principal,
        HttpServletRequest request) throws Exception {
        // Only the admin role is checked for get.
        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        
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

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())){
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The RoleCommandDto from the delegate is returned as is.
            return api.get(body,shopId,clusterId,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Checks whether a field value is unique for a role command. The full object is required in
     * the body and field as a query parameter, while value is optional. Although it takes a full
     * object, it gets read-level access: only the admin role is checked and there is no write
     * gate.
     */
    @ApiOperation(value = "validate unique for roleCommand object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/roleCommands/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of roleCommand" ,required=true ) @RequestBody(required=true) RoleCommandDto body,@NotNull @ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,Authentication principal,
        HttpServletRequest request) throws Exception {
        // The only role condition for isUnique.
        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        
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

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())){
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body, field, shopId, clusterId and value are forwarded, and the SimpleBooleanDto
            // result is returned unchanged.
            return api.isUnique(body,field,shopId,clusterId,value,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * Applies one RoleCommandDto to several role commands by id, optionally limited to the listed
     * fields. ids is a required query list: ids=1&ids=2 and ids=1,2 both bind to [1, 2]. fields is
     * optional and reaches the delegate as null when absent. As a write operation it requires both
     * roles.
     */
    @ApiOperation(value = "update roleCommand objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/roleCommands/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of roleCommand" ,required=true ) @RequestBody(required=true) RoleCommandDto body,@NotNull @ApiParam(value = "list ids of roleCommand" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,Authentication principal,
        HttpServletRequest request) throws Exception {
        // Role check first; the write gate below decides last.
        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        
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

        // Write gate as in add; without ROLE_MANAGE_CASHES, multiUpdate is denied even to admins.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())){
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate applies the changes, and the handler returns no body.
            api.multiUpdate(body,ids,shopId,clusterId,fields,principal,request);
            return;
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * Updates one role command. The UpdateContentDto body carries the object and its id, and
     * fields optionally restricts which fields change. As a write operation it requires both
     * roles, checked in the same order as in add.
     */
    @ApiOperation(value = "update roleCommand object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/roleCommands/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of roleCommand and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,Authentication principal,
        HttpServletRequest request) throws Exception {
        // Role check first; the write gate below decides last.
        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        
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

        // Write gate; it must follow the role loop so the loop cannot re-grant access.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())){
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate applies the update, and the handler returns no body.
            api.update(body,shopId,clusterId,fields,principal,request);
            return;
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * Contract the injected delegate implements, with one method per handler taking the same
     * parameters in the same order, including the principal and the raw request. The handlers
     * above bind the request and pass the values on; the annotations on these parameters mirror
     * theirs.
     */
    public interface Interface {

        /**
         * Reached only after the caller passed both the admin-role and ROLE_MANAGE_CASHES checks,
         * and, for a non-empty principal name, after setRestAuth.
         */
        SimpleStringDto add(@ApiParam(value = "full object of roleCommand" ,required=true ) @RequestBody(required=true) RoleCommandDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,Authentication principal,
            HttpServletRequest request) throws Exception;

        /**
         * Reached after the admin-role check alone; body may be null.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,Authentication principal,
            HttpServletRequest request) throws Exception;

        /**
         * Reached only after both role checks; the id may be null.
         */
        void delete(@ApiParam(value = "ID of roleCommand to delete" ) @Valid @RequestBody(required=false) Integer body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,Authentication principal,
            HttpServletRequest request) throws Exception;

        /**
         * offset, size and converterType may each be null.
         */
        List<RoleCommandDto> find(@ApiParam(value = "") @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,Authentication principal,
            HttpServletRequest request) throws Exception;

        /**
         * The only operation without a request body.
         */
        List<RoleCommandDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,Authentication principal,
            HttpServletRequest request) throws Exception;

        /**
         * field may be null here.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,Authentication principal,
            HttpServletRequest request) throws Exception;

        /**
         * field is non-null because it is required upstream; value may be null.
         */
        List<RoleCommandDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,Authentication principal,
            HttpServletRequest request) throws Exception;

        /**
         * Reached after the admin-role check alone; the id may be null.
         */
        RoleCommandDto get(@ApiParam(value = "") @Valid @RequestBody(required=false) Integer body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,Authentication principal,
            HttpServletRequest request) throws Exception;

        /**
         * Reached after the admin-role check alone, despite receiving a full object.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of roleCommand" ,required=true ) @RequestBody(required=true) RoleCommandDto body,@NotNull @ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,Authentication principal,
            HttpServletRequest request) throws Exception;

        /**
         * Reached only after both role checks; ids is always supplied, and fields may be null.
         */
        void multiUpdate(@ApiParam(value = "full object of roleCommand" ,required=true ) @RequestBody(required=true) RoleCommandDto body,@NotNull @ApiParam(value = "list ids of roleCommand" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,Authentication principal,
            HttpServletRequest request) throws Exception;

        /**
         * Reached only after both role checks; fields may be null.
         */
        void update(@ApiParam(value = "full object of roleCommand and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body,@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,Authentication principal,
            HttpServletRequest request) throws Exception;
    }

}
