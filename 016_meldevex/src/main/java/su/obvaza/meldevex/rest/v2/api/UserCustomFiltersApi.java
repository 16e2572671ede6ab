/*
 * Exposes the /v2/userCustomFilters REST endpoints and checks access on each one before handing
 * the work to an injected Interface implementation. Every handler follows the same path. It reads
 * the caller's granted authorities and grants access when ROLE_ADMIN_CONTROL_CENTER is among them.
 * For the four write endpoints (add, delete, multiUpdate, update) it also demands
 * ROLE_MANAGE_CASHES. On success it resolves the caller's WebUser by name, first from the local
 * repository and then, if the settings enable Active Directory authentication, from the directory
 * repository. It passes that user to ApiUtils.setRestAuth and only then delegates with the request
 * arguments unchanged. A refused caller gets an AccessDeniedException and the delegate is not
 * reached.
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
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;
import su.obvaza.meldevex.rest.v2.api.models.UserCustomFilterDto;

/**
 * Swagger groups every endpoint here under UserCustomFilters, and the class-level mapping prefixes
 * each path below with /v2, so add is served at /v2/userCustomFilters/add.
 */
@Api(value = "UserCustomFilters", description = "the UserCustomFilters API")
@Controller
@RequestMapping("/v2")
public class UserCustomFiltersApi {
    /**
     * Used only for trace-level messages recording why a caller was let in or refused.
     */
    private static final Logger log = LoggerFactory.getLogger(UserCustomFiltersApi.class);

