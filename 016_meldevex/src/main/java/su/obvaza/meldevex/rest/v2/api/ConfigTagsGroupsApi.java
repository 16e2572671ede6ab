/*
 * Exposes the v2 REST endpoints for config tags groups as a Spring MVC controller. Each handler
 * guards the call with a role check and then hands the work to an injected implementation of the
 * nested Interface. Every handler follows the same order: build its fixed role set, and grant
 * access if the caller holds any role in it. For add, delete, multiUpdate and update, access is
 * then revoked unless the caller also holds ROLE_MANAGE_CASHES. The handler next resolves the
 * caller's WebUser, passes it to ApiUtils.setRestAuth and delegates with its arguments unchanged.
 * A denied call ends in AccessDeniedException and never reaches the delegate; handlers share no
 * state besides the injected collaborators and the logger.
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
import su.obvaza.meldevex.rest.v2.api.models.ConfigTagsGroupDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "ConfigTagsGroups", description = "the ConfigTagsGroups API")
@Controller
@RequestMapping("/v2")
public class ConfigTagsGroupsApi {

    /**
     * Every log call in this class is at trace level, so the per-role grant and denial messages
     * appear only when trace logging is enabled for this logger.
     */
    private static final Logger log = LoggerFactory.getLogger(ConfigTagsGroupsApi.class);

    /**
     * Delegate that does the actual work of every endpoint. Spring injects the bean implementing
     * the nested Interface by type. Each handler calls it only after its own access check has
     * passed and the caller's user has been handed to ApiUtils.setRestAuth.
     */
    @Autowired
    private Interface api;

    /**
     * First place the caller's name is looked up as a WebUser; the qualifier makes Spring inject
     * the bean registered as webUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup. It is consulted only when webUserRepository returns null for the caller's
     * name and the current settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() inside every handler on every request, so the Active Directory
     * flag is evaluated per call and not held in this controller.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates a config tags group from the required JSON body and returns the delegate's
     * SimpleStringDto. As a write endpoint it passes in two stages: the caller needs
     * ROLE_ADMIN_PUPPET_OBJECT to be granted, and ROLE_MANAGE_CASHES to keep that grant. A caller
     * holding only one of the two is refused with AccessDeniedException.
     */
    @ApiOperation(value = "add new configTagsGroup", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/configTagsGroups/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of configTagsGroup" ,required=true )  @RequestBody(required=true) ConfigTagsGroupDto body ,Authentication principal,HttpServletRequest request) throws Exception  {
        // Roles that may call add; holding any single one of them is enough to pass the first
        // stage of the check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        // Authorities come from the Authentication Spring resolved for this request. Matches below
        // are by equality with a SimpleGrantedAuthority built from the role name, so the stored
        // authority must use the exact same string, ROLE_ prefix included.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts denied; only the empty-set branch or a matching role switches it on.
        boolean isAccess = false;
        // With an empty role set, the method would be open to every authenticated caller. This set
        // holds one role, so the loop below decides.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // The loop does not stop at the first match. Every matching role logs its own trace line
        // and sets isAccess to true again, so the result is the same as a single match.
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Write gate, placed after the role loop so it can override a grant. For example, a caller
        // with ROLE_ADMIN_PUPPET_OBJECT but no ROLE_MANAGE_CASHES is first granted, then reset to
        // false here and gets AccessDeniedException. The reverse case, ROLE_MANAGE_CASHES alone,
        // stays false because this check can only revoke, never grant.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // Only past this point does the request touch the user repositories or the delegate; a
        // refused caller causes no lookups.
        if (isAccess) {
            // For a blank name, the user lookup and the setRestAuth call are both skipped and the
            // delegate is called directly.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Local web users take precedence. The Active Directory repository is queried only
                // when no local record exists for that name and the current settings allow it.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before delegating, with whatever the lookups produced. This is null when
                // neither repository knows the name, or when the local lookup misses and Active
                // Directory authentication is off.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's result is returned as is and serialized to JSON; this controller adds
            // nothing to it.
            return api.add(body,principal,request);
        } else {
            // Thrown instead of returning a result. The message names the caller and the method so
            // the refusal can be traced.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * Returns the number of config tags groups the delegate counts for an optional filter body. It
     * is read-only, so any one of the three listed roles suffices and ROLE_MANAGE_CASHES is not
     * checked.
     */
    @ApiOperation(value = "get count of configTagsGroups on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/configTagsGroups/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body ,Authentication principal,HttpServletRequest request) throws Exception  {
        // Read roles. For example, a caller holding only ROLE_ADMIN_CONTROL_CENTER fails the first
        // two membership tests, matches on the third and is granted.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS","ROLE_ADMIN_PUPPET_OBJECT","ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Always false for this three-element set, so the decision comes from the loop.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            // Each matching role is tested independently; holding two of the three roles produces
            // two trace lines and the same grant.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // No write gate precedes this test, so the outcome depends only on the role loop.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The filter body is optional and may arrive as null; it is forwarded unchanged for
            // the delegate to interpret.
            return api.count(body,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Deletes one group whose id is sent as a plain-text body over POST. It uses the same
     * two-stage check as add: ROLE_ADMIN_PUPPET_OBJECT to pass the loop, then ROLE_MANAGE_CASHES
     * to keep access. The handler returns nothing, so a successful call carries no response
     * content from this controller.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single configTagsGroup based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "configTagsGroup deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/configTagsGroups/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of configTagsGroup to delete" )  @Valid @RequestBody(required=false) String body ,Authentication principal,HttpServletRequest request) throws Exception  {
        // Same single role as add and get. Delete differs from get only by the write gate that
        // follows the loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            // Granting here is provisional for delete; the next check can still take it back.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Revokes access for callers without write rights even after a role match; removing this
        // block would let any ROLE_ADMIN_PUPPET_OBJECT holder delete.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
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
            // The raw text body is the id. Because required=false, it may be null, and it is
            // passed on without trimming or parsing.
            api.delete(body,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    @ApiOperation(value = "get list of configTagsGroups", nickname = "find", notes = "", response = ConfigTagsGroupDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ConfigTagsGroupDto.class, responseContainer = "array") })
    @RequestMapping(value = "/configTagsGroups/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<ConfigTagsGroupDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body ,@Min(0L)@ApiParam(value = "offset from beginning"
,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return"
,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"
,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,Authentication principal,HttpServletRequest request) throws Exception  {
        // Same three read roles as count. A caller with more than one of them is granted once and
        // logged once per matching role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS","ROLE_ADMIN_PUPPET_OBJECT","ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        // Access here depends only on the role loop; ROLE_MANAGE_CASHES plays no part in reads.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // offset, size and converterType are each null when omitted from the query string. No
            // defaults are applied in this controller; the delegate receives them as they came.
            return api.find(body,offset,size,converterType,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * Lists groups through GET on the bare /v2/configTagsGroups path. It takes no input besides
     * the caller and the request, and any of the three read roles is enough.
     */
    @ApiOperation(value = "get list of configTagsGroups", nickname = "findAll", notes = "", response = ConfigTagsGroupDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ConfigTagsGroupDto.class, responseContainer = "array") })
    @RequestMapping(value = "/configTagsGroups",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<ConfigTagsGroupDto> findAll(Authentication principal,HttpServletRequest request) throws Exception  {
        // Read role set shared with count, find, findFieldMap and
        // getListConfigTagGroupWithOverrideParam.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS","ROLE_ADMIN_PUPPET_OBJECT","ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        // No write gate precedes this test; a single matching read role is enough.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's list directly; no filtering or paging is applied in this
            // controller.
            return api.findAll(principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Returns a list of ComplexMapObjectDto for groups. It takes the same optional filter body and
     * paging parameters as find, plus an optional field name in place of converterType. Read roles
     * apply and no write gate is checked.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for configTagsGroups", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/configTagsGroups/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body ,@Min(0L)@ApiParam(value = "offset from beginning"
,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return"
,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = ""  ,allowableValues="") @Valid @RequestParam(value = "field", required = false) String field,Authentication principal,HttpServletRequest request) throws Exception  {
        // Read roles, identical to find, so any caller allowed to list groups may also request
        // field maps.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS","ROLE_ADMIN_PUPPET_OBJECT","ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        // Grant depends solely on the loop above, as for the other read endpoints.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is optional and may be null. It is forwarded together with the paging values
            // without any check here.
            return api.findFieldMap(body,offset,size,field,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * Looks up groups that use a given value in a given field, via GET with a required field and
     * an optional value. Although read-only, it accepts only ROLE_ADMIN_PUPPET_OBJECT, not the
     * wider read set, and has no write gate.
     */
    @ApiOperation(value = "find used configTagsGroup object for field by value", nickname = "findUsed", notes = "", response = ConfigTagsGroupDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ConfigTagsGroupDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/configTagsGroups/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<ConfigTagsGroupDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,Authentication principal,HttpServletRequest request) throws Exception  {
        // Narrower than the read set used by find. For example, a caller with only
        // ROLE_ADMIN_PUPPET_CLASS is granted on find but refused here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        // No ROLE_MANAGE_CASHES test runs before this point, so holding the single role is
        // sufficient.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // A missing field is rejected by Spring before this method runs because the parameter
            // is required. value may be null and is passed through as is.
            return api.findUsed(field,value,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Fetches one group by the id sent as a plain-text body through POST. It needs
     * ROLE_ADMIN_PUPPET_OBJECT only, and the delegate's ConfigTagsGroupDto is returned unchanged.
     */
    @ApiOperation(value = "get configTagsGroup by id", nickname = "get", notes = "", response = ConfigTagsGroupDto.class, authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ConfigTagsGroupDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/configTagsGroups/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody ConfigTagsGroupDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) String body ,Authentication principal,HttpServletRequest request) throws Exception  {
        // Same set as add and delete, but without the ROLE_MANAGE_CASHES check, so reading a
        // single group needs no write rights.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        // Reaching here requires only the role match; there is no write gate for get.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // An absent body reaches the delegate as null because the body is declared optional.
            return api.get(body,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Returns the delegate's list of groups for the globalParamId query parameter. The parameter
     * is required, so a request without it is rejected by Spring before this method runs. Any of
     * the three read roles suffices.
     */
    @ApiOperation(value = "get list of configTagsGroup with override param", nickname = "getListConfigTagGroupWithOverrideParam", notes = "", response = ConfigTagsGroupDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ConfigTagsGroupDto.class, responseContainer = "array") })
    @RequestMapping(value = "/configTagsGroups/listConfigTagGroupWithOverrideParam",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<ConfigTagsGroupDto> getListConfigTagGroupWithOverrideParam(@NotNull @ApiParam(value = "id of global param" ,required=true) @Valid @RequestParam(value = "globalParamId", required = true) String globalParamId,Authentication principal,HttpServletRequest request) throws Exception  {
        // Read role set: e.g. ROLE_ADMIN_PUPPET_CLASS alone is enough, unlike for get or findUsed.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS","ROLE_ADMIN_PUPPET_OBJECT","ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getListConfigTagGroupWithOverrideParam method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the getListConfigTagGroupWithOverrideParam method");
                isAccess = true;
            }
        }
        // Only the role loop decides here, as with the other read endpoints.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // globalParamId is passed on without trimming or format checks.
            return api.getListConfigTagGroupWithOverrideParam(globalParamId,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getListConfigTagGroupWithOverrideParam method");
        }
    }

    /**
     * Asks the delegate whether a field value would be unique for the group in the body, returning
     * a SimpleBooleanDto. It is a POST with a required body, yet it only needs
     * ROLE_ADMIN_PUPPET_OBJECT and has no write gate, because nothing is stored by this
     * controller.
     */
    @ApiOperation(value = "validate unique for configTagsGroup object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/configTagsGroups/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of configTagsGroup" ,required=true )  @RequestBody(required=true) ConfigTagsGroupDto body ,@NotNull @ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,Authentication principal,HttpServletRequest request) throws Exception  {
        // Single role, as for get and findUsed; callers holding only the other read roles are
        // refused.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        // The grant rests on the one role match, with no ROLE_MANAGE_CASHES test.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Body, required field and optional value reach the delegate in that order; value may
            // be null.
            return api.isUnique(body,field,value,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * Applies the body to every group listed in ids with PUT, optionally restricted to the named
     * fields. As a write endpoint, it passes only with both ROLE_ADMIN_PUPPET_OBJECT and
     * ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "update configTagsGroup objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/configTagsGroups/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of configTagsGroup" ,required=true )  @RequestBody(required=true) ConfigTagsGroupDto body ,@NotNull @ApiParam(value = "list ids of configTagsGroup" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,Authentication principal,HttpServletRequest request) throws Exception  {
        // First stage of the write check: this single role must match before the write gate is
        // even relevant.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Final word on access. For example, roles {ROLE_ADMIN_PUPPET_OBJECT, ROLE_MANAGE_CASHES}
        // stay granted, while {ROLE_ADMIN_PUPPET_OBJECT} alone is revoked here.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        // True only for callers holding both required roles.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // ids is required and bound from the query string, where Spring accepts either a
            // comma-separated value or a repeated parameter for the list. fields is null when
            // omitted. Both reach the delegate unchanged.
            api.multiUpdate(body,ids,fields,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * Updates a single group from an UpdateContentDto that carries the content and its id,
     * optionally limited to the listed fields. The same write rules as multiUpdate apply: both
     * ROLE_ADMIN_PUPPET_OBJECT and ROLE_MANAGE_CASHES are needed.
     */
    @ApiOperation(value = "update configTagsGroup object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth") }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/configTagsGroups/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of configTagsGroup and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body ,@ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,Authentication principal,HttpServletRequest request) throws Exception  {
        // Single role for the first stage, identical to multiUpdate.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // Write gate; dropping it would let any ROLE_ADMIN_PUPPET_OBJECT holder change groups.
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
            // The id travels inside the body, not in the path, despite the /update/id mapping;
            // fields may be null.
            api.update(body,fields,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }


    /**
     * Contract the controller delegates to after authorization. Each method mirrors a handler of
     * the same name and receives that handler's arguments unchanged, with the Authentication and
     * the request always last. The parameter annotations repeat those on the handlers.
     */
    public interface Interface {

        /**
         * Called only from add, after both the role and the write checks pass; its return value is
         * what add sends back.
         */
        SimpleStringDto add(@ApiParam(value = "full object of configTagsGroup" ,required=true )  @RequestBody(required=true) ConfigTagsGroupDto body,final Authentication principal,final HttpServletRequest request)  throws Exception ;

        /**
         * count passes its possibly null filter body here.
         */
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body,final Authentication principal,final HttpServletRequest request)  throws Exception ;

        /**
         * Receives the raw id text, possibly null, from delete, which reaches it only after the
         * write gate.
         */
        void delete(@ApiParam(value = "ID of configTagsGroup to delete" )  @Valid @RequestBody(required=false) String body,final Authentication principal,final HttpServletRequest request)  throws Exception ;

        /**
         * Paging and converter arguments arrive as the raw optional query values, any of them
         * possibly null.
         */
        List<ConfigTagsGroupDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body,@Min(0L)@ApiParam(value = "offset from beginning"
,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return"
,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"
,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,final Authentication principal,final HttpServletRequest request)  throws Exception ;

        /**
         * Takes no filter or paging input; findAll returns its list unchanged.
         */
        List<ConfigTagsGroupDto> findAll(final Authentication principal,final HttpServletRequest request)  throws Exception ;

        /**
         * Same argument shape as find, but with field in the converterType position.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body,@Min(0L)@ApiParam(value = "offset from beginning"
,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return"
,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = ""  ,allowableValues="") @Valid @RequestParam(value = "field", required = false) String field,final Authentication principal,final HttpServletRequest request)  throws Exception ;

        /**
         * When reached through findUsed, field is non-null because the query parameter is required
         * there.
         */
        List<ConfigTagsGroupDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,final Authentication principal,final HttpServletRequest request)  throws Exception ;

        /**
         * Reached only by callers with ROLE_ADMIN_PUPPET_OBJECT; the id text may be null.
         */
        ConfigTagsGroupDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) String body,final Authentication principal,final HttpServletRequest request)  throws Exception ;

        /**
         * globalParamId is non-null when called from the handler, since that query parameter is
         * required.
         */
        List<ConfigTagsGroupDto> getListConfigTagGroupWithOverrideParam(@NotNull @ApiParam(value = "id of global param" ,required=true) @Valid @RequestParam(value = "globalParamId", required = true) String globalParamId,final Authentication principal,final HttpServletRequest request)  throws Exception ;

        /**
         * Reached without a write check; the handler needs only ROLE_ADMIN_PUPPET_OBJECT.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of configTagsGroup" ,required=true )  @RequestBody(required=true) ConfigTagsGroupDto body,@NotNull @ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,final Authentication principal,final HttpServletRequest request)  throws Exception ;

        /**
         * Reached only by callers holding both ROLE_ADMIN_PUPPET_OBJECT and ROLE_MANAGE_CASHES;
         * ids is non-null, fields may be null.
         */
        void multiUpdate(@ApiParam(value = "full object of configTagsGroup" ,required=true )  @RequestBody(required=true) ConfigTagsGroupDto body,@NotNull @ApiParam(value = "list ids of configTagsGroup" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,final Authentication principal,final HttpServletRequest request)  throws Exception ;

        /**
         * Same write-guarded path as multiUpdate; the target id comes inside the UpdateContentDto
         * and fields may be null.
         */
        void update(@ApiParam(value = "full object of configTagsGroup and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body,@ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,final Authentication principal,final HttpServletRequest request)  throws Exception ;

    }

}
