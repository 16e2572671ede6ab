/*
 * Exposes the aspect-scheme operations of the v2 REST API as Spring MVC endpoints under
 * /v2/aspectSchemes, and guards each one with a role check before handing the work to an injected
 * Interface implementation. Every handler builds the same required-role set and tests it against
 * the caller's granted authorities. The four writing operations (add, delete, multiUpdate, update)
 * also demand ROLE_MANAGE_CASHES. When access is granted, the handler looks the caller up as a
 * WebUser, first in the web-user repository and then, if Active Directory authentication is
 * enabled in the current settings, in the Active Directory repository, and passes the result to
 * ApiUtils.setRestAuth. Only after that does it forward its arguments unchanged, together with the
 * Authentication and the servlet request, to the Interface method of the same name and return that
 * method's result. A denied caller gets an AccessDeniedException naming the user and the
 * operation.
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
import su.obvaza.meldevex.rest.v2.api.models.AspectSchemeDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring controller whose handlers all share the /v2 prefix; the Swagger annotations only describe
 * the endpoints for documentation and carry no logic. The fields are the logger and injected
 * collaborators, and no handler writes to any of them.
 */
@Api(value = "AspectSchemes", description = "the AspectSchemes API")
@Controller
@RequestMapping(value = "/v2")
public class AspectSchemesApi {

    /**
     * Access decisions are logged at trace level only, so the per-user messages appear only when
     * trace logging is on for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(AspectSchemesApi.class);

    /**
     * Delegate that does the real work for every endpoint; each handler calls the method of the
     * same name on it, with its own arguments in the same order. Spring picks it from the beans of
     * type Interface, so a single matching bean, or a primary one, must be available.
     */
    @Autowired
    private Interface api;

