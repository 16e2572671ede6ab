/*
 * Serves the v2 user REST endpoints under /v2. Each endpoint runs its own role check and then
 * hands the work to an injected Interface implementation. Every handler takes the same path. It
 * reads the caller's granted authorities and sets an access flag from a fixed role set; add,
 * delete, multiUpdate and update also require ROLE_MANAGE_CASHES. It throws AccessDeniedException
 * when the flag is false. Otherwise it looks up the caller as a WebUser by principal name, falling
 * back to the Active Directory repository when the current settings allow it. It passes that user
 * to ApiUtils.setRestAuth and delegates with its parameters unchanged. The controller's fields
 * hold only injected collaborators, and every result comes from the delegate.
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
import java.util.Map;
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
import org.springframework.web.bind.annotation.CookieValue;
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
import su.obvaza.meldevex.rest.v2.api.models.JWTTokensDto;
import su.obvaza.meldevex.rest.v2.api.models.PropertiesUserRightDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;
import su.obvaza.meldevex.rest.v2.api.models.UserDto;

@Api(value = "Users", description = "the Users API")
@Controller
@RequestMapping("/v2")
public class UsersApi {

    /**
     * Only trace-level messages go through this logger. Access decisions are therefore visible
     * only when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(UsersApi.class);

    /**
     * Spring injects the bean that implements the nested Interface. Every handler below ends by
     * calling the same-named method on it, passing the bound parameters, the Authentication and
     * the servlet request.
     */
    @Autowired
    private Interface api;

    /**
     * First place the caller's user record is looked up, keyed by the principal name. The
     * qualifier picks the WebUserRepository bean named webUserRepositoryOriginal when several
     * exist.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Consulted only as a fallback. That happens when webUserRepository returns null for the
     * caller's name and the current settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Handlers call settings.getCurrent() on each request instead of caching the Active Directory
     * flag in this controller.
     */
    @Autowired
    private SettingsHolder settings;

    @ApiOperation(value = "add new user",
            nickname = "add", notes = "",
            response = SimpleStringDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/users/add",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of user", required = true)
                   @RequestBody(required = true) UserDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Only callers whose authorities include ROLE_ADMIN_CONTROL_CENTER pass the role loop. The
        // write check further down narrows this further.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // This handler needs a non-null Authentication, because principal is dereferenced here
        // before the null test further down.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Matching relies on SimpleGrantedAuthority equality, which compares role strings. Names
        // must therefore match exactly, including the ROLE_ prefix and letter case.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
