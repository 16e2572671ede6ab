/*
 * Exposes REST endpoints under /v2/tmcs for adding, counting, listing, fetching, deleting,
 * checking and updating tmc records, each guarded by a role check before it forwards to an
 * injected Interface implementation. Every handler follows the same order: read the caller's
 * authorities, grant access if they hold ROLE_ADMIN_CONTROL_CENTER, and for the four writing
 * handlers (add, delete, multiUpdate, update) revoke it again unless ROLE_MANAGE_CASHES is also
 * held. An allowed call then resolves the caller's WebUser, first from the web user repository
 * and, when Active Directory auth is enabled in the current settings, from the directory
 * repository, and passes it to ApiUtils.setRestAuth before delegating. Denied calls throw
 * AccessDeniedException and never reach the delegate. The controller keeps no per-request state of
 * its own; its fields are injected collaborators shared by all handlers.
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
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "Tmcs", description = "the Tmcs API")
@Controller
@RequestMapping(value = "/v2")
public class TmcsApi {

    /**
     * Used only for trace-level messages about access decisions; those messages include the
     * caller's name and appear only when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(TmcsApi.class);

    /**
     * Receives every allowed request; each handler passes its own arguments through unchanged,
     * followed by the Authentication and HttpServletRequest, so the delegate sees the same inputs
     * the endpoint was called with.
     */
    @Autowired
    private Interface api;

    /**
     * The qualifier selects the bean named webUserRepositoryOriginal when several
     * WebUserRepository beans exist; this is the first store in which a caller's name is looked
     * up.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Consulted only when the web user lookup returns null and Active Directory auth is switched
     * on in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every allowed request rather than cached in this class, so the
     * Active Directory fallback follows whatever settings are current at call time.
     */
    @Autowired
    private SettingsHolder settings;


    /**
     * @param body     full object of tmc (required)
     * @param shopId   - (optional)
     * @param clusterId - (optional)
     * @return SimpleStringDto
     * @throws Exception on error
     */
    @RequestMapping(value = "/tmcs/add",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ApiOperation(value = "add new tmc",
            nickname = "add",
            notes = "",
            response = SimpleStringDto.class,
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of tmc", required = true) @RequestBody(required = true) TmcDto body,        @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, final Authentication principal, final HttpServletRequest request) throws Exception {
        // Roles any one of which lets a caller past the first gate; the set is built fresh on each
        // call and here holds the single role ROLE_ADMIN_CONTROL_CENTER.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        boolean isAccess = false;
        // Authorities come from the authenticated principal; the membership tests below build
        // SimpleGrantedAuthority values, which compare equal when their role strings match.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // An empty role set would open the method to every authenticated caller, and the loop
        // below would then have nothing to check.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Access is only ever switched on inside this loop, so holding any listed role is enough,
        // and lacking all of them leaves isAccess false.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Write gate applied after the role loop, so it can only take access away: a caller with
        // ROLE_ADMIN_CONTROL_CENTER but not ROLE_MANAGE_CASHES ends with isAccess false, and one
        // with only ROLE_MANAGE_CASHES never had it set to true, so both are refused and only
        // holders of both roles may add.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // The lookup runs only for a non-empty name; with a blank name it is skipped and
            // setRestAuth is not called at all for that request.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal's name is the lookup key; the result is cast to WebUser, and null
                // means the web user store has no such name.
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                // Fallback order matters: the web user record wins when both stores know the name,
                // and the directory store is tried only when the first returned null and the
                // current settings enable it.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called with whatever the lookup produced, which is still null when neither store
                // has the name or the directory fallback is off; it runs before the delegate on
                // every allowed request with a non-empty name.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's SimpleStringDto is returned unchanged and written as the JSON
            // response body.
            return api.add(body, shopId, clusterId, principal, request);
        }
        // Reached only when isAccess is false; throwing here means neither the user lookup nor the
        // delegate runs for a refused caller.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
    }


    /**
     * @param body     filter object (optional)
     * @param shopId   - (optional)
     * @param clusterId - (optional)
     * @return SimpleLongDto
     * @throws Exception on error
     */
    @RequestMapping(value = "/tmcs/count",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ApiOperation(value = "get count of tmcs on server",
            nickname = "count",
            notes = "",
            response = SimpleLongDto.class,
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,  @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, final Authentication principal, final HttpServletRequest request) throws Exception {
        // Same role loop as add but with no ROLE_MANAGE_CASHES step afterwards, so
        // ROLE_ADMIN_CONTROL_CENTER alone is enough to count records.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // With no write check, isAccess here reflects only the role loop above.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The filter body is optional, so a request without one forwards null and the delegate
            // decides what an absent filter means; shopId and clusterId are likewise null when
            // omitted.
            return api.count(body, shopId, clusterId, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
    }


    /**
     * @param body     ID of tmc to delete (optional)
     * @param shopId   - (optional)
     * @param clusterId - (optional)
     * @throws Exception on error
     */
    @RequestMapping(value = "/tmcs/delete/id",
            produces = {"application/json"},
            consumes = {"text/plain"},
            method = RequestMethod.POST)
    @ApiOperation(value = "",
            nickname = "delete",
            notes = "deletes a single tmc based on the ID supplied",
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "tmc deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    public @ResponseBody void delete(@ApiParam(value = "ID of tmc to delete") @Valid @RequestBody(required = false) String body,  @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,final Authentication principal, final HttpServletRequest request) throws Exception {
        // Delete uses the two-step gate: ROLE_ADMIN_CONTROL_CENTER opens it and ROLE_MANAGE_CASHES
        // must also be held, as in add, multiUpdate and update.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // This check must stay after the role loop; placed before it, the loop could turn access
        // back on for a caller lacking ROLE_MANAGE_CASHES.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The endpoint consumes text/plain, so the id arrives as the raw request body string,
            // and it may be null because the body is marked optional.
            api.delete(body, shopId, clusterId, principal, request);
            // The explicit return keeps the void handler from falling through to the
            // AccessDeniedException below.
            return;
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
    }


    /**
     * @param body          (optional)
     * @param shopId        - (optional)
     * @param clusterId      - (optional)
     * @param offset        offset from beginning (optional)
     * @param size          number of elements for return (optional)
     * @param converterType object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)  (optional)
     * @return List<TmcDto>
     * @throws Exception on error
     */
    @RequestMapping(value = "/tmcs/find",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ApiOperation(value = "get list of tmcs",
            nickname = "find",
            notes = "",
            response = TmcDto.class,
            responseContainer = "array",
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TmcDto.class, responseContainer = "array") })
    public @ResponseBody List<TmcDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,  @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)  @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)  @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, final Authentication principal, final HttpServletRequest request) throws Exception {
        // Read-only gate: ROLE_ADMIN_CONTROL_CENTER alone grants access to list records, with no
        // write check following.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Paging and converterType pass straight through; offset and size carry @Min(0) but
            // are optional, so an omitted value arrives as null, and the converter names SHORT,
            // PLAIN, EXTENDED and FULL are documented allowable values that this handler does not
            // check itself.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
    }


    /**
     * @param shopId       - (optional)
     * @param clusterId     - (optional)
     * @return List<TmcDto>
     * @throws Exception on error
     */
    @RequestMapping(value = "/tmcs",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ApiOperation(value = "get list of tmcs",
            nickname = "findAll",
            notes = "",
            response = TmcDto.class,
            responseContainer = "array",
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TmcDto.class, responseContainer = "array") })
    public @ResponseBody List<TmcDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, final Authentication principal, final HttpServletRequest request) throws Exception {
        // GET counterpart of find with no filter body or paging parameters; it uses the read gate
        // only.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only the scope parameters are forwarded, so how many records come back is decided by
            // the delegate.
            return api.findAll(shopId, clusterId, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
    }


    /**
     * @param body     filter object (optional)
     * @param shopId   - (optional)
     * @param clusterId - (optional)
     * @param offset  offset from beginning (optional)
     * @param size    number of elements for return (optional)
     * @param field   - (optional)
     * @return List<ComplexMapObjectDto>
     * @throws Exception on error
     */
    @RequestMapping(value = "/tmcs/findFieldMap",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ApiOperation(value = "get map(key - id, value - field value) for tmcs",
            nickname = "findFieldMap",
            notes = "",
            response = ComplexMapObjectDto.class,
            responseContainer = "array",
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,  @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)  @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)  @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,final Authentication principal, final HttpServletRequest request) throws Exception {
        // Read gate only; no ROLE_MANAGE_CASHES check follows the loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field names which record attribute supplies the map values keyed by id; it is
            // optional, so null is forwarded when absent, together with the same filter and paging
            // arguments that find takes.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
    }


    /**
     * @param field field for find used object (required)
     * @param shopId - (optional)
     * @param clusterId   - (optional)
     * @param value input value (optional)
     * @return List<TmcDto>
     * @throws Exception on error
     */
    @RequestMapping(value = "/tmcs/findUsed",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ApiOperation(value = "find used tmc object for field by value",
            nickname = "findUsed",
            notes = "",
            response = TmcDto.class,
            responseContainer = "array",
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TmcDto.class, responseContainer = "array"),

            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),

            @ApiResponse(code = 500, message = "error on server") })
    public @ResponseBody List<TmcDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, final Authentication principal, final HttpServletRequest request) throws Exception {
        // Read gate only, so looking up where a value is used needs no write role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is required by its request mapping, so a call without it fails parameter
            // binding before this method runs; value is optional and may arrive as null.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
    }


    /**
     * @param body     id of tmc (optional)
     * @param shopId   - (optional)
     * @param clusterId - (optional)
     * @return TmcDto
     * @throws Exception on error
     */
    @RequestMapping(value = "/tmcs/get/id",
            produces = {"application/json"},
            consumes = {"text/plain"},
            method = RequestMethod.POST)
    @ApiOperation(value = "get tmc by id",
            nickname = "get",
            notes = "",
            response = TmcDto.class,
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TmcDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    public @ResponseBody TmcDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body,  @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, final Authentication principal, final HttpServletRequest request) throws Exception {
        // Read gate only, matching the other fetch handlers.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Like delete, the id comes as a text/plain body string; get needs only the read role,
            // while delete also requires ROLE_MANAGE_CASHES.
            return api.get(body, shopId, clusterId, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
    }


    /**
     * @param body     full object of tmc (required)
     * @param field   field for check unique (required)
     * @param shopId - (optional)
     * @param clusterId   - (optional)
     * @param value   input value (optional)
     * @return SimpleBooleanDto
     * @throws Exception on error
     */
    @RequestMapping(value = "/tmcs/isUnique",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ApiOperation(value = "validate unique for tmc object for field",
            nickname = "isUnique",
            notes = "",
            response = SimpleBooleanDto.class,
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of tmc", required = true) @RequestBody(required = true) TmcDto body,        @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, final Authentication principal, final HttpServletRequest request) throws Exception {
         // Although it takes a full tmc body, uniqueness checking is treated as a read: no
         // ROLE_MANAGE_CASHES check follows the loop.
         Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // body and field are required by their mappings while value is optional; the answer
            // comes back as the delegate's SimpleBooleanDto.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
    }


    /**
     * @param body    full object of tmc (required)
     * @param ids     list ids of tmc (required)
     * @param shopId  - (optional)
     * @param clusterId - (optional)
     * @param fields  list of changed fields (optional)
     * @throws Exception on error
     */
    @RequestMapping(value = "/tmcs/multi",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    @ApiOperation(value = "update tmc objects, may be partly",
            nickname = "multiUpdate",
            notes = "",
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of tmc", required = true) @RequestBody(required = true) TmcDto body,        @NotNull @ApiParam(value = "list ids of tmc", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, final Authentication principal, final HttpServletRequest request) throws Exception {
        // Two-step gate as in add: both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES are
        // needed to change several records in one call.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // As in add and delete, a caller who passed the role loop but lacks ROLE_MANAGE_CASHES is
        // turned back here.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // ids is required and bound from request parameters, so ids=a&ids=b or ids=a,b both
            // give the list [a, b]; fields is optional and null when omitted, and the same body is
            // forwarded for every id in the list.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
            // Return after delegating so the void handler does not reach the throw below.
            return;
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
    }


    /**
     * @param body     full object of tmc and id (required)
     * @param shopId   - (optional)
     * @param clusterId - (optional)
     * @param fields  list of changed fields (optional)
     * @throws Exception on error
     */
    @RequestMapping(value = "/tmcs/update/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    @ApiOperation(value = "update tmc object, may be partly",
            nickname = "update",
            notes = "",
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    public @ResponseBody void update(@ApiParam(value = "full object of tmc and id", required = true) @RequestBody(required = true) UpdateContentDto body,        @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, final Authentication principal, final HttpServletRequest request) throws Exception {
        // Two-step gate again; update is the single-record counterpart of multiUpdate and needs
        // the same two roles.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        boolean isAccess = false;
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Removing this check would let holders of ROLE_ADMIN_CONTROL_CENTER alone modify a
        // record.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The UpdateContentDto body carries both the tmc and its id, so unlike multiUpdate no
            // ids parameter is passed; fields is forwarded as given and is null when omitted.
            api.update(body, shopId, clusterId, fields, principal, request);
            return;
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
    }

    /**
     * Contract the controller delegates to after its role check; each method mirrors one handler's
     * parameters in the same order, with the mapping, validation and Swagger annotations repeated
     * on its parameters. Calls made through this controller arrive only after the role check
     * passes and, for a non-empty caller name, after setRestAuth has run.
     */
    public interface Interface {
        /**
         * Receives the full tmc body plus optional shop and cluster scope and returns a
         * SimpleStringDto that the add handler passes back unchanged.
         */
        SimpleStringDto add(@ApiParam(value = "full object of tmc", required = true) @RequestBody(required = true) TmcDto body,        @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,         @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * Returns the count wrapped in SimpleLongDto; body may be null because the handler marks
         * it optional.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,         @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * Receives the id as the raw text body string; the controller calls it only for callers
         * holding both roles.
         */
        void delete(@ApiParam(value = "ID of tmc to delete") @Valid @RequestBody(required = false) String body,         @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * offset, size and converterType may each be null when the request omits them.
         */
        List<TmcDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,         @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)  @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)  @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * Takes only the scope parameters and the caller context, with no filter or paging.
         */
        List<TmcDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * Returns one ComplexMapObjectDto per entry; field may be null when the request omits it.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,         @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)  @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)  @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * field is always present here because its mapping is required; value may be null.
         */
        List<TmcDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * Receives the id as the raw text body string, which may be null since the body is
         * optional.
         */
        TmcDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body,         @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * Receives the full tmc body and the field to test, and returns the result as
         * SimpleBooleanDto.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of tmc", required = true) @RequestBody(required = true) TmcDto body,        @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * The ids list is non-null after binding because the parameter is required; fields may be
         * null.
         */
        void multiUpdate(@ApiParam(value = "full object of tmc", required = true) @RequestBody(required = true) TmcDto body,        @NotNull @ApiParam(value = "list ids of tmc", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, final Authentication principal, final HttpServletRequest request) throws Exception;


        /**
         * The id travels inside the UpdateContentDto body rather than as a separate parameter.
         */
        void update(@ApiParam(value = "full object of tmc and id", required = true) @RequestBody(required = true) UpdateContentDto body,        @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, final Authentication principal, final HttpServletRequest request) throws Exception;

    }

}
