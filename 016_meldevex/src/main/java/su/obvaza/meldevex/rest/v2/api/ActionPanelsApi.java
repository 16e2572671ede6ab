/*
 * Serves REST endpoints under /v2/actionPanels that check the caller's Spring Security authorities
 * by hand and then delegate to an injected Interface implementation. Every handler grants access
 * when the caller holds ROLE_ADMIN_CONTROL_CENTER. The four writing handlers (add, delete,
 * multiUpdate, update) then withdraw that grant unless the caller also holds ROLE_MANAGE_CASHES.
 * When access is granted, the handler resolves the caller's WebUser from the web-user repository,
 * falling back to the Active Directory repository if the current settings enable it. It passes
 * that user to ApiUtils.setRestAuth and only then calls the Interface method of the same name with
 * the same arguments. A refused caller gets an AccessDeniedException, and the injected fields are
 * only read, never written, by the handlers.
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
import su.obvaza.meldevex.rest.v2.api.models.ActionPanelDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller whose handler paths all start with /v2. The Swagger annotations here and
 * on each handler only describe the API; the access rules are enforced by the code inside each
 * handler body.
 */
@Api(value = "ActionPanels", description = "the ActionPanels API")
@Controller
@RequestMapping(value = "/v2")
public class ActionPanelsApi {
    /**
     * One logger shared by all handlers. It writes the trace messages that record whether a caller
     * was granted or refused access, including the name from Authentication.getName().
     */
    private static final Logger log = LoggerFactory.getLogger(ActionPanelsApi.class);

    /**
     * Contract that the controller forwards to once its checks pass. Each method has the same
     * parameter list, in the same order, as the handler of the same name, so Authentication and
     * HttpServletRequest reach the implementation unchanged.
     */
    public interface Interface {

        /**
         * Receives the new panel as a required JSON body. shopId and clusterId are optional query
         * values and arrive as null when absent; the result comes back wrapped in a
         * SimpleStringDto.
         */
        SimpleStringDto add(@ApiParam(value = "full object of actionPanel", required = true) @RequestBody(required = true) ActionPanelDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication authentication, HttpServletRequest request) throws Exception;

        /**
         * The filter body is optional, so the implementation can receive a null
         * FilteredRequestDto; the count is returned as a SimpleLongDto.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication authentication, HttpServletRequest request) throws Exception;

        /**
         * The panel to delete is named by a bare Integer in the JSON body rather than by a path
         * variable. The body is not required, so it may be null.
         */
        void delete(@ApiParam(value = "ID of actionPanel to delete") @Valid @RequestBody(required = false) Integer body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication authentication, HttpServletRequest request) throws Exception;

        /**
         * offset and size are declared non-negative but may be null when omitted. converterType is
         * a plain String that is passed through; nothing in this controller checks it against the
         * four listed names.
         */
        List<ActionPanelDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning" ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return" ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication authentication, HttpServletRequest request) throws Exception;

