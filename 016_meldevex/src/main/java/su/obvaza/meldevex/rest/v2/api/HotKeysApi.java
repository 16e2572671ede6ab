/*
 * Exposes the hotKey REST endpoints under /v2/hotKeys as a Spring MVC controller that only guards
 * and forwards requests. Each handler first decides access from the caller's granted authorities,
 * then resolves the caller's WebUser and hands it to ApiUtils.setRestAuth. It then passes its
 * arguments unchanged to the injected Interface implementation and returns whatever that returns.
 * All eleven handlers require ROLE_ADMIN_CONTROL_CENTER, and the four that change data (add,
 * delete, multiUpdate, update) also require ROLE_MANAGE_CASHES, which can veto the first grant. A
 * denied call throws AccessDeniedException before any repository or the delegate is touched, and
 * the controller keeps no per-request state in its fields.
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
import su.obvaza.meldevex.rest.v2.api.models.HotKeyDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "HotKeys", description = "the HotKeys API")
@Controller
@RequestMapping("/v2")
public class HotKeysApi {
    /**
     * Used only for trace-level messages that record each access decision, naming the principal
     * and the endpoint.
     */
    private static final Logger log = LoggerFactory.getLogger(HotKeysApi.class);

    /**
     * Delegate that holds the actual hotKey behaviour; every handler calls the same-named method
     * on it after the access check, with the same arguments in the same order. Spring injects
     * whichever bean implements the nested Interface.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source for the caller's WebUser, looked up by principal name; the qualifier picks
     * the bean with that name among candidates of this type.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, consulted only when the primary repository returns null and Active
     * Directory auth is enabled in the current settings; its result is cast to WebUser before use.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Queried through getCurrent() on each user lookup to read the Active Directory switch, so the
     * flag is read per request rather than kept in this controller.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates a hotKey from the required JSON body and returns the delegate's SimpleStringDto.
     * Write endpoint: it needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. shopId and
     * clusterId are optional query values and are passed on as null when absent.
     */
    @ApiOperation(value = "add new hotKey", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/hotKeys/add",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of hotKey" ,required=true )  @RequestBody(required = true) HotKeyDto body,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                             Authentication principal,
                                             HttpServletRequest request) throws Exception {

        // Roles of which holding any one grants access; the set holds a single role, so the loop
        // below reduces to one membership test.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        // The Authentication is resolved by Spring MVC as a handler argument; its authorities are
        // compared below by equality with newly built SimpleGrantedAuthority objects, so a match
        // depends on the authority string being exactly the role name.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Turns access on when the caller holds a listed role; it never turns access off, so if
        // more roles were listed any single match would suffice.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Runs after the role loop so it can veto: a caller without ROLE_MANAGE_CASHES is denied
        // even when ROLE_ADMIN_CONTROL_CENTER granted access. Example: authorities
        // {ROLE_ADMIN_CONTROL_CENTER} give true from the loop, then false here, so add throws;
        // authorities {ROLE_MANAGE_CASHES} stay false from the loop and also throw. Only both
        // roles together reach the delegate.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Denied callers fall to the else branch, so neither repository nor the delegate sees
        // them.
        if (isAccess) {
            // The user lookup runs only for a non-empty principal name; with an empty name the
            // delegate is called without ApiUtils.setRestAuth being invoked.
            if ( (principal != null) && (StringUtils.isNotEmpty(principal.getName())) ) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to the Active Directory repository only when the local lookup found
                // nothing and the current settings enable AD auth; with AD disabled an unknown
                // name leaves webUser null.
                if ( (webUser == null) && (settings.getCurrent().isEnableActiveDirectoryAuth()) ) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Hands the resolved user to ApiUtils before the delegate runs, so this step must
                // stay ahead of the api call; the value passed is null when neither repository
                // returned a user.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's result becomes the JSON response body unchanged.
            return api.add(body,shopId,clusterId,principal,request);
        } else {
            // The message names the principal and the endpoint; how the exception turns into an
            // HTTP response is left to the surrounding Spring configuration.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }


    /**
     * Returns the number of hotKeys as computed by the delegate, optionally narrowed by a
     * FilteredRequestDto body; the body is optional, so a request without one forwards null. Read
     * endpoint: ROLE_ADMIN_CONTROL_CENTER alone is enough.
     */
    @ApiOperation(value = "get count of hotKeys on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/hotKeys/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                             Authentication principal,
                                             HttpServletRequest request) throws Exception {

        // Same role test as add, but no ROLE_MANAGE_CASHES veto follows, so for example
        // authorities {ROLE_ADMIN_CONTROL_CENTER} alone pass.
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

        // Resolves and registers the caller's WebUser exactly as add does: local repository first,
        // Active Directory only as a fallback when enabled.
        if (isAccess) {
            if ( (principal != null) && (StringUtils.isNotEmpty(principal.getName())) ) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( (webUser == null) && (settings.getCurrent().isEnableActiveDirectoryAuth()) ) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Filter, shopId and clusterId reach the delegate exactly as received.
            return api.count(body,shopId,clusterId,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }


    /**
     * Deletes the hotKey whose Integer id is sent as the JSON request body, not as a path or query
     * value; since the body is optional, a missing id is forwarded as null. Write endpoint
     * requiring both roles. The method returns nothing, so the delegate's outcome shows only
     * through exceptions.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single hotKey based on the ID supplied", authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "hotKey deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/hotKeys/delete/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of hotKey to delete" )  @Valid @RequestBody(required = false) Integer body,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                             Authentication principal,
                                             HttpServletRequest request) throws Exception {

        // Single-role grant, then the write veto below; this pair of checks is shared with add,
        // multiUpdate and update.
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
        // Veto for callers without write access, applied after the grant so it wins over
        // ROLE_ADMIN_CONTROL_CENTER.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if ( (principal != null) && (StringUtils.isNotEmpty(principal.getName())) ) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( (webUser == null) && (settings.getCurrent().isEnableActiveDirectoryAuth()) ) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // No result to return; any exception thrown by the delegate propagates out of the
            // handler.
            api.delete(body,shopId,clusterId,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }


    /**
     * Returns a page of hotKeys matching the optional filter body. offset and size are optional
     * query values annotated as non-negative, and converterType picks the result shape, documented
     * as SHORT, PLAIN, EXTENDED or FULL. None of them is interpreted here; they are only
     * forwarded.
     */
    @ApiOperation(value = "get list of hotKeys", nickname = "find", notes = "", response = HotKeyDto.class, responseContainer = "array", authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = HotKeyDto.class, responseContainer = "array") })
    @RequestMapping(value = "/hotKeys/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody List<HotKeyDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                             @Min(0)@ApiParam(value = "offset from beginning", allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                             @Min(0)@ApiParam(value = "number of elements for return", allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size,
                                             @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType,
                                             Authentication principal,
                                             HttpServletRequest request) throws Exception {

        // Read access only: no ROLE_MANAGE_CASHES requirement follows the loop.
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
            if ( (principal != null) && (StringUtils.isNotEmpty(principal.getName())) ) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( (webUser == null) && (settings.getCurrent().isEnableActiveDirectoryAuth()) ) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Argument order must match the Interface signature: filter, shopId, clusterId,
            // offset, size, converterType, then principal and request.
            return api.find(body,shopId,clusterId,offset,size,converterType,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }


    /**
     * GET variant returning all hotKeys for the optional shopId and clusterId. It takes no body
     * and declares no consumes type, unlike the POST endpoints in this controller.
     */
    @ApiOperation(value = "get list of hotKeys", nickname = "findAll", notes = "", response = HotKeyDto.class, responseContainer = "array", authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = HotKeyDto.class, responseContainer = "array") })
    @RequestMapping(value = "/hotKeys",
            produces = { "application/json" },
            method = RequestMethod.GET)
    public @ResponseBody List<HotKeyDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                             Authentication principal,
                                             HttpServletRequest request) throws Exception {

        // Same read-only role test as find; the admin role alone grants access.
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
            if ( (principal != null) && (StringUtils.isNotEmpty(principal.getName())) ) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( (webUser == null) && (settings.getCurrent().isEnableActiveDirectoryAuth()) ) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards only the scope parameters and the caller, so this endpoint offers no paging
            // or filtering.
            return api.findAll(shopId,clusterId,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }


    /**
     * Returns a list of ComplexMapObjectDto, documented as id-to-field-value maps, for the hotKeys
     * selected by the optional filter, with the same optional non-negative offset and size as
     * find. field names which value to map and is optional here.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for hotKeys", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/hotKeys/findFieldMap",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                             @Min(0)@ApiParam(value = "offset from beginning", allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                             @Min(0)@ApiParam(value = "number of elements for return", allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field,
                                             Authentication principal,
                                             HttpServletRequest request) throws Exception {

        // Read access: the admin role is sufficient and no write role is checked afterwards.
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
            if ( (principal != null) && (StringUtils.isNotEmpty(principal.getName())) ) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( (webUser == null) && (settings.getCurrent().isEnableActiveDirectoryAuth()) ) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field takes the slot where find passes converterType; all other arguments keep
            // find's order.
            return api.findFieldMap(body,shopId,clusterId,offset,size,field,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }


    /**
     * GET lookup of hotKeys used for a given field and value. field is a required query parameter,
     * so Spring rejects a request without it before this body runs, while value may be absent and
     * is then forwarded as null.
     */
    @ApiOperation(value = "find used hotKey object for field by value", nickname = "findUsed", notes = "", response = HotKeyDto.class, responseContainer = "array", authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = HotKeyDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/hotKeys/findUsed",
            produces = { "application/json" },
            method = RequestMethod.GET)
    public @ResponseBody List<HotKeyDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                             @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value,
                                             Authentication principal,
                                             HttpServletRequest request) throws Exception {

        // Read access only; no write veto follows, so ROLE_MANAGE_CASHES is not needed.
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
            if ( (principal != null) && (StringUtils.isNotEmpty(principal.getName())) ) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( (webUser == null) && (settings.getCurrent().isEnableActiveDirectoryAuth()) ) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field comes first here, before shopId and clusterId, and value follows them,
            // mirroring the Interface method.
            return api.findUsed(field,shopId,clusterId,value,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }


    /**
     * Fetches one hotKey by an Integer id sent as the JSON request body of a POST; the body is
     * optional, so a missing id reaches the delegate as null. Read endpoint.
     */
    @ApiOperation(value = "get hotKey by id", nickname = "get", notes = "", response = HotKeyDto.class, authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = HotKeyDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/hotKeys/get/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody HotKeyDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) Integer body,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                             Authentication principal,
                                             HttpServletRequest request) throws Exception {

        // The admin role alone grants access; there is no write veto for this endpoint.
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
            if ( (principal != null) && (StringUtils.isNotEmpty(principal.getName())) ) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( (webUser == null) && (settings.getCurrent().isEnableActiveDirectoryAuth()) ) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's HotKeyDto is returned as the response body.
            return api.get(body,shopId,clusterId,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }


    /**
     * Asks the delegate whether the given field is unique for the hotKey in the required body,
     * with an optional candidate value, and answers with a SimpleBooleanDto. It only reads, yet it
     * is mapped to POST with the whole object in the body.
     */
    @ApiOperation(value = "validate unique for hotKey object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/hotKeys/isUnique",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of hotKey" ,required=true )  @RequestBody(required = true) HotKeyDto body,
                                             @NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                             @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value,
                                             Authentication principal,
                                             HttpServletRequest request) throws Exception {

        // Read access: ROLE_ADMIN_CONTROL_CENTER is sufficient and no write role is checked.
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

        if (isAccess) {
            if ( (principal != null) && (StringUtils.isNotEmpty(principal.getName())) ) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( (webUser == null) && (settings.getCurrent().isEnableActiveDirectoryAuth()) ) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Body first, then field, shopId, clusterId, value, principal and request, matching
            // the Interface order.
            return api.isUnique(body,field,shopId,clusterId,value,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }


    /**
     * PUT that forwards one HotKeyDto body together with a required list of ids and an optional
     * list of changed field names; how the body is applied to each id is left to the delegate.
     * Write endpoint requiring both roles. Spring binds ids and fields from the query values.
     */
    @ApiOperation(value = "update hotKey objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/hotKeys/multi",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of hotKey" ,required=true )  @RequestBody(required = true) HotKeyDto body,
                                             @NotNull @ApiParam(value = "list ids of hotKey" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                             @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                                             Authentication principal,
                                             HttpServletRequest request) throws Exception {

        // Grant from the admin role, followed by the write veto below.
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
        // Without ROLE_MANAGE_CASHES access is revoked whatever the loop decided, so a caller
        // holding only the admin role cannot reach the delegate.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if ( (principal != null) && (StringUtils.isNotEmpty(principal.getName())) ) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( (webUser == null) && (settings.getCurrent().isEnableActiveDirectoryAuth()) ) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // ids and fields are passed on as bound; an absent fields parameter is forwarded as
            // null.
            api.multiUpdate(body,ids,shopId,clusterId,fields,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }


    /**
     * PUT that updates one hotKey described by an UpdateContentDto body, documented as carrying
     * the object and its id, with an optional list of changed fields. Write endpoint requiring
     * both roles.
     */
    @ApiOperation(value = "update hotKey object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/hotKeys/update/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of hotKey and id" ,required=true )  @RequestBody(required = true) UpdateContentDto body,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                             @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                             @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                                             Authentication principal,
                                             HttpServletRequest request) throws Exception {

        // Same grant-then-veto sequence as the other write endpoints.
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
        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} keep true and reach
        // the delegate, while {ROLE_ADMIN_CONTROL_CENTER} alone ends false and throws.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if ( (principal != null) && (StringUtils.isNotEmpty(principal.getName())) ) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if ( (webUser == null) && (settings.getCurrent().isEnableActiveDirectoryAuth()) ) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Void result; success is signalled by the handler returning without an exception.
            api.update(body,shopId,clusterId,fields,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }


    /**
     * Contract the injected delegate implements, one method per controller endpoint with the same
     * name, parameters and order. The Swagger, validation and binding annotations are repeated on
     * its parameters, but the controller calls it directly with values that Spring has already
     * bound.
     */
    public interface Interface {

        /**
         * Receives the hotKey to create, the optional scope and the caller; its SimpleStringDto is
         * returned to the client unchanged.
         */
        SimpleStringDto add(@ApiParam(value = "full object of hotKey" ,required=true )  @RequestBody(required = true) HotKeyDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the possibly null filter and returns the count wrapper sent to the client.
         */
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the possibly null Integer id; it has no result, so failures must surface as
         * exceptions.
         */
        void delete(@ApiParam(value = "ID of hotKey to delete" )  @Valid @RequestBody(required = false) Integer body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the filter, paging values and converterType exactly as bound; the list it
         * returns becomes the response body.
         */
        List<HotKeyDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning", allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives only the scope and the caller; it is reached through the GET /v2/hotKeys
         * endpoint.
         */
        List<HotKeyDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Like find, but with a field name in place of converterType and a list of
         * ComplexMapObjectDto as its result.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning", allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field is non-null once Spring binding succeeds, since the request parameter is required;
         * value may be null.
         */
        List<HotKeyDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the possibly null Integer id and returns the single HotKeyDto sent as the
         * response.
         */
        HotKeyDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) Integer body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the full object, the required field name, the scope and the optional value;
         * returns the boolean wrapper.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of hotKey" ,required=true )  @RequestBody(required = true) HotKeyDto body, @NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the shared body, the bound id list and the optional changed-field names; it has
         * no result.
         */
        void multiUpdate(@ApiParam(value = "full object of hotKey" ,required=true )  @RequestBody(required = true) HotKeyDto body, @NotNull @ApiParam(value = "list ids of hotKey" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the UpdateContentDto, the scope and the optional changed-field names; it has no
         * result.
         */
        void update(@ApiParam(value = "full object of hotKey and id" ,required=true )  @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

}
