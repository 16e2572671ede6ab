/*
 * Serves the prices endpoints under /v2/pricess. Each handler first checks the caller's granted
 * authorities and throws AccessDeniedException on failure. It then looks up a WebUser by the
 * principal's name and hands it to ApiUtils.setRestAuth. Finally it forwards its arguments
 * unchanged to the same-named method of the injected Interface and returns whatever that gives
 * back. Read handlers need only ROLE_ADMIN_CONTROL_CENTER, while add, delete, multiUpdate and
 * update also need ROLE_MANAGE_CASHES. The user lookup reads the web-user repository first and
 * falls back to the Active Directory repository only when the current settings enable it. The
 * order is fixed: access check, then lookup, then delegation.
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
import su.obvaza.meldevex.rest.v2.api.models.PricesDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "Pricess", description = "the Pricess API")
@Controller
@RequestMapping(value = "/v2")
public class PricessApi {
    
    /**
     * Used only at trace level, to record why an access check passed or failed.
     */
    private static final Logger log = LoggerFactory.getLogger(PricessApi.class);
    /**
     * The delegate that does the real work for every endpoint. This class holds no prices logic of
     * its own, and each handler ends by calling the matching method here with the same arguments.
     */
    @Autowired
    private Interface api;
    /**
     * First place a user is looked up, keyed by the authenticated principal's name; the qualifier
     * selects the bean registered under that name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Consulted only when the web-user lookup returns null and Active Directory authentication is
     * switched on in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Read through getCurrent() inside each request rather than cached in this class, so the
     * Active Directory flag is checked on every call that reaches the lookup.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates prices from a required JSON PricesDto body; a missing body is rejected by Spring
     * before this method runs. It is a write endpoint, so it needs both roles, and it returns the
     * SimpleStringDto the delegate produces.
     */
    @ApiOperation(value = "add new prices", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/pricess/add",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)

    @ResponseBody
    public  SimpleStringDto add(@ApiParam(value = "full object of prices" ,required=true )  @RequestBody(required=true) PricesDto body

,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId

,Authentication principal, HttpServletRequest request

     ) throws Exception {

        
        // The set of roles of which any single one grants access. It is rebuilt on every call and
        // holds exactly one role here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // Taken from the Authentication that Spring resolves for the current request; all role
        // tests below are equality checks against this collection.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        
        boolean isAccess = false;
        // Only an empty role set takes this branch, which opens the method to any authenticated
        // caller. With the one-role set above it is not taken.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Sets isAccess when the caller holds any listed role and never clears it, so a single
        // match is enough.
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Write guard that runs after the role loop and can only take access away. Traced cases:
        // admin role only gives true from the loop, then false here, so the call is denied. Manage
        // role only stays false and is denied. Both roles stay true.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
	    
        // Denial stops here, before any repository lookup or delegate call, so a refused caller
        // causes no reads or writes.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }

        
            // The lookup runs only for a non-empty principal name. Otherwise setRestAuth is not
            // called at all and the delegate runs without it.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Fallback to Active Directory only on a miss in the web-user repository and only
                // while the current settings enable that mode. With the mode off, a miss leaves
                // webUser null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                
                // Receives whatever the lookup produced, which is null when neither repository
                // knows the name.
                ApiUtils.setRestAuth(webUser);
            }

            // Returns the delegate's result unchanged. Any exception from the delegate propagates
            // out of this handler, because the method declares throws Exception.
            return api.add(body, shopId, clusterId,principal, request);
    }

    
    /**
     * Counts prices matching an optional FilteredRequestDto. Without a body, null is passed to the
     * delegate. This is a read endpoint, so only the admin role is checked.
     */
    @ApiOperation(value = "get count of pricess on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/pricess/count",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)

    @ResponseBody
    public  SimpleLongDto count(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body

,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId

,Authentication principal, HttpServletRequest request

     ) throws Exception {

        
        // Same single-role set as in add, so one granted role decides access here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        
        boolean isAccess = false;
        // Not taken while the role set above holds a role; an empty set would let every caller
        // count.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // One matching authority is enough; the loop keeps checking but never resets the flag.
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
	    
        // There is no ROLE_MANAGE_CASHES check before this point, so holding
        // ROLE_ADMIN_CONTROL_CENTER alone passes.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }

        
            // Same lookup order as in add: web users first, then Active Directory if enabled.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                
                // Called with null when both lookups miss.
                ApiUtils.setRestAuth(webUser);
            }

            // The SimpleLongDto from the delegate goes back as the response body.
            return api.count(body, shopId, clusterId,principal, request);
    }

    
    /**
     * Deletes prices identified by an optional SimpleMapDto body, which may arrive as null. It
     * returns nothing and is a write endpoint, so both roles are required.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single prices based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "prices deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)})
    @RequestMapping(value = "/pricess/delete/id",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)

    @ResponseBody
    public  void delete(@ApiParam(value = "ID of prices to delete"  )  @Valid @RequestBody(required=false) SimpleMapDto body

,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId

,Authentication principal, HttpServletRequest request

     ) throws Exception {

        
        // Admin role is the entry requirement; the write guard below narrows it further.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        
        boolean isAccess = false;
        // An empty role set would grant access here, but the write guard below could still revoke
        // it.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles){
            // Matching the admin role alone is not final for delete, because the next check can
            // reset the flag.
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Delete is refused to a caller without ROLE_MANAGE_CASHES even when the admin role
        // matched above.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
	    
        // A single exception type covers both failure causes; only the trace lines above tell them
        // apart.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }

        
            // Skipped when the name is empty, in which case no user is passed to setRestAuth.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The settings flag is read again on this request, so the fallback follows the
                // current configuration.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                
                // Must happen before the delegate call below, since that call is the next step and
                // nothing runs in between.
                ApiUtils.setRestAuth(webUser);
            }

            // Nothing is returned, so the response carries no body content from this handler.
            api.delete(body, shopId, clusterId,principal, request);
    }

    
    /**
     * Lists prices by an optional filter body with paging and a result shape. It is read-only, so
     * the admin role suffices.
     */
    @ApiOperation(value = "get list of pricess", nickname = "find", notes = "", response = PricesDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = PricesDto.class, responseContainer = "array")})
    @RequestMapping(value = "/pricess/find",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)

    @ResponseBody
    public  List<PricesDto> find(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body

,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,
    @Min(0)
    @ApiParam(value = "offset from beginning" ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,
    @Min(0)
    @ApiParam(value = "number of elements for return" ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
,
    @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType

,Authentication principal, HttpServletRequest request

     ) throws Exception {

        
        // Read endpoint: this set is the only authority requirement.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        
        boolean isAccess = false;
        // Dead while the set has a role; it would make find open to any authenticated caller.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles){
            // Any one listed role grants access; the roles are compared as SimpleGrantedAuthority
            // values.
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
	    
        // The exception message names find, and it is thrown before the delegate sees any paging
        // values.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }

        
            // The lookup result does not influence the access decision made above; it is only
            // passed on.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory is tried only after the web-user repository returns null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                
                ApiUtils.setRestAuth(webUser);
            }

            // offset, size and converterType pass through as received. When a parameter is absent
            // its value is null, and converterType is not checked against the listed values here.
            return api.find(body, shopId, clusterId, offset, size, converterType,principal, request);
    }
    
    /**
     * GET variant with no body and no consumes restriction. It returns every prices object the
     * delegate yields for the optional shopId and clusterId.
     */
    @ApiOperation(value = "get list of pricess", nickname = "findAll", notes = "", response = PricesDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = PricesDto.class, responseContainer = "array")})
    @RequestMapping(value = "/pricess",
        produces = {"application/json"},
        method = RequestMethod.GET)

    @ResponseBody
    public  List<PricesDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId

