/*
 * Exposes schedule operations as JSON endpoints under /v2/schedules and guards each one before
 * passing it to an injected implementation of the nested Interface. Every handler follows the same
 * sequence: it checks the caller's granted authorities for ROLE_ADMIN_CONTROL_CENTER, and the four
 * writing endpoints (add, delete, multiUpdate, update) also require ROLE_MANAGE_CASHES. It then
 * looks up the caller's WebUser record, hands it to ApiUtils.setRestAuth, and forwards the request
 * arguments unchanged to the delegate. A caller who fails the checks gets an AccessDeniedException
 * instead of a result. The injected beans are the only state shared across requests; the role set,
 * authority collection and access flag are local to each call.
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
import su.obvaza.meldevex.rest.v2.api.models.ScheduleDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "Schedules", description = "the Schedules API")
@Controller
@RequestMapping("/v2")
public class SchedulesApi {

    /**
     * Used only at trace level, to record why each access decision was reached; at higher log
     * levels the checks run silently.
     */
    private static final Logger log = LoggerFactory.getLogger(SchedulesApi.class);

    /**
     * Receives whichever bean implements the nested Interface. Every endpoint ends by calling the
     * method of the same name here, so the actual schedule logic lives in that bean and this class
     * only adds the access check and user lookup.
     */
    @Autowired
    private Interface api;

    /**
     * The first place a caller is looked up by login name; the qualifier picks one specific
     * repository bean when several are registered.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Consulted only as a fallback, when the first repository has no record for the login name and
     * the current settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Read through getCurrent() on every guarded request rather than cached, so a change to the
     * Active Directory flag affects the next call without a restart.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates a schedule from the posted ScheduleDto and returns the delegate's SimpleStringDto
     * unchanged. The body is required, so a request without one is rejected before this method
     * runs.
     */
    @ApiOperation(value = "add new schedule", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {@Authorization(value = "basicAuth")}, tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/schedules/add", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of schedule", required = true)
                      @RequestBody(required = true)   ScheduleDto body, Authentication principal, javax.servlet.http.HttpServletRequest request) throws Exception {

        // The roles that grant access to this endpoint; holding any one of them is enough. For now
        // the set holds the one control-centre role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities are matched by equality against SimpleGrantedAuthority instances built from
        // role names, so a granted authority of another class may not match even if it carries the
        // same name.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Access starts as denied and is only opened by the checks below, so a caller who matches
        // nothing ends at the exception.
        boolean isAccess = false;
        // An empty role set would make the endpoint open to any authenticated caller; the write
        // check below still applies afterwards.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Every role is tested even after a match; the flag only ever moves to true inside this
        // loop, so the order of roles does not matter.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // The write check runs after the role loop and can only withdraw access, never grant it.
        // Example: a caller with ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES is
        // allowed by the loop and then refused here. A caller with only ROLE_MANAGE_CASHES is
        // refused too, because the loop never set the flag.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // Only callers who passed both checks reach the lookup and the delegate; everyone else
        // falls through to the exception.
        if (isAccess) {
            // The lookup is skipped for an empty login name, and then setRestAuth is not called at
            // all for this request.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The login name is the key into the web-user repository.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory repository is tried only when the first lookup found
                // nothing and the current settings enable that kind of authentication. If both
                // conditions fail, webUser stays null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before the delegate, with a WebUser that may be null when neither
                // repository knows the name.
                ApiUtils.setRestAuth(webUser);
            }
            // The body, principal and servlet request are passed through untouched, and the
            // delegate's result becomes the HTTP response.
            return api.add(body,   principal,
                    request);
        }

        // Reached only when access was denied. The exception names the user and the method, and is
        // left for the surrounding Spring handling to turn into an error response.
        throw new AccessDeniedException("User " +
                principal.getName() +
                " has no permissions to the add method");
    }

    /**
     * Returns the number of schedules matching an optional filter. The body may be absent, in
     * which case the delegate receives null.
     */
    @ApiOperation(value = "get count of schedules on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {@Authorization(value = "basicAuth")}, tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),@ApiResponse(code = 404, message = "path not found, may be server started with errors"),@ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/schedules/count", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false)   FilteredRequestDto body, Authentication principal, javax.servlet.http.HttpServletRequest request) throws Exception {

        // Reading data needs only the control-centre role; unlike add, this endpoint has no
        // ROLE_MANAGE_CASHES check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // A single matching authority opens access, and nothing later in this method can withdraw
        // it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // Same lookup order as add: the web-user repository first, then Active Directory if it is
        // enabled and the first lookup failed.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards the possibly null filter body unchanged.
            return api.count(body,   principal,
                    request);
        }

        // Raised when the caller lacks the control-centre role.
        throw new AccessDeniedException("User " +
                principal.getName() +
                " has no permissions to the count method");
    }

    /**
     * Deletes one schedule. The body is consumed as text/plain and treated as the schedule ID; the
     * method returns nothing, so a success has an empty response body.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single schedule based on the ID supplied", authorizations = {@Authorization(value = "basicAuth")}, tags = {})
    @ApiResponses(value = {@ApiResponse(code = 204, message = "schedule deleted"),@ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)})
    @RequestMapping(value = "/schedules/delete/id", produces = {"application/json"}, consumes = {"text/plain"}, method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of schedule to delete") @Valid @RequestBody(required = false)   String body, Authentication principal, javax.servlet.http.HttpServletRequest request) throws Exception {

        // Deleting is a write, so this role set is followed by the ROLE_MANAGE_CASHES check below.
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
        // Withdraws access from control-centre users who lack write rights; the net rule is that
        // the caller needs both roles.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        // Only a caller holding both roles gets past this point.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The raw ID string is passed as received. Blank-body handling is left to the
            // delegate, since the body is optional here.
            api.delete(body,   principal, request);
            // The explicit return keeps a successful delete from falling through to the
            // AccessDeniedException below.
            return;
        }

        // Covers both a missing control-centre role and a missing write role; the message does not
        // say which one failed.
        throw new AccessDeniedException("User " +
                principal.getName() +
                " has no permissions to the delete method");
    }

    /**
     * Returns schedules matching an optional filter, paged by offset and size and shaped by
     * converterType. All four are optional, and null values are forwarded as they are.
     */
    @ApiOperation(value = "get list of schedules", nickname = "find", notes = "", response = ScheduleDto.class, responseContainer = "array", authorizations = {@Authorization(value = "basicAuth")}, tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = ScheduleDto.class, responseContainer = "array")})
    @RequestMapping(value = "/schedules/find", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)
    @ResponseBody
    public List<ScheduleDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, javax.servlet.http.HttpServletRequest request) throws Exception {

        // A read endpoint: the control-centre role alone is enough.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // Access is granted as soon as the caller's authorities contain the role.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        // The paging arguments are neither checked nor defaulted here; they are only forwarded.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments are forwarded in the same order as the Interface signature: filter,
            // offset, size, converter type, then caller and request.
            return api.find(body
, offset
, size
, converterType,   principal,
                    request);
        }

        // Raised when the caller lacks the control-centre role.
        throw new AccessDeniedException("User " +
                principal.getName() +
                " has no permissions to the find method");
    }

    /**
     * The only plain GET listing: no body and no parameters, so it returns whatever the delegate
     * considers the complete set.
     */
    @ApiOperation(value = "get list of schedules", nickname = "findAll", notes = "", response = ScheduleDto.class, responseContainer = "array", authorizations = {@Authorization(value = "basicAuth")}, tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = ScheduleDto.class, responseContainer = "array")})
    @RequestMapping(value = "/schedules",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public List<ScheduleDto> findAll(Authentication principal, javax.servlet.http.HttpServletRequest request) throws Exception {

        // A read endpoint guarded only by the control-centre role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // As in the other handlers, the authority match relies on SimpleGrantedAuthority equality.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        // The user lookup runs even though no request data is passed, so the delegate sees the
        // same caller setup as every other endpoint.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only the principal and request reach the delegate.
            return api.findAll(  principal,
                    request);
        }

        // Raised when the caller lacks the control-centre role.
        throw new AccessDeniedException("User " +
                principal.getName() +
                " has no permissions to the findAll method");
    }

    /**
     * Returns id-to-value pairs for one schedule field, restricted by an optional filter and paged
     * like find. The field parameter is optional here, and a missing value is forwarded as null.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for schedules", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {@Authorization(value = "basicAuth")}, tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")})
    @RequestMapping(value = "/schedules/findFieldMap", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "")  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, javax.servlet.http.HttpServletRequest request) throws Exception {

        // A read endpoint: the control-centre role is sufficient.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // No write check follows this loop, so a read-only control-centre user gets through.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        // The lookup happens before delegation, as in all handlers.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Filter, paging and field name are passed through in the order the Interface
            // declares.
            return api.findFieldMap(body
, offset
, size
, field,   principal,
                    request);
        }

        // Raised when the caller lacks the control-centre role.
        throw new AccessDeniedException("User " +
                principal.getName() +
                " has no permissions to the findFieldMap method");
    }

    /**
     * Finds schedules whose given field holds the given value. Field is mandatory and is checked
     * by Spring before the method runs, while value may be absent.
     */
    @ApiOperation(value = "find used schedule object for field by value", nickname = "findUsed", notes = "", response = ScheduleDto.class, responseContainer = "array", authorizations = {@Authorization(value = "basicAuth")}, tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = ScheduleDto.class, responseContainer = "array"),@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),@ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/schedules/findUsed",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public List<ScheduleDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true)  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, javax.servlet.http.HttpServletRequest request) throws Exception {

        // A read endpoint guarded only by the control-centre role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // Access opens on the first matching authority and stays open.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        // The same two-repository lookup as the other handlers.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The field name and the possibly null value go to the delegate as received.
            return api.findUsed(field
, value,   principal,
                    request);
        }

        // Raised when the caller lacks the control-centre role.
        throw new AccessDeniedException("User " +
                principal.getName() +
                " has no permissions to the findUsed method");
    }

    /**
     * Fetches one schedule by the ID sent as a text/plain POST body rather than as a path
     * variable, which is why the path ends in a literal "id" segment.
     */
    @ApiOperation(value = "get schedule by id", nickname = "get", notes = "", response = ScheduleDto.class, authorizations = {@Authorization(value = "basicAuth")}, tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = ScheduleDto.class),@ApiResponse(code = 404, message = "path not found, may be server started with errors"),@ApiResponse(code = 406, message = "object with id not found on server"),@ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/schedules/get/id", produces = {"application/json"}, consumes = {"text/plain"}, method = RequestMethod.POST)
    @ResponseBody
    public ScheduleDto get(@ApiParam(value = "") @Valid @RequestBody(required = false)   String body, Authentication principal, javax.servlet.http.HttpServletRequest request) throws Exception {

        // Reading a single schedule needs only the control-centre role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // Matching works the same way as in the other handlers.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        // The lookup runs before the delegate is asked for the schedule.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The ID string is forwarded untouched, and the returned ScheduleDto becomes the
            // response.
            return api.get(body,   principal,
                    request);
        }

        // Raised when the caller lacks the control-centre role.
        throw new AccessDeniedException("User " +
                principal.getName() +
                " has no permissions to the get method");
    }

    /**
     * Returns a count from the delegate, computed from an optional ScheduleDto body and an
     * optional clusterId query parameter. Although it sits on a POST path, it is treated as a read
     * and has no write check.
     */
    @ApiOperation(value = "get count unload end points of schedules", nickname = "getCountUnloadEndPoints", notes = "", response = SimpleLongDto.class, authorizations = {@Authorization(value = "basicAuth")}, tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = SimpleLongDto.class)})
    @RequestMapping(value = "/schedules/countUnloadEndPoints", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto getCountUnloadEndPoints(@ApiParam(value = "") @Valid @RequestBody(required = false)    ScheduleDto body, @ApiParam(value = "count end element on cluster")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, javax.servlet.http.HttpServletRequest request) throws Exception {

        // The control-centre role alone grants access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getCountUnloadEndPoints method does not require user rights");
            isAccess = true;
        }
        // Same authority matching as the other handlers.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getCountUnloadEndPoints method");
                isAccess = true;
            }
        }
        // The user lookup precedes delegation here too.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Both the optional body and the optional clusterId are forwarded, possibly as null.
            return api.getCountUnloadEndPoints(body
, clusterId,   principal,
                    request);
        }

        // Raised when the caller lacks the control-centre role.
        throw new AccessDeniedException("User " +
                principal.getName() +
                " has no permissions to the getCountUnloadEndPoints method");
    }

    /**
     * Asks the delegate whether a value for the named field is unique in the context of the posted
     * schedule. The body and field are required, value is optional, and the answer comes back as a
     * SimpleBooleanDto.
     */
    @ApiOperation(value = "validate unique for schedule object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {@Authorization(value = "basicAuth")}, tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),@ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/schedules/isUnique", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of schedule", required = true)
                            @RequestBody(required = true)   ScheduleDto body
,@NotNull @ApiParam(value = "field for check unique", required = true)  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, javax.servlet.http.HttpServletRequest request) throws Exception {

        // Although it takes a full schedule body, this is a read check: only the control-centre
        // role is required.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // One matching role is enough.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        // The lookup runs before the uniqueness check is delegated.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Schedule, field and value are forwarded in the Interface order.
            return api.isUnique(body
, field
, value,   principal,
                    request);
        }

        // Raised when the caller lacks the control-centre role.
        throw new AccessDeniedException("User " +
                principal.getName() +
                " has no permissions to the isUnique method");
    }

    /**
     * Applies one ScheduleDto to several schedules named in the required ids parameter, via PUT.
     * The optional fields list is forwarded so the delegate can restrict the update to those
     * fields.
     */
    @ApiOperation(value = "update schedule objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {@Authorization(value = "basicAuth")}, tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success"),@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),@ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/schedules/multi", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of schedule", required = true)
                            @RequestBody(required = true)   ScheduleDto body
