/*
 * Exposes the dept REST endpoints under /v2. Each handler checks the caller's granted roles and
 * then passes all of its arguments, unchanged, to an injected Interface implementation that does
 * the actual work. Read handlers need ROLE_ADMIN_CONTROL_CENTER, while add, delete, multiUpdate
 * and update also need ROLE_MANAGE_CASHES. Before delegating, each allowed call looks up the
 * caller's name in the web user repository and falls back to the directory user repository when
 * that setting is on. It then passes the result to ApiUtils.setRestAuth. A denied call ends in
 * AccessDeniedException and never reaches Interface.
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
import su.obvaza.meldevex.rest.v2.api.models.DeptDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring registers this class as a controller and Swagger documents it as Depts. The class-level
 * /v2 mapping is prefixed to every method path, so add answers at POST /v2/depts/add and findAll
 * at GET /v2/depts.
 */
@Api(value = "Depts", description = "the Depts API")
@Controller
@RequestMapping("/v2")
public class DeptsApi {

    /**
     * Only trace-level messages are written, so the permission decisions appear in logs only when
     * trace is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(DeptsApi.class);

    /**
     * Receives all real dept work. It is injected by type, so the application context must supply
     * a single unambiguous bean implementing the nested Interface. No handler here inspects what
     * it returns.
     */
    @Autowired
    private Interface api;

    /**
     * Selected by the bean name in the qualifier rather than by type alone. It is the first place
     * each allowed request looks for a WebUser by the caller's name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Second lookup source, used only when the first repository returns null and the current
     * settings enable directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Settings are read through getCurrent() at request time rather than being held in a field
     * here, so each call sees whatever getCurrent() returns at that moment.
     */
    @Autowired
    private SettingsHolder settings;


    /**
     * Write endpoint: POST /v2/depts/add with a required JSON DeptDto. shopId and clusterId are
     * optional query parameters and are passed on as null when absent. The returned
     * SimpleStringDto comes straight from Interface.add.
     */
    @ApiOperation(value = "add new dept", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/depts/add", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of dept", required = true) @RequestBody(required = true) DeptDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // The role set is rebuilt on every call and holds one role, and holding any role in it
        // grants access in the loop below. For example, a caller whose authorities are
        // [ROLE_ADMIN_CONTROL_CENTER] passes the loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty role set would mean the method needs no role. In that case the loop below would
        // have nothing to match.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // The loop sets the flag but never clears it, so one matching role is enough even though
        // the loop keeps running over the rest.
        for (String role : listRoles) {
            // A new authority is built for each role and compared by equals. A match therefore
            // needs the principal's authorities to contain a SimpleGrantedAuthority with the same
            // role string.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // Second check, which is mandatory for writes. It runs after the grant loop and can only
        // turn access off, so the caller needs both roles. Traces: [ROLE_ADMIN_CONTROL_CENTER]
        // alone gives true, then false here, so the call is denied. [ROLE_MANAGE_CASHES] alone
        // stays false from the loop and is denied. Both roles give true. Moving this check above
        // the loop would let the loop grant access again.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Only an allowed caller reaches the user lookup and delegation. Every other path falls
        // through to the exception at the end.
        if (isAccess) {
            // For a blank name the lookup is skipped and ApiUtils.setRestAuth is not called at
            // all, but the call is still delegated.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal's name is the lookup key. A miss returns null, which triggers the
                // directory fallback below.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Both conditions are needed. A user found locally is never replaced by a
                // directory entry, and when directory auth is disabled a local miss stays null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before delegation, so the Interface implementation executes after it.
                // webUser may be null here when neither source knows the name.
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments are forwarded exactly as bound, including nulls for absent optional
            // parameters. Any exception from the implementation propagates out of this handler.
            return api.add(body, shopId, clusterId, principal, request);
        }
        // Reached only when isAccess is false. The message names the caller and the method for
        // whatever exception handling receives the AccessDeniedException.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
    }

