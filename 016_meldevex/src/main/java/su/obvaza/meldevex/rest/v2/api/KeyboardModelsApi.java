/*
 * Exposes keyboard-model operations as Spring MVC endpoints under /v2/keyboardModels and checks
 * each caller's granted authorities before passing the arguments unchanged to an injected
 * Interface implementation. Every handler requires ROLE_ADMIN_CONTROL_CENTER. add, delete,
 * multiUpdate and update also require ROLE_MANAGE_CASHES, checked after the role loop so it can
 * take back access the loop granted. Once access is granted, the handler looks up the caller's
 * WebUser by name, falls back to the Active Directory repository when the current settings enable
 * it, and hands the result to ApiUtils.setRestAuth before delegating. A denied caller gets an
 * AccessDeniedException and the delegate is never called.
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
import su.obvaza.meldevex.rest.v2.api.models.KeyboardModelDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * The class-level /v2 prefix joins each handler's own mapping, so add is served at POST
 * /v2/keyboardModels/add and findAll at GET /v2/keyboardModels.
 */
@Api(value = "KeyboardModels", description = "the KeyboardModels API")
@Controller
@RequestMapping("/v2")
public class KeyboardModelsApi {
    /**
     * Used only for trace-level access messages; their strings are concatenated before each call,
     * whatever level is enabled.
     */
    private static final Logger log = LoggerFactory.getLogger(KeyboardModelsApi.class);

    /**
     * Delegate that does the keyboard-model work; Spring injects the bean implementing the nested
     * Interface, and each handler calls it only after its access checks pass, passing the same
     * arguments it received plus the Authentication and request.
     */
    @Autowired
    private Interface api;

    /**
     * First place the caller's WebUser is looked up by principal name; the qualifier picks the
     * bean named webUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Consulted only when the web-user repository returns null for the caller's name and the
     * current settings enable Active Directory auth.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Handlers read the Active Directory flag through getCurrent() on every request; this class
     * keeps no copy of it.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract the controller delegates to, with one method per endpoint taking the same
     * parameters in the same order. Its parameter annotations repeat those on the handlers, but
     * binding happens on the handler signatures, which then forward the bound values unchanged.
     */
    public interface Interface {


