/*
 * Serves one endpoint, POST /v2/cashierResponses/add, which accepts a CashierResponseDto as JSON
 * together with the shopcode and cashcode query parameters and an optional clusterId. The handler
 * grants access to a caller holding either ROLE_CASH_ACCESS or ROLE_ADMIN_CONTROL_CENTER, but it
 * still demands ROLE_MANAGE_CASHES on top of that. It then resolves the caller's WebUser, falling
 * back to Active Directory, passes it to ApiUtils.setRestAuth, and forwards all arguments to the
 * injected Interface implementation.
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
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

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
import su.obvaza.meldevex.rest.v2.api.models.CashierResponseDto;

/**
 * Controller with no logic beyond the role gate and the user lookup placed in front of its
 * delegate.
 */
@Api(value = "CashierResponses", description = "the CashierResponses API")
@Controller
@RequestMapping(value = "/v2")
public class CashierResponsesApi {

    private static final Logger log = LoggerFactory.getLogger(CashierResponsesApi.class);

    /**
     * Implementation of the nested Interface; it receives every argument once the checks pass.
     */
    @Autowired
    private Interface api;

    /**
     * Selected by bean name through the qualifier and queried first with the caller's name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    @Autowired
    private SettingsHolder settings;

    /**
     * The delegate signature repeats the controller's parameters and their size annotations, so
     * both must change together, and the forwarding call must keep the same argument order.
     */
    public interface Interface {

/**
 * permission: ROLE_CASH_ACCESS or ROLE_ADMIN_CONTROL_CENTER, plus ROLE_MANAGE_CASHES
 *
 */
    void add(
            @ApiParam(value = "cashier response" ,required=true ) @Valid @RequestBody(required = true) CashierResponseDto body,
              @NotNull @Size(max=30)@ApiParam(value = "shop code" ,required=true )  @Valid @RequestParam(value = "shopcode", required = true) String shopcode,
            @NotNull @Size(max=30)@ApiParam(value = "cash code" ,required=true )  @Valid @RequestParam(value = "cashcode", required = true) String cashcode,
            @Size(max=255)@ApiParam(value = "cluster id" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception;
    }

/**
 * permission: ROLE_CASH_ACCESS or ROLE_ADMIN_CONTROL_CENTER, plus ROLE_MANAGE_CASHES
 *
 */
    @ApiOperation(value = "add new CashierResponse", nickname = "add", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cashierResponses/add",
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody
    void add(
            @ApiParam(value = "cashier response" ,required=true ) @Valid @RequestBody(required = true) CashierResponseDto body,
              @NotNull @Size(max=30)@ApiParam(value = "shop code" ,required=true )  @Valid @RequestParam(value = "shopcode", required = true) String shopcode,
            @NotNull @Size(max=30)@ApiParam(value = "cash code" ,required=true )  @Valid @RequestParam(value = "cashcode", required = true) String cashcode,
            @Size(max=255)@ApiParam(value = "cluster id" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal,
            HttpServletRequest request
    )  throws Exception {
        // Two alternative roles: holding either one is enough for the loop below to grant access.
        Set<String> listRoles = ImmutableSet.of("ROLE_CASH_ACCESS", "ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Both roles are checked even after a match; a miss never resets the flag.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Applied after the loop and overriding it. For example, a caller with ROLE_CASH_ACCESS
        // and ROLE_MANAGE_CASHES passes, while one with ROLE_CASH_ACCESS and
        // ROLE_ADMIN_CONTROL_CENTER but no ROLE_MANAGE_CASHES is denied.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don\'t have write access");
            isAccess = false;
        }
        if (isAccess) {
            WebUser webUser;
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The local web user is looked up first; Active Directory is consulted only when
                // nothing is found and the current settings enable it.
                webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && (settings.getCurrent().isEnableActiveDirectoryAuth())) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called with the resolved user, possibly null, before the delegate runs.
                ApiUtils.setRestAuth(webUser);
            }
            // shopcode and cashcode carry declared limits of 30 characters and clusterId of 255;
            // clusterId is null when the client omits it.
            api.add(body, shopcode, cashcode, clusterId, principal, request);
        } else {
            // Reached when the caller holds neither alternative role or lacks ROLE_MANAGE_CASHES.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

}
