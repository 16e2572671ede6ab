/*
 * Serves a GET endpoint that returns a list of ComplexMapObjectDto entries for a list of store IDs
 * and a date-time range, after checking the caller's authorities. The controller holds no business
 * logic of its own. It requires the ROLE_ADMIN_CONTROL_CENTER authority and then resolves the
 * caller to a WebUser, first through the local user repository and, when Active Directory
 * authentication is enabled in the current settings, through the Active Directory repository. It
 * passes that user to ApiUtils.setRestAuth and forwards every argument unchanged to the injected
 * Interface implementation. Callers without the role get an AccessDeniedException, and the
 * delegate is not called.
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
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;

@Api(value = "Cashiers", description = "the Cashiers API")
@Controller
@RequestMapping(value = "/v2")
public class CashiersApi {

    private static final Logger log = LoggerFactory.getLogger(CashiersApi.class);

    /**
     * Implementation of the nested Interface that produces the actual result; this controller
     * forwards to it only after the access check passes.
     */
    @Autowired
    private Interface api;

    /**
     * Injected by qualifier name rather than by type alone, so a bean registered under exactly
     * this name must exist in the context.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Queried on every request via getCurrent() for the Active Directory flag, rather than holding
     * that flag in a field of this class.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * The Russian labels here and on the parameters read "get cashier users", "store identifiers",
     * "start" and "end of the required date range", and "add shopId to the cashier name".
     * storeIds, dateFrom and dateTo (ISO date-time) are required; addStoreId is optional.
     */
    @ApiOperation(value = "Получить пользователей кассы", nickname = "findCodeNameMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = { @Authorization(value="basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array"),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cashiers-findCodeNameMap",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<ComplexMapObjectDto> findCodeNameMap(@NotNull @ApiParam(value = "Идентификаторы магазинов", required = true)  @Valid @RequestParam(value = "storeIds", required = true) List<String> storeIds,@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @NotNull @ApiParam(value = "Начало требуемого диапазона дат", required = true)  @Valid @RequestParam(value = "dateFrom", required = true) Date dateFrom,@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @NotNull @ApiParam(value = "Конец требуемого диапазона дат", required = true)  @Valid @RequestParam(value = "dateTo", required = true) Date dateTo,@ApiParam(value = "Добавить shopId к имени кассира" ) @Valid @RequestParam(value = "addStoreId", required = false) Boolean addStoreId,Authentication principal, HttpServletRequest request) throws Exception {
        // The only role that grants access: a caller whose authorities include
        // ROLE_ADMIN_CONTROL_CENTER passes, while one holding only, for example, ROLE_USER ends in
        // the AccessDeniedException below.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findCodeNameMap method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            // Matching uses equality with a new SimpleGrantedAuthority built from the role string,
            // so the granted authority must carry exactly this string, including the ROLE_ prefix.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findCodeNameMap method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal name is the key for the local web user lookup.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory is consulted only when no local user has this name and the
                // current settings enable Active Directory authentication, so a local user with
                // the same name always takes precedence.
                if (webUser == null &&
                        settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before the delegate runs. The value passed can be null when neither
                // lookup finds the name, or when the local lookup fails and Active Directory is
                // disabled.
                ApiUtils.setRestAuth(webUser);
            }
            // addStoreId arrives as null when the query parameter is absent and is forwarded as
            // is, together with the principal and the raw request.
            return api.findCodeNameMap(storeIds, dateFrom, dateTo, addStoreId, principal, request);
        } else {
            // Reached only when none of the caller's authorities matches the role; at this point
            // no user lookup or delegate call has happened.
            throw new AccessDeniedException("User " + principal.getName() +
                " has no permissions to the findCodeNameMap method");
        }
    }

    /**
     * Contract for the bean that does the real work; its parameters mirror the endpoint's so the
     * controller can forward them one to one, and any exception it throws propagates out of
     * findCodeNameMap.
     */
    public interface Interface {

        /**
         * @param storeIds Идентификаторы магазинов (required)
         * @param dateFrom Начало требуемого диапазона дат (required)
         * @param dateTo Конец требуемого диапазона дат (required)
         * @param addStoreId Добавить shopId к имени кассира (optional)
         * @return List<ComplexMapObjectDto>
         */
        List<ComplexMapObjectDto> findCodeNameMap(@NotNull @ApiParam(value = "Идентификаторы магазинов", required = true)  @Valid @RequestParam(value = "storeIds", required = true) List<String> storeIds,@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @NotNull @ApiParam(value = "Начало требуемого диапазона дат", required = true)  @Valid @RequestParam(value = "dateFrom", required = true) Date dateFrom,@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @NotNull @ApiParam(value = "Конец требуемого диапазона дат", required = true)  @Valid @RequestParam(value = "dateTo", required = true) Date dateTo,@ApiParam(value = "Добавить shopId к имени кассира" ) @Valid @RequestParam(value = "addStoreId", required = false) Boolean addStoreId,Authentication principal, HttpServletRequest request) throws Exception;

    }

}
