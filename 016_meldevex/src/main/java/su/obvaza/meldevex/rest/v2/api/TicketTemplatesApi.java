/*
 * Exposes a REST surface under /v2/ticketTemplates for creating, counting, listing, searching,
 * reading, uniqueness-checking, updating and deleting ticket templates, and it does none of that
 * work itself. Every handler runs the same steps: build the set of required roles, compare it with
 * the caller's granted authorities, and on the four handlers that change data (add, delete,
 * multiUpdate, update) also require ROLE_MANAGE_CASHES. It then looks up the caller's WebUser,
 * first in the web user repository and then in the Active Directory one, and passes the result to
 * ApiUtils.setRestAuth. Only after that does it forward its arguments unchanged to the injected
 * Interface bean and return that bean's result. A failed check ends the request with
 * AccessDeniedException before any repository lookup or delegate call.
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
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TicketTemplateDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "TicketTemplates", description = "the TicketTemplates API")
@Controller
@RequestMapping("/v2")
public class TicketTemplatesApi {

    /**
     * Used only for trace-level messages about access decisions, so those messages appear only
     * when trace logging is on for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(TicketTemplatesApi.class);
    /**
     * The delegate that does the real work for every endpoint, reached only after this
     * controller's role checks pass. Spring autowires it by type, so the context needs exactly one
     * matching bean; with none, or with several and no qualifier, startup fails.
     */
    @Autowired
    private TicketTemplatesApi.Interface api;

    /**
     * Primary source for the caller's WebUser, keyed by the principal name. The qualifier picks
     * the bean named "webUserRepositoryOriginal" when more than one WebUserRepository bean exists.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, consulted only when the primary repository returns null and Active
     * Directory authentication is switched on in the settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Source of the Active Directory switch. getCurrent() is called inside each handler, so the
     * flag is read at request time and not once at startup.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates a ticket template from a required JSON TicketTemplateDto and returns the delegate's
     * SimpleStringDto. As a write endpoint it needs both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES. For example, authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES}
     * pass, while {ROLE_ADMIN_CONTROL_CENTER} alone is granted by the loop and then revoked by the
     * write check.
     */
    @ApiOperation(value = "add new ticketTemplate", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/ticketTemplates/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of ticketTemplate" ,required=true  ) @RequestBody(required = true) TicketTemplateDto body,
                                                                    Authentication principal, HttpServletRequest request)
        throws Exception {

        // Holding any one role in this set grants access through the loop below. The set is built
        // fresh on each call and cannot be changed, so the required role can only be changed here
        // in code.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // SimpleGrantedAuthority compares by its role string, so contains() below matches any
        // granted authority whose string equals the role, whatever class created it.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty required-role set would mean the handler needs no role. With the single role
        // listed above this branch grants nothing, and access depends on the loop.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // The loop does not break, so with several required roles each match just sets the flag to
        // true again and logs once more. A caller holding none of them leaves isAccess false.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // The write check has to run after the role loop so that it can revoke access the loop
        // granted. If it ran first, the loop would set isAccess back to true for an admin who
        // lacks ROLE_MANAGE_CASHES. A caller holding only ROLE_MANAGE_CASHES is still refused,
        // because the loop never set the flag.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // Nothing past this point runs for a refused caller, so no repository is queried and the
        // delegate is never reached.
        if (isAccess) {
            // The lookup runs only for a principal with a non-empty name. If the name is empty,
            // both lookups and setRestAuth are skipped, but the delegate is still called below.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // If the primary lookup finds nothing and Active Directory authentication is off,
                // or both lookups return null, webUser stays null and that null is what gets
                // passed on.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                // This runs before the delegate call, so whatever it sets up for the resolved user
                // is already in place while the delegate executes.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's result is returned as is. Any exception it throws propagates out
            // through the throws clause to Spring's handling.
            return api.add(body, principal, request);
        } else {
            // The message includes the principal name, which also ends up in whatever handles
            // Spring Security's AccessDeniedException.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }
    
    /**
     * Returns the number of templates matching an optional FilteredRequestDto. This is a read
     * endpoint, so ROLE_ADMIN_CONTROL_CENTER alone is enough. A caller refused by add because it
     * lacks ROLE_MANAGE_CASHES is accepted here.
     */
    @ApiOperation(value = "get count of ticketTemplates on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/ticketTemplates/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "" ) @Valid @RequestBody(required = false) FilteredRequestDto body,
                                                                    Authentication principal, HttpServletRequest request)
        throws Exception {

        // Read endpoints list the same single role as the write endpoints but skip the write check
        // that follows the loop on those.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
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
        // With no write check in between, the loop result alone decides access.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // The body is optional (required = false), so it may be null when no body is sent, and
            // the delegate receives that null unchanged.
            return api.count(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }
    
    /**
     * Deletes one template whose ID is sent as the raw text/plain POST body, not as JSON. The body
     * is optional, so a request with no body reaches the delegate with null. As a write endpoint
     * it needs both roles.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single ticketTemplate based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "ticketTemplate deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/ticketTemplates/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of ticketTemplate to delete" ) @Valid @RequestBody(required = false) String body,
                                                                    Authentication principal, HttpServletRequest request)
        throws Exception {

        // Same one-role set as the other handlers. The ROLE_MANAGE_CASHES requirement is added
        // separately below.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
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
        // Revokes the access the loop granted unless the caller also has ROLE_MANAGE_CASHES, just
        // as on add.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // Nothing is returned. The request succeeds if the delegate returns without throwing.
            api.delete(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }
    
    /**
     * Returns a filtered, paged list of templates. offset and size are optional Integer
     * parameters, so an omitted one arrives as null rather than 0. converterType is passed on as a
     * plain string and is not checked here against the documented SHORT, PLAIN, EXTENDED, FULL
     * values.
     */
    @ApiOperation(value = "get list of ticketTemplates", nickname = "find", notes = "", response = TicketTemplateDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = TicketTemplateDto.class, responseContainer = "array") })
    @RequestMapping(value = "/ticketTemplates/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<TicketTemplateDto> find(@ApiParam(value = "" ) @Valid @RequestBody(required = false) FilteredRequestDto body,
                                        @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                        @Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                                        @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
                                                                    Authentication principal, HttpServletRequest request)
        throws Exception {

        // This read endpoint needs only the role below, with no write check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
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
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // All four query inputs are forwarded in declaration order, together with the
            // authentication and the raw request.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }
    
    /**
     * A GET with no body and no consumes restriction, so it is accepted without a Content-Type
     * header. It returns whatever list the delegate produces for all templates.
     */
    @ApiOperation(value = "get list of ticketTemplates", nickname = "findAll", notes = "", response = TicketTemplateDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = TicketTemplateDto.class, responseContainer = "array") })
    @RequestMapping(value = "/ticketTemplates",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<TicketTemplateDto> findAll(Authentication principal, HttpServletRequest request)
        throws Exception {

        // Same role gate as the other read endpoints: the loop alone decides access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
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
        // Only ROLE_ADMIN_CONTROL_CENTER is checked before reaching this point.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // Only the authentication and request are passed, because the endpoint takes no filter
            // or paging input.
            return api.findAll(principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }
    
    /**
     * Returns ComplexMapObjectDto entries pairing each template id with the value of one field,
     * under the same optional filter and paging as find. field is optional and arrives as null
     * when omitted.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for ticketTemplates", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/ticketTemplates/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" ) @Valid @RequestBody(required = false) FilteredRequestDto body,
                                                  @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                                  @Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                                                  @ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field,
                                                                    Authentication principal, HttpServletRequest request)
        throws Exception {

        // Read endpoint: the loop below is the only access test.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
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
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments are forwarded in declaration order: filter, offset, size, field.
            return api.findFieldMap(body, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }
    
    /**
     * A GET that finds templates using a given value in a given field. Because field is declared
     * required, Spring rejects a request without it with a 400 before this method body runs. value
     * is optional and may be null.
     */
    @ApiOperation(value = "find used ticketTemplate object for field by value", nickname = "findUsed", notes = "", response = TicketTemplateDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = TicketTemplateDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/ticketTemplates/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<TicketTemplateDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                                            @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,
                                                                    Authentication principal, HttpServletRequest request)
        throws Exception {

        // Read endpoint: the role loop alone grants access here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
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
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // field is known to be present at this point, while value may still be null.
            return api.findUsed(field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }
    
    /**
     * Fetches one template by the ID sent as a text/plain POST body. The body is optional, so the
     * delegate can receive null. Only the read role is needed.
     */
    @ApiOperation(value = "get ticketTemplate by id", nickname = "get", notes = "", response = TicketTemplateDto.class, authorizations = {
        @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = TicketTemplateDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/ticketTemplates/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public TicketTemplateDto get(@ApiParam(value = "" ) @Valid @RequestBody(required = false) String body,
                                                                    Authentication principal, HttpServletRequest request)
        throws Exception {

        // Read endpoint: same single-role gate as count and find.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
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
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's TicketTemplateDto as is.
            return api.get(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }
    
    /**
     * Asks whether a field value is unique among templates. It takes a required full
     * TicketTemplateDto as JSON plus a required field and an optional value as query parameters.
     * Although it sends a whole object, it is a read endpoint and needs only
     * ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "validate unique for ticketTemplate object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/ticketTemplates/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of ticketTemplate" ,required=true  ) @RequestBody(required = true) TicketTemplateDto body,
                                     @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                                     @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,
                                                                    Authentication principal, HttpServletRequest request)
        throws Exception {

        // No ROLE_MANAGE_CASHES check follows on this handler.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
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
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // The object, field and value are forwarded together in this order.
            return api.isUnique(body, field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }
    
    /**
     * A PUT that sends one TicketTemplateDto along with a required list of ids and an optional
     * list of changed field names. Spring binds a list parameter from either repeated parameters
     * (ids=a&ids=b) or one comma-separated value (ids=a,b). As a write endpoint it needs both
     * roles.
     */
    @ApiOperation(value = "update ticketTemplate objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/ticketTemplates/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of ticketTemplate" ,required=true  ) @RequestBody(required = true) TicketTemplateDto body,
                            @NotNull @ApiParam(value = "list ids of ticketTemplate", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
                            @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                                                                    Authentication principal, HttpServletRequest request)
        throws Exception {

        // Same one-role set. The ROLE_MANAGE_CASHES requirement follows the loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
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
        // Write check: an admin without ROLE_MANAGE_CASHES is refused here even after the loop
        // granted access.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // fields may be null when the parameter is absent. How a null or empty list is treated
            // is up to the delegate.
            api.multiUpdate(body, ids, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }
    
    /**
     * A PUT that updates one template, with the data in a required UpdateContentDto body and an
     * optional list of changed field names. As a write endpoint it needs both roles.
     */
    @ApiOperation(value = "update ticketTemplate object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/ticketTemplates/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of ticketTemplate and id" ,required=true  ) @RequestBody(required = true) UpdateContentDto body,
                                                                    @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                                                                    Authentication principal, HttpServletRequest request)
        throws Exception {

        // Same role set as every other handler, followed by the write check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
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
        // Last of the four write checks. Removing it would let any holder of
        // ROLE_ADMIN_CONTROL_CENTER update templates.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                ApiUtils.setRestAuth(webUser);
            }
            // Returns nothing. An exception from the delegate is the only failure signal that
            // reaches the client.
            api.update(body, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }
    
    /**
     * Contract the controller forwards to, with one method per handler and the same parameter
     * order. An implementation called only through this controller receives arguments that are
     * already bound, after the role checks have passed and setRestAuth has run. The annotations
     * repeated on its parameters describe those inputs but do not bind requests here, because this
     * interface is not the mapped controller.
     */
    public interface Interface {
        /**
         * Receives the required TicketTemplateDto for creation and returns the SimpleStringDto the
         * add endpoint sends back.
         */
        SimpleStringDto add(@ApiParam(value = "full object of ticketTemplate", required = true) @RequestBody(required = true) TicketTemplateDto body,
            Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the optional filter, which may be null, and returns the count.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the raw text ID from the delete endpoint's body, which may be null.
         */
        void delete(@ApiParam(value = "ID of ticketTemplate to delete") @Valid @RequestBody(required = false) String body,
            Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * offset and size may be null when the client omitted them, and converterType may be any
         * string.
         */
        List<TicketTemplateDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                                @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                                @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
                                Authentication principal, HttpServletRequest request)
            throws Exception;
        /**
         * Takes no filter input and returns the full template list.
         */
        List<TicketTemplateDto> findAll(Authentication principal, HttpServletRequest request)
            throws Exception;
        /**
         * field may be null, just like offset, size and the filter.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                                  @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                  @Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                                  @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
                                  Authentication principal, HttpServletRequest request)
            throws Exception;
        /**
         * field is always non-null when called from findUsed, because Spring enforces the required
         * parameter before the handler runs.
         */
        List<TicketTemplateDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                              @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                              Authentication principal, HttpServletRequest request)
            throws Exception;
        /**
         * Receives the text ID sent to the get endpoint, possibly null.
         */
        TicketTemplateDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body,
            Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the full object plus the required field and the optional value, in that order.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of ticketTemplate" ,required=true  ) @RequestBody(required = true) TicketTemplateDto body,
                                     @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                                     @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,
                                     Authentication principal, HttpServletRequest request)
                throws Exception;
        /**
         * Receives the shared object, the ids list and an optional fields list, which may be null.
         */
        void multiUpdate(@ApiParam(value = "full object of ticketTemplate" ,required=true  ) @RequestBody(required = true) TicketTemplateDto body,
                         @NotNull @ApiParam(value = "list ids of ticketTemplate", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
                         @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                         Authentication principal, HttpServletRequest request)
                throws Exception;
        /**
         * Receives the UpdateContentDto and an optional fields list, which may be null.
         */
        void update(@ApiParam(value = "full object of ticketTemplate and id" ,required=true  ) @RequestBody(required = true) UpdateContentDto body,
                    @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                    Authentication principal, HttpServletRequest request)
                throws Exception;
    }

}
