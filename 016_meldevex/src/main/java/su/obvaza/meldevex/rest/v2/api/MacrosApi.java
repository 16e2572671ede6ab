/*
 * Exposes the macro REST endpoints under /v2 and puts the same role check in front of each one
 * before forwarding it to an injected Interface implementation. Every handler grants access when
 * the caller holds ROLE_ADMIN_CONTROL_CENTER. The four writing endpoints (add, delete,
 * multiUpdate, update) then take that access back unless ROLE_MANAGE_CASHES is also held. On a
 * granted call the handler looks up the caller's WebUser in the web-user repository, falls back to
 * the Active Directory repository when the current settings enable it, and passes the result to
 * ApiUtils.setRestAuth. Only then does it delegate, with the request arguments unchanged. A denied
 * call ends in an AccessDeniedException and never reaches Interface.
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
import su.obvaza.meldevex.rest.v2.api.models.MacroDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Registered as a Spring MVC controller. The class-level /v2 mapping is prefixed to every method
 * path, so add answers at POST /v2/macros/add and findAll at GET /v2/macros.
 */
@Api(value = "Macros", description = "the Macros API")
@Controller
@RequestMapping(value = "/v2")
public class MacrosApi {
    /**
     * Used only for trace-level messages about granted or revoked access. In this class a denial
     * is reported by throwing, not by logging above trace.
     */
    private static final Logger log = LoggerFactory.getLogger(MacrosApi.class);

    /**
     * Carries out the macro operations. Each handler calls the method of the same name here,
     * passing its own arguments in the same order plus the Authentication and request, and returns
     * that method's result unchanged.
     */
    @Autowired
    private Interface api;

