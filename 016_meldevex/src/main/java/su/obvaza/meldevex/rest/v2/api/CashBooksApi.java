/*
 * Serves the cash-book REST endpoints under /v2/cashBooks: adding, archiving, counting, deleting,
 * filtered and full listing, and fetching one book by id. Every handler follows the same steps. It
 * tests the caller's granted authorities against a fixed role set. It then looks up the caller's
 * WebUser in the web user repository, falling back to the Active Directory repository when
 * settings enable that, and passes the result to ApiUtils.setRestAuth. Only then does it forward
 * its arguments unchanged to the injected Interface implementation. A caller without the required
 * roles gets an AccessDeniedException, and the delegate is never reached.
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
import su.obvaza.meldevex.rest.v2.api.models.CashBookDto;
import su.obvaza.meldevex.rest.v2.api.models.CashBookStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;

/**
 * Spring MVC controller with no business logic of its own: each mapped method is an authorization
 * gate in front of the matching Interface method. The Swagger annotations describe the routes for
 * generated API documentation.
 */
@Api(value = "CashBooks", description = "the CashBooks API")
@Controller
@RequestMapping(value = "/v2")
public class CashBooksApi {

    private static final Logger log = LoggerFactory.getLogger(CashBooksApi.class);

    /**
     * Receives the real work: whichever bean implements the nested Interface is injected here, and
     * every handler calls it last, after the role check and the user lookup.
     */
    @Autowired
    private Interface api;

