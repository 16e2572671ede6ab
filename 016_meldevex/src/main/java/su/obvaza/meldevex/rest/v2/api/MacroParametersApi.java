/*
 * Exposes REST endpoints under /v2/macroParameters that check the caller's granted roles and then
 * hand each request, unchanged, to an injected implementation of the nested Interface. Every
 * endpoint follows the same order: build the set of roles that grant access, grant access if the
 * caller holds any of them, and for writing endpoints revoke it again unless the caller also holds
 * ROLE_MANAGE_CASHES. It then resolves the caller's WebUser, passes it to ApiUtils.setRestAuth,
 * and delegates. Reading endpoints need only ROLE_ADMIN_CONTROL_CENTER, while add, delete,
 * multiUpdate and update need both roles. A denied call throws AccessDeniedException and never
 * reaches the delegate.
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
import su.obvaza.meldevex.rest.v2.api.models.MacroParameterDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller whose handler paths all sit below the /v2 prefix. It keeps no per-request
 * state in fields: role sets, flags and the resolved user are locals, so concurrent requests do
 * not share data through this class.
 */
@Api(value = "MacroParameters", description = "the MacroParameters API")
@Controller
@RequestMapping(value = "/v2")
public class MacroParametersApi {
    /**
     * All of its calls in this class are at trace level and record access decisions, so they show
     * up only when this logger is set to trace.
     */
    private static final Logger log = LoggerFactory.getLogger(MacroParametersApi.class);

