/*
 * Exposes REST endpoints under /v2/shops that check the caller's granted authorities, then pass
 * each call to an injected implementation of the nested Interface. Every handler runs the same
 * steps in order. It builds the set of roles that allow the call and grants access if the caller
 * holds any of them. For add, delete, multiUpdate and update it also demands ROLE_MANAGE_CASHES,
 * and it throws AccessDeniedException while access is still false. Once the check passes, the
 * caller's name is looked up in webUserRepository, then in activeDirectoryUserRepository when
 * Active Directory authentication is on, and the result goes to ApiUtils.setRestAuth. Only then is
 * the matching Interface method called with the same arguments, and its result, if any, becomes
 * the JSON response.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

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
import su.obvaza.meldevex.rest.v2.api.models.DiagnosticInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.DiagnosticTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedFilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller whose paths are all relative to the class-level /v2 prefix, so add answers
 * at /v2/shops/add. No field holds per-request data: the role set, the authority collection and
 * the access flag are locals rebuilt on each call, and the injected fields are shared
 * collaborators.
 */
@Api(value = "Shops", description = "the Shops API")
@Controller
@RequestMapping(value = "/v2")
public class ShopsApi {

    /**
     * Carries only trace-level messages about granted or refused access; nothing here logs at a
     * higher level.
     */
    private static final Logger log = LoggerFactory.getLogger(ShopsApi.class);

    /**
     * Receives every request that passes the role check and the user lookup. The bean that
     * implements the nested Interface supplies the actual shop behaviour, the results and any
     * exceptions beyond AccessDeniedException.
     */
    @Autowired
    private Interface api;

    /**
     * First source for the WebUser matched by the principal's name; the qualifier selects the bean
     * registered under that exact name, not any other WebUserRepository bean.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Second lookup source. It is consulted only when the first repository returns null and the
     * current settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() inside each request rather than cached in a field, so the Active
     * Directory flag is fetched anew on every call.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates a shop from the mandatory JSON ShopDto body and returns the implementation's
     * SimpleStringDto. Because the body is required=true, Spring rejects a request without one
     * before this method runs. The caller needs ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES
     * together.
     */
    @io.swagger.annotations.ApiOperation(value = "add new shop", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shops/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@io.swagger.annotations.ApiParam(value = "full object of shop" ,required=true )  @RequestBody(required=true) ShopDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles of which holding any single one lets the call through the first stage of the
        // check. Guava's ImmutableSet makes this per-call set unmodifiable.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        // Matching below uses contains with a new SimpleGrantedAuthority, so the authority string
        // must equal the role name exactly, including the ROLE_ prefix and its case.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts as denied; only the empty-set branch or a role match can raise it to true, and
        // the write check can lower it again.
        boolean isAccess = false;
        
        // An empty role set would mean the call needs no particular role; even then the
        // write-access step below can still refuse it.
        if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }

