/*
 * Exposes GET /v2/salesUsers/findByStoreId, which finds cashiers for a store from sales data and
 * is open only to callers holding ROLE_ADMIN_CONTROL_CENTER. The handler resolves the caller to a
 * WebUser, trying the web-user repository first and the Active Directory repository when that
 * login is enabled. It hands that user to ApiUtils.setRestAuth and then delegates to the injected
 * Interface implementation. A caller without the role gets AccessDeniedException and the
 * implementation is not called.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.Authorization;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.models.SalesUserDto;

/**
 * Spring MVC controller under /v2 whose fields are only injected collaborators.
 */
@Api(value = "SalesUsers", description = "the SalesUsers API")
@Controller
@RequestMapping(value = "/v2")
public class SalesUsersApi {
    private static final Logger log = LoggerFactory.getLogger(SalesUsersApi.class);

    /**
     * Receives every authorized findCashiers call together with the principal and request.
     */
    @Autowired
    private Interface api;

    /**
     * Primary lookup of the caller by login name, pinned to the webUserRepositoryOriginal bean.
     */
    @Autowired
    @Qualifier(value = "webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Used only when the primary lookup returns null and Active Directory authentication is
     * enabled.
     */
    @Autowired
    @Qualifier(value = "activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    @Autowired
    private SettingsHolder settings;

    /**
     * storeId is a required query parameter; the documented 400 response for too long a period is
     * not raised in this method.
     */
    @io.swagger.annotations.ApiOperation(value = "Найти кассиров за период (на основе данных о продажах)",
        nickname = "findCashiers",
        notes = "",
        response = SalesUserDto.class,
        responseContainer = "array",
        authorizations = {
            @Authorization(value = "basicAuth")
        },
        tags = {  })

    @io.swagger.annotations.ApiResponses(value = {
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SalesUserDto.class, responseContainer = "array") ,
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, too long period of dates")
    })
    @RequestMapping(value = "/salesUsers/findByStoreId",
        produces = { "application/json" },
        method = RequestMethod.GET)@ResponseBody public List<SalesUserDto> findCashiers(@NotNull @io.swagger.annotations.ApiParam(value = "Идентификатор магазина", required = true) @Valid @RequestParam(value = "storeId", required = true) String storeId

    , Authentication principal, HttpServletRequest request) throws Exception {
        // Holding this one role is the only way past the check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Starts denied, so a caller without the role falls through to the exception.
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findCashiers method does not require user rights");

            isAccess = true;
        }

        // Each match is compared by role string through SimpleGrantedAuthority equality.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findCashiers method");

                isAccess = true;
            }
        }

        if (isAccess) {
            // A blank name skips both lookups and setRestAuth.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Fall back to Active Directory users when that authentication is enabled
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // webUser may be null if neither repository knows the name.
                ApiUtils.setRestAuth(webUser);
            }

            // The list from the implementation is returned as the JSON response body.
            return api.findCashiers(storeId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findCashiers method");
        }
    }

    /**
     * Contract behind findCashiers; a bean of this type must be available for autowiring, and it
     * is called only after the role check.
     */
    public interface Interface {

        List<SalesUserDto> findCashiers(@NotNull @io.swagger.annotations.ApiParam(value = "Идентификатор магазина", required = true) @Valid @RequestParam(value = "storeId", required = true) String storeId

    , Authentication principal, HttpServletRequest request) throws Exception;

    }
}