    /**
     * Delegate that does the real work for every endpoint. The controller adds only the role
     * checks and the setRestAuth step, so paging, filtering, converter types and persistence are
     * defined by whichever Interface implementation Spring injects here.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source for the caller's WebUser, looked up by principal name. The qualifier pins the
     * injection to the bean named webUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback user source, consulted only when the primary repository returns null and the
     * current settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() inside each request rather than cached in a field. Only the Active
     * Directory flag is used here.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates a macro parameter from the required JSON body and returns the delegate's
     * SimpleStringDto. As a writing endpoint it requires both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES. The optional shopId and clusterId query parameters are forwarded as
     * given, and are null when absent.
     */
    @ApiOperation(value = "add new macroParameter", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),  @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),  @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/macroParameters/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of macroParameter" ,required=true )  @RequestBody(required = true) MacroParameterDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles that each grant access to this method; holding any one of them is enough. The set
        // is rebuilt on every call and cannot be changed afterwards.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Caller authorities are tested with contains against new SimpleGrantedAuthority
        // instances. These compare by role string, so names must match exactly, including the
        // ROLE_ prefix and case.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts denied and is switched on only by the checks below.
        boolean isAccess = false;
        // An empty role set would mean no role is needed. With the single role listed above, this
        // branch does not grant access, and the loop decides.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // The loop only ever sets isAccess to true and never back to false, so one matching role
        // is enough and the order of roles does not matter.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Write gate: it runs after the grant loop and can only revoke access. A caller holding
        // only ROLE_ADMIN_CONTROL_CENTER is granted by the loop and then denied here. A caller
        // holding only ROLE_MANAGE_CASHES is never granted. Only a caller holding both leaves
        // isAccess true. Placing this check before the loop would let the loop grant access back.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
                log.trace("User " + principal.getName() + " can't use add method because don't have write access");
                isAccess = false;
        }
        if (isAccess) {
            // Resolves the caller's application user before delegating. When the name is empty,
            // this block is skipped and setRestAuth is not called for this request.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Looked up by the principal name, which is the same string the log and exception
                // messages use.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory repository is tried only when the local lookup found
                // nothing and the setting is on. With the setting off, an unknown name leaves
                // webUser null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives the resolved user, which is null when neither repository knows the
                // name. It runs before the delegate call, so anything it establishes is already in
                // place when the delegate runs.
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments go through in the order the Interface declares. The delegate's result
            // becomes the JSON response body.
            return api.add(body, shopId, clusterId, principal, request);
        } else {
            // The message names the caller and the method. Nothing is delegated on this path, so
            // no data is read or changed.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * Returns the number of macro parameters that match the optional filter body. This is a
     * reading endpoint, so only ROLE_ADMIN_CONTROL_CENTER is checked and ROLE_MANAGE_CASHES is not
     * required.
     */
    @ApiOperation(value = "get count of macroParameters on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),  @ApiResponse(code = 404, message = "path not found, may be server started with errors") ,  @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/macroParameters/count",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Same role rule as add, but with no write gate after the grant loop.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // A holder of ROLE_ADMIN_CONTROL_CENTER reaches the delegate whether or not it also holds
        // ROLE_MANAGE_CASHES.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body is optional and may be null here. How a missing filter is counted is up to
            // the delegate.
            return api.count(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User "+principal.getName()+ " has no permissions to the count method");
        }
    }

    /**
     * Deletes one macro parameter whose integer id is sent as the raw JSON body, for example a
     * body of 42. The method returns void, so a successful call sends no payload back.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single macroParameter based on the ID supplied", authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {@ApiResponse(code = 204, message = "macroParameter deleted"),  @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/macroParameters/delete/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of macroParameter to delete" )  @Valid @RequestBody(required = false) Integer body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles that can reach deletion; the write gate below narrows this further.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Write gate, as in add: deletion also needs ROLE_MANAGE_CASHES. It is checked after the
        // grant loop so that it can only revoke access.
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
            // Because the body is optional, the id may be null here. The delegate decides what a
            // missing id means.
            api.delete(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    @ApiOperation(value = "get list of macroParameters", nickname = "find", notes = "", response = MacroParameterDto.class, responseContainer = "array", authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = MacroParameterDto.class, responseContainer = "array") })
    @RequestMapping(value = "/macroParameters/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<MacroParameterDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0L) @ApiParam(value = "offset from beginning", allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @ApiParam(value = "number of elements for return", allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Reading endpoint: the role set alone decides access, with no write gate.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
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
            // Paging values pass through unchanged. For example, offset=20&size=10 reaches the
            // delegate as 20 and 10, and either one is null when omitted.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * GET endpoint that returns the macro parameters for the optional shop or cluster scope. It
     * takes no body, so unlike the POST endpoints it declares no consumes type.
     */
    @ApiOperation(value = "get list of macroParameters", nickname = "findAll", notes = "", response = MacroParameterDto.class, responseContainer = "array", authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = MacroParameterDto.class, responseContainer = "array") })
    @RequestMapping(value = "/macroParameters",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<MacroParameterDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role rule as the other reading endpoints.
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // There are no filter or paging arguments here; the delegate receives only the scope,
            // the caller and the request.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Per its API description, returns a list of ComplexMapObjectDto that maps macro parameter ids
     * to the value of the field named by the field parameter. The optional filter body and
     * offset/size narrow and page the result, and field is optional here.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for macroParameters", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/macroParameters/findFieldMap",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        // Reading endpoint, so only ROLE_ADMIN_CONTROL_CENTER is required.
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The field name is forwarded as received, and is null when the query parameter is
            // absent.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET endpoint that looks up the macro parameters using a given field value. Because field is
     * a required request parameter, Spring rejects a request without it before this method runs.
     * The value parameter is optional.
     */
    @ApiOperation(value = "find used macroParameter object for field by value", nickname = "findUsed", notes = "", response = MacroParameterDto.class, responseContainer = "array", authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = MacroParameterDto.class, responseContainer = "array"),  @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),  @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/macroParameters/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<MacroParameterDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Reading endpoint: no ROLE_MANAGE_CASHES check follows the grant loop.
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Both field and value are passed as strings, and interpreting them against the macro
            // parameter model is left to the delegate.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Fetches one macro parameter by an id sent as the raw JSON body, using POST rather than GET.
     * Its API description documents 406 for an id that is not found.
     */
    @ApiOperation(value = "get macroParameter by id", nickname = "get", notes = "", response = MacroParameterDto.class, authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = MacroParameterDto.class),  @ApiResponse(code = 404, message = "path not found, may be server started with errors") ,  @ApiResponse(code = 406, message = "object with id not found on server") ,  @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/macroParameters/get/id",
        produces = {"application/json"},
        consumes = {"application/json"},
        method = RequestMethod.POST)
    @ResponseBody
    public MacroParameterDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) Integer body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Reading endpoint: the single role grants access without the write gate.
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The id may be null because the body is optional. The result is returned as the
            // response body.
            return api.get(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Checks whether a value for the named field would be unique, given the posted object. It is
     * treated as a reading endpoint, so ROLE_MANAGE_CASHES is not checked even though it accepts a
     * full object body.
     */
    @ApiOperation(value = "validate unique for macroParameter object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),  @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),  @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/macroParameters/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of macroParameter" ,required=true )  @RequestBody(required = true) MacroParameterDto body, @NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role rule as count and find.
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Body, field and value all reach the delegate. The controller does not compare value
            // with the body's own field.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * Per its API description, applies one body object to every id in ids, optionally limited to
     * the listed fields. It uses PUT and is write-gated like add. ids is required, and Spring
     * binds repeated or comma-separated values into the list, for example ids=1,2,3.
     */
    @ApiOperation(value = "update macroParameter objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success"),  @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),  @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/macroParameters/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of macroParameter" ,required=true )  @RequestBody(required = true) MacroParameterDto body, @NotNull @ApiParam(value = "list ids of macroParameter" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles that can reach the bulk update before the write gate narrows access.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Write gate: a bulk change also needs ROLE_MANAGE_CASHES, and is checked after the grant
        // loop so it can only revoke access.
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
            // ids and fields are forwarded as received, with no check for empty lists or
            // duplicates in this class.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * Updates one macro parameter from an UpdateContentDto that, per its API description, carries
     * both the object and its id. fields, when given, names the changed fields for a partial
     * update. It is write-gated like add.
     */
    @ApiOperation(value = "update macroParameter object, may be partly", nickname = "update", notes = "", authorizations = @Authorization("basicAuth"), tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success"),  @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),  @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/macroParameters/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of macroParameter and id" ,required=true )  @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles that can reach a single update before the write gate.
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
        // Write gate, identical in effect to the one in add and multiUpdate.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        // Same lookup and delegation as the other endpoints, despite the shallower indentation of
        // the block below.
        if (isAccess) {
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // When fields is omitted it is null, and the delegate decides whether that means a full
        // update.
        api.update(body, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * Contract the injected delegate implements, with one method per endpoint that matches it in
     * parameters, order and return type. Each handler above forwards its arguments positionally,
     * so adding or reordering a parameter means changing both the handler and the matching method
     * here.
     */
    public interface Interface {
        SimpleStringDto add(@ApiParam(value = "full object of macroParameter", required = true) @RequestBody(required = true) MacroParameterDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The count comes back wrapped in a SimpleLongDto, and the filter body may be null.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Returns void, like its endpoint, so an implementation can report a failure to delete
         * only by throwing.
         */
        void delete(@ApiParam(value = "ID of macroParameter to delete") @Valid @RequestBody(required = false) Integer body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives paging and converter values exactly as the client sent them, including null for
         * omitted ones.
         */
        List<MacroParameterDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        List<MacroParameterDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        List<MacroParameterDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The id arrives as a nullable Integer because the endpoint's body is optional.
         */
        MacroParameterDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) Integer body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        SimpleBooleanDto isUnique(@ApiParam(value = "full object of macroParameter", required = true) @RequestBody(required = true) MacroParameterDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * ids arrives exactly as bound by Spring, and the controller checks neither its length nor
         * duplicates.
         */
        void multiUpdate(@ApiParam(value = "full object of macroParameter", required = true) @RequestBody(required = true) MacroParameterDto body, @NotNull @ApiParam(value = "list ids of macroParameter", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the whole UpdateContentDto, so extracting the id and the object from it is the
         * implementation's job.
         */
        void update(@ApiParam(value = "full object of macroParameter and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
    }
}
