/*
 * Exposes the locality REST operations under /v2 and, for each request, runs an authorization gate
 * before passing the call to the injected Interface implementation, which does the actual work.
 * Each handler checks the caller's granted authorities against ROLE_ADMIN_CONTROL_CENTER. The four
 * mutating endpoints (add, delete, multiUpdate, update) also require ROLE_MANAGE_CASHES, and that
 * check can take back access the first check granted. Once access is allowed, the handler looks up
 * the caller's WebUser and passes it to ApiUtils.setRestAuth. Only then does it call the matching
 * Interface method with the same arguments plus principal and request.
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
import su.obvaza.meldevex.rest.v2.api.models.LocalityDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * The class-level mapping puts every handler path below under /v2, so for example the add handler
 * answers at /v2/localities/add.
 */
@Api(value = "Localities", description = "the Localities API")
@Controller
@RequestMapping(value = "/v2")
public class LocalitiesApi {
    
    /**
     * Only trace-level messages are logged here: one when a role grants access and one when the
     * write check revokes it. The denial text itself goes into the thrown AccessDeniedException,
     * not the log.
     */
    private final static Logger log = LoggerFactory.getLogger(LocalitiesApi.class);

    /**
     * Performs each locality operation. This controller only authorizes the caller, sets up the
     * REST user and forwards the call, so every response value comes from this implementation.
     */
    @Autowired
    private Interface api;

