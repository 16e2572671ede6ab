/*
 * Serves REST endpoints under /v2/structuralTagsGroups for creating, counting, deleting, listing,
 * fetching, uniqueness-checking and updating structural tags groups. Every public endpoint runs
 * the same steps in order. First it checks the caller's granted authorities against a role set.
 * For write endpoints it then requires an extra write role. Next it resolves the caller's name to
 * a WebUser, trying the web-user repository first and the directory repository second, and passes
 * that user to ApiUtils.setRestAuth. Finally it forwards its arguments unchanged to the injected
 * Interface implementation and returns that result. A denied call throws AccessDeniedException
 * instead of delegating.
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
import su.obvaza.meldevex.rest.v2.api.models.StructuralTagsGroupDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "StructuralTagsGroups", description = "the StructuralTagsGroups API")
@Controller
@RequestMapping(value = "/v2")
public class StructuralTagsGroupsApi {

    /**
     * Used only for trace-level messages about access decisions, so nothing here is visible unless
     * trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(StructuralTagsGroupsApi.class);

    /**
     * Single injected implementation that does the actual work; the handlers in this class only
     * gate access and prepare the user, then pass every argument through untouched and return
     * whatever it returns.
     */
    @Autowired
    private Interface api;

    /**
     * First lookup for the caller: queried by principal name, and a null result is taken to mean
     * the name is not a local web user.
     */
    @Autowired
    @Qualifier(value = "webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Second lookup, reached only when the web-user repository returned null and the current
     * settings enable directory authentication.
     */
    @Autowired
    @Qualifier(value = "activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every authorized request rather than cached in this controller,
     * so the directory-auth flag is checked each time.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract for the delegate, with one method per endpoint and the same parameters and return
     * type as the matching handler; any Exception it throws propagates out of the handler
     * unchanged.
     */
    public interface Interface {

        SimpleStringDto add(@ApiParam(value = "full object of structuralTagsGroup", required = true)  @RequestBody(required = true) StructuralTagsGroupDto body, Authentication principal, HttpServletRequest request) throws Exception;

        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The id arrives as the raw request body string, because the matching endpoint consumes
         * text/plain rather than JSON.
         */
        void delete(@ApiParam(value = "ID of structuralTagsGroup to delete") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;

        List<StructuralTagsGroupDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        List<StructuralTagsGroupDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field is required for the lookup, while value may be absent, in which case the delegate
         * receives null.
         */
        List<StructuralTagsGroupDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        StructuralTagsGroupDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;

        SimpleBooleanDto isUnique(@ApiParam(value = "full object of structuralTagsGroup", required = true)  @RequestBody(required = true) StructuralTagsGroupDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Applies one body to every id in ids; fields is optional and, when given, names which
         * properties are meant to change.
         */
        void multiUpdate(@ApiParam(value = "full object of structuralTagsGroup", required = true)  @RequestBody(required = true) StructuralTagsGroupDto body, @NotNull @ApiParam(value = "list ids of structuralTagsGroup", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        void update(@ApiParam(value = "full object of structuralTagsGroup and id", required = true)  @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * Create endpoint: requires both the admin role and the write role. On success it returns the
     * delegate's SimpleStringDto, for example a new identifier, as JSON.
     */
    @ApiOperation(value = "add new structuralTagsGroup", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/structuralTagsGroups/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of structuralTagsGroup", required = true)  @RequestBody(required = true) StructuralTagsGroupDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles, any one of which grants access; the set is rebuilt on every call and holds
        // exactly one name here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities come from the authenticated principal that Spring injects; membership tests
        // below compare them with SimpleGrantedAuthority instances, so a role must match its full
        // string, including the ROLE_ prefix and case.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts denied and is only switched on by the empty-set rule or by a matching
        // role.
        boolean isAccess = false;
        // An empty role set means the endpoint needs no particular role, so access is granted
        // before the loop, which then has nothing to check.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Sets access when any listed role is held; it never clears the flag, so with several
        // roles one match is enough.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Write gate, deliberately placed after the role loop so it can revoke what the loop
        // granted. A user with the admin role but without ROLE_MANAGE_CASHES is denied, a user
        // with only ROLE_MANAGE_CASHES stays denied because the loop never granted access, and
        // only a user holding both reaches the delegate. Moving this check above the loop would
        // let the loop re-grant access.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // The user lookup is skipped for a blank principal name, so setRestAuth is only called
            // when there is a name to resolve.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Looks the caller up by the authentication name, which serves as the repository
                // key here.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Fallback to the directory repository happens only when the local lookup found
                // nothing and the setting is on; a user found locally is never replaced by a
                // directory entry.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives the resolved user, which is null when neither repository knows the
                // name. It runs before delegation, so anything it establishes is in place while
                // the delegate executes.
                ApiUtils.setRestAuth(webUser);
            }
            // The request body is handed on exactly as deserialized; no validation annotation is
            // present on this parameter in the handler.
            return api.add(body, principal, request);
        } else {
            // Surfaces as Spring Security's access-denied handling, and the delegate is never
            // invoked on this path.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }        
    }

    /**
     * Read endpoint: needs only the admin role, with no write-role gate. The filter body is
     * optional, so a request without a body reaches the delegate with null.
     */
    @ApiOperation(value = "get count of structuralTagsGroups on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/structuralTagsGroups/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Same one-role set as the write endpoints, so count is open to exactly the same callers
        // who pass the first stage of those checks.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // With the write gate absent here, the outcome of this loop alone decides access; for
        // example, a caller holding ROLE_ADMIN_CONTROL_CENTER is allowed whether or not they hold
        // ROLE_MANAGE_CASHES.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The user is resolved in the same two-step order as in add, so read and write
                // endpoints see the same WebUser for a given name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's SimpleLongDto directly; any filtering implied by body is left
            // entirely to the delegate.
            return api.count(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }        
    }

    /**
     * Delete endpoint: takes the id as plain text in a POST body and is guarded by both the admin
     * role and the write role.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single structuralTagsGroup based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "structuralTagsGroup deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/structuralTagsGroups/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of structuralTagsGroup to delete") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        // Access is computed in two stages, a role match and then the write gate, as in add.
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
        // Without ROLE_MANAGE_CASHES the call is refused even for admins; this ordering after the
        // loop is what makes the write role mandatory.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // When the name has no local record and directory auth is off, webUser stays null
                // and is still passed on below.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // No value is returned; the response body is empty whatever the delegate does, and
            // errors reach the client only as exceptions.
            api.delete(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }        
    }

    /**
     * Paged listing endpoint: read-only, so it needs only the admin role. offset and size are
     * optional query parameters.
     */
    @ApiOperation(value = "get list of structuralTagsGroups", nickname = "find", notes = "", response = StructuralTagsGroupDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = StructuralTagsGroupDto.class, responseContainer = "array") })
    @RequestMapping(value = "/structuralTagsGroups/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<StructuralTagsGroupDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoints carry no write gate, so this single role is the whole access rule for
        // find.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // One matching authority is enough; the loop keeps running but cannot turn access back
        // off.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The user is looked up before paging parameters are passed on, so the delegate
                // can rely on setRestAuth having run.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Paging and converterType reach the delegate unchanged, including nulls when the
            // client omits them; defaults, if any, are the delegate's concern.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }        
    }

    /**
     * Unfiltered listing bound to a plain GET on the collection path; it consumes no body, which
     * is why no consumes type is declared.
     */
    @ApiOperation(value = "get list of structuralTagsGroups", nickname = "findAll", notes = "", response = StructuralTagsGroupDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = StructuralTagsGroupDto.class, responseContainer = "array") })
    @RequestMapping(value = "/structuralTagsGroups",
        produces = { "application/json" }, 
        
        method = RequestMethod.GET)
    @ResponseBody
    public List<StructuralTagsGroupDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        // Access rule identical to the other read endpoints: the admin role alone.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // Authorities are scanned once per listed role; with one role this is a single containment
        // test.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The local repository is always queried first, even when directory authentication
                // is enabled.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only the principal and request are forwarded, since this endpoint takes no filter or
            // paging input.
            return api.findAll(principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }        
    }

    /**
     * Returns id-to-field-value pairs as ComplexMapObjectDto entries; field is optional and, like
     * the filter and paging parameters, is passed straight through.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for structuralTagsGroups", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/structuralTagsGroups/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        // Read-only endpoint guarded by the admin role alone.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // Access is granted when the principal holds the listed role; the write role plays no part
        // here.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // For a name found in neither repository, setRestAuth below receives null.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The argument order body, offset, size, field must match the Interface signature; the
            // types alone would not catch a swap of offset and size.
            return api.findFieldMap(body, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }        
    }

    @ApiOperation(value = "find used structuralTagsGroup object for field by value", nickname = "findUsed", notes = "", response = StructuralTagsGroupDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = StructuralTagsGroupDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/structuralTagsGroups/findUsed",
        produces = { "application/json" }, 
        
        method = RequestMethod.GET)
    @ResponseBody
    public List<StructuralTagsGroupDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Read-only, so only the admin role is checked.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // Because no write gate follows, a caller with the admin role reaches the delegate from
        // this loop alone.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The same resolve-then-set sequence as in the other endpoints precedes
                // delegation.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field and value are forwarded as received; a missing value arrives at the delegate
            // as null.
            return api.findUsed(field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }        
    }

    /**
     * Single-object lookup by id, sent as a plain-text POST body; the documented 406 for an
     * unknown id would come from the delegate, since this handler adds no such check.
     */
    @ApiOperation(value = "get structuralTagsGroup by id", nickname = "get", notes = "", response = StructuralTagsGroupDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = StructuralTagsGroupDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/structuralTagsGroups/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public StructuralTagsGroupDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        // Read access needs only the admin role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // Grants access on a role match; without the role, the flag stays false and the handler
        // throws.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Repository lookups happen only after access is confirmed, so denied requests
                // never touch either repository.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The raw id string goes to the delegate untrimmed and unparsed.
            return api.get(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }        
    }

    /**
     * Uniqueness check: the full object travels in the JSON body, and field and value arrive as
     * query parameters. It is treated as a read, so the write role is not required.
     */
    @ApiOperation(value = "validate unique for structuralTagsGroup object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/structuralTagsGroups/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of structuralTagsGroup", required = true)  @RequestBody(required = true) StructuralTagsGroupDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Only the admin role is checked, even though a full object is submitted.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // As with the other read endpoints, the outcome depends solely on this role match.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The caller is resolved first through the local repository and then, if enabled,
                // through the directory.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // All three inputs go to the delegate together, and its SimpleBooleanDto is returned
            // unchanged.
            return api.isUnique(body, field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }        
    }

    /**
     * Bulk update over PUT: one body is applied to the listed ids, with an optional field list. It
     * needs both the admin role and the write role.
     */
    @ApiOperation(value = "update structuralTagsGroup objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/structuralTagsGroups/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of structuralTagsGroup", required = true)  @RequestBody(required = true) StructuralTagsGroupDto body, @NotNull @ApiParam(value = "list ids of structuralTagsGroup", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // First stage of the two-stage check shared by all write endpoints.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // Grants provisional access, which the write gate below can still withdraw.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Requires ROLE_MANAGE_CASHES after the role loop; for example, a caller holding only
        // ROLE_ADMIN_CONTROL_CENTER is turned away here before any repository is queried.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Resolves the caller once per request, not once per id in ids.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // ids and fields go through unchanged; an empty ids list still reaches the delegate.
            api.multiUpdate(body, ids, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }        
    }

    /**
     * Single-object update over PUT: the id and content travel together in UpdateContentDto, and
     * fields optionally limits which properties change. It needs both the admin role and the write
     * role.
     */
    @ApiOperation(value = "update structuralTagsGroup object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/structuralTagsGroups/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of structuralTagsGroup and id", required = true)  @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Same role set as every other endpoint, followed by the write gate.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // Sets access when the admin role is present; the write check that follows decides the
        // final outcome.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // Last word on access for update: whatever the loop decided, the absence of
        // ROLE_MANAGE_CASHES forces denial.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // This lookup runs only after both access checks pass.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body is forwarded whole, and splitting it into id and content is left to the
            // delegate.
            api.update(body, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }        
    }

}