    /**
     * First source for the caller's WebUser record, keyed by the authenticated name; the qualifier
     * selects the bean registered as webUserRepositoryOriginal rather than any other
     * WebUserRepository.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback source, consulted only when the web-user lookup returns null and Active Directory
     * authentication is enabled; its result is assigned to the same WebUser variable, so both
     * sources feed the same ApiUtils.setRestAuth call.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every request that passes the role check, so the Active
     * Directory fallback follows whatever settings object is current at that moment rather than a
     * value held by this class.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates an aspect scheme from the JSON body via POST /v2/aspectSchemes/add and returns
     * whatever SimpleStringDto the delegate produces. As a writing operation it needs both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. shopId and clusterId are optional query
     * parameters passed through untouched, so a missing one reaches the delegate as null.
     */
    @ApiOperation(value = "add new aspectScheme", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
         }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/aspectSchemes/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of aspectScheme" ,required=true )  @RequestBody(required = true)  AspectSchemeDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles of which the caller needs at least one; the set has a single entry, so the loop
        // below runs once per request.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Collection.contains uses the equals of the SimpleGrantedAuthority built for each check,
        // which matches only SimpleGrantedAuthority entries with the same role string. An
        // authority of another GrantedAuthority type with the same text does not count.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts denied: only the role loop can grant access, and the write check further down can
        // take it away again.
        boolean isAccess = false;
        // An empty required-role set grants access without looking at the caller's authorities at
        // all.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Grants access when the caller holds any of the required roles; the loop does not stop at
        // the first match, so extra matches only repeat the trace message.
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Write gate: whatever the loop decided, lacking ROLE_MANAGE_CASHES forces a denial. It
        // must run after the loop, because the loop only ever sets the flag to true and would undo
        // an earlier denial. Example: a caller with only ROLE_ADMIN_CONTROL_CENTER is granted by
        // the loop and then denied here; a caller with both roles stays granted; a caller with
        // only ROLE_MANAGE_CASHES is never granted by the loop and is denied.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // The WebUser is resolved only for a non-empty name; with an empty name the delegate
            // is still called, just without setRestAuth being invoked first.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Lookup uses the authentication name as the key; a null result is what triggers
                // the Active Directory attempt.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Both conditions must hold. A user found in the web-user repository wins even
                // when Active Directory authentication is on, and with it off a missing web user
                // stays null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before the delegate, so that whatever ApiUtils.setRestAuth does with the
                // user has happened by the time the delegate runs; webUser is still null here when
                // neither source knows the name.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate receives the original arguments plus the Authentication and the
            // request; its return value is written unchanged as the JSON response body.
            return api.add(body, shopId, clusterId, principal, request);
        } else {
            // Reached for a caller without the required role or without ROLE_MANAGE_CASHES; the
            // message names the caller and the operation but not which of the two checks failed.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * Counts aspect schemes matching an optional filter via POST /v2/aspectSchemes/count. It is a
     * reading operation, so ROLE_ADMIN_CONTROL_CENTER alone is enough. The body is optional, so a
     * request without one reaches the delegate with a null filter.
     */
    @ApiOperation(value = "get count of aspectSchemes on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
         }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/aspectSchemes/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single required role as the writing operations, but unlike add, no
        // ROLE_MANAGE_CASHES check follows the loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // Here the loop's result is final: a caller with ROLE_ADMIN_CONTROL_CENTER but without
        // ROLE_MANAGE_CASHES is let through.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The user lookup and the setRestAuth call repeat the steps of add word for word,
                // so a change to how users are resolved has to be made in every handler of this
                // class.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The count comes back from the delegate already wrapped in a SimpleLongDto; this
            // method adds nothing to it.
            return api.count(body, shopId, clusterId, principal, request);
        } else {
            // Thrown only when the caller lacks ROLE_ADMIN_CONTROL_CENTER, since no other check in
            // this handler can deny a count.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Deletes one aspect scheme whose integer id is the entire JSON body of POST
     * /v2/aspectSchemes/delete/id, for example a body of 42. As a writing operation it also needs
     * ROLE_MANAGE_CASHES. The body is optional, so a missing id reaches the delegate as null, and
     * because of the void return this method writes nothing to the response body.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single aspectScheme based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
         }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "aspectScheme deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/aspectSchemes/delete/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of aspectScheme to delete" )  @Valid @RequestBody(required=false)  Integer body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Same write gate as in add, placed after the role loop for the same reason; a caller with
        // only ROLE_ADMIN_CONTROL_CENTER can find and get aspect schemes but not delete them.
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
            // No result is returned; any exception the delegate throws propagates out unchanged,
            // as the method declares throws Exception.
            api.delete(body, shopId, clusterId, principal, request);
        } else {
            // Covers both denial paths: a missing ROLE_ADMIN_CONTROL_CENTER and a missing
            // ROLE_MANAGE_CASHES.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    @ApiOperation(value = "get list of aspectSchemes", nickname = "find", notes = "", response = AspectSchemeDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
         }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = AspectSchemeDto.class, responseContainer = "array") })
    @RequestMapping(value = "/aspectSchemes/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<AspectSchemeDto> find(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Reading operation: the role loop alone decides access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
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
            // The six request values go to the delegate in declaration order: body, shopId,
            // clusterId, offset, size, converterType. Swapping offset and size here would still
            // compile, since both are Integer, yet would change the paging.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            // Thrown before any repository is touched, so a denied call causes no user lookup.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * Lists aspect schemes with GET /v2/aspectSchemes. Unlike find, it takes no body, filter or
     * paging, so it declares no consumes type, and besides the Authentication and request the
     * delegate receives only shopId and clusterId.
     */
    @ApiOperation(value = "get list of aspectSchemes", nickname = "findAll", notes = "", response = AspectSchemeDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
         }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = AspectSchemeDto.class, responseContainer = "array") })
    @RequestMapping(value = "/aspectSchemes",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<AspectSchemeDto> findAll(@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Same access rule as find: ROLE_ADMIN_CONTROL_CENTER suffices.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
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
            // The delegate's list is serialized to JSON as returned; an empty list yields an empty
            // JSON array.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            // Like every handler, the message uses principal.getName(), so the exception text
            // identifies the caller by the same name used as the repository key.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Returns, via POST /v2/aspectSchemes/findFieldMap, entries that pair aspect-scheme ids with
     * the value of one field, as its documentation states, for the schemes matching the optional
     * filter. field is optional and passed on as given, so what happens when none is sent is up to
     * the delegate; offset and size follow the same rules as in find.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for aspectSchemes", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
         }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/aspectSchemes/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        // Reading operation, with no write gate after the role loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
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
            // field comes after offset and size, matching the Interface declaration. Because field
            // is a String and the paging values are Integers, misplacing field would not compile,
            // unlike a swap of offset and size.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    @ApiOperation(value = "find used aspectScheme object for field by value", nickname = "findUsed", notes = "", response = AspectSchemeDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
         }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = AspectSchemeDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/aspectSchemes/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<AspectSchemeDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Reading operation: ROLE_ADMIN_CONTROL_CENTER alone grants access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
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
            // Arguments go out in the Interface order field, shopId, clusterId, value, which
            // differs from find's body-first order. All four are Strings, so a swap here would
            // compile and pass the wrong values.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Fetches one aspect scheme by the integer id sent as the whole JSON body of POST
     * /v2/aspectSchemes/get/id; it is a read, so no write gate applies. The id is optional in the
     * mapping, so an empty body reaches the delegate as null, and how an unknown id is reported is
     * up to the delegate.
     */
    @ApiOperation(value = "get aspectScheme by id", nickname = "get", notes = "", response = AspectSchemeDto.class, authorizations = {
        @Authorization(value = "basicAuth")
         }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = AspectSchemeDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/aspectSchemes/get/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public AspectSchemeDto get(@ApiParam(value = "" ) @Valid @RequestBody(required=false) Integer body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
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
            // The delegate's DTO becomes the response body unchanged.
            return api.get(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Asks the delegate, via POST /v2/aspectSchemes/isUnique, whether a field of the aspect scheme
     * in the body is unique, and answers with a SimpleBooleanDto. Although it takes a full object,
     * it is treated as a read: only ROLE_ADMIN_CONTROL_CENTER is needed, so callers without
     * ROLE_MANAGE_CASHES can use it. The body and field are required; value is optional.
     */
    @ApiOperation(value = "validate unique for aspectScheme object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
         }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/aspectSchemes/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of aspectScheme" ,required=true )  @RequestBody(required = true)  AspectSchemeDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        // Access depends solely on the role loop, as in the other reads.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // body, field, shopId, clusterId and value are forwarded in this order; field and the
            // three trailing parameters are all Strings, so the compiler does not check their
            // positions.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * Applies one AspectSchemeDto to several aspect schemes at once with PUT
     * /v2/aspectSchemes/multi. ids is a required list, for example ids=3&ids=7, or ids=3,7, which
     * Spring splits on the comma. fields optionally names the changed fields and is null when
     * absent. As a writing operation it needs both roles.
     */
    @ApiOperation(value = "update aspectScheme objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
         }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/aspectSchemes/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of aspectScheme" ,required=true )  @RequestBody(required = true)  AspectSchemeDto body, @NotNull @ApiParam(value = "list ids of aspectScheme", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // This check clears the flag even when the role loop set it, and nothing later sets it
        // again, so it has the last word on access.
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
            // Nothing is returned; ids and fields go to the delegate as the lists Spring bound,
            // with fields possibly null.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
        } else {
            // Also thrown when the caller has ROLE_MANAGE_CASHES but not
            // ROLE_ADMIN_CONTROL_CENTER, because only the loop can grant access.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * Updates a single aspect scheme with PUT /v2/aspectSchemes/update/id. The UpdateContentDto
     * body carries both the object and its id, per its documentation, and the optional fields list
     * names the changed fields. Both roles are needed, as for every writing operation.
     */
    @ApiOperation(value = "update aspectScheme object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
         }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/aspectSchemes/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of aspectScheme and id" ,required=true )  @RequestBody(required = true)  UpdateContentDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // Same write gate as in add, delete and multiUpdate; these four handlers are the only ones
        // in this class that test ROLE_MANAGE_CASHES.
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
            // Forwards body, shopId, clusterId and fields; unlike multiUpdate, no separate id list
            // is passed, so the target is whatever the body identifies.
            api.update(body, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * Contract for the worker that carries out each aspect-scheme operation after the controller
     * has checked access and passed the resolved user to ApiUtils.setRestAuth. Its methods match
     * the handlers one to one in name, parameters and result, and each receives the Authentication
     * and HttpServletRequest, so an implementation can read the caller and the raw request itself.
     * The parameter annotations are repeated here, but the interface has no request mapping of its
     * own; requests reach it only through the controller's field of this type.
     */
    public interface Interface {

        SimpleStringDto add(@ApiParam(value = "full object of aspectScheme" ,required=true )  @RequestBody(required = true)  AspectSchemeDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        SimpleLongDto count(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The id is a nullable Integer because the handler's body is optional; an implementation
         * sees null when the client sends none.
         */
        void delete(@ApiParam(value = "ID of aspectScheme to delete" )  @Valid @RequestBody(required=false)  Integer body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * offset and size arrive as the client sent them, possibly null; the controller itself
         * does not compare them with 0 before calling this method.
         */
        List<AspectSchemeDto> find(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        List<AspectSchemeDto> findAll(@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The controller calls this only after Spring has bound the required field parameter,
         * while value may be null.
         */
        List<AspectSchemeDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        AspectSchemeDto get(@ApiParam(value = "" ) @Valid @RequestBody(required=false) Integer body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        SimpleBooleanDto isUnique(@ApiParam(value = "full object of aspectScheme" ,required=true )  @RequestBody(required = true)  AspectSchemeDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * ids comes from a required request parameter, and fields is null when the client lists no
         * changed fields.
         */
        void multiUpdate(@ApiParam(value = "full object of aspectScheme" ,required=true )  @RequestBody(required = true)  AspectSchemeDto body, @NotNull @ApiParam(value = "list ids of aspectScheme", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        void update(@ApiParam(value = "full object of aspectScheme and id" ,required=true )  @RequestBody(required = true)  UpdateContentDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

}