,@NotNull @ApiParam(value = "list ids of schedule", required = true)  @Valid @RequestParam(value = "ids", required = true) List<String>  ids
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String>  fields, Authentication principal, javax.servlet.http.HttpServletRequest request) throws Exception {

        // A write endpoint: this role is necessary but not sufficient, because ROLE_MANAGE_CASHES
        // is checked below.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // Sets the flag for control-centre users; the write check that follows can still withdraw
        // it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Withdraws access from callers without write rights; both roles are needed to update in
        // bulk.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        // Only callers holding both roles proceed.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The ids list is forwarded as received, so empty lists and repeated IDs are left for
            // the delegate to handle.
            api.multiUpdate(body
, ids
, fields,   principal, request);
            // Returns so that a successful update does not reach the exception.
            return;
        }

        // Covers both missing roles without saying which check failed.
        throw new AccessDeniedException("User " +
                principal.getName() +
                " has no permissions to the multiUpdate method");
    }

    /**
     * Updates one schedule via PUT. The UpdateContentDto body carries both the content and the
     * target ID, and the optional fields list can narrow what changes.
     */
    @ApiOperation(value = "update schedule object, may be partly", nickname = "update", notes = "", authorizations = {@Authorization(value = "basicAuth")}, tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success"),@ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),@ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/schedules/update/id", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of schedule and id", required = true)
                            @RequestBody(required = true)   UpdateContentDto body
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String>  fields, Authentication principal, javax.servlet.http.HttpServletRequest request) throws Exception {

        // A write endpoint, gated by this role and then by ROLE_MANAGE_CASHES.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // The loop can only grant access; the later write check can only revoke it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // A caller without ROLE_MANAGE_CASHES is refused here even with the control-centre role.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        // Only callers holding both roles go on to the lookup and the update.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body and the possibly null fields list are passed on unchanged.
            api.update(body
, fields,   principal, request);
            // Returns so that a successful update skips the exception.
            return;
        }

        // Raised when either required role is missing.
        throw new AccessDeniedException("User " +
                principal.getName() +
                " has no permissions to the update method");
    }

    /**
     * The contract the injected delegate fulfils: one method per endpoint, with the same arguments
     * plus the caller and servlet request. The controller calls these only after its access checks
     * pass, so an implementation can assume the role checks have been done.
     */
    public interface Interface {
		/**
		 * Receives the posted schedule and returns the string DTO that the add endpoint sends
		 * back.
		 */
		SimpleStringDto add(@ApiParam(value = "full object of schedule", required = true) @RequestBody(required = true) ScheduleDto body, Authentication user, HttpServletRequest request) throws Exception;

		SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication user, HttpServletRequest request) throws Exception;

		/**
		 * Gets the ID string exactly as it came in the text/plain body, which may be null because
		 * the body is optional.
		 */
		void delete(@ApiParam(value = "ID of schedule to delete") @Valid @RequestBody(required = false) String body, Authentication user, HttpServletRequest request) throws Exception;

		/**
		 * Gets paging and converter arguments that may each be null when the query parameters are
		 * left out.
		 */
		List<ScheduleDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication user, HttpServletRequest request) throws Exception;

		List<ScheduleDto> findAll(Authentication user, HttpServletRequest request) throws Exception;

		List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication user, HttpServletRequest request) throws Exception;

		List<ScheduleDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication user, HttpServletRequest request) throws Exception;

		/**
		 * Gets the raw ID from the text/plain body, which may be null because the body is
		 * optional.
		 */
		ScheduleDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication user, HttpServletRequest request) throws Exception;

		SimpleLongDto getCountUnloadEndPoints(@ApiParam(value = "") @Valid @RequestBody(required = false) ScheduleDto body, @ApiParam(value = "count end element on cluster") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication user, HttpServletRequest request) throws Exception;

		SimpleBooleanDto isUnique(@ApiParam(value = "full object of schedule", required = true) @RequestBody(required = true) ScheduleDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication user, HttpServletRequest request) throws Exception;

		/**
		 * Receives the shared update content, the target ids and the optional field list in this
		 * order.
		 */
		void multiUpdate(@ApiParam(value = "full object of schedule", required = true) @RequestBody(required = true) ScheduleDto body, @NotNull @ApiParam(value = "list ids of schedule", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication user, HttpServletRequest request) throws Exception;

		/**
		 * Receives the combined content-and-ID body together with the optional list of changed
		 * fields.
		 */
		void update(@ApiParam(value = "full object of schedule and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication user, HttpServletRequest request) throws Exception;

	}
}