,Authentication principal, HttpServletRequest request

     ) throws Exception {

        
        // One role is enough for findAll, since there is no write guard below.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        
        boolean isAccess = false;
        // With a one-role set this branch never runs.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles){
            // One match grants access; further roles would only repeat the trace line.
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
	    
        // Fails before the repositories are touched, so denied requests cost no lookups.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }

        
            // A non-empty name is required before looking anything up.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The fallback needs both a miss and the settings flag set to true.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                
                // The possibly null WebUser is handed over before delegation.
                ApiUtils.setRestAuth(webUser);
            }

            // Only shopId, clusterId and the request context reach the delegate; there is no
            // filter.
            return api.findAll(shopId, clusterId,principal, request);
    }
    
    /**
     * Returns, for the filtered and paged prices, a mapping from id to the value of the optional
     * named field. It is read-only access.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for pricess", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")})
    @RequestMapping(value = "/pricess/findFieldMap",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)

    @ResponseBody
    public  List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body

,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,
    @Min(0)
    @ApiParam(value = "offset from beginning" ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,
    @Min(0)
    @ApiParam(value = "number of elements for return" ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
,
    @ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field

,Authentication principal, HttpServletRequest request

     ) throws Exception {

        
        // Read endpoint, so ROLE_ADMIN_CONTROL_CENTER alone is the requirement.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        
        boolean isAccess = false;
        // Not reached with the current set; an empty set would grant access here.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles){
            // Any listed role turns access on; nothing in this method turns it off again.
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
	    
        // Denial stops processing before the field name or paging values are used.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }

        
            // No user is set for an empty principal name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory is only a secondary source, consulted on a miss with the mode
                // enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                
                // Set before the delegate builds the field map.
                ApiUtils.setRestAuth(webUser);
            }

            // field may be null because it is optional here; the delegate decides what a missing
            // field means.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field,principal, request);
    }

    
    /**
     * Finds prices objects whose given field holds the optional value. Spring rejects a request
     * without the required field parameter before this method runs. Read access only.
     */
    @ApiOperation(value = "find used prices object for field by value", nickname = "findUsed", notes = "", response = PricesDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = PricesDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/pricess/findUsed",
        produces = {"application/json"},
        method = RequestMethod.GET)

    @ResponseBody
    public  List<PricesDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field

