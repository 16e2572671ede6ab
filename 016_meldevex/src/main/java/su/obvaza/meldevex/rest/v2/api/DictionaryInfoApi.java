/*
 * Serves /v2 endpoints that list dictionary info, fetch it by class name, and import default data,
 * each delegating to an injected Interface implementation. Each handler grants access when the
 * caller holds ROLE_ADMIN_CONTROL_CENTER. It then resolves the caller's WebUser from the web-user
 * repository, or from the Active Directory repository when the first returns null and Active
 * Directory auth is enabled. It passes that user to ApiUtils.setRestAuth before delegating. The
 * import endpoint also requires ROLE_MANAGE_CASHES, so it needs both roles.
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
import su.obvaza.meldevex.rest.v2.api.models.DictionaryInfoDto;

@Api(value = "DictionaryInfo", description = "the DictionaryInfo API")
@Controller
@RequestMapping(value = "/v2")
public class DictionaryInfoApi {
    private static final Logger log = LoggerFactory.getLogger(DictionaryInfoApi.class);

    /**
     * Does the real work for all three endpoints. Autowiring by type needs a single bean of this
     * nested interface in the context.
     */
    @Autowired
    private DictionaryInfoApi.Interface api;

    /**
     * The named bean is searched first when resolving the caller's WebUser.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Consulted only after the web-user lookup returns null and Active Directory auth is switched
     * on in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    @Autowired
    private SettingsHolder settings;

    /**
     * GET with no parameters besides the caller, returning the delegate's full list. There is no
     * paging here.
     */
    @ApiOperation(value = "get list dictionaryInfo", nickname = "getDictionaryInfo", notes = "", response = DictionaryInfoDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = DictionaryInfoDto.class, responseContainer = "array") })
    @RequestMapping(value = "/dictionaryInfos",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<DictionaryInfoDto> getDictionaryInfo( Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts denied, so a caller whose authorities contain none of the listed roles is
        // rejected.
        boolean isAccess = false;

        //noinspection ConstantConditions
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("getDictionaryInfo method does not require user rights");
            isAccess = true;
        }

        // Any one matching role grants access. The match compares role strings exactly through
        // SimpleGrantedAuthority equality.
        for(final String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getDictionaryInfo method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                // Called before the delegate, so the resolved user is already passed along when
                // the delegate runs.
                ApiUtils.setRestAuth(webUser);
            }

            return api.getDictionaryInfo(principal, request);
        }
        else
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getDictionaryInfo method");
    }

    /**
     * className is a required query parameter, so a request without it is rejected by Spring's
     * argument binding before this body runs.
     */
    @ApiOperation(value = "", nickname = "getDictionaryInfoByClassName", notes = "", response = DictionaryInfoDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = DictionaryInfoDto.class) })
    @RequestMapping(value = "/dictionaryInfo",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody DictionaryInfoDto getDictionaryInfoByClassName(@NotNull @ApiParam(value = "class name", required = true) @Valid @RequestParam(value = "className", required = true) String className, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        //noinspection ConstantConditions
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("getDictionaryInfoByClassName method does not require user rights");
            isAccess = true;
        }

        for(final String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getDictionaryInfoByClassName method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }

            // The class name is forwarded as received. Resolving it is left entirely to the
            // delegate.
            return api.getDictionaryInfoByClassName(className, principal, request);
        }
        else
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getDictionaryInfoByClassName method");
    }

    @ApiOperation(value = "", nickname = "importDefaultDataToDB", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success") })
    @RequestMapping(value = "/dictionaryInfo/importDefaultData",
        method = RequestMethod.POST)
    public @ResponseBody void importDefaultDataToDB(@ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of table names")  @Valid @RequestParam(value = "tableNames", required = false) List<String> tableNames, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        //noinspection ConstantConditions
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("importDefaultDataToDB method does not require user rights");
            isAccess = true;
        }

        for(final String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the importDefaultDataToDB method");
                isAccess = true;
            }
        }

        // This second check can only revoke access, and it must come after the grant loop or the
        // loop could switch access back on. A caller with only ROLE_ADMIN_CONTROL_CENTER is
        // granted and then revoked here. A caller with only ROLE_MANAGE_CASHES was never granted,
        // so both roles are needed.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use importDefaultDataToDB method because don't have write access");
            isAccess = false;
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The user lookup happens only when both role checks have passed.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }

            // Nothing is returned, so success is signalled only by the absence of an exception.
            api.importDefaultDataToDB(shopId, clusterId, tableNames, principal, request);
        }
        else
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the importDefaultDataToDB method");
    }


    /**
     * Contract the injected delegate implements. The controller calls these methods only after its
     * role checks pass and setRestAuth has run.
     */
    public interface Interface {

        public List<DictionaryInfoDto> getDictionaryInfo( Authentication principal, HttpServletRequest request) throws Exception;


        public DictionaryInfoDto getDictionaryInfoByClassName(@NotNull @ApiParam(value = "class name", required = true) @Valid @RequestParam(value = "className", required = true) String className, Authentication principal, HttpServletRequest request) throws Exception;


        public void importDefaultDataToDB(@ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of table names")  @Valid @RequestParam(value = "tableNames", required = false) List<String> tableNames, Authentication principal, HttpServletRequest request) throws Exception;

    }
}