    /**
     * The qualifier selects the bean named webUserRepositoryOriginal. This is the first place the
     * caller is looked up, keyed by Authentication.getName().
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Second lookup source. It is consulted only when the web-user lookup returns null and the
     * current settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    
    /**
     * Settings are fetched through getCurrent() inside each handler on every request rather than
     * being read once into this controller.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Handles POST /v2/localities/add: it takes a complete LocalityDto as JSON and returns the
     * SimpleStringDto built by the implementation. As a write endpoint it needs both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "add new locality", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value="/localities/add",
        produces={ "application/json" }, 
        consumes={ "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of locality" ,required=true )  @RequestBody(required=true)  LocalityDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // The caller must hold at least one of these roles. With a single entry, the test reduces
        // to holding the admin control-center role.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        // Authorities are compared by equality with newly built SimpleGrantedAuthority objects.
        // The stored role strings must therefore match exactly, including the ROLE_ prefix and
        // letter case.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // The loop has no break: each listed role is tested, and a hit sets the flag, which
        // nothing in the loop clears again.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // This check runs after the role loop so that it can override it. A caller holding
        // ROLE_ADMIN_CONTROL_CENTER but not ROLE_MANAGE_CASHES leaves the loop with isAccess true,
        // is set back to false here and gets AccessDeniedException. A caller with only
        // ROLE_MANAGE_CASHES never had the flag set.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // On the granted path the REST user is installed before the implementation is called, so
        // whatever setRestAuth sets up is in place when add runs.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Looks the caller up by login name. A null result means the name is not known to
                // the web-user repository.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory fallback is tried only after a miss and only when the flag
                // is on. With the flag off, a miss leaves webUser null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives whichever user was found, or null when both lookups missed.
                ApiUtils.setRestAuth(webUser);
            }
            // The response body is whatever the implementation returns, written as JSON because of
            // @ResponseBody.
            return api.add(body, principal, request);
        }
        // Reached only when isAccess is false. The message carries the caller's name and the
        // method name.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
    }

    /**
     * Handles POST /v2/localities/count with an optional FilteredRequestDto. A missing body
     * arrives as null and is forwarded unchanged. As a read endpoint it needs only
     * ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "get count of localities on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value="/localities/count",
        produces={ "application/json" }, 
        consumes={ "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role set as the write endpoints, but no ROLE_MANAGE_CASHES check follows, so
        // this set alone decides access.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // Holding ROLE_ADMIN_CONTROL_CENTER is enough here. A caller with only ROLE_MANAGE_CASHES
        // is refused.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // The user setup below is the same as in add and runs before any counting happens.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to the Active Directory repository only on a miss and only while the
                // current settings enable it.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called whether or not a user was found, so it may receive null.
                ApiUtils.setRestAuth(webUser);
            }
            // The filter, principal and request go to the implementation unchanged, and its
            // SimpleLongDto is returned as JSON.
            return api.count(body, principal, request);
        }
        // Thrown when the caller lacks the admin control-center role.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
    }

    /**
     * Handles POST /v2/localities/delete/id. The locality id is sent as a text/plain body rather
     * than in the path, and the declared success response is 204 with no body. As a write endpoint
     * it needs both roles.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single locality based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "locality deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value="/localities/delete/id",
        produces={ "application/json" }, 
        consumes={ "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of locality to delete" ) @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        // The first of the two role requirements for delete. The second is the write check further
        // down.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        // Any match with the admin role sets the flag, which the write check below may still
        // clear.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Overrides the loop result. Without ROLE_MANAGE_CASHES the delete is refused even for an
        // admin control-center user.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        // Because the method returns void, the allowed and denied paths sit in an if/else instead
        // of a return followed by a throw.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Resolves the caller by name before the implementation runs, just as the other
                // handlers do.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Hands the looked-up user, or null, to ApiUtils before the delete is carried out.
                ApiUtils.setRestAuth(webUser);
            }
            // The raw body string, possibly null when no body was sent, is forwarded as the id.
            // Any failure surfaces only as an exception from the implementation.
            api.delete(body, principal, request);
        } else {
            // Denial for callers missing either of the two roles.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * Handles POST /v2/localities/find: an optional filter body plus optional offset, size and
     * converterType query parameters, each of which may reach the implementation as null. The
     * listed converter names are Swagger documentation only, and this controller does not check
     * the string against them.
     */
    @ApiOperation(value = "get list of localities", nickname = "find", notes = "", response = LocalityDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = LocalityDto.class, responseContainer = "array") })
    @RequestMapping(value="/localities/find",
        produces={ "application/json" }, 
        consumes={ "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<LocalityDto> find(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint, so the admin control-center role is the only requirement.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // Membership test by exact role string. Only the loop can grant access to find.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        // When allowed, the user is set up before paging or filtering starts.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory repository is consulted only for names the web-user
                // repository does not know, and only when the setting is on.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The user is installed, possibly as null, before delegation.
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments are forwarded in declaration order. Paging such as offset 20 with size 10
            // is interpreted by the implementation, not here.
            return api.find(body, offset, size, converterType, principal, request);
        }
        // Raised when the admin control-center role is absent.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
    }

    /**
     * Handles GET /v2/localities with no parameters and returns the implementation's full list. No
     * consumes type is declared, so a request without a Content-Type header still matches.
     */
    @ApiOperation(value = "get list of localities", nickname = "findAll", notes = "", response = LocalityDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = LocalityDto.class, responseContainer = "array") })
    @RequestMapping(value="/localities",
        produces={ "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<LocalityDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        // Read access needs only the admin control-center role.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // Sets the flag when the caller holds ROLE_ADMIN_CONTROL_CENTER.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        // Allowed path: resolve the user, install it, then fetch.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The second repository is used only on a miss with Active Directory
                // authentication enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only principal and request are forwarded, because this endpoint has no inputs of its
            // own.
            return api.findAll(principal, request);
        }
        // Raised when the read role is missing.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
    }

    /**
     * Handles POST /v2/localities/findFieldMap. Per the annotation it returns, for the filtered
     * localities, a map from id to the value of the requested field. The field, offset, size and
     * body are all optional and forwarded as they arrive.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for localities", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value="/localities/findFieldMap",
        produces={ "application/json" }, 
        consumes={ "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint: the admin control-center role alone decides access.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // Grants access on the first matching role. With one entry in the set, the loop runs once.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        // User setup precedes delegation, as in the other handlers.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to Active Directory only when the web-user lookup found nothing and
                // the setting allows it.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // A null field is passed through, and any default for it is chosen by the
            // implementation.
            return api.findFieldMap(body, offset, size, field, principal, request);
        }
        // Raised when the caller lacks the read role.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
    }

    /**
     * Handles GET /v2/localities/findUsed with a required field and an optional value. Because
     * field is declared required=true, Spring rejects a request without it before this method body
     * runs.
     */
    @ApiOperation(value = "find used locality object for field by value", nickname = "findUsed", notes = "", response = LocalityDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = LocalityDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value="/localities/findUsed",
        produces={ "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<LocalityDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint gated by the single admin control-center role.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // Role matching is by exact string equality on the authority.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        // Allowed callers get their user installed before the search runs.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory lookup happens only after a miss and with the setting
                // enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Field and value are forwarded as received, with value possibly null.
            return api.findUsed(field, value, principal, request);
        }
        // Raised when the read role is missing.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
    }

    /**
     * Handles POST /v2/localities/get/id. Like delete, it takes the id as a text/plain body. Per
     * the annotation, a 406 status signals that no object has that id, and that case is produced
     * by the implementation.
     */
    @ApiOperation(value = "get locality by id", nickname = "get", notes = "", response = LocalityDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = LocalityDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value="/localities/get/id",
        produces={ "application/json" }, 
        consumes={ "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public LocalityDto get(@ApiParam(value = "" ) @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint: only ROLE_ADMIN_CONTROL_CENTER is needed.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // Sets access when the caller holds the admin role. No write check follows for get.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        // The user is resolved and installed before the lookup by id.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory repository is used only on a miss and when the setting
                // enables it.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body string is forwarded as the id, and it is null if no body was sent.
            return api.get(body, principal, request);
        }
        // Raised when the caller lacks the read role.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
    }

    /**
     * Handles POST /v2/localities/isUnique. Although it uses POST, it only checks, so it is gated
     * like the read endpoints and does not need ROLE_MANAGE_CASHES. The body and field are
     * required, and value is optional.
     */
    @ApiOperation(value = "validate unique for locality object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value="/localities/isUnique",
        produces={ "application/json" }, 
        consumes={ "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of locality" ,required=true )  @RequestBody(required=true)  LocalityDto body, @NotNull @ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role set as the other read endpoints.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // The loop alone decides, because isUnique has no write-access check.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        // Allowed callers get the usual user setup before the uniqueness check.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory fallback runs only when the web-user repository misses and
                // the setting is on.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The whole LocalityDto is forwarded along with field and value. How they are compared
            // is decided by the implementation.
            return api.isUnique(body, field, value, principal, request);
        }
        // Raised when the read role is absent.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
    }

    /**
     * Handles PUT /v2/localities/multi. It forwards one LocalityDto together with the target ids
     * and an optional list of changed fields. Requests without ids are rejected by Spring before
     * this body runs. As a write endpoint it needs both roles.
     */
    @ApiOperation(value = "update locality objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value="/localities/multi",
        produces={ "application/json" }, 
        consumes={ "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of locality" ,required=true )  @RequestBody(required=true)  LocalityDto body, @NotNull @ApiParam(value = "list ids of locality" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // The admin role is the first requirement, and ROLE_MANAGE_CASHES is checked after the
        // loop.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // Can only set the flag. The write check below may then clear it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Revokes access for callers without ROLE_MANAGE_CASHES, whatever the loop decided.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        // Because the method returns void, the allowed and denied paths are split into if/else.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory lookup is used only after a miss and when the setting
                // enables it.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // A null fields list is passed through, and how it is treated is left to the
            // implementation.
            api.multiUpdate(body, ids, fields, principal, request);
        } else {
            // Raised when either the admin role or the write role is missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * Handles PUT /v2/localities/update/id. It takes an UpdateContentDto that, per the annotation,
     * carries both the object and its id, so the id travels in the body and not the path. It needs
     * both roles.
     */
    @ApiOperation(value = "update locality object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value="/localities/update/id",
        produces={ "application/json" }, 
        consumes={ "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of locality and id" ,required=true )  @RequestBody(required=true)  UpdateContentDto body, @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // First requirement: the admin control-center role.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // Sets the flag on a match. The write check below still applies.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // Without ROLE_MANAGE_CASHES, the update is refused even after the role loop granted
        // access.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        // Allowed path: install the resolved user, then forward.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to Active Directory only for names the web-user repository lacks, and
                // only with the setting on.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body and the optional fields list are forwarded as received.
            api.update(body, fields, principal, request);
        } else {
            // Raised when either of the two roles is missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * The operations this controller delegates to, one per handler with the same arguments plus
     * principal and request. An implementation is called only after the handler has authorized the
     * caller and passed the looked-up user to ApiUtils.setRestAuth.
     */
    public interface Interface {
        /**
         * Receives the complete locality from the add handler and returns a SimpleStringDto.
         */
        SimpleStringDto add(@ApiParam(value = "full object of locality" ,required=true )  @RequestBody(required=true)  LocalityDto body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The filter may be null when the count request had no body.
         */
        SimpleLongDto count(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the id as the raw text body of the delete request, possibly null.
         */
        void delete(@ApiParam(value = "ID of locality to delete" ) @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Offset, size and converterType may each be null, since all three query parameters are
         * optional in the handler.
         */
        List<LocalityDto> find(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Called with no request data apart from principal and request.
         */
        List<LocalityDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Field may be null, and so may the paging values and the filter body.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Field is always present, since the handler's parameter is required. Value may be null.
         */
        List<LocalityDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the id as the raw text body of the get request, possibly null.
         */
        LocalityDto get(@ApiParam(value = "" ) @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Body and field are always supplied by the handler. Value is optional.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of locality" ,required=true )  @RequestBody(required=true)  LocalityDto body, @NotNull @ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Ids are always present, since the handler requires them. Fields may be null.
         */
        void multiUpdate(@ApiParam(value = "full object of locality" ,required=true )  @RequestBody(required=true)  LocalityDto body, @NotNull @ApiParam(value = "list ids of locality" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The UpdateContentDto carries the target id. Fields may be null.
         */
        void update(@ApiParam(value = "full object of locality and id" ,required=true )  @RequestBody(required=true)  UpdateContentDto body, @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
    }
}
