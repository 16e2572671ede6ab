/*
 * Exposes REST endpoints for puppetClassGroups. Each endpoint checks the caller's granted roles
 * and then hands the request unchanged to an injected implementation of the nested Interface.
 * Every handler follows the same sequence: build a fixed role set, and grant access if the caller
 * holds any of those roles. For add, delete, update and multiUpdate it then revokes access unless
 * ROLE_MANAGE_CASHES is also present. Finally it resolves the caller to a WebUser, passes it to
 * ApiUtils.setRestAuth and delegates. A refused caller gets an AccessDeniedException and the
 * delegate is not invoked.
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
import su.obvaza.meldevex.rest.v2.api.models.PuppetClassGroupDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller whose class-level /v2 mapping prefixes every method path, so add is served
 * at /v2/puppetClassGroups/add. The Swagger annotations document the API, while the access rules
 * live in each method body. Read endpoints accept either of two admin roles, findUsed and isUnique
 * need ROLE_ADMIN_PUPPET_CLASS alone, and writes need ROLE_MANAGE_CASHES as well.
 */
@Api(value = "PuppetClassGroups", description = "the PuppetClassGroups API")
@Controller
@RequestMapping(value = "/v2")
public class PuppetClassGroupsApi {
    /**
     * Used only for trace-level messages recording each access decision.
     */
    private static final Logger log = LoggerFactory.getLogger(PuppetClassGroupsApi.class);

    /**
     * Target of every delegation: each endpoint calls the same-named method here with its own
     * arguments unchanged once access is granted.
     */
    @Autowired
    private PuppetClassGroupsApi.Interface api;
    /**
     * First lookup for the caller's login name when resolving the WebUser that is handed to
     * ApiUtils.setRestAuth.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Fallback lookup by the same name, consulted only when the first repository returns null and
     * Active Directory auth is enabled.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Read through getCurrent() on each request, and only when the web-user lookup came back null,
     * because the && short-circuits.
     */
    @Autowired
    private SettingsHolder settings;


