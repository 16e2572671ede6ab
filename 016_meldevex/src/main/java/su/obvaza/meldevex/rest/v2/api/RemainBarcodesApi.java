/*
 * Exposes REST endpoints under /v2/remainBarcodes that check the caller's Spring Security
 * authorities and then pass the call, unchanged, to an injected Interface implementation. Every
 * handler runs the same sequence: build a fixed role set, scan the caller's authorities for a
 * match, and, for add, delete, multiUpdate and update only, also demand ROLE_MANAGE_CASHES. It
 * then resolves the caller's WebUser from the web-user repository, with an optional Active
 * Directory fallback, registers it through ApiUtils.setRestAuth and delegates. A refused caller
 * gets an AccessDeniedException and the delegate is never reached.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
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
import su.obvaza.meldevex.rest.v2.api.models.RemainBarcodeDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Swagger metadata and the /v2 prefix apply to every handler below. Each handler is a thin
 * authorization wrapper: its business result comes only from the matching method on api, while the
 * body of the handler decides whether that call happens and which WebUser is registered first.
 */
@Api(value = "RemainBarcodes", description = "the RemainBarcodes API")
@Controller
@RequestMapping(value = "/v2")
public class RemainBarcodesApi {
    /**
     * The access decisions are logged only at trace level, so grants and refusals leave no log
     * output unless trace is enabled for this class; refusals still surface through the thrown
     * exception message.
     */
    private static final Logger log = LoggerFactory.getLogger(RemainBarcodesApi.class);

    /**
     * Every handler delegates here once access is granted, passing the request parameters, the
     * Authentication and the raw servlet request exactly as Spring bound them, so the
     * implementation sees the same values, nulls included.
     */
    @Autowired
    private Interface api;

    /**
     * First source for the caller's WebUser, looked up by principal name. The qualifier pins one
     * specific named bean instead of letting Spring pick any WebUserRepository, so swapping the
     * bean name changes which store authenticates REST callers.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Queried only as a fallback: when the web-user repository returns null for the name and the
     * current settings have Active Directory authentication enabled.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Read through getCurrent() on each authorized request whose caller is missing from the
     * web-user repository; this class keeps no copy of the Active Directory flag.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract the controller calls after the access check passes. Its methods match the handlers
     * one to one in name, parameter order and return type, and repeat the same binding and
     * validation annotations. By the time any of them runs, the controller has already called
     * ApiUtils.setRestAuth whenever the principal had a non-empty name.
     */
    public interface Interface {

