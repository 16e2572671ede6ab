/*
 * Exposes the tmcSupplier REST operations under /v2/tmcSuppliers and checks the caller's roles
 * before passing each request unchanged to an injected Interface implementation. Every handler
 * follows the same steps: read the caller's authorities, grant access if they include
 * ROLE_ADMIN_CONTROL_CENTER, and, in the four write handlers (add, delete, multiUpdate, update),
 * revoke it again unless ROLE_MANAGE_CASHES is also present. On access, the caller's name is
 * looked up first in the web-user repository and then, if no user is found and Active Directory
 * auth is enabled in the current settings, in the directory repository. The result goes to
 * ApiUtils.setRestAuth before delegation. On refusal an AccessDeniedException is thrown and the
 * delegate is not called. The controller's only fields are the logger and injected beans, so no
 * request data is kept between calls.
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
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcSupplierDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "TmcSuppliers", description = "the TmcSuppliers API")
@Controller
@RequestMapping("/v2")
public class TmcSuppliersApi {
    /**
     * Shared by all handlers for trace messages about granted and refused access; these messages
     * appear only when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(TmcSuppliersApi.class);

    /**
     * Contract that does the real work for each endpoint. Each controller handler forwards its
     * arguments to the method of the same name here, in the same order. The controller adds only
     * the access check and user lookup, so a change to a signature here must be mirrored in the
     * matching handler's call.
     */
    public interface Interface {

        /**
         * Receives the supplier to create; its return value becomes the add response body without
         * further processing.
         */
        SimpleStringDto add(
                @ApiParam(value = "full object of tmcSupplier", required = true)
                @RequestBody(required = true) TmcSupplierDto body, 
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
                Authentication principal, HttpServletRequest request)
            throws Exception;

        /**
         * The body may be null here because the handler declares it optional.
         */
        SimpleLongDto count(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, 
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
                Authentication principal, HttpServletRequest request)
            throws Exception;

        /**
         * Void, so the handler returns nothing after this call and any failure can only reach the
         * client as a thrown exception.
         */
        void delete(
                @ApiParam(value = "ID of tmcSupplier to delete") @Valid @RequestBody(required = false) SimpleMapDto body,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
                Authentication principal, HttpServletRequest request)
            throws Exception;

        /**
         * offset and size are null when omitted. converterType arrives as raw text, and the
         * controller does not check it against SHORT, PLAIN, EXTENDED or FULL before passing it
         * on.
         */
        List<TmcSupplierDto> find(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, 
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
                @Min(0L)
                @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, 
                @Min(0L)
                @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, 
                @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,            
                Authentication principal, HttpServletRequest request)
            throws Exception;

        /**
         * The only lookup without a body or paging; it receives just the shop and cluster scope.
         */
        List<TmcSupplierDto> findAll(
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
                Authentication principal, HttpServletRequest request)
            throws Exception;

        /**
         * field is optional here, unlike in findUsed and isUnique, so null can reach the
         * implementation.
         */
        List<ComplexMapObjectDto> findFieldMap(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, 
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
                @Min(0L)
                @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, 
                @Min(0L)
                @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, 
                @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,            
                Authentication principal, HttpServletRequest request)
            throws Exception;

        /**
         * field is a required parameter, so Spring rejects a request without it before the handler
         * runs; value may still be null.
         */
        List<TmcSupplierDto> findUsed(
                @NotNull
                @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, 
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
                @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,            
                Authentication principal, HttpServletRequest request)
            throws Exception;

        /**
         * The identifier travels in a SimpleMapDto body that may be absent, so null can reach the
         * implementation.
         */
        TmcSupplierDto get(
                @ApiParam(value = "") @Valid @RequestBody(required = false) SimpleMapDto body, 
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
                Authentication principal, HttpServletRequest request)
            throws Exception;

        /**
         * Takes both a full supplier body and a required field name; the boolean result is
         * returned to the client as is.
         */
        SimpleBooleanDto isUnique(
                @ApiParam(value = "full object of tmcSupplier", required = true)
                @RequestBody(required = true) TmcSupplierDto body, 
                @NotNull
                @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, 
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
                @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,            
                Authentication principal, HttpServletRequest request)
            throws Exception;

        /**
         * The handler forwards body, ids, shopId, clusterId and fields in this order, so
         * reordering parameters here must be matched in its call.
         */
        void multiUpdate(
                @ApiParam(value = "full object of tmcSupplier", required = true)
                @RequestBody(required = true) TmcSupplierDto body, 
                @NotNull
                @ApiParam(value = "list ids of tmcSupplier", required = true) @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids, 
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
                @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,            
                Authentication principal, HttpServletRequest request)
            throws Exception;

        /**
         * Takes an UpdateContentDto rather than a TmcSupplierDto and, unlike multiUpdate, has no
         * ids parameter.
         */
        void update(
                @ApiParam(value = "full object of tmcSupplier and id", required = true)
                @RequestBody(required = true) UpdateContentDto body, 
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
                @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,            
                Authentication principal, HttpServletRequest request)
            throws Exception;

    }

    /**
     * The delegate for every handler. It is autowired by type, so exactly one bean of this
     * interface must exist in the context.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source for the caller's WebUser. The qualifier selects the bean named
     * webUserRepositoryOriginal when several beans share the type.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, consulted only when the primary repository has no user with the caller's
     * name and Active Directory auth is enabled.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Source of the Active Directory switch; handlers read it through getCurrent() on every
     * request instead of storing the value here.
     */
    @Autowired
    private SettingsHolder settings;


    /**
     * Create endpoint: POST with a required JSON body, and one of the four write handlers that
     * also demand ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "add new tmcSupplier", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcSuppliers/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(
            @ApiParam(value = "full object of tmcSupplier", required = true) @RequestBody(required = true) TmcSupplierDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
            Authentication principal, HttpServletRequest request)
        throws Exception {

        // Roles of which any one grants access; a new immutable set is built on each call.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        // The caller's authorities are read from the injected Authentication before any other
        // check.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty role set would grant access without examining the authorities at all.
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("add method does not require user rights");
        }

        // contains relies on equals, so an authority matches only if it compares equal to a
        // SimpleGrantedAuthority holding this role string. One match sets the flag, and later
        // roles cannot clear it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // The write check runs after the role loop so it can override it. A caller with
        // ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES ends with isAccess false and
        // gets AccessDeniedException. If this check ran before the loop, the loop would set the
        // flag back to true.
        if ( ! authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} make the flag true
        // in the loop, and it stays true past the write check, so the request reaches the
        // delegate.
        if (isAccess) {
            // The user lookup runs only for a principal with a non-empty name; otherwise
            // setRestAuth is not called and the request goes straight to the delegate.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webuser = webUserRepository.findOne(principal.getName());
                // The directory lookup is a fallback. It runs only when no WebUser was found and
                // the current settings enable Active Directory auth; otherwise webuser stays null.
                if (webuser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webuser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives the found user, or null when neither lookup found one. It runs before
                // the delegate call, so anything it sets is in place while the delegate executes.
                ApiUtils.setRestAuth(webuser);
            }
            // Arguments are forwarded unchanged, and the delegate's result is serialized as the
            // JSON response.
            return api.add(body, shopId, clusterId, principal, request);
        } else {
            // Refusal path: neither repository nor the delegate is touched when access is denied.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }


    /**
     * Read handler: unlike add it has no ROLE_MANAGE_CASHES check, so ROLE_ADMIN_CONTROL_CENTER
     * alone is enough.
     */
    @ApiOperation(value = "get count of tmcSuppliers on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcSuppliers/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
            Authentication principal, HttpServletRequest request)
        throws Exception {

        // Same single-role set as in add; no write check follows, so the loop's result alone
        // decides access.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("count method does not require user rights");
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // Example: a caller holding only ROLE_ADMIN_CONTROL_CENTER reaches the delegate here,
        // while add refuses the same caller.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Same primary-then-directory lookup as in add; the Active Directory flag is read
                // again for this request.
                WebUser webuser = webUserRepository.findOne(principal.getName());
                if (webuser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webuser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webuser);
            }
            // The body may be null because it is optional; the count is whatever the delegate
            // returns.
            return api.count(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }


    /**
     * Delete is a POST to /tmcSuppliers/delete/id with the identifier in the body, and it is a
     * write handler.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single tmcSupplier based on the ID supplied", response = Void.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 204, message = "tmcSupplier deleted"),
        
        @io.swagger.annotations.ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/tmcSuppliers/delete/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(
            @ApiParam(value = "ID of tmcSupplier to delete") @Valid @RequestBody(required = false) SimpleMapDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
            Authentication principal, HttpServletRequest request)
        throws Exception {

        // The role set only opens the gate; the write check further down can still close it.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("delete method does not require user rights");
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

        // Placed after the loop, as in add, so a caller without ROLE_MANAGE_CASHES is refused even
        // with ROLE_ADMIN_CONTROL_CENTER.
        if ( ! authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webuser = webUserRepository.findOne(principal.getName());
                if (webuser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webuser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webuser);
            }
            // No return value. Normal completion ends the request, and an exception from the
            // delegate propagates out of this handler.
            api.delete(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }


    /**
     * Paged search over a filter body: consumes JSON, returns an array of TmcSupplierDto, and uses
     * the read-only access rule.
     */
    @ApiOperation(value = "get list of tmcSuppliers", nickname = "find", notes = "", response = TmcSupplierDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = TmcSupplierDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcSuppliers/find",
        produces = { "application/json" }, 
        consumes = "application/json",
        method = RequestMethod.POST)
    @ResponseBody
    public List<TmcSupplierDto> find(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
            @Min(0L)@ApiParam(value = "offset from beginning"  ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0L)@ApiParam(value = "number of elements for return"  ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,            
            Authentication principal, HttpServletRequest request)
        throws Exception {

        // Only ROLE_ADMIN_CONTROL_CENTER matters for this handler; write permission is not
        // examined.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("find method does not require user rights");
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        // With no write check, the flag set by the loop is final here.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webuser = webUserRepository.findOne(principal.getName());
                if (webuser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webuser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webuser);
            }
            // offset, size and converterType are passed on as received, null when the client omits
            // them; the controller applies no defaults.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }


    /**
     * The only handler on the bare collection path: GET /v2/tmcSuppliers with no body, so it
     * declares no consumes type.
     */
    @ApiOperation(value = "get list of tmcSuppliers", nickname = "findAll", notes = "", response = TmcSupplierDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = TmcSupplierDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcSuppliers",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<TmcSupplierDto> findAll(
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
            Authentication principal, HttpServletRequest request)
        throws Exception {

        // Same role gate as the other read handlers.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("findAll method does not require user rights");
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The caller's name is the lookup key in both repositories.
                WebUser webuser = webUserRepository.findOne(principal.getName());
                if (webuser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webuser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webuser);
            }
            // Only shop and cluster scope go through; this layer applies no filter or paging.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }


    /**
     * Returns ComplexMapObjectDto entries, described as id-to-field-value maps, under the
     * read-only access rule.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for tmcSuppliers", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tmcSuppliers/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
            @Min(0L)@ApiParam(value = "offset from beginning"  ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0L)@ApiParam(value = "number of elements for return"  ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,            
            Authentication principal, HttpServletRequest request)
        throws Exception {

        // A read handler, so this role set is the whole permission rule.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("findFieldMap method does not require user rights");
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webuser = webUserRepository.findOne(principal.getName());
                if (webuser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webuser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webuser);
            }
            // field may be null here because this endpoint declares it optional, unlike findUsed.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }


    /**
     * GET endpoint with a required field parameter. A request without field fails during Spring's
     * argument binding, before the access check runs.
     */
    @ApiOperation(value = "find used tmcSupplier object for field by value", nickname = "findUsed", notes = "", response = TmcSupplierDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = TmcSupplierDto.class, responseContainer = "array"),
        
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcSuppliers/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<TmcSupplierDto> findUsed(
            @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request)
        throws Exception {

        // As with the other read handlers, write permission is not checked.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("findUsed method does not require user rights");
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webuser = webUserRepository.findOne(principal.getName());
                if (webuser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webuser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webuser);
            }
            // value is optional and may be passed on as null.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }


    /**
     * Fetches by id through a POST body rather than a path variable, under the read-only access
     * rule.
     */
    @ApiOperation(value = "get tmcSupplier by id", nickname = "get", notes = "", response = TmcSupplierDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = TmcSupplierDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        
        @io.swagger.annotations.ApiResponse(code = 406, message = "object with id not found on server"),
        
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcSuppliers/get/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public TmcSupplierDto get(
            @ApiParam(value = "") @Valid @RequestBody(required = false) SimpleMapDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
            Authentication principal, HttpServletRequest request)
        throws Exception {

        // Read access only: ROLE_ADMIN_CONTROL_CENTER suffices.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("get method does not require user rights");
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webuser = webUserRepository.findOne(principal.getName());
                if (webuser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webuser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webuser);
            }
            // A null body, allowed by required=false, is handed to the delegate unchanged.
            return api.get(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }


    /**
     * Uniqueness check. It needs a supplier body and a field name, and Spring rejects the request
     * before the handler if either is missing.
     */
    @ApiOperation(value = "validate unique for tmcSupplier object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcSuppliers/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(
            @ApiParam(value = "full object of tmcSupplier", required = true) @RequestBody(required = true) TmcSupplierDto body,
            @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request)
        throws Exception {

        // Although it takes a full supplier body, this handler uses the read-only rule and does
        // not require ROLE_MANAGE_CASHES.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("isUnique method does not require user rights");
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webuser = webUserRepository.findOne(principal.getName());
                if (webuser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webuser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webuser);
            }
            // The result is returned unchanged; the controller adds no uniqueness logic of its
            // own.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }


    /**
     * Bulk update via PUT /tmcSuppliers/multi; as a write handler it needs both roles.
     */
    @ApiOperation(value = "update tmcSupplier objects, may be partly", nickname = "multiUpdate", notes = "", response = Void.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
        
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcSuppliers/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(
            @ApiParam(value = "full object of tmcSupplier", required = true) @RequestBody(required = true) TmcSupplierDto body,
            @NotNull @ApiParam(value = "list ids of tmcSupplier", required = true) @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request)
        throws Exception {

        // Holding only ROLE_MANAGE_CASHES is not enough: the loop never sets the flag without
        // ROLE_ADMIN_CONTROL_CENTER.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("multiUpdate method does not require user rights");
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // The write check comes after the loop, so both roles are required. Example:
        // {ROLE_MANAGE_CASHES} alone leaves the flag false, and {ROLE_ADMIN_CONTROL_CENTER} alone
        // has it reset to false here.
        if ( ! authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webuser = webUserRepository.findOne(principal.getName());
                if (webuser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webuser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webuser);
            }
            // fields is optional and may be null; one body is passed together with the whole ids
            // list.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }


    /**
     * Single-object update via PUT /tmcSuppliers/update/id; a write handler.
     */
    @ApiOperation(value = "update tmcSupplier object, may be partly", nickname = "update", notes = "", response = Void.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
        
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/tmcSuppliers/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(
            @ApiParam(value = "full object of tmcSupplier and id", required = true) @RequestBody(required = true) UpdateContentDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, 
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,            
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request)
        throws Exception {

        // The role gate, followed by the write check, matches the other three write handlers.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            isAccess = true;
            log.trace("update method does not require user rights");
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // Last of the four write checks; the other seven handlers grant access on
        // ROLE_ADMIN_CONTROL_CENTER alone.
        if ( ! authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        // The user lookup and setRestAuth happen only after both checks pass.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webuser = webUserRepository.findOne(principal.getName());
                if (webuser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webuser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webuser);
            }
            // The body is an UpdateContentDto rather than a TmcSupplierDto, and no separate ids
            // parameter is passed; fields may be null.
            api.update(body, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }


}