// This check runs after the role loop and can only clear the flag, so a caller needs both roles.
// Example: authorities {ROLE_ADMIN_CONTROL_CENTER} yield true from the loop, then false here.
// Authorities {ROLE_MANAGE_CASHES} alone stay false, since nothing here sets the flag back to
// true.
if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
    log.trace("User " + principal.getName() + " can't use add method because don't have write access");
    isAccess = false;
}
        // The throw comes before any repository lookup or delegate call, so a denied request
        // reaches neither. Spring's exception handling turns the exception into the HTTP response.
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
        // Resolves the caller's stored user record. A null principal or an empty name skips both
        // the lookup and setRestAuth.
        if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            // Active Directory is queried only when the local repository has no entry and the
            // current settings enable Active Directory auth. With the setting off, an unknown name
            // leaves webUser null.
            if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            // Runs before the delegate call, so whatever it records is already in place when
            // api.add executes. webUser can be null here when neither repository knows the name.
            ApiUtils.setRestAuth(webUser);
        }
        // The delegate's SimpleStringDto is returned unchanged as JSON. The body has
        // @RequestBody(required = true), so Spring rejects a request without one. It has no
        // @Valid, so UserDto bean constraints are not checked before this call.
        return api.add(body, principal, request);
    }
    @ApiOperation(value = "get count of users on server",
            nickname = "count", notes = "",
            response = SimpleLongDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/users/count",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "")
                                   @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Counting is read-only. Only ROLE_ADMIN_CONTROL_CENTER is tested here, with no
        // ROLE_MANAGE_CASHES step.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // The set has a single role, so this loop is one membership test. The trace message string
        // is built only when the test matches.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // A caller without ROLE_ADMIN_CONTROL_CENTER is rejected here, before any lookup.
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
        if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // The filter body is optional (required = false), so the delegate receives null when the
        // POST carries no body.
        return api.count(body, principal, request);
    }
    @ApiOperation(value = "",
            nickname = "delete", notes = "deletes a single user based on the ID supplied",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "user deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)})
    @RequestMapping(value = "/users/delete/id",
            produces = {"application/json"},
            consumes = {"text/plain"},
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of user to delete")
                          @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        // Deleting follows the same two-role rule as add. The loop grants access for
        // ROLE_ADMIN_CONTROL_CENTER, and the check below clears it unless ROLE_MANAGE_CASHES is
        // present.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
// Example: a caller holding both roles keeps true. A caller holding only ROLE_ADMIN_CONTROL_CENTER
// gets the trace message here and is then denied by the throw below.
if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
    log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
    isAccess = false;
}
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
        // The same lookup as in add runs only after both role checks succeed.
        if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // The id arrives as the raw text/plain body string and is passed on as is. Because the
        // body is optional, an empty POST hands the delegate null. The handler returns void, so a
        // successful call has no response body.
        api.delete(body, principal, request);
    }
    @ApiOperation(value = "get list of users",
            nickname = "find", notes = "",
            response = UserDto.class, responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = UserDto.class, responseContainer = "array")
    })
    @RequestMapping(value = "/users/find",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public List<UserDto> find(@ApiParam(value = "")
                                  @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning"
,allowableValues = ""
)
                                  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return"
,allowableValues = ""
)
                                  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"
,allowableValues = "SHORT, PLAIN, EXTENDED, FULL"
)
                                  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Listing users needs only ROLE_ADMIN_CONTROL_CENTER, with no write check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        // The exception message includes the principal name, which is again read from the non-null
        // Authentication.
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
        if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // offset, size and converterType are optional query parameters and reach the delegate as
        // null when absent. The documented converter values are SHORT, PLAIN, EXTENDED and FULL,
        // but this method does not check the value against them.
        return api.find(body, offset, size, converterType, principal, request);
    }
    @ApiOperation(value = "get list of users",
            nickname = "findAll", notes = "",
            response = UserDto.class, responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = UserDto.class, responseContainer = "array")
    })
    @RequestMapping(value = "/users",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public List<UserDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        // GET /v2/users takes no filter or paging input and uses the same single-role rule as
        // find.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
        if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // Only the principal and request are passed on, so the delegate alone decides how many
        // users are returned.
        return api.findAll(principal, request);
    }
    @ApiOperation(value = "get map(key - id, value - field value) for users",
            nickname = "findFieldMap", notes = "",
            response = ComplexMapObjectDto.class, responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")
    })
    @RequestMapping(value = "/users/findFieldMap",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "")
                                                      @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning"
,allowableValues = ""
)
                                                      @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return"
