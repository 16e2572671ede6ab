/*
 * Serves the operation-day endpoints under /v2/operationDays as a Spring MVC controller: it checks
 * the caller's roles, resolves the caller to a WebUser, then passes the arguments unchanged to an
 * injected Interface implementation. Every handler follows the same order. It compares a fixed
 * required-role set with the authentication's authorities, and for writing calls it also demands
 * ROLE_MANAGE_CASHES. It then looks the user up in the web-user repository and, when Active
 * Directory auth is enabled in the current settings, falls back to the directory repository. The
 * result goes to ApiUtils.setRestAuth before the delegate is called. A denied caller gets an
 * AccessDeniedException, and neither the repositories nor the delegate are reached.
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
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.format.annotation.DateTimeFormat;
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
import su.obvaza.meldevex.rest.v2.api.models.OperationDayCreateDto;
import su.obvaza.meldevex.rest.v2.api.models.OperationDayDto;
import su.obvaza.meldevex.rest.v2.api.models.OperationDayEditDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;

/**
 * The class-level /v2 prefix is joined with each method mapping, so add is served at
 * /v2/operationDays/add. The class keeps only injected collaborators and no per-request fields, so
 * the single controller instance can handle concurrent requests.
 */
@Api(value = "OperationDays", description = "the OperationDays API")
@Controller
@RequestMapping(value = "/v2")
public class OperationDaysApi {

    /**
     * LOG instance
     */
    private static final Logger log = LoggerFactory.getLogger(OperationDaysApi.class);

    /**
     * api
     */
    @Autowired
    private Interface api;

    /**
     * Call original repository
     */
    @Autowired @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Call original repository
     */
    @Autowired @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;


    /**
     * settings
     */
    @Autowired
    private SettingsHolder settings;
    
      
    @ApiOperation(value = "create closed operation day for shop with given date", nickname = "add", notes = "", response = OperationDayDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = OperationDayDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/operationDays/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public OperationDayDto add(@ApiParam(value = "operationDayCreate" ,required=true ) @Valid @RequestBody(required=true) OperationDayCreateDto body,Authentication principal,HttpServletRequest request)
            throws Exception {
                    // Roles of which the caller must hold at least one. The set is fixed per
                    // method, so changing who may call add means editing this literal.
                    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
                    // The authentication is dereferenced here, before any null test. The method
                    // therefore relies on Spring passing a non-null principal, and a null one
                    // fails before any access decision.
                    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

                    // Access starts denied and is changed only by the checks below. The last
                    // assignment decides, which is why the write gate must run after the role loop
                    // and not before it.
                    boolean isAccess = false;
                    // Only an empty required-role set grants access without any role. Even then,
                    // the write gate below can still take access away.
                    if (CollectionUtils.isEmpty(listRoles)) {
                        log.trace("add method does not require user rights");
                        isAccess = true;
                    }

                    // SimpleGrantedAuthority equality compares the role string, so contains
                    // matches an authority with exactly that name. The loop does not stop at the
                    // first match; with several roles it only repeats the trace log.
                    for (String role : listRoles) {
                        if (authorities.contains(new SimpleGrantedAuthority(role))) {
                            log.trace("User " + principal.getName() + " has permissions to the add method");
                            isAccess = true;
                        }
                    }
                            // Write gate applied after the loop. With {ROLE_ADMIN_CONTROL_CENTER}
                            // the loop yields true and this resets it to false. With
                            // {ROLE_MANAGE_CASHES} alone the loop yields false and it stays false.
                            // Only holding both roles leaves true.
                            if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
                                log.trace("User " + principal.getName() + " can't use add method because don't have write access");
                                isAccess = false;
                            }
                    
                    // The caller is resolved to a WebUser only after access is granted. A denied
                    // caller reaches the else branch without any repository call.
                    if (isAccess) {
                        // A null or empty name skips both lookups, so setRestAuth is not called
                        // for that request at all.
                        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                            // try search in User Repository
                            WebUser webUser = webUserRepository.findOne(principal.getName());
                            // The directory fallback runs only when the local repository found
                            // nothing and the current settings enable Active Directory auth.
                            // Settings are read on every request, so toggling the flag affects the
                            // next call without a restart.
                            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                                // try search in Users in Active Directory
                                webUser = activeDirectoryUserRepository.findOne(principal.getName());
                            }
                            // Reached even when both lookups returned null, so webUser may be null
                            // here. It runs before the delegate call below, and that order must be
                            // kept when editing.
                            ApiUtils.setRestAuth(webUser);
                        }