        /**
         * Gets the model exactly as deserialized from the add request body; the returned
         * SimpleStringDto becomes the response body.
         */
        public SimpleStringDto add(@ApiParam(value = "full object of keyboardModel", required = true) @RequestBody(required = true) KeyboardModelDto body
        , Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * filter is null when the count request has no body, because that body is optional.
         */
        public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter
        , Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * id is the raw text/plain body of the delete request, or null when the body is absent.
         */
        public void delete(@ApiParam(value = "ID of keyboardModel to delete") @Valid @RequestBody(required = false) String id
        , Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * offset, size and converterType come from optional query parameters as nullable wrappers,
         * so an implementation must handle null for each of them.
         */
        public List<KeyboardModelDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter
        ,@Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="")@Valid @RequestParam(value = "offset", required = false) Integer offset
        ,@Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="")@Valid @RequestParam(value = "size", required = false) Integer size
        ,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL")@Valid @RequestParam(value = "converterType", required = false) String converterType
        , Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Takes no filter or paging; it serves the bare GET endpoint.
         */
        public List<KeyboardModelDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field is optional on this endpoint and reaches here as null when omitted.
         */
        public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter
        ,@Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="")@Valid @RequestParam(value = "offset", required = false) Integer offset
        ,@Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="")@Valid @RequestParam(value = "size", required = false) Integer size
        ,@ApiParam(value = "")@Valid @RequestParam(value = "field", required = false) String field
        , Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field is required during binding, so it is present here; value is optional and may be
         * null.
         */
        public List<KeyboardModelDto> findUsed(@NotNull@ApiParam(value = "field for find used object" ,required=true)@Valid @RequestParam(value = "field", required = true) String field
        ,@ApiParam(value = "input value")@Valid @RequestParam(value = "value", required = false) String value
        , Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * id is the raw text/plain request body and may be null because the body is optional.
         */
        public KeyboardModelDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String id
        , Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * body and field are required during binding; only value may arrive as null.
         */
        public SimpleBooleanDto isUnique(@ApiParam(value = "full object of keyboardModel", required = true) @RequestBody(required = true) KeyboardModelDto body
        ,@NotNull@ApiParam(value = "field for check unique" ,required=true)@Valid @RequestParam(value = "field", required = true) String field
        ,@ApiParam(value = "input value")@Valid @RequestParam(value = "value", required = false) String value
        , Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * ids is required and present; fields is null when the request sends no fields parameter.
         */
        public void multiUpdate(@ApiParam(value = "full object of keyboardModel", required = true) @RequestBody(required = true) KeyboardModelDto body
        ,@NotNull@ApiParam(value = "list ids of keyboardModel" ,required=true)@Valid @RequestParam(value = "ids", required = true) List<String> ids
        ,@ApiParam(value = "list of changed fields")@Valid @RequestParam(value = "fields", required = false) List<String> fields
        , Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * objectDto carries the id together with the content, because the update path ends in the
         * literal segment id rather than a path variable.
         */
        public void update(@ApiParam(value = "full object of keyboardModel and id", required = true) @RequestBody(required = true) UpdateContentDto objectDto
        ,@ApiParam(value = "list of changed fields")@Valid @RequestParam(value = "fields", required = false) List<String> fields
        , Authentication principal, HttpServletRequest request) throws Exception;
    }


    /**
     * POST /v2/keyboardModels/add, JSON in and out. As a write endpoint it needs both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. Example: authorities
     * {ROLE_ADMIN_CONTROL_CENTER} pass the loop, then fail the write check and get
     * AccessDeniedException. {ROLE_MANAGE_CASHES} alone never sets isAccess in the loop, so the
     * later check cannot grant access either.
     */
    @ApiOperation(value = "add new keyboardModel", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/keyboardModels/add",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of keyboardModel", required = true ) @RequestBody(required = true) KeyboardModelDto body
            , Authentication principal, HttpServletRequest request) throws Exception {
        // The only role that can grant access to this endpoint, built on each call as a
        // one-element immutable set.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The role checks below compare against this collection by equality with freshly built
        // SimpleGrantedAuthority instances.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Sets isAccess when any listed role is held; the loop does not stop early and nothing in
        // it resets the flag to false. A match needs an equal SimpleGrantedAuthority in the
        // collection, meaning one with the same role string.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Must run after the role loop. If it ran first, the loop would set isAccess back to true
        // for an admin without write rights. Without ROLE_MANAGE_CASHES the request is denied even
        // for holders of ROLE_ADMIN_CONTROL_CENTER.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // The caller's user is looked up only after access is decided. A null or empty name
            // skips both the lookup and setRestAuth, and the delegate below is still called.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory is asked only when the web repository has no user with this
                // name and the current settings enable it; otherwise webUser stays null here.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives the resolved user, which is null when neither repository matched or the
                // fallback was disabled; this call comes before the delegate call below.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's SimpleStringDto is returned as the JSON body.
            return api.add(body, principal, request);
        } else {
            // Thrown in place of a response body, so the delegate is never reached for a denied
            // caller.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }


    /**
     * POST /v2/keyboardModels/count. This is a read endpoint: only ROLE_ADMIN_CONTROL_CENTER is
     * needed and there is no write check. The optional JSON filter is forwarded as is and is null
     * when absent.
     */
    @ApiOperation(value = "get count of keyboardModels on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/keyboardModels/count",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter
            , Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // Same membership test as in add, but for reads this loop alone decides access, since no
        // later check can clear the flag.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // Same user resolution as the write endpoints; reads also pass the caller's user to
            // setRestAuth before delegating.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The count wrapper from the delegate becomes the response body without changes.
            return api.count(filter, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }


    /**
     * POST /v2/keyboardModels/delete/id, taking the id as a text/plain body; the trailing id is a
     * literal path segment. This write endpoint needs both roles and produces no body on success.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single keyboardModel based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "keyboardModel deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/keyboardModels/delete/id",
        produces = { "application/json" },
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of keyboardModel to delete") @Valid @RequestBody(required = false) String id
            , Authentication principal, HttpServletRequest request) throws Exception {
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
        // Write gate as in add: because it follows the loop, a missing ROLE_MANAGE_CASHES
        // overrides the admin match.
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
            // Nothing is returned on success; any exception thrown by the delegate propagates out
            // of the handler.
            api.delete(id, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }


    /**
     * POST /v2/keyboardModels/find. The filter comes from the optional JSON body; paging and
     * converter choice come from query parameters. For example,
     * ?offset=20&size=10&converterType=SHORT reaches the delegate as 20, 10 and "SHORT". Read
     * access only. converterType is not checked against its listed values in this class.
     */
    @ApiOperation(value = "get list of keyboardModels", nickname = "find", notes = "", response = KeyboardModelDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = KeyboardModelDto.class, responseContainer = "array") })
    @RequestMapping(value = "/keyboardModels/find",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<KeyboardModelDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter
        , @Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="")@Valid @RequestParam(value = "offset", required = false) Integer offset
        , @Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="")@Valid @RequestParam(value = "size", required = false) Integer size
        , @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL")@Valid @RequestParam(value = "converterType", required = false) String converterType
            , Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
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
            // An authenticated caller with an empty name is not looked up, and setRestAuth is not
            // called for that request.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards filter, offset, size and converterType in that order, any of them possibly
            // null.
            return api.find(filter, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }


    /**
     * GET /v2/keyboardModels with no parameters and no consumes restriction, so it needs no
     * request body. Read access only.
     */
    @ApiOperation(value = "get list of keyboardModels", nickname = "findAll", notes = "", response = KeyboardModelDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = KeyboardModelDto.class, responseContainer = "array") })
    @RequestMapping(value = "/keyboardModels",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody List<KeyboardModelDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The list returned by the delegate becomes the JSON array response.
            return api.findAll(principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }


    /**
     * POST /v2/keyboardModels/findFieldMap, declared to return a list of ComplexMapObjectDto. It
     * takes the same filter and paging inputs as find, with an optional field parameter in place
     * of converterType. Read access only.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for keyboardModels", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/keyboardModels/findFieldMap",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter
        , @Min(0)@ApiParam(value = "offset from beginning" ,allowableValues="")@Valid @RequestParam(value = "offset", required = false) Integer offset
        , @Min(0)@ApiParam(value = "number of elements for return" ,allowableValues="")@Valid @RequestParam(value = "size", required = false) Integer size
        , @ApiParam(value = "")@Valid @RequestParam(value = "field", required = false) String field
            , Authentication principal, HttpServletRequest request) throws Exception {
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field may reach the delegate as null because its query parameter is optional.
            return api.findFieldMap(filter, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }


    /**
     * GET /v2/keyboardModels/findUsed?field=...&value=... . field is required, so a request
     * without it fails parameter binding before this body runs; value may be left out. Read access
     * only.
     */
    @ApiOperation(value = "find used keyboardModel object for field by value", nickname = "findUsed", notes = "", response = KeyboardModelDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = KeyboardModelDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/keyboardModels/findUsed",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody List<KeyboardModelDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field
        , @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
            , Authentication principal, HttpServletRequest request) throws Exception {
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field and value are passed unchanged to the delegate, which decides how a null value
            // is treated.
            return api.findUsed(field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }


    /**
     * POST /v2/keyboardModels/get/id, taking the id as a text/plain body. Read access only.
     * Nothing in this method checks that the id exists; the delegate receives it as sent.
     */
    @ApiOperation(value = "get keyboardModel by id", nickname = "get", notes = "", response = KeyboardModelDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = KeyboardModelDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/keyboardModels/get/id",
        produces = { "application/json" },
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody KeyboardModelDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String id
            , Authentication principal, HttpServletRequest request) throws Exception {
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's KeyboardModelDto is returned directly as the JSON body.
            return api.get(id, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }


    /**
     * POST /v2/keyboardModels/isUnique forwards the body, the required field and the optional
     * value together. Despite the JSON body it needs no write role, only
     * ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "validate unique for keyboardModel object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/keyboardModels/isUnique",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of keyboardModel", required = true ) @RequestBody(required = true) KeyboardModelDto body
        , @NotNull @ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field
        , @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
            , Authentication principal, HttpServletRequest request) throws Exception {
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The SimpleBooleanDto from the delegate is the response; this class does not compare
            // any values itself.
            return api.isUnique(body, field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }


    /**
     * PUT /v2/keyboardModels/multi. One body is forwarded together with the required ids list;
     * Spring binds both ?ids=a&ids=b and ?ids=a,b to the list [a, b]. fields is optional. This
     * write endpoint needs both roles.
     */
    @ApiOperation(value = "update keyboardModel objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/keyboardModels/multi",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of keyboardModel", required = true ) @RequestBody(required = true) KeyboardModelDto body
        , @NotNull @ApiParam(value = "list ids of keyboardModel" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<String> ids
        , @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
            , Authentication principal, HttpServletRequest request) throws Exception {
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
        // Write gate, placed after the role loop for the same reason as in add.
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
            // ids and fields are passed through as bound; no element or duplicate checks happen
            // here.
            api.multiUpdate(body, ids, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }


    /**
     * PUT /v2/keyboardModels/update/id. The id travels inside the UpdateContentDto body, not in
     * the path. fields is optional. This write endpoint needs both roles.
     */
    @ApiOperation(value = "update keyboardModel object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/keyboardModels/update/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of keyboardModel and id", required = true ) @RequestBody(required = true) UpdateContentDto objectDto
        , @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
            , Authentication principal, HttpServletRequest request) throws Exception {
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
        // Write gate after the role loop: without ROLE_MANAGE_CASHES the update is refused
        // whatever the loop decided.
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
            // Called only after setRestAuth has run for a named caller; returns no body on
            // success.
            api.update(objectDto, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }


}
