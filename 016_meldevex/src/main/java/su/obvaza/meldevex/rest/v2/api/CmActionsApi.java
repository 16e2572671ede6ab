/*
 * Exposes create, read, count, search, delete and update operations for cmAction records as JSON
 * endpoints under /v2/cmActions. Every endpoint runs the same sequence: it checks the caller's
 * granted authorities against a required role set, resolves a WebUser for the caller's name,
 * passes that user to ApiUtils.setRestAuth, and only then forwards all its arguments unchanged to
 * the injected Interface implementation, which does the actual work. The four writing endpoints
 * (add, delete, multiUpdate, update) also require ROLE_MANAGE_CASHES, and that check can only
 * revoke access granted earlier. A denied caller gets an AccessDeniedException and the
 * implementation is never invoked.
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
import org.springframework.http.MediaType;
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
import su.obvaza.meldevex.rest.v2.api.models.CmActionDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller whose handler methods are all rooted at /v2; the Swagger annotations only
 * describe the endpoints, while the RequestMapping annotations bind them. It holds no per-request
 * state of its own, so the injected collaborators are the only state every handler shares.
 */
@Controller
@RequestMapping(value = "/v2")
@Api(value = "CmActions", description = "the CmActions API")
public class CmActionsApi {

    /**
     * Used only at trace level, to record why each handler granted or refused a call.
     */
    private static final Logger log = LoggerFactory.getLogger(CmActionsApi.class);

    /**
     * Target of every handler's delegation; the handlers pass the same parameters through in the
     * same order, so this bean receives exactly what the HTTP layer bound.
     */
    @Autowired
    private Interface api;

    /**
     * Primary lookup for the caller's WebUser, always tried before the Active Directory
     * repository; the qualifier selects the bean registered as webUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup used only when the primary repository finds no user and the current settings
     * enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every request, so the Active Directory switch is evaluated per
     * call rather than once at startup.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/cmActions/add takes a full CmActionDto as a required JSON body and returns the
     * implementation's SimpleStringDto; shopId and clusterId are optional query parameters passed
     * through as given, possibly null.
     */
    @ApiOperation(
            value = "add new cmAction",
            nickname = "add",
            notes = "",
            response = SimpleStringDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "success",
                    response = SimpleStringDto.class
            ),
            @ApiResponse(
                    code = 400,
                    message = "error in request, usually return an exception body",
                    response = RestExceptionDto.class
            ),
            @ApiResponse(
                    code = 500,
                    message = "error on server"
            )
    })
    @RequestMapping(
            value = "/cmActions/add",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST
    )
    @ResponseBody
    public SimpleStringDto add(
            @ApiParam(
                    value = "full object of cmAction",
                    required = true
            )
            @RequestBody(
                    required = true
            )
                    CmActionDto body,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "shopId",
                    required = false
            )
                    String shopId,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "clusterId",
                    required = false
            )
                    String clusterId,
            final Authentication principal,
            HttpServletRequest request) throws Exception {

        // Any one of the roles in this set is enough to pass the first check; here the set holds a
        // single role, so the caller must carry ROLE_ADMIN_CONTROL_CENTER.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities come from the Authentication that Spring resolves for the current request
        // and are the only input to the access decision.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Access starts denied and is only set true by a matching role below.
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }

        // Each required role is wrapped in a SimpleGrantedAuthority and looked up in the caller's
        // authorities; one match sets access, and further matches change nothing.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

