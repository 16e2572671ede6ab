/*
 * Exposes REST endpoints under /v2/puppetFactConfigs. Each endpoint checks the caller's roles and
 * then hands the call, with its arguments unchanged, to an injected implementation of the nested
 * Interface. Every handler runs in the same order. First it reads the caller's authorities and
 * grants access if any role from its own fixed set is present. For add, delete, multiUpdate and
 * update it then withdraws that grant unless ROLE_MANAGE_CASHES is also held. Next it resolves the
 * caller's WebUser, passes it to ApiUtils.setRestAuth and delegates. The user lookup tries
 * webUserRepository first and falls back to activeDirectoryUserRepository only when the current
 * settings enable that authentication. A failed check throws AccessDeniedException without
 * reaching the delegate.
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
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetFactConfigDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller. The class-level mapping prefixes every path below with /v2, so add is
 * served at /v2/puppetFactConfigs/add. The Swagger annotations describe the API for documentation
 * only; routing and binding come from the Spring annotations.
 */
@Api(value = "PuppetFactConfigs", description = "the PuppetFactConfigs API")
@Controller
@RequestMapping(value = "/v2")
public class PuppetFactConfigsApi {

    /**
     * Used only for trace-level messages about access decisions. Grants and refusals therefore
     * leave no record unless trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(PuppetFactConfigsApi.class);

    /**
     * Delegate that does the real work for every endpoint. Each handler calls the method of the
     * same name with the same arguments once access is granted. Injection is by type, so the
     * context must resolve exactly one bean implementing Interface.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source of WebUser records, looked up by the authenticated principal's name. The
     * qualifier picks the named bean when several WebUserRepository beans exist.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Secondary user source. It is consulted only after webUserRepository returns null for the
     * name and the current settings have the corresponding authentication flag switched on.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() inside each authorised request rather than cached in this class,
     * so every call sees whatever settings object is current at that moment.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract the delegate implements. Its signatures mirror the public handlers one to one,
     * binding annotations included, and the controller passes bodies, query parameters, the
     * Authentication and the raw request straight through. Declaring throws Exception lets
     * implementations propagate any error to Spring's exception handling unchanged.
     */
    public interface Interface {
        /**
         * Called only after the caller holds both the class-admin role and the write-access role;
         * the body is required and returns a string wrapper.
         */
        SimpleStringDto add(@ApiParam(value = "full object of puppetFactConfig", required = true) @RequestBody(required = true) PuppetFactConfigDto body, Authentication principal, HttpServletRequest request) throws Exception;
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The body is the identifier as plain text and may be null because it is not required.
         */
        void delete(@ApiParam(value = "ID of puppetFactConfig to delete") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;
        List<PuppetFactConfigDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;
        List<PuppetFactConfigDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * field is mandatory and value optional, so implementations must accept a null value.
         */
        List<PuppetFactConfigDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
        PuppetFactConfigDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of puppetFactConfig", required = true) @RequestBody(required = true) PuppetFactConfigDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * ids is a required list of identifiers; fields optionally names the properties to apply
         * from body to each of them.
         */
        void multiUpdate(@ApiParam(value = "full object of puppetFactConfig", required = true) @RequestBody(required = true) PuppetFactConfigDto body, @NotNull @ApiParam(value = "list ids of puppetFactConfig", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The body carries both the object and its identifier, unlike add, which sends only the
         * object.
         */
        void update(@ApiParam(value = "full object of puppetFactConfig and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
    }

    /**
     * Creates an object. Access needs ROLE_ADMIN_PUPPET_CLASS, and because this operation writes,
     * ROLE_MANAGE_CASHES as well. The required JSON body is bound to PuppetFactConfigDto and
     * forwarded unchanged to api.add.
     */
    @ApiOperation(value = "add new puppetFactConfig", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetFactConfigs/add",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleStringDto add(@ApiParam(value = "full object of puppetFactConfig", required = true) @RequestBody(required = true) PuppetFactConfigDto body, Authentication principal, HttpServletRequest request) throws Exception {
                // Fixed role set for this operation; holding any one member grants access. Here
                // the set has a single role, so only class administrators pass the first stage.
                Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
                // Authorities come from the Authentication Spring injects for the current request.
                // They are read before any other step, because both the role loop and the
                // write-access check consult them.
                Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
                boolean isAccess = false;
                // With an empty role set a handler would be open to every caller, and the loop
                // below would then have nothing to iterate.
                if (CollectionUtils.isEmpty(listRoles)) {
                    log.trace("add method does not require user rights");
                    isAccess = true;
                }
                // Each role name is wrapped in a SimpleGrantedAuthority so that contains()
                // compares by authority string. The loop does not break, so several matches each
                // log a message but leave isAccess at the same true.
                for (String role : listRoles) {
                    if (authorities.contains(new SimpleGrantedAuthority(role))) {
                        log.trace("User " + principal.getName() + " has permissions to the add method");
                        isAccess = true;
                    }
                }
                // Runs after the loop and can only clear isAccess, making write access a second
                // mandatory condition. Example: a caller holding ROLE_ADMIN_PUPPET_CLASS but not
                // ROLE_MANAGE_CASHES gets true from the loop, false here, and then
                // AccessDeniedException. A caller holding only ROLE_MANAGE_CASHES never reaches
                // true, because this step never sets it.
                if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
                    log.trace("User " + principal.getName() + " can't use add method because don't have write access");
                    isAccess = false;
                }
                if (isAccess) {
                    // The user is resolved only when a non-empty name exists; with a blank name,
                    // setRestAuth is skipped and the delegate is still called.
                    if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                        WebUser webUser = webUserRepository.findOne(principal.getName());
                        // Fallback lookup under the same name, attempted only when the primary
                        // repository has no record and the setting is on. With the setting off, an
                        // unknown name leaves webUser null.
                        if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                        // webUser can still be null here when neither repository knows the name,
                        // and it is passed on as is. The call comes before the delegate, so
                        // anything it sets up is in place by the time api.add runs.
                        ApiUtils.setRestAuth(webUser);
                    }
                    // The delegate's result is returned unchanged and written as JSON because of
                    // @ResponseBody.
                    return api.add(body, principal, request);
                } else {
                // The message names both the caller and the operation; on this path no user lookup
                // happens and the delegate is never called.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
                }
    }

    /**
     * Counts objects, optionally narrowed by a filter body. This is a read operation, so either of
     * two admin roles suffices and ROLE_MANAGE_CASHES is not checked. An absent body reaches the
     * delegate as null.
     */
    @ApiOperation(value = "get count of puppetFactConfigs on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetFactConfigs/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
                // Two acceptable roles. Example: a caller holding only ROLE_ADMIN_PUPPET_OBJECT
                // fails the first comparison, matches the second, and is allowed.
                Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
                Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
                boolean isAccess = false;
                if (CollectionUtils.isEmpty(listRoles)) {
                    log.trace("count method does not require user rights");
                    isAccess = true;
                }
                for (String role : listRoles) {
                    if (authorities.contains(new SimpleGrantedAuthority(role))) {
                        log.trace("User " + principal.getName() + " has permissions to the count method");
                        isAccess = true;
                    }
                }
                // Without a write-access step, the loop's result alone decides access for this
                // read operation.
                if (isAccess) {
                    if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                        WebUser webUser = webUserRepository.findOne(principal.getName());
                        // Same fallback order as in add: primary repository first, then the
                        // secondary one only if enabled in the current settings.
                        if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                        ApiUtils.setRestAuth(webUser);
                    }
                    // The filter body is forwarded as received; this controller does not read or
                    // validate it beyond the @Valid annotation Spring processes during binding.
                    return api.count(body, principal, request);
                } else {
                // Reached when the caller holds neither listed role.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
                }
    }

    /**
     * Deletes one object whose identifier arrives as a text/plain body, so the raw string is the
     * id. It is a write operation, so ROLE_ADMIN_PUPPET_CLASS and ROLE_MANAGE_CASHES are both
     * needed. The documentation lists 204 on success; the handler itself returns nothing.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single puppetFactConfig based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "puppetFactConfig deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/puppetFactConfigs/delete/id",
            produces = { "application/json" },
            consumes = "text/plain",
            method = RequestMethod.POST)
    public @ResponseBody
    void delete(@ApiParam(value = "ID of puppetFactConfig to delete") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
                // Same single-role requirement as add, combined with the write-access override
                // below.
                Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
                Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
                boolean isAccess = false;
                if (CollectionUtils.isEmpty(listRoles)) {
                    log.trace("delete method does not require user rights");
                    isAccess = true;
                }
                for (String role : listRoles) {
                    if (authorities.contains(new SimpleGrantedAuthority(role))) {
                        log.trace("User " + principal.getName() + " has permissions to the delete method");
                        isAccess = true;
                    }
                }
                // Same override as in add: holding the class-admin role is not enough without
                // ROLE_MANAGE_CASHES.
                if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
                    log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
                    isAccess = false;
                }
                if (isAccess) {
                    // The user lookup runs only for an authorised caller, so refused requests
                    // never touch either repository.
                    if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                        WebUser webUser = webUserRepository.findOne(principal.getName());
                        if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                        ApiUtils.setRestAuth(webUser);
                    }
                        // The delegate returns void. The explicit return means every path through
                        // the method ends in either a return or a throw.
                        api.delete(body, principal, request);
                        return;
                } else {
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
                }
    }

    /**
     * Returns a page of objects matching an optional filter. This read operation has the widest
     * role set in the controller: three roles, including ROLE_ADMIN_CONTROL_CENTER. offset, size
     * and converterType are passed through unchanged, including as nulls when omitted.
     */
    @ApiOperation(value = "get list of puppetFactConfigs", nickname = "find", notes = "", response = PuppetFactConfigDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = PuppetFactConfigDto.class, responseContainer = "array") })
    @RequestMapping(value = "/puppetFactConfigs/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody
    List<PuppetFactConfigDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
                // Example: a caller holding only ROLE_ADMIN_CONTROL_CENTER is allowed here, yet
                // count, findAll, findFieldMap and get refuse the same caller because their sets
                // lack that role.
                Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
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
                // No write-access step, so any one of the three roles is enough.
                if (isAccess) {
                    if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                        WebUser webUser = webUserRepository.findOne(principal.getName());
                        if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                        ApiUtils.setRestAuth(webUser);
                    }
                    // Paging and converter arguments go to the delegate in the same order as the
                    // interface declares them: body, offset, size, converterType.
                    return api.find(body, offset, size, converterType, principal, request);
                } else {
                // Thrown only when none of the three roles is present.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
                }
    }

    /**
     * GET on the collection path with no body and no consumes restriction. It returns every object
     * through the delegate and accepts the same two read roles as count.
     */
    @ApiOperation(value = "get list of puppetFactConfigs", nickname = "findAll", notes = "", response = PuppetFactConfigDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PuppetFactConfigDto.class, responseContainer = "array") })
    @RequestMapping(value = "/puppetFactConfigs",
            produces = { "application/json" },
            method = RequestMethod.GET)
    public @ResponseBody
    List<PuppetFactConfigDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
                // Same two-role set as count, get and findFieldMap.
                Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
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
                    // Same lookup sequence as the other handlers; a missing name skips it without
                    // blocking the call.
                    if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                        WebUser webUser = webUserRepository.findOne(principal.getName());
                        if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                        ApiUtils.setRestAuth(webUser);
                    }
                    // Only the Authentication and request are passed, since this endpoint has no
                    // filter or paging input.
                    return api.findAll(principal, request);
                } else {
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
                }
    }

    /**
     * Returns ComplexMapObjectDto entries that the Swagger text describes as id-to-field-value
     * pairs. The filter body, offset, size and field are all optional and forwarded unchanged, and
     * the two read roles apply.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for puppetFactConfigs", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/puppetFactConfigs/findFieldMap",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody
    List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
                // Two read roles; no write-access condition follows the loop.
                Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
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
                    // Executed only after access is granted, so the repository lookups never run
                    // for refused callers.
                    if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                        WebUser webUser = webUserRepository.findOne(principal.getName());
                        if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                        ApiUtils.setRestAuth(webUser);
                    }
                    // field may be null when the query parameter is omitted, and the delegate
                    // receives it that way.
                    return api.findFieldMap(body, offset, size, field, principal, request);
                } else {
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
                }
    }

    /**
     * GET endpoint taking field as a required query parameter and value as an optional one.
     * Although it only reads, it accepts ROLE_ADMIN_PUPPET_CLASS alone, not the object-admin role,
     * and applies no write-access check.
     */
    @ApiOperation(value = "find used puppetFactConfig object for field by value", nickname = "findUsed", notes = "", response = PuppetFactConfigDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PuppetFactConfigDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetFactConfigs/findUsed",
            produces = { "application/json" },
            method = RequestMethod.GET)
    public @ResponseBody
    List<PuppetFactConfigDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
                // Single-role set. Example: a caller with only ROLE_ADMIN_PUPPET_OBJECT is refused
                // here even though get and find accept that caller.
                Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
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
                // The loop result alone decides access, since there is no ROLE_MANAGE_CASHES step.
                if (isAccess) {
                    if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                        WebUser webUser = webUserRepository.findOne(principal.getName());
                        if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                        ApiUtils.setRestAuth(webUser);
                    }
                    // field and value are forwarded unchanged; value is null when the query omits
                    // it.
                    return api.findUsed(field, value, principal, request);
                } else {
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
                }
    }

    /**
     * Fetches one object by identifier. As with delete, the id arrives as a text/plain body rather
     * than a path variable. Either read role grants access, and the 406 response is documented for
     * an unknown id.
     */
    @ApiOperation(value = "get puppetFactConfig by id", nickname = "get", notes = "", response = PuppetFactConfigDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PuppetFactConfigDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetFactConfigs/get/id",
            produces = { "application/json" },
            consumes = "text/plain",
            method = RequestMethod.POST)
    public @ResponseBody
    PuppetFactConfigDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
                // Same read roles as count; ROLE_ADMIN_CONTROL_CENTER is not accepted here, unlike
                // in find.
                Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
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
                // Access is granted without a write-access step.
                if (isAccess) {
                    if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                        WebUser webUser = webUserRepository.findOne(principal.getName());
                        if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                        ApiUtils.setRestAuth(webUser);
                    }
                    // The id string is forwarded as received, possibly null, since the body is not
                    // required.
                    return api.get(body, principal, request);
                } else {
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
                }
    }

    /**
     * Checks whether a value would be unique for a field, given the whole object as context in the
     * body plus field and value as query parameters. It changes nothing through this controller,
     * so ROLE_MANAGE_CASHES is not required, but only ROLE_ADMIN_PUPPET_CLASS is accepted.
     */
    @ApiOperation(value = "validate unique for puppetFactConfig object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetFactConfigs/isUnique",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleBooleanDto isUnique(@ApiParam(value = "full object of puppetFactConfig", required = true) @RequestBody(required = true) PuppetFactConfigDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
                // One role only, matching the roles of the endpoints that create and edit objects.
                Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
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
                // Grant decided solely by the loop.
                if (isAccess) {
                    if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                        WebUser webUser = webUserRepository.findOne(principal.getName());
                        if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                        ApiUtils.setRestAuth(webUser);
                    }
                    // The body, field and value reach the delegate in the interface's order; the
                    // delegate's boolean wrapper is returned as JSON.
                    return api.isUnique(body, field, value, principal, request);
                } else {
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
                }
    }

    /**
     * Applies one object's contents to many objects at once via PUT on /multi. ids is a required
     * list and fields an optional list of changed property names. It writes, so both
     * ROLE_ADMIN_PUPPET_CLASS and ROLE_MANAGE_CASHES are required.
     */
    @ApiOperation(value = "update puppetFactConfig objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetFactConfigs/multi",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    public @ResponseBody
    void multiUpdate(@ApiParam(value = "full object of puppetFactConfig", required = true) @RequestBody(required = true) PuppetFactConfigDto body, @NotNull @ApiParam(value = "list ids of puppetFactConfig", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
                // Same single-role base as add, delete and update.
                Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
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
                // Write-access override as in the other mutating handlers; it runs after the loop
                // so it can revoke a grant but never create one.
                if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
                    log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
                    isAccess = false;
                }
                if (isAccess) {
                    if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                        WebUser webUser = webUserRepository.findOne(principal.getName());
                        if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                        ApiUtils.setRestAuth(webUser);
                    }
                        // No result is returned; the explicit return keeps control from falling
                        // through to the else branch's throw.
                        api.multiUpdate(body, ids, fields, principal, request);
                        return;
                } else {
                // Message names multiUpdate, so trace logs and the exception text identify which
                // endpoint refused.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
                }
    }

    /**
     * Updates one object via PUT. The object and its identifier travel together in
     * UpdateContentDto, and fields optionally lists which properties changed. Like the other
     * writes, it needs both the class-admin role and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "update puppetFactConfig object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetFactConfigs/update/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    public @ResponseBody
    void update(@ApiParam(value = "full object of puppetFactConfig and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
                // Single role, combined with the write-access condition below.
                Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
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
                // Final gate before delegation: without ROLE_MANAGE_CASHES the caller is refused
                // regardless of the loop's result.
                if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
                    log.trace("User " + principal.getName() + " can't use update method because don't have write access");
                    isAccess = false;
                }
                if (isAccess) {
                    // User resolution mirrors every other handler and must precede the delegate
                    // call below.
                    if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                        WebUser webUser = webUserRepository.findOne(principal.getName());
                        if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                        ApiUtils.setRestAuth(webUser);
                    }
                    // The body and the optional fields list are forwarded unchanged; the method
                    // returns no content.
                    api.update(body, fields, principal, request);
                    return;
                } else {
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
                }
    }

}
