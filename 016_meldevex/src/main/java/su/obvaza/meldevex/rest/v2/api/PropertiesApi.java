/*
 * Serves the property-management REST endpoints under /v2/properties and puts every one of them
 * behind the same role check before handing the call to a delegate. Each handler builds a
 * one-element role set, tests it against the caller's granted authorities, and throws
 * AccessDeniedException when no role matches. If access is granted, it looks up the caller's
 * WebUser in the web user repository. When that lookup returns null and Active Directory
 * authentication is enabled in the current settings, it tries the directory user repository next.
 * It passes the resulting user to ApiUtils.setRestAuth, then calls the same-named method on the
 * injected Interface bean with the unchanged request arguments plus the Authentication and
 * request. The update and multiUpdate handlers also require ROLE_MANAGE_CASHES.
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
import javax.validation.constraints.Min;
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
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerPropertyTemplateDto;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PropertyDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.SmsPropertyTemplateDto;
import su.obvaza.meldevex.rest.v2.api.models.SshPropertyTemplateDto;
import su.obvaza.meldevex.rest.v2.api.models.TargetClassDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "Properties", description = "the Properties API")
@Controller
@RequestMapping(value = "/v2")
public class PropertiesApi {
	/**
	 * One static logger shared by all handlers. Every message it writes is at trace level and
	 * names the handler, so grants and denials show up only when trace logging is on for this
	 * class.
	 */
	private static final Logger log = LoggerFactory.getLogger(PropertiesApi.class);

    /**
     * The delegate that does the real work for every endpoint. It is injected by type, so the
     * Spring context must supply a bean implementing the nested Interface. The controller never
     * calls it until the role check has passed.
     */
    @Autowired
    private Interface api;

    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Injected by the bean name "activeDirectoryUserRepositoryOriginal". It is queried only as a
     * fallback, after the web user repository finds nothing and only when the current settings
     * enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Holds the runtime configuration. The handlers call getCurrent() on every request rather than
     * caching the Active Directory flag in this controller.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Counts properties matching an optional filter, via POST with a JSON FilteredRequestDto. The
     * body is not required, so a request without one reaches api.count with a null body. The
     * access sequence written out here is repeated in every handler: role check, then user lookup,
     * then setRestAuth, then delegate.
     */
    @ApiOperation(value = "get count of properties on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/properties/count",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,Authentication principal, HttpServletRequest request) throws Exception {
        // The roles that open this endpoint. The set is rebuilt on each call. If more roles were
        // listed, any one of them would be enough, because the loop below only ever turns access
        // on.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        // Spring MVC fills principal from the request's authenticated user. Its authorities are
        // the role strings compared in the loop.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts out denied. Only the empty-set branch or a role match can set it to true.
        boolean isAccess = false;
        // Rule to keep in mind when changing listRoles: an empty set grants access here before any
        // role is compared, so it would open the endpoint to every authenticated caller.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // The loop has no early exit: it visits every listed role and leaves isAccess true once
        // any one matches. For example, authorities {ROLE_USER, ROLE_ADMIN_CONTROL_CENTER} match
        // the single entry and grant access, while {ROLE_USER} alone leaves isAccess false and
        // leads to the exception below.
        for (String role : listRoles) {
            // SimpleGrantedAuthority instances are equal when their role strings are equal, so
            // this is an exact, case-sensitive string match. An authority spelled in lower case
            // would not count.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // A denied caller never reaches the repository lookups or the delegate, so nothing is read
        // or changed on its behalf.
        if (isAccess) {
            // The lookup runs only when there is a principal with a non-empty name, because both
            // repositories are queried with that name as the id.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The local web user store is tried first. A name present in both stores therefore
                // resolves to the local record.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The directory store is consulted only when the local lookup returned null and
                // the current settings have Active Directory authentication switched on. Both
                // conditions must hold.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // webUser may still be null at this point, when neither store knows the name or
                // the directory fallback is off, and it is passed as is. The call comes before the
                // delegate, so whatever it records is in place when api.count runs.
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate receives the original body, possibly null, together with principal and
            // request. Its SimpleLongDto is written to the response as JSON.
            return api.count(body,principal,request);
        }
        else {
            // The message names the caller. The exception is not caught in this class, so the
            // status code the client sees depends on the surrounding exception handling.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }
    /**
     * Counts the keys in one property group via GET with a required groupName query parameter.
     * When the parameter is missing, Spring rejects the request during binding, before the role
     * check runs.
     */
    @ApiOperation(value = "count keys by group name", nickname = "countKeysByGroupName", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class) })
    @RequestMapping(value = "/properties/count/keys/by/groupName",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public SimpleLongDto countKeysByGroupName(@NotNull @ApiParam(value = "", required = true)  @Valid @RequestParam(value = "groupName", required = true) String groupName,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("countKeysByGroupName method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the countKeysByGroupName method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The user lookup has no bearing on access. If directory authentication is off and
                // the name is unknown locally, the handler still proceeds, because the role check
                // has already decided.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // groupName is forwarded exactly as bound. This handler does no trimming or case
            // folding, so the delegate sees the raw query value.
            return api.countKeysByGroupName(groupName,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the countKeysByGroupName method");
        }
    }
    /**
     * Same request shape as countKeysByGroupName, at its own path, but it delegates to
     * countNotEmptyKeysByGroupName. The rule for which keys count as not empty lives in the
     * delegate, not here.
     */
    @ApiOperation(value = "count not empty keys by group name", nickname = "countNotEmptyKeysByGroupName", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class) })
    @RequestMapping(value = "/properties/count/notEmptyKeys/by/groupName",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public SimpleLongDto countNotEmptyKeysByGroupName(@NotNull @ApiParam(value = "", required = true)  @Valid @RequestParam(value = "groupName", required = true) String groupName,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("countNotEmptyKeysByGroupName method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the countNotEmptyKeysByGroupName method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // Only a 200 response is declared for this operation. Whatever the delegate throws
            // propagates unchanged out of the handler.
            return api.countNotEmptyKeysByGroupName(groupName,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the countNotEmptyKeysByGroupName method");
        }
    }
    /**
     * Deletes an SMS property template through HTTP DELETE. The key travels as a required query
     * parameter rather than a path segment, as in
     * /v2/properties/sms/delete/template/by/key?key=k1. The delegate's SimpleBooleanDto is
     * returned.
     */
    @ApiOperation(value = "delete sms properties template by key", nickname = "deleteSmsPropertiesTemplateByKey", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class) })
    @RequestMapping(value = "/properties/sms/delete/template/by/key",
        produces = { "application/json" },
        method = RequestMethod.DELETE)
    @ResponseBody
    public SimpleBooleanDto deleteSmsPropertiesTemplateByKey(@NotNull @ApiParam(value = "", required = true)  @Valid @RequestParam(value = "key", required = true) String key,Authentication principal, HttpServletRequest request) throws Exception {
        // This handler changes data yet requires only ROLE_ADMIN_CONTROL_CENTER. The additional
        // ROLE_MANAGE_CASHES check appears only in update and multiUpdate.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("deleteSmsPropertiesTemplateByKey method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the deleteSmsPropertiesTemplateByKey method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The key is passed to the delegate as bound, and the boolean result comes back
            // unchanged. This handler does not check that the template exists first.
            return api.deleteSmsPropertiesTemplateByKey(key,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the deleteSmsPropertiesTemplateByKey method");
        }
    }
    /**
     * The SSH counterpart of the SMS template delete: DELETE with a required key query parameter
     * and a SimpleBooleanDto result. It passes the same single-role check as the read endpoints.
     */
    @ApiOperation(value = "delete ssh properties template by key", nickname = "deleteSshPropertiesTemplateByKey", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class) })
    @RequestMapping(value = "/properties/ssh/delete/template/by/key",
        produces = { "application/json" },
        method = RequestMethod.DELETE)
    @ResponseBody
    public SimpleBooleanDto deleteSshPropertiesTemplateByKey(@NotNull @ApiParam(value = "", required = true)  @Valid @RequestParam(value = "key", required = true) String key,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("deleteSshPropertiesTemplateByKey method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the deleteSshPropertiesTemplateByKey method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // Hands the key to deleteSshPropertiesTemplateByKey. Binding has already guaranteed
            // the key parameter was present.
            return api.deleteSshPropertiesTemplateByKey(key,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the deleteSshPropertiesTemplateByKey method");
        }
    }
    @ApiOperation(value = "edit pricechecker properties template", nickname = "editPriceCheckerPropertiesTemplate", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class) })
    @RequestMapping(value = "/properties/pricechecker/edit/template",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public SimpleBooleanDto editPriceCheckerPropertiesTemplate(@ApiParam(value = "" , required=true )  @Valid @RequestBody(required = true) PriceCheckerPropertyTemplateDto body,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("editPriceCheckerPropertiesTemplate method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the editPriceCheckerPropertiesTemplate method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The validated template goes to the delegate as is. Because binding and validation
            // come first, an unauthorised caller with an invalid body gets a binding error rather
            // than AccessDeniedException.
            return api.editPriceCheckerPropertiesTemplate(body,principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the editPriceCheckerPropertiesTemplate method");
        }
    }
    /**
     * SMS version of the template edit: PUT of a required, bean-validated SmsPropertyTemplateDto.
     * It returns the delegate's boolean.
     */
    @ApiOperation(value = "edit sms properties template", nickname = "editSmsPropertiesTemplate", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class) })
    @RequestMapping(value = "/properties/sms/edit/template",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public SimpleBooleanDto editSmsPropertiesTemplate(@ApiParam(value = "" , required=true )  @Valid @RequestBody(required = true) SmsPropertyTemplateDto body,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("editSmsPropertiesTemplate method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the editSmsPropertiesTemplate method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The SMS template is forwarded unchanged. Any persistence happens in the delegate.
            return api.editSmsPropertiesTemplate(body,principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the editSmsPropertiesTemplate method");
        }
    }
    @ApiOperation(value = "edit ssh properties template", nickname = "editSshPropertiesTemplate", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class) })
    @RequestMapping(value = "/properties/ssh/edit/template",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public SimpleBooleanDto editSshPropertiesTemplate(@ApiParam(value = "" , required=true )  @Valid @RequestBody(required = true) SshPropertyTemplateDto body,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("editSshPropertiesTemplate method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the editSshPropertiesTemplate method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate receives the validated SSH template along with principal and request,
            // the same as the other edit handlers.
            return api.editSshPropertiesTemplate(body,principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the editSshPropertiesTemplate method");
        }
    }
    /**
     * Checks whether a property exists for a group name and key pair. Both groupName and key are
     * required query parameters, so a request missing either one fails binding before the role
     * check.
     */
    @ApiOperation(value = "exist by groupName and key", nickname = "existByGroupAndKey", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class) })
    @RequestMapping(value = "/properties/exist/by/group/and/key",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public SimpleBooleanDto existByGroupAndKey(@NotNull @ApiParam(value = "", required = true)  @Valid @RequestParam(value = "groupName", required = true) String groupName,@NotNull @ApiParam(value = "", required = true)  @Valid @RequestParam(value = "key", required = true) String key,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("existByGroupAndKey method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the existByGroupAndKey method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The arguments keep the order groupName then key, matching the Interface signature.
            // Swapping them would compile yet query the wrong pair.
            return api.existByGroupAndKey(groupName,key,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the existByGroupAndKey method");
        }
    }
    /**
     * Checks whether a given property field holds a value. propertyName comes from the path
     * segment and value from a required query parameter. For example,
     * /v2/properties/code/exists?value=7 binds propertyName "code" and value "7".
     */
    @ApiOperation(value = "exist by propertyName and value", nickname = "existByPropertyNameAndValue", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class) })
    @RequestMapping(value = "/properties/{propertyName}/exists",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public SimpleBooleanDto existByPropertyNameAndValue(@ApiParam(value = "" ,required=true ) @PathVariable("propertyName") String propertyName,@NotNull @ApiParam(value = "", required = true)  @Valid @RequestParam(value = "value", required = true) String value,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("existByPropertyNameAndValue method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the existByPropertyNameAndValue method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // propertyName is a single path segment, so a name containing a slash would not match
            // this mapping. Both strings are passed on without conversion.
            return api.existByPropertyNameAndValue(propertyName,value,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the existByPropertyNameAndValue method");
        }
    }
    @ApiOperation(value = "get list of properties", nickname = "find", notes = "", response = PropertyDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = PropertyDto.class, responseContainer = "array") })
    @RequestMapping(value = "/properties/find",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<PropertyDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,@Min(0)@ApiParam(value = "offset from beginning"  ) @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return"  ) @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" , allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // All four request values, any of which may be null, reach the delegate in Interface
            // order: body, offset, size, converterType. Paging defaults are left entirely to the
            // delegate.
            return api.find(body,offset,size,converterType,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }
    /**
     * Returns the full property list via GET /v2/properties, with no filter, paging or converter
     * option. Its only request input is the caller's identity used by the role check.
     */
    @ApiOperation(value = "get list of properties", nickname = "findAll", notes = "", response = PropertyDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = PropertyDto.class, responseContainer = "array") })
    @RequestMapping(value = "/properties",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public List<PropertyDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate's list is returned whole and serialised as a JSON array.
            return api.findAll(principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }
    /**
     * Like find, but returns one ComplexMapObjectDto per property. Per its description, each maps
     * an id to the value of the optional field query parameter. Filter, offset and size behave as
     * in find, binding to null when absent.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for properties", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/properties/findFieldMap",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,@Min(0)@ApiParam(value = "offset from beginning"  ) @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return"  ) @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // field takes converterType's place in the argument list. When it is omitted, null is
            // passed and the choice of field is left to the delegate.
            return api.findFieldMap(body,offset,size,field,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }
    /**
     * Fetches one price-checker template by key. Unlike the SMS and SSH lookups, the key is typed
     * as PriceCheckerTypeDto, so Spring converts the query text during binding. A value it cannot
     * convert fails the request before the role check runs.
     */
    @ApiOperation(value = "find pricechecker properties by key", nickname = "findPriceCheckerPropertiesByKey", notes = "", response = PriceCheckerPropertyTemplateDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = PriceCheckerPropertyTemplateDto.class) })
    @RequestMapping(value = "/properties/find/pricechecker/property/templates/by/key",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public PriceCheckerPropertyTemplateDto findPriceCheckerPropertiesByKey(@NotNull @ApiParam(value = "", required = true)  @Valid @RequestParam(value = "key", required = true) PriceCheckerTypeDto key,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findPriceCheckerPropertiesByKey method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findPriceCheckerPropertiesByKey method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate receives the already converted PriceCheckerTypeDto, never the raw query
            // string.
            return api.findPriceCheckerPropertiesByKey(key,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findPriceCheckerPropertiesByKey method");
        }
    }
    /**
     * Lists all price-checker property templates. The GET request takes no parameters, so the role
     * check and user lookup are its only work before delegation.
     */
    @ApiOperation(value = "find pricechecker property templates", nickname = "findPriceCheckerPropertyTemplates", notes = "", response = PriceCheckerPropertyTemplateDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = PriceCheckerPropertyTemplateDto.class, responseContainer = "array") })
    @RequestMapping(value = "/properties/pricechecker/property/templates",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public List<PriceCheckerPropertyTemplateDto> findPriceCheckerPropertyTemplates(Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findPriceCheckerPropertyTemplates method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findPriceCheckerPropertyTemplates method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // Whatever list the delegate returns, including an empty one, is serialised as a JSON
            // array.
            return api.findPriceCheckerPropertyTemplates(principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findPriceCheckerPropertyTemplates method");
        }
    }
    /**
     * Fetches one SMS property template by a required string key, through the
     * find/sms/property/templates/by/key path.
     */
    @ApiOperation(value = "find sms properties by key", nickname = "findSmsPropertiesByKey", notes = "", response = SmsPropertyTemplateDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SmsPropertyTemplateDto.class) })
    @RequestMapping(value = "/properties/find/sms/property/templates/by/key",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public SmsPropertyTemplateDto findSmsPropertiesByKey(@NotNull @ApiParam(value = "", required = true)  @Valid @RequestParam(value = "key", required = true) String key,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findSmsPropertiesByKey method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findSmsPropertiesByKey method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The key is passed on as text. Nothing in this handler handles a missing template, so
            // that outcome is up to the delegate's return value.
            return api.findSmsPropertiesByKey(key,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findSmsPropertiesByKey method");
        }
    }
    /**
     * Lists every SMS property template through a parameterless GET. It requires the same single
     * role as the other template reads.
     */
    @ApiOperation(value = "find sms property templates", nickname = "findSmsPropertyTemplates", notes = "", response = SmsPropertyTemplateDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SmsPropertyTemplateDto.class, responseContainer = "array") })
    @RequestMapping(value = "/properties/find/sms/property/templates",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public List<SmsPropertyTemplateDto> findSmsPropertyTemplates(Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findSmsPropertyTemplates method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findSmsPropertyTemplates method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // Returns the delegate's list of SmsPropertyTemplateDto unchanged.
            return api.findSmsPropertyTemplates(principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findSmsPropertyTemplates method");
        }
    }
    /**
     * Fetches one SSH property template by a required string key. It mirrors
     * findSmsPropertiesByKey except for the path and the result type.
     */
    @ApiOperation(value = "find ssh properties by key", nickname = "findSshPropertiesByKey", notes = "", response = SshPropertyTemplateDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SshPropertyTemplateDto.class) })
    @RequestMapping(value = "/properties/find/ssh/property/templates/by/key",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public SshPropertyTemplateDto findSshPropertiesByKey(@NotNull @ApiParam(value = "", required = true)  @Valid @RequestParam(value = "key", required = true) String key,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findSshPropertiesByKey method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findSshPropertiesByKey method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // Forwards the key to findSshPropertiesByKey and returns the SshPropertyTemplateDto it
            // yields.
            return api.findSshPropertiesByKey(key,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findSshPropertiesByKey method");
        }
    }
    /**
     * Lists all SSH property templates via a parameterless GET. This is the SSH twin of
     * findSmsPropertyTemplates.
     */
    @ApiOperation(value = "find ssh property templates", nickname = "findSshPropertyTemplates", notes = "", response = SshPropertyTemplateDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SshPropertyTemplateDto.class, responseContainer = "array") })
    @RequestMapping(value = "/properties/find/ssh/property/templates",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public List<SshPropertyTemplateDto> findSshPropertyTemplates(Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findSshPropertyTemplates method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findSshPropertyTemplates method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate's list is written out as a JSON array. An empty list stays empty.
            return api.findSshPropertyTemplates(principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findSshPropertyTemplates method");
        }
    }
    /**
     * Finds properties whose given field is in use with a given value. field is a required query
     * parameter. value is optional and binds to null when left out. A 400 carrying a
     * RestExceptionDto is declared as a possible response.
     */
    @ApiOperation(value = "find used property object for field by value", nickname = "findUsed", notes = "", response = PropertyDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = PropertyDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/properties/findUsed",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public List<PropertyDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true)  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // field and value are forwarded in that order. Passing a null value on to the delegate
            // is a supported case here, since the parameter is optional.
            return api.findUsed(field,value,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }
    /**
     * Fetches one property by id. The id arrives as the raw text/plain body of a POST, so only
     * requests with that content type match. For example, a body of abc binds "abc". The body is
     * optional, so an empty request yields null.
     */
    @ApiOperation(value = "get property by id", nickname = "get", notes = "", response = PropertyDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = PropertyDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/properties/get/id",
        produces = { "application/json" },
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public PropertyDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) String body,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The raw id string, possibly null, goes straight to the delegate. The documented 406
            // for an unknown id is only declared here, not produced by this handler.
            return api.get(body,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }
    /**
     * Reads one property's value. The key is sent as a required request body bound to a String,
     * and targetClass is a required query parameter that Spring converts to TargetClassDto. A
     * conversion failure rejects the request during binding.
     */
    @ApiOperation(value = "get property's value by key", nickname = "getPropertyValue", notes = "", response = SimpleObjectDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleObjectDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/properties/getPropertyValue",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleObjectDto getPropertyValue(@ApiParam(value = "" , required=true )  @Valid @RequestBody(required = true) String body,@NotNull @ApiParam(value = "", required = true)  @Valid @RequestParam(value = "targetClass", required = true) TargetClassDto targetClass,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getPropertyValue method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getPropertyValue method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate gets the key text and the converted target class. The value comes back
            // wrapped in a SimpleObjectDto.
            return api.getPropertyValue(body,targetClass,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getPropertyValue method");
        }
    }
    @ApiOperation(value = "validate unique for property object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/properties/isUnique",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of property" , required=true )  @RequestBody(required = true) PropertyDto body,@NotNull @ApiParam(value = "field for check unique", required = true)  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The full property object is passed along with field and value. The object lets the
            // delegate tell which record is being checked.
            return api.isUnique(body,field,value,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }
    /**
     * Applies one PropertyDto to many properties through PUT /v2/properties/multi. ids is
     * required, and both ?ids=a,b and ?ids=a&ids=b bind to [a, b]. fields is optional and null
     * when omitted. Nothing is returned, so a success has an empty body.
     */
    @ApiOperation(value = "update property objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/properties/multi",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of property" , required=true )  @RequestBody(required = true) PropertyDto body,@NotNull @ApiParam(value = "list ids of property", required = true)  @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields,Authentication principal, HttpServletRequest request) throws Exception {
        // The first of two role checks in this handler. Passing it is necessary but not
        // sufficient, because the ROLE_MANAGE_CASHES test below can still revoke access.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // This second check runs after the loop and can only turn access off.
        // ROLE_ADMIN_CONTROL_CENTER alone is set true and then reset to false. ROLE_MANAGE_CASHES
        // alone stays false. Only a caller holding both reaches the delegate.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        // By this point isAccess reflects both role requirements. A denial from either check ends
        // in the same AccessDeniedException message.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // void delegate call. The handler returns normally once api.multiUpdate completes, and
            // any exception from it propagates to the client.
            api.multiUpdate(body,ids,fields,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }
    /**
     * Adds a price-checker property template through POST of a required, bean-validated JSON body.
     * It is the creating counterpart of editPriceCheckerPropertiesTemplate and is gated by the
     * single admin role only.
     */
    @ApiOperation(value = "save pricechecker properties template", nickname = "savePriceCheckerPropertiesTemplate", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class) })
    @RequestMapping(value = "/properties/pricechecker/add/template",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto savePriceCheckerPropertiesTemplate(@ApiParam(value = "" , required=true )  @Valid @RequestBody(required = true) PriceCheckerPropertyTemplateDto body,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("savePriceCheckerPropertiesTemplate method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the savePriceCheckerPropertiesTemplate method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The new template is handed to the delegate, which returns the SimpleBooleanDto sent
            // back to the client.
            return api.savePriceCheckerPropertiesTemplate(body,principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the savePriceCheckerPropertiesTemplate method");
        }
    }
    @ApiOperation(value = "save sms properties template", nickname = "saveSmsPropertiesTemplate", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class) })
    @RequestMapping(value = "/properties/sms/add/template",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto saveSmsPropertiesTemplate(@ApiParam(value = "" , required=true )  @Valid @RequestBody(required = true) SmsPropertyTemplateDto body,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("saveSmsPropertiesTemplate method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the saveSmsPropertiesTemplate method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // Forwards the SMS template to saveSmsPropertiesTemplate unchanged and returns its
            // boolean.
            return api.saveSmsPropertiesTemplate(body,principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the saveSmsPropertiesTemplate method");
        }
    }
    /**
     * Adds an SSH property template through POST of a required, validated SshPropertyTemplateDto,
     * with the same access rule as the SMS save.
     */
    @ApiOperation(value = "save ssh properties template", nickname = "saveSshPropertiesTemplate", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class) })
    @RequestMapping(value = "/properties/ssh/add/template",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto saveSshPropertiesTemplate(@ApiParam(value = "" , required=true )  @Valid @RequestBody(required = true) SshPropertyTemplateDto body,Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("saveSshPropertiesTemplate method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the saveSshPropertiesTemplate method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The SSH template reaches saveSshPropertiesTemplate as bound, and the result is
            // returned without change.
            return api.saveSshPropertiesTemplate(body,principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the saveSshPropertiesTemplate method");
        }
    }
    @ApiOperation(value = "update property object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/properties/update/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of property and id" , required=true )  @RequestBody(required = true) UpdateContentDto body,@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields,Authentication principal, HttpServletRequest request) throws Exception {
        // As in multiUpdate, passing this admin role check is only the first of two conditions for
        // access.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // Write access also requires ROLE_MANAGE_CASHES. Its absence overrides the earlier grant,
        // so only callers holding both roles can update.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // fields, possibly null, tells the delegate which properties of the body changed. The
            // id lives inside the body rather than in the path.
            api.update(body,fields,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * Delegate contract for the controller: one method per handler, with the same name, the same
     * request arguments in the same order, and then principal and request. It declares no request
     * mappings, so HTTP traffic reaches it only through the handlers above, after their role check
     * and setRestAuth call.
     */
    public interface Interface {
    	/**
    	 * body may be null, because the count endpoint does not require one.
    	 */
    	SimpleLongDto count(@ApiParam(value = "" ) @Valid FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

    	SimpleLongDto countKeysByGroupName(@NotNull @ApiParam(value = "", required = true) @Valid String groupName, Authentication principal, HttpServletRequest request) throws Exception;

    	SimpleLongDto countNotEmptyKeysByGroupName(@NotNull @ApiParam(value = "", required = true) @Valid String groupName, Authentication principal, HttpServletRequest request) throws Exception;

    	SimpleBooleanDto deleteSmsPropertiesTemplateByKey(@NotNull @ApiParam(value = "", required = true) @Valid String key, Authentication principal, HttpServletRequest request) throws Exception;

    	SimpleBooleanDto deleteSshPropertiesTemplateByKey(@NotNull @ApiParam(value = "", required = true) @Valid String key, Authentication principal, HttpServletRequest request) throws Exception;

    	SimpleBooleanDto editPriceCheckerPropertiesTemplate(@ApiParam(value = "", required = true) @Valid PriceCheckerPropertyTemplateDto body, Authentication principal, HttpServletRequest request) throws Exception;

    	SimpleBooleanDto editSmsPropertiesTemplate(@ApiParam(value = "", required = true) @Valid SmsPropertyTemplateDto body, Authentication principal, HttpServletRequest request) throws Exception;

    	SimpleBooleanDto editSshPropertiesTemplate(@ApiParam(value = "", required = true) @Valid SshPropertyTemplateDto body, Authentication principal, HttpServletRequest request) throws Exception;

    	SimpleBooleanDto existByGroupAndKey(@NotNull @ApiParam(value = "", required = true) @Valid String groupName, @NotNull @ApiParam(value = "", required = true) @Valid String key, Authentication principal, HttpServletRequest request) throws Exception;

    	SimpleBooleanDto existByPropertyNameAndValue(@ApiParam(value = "", required = true) String propertyName, @NotNull @ApiParam(value = "", required = true) @Valid String value, Authentication principal, HttpServletRequest request) throws Exception;

    	/**
    	 * offset, size and converterType are each null when the client leaves them out. Any
    	 * defaults belong to the implementation.
    	 */
    	List<PropertyDto> find(@ApiParam(value = "" ) @Valid FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning") @Valid Integer offset, @Min(0) @ApiParam(value = "number of elements for return") @Valid Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid String converterType, Authentication principal, HttpServletRequest request) throws Exception;

    	/**
    	 * Receives no request data beyond the caller identity and the servlet request.
    	 */
    	List<PropertyDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

    	List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" ) @Valid FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning") @Valid Integer offset, @Min(0) @ApiParam(value = "number of elements for return") @Valid Integer size, @ApiParam(value = "") @Valid String field, Authentication principal, HttpServletRequest request) throws Exception;

    	/**
    	 * key arrives already converted from query text into PriceCheckerTypeDto.
    	 */
    	PriceCheckerPropertyTemplateDto findPriceCheckerPropertiesByKey(@NotNull @ApiParam(value = "", required = true) @Valid PriceCheckerTypeDto key, Authentication principal, HttpServletRequest request) throws Exception;

    	List<PriceCheckerPropertyTemplateDto> findPriceCheckerPropertyTemplates(Authentication principal, HttpServletRequest request) throws Exception;

    	SmsPropertyTemplateDto findSmsPropertiesByKey(@NotNull @ApiParam(value = "", required = true) @Valid String key, Authentication principal, HttpServletRequest request) throws Exception;

    	List<SmsPropertyTemplateDto> findSmsPropertyTemplates(Authentication principal, HttpServletRequest request) throws Exception;

    	SshPropertyTemplateDto findSshPropertiesByKey(@NotNull @ApiParam(value = "", required = true) @Valid String key, Authentication principal, HttpServletRequest request) throws Exception;

    	List<SshPropertyTemplateDto> findSshPropertyTemplates(Authentication principal, HttpServletRequest request) throws Exception;

    	List<PropertyDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid String field, @ApiParam(value = "input value") @Valid String value, Authentication principal, HttpServletRequest request) throws Exception;

    	/**
    	 * body is the raw text/plain id and is null when the request had no body.
    	 */
    	PropertyDto get(@ApiParam(value = "") @Valid String body, Authentication principal, HttpServletRequest request) throws Exception;

    	/**
    	 * body is the key text from the request body. targetClass has already been converted by
    	 * Spring.
    	 */
    	SimpleObjectDto getPropertyValue(@ApiParam(value = "", required = true) @Valid String body, @NotNull @ApiParam(value = "", required = true) @Valid TargetClassDto targetClass, Authentication principal, HttpServletRequest request) throws Exception;

    	/**
    	 * value may be null, because the isUnique endpoint declares it optional.
    	 */
    	SimpleBooleanDto isUnique(@ApiParam(value = "full object of property", required = true)  @RequestBody PropertyDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid String field, @ApiParam(value = "input value") @Valid String value, Authentication principal, HttpServletRequest request) throws Exception;

    	/**
    	 * ids is never absent when called through the controller, because the parameter is
    	 * required there. fields may be null.
    	 */
    	void multiUpdate(@ApiParam(value = "full object of property", required = true)  @RequestBody PropertyDto body, @NotNull @ApiParam(value = "list ids of property", required = true) @Valid List<String> ids, @ApiParam(value = "list of changed fields") @Valid List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    	SimpleBooleanDto savePriceCheckerPropertiesTemplate(@ApiParam(value = "", required = true) @Valid PriceCheckerPropertyTemplateDto body, Authentication principal, HttpServletRequest request) throws Exception;

    	SimpleBooleanDto saveSmsPropertiesTemplate(@ApiParam(value = "", required = true) @Valid SmsPropertyTemplateDto body, Authentication principal, HttpServletRequest request) throws Exception;

    	SimpleBooleanDto saveSshPropertiesTemplate(@ApiParam(value = "", required = true) @Valid SshPropertyTemplateDto body, Authentication principal, HttpServletRequest request) throws Exception;

    	/**
    	 * No return value: the controller's update handler sends an empty success response once
    	 * this completes.
    	 */
    	void update(@ApiParam(value = "full object of property and id", required = true)  @RequestBody UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
    }
}