,allowableValues = ""
)
                                                      @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "")
                                                      @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        // Map lookups use the read-only rule: ROLE_ADMIN_CONTROL_CENTER alone suffices.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
        if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // field is optional like offset and size and may be null. Per its operation description,
        // the delegate builds one entry per user, mapping the id to that field's value.
        return api.findFieldMap(body, offset, size, field, principal, request);
    }
    @ApiOperation(value = "find used user object for field by value",
            nickname = "findUsed", notes = "",
            response = UserDto.class, responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = UserDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/users/findUsed",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public List<UserDto> findUsed(@NotNull@ApiParam(value = "field for find used object", required = true)
                                      @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value")
                                      @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Finding used objects is read-only and guarded by ROLE_ADMIN_CONTROL_CENTER only.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
        if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // field is a required query parameter, so Spring rejects a request that omits it before
        // this method runs. value is optional and may reach the delegate as null.
        return api.findUsed(field, value, principal, request);
    }
    @ApiOperation(value = "get user by id",
            nickname = "get", notes = "",
            response = UserDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = UserDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/users/get/id",
            produces = {"application/json"},
            consumes = {"text/plain"},
            method = RequestMethod.POST)
    @ResponseBody
    public UserDto get(@ApiParam(value = "")
                           @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        // Reading a single user needs ROLE_ADMIN_CONTROL_CENTER only.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
        if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // As in delete, the id is the raw text/plain body and is null when the POST body is empty.
        // The delegate's UserDto is returned as JSON.
        return api.get(body, principal, request);
    }
    @ApiOperation(value = "get current logged in user",
            nickname = "getCurrentUser", notes = "",
            response = UserDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "logged in user info", response = UserDto.class),
            @ApiResponse(code = 401, message = "no logged in user", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server"),
            @ApiResponse(code = 510, message = "active directory authentication failed")})
    @RequestMapping(value = "/currentUser",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public UserDto getCurrentUser(Authentication principal, HttpServletRequest request) throws Exception {
        // Access here depends on ROLE_ANONYMOUS rather than an admin role. The request passes only
        // when the caller's authorities contain exactly that authority string; otherwise the throw
        // below fires.
        Set<String> listRoles = ImmutableSet.of("ROLE_ANONYMOUS");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("getCurrentUser method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getCurrentUser method");
                isAccess = true;
            }
        }
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getCurrentUser method");
        }
        // Runs for every caller that passed the ROLE_ANONYMOUS check. webUser ends up null when no
        // stored user, local or Active Directory, matches the name.
        if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // Everything the delegate needs is in the Authentication and request, since this GET has
        // no parameters of its own.
        return api.getCurrentUser(principal, request);
    }
    @ApiOperation(value = "get list user right",
            nickname = "getListUserRight", notes = "",
            response = PropertiesUserRightDto.class, responseContainer = "map",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "send properties user right", response = PropertiesUserRightDto.class, responseContainer = "map")
    })
    @RequestMapping(value = "/getListUserRight",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public Map<String, PropertiesUserRightDto>  getListUserRight(Authentication principal, HttpServletRequest request) throws Exception {
        // Uses the same ROLE_ANONYMOUS gate as getCurrentUser and login.
        Set<String> listRoles = ImmutableSet.of("ROLE_ANONYMOUS");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("getListUserRight method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getListUserRight method");
                isAccess = true;
            }
        }
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getListUserRight method");
        }
        if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // Returns the delegate's map of String to PropertiesUserRightDto as a JSON object. Its
        // keys are chosen by the delegate.
        return api.getListUserRight(principal, request);
    }
    @ApiOperation(value = "validate unique for user object for field",
            nickname = "isUnique", notes = "",
            response = SimpleBooleanDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/users/isUnique",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of user", required = true)
                         @RequestBody(required = true) UserDto body, @NotNull@ApiParam(value = "field for check unique", required = true)
                         @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value")
                         @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Uniqueness checks change nothing, so only ROLE_ADMIN_CONTROL_CENTER is required.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
        if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // body carries the candidate user, field is required and value is optional. All three go
        // to the delegate, whose answer comes back wrapped in SimpleBooleanDto.
        return api.isUnique(body, field, value, principal, request);
    }
    @ApiOperation(value = "check login capabilities",
            nickname = "login", notes = "",
            response = UserDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "login info correct", response = UserDto.class),
            @ApiResponse(code = 400, message = "can't prepare login by some reason", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server"),
            @ApiResponse(code = 510, message = "active directory authentication failed")})
    @RequestMapping(value = "/login",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public UserDto login(@ApiParam(value = "login parameters", required = true)
                         @Valid @RequestBody(required = true) UserDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Login is gated on ROLE_ANONYMOUS, the same set used by getCurrentUser and
        // refreshAuthorizationToken.
        Set<String> listRoles = ImmutableSet.of("ROLE_ANONYMOUS");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("login method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the login method");
                isAccess = true;
            }
        }
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the login method");
        }
        // Any stored-user lookup for the current principal happens before the submitted login data
        // is handed on.
        if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // Unlike in add, this body has @Valid, so Spring checks bean-validation constraints on
        // UserDto first. A body that fails them never reaches the delegate.
        return api.login(body, principal, request);
    }
    @ApiOperation(value = "update user objects, may be partly",
            nickname = "multiUpdate", notes = "",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/users/multi",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of user", required = true)
                                @RequestBody(required = true) UserDto body, @NotNull@ApiParam(value = "list ids of user", required = true)
                                @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields")
                                @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Bulk updates start from the admin role like every write endpoint.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