,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,
    @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value

,Authentication principal, HttpServletRequest request

     ) throws Exception {

        
        // A single role decides access for findUsed.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        
        boolean isAccess = false;
        // Unused while the set has a role; it would admit every authenticated caller.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles){
            // The flag becomes true on the first matching role.
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
	    
        // Thrown before the field and value are passed anywhere.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }

        
            // The lookup happens only once access is granted.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());
                // A miss falls back to Active Directory only when the current settings allow it.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                
                // May receive null if neither repository has the user.
                ApiUtils.setRestAuth(webUser);
            }

            // value can be null when omitted, and it is passed through unchanged with the required
            // field.
            return api.findUsed(field, shopId, clusterId, value,principal, request);
    }

    
    /**
     * Fetches a single prices object by the id carried in an optional SimpleMapDto body, sent by
     * POST rather than in the path. Read access only.
     */
    @ApiOperation(value = "get prices by id", nickname = "get", notes = "", response = PricesDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = PricesDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/pricess/get/id",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)

    @ResponseBody
    public  PricesDto get(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) SimpleMapDto body

,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId

,Authentication principal, HttpServletRequest request

     ) throws Exception {

        
        // Reading one object needs only the admin role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        
        boolean isAccess = false;
        // Only an empty set reaches this branch.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles){
            // A matching authority is enough; there is no write guard for get.
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
	    
        // Refused callers never reach the lookup or the delegate.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }

        
            // An empty principal name skips the user setup entirely.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory fallback depends on the live settings value.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                
                // The found user, or null, is applied before the fetch.
                ApiUtils.setRestAuth(webUser);
            }

            // A null body is passed through unchanged; the delegate's PricesDto becomes the
            // response.
            return api.get(body, shopId, clusterId,principal, request);
    }

    
    /**
     * Checks whether the given field value is unique for prices, using a required PricesDto body,
     * a required field and an optional value. Although it receives a full object, it is treated as
     * a read and needs only the admin role.
     */
    @ApiOperation(value = "validate unique for prices object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/pricess/isUnique",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)

    @ResponseBody
    public  SimpleBooleanDto isUnique(@ApiParam(value = "full object of prices" ,required=true )  @RequestBody(required=true) PricesDto body

,
    @NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field

,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,
    @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value

,Authentication principal, HttpServletRequest request

     ) throws Exception {

        
        // Only the admin role is required; isUnique has no ROLE_MANAGE_CASHES check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        
        boolean isAccess = false;
        // Never taken with a non-empty role set.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles){
            // Any matching role grants access.
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
	    
        // Denial happens before the body is used for anything.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }

        
            // The lookup is skipped for a blank principal name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to Active Directory on a miss while that mode is enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                
                // Applied before the uniqueness check runs in the delegate.
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate's SimpleBooleanDto is returned as the answer.
            return api.isUnique(body, field, shopId, clusterId, value,principal, request);
    }

    
    /**
     * PUT that applies one PricesDto body to several objects named by the required ids parameter.
     * The optional fields list names the changed fields. It is a write endpoint, so both roles are
     * required.
     */
    @ApiOperation(value = "update prices objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/pricess/multi",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.PUT)

    @ResponseBody
    public  void multiUpdate(@ApiParam(value = "full object of prices" ,required=true )  @RequestBody(required=true) PricesDto body

,
    @NotNull @ApiParam(value = "list ids of prices" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids

,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,
    @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields

,Authentication principal, HttpServletRequest request

     ) throws Exception {

        
        // Admin role is necessary but, because of the write guard below, not sufficient.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        
        boolean isAccess = false;
        // Even if an empty set granted access here, the write guard below still applies.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles){
            // Grants provisional access that the next check may withdraw.
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // A caller without ROLE_MANAGE_CASHES is refused a multi-object update regardless of the
        // admin role.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
	    
        // One combined failure point after both role checks.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }

        
            // The user is set up only after both role checks pass.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory lookup only on a miss with the flag on.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                
                // Must precede the bulk update call below.
                ApiUtils.setRestAuth(webUser);
            }

            // Nothing is returned; ids and fields reach the delegate exactly as bound, with fields
            // null when absent.
            api.multiUpdate(body, ids, shopId, clusterId, fields,principal, request);
    }

    

    
    /**
     * PUT that updates one object from a required UpdateContentDto carrying the content and the
     * id. The optional fields list names the changed fields. It is a write endpoint, so both roles
     * are required.
     */
    @ApiOperation(value = "update prices object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/pricess/update/id",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.PUT)

    @ResponseBody
    public  void update(@ApiParam(value = "full object of prices and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body

,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,
    @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,
    @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields

,Authentication principal, HttpServletRequest request

     ) throws Exception {

        
        // The same admin role as the other endpoints opens update, subject to the write guard.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        
        boolean isAccess = false;
        // An empty set would pass here but could still fail the write guard.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles){
            // Provisional access only; the write guard below has the final say.
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // Without ROLE_MANAGE_CASHES the flag is forced back to false.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
	    
        // A failure from either role check ends here with one message naming update.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }

        
            // An empty name leaves the user unset for the delegate.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The fallback follows the same rule as every other handler.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                
                // Applied immediately before the update is delegated.
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate's outcome is not returned; a failure reaches the caller only as an
            // exception.
            api.update(body, shopId, clusterId, fields,principal, request);
    }

    /** Implementation the controller delegates to once access is granted. */
    public interface Interface {
        /**
         * Must return the SimpleStringDto that the add handler sends back unchanged. The
         * annotations repeat those on the controller parameters.
         */
        SimpleStringDto add(@ApiParam(value = "full object of prices" ,required=true )  @RequestBody(required=true) PricesDto body,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives a possibly null filter, because the controller's body is optional.
         */
        SimpleLongDto count(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Called only after both role checks have passed, and with a possibly null id body.
         */
        void delete(@ApiParam(value = "ID of prices to delete"  )  @Valid @RequestBody(required=false) SimpleMapDto body,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * offset, size and converterType arrive unvalidated beyond their declarations and may each
         * be null.
         */
        List<PricesDto> find(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0) @ApiParam(value = "offset from beginning" ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @ApiParam(value = "number of elements for return" ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The only delegate method without a request body argument.
         */
        List<PricesDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field may be null; the result pairs ids with that field's values.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0) @ApiParam(value = "offset from beginning" ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @ApiParam(value = "number of elements for return" ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field is always present here, because the controller requires it.
         */
        List<PricesDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the id wrapper as sent, including null when no body was given.
         */
        PricesDto get(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) SimpleMapDto body,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The required body and field are guaranteed by the controller; value may be null.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of prices" ,required=true )  @RequestBody(required=true) PricesDto body,
            @NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Reached only by callers holding both roles; ids is non-null because the controller
         * requires it.
         */
        void multiUpdate(@ApiParam(value = "full object of prices" ,required=true )  @RequestBody(required=true) PricesDto body,
            @NotNull @ApiParam(value = "list ids of prices" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The id to update travels inside the UpdateContentDto rather than as a separate argument.
         */
        void update(@ApiParam(value = "full object of prices and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception;
    }
}