        /**
         * Takes no body and no paging values; only the optional shop and cluster scope is passed.
         */
        List<ActionPanelDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication authentication, HttpServletRequest request) throws Exception;

        /**
         * Same filter and paging inputs as find, but with a field name in place of converterType.
         * Returns ComplexMapObjectDto entries instead of panels.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning" ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return" ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication authentication, HttpServletRequest request) throws Exception;

        /**
         * field is a required query value, while value is optional and may be null.
         */
        List<ActionPanelDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication authentication, HttpServletRequest request) throws Exception;

        /**
         * Like delete, it takes the panel id as an optional Integer JSON body and may receive
         * null.
         */
        ActionPanelDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) Integer body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication authentication, HttpServletRequest request) throws Exception;

        /**
         * Checks the submitted panel against one required field name; value is an optional input
         * that may be null.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of actionPanel", required = true) @RequestBody(required = true) ActionPanelDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication authentication, HttpServletRequest request) throws Exception;

        /**
         * Applies one submitted panel to every id in the required ids list. fields optionally
         * names which properties the update covers and is null when omitted.
         */
        void multiUpdate(@ApiParam(value = "full object of actionPanel", required = true) @RequestBody(required = true) ActionPanelDto body, @NotNull @ApiParam(value = "list ids of actionPanel", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication authentication, HttpServletRequest request) throws Exception;

        /**
         * The UpdateContentDto body carries both the panel content and its id; fields has the same
         * optional meaning as in multiUpdate.
         */
        void update(@ApiParam(value = "full object of actionPanel and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication authentication, HttpServletRequest request) throws Exception;

    }

    /**
     * Implementation bean injected by type. Every handler forwards to it and returns its result
     * unchanged, so all real work on panels happens there.
     */
    @Autowired
    private Interface api;
    /**
     * First source for the caller's WebUser, looked up by authenticated name. The qualifier
     * selects the bean registered as webUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Second source for the caller's user. It is consulted only when the first lookup returns null
     * and Active Directory auth is enabled in the current settings; the qualifier selects the bean
     * registered as activeDirectoryUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Queried through getCurrent() on each granted request rather than cached in this class, so
     * the Active Directory switch is re-read per call.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/actionPanels/add, JSON in and out; this is a writing handler. Access needs both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES, and the user lookup plus setRestAuth run
     * before api.add is called.
     */
    @ApiOperation(value = "add new actionPanel", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/actionPanels/add",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add( @ApiParam(value = "full object of actionPanel" ,required=true ) @RequestBody(required = true) ActionPanelDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication authentication, HttpServletRequest request) throws Exception {
        // The role set for this handler, rebuilt as an ImmutableSet on each call. Holding any one
        // of its roles grants access, so adding a role here widens access for add only.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Membership below is tested with new SimpleGrantedAuthority objects, which compare equal
        // by their role string. A match therefore needs the stored authority to be a
        // SimpleGrantedAuthority with exactly the same text.
        Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
        // Access starts refused; only the role loop can grant it, and the write check below can
        // withdraw it again.
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }

        // The loop does not stop at the first match. With the single role here it runs once, and
        // any match sets isAccess to true.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + authentication.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // write operations additionally require ROLE_MANAGE_CASHES
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            // This check must come after the role loop so it can overrule a grant. For example,
            // authorities {ROLE_ADMIN_CONTROL_CENTER} are granted by the loop and then refused
            // here. Authorities {ROLE_MANAGE_CASHES} alone are never granted by the loop, and
            // nothing here sets true, so both roles are needed.
            log.trace("User " + authentication.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Repositories are touched only after access is decided, so a refused caller causes no
        // user lookups.
        if(isAccess) {
            // When the name is empty, the lookup and setRestAuth are skipped, but the call to
            // api.add still goes ahead.
            if ((authentication != null) && (StringUtils.isNotEmpty(authentication.getName()))) {
                // Looks up the caller by authenticated name; the result is null when no web user
                // has that name.
                WebUser webUser = webUserRepository.findOne(authentication.getName());
                // Active Directory is tried only as a fallback. If it also finds nothing, or is
                // disabled, webUser stays null and that null is what gets passed on.
                if ((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(authentication.getName());

                // Must run before the delegate call below, so whatever it records is already in
                // place while api.add executes.
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate's result is returned as is; any exception it throws propagates out,
            // because the handler declares throws Exception.
            return api.add(body, shopId, clusterId, authentication, request);
        }

        // Reached only when isAccess is false after both checks. The message names the caller and
        // the handler.
        throw new AccessDeniedException("User " + authentication.getName() + " has no permissions to the add method");
    }

    /**
     * POST /v2/actionPanels/count, a reading handler. It has no ROLE_MANAGE_CASHES check, so a
     * caller with only ROLE_ADMIN_CONTROL_CENTER can count panels but not add them.
     */
    @ApiOperation(value = "get count of actionPanels on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/actionPanels/count",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count( @ApiParam(value = "" ) @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication authentication, HttpServletRequest request) throws Exception {
        // A single admin role is enough for this reading endpoint.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }

        // Any matching role grants access. No write-access veto follows for count.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + authentication.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // On a grant, the caller's user is resolved and set before delegating, in the same order
        // as in add.
        if(isAccess) {
            if ((authentication != null) && (StringUtils.isNotEmpty(authentication.getName()))) {
                WebUser webUser = webUserRepository.findOne(authentication.getName());
                // Falls back to the Active Directory repository only when the web-user lookup
                // found nothing and the current settings enable it.
                if ((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(authentication.getName());

                ApiUtils.setRestAuth(webUser);
            }

            // Passes the possibly null filter body and the scope values straight through, and
            // returns the delegate's SimpleLongDto.
            return api.count(body, shopId, clusterId, authentication, request);
        }

        // Thrown only when the caller lacks ROLE_ADMIN_CONTROL_CENTER.
        throw new AccessDeniedException("User " + authentication.getName() + " has no permissions to the count method");
    }

    /**
     * POST /v2/actionPanels/delete/id with the id as an Integer JSON body. This is a writing
     * handler, so it needs ROLE_MANAGE_CASHES as well as the admin role, and it returns nothing.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single actionPanel based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "actionPanel deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/actionPanels/delete/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody void delete( @ApiParam(value = "ID of actionPanel to delete" ) @Valid @RequestBody(required = false) Integer body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication authentication, HttpServletRequest request) throws Exception {
        // The admin role set, which the write check below then narrows.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }

        // May grant access, but the write check that follows can still take it away.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + authentication.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

        // write operations additionally require ROLE_MANAGE_CASHES
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            // Runs after the loop. A caller holding only ROLE_ADMIN_CONTROL_CENTER is granted by
            // the loop and refused here, and ends at the exception below.
            log.trace("User " + authentication.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        // Only callers holding both roles reach the user lookup and the delete.
        if(isAccess) {
            if ((authentication != null) && (StringUtils.isNotEmpty(authentication.getName()))) {
                WebUser webUser = webUserRepository.findOne(authentication.getName());
                // The Active Directory fallback applies only when the first lookup found no user
                // and the setting is enabled.
                if ((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(authentication.getName());

                // Sets up the resolved user, possibly null, before the delete runs.
                ApiUtils.setRestAuth(webUser);
            }

            // The id may be null, since the body is optional; it is passed to the delegate
            // unchanged.
            api.delete(body, shopId, clusterId, authentication, request);

            // The explicit return keeps a successful delete from falling through to the throw
            // below.
            return;
        }

        throw new AccessDeniedException("User " + authentication.getName() + " has no permissions to the delete method");
    }

    /**
     * POST /v2/actionPanels/find, a reading handler. It forwards the filter body together with
     * offset, size and converterType, each of which may be null.
     */
    @ApiOperation(value = "get list of actionPanels", nickname = "find", notes = "", response = ActionPanelDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ActionPanelDto.class, responseContainer = "array") })
    @RequestMapping(value = "/actionPanels/find",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody List<ActionPanelDto> find( @ApiParam(value = "" ) @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)  @ApiParam(value = "offset from beginning"  , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)  @ApiParam(value = "number of elements for return"  , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication authentication, HttpServletRequest request) throws Exception {
        // Read access needs only the admin role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }

        // No write-access check follows, so this loop alone decides access for find.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + authentication.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        // On a grant, the user is resolved and set up before delegating.
        if(isAccess) {
            if ((authentication != null) && (StringUtils.isNotEmpty(authentication.getName()))) {
                WebUser webUser = webUserRepository.findOne(authentication.getName());
                // Active Directory is consulted only after a null from the web-user repository,
                // and only when the setting is enabled.
                if ((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(authentication.getName());

                ApiUtils.setRestAuth(webUser);
            }

            // Argument order matters: body, shopId, clusterId, offset, size, converterType, then
            // authentication and request, matching the Interface signature.
            return api.find(body, shopId, clusterId, offset, size, converterType, authentication, request);
        }

        // Refusal for callers without ROLE_ADMIN_CONTROL_CENTER.
        throw new AccessDeniedException("User " + authentication.getName() + " has no permissions to the find method");
    }

    /**
     * GET /v2/actionPanels with no consumes clause, since it takes no body. This is a reading
     * handler that returns the delegate's panel list.
     */
    @ApiOperation(value = "get list of actionPanels", nickname = "findAll", notes = "", response = ActionPanelDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ActionPanelDto.class, responseContainer = "array") })
    @RequestMapping(value = "/actionPanels",
            produces = {"application/json"},
            method = RequestMethod.GET)
    public @ResponseBody List<ActionPanelDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication authentication, HttpServletRequest request) throws Exception {
        // Same single admin role as the other reading handlers.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }

        // A match here is the only way to gain access to findAll.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + authentication.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        // On a grant, the user is set up before the list is fetched.
        if(isAccess) {
            if ((authentication != null) && (StringUtils.isNotEmpty(authentication.getName()))) {
                WebUser webUser = webUserRepository.findOne(authentication.getName());
                // This fallback can also return null; the null is still passed to setRestAuth.
                if ((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(authentication.getName());

                ApiUtils.setRestAuth(webUser);
            }

            // Only the scope values, authentication and request are forwarded, because findAll has
            // no filter or paging.
            return api.findAll(shopId, clusterId, authentication, request);
        }

        // Refusal for callers without the admin role.
        throw new AccessDeniedException("User " + authentication.getName() + " has no permissions to the findAll method");
    }

    /**
     * POST /v2/actionPanels/findFieldMap, a reading handler. It forwards filter, paging and the
     * field name, and returns ComplexMapObjectDto entries from the delegate.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for actionPanels", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/actionPanels/findFieldMap",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap( @ApiParam(value = "" ) @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)  @ApiParam(value = "offset from beginning"  , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)  @ApiParam(value = "number of elements for return"  , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication authentication, HttpServletRequest request) throws Exception {
        // Read access needs only ROLE_ADMIN_CONTROL_CENTER.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }

        // No write veto follows, so one matching role is enough.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + authentication.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        // On a grant, the user is resolved before delegating.
        if(isAccess) {
            if ((authentication != null) && (StringUtils.isNotEmpty(authentication.getName()))) {
                WebUser webUser = webUserRepository.findOne(authentication.getName());
                // Active Directory is consulted only when the first lookup found no user and the
                // feature is enabled.
                if ((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(authentication.getName());

                ApiUtils.setRestAuth(webUser);
            }

            // field may be null here, because it is optional for this endpoint, unlike in findUsed
            // and isUnique.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, authentication, request);
        }

        // Refusal for callers lacking the admin role.
        throw new AccessDeniedException("User " + authentication.getName() + " has no permissions to the findFieldMap method");
    }

    /**
     * GET /v2/actionPanels/findUsed. Because field is a required query parameter, Spring rejects a
     * request without it before this body runs; value stays optional.
     */
    @ApiOperation(value = "find used actionPanel object for field by value", nickname = "findUsed", notes = "", response = ActionPanelDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ActionPanelDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/actionPanels/findUsed",
            produces = {"application/json"},
            method = RequestMethod.GET)
    public @ResponseBody List<ActionPanelDto> findUsed( @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication authentication, HttpServletRequest request) throws Exception {
        // A reading handler, so no ROLE_MANAGE_CASHES is required.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }

        // Grants access on any matching role; nothing later revokes it.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + authentication.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        // On a grant, the user is set up and then the delegate is called.
        if(isAccess) {
            if ((authentication != null) && (StringUtils.isNotEmpty(authentication.getName()))) {
                WebUser webUser = webUserRepository.findOne(authentication.getName());
                // The Active Directory lookup runs only on a null first result with the setting
                // enabled.
                if ((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(authentication.getName());

                ApiUtils.setRestAuth(webUser);
            }

            // Forwards field, scope and value in the Interface's order: field first, value after
            // clusterId.
            return api.findUsed(field, shopId, clusterId, value, authentication, request);
        }

        // Refusal for callers without ROLE_ADMIN_CONTROL_CENTER.
        throw new AccessDeniedException("User " + authentication.getName() + " has no permissions to the findUsed method");
    }

    /**
     * POST /v2/actionPanels/get/id with the id as an optional Integer body. This is a reading
     * handler that returns a single ActionPanelDto from the delegate.
     */
    @ApiOperation(value = "get actionPanel by id", nickname = "get", notes = "", response = ActionPanelDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ActionPanelDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/actionPanels/get/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody ActionPanelDto get( @ApiParam(value = "" ) @Valid @RequestBody(required = false) Integer body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication authentication, HttpServletRequest request) throws Exception {
        // Only the admin role is needed to read a single panel.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }

        // One matching role grants access to get.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + authentication.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        // On a grant, the caller's user is resolved before the lookup by id.
        if(isAccess) {
            if ((authentication != null) && (StringUtils.isNotEmpty(authentication.getName()))) {
                WebUser webUser = webUserRepository.findOne(authentication.getName());
                // Active Directory is used only when the web-user repository has no match and the
                // setting is on.
                if ((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(authentication.getName());

                ApiUtils.setRestAuth(webUser);
            }

            // The id body is passed as is, even when it is null.
            return api.get(body, shopId, clusterId, authentication, request);
        }

        // Refusal for callers without the admin role.
        throw new AccessDeniedException("User " + authentication.getName() + " has no permissions to the get method");
    }

    /**
     * POST /v2/actionPanels/isUnique. It takes a required panel body and a required field, and
     * returns the delegate's SimpleBooleanDto. Although it receives a full panel, it is a reading
     * handler with no ROLE_MANAGE_CASHES check.
     */
    @ApiOperation(value = "validate unique for actionPanel object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/actionPanels/isUnique",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique( @ApiParam(value = "full object of actionPanel" ,required=true ) @RequestBody(required = true) ActionPanelDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication authentication, HttpServletRequest request) throws Exception {
        // Only the admin role is checked, even though a full object is submitted.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }

        // Any matching role grants access; no write veto follows.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + authentication.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        // On a grant, the user is set up before the uniqueness check is delegated.
        if(isAccess) {
            if ((authentication != null) && (StringUtils.isNotEmpty(authentication.getName()))) {
                WebUser webUser = webUserRepository.findOne(authentication.getName());
                // The Active Directory fallback runs only on a null first lookup with the setting
                // enabled.
                if ((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(authentication.getName());

                ApiUtils.setRestAuth(webUser);
            }

            // Argument order follows the Interface: body, field, shopId, clusterId, value.
            return api.isUnique(body, field, shopId, clusterId, value, authentication, request);
        }

        // Refusal for callers lacking ROLE_ADMIN_CONTROL_CENTER.
        throw new AccessDeniedException("User " + authentication.getName() + " has no permissions to the isUnique method");
    }

    /**
     * PUT /v2/actionPanels/multi, a writing handler. Spring binds ids from repeated or
     * comma-separated query values, for example ids=3,7 becomes [3, 7], and the one body is
     * applied to all listed ids by the delegate.
     */
    @ApiOperation(value = "update actionPanel objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/actionPanels/multi",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate( @ApiParam(value = "full object of actionPanel" ,required=true ) @RequestBody(required = true) ActionPanelDto body, @NotNull @ApiParam(value = "list ids of actionPanel", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication authentication, HttpServletRequest request) throws Exception {
        // The admin role set; the write check below narrows it further.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }

        // May grant access, but the write check that follows can still withdraw it.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + authentication.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // write operations additionally require ROLE_MANAGE_CASHES
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            // A caller with ROLE_ADMIN_CONTROL_CENTER but not ROLE_MANAGE_CASHES is refused here,
            // even though the loop above granted access.
            log.trace("User " + authentication.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        // Only callers holding both roles reach the user setup and the bulk update.
        if(isAccess) {
            if ((authentication != null) && (StringUtils.isNotEmpty(authentication.getName()))) {
                WebUser webUser = webUserRepository.findOne(authentication.getName());
                // Active Directory is consulted only after a null from the web-user repository,
                // and only when enabled.
                if ((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(authentication.getName());

                // The resolved user, possibly null, is set before the bulk update runs.
                ApiUtils.setRestAuth(webUser);
            }

            // fields may be null; it is passed along unchanged with the ids and the body.
            api.multiUpdate(body, ids, shopId, clusterId, fields, authentication, request);

            // Returns after a successful update so the refusal below is skipped.
            return;
        }

        // Reached when either required role is missing.
        throw new AccessDeniedException("User " + authentication.getName() + " has no permissions to the multiUpdate method");
    }

    /**
     * PUT /v2/actionPanels/update/id, a writing handler. The id travels inside the
     * UpdateContentDto body rather than in the path, and the handler returns nothing.
     */
    @ApiOperation(value = "update actionPanel object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/actionPanels/update/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    public @ResponseBody void update( @ApiParam(value = "full object of actionPanel and id" ,required=true ) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication authentication, HttpServletRequest request) throws Exception {
        // The admin role set, which the write check below then narrows.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }

        // May grant access before the write check runs.
        for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + authentication.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // write operations additionally require ROLE_MANAGE_CASHES
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            // Withdraws any grant from the loop when ROLE_MANAGE_CASHES is absent, so an
            // admin-only caller cannot update.
            log.trace("User " + authentication.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        // Only callers holding both roles get the user setup and the update.
        if(isAccess) {
            if ((authentication != null) && (StringUtils.isNotEmpty(authentication.getName()))) {
                WebUser webUser = webUserRepository.findOne(authentication.getName());
                // The Active Directory fallback applies only when the first lookup returned null
                // and the setting is enabled.
                if ((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(authentication.getName());

                // Sets up the resolved user before the update runs; it may be null.
                ApiUtils.setRestAuth(webUser);
            }

            // Forwards the content body, scope and the optional fields list to the delegate.
            api.update(body, shopId, clusterId, fields, authentication, request);

            // Returns here on success so execution does not fall through to the throw.
            return;
        }

        // Reached when the admin role or the write role is missing.
        throw new AccessDeniedException("User " + authentication.getName() + " has no permissions to the update method");
    }

}
