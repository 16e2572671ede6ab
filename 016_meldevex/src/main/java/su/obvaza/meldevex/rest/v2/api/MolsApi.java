/*
 * Exposes the mol REST endpoints under /v2 and puts a role check in front of each before handing
 * the call to an injected Interface implementation. Every handler builds its own set of accepted
 * roles and grants access if the caller holds any of them. The mutating handlers (add, delete,
 * multiUpdate, update, updateMolRegistrations) then withdraw that access unless ROLE_MANAGE_CASHES
 * is also held. When access is granted, the handler resolves the caller's WebUser, first from the
 * web-user repository and then, if Active Directory auth is enabled, from the Active Directory
 * repository. It passes that user to ApiUtils.setRestAuth and only then delegates with the same
 * arguments. When access is refused, it throws AccessDeniedException and never reaches the
 * delegate.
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
import su.obvaza.meldevex.rest.v2.api.models.CashCodeDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.MolDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleIntegerDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "Mols", description = "the Mols API")
@Controller
@RequestMapping("/v2")
public class MolsApi {
    /**
     * Shared by all handlers and used only at trace level, so the per-request access decisions
     * appear in the log only when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(MolsApi.class);

    /**
     * Contract the controller delegates to once access is granted. Each method mirrors a handler
     * below with the same parameters in the same order, and the parameter annotations are repeated
     * so the contract describes the same request binding. A change to a handler's parameters must
     * be made here and in the implementing bean together, or the delegate call will not compile.
     */
    public interface Interface {
        /**
         * Receives calls that passed add's checks, documented as adding a new mol. It gets the
         * required MolDto body and the optional shop and cluster scope, and returns a
         * SimpleStringDto that the controller sends back unchanged.
         */
        SimpleStringDto add(
                @ApiParam(value = "full object of mol", required = true) @RequestBody(required = true) MolDto request,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication auth,
                HttpServletRequest httpServletRequest
        ) throws Exception;

        /**
         * The filter body is bound with required = false, so implementations can receive a null
         * filter and must treat it as no filtering or reject it themselves.
         */
        SimpleLongDto count(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication auth,
                HttpServletRequest httpServletRequest
        ) throws Exception;

        /**
         * The id arrives as the raw text/plain request body rather than as JSON or a path
         * variable. Because that body is optional, the id can be null when the client sends
         * nothing.
         */
        void delete(
                @ApiParam(value = "ID of mol to delete") @Valid @RequestBody(required = false) String id,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication auth,
                HttpServletRequest httpServletRequest
        ) throws Exception;

        List<MolDto> find(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @Min(0) @ApiParam(value = "offset from beginning") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                @Min(0) @ApiParam(value = "number of elements for return") @Valid @RequestParam(value = "size", required = false) Integer size,
                @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
                Authentication auth,
                HttpServletRequest httpServletRequest
        ) throws Exception;

        /**
         * Reached by a plain GET, so it has no body parameter, only the optional shop and cluster
         * scope plus the caller's authentication.
         */
        List<MolDto> findAll(
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication auth,
                HttpServletRequest httpServletRequest
        ) throws Exception;

        /**
         * Takes the same filter and paging inputs as find, but a field name in place of a
         * converter type. The documentation describes the result as id-to-field-value pairs, each
         * returned as a ComplexMapObjectDto.
         */
        List<ComplexMapObjectDto> findFieldMap(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @Min(0) @ApiParam(value = "offset from beginning") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                @Min(0) @ApiParam(value = "number of elements for return") @Valid @RequestParam(value = "size", required = false) Integer size,
                @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
                Authentication auth,
                HttpServletRequest httpServletRequest
        ) throws Exception;

        List<MolDto> findUsed(
                @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                Authentication auth,
                HttpServletRequest httpServletRequest
        ) throws Exception;

        /**
         * Bound to /badgestopdf rather than to a /mols path. It takes the same optional filter and
         * scope as count and returns an InlineResponse200Dto.
         */
        InlineResponse200Dto generate(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication auth,
                HttpServletRequest httpServletRequest
        ) throws Exception;

        /**
         * The controller handler names this body parameter request but passes it by position into
         * id, so the argument order, not the names, keeps the two aligned.
         */
        MolDto get(
                @ApiParam(value = "") @Valid @RequestBody(required = false) String id,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication auth,
                HttpServletRequest httpServletRequest
        ) throws Exception;

        /**
         * Takes no body and returns a SimpleIntegerDto, which the documentation describes as a
         * generated id for a new mol.
         */
        SimpleIntegerDto getNewId(
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                Authentication auth,
                HttpServletRequest httpServletRequest
        ) throws Exception;

        /**
         * Receives a required MolDto body, a required field name and an optional value. The
         * controller forwards all three untouched, in this order.
         */
        SimpleBooleanDto isUnique(
                @ApiParam(value = "full object of mol", required = true) @RequestBody(required = true) MolDto request,
                @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                Authentication auth,
                HttpServletRequest httpServletRequest
        ) throws Exception;

        /**
         * The ids query parameter is bound into a List named id. This method is documented as
         * applying the single MolDto body to every listed mol, optionally restricted to the names
         * in fields.
         */
        void multiUpdate(
                @ApiParam(value = "full object of mol", required = true) @RequestBody(required = true) MolDto request,
                @NotNull @ApiParam(value = "list ids of mol", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> id,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                Authentication auth,
                HttpServletRequest httpServletRequest
        ) throws Exception;

        /**
         * The target id travels inside UpdateContentDto together with the mol content, not in the
         * URL. fields optionally lists which properties are documented as changed.
         */
        void update(
                @ApiParam(value = "full object of mol and id", required = true) @RequestBody(required = true) UpdateContentDto request,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                Authentication auth,
                HttpServletRequest httpServletRequest
        ) throws Exception;

        /**
         * The only method that has no clusterId. id comes from the URL path, and action is
         * documented as addRegistration or deleteRegistration. The CashCodeDto body is required.
         */
        void updateMolRegistrations(
                @ApiParam(value = "", required = true) @Valid @RequestBody(required = true) CashCodeDto body,
                @ApiParam(value = "", required = true) @PathVariable("id") String id,
                @NotNull @ApiParam(value = "", required = true, allowableValues = "addRegistration, deleteRegistration") @Valid @RequestParam(value = "action", required = true) String action,
                @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                Authentication auth,
                HttpServletRequest httpServletRequest
        ) throws Exception;

    }

    /**
     * Single delegate for every endpoint. It is autowired by type, so the context must hold
     * exactly one bean implementing Interface, or injection fails at startup.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source for resolving the caller by login name. The qualifier pins injection to the
     * bean registered under that name rather than to any WebUserRepository.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Consulted only when the web-user repository returns null and the current settings enable
     * Active Directory auth. The qualifier selects the named bean in the same way as above.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every request, so each call checks the Active Directory flag
     * afresh; this class keeps no copy of it from startup.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/mols/add with a JSON MolDto body. It requires ROLE_ADMIN_CONTROL_CENTER and,
     * because it writes, also ROLE_MANAGE_CASHES. Unlike delete and the update handlers,
     * ROLE_CASH_ACCESS does not count here.
     */
    @io.swagger.annotations.ApiOperation(
            value = "add new mol",
            nickname = "add",
            notes = "",
            response = SimpleStringDto.class,
            authorizations = {
                    @io.swagger.annotations.Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @io.swagger.annotations.ApiResponses(
            value = {
                    @io.swagger.annotations.ApiResponse(
                            code = 200,
                            message = "success",
                            response = SimpleStringDto.class
                    ),
                    @io.swagger.annotations.ApiResponse(
                            code = 400,
                            message = "error in request, usually return an exception body",
                            response = RestExceptionDto.class
                    ),
                    @io.swagger.annotations.ApiResponse(
                            code = 500,
                            message = "error on server"
                    ),
            }
    )
    @RequestMapping(value = "/mols/add",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleStringDto add(
            @io.swagger.annotations.ApiParam(value = "full object of mol", required = true) @RequestBody(required = true) MolDto request,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication auth,
            HttpServletRequest httpServletRequest
    ) throws Exception {
        // Built fresh on each call. Only the admin role is listed, so the loop below has a single
        // way to grant access.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );

        // The authorities are fetched once and reused by both the role loop and the write-access
        // veto, so both steps judge the same set.
        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();

        // Starts denied. A matching role can raise it, and the write-access check can then lower
        // it again, so the final value depends on both steps running in this order.
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }

        // A single match grants access. The loop does not stop early, but further matches only set
        // the same true value. Matching uses SimpleGrantedAuthority equality, so the role string
        // must equal the granted authority exactly, including the ROLE_ prefix.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + auth.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // Runs after the loop so it can veto. A user with ROLE_ADMIN_CONTROL_CENTER but without
        // ROLE_MANAGE_CASHES ends up with isAccess false. The reverse does not hold:
        // ROLE_MANAGE_CASHES on its own never sets isAccess to true, because this check can only
        // lower it.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + auth.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} give true from the
        // loop, the veto is skipped, and the call reaches api.add. Authorities {ROLE_CASH_ACCESS,
        // ROLE_MANAGE_CASHES} stay false, and the else branch throws.
        if (isAccess) {
            // The user lookup runs only for a non-empty login name. With an empty name,
            // setRestAuth is skipped entirely, but the delegate is still called.
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                // The authenticated name is used as the lookup key. A null result means the
                // web-user repository has no entry under that name.
                WebUser webUser = webUserRepository.findOne(auth.getName());
                // Falls back to the Active Directory repository only when the first lookup missed
                // and the current settings enable Active Directory auth. Otherwise webUser stays
                // null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                // Receives whichever user was found, or null when both lookups miss or the
                // fallback is disabled. It is called before the delegate, so anything it sets is
                // already in place when api.add runs.
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments are forwarded unchanged, and the delegate's SimpleStringDto becomes the
            // JSON response body. Any exception from the delegate propagates out of this handler,
            // which declares throws Exception.
            return api.add(request, shopId, clusterId, auth, httpServletRequest);
        } else {
            // Refusal is signalled by throwing rather than by a return value, which leaves the
            // HTTP response to the framework's exception handling. The delegate is not invoked on
            // this path.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the add method");
        }
    }

    /**
     * POST /v2/mols/count with an optional JSON filter. As a read endpoint it checks only
     * ROLE_ADMIN_CONTROL_CENTER and has no ROLE_MANAGE_CASHES veto.
     */
    @io.swagger.annotations.ApiOperation(
            value = "get count of mols on server",
            nickname = "count",
            notes = "",
            response = SimpleLongDto.class,
            authorizations = {
                    @io.swagger.annotations.Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @io.swagger.annotations.ApiResponses(
            value = {
                    @io.swagger.annotations.ApiResponse(
                            code = 200,
                            message = "success",
                            response = SimpleLongDto.class
                    ),
                    @io.swagger.annotations.ApiResponse(
                            code = 404,
                            message = "path not found, may be server started with errors"
                    ),
                    @io.swagger.annotations.ApiResponse(
                            code = 500,
                            message = "error on server"
                    ),
            }
    )
    @RequestMapping(value = "/mols/count",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleLongDto count(
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication auth,
            HttpServletRequest httpServletRequest
    ) throws Exception {
        // The same single accepted role as add, so a caller holding only ROLE_CASH_ACCESS is
        // refused here.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );

        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }

        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER} set isAccess to true here. With no
        // write check after the loop, that value alone decides the outcome.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + auth.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // Nothing after the loop changes isAccess in this handler, so holding the admin role is
        // both necessary and sufficient.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                // Same two-stage resolution as in add: the web-user repository first, then the
                // Active Directory repository when the current settings allow it.
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                // The resolved user is handed over even if it is null, before count is delegated.
                ApiUtils.setRestAuth(webUser);
            }
            // The filter may be null because the body is optional. It is passed straight through
            // together with the shop and cluster scope.
            return api.count(filter, shopId, clusterId, auth, httpServletRequest);
        } else {
            // Reached whenever the admin role was absent from the caller's authorities. The
            // message includes the caller's name and the method name.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the count method");
        }
    }

    /**
     * POST /v2/mols/delete/id with the id as a text/plain body. It accepts
     * ROLE_ADMIN_CONTROL_CENTER or ROLE_CASH_ACCESS and then also demands ROLE_MANAGE_CASHES,
     * because it removes data.
     */
    @io.swagger.annotations.ApiOperation(
            value = "",
            nickname = "delete",
            notes = "deletes a single mol based on the ID supplied",
            authorizations = {
                    @io.swagger.annotations.Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @io.swagger.annotations.ApiResponses(
            value = {
                    @io.swagger.annotations.ApiResponse(
                            code = 204,
                            message = "mol deleted"
                    ),
                    @io.swagger.annotations.ApiResponse(
                            code = 0,
                            message = "unexpected error",
                            response = RestExceptionDto.class
                    ),
            }
    )
    @RequestMapping(value = "/mols/delete/id",
            produces = {"application/json"},
            consumes = {"text/plain"},
            method = RequestMethod.POST)
    public @ResponseBody
    void delete(
            @io.swagger.annotations.ApiParam(value = "ID of mol to delete") @Valid @RequestBody(required = false) String id,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication auth,
            HttpServletRequest httpServletRequest
    ) throws Exception {
        // Two accepted roles, and holding either one is enough to pass the loop.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER",
                "ROLE_CASH_ACCESS"
        );

        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }

        // Example: authorities {ROLE_CASH_ACCESS, ROLE_MANAGE_CASHES} match on the second listed
        // role, so isAccess becomes true and survives the veto below.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + auth.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER} alone pass the loop but are vetoed
        // here, so delete is refused even to the admin role without the write role.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + auth.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        // True only when at least one accepted role matched and ROLE_MANAGE_CASHES is present.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                // Sets the REST auth from the resolved user before the deletion is delegated, the
                // same order used by every handler.
                ApiUtils.setRestAuth(webUser);
            }
            // Returns nothing. The id string is handed over as received, and it can be null when
            // the body was omitted.
            api.delete(id, shopId, clusterId, auth, httpServletRequest);
        } else {
            // Covers both refusal causes, a missing accepted role and a missing write role, with
            // one message; only the trace log above tells them apart.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * POST /v2/mols/find with an optional JSON filter plus paging and converter query parameters.
     * It is read-only and guarded by ROLE_ADMIN_CONTROL_CENTER alone.
     */
    @io.swagger.annotations.ApiOperation(
            value = "get list of mols",
            nickname = "find",
            notes = "",
            response = MolDto.class,
            responseContainer = "array",
            authorizations = {
                    @io.swagger.annotations.Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @io.swagger.annotations.ApiResponses(
            value = {
                    @io.swagger.annotations.ApiResponse(
                            code = 200,
                            message = "success",
                            response = MolDto.class,
                            responseContainer = "array"
                    ),
            }
    )
    @RequestMapping(value = "/mols/find",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody
    List<MolDto> find(
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0) @io.swagger.annotations.ApiParam(value = "offset from beginning") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @io.swagger.annotations.ApiParam(value = "number of elements for return") @Valid @RequestParam(value = "size", required = false) Integer size,
            @io.swagger.annotations.ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
            Authentication auth,
            HttpServletRequest httpServletRequest
    ) throws Exception {
        // Only the admin role is accepted, unlike findFieldMap and findUsed, which also accept
        // ROLE_CASH_ACCESS for similar queries.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );

        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }

        // One pass over the single accepted role. With no veto after it, the admin role's presence
        // alone decides the outcome.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + auth.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        // No write-access check precedes this, so ROLE_MANAGE_CASHES plays no part for find.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                // The lookup key is the authenticated name, the same key used by every handler.
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                // Must run before api.find so that the delegate runs after the REST auth has been
                // set.
                ApiUtils.setRestAuth(webUser);
            }
            // All six request values pass through in the interface's parameter order. A null
            // offset, size or converterType is not given a default here.
            return api.find(filter, shopId, clusterId, offset, size, converterType, auth, httpServletRequest);
        } else {
            // Thrown when the caller lacks ROLE_ADMIN_CONTROL_CENTER. Paging and filter values are
            // never looked at on this path.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the find method");
        }
    }

    /**
     * GET /v2/mols, which has no body and therefore no consumes clause. It is guarded by
     * ROLE_ADMIN_CONTROL_CENTER only.
     */
    @io.swagger.annotations.ApiOperation(
            value = "get list of mols",
            nickname = "findAll",
            notes = "",
            response = MolDto.class,
            responseContainer = "array",
            authorizations = {
                    @io.swagger.annotations.Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @io.swagger.annotations.ApiResponses(
            value = {
                    @io.swagger.annotations.ApiResponse(
                            code = 200,
                            message = "success",
                            response = MolDto.class,
                            responseContainer = "array"
                    ),
            }
    )
    @RequestMapping(value = "/mols",
            produces = {"application/json"},
            method = RequestMethod.GET)
    public @ResponseBody
    List<MolDto> findAll(
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication auth,
            HttpServletRequest httpServletRequest
    ) throws Exception {
        // The single accepted role for this unfiltered listing.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );

        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }

        // Example: authorities {ROLE_CASH_ACCESS} find no match, so isAccess stays false and the
        // call is refused.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + auth.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        // As with the other read handlers, the loop result goes straight into this decision.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                // Receives the user found by name, or null if neither repository knows the caller.
                ApiUtils.setRestAuth(webUser);
            }
            // Only the scope parameters and request context are forwarded, because this route
            // takes no filter or paging.
            return api.findAll(shopId, clusterId, auth, httpServletRequest);
        } else {
            // Refusal leaves the delegate untouched and reports the caller and method name.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * POST /v2/mols/findFieldMap with an optional filter, paging and a field name. Unlike find, it
     * also admits ROLE_CASH_ACCESS, and it has no write check.
     */
    @io.swagger.annotations.ApiOperation(
            value = "get map(key - id, value - field value) for mols",
            nickname = "findFieldMap",
            notes = "",
            response = ComplexMapObjectDto.class,
            responseContainer = "array",
            authorizations = {
                    @io.swagger.annotations.Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @io.swagger.annotations.ApiResponses(
            value = {
                    @io.swagger.annotations.ApiResponse(
                            code = 200,
                            message = "success",
                            response = ComplexMapObjectDto.class,
                            responseContainer = "array"
                    ),
            }
    )
    @RequestMapping(value = "/mols/findFieldMap",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody
    List<ComplexMapObjectDto> findFieldMap(
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0) @io.swagger.annotations.ApiParam(value = "offset from beginning") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @io.swagger.annotations.ApiParam(value = "number of elements for return") @Valid @RequestParam(value = "size", required = false) Integer size,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
            Authentication auth,
            HttpServletRequest httpServletRequest
    ) throws Exception {
        // Either role is enough. Compare find, which accepts only the admin role.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER",
                "ROLE_CASH_ACCESS"
        );

        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }

        // Example: authorities {ROLE_CASH_ACCESS} match the second entry and set isAccess to true.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + auth.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        // With no veto step, the loop result alone decides, so ROLE_CASH_ACCESS by itself grants
        // this call.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                // The user is set before delegation, whether it came from the web-user repository
                // or the Active Directory one.
                ApiUtils.setRestAuth(webUser);
            }
            // field is optional here and is forwarded even when null, together with the nullable
            // paging values.
            return api.findFieldMap(filter, shopId, clusterId, offset, size, field, auth, httpServletRequest);
        } else {
            // Thrown only when the caller holds neither accepted role.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET /v2/mols/findUsed with a required field query parameter and an optional value. It admits
     * either accepted role and performs no write check.
     */
    @io.swagger.annotations.ApiOperation(
            value = "find used mol object for field by value",
            nickname = "findUsed",
            notes = "",
            response = MolDto.class,
            responseContainer = "array",
            authorizations = {
                    @io.swagger.annotations.Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @io.swagger.annotations.ApiResponses(
            value = {
                    @io.swagger.annotations.ApiResponse(
                            code = 200,
                            message = "success",
                            response = MolDto.class,
                            responseContainer = "array"
                    ),
                    @io.swagger.annotations.ApiResponse(
                            code = 400,
                            message = "error in request, usually return an exception body",
                            response = RestExceptionDto.class
                    ),
                    @io.swagger.annotations.ApiResponse(
                            code = 500,
                            message = "error on server"
                    ),
            }
    )
    @RequestMapping(value = "/mols/findUsed",
            produces = {"application/json"},
            method = RequestMethod.GET)
    public @ResponseBody
    List<MolDto> findUsed(
            @NotNull @io.swagger.annotations.ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @io.swagger.annotations.ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
            Authentication auth,
            HttpServletRequest httpServletRequest
    ) throws Exception {
        // Both the admin and cash-access roles are accepted for this read-only lookup.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER",
                "ROLE_CASH_ACCESS"
        );

        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }

        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_CASH_ACCESS} match both entries,
        // and the second match just sets true again.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + auth.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        // No ROLE_MANAGE_CASHES requirement applies, so the loop's answer is final.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Reached only when the local lookup returned null and the Active Directory
                    // flag is currently on.
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is guaranteed by the binding because it is required, but value may be null,
            // and both are forwarded unchanged.
            return api.findUsed(field, shopId, clusterId, value, auth, httpServletRequest);
        } else {
            // Raised when neither accepted role is present.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * POST /v2/badgestopdf, the only route outside /mols. It takes an optional filter and is
     * guarded by ROLE_ADMIN_CONTROL_CENTER alone, with no write check.
     */
    @io.swagger.annotations.ApiOperation(
            value = "get list of tmcScaleGroups",
            nickname = "generate",
            notes = "",
            response = InlineResponse200Dto.class,
            authorizations = {
                    @io.swagger.annotations.Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @io.swagger.annotations.ApiResponses(
            value = {
                    @io.swagger.annotations.ApiResponse(
                            code = 200,
                            message = "success",
                            response = InlineResponse200Dto.class
                    ),
            }
    )
    @RequestMapping(value = "/badgestopdf",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody
    InlineResponse200Dto generate(
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filter,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication auth,
            HttpServletRequest httpServletRequest
    ) throws Exception {
        // Only the admin role is accepted, even though this route sits outside the /mols paths.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );

        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("generate method does not require user rights");
            isAccess = true;
        }

        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} pass on the first
        // role. The write role is irrelevant here because no veto follows.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + auth.getName() + " has permissions to the generate method");
                isAccess = true;
            }
        }

        // Decided by the loop alone.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                // Applied before generation is delegated, so the delegate runs after the REST auth
                // has been set.
                ApiUtils.setRestAuth(webUser);
            }
            // The InlineResponse200Dto from the delegate is returned as the response body
            // unchanged.
            return api.generate(filter, shopId, clusterId, auth, httpServletRequest);
        } else {
            // Refusal before any filter processing takes place.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the generate method");
        }
    }

    /**
     * POST /v2/mols/get/id with the id as a text/plain body. It admits ROLE_ADMIN_CONTROL_CENTER
     * or ROLE_CASH_ACCESS and needs no write role.
     */
    @io.swagger.annotations.ApiOperation(
            value = "get mol by id",
            nickname = "get",
            notes = "",
            response = MolDto.class,
            authorizations = {
                    @io.swagger.annotations.Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @io.swagger.annotations.ApiResponses(
            value = {
                    @io.swagger.annotations.ApiResponse(
                            code = 200,
                            message = "success",
                            response = MolDto.class
                    ),
                    @io.swagger.annotations.ApiResponse(
                            code = 404,
                            message = "path not found, may be server started with errors"
                    ),
                    @io.swagger.annotations.ApiResponse(
                            code = 406,
                            message = "object with id not found on server"
                    ),
                    @io.swagger.annotations.ApiResponse(
                            code = 500,
                            message = "error on server"
                    ),
            }
    )
    @RequestMapping(value = "/mols/get/id",
            produces = {"application/json"},
            consumes = {"text/plain"},
            method = RequestMethod.POST)
    public @ResponseBody
    MolDto get(
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestBody(required = false) String request,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication auth,
            HttpServletRequest httpServletRequest
    ) throws Exception {
        // Either of the two roles is accepted for reading a single mol.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER",
                "ROLE_CASH_ACCESS"
        );

        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }

        // Example: authorities {ROLE_CASH_ACCESS} give true on the second entry. There is no write
        // check, so the call proceeds.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + auth.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        // Only the loop determines this for get.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                // Uses the same lookup order as the other handlers: web user first, then Active
                // Directory when it is enabled.
                ApiUtils.setRestAuth(webUser);
            }
            // The body bound as request is the id string and fills the interface's id position. A
            // null body passes through as null.
            return api.get(request, shopId, clusterId, auth, httpServletRequest);
        } else {
            // Thrown when the caller holds neither accepted role. The id is not examined.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the get method");
        }
    }

    /**
     * GET /v2/mols/getNewId with no body. It is guarded by ROLE_ADMIN_CONTROL_CENTER alone,
     * without the ROLE_MANAGE_CASHES requirement that add has.
     */
    @io.swagger.annotations.ApiOperation(
            value = "get generated id for new entity mol",
            nickname = "getNewId",
            notes = "",
            response = SimpleIntegerDto.class,
            authorizations = {
                    @io.swagger.annotations.Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @io.swagger.annotations.ApiResponses(
            value = {
                    @io.swagger.annotations.ApiResponse(
                            code = 200,
                            message = "success",
                            response = SimpleIntegerDto.class
                    ),
            }
    )
    @RequestMapping(value = "/mols/getNewId",
            produces = {"application/json"},
            method = RequestMethod.GET)
    public @ResponseBody
    SimpleIntegerDto getNewId(
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication auth,
            HttpServletRequest httpServletRequest
    ) throws Exception {
        // A single accepted role, the same as for count, find and findAll.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER"
        );

        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getNewId method does not require user rights");
            isAccess = true;
        }

        // Example: authorities {ROLE_CASH_ACCESS, ROLE_MANAGE_CASHES} match nothing here, so the
        // call is refused.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + auth.getName() + " has permissions to the getNewId method");
                isAccess = true;
            }
        }

        // The admin role's presence alone decides this handler.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                // Set before delegating, so the delegate runs after the REST auth has been set.
                ApiUtils.setRestAuth(webUser);
            }
            // Only scope and context are forwarded. The returned SimpleIntegerDto goes back as
            // JSON.
            return api.getNewId(shopId, clusterId, auth, httpServletRequest);
        } else {
            // Reached when the admin role is absent.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the getNewId method");
        }
    }

    /**
     * POST /v2/mols/isUnique with a MolDto body and a required field name. It admits either
     * accepted role and has no write check, so ROLE_CASH_ACCESS alone can call it.
     */
    @io.swagger.annotations.ApiOperation(
            value = "validate unique for mol object for field",
            nickname = "isUnique",
            notes = "",
            response = SimpleBooleanDto.class,
            authorizations = {
                    @io.swagger.annotations.Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @io.swagger.annotations.ApiResponses(
            value = {
                    @io.swagger.annotations.ApiResponse(
                            code = 200,
                            message = "success",
                            response = SimpleBooleanDto.class
                    ),
                    @io.swagger.annotations.ApiResponse(
                            code = 400,
                            message = "error in request, usually return an exception body",
                            response = RestExceptionDto.class
                    ),
                    @io.swagger.annotations.ApiResponse(
                            code = 500,
                            message = "error on server"
                    ),
            }
    )
    @RequestMapping(value = "/mols/isUnique",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleBooleanDto isUnique(
            @io.swagger.annotations.ApiParam(value = "full object of mol", required = true) @RequestBody(required = true) MolDto request,
            @NotNull @io.swagger.annotations.ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @io.swagger.annotations.ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
            Authentication auth,
            HttpServletRequest httpServletRequest
    ) throws Exception {
        // Both roles are accepted, matching the read-style handlers findFieldMap, findUsed and
        // get.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER",
                "ROLE_CASH_ACCESS"
        );

        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }

        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER} give true on the first entry, and that
        // result is final.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + auth.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        // Nothing after the loop can withdraw access in this handler.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                // Receives null when the caller exists in neither repository or when the fallback
                // is disabled.
                ApiUtils.setRestAuth(webUser);
            }
            // Five request values go through in the interface's order: body, field, shop, cluster
            // and value.
            return api.isUnique(request, field, shopId, clusterId, value, auth, httpServletRequest);
        } else {
            // Thrown when neither accepted role was found among the authorities.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * PUT /v2/mols/multi with one JSON MolDto body and the target ids in the ids query parameter.
     * It accepts either listed role and then also requires ROLE_MANAGE_CASHES.
     */
    @io.swagger.annotations.ApiOperation(
            value = "update mol objects, may be partly",
            nickname = "multiUpdate",
            notes = "",
            authorizations = {
                    @io.swagger.annotations.Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @io.swagger.annotations.ApiResponses(
            value = {
                    @io.swagger.annotations.ApiResponse(
                            code = 200,
                            message = "success"
                    ),
                    @io.swagger.annotations.ApiResponse(
                            code = 400,
                            message = "error in request, usually return an exception body",
                            response = RestExceptionDto.class
                    ),
                    @io.swagger.annotations.ApiResponse(
                            code = 500,
                            message = "error on server"
                    ),
            }
    )
    @RequestMapping(value = "/mols/multi",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    public @ResponseBody
    void multiUpdate(
            @io.swagger.annotations.ApiParam(value = "full object of mol", required = true) @RequestBody(required = true) MolDto request,
            @NotNull @io.swagger.annotations.ApiParam(value = "list ids of mol", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> id,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @io.swagger.annotations.ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication auth,
            HttpServletRequest httpServletRequest
    ) throws Exception {
        // Two accepted roles. The write-role veto below still applies to both.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER",
                "ROLE_CASH_ACCESS"
        );

        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }

        // Example: authorities {ROLE_CASH_ACCESS} set isAccess to true here, only for the missing
        // ROLE_MANAGE_CASHES to reset it below.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + auth.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // Same veto as in add and delete. Without ROLE_MANAGE_CASHES, no accepted role is enough
        // for a multi-mol write.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + auth.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        // True only for callers holding an accepted role together with the write role.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                // Runs before the bulk change is delegated.
                ApiUtils.setRestAuth(webUser);
            }
            // The id list and the optional fields list are forwarded as bound. An empty or null
            // fields list is passed along for the implementation to interpret.
            api.multiUpdate(request, id, shopId, clusterId, fields, auth, httpServletRequest);
        } else {
            // One message covers both a missing accepted role and a missing write role.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * PUT /v2/mols/update/id with an UpdateContentDto body. The path ends in the literal segment
     * id, while the actual id travels inside the body. It uses the same two-step check as
     * multiUpdate.
     */
    @io.swagger.annotations.ApiOperation(
            value = "update mol object, may be partly",
            nickname = "update",
            notes = "",
            authorizations = {
                    @io.swagger.annotations.Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @io.swagger.annotations.ApiResponses(
            value = {
                    @io.swagger.annotations.ApiResponse(
                            code = 200,
                            message = "success"
                    ),
                    @io.swagger.annotations.ApiResponse(
                            code = 400,
                            message = "error in request, usually return an exception body",
                            response = RestExceptionDto.class
                    ),
                    @io.swagger.annotations.ApiResponse(
                            code = 500,
                            message = "error on server"
                    ),
            }
    )
    @RequestMapping(value = "/mols/update/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    public @ResponseBody
    void update(
            @io.swagger.annotations.ApiParam(value = "full object of mol and id", required = true) @RequestBody(required = true) UpdateContentDto request,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @io.swagger.annotations.ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication auth,
            HttpServletRequest httpServletRequest
    ) throws Exception {
        // Either role passes the first step, but the write role is checked afterwards.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER",
                "ROLE_CASH_ACCESS"
        );

        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }

        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} give true here and
        // survive the veto, so the update proceeds.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + auth.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // Example: authorities {ROLE_CASH_ACCESS} pass the loop but fail this check, so isAccess
        // ends false.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + auth.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        // Requires both conditions to have held in the order above.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                // Sets the REST auth from the resolved user ahead of the single-mol update.
                ApiUtils.setRestAuth(webUser);
            }
            // The body, scope and optional fields list go through unchanged. The delegate returns
            // nothing.
            api.update(request, shopId, clusterId, fields, auth, httpServletRequest);
        } else {
            // Thrown without distinguishing which of the two checks failed.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the update method");
        }
    }

    /**
     * PUT /v2/mols/updateRegistration/{id}, where the path variable supplies the mol id. It
     * declares no produces clause because it returns nothing, and it takes no clusterId. Either
     * accepted role plus ROLE_MANAGE_CASHES is required.
     */
    @io.swagger.annotations.ApiOperation(
            value = "update mol registration",
            nickname = "updateMolRegistrations",
            notes = "",
            authorizations = {
                    @io.swagger.annotations.Authorization(value = "basicAuth")
            },
            tags = {}
    )
    @io.swagger.annotations.ApiResponses(
            value = {
                    @io.swagger.annotations.ApiResponse(
                            code = 200,
                            message = "success"
                    ),
            }
    )
    @RequestMapping(value = "/mols/updateRegistration/{id}",
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    public @ResponseBody
    void updateMolRegistrations(
            @io.swagger.annotations.ApiParam(value = "", required = true) @Valid @RequestBody(required = true) CashCodeDto cashCodeDto,
            @io.swagger.annotations.ApiParam(value = "", required = true) @PathVariable("id") String id,
            @NotNull @io.swagger.annotations.ApiParam(value = "", required = true, allowableValues = "addRegistration, deleteRegistration") @Valid @RequestParam(value = "action", required = true) String action,
            @io.swagger.annotations.ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            Authentication auth,
            HttpServletRequest httpServletRequest
    ) throws Exception {
        // Both roles are accepted in the first step, as in update and multiUpdate.
        Set<String> listRoles = ImmutableSet.of(
                "ROLE_ADMIN_CONTROL_CENTER",
                "ROLE_CASH_ACCESS"
        );

        Collection<? extends GrantedAuthority> authorities = auth.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("updateMolRegistrations method does not require user rights");
            isAccess = true;
        }

        // Example: authorities {ROLE_CASH_ACCESS, ROLE_MANAGE_CASHES} match here, and the veto
        // below leaves isAccess true.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + auth.getName() + " has permissions to the updateMolRegistrations method");
                isAccess = true;
            }
        }

        // Registration changes count as writes, so the same ROLE_MANAGE_CASHES veto applies.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + auth.getName() + " can't use updateMolRegistrations method because don't have write access");
            isAccess = false;
        }

        // Granted only after both the role match and the write-role check have passed.
        if (isAccess) {
            if (auth != null && StringUtils.isNotEmpty(auth.getName())) {
                WebUser webUser = webUserRepository.findOne(auth.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(auth.getName());
                }
                // Called before the registration change is delegated, as in every other handler.
                ApiUtils.setRestAuth(webUser);
            }
            // action is forwarded as the raw string. The documented values addRegistration and
            // deleteRegistration are not checked in this handler.
            api.updateMolRegistrations(cashCodeDto, id, action, shopId, auth, httpServletRequest);
        } else {
            // Reached when either step refused access. The delegate never sees the CashCodeDto on
            // this path.
            throw new AccessDeniedException("User " + auth.getName() + " has no permissions to the updateMolRegistrations method");
        }
    }

}
