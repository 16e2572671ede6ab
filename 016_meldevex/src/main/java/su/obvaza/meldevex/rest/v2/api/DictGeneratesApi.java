/*
 * Serves four REST endpoints under /v2/dictGenerates: counting records, a filtered page, the full
 * list, and lookup by id. Every handler follows one fixed order. It first checks the caller
 * against a required role set containing ROLE_ADMIN_CONTROL_CENTER and throws
 * AccessDeniedException on a miss. It then resolves the caller to a WebUser, falling back to the
 * Active Directory repository when the local lookup fails and directory auth is enabled, and hands
 * that user to ApiUtils.setRestAuth. Finally it forwards the untouched arguments to the injected
 * implementation of the nested Interface.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Authorization;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
import javax.validation.constraints.Min;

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
import su.obvaza.meldevex.rest.v2.api.models.DictGenerateDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;

@Api(value = "DictGenerates", description = "the DictGenerates API")
@Controller
@RequestMapping(value = "/v2")
public class DictGeneratesApi {
    private static final Logger log = LoggerFactory.getLogger(DictGeneratesApi.class);

    /**
     * Delegate holding the actual query logic for every endpoint. It is injected by type, so
     * exactly one matching bean must be available.
     */
    @Autowired
    private DictGeneratesApi.Interface api;

    /**
     * Injected by the bean name webUserRepositoryOriginal. It is queried first with the caller's
     * name on each permitted request.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Fallback user source, injected by the bean name activeDirectoryUserRepositoryOriginal. It is
     * used only after a local miss when the current settings enable Active Directory auth.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on each permitted request; only its Active Directory flag is used
     * here.
     */
    @Autowired
    private SettingsHolder settings;



    /**
     * Handles POST /v2/dictGenerates/count. The JSON filter body is optional, so null is forwarded
     * to api.count when it is omitted.
     */
    @ApiOperation(value = "get count of dictGenerates on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
     }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })

    
    @RequestMapping(value = "/dictGenerates/count",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto  count(
        @ApiParam(value = "") @Valid @RequestBody(required = false)  FilteredRequestDto body, Authentication principal, HttpServletRequest request
) throws Exception{
        // A caller needs at least one of these roles. Today the set holds one entry, so the check
        // reduces to a single authority lookup.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Matching below uses equality with new SimpleGrantedAuthority objects, so the authority
        // string must equal the role name exactly.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Denied by default. Only an empty role set or a matching authority flips this flag to
        // true.
        boolean isAccess = false;


        // An empty role set would skip the role requirement and let any caller through.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }

        // The loop does not break on a match, and access is granted if any role matches. For
        // example, with roles {ROLE_ADMIN_CONTROL_CENTER} and authorities {ROLE_USER,
        // ROLE_ADMIN_CONTROL_CENTER}, isAccess ends true.
        for(String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        if (isAccess) {
            // Skips user resolution for a principal with an empty name, but still delegates.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // A user found locally wins, and the directory is not consulted.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The directory is queried only on a local miss with directory auth switched on.
                // In every other case webUser keeps the local result, which may be null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives null when neither source knew the name. It runs before the delegate
                // call, so its effect is already in place during api.count.
                ApiUtils.setRestAuth(webUser);
            }

            // Validation of the body via @Valid has already run by this point. Arguments are
            // passed through unchanged.
            return api.count(body,principal, request);
        } else {
            // Thrown only when the caller holds none of the required roles. The message includes
            // the user name and endpoint.
            throw  new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    @ApiOperation(value = "get list of dictGenerates", nickname = "find", notes = "", response = DictGenerateDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
     }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = DictGenerateDto.class, responseContainer = "array") })

    
    @RequestMapping(value = "/dictGenerates/find",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public List<DictGenerateDto>  find(
        @ApiParam(value = "") @Valid @RequestBody(required = false)  FilteredRequestDto body, @Min(0L)@ApiParam(value = "offset from beginning"  ,allowableValues="") @Valid @RequestParam(value = "offset", required = false)  Integer offset, @Min(0L)@ApiParam(value = "number of elements for return"  ,allowableValues="") @Valid @RequestParam(value = "size", required = false)  Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false)  String converterType, Authentication principal, HttpServletRequest request
) throws Exception{
        // The same single role as every other endpoint here, checked in the same order before any
        // user lookup.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;


        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }

        // Any one matching role is sufficient. A caller lacking all of them ends with isAccess
        // false and gets the exception below.
        for(String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Resolution order is unchanged: local web user first, directory second.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // Defaults and limits for offset and size are the implementation's concern; none are
            // applied here.
            return api.find(body,offset,size,converterType,principal, request);
        } else {
            throw  new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * Handles GET /v2/dictGenerates, which takes no body or parameters, so no consumes type is
     * declared.
     */
    @ApiOperation(value = "get list of dictGenerates", nickname = "findAll", notes = "", response = DictGenerateDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
     }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = DictGenerateDto.class, responseContainer = "array") })

    
    @RequestMapping(value = "/dictGenerates",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<DictGenerateDto>  findAll( Authentication principal, HttpServletRequest request
) throws Exception{
        // Returning the whole list requires the same role as the paged and counted queries.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;


        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }

        for(String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Set before delegation, as in every handler, so the user recorded here is in
                // effect while api.findAll runs.
                ApiUtils.setRestAuth(webUser);
            }

            return api.findAll(principal, request);
        } else {
            throw  new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Handles POST /v2/dictGenerates/get/id. The id is read as a raw text/plain body, not from the
     * path. It is passed to api.get as an unparsed String, or null if absent.
     */
    @ApiOperation(value = "get dictGenerate by id", nickname = "get", notes = "", response = DictGenerateDto.class, authorizations = {
        @Authorization(value = "basicAuth")
     }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = DictGenerateDto.class),
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @io.swagger.annotations.ApiResponse(code = 406, message = "object with id not found on server"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })

    
    @RequestMapping(value = "/dictGenerates/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" }, 
        method = RequestMethod.POST)
    @ResponseBody
    public DictGenerateDto  get(
        @ApiParam(value = "") @Valid @RequestBody(required = false)  String body, Authentication principal, HttpServletRequest request
) throws Exception{
        // Looking up one record needs the same role as reading the list.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;


        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }

        for(String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Records the resolved user, possibly null, before the by-id lookup.
                ApiUtils.setRestAuth(webUser);
            }

            // The implementation's result, whatever it is, becomes the JSON response without
            // further checks here.
            return api.get(body,principal, request);
        } else {
            throw  new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Contract the injected delegate must implement, with one method for each endpoint above. Each
     * method receives the endpoint's own arguments plus the caller's Authentication and the
     * servlet request. Its annotations mirror the controller's, but URL mapping comes only from
     * the controller methods.
     */
    public interface Interface {


        SimpleLongDto  count(
        @ApiParam(value = "") @Valid @RequestBody(required = false)  FilteredRequestDto body,Authentication principal, HttpServletRequest request
) throws Exception;


        List<DictGenerateDto>  find(
        @ApiParam(value = "") @Valid @RequestBody(required = false)  FilteredRequestDto body, @Min(0L)@ApiParam(value = "offset from beginning"  ,allowableValues="") @Valid @RequestParam(value = "offset", required = false)  Integer offset, @Min(0L)@ApiParam(value = "number of elements for return"  ,allowableValues="") @Valid @RequestParam(value = "size", required = false)  Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false)  String converterType,Authentication principal, HttpServletRequest request
) throws Exception;


        List<DictGenerateDto>  findAll(Authentication principal, HttpServletRequest request
) throws Exception;


        DictGenerateDto  get(
        @ApiParam(value = "") @Valid @RequestBody(required = false)  String body,Authentication principal, HttpServletRequest request
) throws Exception;

    }

}
