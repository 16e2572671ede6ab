/*
 * Exposes migration endpoints under /v2: three GET queries (days left before the goods item id
 * overflows, and whether the dictionary or sales migration has started) and two PUT actions that
 * run the dictionary or sales migration. Every handler runs the same gate. It requires
 * ROLE_ADMIN_CONTROL_CENTER among the caller's authorities or else throws AccessDeniedException.
 * It then resolves the caller to a WebUser, from the web-user repository first and from Active
 * Directory only when that auth mode is enabled, and passes it to ApiUtils.setRestAuth. Only after
 * that does it forward to the injected Interface implementation.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.Collection;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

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
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleIntegerDto;

/**
 * Handler paths below are relative to this prefix, for example GET /v2/migration/isMigrateSales.
 */
@Api(value = "Migrate", description = "the Migrate API")
@Controller
@RequestMapping(value = "/v2")
public class MigrateApi {

    private static final Logger log = LoggerFactory.getLogger(MigrateApi.class);

    /**
     * Operations performed by the injected migration bean; none of them takes a request body, only
     * the principal and the raw servlet request.
     */
    public interface Interface {
        SimpleIntegerDto daysBeforeGoodsItemIdOverflow(Authentication principal, HttpServletRequest request) throws Exception;
        SimpleBooleanDto isMigrateDictionaries(Authentication principal, HttpServletRequest request) throws Exception;
        SimpleBooleanDto isMigrateSales(Authentication principal, HttpServletRequest request) throws Exception;
        void migrateDict(Authentication principal, HttpServletRequest request) throws Exception;
        void migrateSale(Authentication principal, HttpServletRequest request) throws Exception;
    }

    /**
     * Sole delegate for all five endpoints; it is reached only after the role check and the
     * setRestAuth call have both run.
     */
    @Autowired
    private Interface api;

    /**
     * Chosen by bean name and searched first, so a user present here is used even when Active
     * Directory holds the same name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Used only as a fallback when the web-user lookup finds nothing and the current settings
     * enable Active Directory auth.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Queried on each request, so toggling Active Directory auth changes the fallback behavior
     * from the next request on.
     */
    @Autowired
    private SettingsHolder settings;

    @ApiOperation(value = "Days before goods item will be overflow for int type. Max 45 days", nickname = "daysBeforeGoodsItemIdOverflow", notes = "", response = SimpleIntegerDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "days before id is overflow", response = SimpleIntegerDto.class)})
    @RequestMapping(value = "/migration/daysBeforeGoodsItemIdOverflow",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public SimpleIntegerDto daysBeforeGoodsItemIdOverflow(Authentication principal, HttpServletRequest request) throws Exception {
        // Allowed roles for this query; a caller needs to hold at least one, and the set is
        // rebuilt on every call.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // This branch runs only for an empty role set, which the set above never is; emptying it
        // would admit any authenticated caller.
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("daysBeforeGoodsItemIdOverflow method does not require user rights");
            isAccess = true;
        }
        // Membership is tested by wrapping each role name in SimpleGrantedAuthority, so the match
        // is on the exact authority string, including the ROLE_ prefix.
        for (String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the daysBeforeGoodsItemIdOverflow method");
                isAccess = true;
            }
        }

        if(isAccess) {
            // A blank principal name skips the user lookup entirely, and setRestAuth is then not
            // invoked for this request.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Order matters: a local web user takes precedence, and the Active Directory
                // repository is queried only when the first lookup returned null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                // webUser may be null when neither source knows the name; it is passed as is,
                // before the delegate runs.
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's SimpleIntegerDto unchanged; this controller does not compute
            // or bound the number of days itself.
            return api.daysBeforeGoodsItemIdOverflow(principal, request);
        }
        else {
            // The caller's name goes into the message, and the delegate is not called.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the daysBeforeGoodsItemIdOverflow method");
        }
    }

    @ApiOperation(value = "is migrate dictionaries start", nickname = "isMigrateDictionaries", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "result migration dictionaries", response = SimpleBooleanDto.class)})
    @RequestMapping(value = "/migration/isMigrateDictionaries",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public SimpleBooleanDto isMigrateDictionaries(Authentication principal, HttpServletRequest request) throws Exception {
        // Same role gate as the other handlers; each method keeps its own copy, so they must be
        // edited together to stay consistent.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("isMigrateDictionaries method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isMigrateDictionaries method");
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
            // The delegate's boolean result is returned as is; this controller performs no
            // migration work for the query.
            return api.isMigrateDictionaries(principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isMigrateDictionaries method");
        }
    }

    @ApiOperation(value = "is migrate sales start", nickname = "isMigrateSales", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "result migration sales", response = SimpleBooleanDto.class)})
    @RequestMapping(value = "/migration/isMigrateSales",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public SimpleBooleanDto isMigrateSales(Authentication principal, HttpServletRequest request) throws Exception {
        // The status query for sales migration is restricted to the same administrative role as
        // the action that starts it.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("isMigrateSales method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isMigrateSales method");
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
            // Forwards to the delegate only after setRestAuth has run for a non-blank caller name.
            return api.isMigrateSales(principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isMigrateSales method");
        }
    }

    /**
     * PUT with no body and no produced media type; success is an empty 200 response once the
     * delegate returns without throwing.
     */
    @ApiOperation(value = "migrate dictionaties", nickname = "migrateDict", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "migrate succesfull")})
    @RequestMapping(value = "/migration/dictionaries",
            method = RequestMethod.PUT)
    @ResponseBody
    public void migrateDict(Authentication principal, HttpServletRequest request) throws Exception {
        // Starting a dictionary migration requires the same single role as reading its status.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("migrateDict method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the migrateDict method");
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
            // Runs the dictionary migration synchronously within this request; an exception from
            // the delegate reaches the client as the response.
            api.migrateDict(principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the migrateDict method");
        }
    }

    /**
     * Mirrors migrateDict for sales: a PUT with no body whose outcome depends only on the
     * delegate's success or exception.
     */
    @ApiOperation(value = "migrate sales", nickname = "migrateSale", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "migrate succesfull")})
    @RequestMapping(value = "/migration/sales",
            method = RequestMethod.PUT)
    @ResponseBody
    public void migrateSale(Authentication principal, HttpServletRequest request) throws Exception {
        // Role set for the sales migration action; it has to be updated together with the other
        // handlers to keep access consistent.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("migrateSale method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the migrateSale method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Example: with Active Directory auth enabled, a name missing from web users but
                // present in Active Directory resolves to the Active Directory user.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // Delegates the sales migration; because the method returns void, the client gets no
            // body on success.
            api.migrateSale(principal, request);
        }
        else {
            // Denied callers never reach the migration, so no sales data is touched for them.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the migrateSale method");
        }
    }
}