    /**
     * Receives every authorised call; each handler forwards the arguments it received, after the
     * role checks and user resolution have run.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source for resolving the caller's WebUser by login name; the qualifier picks which
     * WebUserRepository bean is injected.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback user source, consulted only after the local lookup returned null and the current
     * settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Queried through getCurrent() on each authorised call, only to read whether Active Directory
     * authentication is enabled.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Accepts a required JSON UserCustomFilterDto and returns whatever api.add produces. This is a
     * write endpoint, so the caller needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     * For example, a caller holding only ROLE_ADMIN_CONTROL_CENTER passes the role loop, is then
     * reset to no access by the write check, and receives an AccessDeniedException.
     */
    @ApiOperation(value = "add new userCustomFilter", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value="basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/userCustomFilters/add",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of userCustomFilter", required = true) @RequestBody(required = true) UserCustomFilterDto body
            ,Authentication principal, HttpServletRequest request) throws Exception {
        // Roles that grant entry; holding any one of them is enough, and here the set holds a
        // single role, so the loop below runs once.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities come from the Authentication that Spring injects for the current request;
        // the checks below compare against them by role name.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // SimpleGrantedAuthority instances are equal when their role strings match, so contains()
        // works with freshly built instances rather than the ones the security layer created.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Write guard placed after the role loop so it can override it: whatever the loop decided,
        // lacking ROLE_MANAGE_CASHES forces access off. Moving it before the loop would let the
        // loop switch access back on.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // Only a caller who passed both checks reaches user resolution and delegation; the else
        // branch throws instead of returning.
        if (isAccess) {
            // User resolution is skipped when the name is empty, so ApiUtils.setRestAuth is not
            // called for that request, but delegation below still happens.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Local lookup by login name; a null result means the name is not stored in this
                // repository.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to the directory repository only when both conditions hold. Example:
                // name cashier1 absent locally with the flag on queries
                // activeDirectoryUserRepository; with the flag off webUser stays null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives whichever user was found, or null when neither lookup matched, and runs
                // before api.add so the delegate executes after the resolved user has been handed
                // over.
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments pass through unchanged; the DTO returned by the delegate is written to the
            // response as JSON because of @ResponseBody.
            return api.add(body, principal, request);
        }else{
            // The message names the caller and the endpoint; each handler repeats this pattern
            // with its own method name.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * Returns the count reported by api.count for an optional filter body. This is a read
     * endpoint, so ROLE_ADMIN_CONTROL_CENTER alone is enough and ROLE_MANAGE_CASHES is not
     * checked. A missing body arrives as null and is forwarded as such.
     */
    @ApiOperation(value = "get count of userCustomFilters on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value="basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/userCustomFilters/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
            ,Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role gate as add, but without the write guard that follows it there.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // From here the flow matches add: resolve the user, hand it to ApiUtils, then delegate.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The filter body may be null when the client sent none; how that is counted is up to
            // api.count.
            return api.count(body, principal, request);
        }else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Takes the identifier as a plain-text body (consumes text/plain), so the client posts the raw
     * ID string rather than JSON. This is a write endpoint that requires both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES, and it returns nothing on success.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single userCustomFilter based on the ID supplied", authorizations = {
            @Authorization(value="basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 204, message = "userCustomFilter deleted"),
            @io.swagger.annotations.ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/userCustomFilters/delete/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of userCustomFilter to delete") @Valid @RequestBody(required = false) String body
            ,Authentication principal, HttpServletRequest request) throws Exception {
        // Role gate identical to add; the write guard below can still revoke access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Revokes access for callers without ROLE_MANAGE_CASHES even if they hold the admin role,
        // which makes deletion stricter than the read endpoints.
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
            // The raw body string, null when the request had no body, is passed to api.delete
            // unchanged.
            api.delete(body, principal, request);
            return;
        }else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * Returns the list api.find builds from an optional FilteredRequestDto plus optional offset,
     * size and converterType query parameters; omitted parameters arrive as null. Example: POST
     * /v2/userCustomFilters/find?offset=20&size=10&converterType=SHORT passes 20, 10 and SHORT to
     * api.find. Only the admin role is needed.
     */
    @ApiOperation(value = "get list of userCustomFilters", nickname = "find", notes = "", response = UserCustomFilterDto.class, responseContainer = "array", authorizations = {
            @Authorization(value="basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = UserCustomFilterDto.class, responseContainer = "array") })
    @RequestMapping(value = "/userCustomFilters/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<UserCustomFilterDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
            , @Min(0L)@ApiParam(value = "offset from beginning" ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
            , @Min(0L)@ApiParam(value = "number of elements for return" ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
            , @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
            ,Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint: access depends on ROLE_ADMIN_CONTROL_CENTER alone.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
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
            // converterType is forwarded as the raw string; the documented values SHORT, PLAIN,
            // EXTENDED and FULL are not compared against here.
            return api.find(body, offset, size, converterType, principal, request);
        }else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * GET without client parameters: it forwards just the principal and request to api.findAll and
     * returns its list. No consumes is declared, so a GET without a Content-Type still maps here.
     */
    @ApiOperation(value = "get list of userCustomFilters", nickname = "findAll", notes = "", response = UserCustomFilterDto.class, responseContainer = "array", authorizations = {
            @Authorization(value="basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = UserCustomFilterDto.class, responseContainer = "array") })
    @RequestMapping(value = "/userCustomFilters",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<UserCustomFilterDto> findAll(
            Authentication principal, HttpServletRequest request) throws Exception {
        // Same read-only gate as find, with no ROLE_MANAGE_CASHES check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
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
            // Nothing from the client besides the authenticated principal and the servlet request
            // reaches the delegate.
            return api.findAll(principal, request);
        }else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Per the operation description, returns id-to-field-value entries for the filters selected by
     * body, offset and size. field names the property to map; it is optional, so it may reach
     * api.findFieldMap as null. Read access only.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for userCustomFilters", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value="basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/userCustomFilters/findFieldMap",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
            , @Min(0L)@ApiParam(value = "offset from beginning" ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
            , @Min(0L)@ApiParam(value = "number of elements for return" ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
            , @ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field
            ,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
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
            // All four client arguments are forwarded in declared order: body, offset, size,
            // field.
            return api.findFieldMap(body, offset, size, field, principal, request);
        }else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET endpoint whose field parameter is required, so Spring rejects a request without it
     * before this method runs. value is optional and may be null. Returns the list api.findUsed
     * builds; the admin role alone suffices.
     */
    @ApiOperation(value = "find used userCustomFilter object for field by value", nickname = "findUsed", notes = "", response = UserCustomFilterDto.class, responseContainer = "array", authorizations = {
            @Authorization(value="basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = UserCustomFilterDto.class, responseContainer = "array"),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/userCustomFilters/findUsed",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<UserCustomFilterDto> findUsed(@NotNull@ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field
            , @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value
            ,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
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
            // Example: GET /v2/userCustomFilters/findUsed?field=name&value=Cash passes field name
            // and value Cash to the delegate.
            return api.findUsed(field, value, principal, request);
        }else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Like delete, reads the identifier from a plain-text POST body rather than a path variable,
     * but as a read endpoint it needs only ROLE_ADMIN_CONTROL_CENTER. The documented 406 response
     * for an unknown id is not produced in this handler.
     */
    @ApiOperation(value = "get userCustomFilter by id", nickname = "get", notes = "", response = UserCustomFilterDto.class, authorizations = {
            @Authorization(value="basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = UserCustomFilterDto.class),
            @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @io.swagger.annotations.ApiResponse(code = 406, message = "object with id not found on server"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/userCustomFilters/get/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    @ResponseBody
    public UserCustomFilterDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) String body
            ,Authentication principal, HttpServletRequest request) throws Exception {
        // Role check identical to the other read endpoints.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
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
            // Returns the delegate's DTO as JSON; a null body is forwarded as null.
            return api.get(body, principal, request);
        }else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Asks the delegate whether value is unique for field, given a required filter body; field is
     * a required query parameter and value is optional. Although it takes a full filter object, it
     * is treated as a read, with no ROLE_MANAGE_CASHES check.
     */
    @ApiOperation(value = "validate unique for userCustomFilter object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value="basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/userCustomFilters/isUnique",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of userCustomFilter", required = true) @RequestBody(required = true) UserCustomFilterDto body
            , @NotNull@ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field
            , @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value
            ,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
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
            // body, field and value are forwarded unchanged; the SimpleBooleanDto answer comes
            // entirely from the delegate.
            return api.isUnique(body, field, value, principal, request);
        }else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * PUT endpoint that applies one filter body to several ids, optionally limited to the named
     * fields. Spring binds ids and fields from repeated or comma-separated query values, so
     * ?ids=a,b&fields=name yields ids [a, b] and fields [name]. Write access is required, as for
     * add.
     */
    @ApiOperation(value = "update userCustomFilter objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value="basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/userCustomFilters/multi",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of userCustomFilter", required = true) @RequestBody(required = true) UserCustomFilterDto body
            , @NotNull@ApiParam(value = "list ids of userCustomFilter" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<String> ids
            , @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields
            ,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Write guard again: an admin without ROLE_MANAGE_CASHES passes the loop but is reset here
        // and refused below.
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
            // fields is null when the parameter was omitted; what that means for the update is
            // decided by the delegate.
            api.multiUpdate(body, ids, fields, principal, request);
            return;
        }else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * PUT endpoint whose UpdateContentDto body carries both the filter data and its id, per the
     * parameter description, with an optional fields list naming what changed. Write access is
     * required, and nothing is returned on success.
     */
    @ApiOperation(value = "update userCustomFilter object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value="basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/userCustomFilters/update/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of userCustomFilter and id", required = true) @RequestBody(required = true) UpdateContentDto body
            , @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields
            ,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // Last check before the decision; without ROLE_MANAGE_CASHES the update is refused
        // regardless of the admin role.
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
            // Delegates with body and fields as received; when a name was present, the caller's
            // user has already been handed to ApiUtils.
            api.update(body, fields, principal, request);
            return;
        }else{
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * Contract for the implementation injected as api: one method per endpoint, taking the same
     * client arguments plus the Authentication and HttpServletRequest. Its annotations repeat the
     * controller's, and the role checks above run before this controller calls any of these
     * methods.
     */
    public interface Interface {
        /**
         * Called only after both write checks pass; its result is sent to the client as JSON.
         */
        SimpleStringDto add(@ApiParam(value = "full object of userCustomFilter", required = true) @RequestBody(required = true) UserCustomFilterDto body
                ,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Called with read access; body may be null.
         */
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
                ,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the raw text id, possibly null; called only with write access.
         */
        void delete(@ApiParam(value = "ID of userCustomFilter to delete") @Valid @RequestBody(required = false) String body
                ,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * offset, size and converterType arrive as the client sent them, each possibly null.
         */
        List<UserCustomFilterDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
                , @Min(0L)@ApiParam(value = "offset from beginning" ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
                , @Min(0L)@ApiParam(value = "number of elements for return" ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
                , @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
                ,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives no client input besides the principal and request.
         */
        List<UserCustomFilterDto> findAll(
                Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * field may be null because the controller declares it optional.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body
                , @Min(0L)@ApiParam(value = "offset from beginning" ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
                , @Min(0L)@ApiParam(value = "number of elements for return" ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
                , @ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field
                ,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The controller mapping requires field, so it is present in calls from there; value may
         * be null.
         */
        List<UserCustomFilterDto> findUsed(@NotNull@ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field
                , @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value
                ,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the raw text id, which may be null.
         */
        UserCustomFilterDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) String body
                ,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Called with read access only; the boolean verdict is returned to the client as is.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of userCustomFilter", required = true) @RequestBody(required = true) UserCustomFilterDto body
                , @NotNull@ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field
                , @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value
                ,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The controller mapping requires ids; fields may be null; called only with write access.
         */
        void multiUpdate(@ApiParam(value = "full object of userCustomFilter", required = true) @RequestBody(required = true) UserCustomFilterDto body
                , @NotNull@ApiParam(value = "list ids of userCustomFilter" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<String> ids
                , @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields
                ,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Called only after both write checks pass; fields may be null.
         */
        void update(@ApiParam(value = "full object of userCustomFilter and id", required = true) @RequestBody(required = true) UpdateContentDto body
                , @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields
                ,Authentication principal, HttpServletRequest request) throws Exception;
    }
}
