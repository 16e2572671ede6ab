/*
 * Exposes the commandOperation REST endpoints under /v2 and guards each one before handing it to
 * an injected Interface implementation, which does the actual work. Every handler follows the same
 * sequence. It checks the caller's granted authorities against a set of accepted roles, and the
 * four write handlers (add, delete, multiUpdate, update) also demand ROLE_MANAGE_CASHES. When
 * access is granted, it resolves the caller's WebUser, first from the local repository and then,
 * if the current settings allow, from the Active Directory repository, and passes it to
 * ApiUtils.setRestAuth. Only after that does it delegate with the request arguments unchanged. A
 * refused caller gets an AccessDeniedException and never reaches the delegate.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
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
import su.obvaza.meldevex.rest.v2.api.models.CommandOperationDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "CommandOperations", description = "the CommandOperations API")
@Controller
@RequestMapping("/v2")
public class CommandOperationsApi {

    /**
     * Shared logger for grant and denial decisions. Every message goes out at trace level, so it
     * appears only when trace logging is enabled for this class.
     */
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(CommandOperationsApi.class);

    /**
     * Delegate that performs each operation once access is granted. Whichever bean implements
     * Interface is injected here, and the handlers forward their arguments to it without changing
     * or checking them.
     */
    @Autowired
    private Interface api;

    /**
     * Searched first for the caller's WebUser, keyed by principal name. The qualifier binds the
     * bean named webUserRepositoryOriginal instead of any other bean of this type.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup by principal name. It is consulted only when the first repository returns
     * null and Active Directory authentication is switched on in the current settings. The
     * qualifier binds the bean activeDirectoryUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Source of runtime settings. Handlers call getCurrent() on every request, so the Active
     * Directory switch is read afresh each time and not held in this controller.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract for the delegate behind this controller. It has one method per endpoint, with the
     * same parameters and binding annotations as the public handler of the same name, plus the
     * Authentication and the servlet request, so the implementation receives exactly what the
     * client sent. Every method may throw any exception, and the handlers let it propagate to the
     * caller.
     */
    public interface Interface {
        
        /**
         * Creates a commandOperation from the required body and returns a SimpleStringDto. It is
         * reached only by callers holding both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
         */
        SimpleStringDto add(@ApiParam(value = "full object of commandOperation" ,required=true )  @RequestBody(required=true) CommandOperationDto body,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                                , Authentication principal, HttpServletRequest request) throws Exception;

        
        /**
         * Returns a count as a SimpleLongDto. The filter body is optional, so an implementation
         * may receive null when the client sends none.
         */
        SimpleLongDto count(@ApiParam(value = ""  ) @Valid @RequestBody(required=false) FilteredRequestDto body,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                                , Authentication principal, HttpServletRequest request) throws Exception;

        
        /**
         * Deletes by the Integer id that arrives as the request body. Because the body is
         * optional, the id may be null.
         */
        void delete(@ApiParam(value = "ID of commandOperation to delete" )  @Valid @RequestBody(required=false) Integer body,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                                , Authentication principal, HttpServletRequest request) throws Exception;

        
        List<CommandOperationDto> find(@ApiParam(value = ""  ) @Valid @RequestBody(required=false) FilteredRequestDto body,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                @Min(0)@ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                @Min(0)@ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,
                                @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
                                , Authentication principal, HttpServletRequest request) throws Exception;

        
        /**
         * Returns commandOperations with no filter body. Its only inputs are the optional shopId
         * and clusterId query parameters.
         */
        List<CommandOperationDto> findAll(@ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                                , Authentication principal, HttpServletRequest request) throws Exception;

        
        /**
         * Returns ComplexMapObjectDto entries for one optional field name. It is paged by offset
         * and size the same way find is.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  ) @Valid @RequestBody(required=false) FilteredRequestDto body,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                @Min(0)@ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                @Min(0)@ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "field", required = false) String field
                                , Authentication principal, HttpServletRequest request) throws Exception;

        
        /**
         * Looks up commandOperations for a required field name and an optional value. The field
         * parameter is bound as required, so Spring rejects a request without it before the
         * handler runs.
         */
        List<CommandOperationDto> findUsed(@NotNull@ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                @ApiParam(value = "input value"  ) @Valid @RequestParam(value = "value", required = false) String value
                                , Authentication principal, HttpServletRequest request) throws Exception;

        
        /**
         * Fetches one commandOperation by the Integer id sent as the optional request body.
         */
        CommandOperationDto get(@ApiParam(value = ""  ) @Valid @RequestBody(required=false) Integer body,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                                , Authentication principal, HttpServletRequest request) throws Exception;

        
        /**
         * Answers with a SimpleBooleanDto for the required body and the required field name. The
         * value parameter is optional.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of commandOperation" ,required=true )  @RequestBody(required=true) CommandOperationDto body,
                                @NotNull@ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                @ApiParam(value = "input value"  ) @Valid @RequestParam(value = "value", required = false) String value
                                , Authentication principal, HttpServletRequest request) throws Exception;

        
        /**
         * Updates the commandOperations listed in the required ids from the body. The optional
         * fields list names the changed properties. It needs both roles, like add.
         */
        void multiUpdate(@ApiParam(value = "full object of commandOperation" ,required=true )  @RequestBody(required=true) CommandOperationDto body,
                                @NotNull@ApiParam(value = "list ids of commandOperation" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                @ApiParam(value = "list of changed fields"  ) @Valid @RequestParam(value = "fields", required = false) List<String> fields
                                , Authentication principal, HttpServletRequest request) throws Exception;

        
        /**
         * Updates one commandOperation from an UpdateContentDto that carries both the object and
         * its id. The optional fields list names the changed properties.
         */
        void update(@ApiParam(value = "full object of commandOperation and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                @ApiParam(value = "list of changed fields"  ) @Valid @RequestParam(value = "fields", required = false) List<String> fields
                                , Authentication principal, HttpServletRequest request) throws Exception;

    }

    

    

    
    /**
     * POST /v2/commandOperations/add, JSON in and out. The Swagger annotations only document the
     * basicAuth scheme and the response codes. The real gate is the code in the body, which needs
     * both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     */
    @io.swagger.annotations.ApiOperation(value = "add new commandOperation", nickname="add", notes = "", response = SimpleStringDto.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
         }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/commandOperations/add",
        produces = { "application/json" },
			consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of commandOperation" ,required=true )  @RequestBody(required=true) CommandOperationDto body,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                                             , Authentication principal, HttpServletRequest request) throws Exception {
                                                 // Roles that grant this method. An empty set would
                                                 // mean no role is needed (the first branch below).
                                                 // With this one-element set, the caller must hold
                                                 // ROLE_ADMIN_CONTROL_CENTER.
                                                 Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
            // Authorities come from the principal Spring resolved for this request. Membership is
            // tested by equality with a new SimpleGrantedAuthority built from each role name, so
            // the stored authority string must match exactly, ROLE_ prefix included.
            Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
            // Starts denied, so the request is refused unless one of the checks below sets this to
            // true.
            boolean isAccess = false;
            // The open-access branch applies only when listRoles is empty.
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("add method does not require user rights");
                isAccess = true;
            } else {
                // Holding any one listed role is enough. With a single role, this amounts to one
                // contains check.
                for (String role: listRoles) {
                    if (authorities.contains(new SimpleGrantedAuthority(role))) {
                        log.trace("User " + principal.getName() + " has permissions to the add method");
                        isAccess = true;
                    }
                }
            }
            // Write gate placed after the role loop; it can only revoke, resetting isAccess to
            // false whenever ROLE_MANAGE_CASHES is missing. Example: a caller with only
            // ROLE_ADMIN_CONTROL_CENTER passes the loop (true) and is revoked here (false). A
            // caller with only ROLE_MANAGE_CASHES never passes the loop. Only a caller with both
            // reaches the delegate. If this check ran before the loop, the loop could set true
            // again and the requirement would be lost.
            if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
                log.trace("User " + principal.getName() + " can't use add method because don't have write access");
                isAccess = false;
            }
            if (isAccess) {
                // Resolves the caller's WebUser only when a non-empty name is present, because
                // that name is the lookup key for both repositories.
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    // Local users are checked first, so a name stored in both places resolves to
                    // the local record.
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // Active Directory is consulted only on a local miss and only while the
                    // current settings enable it. Otherwise webUser stays null.
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                    // Runs before delegation, so whatever setRestAuth records for this user is in
                    // place while the delegate executes. It is also called with null when neither
                    // lookup finds the name.
                    ApiUtils.setRestAuth(webUser);
                }
                // The delegate's SimpleStringDto is returned as is and written as the JSON
                // response.
                return api.add(body, shopId, clusterId, principal, request);
            } else {
                // Reached when either check failed. The exception replaces the result, and its
                // message carries the principal's name and the method name.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
            }
    }

    
    /**
     * POST /v2/commandOperations/count. As a read endpoint, it checks only
     * ROLE_ADMIN_CONTROL_CENTER and has no ROLE_MANAGE_CASHES gate, so a caller with just the
     * admin role can count but cannot add.
     */
    @io.swagger.annotations.ApiOperation(value = "get count of commandOperations on server", nickname="count", notes = "", response = SimpleLongDto.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
         }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/commandOperations/count",
        produces = { "application/json" },
			consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = ""  ) @Valid @RequestBody(required=false) FilteredRequestDto body,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                                             , Authentication principal, HttpServletRequest request) throws Exception {
                                                 // Same accepted-role set as add. Read handlers stop
                                                 // at this check, with no write gate after it.
                                                 Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
            Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
            boolean isAccess = false;
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("count method does not require user rights");
                isAccess = true;
            } else {
                for (String role: listRoles) {
                    if (authorities.contains(new SimpleGrantedAuthority(role))) {
                        log.trace("User " + principal.getName() + " has permissions to the count method");
                        isAccess = true;
                    }
                }
            }
            // Unlike in add, the loop result is final here: isAccess is true exactly when the
            // caller holds ROLE_ADMIN_CONTROL_CENTER.
            if (isAccess) {
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    // Same two-step lookup as add: local repository first, then Active Directory
                    // only when enabled.
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                    ApiUtils.setRestAuth(webUser);
                }
                // The optional filter body goes to the delegate even when it is null.
                return api.count(body, shopId, clusterId, principal, request);
            } else {
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
            }
    }

    
    /**
     * POST /v2/commandOperations/delete/id, with the id in the JSON body instead of the path. As a
     * write endpoint, it needs both roles. The handler returns void, so a successful call sends no
     * response body.
     */
    @io.swagger.annotations.ApiOperation(value = "", nickname="delete", notes = "deletes a single commandOperation based on the ID supplied", authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
         }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 204, message = "commandOperation deleted"),
        
        @io.swagger.annotations.ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/commandOperations/delete/id",
        produces = { "application/json" },
			consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of commandOperation to delete" )  @Valid @RequestBody(required=false) Integer body,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                                             , Authentication principal, HttpServletRequest request) throws Exception {
                                                 // Single accepted role, as in add. The write gate
                                                 // below is what makes delete stricter than the read
                                                 // handlers.
                                                 Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
            Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
            boolean isAccess = false;
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("delete method does not require user rights");
                isAccess = true;
            } else {
                for (String role: listRoles) {
                    if (authorities.contains(new SimpleGrantedAuthority(role))) {
                        log.trace("User " + principal.getName() + " has permissions to the delete method");
                        isAccess = true;
                    }
                }
            }
            // Revokes access without ROLE_MANAGE_CASHES, in the same position as in add, so the
            // role loop above cannot set access to true again afterward.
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
                    // Called before the delete is forwarded, with either the resolved user or
                    // null.
                    ApiUtils.setRestAuth(webUser);
                }
                // No value comes back. A failure inside the delegate propagates as an exception to
                // the caller.
                api.delete(body, shopId, clusterId, principal, request);
            } else {
                // Both a missing admin role and a missing manage role end here with the same
                // message.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
            }
    }

    
    @io.swagger.annotations.ApiOperation(value = "get list of commandOperations", nickname="find", notes = "", response = CommandOperationDto.class, responseContainer = "array", authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
         }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = CommandOperationDto.class, responseContainer = "array") })
    @RequestMapping(value = "/commandOperations/find",
        produces = { "application/json" },
			consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<CommandOperationDto> find(@ApiParam(value = ""  ) @Valid @RequestBody(required=false) FilteredRequestDto body,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                            @Min(0)@ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                            @Min(0)@ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,
                                            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
                                             , Authentication principal, HttpServletRequest request) throws Exception {
                                                 // One-role set again, so the open-access branch
                                                 // below is not taken.
                                                 Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
            Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
            boolean isAccess = false;
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("find method does not require user rights");
                isAccess = true;
            } else {
                // Grants on ROLE_ADMIN_CONTROL_CENTER. No write gate follows, so find is open to
                // admin-role holders who lack ROLE_MANAGE_CASHES.
                for (String role: listRoles) {
                    if (authorities.contains(new SimpleGrantedAuthority(role))) {
                        log.trace("User " + principal.getName() + " has permissions to the find method");
                        isAccess = true;
                    }
                }
            }
            if (isAccess) {
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    // Lookup by principal name, identical to the other handlers, so a change to
                    // user resolution has to be made in every handler.
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                    ApiUtils.setRestAuth(webUser);
                }
                // All six request values go to the delegate unchanged. This includes
                // converterType, which this handler does not compare against SHORT, PLAIN,
                // EXTENDED or FULL.
                return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
            } else {
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
            }
    }

    
    /**
     * GET /v2/commandOperations, with no consumes clause and no body, so a client can call it
     * without a JSON content type. Only the admin role is required.
     */
    @io.swagger.annotations.ApiOperation(value = "get list of commandOperations", nickname="findAll", notes = "", response = CommandOperationDto.class, responseContainer = "array", authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
         }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = CommandOperationDto.class, responseContainer = "array") })
    @RequestMapping(value = "/commandOperations",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody List<CommandOperationDto> findAll(@ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                                             , Authentication principal, HttpServletRequest request) throws Exception {
                                                 // Same single-role gate as find. findAll has no
                                                 // write check either.
                                                 Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
            Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
            boolean isAccess = false;
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("findAll method does not require user rights");
                isAccess = true;
            } else {
                for (String role: listRoles) {
                    if (authorities.contains(new SimpleGrantedAuthority(role))) {
                        log.trace("User " + principal.getName() + " has permissions to the findAll method");
                        isAccess = true;
                    }
                }
            }
            if (isAccess) {
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    // The Active Directory fallback depends on the settings at the moment of this
                    // request.
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                    ApiUtils.setRestAuth(webUser);
                }
                // Only the two optional query parameters are forwarded, because this endpoint
                // takes no body.
                return api.findAll(shopId, clusterId, principal, request);
            } else {
                // The denial message names findAll, so log and error text identify which endpoint
                // refused the caller.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
            }
    }

    
    /**
     * POST /v2/commandOperations/findFieldMap, read access only. It takes the same filter, offset
     * and size as find, but names one optional field in place of a converter type.
     */
    @io.swagger.annotations.ApiOperation(value = "get map(key - id, value - field value) for commandOperations", nickname="findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
         }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/commandOperations/findFieldMap",
        produces = { "application/json" },
			consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  ) @Valid @RequestBody(required=false) FilteredRequestDto body,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                            @Min(0)@ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                            @Min(0)@ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "field", required = false) String field
                                             , Authentication principal, HttpServletRequest request) throws Exception {
                                                 // Read-only gate: ROLE_ADMIN_CONTROL_CENTER is
                                                 // enough, and ROLE_MANAGE_CASHES is not consulted.
                                                 Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
            Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
            boolean isAccess = false;
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("findFieldMap method does not require user rights");
                isAccess = true;
            } else {
                for (String role: listRoles) {
                    if (authorities.contains(new SimpleGrantedAuthority(role))) {
                        log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                        isAccess = true;
                    }
                }
            }
            if (isAccess) {
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                    // The resolved user is handed over even when it is null, exactly as in the
                    // other handlers.
                    ApiUtils.setRestAuth(webUser);
                }
                // field may be null when omitted, and it is forwarded as received along with the
                // paging values.
                return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
            } else {
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
            }
    }

    
    /**
     * GET /v2/commandOperations/findUsed. All inputs are query parameters, and field is mandatory,
     * so a request missing it fails in parameter binding before this body runs.
     */
    @io.swagger.annotations.ApiOperation(value = "find used commandOperation object for field by value", nickname="findUsed", notes = "", response = CommandOperationDto.class, responseContainer = "array", authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
         }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = CommandOperationDto.class, responseContainer = "array"),
        
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/commandOperations/findUsed",
        produces = { "application/json" },
        method = RequestMethod.GET)
    public @ResponseBody List<CommandOperationDto> findUsed(@NotNull@ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                            @ApiParam(value = "input value"  ) @Valid @RequestParam(value = "value", required = false) String value
                                             , Authentication principal, HttpServletRequest request) throws Exception {
                                                 // Read endpoint, so the admin role alone decides
                                                 // access.
                                                 Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
            Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
            boolean isAccess = false;
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("findUsed method does not require user rights");
                isAccess = true;
            } else {
                for (String role: listRoles) {
                    if (authorities.contains(new SimpleGrantedAuthority(role))) {
                        log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                        isAccess = true;
                    }
                }
            }
            if (isAccess) {
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    // A missing local user is not an error here. The handler only falls back, or
                    // proceeds with null.
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                    ApiUtils.setRestAuth(webUser);
                }
                // field, shopId, clusterId and value go to the delegate in the handler's own
                // order, followed by principal and request.
                return api.findUsed(field, shopId, clusterId, value, principal, request);
            } else {
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
            }
    }

    
    /**
     * POST /v2/commandOperations/get/id, with the Integer id as the JSON body and read access
     * only. This handler has no not-found branch of its own; it returns whatever the delegate
     * returns, so the documented 406 can only come from the delegate or deeper.
     */
    @io.swagger.annotations.ApiOperation(value = "get commandOperation by id", nickname="get", notes = "", response = CommandOperationDto.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
         }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = CommandOperationDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        
        @io.swagger.annotations.ApiResponse(code = 406, message = "object with id not found on server"),
        
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/commandOperations/get/id",
        produces = { "application/json" },
			consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody CommandOperationDto get(@ApiParam(value = ""  ) @Valid @RequestBody(required=false) Integer body,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                                             , Authentication principal, HttpServletRequest request) throws Exception {
                                                 // Same single-role gate as the other read handlers.
                                                 Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
            Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
            boolean isAccess = false;
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("get method does not require user rights");
                isAccess = true;
            } else {
                for (String role: listRoles) {
                    if (authorities.contains(new SimpleGrantedAuthority(role))) {
                        log.trace("User " + principal.getName() + " has permissions to the get method");
                        isAccess = true;
                    }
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
                // The id body is optional, so a null id can reach the delegate.
                return api.get(body, shopId, clusterId, principal, request);
            } else {
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
            }
    }

    
    /**
     * POST /v2/commandOperations/isUnique. It takes a full object body, but it is not behind the
     * ROLE_MANAGE_CASHES gate, so the admin role is enough.
     */
    @io.swagger.annotations.ApiOperation(value = "validate unique for commandOperation object for field", nickname="isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
         }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/commandOperations/isUnique",
        produces = { "application/json" },
			consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of commandOperation" ,required=true )  @RequestBody(required=true) CommandOperationDto body,
                                            @NotNull@ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                            @ApiParam(value = "input value"  ) @Valid @RequestParam(value = "value", required = false) String value
                                             , Authentication principal, HttpServletRequest request) throws Exception {
                                                 // Accepted-role set for isUnique, identical to the
                                                 // one in count and find.
                                                 Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
            Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
            boolean isAccess = false;
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("isUnique method does not require user rights");
                isAccess = true;
            } else {
                for (String role: listRoles) {
                    // Equality-based membership test against the caller's authorities, as
                    // described in add.
                    if (authorities.contains(new SimpleGrantedAuthority(role))) {
                        log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                        isAccess = true;
                    }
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
                // body and field are required by binding, while value is optional and may be null
                // when passed on.
                return api.isUnique(body, field, shopId, clusterId, value, principal, request);
            } else {
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
            }
    }

    
    /**
     * PUT /v2/commandOperations/multi, a write endpoint that needs both roles. ids is a required
     * query parameter that Spring binds into a List<Integer>, so a value that is not an integer
     * fails binding before this body runs.
     */
    @io.swagger.annotations.ApiOperation(value = "update commandOperation objects, may be partly", nickname="multiUpdate", notes = "", authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
         }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
        
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/commandOperations/multi",
        produces = { "application/json" },
			consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of commandOperation" ,required=true )  @RequestBody(required=true) CommandOperationDto body,
                                            @NotNull@ApiParam(value = "list ids of commandOperation" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                            @ApiParam(value = "list of changed fields"  ) @Valid @RequestParam(value = "fields", required = false) List<String> fields
                                             , Authentication principal, HttpServletRequest request) throws Exception {
                                                 // The admin role is checked first; the manage-role
                                                 // check below can still refuse the request.
                                                 Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
            Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
            boolean isAccess = false;
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("multiUpdate method does not require user rights");
                isAccess = true;
            } else {
                for (String role: listRoles) {
                    if (authorities.contains(new SimpleGrantedAuthority(role))) {
                        log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                        isAccess = true;
                    }
                }
            }
            // Same revoke-only write gate as add and delete. A caller missing ROLE_MANAGE_CASHES
            // is refused even with the admin role.
            if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
                log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
                isAccess = false;
            }
            if (isAccess) {
                if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                    WebUser webUser = webUserRepository.findOne(principal.getName());
                    if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                        webUser = activeDirectoryUserRepository.findOne(principal.getName());
                    }
                    // Called with the resolved user, or null, before the bulk update is forwarded.
                    ApiUtils.setRestAuth(webUser);
                }
                // ids and the optional fields list are forwarded as received. Nothing is returned,
                // so success is an empty response.
                api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
            } else {
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
            }
    }

    
    /**
     * PUT /v2/commandOperations/update/id. The id travels inside the UpdateContentDto body, not in
     * the path. As a write endpoint, it needs both roles.
     */
    @io.swagger.annotations.ApiOperation(value = "update commandOperation object, may be partly", nickname="update", notes = "", authorizations = {
        @io.swagger.annotations.Authorization(value = "basicAuth")
         }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
        
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/commandOperations/update/id",
        produces = { "application/json" },
			consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of commandOperation and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                            @ApiParam(value = ""  ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                            @ApiParam(value = "list of changed fields"  ) @Valid @RequestParam(value = "fields", required = false) List<String> fields
                                             , Authentication principal, HttpServletRequest request) throws Exception {
                                                 // Accepted roles for update. The write gate that
                                                 // follows makes both roles mandatory.
                                                 Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
            Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
            boolean isAccess = false;
            if (CollectionUtils.isEmpty(listRoles)) {
                log.trace("update method does not require user rights");
                isAccess = true;
            } else {
                for (String role: listRoles) {
                    if (authorities.contains(new SimpleGrantedAuthority(role))) {
                        log.trace("User " + principal.getName() + " has permissions to the update method");
                        isAccess = true;
                    }
                }
            }
            // Last write gate in the class, with the same revoke-after-grant order as add, delete
            // and multiUpdate.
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
                    // Runs only after both checks pass, just before the update is forwarded.
                    ApiUtils.setRestAuth(webUser);
                }
                // Forwards the body and the optional fields list. The result is void, so success
                // sends no response body.
                api.update(body, shopId, clusterId, fields, principal, request);
            } else {
                // Denial for update, raised for a missing admin role or a missing manage role
                // alike.
                throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
            }
    }

}
