/*
 * Exposes five licence endpoints under /v2/licence, all guarded by the same steps: a fixed role
 * set is compared with the caller's authorities, a match leads to resolving the caller's WebUser
 * and passing it to ApiUtils.setRestAuth, and the call is then forwarded unchanged to the injected
 * Interface bean. The user is looked up in the local repository first and in the Active Directory
 * repository when that finds nothing and directory auth is enabled. Every handler here requires
 * ROLE_ANONYMOUS and no other authority, so access depends only on whether that authority is
 * present. When the check fails, AccessDeniedException is thrown before any repository or delegate
 * call.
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
import su.obvaza.meldevex.rest.v2.api.models.BodyDto;
import su.obvaza.meldevex.rest.v2.api.models.LicenceExpDateResultDto;
import su.obvaza.meldevex.rest.v2.api.models.LicenceResponseDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;

/**
 * Mapped under /v2 like the other v2 controllers; the paths below add the /licence segment.
 */
@Api(value = "LicenceResponses", description = "the LicenceResponses API")
@Controller
@RequestMapping(value = "/v2")
public class LicenceResponsesApi {

    /**
     * Contract for the bean that holds the licence logic; three of its operations take only the
     * principal and request, while the online lookup needs a contragent id and the upload needs a
     * body.
     */
    public interface Interface {
        SimpleBooleanDto checkLicenceIsExists(Authentication principal, HttpServletRequest request) throws Exception;

