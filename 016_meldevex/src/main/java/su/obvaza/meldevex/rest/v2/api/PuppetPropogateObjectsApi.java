/*
 * Exposes six REST endpoints under /v2/puppetPropogateObjects that list, count, find dependencies
 * for, propogate, synchronize and update puppet objects per environment. Each handler checks the
 * caller's granted roles, resolves a WebUser for the caller and hands it to ApiUtils.setRestAuth,
 * then forwards its arguments unchanged to the injected Interface bean, which does the actual
 * work. Reads (list, count, findDependencies) need any one of three admin roles. Writes
 * (propogate, updatePuppetObjectsOnFS) also need ROLE_MANAGE_CASHES. synchronizePuppetObjects is
 * gated only on ROLE_ANONYMOUS, which a null principal is given.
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
import java.util.Map;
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
import org.springframework.web.bind.annotation.PathVariable;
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
import su.obvaza.meldevex.rest.v2.api.models.PuppetObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetPropogateObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;

/**
 * Spring MVC controller carrying Swagger metadata; it holds no per-request state, so each
 * handler's access decision and user lookup depend only on its own arguments and the injected
 * beans.
 */
@Api(value = "PuppetPropogateObjects", description = "the PuppetPropogateObjects API")
@Controller
@RequestMapping("/v2")
public class PuppetPropogateObjectsApi {
    
    /**
     * Used only for trace messages about access decisions; denials are reported by the thrown
     * AccessDeniedException, not by a log entry.
     */
    private static final Logger log = LoggerFactory.getLogger(PuppetPropogateObjectsApi.class);

    /**
     * Delegate that does all real work; exactly one bean implementing Interface must exist for
     * autowiring to succeed, and every handler calls it only after access is granted.
     */
    @Autowired
    private Interface api;
    /**
     * First place a caller's name is looked up when building the REST auth user; the qualifier
     * selects one specific repository bean by name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Fallback lookup, consulted only when the local repository returns null and Active Directory
     * auth is enabled in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Its getCurrent() is called on every request rather than cached here, so the Active Directory
     * flag is checked per call.
     */
    @Autowired
    private SettingsHolder settings;
    

    /**
     * Contract that the handlers delegate to; its method signatures mirror the endpoints one to
     * one, including the request annotations, so a change to an endpoint's parameters must be made
     * in both places.
     */
    public interface Interface {

        /**
         * body is required here; the handler passes the map keyed by string through without
         * inspecting it.
         */
        List<PuppetPropogateObjectDto> findDependencies(@ApiParam(value = "puppet objects (only configTagGroups, puppetFactConfig, globalParams)", required = true) @Valid @RequestBody(required = true) Map<String, PuppetObjectTypeDto> body, @ApiParam(value = "environmentId", required = true) @PathVariable("environmentId") String environmentId, Authentication principal, HttpServletRequest request) throws Exception;

        Integer getCountPuppetPropogateObjects(@ApiParam(value = "environmentId", required = true) @PathVariable("environmentId") String environmentId, Authentication principal, HttpServletRequest request) throws Exception;

