/*
 * Exposes HTTP endpoints under /v2/unitss for units records and puts a role check in front of each
 * one before handing the call to an injected implementation of the nested Interface. Every handler
 * runs the same steps: read the caller's authorities, decide access, look up the caller's WebUser,
 * pass that user to ApiUtils.setRestAuth, then delegate with the request arguments unchanged. A
 * WebUser is looked up in the web-user repository first; the Active Directory repository is tried
 * only when the current settings enable Active Directory auth. Read endpoints need
 * ROLE_ADMIN_CONTROL_CENTER. add, delete, multiUpdate and update also need ROLE_MANAGE_CASHES, and
 * a refused call throws AccessDeniedException without reaching the delegate.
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
import su.obvaza.meldevex.rest.v2.api.models.UnitsDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "Unitss", description = "the Unitss API")
@Controller
@RequestMapping(value = "/v2")
public class UnitssApi {
    /**
     * Every log call in this class is at trace level and records only access decisions, so a
     * normal log level hides them.
     */
    private static final Logger log = LoggerFactory.getLogger(UnitssApi.class);

    /**
     * Delegate that does all of the units work. This class adds only the access check and the user
     * lookup, and Spring injects whichever bean implements the nested Interface.
     */
    @Autowired
    private UnitssApi.Interface api;

    /**
     * The qualifier picks the bean named webUserRepositoryOriginal rather than any other
     * WebUserRepository. It is the first place each handler looks up the caller by principal name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup source. It is consulted only when the primary repository returns null and
     * Active Directory auth is switched on in the settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Each handler reads the settings through getCurrent() on every call, so the Active Directory
     * flag is not kept in this class between requests.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Write endpoint: POST /v2/unitss/add with a required UnitsDto JSON body. The caller needs
     * both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES, and the delegate's SimpleStringDto is
     * returned as the response body.
     */
    @ApiOperation(value = "add new units", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
     }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/unitss/add",
                    produces = { "application/json" }, 
                    consumes = { "application/json" },
                    method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of units" ,required=true ) @RequestBody(required=true) UnitsDto body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
 ,Authentication principal,final HttpServletRequest request) throws Exception {
     // Roles that grant access to this method; holding any one of them is enough for the loop
     // below. The set holds one role, and each handler builds its own copy, so editing it here
     // affects only add.
     Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    // Spring fills the Authentication argument from the current security context. Its authorities
    // are the roles granted to the caller when they logged in.
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    // An empty role set would let every caller through. With the one-role set above this stays
    // false, and access depends on the loop.
    if (CollectionUtils.isEmpty(listRoles)) {
        log.trace("add method does not require user rights");
        isAccess = true;
    }

    // The contains check relies on SimpleGrantedAuthority equality, which compares the authority
    // string. A match needs the exact, case-sensitive text "ROLE_ADMIN_CONTROL_CENTER" held as a
    // SimpleGrantedAuthority.
    for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
            log.trace("User " + principal.getName() + " has permissions to the add method");
            isAccess = true;
        }
    }

    // Write guard placed after the loop, so it can only take access away, never grant it. A caller
    // with ROLE_ADMIN_CONTROL_CENTER alone gets true from the loop and false here. A caller with
    // ROLE_MANAGE_CASHES alone never reaches true. Only a caller holding both roles passes.
    if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
        log.trace("User " + principal.getName() + " can't use add method because don't have write access");
        isAccess = false;
    }
    
    // Only a granted call reaches the user lookup and the delegate; every other call falls through
    // to the AccessDeniedException.
    if (isAccess){
        // With an empty principal name, the lookup and setRestAuth are skipped entirely, and the
        // delegate still runs.
        if (principal != null && org.apache.commons.lang3.StringUtils.isNotEmpty(principal.getName())) {
            // Looks up the WebUser by the login name reported by Spring Security.
            WebUser webUser = webUserRepository.findOne(principal.getName());
            // The Active Directory repository is tried only when the primary lookup found nothing
            // and the current settings enable Active Directory auth. When the flag is off, a user
            // missing from the primary repository stays null.
            if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser =activeDirectoryUserRepository.findOne(principal.getName());
            }
            // Called before the delegate, so whatever it records about the user is already in
            // place when the delegate runs. It receives null when neither repository knows the
            // name.
            su.obvaza.meldevex.common.rest.ApiUtils.setRestAuth(webUser);
        }
        // The delegate gets the body and both optional scope parameters exactly as received, and
        // its result is serialized straight back to the client.
        return api.add(body,shopId,clusterId, principal, request);
    } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
}


    /**
     * Read endpoint: POST /v2/unitss/count with an optional FilteredRequestDto body. It has no
     * write guard, so ROLE_ADMIN_CONTROL_CENTER alone is enough, and a missing body reaches the
     * delegate as null.
     */
    @ApiOperation(value = "get count of unitss on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
     }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/unitss/count",
                    produces = { "application/json" }, 
                    consumes = { "application/json" },
                    method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
 ,Authentication principal,final HttpServletRequest request) throws Exception {
     // Same single-role set as the other handlers, rebuilt on each call. Access here rests
     // entirely on it, because this method has no second role check.
     Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    // An empty set would open count to any authenticated caller. With one role listed, this branch
    // stays false.
    if (CollectionUtils.isEmpty(listRoles)) {
        log.trace("count method does not require user rights");
        isAccess = true;
    }

    // One pass per listed role. A later role never resets a grant made by an earlier one, so the
    // result is true if any role matches.
    for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
            log.trace("User " + principal.getName() + " has permissions to the count method");
            isAccess = true;
        }
    }

    // Unlike add, no ROLE_MANAGE_CASHES check stands between the loop and this branch.
    if (isAccess){
        // Same lookup order as in add: the web-user repository first, then Active Directory when
        // it is enabled.
        if (principal != null && org.apache.commons.lang3.StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser =activeDirectoryUserRepository.findOne(principal.getName());
            }
            su.obvaza.meldevex.common.rest.ApiUtils.setRestAuth(webUser);
        }
        // Returns the delegate's SimpleLongDto unchanged.
        return api.count(body,shopId,clusterId, principal, request);
    } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
}


    /**
     * Write endpoint: POST /v2/unitss/delete/id. The id travels as a bare JSON integer in the
     * body, which is optional, so the delegate may receive null. The method returns nothing, so a
     * success response has no body.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single units based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
     }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "units deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/unitss/delete/id",
                    produces = { "application/json" }, 
                    consumes = { "application/json" },
                    method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of units to delete" ) @Valid @RequestBody(required=false) Integer body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
 ,Authentication principal,final HttpServletRequest request) throws Exception {
     // Single-role set as elsewhere. Delete additionally passes through the ROLE_MANAGE_CASHES
     // guard further down.
     Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
        log.trace("delete method does not require user rights");
        isAccess = true;
    }

    // Sets access when the caller holds ROLE_ADMIN_CONTROL_CENTER, which is still only the first
    // of the two conditions.
    for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
            log.trace("User " + principal.getName() + " has permissions to the delete method");
            isAccess = true;
        }
    }

    // Runs after the role loop, so a caller without ROLE_MANAGE_CASHES is refused even if the loop
    // granted access.
    if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
        log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
        isAccess = false;
    }
    
    if (isAccess){
        // The name check gates only the user lookup; the delegate call below does not depend on
        // it.
        if (principal != null && org.apache.commons.lang3.StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser =activeDirectoryUserRepository.findOne(principal.getName());
            }
            su.obvaza.meldevex.common.rest.ApiUtils.setRestAuth(webUser);
        }
        // The delegate performs the deletion. Any exception it throws propagates, because this
        // method declares throws Exception.
        api.delete(body,shopId,clusterId, principal, request);
    } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
}


    @ApiOperation(value = "get list of unitss", nickname = "find", notes = "", response = UnitsDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
     }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = UnitsDto.class, responseContainer = "array") })
    @RequestMapping(value = "/unitss/find",
                    produces = { "application/json" }, 
                    consumes = { "application/json" },
                    method = RequestMethod.POST)
    @ResponseBody
    public List<UnitsDto> find(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0) @ApiParam(value = "offset from beginning"  )  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0) @ApiParam(value = "number of elements for return"  )  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL"  )  @Valid @RequestParam(value = "converterType", required = false) String converterType
 ,Authentication principal,final HttpServletRequest request) throws Exception {
     // One-role set; find needs only ROLE_ADMIN_CONTROL_CENTER.
     Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
        log.trace("find method does not require user rights");
        isAccess = true;
    }

    // Access is granted on the first matching authority; there is no write guard afterwards.
    for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
            log.trace("User " + principal.getName() + " has permissions to the find method");
            isAccess = true;
        }
    }

    if (isAccess){
        // Resolves the caller's WebUser before delegation, the same as in every other handler.
        if (principal != null && org.apache.commons.lang3.StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser =activeDirectoryUserRepository.findOne(principal.getName());
            }
            su.obvaza.meldevex.common.rest.ApiUtils.setRestAuth(webUser);
        }
        // Paging and converter arguments are passed through in the order the Interface declares
        // them: body, shopId, clusterId, offset, size, converterType.
        return api.find(body,shopId,clusterId,offset,size,converterType, principal, request);
    } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
}


    /**
     * Read endpoint: GET /v2/unitss. It declares no consumes type and takes no body, only the
     * optional shopId and clusterId query parameters.
     */
    @ApiOperation(value = "get list of unitss", nickname = "findAll", notes = "", response = UnitsDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
     }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = UnitsDto.class, responseContainer = "array") })
    @RequestMapping(value = "/unitss",
                    produces = { "application/json" }, 
                    method = RequestMethod.GET)
    @ResponseBody
    public List<UnitsDto> findAll(@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
 ,Authentication principal,final HttpServletRequest request) throws Exception {
     // Same single-role requirement as the other read endpoints.
     Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
        log.trace("findAll method does not require user rights");
        isAccess = true;
    }

    // A single matching role is enough; findAll has no ROLE_MANAGE_CASHES check.
    for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
            log.trace("User " + principal.getName() + " has permissions to the findAll method");
            isAccess = true;
        }
    }

    if (isAccess){
        if (principal != null && org.apache.commons.lang3.StringUtils.isNotEmpty(principal.getName())) {
            // Primary repository lookup; the Active Directory fallback follows only when it
            // returns null.
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser =activeDirectoryUserRepository.findOne(principal.getName());
            }
            su.obvaza.meldevex.common.rest.ApiUtils.setRestAuth(webUser);
        }
        // Returns the delegate's list unchanged. With no filter parameter, any narrowing is left
        // to shopId, clusterId and the delegate.
        return api.findAll(shopId,clusterId, principal, request);
    } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
}


    @ApiOperation(value = "get map(key - id, value - field value) for unitss", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
     }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/unitss/findFieldMap",
                    produces = { "application/json" }, 
                    consumes = { "application/json" },
                    method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0) @ApiParam(value = "offset from beginning"  )  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0) @ApiParam(value = "number of elements for return"  )  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field
 ,Authentication principal,final HttpServletRequest request) throws Exception {
     // Single-role set; only ROLE_ADMIN_CONTROL_CENTER is required.
     Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
        log.trace("findFieldMap method does not require user rights");
        isAccess = true;
    }

    // Grants access on a role match; nothing afterwards revokes it for this read method.
    for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
            log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
            isAccess = true;
        }
    }

    if (isAccess){
        if (principal != null && org.apache.commons.lang3.StringUtils.isNotEmpty(principal.getName())) {
            // Same two-step user lookup as in the other handlers.
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser =activeDirectoryUserRepository.findOne(principal.getName());
            }
            su.obvaza.meldevex.common.rest.ApiUtils.setRestAuth(webUser);
        }
        // field goes last among the request arguments, matching the Interface signature.
        return api.findFieldMap(body,shopId,clusterId,offset,size,field, principal, request);
    } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
}


    /**
     * Read endpoint: GET /v2/unitss/findUsed. field is marked required, so Spring rejects a
     * request that omits it before this method runs. value is optional and may reach the delegate
     * as null.
     */
    @ApiOperation(value = "find used units object for field by value", nickname = "findUsed", notes = "", response = UnitsDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
     }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = UnitsDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/unitss/findUsed",
                    produces = { "application/json" }, 
                    method = RequestMethod.GET)
    @ResponseBody
    public List<UnitsDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value
 ,Authentication principal,final HttpServletRequest request) throws Exception {
     // One-role set, as in the other read handlers.
     Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
        log.trace("findUsed method does not require user rights");
        isAccess = true;
    }

    // Access turns true on a role match and is not revoked afterwards.
    for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
            log.trace("User " + principal.getName() + " has permissions to the findUsed method");
            isAccess = true;
        }
    }

    if (isAccess){
        if (principal != null && org.apache.commons.lang3.StringUtils.isNotEmpty(principal.getName())) {
            // Primary lookup by login name.
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser =activeDirectoryUserRepository.findOne(principal.getName());
            }
            su.obvaza.meldevex.common.rest.ApiUtils.setRestAuth(webUser);
        }
        // Note the argument order: field comes first, ahead of shopId and clusterId, and value
        // comes after them.
        return api.findUsed(field,shopId,clusterId,value, principal, request);
    } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
}


    /**
     * Read endpoint: POST /v2/unitss/get/id with the id as a bare JSON integer body. The body is
     * optional, so null can reach the delegate.
     */
    @ApiOperation(value = "get units by id", nickname = "get", notes = "", response = UnitsDto.class, authorizations = {
            @Authorization(value = "basicAuth")
     }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = UnitsDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/unitss/get/id",
                    produces = { "application/json" }, 
                    consumes = { "application/json" },
                    method = RequestMethod.POST)
    @ResponseBody
    public UnitsDto get(@ApiParam(value = "" ) @Valid @RequestBody(required=false) Integer body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
 ,Authentication principal,final HttpServletRequest request) throws Exception {
     // Single-role set for this read endpoint.
     Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
        log.trace("get method does not require user rights");
        isAccess = true;
    }

    // A role match is enough; get has no write guard.
    for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
            log.trace("User " + principal.getName() + " has permissions to the get method");
            isAccess = true;
        }
    }

    if (isAccess){
        if (principal != null && org.apache.commons.lang3.StringUtils.isNotEmpty(principal.getName())) {
            // Primary lookup; the fallback depends on the Active Directory setting.
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser =activeDirectoryUserRepository.findOne(principal.getName());
            }
            su.obvaza.meldevex.common.rest.ApiUtils.setRestAuth(webUser);
        }
        // Returns the delegate's UnitsDto as the response body.
        return api.get(body,shopId,clusterId, principal, request);
    } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
}


    /**
     * POST /v2/unitss/isUnique with a required UnitsDto body and a required field parameter.
     * Although it receives a full object, it is treated as a read and needs only
     * ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "validate unique for units object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
     }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/unitss/isUnique",
                    produces = { "application/json" }, 
                    consumes = { "application/json" },
                    method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of units" ,required=true ) @RequestBody(required=true) UnitsDto body
,@NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value
 ,Authentication principal,final HttpServletRequest request) throws Exception {
     // Single-role set; isUnique is not behind the ROLE_MANAGE_CASHES check.
     Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
        log.trace("isUnique method does not require user rights");
        isAccess = true;
    }

    // Access is granted on a role match, with no later revocation.
    for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
            log.trace("User " + principal.getName() + " has permissions to the isUnique method");
            isAccess = true;
        }
    }

    if (isAccess){
        if (principal != null && org.apache.commons.lang3.StringUtils.isNotEmpty(principal.getName())) {
            // Primary lookup by login name.
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser =activeDirectoryUserRepository.findOne(principal.getName());
            }
            su.obvaza.meldevex.common.rest.ApiUtils.setRestAuth(webUser);
        }
        // Argument order is body, field, shopId, clusterId, value; the delegate's signature must
        // keep this order.
        return api.isUnique(body,field,shopId,clusterId,value, principal, request);
    } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
}


    /**
     * Write endpoint: PUT /v2/unitss/multi. It applies one UnitsDto body to every id in the
     * required ids list. fields, the optional list of changed fields, is passed through as
     * received and may be null.
     */
    @ApiOperation(value = "update units objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
     }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/unitss/multi",
                    produces = { "application/json" }, 
                    consumes = { "application/json" },
                    method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of units" ,required=true ) @RequestBody(required=true) UnitsDto body
