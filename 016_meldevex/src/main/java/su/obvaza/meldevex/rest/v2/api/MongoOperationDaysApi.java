/*
 * Spring MVC controller that exposes four operation-day endpoints under /v2: an existence check, a
 * single lookup, an info map and a save. Every handler runs the same steps in the same order. It
 * checks the caller's granted authorities against a fixed role set, then resolves the caller's
 * name to a WebUser and hands it to ApiUtils.setRestAuth, then forwards its bound arguments
 * unchanged to the injected Interface implementation. A caller without the role gets an
 * AccessDeniedException and the delegate is not called; the controller keeps no state besides its
 * injected collaborators.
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
import java.util.Date;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.models.MongoOperationDayDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;

@Api(value = "MongoOperationDays", description = "the MongoOperationDays API")
@Controller
@RequestMapping("/v2")
public class MongoOperationDaysApi {
    /**
     * Used only for trace messages that record each access decision.
     */
    private static final Logger log = LoggerFactory.getLogger(MongoOperationDaysApi.class);

    /**
     * Performs the real work behind each endpoint; the controller only guards and forwards. No
     * qualifier is given, so the context must offer a single bean of this type.
     */
    @Autowired
    private Interface api;

    /**
     * The bean named webUserRepositoryOriginal is the first place the caller's name is looked up.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, consulted only when the web user lookup returns null and Active Directory
     * auth is enabled in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read on every request through getCurrent(), so the Active Directory switch is checked at the
     * time of each call.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Both parameters are optional, so the delegate may receive null for either; date is bound
     * from ISO-8601 date-time text.
     */
    @ApiOperation(value = "exist operation day by date and store id", nickname = "existOperationDayByDateAndStoreId", notes = "", response = SimpleBooleanDto.class, authorizations = {@Authorization(value = "basicAuth")}, tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class)})
    @RequestMapping(value = "/operation/day/exist/by/date",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public SimpleBooleanDto existOperationDayByDateAndStoreId(@ApiParam(value = "") @Valid @RequestParam(value = "storeId", required = false) String storeId,
                                                              @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @ApiParam(value = "") @Valid @RequestParam(value = "date", required = false) Date date,
                                                              Authentication principal, HttpServletRequest request)
            throws Exception {

        // The set holds a single role, so a caller passes only by holding that one authority.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        // With the one-element set above this branch is never taken; it would let an empty role
        // set mean the endpoint is open to any caller.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("existOperationDayByDateAndStoreId method does not require user rights");
            isAccess = true;
        }

        // The loop does not stop at a match; it only sets the flag. For example, a caller holding
        // ROLE_USER and ROLE_ADMIN_CONTROL_CENTER passes, and one holding only ROLE_USER fails. A
        // match depends on the equals of the held authorities, which for SimpleGrantedAuthority
        // entries compares the role string.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the existOperationDayByDateAndStoreId method");
                isAccess = true;
            }
        }

        if (isAccess) {

            // With an empty name the user lookup and setRestAuth are both skipped, but the
            // delegate is still called.
            if (principal!=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // If both lookups find nothing, webUser stays null and setRestAuth is called with
                // null.
                if (webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // This runs before the delegate, so whatever it records for the caller is in place
                // while the delegate works.
                ApiUtils.setRestAuth(webUser);
            }

            // Arguments pass through untouched, including the null values of missing parameters,
            // and the delegate's DTO is written as the JSON body.
            return api.existOperationDayByDateAndStoreId(storeId,date,principal, request);
        } else {
            // The message carries the caller's name. Spring Security turns this exception into a
            // denied response rather than a normal result.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the existOperationDayByDateAndStoreId method");
        }
    }

    /**
     * Same guard, resolve and delegate steps as the existence check. The delegate's
     * MongoOperationDayDto comes back as JSON, for a store and a date that may each be absent.
     */
    @ApiOperation(value = "find operation day by date and store id", nickname = "findOperationDayByDateAndStoreId", notes = "", response = MongoOperationDayDto.class, authorizations = {@Authorization(value = "basicAuth")}, tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = MongoOperationDayDto.class)})
    @RequestMapping(value = "/operation/day/find/by/date",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public MongoOperationDayDto findOperationDayByDateAndStoreId(@ApiParam(value = "") @Valid @RequestParam(value = "storeId", required = false) String storeId,
                                                                 @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @ApiParam(value = "") @Valid @RequestParam(value = "date", required = false) Date date,
                                                                 Authentication principal, HttpServletRequest request)
            throws Exception {

        // Same single required role as the other endpoints.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findOperationDayByDateAndStoreId method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findOperationDayByDateAndStoreId method");
                isAccess = true;
            }
        }

        if (isAccess) {

            // The web user lookup with the Active Directory fallback is repeated here, as in every
            // handler.
            if (principal!=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The result is whatever the delegate returns; no null check or mapping happens here.
            return api.findOperationDayByDateAndStoreId(storeId, date, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findOperationDayByDateAndStoreId method");
        }
    }

    /**
     * Takes four optional parameters. cashId and dataType go through as raw strings, and the
     * controller neither checks nor interprets them.
     */
    @ApiOperation(value = "find operation day by date and store id", nickname = "findOperationDayInfoByDateAndStoreId", notes = "", response = SimpleMapDto.class, authorizations = {@Authorization(value = "basicAuth")}, tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = SimpleMapDto.class)})
    @RequestMapping(value = "/operation/day/find/info/by/date",
            produces = {"application/json"},
            method = RequestMethod.GET)
    @ResponseBody
    public SimpleMapDto findOperationDayInfoByDateAndStoreId(@ApiParam(value = "") @Valid @RequestParam(value = "storeId", required = false) String storeId,
                                         @ApiParam(value = "") @Valid @RequestParam(value = "cashId", required = false) String cashId,
                                         @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @ApiParam(value = "") @Valid @RequestParam(value = "date", required = false) Date date,
                                         @ApiParam(value = "") @Valid @RequestParam(value = "dataType", required = false) String dataType,
                                         Authentication principal, HttpServletRequest request)
            throws Exception {

        // Reads of the info map need the same role as every other endpoint.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findOperationDayInfoByDateAndStoreId method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findOperationDayInfoByDateAndStoreId method");
                isAccess = true;
            }
        }

        if (isAccess) {

            // Resolution happens on every call; nothing is cached between requests.
            if (principal!=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The parameter order here (storeId, cashId, date, dataType) must match the Interface
            // signature, because two adjacent parameters share the String type and a swap would
            // still compile.
            return api.findOperationDayInfoByDateAndStoreId(storeId, cashId, date, dataType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findOperationDayInfoByDateAndStoreId method");
        }
    }

    /**
     * POST endpoint that takes only an optional storeId request parameter and no request body. It
     * returns the delegate's MongoOperationDayDto.
     */
    @ApiOperation(value = "create operation day entity", nickname = "saveOperationDay", notes = "", response = MongoOperationDayDto.class, authorizations = {@Authorization(value = "basicAuth")}, tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success", response = MongoOperationDayDto.class)})
    @RequestMapping(value = "/operation/day/save",
            produces = {"application/json"},
            method = RequestMethod.POST)
    @ResponseBody
    public MongoOperationDayDto saveOperationDay(@ApiParam(value = "") @Valid @RequestParam(value = "storeId", required = false) String storeId,
                                                 Authentication principal, HttpServletRequest request) throws Exception {

        // Writes are guarded by the same single role as reads, with no stricter rule.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("saveOperationDay method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the saveOperationDay method");
                isAccess = true;
            }
        }

        if (isAccess) {

            // The caller is resolved the same way as in the read endpoints, before the save is
            // forwarded.
            if (principal!=null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser==null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate receives only the store id, the authentication and the request, so
            // anything else needed to build the entity must come from those.
            return api.saveOperationDay(storeId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the saveOperationDay method");
        }
    }

    /**
     * Contract for the injected delegate, with one method per endpoint and the same parameters in
     * the same order. The controller calls each one only after its role check passes and the
     * caller has been resolved.
     */
    public interface Interface {
        SimpleBooleanDto existOperationDayByDateAndStoreId(@ApiParam(value = "") @Valid @RequestParam(value = "storeId", required = false) String storeId,
                                                           @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @ApiParam(value = "") @Valid @RequestParam(value = "date", required = false) Date date,
                                                           Authentication principal, HttpServletRequest request)
                throws Exception;
        MongoOperationDayDto findOperationDayByDateAndStoreId(@ApiParam(value = "") @Valid @RequestParam(value = "storeId", required = false) String storeId,
                                                              @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @ApiParam(value = "") @Valid @RequestParam(value = "date", required = false) Date date,
                                                              Authentication principal, HttpServletRequest request)
                throws Exception;
        SimpleMapDto findOperationDayInfoByDateAndStoreId(@ApiParam(value = "") @Valid @RequestParam(value = "storeId", required = false) String storeId,
                                                                          @ApiParam(value = "") @Valid @RequestParam(value = "cashId", required = false) String cashId,
                                                                          @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @ApiParam(value = "") @Valid @RequestParam(value = "date", required = false) Date date,
                                                                          @ApiParam(value = "") @Valid @RequestParam(value = "dataType", required = false) String dataType,
                                                                          Authentication principal, HttpServletRequest request)
                throws Exception;
        MongoOperationDayDto saveOperationDay(@ApiParam(value = "") @Valid @RequestParam(value = "storeId", required = false) String storeId,
                                              Authentication principal, HttpServletRequest request)
                throws Exception;
    }

}
