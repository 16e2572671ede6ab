/*
 * Exposes two POST endpoints under /v2/exciseMarks that check the caller's Spring Security
 * authorities and then pass every argument unchanged to an injected Interface bean, which does the
 * actual work. Each handler builds a fixed role set, matches it against the principal's
 * authorities, and throws AccessDeniedException when the check fails. On success it resolves the
 * caller's WebUser, from the local repository first and from the Active Directory repository when
 * that one finds nothing and directory auth is enabled in the current settings. It passes that
 * user to ApiUtils.setRestAuth and only then calls the delegate.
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
import su.obvaza.meldevex.rest.v2.api.models.ExciseMarkDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;

/**
 * Handlers are mapped below the /v2 prefix, so the edit endpoint resolves to
 * /v2/exciseMarks/editStatus; the Swagger annotations describe the API for documentation only and
 * take no part in the access decision.
 */
@Api(value = "ExciseMarks", description = "the ExciseMarks API")
@Controller
@RequestMapping(value = "/v2")
public class ExciseMarksApi {

    /**
     * Contract for the bean that does the excise-mark work; the controller calls it only after its
     * own access check passes and forwards the same parameters, principal and servlet request it
     * received. The parameter annotations mirror those on the controller methods.
     */
    public interface Interface {
        /**
         * Takes the excise id, a type string and the new integer status, plus shop and cluster ids
         * that may arrive as null because they are optional request parameters.
         */
        SimpleBooleanDto editStatus(
            @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "exciseId", required = true) String exciseId,
            @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "type", required = true) String type,
            @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "newStatus", required = true) Integer newStatus,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;


        /**
         * The filter body can be null here because the controller marks it as not required.
         */
        List<ExciseMarkDto> findExciseMarks(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;

    }

    /**
     * Access decisions are logged only at trace level, so they are invisible unless trace is
     * enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(ExciseMarksApi.class);


    /**
     * Spring injects the Interface implementation by type; every request that passes the role
     * check ends in a call to it.
     */
    @Autowired
    private Interface api;

    /**
     * First place the caller is looked up by principal name; the qualifier selects the bean
     * registered as webUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Consulted only when the local lookup returned null and Active Directory authentication is
     * switched on.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every request, so the directory switch is evaluated per call
     * rather than held by this class.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Requires both ROLE_EDIT_EXCISE_MARKS and ROLE_MANAGE_CASHES. Because exciseId, type and
     * newStatus are required request parameters, Spring rejects a request missing any of them
     * before this method body runs.
     */
    @ApiOperation(value = "", nickname = "editStatus", notes = "Изменить статус последней записи для акцизной марки", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class) })
    @RequestMapping(value = "/exciseMarks/editStatus",
        produces = "application/json", 
        method = RequestMethod.POST)
    public @ResponseBody
    SimpleBooleanDto editStatus(@NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "exciseId", required = true) String exciseId,
                                @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "type", required = true) String type,
                                @NotNull @ApiParam(value = "", required = true) @Valid @RequestParam(value = "newStatus", required = true) Integer newStatus,
                                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                Authentication principal, HttpServletRequest request) throws Exception {
        // Any one of these roles grants access; with a single entry the caller must hold exactly
        // this authority.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_EDIT_EXCISE_MARKS"
        );

        // Authorities are compared by equality with SimpleGrantedAuthority instances built from
        // the role names, so the spelling must match exactly, including the ROLE_ prefix.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty role set would open the method to every caller; the loop below then has nothing
        // to check.
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("editStatus method does not require user rights");
            isAccess = true;
        }
        // The loop only ever sets the flag to true, so one matching role is enough and the order
        // of the set does not matter.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() +" has permissions to the editStatus method");
                isAccess = true;
            }
        }
        // This check runs after the role loop and can only clear the flag, so it overrides any
        // earlier grant. Example: a caller holding ROLE_EDIT_EXCISE_MARKS but not
        // ROLE_MANAGE_CASHES gets true from the loop, then false here, and is refused.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User "+ principal.getName() +" can't use editStatus method because don't have write access");
            isAccess = false;
        }

        if(isAccess) {
            // A blank principal name skips both the lookup and setRestAuth, but the delegate is
            // still called.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The directory repository is tried only as a fallback; a user found locally is
                // never looked up there.
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // webUser is passed as is, so it is null when neither repository knows the name or
                // directory auth is off.
                ApiUtils.setRestAuth(webUser);
            }
            // Called after setRestAuth, so anything that call establishes is already in place when
            // the delegate runs.
            return api.editStatus(exciseId,type,newStatus,shopId,clusterId,principal,request);
        } else {
            // Refusal is signalled by an exception that leaves this handler, not by a false
            // SimpleBooleanDto.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the editStatus method");
        }
    }

    /**
     * Accepts a JSON filter body that may be omitted. Unlike editStatus, this method does not also
     * require ROLE_MANAGE_CASHES: a caller with only ROLE_EDIT_EXCISE_MARKS can read results here
     * but is refused by editStatus.
     */
    @ApiOperation(value = "get list of Excise mark result from documentAll", nickname = "findExciseMarks", notes = "", response = ExciseMarkDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "successful operation", response = ExciseMarkDto.class, responseContainer = "array"),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/exciseMarks/result",
        produces = "application/json", 
        consumes = "application/json", 
        method = RequestMethod.POST)
    public @ResponseBody
    List<ExciseMarkDto> findExciseMarks(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Same single role as editStatus; here it is the only condition for access.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_EDIT_EXCISE_MARKS"
        );

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findExciseMarks method does not require user rights");
            isAccess = true;
        }
        // As in editStatus, one matching authority sets the flag and nothing later clears it.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() +" has permissions to the findExciseMarks method");
                isAccess = true;
            }
        }

        // Reached with the flag true only through the role loop, because no second authority is
        // checked in this method.
        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The possibly null body is forwarded unchanged, so the delegate must handle a request
            // without filters.
            return api.findExciseMarks(body,shopId,clusterId,principal,request);
        } else {
            // The principal's name is in the message, so the refusal can be traced to a user.
            throw new AccessDeniedException("User "+ principal.getName() +" has no permissions to the findExciseMarks method");
        }
    }

}
