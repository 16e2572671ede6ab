/*
 * Serves planner operations under /v2/planners as a Spring MVC REST controller described with
 * Swagger annotations, checking the caller's roles before each call is passed on. Every handler
 * runs the same steps. It builds the set of required roles and grants access if the caller's
 * authorities contain any of them. The two write handlers also demand ROLE_MANAGE_CASHES. It then
 * looks up the caller's WebUser, hands it to ApiUtils.setRestAuth, and forwards its arguments
 * unchanged to the injected Interface implementation, which produces the result. A caller who
 * fails the check gets AccessDeniedException instead, and the delegate is never reached. The user
 * lookup reads webUserRepository first and falls back to activeDirectoryUserRepository only when
 * the current settings enable Active Directory authentication.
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
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.PlannerDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "Planners", description = "the Planners API")
@Controller
@RequestMapping("/v2")
public class PlannersApi {

    /**
     * Used only for trace messages about granted or refused access, so nothing is logged unless
     * trace level is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(PlannersApi.class);

    /**
     * Delegate that produces every response; this class only authorizes the caller and calls
     * ApiUtils.setRestAuth, then passes on the same body, parameters, principal and request the
     * handler received.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source of WebUser records, looked up by the authenticated principal's name; the
     * qualifier selects the bean named webUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback user source, queried only when the primary lookup returns null and Active Directory
     * authentication is enabled in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Queried through getCurrent() on every request that reaches the user lookup; the controller
     * keeps no copy of the Active Directory flag.
     */
    @Autowired
    private SettingsHolder settings;


    /**
     * POST /v2/planners/count takes an optional JSON filter body and returns the delegate's count
     * wrapped in SimpleLongDto; only ROLE_ADMIN_CONTROL_CENTER is required.
     */
    @ApiOperation(value = "get count of planners on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/planners/count",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles that grant access, where holding any one of them is enough; the set is rebuilt on
        // each call, and all seven handlers list this same single role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The caller's granted authorities, compared below by value against each required role.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts false so that access must be granted explicitly by one of the checks that follow.
        boolean isAccess = false;
        // An empty role set would mean the method needs no rights; with the one role listed here
        // this branch is not taken, and the loop alone decides.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // The loop does not stop at the first match; a later match only sets the same flag again,
        // so the result is a plain any-of test.
        for (String role : listRoles) {
            // SimpleGrantedAuthority equality compares the role string, so this fresh instance
            // matches an authority in the collection that is a SimpleGrantedAuthority with the
            // text ROLE_ADMIN_CONTROL_CENTER.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // Only an authorized caller reaches the user lookup, so denied requests never touch either
        // repository.
        if (isAccess) {
            // A principal whose name is null or empty skips the lookup, and ApiUtils.setRestAuth
            // is then not called before the delegate runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal's name serves as the WebUser key, and null comes back when no
                // record exists.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to the directory repository only when the local lookup found nothing
                // and the current settings enable Active Directory auth; otherwise webUser can
                // stay null and is still passed on.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before the delegate, so the order is: authorize, register the looked-up
                // user, then do the work.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's result is returned unchanged and written as JSON because of
            // @ResponseBody.
            return api.count(body, principal, request);

        } else {
            // A denied caller gets AccessDeniedException, whose message names the user and the
            // method.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }


    @ApiOperation(value = "get list of planners", nickname = "find", notes = "", response = PlannerDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PlannerDto.class, responseContainer = "array")})
    @RequestMapping(value = "/planners/find",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public List<PlannerDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role gate as count; read handlers do not require ROLE_MANAGE_CASHES.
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
            // Same user resolution as count: local repository first, then Active Directory if it
            // is enabled.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // offset, size and converterType reach the delegate as received, including null when
            // the client omitted them.
            return api.find(body, offset, size, converterType, principal, request);

        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * GET /v2/planners takes no body or parameters and returns whatever list the delegate builds,
     * behind the same role gate as count.
     */
    @ApiOperation(value = "get list of planners", nickname = "findAll", notes = "", response = PlannerDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PlannerDto.class, responseContainer = "array")})
    @RequestMapping(value = "/planners",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public List<PlannerDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role gate as count.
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
            // Only the principal and request are passed on, because this endpoint has no filter or
            // paging inputs.
            return api.findAll(principal, request);

        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * POST /v2/planners/get/id takes the planner id as a text/plain body rather than as a path
     * variable; a 406 response is documented for an id the server does not know.
     */
    @ApiOperation(value = "get planner by id", nickname = "get", notes = "", response = PlannerDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PlannerDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/planners/get/id",
            produces = {"application/json"},
            consumes = {"text/plain"},
            method = RequestMethod.POST)
    @ResponseBody
    public PlannerDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role gate as count.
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
            // The raw body string is passed as the id; it may be null, since the body is marked
            // optional.
            return api.get(body, principal, request);

        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * POST /v2/planners/isUnique asks whether value is unique for the named field of the given
     * planner; body and field are required, and value may be omitted.
     */
    @ApiOperation(value = "validate unique for planner object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/planners/isUnique",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of planner", required = true) @RequestBody(required = true) PlannerDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role gate as count; a uniqueness check counts as a read, so no write role is
        // needed.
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
            // The whole planner goes to the delegate together with field and value, so the
            // delegate has the full object for its check.
            return api.isUnique(body, field, value, principal, request);

        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * PUT /v2/planners/multi is documented as updating several planners, possibly only in part:
     * body carries the new values, ids the target planners, and fields the changed fields.
     */
    @ApiOperation(value = "update planner objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/planners/multi",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of planner", required = true) @RequestBody(required = true) PlannerDto body, @NotNull @ApiParam(value = "list ids of planner", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // The role loop grants access, and the write check after it can only take access away.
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
        // A caller needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. Example: with
        // authorities {ROLE_ADMIN_CONTROL_CENTER}, the loop sets isAccess to true and this check
        // resets it to false, so the call is denied.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        // Reached only when both roles are present, because the write check above runs after the
        // role loop.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The method returns void, so success sends no body; exceptions from the delegate
            // propagate to the caller.
            api.multiUpdate(body, ids, fields, principal, request);

        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * PUT /v2/planners/update/id takes an UpdateContentDto that carries both the planner and its
     * id, plus an optional fields list, and applies the same two-role rule as multiUpdate.
     */
    @ApiOperation(value = "update planner object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/planners/update/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of planner and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Same role loop as the other handlers; the write check follows it.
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
        // Same write check as multiUpdate. Example: with ROLE_MANAGE_CASHES alone, isAccess is
        // already false after the loop and stays false, so both roles are needed.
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
            // The id travels inside the body, not in the URL, so the delegate receives it only
            // through UpdateContentDto.
            api.update(body, fields, principal, request);

        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }


    /**
     * Contract for the delegate that does the planner work; its signatures mirror the handlers,
     * annotations included, and each method also receives the principal and the raw request.
     */
    public interface Interface {
        /**
         * Receives the optional filter body unchanged and returns the count the handler sends
         * back.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

        List<PlannerDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Takes no query inputs; the list it returns is sent back as is.
         */
        List<PlannerDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * body is the planner id string from the get handler, and it may be null.
         */
        PlannerDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;

        SimpleBooleanDto isUnique(@ApiParam(value = "full object of planner", required = true) @RequestBody(required = true) PlannerDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * ids names the planners to change; fields, when present, lists the changed fields.
         */
        void multiUpdate(@ApiParam(value = "full object of planner", required = true) @RequestBody(required = true) PlannerDto body, @NotNull @ApiParam(value = "list ids of planner", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the UpdateContentDto holding both the planner and its id, together with the
         * optional fields list.
         */
        void update(@ApiParam(value = "full object of planner and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
    }

}