    /**
     * Creates a puppetClassGroup from the required JSON body and returns the delegate's
     * SimpleStringDto as is. This is a write endpoint, so the caller needs ROLE_ADMIN_PUPPET_CLASS
     * and also ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "add new puppetClassGroup", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetClassGroups/add",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(
            @ApiParam(value = "full object of puppetClassGroup", required = true) @RequestBody(required = true) PuppetClassGroupDto body, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Roles of which any one grants access; an empty set would mean no role is needed, which
        // the next check handles.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
        // principal is dereferenced here, before the later null test, so the method relies on
        // Spring supplying an authenticated principal.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Logical OR over the set: a match sets isAccess and the loop keeps going, so a caller
        // holding several listed roles logs one trace line per match. SimpleGrantedAuthority
        // compares by its role string, which is why a fresh instance works with contains.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // Runs after the role loop and can only clear isAccess, so it acts as an AND. For example,
        // authorities {ROLE_ADMIN_PUPPET_CLASS} pass the loop but are refused here, while
        // {ROLE_ADMIN_PUPPET_CLASS, ROLE_MANAGE_CASHES} pass both. It also overrides the empty-set
        // branch, so this endpoint never opens without ROLE_MANAGE_CASHES.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Decided solely by the two checks above; the user lookup below happens only for admitted
        // callers.
        if (isAccess) {
            // For an empty name, setRestAuth is not called, but the delegate still runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // When both lookups miss, or AD auth is off and this one misses, webUser stays
                // null and null is what setRestAuth receives.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before the delegate, so whatever it records for the caller is already in
                // place when api.add runs.
                ApiUtils.setRestAuth(webUser);
            }
            return api.add(body, principal, request);
        } else {
            // Thrown instead of returning, so the delegate is skipped; the message names both the
            // caller and the method.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * Counts puppetClassGroups matching the optional filter body; the body is not required, so it
     * may be null. This is a read endpoint: either of the two admin roles is enough, and
     * ROLE_MANAGE_CASHES is not checked.
     */
    @ApiOperation(value = "get count of puppetClassGroups on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetClassGroups/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Either role suffices, so a caller with only ROLE_ADMIN_PUPPET_OBJECT is admitted here
        // but refused by add, delete, update and multiUpdate.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // True only for an empty role set; with two roles listed, access depends solely on the
        // loop below.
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

        // No write-access check precedes this, so isAccess comes straight from the role loop.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The filter body, possibly null, is forwarded untouched to the delegate, which
            // produces the count.
            return api.count(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Deletes one group whose ID arrives as the raw text/plain body. The body is optional, so a
     * missing body reaches the delegate as null. The same write gate as add applies.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single puppetClassGroup based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "puppetClassGroup deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/puppetClassGroups/delete/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(
            @ApiParam(value = "ID of puppetClassGroup to delete") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Only ROLE_ADMIN_PUPPET_CLASS qualifies here, and the ROLE_MANAGE_CASHES check below must
        // also pass.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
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

        // Same AND gate as in add: without ROLE_MANAGE_CASHES the call is refused even for holders
        // of ROLE_ADMIN_PUPPET_CLASS.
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
            // Returns nothing; any exception from the delegate propagates out of this method,
            // since it declares throws Exception.
            api.delete(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * Paged, filtered listing. offset and size are optional query parameters and arrive as null
     * when absent. converterType is passed as a raw string, with SHORT, PLAIN, EXTENDED and FULL
     * listed as its values in the API docs.
     */
    @ApiOperation(value = "get list of puppetClassGroups", nickname = "find", notes = "", response = PuppetClassGroupDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PuppetClassGroupDto.class, responseContainer = "array") })
    @RequestMapping(value = "/puppetClassGroups/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<PuppetClassGroupDto> find(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @Min(0l) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0l) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Read access: either admin role is enough, and there is no ROLE_MANAGE_CASHES
        // requirement.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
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
            // All four request values go through untouched, so handling nulls and the converter
            // name is up to the delegate.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * Plain GET with no body or paging, so it declares no consumes type; it returns whatever list
     * the delegate builds.
     */
    @ApiOperation(value = "get list of puppetClassGroups", nickname = "findAll", notes = "", response = PuppetClassGroupDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PuppetClassGroupDto.class, responseContainer = "array") })
    @RequestMapping(value = "/puppetClassGroups",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<PuppetClassGroupDto> findAll( Authentication principal, HttpServletRequest request)
            throws Exception {
        // Same two read roles as count and find.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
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
            // Only the caller and the raw request are forwarded; there is no filter input to pass.
            return api.findAll( principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Like find, but it returns ComplexMapObjectDto entries, which the API docs describe as
     * id-to-value pairs for the optional field parameter.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for puppetClassGroups", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/puppetClassGroups/findFieldMap",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @Min(0l) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0l) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Read access under the same two roles as find.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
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
            // field may be null when the query parameter is omitted and is forwarded as is along
            // with the paging values.
            return api.findFieldMap(body, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET lookup by query parameters: field is required and value is optional. Unlike the other
     * read endpoints it admits only ROLE_ADMIN_PUPPET_CLASS, and like them it does not require
     * ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "find used puppetClassGroup object for field by value", nickname = "findUsed", notes = "", response = PuppetClassGroupDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PuppetClassGroupDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetClassGroups/findUsed",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<PuppetClassGroupDto> findUsed(
            @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request)
            throws Exception {
        // A single role, so ROLE_ADMIN_PUPPET_OBJECT holders, who may call find and get, are
        // refused here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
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
            // value may be null, since only field is a required parameter.
            return api.findUsed(field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Fetches one group by an ID sent as the text/plain body, the same input shape as delete but
     * under the read rules.
     */
    @ApiOperation(value = "get puppetClassGroup by id", nickname = "get", notes = "", response = PuppetClassGroupDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PuppetClassGroupDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetClassGroups/get/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    @ResponseBody
    public PuppetClassGroupDto get(
            @ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Either admin role grants access, so reading one object is open to
        // ROLE_ADMIN_PUPPET_OBJECT holders as well.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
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
            // The ID string, possibly null when no body is sent, goes straight to the delegate.
            return api.get(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Checks a field value for uniqueness against the full object in the body. Although it is a
     * POST with a required body, it has no ROLE_MANAGE_CASHES check, so ROLE_ADMIN_PUPPET_CLASS
     * alone is enough.
     */
    @ApiOperation(value = "validate unique for puppetClassGroup object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetClassGroups/isUnique",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(
            @ApiParam(value = "full object of puppetClassGroup", required = true) @RequestBody(required = true) PuppetClassGroupDto  body,
            @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Single role, matching findUsed rather than the two-role read endpoints.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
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
            // Both the object and the field/value pair are forwarded; value may be null.
            return api.isUnique(body, field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * Applies one body to every id in the required ids parameter, optionally limited to the listed
     * fields; fields arrives as null when omitted. The same write gate as add applies.
     */
    @ApiOperation(value = "update puppetClassGroup objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetClassGroups/multi",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(
            @ApiParam(value = "full object of puppetClassGroup", required = true) @RequestBody(required = true) PuppetClassGroupDto body,
            @NotNull @ApiParam(value = "list ids of puppetClassGroup", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Only ROLE_ADMIN_PUPPET_CLASS qualifies, and ROLE_MANAGE_CASHES is then also required.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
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

        // Clears access for callers lacking ROLE_MANAGE_CASHES, whatever the role loop decided.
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
            // The whole id list goes to the delegate in one call; nothing here splits or checks
            // the individual ids.
            api.multiUpdate(body, ids, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * Updates a single object. The UpdateContentDto body carries both the content and the id, so
     * there is no id parameter. The same write gate as add applies.
     */
    @ApiOperation(value = "update puppetClassGroup object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetClassGroups/update/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(
            @ApiParam(value = "full object of puppetClassGroup and id", required = true) @RequestBody(required = true) UpdateContentDto body,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Only ROLE_ADMIN_PUPPET_CLASS qualifies before the write check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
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

        // Same AND gate as the other write endpoints: ROLE_MANAGE_CASHES must be held in addition
        // to the role above.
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
            // fields may be null, meaning the caller listed no changed fields.
            api.update(body, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * Contract the controller delegates to. Its eleven methods match the controller's endpoints
     * one for one in name and parameters, and an implementation is injected into api by Spring.
     */
    public interface Interface {
        /**
         * Reached from add only after the role check, the ROLE_MANAGE_CASHES check and setRestAuth
         * have run.
         */
        SimpleStringDto add(
                @ApiParam(value = "full object of puppetClassGroup", required = true) @RequestBody(required = true) PuppetClassGroupDto body, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * body may be null, since the endpoint's request body is optional.
         */
        SimpleLongDto count(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Receives the id as a raw, possibly null string, after the write checks have passed.
         */
        void delete(
                @ApiParam(value = "ID of puppetClassGroup to delete") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * offset, size and converterType may each be null when the query parameters are absent.
         */
        List<PuppetClassGroupDto> find(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                @Min(0l) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                @Min(0l) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
                Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Has no filter or paging input, only the caller and the request.
         */
        List<PuppetClassGroupDto> findAll( Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * field may be null when the query parameter is absent.
         */
        List<ComplexMapObjectDto> findFieldMap(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                @Min(0l) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                @Min(0l) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
                Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Called after the caller is checked for ROLE_ADMIN_PUPPET_CLASS alone.
         */
        List<PuppetClassGroupDto> findUsed(
                @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Same id-as-text input as delete, but reached under the read rules.
         */
        PuppetClassGroupDto get(
                @ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Called without any ROLE_MANAGE_CASHES check.
         */
        SimpleBooleanDto isUnique(
                @ApiParam(value = "full object of puppetClassGroup", required = true) @RequestBody(required = true) PuppetClassGroupDto body,
                @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * ids is required by the endpoint, while fields may be null.
         */
        void multiUpdate(
                @ApiParam(value = "full object of puppetClassGroup", required = true) @RequestBody(required = true) PuppetClassGroupDto body,
                @NotNull @ApiParam(value = "list ids of puppetClassGroup", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
                @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * The target id travels inside body rather than as a separate argument.
         */
        void update(
                @ApiParam(value = "full object of puppetClassGroup and id", required = true) @RequestBody(required = true) UpdateContentDto body,
                @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request)
                throws Exception;

    }
}
