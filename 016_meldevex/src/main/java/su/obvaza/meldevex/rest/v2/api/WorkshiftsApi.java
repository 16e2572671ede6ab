/*
 * Serves GET /v2/workshift/by/date and returns the workshifts for a store, a cash code and a date
 * as a JSON array of WorkshiftDto. The handler admits only callers holding
 * ROLE_ADMIN_CONTROL_CENTER. It then resolves the caller's WebUser from the web user repository,
 * with an Active Directory fallback gated by the current settings, and passes it to
 * ApiUtils.setRestAuth. Finally it forwards all three query parameters unchanged to the injected
 * Interface bean, while callers without the role receive an AccessDeniedException.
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
import su.obvaza.meldevex.rest.v2.api.models.WorkshiftDto;

@Api(value = "Workshifts", description = "the Workshifts API")
@Controller
@RequestMapping("/v2")
public class WorkshiftsApi {
    private static final Logger log = LoggerFactory.getLogger(WorkshiftsApi.class);

    @Autowired
    private Interface api;

    /**
     * The qualifier selects the bean named webUserRepositoryOriginal by name rather than by type
     * alone.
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
     * The query logic lives in the implementation of this interface; the controller only checks
     * access and then passes storeId, cashCode, date, principal and request straight through.
     */
    public interface Interface {
    
        /**
         * All three query parameters are required and validated; date is bound from an ISO-8601
         * date-time string.
         */
        List<WorkshiftDto> findWorkshiftsByDateAndStoreIdAndCashCode(@NotNull @ApiParam(value = "" ,required=true )  @Valid @RequestParam(value = "storeId", required = true) String storeId
,@NotNull @ApiParam(value = "" ,required=true )  @Valid @RequestParam(value = "cashCode", required = true) String cashCode
,@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)  @NotNull @ApiParam(value = "" ,required=true )  @Valid @RequestParam(value = "date", required = true) Date date, Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * Documented as requiring basicAuth and returning an array; the mapping binds only GET
     * requests and produces application/json.
     */
    @ApiOperation(value = "find workshifts by date, storeId and cashCode", nickname = "findWorkshiftsByDateAndStoreIdAndCashCode", notes = "", response = WorkshiftDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = WorkshiftDto.class, responseContainer = "array") })
    @RequestMapping(value = "/workshift/by/date",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody public List<WorkshiftDto> findWorkshiftsByDateAndStoreIdAndCashCode(@NotNull @ApiParam(value = "" ,required=true )  @Valid @RequestParam(value = "storeId", required = true) String storeId
,@NotNull @ApiParam(value = "" ,required=true )  @Valid @RequestParam(value = "cashCode", required = true) String cashCode
,@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)  @NotNull @ApiParam(value = "" ,required=true )  @Valid @RequestParam(value = "date", required = true) Date date, Authentication principal, HttpServletRequest request) throws Exception {
        // One required role, matched by exact authority string, so the caller must hold
        // ROLE_ADMIN_CONTROL_CENTER.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // principal is dereferenced with no anonymous substitute, unlike SystemModeApi, so this
        // method expects an authenticated caller.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        // Not taken with a one-element role set; an empty set would let every caller through.
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findWorkshiftsByDateAndStoreIdAndCashCode method does not require user rights");
            isAccess = true;
        }
        // Any single matching role grants access; the loop does not stop early, and a later match
        // changes nothing.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findWorkshiftsByDateAndStoreIdAndCashCode method");
                isAccess = true;
            }
        }

        if(isAccess) {
            // A user is resolved only when the principal has a non-empty name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to the directory repository only when the web user lookup found
                // nothing and the current settings enable Active Directory auth.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called even when both lookups return null, so setRestAuth may receive null.
                ApiUtils.setRestAuth(webUser);
            }
            // Parameters are forwarded unchanged, so any filtering by store, cash code and date
            // happens in the delegate.
            return api.findWorkshiftsByDateAndStoreIdAndCashCode(storeId, cashCode, date, principal, request); 
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findWorkshiftsByDateAndStoreIdAndCashCode method");
        }       
    }

}