,@NotNull @ApiParam(value = "list ids of units" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
 ,Authentication principal,final HttpServletRequest request) throws Exception {
     // First condition for this write endpoint; ROLE_MANAGE_CASHES is checked after the loop.
     Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
        log.trace("multiUpdate method does not require user rights");
        isAccess = true;
    }

    // Grants access on ROLE_ADMIN_CONTROL_CENTER; the check below can still revoke it.
    for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
            log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
            isAccess = true;
        }
    }

    // Revokes access unless the caller also holds ROLE_MANAGE_CASHES, so both roles are needed for
    // a bulk update.
    if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
        log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
        isAccess = false;
    }
    
    if (isAccess){
        if (principal != null && org.apache.commons.lang3.StringUtils.isNotEmpty(principal.getName())) {
            // User lookup runs only after both role conditions have passed.
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser =activeDirectoryUserRepository.findOne(principal.getName());
            }
            su.obvaza.meldevex.common.rest.ApiUtils.setRestAuth(webUser);
        }
        // Returns nothing, so a successful call answers with an empty body.
        api.multiUpdate(body,ids,shopId,clusterId,fields, principal, request);
    } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
}


    /**
     * Write endpoint: PUT /v2/unitss/update/id. The UpdateContentDto body is required and, per its
     * description, carries both the object and its id. The optional fields list is passed on as
     * received.
     */
    @ApiOperation(value = "update units object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
     }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/unitss/update/id",
                    produces = { "application/json" }, 
                    consumes = { "application/json" },
                    method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of units and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body