// Bulk writes keep the two-role rule of add and update. A missing ROLE_MANAGE_CASHES overrides a
// successful ROLE_ADMIN_CONTROL_CENTER match.
if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
    log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
    isAccess = false;
}
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
        if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // ids is a required query parameter, while fields is optional and may be null. Example:
        // ids=a,b and fields=name bind through Spring's comma splitting to the lists [a, b] and
        // [name], and the same UserDto body goes along with them.
        api.multiUpdate(body, ids, fields, principal, request);
    }
    @ApiOperation(value = "refresh Authorization access Token",
            nickname = "refreshAuthorizationToken", notes = "",
            response = JWTTokensDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "token generated", response = JWTTokensDto.class),
            @ApiResponse(code = 400, message = "can't refresh token", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/token/refresh",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public JWTTokensDto refreshAuthorizationToken(@ApiParam(value = "Refresh токен, передаваемый в HttpOnly Cookie")
                                                      @CookieValue(value="refreshToken", required=false) String refreshToken, Authentication principal, HttpServletRequest request) throws Exception {
        // Token refresh uses the ROLE_ANONYMOUS gate, like login.
        Set<String> listRoles = ImmutableSet.of("ROLE_ANONYMOUS");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("refreshAuthorizationToken method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the refreshAuthorizationToken method");
                isAccess = true;
            }
        }
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the refreshAuthorizationToken method");
        }
        if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // refreshToken is read from the cookie named refreshToken. Because required = false, a
        // missing cookie yields null rather than a binding error, and the value goes to the
        // delegate unchanged.
        return api.refreshAuthorizationToken(refreshToken, principal, request);
    }
    @ApiOperation(value = "update user object, may be partly",
            nickname = "update", notes = "",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/users/update/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of user and id", required = true)
                           @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields")
                           @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // A single update starts from ROLE_ADMIN_CONTROL_CENTER; the write check below adds the
        // second requirement.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
// Example: authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} keep the flag true. Without
// ROLE_MANAGE_CASHES the flag is forced to false and the request is denied.
if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
    log.trace("User " + principal.getName() + " can't use update method because don't have write access");
    isAccess = false;
}
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
        if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // Per its parameter description, the id travels inside UpdateContentDto together with the
        // content. delete and get, by contrast, take the id as plain text. fields optionally lists
        // the changed properties and may be null.
        api.update(body, fields, principal, request);
    }
    @ApiOperation(value = "update password on login",
            nickname = "updatePasswordOnLogin", notes = "",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/users/update/password/on/login",
            method = RequestMethod.PUT)
    @ResponseBody
    public void updatePasswordOnLogin(@NotNull@ApiParam(value = "", required = true)
                                          @Valid @RequestParam(value = "login", required = true) String login, @NotNull@ApiParam(value = "", required = true)
                                          @Valid @RequestParam(value = "password", required = true) String password, @NotNull@ApiParam(value = "", required = true)
                                          @Valid @RequestParam(value = "newPassword", required = true) String newPassword, Authentication principal, HttpServletRequest request) throws Exception {
        // The role set is empty, so this endpoint accepts any caller, authenticated or not.
        Set<String> listRoles = ImmutableSet.of();
        // This is the one handler that checks principal for null before reading authorities. With
        // no Authentication, authorities stays null, and the empty role loop never reads it.
        Collection<? extends GrantedAuthority> authorities = principal != null ? principal.getAuthorities() : null;
        boolean isAccess = false;
        // Example: listRoles has zero elements, so isAccess becomes true here and the throw below
        // is never reached, whatever roles the caller holds.
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("updatePasswordOnLogin method does not require user rights");
            isAccess = true;
        }
        // With an empty set this loop body never runs, so authorities is never dereferenced even
        // when it is null.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the updatePasswordOnLogin method");
                isAccess = true;
            }
        }
        if(!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the updatePasswordOnLogin method");
        }
        // With no Authentication, the lookup and setRestAuth are skipped and the delegate receives
        // a null principal.
        if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            ApiUtils.setRestAuth(webUser);
        }
        // login, password and newPassword are required query parameters on a PUT with no declared
        // consumes or produces. Spring rejects a request missing any of them, and this controller
        // checks no credentials before passing all three on.
        api.updatePasswordOnLogin(login, password, newPassword, principal, request);
    }

    /**
     * Contract for the injected delegate. Each method mirrors the handler of the same name and
     * receives that handler's bound parameters plus the caller's Authentication and the servlet
     * request. The Swagger and binding annotations repeat those on the handlers.
     */
    public static interface Interface {
        /**
         * UsersApi calls this only for callers holding both ROLE_ADMIN_CONTROL_CENTER and
         * ROLE_MANAGE_CASHES.
         */
        SimpleStringDto add(@ApiParam(value = "full object of user", required = true) @RequestBody(required = true) UserDto body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The filter body may be null when the request had none.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The id comes as the raw text body and may be null. UsersApi calls this only after both
         * write roles were found.
         */
        void delete(@ApiParam(value = "ID of user to delete") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * offset, size and converterType may each be null when the query omits them.
         */
        List<UserDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning"
,allowableValues = ""
) @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return"
,allowableValues = ""
) @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"
,allowableValues = "SHORT, PLAIN, EXTENDED, FULL"
) @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;
        List<UserDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning"