        List<PuppetPropogateObjectDto> getPuppetPropogateObjects(@ApiParam(value = "environmentId", required = true) @PathVariable("environmentId") String environmentId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * body is optional, so it arrives as null when the request has none; per its description
         * an empty body means all puppet objects. snapshotName and snapshotDescription may also be
         * null.
         */
        void propogate(@ApiParam(value = "environmentId", required = true) @PathVariable("environmentId") String environmentId, @ApiParam(value = "puppet objects (only configTagGroups, puppetFactConfig, globalParams) or empty if all puppet objects") @Valid @RequestBody(required = false) Map<String, PuppetObjectTypeDto> body, @ApiParam(value = "name for snapshot") @Valid @RequestParam(value = "snapshotName", required = false) String snapshotName, @ApiParam(value = "description for snapshot") @Valid @RequestParam(value = "snapshotDescription", required = false) String snapshotDescription, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * sender is an optional query parameter and may be null; it is passed through untouched.
         */
        void synchronizePuppetObjects(@ApiParam(value = "specifying the initiator of the method call") @Valid @RequestParam(value = "sender", required = false) String sender, Authentication principal, HttpServletRequest request) throws Exception;

        void updatePuppetObjectsOnFS(@ApiParam(value = "environmentId", required = true) @PathVariable("environmentId") String environmentId, Authentication principal, HttpServletRequest request) throws Exception;

    }

    @ApiOperation(value = "find dependencies high level puppet objects (only configTagGroups, puppetFactConfig, globalParams) for other high level puppet objects", nickname = "findDependencies", notes = "", response = PuppetPropogateObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = PuppetPropogateObjectDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetPropogateObjects/{environmentId}/findDependencies",
        produces = { "application/json" },
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody List<PuppetPropogateObjectDto> findDependencies(@ApiParam(value = "puppet objects (only configTagGroups, puppetFactConfig, globalParams)", required = true ) @Valid @RequestBody(required = true) Map<String,PuppetObjectTypeDto> body, @ApiParam(value = "environmentId",required=true ) @PathVariable("environmentId") String environmentId, Authentication principal, HttpServletRequest request) throws Exception {

        // Any one of these roles is enough; they are OR-ed by the loop below. For example, a user
        // holding only ROLE_ADMIN_PUPPET_OBJECT gets access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Grants access when the role set is empty; with the three fixed roles here it does not
        // fire, and the loop alone decides.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findDependencies method does not require user rights");
            isAccess = true;
        }
        // The loop never breaks and only ever sets isAccess to true, so role order does not
        // matter. Matching relies on SimpleGrantedAuthority equality, which compares the exact,
        // case-sensitive role string.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findDependencies method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // Builds the REST auth user: local repository first, then Active Directory if enabled.
            // setRestAuth receives null when neither repository knows the name. This must run
            // before the delegate call so the user is set while the delegate runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's list is returned as is and serialized to JSON via @ResponseBody.
            return api.findDependencies(body, environmentId, principal, request);
        } else {
            // Thrown instead of returning a value; how it becomes an HTTP status is left to the
            // surrounding Spring configuration.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findDependencies method");
        }
    }

