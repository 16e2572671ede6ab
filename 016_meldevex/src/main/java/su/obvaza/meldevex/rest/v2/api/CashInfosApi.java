/*
 * Exposes three endpoints under /v2/operationDay/cashInfo: two GET calls that return cash infos,
 * one as a list and one streamed, and a POST that passes on a message request for cashes. Each
 * handler first checks that the caller holds ROLE_ADMIN_CONTROL_CENTER. It then looks the caller
 * up by name in the web user repository, falling back to the Active Directory repository when the
 * setting enables it, and passes the result to ApiUtils.setRestAuth. Only then does it call the
 * matching method of the injected Interface implementation. All three handlers repeat this
 * sequence step for step.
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

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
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
import org.springframework.web.servlet.mvc.method.annotation.StreamingResponseBody;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.models.CashInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.SendMessageToCashRequestDto;

@Api(value = "CashInfos", description = "the CashInfos API")
@Controller
@RequestMapping(value = "/v2")
public class CashInfosApi {

    private static final Logger log = LoggerFactory.getLogger(CashInfosApi.class);

    /**
     * Resolved by type; CashInfosImpl is the implementation shown, and each handler calls it only
     * after access is granted.
     */
    @Autowired
    private Interface api;

    /**
     * Chosen by bean name, so no other WebUserRepository bean is injected here.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on each request, so the Active Directory switch is checked on
     * every call.
     */
    @Autowired
    private SettingsHolder settings;

    @ApiOperation(value = "get cash infos", nickname = "getCashInfos", notes = "", response = CashInfoDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = CashInfoDto.class, responseContainer = "array") })
    @RequestMapping(value = "/operationDay/cashInfo/getCashInfos",
            produces = {"application/json" },
            method = RequestMethod.GET)
    public @ResponseBody List<CashInfoDto> getCashInfos(@ApiParam(value = "store id") @Valid @RequestParam(value = "storeId", required = false) String storeId,@ApiParam(value = "has work shift errors") @Valid @RequestParam(value = "hasErrors", required = false) Boolean hasErrors,Authentication principal, HttpServletRequest request) throws Exception {
        // The single required role. With one fixed entry the set is never empty, so the loop below
        // decides access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The authorities come from the authenticated principal that Spring resolves for the
        // request.
        Collection<? extends GrantedAuthority> authorities =  principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("getCashInfos method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            // contains compares by equals, so the caller needs an authority equal to a
            // SimpleGrantedAuthority with exactly this role string.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getCashInfos method");
                isAccess = true;
            }
        }

        if (isAccess) {
            // The web user is looked up only for a non-empty name. Otherwise setRestAuth is not
            // called, and the request still goes on to the implementation.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The name is the lookup key, and a null result means no web user has that name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory is tried only when the web user repository has no match and the
                // setting is on. Example: a name missing from the web users, with the setting off,
                // leaves webUser null, and null is passed to setRestAuth.
                if (webUser == null) {
                    if (settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Delegates with the original arguments after the user is set.
            return api.getCashInfos(storeId,hasErrors,principal, request);
        } else {
            // Thrown when the caller lacks the role, so the implementation is never called.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getCashInfos method");
        }
    }

    @ApiOperation(value = "get cash infos", nickname = "getDetailedCashInfos", notes = "", response = CashInfoDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = CashInfoDto.class, responseContainer = "array") })
    @RequestMapping(value = "/operationDay/cashInfo/getDetailedCashInfos",
            produces = {"application/json" },
            method = RequestMethod.GET)
    public @ResponseBody ResponseEntity<StreamingResponseBody> getDetailedCashInfos(@ApiParam(value = "store id") @Valid @RequestParam(value = "storeId", required = false) String storeId,@ApiParam(value = "has work shift errors") @Valid @RequestParam(value = "hasErrors", required = false) Boolean hasErrors,Authentication principal, HttpServletRequest request) throws Exception {
        // Same role check, user lookup and delegation as getCashInfos; only the trace texts and
        // the delegated call differ.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities =  principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("getDetailedCashInfos method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getDetailedCashInfos method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null) {
                    if (settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The implementation's streaming response is returned as is, so its data are written
            // only after access was checked and the user was set.
            return api.getDetailedCashInfos(storeId,hasErrors,principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getDetailedCashInfos method");
        }
    }

    @ApiOperation(value = "", nickname = "notify", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success") })
    @RequestMapping(value = "/operationDay/cashInfo/notify",
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    public @ResponseBody void notify(@ApiParam(value = "" ,required=true )  @Valid @RequestBody(required = true) SendMessageToCashRequestDto body,Authentication principal, HttpServletRequest request) throws Exception {
        // Before this line runs, Spring binds and validates the required JSON body. A missing or
        // invalid body is therefore rejected even for callers without the role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities =  principal.getAuthorities();

        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("notify method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the notify method");
                isAccess = true;
            }
        }

        // On success nothing is returned, so the role check gates only the call that starts the
        // notification job.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null) {
                    if (settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                }
                // Sets the user before the notify call, as the other handlers do.
                ApiUtils.setRestAuth(webUser);
            }
            // The handler returns void, so a successful call yields an empty 200 response.
            api.notify(body,principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the notify method");
        }
    }


    /**
     * The contract the controller delegates to after its checks. The controller methods above bind
     * the request and pass the resulting values in.
     */
    public interface Interface {

        /**
         * get cash infos
         *
         * @param storeId store id (optional)
         * @param hasErrors has work shift errors (optional)
         * @return success
         */
        List<CashInfoDto> getCashInfos(@ApiParam(value = "store id") @Valid @RequestParam(value = "storeId", required = false) String storeId, @ApiParam(value = "has work shift errors") @Valid @RequestParam(value = "hasErrors", required = false) Boolean hasErrors,Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * get cash infos
         *
         * @param storeId store id (optional)
         * @param hasErrors has work shift errors (optional)
         * @return success
         */
        ResponseEntity<StreamingResponseBody> getDetailedCashInfos(@ApiParam(value = "store id") @Valid @RequestParam(value = "storeId", required = false) String storeId, @ApiParam(value = "has work shift errors") @Valid @RequestParam(value = "hasErrors", required = false) Boolean hasErrors,Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Receives the body already bound and validated by the controller's notify handler, after
         * the role check has passed.
         */
        void notify(@ApiParam(value = "" ,required=true ) @Valid @RequestBody(required = true) SendMessageToCashRequestDto body,Authentication principal, HttpServletRequest request) throws Exception;

    }

}