                        // Body, principal and request reach the delegate as received. Its
                        // OperationDayDto is written back as the JSON response.
                        return api.add(body, principal, request);
                    } else {
                        // Thrown when the role checks leave access false. The message carries the
                        // caller's name and the method name.
                        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
                    }
    }

    @ApiOperation(value = "close Operation Day", nickname = "closeOperationDay", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/operationDays/closeOperationDay",
        method = RequestMethod.POST)
    @ResponseBody
    public void closeOperationDay(@NotNull @ApiParam(value = "" ,required=true ) @Valid @RequestParam(value = "id", required = true) Integer id,@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @NotNull @ApiParam(value = "" ,required=true ) @Valid @RequestParam(value = "nextDayDate", required = true) Date nextDayDate,Authentication principal,HttpServletRequest request)
            throws Exception {
                    // Same required role as every other handler in this class. Each method holds
                    // its own copy, so the copies must be changed together to keep the endpoints
                    // consistent.
                    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
                    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

                    boolean isAccess = false;
                    if (CollectionUtils.isEmpty(listRoles)) {
                        log.trace("closeOperationDay method does not require user rights");
                        isAccess = true;
                    }

                    for (String role : listRoles) {
                        if (authorities.contains(new SimpleGrantedAuthority(role))) {
                            log.trace("User " + principal.getName() + " has permissions to the closeOperationDay method");
                            isAccess = true;
                        }
                    }
                            // Closing a day changes data, so the ROLE_MANAGE_CASHES gate applies
                            // here as it does for add.
                            if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
                                log.trace("User " + principal.getName() + " can't use closeOperationDay method because don't have write access");
                                isAccess = false;
                            }
                    
                    if (isAccess) {
                        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                            // try search in User Repository
                            WebUser webUser = webUserRepository.findOne(principal.getName());
                            // Same two-step lookup as add: the local user repository first, then
                            // Active Directory only if enabled and still not found.
                            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                                // try search in Users in Active Directory
                                webUser = activeDirectoryUserRepository.findOne(principal.getName());
                            }
                            ApiUtils.setRestAuth(webUser);
                        }

                        // No value is returned. With @ResponseBody on a void method the response
                        // has no body, and success is signalled only by the absence of an
                        // exception.
                        api.closeOperationDay(id, nextDayDate, principal, request);
                    } else {
                        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the closeOperationDay method");
                    }
    }

    /**
     * Returns the number of operation days wrapped in SimpleLongDto. It is mapped to POST although
     * it takes no body. As a reading call it has no ROLE_MANAGE_CASHES gate, so
     * ROLE_ADMIN_CONTROL_CENTER alone is enough.
     */
    @ApiOperation(value = "get count of operationDays on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/operationDays/count",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(Authentication principal,HttpServletRequest request)
            throws Exception {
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
                    
                    // Here isAccess comes straight from the role loop. A caller holding
                    // ROLE_ADMIN_CONTROL_CENTER but not ROLE_MANAGE_CASHES is let through.
                    if (isAccess) {
                        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                            // try search in User Repository
                            WebUser webUser = webUserRepository.findOne(principal.getName());
                            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                                // try search in Users in Active Directory
                                webUser = activeDirectoryUserRepository.findOne(principal.getName());
                            }
                            ApiUtils.setRestAuth(webUser);
                        }

                        // The delegate computes the count. This method adds only the access check
                        // and the user resolution before it.
                        return api.count(principal, request);
                    } else {
                        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
                    }
    }

    /**
     * Deletes by id over HTTP DELETE, with the id as a required query parameter. A missing or
     * non-integer id fails binding before the role checks. This is a writing call and is gated by
     * both roles.
     */
    @ApiOperation(value = "delete operationDay ById", nickname = "deleteById", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/operationDays/deleteById",
        method = RequestMethod.DELETE)
    @ResponseBody
    public void deleteById(@NotNull @ApiParam(value = "" ,required=true ) @Valid @RequestParam(value = "id", required = true) Integer id,Authentication principal,HttpServletRequest request)
            throws Exception {
                    // Required role set for deletion, identical to the other handlers.
                    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
                    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

                    boolean isAccess = false;
                    if (CollectionUtils.isEmpty(listRoles)) {
                        log.trace("deleteById method does not require user rights");
                        isAccess = true;
                    }

                    for (String role : listRoles) {
                        if (authorities.contains(new SimpleGrantedAuthority(role))) {
                            log.trace("User " + principal.getName() + " has permissions to the deleteById method");
                            isAccess = true;
                        }
                    }
                            // Deletion changes data, so the write gate is checked after the role
                            // loop and can override its result.
                            if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
                                log.trace("User " + principal.getName() + " can't use deleteById method because don't have write access");
                                isAccess = false;
                            }
                    
                    if (isAccess) {
                        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                            // try search in User Repository
                            WebUser webUser = webUserRepository.findOne(principal.getName());
                            // Active Directory is consulted only for names unknown to the web-user
                            // repository and only while the setting is on.
                            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                                // try search in Users in Active Directory
                                webUser = activeDirectoryUserRepository.findOne(principal.getName());
                            }
                            ApiUtils.setRestAuth(webUser);
                        }

                        // The id is passed through without any existence check here. What happens
                        // for an unknown id is up to the delegate.
                        api.deleteById(id, principal, request);
                    } else {
                        // Denied callers end here, and the delete is never attempted.
                        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the deleteById method");
                    }
    }

    /**
     * Updates an operation day from a validated JSON body and returns nothing. This is a writing
     * call needing both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "edit operation day", nickname = "edit", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/operationDays/edit",
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public void edit(@ApiParam(value = "operationDayEdit" ,required=true ) @Valid @RequestBody(required=true) OperationDayEditDto body,Authentication principal,HttpServletRequest request)
            throws Exception {
                    // Required role set for editing, a separate copy of the same single role.
                    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
                    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

                    boolean isAccess = false;
                    if (CollectionUtils.isEmpty(listRoles)) {
                        log.trace("edit method does not require user rights");
                        isAccess = true;
                    }

                    for (String role : listRoles) {
                        if (authorities.contains(new SimpleGrantedAuthority(role))) {
                            log.trace("User " + principal.getName() + " has permissions to the edit method");
                            isAccess = true;
                        }
                    }
                            // Editing is a write, so lacking ROLE_MANAGE_CASHES denies the call
                            // even after the role loop granted it.
                            if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
                                log.trace("User " + principal.getName() + " can't use edit method because don't have write access");
                                isAccess = false;
                            }
                    
                    if (isAccess) {
                        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                            // try search in User Repository
                            WebUser webUser = webUserRepository.findOne(principal.getName());
                            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                                // try search in Users in Active Directory
                                webUser = activeDirectoryUserRepository.findOne(principal.getName());
                            }
                            ApiUtils.setRestAuth(webUser);
                        }

                        // The edit DTO reaches the delegate exactly as deserialized and validated;
                        // this layer changes none of its fields.
                        api.edit(body, principal, request);
                    } else {
                        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the edit method");
                    }
    }

    /**
     * Lists the operation days of a cash book. Only cashBookId is required. The optional filters
     * arrive as null when absent, and their meaning in that case is up to the delegate. Repeated
     * operationDayIds parameters are bound into the list. As a reading call it needs only
     * ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "get list of operationDays", nickname = "findAll", notes = "", response = OperationDayDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = OperationDayDto.class, responseContainer = "array") })
    @RequestMapping(value = "/operationDays/findAll",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<OperationDayDto> findAll(@NotNull @ApiParam(value = "" ,required=true ) @Valid @RequestParam(value = "cashBookId", required = true) Integer cashBookId,@ApiParam(value = "fill page numbers for operation days" ) @Valid @RequestParam(value = "isFillPageNumbers", required = false) Boolean isFillPageNumbers,@ApiParam(value = "shop id" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "operation day id" ) @Valid @RequestParam(value = "operationDayIds", required = false) List<Integer> operationDayIds,@ApiParam(value = "operation days with empty dateEnd" ) @Valid @RequestParam(value = "isOpenedOnly", required = false) Boolean isOpenedOnly,Authentication principal,HttpServletRequest request)
            throws Exception {
                    // Reading calls use the same required role but skip the ROLE_MANAGE_CASHES
                    // gate.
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
                    
                    // Access here depends only on the role loop, matching count and get.
                    if (isAccess) {
                        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                            // try search in User Repository
                            WebUser webUser = webUserRepository.findOne(principal.getName());
                            // Lookup fallback as in the other handlers. A null result is still
                            // passed to setRestAuth.
                            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                                // try search in Users in Active Directory
                                webUser = activeDirectoryUserRepository.findOne(principal.getName());
                            }
                            ApiUtils.setRestAuth(webUser);
                        }

                        // The filters are forwarded in the Interface's declared order.
                        // isFillPageNumbers and isOpenedOnly are both Boolean, so swapping them
                        // would still compile but change the query.
                        return api.findAll(cashBookId, isFillPageNumbers, shopId, operationDayIds, isOpenedOnly, principal, request);
                    } else {
                        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
                    }
    }

    /**
     * Fetches one operation day by a required id. Nothing here checks that the id exists, so the
     * documented 406 for an unknown object can only come from the delegate. As a reading call it
     * needs only ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "get operationDays by id", nickname = "get", notes = "", response = OperationDayDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = OperationDayDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/operationDays/getById",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public OperationDayDto get(@NotNull @ApiParam(value = "" ,required=true ) @Valid @RequestParam(value = "id", required = true) Integer id,Authentication principal,HttpServletRequest request)
            throws Exception {
                    // The single required role for reading one operation day.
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
                    
                    // No write gate precedes this test, so any holder of ROLE_ADMIN_CONTROL_CENTER
                    // reaches the lookup and the delegate.
                    if (isAccess) {
                        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                            // try search in User Repository
                            WebUser webUser = webUserRepository.findOne(principal.getName());
                            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                                // try search in Users in Active Directory
                                webUser = activeDirectoryUserRepository.findOne(principal.getName());
                            }
                            ApiUtils.setRestAuth(webUser);
                        }

                        // The delegate's OperationDayDto is returned unchanged as the JSON body.
                        return api.get(id, principal, request);
                    } else {
                        // The caller lacks the required role, so the lookup and the fetch are
                        // skipped.
                        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
                    }
    }



    /**
     * Contract the controller delegates to, with one method per endpoint and the same parameters.
     * The implementation injected into api does the actual work. It receives the principal only
     * after the role checks passed and after setRestAuth was called.
     */
    public interface Interface {
        /**
         * Its result is returned to the client as-is by the controller's add.
         */
        public OperationDayDto add(@ApiParam(value = "operationDayCreate" ,required=true ) @Valid @RequestBody(required=true) OperationDayCreateDto body,Authentication principal,HttpServletRequest request)
            throws Exception;
        
        /**
         * Receives id and nextDayDate already bound and non-null, since the controller's
         * parameters are required.
         */
        public void closeOperationDay(@NotNull @ApiParam(value = "" ,required=true ) @Valid @RequestParam(value = "id", required = true) Integer id,@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @NotNull @ApiParam(value = "" ,required=true ) @Valid @RequestParam(value = "nextDayDate", required = true) Date nextDayDate,Authentication principal,HttpServletRequest request)
            throws Exception;
        
        /**
         * Takes no filter, so the count it returns is not narrowed by any request parameter.
         */
        public SimpleLongDto count(Authentication principal,HttpServletRequest request)
            throws Exception;
        
        /**
         * Called only after the controller's write gate passed.
         */
        public void deleteById(@NotNull @ApiParam(value = "" ,required=true ) @Valid @RequestParam(value = "id", required = true) Integer id,Authentication principal,HttpServletRequest request)
            throws Exception;
        
        public void edit(@ApiParam(value = "operationDayEdit" ,required=true ) @Valid @RequestBody(required=true) OperationDayEditDto body,Authentication principal,HttpServletRequest request)
            throws Exception;
        
        /**
         * Parameter order here must match the call in the controller's findAll. The two Boolean
         * filters are interchangeable as types, but not in meaning.
         */
        public List<OperationDayDto> findAll(@NotNull @ApiParam(value = "" ,required=true ) @Valid @RequestParam(value = "cashBookId", required = true) Integer cashBookId,@ApiParam(value = "fill page numbers for operation days" ) @Valid @RequestParam(value = "isFillPageNumbers", required = false) Boolean isFillPageNumbers,@ApiParam(value = "shop id" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "operation day id" ) @Valid @RequestParam(value = "operationDayIds", required = false) List<Integer> operationDayIds,@ApiParam(value = "operation days with empty dateEnd" ) @Valid @RequestParam(value = "isOpenedOnly", required = false) Boolean isOpenedOnly,Authentication principal,HttpServletRequest request)
            throws Exception;
        
        /**
         * May return whatever the delegate finds for id. The controller adds no existence check of
         * its own.
         */
        public OperationDayDto get(@NotNull @ApiParam(value = "" ,required=true ) @Valid @RequestParam(value = "id", required = true) Integer id,Authentication principal,HttpServletRequest request)
            throws Exception;
    }

}
