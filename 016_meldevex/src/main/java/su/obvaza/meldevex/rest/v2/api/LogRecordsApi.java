/*
 * Exposes log-record endpoints under /v2 (count, paged find and starting cash configuration
 * generation) and hands each call to an injected Interface implementation that does the actual
 * work. Every handler follows the same path. It builds a fixed set holding
 * ROLE_ADMIN_CONTROL_CENTER and grants access if the caller's authorities contain it. It then
 * resolves the caller's name to a WebUser, from the web-user repository first and from the Active
 * Directory repository when Active Directory auth is on. It passes that user to
 * ApiUtils.setRestAuth and only then delegates, so the lookup always comes before the business
 * call.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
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
import su.obvaza.meldevex.rest.v2.api.models.CashConfigPropertiesDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.LogRecordDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;

/**
 * Every handler path below is appended to this prefix, so count is served at POST
 * /v2/logRecords/count.
 */
@Api(value = "LogRecords", description = "the LogRecords API")
@Controller
@RequestMapping(value = "/v2")
public class LogRecordsApi {

    private static final Logger log = LoggerFactory.getLogger(LogRecordsApi.class);

    /**
     * Contract for the bean that performs the log-record operations; this controller only gates
     * access and records the REST user, then forwards the unchanged arguments to it.
     */
    public interface Interface {
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;
        List<LogRecordDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;
        void generateCashConfig(@ApiParam(value = "User, host and port to connect ssh", required = true) @Valid @RequestBody CashConfigPropertiesDto body, Authentication principal, HttpServletRequest request) throws Exception;
    }

    /**
     * Single implementation of Interface chosen by Spring; all three endpoints forward to it after
     * the role check passes.
     */
    @Autowired
    private Interface api;

    /**
     * Bean chosen by name, so adding another WebUserRepository bean does not make this injection
     * ambiguous; it is always searched first for the caller's name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, consulted only when the web-user repository returns null and Active
     * Directory auth is enabled in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every request, so a change to the Active Directory flag affects
     * the next call without restarting the controller.
     */
    @Autowired
    private SettingsHolder settings;

    @ApiOperation(value = "get count of logRecords on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/logRecords/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles allowed to call this method; holding any one of them is enough, because the loop
        // below sets the flag on the first match and never clears it.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // With the set as written this branch is not taken; if the set were made empty, every
        // authenticated caller would be let through without a role check.
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // Each role is wrapped in a SimpleGrantedAuthority so that contains() compares it by
        // authority string against the caller's granted authorities.
        for (String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        if(isAccess) {
            // The lookup is skipped for a blank name, and then setRestAuth is not called for this
            // request.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Example: for a name absent from web users with Active Directory auth off,
                // webUser stays null, and that null is what gets passed to setRestAuth.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                // Runs before delegation, so whatever setRestAuth records is already in place when
                // the api implementation executes.
                ApiUtils.setRestAuth(webUser);
            }
            return api.count(body, principal, request);
        }
        else {
            // Raised without calling the delegate, so no count is computed for a caller without
            // the role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    @ApiOperation(value = "get list of logRecords", nickname = "find", notes = "", response = LogRecordDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = LogRecordDto.class, responseContainer = "array")})
    @RequestMapping(value = "/logRecords/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<LogRecordDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single role as count; changing access for find means editing this set separately,
        // because each method builds its own.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // Offset and size are optional query parameters and may reach the delegate as null;
            // when present, @Min(0) rejects negative values such as offset=-1.
            return api.find(body, offset, size, converterType, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    @ApiOperation(value = "start generate cash configuration", nickname = "generateCashConfig", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/logRecords-generate-cash-config",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public void generateCashConfig(@ApiParam(value = "User, host and port to connect ssh", required = true) @Valid @RequestBody CashConfigPropertiesDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Unlike count and find, this endpoint requires a request body, so a missing
        // CashConfigPropertiesDto fails before this role check runs.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("generateCashConfig method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the generateCashConfig method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // Nothing is returned to the client; any exception thrown by the delegate propagates
            // to the caller unchanged.
            api.generateCashConfig(body, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the generateCashConfig method");
        }
    }
}
