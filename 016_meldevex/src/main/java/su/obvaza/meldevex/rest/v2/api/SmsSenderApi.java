/*
 * Accepts a JSON SMS request by POST at /v2/sms/send and returns the SimpleBooleanDto produced by
 * the injected Interface implementation. Before forwarding, the handler requires that the caller
 * hold one of two roles. It then resolves the caller's name to a WebUser from the local
 * repository, falling back to the Active Directory repository when that setting is on, and passes
 * it to ApiUtils.setRestAuth. Without a matching role it throws AccessDeniedException, and the
 * implementation is not called.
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
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SmsEntityDto;

@Api(value = "SmsSender", description = "the SmsSender API")
@Controller
@RequestMapping(value = "/v2")
public class SmsSenderApi {
    private static final Logger log = LoggerFactory.getLogger(SmsSenderApi.class);

    /**
     * Bean that performs the send; this controller only gates access and forwards the body.
     */
    @Autowired
    private Interface api;

    public interface Interface {

        SimpleBooleanDto sendSmsToGateway(@ApiParam(value = "", required = true) @Valid @RequestBody(required = true) SmsEntityDto body,
                                          Authentication principal, HttpServletRequest request) throws Exception ;
    }

    /**
     * Repository bean chosen by name; it is searched first for the caller's name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Searched only when the local lookup returns null and Active Directory authentication is
     * enabled.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    @Autowired
    private SettingsHolder settings;

    @ApiOperation(value = "send sms to specific gateway", nickname = "sendSmsToGateway", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class) })
    @RequestMapping(value = "/sms/send",
            produces = {"application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto sendSmsToGateway(@ApiParam(value = "", required = true) @Valid @RequestBody(required = true) SmsEntityDto body,
                                             Authentication principal, HttpServletRequest request) throws Exception {
        // Either role suffices: a caller holding only ROLE_SMS_SENDER misses on the first entry,
        // matches on the second and is let through.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER","ROLE_SMS_SENDER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("sendSmsToGateway method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            // Matching relies on SimpleGrantedAuthority equality on the exact role string.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the sendSmsToGateway method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // A principal with an empty name skips the user lookup but still reaches the delegate.
            if((principal != null && StringUtils.isNotEmpty(principal.getName()))) {
                // The local repository is tried first; a null result falls through to the
                // directory check below.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives null if neither repository finds the name.
                ApiUtils.setRestAuth(webUser);
            }
            // The body, principal and request pass through unchanged, and the boolean result is
            // serialized as JSON.
            return api.sendSmsToGateway(body, principal, request);
        } else {
            // Thrown when neither role matched.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the sendSmsToGateway method");
        }        
    }

}
