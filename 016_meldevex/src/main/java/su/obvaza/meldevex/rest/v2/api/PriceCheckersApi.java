/*
 * Exposes price-checker operations as JSON endpoints under /v2/priceCheckers and puts one role
 * check in front of each before the call is handed, unchanged, to an injected Interface
 * implementation. Each handler builds its required role set and grants access if the caller's
 * authorities contain any of those roles. The four write handlers (add, delete, multiUpdate,
 * update) then also revoke access unless ROLE_MANAGE_CASHES is present. When access is granted, a
 * non-blank caller name is resolved to a WebUser, first from the web user repository and, if
 * Active Directory auth is enabled in the current settings, from the directory repository; that
 * user goes to ApiUtils.setRestAuth, and only then is the delegate called. When access is denied,
 * the handler throws AccessDeniedException naming the user and the method, and the delegate is
 * never reached.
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
import su.obvaza.meldevex.rest.v2.api.models.ExtendedFilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Every path mapped below is relative to /v2, so add answers POST /v2/priceCheckers and findAll
 * answers GET /v2/priceCheckers.
 */
@Api(value = "PriceCheckers", description = "the PriceCheckers API")
@Controller
@RequestMapping(value = "/v2")
public class PriceCheckersApi {

    /**
     * Used only for trace-level messages about access decisions, so these appear only when trace
     * logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(PriceCheckersApi.class);

    /**
     * Delegate that does the real work for every endpoint. This controller never reads or changes
     * its arguments or results; it only decides whether the call is made. Spring injects it by
     * type, so exactly one bean implementing the nested Interface must be available.
     */
    @Autowired
    private Interface api;
    
