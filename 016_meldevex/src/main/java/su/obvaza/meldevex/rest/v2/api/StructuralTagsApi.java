/*
 * Serves the structural-tag REST endpoints under /v2/structuralTags and applies the same access
 * check to each one before handing the call to the injected Interface implementation. Every
 * endpoint first tests the caller's granted authorities against ROLE_ADMIN_CONTROL_CENTER. The
 * add, delete, multiUpdate and update endpoints also require ROLE_MANAGE_CASHES and withdraw
 * access without it. On success the caller's name is looked up as a WebUser, falling back to the
 * Active Directory repository when that setting is on, and the result goes to ApiUtils.setRestAuth
 * before the delegate runs. A refused caller gets an AccessDeniedException and the delegate is
 * never called.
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
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.StructuralTagDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "StructuralTags", description = "the StructuralTags API")
@Controller
@RequestMapping(value = "/v2")
public class StructuralTagsApi {

    /**
     * Used only for trace messages that record why each access check passed or failed.
     */
    private static final Logger log = LoggerFactory.getLogger(StructuralTagsApi.class);

    /**
     * Implementation the endpoints delegate to once access has been checked.
     */
    public interface Interface {

        /**
         * Delegate contract for add, called only after the controller has granted access and run
         * the user lookup. The Swagger and binding annotations here mirror those on the controller
         * method, and Spring binds the request through the controller's parameters.
         */
        SimpleStringDto add(@ApiParam(value = "full object of structuralTag", required = true) @RequestBody(required = true) StructuralTagDto structuralTag,
                            Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * The filter is optional at the HTTP level, so the delegate can receive null when the
         * request has no body.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter,
                            Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * The id reaches the delegate as the raw text/plain request body and may be null because
         * the body is optional.
         */
        void delete(@ApiParam(value = "ID of structuralTag to delete") @Valid @RequestBody(required = false) String id,
                    Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * offset, size and converterType are all optional query parameters and arrive as null when
         * omitted, because the controller forwards them without filling in defaults.
         */
        List<StructuralTagDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter,
                                    @ApiParam(value = "offset from beginning", allowableValues = "") @Min(0) @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                    @ApiParam(value = "number of elements for return", allowableValues = "") @Min(0) @Valid @RequestParam(value = "size", required = false) Integer size,
                                    @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
                                    Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Receives only the caller and the request, because the matching endpoint reads no body or
         * query input.
         */
        List<StructuralTagDto> findAll(Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * fieldName is bound from the "field" query parameter, and the same optional filter,
         * offset and size as in find come with it.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter,
                                               @ApiParam(value = "offset from beginning", allowableValues = "") @Min(0) @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                               @ApiParam(value = "number of elements for return", allowableValues = "") @Min(0) @Valid @RequestParam(value = "size", required = false) Integer size,
                                               @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String fieldName,
                                               Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * field is mandatory at the HTTP level, while value is optional and may be null.
         */
        List<StructuralTagDto> findUsed(@ApiParam(value = "field for find used object", required = true) @NotNull @Valid @RequestParam(value = "field", required = true) String field,
                                        @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                                        Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Returns a single DTO for the id sent as a text/plain body, which may be null when the
         * body is empty.
         */
        StructuralTagDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String id,
                             Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Receives the whole DTO from the body together with the field name and an optional
         * candidate value.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of structuralTag", required = true) @RequestBody(required = true) StructuralTagDto structuralTag,
                                  @ApiParam(value = "field for check unique", required = true) @NotNull @Valid @RequestParam(value = "field", required = true) String field,
                                  @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                                  Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * ids is a required query list, and fields is optional and null when the request leaves it
         * out.
         */
        void multiUpdate(@ApiParam(value = "full object of structuralTag", required = true) @RequestBody(required = true) StructuralTagDto structuralTag,
                         @ApiParam(value = "list ids of structuralTag", required = true) @NotNull @Valid @RequestParam(value = "ids", required = true) List<String> ids,
                         @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                         Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * The id and the content travel together inside UpdateContentDto, with an optional fields
         * list beside them.
         */
        void update(@ApiParam(value = "full object of structuralTag and id", required = true) @RequestBody(required = true) UpdateContentDto updateContent,
                    @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                    Authentication principal, HttpServletRequest request)
                throws Exception;

    }

    /**
     * Injected by type, so the context must resolve one Interface bean, either a single candidate
     * or a primary one. Every endpoint delegates to this bean only after its access checks pass.
     */
    @org.springframework.beans.factory.annotation.Autowired
    private Interface api;

    /**
     * The qualifier selects the bean named webUserRepositoryOriginal. It is always the first store
     * asked for the caller's login name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Asked only when the first repository returns null for the caller's name and Active Directory
     * auth is enabled in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * The controller reads this through getCurrent() on each granted request, so it keeps no
     * cached copy of the Active Directory flag.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/structuralTags/add with a required JSON StructuralTagDto body. It counts as a write
     * endpoint, so the caller needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES, and it
     * returns the delegate's SimpleStringDto.
     */
    @ApiOperation(value = "add new structuralTag", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/structuralTags/add",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
     SimpleStringDto add(@ApiParam(value = "full object of structuralTag",required=true) @RequestBody(required=true)  StructuralTagDto structuralTag, Authentication principal, HttpServletRequest request) throws Exception {
        // The role set is built on every call and holds one entry, so the loop below can grant
        // access only to callers who hold ROLE_ADMIN_CONTROL_CENTER.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The authorities come from the Spring Security Authentication for this request. Every
        // role decision below reads only this collection and never the WebUser records looked up
        // later.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts out denied and is switched on only by a matching role or an empty role
        // set.
        boolean isAccess = false;
        // An empty role set would grant access outright. Even then, the ROLE_MANAGE_CASHES check
        // further down could still withdraw it.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // One matching role is enough. Every match sets the same flag, so several matches or
        // duplicate authorities give the same result.
        for (String role : listRoles) {
            // The match uses SimpleGrantedAuthority equality on the role string. An authority of
            // exactly "ROLE_ADMIN_CONTROL_CENTER" matches, while a differently cased or prefixed
            // string does not.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // This check has to run after the role loop so that it can withdraw what the loop granted.
        // A caller with only ROLE_ADMIN_CONTROL_CENTER ends with isAccess false and is refused,
        // while a caller with both roles goes on.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
                // Both branches end the method: it either returns the delegate's result or throws,
                // so nothing runs after this block.
                if (isAccess) {
                // The user lookup runs only for a caller with a non-empty name. Otherwise
                // setRestAuth is skipped and the request goes straight to the delegate.
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    // The local user store is always asked first, with the login name as the key.
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // The fallback applies only when the first store returns null, so a local
                    // match is never replaced by a directory record.
                    if (webUser == null) {
                        // The setting is read only after a local miss, so a locally known user is
                        // resolved even when Active Directory auth is disabled.
                        if (settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                    }
                    // Receives whatever the lookups produced, which can still be null when neither
                    // store knows the name. It runs before the delegate, so its effect is already
                    // in place while api.add executes.
                    ApiUtils.setRestAuth(webUser);
                }
                // Any exception from the delegate passes to the caller unchanged, because the
                // method declares throws Exception and catches nothing.
                return api.add(structuralTag, principal, request);
                } else {
                // The message names the caller and the endpoint, and the delegate is never called
                // on this path.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
                }
    }

    /**
     * POST /v2/structuralTags/count with an optional JSON filter body. It is a read endpoint, so
     * only ROLE_ADMIN_CONTROL_CENTER is checked and there is no ROLE_MANAGE_CASHES step.
     */
    @ApiOperation(value = "get count of structuralTags on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/structuralTags/count",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
     SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required=false)  FilteredRequestDto filter, Authentication principal, HttpServletRequest request) throws Exception {
        // Uses the same single-role set as every other endpoint in this controller.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // No write check follows this loop, so its result alone decides access.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
                // For example, a caller holding only ROLE_ADMIN_CONTROL_CENTER gets through here,
                // while add refuses the same caller for lacking ROLE_MANAGE_CASHES.
                if (isAccess) {
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    // Same two-step lookup as in add: the local store first, then Active Directory
                    // only after a miss and only with the setting on.
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if (webUser == null) {
                        if (settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                    }
                    ApiUtils.setRestAuth(webUser);
                }
                // The filter is null when the body is left out and is forwarded as is, so the
                // delegate decides what an unfiltered count means.
                return api.count(filter, principal, request);
                } else {
                // Thrown only when the caller lacks ROLE_ADMIN_CONTROL_CENTER, because no other
                // rule can refuse this endpoint.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
                }
    }

    /**
     * POST /v2/structuralTags/delete/id takes the id as a text/plain body rather than in the path.
     * It counts as a write endpoint and needs both roles.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single structuralTag based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "structuralTag deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto.class) })
    @RequestMapping(value = "/structuralTags/delete/id",
        produces = { "application/json" },
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody
     void delete(@ApiParam(value = "ID of structuralTag to delete") @Valid @RequestBody(required=false)  String id, Authentication principal, HttpServletRequest request) throws Exception {
        // A single required role, the same one the read endpoints use.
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
        // Withdraws access from any caller without ROLE_MANAGE_CASHES, even one who holds the
        // admin role.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
                // Granted only when the caller holds both roles.
                if (isAccess) {
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if (webUser == null) {
                        if (settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            // The directory record is fetched under the same login name that
                            // missed in the local store.
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                    }
                    ApiUtils.setRestAuth(webUser);
                }
                // Returns nothing. The id is null when the body is empty, and the delegate decides
                // how to handle that.
                api.delete(id, principal, request);
                } else {
                // Reached when either role is missing.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
                }
    }

    /**
     * POST /v2/structuralTags/find takes the filter in the body, while offset, size and
     * converterType come as query parameters. It is a read endpoint and needs only the admin role.
     */
    @ApiOperation(value = "get list of structuralTags", nickname = "find", notes = "", response = StructuralTagDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = StructuralTagDto.class, responseContainer = "array") })
    @RequestMapping(value = "/structuralTags/find",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
     List<StructuralTagDto> find(@ApiParam(value = "") @Valid @RequestBody(required=false)  FilteredRequestDto filter, @Min(0)  @ApiParam(value = "offset from beginning",allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)  @ApiParam(value = "number of elements for return",allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)",allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Same role set as count, and no write check follows in this method.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // The result of this loop alone decides access here.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
                if (isAccess) {
                // The lookup is skipped for an empty name, but the delegate still runs.
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if (webUser == null) {
                        if (settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                    }
                    ApiUtils.setRestAuth(webUser);
                }
                // All four query inputs pass through unchanged, so defaults for a missing offset,
                // size or converterType are up to the delegate. For example, ?offset=20&size=10
                // arrives as 20 and 10, and leaving both out gives null and null.
                return api.find(filter, offset, size, converterType, principal, request);
                } else {
                // Thrown only for a caller without ROLE_ADMIN_CONTROL_CENTER.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
                }
    }

    /**
     * GET /v2/structuralTags takes no body and no query parameters, which is why this mapping
     * declares no consumes type. It is a read endpoint and needs only the admin role.
     */
    @ApiOperation(value = "get list of structuralTags", nickname = "findAll", notes = "", response = StructuralTagDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = StructuralTagDto.class, responseContainer = "array") })
    @RequestMapping(value = "/structuralTags",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody
     List<StructuralTagDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role rule as the other read endpoints.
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
                // No ROLE_MANAGE_CASHES check comes before this point, so the admin role alone is
                // enough.
                if (isAccess) {
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if (webUser == null) {
                        if (settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                    }
                    ApiUtils.setRestAuth(webUser);
                }
                // Only the caller and the request are passed on, and the delegate's list is
                // returned unchanged.
                return api.findAll(principal, request);
                } else {
                // Refusal stops the request before any user lookup or delegate call.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
                }
    }

    /**
     * POST /v2/structuralTags/findFieldMap binds the "field" query parameter to fieldName and
     * returns the delegate's list of ComplexMapObjectDto. It is a read endpoint and needs only the
     * admin role.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for structuralTags", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/structuralTags/findFieldMap",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
     List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required=false)  FilteredRequestDto filter, @Min(0)  @ApiParam(value = "offset from beginning",allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)  @ApiParam(value = "number of elements for return",allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "")  @Valid @RequestParam(value = "field", required = false) String fieldName, Authentication principal, HttpServletRequest request) throws Exception {
        // Same role set as find, and no write check follows in this method.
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
                // Granted on the admin role alone.
                if (isAccess) {
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if (webUser == null) {
                        if (settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                    }
                    ApiUtils.setRestAuth(webUser);
                }
                // The arguments follow the Interface order: filter, offset, size, then fieldName,
                // each possibly null because all four are optional.
                return api.findFieldMap(filter, offset, size, fieldName, principal, request);
                } else {
                // Reached only when the admin role is missing.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
                }
    }

    /**
     * GET /v2/structuralTags/findUsed takes a mandatory field and an optional value as query
     * parameters. Spring rejects a request without field while binding, before the role check
     * runs.
     */
    @ApiOperation(value = "find used structuralTag object for field by value", nickname = "findUsed", notes = "", response = StructuralTagDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = StructuralTagDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/structuralTags/findUsed",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody
     List<StructuralTagDto> findUsed(@NotNull @ApiParam(value = "field for find used object",required=true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // A single admin role, with no write check for this read endpoint.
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
                // Granted on the admin role alone, as for the other read endpoints.
                if (isAccess) {
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if (webUser == null) {
                        if (settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                    }
                    ApiUtils.setRestAuth(webUser);
                }
                // value is null when omitted and is forwarded without a default.
                return api.findUsed(field, value, principal, request);
                } else {
                // Thrown only when the admin role is missing.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
                }
    }

    /**
     * POST /v2/structuralTags/get/id takes the id as a text/plain body. Although it is mapped to
     * POST, this controller treats it as a read endpoint, so only the admin role is required.
     */
    @ApiOperation(value = "get structuralTag by id", nickname = "get", notes = "", response = StructuralTagDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = StructuralTagDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/structuralTags/get/id",
        produces = { "application/json" },
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody
     StructuralTagDto get(@ApiParam(value = "") @Valid @RequestBody(required=false)  String id, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role rule as the other read endpoints.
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
                // No ROLE_MANAGE_CASHES step applies here.
                if (isAccess) {
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if (webUser == null) {
                        if (settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                    }
                    ApiUtils.setRestAuth(webUser);
                }
                // Returns the delegate's DTO unchanged, so any handling of an unknown id happens
                // inside the delegate.
                return api.get(id, principal, request);
                } else {
                // Refusal comes before any user lookup.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
                }
    }

    /**
     * POST /v2/structuralTags/isUnique receives a full StructuralTagDto plus field and value query
     * parameters. The controller applies no write check here, so the admin role alone grants
     * access.
     */
    @ApiOperation(value = "validate unique for structuralTag object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/structuralTags/isUnique",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody
     SimpleBooleanDto isUnique(@ApiParam(value = "full object of structuralTag",required=true) @RequestBody(required=true)  StructuralTagDto structuralTag, @NotNull @ApiParam(value = "field for check unique",required=true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Same role set as the other endpoints.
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
                // Granted without ROLE_MANAGE_CASHES, unlike the four write endpoints.
                if (isAccess) {
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if (webUser == null) {
                        if (settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                    }
                    ApiUtils.setRestAuth(webUser);
                }
                // The DTO body and field are required, while value may be null. All three are
                // forwarded as received.
                return api.isUnique(structuralTag, field, value, principal, request);
                } else {
                // Thrown only when the admin role is missing.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
                }
    }

    /**
     * PUT /v2/structuralTags/multi takes one StructuralTagDto body together with a required ids
     * list and an optional fields list from the query string. It counts as a write endpoint and
     * needs both roles.
     */
    @ApiOperation(value = "update structuralTag objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/structuralTags/multi",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody
     void multiUpdate(@ApiParam(value = "full object of structuralTag",required=true) @RequestBody(required=true)  StructuralTagDto structuralTag, @NotNull @ApiParam(value = "list ids of structuralTag",required=true)  @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single admin role, followed below by the write check.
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
        // Withdraws access from callers without ROLE_MANAGE_CASHES. For example, a caller with
        // only the admin role is refused here even though the loop above granted access.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
                // Reached with true only when the caller holds both roles.
                if (isAccess) {
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if (webUser == null) {
                        if (settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                    }
                    ApiUtils.setRestAuth(webUser);
                }
                // Spring binds ids from repeated or comma-separated query values, so ?ids=a,b and
                // ?ids=a&ids=b both give two entries. Both lists are forwarded unchanged, and
                // fields is null when absent.
                api.multiUpdate(structuralTag, ids, fields, principal, request);
                } else {
                // Reached when either required role is missing.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
                }
    }

    /**
     * PUT /v2/structuralTags/update/id carries the id inside the UpdateContentDto body rather than
     * in the path. It counts as a write endpoint and needs both roles.
     */
    @ApiOperation(value = "update structuralTag object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/structuralTags/update/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody
     void update(@ApiParam(value = "full object of structuralTag and id",required=true) @RequestBody(required=true)  UpdateContentDto updateContent, @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single admin role as every endpoint, with the write check following.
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
        // Withdraws access without ROLE_MANAGE_CASHES, so holding the admin role alone is not
        // enough for update.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
                // True only for a caller with both roles.
                if (isAccess) {
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if (webUser == null) {
                        if (settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                    }
                    ApiUtils.setRestAuth(webUser);
                }
                // fields is null when the query parameter is omitted and is passed through as is,
                // so the delegate decides whether that means every field or none.
                api.update(updateContent, fields, principal, request);
                } else {
                // The delegate is never called for a refused caller.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
                }
    }

}