        /**
        * add new remainBarcode
        *
        * @param body full object of remainBarcode (required)
        * @param shopId  (optional)
        * @param clusterId  (optional)
        * @return SimpleStringDto
        */
        SimpleStringDto add(@ApiParam(value = "full object of remainBarcode", required = true )  @RequestBody(required = true) RemainBarcodeDto body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
    
        /**
        * get count of remainBarcodes on server
        *
        * @return SimpleLongDto
        */
        SimpleLongDto count(@ApiParam(value = "" , required = false) @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
    
        /**
        * deletes a single remainBarcode based on the ID supplied
        *
        * @param body ID of remainBarcode to delete (optional)
        * @param shopId  (optional)
        * @param clusterId  (optional)
        */
        void delete(@ApiParam(value = "ID of remainBarcode to delete" , required = false) @Valid @RequestBody(required = false) String body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
    
        /**
        * get list of remainBarcodes
        *
        * @param body  (optional)
        * @param shopId  (optional)
        * @param clusterId  (optional)
        * @param offset offset from beginning (optional)
        * @param size number of elements for return (optional)
        * @param converterType object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL) (optional)
        * @return List<RemainBarcodeDto>
        */
        List<RemainBarcodeDto> find(@ApiParam(value = "" , required = false) @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning"  , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return"  , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;
    
        /**
        * get list of remainBarcodes
        *
        * @param shopId  (optional)
        * @param clusterId  (optional)
        * @return List<RemainBarcodeDto>
        */
        List<RemainBarcodeDto> findAll(@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
    
        /**
        * get map(key - id, value - field value) for remainBarcodes
        *
        * @param body  (optional)
        * @param shopId  (optional)
        * @param clusterId  (optional)
        * @param offset offset from beginning (optional)
        * @param size number of elements for return (optional)
        * @param field  (optional)
        * @return List<ComplexMapObjectDto>
        */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" , required = false) @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning"  , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return"  , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;
    
        /**
        * find used remainBarcode object for field by value
        *
        * @param field field for find used object (required)
        * @param shopId  (optional)
        * @param clusterId  (optional)
        * @param value input value (optional)
        * @return List<RemainBarcodeDto>
        */
        List<RemainBarcodeDto> findUsed(@NotNull@ApiParam(value = "field for find used object", required = true ) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
    
        /**
        * get remainBarcode by id
        *
        * @param body  (optional)
        * @param shopId  (optional)
        * @param clusterId  (optional)
        * @return RemainBarcodeDto
        */
        RemainBarcodeDto get(@ApiParam(value = "" , required = false) @Valid @RequestBody(required = false) String body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
    
        /**
        * validate unique for remainBarcode object for field
        *
        * @param body full object of remainBarcode (required)
        * @param field field for check unique (required)
        * @param shopId  (optional)
        * @param clusterId  (optional)
        * @param value input value (optional)
        * @return SimpleBooleanDto
        */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of remainBarcode", required = true )  @RequestBody(required = true) RemainBarcodeDto body, @NotNull@ApiParam(value = "field for check unique", required = true ) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
    
        /**
        * update remainBarcode objects, may be partly
        *
        * @param body full object of remainBarcode (required)
        * @param ids list ids of remainBarcode (required)
        * @param shopId  (optional)
        * @param clusterId  (optional)
        * @param fields list of changed fields (optional)
        */
        void multiUpdate(@ApiParam(value = "full object of remainBarcode", required = true )  @RequestBody(required = true) RemainBarcodeDto body, @NotNull@ApiParam(value = "list ids of remainBarcode", required = true ) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
    
        /**
        * update remainBarcode object, may be partly
        *
        * @param body full object of remainBarcode and id (required)
        * @param shopId  (optional)
        * @param clusterId  (optional)
        * @param fields list of changed fields (optional)
        */
        void update(@ApiParam(value = "full object of remainBarcode and id", required = true )  @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
    
    }

    /**
     * Creates a record and returns the delegate's SimpleStringDto. This is a write endpoint, so
     * the caller needs both ROLE_ADMIN_CONTROL_CENTER from the role set and ROLE_MANAGE_CASHES
     * from the later write check.
     */
    @ApiOperation(value = "add new remainBarcode", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/remainBarcodes/add", produces = {"application/json" }, consumes = {"application/json" }, method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of remainBarcode", required = true )  @RequestBody(required = true) RemainBarcodeDto body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles of which the caller must hold at least one. With a single entry, the loop below
        // amounts to one membership test. Each handler builds its own set, so editing this one
        // changes add alone.
        Set<String> listRoles = ImmutableSet
            .of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );

        // Precondition: principal must be non-null at this point, because getAuthorities() is
        // called on it before any null test. Its name is also concatenated into the log and
        // exception messages further down.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts denied. Only the empty-set branch or a matching role sets it to true, and
        // the write check below can set it back to false.
        boolean isAccess = false;
        // An empty role set would make the endpoint open to any authenticated caller. With the one
        // role listed above, the decision rests on the loop instead.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Each role is wrapped in a new SimpleGrantedAuthority and tested with contains. Spring
        // Security's SimpleGrantedAuthority equality compares both the class and the role string,
        // so a match needs that exact role name, case included. The loop does not stop at the
        // first match, which is harmless since it only ever sets the flag to true.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // The write check runs after the role loop so that it can revoke a grant. For example,
        // authorities {ROLE_ADMIN_CONTROL_CENTER} give true from the loop and false here,
        // {ROLE_MANAGE_CASHES} stays false from the start, and only holding both reaches the
        // delegate. Placing this check before the loop would let the loop grant access again.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Only a caller that passed both checks reaches the user lookup, so the repositories are
        // not touched for refused requests.
        if (isAccess) {
            // An empty or null name skips the lookup and setRestAuth entirely, yet the delegate is
            // still called in that case.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The lookup uses the authentication name as the key, so the repository must index
                // users by that same login string.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory is tried only on a miss in the web-user repository and only
                // while the current settings enable it. If the user is found here first, or the
                // flag is off, webUser keeps the first result, which may be null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives whatever WebUser the two lookups produced, null included when neither
                // repository knew the name. What registration means is defined in ApiUtils.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's SimpleStringDto is returned unchanged and written as JSON by
            // @ResponseBody. Any exception it throws propagates out of this handler.
            return api.add(body, shopId, clusterId, principal, request);
        } else {
            // A refusal is reported by throwing rather than by returning a value, so the HTTP
            // status comes from whatever handles AccessDeniedException in the application.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }

    }

    /**
     * Read-only count taken over POST so that an optional FilteredRequestDto can travel in the
     * body. There is no ROLE_MANAGE_CASHES check here, so ROLE_ADMIN_CONTROL_CENTER alone is
     * enough.
     */
    @ApiOperation(value = "get count of remainBarcodes on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/remainBarcodes/count", produces = {"application/json" }, consumes = {"application/json" }, method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "" , required = false) @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // This is the same single role as the write endpoints, which makes the admin role the only
        // gate for count.
        Set<String> listRoles = ImmutableSet
            .of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );

        // As in every handler, principal is assumed non-null because its authorities are read
        // directly.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // One matching role grants access; holding additional authorities neither helps nor hurts.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // No write check comes before this test, so the loop result alone decides access. For
        // example, a caller holding only ROLE_MANAGE_CASHES is refused here.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The WebUser is resolved only after access is granted, mirroring add, so count
                // also registers the caller before delegating.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body may be null because it is declared optional, and it is forwarded as is.
            return api.count(body, shopId, clusterId, principal, request);
        } else {
            // The exception message names the principal and the method, which is the only place
            // the refusal reason reaches the caller's side.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }

    }

    /**
     * Deletes a single record whose id arrives as a text/plain body. Because the body is optional,
     * a request without one reaches the delegate with a null id. Like the other write endpoints,
     * it needs both roles.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single remainBarcode based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 204, message = "remainBarcode deleted"),
        @io.swagger.annotations.ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })

    @RequestMapping(value = "/remainBarcodes/delete/id", produces = {"application/json" }, consumes = {"text/plain" }, method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of remainBarcode to delete" , required = false) @Valid @RequestBody(required = false) String body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Base role for delete; the write check below narrows it further.
        Set<String> listRoles = ImmutableSet
            .of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );

        // Authorities are read once and reused by both the role loop and the write check.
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

        // This write check gives delete the same two-role rule as add. For example, authorities
        // {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} stay true, and
        // {ROLE_ADMIN_CONTROL_CENTER} alone is turned to false here.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The lookup runs only after both checks pass, so no repository access happens for
                // a caller lacking write rights.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate returns nothing, so a successful call produces no JSON payload.
            api.delete(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }

    }

    @ApiOperation(value = "get list of remainBarcodes", nickname = "find", notes = "", response = RemainBarcodeDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = RemainBarcodeDto.class, responseContainer = "array") })

    @RequestMapping(value = "/remainBarcodes/find", produces = {"application/json" }, consumes = {"application/json" }, method = RequestMethod.POST)
    public @ResponseBody List<RemainBarcodeDto> find(@ApiParam(value = "" , required = false) @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning"  , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return"  , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint: only the admin role is required.
        Set<String> listRoles = ImmutableSet
            .of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );

        // principal must be non-null here, as getAuthorities() is called on it before any other
        // use.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // Success here is sufficient, because find has no write check afterwards.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        // The loop result alone decides access, since find does not test ROLE_MANAGE_CASHES.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments are forwarded in declaration order, including null paging values and the
            // unvalidated converterType string.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }

    }

    /**
     * Plain GET on /v2/remainBarcodes with no body and no paging parameters, so the amount of data
     * returned is entirely up to the delegate.
     */
    @ApiOperation(value = "get list of remainBarcodes", nickname = "findAll", notes = "", response = RemainBarcodeDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = RemainBarcodeDto.class, responseContainer = "array") })

    @RequestMapping(value = "/remainBarcodes", produces = {"application/json" }, method = RequestMethod.GET)
    public @ResponseBody List<RemainBarcodeDto> findAll(@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single admin role as the other read endpoints.
        Set<String> listRoles = ImmutableSet
            .of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );

        // As with the POST handlers, the Authentication is resolved by Spring from the method
        // parameter and must be non-null here.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // A matching role is the only way to reach the delegate, because the empty-set branch is
        // not taken with one role listed.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        // There is no write check, so the admin role alone suffices for findAll.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only shopId, clusterId and the request context are passed on, since findAll accepts
            // no filter.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }

    }

    /**
     * Returns id-to-field-value pairs as ComplexMapObjectDto items. Here field is optional, unlike
     * findUsed and isUnique, so a null field name may reach the delegate together with optional
     * paging values.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for remainBarcodes", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })

    @RequestMapping(value = "/remainBarcodes/findFieldMap", produces = {"application/json" }, consumes = {"application/json" }, method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" , required = false) @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning"  , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return"  , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint guarded only by the admin role.
        Set<String> listRoles = ImmutableSet
            .of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );

        // Authorities come straight from the principal; nothing in this class adds or derives
        // roles.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // A single match flips access on; there is no early exit, which makes no difference with
        // one role.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        // No write check applies, so access rests on the role loop alone.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // offset, size and field are forwarded as received, nulls included, in the same order
            // the Interface declares them.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }

    }

    /**
     * GET lookup taking field as a required query parameter. Spring rejects a request without it
     * during binding, before this method body runs. The value parameter is optional and may be
     * null.
     */
    @ApiOperation(value = "find used remainBarcode object for field by value", nickname = "findUsed", notes = "", response = RemainBarcodeDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = RemainBarcodeDto.class, responseContainer = "array"),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/remainBarcodes/findUsed", produces = {"application/json" }, method = RequestMethod.GET)
    public @ResponseBody List<RemainBarcodeDto> findUsed(@NotNull@ApiParam(value = "field for find used object", required = true ) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint guarded only by the admin role.
        Set<String> listRoles = ImmutableSet
            .of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );

        // The principal is used without a null test, so an unauthenticated request cannot get past
        // this line.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // A matching admin role is the sole route to access, as findUsed has no write check.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        // The loop result decides alone; ROLE_MANAGE_CASHES plays no part here.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is guaranteed present by binding, while value may be null and is forwarded as
            // such.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }

    }

    /**
     * Fetches one record by an id sent as a text/plain body over POST rather than in the path. The
     * body is optional at binding level, so an absent id reaches the delegate as null. The 406
     * response is documented for an unknown id.
     */
    @ApiOperation(value = "get remainBarcode by id", nickname = "get", notes = "", response = RemainBarcodeDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = RemainBarcodeDto.class),
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @io.swagger.annotations.ApiResponse(code = 406, message = "object with id not found on server"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/remainBarcodes/get/id", produces = {"application/json" }, consumes = {"text/plain" }, method = RequestMethod.POST)
    public @ResponseBody RemainBarcodeDto get(@ApiParam(value = "" , required = false) @Valid @RequestBody(required = false) String body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint guarded only by the admin role.
        Set<String> listRoles = ImmutableSet
            .of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );

        // principal is dereferenced directly here, so it is required to be non-null.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // Once a role matches, access is settled, because get has no later check that could revoke
        // it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        // get skips the ROLE_MANAGE_CASHES check, so only the loop result decides access.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The id string and the context parameters are passed to the delegate unchanged.
            return api.get(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }

    }

    /**
     * Uniqueness check that needs a full RemainBarcodeDto body and a required field name. Although
     * it receives a whole object, it is treated as a read: only the admin role is checked, and no
     * write right is needed.
     */
    @ApiOperation(value = "validate unique for remainBarcode object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/remainBarcodes/isUnique", produces = {"application/json" }, consumes = {"application/json" }, method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of remainBarcode", required = true )  @RequestBody(required = true) RemainBarcodeDto body, @NotNull@ApiParam(value = "field for check unique", required = true ) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Admin-only gate, the same as the other read endpoints.
        Set<String> listRoles = ImmutableSet
            .of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );

        // The principal is required to be non-null, as in every handler.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // A single matching role is enough for isUnique.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        // No write check is applied, so a caller with ROLE_ADMIN_CONTROL_CENTER but without
        // ROLE_MANAGE_CASHES is still allowed.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body, field and optional value are forwarded in that order, and the delegate's
            // SimpleBooleanDto is returned as JSON.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }

    }

