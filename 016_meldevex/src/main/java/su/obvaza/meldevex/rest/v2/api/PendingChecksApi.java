/*
 * Serves two GET endpoints under /v2/pendingChecks: one lists pending checks for an optional store
 * id, the other returns info for one document id. Each handler first checks the caller's granted
 * authorities against a fixed role set. On success it resolves a WebUser by the principal's name,
 * from the web user repository first and then from the Active Directory repository when current
 * settings enable that. It hands that user to ApiUtils.setRestAuth and forwards the call to the
 * injected Interface implementation. Without a matching role it throws AccessDeniedException and
 * never calls the delegate.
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
import su.obvaza.meldevex.rest.v2.api.models.PendingCheckDto;
import su.obvaza.meldevex.rest.v2.api.models.PendingCheckInfoDto;

@Api(value = "PendingChecks", description = "the PendingChecks API")
@Controller
@RequestMapping(value = "/v2")
public class PendingChecksApi {

    private static final Logger log = LoggerFactory.getLogger(PendingChecksApi.class);
    @Autowired
    private PendingChecksApi.Interface api;
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    @Autowired
    private SettingsHolder settings;

    /**
     * Contract the delegate fulfils; its parameters mirror the endpoint signatures, including the
     * optional id, so the controller forwards them as received.
     */
    public interface Interface {
        List<PendingCheckDto> find(@ApiParam(value = "Идентификатор магазина") @Valid @RequestParam(value = "storeId", required = false) String storeId, final Authentication securityContext, final HttpServletRequest securityContext1) throws Exception;
        PendingCheckInfoDto findPendingCheckInfo(@ApiParam(value = "Идентификатор документа") @Valid @RequestParam(value = "documentId", required = false) String documentId, final Authentication securityContext, final HttpServletRequest securityContext1) throws Exception;
    }

    @ApiOperation(value = "get list of pending checks", nickname = "find", notes = "", response = PendingCheckDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PendingCheckDto.class, responseContainer = "array") })
    @RequestMapping(value = "/pendingChecks/find",
            produces = { "application/json" },
            method = RequestMethod.GET)
    public
    @ResponseBody
    List<PendingCheckDto> find(@ApiParam(value = "Идентификатор магазина") @Valid @RequestParam(value = "storeId", required = false) String storeId,Authentication principal,final HttpServletRequest securityContext)
            throws Exception {
        // Only this one authority grants access; matching uses SimpleGrantedAuthority equality on
        // the exact string, so the ROLE_ prefix must be present in the user's authorities.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // The loop does not stop at the first match; with one role the outcome is the same.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // The user lookup is skipped when the name is empty, but the delegate is still called.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to Active Directory only when the local lookup returned null and the
                // current settings enable it; otherwise the null result is passed on as is.
                if (webUser == null) {
                    if (settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                }
                // Runs before the delegate so the REST auth is already set while the delegate
                // executes.
                ApiUtils.setRestAuth(webUser);
            }
            // storeId is not required, so the delegate may receive null.
            return api.find(  storeId,principal,securityContext);
        }
        // Reached only when no role matched.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
    }

    @ApiOperation(value = "get pending check info", nickname = "findPendingCheckInfo", notes = "", response = PendingCheckInfoDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PendingCheckInfoDto.class) })
    @RequestMapping(value = "/pendingChecks/findPendingCheckInfo",
            produces = { "application/json" },
            method = RequestMethod.GET)
    public
    @ResponseBody
    PendingCheckInfoDto findPendingCheckInfo(@ApiParam(value = "Идентификатор документа") @Valid @RequestParam(value = "documentId", required = false) String documentId, Authentication principal,final HttpServletRequest securityContext)
            throws Exception {
        // Same role check as find; changing who may call these endpoints means editing both sets.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findPendingCheckInfo method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findPendingCheckInfo method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Same fallback order as in find: local repository first, then Active Directory if
                // enabled.
                if (webUser == null) {
                    if (settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                }
                ApiUtils.setRestAuth(webUser);
            }
            // documentId is not required, so the delegate may receive null.
            return api.findPendingCheckInfo(  documentId,principal,securityContext);
        }
        // Reached only when the caller holds none of the listed roles.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findPendingCheckInfo method");
    }

}
