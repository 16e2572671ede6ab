/*
 * Serves four POST endpoints under /v2/dictStatuses that count or list statuses, and hands each
 * one's work to an injected Interface implementation. Every handler runs the same steps. It builds
 * a one-element role set and grants access when the caller's authorities contain
 * ROLE_ADMIN_CONTROL_CENTER. It then resolves the caller's WebUser, first from the web-user
 * repository and then, if that finds nothing and Active Directory auth is enabled, from the Active
 * Directory repository. It passes that user to ApiUtils.setRestAuth and only then calls the
 * delegate. Callers without the role get an AccessDeniedException and the delegate is not called.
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
import su.obvaza.meldevex.rest.v2.api.models.DictStateDto;
import su.obvaza.meldevex.rest.v2.api.models.DictStatePageDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestStatusesDto;

/**
 * The class-level mapping prefixes every endpoint path below with /v2, so the first handler
 * answers at /v2/dictStatuses/countOfFilteredCashStatuses.
 */
@Api(value = "DictStatuses", description = "the DictStatuses API")
@Controller
@RequestMapping(value = "/v2")
public class DictStatusesApi {
    /**
     * Used only for trace-level messages about access decisions, so nothing is logged unless trace
     * is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(DictStatusesApi.class);

    /**
     * Receives the request arguments unchanged once access is granted, and its return value
     * becomes the response body. Autowiring by type means the context must supply a single bean of
     * this nested interface.
     */
    @Autowired
    private DictStatusesApi.Interface api;

    /**
     * The qualifier selects the bean named webUserRepositoryOriginal. It is the first place
     * searched for the caller's WebUser.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, consulted only when the web-user repository returns null and the current
     * settings enable Active Directory auth.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on each request rather than copied into a field, so the Active
     * Directory flag is checked at call time.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Returns the delegate's count for the optional JSON body. When no body is sent, body is null
     * and is passed to the delegate as null.
     */
    @ApiOperation(value = "get count of filtered cash statuses", nickname = "countFilteredCashStatuses", notes = "", response = Integer.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = Integer.class) })
    @RequestMapping(value = "/dictStatuses/countOfFilteredCashStatuses",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody Integer countFilteredCashStatuses(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles that grant access. Any single match is enough, and this set holds one entry.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts denied. Only the empty-set branch or a role match below can switch it to true.
        boolean isAccess = false;

        //noinspection ConstantConditions
        if(CollectionUtils.isEmpty(listRoles)) {
            // Reached only if the role set is empty, which would open the method to any
            // authenticated caller.
            log.trace("countFilteredCashStatuses method does not require user rights");
            isAccess = true;
        }

        // The loop only ever sets isAccess to true. With authorities {ROLE_USER,
        // ROLE_ADMIN_CONTROL_CENTER}, the second entry matches and access is granted. With
        // {ROLE_USER} alone, isAccess stays false.
        for(final String role : listRoles) {
            // The match relies on SimpleGrantedAuthority equality, which compares the exact role
            // string, case included, against authorities of that same class.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the countFilteredCashStatuses method");
                isAccess = true;
            }
        }

        if(isAccess) {
            // The user lookup happens only after access is granted, so denied callers cause no
            // repository reads.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // If the first lookup returns null and the flag is off, webUser stays null and
                // null is what setRestAuth receives.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                // Runs before the delegate call, so whatever it records is already in place when
                // the delegate executes.
                ApiUtils.setRestAuth(webUser);
            }

            // The Integer comes straight from the delegate. The controller adds nothing to it and
            // does not check it.
            return api.countFilteredCashStatuses(body, principal, request);
        }
        else
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the countFilteredCashStatuses method");
    }

    /**
     * Same gate and user resolution as the cash-status count, but routes to the delegate's
     * countFilteredStatuses at /dictStatuses/countOfFilteredStatuses.
     */
    @ApiOperation(value = "get count of filtered statuses", nickname = "countFilteredStatuses", notes = "", response = Integer.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = Integer.class) })
    @RequestMapping(value = "/dictStatuses/countOfFilteredStatuses",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody Integer countFilteredStatuses(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        //noinspection ConstantConditions
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("countFilteredStatuses method does not require user rights");
            isAccess = true;
        }

        // Same single-role check. A caller lacking ROLE_ADMIN_CONTROL_CENTER falls through to the
        // AccessDeniedException below.
        for(final String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the countFilteredStatuses method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Lookup order matters: a web-user record with this name wins over an Active
                // Directory record with the same name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }

            // Hands over the same optional body and request objects the controller received.
            return api.countFilteredStatuses(body, principal, request);
        }
        else
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the countFilteredStatuses method");
    }

    @ApiOperation(value = "get list of filtered cash statuses", nickname = "getFilteredCashStatuses", notes = "", response = DictStateDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = DictStateDto.class, responseContainer = "array") })
    @RequestMapping(value = "/dictStatuses/filteredCashStatuses",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<DictStateDto> getFilteredCashStatuses(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Same gate as the count endpoints: ROLE_ADMIN_CONTROL_CENTER is required to read the
        // list.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        //noinspection ConstantConditions
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("getFilteredCashStatuses method does not require user rights");
            isAccess = true;
        }

        for(final String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getFilteredCashStatuses method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The WebUser is resolved per call, because the controller keeps no user state
                // between requests.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }

            // The paging and converter arguments are forwarded in their declared order: body,
            // offset, size, converterType.
            return api.getFilteredCashStatuses(body, offset, size, converterType, principal, request);
        }
        else
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getFilteredCashStatuses method");
    }

    /**
     * Takes a FilteredRequestStatusesDto rather than a FilteredRequestDto and returns a single
     * DictStatePageDto, where the cash variant returns a bare list.
     */
    @ApiOperation(value = "get list of filtered statuses", nickname = "getFilteredStatuses", notes = "", response = DictStatePageDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = DictStatePageDto.class) })
    @RequestMapping(value = "/dictStatuses/filteredStatuses",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody DictStatePageDto getFilteredStatuses(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestStatusesDto body, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        //noinspection ConstantConditions
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("getFilteredStatuses method does not require user rights");
            isAccess = true;
        }

        // Granting depends only on this role loop, because this method has no second revoking
        // check.
        for(final String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getFilteredStatuses method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }

            // Any exception the delegate throws propagates out of the handler, since the method
            // declares throws Exception.
            return api.getFilteredStatuses(body, offset, size, converterType, principal, request);
        }
        else
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getFilteredStatuses method");
    }


    /**
     * Contract the injected delegate implements. Its signatures mirror the four handlers, and the
     * controller calls each one only after the role check passes and setRestAuth has run.
     */
    public interface Interface {

        public Integer countFilteredCashStatuses(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;


        public Integer countFilteredStatuses(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;


        public List<DictStateDto> getFilteredCashStatuses(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;


        public DictStatePageDto getFilteredStatuses(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestStatusesDto body, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

    }
}