        // The loop does not stop at the first match, so a caller holding several listed roles gets
        // one trace line per match. The outcome is still a plain any-match.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // Runs after the role loop so it can overrule it. A caller with ROLE_ADMIN_CONTROL_CENTER
        // but without ROLE_MANAGE_CASHES ends with isAccess false and is refused, while one
        // holding both passes. ROLE_MANAGE_CASHES alone never grants access, because this step can
        // only clear the flag.
        if ( !authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // Throwing here means the user lookup and the delegate call are never reached. Which HTTP
        // status the client then sees depends on Spring's exception handling.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }

        // When the principal's name is empty, no lookup happens and ApiUtils.setRestAuth is not
        // called for this request, but the delegate is still invoked.
        if (null != principal && StringUtils.isNotEmpty(principal.getName())) {
            // The principal's name is the lookup key, so the WebUser record must be stored under
            // the same name the authentication produced.
            WebUser webUser = webUserRepository.findOne(principal.getName());
            // A local match always wins, even with Active Directory enabled. When both
            // repositories miss, or the flag is off after a local miss, webUser stays null and
            // null is handed to setRestAuth.
            if (null == webUser && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            // Must come before the delegate call, so the Interface implementation runs only after
            // ApiUtils has been given the resolved user for this request.
            ApiUtils.setRestAuth(webUser);
        }

        // The body, principal and request go through unchanged; any conversion of the ShopDto is
        // left to the implementation.
        return api.add(body, principal, request);
    }

    /**
     * Returns the number of shops matching an optional FilteredRequestDto. A request without a
     * body binds it as null, and null is passed on. This is a read call, so only
     * ROLE_ADMIN_CONTROL_CENTER is checked and there is no write-access step.
     */
    @io.swagger.annotations.ApiOperation(value = "get count of shops on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shops/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // A single role decides this call. For example, a caller holding only ROLE_MANAGE_CASHES
        // is refused here, although that role is what the write endpoints additionally require.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
 
        // Reached with isAccess false exactly when the caller lacks ROLE_ADMIN_CONTROL_CENTER,
        // since no later step changes the flag in this method.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }

        // Same lookup order as in add: the local repository first, Active Directory only on a miss
        // with the setting enabled.
        if (null != principal && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (null == webUser && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
 
        // The filter, possibly null, is forwarded together with the principal and request; the
        // count itself comes from the implementation.
        return api.count(body, principal, request);
    }

    /**
     * Deletes one shop whose id is the whole text/plain request body. The body is optional at
     * binding, so a request without one reaches the implementation as null. Nothing is returned to
     * the client. Both the admin role and ROLE_MANAGE_CASHES are needed.
     */
    @io.swagger.annotations.ApiOperation(value = "", nickname = "delete", notes = "deletes a single shop based on the ID supplied", authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 204, message = "shop deleted"),
        @io.swagger.annotations.ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/shops/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@io.swagger.annotations.ApiParam(value = "ID of shop to delete" )  @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        // The admin role opens the first stage; the ROLE_MANAGE_CASHES test that follows the loop
        // is the second, mandatory stage.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

        // Write-access check as in add. A caller holding only ROLE_MANAGE_CASHES fails at the role
        // loop, and one holding only the admin role fails here, so both roles are needed.
        if ( !authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }

        // Runs only once both stages have passed, so a refused delete never triggers a repository
        // lookup.
        if (null != principal && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (null == webUser && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // The raw id string is forwarded as received; any trimming or format check is left to the
        // implementation.
        api.delete(body, principal, request);
    }

    /**
     * Exports shop data as an InlineResponse200Dto built by the implementation from an optional
     * ExtendedFilteredRequestDto. A request without a body passes null. Admin role only, without a
     * write-access step.
     */
    @io.swagger.annotations.ApiOperation(value = "export data for shops", nickname = "export", notes = "", response = InlineResponse200Dto.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = InlineResponse200Dto.class) })
    @RequestMapping(value = "/shops/export",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public InlineResponse200Dto export(@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestBody(required=false) ExtendedFilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
            log.trace("export method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the export method");
                isAccess = true;
            }
        }
 
        // Reached with isAccess false exactly when the admin role is absent; no other stage exists
        // for this call.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the export method");
        }

        if (null != principal && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (null == webUser && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
 
        // The extended filter is forwarded as bound, null included.
        return api.export(body, principal, request);
    }

    @io.swagger.annotations.ApiOperation(value = "get list of shops", nickname = "find", notes = "", response = ShopDto.class, responseContainer = "array", authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ShopDto.class, responseContainer = "array") })
    @RequestMapping(value = "/shops/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ShopDto> find(@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0L) @io.swagger.annotations.ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @io.swagger.annotations.ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @io.swagger.annotations.ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // The widest role set in this controller: any one of the four roles grants the call. A
        // caller holding only ROLE_CASH_ACCESS passes, while one holding only ROLE_MANAGE_CASHES
        // is refused.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER", "ROLE_SCO_ADMINISTRATOR", "ROLE_SCO_ASSISTANT", "ROLE_CASH_ACCESS");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }

        // With four candidate roles, a caller holding, say, both ROLE_SCO_ADMINISTRATOR and
        // ROLE_CASH_ACCESS logs two trace lines but gets the same single grant.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }

        if (null != principal && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (null == webUser && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // Filter, offset, size and converterType are passed in the same order as the Interface
        // signature, followed by principal and request.
        return api.find(body, offset, size, converterType, principal, request);
    }

    /**
     * GET /v2/shops takes no body or parameters and returns the implementation's shop list. Unlike
     * find, which accepts four roles, this endpoint admits only ROLE_ADMIN_CONTROL_CENTER.
     */
    @io.swagger.annotations.ApiOperation(value = "get list of shops", nickname = "findAll", notes = "", response = ShopDto.class, responseContainer = "array", authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ShopDto.class, responseContainer = "array") })
    @RequestMapping(value = "/shops",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<ShopDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        // The one-role set means that a caller allowed to use find through, say, ROLE_CASH_ACCESS
        // is still refused here.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }

        if (null != principal && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (null == webUser && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        return api.findAll(principal, request);
    }

    /**
     * Returns ComplexMapObjectDto entries that, per the API description, map each shop id to the
     * value of the requested field. The filter, offset, size and field are all optional and are
     * passed as given, nulls included. Admin role only.
     */
    @io.swagger.annotations.ApiOperation(value = "get map(key - id, value - field value) for shops", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/shops/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0L) @io.swagger.annotations.ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @io.swagger.annotations.ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }

        if (null != principal && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (null == webUser && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // The field name is forwarded as free text; which names are accepted is up to the
        // implementation.
        return api.findFieldMap(body, offset, size, field, principal, request);
    }

    /**
     * GET endpoint that takes field and value as query parameters. A request without field is
     * rejected during binding because it is required=true, while an absent value reaches the
     * implementation as null. Admin role only.
     */
    @io.swagger.annotations.ApiOperation(value = "find used shop object for field by value", nickname = "findUsed", notes = "", response = ShopDto.class, responseContainer = "array", authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ShopDto.class, responseContainer = "array"),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shops/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<ShopDto> findUsed(@NotNull @io.swagger.annotations.ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @io.swagger.annotations.ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        // Only the admin role can reach the lookup and delegate below; there is no write-access
        // stage.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }

        if (null != principal && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (null == webUser && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // field is never null here because binding already demanded it, while value may be null.
        return api.findUsed(field, value, principal, request);
    }

    /**
     * Returns one ShopDto for the id sent as the text/plain body. Besides
     * ROLE_ADMIN_CONTROL_CENTER, ROLE_PUPPET_AUTH also grants this call, so a caller holding only
     * that second role may read a single shop but not list them through findAll.
     */
    @io.swagger.annotations.ApiOperation(value = "get shop by id", nickname = "get", notes = "", response = ShopDto.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ShopDto.class),
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @io.swagger.annotations.ApiResponse(code = 406, message = "object with id not found on server"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shops/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public ShopDto get(@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        // Either of the two roles is enough, and with no write-access step, holding
        // ROLE_MANAGE_CASHES makes no difference here.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER", "ROLE_PUPPET_AUTH");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }

        if (null != principal && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (null == webUser && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // The id body may be null when the request had no body; it is forwarded as received.
        return api.get(body, principal, request);
    }

    @io.swagger.annotations.ApiOperation(value = "", nickname = "getDiagnosticInfo", notes = "", response = DiagnosticInfoDto.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = DiagnosticInfoDto.class) })
    @RequestMapping(value = "/shops/diagnostic/{id}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public DiagnosticInfoDto getDiagnosticInfo(@Size(max=32) @io.swagger.annotations.ApiParam(value = "id object", required = true) @PathVariable("id") String id, @NotNull @io.swagger.annotations.ApiParam(value = "", required = true) @Valid @RequestParam(value = "type", required = true) DiagnosticTypeDto type, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "tailLinesCount", required = false) Integer tailLinesCount, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
            log.trace("getDiagnosticInfo method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getDiagnosticInfo method");
                isAccess = true;
            }
        }

        // Refused callers get AccessDeniedException before any of the path or query values reach
        // the implementation.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getDiagnosticInfo method");
        }

        if (null != principal && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (null == webUser && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // All three request values are forwarded untouched, so the meaning of a null
        // tailLinesCount is decided by the implementation.
        return api.getDiagnosticInfo(id, type, tailLinesCount, principal, request);
    }

    /**
     * Returns the implementation's Boolean answer for an optional ShopDto body, which may be null.
     * The role check only decides whether the call is made at all.
     */
    @io.swagger.annotations.ApiOperation(value = "check access to shop for user", nickname = "isAccess", notes = "", response = Boolean.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = Boolean.class) })
    @RequestMapping(value = "/shops/isAccess",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public Boolean isAccess(@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestBody(required=false) ShopDto body, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // This local flag shares the method's name but only gates entry; the client receives the
        // delegate's Boolean, not this value.
        boolean isAccess = false;

        if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
            log.trace("isAccess method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isAccess method");
                isAccess = true;
            }
        }

        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isAccess method");
        }

        if (null != principal && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (null == webUser && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // A caller who passes the admin check can still get false from the implementation; the two
        // answers are independent.
        return api.isAccess(body, principal, request);
    }

    /**
     * Takes a mandatory ShopDto body, a required field name and an optional value, and returns the
     * implementation's SimpleBooleanDto. Admin role only: no write-access step, although it takes
     * a full shop object.
     */
    @io.swagger.annotations.ApiOperation(value = "validate unique for shop object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shops/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@io.swagger.annotations.ApiParam(value = "full object of shop" ,required=true )  @RequestBody(required=true) ShopDto body, @NotNull @io.swagger.annotations.ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @io.swagger.annotations.ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        // The admin role is the sole requirement here, so uniqueness can be checked by callers who
        // cannot then add or update.
        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }

        if (null != principal && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (null == webUser && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // The value may be null when the query parameter was absent; body and field are always
        // present after binding.
        return api.isUnique(body, field, value, principal, request);
    }

    /**
     * PUT endpoint that passes one ShopDto body, the required ids list and the optional fields
     * list to the implementation, which per the API description updates those shops, possibly only
     * partly. Spring binds a list parameter from repeated ids entries or a comma-separated value.
     * Needs the admin role and ROLE_MANAGE_CASHES.
     */
    @io.swagger.annotations.ApiOperation(value = "update shop objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shops/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@io.swagger.annotations.ApiParam(value = "full object of shop" ,required=true )  @RequestBody(required=true) ShopDto body, @NotNull @io.swagger.annotations.ApiParam(value = "list ids of shop", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @io.swagger.annotations.ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // Same two-stage rule as add and delete: the admin role alone leaves the flag false at
        // this point, and the call is refused on the next line.
        if ( !authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }

        if (null != principal && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (null == webUser && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // The list of changed fields may be null; how a null list differs from an empty one is
        // left to the implementation.
        api.multiUpdate(body, ids, fields, principal, request);
    }

    /**
     * PUT whose UpdateContentDto body, per the API description, carries both the shop object and
     * its id, so no id appears in the path or query. The optional fields list names the changed
     * fields. Needs the admin role and ROLE_MANAGE_CASHES.
     */
    @io.swagger.annotations.ApiOperation(value = "update shop object, may be partly", nickname = "update", notes = "", authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shops/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@io.swagger.annotations.ApiParam(value = "full object of shop and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body, @io.swagger.annotations.ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (org.apache.commons.collections.CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // Overrules a successful admin match when write access is absent, matching multiUpdate so
        // that single and bulk updates need the same two roles.
        if ( !authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        if (!isAccess) {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }

        if (null != principal && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (null == webUser && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }

        // Called only after setRestAuth has run, or has been skipped for an empty principal name;
        // nothing is returned to the client.
        api.update(body, fields, principal, request);
    }

    public interface Interface {
        /**
         * Reached only after both the admin and ROLE_MANAGE_CASHES checks pass, with a body that
         * binding guaranteed is present.
         */
        SimpleStringDto add(@io.swagger.annotations.ApiParam(value = "full object of shop", required = true) @RequestBody(required = true) ShopDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The filter may be null when the client sent no body; the result is wrapped in
         * SimpleLongDto for the JSON response.
         */
        SimpleLongDto count(@io.swagger.annotations.ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the raw text/plain id, possibly null. Being void, only an exception can report
         * a failure to the client.
         */
        void delete(@io.swagger.annotations.ApiParam(value = "ID of shop to delete") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The extended filter may be null; admin-only access has been checked before this is
         * called.
         */
        InlineResponse200Dto export(@io.swagger.annotations.ApiParam(value = "") @Valid @RequestBody(required = false) ExtendedFilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * offset, size and converterType may each be null. converterType has not been checked
         * against its documented values.
         */
        List<ShopDto> find(@io.swagger.annotations.ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0L) @io.swagger.annotations.ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @io.swagger.annotations.ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @io.swagger.annotations.ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Takes no request values, so the result depends only on the implementation, the principal
         * and the request.
         */
        List<ShopDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Every request value may be null, including the field whose values the returned entries
         * carry.
         */
        List<ComplexMapObjectDto> findFieldMap(@io.swagger.annotations.ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0L) @io.swagger.annotations.ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @io.swagger.annotations.ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field is non-null after binding, while value may be null.
         */
        List<ShopDto> findUsed(@NotNull @io.swagger.annotations.ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @io.swagger.annotations.ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The id text may be null. Callers can arrive here with either ROLE_ADMIN_CONTROL_CENTER
         * or ROLE_PUPPET_AUTH.
         */
        ShopDto get(@io.swagger.annotations.ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;

        DiagnosticInfoDto getDiagnosticInfo(@Size(max = 32) @io.swagger.annotations.ApiParam(value = "id object", required = true) @PathVariable("id") String id, @NotNull @io.swagger.annotations.ApiParam(value = "", required = true) @Valid @RequestParam(value = "type", required = true) DiagnosticTypeDto type, @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "tailLinesCount", required = false) Integer tailLinesCount, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The returned Boolean is sent to the client as is; the body may be null.
         */
        Boolean isAccess(@io.swagger.annotations.ApiParam(value = "") @Valid @RequestBody(required = false) ShopDto body, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * body and field are always present after binding, while value may be null.
         */
        SimpleBooleanDto isUnique(@io.swagger.annotations.ApiParam(value = "full object of shop", required = true) @RequestBody(required = true) ShopDto body, @NotNull @io.swagger.annotations.ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @io.swagger.annotations.ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * ids is non-null after binding, while fields may be null. Both write roles have been
         * verified before the call.
         */
        void multiUpdate(@io.swagger.annotations.ApiParam(value = "full object of shop", required = true) @RequestBody(required = true) ShopDto body, @NotNull @io.swagger.annotations.ApiParam(value = "list ids of shop", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @io.swagger.annotations.ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Both write roles have been verified. The id of the shop to change travels inside the
         * UpdateContentDto body, not as a separate argument.
         */
        void update(@io.swagger.annotations.ApiParam(value = "full object of shop and id", required = true) @RequestBody(required = true) UpdateContentDto body, @io.swagger.annotations.ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
    }
}
