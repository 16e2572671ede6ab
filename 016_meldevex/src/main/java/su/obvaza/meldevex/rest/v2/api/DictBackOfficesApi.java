/*
 * Serves four read-only endpoints under /v2/dictBackOffices, and each one takes the same path:
 * check the role, resolve the user, then delegate. A handler first checks that the caller's
 * authorities contain the one role it requires. If the role is missing, it throws
 * AccessDeniedException. If the role is present, it turns the caller's name into a WebUser, passes
 * that to ApiUtils.setRestAuth, and forwards its own arguments unchanged to the injected Interface
 * bean. The WebUser comes from the web user repository, or from the Active Directory repository
 * only when that first lookup returns null and the current settings enable Active Directory
 * authentication.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
import javax.validation.constraints.Min;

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
import su.obvaza.meldevex.rest.v2.api.models.DictBackOfficeDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;

@Api(value = "DictBackOffices", description = "the DictBackOffices API")
@Controller
@RequestMapping(value = "/v2")
public class DictBackOfficesApi {

    /**
     * Used only at trace level, to record that a role check passed or that a method needs no role.
     */
    private static final Logger log = LoggerFactory.getLogger(DictBackOfficesApi.class);

    /**
     * Does the actual work once access is granted. The results, the paging and the not-found
     * handling returned by these endpoints all come from whichever bean implements Interface.
     */
    @Autowired
    private Interface api;

    /**
     * The qualifier picks the WebUserRepository bean named webUserRepositoryOriginal. It is the
     * first source consulted for the caller's name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * A fallback source, consulted only after the web user lookup misses and only while Active
     * Directory authentication is switched on.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * The Active Directory flag is read through getCurrent() on every request rather than kept in
     * a field of this class.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Counts back offices that match an optional filter body. When the body is absent, null
     * reaches the delegate. Requires the caller to hold ROLE_ADMIN_CONTROL_CENTER.
     */
    @io.swagger.annotations.ApiOperation(value = "get count of dictBackOffices on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/dictBackOffices/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Built fresh on each call. Access needs any one role in the set, not all of them, so
        // adding a second role here would let holders of either role in.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty set means the method needs no rights and passes everyone. With a non-empty set,
        // only the loop below can grant access.
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles){
            // SimpleGrantedAuthority compares by its exact role string. So a caller holding
            // ROLE_USER and ROLE_ADMIN_CONTROL_CENTER passes, while one holding only ROLE_USER, or
            // role_admin_control_center in lower case, leaves isAccess false.
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        if(isAccess) {
            // When the name is empty, user resolution and setRestAuth are skipped, and the
            // delegate still runs.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // A hit in the web user repository wins. Active Directory is asked only on a miss,
                // and only while the setting is on.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // webUser is null here when neither source knows the name, or when Active
                // Directory is off and the first lookup missed. It still reaches setRestAuth
                // before the delegate runs.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate gets the very body, principal and request this handler received.
            return api.count(body, principal, request);
        } else {
            // Spring Security treats this as an authorization failure. The message carries the
            // caller's name and the method name.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }


    /**
     * Returns one page of back offices matching the optional filter. offset and size are optional
     * query parameters declared with a minimum of 0. Like converterType (SHORT, PLAIN, EXTENDED or
     * FULL), they are forwarded as received, or as null when omitted, and the delegate decides
     * what they mean.
     */
    @io.swagger.annotations.ApiOperation(value = "get list of dictBackOffices", nickname = "find", notes = "", response = DictBackOfficeDto.class, responseContainer = "array", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = DictBackOfficeDto.class, responseContainer = "array") })
    @RequestMapping(value = "/dictBackOffices/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<DictBackOfficeDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
,@Min(0L) @ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0L) @ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Each handler builds its own role set, so changing the role here affects only find.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // Same any-of matching as in count: a single matching authority is enough.
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        if(isAccess) {
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
                }
            // No defaults are filled in on this side. The allowableValues on converterType only
            // document the parameter, so any string the client sends reaches the delegate.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            // Raised only when none of the required roles matched.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }


    /**
     * GET with no body and no paging, so the delegate alone decides how many back offices come
     * back. Protected by the same role check and user resolution as the POST endpoints.
     */
    @io.swagger.annotations.ApiOperation(value = "get list of dictBackOffices", nickname = "findAll", notes = "", response = DictBackOfficeDto.class, responseContainer = "array", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = DictBackOfficeDto.class, responseContainer = "array") })
    @RequestMapping(value = "/dictBackOffices",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<DictBackOfficeDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        // Same single role as the other back office endpoints.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        if(isAccess) {
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Lookup order matches the other handlers: the web user repository first, then
                // Active Directory as a fallback when enabled.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
                }
            // Only the principal and request are passed, because this endpoint takes no input.
            return api.findAll(principal, request);
        } else {
            // The message names findAll so the log shows which endpoint refused the caller.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }


    /**
     * Fetches one back office by an id sent as a plain-text request body. The body is bound as a
     * raw String and passed along unparsed, so the delegate handles id format and absence. The
     * declared responses list 406 for an unknown id.
     */
    @io.swagger.annotations.ApiOperation(value = "get dictBackOffice by id", nickname = "get", notes = "", response = DictBackOfficeDto.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = DictBackOfficeDto.class),
            @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @io.swagger.annotations.ApiResponse(code = 406, message = "object with id not found on server"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/dictBackOffices/get/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    @ResponseBody
    public DictBackOfficeDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        // The role requirement is the same one that guards count, find and findAll.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        if(isAccess) {
            // The WebUser is resolved per request from the name alone. No user object is reused
            // between calls.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
                }
            // body may be null, because the request body is optional.
            return api.get(body, principal, request);
        } else {
            // Thrown after the role loop finds no matching authority.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * The contract each handler forwards to, so exactly one implementing bean, or a primary one,
     * must exist for autowiring. The parameter annotations here do not drive request binding,
     * because this controller does not implement the interface. Binding happens on the handler
     * methods above.
     */
    public interface Interface {

        /**
         * Receives the filter, possibly null, after the caller has passed the role check.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * offset, size and converterType may each be null. Interpreting them is this method's job.
         */
        List<DictBackOfficeDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
,@Min(0L) @ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0L) @ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Returns the full list with no filter or page limits.
         */
        List<DictBackOfficeDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * body holds the raw id text, possibly null.
         */
        DictBackOfficeDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;

    }
}
