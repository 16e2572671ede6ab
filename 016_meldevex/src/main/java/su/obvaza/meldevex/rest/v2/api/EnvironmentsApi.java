/*
 * Serves the environment REST endpoints under /v2/environments by guarding each call and
 * forwarding it to the injected Interface implementation. Every handler reads the caller's granted
 * authorities and grants access if any role from its own role set is held. For add, delete,
 * multiUpdate and update it then revokes access unless ROLE_MANAGE_CASHES is also held. On access,
 * the caller's name is resolved to a WebUser from the local repository or, if settings allow, from
 * Active Directory, and passed to ApiUtils.setRestAuth. Only then is the delegate called with the
 * unchanged arguments; denied callers get an AccessDeniedException instead.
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
import su.obvaza.meldevex.rest.v2.api.models.EnvironmentDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Rest сервис для работы с сущностью Environment object.
 * Проверяет права пользователя и передаёт вызовы реализации {@link Interface}.
 */
@Api(value = "Environments", description = "the Environments API")
@Controller
@RequestMapping(value = "/v2")
public class EnvironmentsApi {
    /**
     * Shared by every handler. Grant and denial decisions are logged at trace level, so they
     * appear only when this class's logger is set to TRACE; the denial exception is the only other
     * trace of a refusal.
     */
    private static final Logger log = LoggerFactory.getLogger(EnvironmentsApi.class);

    /**
     * Delegate that does the actual environment work. Each handler forwards its arguments to the
     * same-named method here only after the access check passes. This controller does not
     * implement the nested Interface itself, so Spring injects a bean that does.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source for turning the authenticated name into a WebUser, consulted first on every
     * permitted call. The qualifier selects the bean registered as webUserRepositoryOriginal
     * rather than any other WebUserRepository bean.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, queried only when the primary repository returns null and the current
     * settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on each permitted call, so the Active Directory switch is checked
     * per request instead of being captured once in this class.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Интерфейс для описания API REST сервиса для работы с сущностью Environment object
     *
     */
    public interface Interface {


