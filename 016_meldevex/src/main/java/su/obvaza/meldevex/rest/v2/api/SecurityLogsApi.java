/*
 * Exposes a GET endpoint under /v2 that returns security log records for a store, filtered by an
 * optional date range, cashier codes, operation codes and paging values. The controller holds no
 * query logic of its own. It checks that the caller's authorities include the single
 * administrative role. It then resolves the caller's name to a WebUser through the local
 * repository, or through the Active Directory repository when that setting is on, and hands it to
 * ApiUtils.setRestAuth. Finally it forwards every argument unchanged to the injected Interface
 * implementation. A caller lacking the role gets an AccessDeniedException, and the implementation
 * is not called.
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
import javax.validation.constraints.Min;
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
import su.obvaza.meldevex.rest.v2.api.models.SecurityLogDto;

@Api(value = "SecurityLogs", description = "the SecurityLogs API")
@Controller
@RequestMapping(value = "/v2")
public class SecurityLogsApi {
    private static final Logger log = LoggerFactory.getLogger(SecurityLogsApi.class);

    /**
     * Bean that performs the actual search; no qualifier is given, so injection relies on the
     * nested type alone.
     */
    @Autowired
    private Interface api;

    /**
     * Contract for the injected implementation; its parameters mirror the endpoint's, so the
     * controller passes each argument through in the same order.
     */
    public interface Interface {

        List<SecurityLogDto> findSecurityLog(@NotNull @ApiParam(value = "Идентификатор магазина", required = true) @Valid @RequestParam(value = "storeId", required = true) String storeId,
                                             @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @ApiParam(value = "Начало требуемого диапазона дат") @Valid @RequestParam(value = "dateFrom", required = false) Date dateFrom,
                                             @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @ApiParam(value = "Конец требуемого диапазона дат") @Valid @RequestParam(value = "dateTo", required = false) Date dateTo,
                                             @ApiParam(value = "Коды кассиров") @Valid @RequestParam(value = "cashierCodes", required = false) List<String> cashierCodes,
                                             @ApiParam(value = "Коды операций") @Valid @RequestParam(value = "opcodes", required = false) List<Integer> opcodes,
                                             @Min(0) @ApiParam(value = "Номер страницы") @Valid @RequestParam(value = "page", required = false) Integer page,
                                             @Min(1) @ApiParam(value = "Количество записей") @Valid @RequestParam(value = "size", required = false) Integer size,
                                             Authentication principal, HttpServletRequest request) throws Exception ;
    }

    /**
     * Selected by bean name, so this particular WebUserRepository bean is used; it is consulted
     * first for the caller's name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback source, queried only when the local repository has no entry and Active Directory
     * authentication is enabled.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Queried on each request through getCurrent() for the Active Directory flag.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * dateFrom and dateTo are parsed from ISO date-time text, and the list parameters accept
     * repeated or comma-separated values, so cashierCodes=7,12 binds to the two strings "7" and
     * "12"; page is declared with a minimum of 0 and size with a minimum of 1.
     */
    @ApiOperation(value = "Найти записи действий кассира", nickname = "findSecurityLog", notes = "", response = SecurityLogDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SecurityLogDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, too long period of dates") })
    @RequestMapping(value = "/securityLogs/find",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<SecurityLogDto> findSecurityLog(@NotNull @ApiParam(value = "Идентификатор магазина", required = true) @Valid @RequestParam(value = "storeId", required = true) String storeId,
                                                @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @ApiParam(value = "Начало требуемого диапазона дат") @Valid @RequestParam(value = "dateFrom", required = false) Date dateFrom,
                                                @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @ApiParam(value = "Конец требуемого диапазона дат") @Valid @RequestParam(value = "dateTo", required = false) Date dateTo,
                                                @ApiParam(value = "Коды кассиров") @Valid @RequestParam(value = "cashierCodes", required = false) List<String> cashierCodes,
                                                @ApiParam(value = "Коды операций") @Valid @RequestParam(value = "opcodes", required = false) List<Integer> opcodes,
                                                @Min(0) @ApiParam(value = "Номер страницы") @Valid @RequestParam(value = "page", required = false) Integer page,
                                                @Min(1) @ApiParam(value = "Количество записей") @Valid @RequestParam(value = "size", required = false) Integer size,
                                                Authentication principal, HttpServletRequest request) throws Exception {
        // Roles that grant access; holding any one of them is enough.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities granted to the caller, which the loop below compares against
        // SimpleGrantedAuthority instances built from the role names.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findSecurityLog method does not require user rights");
            isAccess = true;
        }
        // The loop does not stop at the first match; further matches only log again and set the
        // same flag.
        for (String role : listRoles) {
            // Collection.contains uses the equality of the new SimpleGrantedAuthority, which
            // compares the role string, so the caller needs exactly ROLE_ADMIN_CONTROL_CENTER,
            // case included.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findSecurityLog method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // The user lookup runs only for a caller with a non-empty name; otherwise it is
            // skipped and the delegate is still called.
            if((principal != null && StringUtils.isNotEmpty(principal.getName()))) {
                // Local accounts take precedence; the directory is searched only if this returns
                // null.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Both conditions must hold for the directory lookup; with the setting off, an
                // unknown name leaves webUser null.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives whichever user was found, or null when neither repository knows the
                // name, and is called before the implementation runs.
                ApiUtils.setRestAuth(webUser);
            }
            // Filters, paging values, principal and request are forwarded as received, and any
            // exception from the implementation propagates, since the method declares throws
            // Exception.
            return api.findSecurityLog(storeId, dateFrom, dateTo, cashierCodes, opcodes, page, size, principal, request);
        } else {
            // Reached when no listed role matched; the message carries the caller's name and the
            // method name.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findSecurityLog method");
        }        
    }

}
