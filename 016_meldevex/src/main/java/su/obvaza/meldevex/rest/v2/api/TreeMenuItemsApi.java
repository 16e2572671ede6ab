/*
 * Exposes thirteen REST endpoints under /v2/treeMenuItems that each run a role check and then hand
 * their arguments, unchanged, to an injected implementation of the nested Interface. Every
 * endpoint runs the same sequence. First it requires ROLE_ADMIN_CONTROL_CENTER among the caller's
 * authorities; six of the endpoints (add, delete, downMenuItem, multiUpdate, upMenuItem, update)
 * also require ROLE_MANAGE_CASHES. Next it resolves the caller's name to a WebUser, first in the
 * web user repository and then, if that finds nothing and the current settings enable Active
 * Directory authentication, in the Active Directory repository, and passes the result to
 * ApiUtils.setRestAuth. Last it forwards to the delegate method of the same name. A failed check
 * throws AccessDeniedException instead of calling the delegate. The controller holds no state of
 * its own beyond its injected beans.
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
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeMenuItemDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * The class-level mapping puts /v2 in front of every route below. For example, add is reached at
 * POST /v2/treeMenuItems/add and findAll at GET /v2/treeMenuItems. The Swagger annotations here
 * and on each method only describe the API; they take no part in the access decisions the methods
 * make.
 */
@Api(value = "TreeMenuItems", description = "the TreeMenuItems API")
@Controller
@RequestMapping(value = "/v2")
public class TreeMenuItemsApi {

    /**
     * Shared by all endpoints and written only at trace level. It records which role check
     * admitted a caller or which write check refused one, so turning on trace for this class shows
     * the decision path of each request.
     */
    private static final Logger log = LoggerFactory.getLogger(TreeMenuItemsApi.class);