        /**
         * Add new environment
         *
         * @param body full object of environment (required)
         * @return simple string object
         */
        SimpleStringDto add(@ApiParam(value = "full object of environment", required = true) @RequestBody(required = true) EnvironmentDto body, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Get count of environments on server
         *
         * @param body simple object for filters concatenation array AND/OR (optional)
         * @return simple long dto with count objects on server
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Deletes a single environment based on the ID supplied
         *
         * @param body ID of environment to delete
         */
        void delete(@ApiParam(value = "ID of environment to delete") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Get list of environments
         *
         * @param body          simple object for filters concatenation array AND/OR (optional)
         * @param offset        offset from beginning (optional)
         * @param size          number of elements for return (optional)
         * @param converterType object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL) (optional)
         * @return list of environment objects
         */
        List<EnvironmentDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Get list of environments
         *
         * @return list of environment objects
         */
        List<EnvironmentDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Get map(key - id, value - field value) for environments
         *
         * @param body    simple object for filters concatenation array AND/OR (optional)
         * @param offset  offset from beginning (optional)
         * @param size    number of elements for return (optional)
         * @param field   field for complex map (optional)
         * @return list of complex map
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Find used environment object for field by value
         *
         * @param field field for find used object (required)
         * @param value input value (optional)
         * @return list of environment objects
         */
        List<EnvironmentDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Get environment by id
         *
         * @param body id of environment (optional)
         * @return environment object
         */
        EnvironmentDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Validate unique for environment object for field
         *
         * @param body  full object of environment (required)
         * @param field field for check unique (required)
         * @param value input value (optional)
         * @return simple boolean dto
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of environment", required = true) @RequestBody(required = true) EnvironmentDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Update environment objects, may be partly
         *
         * @param body   full object of environment (required)
         * @param ids    list ids of environment (required)
         * @param fields list of changed fields (optional)
         */
        void multiUpdate(@ApiParam(value = "full object of environment", required = true) @RequestBody(required = true) EnvironmentDto body, @NotNull @ApiParam(value = "list ids of environment", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Update environment object, may be partly
         *
         * @param body   full object of environment and id (required)
         * @param fields list of changed fields (optional)
         */
        void update(@ApiParam(value = "full object of environment and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }


    /**
     * Add new environment
     *
     * @param body full object of environment (required)
     * @return simple string object
     */
    @ApiOperation(value = "add new environment", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/environments/add",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of environment", required = true) @RequestBody(required = true) EnvironmentDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Creating an environment needs two authorities: ROLE_ADMIN_PUPPET_OBJECT from this set,
        // tested by the loop below, and ROLE_MANAGE_CASHES, tested afterwards as a write gate. A
        // caller holding only ROLE_ADMIN_PUPPET_OBJECT passes the loop but is then turned back.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        // Every role test in this method is a membership check against this collection, taken from
        // the Authentication that Spring supplies for the request.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts denied. Only the empty-set rule or a matching role can switch it on, and
        // only the write gate can switch it back off.
        boolean isAccess = false;
        // An empty role set would mean the method needs no particular role. This rule is shared by
        // every handler in the class, so emptying a set opens that endpoint to any authenticated
        // caller.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // The loop does not stop at the first match. Each matching role writes its own trace line,
        // and the flag only ever moves to true inside it.
        for (String role : listRoles) {
            // Matching relies on SimpleGrantedAuthority equality, which compares the role string.
            // Names must therefore match exactly, including the ROLE_ prefix and letter case.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Write gate. It runs after the loop so that it has the final say; placed before the loop,
        // a matching admin role would switch the flag back on. Example: {ROLE_ADMIN_PUPPET_OBJECT,
        // ROLE_MANAGE_CASHES} leaves isAccess true, while {ROLE_ADMIN_PUPPET_OBJECT} alone ends
        // false.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // From here on the method either runs the user lookup and the delegate, or throws; there
        // is no path that returns without one of the two.
        if (isAccess) {
            // The user lookup is skipped for a blank name. In that case setRestAuth is not called,
            // yet the delegate still runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Local users take priority. When the name is found here, the Active Directory
                // repository is never queried, even if Active Directory authentication is enabled.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The fallback needs both conditions. With Active Directory disabled, a name
                // missing from the local repository leaves webUser null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives the resolved WebUser, which can be null when neither lookup finds the
                // name. It runs before api.add, so anything it records about the caller precedes
                // the creation call.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's SimpleStringDto is returned unchanged and written as the JSON
            // response body.
            return api.add(body, principal, request);
        } else {
            // Reached both when no listed role matched and when the write gate revoked access. The
            // message names the caller but not which check failed; only the trace log tells the
            // two apart.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }


    /**
     * Get count of environments on server
     *
     * @param body simple object for filters concatenation array AND/OR (optional)
     * @return simple long dto with count objects on server
     */
    @ApiOperation(value = "get count of environments on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/environments/count",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Counting is a read: any one of three admin roles is enough and there is no
        // ROLE_MANAGE_CASHES gate. Example: a caller with only ROLE_ADMIN_CONTROL_CENTER is
        // allowed, while one with only ROLE_MANAGE_CASHES is denied.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // The same three roles guard find, findAll and findFieldMap. Changing this set without the
        // others would let a caller count environments they cannot list, or the reverse.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
        // Starts denied; with a three-role set, a caller needs at least one of them for the flag
        // to change.
        boolean isAccess = false;
        // Same empty-set rule as in the other handlers: an empty set would make count open to any
        // authenticated caller.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // A caller holding several of the three roles passes once per match. Example:
        // {ROLE_ADMIN_PUPPET_CLASS, ROLE_ADMIN_CONTROL_CENTER} produces two trace lines and ends
        // with isAccess true.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // No write gate precedes this test, so the outcome of the role loop alone decides access.
        if (isAccess) {
            // Same resolution order as the write endpoints: local repository first, Active
            // Directory second, nothing when the name is blank.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The settings are consulted only after a local miss, so a request for a locally
                // known user does not read them at all.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called with whatever the lookup produced, including null, before the count is
                // computed.
                ApiUtils.setRestAuth(webUser);
            }
            // The filter body is optional, so Spring passes null when it is absent. How a missing
            // filter is treated is left entirely to the delegate.
            return api.count(body, principal, request);
        } else {
            // A denied count request never reaches either repository or the delegate.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }


    /**
     * Deletes a single environment based on the ID supplied
     *
     * @param body ID of environment to delete
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single environment based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "environment deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)})
    @RequestMapping(value = "/environments/delete/id",
            produces = {"application/json"},
            consumes = {"text/plain"},
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of environment to delete") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        // Deleting is a write. ROLE_ADMIN_PUPPET_OBJECT opens access and ROLE_MANAGE_CASHES must
        // also be present, the same pair required by add, multiUpdate and update.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        // The collection is read once and reused by both the role loop and the write gate below.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Empty-set rule as elsewhere. Even if it applied, the write gate below would still
        // require ROLE_MANAGE_CASHES.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        // Only ROLE_ADMIN_PUPPET_OBJECT can open access to delete; the other two admin roles that
        // permit reads are not accepted here.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Example: a caller with {ROLE_MANAGE_CASHES} alone never passes the loop and stays
        // denied. A caller with {ROLE_ADMIN_PUPPET_OBJECT} passes the loop and is denied here.
        // Only the pair reaches the delegate.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        // The id has not been looked at yet; access is decided purely from authorities before the
        // body is used.
        if (isAccess) {
            // A missing or empty name skips the user lookup without denying access, since access
            // was already decided above.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before api.delete, with a null WebUser when neither repository knows the
                // name.
                ApiUtils.setRestAuth(webUser);
            }
            // The id arrives as the raw text/plain request body. It may be null because the body
            // is optional, and it is handed on with no trimming or checks.
            api.delete(body, principal, request);
        } else {
            // Also raised when the caller has the admin role but lacks ROLE_MANAGE_CASHES; the
            // trace log records which case applied.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }


    /**
     * Get list of environments
     *
     * @param body          simple object for filters concatenation array AND/OR (optional)
     * @param offset        offset from beginning (optional)
     * @param size          number of elements for return (optional)
     * @param converterType object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL) (optional)
     * @return list of environment objects
     */
    @ApiOperation(value = "get list of environments", nickname = "find", notes = "", response = EnvironmentDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = EnvironmentDto.class, responseContainer = "array")})
    @RequestMapping(value = "/environments/find",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public List<EnvironmentDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Listing uses the three-role read set, the same as count, findAll and findFieldMap, and
        // has no write gate.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
        // Authorities come from the request's Authentication and are only tested for membership,
        // never changed.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Empty-set rule shared by all handlers; with three listed roles, access depends on the
        // loop below.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // One match is enough. Example: {ROLE_ADMIN_PUPPET_CLASS} grants access, while
        // {ROLE_MANAGE_CASHES} alone does not, since that role is not in the read set.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        // With no write gate in find, the loop result alone reaches this test.
        if (isAccess) {
            // The lookup below runs for every permitted find request, so each listing costs one or
            // two repository reads before the delegate runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Reached only after a local miss with Active Directory enabled; its result,
                    // found or null, replaces the local null.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Passed the resolved user, or null, before the listing is produced.
                ApiUtils.setRestAuth(webUser);
            }
            // offset, size and converterType are forwarded as received, each null when its query
            // parameter is absent. Paging and the choice among SHORT, PLAIN, EXTENDED and FULL
            // happen in the delegate, not here.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            // A denied listing throws before any repository or delegate work.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }


    /**
     * Get list of environments
     *
     * @return list of environment objects
     */
    @ApiOperation(value = "get list of environments", nickname = "findAll", notes = "", response = EnvironmentDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = EnvironmentDto.class, responseContainer = "array")})
    @RequestMapping(value = "/environments",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public List<EnvironmentDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        // Reached via GET /v2/environments with no body or parameters, yet it applies the same
        // three-role read check as the filtered find.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
        // Same authority source as every other handler; no argument of this method affects access.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Empty-set rule, identical across handlers.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // Any one of the three read roles switches the flag on; later matches only add trace
        // lines.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        // Only the role loop decides findAll access; there is no write gate.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Local repository first; on a hit, the Active Directory check below is skipped.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Fallback used only when the local lookup misses and settings enable Active
                    // Directory authentication.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs with the looked-up user, possibly null, before the full list is fetched.
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's list as is; no paging or filtering happens in this handler.
            return api.findAll(principal, request);
        } else {
            // Message names the caller and the method; no role details are included.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }


    /**
     * Get map(key - id, value - field value) for environments
     *
     * @param body    simple object for filters concatenation array AND/OR (optional)
     * @param offset  offset from beginning (optional)
     * @param size    number of elements for return (optional)
     * @param field   field for complex map (optional)
     * @return list of complex map
     */
    @ApiOperation(value = "get map(key - id, value - field value) for environments", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")})
    @RequestMapping(value = "/environments/findFieldMap",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        // Read check with the three-role set. A caller allowed to list environments through find
        // is also allowed to fetch this id-to-field map.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
        // Tested only for membership by the loop below.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Empty-set rule, shared by all handlers.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // Example: {ROLE_ADMIN_PUPPET_OBJECT} grants access here, and also on findUsed, get and
        // isUnique, which accept only that role.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        // No write gate, so the loop result decides.
        if (isAccess) {
            // Blank names skip the lookup and setRestAuth, but the delegate is still called.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Only reached after a local miss with Active Directory enabled.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before the delegate, with null when neither repository knows the name.
                ApiUtils.setRestAuth(webUser);
            }
            // field names the property the delegate maps per id. It is optional and may reach the
            // delegate as null, along with offset and size.
            return api.findFieldMap(body, offset, size, field, principal, request);
        } else {
            // Thrown before either repository is queried.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }


    /**
     * Find used environment object for field by value
     *
     * @param field field for find used object (required)
     * @param value input value (optional)
     * @return list of environment objects
     */
    @ApiOperation(value = "find used environment object for field by value", nickname = "findUsed", notes = "", response = EnvironmentDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = EnvironmentDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/environments/findUsed",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public List<EnvironmentDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Unlike find, this read accepts only ROLE_ADMIN_PUPPET_OBJECT. A caller with only
        // ROLE_ADMIN_PUPPET_CLASS can list and count environments but is denied here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        // Used solely for the single-role membership test below.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Empty-set rule, as in every handler.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // With one listed role, the loop runs once and either grants access or leaves it denied.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        // No ROLE_MANAGE_CASHES gate applies to findUsed.
        if (isAccess) {
            // Resolves the caller before the search, in the same order as the other handlers.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Active Directory is queried only when the local repository returned null and
                    // the current settings allow it.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives the resolved user, possibly null.
                ApiUtils.setRestAuth(webUser);
            }
            // field is declared required, so Spring rejects a request lacking it before this
            // method runs. value is optional and may reach the delegate as null.
            return api.findUsed(field, value, principal, request);
        } else {
            // Raised for any caller without ROLE_ADMIN_PUPPET_OBJECT, whatever other roles they
            // hold.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }


    /**
     * Get environment by id
     *
     * @param body id of environment (optional)
     * @return environment object
     */
    @ApiOperation(value = "get environment by id", nickname = "get", notes = "", response = EnvironmentDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = EnvironmentDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/environments/get/id",
            produces = {"application/json"},
            consumes = {"text/plain"},
            method = RequestMethod.POST)
    @ResponseBody
    public EnvironmentDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        // Fetching one environment needs ROLE_ADMIN_PUPPET_OBJECT only. The read set used by find
        // is not accepted here, so list access does not imply single-object access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        // The collection is tested against the single role below.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Empty-set rule shared across handlers.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // One iteration for the one listed role; a match grants access.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        // get has no write gate; the role loop alone decides.
        if (isAccess) {
            // Lookup and setRestAuth happen only for a non-blank name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Active Directory fallback after a local miss, when enabled in settings.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before the fetch, with the resolved user or null.
                ApiUtils.setRestAuth(webUser);
            }
            // The id is the text/plain body and may be null. No lookup of the id happens in this
            // handler, so an unknown id is handled by the delegate.
            return api.get(body, principal, request);
        } else {
            // Denied callers never reach the fetch, whether or not the id exists.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }


    /**
     * Validate unique for environment object for field
     *
     * @param body  full object of environment (required)
     * @param field field for check unique (required)
     * @param value input value (optional)
     * @return simple boolean dto
     */
    @ApiOperation(value = "validate unique for environment object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/environments/isUnique",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of environment", required = true) @RequestBody(required = true) EnvironmentDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Requires ROLE_ADMIN_PUPPET_OBJECT but, unlike add and update, has no ROLE_MANAGE_CASHES
        // gate. A caller can therefore check a value's uniqueness without write rights.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        // Membership-tested only; never modified here.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Empty-set rule, identical across handlers.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // A single matching role switches access on.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        // Only the role loop feeds this test for isUnique.
        if (isAccess) {
            // Same lookup sequence: local repository, then Active Directory if enabled, skipped
            // entirely for a blank name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Fallback query, reached only on a local miss with Active Directory enabled.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives the resolved WebUser or null before the check runs.
                ApiUtils.setRestAuth(webUser);
            }
            // body is required, and field is a required query parameter, so both are present by
            // the time this runs. value may still be null.
            return api.isUnique(body, field, value, principal, request);
        } else {
            // Thrown before any uniqueness check is made.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }


    /**
     * Update environment objects, may be partly
     *
     * @param body   full object of environment (required)
     * @param ids    list ids of environment (required)
     * @param fields list of changed fields (optional)
     */
    @ApiOperation(value = "update environment objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/environments/multi",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of environment", required = true) @RequestBody(required = true) EnvironmentDto body, @NotNull @ApiParam(value = "list ids of environment", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Bulk update is a write: ROLE_ADMIN_PUPPET_OBJECT opens access and ROLE_MANAGE_CASHES
        // must also be held, as for add, delete and update.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        // Read once and used by both the role loop and the write gate.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Empty-set rule; even then, the write gate below still applies.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // Only ROLE_ADMIN_PUPPET_OBJECT can open multiUpdate; the other read roles are not listed.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Runs after the loop so it can override a granted flag. Example:
        // {ROLE_ADMIN_PUPPET_OBJECT, ROLE_MANAGE_CASHES} proceeds, while
        // {ROLE_ADMIN_PUPPET_OBJECT, ROLE_ADMIN_PUPPET_CLASS} is denied.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        // Access here means both the admin role and the write role were present.
        if (isAccess) {
            // The caller is resolved once per request, not once per id in the list.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Active Directory fallback, only after a local miss and only when the current
                    // settings enable it.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called once before the bulk update, with the resolved user or null.
                ApiUtils.setRestAuth(webUser);
            }
            // ids is bound from the ids query parameter, either repeated or comma-separated, and
            // is required. fields is optional and may be null; the list and body are forwarded
            // untouched.
            api.multiUpdate(body, ids, fields, principal, request);
        } else {
            // Same message whether the admin role or the write role was missing; the trace log
            // shows which.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }


    /**
     * Update environment object, may be partly
     *
     * @param body   full object of environment and id (required)
     * @param fields list of changed fields (optional)
     */
    @ApiOperation(value = "update environment object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/environments/update/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of environment and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Single-object update is a write: ROLE_ADMIN_PUPPET_OBJECT from this set plus
        // ROLE_MANAGE_CASHES from the gate below.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        // Tested by both the role loop and the write gate.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Empty-set rule; the write gate would still be applied afterwards.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // Grants access on ROLE_ADMIN_PUPPET_OBJECT; the gate below may still revoke it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // Placed after the loop so a missing ROLE_MANAGE_CASHES always denies the update, whatever
        // the loop decided.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        // Both checks have passed at this point.
        if (isAccess) {
            // Blank names skip the lookup, and the update still proceeds.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Queried only when the local repository has no such user and Active Directory
                    // authentication is enabled.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before the update with the resolved user, which may be null.
                ApiUtils.setRestAuth(webUser);
            }
            // The UpdateContentDto carries both the id and the content, so no separate id
            // parameter exists. fields, possibly null, is forwarded as received.
            api.update(body, fields, principal, request);
        } else {
            // Last handler with the same denial path: nothing is looked up or updated for a
            // refused caller.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

}
