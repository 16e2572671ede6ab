/*
 * Exposes the /v2 consultant REST endpoints and guards each one with the same role check before
 * handing the call, unchanged, to the injected Interface implementation, which does the actual
 * work. Every handler reads the caller's granted authorities and requires
 * ROLE_ADMIN_CONTROL_CENTER. The four writing operations (add, delete, multiUpdate and update)
 * also require ROLE_MANAGE_CASHES; a caller without the needed roles gets an
 * AccessDeniedException. Once access is granted, the handler looks up the caller's WebUser by
 * name, falling back to the Active Directory repository when the current settings enable it. It
 * passes the result to ApiUtils.setRestAuth before delegating, so that call always precedes the
 * delegate. The nested Interface mirrors each handler's parameter list, so request parameters, the
 * Authentication and the servlet request pass through exactly as received.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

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
import su.obvaza.meldevex.rest.v2.api.models.ConsultantDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Consultants controller.
 */
@io.swagger.annotations.Api(value = "Consultants", description = "the Consultants API")
@org.springframework.stereotype.Controller
@RequestMapping(value = "/v2")
public class ConsultantsApi {
    /**
     * Shared by every handler. Only trace-level messages about the access decision are written
     * through it, so they appear only when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(ConsultantsApi.class);

    /**
     * ConsultantsApi decorator.
     */
    private @Autowired Interface api;
    /**
     * Primary source for the caller's WebUser: each granted handler looks up the principal's name
     * here first, before any Active Directory lookup.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Fallback user source, consulted only when the primary lookup returned null and the current
     * settings enable Active Directory authentication. Its result is cast to WebUser, so anything
     * else it returns would fail with a ClassCastException.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Not cached in this controller: each granted request reads the Active Directory flag through
     * getCurrent() at the moment of the lookup.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/consultants/add takes a JSON ConsultantDto body plus optional shopId and clusterId
     * query parameters. The body is required, so Spring rejects a request without one before this
     * method runs. The returned SimpleStringDto is whatever the delegate produces.
     */
    @io.swagger.annotations.ApiOperation(value = "add new consultant", nickname = "add", notes = "", response = SimpleStringDto.class,  authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/consultants/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@io.swagger.annotations.ApiParam(value = "full object of consultant" ,required=true ) @RequestBody(required = true)  ConsultantDto body, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles of which the caller needs at least one. The set holds a single role, so the loop
        // below grants access only to holders of ROLE_ADMIN_CONTROL_CENTER.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities come from the Authentication that Spring resolves for the request. The
        // membership tests below rely on SimpleGrantedAuthority equality, which compares the role
        // strings, so a role that differs only in case or prefix does not match.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess=false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess=true;
        }
        // Any match sets isAccess to true, and the loop never resets it, so a later role cannot
        // revoke a grant made by an earlier one.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess=true;
            }
        }
        // The write check runs after the role loop so that it can override a grant. With
        // {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} the flag ends true. With
        // {ROLE_ADMIN_CONTROL_CENTER} alone the loop sets it true and this check clears it. With
        // {ROLE_MANAGE_CASHES} alone it stays false, because this check only ever clears the flag.
        // Placed above the loop, it would let the loop grant access without write rights.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess=false;
        }
        // On a grant, the caller's user record is resolved and handed to ApiUtils.setRestAuth
        // before the delegate is called. On a denial, no lookup happens and the delegate is never
        // reached.
        if (isAccess){
            // When the name is empty this block is skipped, so setRestAuth is not called at all
            // for the request and the delegate still runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The fallback lookup runs only when the primary repository has no user with this
                // name and Active Directory authentication is enabled. With the flag off, a
                // missing user stays null, and null is what setRestAuth receives.
                if (webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // Body, shopId, clusterId, the Authentication and the servlet request are passed
            // through as received. Any exception the delegate throws leaves this method unchanged.
            return api.add(body,shopId,clusterId, principal, request);
        } else {
            // Thrown for every denied caller, including one who holds ROLE_ADMIN_CONTROL_CENTER
            // but lacks ROLE_MANAGE_CASHES. The message names the principal and the operation.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    @io.swagger.annotations.ApiOperation(value = "get count of consultants on server", nickname = "count", notes = "", response = SimpleLongDto.class,  authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/consultants/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@io.swagger.annotations.ApiParam(value = "" ) @Valid @RequestBody(required = false)  FilteredRequestDto body, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Read-only operation: ROLE_ADMIN_CONTROL_CENTER alone is enough, because unlike add no
        // ROLE_MANAGE_CASHES check follows the role loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess=false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess=true;
        }
        // Same grant rule as add: one matching role sets the flag, and nothing later in this
        // method clears it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess=true;
            }
        }
            // Granted callers get the same user resolution as in add, primary repository first and
            // Active Directory second, before the count is requested.
            if (isAccess){
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if (webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth())
                        webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                    ApiUtils.setRestAuth(webUser);
                }
                // The count comes entirely from the delegate; body, shopId and clusterId are
                // forwarded without inspection.
                return api.count(body,shopId,clusterId, principal, request);
            } else {
                // Reached only when the caller lacks ROLE_ADMIN_CONTROL_CENTER, since this
                // operation has no second condition.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
            }
    }

    /**
     * POST /v2/consultants/delete/id reads the consultant id as a plain-text body rather than
     * JSON. The body is optional, so an empty request passes a null id to the delegate. The void
     * result means a successful call sends back no content from this method.
     */
    @io.swagger.annotations.ApiOperation(value = "", nickname = "delete", notes = "deletes a single consultant based on the ID supplied",  authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 204, message = "consultant deleted"),
        @io.swagger.annotations.ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/consultants/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody void delete(@io.swagger.annotations.ApiParam(value = "ID of consultant to delete" ) @Valid @RequestBody(required = false)  String body, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Deleting needs the base role here and the write role checked after the loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess=false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess=true;
        }
        // A match only sets the flag; whether the request proceeds is decided after the write
        // check below.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess=true;
            }
        }
        // Deleting is a write, so, as in add, the caller also needs ROLE_MANAGE_CASHES. A caller
        // with only ROLE_ADMIN_CONTROL_CENTER has the loop's grant cleared here and is refused.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess=false;
        }
        // The user lookup happens only after both role conditions hold, so a refused delete never
        // touches either repository.
        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // Nothing is returned. Checking whether the id exists, and handling a null or unknown
            // id, is left to the delegate; this method does not inspect it.
            api.delete(body,shopId,clusterId, principal, request);
        } else {
            // Covers both refusal paths: the missing base role and the missing write role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    @io.swagger.annotations.ApiOperation(value = "get list of consultants", nickname = "find", notes = "", response = ConsultantDto.class, responseContainer = "array",  authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ConsultantDto.class, responseContainer = "array") })
    @RequestMapping(value = "/consultants/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<ConsultantDto> find(@io.swagger.annotations.ApiParam(value = "" ) @Valid @RequestBody(required = false)  FilteredRequestDto body, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @io.swagger.annotations.ApiParam(value = "offset from beginning"  , allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @io.swagger.annotations.ApiParam(value = "number of elements for return"  , allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@io.swagger.annotations.ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" , allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Read-only, so this single role is the whole requirement and no write check follows.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess=false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess=true;
        }
        // The grant for find depends only on this loop; the flag's value after it is final.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess=true;
            }
        }
        // A granted request resolves the caller's user exactly as the other handlers do before the
        // query runs.
        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory is consulted only for names the primary repository does not
                // know and only while the setting is on.
                if (webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // All arguments reach the delegate in the order received. A null offset, size or
            // converterType is not given a default value here.
            return api.find(body,shopId,clusterId,offset,size,converterType, principal, request);
        } else {
            // Thrown when the caller lacks ROLE_ADMIN_CONTROL_CENTER. The request never reaches
            // the delegate, so no query is run.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * GET /v2/consultants takes no body and no paging or filter parameters, only the optional
     * shopId and clusterId, and returns the list the delegate builds.
     */
    @io.swagger.annotations.ApiOperation(value = "get list of consultants", nickname = "findAll", notes = "", response = ConsultantDto.class, responseContainer = "array",  authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ConsultantDto.class, responseContainer = "array") })
    @RequestMapping(value = "/consultants",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<ConsultantDto> findAll(@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role requirement as the other read operations.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess=false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess=true;
        }
        // One match is enough; the flag is never cleared afterwards for this read-only endpoint.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess=true;
            }
        }
        // On a grant, the caller's user is resolved and passed to setRestAuth before the list is
        // fetched.
        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Reached only when the primary lookup returned null; with Active Directory
                // disabled the null result is kept.
                if (webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // Only the two scope parameters plus the Authentication and request are forwarded,
            // since this endpoint has nothing else to pass.
            return api.findAll(shopId,clusterId, principal, request);
        } else {
            // Thrown without any repository lookup when the base role is missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * POST /v2/consultants/findFieldMap returns ComplexMapObjectDto entries, described as
     * id-to-field-value pairs for the optional field parameter. It takes the same optional filter
     * body and offset/size paging parameters as find.
     */
    @io.swagger.annotations.ApiOperation(value = "get map(key - id, value - field value) for consultants", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array",  authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/consultants/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@io.swagger.annotations.ApiParam(value = "" ) @Valid @RequestBody(required = false)  FilteredRequestDto body, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @io.swagger.annotations.ApiParam(value = "offset from beginning"  , allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @io.swagger.annotations.ApiParam(value = "number of elements for return"  , allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        // Read-only endpoint guarded by the single base role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess=false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess=true;
        }
        // Access for findFieldMap hinges on this loop alone.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess=true;
            }
        }
        // User resolution before delegation follows the same two-repository order as every other
        // handler.
        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The cast applies only to the Active Directory result; the primary repository
                // already returns WebUser.
                if (webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments go to the delegate unchanged. A null field is forwarded as null, because
            // nothing here checks it.
            return api.findFieldMap(body,shopId,clusterId,offset,size,field, principal, request);
        } else {
            // Refusal message names the principal and this operation.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET /v2/consultants/findUsed requires the field query parameter, so Spring rejects a request
     * without it before this method runs. The value parameter is optional and reaches the delegate
     * as null when absent.
     */
    @io.swagger.annotations.ApiOperation(value = "find used consultant object for field by value", nickname = "findUsed", notes = "", response = ConsultantDto.class, responseContainer = "array",  authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ConsultantDto.class, responseContainer = "array"),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/consultants/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<ConsultantDto> findUsed(@NotNull @io.swagger.annotations.ApiParam(value = "field for find used object" ,required=true ) @Valid @RequestParam(value = "field", required = true) String field, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@io.swagger.annotations.ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Read-only: the base role is the whole requirement here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess=false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess=true;
        }
        // A single match grants access; no later step revokes it in this handler.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess=true;
            }
        }
        // User resolution precedes the delegate call so that setRestAuth has run by the time the
        // lookup starts.
        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // Note the argument order: field first, then shopId and clusterId, then value,
            // matching the Interface signature rather than the order of the query string.
            return api.findUsed(field,shopId,clusterId,value, principal, request);
        } else {
            // Reached only without ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * POST /v2/consultants/get/id reads the id as a plain-text body, like delete, but it is a read
     * and needs only ROLE_ADMIN_CONTROL_CENTER. Nothing here checks the id; the returned
     * ConsultantDto is whatever the delegate produces.
     */
    @io.swagger.annotations.ApiOperation(value = "get consultant by id", nickname = "get", notes = "", response = ConsultantDto.class,  authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ConsultantDto.class),
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @io.swagger.annotations.ApiResponse(code = 406, message = "object with id not found on server"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/consultants/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody ConsultantDto get(@io.swagger.annotations.ApiParam(value = "" ) @Valid @RequestBody(required = false)  String body, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Despite sharing the plain-text id format with delete, this handler has no write check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess=false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess=true;
        }
        // Granting depends only on the base role found here.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess=true;
            }
        }
        // A granted caller's user is resolved and passed to setRestAuth before the lookup by id.
        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory fallback follows the same condition as in the other handlers:
                // primary miss and setting enabled.
                if (webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // The raw body string is forwarded as the id; it is not trimmed or parsed in this
            // method.
            return api.get(body,shopId,clusterId, principal, request);
        } else {
            // Thrown before any id lookup when the base role is missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * POST /v2/consultants/isUnique needs both a JSON ConsultantDto body and the field parameter;
     * value is optional. Although it takes a full object, it is guarded as a read: no
     * ROLE_MANAGE_CASHES check applies.
     */
    @io.swagger.annotations.ApiOperation(value = "validate unique for consultant object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class,  authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/consultants/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@io.swagger.annotations.ApiParam(value = "full object of consultant" ,required=true ) @RequestBody(required = true)  ConsultantDto body, @NotNull @io.swagger.annotations.ApiParam(value = "field for check unique" ,required=true ) @Valid @RequestParam(value = "field", required = true) String field, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@io.swagger.annotations.ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Only the base role is demanded, the same as for the find operations.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess=false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess=true;
        }
        // One match sets access; this handler never clears it afterwards.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess=true;
            }
        }
        // A granted request resolves the user first, so the delegate's uniqueness check runs after
        // setRestAuth.
        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Primary miss plus enabled Active Directory is the only path to the second
                // lookup.
                if (webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // Forwarded in Interface order: body, field, shopId, clusterId, value, then the
            // Authentication and the request. The SimpleBooleanDto result is returned unchanged.
            return api.isUnique(body,field,shopId,clusterId,value, principal, request);
        } else {
            // Refusal for a caller without ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * PUT /v2/consultants/multi takes one JSON ConsultantDto body together with a required ids
     * list and an optional fields list; its API description says it updates the listed
     * consultants, possibly partly. Spring binds repeated or comma-separated values, so
     * ?ids=7&ids=9 and ?ids=7,9 both arrive as [7, 9].
     */
    @io.swagger.annotations.ApiOperation(value = "update consultant objects, may be partly", nickname = "multiUpdate", notes = "",  authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/consultants/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@io.swagger.annotations.ApiParam(value = "full object of consultant" ,required=true ) @RequestBody(required = true)  ConsultantDto body, @NotNull @io.swagger.annotations.ApiParam(value = "list ids of consultant" ,required=true ) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@io.swagger.annotations.ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Base role for multiUpdate; the write role is checked after the loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess=false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess=true;
        }
        // Sets the flag on a match, but that grant is still provisional until the write check
        // below.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess=true;
            }
        }
        // Multi-update is a write, so ROLE_MANAGE_CASHES is also required. Without it, the grant
        // from the loop is cleared and the request is refused before anything reaches the
        // delegate.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess=false;
        }
        // Only callers holding both roles reach the user lookup and the delegate.
        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // With the setting off, a user missing from the primary repository is passed to
                // setRestAuth as null.
                if (webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // The single body, the ids and the optional fields list are forwarded as received; how
            // the body is applied to each id is up to the delegate.
            api.multiUpdate(body,ids,shopId,clusterId,fields, principal, request);
        } else {
            // Covers callers missing either ROLE_ADMIN_CONTROL_CENTER or ROLE_MANAGE_CASHES.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * PUT /v2/consultants/update/id takes an UpdateContentDto body, described as the consultant
     * together with its id, so, unlike multiUpdate, no id travels in the query string. The
     * optional fields list names the changed fields.
     */
    @io.swagger.annotations.ApiOperation(value = "update consultant object, may be partly", nickname = "update", notes = "",  authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/consultants/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void update(@io.swagger.annotations.ApiParam(value = "full object of consultant and id" ,required=true ) @RequestBody(required = true)  UpdateContentDto body, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@io.swagger.annotations.ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Base role for update; the write role is checked after the loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess=false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess=true;
        }
        // A match sets the flag here, but the write check below can still clear it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess=true;
            }
        }
        // Update is a write and needs ROLE_MANAGE_CASHES as well. Example: a caller with both
        // roles keeps isAccess true; one with only ROLE_ADMIN_CONTROL_CENTER is refused here.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess=false;
        }
        // Reached with a true flag only by holders of both roles; the user is resolved before
        // delegating.
        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory lookup is reached only when the primary repository returned
                // null and the setting is enabled.
                if (webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // Nothing is returned. The body, scope parameters and fields list go to the delegate
            // unchanged, and any exception from it propagates.
            api.update(body,shopId,clusterId,fields, principal, request);
        } else {
            // Thrown for either missing role; the message does not say which role was missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * Api interface.
     */
    public interface Interface {

        /**
         * POST /v2/consultants/add : add new consultant
         *
         * @param body full object of consultant (required)
         * @return SimpleStringDto
         */
        SimpleStringDto add( @io.swagger.annotations.ApiParam(value = "full object of consultant" ,required=true )   @RequestBody(required = true) ConsultantDto body, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /v2/consultants/count : get count of consultants on server
         *
         * @param body  (optional)
         * @return SimpleLongDto
         */
        SimpleLongDto count( @io.swagger.annotations.ApiParam(value = "" ) @Valid @RequestBody(required = false)   FilteredRequestDto body, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /v2/consultants/delete/id : 
         *
         * @param body ID of consultant to delete (optional)
         * @return void
         */
        void delete( @io.swagger.annotations.ApiParam(value = "ID of consultant to delete" ) @Valid @RequestBody(required = false)   String body, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /v2/consultants/find : get list of consultants
         *
         * @param body  (optional)
         * @param offset offset from beginning (optional)
         * @param size number of elements for return (optional)
         * @param converterType object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL) (optional)
         * @return List<ConsultantDto>
         */
        List<ConsultantDto> find( @io.swagger.annotations.ApiParam(value = "" ) @Valid @RequestBody(required = false)   FilteredRequestDto body, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0) @io.swagger.annotations.ApiParam(value = "offset from beginning"  , allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @io.swagger.annotations.ApiParam(value = "number of elements for return"  , allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size,@io.swagger.annotations.ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * GET /v2/consultants : get list of consultants
         *
         * @return List<ConsultantDto>
         */
        List<ConsultantDto> findAll( @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /v2/consultants/findFieldMap : get map(key - id, value - field value) for consultants
         *
         * @param body  (optional)
         * @param offset offset from beginning (optional)
         * @param size number of elements for return (optional)
         * @param field  (optional)
         * @return List<ComplexMapObjectDto>
         */
        List<ComplexMapObjectDto> findFieldMap( @io.swagger.annotations.ApiParam(value = "" ) @Valid @RequestBody(required = false)   FilteredRequestDto body, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0) @io.swagger.annotations.ApiParam(value = "offset from beginning"  , allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @io.swagger.annotations.ApiParam(value = "number of elements for return"  , allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * GET /v2/consultants/findUsed : find used consultant object for field by value
         *
         * @param field field for find used object (required)
         * @param value input value (optional)
         * @return List<ConsultantDto>
         */
        List<ConsultantDto> findUsed( @NotNull @io.swagger.annotations.ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@io.swagger.annotations.ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /v2/consultants/get/id : get consultant by id
         *
         * @param body  (optional)
         * @return ConsultantDto
         */
        ConsultantDto get( @io.swagger.annotations.ApiParam(value = "" ) @Valid @RequestBody(required = false)   String body, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * POST /v2/consultants/isUnique : validate unique for consultant object for field
         *
         * @param body full object of consultant (required)
         * @param field field for check unique (required)
         * @param value input value (optional)
         * @return SimpleBooleanDto
         */
        SimpleBooleanDto isUnique( @io.swagger.annotations.ApiParam(value = "full object of consultant" ,required=true )   @RequestBody(required = true) ConsultantDto body, @NotNull @io.swagger.annotations.ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@io.swagger.annotations.ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * PUT /v2/consultants/multi : update consultant objects, may be partly
         *
         * @param body full object of consultant (required)
         * @param ids list ids of consultant (required)
         * @param fields list of changed fields (optional)
         * @return void
         */
        void multiUpdate( @io.swagger.annotations.ApiParam(value = "full object of consultant" ,required=true )   @RequestBody(required = true) ConsultantDto body, @NotNull @io.swagger.annotations.ApiParam(value = "list ids of consultant" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> ids, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@io.swagger.annotations.ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * PUT /v2/consultants/update/id : update consultant object, may be partly
         *
         * @param body full object of consultant and id (required)
         * @param fields list of changed fields (optional)
         * @return void
         */
        void update( @io.swagger.annotations.ApiParam(value = "full object of consultant and id" ,required=true )   @RequestBody(required = true) UpdateContentDto body, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@io.swagger.annotations.ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

}
