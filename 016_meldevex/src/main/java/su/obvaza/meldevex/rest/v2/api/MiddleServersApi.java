/*
 * Exposes REST endpoints for middle servers under /v2/middleServers: listing, counting, exporting,
 * creating, updating, deleting, activating and querying. Each call is forwarded to an injected
 * implementation of the nested Interface. Every handler runs the same sequence. It builds a fixed
 * set of accepted roles and compares it with the caller's granted authorities, and changing
 * operations must also hold ROLE_MANAGE_CASHES. It then resolves the caller's WebUser from the
 * local repository, or from the Active Directory repository when current settings enable it, hands
 * that user to ApiUtils.setRestAuth, and only then delegates. A caller who fails the checks gets
 * an AccessDeniedException, and the delegate is not invoked.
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
import su.obvaza.meldevex.rest.v2.api.models.MeldeVexModeDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedFilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.MiddleServerDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * The class-level /v2 mapping is prefixed to each handler path below. For example, the count
 * handler answers POST /v2/middleServers/count. The Swagger annotations only describe the
 * endpoints. The basicAuth authorization they name plays no part in the role checks the handlers
 * perform.
 */
@Api(value = "MiddleServers", description = "the MiddleServers API")
@Controller
@RequestMapping(value = "/v2")
public class MiddleServersApi {

    /**
     * Used only for trace-level messages that record why a caller was granted or refused an
     * operation. The messages are built by string concatenation before the level is checked, so
     * each check builds its text even when trace logging is off.
     */
    private static final Logger log = LoggerFactory.getLogger(MiddleServersApi.class);

    /**
     * Injected by type with no qualifier and holds the actual business logic. This controller does
     * access checks and user resolution, then passes its arguments unchanged to the same-named
     * method here, together with the Authentication and servlet request.
     */
    @Autowired
    private Interface api;

