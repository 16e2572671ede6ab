/*
 * Serves the agent REST endpoints under /v2 and puts a role check in front of each one before
 * passing the request to an injected Interface delegate. Every handler runs the same steps in
 * order: it tests the caller's granted authorities against a fixed role set, and for add, delete,
 * multiUpdate and update it also requires ROLE_MANAGE_CASHES. When access is granted, it looks up
 * the caller as a WebUser by principal name, falls back to the Active Directory repository when
 * that setting is on, and passes the result to ApiUtils.setRestAuth. It then calls the delegate
 * method of the same name with the same arguments. When access is refused, it throws
 * AccessDeniedException and the delegate is not called.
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
import su.obvaza.meldevex.rest.v2.api.models.AgentDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "Agents", description = "the Agents API")
@Controller
@RequestMapping(value = {"/v2"})
public class AgentsApi {

    // Used only for trace-level messages about access decisions. Each message puts the principal
    // name and the handler name into one string, so the logs show which user was allowed or
    // refused on which endpoint.
    private static final Logger log = LoggerFactory.getLogger(AgentsApi.class);

    // The delegate that does the real agent work. The controller holds no agent logic itself: each
    // handler that passes its checks ends with exactly one call on this object, and the handlers
    // that return a value give back its result unchanged.
    @Autowired
    private Interface api;

    // The qualifier picks the bean named "webUserRepositoryOriginal" from the possible
    // WebUserRepository beans. This repository is always asked first for the caller's record, with
    // the principal name as the key.
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    // Asked only as a fallback, when the web user repository returns null for the principal name
    // and Active Directory authentication is enabled in the current settings.
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    // The handlers read this through getCurrent() on each request rather than caching a value. The
    // Active Directory flag is therefore checked at the moment a lookup falls back, and only in
    // that case.
    @Autowired
    private SettingsHolder settings;

    // POST /v2/agents/add takes a required JSON AgentDto and optional shopId and clusterId query
    // parameters, and returns the delegate's SimpleStringDto. It is a write operation, so the
    // caller needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
    @ApiOperation(
            value = "add new agent",
            nickname = "add",
            notes = "",
            response = SimpleStringDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {

            }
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
            value = "/agents/add",
            method = RequestMethod.POST,
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            }
    )
    @ResponseBody
    public SimpleStringDto add(
            @ApiParam(
                    value = "full object of agent",
                    required = true
            )
            @RequestBody(required = true) AgentDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal,
            HttpServletRequest request) throws Exception {
        // The roles that grant read access to this handler. The isEmpty branch below opens the
        // method to any caller only when this set is empty. With the single role shown here, that
        // branch is never taken.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The principal is dereferenced here, before the null test further down, so it must
        // already be non-null when the handler runs.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Access starts out denied. Only a matching role in the loop, or an empty role set, can
        // turn it on.
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // One matching role is enough. SimpleGrantedAuthority equality compares the role strings
        // exactly, so a caller holding ROLE_ADMIN_CONTROL_CENTER matches, while
        // "role_admin_control_center" or the same name with a different prefix does not.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // The write gate runs after the role loop and can only clear the flag. A caller with
        // ROLE_ADMIN_CONTROL_CENTER alone goes from true to false and is refused. A caller with
        // ROLE_MANAGE_CASHES alone never got to true. Only a caller with both roles gets through.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // When the principal name is empty, the repository lookup and setRestAuth are both
            // skipped, but the delegate is still called.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal name is used directly as the lookup key, and the result is null
                // when no record matches.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Because the && short-circuits, the settings are consulted only after a miss in
                // the web user repository. A user found there is never looked up in Active
                // Directory.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // This receives null when neither repository knows the name. It must stay ahead of
                // the delegate call so that the delegate runs after it.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's SimpleStringDto is returned as is, and @ResponseBody has Spring write
            // it out as JSON.
            return api.add(body, shopId, clusterId, principal, request);
        } else {
            // Thrown for callers refused by either the role loop or the write gate. The message
            // names the user and the method but does not say which check failed.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    // POST /v2/agents/count takes an optional FilteredRequestDto body, which can reach the
    // delegate as null, and returns a SimpleLongDto. It is a read operation:
    // ROLE_ADMIN_CONTROL_CENTER is enough, and ROLE_MANAGE_CASHES is not checked.
    @ApiOperation(
            value = "get count of agents on server",
            nickname = "count",
            notes = "",
            response = SimpleLongDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {

            }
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
            value = "/agents/count",
            method = RequestMethod.POST,
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            }
    )
    @ResponseBody
    public SimpleLongDto count(
            @ApiParam(value = "")
            @Valid
            @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal,
            HttpServletRequest request) throws Exception {
        // This is the same single-role set as the write handlers, but here it is the only gate on
        // the method.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // As in the other handlers, the principal must be non-null here because its authorities
        // are read before anything else.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // The flag stays false unless the loop below finds the role.
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // For example, authorities of {ROLE_ADMIN_CONTROL_CENTER, ROLE_X} set the flag on the
        // first role and keep it, while {ROLE_MANAGE_CASHES} alone leaves it false.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // No write gate comes before this test, so the result of the role loop alone decides
        // access.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The lookup is repeated on every call. The controller keeps no per-user state
                // between requests.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called with whatever record was resolved, which may be null, before the delegate
                // counts anything.
                ApiUtils.setRestAuth(webUser);
            }
            // A missing body is passed on as null, so the delegate decides what an unfiltered
            // count means.
            return api.count(body, shopId, clusterId, principal, request);
        } else {
            // Refused callers get this exception instead of a count.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    // POST /v2/agents/delete/id reads the agent ID as a raw text/plain body, not JSON. The body is
    // optional, so it can be null. The handler returns void, so the response carries no body. It
    // is a write operation and needs both roles.
    @ApiOperation(
            value = "",
            nickname = "delete",
            notes = "deletes a single agent based on the ID supplied",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {

            }
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 204,
                    message = "agent deleted"
            ),
            @ApiResponse(
                    code = 0,
                    message = "unexpected error",
                    response = RestExceptionDto.class
            )
    })
    @RequestMapping(
            value = "/agents/delete/id",
            method = RequestMethod.POST,
            produces = {
                    "application/json"
            },
            consumes = {
                    "text/plain"
            }
    )
    @ResponseBody
    public void delete(
            @ApiParam(value = "ID of agent to delete")
            @Valid
            @RequestBody(required = false) String body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal,
            HttpServletRequest request) throws Exception {
        // This set is the same as in every other handler. To change who may delete, edit it here
        // and in the write gate below.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The principal must be non-null, because its authorities are read on this line.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Access starts denied and is granted only by the loop.
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        // Any one role from the set passes this stage. The write gate below can still overturn
        // that.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

        // Because the write gate runs last, it can only clear the flag. An administrator without
        // ROLE_MANAGE_CASHES can read agents but is refused here.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // When the principal name is empty, the delete still goes ahead, but setRestAuth is
            // not called first.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory repository is tried only on a miss and only when the
                // current settings enable it.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // This must run before the delete call so that the delegate runs after it.
                ApiUtils.setRestAuth(webUser);
            }
            // The ID string is passed on exactly as received, including null when no body was
            // sent. Since the method returns void, success is a normal return with an empty
            // response.
            api.delete(body, shopId, clusterId, principal, request);
        } else {
            // The message says only that the user has no permissions, not which of the two checks
            // failed.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    // POST /v2/agents/find returns a list of AgentDto for an optional filter body. It supports
    // paging with offset and size, both declared @Min(0) and optional, so either can be null. The
    // converterType string is passed on untouched. Its allowableValues only documents SHORT,
    // PLAIN, EXTENDED and FULL and is not checked here.
    @ApiOperation(
            value = "get list of agents",
            nickname = "find",
            notes = "",
            response = AgentDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {

            }
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "success",
                    response = AgentDto.class,
                    responseContainer = "array"
            )
    })
    @RequestMapping(
            value = "/agents/find",
            method = RequestMethod.POST,
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            }
    )
    @ResponseBody
    public List<AgentDto> find(
            @ApiParam(value = "")
            @Valid
            @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0)
            @ApiParam(
                    value = "offset from beginning",
                    allowableValues = ""
            )
            @Valid
            @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0)
            @ApiParam(
                    value = "number of elements for return",
                    allowableValues = ""
            )
            @Valid
            @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(
                    value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)",
                    allowableValues = "SHORT, PLAIN, EXTENDED, FULL"
            )
            @Valid
            @RequestParam(value = "converterType", required = false) String converterType,
            Authentication principal,
            HttpServletRequest request) throws Exception {
        // Reading agents needs only this role. No ROLE_MANAGE_CASHES check follows.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The principal's authorities are read before any null test, so the principal must be
        // present.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // The flag is false until a role matches.
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // An exact string match on the role name grants access.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        // The role loop alone decides access for this read handler.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal name is the repository key, and the result is null when the name
                // is unknown.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // The Active Directory lookup depends on the current settings and runs only
                    // after a miss in the first repository.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // This runs before paging is applied by the delegate.
                ApiUtils.setRestAuth(webUser);
            }
            // The paging and converter arguments go through in the Interface order: body, shopId,
            // clusterId, offset, size, converterType. Swapping offset and size here would not be
            // caught by the compiler, because both are Integer.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            // Refused callers receive this exception instead of a list.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    // GET /v2/agents takes no body and only optional shopId and clusterId query parameters, and
    // returns every agent the delegate yields for them. Only ROLE_ADMIN_CONTROL_CENTER is
    // required.
    @ApiOperation(
            value = "get list of agents",
            nickname = "findAll",
            notes = "",
            response = AgentDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {

            }
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "success",
                    response = AgentDto.class,
                    responseContainer = "array"
            )
    })
    @RequestMapping(
            value = "/agents",
            method = RequestMethod.GET,
            produces = {
                    "application/json"
            }
    )
    @ResponseBody
    public List<AgentDto> findAll(
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal,
            HttpServletRequest request) throws Exception {
        // This handler checks the same single role as the other read handlers.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The principal must be non-null here.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Access is denied until the loop finds the role.
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // The loop runs once per role in the set, which here means one iteration.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        // The GET handler has no write gate, so any holder of the admin role passes.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The lookup uses the principal name as the key.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // The fallback applies only when the first lookup misses and Active Directory
                    // auth is on.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The resolved record, possibly null, is passed on before the delegate lists
                // agents.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate receives no filter, only the optional shop and cluster identifiers.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            // Refused callers get this exception.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    // POST /v2/agents/findFieldMap returns ComplexMapObjectDto entries which, by the operation's
    // own description, map agent ids to the value of the requested field. It takes an optional
    // filter body, optional offset and size with a declared minimum of 0, and an optional field
    // name. This is a read handler.
    @ApiOperation(
            value = "get map(key - id, value - field value) for agents",
            nickname = "findFieldMap",
            notes = "",
            response = ComplexMapObjectDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {

            }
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
            value = "/agents/findFieldMap",
            method = RequestMethod.POST,
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            }
    )
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(value = "")
            @Valid
            @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0)
            @ApiParam(
                    value = "offset from beginning",
                    allowableValues = ""
            )
            @Valid
            @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0)
            @ApiParam(
                    value = "number of elements for return",
                    allowableValues = ""
            )
            @Valid
            @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "")
            @Valid
            @RequestParam(value = "field", required = false) String field,
            Authentication principal,
            HttpServletRequest request) throws Exception {
        // Only the admin role is needed to read field maps.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The authorities are read from the principal, which must be present.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // The flag starts false.
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // One matching authority sets the flag.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        // No write gate applies, so the result of the loop is final.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The lookup by principal name returns null when the user is unknown.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // The fallback lookup is gated by the current settings.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // This is set up before the delegate builds the map.
                ApiUtils.setRestAuth(webUser);
            }
            // The field parameter may be null because it is optional. It is passed last before
            // principal and request, in the Interface order.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            // Refused callers get this exception.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    // GET /v2/agents/findUsed requires a field query parameter, because required = true makes
    // Spring reject a request without it before this method runs. The value parameter is optional.
    // The handler returns the agents the delegate reports as used for that field and value.
    @ApiOperation(
            value = "find used agent object for field by value",
            nickname = "findUsed",
            notes = "",
            response = AgentDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {

            }
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "success",
                    response = AgentDto.class,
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
            value = "/agents/findUsed",
            method = RequestMethod.GET,
            produces = {
                    "application/json"
            }
    )
    @ResponseBody
    public List<AgentDto> findUsed(
            @NotNull
            @ApiParam(
                    value = "field for find used object",
                    required = true
            )
            @Valid
            @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value")
            @Valid
            @RequestParam(value = "value", required = false) String value,
            Authentication principal,
            HttpServletRequest request) throws Exception {
        // Reading is gated by this one role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The principal is dereferenced here.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Access is granted only by a matching role.
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // The role name must match exactly.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        // This read handler has no write gate.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal name is the key for the first lookup.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // The Active Directory fallback applies only when enabled and only after a
                    // miss.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // This is called before the delegate searches.
                ApiUtils.setRestAuth(webUser);
            }
            // Note that field comes first in this call, unlike the body-first order of the other
            // handlers, which matches the Interface signature.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            // Refused callers get this exception instead of results.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    // POST /v2/agents/get/id reads the agent ID as a text/plain body and returns one AgentDto. The
    // body is optional, so the delegate may receive null. Reading needs only
    // ROLE_ADMIN_CONTROL_CENTER.
    @ApiOperation(
            value = "get agent by id",
            nickname = "get",
            notes = "",
            response = AgentDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {

            }
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "success",
                    response = AgentDto.class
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
            value = "/agents/get/id",
            method = RequestMethod.POST,
            produces = {
                    "application/json"
            },
            consumes = {
                    "text/plain"
            }
    )
    @ResponseBody
    public AgentDto get(
            @ApiParam(value = "")
            @Valid
            @RequestBody(required = false) String body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal,
            HttpServletRequest request) throws Exception {
        // The single role checked for a single-agent read.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The principal must be non-null.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // The flag is off until the loop matches.
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // Each role in the set is compared with the caller's authorities.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        // Although this is a POST, no write gate applies.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The lookup uses the principal name as the key.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // The fallback runs only when the setting is on and the first lookup returned
                    // null.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // This is set before the delegate fetches the agent.
                ApiUtils.setRestAuth(webUser);
            }
            // The raw ID text goes through unchanged.
            return api.get(body, shopId, clusterId, principal, request);
        } else {
            // Refused callers get this exception.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    // POST /v2/agents/isUnique checks whether a candidate AgentDto is unique on the required
    // field, with an optional value, and returns a SimpleBooleanDto. Although it takes a full
    // agent body, the handler treats it as a read and requires only ROLE_ADMIN_CONTROL_CENTER.
    @ApiOperation(
            value = "validate unique for agent object for field",
            nickname = "isUnique",
            notes = "",
            response = SimpleBooleanDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {

            }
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
            value = "/agents/isUnique",
            method = RequestMethod.POST,
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            }
    )
    @ResponseBody
    public SimpleBooleanDto isUnique(
            @ApiParam(
                    value = "full object of agent",
                    required = true
            )
            @RequestBody(required = true) AgentDto body,
            @NotNull
            @ApiParam(
                    value = "field for check unique",
                    required = true
            )
            @Valid
            @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value")
            @Valid
            @RequestParam(value = "value", required = false) String value,
            Authentication principal,
            HttpServletRequest request) throws Exception {
        // The uniqueness check needs only this role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The principal must be present here.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Access starts denied.
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // One matching role grants access.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        // No ROLE_MANAGE_CASHES test comes before this, so callers without write rights can still
        // run the check.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The lookup key is the principal name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // The Active Directory lookup is the fallback when the setting is enabled.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // This runs before the delegate evaluates uniqueness.
                ApiUtils.setRestAuth(webUser);
            }
            // The arguments go through in the order body, field, shopId, clusterId, value. Field
            // and value are both Strings, so their order is not checked by the compiler.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            // Refused callers get this exception.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    // PUT /v2/agents/multi applies one AgentDto to every id in the required ids list. The optional
    // fields list can limit the update to the named fields. It is a write operation and needs both
    // ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
    @ApiOperation(
            value = "update agent objects, may be partly",
            nickname = "multiUpdate",
            notes = "",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {

            }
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
            value = "/agents/multi",
            method = RequestMethod.PUT,
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            }
    )
    @ResponseBody
    public void multiUpdate(
            @ApiParam(
                    value = "full object of agent",
                    required = true
            )
            @RequestBody(required = true) AgentDto body,
            @NotNull
            @ApiParam(
                    value = "list ids of agent",
                    required = true
            )
            @Valid
            @RequestParam(value = "ids", required = true) List<String> ids,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields")
            @Valid
            @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal,
            HttpServletRequest request) throws Exception {
        // The base role set, which the write gate below tightens.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The principal must be non-null, because its authorities are read here.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Access is off until a role matches.
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // A match here is necessary but not sufficient, because the write gate still follows.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // A caller without ROLE_MANAGE_CASHES is refused here even if the loop granted access. For
        // example, an administrator holding only ROLE_ADMIN_CONTROL_CENTER cannot bulk-update
        // agents.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        // Only callers holding both roles reach this branch.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The lookup uses the principal name as the key.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // This lookup happens only after a miss and only when Active Directory
                    // authentication is enabled.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // This must precede the bulk update so that the delegate runs after it.
                ApiUtils.setRestAuth(webUser);
            }
            // A missing fields parameter arrives as null, and the delegate then decides how much
            // of the body to apply.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
        } else {
            // Refused callers get this exception and no agent is changed.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    // PUT /v2/agents/update/id takes an UpdateContentDto, which per its description carries the
    // agent and its id, plus an optional fields list for partial updates. It is a write operation
    // and needs both roles.
    @ApiOperation(
            value = "update agent object, may be partly",
            nickname = "update",
            notes = "",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {

            }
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
            value = "/agents/update/id",
            method = RequestMethod.PUT,
            produces = {
                    "application/json"
            },
            consumes = {
                    "application/json"
            }
    )
    @ResponseBody
    public void update(
            @ApiParam(
                    value = "full object of agent and id",
                    required = true
            )
            @RequestBody(required = true) UpdateContentDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields")
            @Valid
            @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal,
            HttpServletRequest request) throws Exception {
        // The read role, which is required but not sufficient for updates.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The principal must be present for its authorities to be read.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // The flag starts false.
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // A matching role turns the flag on, subject to the write gate below.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // The write gate is the final check and can only turn access off.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        // Reached only by callers holding both roles.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal name is used as the key.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // The fallback depends on the current settings.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // This is called before the single-agent update.
                ApiUtils.setRestAuth(webUser);
            }
            // The body and the fields list are passed through unchanged. A null fields list means
            // no field restriction was sent.
            api.update(body, shopId, clusterId, fields, principal, request);
        } else {
            // Refused callers get this exception and the agent is left untouched.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    // The contract for the delegate held in the api field. Each method has the same name and
    // parameter order as its handler, including principal and request, so a change to a handler's
    // parameters must be matched here and in its delegate call.
    public interface Interface {
        /**
         * Receives the validated add request and returns the result that the add handler sends
         * back.
         */
        SimpleStringDto add(@ApiParam(value = "full object of agent", required = true) @RequestBody(required = true) AgentDto body,
                            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives a possibly null filter and returns the count.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the raw ID text, possibly null, and returns nothing.
         */
        void delete(@ApiParam(value = "ID of agent to delete") @Valid @RequestBody(required = false) String body,
                    @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                    @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                    Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the filter, paging values and converter type, any of which may be null.
         */
        List<AgentDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                            @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                            @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
                            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives only the shop and cluster identifiers, since findAll has no body.
         */
        List<AgentDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                               @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                               Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the filter, paging values and an optional field name, and returns the map
         * entries.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                                               @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                               @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                               @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                               @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                                               @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
                                               Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Its first parameter is the required field, not a body.
         */
        List<AgentDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                                Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the raw ID text and returns one agent.
         */
        AgentDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body,
                     @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                     @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                     Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The parameter order is body, field, shopId, clusterId, value, matching the isUnique
         * handler's call.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of agent", required = true) @RequestBody(required = true) AgentDto body,
                                  @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                                  @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                  @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                  @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                                  Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the shared body, the target ids and the optional fields list.
         */
        void multiUpdate(@ApiParam(value = "full object of agent", required = true) @RequestBody(required = true) AgentDto body,
                         @NotNull @ApiParam(value = "list ids of agent", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
                         @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                         @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                         @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                         Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the update content and the optional fields list.
         */
        void update(@ApiParam(value = "full object of agent and id", required = true) @RequestBody(required = true) UpdateContentDto body,
                    @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                    @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                    @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                    Authentication principal, HttpServletRequest request) throws Exception;

    }

}
