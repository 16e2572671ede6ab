/*
 * Exposes REST endpoints under /v2/scales for adding, counting, exporting, finding, reading,
 * checking uniqueness of, updating and deleting scale records. Every handler runs the same guard
 * before doing any work. First it checks the caller's granted authorities against a fixed role
 * set, and for write operations it also requires ROLE_MANAGE_CASHES. Then it resolves the caller's
 * WebUser, first from the web-user repository and then, if Active Directory auth is enabled in the
 * current settings, from the directory repository, and hands that user to ApiUtils.setRestAuth.
 * Only after that does it forward the unchanged arguments to the injected Interface bean, which
 * does the real work and supplies the result.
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
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.ScaleDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Every mapping below is relative to /v2. The handlers hold no per-request state in fields, so
 * each call depends only on its arguments, the injected beans and the settings read at call time.
 */
@Api(value = "Scales", description = "the Scales API")
@Controller
@RequestMapping(value = "/v2")
public class ScalesApi {
    /**
     * Used only for trace-level messages about whether a caller passed the role checks.
     */
    private static final Logger log = LoggerFactory.getLogger(ScalesApi.class);
    /**
     * The delegate that performs each operation once the guard has passed. Its method signatures
     * match the handlers one for one, and each handler returns whatever the matching method
     * returns.
     */
    @Autowired
    private Interface api;
    /**
     * First source for resolving the authenticated name to a WebUser. The qualifier picks the bean
     * named webUserRepositoryOriginal when several WebUserRepository beans exist.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Fallback lookup, consulted only when the web-user repository returns null and the current
     * settings enable Active Directory auth.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Read through getCurrent() on every request, so a change to the Active Directory flag takes
     * effect on the next call without a restart.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/scales/add takes a full ScaleDto as JSON and returns the delegate's
     * SimpleStringDto. As a write operation it needs both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "add new scale", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/scales/add",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of scale" ,required=true ) @RequestBody(required=true) ScaleDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // The roles, any one of which grants read access to this endpoint. The set is rebuilt on
        // every call and holds the single admin role.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        // The authorities are taken from the Authentication that Spring injects for the request.
        // Every check below tests membership in this collection.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // The loop can only turn access on. A caller holding any listed role ends the loop with
        // isAccess true, and one holding none keeps false. SimpleGrantedAuthority compares by its
        // role string, so a fresh instance matches an equal authority already held.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // The write gate runs after the loop, so it can cancel access the loop granted. For
        // example, a caller with only ROLE_ADMIN_CONTROL_CENTER is set true by the loop, then
        // reset to false here and denied. A caller with only ROLE_MANAGE_CASHES stays false from
        // the loop and is also denied. Both roles are needed to reach the delegate.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // User resolution runs only for a non-empty name. Otherwise setRestAuth is not called
            // at all for this request.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The web-user store wins when both stores know the name. The directory store is
                // asked only on a miss there and only while the setting is on. If both miss, or
                // the setting is off, webUser stays null and is passed on as null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // This is called before the delegate, so whatever setRestAuth records for the user
                // is in place while api.add runs.
                ApiUtils.setRestAuth(webUser);
            }
            // The result is returned as is and serialised as JSON because of @ResponseBody.
            return api.add(body, principal, request);
        } else {
            // The denial is raised as Spring Security's AccessDeniedException, and the caller's
            // name is included in its message.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * POST /v2/scales/count takes an optional filter body. That body may be absent, in which case
     * null is forwarded. The endpoint returns the delegate's count wrapped in a SimpleLongDto.
     */
    @ApiOperation(value = "get count of scales on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/scales/count",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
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
        // Counting is read-only, so there is no ROLE_MANAGE_CASHES check here. The admin role
        // alone is enough.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            return api.count(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * POST /v2/scales/delete/id takes the scale id as a text/plain body, not JSON. The body is
     * optional, so an empty request forwards null as the id. Deletion needs both the admin role
     * and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single scale based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "scale deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/scales/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" }, 
        method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of scale to delete" ) @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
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
        // The same write gate as in add. It runs after the role loop, so lacking
        // ROLE_MANAGE_CASHES denies even an admin.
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
            // Nothing is returned. A successful call ends once the delegate returns, and any
            // exception it throws propagates out of the handler.
            api.delete(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * POST /v2/scales/export accepts an optional ExtendedFilteredRequestDto and returns the
     * delegate's InlineResponse200Dto. The admin role alone is enough.
     */
    @ApiOperation(value = "export data for scales", nickname = "export", notes = "", response = InlineResponse200Dto.class, authorizations = {
            @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = InlineResponse200Dto.class) })
    @RequestMapping(value = "/scales/export",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody InlineResponse200Dto export(@ApiParam(value = "" ) @Valid @RequestBody(required=false) ExtendedFilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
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
            return api.export(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the export method");
        }
    }

    @ApiOperation(value = "get list of scales", nickname = "find", notes = "", response = ScaleDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ScaleDto.class, responseContainer = "array") })
    @RequestMapping(value = "/scales/find",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody List<ScaleDto> find(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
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
            // Missing offset, size or converterType arrive as null and are forwarded unchanged.
            // Any defaulting is up to the delegate.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * GET /v2/scales takes no body or filter and returns the delegate's full list. It needs only
     * the admin role.
     */
    @ApiOperation(value = "get list of scales", nickname = "findAll", notes = "", response = ScaleDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ScaleDto.class, responseContainer = "array") })
    @RequestMapping(value = "/scales",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<ScaleDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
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
            return api.findAll(principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * POST /v2/scales/findFieldMap returns id-to-field-value pairs for the scales matched by the
     * optional filter. It uses the same optional, non-negative offset and size as find, and an
     * optional field name. The admin role alone is enough.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for scales", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/scales/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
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
            // field may be null when the query parameter is omitted. It is forwarded as is
            // together with the paging values.
            return api.findFieldMap(body, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET /v2/scales/findUsed needs a field query parameter and takes an optional value. It
     * returns the scales the delegate finds for that pair. The admin role alone is enough.
     */
    @ApiOperation(value = "find used scale object for field by value", nickname = "findUsed", notes = "", response = ScaleDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ScaleDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/scales/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<ScaleDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true ) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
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
            // value may be null when omitted, while field is always present because the request
            // mapping marks it required.
            return api.findUsed(field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * POST /v2/scales/get/id reads the id from a text/plain body, like delete, but it is
     * read-only. So only the admin role is checked, not ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "get scale by id", nickname = "get", notes = "", response = ScaleDto.class, authorizations = {
            @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ScaleDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/scales/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" }, 
        method = RequestMethod.POST)
    public @ResponseBody ScaleDto get(@ApiParam(value = "" ) @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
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
            // The single ScaleDto from the delegate is returned directly.
            return api.get(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * POST /v2/scales/isUnique takes a ScaleDto body plus field and optional value query
     * parameters, and returns the delegate's SimpleBooleanDto verdict.
     */
    @ApiOperation(value = "validate unique for scale object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/scales/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of scale" ,required=true ) @RequestBody(required=true) ScaleDto body, @NotNull @ApiParam(value = "field for check unique" ,required=true ) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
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
        // Although it receives a full scale object, this check makes no change, so no
        // ROLE_MANAGE_CASHES check comes before the delegate call.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            return api.isUnique(body, field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * PUT /v2/scales/multi applies one ScaleDto to every id in the required ids list. fields
     * optionally names which properties change. Both the admin role and ROLE_MANAGE_CASHES are
     * needed.
     */
    @ApiOperation(value = "update scale objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/scales/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of scale" ,required=true ) @RequestBody(required=true) ScaleDto body, @NotNull @ApiParam(value = "list ids of scale" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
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
        // The write gate again. It comes after the role loop, so it decides the result whenever
        // ROLE_MANAGE_CASHES is missing.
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
            // ids and fields are forwarded unchanged. An omitted fields parameter arrives as null,
            // and how that is read is left to the delegate.
            api.multiUpdate(body, ids, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * PUT /v2/scales/update/id takes an UpdateContentDto, which carries the object together with
     * its id, and optional fields naming the properties to change. Both the admin role and
     * ROLE_MANAGE_CASHES are needed.
     */
    @ApiOperation(value = "update scale object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth") }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/scales/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of scale and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body, @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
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
        // The same write gate as in add, delete and multiUpdate. These four handlers are the only
        // ones in this class that check ROLE_MANAGE_CASHES.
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
            // Nothing is returned, and delegate exceptions propagate to the caller as with the
            // other handlers.
            api.update(body, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * The contract the injected api bean fulfils. Each method takes the same arguments as its
     * controller handler, and the handler calls it only after the role checks pass and setRestAuth
     * has run. The parameter annotations mirror those on the handlers, so an implementation sees
     * the same documented meaning and constraints.
     */
    public interface Interface {

        /**
         * Called only for callers holding both the admin role and ROLE_MANAGE_CASHES. It returns
         * the value sent back from /scales/add.
         */
        SimpleStringDto add(@ApiParam(value = "full object of scale" ,required=true ) @RequestBody(required=true) ScaleDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * body may be null because the endpoint's body is optional.
         */
        SimpleLongDto count(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * body is the raw text/plain id, and it may be null if the request had no body.
         */
        void delete(@ApiParam(value = "ID of scale to delete" ) @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception;

        InlineResponse200Dto export(@ApiParam(value = "" ) @Valid @RequestBody(required=false) ExtendedFilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * offset, size and converterType may each be null when their query parameters are omitted.
         */
        List<ScaleDto> find(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives only the Authentication and the request. There is no filter or paging.
         */
        List<ScaleDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * offset, size and field may each be null when omitted from the query.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field is required by the mapping, while value may be null.
         */
        List<ScaleDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true ) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * body is the raw text/plain id and may be null. The handler returns the result directly.
         */
        ScaleDto get(@ApiParam(value = "" ) @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Reached with only the admin role. Write permission is not required for this call.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of scale" ,required=true ) @RequestBody(required=true) ScaleDto body, @NotNull @ApiParam(value = "field for check unique" ,required=true ) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Reached only with both roles. ids is required, while fields may be null.
         */
        void multiUpdate(@ApiParam(value = "full object of scale" ,required=true ) @RequestBody(required=true) ScaleDto body, @NotNull @ApiParam(value = "list ids of scale" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Reached only with both roles. The id travels inside the UpdateContentDto, not as a
         * separate argument.
         */
        void update(@ApiParam(value = "full object of scale and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body, @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

}
