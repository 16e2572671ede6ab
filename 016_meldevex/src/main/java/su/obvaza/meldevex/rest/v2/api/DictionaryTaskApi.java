/*
 * Serves two GET endpoints under /v2/tasks that return a count or a list of dictionary tasks for
 * the type in the path. Each handler does the same three steps in order: check that the caller
 * holds a required role, look up the caller's WebUser and pass it to ApiUtils.setRestAuth, then
 * delegate to the injected Interface implementation. The user is looked up in the web-user
 * repository first, and in the Active Directory repository only when the current settings enable
 * it. Callers without the role get an AccessDeniedException instead of a result.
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
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.models.DictionaryTaskDto;

@Api(value = "DictionaryTask", description = "the DictionaryTask API")
@Controller
@RequestMapping("/v2")
public class DictionaryTaskApi {

    private static final Logger log = LoggerFactory.getLogger(DictionaryTaskApi.class);

    /**
     * The injected implementation does the actual counting and finding; this controller only
     * guards and delegates.
     */
    @Autowired
    private Interface api;

    /**
     * The qualifier picks this specific named repository bean, so no other WebUserRepository bean
     * is injected here.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every request, so the Active Directory fallback follows
     * whatever the current configuration is.
     */
    @Autowired
    private SettingsHolder settings;

    @ApiOperation(value = "get task count", nickname = "count", notes = "", response = Integer.class, authorizations = {
        @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = Integer.class) })
    @RequestMapping(value = "/tasks/count/{type}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody Integer count(@ApiParam(value = "type Task",required=true,allowableValues=", , , , ") @PathVariable("type") String type, Authentication principal, HttpServletRequest request) throws Exception {

        // The caller needs at least one role from this set. An empty set would mean no rights are
        // required, which the isEmpty branch below handles.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // Matching uses SimpleGrantedAuthority equality on the role string. For example, an
        // authority built from "ROLE_ADMIN_CONTROL_CENTER" matches, and any single match grants
        // access.
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace ("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // The user is resolved only for a non-empty name. Otherwise setRestAuth is skipped and
            // the request still reaches the delegate.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory is tried only when the local lookup misses and the setting is
                // on. If both lookups miss, null is passed to setRestAuth.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // This is called before delegating, so whatever it records is already in place
                // when api.count runs.
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate receives the same type, principal and request that this handler
            // received.
            return api.count(type, principal, request);
        } else {
            // This is reached whenever no role in the set matched the caller's authorities.
            throw new AccessDeniedException ("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    @ApiOperation(value = "get list task", nickname = "find", notes = "", response = DictionaryTaskDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = DictionaryTaskDto.class, responseContainer = "array") })
    @RequestMapping(value = "/tasks/find/{type}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<DictionaryTaskDto> find(@ApiParam(value = "type Task",required=true,allowableValues=", , , , ") @PathVariable("type") String type, Authentication principal, HttpServletRequest request) throws Exception {

        // Same role rule as count. The two sets are declared separately, so changing one does not
        // change the other.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace ("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // Same lookup order as count: the web-user repository first, then Active Directory
            // only on a miss when it is enabled.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The result list is returned as the JSON response body without further filtering.
            return api.find(type, principal, request);
        } else {
            throw new AccessDeniedException ("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * This is the contract the controller delegates to once access is granted. The implementation
     * is supplied through Spring injection into the api field.
     */
    public interface Interface {
        Integer count(@ApiParam(value = "type Task",required=true,allowableValues=", , , , ") @PathVariable("type") String type, Authentication principal, HttpServletRequest request) throws Exception;
        List<DictionaryTaskDto> find(@ApiParam(value = "type Task",required=true,allowableValues=", , , , ") @PathVariable("type") String type, Authentication principal, HttpServletRequest request) throws Exception;
    }
}