// Runs after the role loop on purpose: it can only turn access off, never on. Example: a caller
// holding ROLE_ADMIN_CONTROL_CENTER but not ROLE_MANAGE_CASHES is set true by the loop, then false
// here, and add throws; a caller with only ROLE_MANAGE_CASHES stays false from the loop and is
// also refused.
if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        
        // Reached with true only when both the required role and the write role are present.
        if (isAccess) {

            // The user lookup runs only for a non-empty name; otherwise no WebUser is passed to
            // ApiUtils and delegation goes ahead regardless.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                // The caller's name is the lookup key in the local user repository.
                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Active Directory is consulted only as a fallback, and only while the current
                // settings enable it; a local user always takes precedence.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Called before delegation so the implementation runs with this user recorded; the
                // value can be null when neither repository found the name.
                ApiUtils.setRestAuth(webUser);
            }

            // The implementation's result is returned as is and serialized to JSON by
            // ResponseBody.
            return api.add(body, shopId, clusterId, principal, request);
        } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
    }

    /**
     * POST /v2/cmActions/count returns a SimpleLongDto from the implementation; the
     * FilteredRequestDto body is optional, so the implementation can receive null when none is
     * sent.
     */
    @ApiOperation(
            value = "get count of cmActions on server",
            nickname = "count",
            notes = "",
            response = SimpleLongDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "success",
                    response = SimpleLongDto.class
            ),
            @ApiResponse(
                    code = 404,
                    message = "path not found, may be server started with errors"
            ),
            @ApiResponse(
                    code = 500,
                    message = "error on server"
            )
    })
    @RequestMapping(
            value = "/cmActions/count",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST
    )
    @ResponseBody
    public SimpleLongDto count(
            @Valid
            @ApiParam(
            )
            @RequestBody(
                    required = false
            )
                    FilteredRequestDto body,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "shopId",
                    required = false
            )
                    String shopId,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "clusterId",
                    required = false
            )
                    String clusterId,
            final Authentication principal,
            HttpServletRequest request) throws Exception {

        // Counting needs only ROLE_ADMIN_CONTROL_CENTER; as a read endpoint it has no
        // ROLE_MANAGE_CASHES check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }

        // A single matching authority grants access; without it the method throws
        // AccessDeniedException below.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // For read endpoints this flag depends only on the role loop, so a caller without
        // ROLE_MANAGE_CASHES can still count.
        if (isAccess) {

            // The user is resolved and handed to ApiUtils before delegation, the same way as in
            // add.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Fallback to Active Directory only when the local repository has no such user and
                // the setting is enabled at request time.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // Filter, shop and cluster arguments reach the implementation unchanged, null
            // included.
            return api.count(body, shopId, clusterId, principal, request);
        } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
    }

    /**
     * POST /v2/cmActions/delete/id takes the cmAction id as the JSON body (a bare number) and
     * returns nothing; the 204 response is only documented here, the status actually sent is
     * decided by Spring for a void ResponseBody method.
     */
    @ApiOperation(
            value = "",
            nickname = "delete",
            notes = "deletes a single cmAction based on the ID supplied",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 204,
                    message = "cmAction deleted"
            ),
            @ApiResponse(
                    code = 0,
                    message = "unexpected error",
                    response = RestExceptionDto.class
            )
    })
    @RequestMapping(
            value = "/cmActions/delete/id",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST
    )
    @ResponseBody
    public void delete(
            @Valid
            @ApiParam(
                    value = "ID of cmAction to delete"
            )
            @RequestBody(
                    required = false
            )
                    Integer body,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "shopId",
                    required = false
            )
                    String shopId,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "clusterId",
                    required = false
            )
                    String clusterId,
            final Authentication principal,
            HttpServletRequest request) throws Exception {

        // Deletion first needs ROLE_ADMIN_CONTROL_CENTER, like every endpoint here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }

        // Sets access true when the caller carries the required role.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

// Deletion is a write, so ROLE_MANAGE_CASHES is also demanded; placed after the loop, it overrides
// a grant from the role check and cannot grant by itself.
if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        
        // True only when both roles are present; otherwise the else branch throws and nothing is
        // deleted.
        if (isAccess) {

            // A caller name is needed to look up the WebUser; an empty name skips the lookup.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Active Directory users are found only when the local lookup fails and the
                // current settings allow it.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Must run before api.delete so the implementation sees this user.
                ApiUtils.setRestAuth(webUser);
            }

            // The body id is passed as received, so a request without a body reaches the
            // implementation with a null id.
            api.delete(body, shopId, clusterId, principal, request);
        } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
    }

    /**
     * POST /v2/cmActions/find returns a page of CmActionDto built from an optional filter body,
     * offset, size and converterType; each of them may be absent and arrives as null.
     */
    @ApiOperation(
            value = "get list of cmActions",
            nickname = "find",
            notes = "",
            response = CmActionDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "success",
                    response = CmActionDto.class,
                    responseContainer = "array"
            )
    })
    @RequestMapping(
            value = "/cmActions/find",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST
    )
    @ResponseBody
    public List<CmActionDto> find(
            @Valid
            @ApiParam(
            )
            @RequestBody(
                    required = false
            )
                    FilteredRequestDto body,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "shopId",
                    required = false
            )
                    String shopId,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "clusterId",
                    required = false
            )
                    String clusterId,
            @Min(0L)
            @Valid
            @ApiParam(
                    allowableValues = "",
                    value = "offset from beginning"
            )
            @RequestParam(
                    value = "offset",
                    required = false
            )
                    Integer offset,
            @Min(0L)
            @Valid
            @ApiParam(
                    allowableValues = "",
                    value = "number of elements for return"
            )
            @RequestParam(
                    value = "size",
                    required = false
            )
                    Integer size,
            @Valid
            @ApiParam(
                    allowableValues = "SHORT, PLAIN, EXTENDED, FULL",
                    value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"
            )
            @RequestParam(
                    value = "converterType",
                    required = false
            )
                    String converterType,
            final Authentication principal,
            HttpServletRequest request) throws Exception {

        // Listing needs only ROLE_ADMIN_CONTROL_CENTER; no write role is checked.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }

        // One matching authority is enough to grant the find call.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        // Decided by the role loop alone for this read endpoint.
        if (isAccess) {

            // Resolves the caller to a WebUser when the name is non-empty.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Local users win; Active Directory is a fallback controlled by the current
                // setting.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Records the resolved user through ApiUtils ahead of the query.
                ApiUtils.setRestAuth(webUser);
            }

            // Paging values keep their declared minimum of 0, and converterType is forwarded as
            // text; the allowed values listed in the annotation are documentation only, not
            // checked here.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
    }

    /**
     * GET /v2/cmActions returns the full CmActionDto list from the implementation; it takes no
     * body and only the optional shopId and clusterId.
     */
    @ApiOperation(
            value = "get list of cmActions",
            nickname = "findAll",
            notes = "",
            response = CmActionDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "success",
                    response = CmActionDto.class,
                    responseContainer = "array"
            )
    })
    @RequestMapping(
            value = "/cmActions",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.GET
    )
    @ResponseBody
    public List<CmActionDto> findAll(
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "shopId",
                    required = false
            )
                    String shopId,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "clusterId",
                    required = false
            )
                    String clusterId,
            final Authentication principal,
            HttpServletRequest request) throws Exception {

        // Needs ROLE_ADMIN_CONTROL_CENTER, checked the same way as the other read endpoints.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }

        // Grants access when the caller's authorities include the required role.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        // No write role applies to this GET, so only the role loop decides.
        if (isAccess) {

            // The user lookup and ApiUtils call happen only for a non-empty caller name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Falls back to the Active Directory repository only when the setting is on and no
                // local user exists.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Must precede delegation so the implementation runs with this user recorded.
                ApiUtils.setRestAuth(webUser);
            }

            // Only shopId and clusterId are forwarded besides the principal and request, because
            // this endpoint takes no filter or paging input.
            return api.findAll(shopId, clusterId, principal, request);
        } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
    }

    /**
     * POST /v2/cmActions/findFieldMap returns ComplexMapObjectDto entries; as documented, each
     * maps an id to the value of the requested field, and filter, paging and field are all
     * optional.
     */
    @ApiOperation(
            value = "get map(key - id, value - field value) for cmActions",
            nickname = "findFieldMap",
            notes = "",
            response = ComplexMapObjectDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "success",
                    response = ComplexMapObjectDto.class,
                    responseContainer = "array"
            )
    })
    @RequestMapping(
            value = "/cmActions/findFieldMap",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST
    )
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(
            @Valid
            @ApiParam(
            )
            @RequestBody(
                    required = false
            )
                    FilteredRequestDto body,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "shopId",
                    required = false
            )
                    String shopId,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "clusterId",
                    required = false
            )
                    String clusterId,
            @Min(0L)
            @Valid
            @ApiParam(
                    allowableValues = "",
                    value = "offset from beginning"
            )
            @RequestParam(
                    value = "offset",
                    required = false
            )
                    Integer offset,
            @Min(0L)
            @Valid
            @ApiParam(
                    allowableValues = "",
                    value = "number of elements for return"
            )
            @RequestParam(
                    value = "size",
                    required = false
            )
                    Integer size,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "field",
                    required = false
            )
                    String field,
            final Authentication principal,
            HttpServletRequest request) throws Exception {

        // Needs ROLE_ADMIN_CONTROL_CENTER; reading field maps involves no write role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }

        // A matching authority sets access for findFieldMap.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        // Denied callers fall through to the AccessDeniedException branch.
        if (isAccess) {

            // WebUser resolution runs before delegation, keyed by the caller's name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Active Directory lookup is attempted only if enabled and the local repository
                // returned nothing.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Passes the resolved user, possibly null, to ApiUtils.
                ApiUtils.setRestAuth(webUser);
            }

            // The field name is forwarded unvalidated; the implementation decides what a null or
            // unknown field means.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
    }

    /**
     * GET /v2/cmActions/findUsed returns the CmActionDto objects the implementation finds for a
     * field and value; field is a required query parameter, so Spring rejects a request without it
     * before this method runs.
     */
    @ApiOperation(
            value = "find used cmAction object for field by value",
            nickname = "findUsed",
            notes = "",
            response = CmActionDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "success",
                    response = CmActionDto.class,
                    responseContainer = "array"
            ),
            @ApiResponse(
                    code = 400,
                    message = "error in request, usually return an exception body",
                    response = RestExceptionDto.class
            ),
            @ApiResponse(
                    code = 500,
                    message = "error on server"
            )
    })
    @RequestMapping(
            value = "/cmActions/findUsed",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.GET
    )
    @ResponseBody
    public List<CmActionDto> findUsed(
            @NotNull
            @Valid
            @ApiParam(
                    value = "field for find used object",
                    required = true
            )
            @RequestParam(
                    value = "field",
                    required = true
            )
                    String field,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "shopId",
                    required = false
            )
                    String shopId,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "clusterId",
                    required = false
            )
                    String clusterId,
            @Valid
            @ApiParam(
                    value = "input value"
            )
            @RequestParam(
                    value = "value",
                    required = false
            )
                    String value,
            final Authentication principal,
            HttpServletRequest request) throws Exception {

        // Requires ROLE_ADMIN_CONTROL_CENTER and no write role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }

        // Sets access when the required role is found among the caller's authorities.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        // Read endpoint, so only the role loop decides.
        if (isAccess) {

            // Resolves the caller to a WebUser for ApiUtils when a name is present.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Active Directory serves as a fallback only when the local lookup fails and the
                // setting allows it.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Called before the search so the implementation runs with this user recorded.
                ApiUtils.setRestAuth(webUser);
            }

            // Note the argument order differs from the other handlers: field comes first, then
            // shopId, clusterId and value, matching the Interface signature.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
    }

    /**
     * POST /v2/cmActions/get/id takes the id as the JSON body and returns one CmActionDto; per the
     * documented responses, an unknown id is reported as 406.
     */
    @ApiOperation(
            value = "get cmAction by id",
            nickname = "get",
            notes = "",
            response = CmActionDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "success",
                    response = CmActionDto.class
            ),
            @ApiResponse(
                    code = 404,
                    message = "path not found, may be server started with errors"
            ),
            @ApiResponse(
                    code = 406,
                    message = "object with id not found on server"
            ),
            @ApiResponse(
                    code = 500,
                    message = "error on server"
            )
    })
    @RequestMapping(
            value = "/cmActions/get/id",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST
    )
    @ResponseBody
    public CmActionDto get(
            @Valid
            @ApiParam(
            )
            @RequestBody(
                    required = false
            )
                    Integer body,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "shopId",
                    required = false
            )
                    String shopId,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "clusterId",
                    required = false
            )
                    String clusterId,
            final Authentication principal,
            HttpServletRequest request) throws Exception {

        // Reading a single record needs only ROLE_ADMIN_CONTROL_CENTER.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }

        // Any matching authority grants the get call.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        // No write role check precedes this for a read.
        if (isAccess) {

            // The user lookup only happens for a non-empty caller name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Tries Active Directory only after the local repository misses and only when the
                // current settings enable it.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Must happen before api.get so the lookup runs with this user recorded.
                ApiUtils.setRestAuth(webUser);
            }

            // A missing body reaches the implementation as a null id, since the body is not
            // required.
            return api.get(body, shopId, clusterId, principal, request);
        } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
    }

    /**
     * POST /v2/cmActions/isUnique returns a SimpleBooleanDto telling whether the given CmActionDto
     * is unique for the named field; body and field are required, value is optional.
     */
    @ApiOperation(
            value = "validate unique for cmAction object for field",
            nickname = "isUnique",
            notes = "",
            response = SimpleBooleanDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "success",
                    response = SimpleBooleanDto.class
            ),
            @ApiResponse(
                    code = 400,
                    message = "error in request, usually return an exception body",
                    response = RestExceptionDto.class
            ),
            @ApiResponse(
                    code = 500,
                    message = "error on server"
            )
    })
    @RequestMapping(
            value = "/cmActions/isUnique",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST
    )
    @ResponseBody
    public SimpleBooleanDto isUnique(
            @ApiParam(
                    value = "full object of cmAction",
                    required = true
            )
            @RequestBody(
                    required = true
            )
                    CmActionDto body,
            @NotNull
            @Valid
            @ApiParam(
                    value = "field for check unique",
                    required = true
            )
            @RequestParam(
                    value = "field",
                    required = true
            )
                    String field,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "shopId",
                    required = false
            )
                    String shopId,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "clusterId",
                    required = false
            )
                    String clusterId,
            @Valid
            @ApiParam(
                    value = "input value"
            )
            @RequestParam(
                    value = "value",
                    required = false
            )
                    String value,
            final Authentication principal,
            HttpServletRequest request) throws Exception {

        // Requires ROLE_ADMIN_CONTROL_CENTER; the check does not modify data, so no write role is
        // demanded.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }

        // Grants access when the caller holds the required role.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        // Decided solely by the role loop for this endpoint.
        if (isAccess) {

            // Looks up the caller's WebUser when a name is present.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Active Directory is used only as a fallback when enabled at request time.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Passes the resolved user to ApiUtils ahead of the uniqueness check.
                ApiUtils.setRestAuth(webUser);
            }

            // Both the object and the optional raw value go to the implementation, which decides
            // how they combine for the check.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
    }

    /**
     * PUT /v2/cmActions/multi applies one CmActionDto to every id in the required ids list; the
     * optional fields list is passed on to the implementation, documented as the changed fields
     * for a partial update.
     */
    @ApiOperation(
            value = "update cmAction objects, may be partly",
            nickname = "multiUpdate",
            notes = "",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "success"
            ),
            @ApiResponse(
                    code = 400,
                    message = "error in request, usually return an exception body",
                    response = RestExceptionDto.class
            ),
            @ApiResponse(
                    code = 500,
                    message = "error on server"
            )
    })
    @RequestMapping(
            value = "/cmActions/multi",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.PUT
    )
    @ResponseBody
    public void multiUpdate(
            @ApiParam(
                    value = "full object of cmAction",
                    required = true
            )
            @RequestBody(
                    required = true
            )
                    CmActionDto body,
            @NotNull
            @Valid
            @ApiParam(
                    value = "list ids of cmAction",
                    required = true
            )
            @RequestParam(
                    value = "ids",
                    required = true
            )
                    List<Integer> ids,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "shopId",
                    required = false
            )
                    String shopId,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "clusterId",
                    required = false
            )
                    String clusterId,
            @Valid
            @ApiParam(
                    value = "list of changed fields"
            )
            @RequestParam(
                    value = "fields",
                    required = false
            )
                    List<String> fields,
            final Authentication principal,
            HttpServletRequest request) throws Exception {

        // Bulk update first needs ROLE_ADMIN_CONTROL_CENTER.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }

        // Sets access when the required role is present.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

// multiUpdate writes data, so ROLE_MANAGE_CASHES is demanded as well; because it follows the loop,
// missing it cancels any earlier grant.
if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        
        // True only for callers holding both roles.
        if (isAccess) {

            // Resolves the WebUser from the caller's name before the bulk write.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Active Directory is consulted only when the local repository misses and the
                // setting is enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Must run before api.multiUpdate so the write runs with this user recorded.
                ApiUtils.setRestAuth(webUser);
            }

            // Forwards ids and fields as Spring bound them from the query string; an absent fields
            // list arrives as null.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
        } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
    }

    /**
     * PUT /v2/cmActions/update/id updates one record from an UpdateContentDto body, documented as
     * the object together with its id; the optional fields list is passed on for a partial update.
     */
    @ApiOperation(
            value = "update cmAction object, may be partly",
            nickname = "update",
            notes = "",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "success"
            ),
            @ApiResponse(
                    code = 400,
                    message = "error in request, usually return an exception body",
                    response = RestExceptionDto.class
            ),
            @ApiResponse(
                    code = 500,
                    message = "error on server"
            )
    })
    @RequestMapping(
            value = "/cmActions/update/id",
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.PUT
    )
    @ResponseBody
    public void update(
            @ApiParam(
                    value = "full object of cmAction and id",
                    required = true
            )
            @RequestBody(
                    required = true
            )
                    UpdateContentDto body,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "shopId",
                    required = false
            )
                    String shopId,
            @Valid
            @ApiParam(
            )
            @RequestParam(
                    value = "clusterId",
                    required = false
            )
                    String clusterId,
            @Valid
            @ApiParam(
                    value = "list of changed fields"
            )
            @RequestParam(
                    value = "fields",
                    required = false
            )
                    List<String> fields,
            final Authentication principal,
            HttpServletRequest request) throws Exception {

        // Single update also starts with the ROLE_ADMIN_CONTROL_CENTER check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }

        // Grants access when the caller holds the required role.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

// A write endpoint, so ROLE_MANAGE_CASHES must also be present; checked after the loop so it can
// only revoke access.
if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        
        // True only when the caller has both roles; otherwise AccessDeniedException and no update.
        if (isAccess) {

            // Looks up the caller's WebUser when the name is non-empty.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {

                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Uses Active Directory only as a fallback governed by the current setting.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Runs before delegation so the update is carried out with this user recorded.
                ApiUtils.setRestAuth(webUser);
            }

            // The body, fields and scope parameters reach the implementation unchanged.
            api.update(body, shopId, clusterId, fields, principal, request);
        } else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
    }

    /**
     * Contract the controller delegates to; each method mirrors the handler of the same name
     * parameter for parameter, so adding or reordering a parameter means changing the handler call
     * and this signature together.
     */
    public interface Interface {

        /**
         * Receives the new cmAction after the controller has checked both the admin and the write
         * role.
         */
        SimpleStringDto add(
                @ApiParam(
                        value = "full object of cmAction",
                        required = true
                )
                @RequestBody(
                        required = true
                )
                        CmActionDto body,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "shopId",
                        required = false
                )
                        String shopId,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "clusterId",
                        required = false
                )
                        String clusterId,
                final Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Returns the count for an optional filter, which can be null.
         */
        SimpleLongDto count(
                @Valid
                @ApiParam(
                )
                @RequestBody(
                        required = false
                )
                        FilteredRequestDto body,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "shopId",
                        required = false
                )
                        String shopId,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "clusterId",
                        required = false
                )
                        String clusterId,
                final Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Deletes by the id taken from the request body; called only for callers holding both the
         * admin and the write role.
         */
        void delete(
                @Valid
                @ApiParam(
                        value = "ID of cmAction to delete"
                )
                @RequestBody(
                        required = false
                )
                        Integer body,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "shopId",
                        required = false
                )
                        String shopId,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "clusterId",
                        required = false
                )
                        String clusterId,
                final Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Returns a page of cmActions; offset, size and converterType can each be null when the
         * client omits them.
         */
        List<CmActionDto> find(
                @Valid
                @ApiParam(
                )
                @RequestBody(
                        required = false
                )
                        FilteredRequestDto body,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "shopId",
                        required = false
                )
                        String shopId,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "clusterId",
                        required = false
                )
                        String clusterId,
                @Min(0L)
                @Valid
                @ApiParam(
                        allowableValues = "",
                        value = "offset from beginning"
                )
                @RequestParam(
                        value = "offset",
                        required = false
                )
                        Integer offset,
                @Min(0L)
                @Valid
                @ApiParam(
                        allowableValues = "",
                        value = "number of elements for return"
                )
                @RequestParam(
                        value = "size",
                        required = false
                )
                        Integer size,
                @Valid
                @ApiParam(
                        allowableValues = "SHORT, PLAIN, EXTENDED, FULL",
                        value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"
                )
                @RequestParam(
                        value = "converterType",
                        required = false
                )
                        String converterType,
                final Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Returns all cmActions for the optional shop and cluster scope.
         */
        List<CmActionDto> findAll(
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "shopId",
                        required = false
                )
                        String shopId,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "clusterId",
                        required = false
                )
                        String clusterId,
                final Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Returns id-to-field-value entries for the requested field, with optional filter and
         * paging.
         */
        List<ComplexMapObjectDto> findFieldMap(
                @Valid
                @ApiParam(
                )
                @RequestBody(
                        required = false
                )
                        FilteredRequestDto body,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "shopId",
                        required = false
                )
                        String shopId,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "clusterId",
                        required = false
                )
                        String clusterId,
                @Min(0L)
                @Valid
                @ApiParam(
                        allowableValues = "",
                        value = "offset from beginning"
                )
                @RequestParam(
                        value = "offset",
                        required = false
                )
                        Integer offset,
                @Min(0L)
                @Valid
                @ApiParam(
                        allowableValues = "",
                        value = "number of elements for return"
                )
                @RequestParam(
                        value = "size",
                        required = false
                )
                        Integer size,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "field",
                        required = false
                )
                        String field,
                final Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Takes field first, unlike the other methods, matching the order used by the findUsed
         * handler.
         */
        List<CmActionDto> findUsed(
                @NotNull
                @Valid
                @ApiParam(
                        value = "field for find used object",
                        required = true
                )
                @RequestParam(
                        value = "field",
                        required = true
                )
                        String field,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "shopId",
                        required = false
                )
                        String shopId,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "clusterId",
                        required = false
                )
                        String clusterId,
                @Valid
                @ApiParam(
                        value = "input value"
                )
                @RequestParam(
                        value = "value",
                        required = false
                )
                        String value,
                final Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Loads one cmAction by the id from the request body, which can be null.
         */
        CmActionDto get(
                @Valid
                @ApiParam(
                )
                @RequestBody(
                        required = false
                )
                        Integer body,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "shopId",
                        required = false
                )
                        String shopId,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "clusterId",
                        required = false
                )
                        String clusterId,
                final Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Reports whether the object is unique for the field; value is optional and can be null.
         */
        SimpleBooleanDto isUnique(
                @ApiParam(
                        value = "full object of cmAction",
                        required = true
                )
                @RequestBody(
                        required = true
                )
                        CmActionDto body,
                @NotNull
                @Valid
                @ApiParam(
                        value = "field for check unique",
                        required = true
                )
                @RequestParam(
                        value = "field",
                        required = true
                )
                        String field,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "shopId",
                        required = false
                )
                        String shopId,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "clusterId",
                        required = false
                )
                        String clusterId,
                @Valid
                @ApiParam(
                        value = "input value"
                )
                @RequestParam(
                        value = "value",
                        required = false
                )
                        String value,
                final Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Applies one object to many ids; called only after both the admin and the write role are
         * confirmed.
         */
        void multiUpdate(
                @ApiParam(
                        value = "full object of cmAction",
                        required = true
                )
                @RequestBody(
                        required = true
                )
                        CmActionDto body,
                @NotNull
                @Valid
                @ApiParam(
                        value = "list ids of cmAction",
                        required = true
                )
                @RequestParam(
                        value = "ids",
                        required = true
                )
                        List<Integer> ids,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "shopId",
                        required = false
                )
                        String shopId,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "clusterId",
                        required = false
                )
                        String clusterId,
                @Valid
                @ApiParam(
                        value = "list of changed fields"
                )
                @RequestParam(
                        value = "fields",
                        required = false
                )
                        List<String> fields,
                final Authentication principal,
                HttpServletRequest request) throws Exception;

        /**
         * Updates one record from an UpdateContentDto; fields can be null when no list is sent.
         */
        void update(
                @ApiParam(
                        value = "full object of cmAction and id",
                        required = true
                )
                @RequestBody(
                        required = true
                )
                        UpdateContentDto body,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "shopId",
                        required = false
                )
                        String shopId,
                @Valid
                @ApiParam(
                )
                @RequestParam(
                        value = "clusterId",
                        required = false
                )
                        String clusterId,
                @Valid
                @ApiParam(
                        value = "list of changed fields"
                )
                @RequestParam(
                        value = "fields",
                        required = false
                )
                        List<String> fields,
                final Authentication principal,
                HttpServletRequest request) throws Exception;
    }
}
