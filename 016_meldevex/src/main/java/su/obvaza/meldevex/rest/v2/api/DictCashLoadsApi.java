/*
 * Serves four read-only endpoints under /v2/dictCashLoads that share one request flow. A handler
 * compares the caller's granted authorities with the roles it requires and refuses with
 * AccessDeniedException when none match. On success, it looks up the caller by name, first in the
 * web user repository, then in the Active Directory repository if that misses and the current
 * settings enable Active Directory authentication. It hands the result, which may be null, to
 * ApiUtils.setRestAuth. Only then does it pass its arguments untouched to the injected Interface
 * implementation, which produces the response.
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
import su.obvaza.meldevex.rest.v2.api.models.DictCashLoadDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;

@Api(value = "DictCashLoads", description = "the DictCashLoads API")
@Controller
@RequestMapping(value = "/v2")
public class DictCashLoadsApi {

    /**
     * Written to only at trace level, when a caller passes a role check or a method requires no
     * role.
     */
    private static final Logger log = LoggerFactory.getLogger(DictCashLoadsApi.class);

    /**
     * The implementation that builds every response here. These handlers only gate access and
     * forward.
     */
    @Autowired
    private Interface api;

    /**
     * Selected by the bean name webUserRepositoryOriginal. Every successful request queries it
     * first with the caller's name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Queried only when the web user lookup returns null and Active Directory authentication is
     * enabled.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Supplies the Active Directory switch, read freshly through getCurrent() on each request.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Counts cash loads, optionally narrowed by a filter body. When the body is absent, it is
     * passed on as null. Callers need ROLE_ADMIN_CONTROL_CENTER.
     */
    @io.swagger.annotations.ApiOperation(value = "get count of dictCashLoads on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/dictCashLoads/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // A new one-element immutable set per call. Holding any single role from the set grants
        // access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // With no roles listed, the method would be open to every caller. Here access depends on
        // the loop.
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles){
            // Matching uses the exact role string. For example, authorities {ROLE_VIEWER,
            // ROLE_ADMIN_CONTROL_CENTER} set isAccess to true, while {ROLE_VIEWER} alone leaves it
            // false and leads to the exception below.
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        if(isAccess) {
            // A blank name skips the repository lookups and setRestAuth, but the delegate is still
            // called.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory repository is only a fallback. It is never consulted when
                // the web user repository already found the name.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Happens before delegation, with webUser possibly null when no source recognises
                // the name.
                ApiUtils.setRestAuth(webUser);
            }
            // The same body, principal and request objects go through to the delegate.
            return api.count(body, principal, request);
        } else {
            // Surfaces as a Spring Security authorization failure naming the caller and count.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }


    /**
     * Returns cash loads matching the optional filter, one page at a time. offset and size are
     * optional, declared with a minimum of 0, and sent on as received, or as null when omitted.
     * converterType (SHORT, PLAIN, EXTENDED or FULL) is likewise passed through for the delegate
     * to interpret.
     */
    @io.swagger.annotations.ApiOperation(value = "get list of dictCashLoads", nickname = "find", notes = "", response = DictCashLoadDto.class, responseContainer = "array", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = DictCashLoadDto.class, responseContainer = "array") })
    @RequestMapping(value = "/dictCashLoads/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<DictCashLoadDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
,@Min(0L) @ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0L) @ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // This set is local to find, so editing it changes access to this endpoint only.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // Any one matching authority is enough, as in count.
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
            // Nothing is defaulted or checked against the documented converter values here, so the
            // delegate receives exactly what the client sent.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            // Reached only when no required role matched.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }


    /**
     * GET with no filter, body or paging. The delegate returns the whole list after the usual role
     * check.
     */
    @io.swagger.annotations.ApiOperation(value = "get list of dictCashLoads", nickname = "findAll", notes = "", response = DictCashLoadDto.class, responseContainer = "array", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = DictCashLoadDto.class, responseContainer = "array") })
    @RequestMapping(value = "/dictCashLoads",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<DictCashLoadDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        // Uses the same single required role as the other cash load endpoints.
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
                // The web user repository is searched first, and Active Directory is tried on a
                // miss only when enabled.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
                }
            // Only the principal and request are forwarded, because this endpoint takes no other
            // input.
            return api.findAll(principal, request);
        } else {
            // The message names findAll, identifying which endpoint refused access.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }


    /**
     * Reads one cash load by an id posted as plain text. The id arrives as an unparsed String, so
     * validation and the not-found outcome belong to the delegate. The declared responses map an
     * unknown id to 406.
     */
    @io.swagger.annotations.ApiOperation(value = "get dictCashLoad by id", nickname = "get", notes = "", response = DictCashLoadDto.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = DictCashLoadDto.class),
            @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @io.swagger.annotations.ApiResponse(code = 406, message = "object with id not found on server"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/dictCashLoads/get/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    @ResponseBody
    public DictCashLoadDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        // Guarded by the same role as count, find and findAll.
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
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The user is looked up anew on each request from the caller's name. Nothing is
                // cached between calls.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
                }
            // body can be null, because the plain-text body is optional.
            return api.get(body, principal, request);
        } else {
            // Thrown once the role loop has found no matching authority.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * What the handlers delegate to. Autowiring needs exactly one implementing bean, or a primary
     * one. These parameter annotations do not bind request data, because the controller does not
     * implement this interface. The handler methods above do the binding.
     */
    public interface Interface {

        /**
         * Called with a filter that may be null, only after the role check passes.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Must cope with null offset, size or converterType.
         */
        List<DictCashLoadDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
,@Min(0L) @ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0L) @ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Produces the unfiltered, unpaged list.
         */
        List<DictCashLoadDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * body is the raw id text as sent, or null.
         */
        DictCashLoadDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;

    }
}
