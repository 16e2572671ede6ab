/*
 * Serves the v2 REST endpoints for shop labels and puts one role gate in front of an injected
 * Interface implementation that does the actual work. Every handler builds a one-element role set
 * and grants access if the caller's authorities contain ROLE_ADMIN_CONTROL_CENTER. The add,
 * delete, multiUpdate and update handlers then withdraw that grant unless ROLE_MANAGE_CASHES is
 * also present. On success the caller's WebUser is looked up, first in the web-user repository and
 * then, only if the current settings enable it, in the Active Directory repository; the result
 * goes to ApiUtils.setRestAuth before the call is delegated. On failure AccessDeniedException is
 * thrown, and the delegate's result becomes the JSON response.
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
import su.obvaza.meldevex.rest.v2.api.models.ShopLabelDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller rooted at /v2; each handler repeats the same gate inline instead of
 * sharing a helper, so a change to the access rules has to be made in all eleven handlers.
 */
@Api(value = "ShopLabels", description = "the ShopLabels API")
@Controller
@RequestMapping(value = "/v2")
public class ShopLabelsApi {
    /**
     * Used only for trace-level messages about access decisions; nothing in this class logs above
     * trace.
     */
    private static final Logger log = LoggerFactory.getLogger(ShopLabelsApi.class);
    /**
     * Receives every call that passes the gate, with the arguments in the order the handler
     * received them; this class never changes the arguments or the results.
     */
    @Autowired
    private Interface api;
    /**
     * Looked up first for the authenticated name; a hit here means the Active Directory repository
     * is never queried for that request.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Fallback lookup, reached only when the web-user repository returns null and Active Directory
     * authentication is enabled in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Read through getCurrent() on every request, so the Active Directory flag is evaluated per
     * call rather than cached in this controller.
     */
    @Autowired
    private SettingsHolder settings;
    /**
     * Creates a shop label from the full JSON object. This is a write endpoint, so the caller
     * needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES; the delegate's SimpleStringDto
     * is returned as the response body.
     */
    @ApiOperation(value = "add new shopLabel", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shopLabels/add",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of shopLabel" ,required=true )  @RequestBody(required=true) ShopLabelDto body
            ,Authentication principal
            ,HttpServletRequest request) throws Exception {
        // The roles, any one of which grants read access; an immutable set, so the gate's list
        // cannot change at runtime.
        Set<java.lang.String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities come from the Authentication that Spring injects for the request; every
        // check below tests membership in this collection.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty role set would mean the method is open to any authenticated caller; with one
        // role listed, access depends on the loop below.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Matching relies on SimpleGrantedAuthority equality, which compares the role string, so
        // the caller must hold exactly "ROLE_ADMIN_CONTROL_CENTER"; more than one hit still just
        // leaves isAccess true.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // This write check runs after the loop so it can override a grant. Example: a caller with
        // ROLE_ADMIN_CONTROL_CENTER only is set to true by the loop and reset to false here; a
        // caller with ROLE_MANAGE_CASHES only is never set to true; only a caller holding both
        // passes. Moving this check above the loop would let the loop grant access again.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // The request context for the delegate is set up only when access is granted, so denied
        // requests never touch either repository.
        if (isAccess) {
            // With an empty name both lookups and setRestAuth are skipped, and the delegate runs
            // without a WebUser being passed to ApiUtils.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Lookup key is the authenticated principal's name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The settings flag is checked only after a miss, so with Active Directory enabled
                // a user present in both stores resolves to the web-user record.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called even when both lookups miss, in which case null is passed.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate is reached only after setRestAuth, so the delegate call comes after the
            // WebUser has been handed to ApiUtils.
            return api.add(body, principal, request);
        } else {
            // Thrown for any caller that fails either role check; the message names the user and
            // the method for the log and the error body.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "add method");
        }
    }
    /**
     * Counts shop labels matching an optional filter. This is a read endpoint, so
     * ROLE_ADMIN_CONTROL_CENTER alone is enough; the filter body may be absent, in which case null
     * reaches the delegate.
     */
    @ApiOperation(value = "get count of shopLabels on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shopLabels/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
            ,Authentication principal
            ,HttpServletRequest request) throws Exception {
        // Same single-role read gate as the other read handlers.
        Set<java.lang.String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // With the one role listed this branch is not taken, so access comes only from the loop.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // Grants access on an exact role-string match; there is no ROLE_MANAGE_CASHES check in
        // this handler.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // Only a granted caller gets a WebUser looked up and passed to setRestAuth before
        // counting.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Primary lookup by the principal's name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory fallback, taken only on a miss and only when the current
                // settings allow it.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // May receive null if neither source knows the name.
                ApiUtils.setRestAuth(webUser);
            }
            // The possibly null filter is forwarded unchanged; how null is treated is up to the
            // delegate.
            return api.count(body, principal, request);
        } else {
            // A caller without ROLE_ADMIN_CONTROL_CENTER ends here.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "count method");
        }
    }
    /**
     * Deletes one shop label whose ID is sent as a text/plain body rather than in the path. This
     * is a write endpoint, so both roles are required; nothing is returned on success.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single shopLabel based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "shopLabel deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/shopLabels/delete/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of shopLabel to delete" )  @Valid @RequestBody(required=false) String body
            ,Authentication principal
            ,HttpServletRequest request) throws Exception {
        // Same role set as the other handlers; the write requirement is added by the separate
        // check below.
        Set<java.lang.String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Not taken while the role set has an entry.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        // First stage: the admin role grants access provisionally.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Second stage: without ROLE_MANAGE_CASHES the provisional grant is withdrawn, because
        // deletion changes data.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        // Reached with true only when both role checks passed.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // WebUser resolution is the same as in add: the web-user store first, Active
                // Directory second.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Used only if the web-user store had no entry and the setting is on.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Passed to ApiUtils before the deletion is delegated.
                ApiUtils.setRestAuth(webUser);
            }
            // The raw body string is passed as the ID; it may be null because the body is
            // optional, and this handler does not parse or trim it.
            api.delete(body, principal, request);
        } else {
            // Denied when either role is missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "delete method");
        }
    }
    @ApiOperation(value = "get list of shopLabels", nickname = "find", notes = "", response = ShopLabelDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ShopLabelDto.class, responseContainer = "array") })
    @RequestMapping(value = "/shopLabels/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<ShopLabelDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
            ,@Min(0L)      @ApiParam(value = "offset from beginning" ,allowableValues = "" ) @Valid @RequestParam(value = "offset" , required = false) Integer offset
            ,@Min(0L)      @ApiParam(value = "number of elements for return" ,allowableValues = "" ) @Valid @RequestParam(value = "size" , required = false) Integer size
            ,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues = "SHORT, PLAIN, EXTENDED, FULL" ) @Valid @RequestParam(value = "converterType" , required = false) String converterType
            ,Authentication principal
            ,HttpServletRequest request) throws Exception {
        // Read gate: only ROLE_ADMIN_CONTROL_CENTER is required.
        Set<java.lang.String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Skipped while a role is listed.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // An exact role match grants access; find has no write check.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        // The user lookup happens only after access is granted.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Lookup by the authenticated name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory fallback, depending on the current settings.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Sets the REST auth from whichever lookup succeeded, or from null.
                ApiUtils.setRestAuth(webUser);
            }
            // An omitted offset, size or converterType arrives as null; this handler does not
            // check converterType against the values listed in the annotation.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            // Rejects callers without the admin role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "find method");
        }
    }
    /**
     * Lists all shop labels with a plain GET, taking no filter, paging or body; only the admin
     * role is needed.
     */
    @ApiOperation(value = "get list of shopLabels", nickname = "findAll", notes = "", response = ShopLabelDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ShopLabelDto.class, responseContainer = "array") })
    @RequestMapping(value = "/shopLabels",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<ShopLabelDto> findAll(Authentication principal
            ,HttpServletRequest request) throws Exception {
        // Same one-role read gate.
        Set<java.lang.String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Not taken while the set has an entry.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // The admin role alone grants access.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        // Granted callers go through WebUser resolution and then the delegate.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Web-user store checked first.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to Active Directory only when enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Passed to ApiUtils before the listing call.
                ApiUtils.setRestAuth(webUser);
            }
            // Only the principal and the request are forwarded, since this endpoint has no other
            // inputs.
            return api.findAll(principal, request);
        } else {
            // Callers without the admin role are denied.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "findAll method");
        }
    }
    /**
     * Returns ComplexMapObjectDto entries, described in the annotation as a map from ID to field
     * value, for labels matching an optional filter. Paging works as in find, and the optional
     * field parameter names the property to map.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for shopLabels", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/shopLabels/findFieldMap",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
            ,@Min(0L)      @ApiParam(value = "offset from beginning" ,allowableValues = "" ) @Valid @RequestParam(value = "offset" , required = false) Integer offset
            ,@Min(0L)      @ApiParam(value = "number of elements for return" ,allowableValues = "" ) @Valid @RequestParam(value = "size" , required = false) Integer size
            ,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required=false)  String field
            ,Authentication principal
            ,HttpServletRequest request) throws Exception {
        // Read gate.
        Set<java.lang.String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Skipped while the set has an entry.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // Grants access on an exact admin-role match.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        // On success the WebUser is resolved before delegating.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Primary lookup.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory fallback, controlled by settings.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Hands over the resolved user, or null.
                ApiUtils.setRestAuth(webUser);
            }
            // An omitted field arrives as null; choosing a default is up to the delegate.
            return api.findFieldMap(body, offset, size, field, principal, request);
        } else {
            // Denied without the admin role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "findFieldMap method");
        }
    }
    /**
     * GET lookup of shop labels in which the named field is in use with the given value. The field
     * parameter is required, so Spring rejects a request that omits it before this method runs;
     * value is optional.
     */
    @ApiOperation(value = "find used shopLabel object for field by value", nickname = "findUsed", notes = "", response = ShopLabelDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ShopLabelDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shopLabels/findUsed",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<ShopLabelDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required=true)  String field
            ,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required=false)  String value
            ,Authentication principal
            ,HttpServletRequest request) throws Exception {
        // Read gate with the single admin role.
        Set<java.lang.String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Not taken while a role is listed.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // Exact role match grants access.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        // Granted callers have their WebUser set before the delegate runs.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Lookup by name in the web-user store.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory is used only after a miss and when enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called with the result of the lookups, possibly null.
                ApiUtils.setRestAuth(webUser);
            }
            // Field and value are forwarded as received, with value possibly null.
            return api.findUsed(field, value, principal, request);
        } else {
            // Rejects callers lacking the admin role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "findUsed method");
        }
    }
    /**
     * Fetches a single shop label whose ID is sent as a text/plain POST body. The annotation
     * documents 406 for an unknown ID; producing that status is left to the delegate.
     */
    @ApiOperation(value = "get shopLabel by id", nickname = "get", notes = "", response = ShopLabelDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ShopLabelDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shopLabels/get/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    @ResponseBody
    public ShopLabelDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) String body
            ,Authentication principal
            ,HttpServletRequest request) throws Exception {
        // Read gate.
        Set<java.lang.String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Not taken with one role present.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // The admin role grants access; fetching by ID needs no write role.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        // WebUser resolution runs only for granted callers.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Web-user store first.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory second, if enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Hands over the resolved user before the fetch.
                ApiUtils.setRestAuth(webUser);
            }
            // The body string is used as the ID as received; with the optional body absent, null
            // is forwarded.
            return api.get(body, principal, request);
        } else {
            // Denied without the admin role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "get method");
        }
    }
    /**
     * Checks whether the given field value is unique among shop labels, taking the full object as
     * a JSON body together with a required field name and an optional value. Although this is a
     * POST with a body, it uses the read gate only.
     */
    @ApiOperation(value = "validate unique for shopLabel object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shopLabels/isUnique",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of shopLabel" ,required=true )  @RequestBody(required=true) ShopLabelDto body
            ,@NotNull @ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required=true)  String field
            ,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required=false)  String value
            ,Authentication principal
            ,HttpServletRequest request) throws Exception {
        // Same single admin role as every other handler.
        Set<java.lang.String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Not taken while the set is non-empty.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // An exact admin-role match is enough; this handler has no ROLE_MANAGE_CASHES check.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        // On success the user context is prepared, then the check is delegated.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Primary lookup by name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory fallback, subject to settings.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Passes the found user, or null, to ApiUtils.
                ApiUtils.setRestAuth(webUser);
            }
            // Body, field and value are forwarded together, so the delegate can compare the value
            // against the object in the body.
            return api.isUnique(body, field, value, principal, request);
        } else {
            // Callers without the admin role end here.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "isUnique method");
        }
    }
    /**
     * Applies one ShopLabelDto as an update to every ID in the required ids list, optionally
     * limited to the named fields. This is a write endpoint and needs both roles.
     */
    @ApiOperation(value = "update shopLabel objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shopLabels/multi",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of shopLabel" ,required=true )  @RequestBody(required=true) ShopLabelDto body
            ,@NotNull @ApiParam(value = "list ids of shopLabel" ,required=true) @Valid @RequestParam(value = "ids", required=true)  List<String> ids
            ,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required=false)  List<String> fields
            ,Authentication principal
            ,HttpServletRequest request) throws Exception {
        // First-stage role set; the write role is checked separately below.
        Set<java.lang.String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Not taken while a role is listed.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // The admin role sets a provisional grant.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Missing ROLE_MANAGE_CASHES withdraws the grant, because this handler changes many
        // records at once.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        // True only when the caller holds both roles.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Web-user lookup by name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory fallback when the web-user store misses and the setting is on.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Sets the REST auth before any record is touched.
                ApiUtils.setRestAuth(webUser);
            }
            // The ids list is required, so Spring rejects a request without it; fields may be null
            // when omitted, and how null is read is up to the delegate.
            api.multiUpdate(body, ids, fields, principal, request);
        } else {
            // Denied if either role is missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "multiUpdate method");
        }
    }
    /**
     * Updates one shop label from an UpdateContentDto, which carries the object and its ID,
     * optionally limited to the listed fields. This is a write endpoint with the two-role
     * requirement.
     */
    @ApiOperation(value = "update shopLabel object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shopLabels/update/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of shopLabel and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body
            ,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required=false)  List<String> fields
            ,Authentication principal
            ,HttpServletRequest request) throws Exception {
        // Admin role set for the first stage.
        Set<java.lang.String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Skipped with a role present.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // Provisional grant from the admin role.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // Withdrawn without ROLE_MANAGE_CASHES, so a read-only admin cannot update.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        // Passes only with both roles.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Lookup by the principal's name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to Active Directory when enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Hands the resolved user, or null, to ApiUtils before updating.
                ApiUtils.setRestAuth(webUser);
            }
            // Body and optional fields are forwarded unchanged; nothing is returned to the client.
            api.update(body, fields, principal, request);
        } else {
            // Rejects callers missing either role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "update method");
        }
    }
    /**
     * Contract for the injected delegate: one method per handler with the same parameters plus the
     * principal and request, so the handlers can forward their arguments directly. Role checks and
     * WebUser setup happen in the controller before any of these methods is called.
     */
    public interface Interface {
        /**
         * Receives the new object after both roles were checked; its returned SimpleStringDto is
         * sent to the client as is.
         */
        SimpleStringDto add(@ApiParam(value = "full object of shopLabel" ,required=true )  @RequestBody(required=true) ShopLabelDto body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Called with a filter that may be null.
         */
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the raw text body as the ID, which may be null.
         */
        void delete(@ApiParam(value = "ID of shopLabel to delete" )  @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the filter, paging values and converter type exactly as parsed, any of them
         * possibly null.
         */
        List<ShopLabelDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
                ,@Min(0L)      @ApiParam(value = "offset from beginning" ,allowableValues = "" ) @Valid @RequestParam(value = "offset" , required = false) Integer offset
                ,@Min(0L)      @ApiParam(value = "number of elements for return" ,allowableValues = "" ) @Valid @RequestParam(value = "size" , required = false) Integer size
                ,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues = "SHORT, PLAIN, EXTENDED, FULL" ) @Valid @RequestParam(value = "converterType" , required = false) String converterType
                , Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Called with no inputs beyond the caller and the request.
         */
        List<ShopLabelDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Same paging inputs as find, plus an optional field name.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
                ,@Min(0L)      @ApiParam(value = "offset from beginning" ,allowableValues = "" ) @Valid @RequestParam(value = "offset" , required = false) Integer offset
                ,@Min(0L)      @ApiParam(value = "number of elements for return" ,allowableValues = "" ) @Valid @RequestParam(value = "size" , required = false) Integer size
                ,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required=false)  String field
                , Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The field is always present when Spring binds the request; value may be null.
         */
        List<ShopLabelDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required=true)  String field
                ,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required=false)  String value
                , Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the ID as raw text, possibly null.
         */
        ShopLabelDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Gets the full object plus the field and an optional value to test.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of shopLabel" ,required=true )  @RequestBody(required=true) ShopLabelDto body
                ,@NotNull @ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required=true)  String field
                ,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required=false)  String value
                , Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the shared update object, the required ID list and an optional field list;
         * reached only after the two-role check.
         */
        void multiUpdate(@ApiParam(value = "full object of shopLabel" ,required=true )  @RequestBody(required=true) ShopLabelDto body
                ,@NotNull @ApiParam(value = "list ids of shopLabel" ,required=true) @Valid @RequestParam(value = "ids", required=true)  List<String> ids
                ,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required=false)  List<String> fields
                , Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the combined object-and-ID body and an optional field list; reached only after
         * the two-role check.
         */
        void update(@ApiParam(value = "full object of shopLabel and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body
                ,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required=false)  List<String> fields
                , Authentication principal, HttpServletRequest request) throws Exception;
    }
}