    @ApiOperation(value = "get count puppetPropogateObjects", nickname = "getCountPuppetPropogateObjects", notes = "", response = Integer.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = Integer.class) })
    @RequestMapping(value = "/puppetPropogateObjects/count/{environmentId}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody Integer getCountPuppetPropogateObjects(@ApiParam(value = "environmentId",required=true ) @PathVariable("environmentId") String environmentId, Authentication principal, HttpServletRequest request) throws Exception {

        // Same three admin roles as findDependencies; a count is a read, so no write role is
        // required.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getCountPuppetPropogateObjects method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getCountPuppetPropogateObjects method");
                isAccess = true;
            }
        }
        // Same lookup order as the other handlers: local user, then Active Directory fallback,
        // then setRestAuth before delegating.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The Integer comes straight from the delegate; this handler neither computes nor
            // defaults it.
            return api.getCountPuppetPropogateObjects(environmentId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getCountPuppetPropogateObjects method");
        }
    }

    @ApiOperation(value = "get list puppetPropogateObjects", nickname = "getPuppetPropogateObjects", notes = "", response = PuppetPropogateObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = PuppetPropogateObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/puppetPropogateObjects/{environmentId}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<PuppetPropogateObjectDto> getPuppetPropogateObjects(@ApiParam(value = "environmentId",required=true ) @PathVariable("environmentId") String environmentId, Authentication principal, HttpServletRequest request) throws Exception {

        // Read-only listing, guarded by the same OR of three admin roles.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getPuppetPropogateObjects method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getPuppetPropogateObjects method");
                isAccess = true;
            }
        }
        // Identity resolution and delegation follow the same sequence as findDependencies.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            return api.getPuppetPropogateObjects(environmentId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getPuppetPropogateObjects method");
        }
    }

    @ApiOperation(value = "propogate puppet objects from one environment to higher level environment", nickname = "propogate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "puppet objects is propogated"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetPropogateObjects/{environmentId}",
        produces = { "application/json" },
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody void propogate(@ApiParam(value = "environmentId",required=true ) @PathVariable("environmentId") String environmentId, @ApiParam(value = "puppet objects (only configTagGroups, puppetFactConfig, globalParams) or empty if all puppet objects"  ) @Valid @RequestBody(required = false) Map<String,PuppetObjectTypeDto> body, @ApiParam(value = "name for snapshot") @Valid @RequestParam(value = "snapshotName", required = false) String snapshotName, @ApiParam(value = "description for snapshot") @Valid @RequestParam(value = "snapshotDescription", required = false) String snapshotDescription, Authentication principal, HttpServletRequest request) throws Exception {

        // Starts from the same OR of admin roles; the write check below can still revoke access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("propogate method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the propogate method");
                isAccess = true;
            }
        }
        // A second, mandatory condition applied after the loop, so the effective rule is (any
        // admin role) AND ROLE_MANAGE_CASHES. ROLE_ADMIN_CONTROL_CENTER alone is denied; adding
        // ROLE_MANAGE_CASHES allows it; ROLE_MANAGE_CASHES alone is denied. It must stay after the
        // loop, or the loop could set access back to true.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use propogate method because don't have write access");
            isAccess = false;
        }
        // Only callers who pass both checks reach the user lookup and the delegate.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Passes the possibly null body and snapshot fields straight through; the void return
            // gives an empty 200 response when no exception is thrown.
            api.propogate(environmentId, body, snapshotName, snapshotDescription, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the propogate method");
        }
    }

    @ApiOperation(value = "synchronize puppet object without restart core", nickname = "synchronizePuppetObjects", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "puppet objects is sinchronized"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetPropogateObjects/synchronize",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody void synchronizePuppetObjects(@ApiParam(value = "specifying the initiator of the method call") @Valid @RequestParam(value = "sender", required = false) String sender, Authentication principal, HttpServletRequest request) throws Exception {

        // The only role checked is ROLE_ANONYMOUS. An authenticated caller passes only if its
        // authorities also contain ROLE_ANONYMOUS.
        Set<String> listRoles = ImmutableSet.of("ROLE_ANONYMOUS");
        // Unlike the other handlers, this one tolerates a null principal by giving it a
        // one-element ROLE_ANONYMOUS authority set, so the loop below grants access.
        Collection<? extends GrantedAuthority> authorities = principal != null ? principal.getAuthorities() : ImmutableSet.of(new SimpleGrantedAuthority("ROLE_ANONYMOUS"));
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("synchronizePuppetObjects method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                // Falls back to the literal "anonymous" in the trace message because principal may
                // be null here.
                log.trace("User " + (principal != null ? principal.getName() : "anonymous") + " has permissions to the synchronizePuppetObjects method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // With a null principal this block is skipped, so no user lookup happens and
            // setRestAuth is not called before the delegate runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // sender is forwarded as received, possibly null; principal may also be null here.
            api.synchronizePuppetObjects(sender, principal, request);
        } else {
            // Reached only when a non-null principal lacks ROLE_ANONYMOUS, because a null
            // principal always passes the check above.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the synchronizePuppetObjects method");
        }
    }

    @ApiOperation(value = "update puppet objects on file system", nickname = "updatePuppetObjectsOnFS", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "puppet objects is updated on FS"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetPropogateObjects/{environmentId}",
        produces = { "application/json" }, 
        method = RequestMethod.PUT)
    public @ResponseBody void updatePuppetObjectsOnFS(@ApiParam(value = "environmentId",required=true ) @PathVariable("environmentId") String environmentId, Authentication principal, HttpServletRequest request) throws Exception {

        // Writes to the file system, so it combines the admin-role OR with the write check below,
        // the same as propogate.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("updatePuppetObjectsOnFS method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the updatePuppetObjectsOnFS method");
                isAccess = true;
            }
        }
        // Same AND rule as propogate: without ROLE_MANAGE_CASHES access is denied even for a
        // caller holding all three admin roles.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use updatePuppetObjectsOnFS method because don't have write access");
            isAccess = false;
        }
        // The user lookup and setRestAuth come before the delegate, matching every other handler
        // in this controller.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The void delegate result gives an empty response body; any exception from the
            // delegate propagates out of this handler.
            api.updatePuppetObjectsOnFS(environmentId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the updatePuppetObjectsOnFS method");
        }
    }

}