    /**
     * The first place an account is looked up, with the principal name as the key.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Consulted only when the web-user lookup yields null and Active Directory authentication is
     * enabled in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every granted request to decide whether the Active Directory
     * fallback applies.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates a macro from the JSON body. Because it writes, it needs both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. shopId and clusterId are optional and are
     * passed through as null when absent, and the SimpleStringDto from Interface.add becomes the
     * response body.
     */
    @ApiOperation(value = "add new macro", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
     },
     tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/macros/add",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of macro", required = true)  @RequestBody(required = true) MacroDto body
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles that open this method. Holding any one of them is enough, because the loop that
        // follows can only switch isAccess on.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The membership tests below compare whole SimpleGrantedAuthority objects, which are equal
        // when their role strings are equal. Names must therefore match exactly, ROLE_ prefix
        // included.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts denied, so only a matching role can open the method.
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Sets isAccess to true on any match and never back to false.
        for (String role: listRoles){
            // A fresh SimpleGrantedAuthority is built for each role because contains relies on
            // equals. Example: authorities {ROLE_ADMIN_CONTROL_CENTER} match here and isAccess
            // becomes true.
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // This write check must run after the role loop. It can only clear isAccess, so if it ran
        // first a matching role in the loop would undo it. Example: a caller holding only
        // ROLE_ADMIN_CONTROL_CENTER passes the loop, is cleared here and gets
        // AccessDeniedException. A caller holding only ROLE_MANAGE_CASHES never passes the loop in
        // the first place.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Both the user lookup and the delegate call sit inside this branch, so a denied caller
        // triggers neither.
        if (isAccess){
            // When the principal name is empty, the lookup and setRestAuth are skipped and the
            // delegate still runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Local web users take precedence. The Active Directory repository is tried only
                // when this lookup finds nothing.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The fallback needs both conditions. With Active Directory authentication
                // disabled, an unknown name leaves webUser null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Gets whatever was found, possibly null when neither repository knows the name.
                // It is called before the delegate, so the Interface implementation always runs
                // after it.
                ApiUtils.setRestAuth(webUser);
            }
            // Body, shopId and clusterId reach the delegate exactly as bound. No defaulting or
            // trimming happens in this handler.
            return api.add(body,shopId,clusterId, principal, request);
        }
        else {
            // The exception message carries the user name and the method name, and the delegate is
            // not called.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }


    /**
     * Returns the number of macros matching an optional filter body. It only reads, so
     * ROLE_ADMIN_CONTROL_CENTER alone is enough and no ROLE_MANAGE_CASHES check follows the loop.
     * It is a POST consuming JSON because the filter travels in the body; an omitted body arrives
     * as null.
     */
    @ApiOperation(value = "get count of macros on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
     },
     tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/macros/count",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = ""  )  @Valid @RequestBody(required = false) FilteredRequestDto body
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role rule as add, but without the write revocation step.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // Here isAccess depends on the loop alone. For example, authorities {ROLE_MANAGE_CASHES}
        // by themselves leave it false and lead to the exception below.
        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // A null filter body is forwarded as null, and the Interface implementation decides
            // what an absent filter means.
            return api.count(body,shopId,clusterId, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }


    /**
     * Deletes one macro whose id is sent as the bare JSON request body rather than as a path
     * variable, despite the /id suffix. Because it writes, it needs both roles. The body is
     * optional and may reach the delegate as null, and nothing is returned.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single macro based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
     },
     tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "macro deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/macros/delete/id",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of macro to delete"  )  @Valid @RequestBody(required = false) Integer body
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception {
        // Checked in the same order as add: the role loop first, then the write-access revocation.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

        // Takes back access granted above unless ROLE_MANAGE_CASHES is held. For example,
        // {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} keeps isAccess true, while either role
        // alone ends in denial.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate returns void, so a successful delete produces a response with no body.
            api.delete(body,shopId,clusterId, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }


    @ApiOperation(value = "get list of macros", nickname = "find", notes = "", response = MacroDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
     },
     tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MacroDto.class, responseContainer = "array") })
    @RequestMapping(value = "/macros/find",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody List<MacroDto> find(@ApiParam(value = ""  )  @Valid @RequestBody(required = false) FilteredRequestDto body
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0) @ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0) @ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType
, Authentication principal, HttpServletRequest request) throws Exception {
        // Only ROLE_ADMIN_CONTROL_CENTER is required, and this query has no write revocation step.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Paging arguments are forwarded unconverted. Offset 20 and size 10 reach
            // Interface.find as 20 and 10, and a missing size arrives as null.
            return api.find(body,shopId,clusterId,offset,size,converterType, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }


    /**
     * Lists macros for the optional shop or cluster with no filter or paging. It is one of the two
     * GET handlers and is mapped directly at /v2/macros. It only reads, so the admin role alone
     * suffices.
     */
    @ApiOperation(value = "get list of macros", nickname = "findAll", notes = "", response = MacroDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
     },
     tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MacroDto.class, responseContainer = "array") })
    @RequestMapping(value = "/macros",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<MacroDto> findAll(@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only the scope parameters and the caller context are passed on, since there is
            // nothing to page or filter.
            return api.findAll(shopId,clusterId, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }


    /**
     * Returns, as its operation description states, a map from macro id to the value of the given
     * field. It filters and pages like find, but takes field where find takes converterType. It
     * only reads. field is optional here, unlike in findUsed and isUnique where it is required.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for macros", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
     },
     tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/macros/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )  @Valid @RequestBody(required = false) FilteredRequestDto body
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0) @ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0) @ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field
, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Argument order matches Interface.findFieldMap: filter, scope, offset, size, then
            // field.
            return api.findFieldMap(body,shopId,clusterId,offset,size,field, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }


    /**
     * GET lookup of the macros used for a field and value. field is bound as required, so Spring
     * rejects a request without it before this body runs. value may be absent and is then
     * forwarded as null. It only reads, so the admin role alone is checked.
     */
    @ApiOperation(value = "find used macro object for field by value", nickname = "findUsed", notes = "", response = MacroDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
     },
     tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MacroDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/macros/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<MacroDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true)  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value
, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field comes first, ahead of the scope parameters, mirroring the Interface signature.
            return api.findUsed(field,shopId,clusterId,value, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }


    /**
     * Fetches one macro by an id sent as the bare JSON body of a POST. It only reads, so only the
     * admin role is checked. The documented 406 for an unknown id is left to the delegate, since
     * this handler adds nothing beyond the access check.
     */
    @ApiOperation(value = "get macro by id", nickname = "get", notes = "", response = MacroDto.class, authorizations = {
        @Authorization(value = "basicAuth")
     },
     tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MacroDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/macros/get/id",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody MacroDto get(@ApiParam(value = ""  )  @Valid @RequestBody(required = false) Integer body
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The MacroDto from the delegate is serialized as the response as is.
            return api.get(body,shopId,clusterId, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }


    /**
     * Checks whether the macro in the body is unique for the required field, with an optional
     * explicit value. It takes a full MacroDto like add does, but it has no write revocation step,
     * so ROLE_ADMIN_CONTROL_CENTER alone opens it.
     */
    @ApiOperation(value = "validate unique for macro object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
     },
     tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/macros/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of macro", required = true)  @RequestBody(required = true) MacroDto body
,@NotNull @ApiParam(value = "field for check unique", required = true)  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value
, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // body, field, scope and value are forwarded in Interface.isUnique order, and the
            // SimpleBooleanDto answer is returned unchanged.
            return api.isUnique(body,field,shopId,clusterId,value, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }


    /**
     * Applies one MacroDto to every macro listed in ids through a PUT. ids is required and bound
     * as a list from request parameters, and fields optionally lists the changed fields. Because
     * it writes, it needs both roles.
     */
    @ApiOperation(value = "update macro objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
     },
     tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/macros/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of macro", required = true)  @RequestBody(required = true) MacroDto body
,@NotNull @ApiParam(value = "list ids of macro", required = true)  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields
, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // The same write gate as add and delete: without ROLE_MANAGE_CASHES, even a holder of the
        // admin role cannot run a bulk update.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The ids and fields lists go to the delegate as bound, and an absent fields parameter
            // arrives as null.
            api.multiUpdate(body,ids,shopId,clusterId,fields, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }


    /**
     * Updates a single macro through a PUT. The UpdateContentDto body carries both the object and
     * its id, as its description states, so no id parameter is taken. Because it writes, it needs
     * both roles. fields optionally lists the changed fields.
     */
    @ApiOperation(value = "update macro object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
     },
     tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/macros/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of macro and id", required = true)  @RequestBody(required = true) UpdateContentDto body
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields
, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // This revocation step appears in the four writing handlers only; the read handlers do
        // without it.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        if (isAccess){
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Returns void like delete and multiUpdate, so success produces an empty response.
            api.update(body,shopId,clusterId,fields, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }


    /**
     * Contract for the injected implementation behind every endpoint. It has one method per
     * handler, with the same parameters in the same order plus the Authentication and request.
     * When reached through this controller, its methods run only for callers that passed that
     * handler's role checks, and only after the setRestAuth step whenever the principal has a
     * non-empty name.
     */
    public interface Interface {
        SimpleStringDto add(MacroDto body,String shopId,String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
        SimpleLongDto count(FilteredRequestDto body,String shopId,String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
        void delete(Integer body,String shopId,String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
        List<MacroDto> find(FilteredRequestDto body,String shopId,String clusterId,Integer offset,Integer size,String converterType, Authentication principal, HttpServletRequest request) throws Exception;
        List<MacroDto> findAll(String shopId,String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
        List<ComplexMapObjectDto> findFieldMap(FilteredRequestDto body,String shopId,String clusterId,Integer offset,Integer size,String field, Authentication principal, HttpServletRequest request) throws Exception;
        List<MacroDto> findUsed(String field,String shopId,String clusterId,String value, Authentication principal, HttpServletRequest request) throws Exception;
        MacroDto get(Integer body,String shopId,String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
        SimpleBooleanDto isUnique(MacroDto body,String field,String shopId,String clusterId,String value, Authentication principal, HttpServletRequest request) throws Exception;
        void multiUpdate(MacroDto body,List<Integer> ids,String shopId,String clusterId,List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
        void update(UpdateContentDto body,String shopId,String clusterId,List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
    }
}
