/*
 * Exposes the v2 REST endpoints for agerestrict objects and gates each one by role before handing
 * it to the injected implementation of the nested Interface. Every handler follows the same path:
 * read the caller's granted authorities, set an access flag if ROLE_ADMIN_CONTROL_CENTER is among
 * them, and, for the four writing handlers (add, delete, multiUpdate, update), also require
 * ROLE_MANAGE_CASHES. On access, the caller's WebUser is looked up by principal name, first in the
 * web-user repository and then, if settings enable it, in the Active Directory repository. The
 * result goes to ApiUtils.setRestAuth before the delegate is called with the handler's arguments
 * passed through as received. On denial an AccessDeniedException is thrown and the delegate is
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
import su.obvaza.meldevex.rest.v2.api.models.AgerestrictDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "Agerestricts", description = "the Agerestricts API")
@Controller
@RequestMapping("/v2")
public class AgerestrictsApi {

    /**
     * Shared by all handlers and used only at trace level, to record why an access decision went
     * one way or the other.
     */
    private static final Logger log = LoggerFactory.getLogger(AgerestrictsApi.class);

    /**
     * Delegate holding all real behaviour; each handler calls the same-named method on it with its
     * own arguments. Spring injects it by type, so exactly one bean implementing Interface must be
     * available at startup.
     */
    @Autowired
    private Interface api;

    /**
     * The qualifier selects the WebUserRepository bean named webUserRepositoryOriginal when
     * several of that type exist; this repository is always asked first for the caller's user
     * record.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback user source, queried only when the first repository returned null and the current
     * settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every granted request, so the Active Directory fallback follows
     * whatever settings object the holder returns at that moment.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/agerestricts/add with a required JSON AgerestrictDto and optional shopId and
     * clusterId query parameters. As a writing handler it needs both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES, and it returns the delegate's SimpleStringDto unchanged.
     */
    @ApiOperation(value = "add new agerestrict", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = @Authorization(value = "basicAuth"), tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/agerestricts/add", produces = { "application/json" }, consumes = { "application/json" }, method = RequestMethod.POST)
    public @ResponseBody
    SimpleStringDto add(@ApiParam(value = "full object of agerestrict" ,required = true ) @RequestBody(required = true) AgerestrictDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles of which any single one grants base access; the set is immutable, so extending
        // access means editing this literal in each handler.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Matching below relies on SimpleGrantedAuthority equality, which compares the role
        // string, so a granted authority of exactly "ROLE_ADMIN_CONTROL_CENTER" is what counts.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Any role found in the caller's authorities sets the flag; the loop does not stop early,
        // and a second match changes nothing.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // This write gate runs after the role loop and can only clear the flag, so access ends
        // true only when the caller holds ROLE_MANAGE_CASHES as well as a listed role. For
        // example, a caller with only ROLE_ADMIN_CONTROL_CENTER is granted by the loop and then
        // cleared here, one with only ROLE_MANAGE_CASHES is never granted, and one holding both
        // proceeds.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // Only this branch reaches the delegate; the else branch is the sole other exit apart from
        // exceptions.
        if (isAccess) {
            // The user lookup needs a non-empty login name; with an empty name setRestAuth is
            // skipped and the delegate is still called.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal name is the lookup key; a null result means the name is not a
                // local web user.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Both conditions must hold: no local user and Active Directory authentication
                // switched on. Otherwise webUser stays as found, possibly null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before the delegate so that whatever ApiUtils records for the caller is
                // already in place during api.add; webUser here is null if neither repository knew
                // the name.
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments pass through untouched, including the Authentication and raw
            // HttpServletRequest, so the implementation can inspect the request itself.
            return api.add(body, shopId, clusterId, principal, request);
        } else {
            // Raised when either gate failed; the delegate is not invoked and no user lookup
            // happens.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * POST /v2/agerestricts/count with an optional FilteredRequestDto body. It is a reading
     * handler, so only ROLE_ADMIN_CONTROL_CENTER is checked and ROLE_MANAGE_CASHES is not
     * required.
     */
    @ApiOperation(value = "get count of agerestricts on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = @Authorization(value = "basicAuth"), tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/agerestricts/count", produces = { "application/json" }, consumes = { "application/json" }, method = RequestMethod.POST)
    public @ResponseBody
    SimpleLongDto count(@ApiParam(value = "" ) @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role set as every other handler; reading handlers rely on it alone.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // With no write gate before it, this flag is true exactly when the caller holds
        // ROLE_ADMIN_CONTROL_CENTER.
        if (isAccess) {
            // Same two-step user resolution as in add: local repository first, Active Directory
            // only as a configured fallback.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Set before delegating so the count runs with the caller's resolved user in
                // place.
                ApiUtils.setRestAuth(webUser);
            }
            // The filter body may be null, since it is not required; the delegate receives it as
            // is.
            return api.count(body, shopId, clusterId, principal, request);
        } else {
            // Reached when the caller lacks ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * POST /v2/agerestricts/delete/id where the ID arrives as a text/plain body rather than a path
     * variable. It is a writing handler and needs both roles; it returns nothing, so success is
     * simply the absence of an exception.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single agerestrict based on the ID supplied", authorizations = @Authorization(value = "basicAuth"), tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "agerestrict deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/agerestricts/delete/id", produces = { "application/json" }, consumes = { "text/plain" }, method = RequestMethod.POST)
    public @ResponseBody
    void delete(@ApiParam(value = "ID of agerestrict to delete" ) @Valid @RequestBody(required = false) String body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Base role for deletion; the write role is added by the check further down.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                // Logged on a role match even though the write gate below may still deny.
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Clears access for any caller without ROLE_MANAGE_CASHES, whatever the loop decided,
        // exactly as in add.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        // True only for callers holding both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Populated before the deletion so the delegate sees the resolved caller.
                ApiUtils.setRestAuth(webUser);
            }
            // The body string is not required by the mapping, so the delegate can receive null and
            // handles that case itself.
            api.delete(body, shopId, clusterId, principal, request);;
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * POST /v2/agerestricts/find with an optional filter body, paging through offset and size
     * (each declared with a minimum of 0), and converterType choosing the result shape among
     * SHORT, PLAIN, EXTENDED and FULL. It is a reading handler.
     */
    @ApiOperation(value = "get list of agerestricts", nickname = "find", notes = "", response = AgerestrictDto.class, responseContainer = "array", authorizations = @Authorization(value = "basicAuth"), tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = AgerestrictDto.class, responseContainer = "array") })
    @RequestMapping(value = "/agerestricts/find", produces = { "application/json" }, consumes = { "application/json" }, method = RequestMethod.POST)
    public @ResponseBody
    List<AgerestrictDto> find(@ApiParam(value = "" ) @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)@ApiParam(value = "offset from beginning"  ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return"  ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Only this role governs find; there is no write gate.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // The flag reflects the role loop alone here.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Resolved before the query so the delegate can apply the caller's context.
                ApiUtils.setRestAuth(webUser);
            }
            // Null offset, size or converterType are passed on as null; any defaulting happens in
            // the delegate.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            // Denial for callers without ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * GET /v2/agerestricts with no body and only the optional shopId and clusterId. It is a
     * reading handler.
     */
    @ApiOperation(value = "get list of agerestricts", nickname = "findAll", notes = "", response = AgerestrictDto.class, responseContainer = "array", authorizations = @Authorization(value = "basicAuth"), tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = AgerestrictDto.class, responseContainer = "array") })
    @RequestMapping(value = "/agerestricts", produces = { "application/json" }, method = RequestMethod.GET)
    public @ResponseBody
    List<AgerestrictDto> findAll(@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Read access is governed by this one role.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // No ROLE_MANAGE_CASHES check applies to listing.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before the list is fetched.
                ApiUtils.setRestAuth(webUser);
            }
            // Unlike find, no filter or paging values are passed; only the scope parameters reach
            // the delegate.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            // Thrown for callers without the listed role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * POST /v2/agerestricts/findFieldMap; per its Swagger description it returns a map from id to
     * the value of the optional field parameter, with the same filter body and paging as find. It
     * is a reading handler.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for agerestricts", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = @Authorization(value = "basicAuth"), tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/agerestricts/findFieldMap", produces = { "application/json" }, consumes = { "application/json" }, method = RequestMethod.POST)
    public @ResponseBody
    List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" ) @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)@ApiParam(value = "offset from beginning"  ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return"  ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        // Single-role requirement, as for the other reads.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Access depends only on ROLE_ADMIN_CONTROL_CENTER.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Caller context is set ahead of the lookup.
                ApiUtils.setRestAuth(webUser);
            }
            // field may be null, since it is optional; what a null field yields is up to the
            // delegate.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            // Raised for callers lacking the role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET /v2/agerestricts/findUsed with a required field query parameter and an optional value.
     * It is a reading handler returning the agerestrict objects the delegate reports as used.
     */
    @ApiOperation(value = "find used agerestrict object for field by value", nickname = "findUsed", notes = "", response = AgerestrictDto.class, responseContainer = "array", authorizations = @Authorization(value = "basicAuth"), tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = AgerestrictDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/agerestricts/findUsed", produces = { "application/json" }, method = RequestMethod.GET)
    public @ResponseBody
    List<AgerestrictDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required = true ) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Reading role only.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // No write gate, so holders of ROLE_ADMIN_CONTROL_CENTER proceed.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Set before the search runs.
                ApiUtils.setRestAuth(webUser);
            }
            // field is guaranteed present by the required query parameter; value may be null.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            // Denial path for callers without the role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * POST /v2/agerestricts/get/id with the ID as a text/plain body. Its Swagger description gives
     * 406 when no object has that id. It is a reading handler.
     */
    @ApiOperation(value = "get agerestrict by id", nickname = "get", notes = "", response = AgerestrictDto.class, authorizations = @Authorization(value = "basicAuth"), tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = AgerestrictDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/agerestricts/get/id", produces = { "application/json" }, consumes = { "text/plain" }, method = RequestMethod.POST)
    public @ResponseBody
    AgerestrictDto get(@ApiParam(value = "" ) @Valid @RequestBody(required = false) String body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Only this role is needed to fetch by id.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Granted for any caller holding ROLE_ADMIN_CONTROL_CENTER.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Populated before the fetch so the delegate knows the caller.
                ApiUtils.setRestAuth(webUser);
            }
            // The id string goes through as received; an optional body can arrive as null.
            return api.get(body, shopId, clusterId, principal, request);
        } else {
            // Thrown when the role is missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * POST /v2/agerestricts/isUnique checks whether the given field of the supplied object is
     * unique, returning a SimpleBooleanDto. Although it takes a full object body, it writes
     * nothing here and only the reading role is checked.
     */
    @ApiOperation(value = "validate unique for agerestrict object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = @Authorization(value = "basicAuth"), tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/agerestricts/isUnique", produces = { "application/json" }, consumes = { "application/json" }, method = RequestMethod.POST)
    public @ResponseBody
    SimpleBooleanDto isUnique(@ApiParam(value = "full object of agerestrict" ,required = true ) @RequestBody(required = true) AgerestrictDto body, @NotNull @ApiParam(value = "field for check unique" ,required = true ) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Read-level role suffices for a uniqueness check.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // No ROLE_MANAGE_CASHES requirement applies.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Set before the check so the delegate runs with the caller's context.
                ApiUtils.setRestAuth(webUser);
            }
            // The body and field are both required by the mapping; value is optional and may be
            // null.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            // Raised for callers without ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * PUT /v2/agerestricts/multi applies one AgerestrictDto to every id in ids, with fields naming
     * the changed properties for a partial update. Spring binds ids and fields from repeated or
     * comma-separated query values. It is a writing handler and needs both roles.
     */
    @ApiOperation(value = "update agerestrict objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = @Authorization(value = "basicAuth"), tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/agerestricts/multi", produces = { "application/json" }, consumes = { "application/json" }, method = RequestMethod.PUT)
    public @ResponseBody
    void multiUpdate(@ApiParam(value = "full object of agerestrict" ,required = true ) @RequestBody(required = true) AgerestrictDto body, @NotNull @ApiParam(value = "list ids of agerestrict" ,required = true ) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Base role; the write gate below adds the second requirement.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                // A match here can still be undone by the write check that follows.
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Bulk updates need ROLE_MANAGE_CASHES too; without it access is cleared even for holders
        // of ROLE_ADMIN_CONTROL_CENTER.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        // Reached as true only by callers holding both roles.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Resolved once before the whole batch is handed over.
                ApiUtils.setRestAuth(webUser);
            }
            // ids is required and so non-null; fields may be null, and how a null list is treated
            // is decided by the delegate.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);;
        } else {
            // Denial when either role is missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * PUT /v2/agerestricts/update/id takes an UpdateContentDto carrying the object together with
     * its id, and an optional fields list for a partial update. It is a writing handler and needs
     * both roles.
     */
    @ApiOperation(value = "update agerestrict object, may be partly", nickname = "update", notes = "", authorizations = @Authorization(value = "basicAuth"), tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/agerestricts/update/id", produces = { "application/json" }, consumes = { "application/json" }, method = RequestMethod.PUT)
    public @ResponseBody
    void update(@ApiParam(value = "full object of agerestrict and id" ,required = true ) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Base role for single updates.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Same override as the other writers: missing ROLE_MANAGE_CASHES forces denial regardless
        // of the loop.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        // True only when both roles are present.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Set before the update is applied.
                ApiUtils.setRestAuth(webUser);
            }
            // The id travels inside the body rather than as a separate parameter.
            api.update(body, shopId, clusterId, fields, principal, request);;
        } else {
            // Thrown when either gate failed.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }

    }


    /**
     * Contract the injected delegate fulfils, one method per handler with the same parameters in
     * the same order. Handlers call these only after the role checks pass and the caller's user
     * has been passed to ApiUtils.setRestAuth, so implementations can assume an authorized caller.
     */
    public interface Interface {

        /**
         * Receives add's arguments after both role checks pass; its return value becomes the
         * response body.
         */
        public SimpleStringDto add(@ApiParam(value = "full object of agerestrict" ,required = true ) @RequestBody(required = true) AgerestrictDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Called with a possibly null filter body; the returned SimpleLongDto is sent back as is.
         */
        public SimpleLongDto count(@ApiParam(value = "" ) @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Receives the raw id string from the text/plain body; void, so failures must surface as
         * exceptions.
         */
        public void delete(@ApiParam(value = "ID of agerestrict to delete" ) @Valid @RequestBody(required = false) String body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Receives filter, paging and converterType unchanged, any of which may be null.
         */
        public List<AgerestrictDto> find(@ApiParam(value = "" ) @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)@ApiParam(value = "offset from beginning"  ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return"  ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Called with only the scope parameters, with no filter or paging.
         */
        public List<AgerestrictDto> findAll(@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Receives filter, paging and the optional field name.
         */
        public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" ) @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)@ApiParam(value = "offset from beginning"  ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return"  ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * field is always non-null here because the handler's parameter is required.
         */
        public List<AgerestrictDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required = true ) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Receives the id string as sent, possibly null.
         */
        public AgerestrictDto get(@ApiParam(value = "" ) @Valid @RequestBody(required = false) String body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Receives the object to check, the required field, and the optional value.
         */
        public SimpleBooleanDto isUnique(@ApiParam(value = "full object of agerestrict" ,required = true ) @RequestBody(required = true) AgerestrictDto body, @NotNull @ApiParam(value = "field for check unique" ,required = true ) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Receives the shared object, the non-null ids list and the optional fields list.
         */
        public void multiUpdate(@ApiParam(value = "full object of agerestrict" ,required = true ) @RequestBody(required = true) AgerestrictDto body, @NotNull @ApiParam(value = "list ids of agerestrict" ,required = true ) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Receives the combined object-and-id body and the optional fields list.
         */
        public void update(@ApiParam(value = "full object of agerestrict and id" ,required = true ) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

}