    /**
     * Queried first with the caller's name; the qualifier selects the repository bean by its name,
     * so renaming that bean breaks injection.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Consulted only when the web user lookup returns null and the current settings enable Active
     * Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() at each lookup rather than cached in this class.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract the delegate implements; its signatures mirror the controller handlers one to one,
     * binding annotations included. A parameter added on one side must also be added on the other
     * and passed through in the forwarding call.
     */
    public interface Interface {

/**
 * permission: ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES
 *
 */
    void add(
            @ApiParam(value = "cashBook" ,required=true ) @Valid @RequestBody(required = true) CashBookDto body,
             Authentication principal,
             HttpServletRequest request
    ) throws Exception;
/**
 * permission: ROLE_ADMIN_CONTROL_CENTER
 *
 */
    void archiveById(
            @NotNull @ApiParam(value = "" ,required=true )   @Valid @RequestParam(value = "id", required = true) Integer id,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception;
/**
 * permission: ROLE_ADMIN_CONTROL_CENTER
 *Get count of cashBooks on server
 *
 */
    SimpleLongDto count(
            Authentication principal,
            HttpServletRequest request
    ) throws Exception;
/**
 * permission: ROLE_ADMIN_CONTROL_CENTER
 *
 */
    void deleteById(
            @NotNull @ApiParam(value = "" ,required=true )   @Valid @RequestParam(value = "id", required = true) Integer id,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception;
/**
 * permission: ROLE_ADMIN_CONTROL_CENTER
 *
 */
    List<CashBookDto> find(
            @ApiParam(value = "cashBooks ids" )  @Valid @RequestParam(value = "ids", required = false) List<Integer> ids,
            
            @ApiParam(value = "store id" )  @Valid @RequestParam(value = "storeId", required = false) String storeId,
            
            @ApiParam(value = "cashbook status" )  @Valid @RequestParam(value = "status", required = false) CashBookStatusDto status,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception;
/**
 * permission: ROLE_ADMIN_CONTROL_CENTER
 *
 */
    List<CashBookDto> findAll(
            Authentication principal,
            HttpServletRequest request
    ) throws Exception;
/**
 * permission: ROLE_ADMIN_CONTROL_CENTER
 *Get cashBook by id
 *
 */
    CashBookDto get(
            @NotNull @ApiParam(value = "" ,required=true )   @Valid @RequestParam(value = "id", required = true) Integer id,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception;
    }

/**
 * permission: ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES
 *
 */
    @ApiOperation(value = "add new CashBook", nickname = "add", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cashBooks/add",
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody
    void add(
            @ApiParam(value = "cashBook" ,required=true ) @Valid @RequestBody(required = true) CashBookDto body,
             Authentication principal,
             HttpServletRequest request
    )  throws Exception {
        // Roles of which the caller needs at least one; here only ROLE_ADMIN_CONTROL_CENTER, with
        // ROLE_MANAGE_CASHES enforced separately below.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty role set would open the method to anyone; with the one-element set above this
        // branch is skipped, and access depends on the loop.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Each role is compared by building a SimpleGrantedAuthority with the same string, so a
        // match needs a held authority equal to it. Any single match grants access, and later
        // misses never clear it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Write access is a second, mandatory condition, applied after the loop and overriding its
        // result. For example, a caller holding ROLE_ADMIN_CONTROL_CENTER but not
        // ROLE_MANAGE_CASHES is set to true by the loop, reset to false here, and ends in the
        // AccessDeniedException. A caller holding only ROLE_MANAGE_CASHES never got true from the
        // loop, so it is denied as well.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don\'t have write access");
            isAccess = false;
        }
        if (isAccess) {
            WebUser webUser;
            // The caller's name is the key for both repositories; without a non-empty name,
            // neither lookup nor setRestAuth happens and the delegate is called directly.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                webUser = webUserRepository.findOne(principal.getName());
                // Fallback order: the local web user wins, and Active Directory is queried only
                // when none is found and the setting allows it. If both miss, webUser stays null.
                if(webUser == null && (settings.getCurrent().isEnableActiveDirectoryAuth())) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives the resolved user even when it is null, and runs before the delegate
                // call so that whatever it sets up is in place when the implementation runs.
                ApiUtils.setRestAuth(webUser);
            }
            // The body goes to the delegate exactly as Spring bound it from the JSON request;
            // nothing here copies or converts it.
            api.add(body, principal, request);
        } else {
            // Thrown with the caller's name in the message; the delegate is not invoked on this
            // path.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

/**
 * permission: ROLE_ADMIN_CONTROL_CENTER
 *
 */
    @ApiOperation(value = "", nickname = "archiveById", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cashBooks/archiveById",
        method = RequestMethod.POST)
    public @ResponseBody
    void archiveById(
            @NotNull @ApiParam(value = "" ,required=true )   @Valid @RequestParam(value = "id", required = true) Integer id,
            Authentication principal,
            HttpServletRequest request
    )  throws Exception {
        // archiveById needs only ROLE_ADMIN_CONTROL_CENTER; unlike add, it has no
        // ROLE_MANAGE_CASHES requirement, although it is mapped to POST just as add is.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("archiveById method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the archiveById method");
                isAccess = true;
            }
        }
        // Same gate as add without the write-access override: holding ROLE_ADMIN_CONTROL_CENTER
        // alone is enough to reach the lookup and the delegate.
        if (isAccess) {
            WebUser webUser;
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && (settings.getCurrent().isEnableActiveDirectoryAuth())) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The id is bound as a required request parameter, so a request without it is rejected
            // by Spring before this method runs.
            api.archiveById(id, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the archiveById method");
        }
    }

/**
 * permission: ROLE_ADMIN_CONTROL_CENTER
 *Get count of cashBooks on server
 *
 */
    @ApiOperation(value = "get count of cashBooks on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cashBooks/count",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody
    SimpleLongDto count(
            Authentication principal,
            HttpServletRequest request
    )  throws Exception {
        // count is mapped to POST even though it only returns data; clients must send POST,
        // because a GET to /cashBooks/count does not match this mapping.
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
        if (isAccess) {
            WebUser webUser;
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && (settings.getCurrent().isEnableActiveDirectoryAuth())) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's SimpleLongDto is returned as is and written as JSON through
            // @ResponseBody and the produces setting.
            return api.count(principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

/**
 * permission: ROLE_ADMIN_CONTROL_CENTER
 *
 */
    @ApiOperation(value = "delete cashBook ById", nickname = "deleteById", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cashBooks/deleteById",
        method = RequestMethod.DELETE)
    public @ResponseBody
    void deleteById(
            @NotNull @ApiParam(value = "" ,required=true )   @Valid @RequestParam(value = "id", required = true) Integer id,
            Authentication principal,
            HttpServletRequest request
    )  throws Exception {
        // deleteById is the only handler in this class mapped to HTTP DELETE; it needs the same
        // single role as the read handlers and no ROLE_MANAGE_CASHES.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("deleteById method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the deleteById method");
                isAccess = true;
            }
        }
        if (isAccess) {
            WebUser webUser;
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && (settings.getCurrent().isEnableActiveDirectoryAuth())) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards only the id; whether such a book exists is left to the delegate.
            api.deleteById(id, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the deleteById method");
        }
    }

/**
 * permission: ROLE_ADMIN_CONTROL_CENTER
 *
 */
    @ApiOperation(value = "get list of cashBooks", nickname = "find", notes = "", response = CashBookDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = CashBookDto.class, responseContainer = "array") })
    @RequestMapping(value = "/cashBooks/find",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody
    List<CashBookDto> find(
            @ApiParam(value = "cashBooks ids" )  @Valid @RequestParam(value = "ids", required = false) List<Integer> ids,
            
            @ApiParam(value = "store id" )  @Valid @RequestParam(value = "storeId", required = false) String storeId,
            
            @ApiParam(value = "cashbook status" )  @Valid @RequestParam(value = "status", required = false) CashBookStatusDto status,
            Authentication principal,
            HttpServletRequest request
    )  throws Exception {
        // find accepts three optional filters; any of ids, storeId or status that the client omits
        // arrives as null and is forwarded as null.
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
            WebUser webUser;
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && (settings.getCurrent().isEnableActiveDirectoryAuth())) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The filters pass through unchanged in the declared order ids, storeId, status, so
            // combining or ignoring them is up to the delegate.
            return api.find(ids, storeId, status, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

/**
 * permission: ROLE_ADMIN_CONTROL_CENTER
 *
 */
    @ApiOperation(value = "get list of cashBooks", nickname = "findAll", notes = "", response = CashBookDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = CashBookDto.class, responseContainer = "array") })
    @RequestMapping(value = "/cashBooks/findAll",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody
    List<CashBookDto> findAll(
            Authentication principal,
            HttpServletRequest request
    )  throws Exception {
        // findAll takes no filters and uses the same single-role check as find.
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
        if (isAccess) {
            WebUser webUser;
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && (settings.getCurrent().isEnableActiveDirectoryAuth())) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            return api.findAll(principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

/**
 * permission: ROLE_ADMIN_CONTROL_CENTER
 *Get cashBook by id
 *
 */
    @ApiOperation(value = "get cashBook by id", nickname = "get", notes = "", response = CashBookDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = CashBookDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cashBooks/getById",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody
    CashBookDto get(
            @NotNull @ApiParam(value = "" ,required=true )   @Valid @RequestParam(value = "id", required = true) Integer id,
            Authentication principal,
            HttpServletRequest request
    )  throws Exception {
        // The handler is named get, and its Swagger nickname is get, but it is mapped to
        // /cashBooks/getById, so generated client names and the route differ.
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
            WebUser webUser;
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && (settings.getCurrent().isEnableActiveDirectoryAuth())) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The Swagger responses list 406 for an id not found on the server; nothing in this
            // method produces that status, so it is left to the delegate's result or exceptions.
            return api.get(id, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

}