    /**
     * Applies one RemainBarcodeDto to every id in ids through PUT /multi. ids is a required query
     * list, so a missing list is rejected during binding, while fields is optional and may be
     * null. Both roles are required.
     */
    @ApiOperation(value = "update remainBarcode objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/remainBarcodes/multi", produces = {"application/json" }, consumes = {"application/json" }, method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of remainBarcode", required = true )  @RequestBody(required = true) RemainBarcodeDto body, @NotNull@ApiParam(value = "list ids of remainBarcode", required = true ) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // The base role for multiUpdate; the write check that follows adds the second requirement.
        Set<String> listRoles = ImmutableSet
            .of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );

        // The authorities collection is read once and shared by both checks below.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // Passing this loop alone is not enough for multiUpdate, because the write check comes
        // next.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // This write check can revoke access after the loop. For example, authorities
        // {ROLE_ADMIN_CONTROL_CENTER} give true, then false here, and the request is refused. Only
        // a caller holding both roles updates anything.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The user is looked up only for a caller who passed both checks.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // ids and fields are forwarded as bound. Any per-id handling and partial-field logic
            // belong to the delegate.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }

    }

    /**
     * Single-record update over PUT. The UpdateContentDto body is required, and its Swagger text
     * says it carries the object together with its id. The optional fields list is forwarded as
     * given, possibly null. Both roles are required.
     */
    @ApiOperation(value = "update remainBarcode object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })

    @RequestMapping(value = "/remainBarcodes/update/id", produces = {"application/json" }, consumes = {"application/json" }, method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of remainBarcode and id", required = true )  @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // The base role for update; the write check below narrows it further.
        Set<String> listRoles = ImmutableSet
            .of(
                "ROLE_ADMIN_CONTROL_CENTER"
            );

        // principal must be non-null, as its authorities are read before any null test.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // Passing the admin-role check is only half of what update requires.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // This is the last write check in the class, applied after the role loop so that it can
        // override it. For example, {ROLE_MANAGE_CASHES} alone stays false,
        // {ROLE_ADMIN_CONTROL_CENTER} alone becomes false here, and the pair leaves access true.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // As in the other handlers, the web-user repository is tried first and Active
                // Directory only on a miss while the setting is enabled.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate returns nothing, so a successful update answers with an empty body;
            // exceptions from it propagate unchanged.
            api.update(body, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }

    }

}