        LicenceExpDateResultDto getExpirationDate(Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Returns a bare String, which the controller sends as plain text rather than JSON.
         */
        String getHardwareId(Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The contragent id is required, so the delegate is never called without it.
         */
        LicenceResponseDto getOnlineLicence(
            @NotNull @ApiParam(value = "Идентификатор юрлица", required = true) @Valid @RequestParam(value = "contragentId", required = true) String contragentId,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;

        /**
         * The body is required, so the delegate always receives a non-null upload from the
         * controller.
         */
        LicenceResponseDto putLicence(
            @ApiParam(value = "licence file", required = true) @RequestBody(required = true) BodyDto body,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;

    }

    /**
     * Only trace-level messages are written here, one per granted or checked request.
     */
    private static final Logger log = LoggerFactory.getLogger(LicenceResponsesApi.class);


    /**
     * Every handler in this class ends in one call to this bean once the role check passes.
     */
    @Autowired
    private Interface api;

    /**
     * Looked up by principal name before the directory repository; the qualifier picks the bean
     * registered as webUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Used only when the local lookup yields null and the current settings enable directory auth.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Queried on each request through getCurrent(), so the directory switch is re-read for every
     * call.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Mapped to GET /v2/licence/isExists and open only to callers whose authorities include
     * ROLE_ANONYMOUS.
     */
    @ApiOperation(value = "check licence is exists", nickname = "checkLicenceIsExists", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "result of checking licence existence", response = SimpleBooleanDto.class) })
    @RequestMapping(value = "/licence/isExists",
        produces = "application/json", 
        method = RequestMethod.GET)
    public @ResponseBody
    SimpleBooleanDto checkLicenceIsExists(Authentication principal, HttpServletRequest request) throws Exception {
        // This is the only accepted role; a caller holding other roles but not this one is
        // refused, however broad those roles are.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ANONYMOUS"
        );

        // The principal's authorities are compared by equality with SimpleGrantedAuthority objects
        // built from the names above.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty role set would grant access to any caller; this set has one entry, so access
        // comes only from the loop.
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("checkLicenceIsExists method does not require user rights");
            isAccess = true;
        }
        // The flag starts false and can only be set true here; with no later override, holding the
        // one role is sufficient.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() +" has permissions to the checkLicenceIsExists method");
                isAccess = true;
            }
        }

        if(isAccess) {
            // A blank name skips the user lookup and setRestAuth, and the delegate still runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The directory repository is a fallback and is never asked about a name the local
                // repository already resolved.
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // webUser reaches setRestAuth even when it is null, for example when neither
                // repository knows the name.
                ApiUtils.setRestAuth(webUser);
            }
            // Runs after setRestAuth, so the delegate sees whatever state that call leaves behind.
            return api.checkLicenceIsExists(principal,request);
        } else {
            // A refused caller gets an exception, not a SimpleBooleanDto with a false value.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the checkLicenceIsExists method");
        }
    }

    /**
     * GET /v2/licence/getExpirationDate, guarded by the same single-role rule as the existence
     * check.
     */
    @ApiOperation(value = "get licence expiration date", nickname = "getExpirationDate", notes = "", response = LicenceExpDateResultDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = LicenceExpDateResultDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/licence/getExpirationDate",
        produces = "application/json", 
        method = RequestMethod.GET)
    public @ResponseBody
    LicenceExpDateResultDto getExpirationDate(Authentication principal, HttpServletRequest request) throws Exception {
        // Only ROLE_ANONYMOUS is accepted here as well.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ANONYMOUS"
        );

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("getExpirationDate method does not require user rights");
            isAccess = true;
        }
        // The loop runs once for the single role; a match sets the flag and nothing afterwards
        // clears it.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() +" has permissions to the getExpirationDate method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The resolved user, or null, is passed on before the expiration date is
                // requested.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's result is returned as is and serialized to JSON.
            return api.getExpirationDate(principal,request);
        } else {
            // The denial message names this method, so trace and error output show which endpoint
            // refused the caller.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the getExpirationDate method");
        }
    }

    /**
     * Declares text/plain, so the returned String is written directly as the response body instead
     * of being encoded as a JSON value.
     */
    @ApiOperation(value = "get HID for licence", nickname = "getHardwareId", notes = "", response = String.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = String.class) })
    @RequestMapping(value = "/licence/getHardwareId",
        produces = "text/plain", 
        method = RequestMethod.GET)
    public @ResponseBody
    String getHardwareId(Authentication principal, HttpServletRequest request) throws Exception {
        // Same single accepted role as the other licence endpoints.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ANONYMOUS"
        );

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("getHardwareId method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() +" has permissions to the getHardwareId method");
                isAccess = true;
            }
        }

        // Only a caller that matched the role gets past this point; the user lookup below depends
        // on it.
        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The hardware id comes entirely from the delegate; this method adds nothing to it.
            return api.getHardwareId(principal,request);
        } else {
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the getHardwareId method");
        }
    }

    /**
     * contragentId is a required request parameter, so Spring rejects a request without it before
     * this body runs.
     */
    @ApiOperation(value = "get licence by contragentId", nickname = "getOnlineLicence", notes = "", response = LicenceResponseDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = LicenceResponseDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/licence/getOnlineLicence",
        produces = "application/json", 
        method = RequestMethod.GET)
    public @ResponseBody
    LicenceResponseDto getOnlineLicence(@NotNull @ApiParam(value = "Идентификатор юрлица", required = true) @Valid @RequestParam(value = "contragentId", required = true) String contragentId,
                                    Authentication principal, HttpServletRequest request) throws Exception {
        // Access again depends only on ROLE_ANONYMOUS; the contragent id plays no part in the
        // check.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ANONYMOUS"
        );

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("getOnlineLicence method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() +" has permissions to the getOnlineLicence method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The contragent id is forwarded unchanged after the caller's WebUser has been set.
            return api.getOnlineLicence(contragentId,principal,request);
        } else {
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the getOnlineLicence method");
        }
    }

    /**
     * Mapped to PUT and consumes JSON. The body is declared required, so a request with no body is
     * rejected by Spring before the handler runs.
     */
    @ApiOperation(value = "put licence file", nickname = "putLicence", notes = "", response = LicenceResponseDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = LicenceResponseDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/licence/putLicence",
        produces = "application/json", 
        consumes = "application/json", 
        method = RequestMethod.PUT)
    public @ResponseBody
    LicenceResponseDto putLicence(@ApiParam(value = "licence file", required = true) @RequestBody(required = true) BodyDto body,
                              Authentication principal, HttpServletRequest request) throws Exception {
        // Uploading a licence uses the same single-role rule as the read-only licence endpoints.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ANONYMOUS"
        );

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("putLicence method does not require user rights");
            isAccess = true;
        }
        // One matching authority grants access; because the set holds one name, this amounts to an
        // exact check for it.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() +" has permissions to the putLicence method");
                isAccess = true;
            }
        }
        
        // Past the check, the same lookup and setRestAuth sequence runs before the upload is
        // handed on.
        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The licence body is passed to the delegate unchanged, and its LicenceResponseDto is
            // returned as JSON.
            return api.putLicence(body,principal,request);
        } else {
            // Thrown before any repository is queried, so a refused upload leaves the repositories
            // and the delegate untouched.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the putLicence method");
        }
    }

}