    /**
     * Contract for the component that does the work behind each endpoint. Once an endpoint has
     * passed its role check, it calls the method of the same name here with its own arguments in
     * the same order, then the principal and the request, and returns the delegate's result.
     * Changing a signature here therefore means changing the matching forwarding call below as
     * well.
     */
    public interface Interface {
        /**
         * Reached from add only after both the admin role and the write role were found. The
         * returned value goes back to the client as it is.
         */
        SimpleStringDto add(@ApiParam(value = "full object of treeMenuItem" ,required=true )  @RequestBody(required = true) TreeMenuItemDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The filter body may be null, because the endpoint declares it optional and forwards it
         * without substituting a default.
         */
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        void delete(@ApiParam(value = "ID of treeMenuItem to delete" )  @Valid @RequestBody(required = false) SimpleMapDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        Boolean downMenuItem(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "" )  @Valid @RequestParam(value = "menuItemCode", required = false) String menuItemCode, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * offset, size and converterType arrive exactly as the client sent them and may each be
         * null, because find supplies no defaults before forwarding.
         */
        List<TreeMenuItemDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning"  ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return"  ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        List<TreeMenuItemDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning"  ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return"  ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field is always non-null by the time this is called, since a request without it fails
         * during request binding before the endpoint body runs.
         */
        List<TreeMenuItemDto> findUsed(@NotNull@ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        TreeMenuItemDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) SimpleMapDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        SimpleBooleanDto isUnique(@ApiParam(value = "full object of treeMenuItem" ,required=true )  @RequestBody(required = true) TreeMenuItemDto body, @NotNull@ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * ids is bound from request parameters because the single request body already carries the
         * item whose values are applied. fields, when given, names the changed fields; when absent
         * it arrives as null.
         */
        void multiUpdate(@ApiParam(value = "full object of treeMenuItem" ,required=true )  @RequestBody(required = true) TreeMenuItemDto body, @NotNull@ApiParam(value = "list ids of treeMenuItem" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        Boolean upMenuItem(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "" )  @Valid @RequestParam(value = "menuItemCode", required = false) String menuItemCode, Authentication principal, HttpServletRequest request) throws Exception;

        void update(@ApiParam(value = "full object of treeMenuItem and id" ,required=true )  @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
    }

    /**
     * Single delegate for all thirteen endpoints. Spring injects the bean that implements
     * Interface, and because this injection is required by default, startup fails if no such bean
     * exists.
     */
    @Autowired
    private Interface api;

    /**
     * First source used to resolve the caller into a WebUser. The qualifier pins the bean named
     * webUserRepositoryOriginal, so any other WebUserRepository bean in the context is not used
     * here.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Consulted only when the web user lookup returns null and the current settings enable Active
     * Directory authentication. The qualifier pins this repository to a specific bean in the same
     * way.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Read through getCurrent() inside each endpoint rather than cached in a field, so the Active
     * Directory flag is evaluated afresh on every request.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/treeMenuItems/add is one of the six endpoints that require both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. The JSON body is required, while shopId
     * and clusterId are optional query parameters that are forwarded as null when absent.
     */
    @ApiOperation(value = "add new treeMenuItem", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeMenuItems/add",
            produces = "application/json",
            consumes = "application/json",
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of treeMenuItem" ,required=true )  @RequestBody(required = true) TreeMenuItemDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId , Authentication principal , HttpServletRequest request) throws Exception {
        // Roles that grant access, where holding any one of them is enough. With only
        // ROLE_ADMIN_CONTROL_CENTER listed, that role is effectively mandatory for this endpoint.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The principal must be non-null here, because its authorities are read before any other
        // check.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty role set would grant access at this stage, still subject to the write-role
        // check below. With the one role listed above, the decision falls to the loop.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Matching relies on SimpleGrantedAuthority equality, which compares the role string with
        // that of another SimpleGrantedAuthority. The spelling, including the ROLE_ prefix, must
        // therefore match exactly.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // This check runs after the grant loop, so it acts as a veto: a missing ROLE_MANAGE_CASHES
        // clears any access granted above. For example, {ROLE_ADMIN_CONTROL_CENTER} passes the
        // loop but ends here with isAccess false, and {ROLE_MANAGE_CASHES} alone never set
        // isAccess to true. Only both roles together reach the delegate.
        if (authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")) == false) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // When the principal's name is empty, caller resolution is skipped. The call still
            // goes on to the delegate, but without ApiUtils.setRestAuth being invoked.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory is only a fallback: a user found in the web user repository
                // always wins. If the setting is off, a user who is not found stays null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives the resolved WebUser, which can be null when neither repository knows
                // the name. It runs before the delegate, so whatever it records already exists
                // when api.add executes.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's result is returned as it is, and any exception it throws propagates,
            // since nothing here catches it.
            return api.add(body,shopId,clusterId, principal, request);
        } else {
            // Thrown instead of calling the delegate, so a rejected caller causes neither a
            // repository lookup nor any delegate work. The message carries the principal's name.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * POST /v2/treeMenuItems/count has no write-role veto, so ROLE_ADMIN_CONTROL_CENTER alone is
     * enough. The filter body is optional and may reach the delegate as null.
     */
    @ApiOperation(value = "get count of treeMenuItems on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeMenuItems/count",
            produces = "application/json",
            consumes = "application/json",
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId , Authentication principal , HttpServletRequest request) throws Exception {
        // The same single-role set as in add, but no ROLE_MANAGE_CASHES check follows, so a caller
        // holding only the admin role is admitted here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // Grant loop: any listed role that is present sets isAccess, and roles that are not found
        // leave it unchanged. A missing role is therefore never logged.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // Here isAccess is decided by the loop alone. For example, {ROLE_ADMIN_CONTROL_CENTER,
        // ROLE_MANAGE_CASHES} and {ROLE_ADMIN_CONTROL_CENTER} both pass, while
        // {ROLE_MANAGE_CASHES} alone is rejected.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal's name is the lookup key in both repositories. The web user
                // repository is always asked first, even when Active Directory authentication is
                // enabled.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's count unchanged, and body, shopId and clusterId may each be
            // null.
            return api.count(body,shopId,clusterId, principal, request);
        } else {
            // For this endpoint the only way to be refused is a missing admin role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * POST /v2/treeMenuItems/delete/id is a write endpoint guarded like add. Its body is optional
     * at binding, so a request without one reaches the delegate with a null body once the roles
     * pass.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single treeMenuItem based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "treeMenuItem deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/treeMenuItems/delete/id",
            produces = "application/json",
            consumes = "application/json",
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of treeMenuItem to delete" )  @Valid @RequestBody(required = false) SimpleMapDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId , Authentication principal , HttpServletRequest request) throws Exception {
        // The admin role is required here too; the write role is checked separately after the
        // loop.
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
        // The write-role veto sits after the grant loop, as in add. Removing it or moving it
        // before the loop would let callers with only the admin role reach delete.
        if (authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")) == false) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The lookup happens only after both role checks succeed, so rejected callers
                // cause no repository access.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Any exception from the delegate propagates out of this method unchanged, since
            // nothing here catches it.
            api.delete(body,shopId,clusterId, principal, request);
        } else {
            // Reached both when the admin role is missing and when the write role is missing, and
            // the message does not say which. Only the write-role case leaves a trace entry above.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * GET /v2/treeMenuItems/downMenuItem has no consumes clause and takes all its input as query
     * parameters. Even though it is a GET, it requires the write role as well as the admin role.
     */
    @ApiOperation(value = "down item tree menu by order", nickname = "downMenuItem", notes = "", response = Boolean.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = Boolean.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeMenuItems/downMenuItem",
            produces = "application/json",
            method = RequestMethod.GET)
    @ResponseBody
    public Boolean downMenuItem(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "" )  @Valid @RequestParam(value = "menuItemCode", required = false) String menuItemCode , Authentication principal , HttpServletRequest request) throws Exception {
        // An admin role is needed before the write-role check below can matter.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("downMenuItem method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the downMenuItem method");
                isAccess = true;
            }
        }
        // The same veto as on the other write endpoints. For this GET it means a caller holding
        // only the admin role receives AccessDeniedException instead of a result.
        if (authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")) == false) {
            log.trace("User " + principal.getName() + " can't use downMenuItem method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Both conditions are needed for the fallback. A match in the web user repository,
                // or the setting being off, leaves webUser as the first lookup returned it.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // menuItemCode is optional at binding, so a request without it is forwarded with null.
            // The Boolean the delegate returns goes back unchanged.
            return api.downMenuItem(shopId, clusterId,menuItemCode, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the downMenuItem method");
        }
    }

    /**
     * POST /v2/treeMenuItems/find needs the admin role only. Paging and the converter choice are
     * optional query parameters that sit next to an optional filter body.
     */
    @ApiOperation(value = "get list of treeMenuItems", nickname = "find", notes = "", response = TreeMenuItemDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TreeMenuItemDto.class, responseContainer = "array") })
    @RequestMapping(value = "/treeMenuItems/find",
            produces = "application/json",
            consumes = "application/json",
            method = RequestMethod.POST)
    @ResponseBody
    public List<TreeMenuItemDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)@ApiParam(value = "offset from beginning"  ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return"  ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  ,allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType , Authentication principal , HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // Grant loop for find. No write-role check follows, so this loop alone decides access.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Resolution uses the authenticated name as it is; nothing here normalises its
                // case or format before the repository lookup.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // offset and size are forwarded without defaults, so a request that omits them passes
            // null for both. converterType is passed as the raw string; this method does not check
            // it against the values listed in its annotation.
            return api.find(body,shopId,clusterId, offset,size,converterType, principal, request);
        } else {
            // Thrown only when ROLE_ADMIN_CONTROL_CENTER is absent, since find has no second
            // check.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * GET /v2/treeMenuItems is the bare collection path. It takes no body and no paging, only the
     * optional shopId and clusterId, and needs only the admin role.
     */
    @ApiOperation(value = "get list of treeMenuItems", nickname = "findAll", notes = "", response = TreeMenuItemDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TreeMenuItemDto.class, responseContainer = "array") })
    @RequestMapping(value = "/treeMenuItems",
            produces = "application/json",
            method = RequestMethod.GET)
    @ResponseBody
    public List<TreeMenuItemDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId , Authentication principal , HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // Same grant loop as the other read endpoints; holding the write role has no effect here
        // either way.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // When the web user repository knows the name, the Active Directory repository is
                // not consulted at all.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwarded with the principal and the request. Unlike find, there is no offset or
            // size here to bound the returned list.
            return api.findAll(shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * POST /v2/treeMenuItems/findFieldMap needs the admin role only. It combines the optional
     * filter body and paging of find with an optional field name in place of a converter type.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for treeMenuItems", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/treeMenuItems/findFieldMap",
            produces = "application/json",
            consumes = "application/json",
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)@ApiParam(value = "offset from beginning"  ,allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return"  ,allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field , Authentication principal , HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // With a single listed role, the loop runs once and sets isAccess only if that exact
        // authority is present.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The lookup result can be null; that null value is still passed to
                // ApiUtils.setRestAuth below.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field may be null, since it is not required at binding, and the delegate receives it
            // unchanged together with offset and size.
            return api.findFieldMap(body,shopId,clusterId, offset,size,field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET /v2/treeMenuItems/findUsed has field as its one required query parameter. A request
     * without it is rejected during request binding, before this method, and therefore before the
     * role check, runs.
     */
    @ApiOperation(value = "find used treeMenuItem object for field by value", nickname = "findUsed", notes = "", response = TreeMenuItemDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TreeMenuItemDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeMenuItems/findUsed",
            produces = "application/json",
            method = RequestMethod.GET)
    @ResponseBody
    public List<TreeMenuItemDto> findUsed(@NotNull@ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value , Authentication principal , HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // Admin role only; no ROLE_MANAGE_CASHES veto applies to this lookup.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Caller resolution runs only after access is granted, in the same order as on
                // every other endpoint.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // value is optional and may be forwarded as null next to the mandatory field.
            return api.findUsed(field,shopId,clusterId,value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * POST /v2/treeMenuItems/get/id needs the admin role only. The identifying map travels in an
     * optional body, so a missing body reaches the delegate as null.
     */
    @ApiOperation(value = "get treeMenuItem by id", nickname = "get", notes = "", response = TreeMenuItemDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TreeMenuItemDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeMenuItems/get/id",
            produces = "application/json",
            consumes = "application/json",
            method = RequestMethod.POST)
    @ResponseBody
    public TreeMenuItemDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) SimpleMapDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId , Authentication principal , HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // Same single-role grant as the other read endpoints.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The web user repository is queried first; the Active Directory repository only
                // fills in a null result when the setting allows it.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The item returned by the delegate is passed back unchanged, and any exception from
            // the delegate propagates.
            return api.get(body,shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * POST /v2/treeMenuItems/isUnique needs both a JSON body and the field query parameter, and a
     * request missing either fails during binding. It carries no write-role veto, so a caller
     * holding only the admin role can use it.
     */
    @ApiOperation(value = "validate unique for treeMenuItem object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeMenuItems/isUnique",
            produces = "application/json",
            consumes = "application/json",
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of treeMenuItem" ,required=true )  @RequestBody(required = true) TreeMenuItemDto body,@NotNull@ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value , Authentication principal , HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // Grant loop only; isUnique does not apply the write-role check that add and update do.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // An empty principal name skips this lookup and ApiUtils.setRestAuth, but still
                // reaches the delegate.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate receives body, field, shopId, clusterId and value. The four String
            // parameters share a type, so reordering them here would still compile; keep the order
            // aligned with Interface.isUnique.
            return api.isUnique(body,field,shopId,clusterId,value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * PUT /v2/treeMenuItems/multi is a write endpoint. The body holds the values to apply, and
     * ids, a required request parameter, selects the items.
     */
    @ApiOperation(value = "update treeMenuItem objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeMenuItems/multi",
            produces = "application/json",
            consumes = "application/json",
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of treeMenuItem" ,required=true )  @RequestBody(required = true) TreeMenuItemDto body,@NotNull@ApiParam(value = "list ids of treeMenuItem" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields , Authentication principal , HttpServletRequest request) throws Exception {
        // The admin role must be present before the write-role veto below can leave access
        // granted.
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
        // Write-role veto: without ROLE_MANAGE_CASHES, access granted by the loop above is
        // cleared, and the refusal is logged at trace level.
        if (authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")) == false) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The lookup key is principal.getName(), already checked non-empty on the line
                // above.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards body, ids and the optional fields list. An absent fields parameter reaches
            // the delegate as null, not as an empty list.
            api.multiUpdate(body,ids,shopId,clusterId,fields, principal, request);
        } else {
            // Covers both a missing admin role and a missing write role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * POST /v2/treeMenuItems/upMenuItem has no consumes clause, while its counterpart downMenuItem
     * is a GET. Both take only query parameters, and both require the admin and write roles.
     */
    @ApiOperation(value = "up item tree menu by order", nickname = "upMenuItem", notes = "", response = Boolean.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = Boolean.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeMenuItems/upMenuItem",
            produces = "application/json",
            method = RequestMethod.POST)
    @ResponseBody
    public Boolean upMenuItem(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "" )  @Valid @RequestParam(value = "menuItemCode", required = false) String menuItemCode , Authentication principal , HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("upMenuItem method does not require user rights");
            isAccess = true;
        }
        // As in downMenuItem, the loop grants on the admin role and the check below then demands
        // the write role.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the upMenuItem method");
                isAccess = true;
            }
        }
        // The same veto as the other five write endpoints, placed after the loop so it can
        // override a grant.
        if (authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")) == false) {
            log.trace("User " + principal.getName() + " can't use upMenuItem method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Resolved before the delegate runs, so ApiUtils.setRestAuth has seen the caller
                // by the time api.upMenuItem executes.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // menuItemCode may be null; the Boolean result is returned unchanged.
            return api.upMenuItem(shopId,  clusterId, menuItemCode, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the upMenuItem method");
        }
    }

    /**
     * PUT /v2/treeMenuItems/update/id is a write endpoint whose required body is an
     * UpdateContentDto rather than a TreeMenuItemDto. Its optional fields list is forwarded
     * unchanged.
     */
    @ApiOperation(value = "update treeMenuItem object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/treeMenuItems/update/id",
            produces = "application/json",
            consumes = "application/json",
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of treeMenuItem and id" ,required=true )  @RequestBody(required = true) UpdateContentDto body,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields , Authentication principal , HttpServletRequest request) throws Exception {
        // The admin role is needed here, and the write role is checked afterwards, as in add.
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
        // Write-role veto: a caller holding only ROLE_ADMIN_CONTROL_CENTER is refused here after
        // passing the loop.
        if (authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")) == false) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // The principal null check here comes after its authorities were already read at the
            // top of the method, so a caller reaching this point always has a principal.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Last step of the shared sequence. It is reached only with both roles present and
            // after the caller lookup, and a delegate exception propagates out unchanged.
            api.update(body,shopId,clusterId,fields, principal, request);
        } else {
            // The message names the principal but not the role that was missing; the trace entry
            // above distinguishes the write-role case.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

}