,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
 ,Authentication principal,final HttpServletRequest request) throws Exception {
     // Single-role set for the first condition.
     Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)) {
        log.trace("update method does not require user rights");
        isAccess = true;
    }

    // Grants access on a role match; the write guard follows.
    for (String role : listRoles) {
        if (authorities.contains(new SimpleGrantedAuthority(role))) {
            log.trace("User " + principal.getName() + " has permissions to the update method");
            isAccess = true;
        }
    }

    // After the loop, this revokes access for any caller without ROLE_MANAGE_CASHES.
    if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
        log.trace("User " + principal.getName() + " can't use update method because don't have write access");
        isAccess = false;
    }
    
    if (isAccess){
        if (principal != null && org.apache.commons.lang3.StringUtils.isNotEmpty(principal.getName())) {
            // Primary lookup, followed by the Active Directory fallback when enabled.
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser =activeDirectoryUserRepository.findOne(principal.getName());
            }
            su.obvaza.meldevex.common.rest.ApiUtils.setRestAuth(webUser);
        }
        // The delegate applies the update; the method has no return value.
        api.update(body,shopId,clusterId,fields, principal, request);
    } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
}

    /**
     * Contract that the injected delegate implements. Each method mirrors a handler above, taking
     * the same request arguments in the same order, with Authentication and HttpServletRequest
     * always last. The parameter annotations repeat those on the handlers; the role checks and the
     * user lookup happen only in the handlers, before these methods are called.
     */
    public interface Interface {
        /**
         * Receives the add body after both role checks have passed and returns the SimpleStringDto
         * sent back to the client.
         */
        SimpleStringDto add(@ApiParam(value = "full object of units" ,required=true ) @RequestBody(required=true) UnitsDto body,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication authentication,HttpServletRequest request) throws Exception;
        SimpleLongDto count(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication authentication,HttpServletRequest request) throws Exception;
        /**
         * id may be null because the handler's body is optional.
         */
        void delete(@ApiParam(value = "ID of units to delete" ) @Valid @RequestBody(required=false) Integer body,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication authentication,HttpServletRequest request) throws Exception;
        /**
         * offset, size and converterType arrive exactly as sent, possibly null.
         */
        List<UnitsDto> find(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0) @ApiParam(value = "offset from beginning"  )  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return"  )  @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL"  )  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication authentication,HttpServletRequest request) throws Exception;
        List<UnitsDto> findAll(@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication authentication,HttpServletRequest request) throws Exception;
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0) @ApiParam(value = "offset from beginning"  )  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return"  )  @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field, Authentication authentication,HttpServletRequest request) throws Exception;
        List<UnitsDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication authentication,HttpServletRequest request) throws Exception;
        UnitsDto get(@ApiParam(value = "" ) @Valid @RequestBody(required=false) Integer body,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication authentication,HttpServletRequest request) throws Exception;
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of units" ,required=true ) @RequestBody(required=true) UnitsDto body,@NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication authentication,HttpServletRequest request) throws Exception;
        /**
         * ids is required at the HTTP layer; fields may be null.
         */
        void multiUpdate(@ApiParam(value = "full object of units" ,required=true ) @RequestBody(required=true) UnitsDto body,@NotNull @ApiParam(value = "list ids of units" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication authentication,HttpServletRequest request) throws Exception;
        /**
         * Called only after both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES have been
         * confirmed.
         */
        void update(@ApiParam(value = "full object of units and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body,@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication authentication,HttpServletRequest request) throws Exception;
    }
}