    /**
     * First source for turning the caller's login name into a WebUser. The qualifier pins one
     * named bean, so adding another WebUserRepository bean does not change which one is injected
     * here.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    
    /**
     * Fallback lookup. It is consulted only when the first repository returns null and the current
     * settings enable Active Directory auth.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    
    /**
     * The Active Directory flag is read through getCurrent() on every lookup and is not cached in
     * this class.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates a price checker from the JSON body and returns the delegate's SimpleStringDto. The
     * body is required, so Spring rejects a request without one before this method runs. As a
     * write operation it needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "add new priceChecker", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/priceCheckers/add",
        produces = { "application/json" }, consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of priceChecker" ,required=true )  @RequestBody(required = true) PriceCheckerDto body,
            Authentication principal,
            HttpServletRequest request)
    throws Exception {

        // Holding any one role in this set grants access. The set is immutable and rebuilt on each
        // call. Adding a role here lets holders of either role through, because the loop below ORs
        // the matches.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // Authorities come from the Authentication that Spring supplies for the request. Each
        // check below is a membership test on this collection.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Access starts denied, so a caller who matches no listed role ends at
        // AccessDeniedException.
        boolean isAccess = false;
        // With an empty role set, any authenticated caller would pass this stage. The write check
        // below would still apply afterwards.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // A match sets the flag and a later non-match never resets it, so the order of roles in
        // the set does not matter.
        for (String role : listRoles) {
            // SimpleGrantedAuthority instances are equal when their role strings are equal, so a
            // fresh instance finds the principal's matching authority. The comparison is exact and
            // case-sensitive.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // This write guard runs after the role loop and overrides it. With authorities
        // {ROLE_ADMIN_CONTROL_CENTER}, the loop sets true and this sets false. With
        // {ROLE_MANAGE_CASHES} alone, the loop never sets true. Only a caller holding both reaches
        // the delegate. Moving this check before the loop would let admin-only callers write.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            // A blank name skips the user lookup and setRestAuth entirely, but the delegate is
            // still called.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The login name is the repository key. A null result means the name is not a
                // local web user.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The directory is searched only for names the local repository does not know, and
                // only while the current settings enable Active Directory auth. A local user with
                // the same name is always chosen first.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before the delegate with the resolved user. That user is null when neither
                // repository found the name, or when the name was not found locally and the
                // directory lookup was off.
                ApiUtils.setRestAuth(webUser);
            }
            // Body, principal and request are forwarded unchanged. Any exception from the delegate
            // propagates out, since the handler declares throws Exception.
            return api.add(body, principal, request);
        } else {
            // Thrown instead of a return value, so no delegate code runs for a denied caller. The
            // message carries the principal's name and the method name.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * Counts price checkers that match an optional filter. This is a read:
     * ROLE_ADMIN_CONTROL_CENTER alone is enough, and no ROLE_MANAGE_CASHES check follows. The body
     * is optional, so a request without one passes null along.
     */
    @ApiOperation(value = "get count of priceCheckers on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/priceCheckers/count",
        produces = { "application/json" }, consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,
            Authentication principal,
            HttpServletRequest request)
    throws Exception {

        // Same single-role set as the write handlers. With no write guard after the loop, holding
        // this role is sufficient.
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

        // Read handlers have no write guard, so the flag arrives exactly as the role loop left it.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The filter, possibly null, is passed straight through. What a missing filter means
            // is decided by the delegate.
            return api.count(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Deletes one price checker whose ID is the raw text/plain body, not a path variable. The 204
     * and code-0 entries are Swagger documentation only; nothing in this mapping sets a response
     * status.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single priceChecker based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "priceChecker deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/priceCheckers/delete/id",
        produces = { "application/json" }, consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of priceChecker to delete" )  @Valid @RequestBody(required = false) String body,
            Authentication principal,
            HttpServletRequest request)
    throws Exception {

        // Required role for delete. The write guard further down adds a second requirement.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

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
        // Write guard as in add. Without ROLE_MANAGE_CASHES the call is denied, whatever the loop
        // decided.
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
            // The body string is forwarded as the ID and may be null, since the body is optional.
            // With a void result, success shows only as the absence of an exception.
            api.delete(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * Exports price-checker data for an optional extended filter and returns the delegate's
     * InlineResponse200Dto. Read access rules apply.
     */
    @ApiOperation(value = "export data for priceCheckers", nickname = "export", notes = "", response = InlineResponse200Dto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = InlineResponse200Dto.class) })
    @RequestMapping(value = "/priceCheckers/export",
        produces = { "application/json" }, consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody InlineResponse200Dto export(@ApiParam(value = "" )  @Valid @RequestBody(required = false) ExtendedFilteredRequestDto body,
            Authentication principal,
            HttpServletRequest request)
    throws Exception {

        // Read handler: this role alone grants access to export.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("export method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the export method");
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
            // The ExtendedFilteredRequestDto goes through as-is; none of its fields are examined
            // here.
            return api.export(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the export method");
        }
    }

    @ApiOperation(value = "get list of priceCheckers", nickname = "find", notes = "", response = PriceCheckerDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = PriceCheckerDto.class, responseContainer = "array") })
    @RequestMapping(value = "/priceCheckers/find",
        produces = { "application/json" }, consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<PriceCheckerDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,
            @Min(0)@ApiParam(value = "offset from beginning",allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0)@ApiParam(value = "number of elements for return",allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType,
            Authentication principal,
            HttpServletRequest request)
    throws Exception {

        // Read handler: this role alone grants access to find.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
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
            // All four request values reach the delegate in declaration order. Any null offset,
            // size or converterType is passed as null, so defaults are the delegate's choice. For
            // example, ?offset=20&size=10 arrives as offset 20, size 10, with null body and
            // converterType if they are omitted.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * The only endpoint with no request data. It is bound to GET on the bare collection path and,
     * declaring no consumes, accepts requests with any content type or none.
     */
    @ApiOperation(value = "get list of priceCheckers", nickname = "findAll", notes = "", response = PriceCheckerDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = PriceCheckerDto.class, responseContainer = "array") })
    @RequestMapping(value = "/priceCheckers",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody List<PriceCheckerDto> findAll(
            Authentication principal,
            HttpServletRequest request)
    throws Exception {

        // Read handler: this role alone grants access to findAll.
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

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only principal and request are forwarded, since this endpoint takes no filter or
            // paging.
            return api.findAll(principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Returns pairs of id and field value for price checkers matching the filter, paged like find.
     * The optional field parameter names the attribute to return.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for priceCheckers", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/priceCheckers/findFieldMap",
        produces = { "application/json" }, consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,
            @Min(0)@ApiParam(value = "offset from beginning",allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0)@ApiParam(value = "number of elements for return",allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field,
            Authentication principal,
            HttpServletRequest request)
    throws Exception {

        // Read handler: this role alone grants access to findFieldMap.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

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

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Body, offset, size and field are forwarded unchanged in this order; a null field or
            // paging value is left for the delegate to handle.
            return api.findFieldMap(body, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET lookup of price checkers by a field and a value, both sent as query parameters. field is
     * required, so Spring rejects a request without it before this method runs. value is optional
     * and may be null.
     */
    @ApiOperation(value = "find used priceChecker object for field by value", nickname = "findUsed", notes = "", response = PriceCheckerDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = PriceCheckerDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/priceCheckers/findUsed",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody List<PriceCheckerDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required=true)  @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal,
            HttpServletRequest request)
    throws Exception {

        // Read handler: this role alone grants access to findUsed.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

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

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The field and value strings are forwarded unchanged; a request with field=code and
            // no value arrives as ("code", null).
            return api.findUsed(field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Fetches one price checker whose ID is the text/plain body of a POST. Same access rule as the
     * other reads.
     */
    @ApiOperation(value = "get priceChecker by id", nickname = "get", notes = "", response = PriceCheckerDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = PriceCheckerDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/priceCheckers/get/id",
        produces = { "application/json" }, consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody PriceCheckerDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) String body,
            Authentication principal,
            HttpServletRequest request)
    throws Exception {

        // Read handler: this role alone grants access to get.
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

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // A missing body reaches the delegate as null. This method adds no not-found handling
            // of its own for an unknown ID.
            return api.get(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Checks whether a field value would be unique for the given price checker. It takes a full
     * PriceCheckerDto but is treated as a read: only ROLE_ADMIN_CONTROL_CENTER is checked, with no
     * ROLE_MANAGE_CASHES guard.
     */
    @ApiOperation(value = "validate unique for priceChecker object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/priceCheckers/isUnique",
        produces = { "application/json" }, consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of priceChecker" ,required=true )  @RequestBody(required = true) PriceCheckerDto body,
            @NotNull @ApiParam(value = "field for check unique", required=true)  @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal,
            HttpServletRequest request)
    throws Exception {

        // Read handler: this role alone grants access to isUnique.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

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

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The object, field name and optional value are forwarded together, so the delegate
            // sees the whole candidate object alongside the value under test.
            return api.isUnique(body, field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * Applies one PriceCheckerDto to several price checkers named by the ids query parameter,
     * optionally limited to the fields listed. As a write, it needs both roles. Spring binds a
     * comma-separated or repeated ids parameter into the list, so ?ids=a,b becomes [a, b].
     */
    @ApiOperation(value = "update priceChecker objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/priceCheckers/multi",
        produces = { "application/json" }, consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of priceChecker" ,required=true )  @RequestBody(required = true) PriceCheckerDto body,
            @NotNull @ApiParam(value = "list ids of priceChecker", required=true)  @Valid @RequestParam(value = "ids", required = true) List<String> ids,
            @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal,
            HttpServletRequest request)
    throws Exception {

        // Required role for multiUpdate. The write guard below adds ROLE_MANAGE_CASHES.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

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
        // Write guard: without ROLE_MANAGE_CASHES the call is denied, even for holders of the
        // admin role.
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
            // The shared body, the id list and the optional field list are forwarded unchanged. A
            // null fields list is passed as null.
            api.multiUpdate(body, ids, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * Updates a single price checker. The UpdateContentDto body carries both the object and its
     * id, and the optional fields parameter limits which attributes change. Both roles are
     * required.
     */
    @ApiOperation(value = "update priceChecker object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/priceCheckers/update/id",
        produces = { "application/json" }, consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of priceChecker and id" ,required=true )  @RequestBody(required = true) UpdateContentDto body,
            @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal,
            HttpServletRequest request)
    throws Exception {

        // Required role for update. The write guard below adds ROLE_MANAGE_CASHES.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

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
        // Write guard: without ROLE_MANAGE_CASHES the call is denied, whatever the loop decided.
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
            // Body and optional field list are forwarded unchanged; a void result means success
            // shows only as the absence of an exception.
            api.update(body, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }


    /**
     * Contract for the injected delegate. Each method mirrors one handler's parameters and return
     * type. A handler calls it only after access is granted and, for a non-blank caller name,
     * after setRestAuth has run.
     */
    public interface Interface {

        /**
         * Called from add once the caller holds both roles. Receives the body exactly as Spring
         * deserialized it.
         */
        SimpleStringDto add(@ApiParam(value = "full object of priceChecker" ,required=true )  @RequestBody(required = true) PriceCheckerDto body,
            Authentication principal,
            HttpServletRequest request)
        throws Exception;

        /**
         * Called from count with a filter that may be null.
         */
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,
            Authentication principal,
            HttpServletRequest request)
        throws Exception;

        /**
         * Called from delete with the raw text body as the ID, possibly null. Reached only for
         * callers holding both roles.
         */
        void delete(@ApiParam(value = "ID of priceChecker to delete" )  @Valid @RequestBody(required = false) String body,
            Authentication principal,
            HttpServletRequest request)
        throws Exception;

        /**
         * Called from export with an extended filter that may be null.
         */
        InlineResponse200Dto export(@ApiParam(value = "" )  @Valid @RequestBody(required = false) ExtendedFilteredRequestDto body,
            Authentication principal,
            HttpServletRequest request)
        throws Exception;

        /**
         * Called from find. Paging values and converterType arrive as sent, including null when
         * omitted.
         */
        List<PriceCheckerDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,
            @Min(0)@ApiParam(value = "offset from beginning",allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0)@ApiParam(value = "number of elements for return",allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType,
            Authentication principal,
            HttpServletRequest request)
        throws Exception;

        /**
         * Called from findAll with no request data besides the principal and request.
         */
        List<PriceCheckerDto> findAll(
            Authentication principal,
            HttpServletRequest request)
        throws Exception;

        /**
         * Called from findFieldMap. Paging and field may be null.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,
            @Min(0)@ApiParam(value = "offset from beginning",allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0)@ApiParam(value = "number of elements for return",allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field,
            Authentication principal,
            HttpServletRequest request)
        throws Exception;

        /**
         * Called from findUsed. field is never null here, because the handler's parameter is
         * required; value may be null.
         */
        List<PriceCheckerDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required=true)  @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal,
            HttpServletRequest request)
        throws Exception;

        /**
         * Called from get with the raw text body as the ID, possibly null.
         */
        PriceCheckerDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) String body,
            Authentication principal,
            HttpServletRequest request)
        throws Exception;

        /**
         * Called from isUnique after only the admin-role check. field is never null; value may be
         * null.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of priceChecker" ,required=true )  @RequestBody(required = true) PriceCheckerDto body,
            @NotNull @ApiParam(value = "field for check unique", required=true)  @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal,
            HttpServletRequest request)
        throws Exception;

        /**
         * Called from multiUpdate for callers holding both roles. ids is never null here, because
         * the parameter is required; fields may be null.
         */
        void multiUpdate(@ApiParam(value = "full object of priceChecker" ,required=true )  @RequestBody(required = true) PriceCheckerDto body,
            @NotNull @ApiParam(value = "list ids of priceChecker", required=true)  @Valid @RequestParam(value = "ids", required = true) List<String> ids,
            @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal,
            HttpServletRequest request)
        throws Exception;

        /**
         * Called from update for callers holding both roles. fields may be null when the request
         * omits it.
         */
        void update(@ApiParam(value = "full object of priceChecker and id" ,required=true )  @RequestBody(required = true) UpdateContentDto body,
            @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal,
            HttpServletRequest request)
        throws Exception;

    }

}