,allowableValues = ""
) @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return"
,allowableValues = ""
) @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * field is always present when called from UsersApi, because binding requires it; value
         * may be null.
         */
        List<UserDto> findUsed(@NotNull@ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
        UserDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * UsersApi reaches this only for callers whose authorities include ROLE_ANONYMOUS.
         */
        UserDto getCurrentUser(Authentication principal, HttpServletRequest request) throws Exception;
        Map<String, PropertiesUserRightDto>  getListUserRight(Authentication principal, HttpServletRequest request) throws Exception;
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of user", required = true) @RequestBody(required = true) UserDto body, @NotNull@ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The body has already passed bean validation when UsersApi calls this.
         */
        UserDto login(@ApiParam(value = "login parameters", required = true) @Valid @RequestBody(required = true) UserDto body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * ids is non-null from binding, while fields may be null. UsersApi calls this only for
         * callers holding both write roles.
         */
        void multiUpdate(@ApiParam(value = "full object of user", required = true) @RequestBody(required = true) UserDto body, @NotNull@ApiParam(value = "list ids of user", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * refreshToken is null when the request carries no refreshToken cookie.
         */
        JWTTokensDto refreshAuthorizationToken(@ApiParam(value = "Refresh токен, передаваемый в HttpOnly Cookie") @CookieValue(value="refreshToken", required=false) String refreshToken, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * UsersApi calls this only for callers holding both ROLE_ADMIN_CONTROL_CENTER and
         * ROLE_MANAGE_CASHES.
         */
        void update(@ApiParam(value = "full object of user and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * This is the only delegate method UsersApi may call with a null principal, since its
         * handler has no role requirement.
         */
        void updatePasswordOnLogin(@NotNull@ApiParam(value = "", required = true) @Valid @RequestParam(value = "login", required = true) String login, @NotNull@ApiParam(value = "", required = true) @Valid @RequestParam(value = "password", required = true) String password, @NotNull@ApiParam(value = "", required = true) @Valid @RequestParam(value = "newPassword", required = true) String newPassword, Authentication principal, HttpServletRequest request) throws Exception;

    }
}
