/*
 * Serves the /v2/accountingDockings HTTP endpoints by checking each caller's granted authorities
 * and then handing the request, unchanged, to the injected Interface implementation. Every handler
 * builds a fixed role set and grants access when that set is empty or the caller holds one of its
 * roles. The four writing handlers (add, delete, multiUpdate, update) then withdraw access unless
 * ROLE_MANAGE_CASHES is also held. On success the caller's WebUser is looked up, first in
 * webUserRepository and, when settings allow, in activeDirectoryUserRepository, and passed to
 * ApiUtils.setRestAuth before delegation. A refused caller gets an AccessDeniedException, and the
 * delegate is not called.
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
import su.obvaza.meldevex.rest.v2.api.models.AccountingDockingDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TypeOfAccountingServerDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller whose handlers all sit under /v2. The Swagger annotations feed the
 * generated API description, while the access decisions are made in the method bodies.
 */
@Api(value = "AccountingDockings", description = "the AccountingDockings API")
@Controller
@RequestMapping(value = "/v2")
public class AccountingDockingsApi {

    /**
     * Shared by all handlers for trace-level messages recording why access was granted or refused.
     */
    private static final Logger log = LoggerFactory.getLogger(AccountingDockingsApi.class);

    /**
     * Delegate that does the real work for every endpoint. This controller only authorizes and
     * forwards, so all behaviour beyond the access checks lives in the bean injected here.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source of the caller's WebUser, looked up by the authenticated name. The qualifier
     * picks the bean named webUserRepositoryOriginal when more than one WebUserRepository bean
     * exists.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, used only when webUserRepository returns null for the caller's name and the
     * current settings enable that authentication mode.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Queried through getCurrent() on an authorized request whose user is missing from
     * webUserRepository, to decide whether the fallback repository is tried.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates an accountingDocking from the required JSON body and returns the delegate's
     * SimpleStringDto. As a writing endpoint it needs both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES.
     */
    @ApiOperation(
            value = "add new accountingDocking",
            nickname = "add",
            notes = "",
            response = SimpleStringDto.class,
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {}
    )
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")
        })
    @RequestMapping(value = "/accountingDockings/add",
        produces = {"application/json"}, 
        consumes = {"application/json"},
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(
            @ApiParam(value = "full object of accountingDocking" ,required=true ) @RequestBody(required=true)
                AccountingDockingDto body,
            Authentication principal, HttpServletRequest request
    ) throws Exception {
        // Roles of which the caller must hold at least one. An empty set would mean no role is
        // required, as in getTypeOfAccountingServer.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Requires a non-null principal. Its authorities drive the role loop and the write check
        // below.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts as denied. Only the empty-set branch or a role match can grant access, and the
        // write check can take it back.
        boolean isAccess = false;

        // False here because listRoles has one entry. The same branch is what grants access in
        // getTypeOfAccountingServer, whose set is empty.
        if (CollectionUtils.isEmpty(listRoles)) {
            AccountingDockingsApi.log.trace("add method does not require user rights");
            isAccess = true;
        }

        // SimpleGrantedAuthority equality compares the authority string, so the caller must hold
        // exactly ROLE_ADMIN_CONTROL_CENTER. A match sets access but does not stop the loop.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                AccountingDockingsApi.log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Runs after the role loop so that it can override it. A caller with
        // ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES ends with isAccess false and is
        // refused. A caller with only ROLE_MANAGE_CASHES was never granted and stays refused.
        // Moving this check before the loop would let the loop grant access again.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            AccountingDockingsApi.log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Only a caller holding both roles reaches the lookup and the delegate.
        if (isAccess) {
            // When the name is empty, no WebUser lookup happens and setRestAuth is not called
            // before the delegate runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The authenticated name is used directly as the key for the WebUser lookup.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The fallback is tried only when the local lookup misses and the setting is on.
                // If the setting is off, or both lookups miss, webUser stays null and null is what
                // setRestAuth receives.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before the delegate, so whatever ApiUtils.setRestAuth records for this
                // user is already in place when api.add runs.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's result is returned as-is and serialized to JSON by @ResponseBody.
            return api.add(body, principal, request);
        } else {
            // Thrown as Spring Security's AccessDeniedException. Mapping it to an HTTP response is
            // left to the surrounding exception handling.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }
    
    /**
     * Counts accountingDockings that match the optional filter body. As a read endpoint it accepts
     * ROLE_ADMIN_CONTROL_CENTER alone, and ROLE_MANAGE_CASHES is never checked.
     */
    @ApiOperation(
            value = "get count of accountingDockings on server",
            nickname = "count",
            notes = "",
            response = SimpleLongDto.class,
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {}
    )
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server")
        })
    @RequestMapping(value = "/accountingDockings/count",
        produces = {"application/json"}, 
        consumes = {"application/json"},
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(
            @ApiParam(value ="" )  @Valid @RequestBody(required=false) FilteredRequestDto body,
            Authentication principal, HttpServletRequest request
    ) throws Exception {
        // One required role, and for this read no further role is demanded.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        // False for this non-empty set, so only the loop below can grant access.
        if (CollectionUtils.isEmpty(listRoles)) {
            AccountingDockingsApi.log.trace("count method does not require user rights");
            isAccess = true;
        }

        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER} set isAccess true. Authorities
        // {ROLE_MANAGE_CASHES} alone leave it false and lead to the exception below.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                AccountingDockingsApi.log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // Unlike add, no write check comes before this point, so the role loop alone decides.
        if (isAccess) {
            // Same two-step user lookup as in add. The result may be null when neither repository
            // knows the name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body is optional at binding, so null is forwarded unchanged when the client
            // sends none.
            return api.count(body, principal, request);
        } else {
            // Reached only when the caller lacks ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }
    
    /**
     * Deletes the accountingDocking whose id arrives as a text/plain request body. As a writing
     * endpoint it needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(
            value = "",
            nickname = "delete",
            notes = "deletes a single accountingDocking based on the ID supplied",
            response = Void.class,
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {}
    )
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "accountingDocking deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)
        })
    @RequestMapping(value = "/accountingDockings/delete/id",
        produces = {"application/json"}, 
        consumes = {"text/plain"},
        method = RequestMethod.POST)
    public @ResponseBody void delete(
            @ApiParam(value ="ID of accountingDocking to delete" )  @Valid @RequestBody(required=false) String body,
            Authentication principal, HttpServletRequest request
    ) throws Exception {
        // Grants via the loop below. The write check that follows can still revoke it.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            AccountingDockingsApi.log.trace("delete method does not require user rights");
            isAccess = true;
        }

        // Sets isAccess only on an exact authority-string match.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                AccountingDockingsApi.log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Same override as in add: holding only ROLE_ADMIN_CONTROL_CENTER is not enough to delete.
        // The caller must also carry ROLE_MANAGE_CASHES.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            AccountingDockingsApi.log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            // The WebUser is resolved and registered before the delete is delegated.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Nothing is returned. With a void @ResponseBody handler no content is written, and
            // the status is whatever Spring assigns when the method completes normally.
            api.delete(body, principal, request);
        } else {
            // Refusal covers both a missing admin role and a missing write role, and the message
            // does not distinguish them.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }
    
    /**
     * Returns a page of accountingDockings matching the optional filter. offset, size and
     * converterType are optional query parameters passed through untouched, and converterType is
     * documented as one of SHORT, PLAIN, EXTENDED or FULL.
     */
    @ApiOperation(
            value = "get list of accountingDockings",
            nickname = "find",
            notes = "",
            response = AccountingDockingDto.class,
            responseContainer="array",
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {}
    )
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = AccountingDockingDto.class, responseContainer="array")
        })
    @RequestMapping(value = "/accountingDockings/find",
        produces = {"application/json"}, 
        consumes = {"application/json"},
        method = RequestMethod.POST)
    public @ResponseBody List<AccountingDockingDto> find(
            @ApiParam(value ="" )  @Valid @RequestBody(required=false) FilteredRequestDto body, 
            @ApiParam(value = "offset from beginning" ,allowableValues="" ) @Min(0) @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @ApiParam(value = "number of elements for return" ,allowableValues="" ) @Min(0) @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
            Authentication principal, HttpServletRequest request
    ) throws Exception {
        // Read access: ROLE_ADMIN_CONTROL_CENTER is the only requirement.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            AccountingDockingsApi.log.trace("find method does not require user rights");
            isAccess = true;
        }

        // Example: a caller whose authorities are {ROLE_USER, ROLE_ADMIN_CONTROL_CENTER} matches
        // on the second entry and is let through.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                AccountingDockingsApi.log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        // No write check precedes this, so the role loop's result stands.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // A null offset or size is forwarded as null, and any defaulting or range handling is
            // left to the delegate.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            // Reached only when the caller lacks ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * Lists accountingDockings over GET, with no body, filter or paging parameters. Read access
     * only.
     */
    @ApiOperation(
            value = "get list of accountingDockings",
            nickname = "findAll",
            notes = "",
            response = AccountingDockingDto.class,
            responseContainer="array",
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {}
    )
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = AccountingDockingDto.class, responseContainer="array")
        })
    @RequestMapping(value = "/accountingDockings",
        produces = {"application/json"}, 
        method = RequestMethod.GET)
    public @ResponseBody List<AccountingDockingDto> findAll(
            Authentication principal, HttpServletRequest request
    ) throws Exception {
        // The same single admin role as the other read endpoints.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            AccountingDockingsApi.log.trace("findAll method does not require user rights");
            isAccess = true;
        }

        // One iteration, since the set holds one role.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                AccountingDockingsApi.log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        // With read access granted, the caller's WebUser is resolved before delegation.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only the authentication and request are forwarded, since this endpoint takes no
            // other input.
            return api.findAll(principal, request);
        } else {
            // The denial message names findAll so that trace logs and errors can be told apart per
            // endpoint.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Returns id-to-field-value entries for the filtered accountingDockings. field chooses which
     * value is mapped, and it is optional like the paging parameters.
     */
    @ApiOperation(
            value = "get map(key - id, value - field value) for accountingDockings",
            nickname = "findFieldMap",
            notes = "",
            response = ComplexMapObjectDto.class,
            responseContainer="array",
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {}
    )
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer="array")
        })
    @RequestMapping(value = "/accountingDockings/findFieldMap",
        produces = {"application/json"}, 
        consumes = {"application/json"},
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(value ="" )  @Valid @RequestBody(required=false) FilteredRequestDto body, 
            @ApiParam(value = "offset from beginning" ,allowableValues="" ) @Min(0) @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @ApiParam(value = "number of elements for return" ,allowableValues="" ) @Min(0) @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value ="" )  @Valid @RequestParam(value = "field", required = false) String field,
            Authentication principal, HttpServletRequest request
    ) throws Exception {
        // Read access, guarded by ROLE_ADMIN_CONTROL_CENTER alone.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            AccountingDockingsApi.log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }

        // Exact string match against the caller's authorities.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                AccountingDockingsApi.log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        // Proceeds without the ROLE_MANAGE_CASHES test that the writing endpoints apply.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // All four request inputs go through as received, including nulls for omitted ones.
            return api.findFieldMap(body, offset, size, field, principal, request);
        } else {
            // Reached only when the caller lacks ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }
    
    @ApiOperation(
            value = "find used accountingDocking object for field by value",
            nickname = "findUsed",
            notes = "",
            response = AccountingDockingDto.class,
            responseContainer="array",
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {}
    )
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = AccountingDockingDto.class, responseContainer="array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")
        })
    @RequestMapping(value = "/accountingDockings/findUsed",
        produces = {"application/json"}, 
        method = RequestMethod.GET)
    public @ResponseBody List<AccountingDockingDto> findUsed(
            @NotNull @ApiParam(value = "field for find used object" ,required=true ) @Valid @RequestParam(value = "field", required = true) String field, 
            @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request
    ) throws Exception {
        // Read endpoint guarded by the admin role only.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            AccountingDockingsApi.log.trace("findUsed method does not require user rights");
            isAccess = true;
        }

        // Grants access on a match, and no later check removes it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                AccountingDockingsApi.log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        // Reached with isAccess true only through the role match above.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // value may be null when the query parameter is omitted. field is always present
            // because Spring rejects the request earlier when it is missing.
            return api.findUsed(field, value, principal, request);
        } else {
            // Reached only when the caller lacks ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }
    
    /**
     * Fetches one accountingDocking by the id sent as a text/plain body. Read access only.
     */
    @ApiOperation(
            value = "get accountingDocking by id",
            nickname = "get",
            notes = "",
            response = AccountingDockingDto.class,
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {}
    )
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = AccountingDockingDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server")
        })
    @RequestMapping(value = "/accountingDockings/get/id",
        produces = {"application/json"}, 
        consumes = {"text/plain"},
        method = RequestMethod.POST)
    public @ResponseBody AccountingDockingDto get(
            @ApiParam(value ="" )  @Valid @RequestBody(required=false) String body,
            Authentication principal, HttpServletRequest request
    ) throws Exception {
        // A single role suffices, since fetching by id does not modify anything.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            AccountingDockingsApi.log.trace("get method does not require user rights");
            isAccess = true;
        }

        // Loop over the one-element role set.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                AccountingDockingsApi.log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        // No write check before this, so the admin role alone decides.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body is optional at binding, so a request without an id reaches the delegate as
            // null.
            return api.get(body, principal, request);
        } else {
            // Reached only when the caller lacks ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }
    
    /**
     * Determines the accounting server type for the accountingDocking in the body. Unlike every
     * other handler here it requires no role.
     */
    @ApiOperation(
            value = "get real type of accounting server",
            nickname = "getTypeOfAccountingServer",
            notes = "",
            response = TypeOfAccountingServerDto.class,
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {}
    )
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TypeOfAccountingServerDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")
        })
    @RequestMapping(value = "/accountingDockings/serverType",
        produces = {"application/json"}, 
        consumes = {"application/json"},
        method = RequestMethod.POST)
    public @ResponseBody TypeOfAccountingServerDto getTypeOfAccountingServer(
            @ApiParam(value = "full object of accountingDocking" ,required=true ) @RequestBody(required=true)
                AccountingDockingDto body,
            Authentication principal, HttpServletRequest request
    ) throws Exception {
        // Empty role set: the isEmpty branch below grants access and the loop has nothing to
        // check.
        final Set<String> listRoles = ImmutableSet.of();
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        // True here, so isAccess is set. With no write check following, the denial branch is not
        // taken for any caller whose authorities can be read.
        if (CollectionUtils.isEmpty(listRoles)) {
            AccountingDockingsApi.log.trace("getTypeOfAccountingServer method does not require user rights");
            isAccess = true;
        }

        // Zero iterations for the empty set.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                AccountingDockingsApi.log.trace("User " + principal.getName() + " has permissions to the getTypeOfAccountingServer method");
                isAccess = true;
            }
        }

        if (isAccess) {
            // The WebUser lookup still runs, so this open endpoint also registers the caller
            // through setRestAuth when a name is present.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body is required at binding, so the delegate always receives a deserialized
            // AccountingDockingDto.
            return api.getTypeOfAccountingServer(body, principal, request);
        } else {
            // Not reached while listRoles stays empty. Adding a role to the set would make this
            // the refusal path.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the getTypeOfAccountingServer method");
        }
    }
    
    /**
     * Checks whether the body's value for field is unique, with value optional and field required.
     * It is treated as a read, so ROLE_MANAGE_CASHES is not needed even though a full object is
     * posted.
     */
    @ApiOperation(
            value = "validate unique for accountingDocking object for field",
            nickname = "isUnique",
            notes = "",
            response = SimpleBooleanDto.class,
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {}
    )
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")
        })
    @RequestMapping(value = "/accountingDockings/isUnique",
        produces = {"application/json"}, 
        consumes = {"application/json"},
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(
            @ApiParam(value = "full object of accountingDocking" ,required=true ) @RequestBody(required=true)
                AccountingDockingDto body, 
            @NotNull @ApiParam(value = "field for check unique" ,required=true ) @Valid @RequestParam(value = "field", required = true) String field, 
            @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request
    ) throws Exception {
        // Only the admin role is required, and no write check follows.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            AccountingDockingsApi.log.trace("isUnique method does not require user rights");
            isAccess = true;
        }

        // Exact authority match sets isAccess.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                AccountingDockingsApi.log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        // No write role is demanded before this point.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body, field and value are passed in the order the delegate declares them.
            return api.isUnique(body, field, value, principal, request);
        } else {
            // Reached only when the caller lacks ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }
    
    /**
     * Applies the body to every accountingDocking whose id is in ids, optionally limited to the
     * names in fields. It is mapped to PUT and treated as a write.
     */
    @ApiOperation(
            value = "update accountingDocking objects, may be partly",
            nickname = "multiUpdate",
            notes = "",
            response = Void.class,
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {}
    )
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")
        })
    @RequestMapping(value = "/accountingDockings/multi",
        produces = {"application/json"}, 
        consumes = {"application/json"},
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(
            @ApiParam(value = "full object of accountingDocking" ,required=true )
                @RequestBody(required=true) AccountingDockingDto body,
            @NotNull @ApiParam(value = "list ids of accountingDocking" ,required=true ) @Valid @RequestParam(value = "ids", required = true) List<String> ids, 
            @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request
    ) throws Exception {
        // The admin role is checked first, and the write role check below can undo it.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            AccountingDockingsApi.log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }

        // A match here is necessary but not sufficient for this write.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                AccountingDockingsApi.log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Revokes access granted by the admin role when the write role is absent. Example:
        // {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} passes, while
        // {ROLE_ADMIN_CONTROL_CENTER} alone is refused.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            AccountingDockingsApi.log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            // The caller's WebUser is registered before the bulk update is delegated.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Spring builds both lists from repeated or comma-separated query values. fields stays
            // null when absent, and ids is required.
            api.multiUpdate(body, ids, fields, principal, request);
        } else {
            // Covers both a missing admin role and a missing write role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }
    
    /**
     * Updates a single accountingDocking from an UpdateContentDto, optionally restricted to the
     * names in fields. It is a write endpoint requiring both roles.
     */
    @ApiOperation(
            value = "update accountingDocking object, may be partly",
            nickname = "update",
            notes = "",
            response = Void.class,
            authorizations = {@Authorization(value = "basicAuth")},
            tags = {}
    )
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")
        })
    @RequestMapping(value = "/accountingDockings/update/id",
        produces = {"application/json"}, 
        consumes = {"application/json"},
        method = RequestMethod.PUT)
    public @ResponseBody void update(
            @ApiParam(value = "full object of accountingDocking and id" ,required=true )
                @RequestBody(required=true) UpdateContentDto body,
            @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request
    ) throws Exception {
        // The admin role is the first requirement.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            AccountingDockingsApi.log.trace("update method does not require user rights");
            isAccess = true;
        }

        // Sets access on a match, subject to the override below.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                AccountingDockingsApi.log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // The same override as in add, delete and multiUpdate. Without ROLE_MANAGE_CASHES the
        // update is refused regardless of the admin role.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            AccountingDockingsApi.log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            // The WebUser is resolved only after both role checks have passed.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // fields is forwarded as null when omitted, and the delegate decides what that means
            // for a partial update.
            api.update(body, fields, principal, request);
        } else {
            // Refusal covers both a missing admin role and a missing write role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }



    /**
     * Contract for the bean injected as api. Each method mirrors one handler above, takes the same
     * request inputs plus the Authentication and request, and is called only after that handler's
     * access check has passed.
     */
    public interface Interface {

        /**
         * Receives the add body only after the caller was found to hold both roles.
         */
        SimpleStringDto add(@ApiParam(value = "full object of accountingDocking" ,required=true ) @RequestBody(required=true) AccountingDockingDto body, Authentication authentication, HttpServletRequest request) throws Exception; 
        
        /**
         * The filter body may be null when the client sent none.
         */
        SimpleLongDto count(@ApiParam(value ="" )  @Valid @RequestBody(required=false) FilteredRequestDto body, Authentication authentication, HttpServletRequest request) throws Exception; 
        
        /**
         * The id comes from the raw text body and may be null.
         */
        void delete(@ApiParam(value ="ID of accountingDocking to delete" )  @Valid @RequestBody(required=false) String body, Authentication authentication, HttpServletRequest request) throws Exception; 
        
        /**
         * Paging and converter arguments arrive as sent, possibly null.
         */
        List<AccountingDockingDto> find(@ApiParam(value ="" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "offset from beginning" ,allowableValues="" ) @Min(0) @Valid @RequestParam(value = "offset", required = false) Integer offset, @ApiParam(value = "number of elements for return" ,allowableValues="" ) @Min(0) @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication authentication, HttpServletRequest request) throws Exception;

        /**
         * Receives no request data besides the authentication and request.
         */
        List<AccountingDockingDto> findAll(Authentication authentication, HttpServletRequest request) throws Exception;

        /**
         * The field argument selects which value is paired with each id and may be null.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value ="" )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "offset from beginning" ,allowableValues="" ) @Min(0) @Valid @RequestParam(value = "offset", required = false) Integer offset,@ApiParam(value = "number of elements for return" ,allowableValues="" ) @Min(0) @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value ="" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication authentication, HttpServletRequest request) throws Exception; 
                
        List<AccountingDockingDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true ) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value, Authentication authentication, HttpServletRequest request) throws Exception; 
        
        /**
         * Called for read access with the text-body id, which may be null.
         */
        AccountingDockingDto get(@ApiParam(value ="" )  @Valid @RequestBody(required=false) String body, Authentication authentication, HttpServletRequest request) throws Exception; 
        
        /**
         * The only delegate method reached without any role requirement.
         */
        TypeOfAccountingServerDto getTypeOfAccountingServer(@ApiParam(value = "full object of accountingDocking" ,required=true ) @RequestBody(required=true) AccountingDockingDto body, Authentication authentication, HttpServletRequest request) throws Exception; 
        
        /**
         * The first parameter is named accountingDocking here but receives the body forwarded by
         * isUnique.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of accountingDocking" ,required=true ) @RequestBody(required=true) AccountingDockingDto accountingDocking, @NotNull @ApiParam(value = "field for check unique" ,required=true ) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value, Authentication authentication, HttpServletRequest request) throws Exception; 
        
        /**
         * ids is non-null because the handler's parameter is required, while fields may be null.
         */
        void multiUpdate(@ApiParam(value = "full object of accountingDocking" ,required=true ) @RequestBody(required=true) AccountingDockingDto body, @NotNull @ApiParam(value = "list ids of accountingDocking" ,required=true ) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication authentication, HttpServletRequest request) throws Exception; 
        
        /**
         * Called only after both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES were confirmed.
         */
        void update(@ApiParam(value = "full object of accountingDocking and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body, @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication authentication, HttpServletRequest request) throws Exception; 
        
    }
}