    /**
     * Read endpoint: POST /v2/depts/count with an optional FilteredRequestDto body, so a request
     * with no body passes null to Interface.count. Unlike add, there is no ROLE_MANAGE_CASHES
     * check, so ROLE_ADMIN_CONTROL_CENTER alone is enough.
     */
    @ApiOperation(value = "get count of depts on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/depts/count", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role rule as add. For example, a caller with only ROLE_MANAGE_CASHES is
        // refused here because that role is not in the set.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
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

        // With no write check in this handler, the flag is true exactly when the caller holds
        // ROLE_ADMIN_CONTROL_CENTER.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The count is computed entirely by Interface.count from the filter and the scope
            // parameters.
            return api.count(body, shopId, clusterId, principal, request);
        }
        // Trace: authorities [ROLE_MANAGE_CASHES] leave isAccess false, so the caller ends here
        // even though that role allows writes elsewhere in this class.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
    }

    /**
     * Write endpoint: POST /v2/depts/delete/id, whose JSON body is a bare integer id such as 42.
     * The body is optional, so an empty request passes a null id to Interface.delete without any
     * check here.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single dept based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "dept deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)})
    @RequestMapping(value = "/depts/delete/id", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam("ID of dept to delete") @Valid @RequestBody(required = false) Integer body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Same grant rule as the other handlers, followed by the write check below.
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

        // Makes delete need ROLE_MANAGE_CASHES on top of the role set, exactly as add does. This
        // block must stay after the loop because it only clears the flag.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        // At this point delete is allowed only for callers holding both roles.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Because the method is void, the response carries no body once the implementation
            // returns without throwing. The explicit return keeps execution from falling through
            // to the AccessDeniedException.
            api.delete(body, shopId, clusterId, principal, request);
            return;
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
    }

    @ApiOperation(value = "get list of depts", nickname = "find", notes = "", response = DeptDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = DeptDto.class, responseContainer = "array")})
    @RequestMapping(value = "/depts/find", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)
    @ResponseBody
    public List<DeptDto> find(@ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Read access only: ROLE_ADMIN_CONTROL_CENTER grants find, and there is no write check.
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

        // For find, this flag is true exactly when the loop matched ROLE_ADMIN_CONTROL_CENTER.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Paging and the converter choice are interpreted only by Interface.find. For example,
            // offset=20&size=10 arrives here as 20 and 10 and is forwarded unchanged.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
    }

    /**
     * GET /v2/depts has no body and no consumes setting, so plain GET requests match. It takes no
     * filter or paging parameters, so the size of the returned list is left to Interface.findAll.
     */
    @ApiOperation(value = "get list of depts", nickname = "findAll", notes = "", response = DeptDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = DeptDto.class, responseContainer = "array")})
    @RequestMapping(value = "/depts", produces = {"application/json"}, method = RequestMethod.GET)
    @ResponseBody
    public List<DeptDto> findAll(@ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Same read rule as find, with no ROLE_MANAGE_CASHES requirement.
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
            // shopId and clusterId are the only inputs besides the caller and the request.
            return api.findAll(shopId, clusterId, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
    }

    /**
     * POST /v2/depts/findFieldMap takes the same filter and paging inputs as find, plus an
     * optional field name in place of converterType. The Swagger text describes entries keyed by
     * id with the field's value; Interface.findFieldMap produces them.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for depts", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")})
    @RequestMapping(value = "/depts/findFieldMap", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam("") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        // Read access rule, as in find.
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
            // field may be null when the query parameter is absent, and this handler passes it on
            // without a default.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
    }

    /**
     * GET /v2/depts/findUsed requires the field query parameter, so Spring rejects a request that
     * lacks it before this method runs. value is optional and may reach Interface.findUsed as
     * null.
     */
    @ApiOperation(value = "find used dept object for field by value", nickname = "findUsed", notes = "", response = DeptDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = DeptDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/depts/findUsed", produces = {"application/json"}, method = RequestMethod.GET)
    @ResponseBody
    public List<DeptDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam("input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Read rule, so ROLE_MANAGE_CASHES is not needed.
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
            // field and value go to the implementation as raw strings. Nothing here restricts
            // which field names are accepted.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
    }

    /**
     * POST /v2/depts/get/id takes a bare integer body, like delete, but only reads. A missing body
     * reaches Interface.get as null. The documented 406 for an unknown id is not produced anywhere
     * in this handler.
     */
    @ApiOperation(value = "get dept by id", nickname = "get", notes = "", response = DeptDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = DeptDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/depts/get/id", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)
    @ResponseBody
    public DeptDto get(@ApiParam("") @Valid @RequestBody(required = false) Integer body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Read rule only, so a caller allowed to get a dept may still be refused delete, which
        // also requires ROLE_MANAGE_CASHES.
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

        // Allowed callers go through the same user lookup and setRestAuth step as every other
        // handler before delegation.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            return api.get(body, shopId, clusterId, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
    }

    /**
     * POST /v2/depts/isUnique needs both a DeptDto body and a field query parameter, while value
     * is optional. Although it receives a full dept object, it is handled as a read, with no
     * ROLE_MANAGE_CASHES check.
     */
    @ApiOperation(value = "validate unique for dept object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/depts/isUnique", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of dept", required = true) @RequestBody(required = true) DeptDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam("input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role grant as the other read handlers.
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
            // The boolean answer comes entirely from Interface.isUnique, given the object, the
            // field to check and the optional value.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
    }

    /**
     * PUT /v2/depts/multi applies one DeptDto to several depts. ids is required, and Spring binds
     * a comma-separated parameter into the list, so ids=4,7,9 becomes [4, 7, 9]. fields is
     * optional, arrives as null when absent, and its meaning is left to Interface.multiUpdate.
     */
    @ApiOperation(value = "update dept objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/depts/multi", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of dept", required = true) @RequestBody(required = true) DeptDto body, @NotNull @ApiParam(value = "list ids of dept", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam("list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Same grant loop as elsewhere; the write check below can still revoke access.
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

        // Write check: multiUpdate requires ROLE_MANAGE_CASHES on top of the role set, as add,
        // delete and update do.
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
            // Runs only after the role checks and the rest-auth setup. The return stops this void
            // handler before it reaches the exception.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
            return;
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
    }

    /**
     * PUT /v2/depts/update/id takes an UpdateContentDto rather than a DeptDto, and the id travels
     * inside that body, not in the path or the query. fields optionally lists the changed field
     * names and may be null.
     */
    @ApiOperation(value = "update dept object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/depts/update/id", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of dept and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam("list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Grant loop first, then the write check below.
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

        // Clears access for callers without ROLE_MANAGE_CASHES. For example, authorities
        // [ROLE_ADMIN_CONTROL_CENTER] end with isAccess false and reach the exception.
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
            // The implementation receives the whole UpdateContentDto; nothing here separates the
            // id from the content.
            api.update(body, shopId, clusterId, fields, principal, request);
            return;
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
    }

    /**
     * Contract the handlers above delegate to, with one method per endpoint and the same parameter
     * list, including the caller and the raw request. The handlers pass every bound value through
     * unchanged, so an implementation must handle the nulls that optional parameters allow.
     */
    public interface Interface {

        /**
         * Receives add's arguments after the role and rest-auth steps and returns the
         * SimpleStringDto that add sends back.
         */
        SimpleStringDto add(@ApiParam(value = "full object of dept", required = true) @RequestBody(required = true) DeptDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Counts depts for an optional filter, which may be null.
         */
        SimpleLongDto count(@ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Deletes by id. The id can be null because the handler's body is optional.
         */
        void delete(@ApiParam("ID of dept to delete") @Valid @RequestBody(required = false) Integer body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Paged listing that depends on the converter type; offset, size and converterType may
         * each be null.
         */
        List<DeptDto> find(@ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Unfiltered listing, scoped only by shopId and clusterId, both nullable.
         */
        List<DeptDto> findAll(@ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Field-map lookup with the same filter and paging inputs as find, plus a nullable field.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam("") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * When called from findUsed, field is always present because the handler requires it,
         * while value may be null.
         */
        List<DeptDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam("input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Returns a single dept for a possibly null id.
         */
        DeptDto get(@ApiParam("") @Valid @RequestBody(required = false) Integer body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Uniqueness check. From the handler, body and field are always present, while value is
         * optional.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of dept", required = true) @RequestBody(required = true) DeptDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam("input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Bulk update with a required id list and an optional list of changed field names.
         */
        void multiUpdate(@ApiParam(value = "full object of dept", required = true) @RequestBody(required = true) DeptDto body, @NotNull @ApiParam(value = "list ids of dept", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam("list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Single update from an UpdateContentDto, with an optional list of changed fields.
         */
        void update(@ApiParam(value = "full object of dept and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam("list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }
}