    /**
     * First place the caller's WebUser is looked up, keyed by the authenticated login name. The
     * qualifier selects the bean named webUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup. It is consulted only after the local repository returns null, and only when
     * the current settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every request. The Active Directory fallback therefore follows
     * whichever settings object is current at call time, not one captured when the controller was
     * created.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/middleServers/activateMiddle/{id}, with an optional force query flag. The caller
     * needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. When force is omitted it
     * arrives as null and is passed on as null, so the delegate chooses the default. Nothing is
     * written to the response body.
     */
    @ApiOperation(value = "activate middleServer by id", nickname = "activateMiddle", notes = "", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success") })
    @RequestMapping(value = "/middleServers/activateMiddle/{id}",
        method = RequestMethod.POST)
    public @ResponseBody void activateMiddle(@ApiParam(value = "id of middleServer",required=true) @PathVariable("id") String id,@ApiParam(value = "force activate. If true, then the middleServer will be activated only on the CENTRAL") @Valid @RequestParam(value = "force", required = false) Boolean force
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        // The caller needs at least one of these roles to pass the first check. Adding a role here
        // widens access, as find and get do with ROLE_PUPPET_AUTH.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        // principal must be non-null from this point, because getAuthorities is called on it
        // directly before any test of it.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts as denied. The role loop can only set it to true. In changing handlers the write
        // gate can then force it back to false, and the final branch acts on whatever value is
        // left.
        boolean isAccess = false;

        // An empty role set would open the operation to any authenticated caller. With the
        // one-role set above, this branch is skipped and the loop alone decides.
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("activateMiddle method does not require user rights");
            isAccess = true;
        }

        // Every listed role is checked without an early exit, so a caller holding several of them
        // produces one trace line per match. One match is enough to grant. The test is equality
        // with a SimpleGrantedAuthority of the same role name.
        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the activateMiddle method");
                isAccess = true;
            }
        }

        // Write gate, placed after the role loop so it can override it. ROLE_ADMIN_CONTROL_CENTER
        // alone gives true from the loop and false here. ROLE_MANAGE_CASHES alone never reaches
        // true. Only a caller with both continues. This gate appears in activateMiddle, add,
        // deactivateMiddle, delete, multiUpdate, resendTreeMiddle and update, and in no other
        // handler.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User "+ principal.getName() + " can't use activateMiddle method because don't have write access");
            isAccess = false;
        }

        // The user is looked up only once the decision is final, so a refused caller triggers no
        // repository query.
        if(isAccess) {
            // A principal with an empty name skips the lookup and setRestAuth altogether, but the
            // delegate call below still runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // findOne receives the login name from the Authentication as its key. A caller
                // whose name is not stored under that key yields null here.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory repository is tried only after a local miss and only if
                // current settings enable it. A name present in both repositories is resolved from
                // the local one.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives whatever the lookup produced. That is null when neither repository
                // knows the name or the fallback is disabled. It is called before the delegate, so
                // anything it sets is in place when the delegate runs.
                ApiUtils.setRestAuth(webUser);
            }
            // Delegates with the raw id and force values. Any exception thrown by the
            // implementation propagates unchanged, since the handler declares throws Exception.
            api.activateMiddle(id,force, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the activateMiddle method");

    }

    @ApiOperation(value = "add new middleServer", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/middleServers/add",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of middleServer", required=true ) @RequestBody(required = true) MiddleServerDto body
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        // The single accepted role. The write gate below narrows access further.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // Worked case: authorities [ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES] leave the loop
        // with true and pass here. [ROLE_ADMIN_CONTROL_CENTER] alone is flipped to false and
        // refused, and add never reaches the delegate.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User "+ principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's result is returned as is and serialized as the JSON response. The
            // controller adds nothing to it.
            return api.add(body, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the add method");

    }

    /**
     * POST /v2/middleServers/count with an optional FilteredRequestDto. A missing body arrives as
     * null and is forwarded as null. Only ROLE_ADMIN_CONTROL_CENTER is checked and there is no
     * write gate, so an administrator without ROLE_MANAGE_CASHES can count.
     */
    @ApiOperation(value = "get count of middleServers on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/middleServers/count",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // With no write gate in this handler, the loop result alone decides here.
        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's SimpleLongDto unchanged.
            return api.count(body, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the count method");

    }

    /**
     * POST /v2/middleServers/deactivateMiddle/{id}. It mirrors activateMiddle, needing the same
     * two authorities and taking an optional force flag that is forwarded as null when absent. No
     * response body is written.
     */
    @ApiOperation(value = "deactivate middleServer by id", nickname = "deactivateMiddle", notes = "", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success") })
    @RequestMapping(value = "/middleServers/deactivateMiddle/{id}",
        method = RequestMethod.POST)
    public @ResponseBody void deactivateMiddle(@ApiParam(value = "id of middleServer",required=true) @PathVariable("id") String id,@ApiParam(value = "force deactivate. If true, then the middleServer will be deactivated only on the CENTRAL") @Valid @RequestParam(value = "force", required = false) Boolean force
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("deactivateMiddle method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the deactivateMiddle method");
                isAccess = true;
            }
        }

        // A caller holding the admin role but lacking ROLE_MANAGE_CASHES is turned away here, even
        // though the loop just granted access.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User "+ principal.getName() + " can't use deactivateMiddle method because don't have write access");
            isAccess = false;
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards the id exactly as taken from the path; no parsing or checks are done here.
            api.deactivateMiddle(id,force, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the deactivateMiddle method");

    }

    /**
     * POST /v2/middleServers/delete/id. Here id is a literal path segment, and the middle server's
     * ID travels as the text/plain request body. The body is optional, so an empty request
     * forwards null. Both authorities are required. The documented 204 status is Swagger metadata
     * only; this handler sets no status itself.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single middleServer based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "middleServer deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/middleServers/delete/id",
        produces = "application/json", 
        consumes = "text/plain",
        method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of middleServer to delete") @Valid @RequestBody(required = false) String body
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

        // Deletion is a changing operation, so this gate applies just as it does for add and
        // update.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User "+ principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body string is passed through unparsed, so interpreting or checking the ID is
            // left to the delegate.
            api.delete(body, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the delete method");

    }

    /**
     * POST /v2/middleServers/export with an optional ExtendedFilteredRequestDto, returning the
     * delegate's InlineResponse200Dto. Handled as a read: only the admin role is checked, with no
     * write gate.
     */
    @ApiOperation(value = "export data for middleServers", nickname = "export", notes = "", response = InlineResponse200Dto.class, authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = InlineResponse200Dto.class) })
    @RequestMapping(value = "/middleServers/export",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    public @ResponseBody InlineResponse200Dto export(@ApiParam(value = "") @Valid @RequestBody(required = false) ExtendedFilteredRequestDto body
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("export method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the export method");
                isAccess = true;
            }
        }

        // The export is allowed on the admin role alone, because this handler has no
        // ROLE_MANAGE_CASHES check.
        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            return api.export(body, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the export method");

    }

    /**
     * POST /v2/middleServers/extendedCount. It works like count but takes the extended filter
     * type; a missing body is forwarded as null. Only the admin role is needed.
     */
    @ApiOperation(value = "get count of middleServers", nickname = "extendedCount", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/middleServers/extendedCount",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto extendedCount(@ApiParam(value = "") @Valid @RequestBody(required = false) ExtendedFilteredRequestDto body
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("extendedCount method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the extendedCount method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's count unchanged.
            return api.extendedCount(body, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the extendedCount method");

    }

    /**
     * POST /v2/middleServers/extendedFind with an optional extended filter body and optional
     * offset, size and converterType query parameters. Each absent value is forwarded as null.
     * Paging defaults and the meaning of converterType (documented as SHORT, PLAIN, EXTENDED or
     * FULL) are therefore decided by the delegate. Only the admin role is needed.
     */
    @ApiOperation(value = "get list of middleServers", nickname = "extendedFind", notes = "", response = MiddleServerDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MiddleServerDto.class, responseContainer = "array") })
    @RequestMapping(value = "/middleServers/extendedFind",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    public @ResponseBody List<MiddleServerDto> extendedFind(@ApiParam(value = "") @Valid @RequestBody(required = false) ExtendedFilteredRequestDto body
            , @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("extendedFind method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the extendedFind method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The argument order body, offset, size, converterType must match
            // Interface.extendedFind, because several of these share a type and a swap would still
            // compile.
            return api.extendedFind(body,offset,size,converterType, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the extendedFind method");

    }

    /**
     * POST /v2/middleServers/find. It takes the same paging and converter parameters as
     * extendedFind but a plain FilteredRequestDto. Unlike most handlers, it also admits callers
     * holding ROLE_PUPPET_AUTH.
     */
    @ApiOperation(value = "get list of middleServers", nickname = "find", notes = "", response = MiddleServerDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MiddleServerDto.class, responseContainer = "array") })
    @RequestMapping(value = "/middleServers/find",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    public @ResponseBody List<MiddleServerDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
            , @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        // Either role grants access. With [ROLE_PUPPET_AUTH], the loop matches on the second entry
        // and the call is delegated. With both roles, it matches twice and logs two trace lines.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER",
            "ROLE_PUPPET_AUTH"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        // There is no write gate here, so a ROLE_PUPPET_AUTH caller without ROLE_MANAGE_CASHES
        // reaches the delegate.
        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            return api.find(body,offset,size,converterType, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the find method");

    }

    /**
     * GET /v2/middleServers with no parameters and no request body, returning the whole list the
     * delegate provides. Only the admin role is checked.
     */
    @ApiOperation(value = "get list of middleServers", nickname = "findAll", notes = "", response = MiddleServerDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MiddleServerDto.class, responseContainer = "array") })
    @RequestMapping(value = "/middleServers",
        produces = "application/json", 
        method = RequestMethod.GET)
    public @ResponseBody List<MiddleServerDto> findAll(final Authentication principal, final HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only the Authentication and request are forwarded, because this endpoint takes no
            // other input.
            return api.findAll(principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the findAll method");

    }

    /**
     * POST /v2/middleServers/findFieldMap with an optional filter body, optional offset and size,
     * and an optional field name. It returns the delegate's list of ComplexMapObjectDto. Nulls are
     * forwarded as is. Only the admin role is needed.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for middleServers", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/middleServers/findFieldMap",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
            , @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The field name goes to the delegate unchanged; choosing which field feeds the map
            // values is left to it.
            return api.findFieldMap(body,offset,size,field, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the findFieldMap method");

    }

    /**
     * GET /v2/middleServers/findUsed with a required field and an optional value. A request
     * without field is rejected by Spring as a missing parameter before this body runs. An absent
     * value is forwarded as null. Only the admin role is needed.
     */
    @ApiOperation(value = "find used middleServer object for field by value", nickname = "findUsed", notes = "", response = MiddleServerDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MiddleServerDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/middleServers/findUsed",
        produces = "application/json", 
        method = RequestMethod.GET)
    public @ResponseBody List<MiddleServerDto> findUsed(@NotNull@ApiParam(value = "field for find used object",required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards field and value in that order, matching Interface.findUsed.
            return api.findUsed(field,value, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the findUsed method");

    }

    /**
     * POST /v2/middleServers/get/id. As with delete, id is literal and the ID comes as a
     * text/plain body, which may be absent and then arrives as null. Like find, it accepts
     * ROLE_ADMIN_CONTROL_CENTER or ROLE_PUPPET_AUTH and has no write gate.
     */
    @ApiOperation(value = "get middleServer by id", nickname = "get", notes = "", response = MiddleServerDto.class, authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = MiddleServerDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/middleServers/get/id",
        produces = "application/json", 
        consumes = "text/plain",
        method = RequestMethod.POST)
    public @ResponseBody MiddleServerDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        // Same two-role set as find. A caller holding only ROLE_PUPPET_AUTH can read a single
        // server but cannot use the other read endpoints, such as findAll or count.
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER",
            "ROLE_PUPPET_AUTH"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The raw body string is the lookup key handed to the delegate; it is not parsed here.
            return api.get(body, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the get method");

    }

    /**
     * GET /v2/middleServers/serverMode/{id}, returning the delegate's MeldeVexModeDto for the
     * given middle server. Only the admin role is needed.
     */
    @ApiOperation(value = "get meldeVexMode from remote Server", nickname = "getServerMode", notes = "", response = MeldeVexModeDto.class, authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "MeldeVexMode", response = MeldeVexModeDto.class) })
    @RequestMapping(value = "/middleServers/serverMode/{id}",
        produces = "application/json", 
        method = RequestMethod.GET)
    public @ResponseBody MeldeVexModeDto getServerMode(@ApiParam(value = "id of middleServer",required=true) @PathVariable("id") String id
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("getServerMode method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the getServerMode method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The path id is forwarded unchanged. How the delegate obtains the mode is outside
            // this controller.
            return api.getServerMode(id, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the getServerMode method");

    }

    /**
     * POST /v2/middleServers/isUnique with a required MiddleServerDto body, a required field name
     * and an optional value. It returns the delegate's SimpleBooleanDto. It takes a full object
     * yet has no write gate, so the admin role alone is enough.
     */
    @ApiOperation(value = "validate unique for middleServer object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/middleServers/isUnique",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of middleServer", required=true ) @RequestBody(required = true) MiddleServerDto body
            , @NotNull@ApiParam(value = "field for check unique",required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards body, field and value in that order, matching Interface.isUnique.
            return api.isUnique(body,field,value, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the isUnique method");

    }

    /**
     * PUT /v2/middleServers/multi with a required MiddleServerDto body, a required ids list and an
     * optional fields list. Spring binds either repeated ids parameters or one comma-separated
     * value into the list. Both authorities are required. No response body is written.
     */
    @ApiOperation(value = "update middleServer objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/middleServers/multi",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of middleServer", required=true ) @RequestBody(required = true) MiddleServerDto body
            , @NotNull@ApiParam(value = "list ids of middleServer",required=true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // Worked case: [ROLE_MANAGE_CASHES] alone left isAccess false in the loop and this check
        // keeps it false. Only a caller with both roles reaches the bulk update.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User "+ principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // ids and fields are forwarded unchanged. An omitted fields parameter arrives as null.
            api.multiUpdate(body,ids,fields, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the multiUpdate method");

    }

    /**
     * POST /v2/middleServers/resendTreeMiddle/{id}. It needs both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES and writes no response body.
     */
    @ApiOperation(value = "resend TreeMiddle by id", nickname = "resendTreeMiddle", notes = "", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success") })
    @RequestMapping(value = "/middleServers/resendTreeMiddle/{id}",
        method = RequestMethod.POST)
    public @ResponseBody void resendTreeMiddle(@ApiParam(value = "id of middleServer",required=true) @PathVariable("id") String id
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("resendTreeMiddle method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the resendTreeMiddle method");
                isAccess = true;
            }
        }

        // Although it only re-sends data, this handler is gated like the changing operations.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User "+ principal.getName() + " can't use resendTreeMiddle method because don't have write access");
            isAccess = false;
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards only the path id along with the Authentication and request.
            api.resendTreeMiddle(id, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the resendTreeMiddle method");

    }

    /**
     * PUT /v2/middleServers/update/id. Here id is literal: the target's ID and content travel
     * together in the required UpdateContentDto body, and an optional fields list is also
     * accepted. Both authorities are required.
     */
    @ApiOperation(value = "update middleServer object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth") }, tags = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/middleServers/update/id",
        produces = "application/json", 
        consumes = "application/json",
        method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of middleServer and id", required=true ) @RequestBody(required = true) UpdateContentDto body
            , @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
        , final Authentication principal, final HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of(
            "ROLE_ADMIN_CONTROL_CENTER"
        );
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }

        for(String role: listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+ principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // The last changing handler gated on ROLE_MANAGE_CASHES. Without this check, an
        // administrator lacking write rights could update objects.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User "+ principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // fields is forwarded as null when the parameter is omitted, so the delegate decides
            // what that means.
            api.update(body,fields, principal, request);
        }
        else throw new AccessDeniedException("User "+ principal.getName() + " has no permissions to the update method");

    }

    /**
     * Contract for the injected api bean. It has one method per handler, with the same parameter
     * types, order and return types, plus the Authentication and servlet request. Within this
     * class, each method is called only after the matching handler's role checks pass.
     */
    public interface Interface {
        /**
         * Receives the id and a force flag that may be null.
         */
        public void activateMiddle(@ApiParam(value = "id of middleServer",required=true) @PathVariable("id") String id,@ApiParam(value = "force activate. If true, then the middleServer will be activated only on the CENTRAL") @Valid @RequestParam(value = "force", required = false) Boolean force
        , final Authentication principal, final HttpServletRequest request) throws Exception;

        /**
         * Receives the required body, which has not been bean-validated; its returned
         * SimpleStringDto becomes the add response.
         */
        public SimpleStringDto add(@ApiParam(value = "full object of middleServer", required=true ) @RequestBody(required = true) MiddleServerDto body
        , final Authentication principal, final HttpServletRequest request) throws Exception;

        public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
        , final Authentication principal, final HttpServletRequest request) throws Exception;

        public void deactivateMiddle(@ApiParam(value = "id of middleServer",required=true) @PathVariable("id") String id,@ApiParam(value = "force deactivate. If true, then the middleServer will be deactivated only on the CENTRAL") @Valid @RequestParam(value = "force", required = false) Boolean force
        , final Authentication principal, final HttpServletRequest request) throws Exception;

        /**
         * body is the raw text/plain ID, or null when the request had no body.
         */
        public void delete(@ApiParam(value = "ID of middleServer to delete") @Valid @RequestBody(required = false) String body
        , final Authentication principal, final HttpServletRequest request) throws Exception;

        public InlineResponse200Dto export(@ApiParam(value = "") @Valid @RequestBody(required = false) ExtendedFilteredRequestDto body
        , final Authentication principal, final HttpServletRequest request) throws Exception;

        public SimpleLongDto extendedCount(@ApiParam(value = "") @Valid @RequestBody(required = false) ExtendedFilteredRequestDto body
        , final Authentication principal, final HttpServletRequest request) throws Exception;

        /**
         * offset, size and converterType may each be null; defaults are the implementation's to
         * choose.
         */
        public List<MiddleServerDto> extendedFind(@ApiParam(value = "") @Valid @RequestBody(required = false) ExtendedFilteredRequestDto body
            , @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
        , final Authentication principal, final HttpServletRequest request) throws Exception;

        /**
         * Same nullable paging and converter arguments as extendedFind, but taking the plain
         * filter type.
         */
        public List<MiddleServerDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
            , @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
        , final Authentication principal, final HttpServletRequest request) throws Exception;

        /**
         * Takes no filter and returns the full list served by GET /v2/middleServers.
         */
        public List<MiddleServerDto> findAll(final Authentication principal, final HttpServletRequest request) throws Exception;

        public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
            , @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field
        , final Authentication principal, final HttpServletRequest request) throws Exception;

        public List<MiddleServerDto> findUsed(@NotNull@ApiParam(value = "field for find used object",required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
        , final Authentication principal, final HttpServletRequest request) throws Exception;

        /**
         * body is the raw text/plain ID and may be null.
         */
        public MiddleServerDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body
        , final Authentication principal, final HttpServletRequest request) throws Exception;

        public MeldeVexModeDto getServerMode(@ApiParam(value = "id of middleServer",required=true) @PathVariable("id") String id
        , final Authentication principal, final HttpServletRequest request) throws Exception;

        public SimpleBooleanDto isUnique(@ApiParam(value = "full object of middleServer", required=true ) @RequestBody(required = true) MiddleServerDto body
            , @NotNull@ApiParam(value = "field for check unique",required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
        , final Authentication principal, final HttpServletRequest request) throws Exception;

        /**
         * ids is never null when reached through multiUpdate, since Spring requires that
         * parameter; fields may be null.
         */
        public void multiUpdate(@ApiParam(value = "full object of middleServer", required=true ) @RequestBody(required = true) MiddleServerDto body
            , @NotNull@ApiParam(value = "list ids of middleServer",required=true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
        , final Authentication principal, final HttpServletRequest request) throws Exception;

        public void resendTreeMiddle(@ApiParam(value = "id of middleServer",required=true) @PathVariable("id") String id
        , final Authentication principal, final HttpServletRequest request) throws Exception;

        /**
         * The body carries both the target ID and the new content; fields may be null.
         */
        public void update(@ApiParam(value = "full object of middleServer and id", required=true ) @RequestBody(required = true) UpdateContentDto body
            , @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
        , final Authentication principal, final HttpServletRequest request) throws Exception;
    }
}
