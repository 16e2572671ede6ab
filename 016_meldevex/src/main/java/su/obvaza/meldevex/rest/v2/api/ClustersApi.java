/*
 * Exposes REST endpoints under /v2/clusters that check the caller's roles on every call and then
 * hand the request to an injected Interface implementation. Each handler builds a one-role set and
 * grants access if the caller holds that role. For the four writing endpoints (add, delete,
 * multiUpdate, update), it then revokes access again unless the caller also holds
 * ROLE_MANAGE_CASHES. On success it resolves the caller's WebUser, first from the web user
 * repository and then, when Active Directory auth is enabled in the current settings, from the
 * directory repository, and passes it to ApiUtils.setRestAuth before delegating. A denied call
 * ends in AccessDeniedException and never reaches the delegate.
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
import su.obvaza.meldevex.rest.v2.api.models.ClusterDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller whose mappings are all relative to /v2; the Swagger annotations on it and
 * on each handler only describe the endpoints and play no part in the access checks.
 */
@Api(value = "Clusters", description = "the Clusters API")
@Controller
@RequestMapping(value = "/v2")
public class ClustersApi {
    private static final Logger log = LoggerFactory.getLogger(ClustersApi.class);

    /**
     * Delegate that produces every endpoint's result; the controller only checks access and
     * prepares the user, then calls the same-named method with the same arguments plus principal
     * and request.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source for resolving the caller's WebUser by principal name; the qualifier selects
     * the bean registered as webUserRepositoryOriginal rather than any other WebUserRepository
     * bean.
     */
    @Qualifier("webUserRepositoryOriginal")
    @Autowired
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup for names not found in webUserRepository, consulted only when the current
     * settings enable Active Directory authentication.
     */
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    @Autowired
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read on every request through getCurrent() rather than captured once, so each call checks
     * the Active Directory flag as it stands at that moment.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates a cluster from the required JSON body and returns the delegate's SimpleStringDto. As
     * a write endpoint it needs ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES together; either
     * role alone is refused.
     */
    @ApiOperation(value = "add new cluster", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    },
                  tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/clusters/add",
                    produces = { "application/json" },
                    consumes = { "application/json" },
                    method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(
        @ApiParam(value = "full object of cluster", required = true) @RequestBody(required = true) ClusterDto ClusterDto,
        Authentication principal, HttpServletRequest request) throws Exception {

        // Roles that grant access; holding any one of them is enough, since the loop below only
        // ever sets the flag to true and never clears it.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty role set means the method needs no role at all, so the flag starts true before
        // the loop runs.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // List membership uses SimpleGrantedAuthority equality, so only an authority entry that is
        // itself a SimpleGrantedAuthority with exactly this role string counts as a match.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // The write check runs after the role loop so it can override a grant; placed before the
        // loop, the loop would set the flag back to true. Example: ADMIN_CONTROL_CENTER alone
        // gives true then false, so denied; MANAGE_CASHES alone leaves false, so denied; both
        // together end true.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            // Resolves the caller's stored user by principal name before delegating; a blank name
            // skips both lookups and the setRestAuth call, and the delegate still runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The directory lookup is only a fallback: it runs when the web repository returns
                // null and Active Directory auth is on, so a web user with the same name always
                // takes precedence.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives null when neither repository knows the name, or when the directory
                // fallback is disabled and the web lookup misses; on this path it is invoked
                // before the delegate.
                ApiUtils.setRestAuth(webUser);
            }
            // Body, principal and request pass through unchanged, and the delegate's result
            // becomes the JSON response.
            return api.add(ClusterDto,  principal,  request);
        } else {
            // Thrown for any caller that fails either check; the message names the user but not
            // which role was missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * Returns the number of clusters for the optional filter body. This is a read endpoint, so
     * ROLE_ADMIN_CONTROL_CENTER alone grants access and ROLE_MANAGE_CASHES is not checked.
     */
    @ApiOperation(value = "get count of clusters on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    },
                  tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/clusters/count",
                    produces = { "application/json" },
                    consumes = { "application/json" },
                    method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(
        @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto FilteredRequest,
        Authentication principal, HttpServletRequest request) throws Exception {

        // Each handler holds its own copy of this role set, so changing the required role means
        // editing every handler separately.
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
        // No write check precedes this branch, so the result of the role loop decides access on
        // its own.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // A missing body reaches the delegate as null, because the body is declared not
            // required.
            return api.count(FilteredRequest,  principal,  request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Deletes the cluster whose id is the raw text/plain request body. This is a write endpoint
     * that needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. It returns nothing, so a
     * successful call sends an empty response body.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single cluster based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    },
                  tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "cluster deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)
    })
    @RequestMapping(value = "/clusters/delete/id",
                    produces = { "application/json" },
                    consumes = { "text/plain" },
                    method = RequestMethod.POST)
    @ResponseBody
    public void delete(
        @ApiParam(value = "ID of cluster to delete") @Valid @RequestBody(required = false) String id,
        Authentication principal, HttpServletRequest request) throws Exception {

        // The role set, write gate and user lookup follow the same pattern as add; only the method
        // name in the log and exception text differs.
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
        // Same write gate as add: it is checked last so it can revoke what the role loop granted.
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
                ApiUtils.setRestAuth(webUser);
            }
            // The id is passed as the raw body string and may be null because the body is
            // optional; the controller does no trimming or parsing of it.
            api.delete(id,  principal,  request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * Returns clusters for the optional filter. offset and size are optional query parameters
     * declared with a minimum of 0, and converterType names the result shape among SHORT, PLAIN,
     * EXTENDED and FULL. This is a read endpoint gated only by ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "get list of clusters", nickname = "find", notes = "", response = ClusterDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    },
                  tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ClusterDto.class, responseContainer = "array")
    })
    @RequestMapping(value = "/clusters/find",
                    produces = { "application/json" },
                    consumes = { "application/json" },
                    method = RequestMethod.POST)
    @ResponseBody
    public List<ClusterDto> find(
        @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto FilteredRequest,
        @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
        @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
        @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
        Authentication principal, HttpServletRequest request) throws Exception {

        // Same single role as count; no write check follows, so ROLE_MANAGE_CASHES has no effect
        // here.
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
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // offset, size and converterType are forwarded exactly as received, and are null when
            // absent; the controller supplies no defaults and does not check converterType against
            // the listed values.
            return api.find(FilteredRequest,  offset,  size,  converterType,  principal,  request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * Unfiltered GET listing that accepts no body, paging or converter parameter, so the response
     * is whatever the delegate's findAll returns. This is a read endpoint gated only by
     * ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "get list of clusters", nickname = "findAll", notes = "", response = ClusterDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    },
                  tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ClusterDto.class, responseContainer = "array")
    })
    @RequestMapping(value = "/clusters",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    @ResponseBody
    public List<ClusterDto> findAll(
        Authentication principal, HttpServletRequest request) throws Exception {

        // Read endpoint: only the role loop below decides access.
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
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only principal and request are forwarded because the endpoint takes no other input.
            return api.findAll( principal,  request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Returns the delegate's list of map objects for the optional filter, paged by offset and size
     * and keyed on the optional field parameter. Unlike findUsed, field may be omitted here. This
     * is a read endpoint with the single-role check.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for clusters", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    },
                  tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")
    })
    @RequestMapping(value = "/clusters/findFieldMap",
                    produces = { "application/json" },
                    consumes = { "application/json" },
                    method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(
        @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto FilteredRequest,
        @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
        @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
        @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
        Authentication principal, HttpServletRequest request) throws Exception {

        // Same single-role gate as the other read endpoints, with no write check.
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
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Any of the filter, offset, size and field values may be null when the client omitted
            // them; all are passed through untouched.
            return api.findFieldMap(FilteredRequest,  offset,  size,  field,  principal,  request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET endpoint that takes field (required) and value (optional) as query parameters and
     * returns the clusters the delegate finds for them. This is a read endpoint with the
     * single-role check.
     */
    @ApiOperation(value = "find used cluster object for field by value", nickname = "findUsed", notes = "", response = ClusterDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    },
                  tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ClusterDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/clusters/findUsed",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    @ResponseBody
    public List<ClusterDto> findUsed(
        @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
        @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
        Authentication principal, HttpServletRequest request) throws Exception {

        // Read endpoint: ROLE_ADMIN_CONTROL_CENTER alone is sufficient.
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
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // value may be null since it is optional. field is declared required, so Spring
            // rejects a request lacking it before this method runs.
            return api.findUsed(field,  value,  principal,  request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Fetches one cluster by an id sent as a text/plain POST body rather than as a path variable.
     * This is a read endpoint gated only by ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "get cluster by id", nickname = "get", notes = "", response = ClusterDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    },
                  tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ClusterDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/clusters/get/id",
                    produces = { "application/json" },
                    consumes = { "text/plain" },
                    method = RequestMethod.POST)
    @ResponseBody
    public ClusterDto get(
        @ApiParam(value = "") @Valid @RequestBody(required = false) String id,
        Authentication principal, HttpServletRequest request) throws Exception {

        // Same single-role check as the other reads; no write gate applies.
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
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // A request with no body yields a null id, which is forwarded unchanged.
            return api.get(id,  principal,  request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Asks the delegate whether value is unique for field, given a cluster in the required JSON
     * body. field is required and value is optional. Although it accepts a full cluster object, it
     * is treated as a read and skips the ROLE_MANAGE_CASHES check.
     */
    @ApiOperation(value = "validate unique for cluster object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    },
                  tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/clusters/isUnique",
                    produces = { "application/json" },
                    consumes = { "application/json" },
                    method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(
        @ApiParam(value = "full object of cluster", required = true) @RequestBody(required = true) ClusterDto ClusterDto,
        @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
        @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
        Authentication principal, HttpServletRequest request) throws Exception {

        // Read-style gate: the role loop alone decides, even though a cluster body is supplied.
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
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The cluster body, field and value go to the delegate together; the controller does
            // not compare value with the body's own field.
            return api.isUnique(ClusterDto,  field,  value,  principal,  request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * Sends one cluster body, the required ids query list and an optional fields list to the
     * delegate's multiUpdate, a partial update of several clusters. This is a write endpoint
     * needing both roles.
     */
    @ApiOperation(value = "update cluster objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    },
                  tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/clusters/multi",
                    produces = { "application/json" },
                    consumes = { "application/json" },
                    method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(
        @ApiParam(value = "full object of cluster", required = true) @RequestBody(required = true) ClusterDto clusterDto,
        @NotNull @ApiParam(value = "list ids of cluster", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
        @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
        Authentication principal, HttpServletRequest request) throws Exception {

        // Same role set as the reads; the write gate below is what distinguishes this endpoint.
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
        // Write gate placed after the role loop, as in add, so a caller lacking ROLE_MANAGE_CASHES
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
                ApiUtils.setRestAuth(webUser);
            }
            // ids and fields are forwarded as bound lists; fields is null when omitted, and the
            // controller does not check ids for duplicates or emptiness.
            api.multiUpdate(clusterDto,  ids,  fields,  principal,  request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * Updates a single cluster from an UpdateContentDto body, which per its description carries
     * both the object and its id, optionally limited to the named fields. This is a PUT write
     * endpoint requiring both roles.
     */
    @ApiOperation(value = "update cluster object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    },
                  tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/clusters/update/id",
                    produces = { "application/json" },
                    consumes = { "application/json" },
                    method = RequestMethod.PUT)
    @ResponseBody
    public void update(
        @ApiParam(value = "full object of cluster and id", required = true) @RequestBody(required = true) UpdateContentDto clusterDto,
        @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
        Authentication principal, HttpServletRequest request) throws Exception {

        // Role set for the first check; on its own it is not enough for this write endpoint.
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
        // Revokes access for callers without ROLE_MANAGE_CASHES; it must stay after the role loop
        // to take effect.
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
                ApiUtils.setRestAuth(webUser);
            }
            // The whole UpdateContentDto is passed on; the controller does not split out the id,
            // and fields is null when the query parameter is absent.
            api.update(clusterDto,  fields,  principal,  request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * Implementation that the controller delegates to once access has been checked.
     */
    public interface Interface{
        /**
         * Creates a cluster; called only after the caller has passed both the admin-role and
         * write-role checks.
         */
        SimpleStringDto add(
            @ApiParam(value = "full object of cluster", required = true) @RequestBody(required = true) ClusterDto ClusterDto,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Counts clusters for a filter that may be null when no body was sent.
         */
        SimpleLongDto count(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto FilteredRequest,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Deletes by raw id string, possibly null; called only for callers holding both roles.
         */
        void delete(
            @ApiParam(value = "ID of cluster to delete") @Valid @RequestBody(required = false) String id,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Filtered listing; offset, size and converterType arrive as null when the client omitted
         * them.
         */
        List<ClusterDto> find(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto FilteredRequest,
            @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Unfiltered listing; receives only the caller and the request.
         */
        List<ClusterDto> findAll(
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Field map lookup; the filter, offset, size and field may each be null.
         */
        List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto FilteredRequest,
            @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Used-object lookup; field is always present because it is required at binding, and value
         * may be null.
         */
        List<ClusterDto> findUsed(
            @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Single cluster by the id string from the request body, which is null if the body was
         * empty.
         */
        ClusterDto get(
            @ApiParam(value = "") @Valid @RequestBody(required = false) String id,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Uniqueness check of value for field, alongside the supplied cluster body; value may be
         * null.
         */
        SimpleBooleanDto isUnique(
            @ApiParam(value = "full object of cluster", required = true) @RequestBody(required = true) ClusterDto ClusterDto,
            @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Bulk partial update; ids is required and fields may be null. Called only by callers with
         * both roles.
         */
        void multiUpdate(
            @ApiParam(value = "full object of cluster", required = true) @RequestBody(required = true) ClusterDto clusterDto,
            @NotNull @ApiParam(value = "list ids of cluster", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Single partial update from an UpdateContentDto; fields may be null. Called only by
         * callers with both roles.
         */
        void update(
            @ApiParam(value = "full object of cluster and id", required = true) @RequestBody(required = true) UpdateContentDto clusterDto,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception;
    }
}
