/*
 * Exposes read-only endpoints for accountingTerminalIdCreationInfos under /v2 (count, paged find,
 * findAll and get by id), each guarded by the same inline role check. A caller holding
 * ROLE_ADMIN_CONTROL_CENTER passes; otherwise the method throws AccessDeniedException before any
 * data access. After passing, the caller's name is looked up as a WebUser, first in the web-user
 * repository and then, when Active Directory auth is enabled in the current settings, in the
 * Active Directory repository, and the result goes to ApiUtils.setRestAuth. Only then is the call
 * handed to the injected Interface bean, which does the actual work, so the order check, lookup,
 * setRestAuth, delegate is kept in every endpoint.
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
import su.obvaza.meldevex.rest.v2.api.models.AccountingTerminalIdCreationInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;

@Api(value = "AccountingTerminalIdCreationInfos", description = "the AccountingTerminalIdCreationInfos API")
@Controller
@RequestMapping("/v2")
public class AccountingTerminalIdCreationInfosApi {
    private static final Logger log = LoggerFactory.getLogger(AccountingTerminalIdCreationInfosApi.class);

    /**
     * The single implementation of the nested Interface that Spring injects; every endpoint
     * delegates here after the checks.
     */
    @Autowired
    private Interface api;

    /**
     * The qualifier selects the bean registered under that exact name among the WebUserRepository
     * candidates.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Read on each request through getCurrent, so a change to the Active Directory flag applies to
     * the next call.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Returns the number of records matching the optional filter body, which may be absent because
     * the body is not required.
     */
    @ApiOperation(value = "get count of accountingTerminalIdCreationInfos on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/accountingTerminalIdCreationInfos/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception  {
        // The set of roles that grant access; holding any one of them is enough.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // With an empty role set every authenticated caller would be let through without a role
        // check.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // SimpleGrantedAuthority equality compares the authority string, so the caller's authority
        // must match the role name exactly, including the ROLE_ prefix and case.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        if(isAccess) {
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory repository is only consulted when the web-user lookup found
                // nothing and the setting enables it; otherwise webUser stays as found.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called even when neither repository knows the name, so it may receive null.
                ApiUtils.setRestAuth(webUser);
            }
            // Runs only after setRestAuth, so the delegate sees whatever state that call set up.
            return api.count(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Paged, filtered listing; offset and size are optional query parameters that validation
     * rejects when negative, and converterType picks one of SHORT, PLAIN, EXTENDED or FULL for the
     * shape of each returned item.
     */
    @ApiOperation(value = "get list of accountingTerminalIdCreationInfos", nickname = "find", notes = "", response = AccountingTerminalIdCreationInfoDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = AccountingTerminalIdCreationInfoDto.class, responseContainer = "array") })
    @RequestMapping(value = "/accountingTerminalIdCreationInfos/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody List<AccountingTerminalIdCreationInfoDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,
                                                                        @Min(0)@ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                                                        @Min(0)@ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,
                                                                        @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Same role gate as count; only the method name in the log and exception text differs.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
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
            // The paging and converter values are passed through unchanged, including nulls when
            // the query parameters are left out.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * Plain GET that lists every record with no filter or paging, guarded by the same role and
     * user lookup as the POST endpoints.
     */
    @ApiOperation(value = "get list of accountingTerminalIdCreationInfos", nickname = "findAll", notes = "", response = AccountingTerminalIdCreationInfoDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = AccountingTerminalIdCreationInfoDto.class, responseContainer = "array") })
    @RequestMapping(value = "/accountingTerminalIdCreationInfos",
            produces = { "application/json" },
            method = RequestMethod.GET)
    public @ResponseBody List<AccountingTerminalIdCreationInfoDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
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
            // No request body is involved, so only the principal and request reach the delegate.
            return api.findAll(principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Fetches one record; the request body is the id itself as text/plain, not JSON.
     */
    @ApiOperation(value = "get accountingTerminalIdCreationInfo by id", nickname = "get", notes = "", response = AccountingTerminalIdCreationInfoDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = AccountingTerminalIdCreationInfoDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/accountingTerminalIdCreationInfos/get/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    public @ResponseBody AccountingTerminalIdCreationInfoDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception  {
        // Same role gate as the other endpoints, keyed to the get method in its messages.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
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
            // The raw body string is passed on as the id; the 406 response is declared for an id
            // that does not exist.
            return api.get(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Contract for the service behind the controller, one method per endpoint with the same
     * parameters, so adding an endpoint means adding a method here and to its implementation.
     */
    public interface Interface {
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives offset, size and converterType exactly as the controller got them, so null
         * handling is up to the implementation.
         */
        List<AccountingTerminalIdCreationInfoDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0L) @ApiParam(value = "offset from beginning",allowableValues = "") @Valid @RequestParam(value = "offset",required = false) Integer offset, @Min(0L) @ApiParam(value = "number of elements for return",allowableValues = "") @Valid @RequestParam(value = "size",required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)",allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType",required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        List<AccountingTerminalIdCreationInfoDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The body parameter carries the requested id.
         */
        AccountingTerminalIdCreationInfoDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;
    }
}
