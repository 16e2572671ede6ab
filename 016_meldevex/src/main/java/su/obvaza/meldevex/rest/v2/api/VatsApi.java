/*
 * Exposes VAT records over REST under /v2/vats, checks the caller's granted roles, and then hands
 * the call to an injected Interface implementation that does the actual work. Every handler builds
 * the same fixed role set and grants access if the caller holds ROLE_ADMIN_CONTROL_CENTER. The
 * four mutating handlers (add, delete, multiUpdate, update) also demand ROLE_MANAGE_CASHES. Once a
 * call is allowed, the handler resolves the caller's WebUser from webUserRepository, falling back
 * to activeDirectoryUserRepository when the current settings enable it, and passes the result to
 * ApiUtils.setRestAuth. Only then does it delegate, with its arguments unchanged; a refused call
 * ends in AccessDeniedException without reaching the delegate.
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
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;
import su.obvaza.meldevex.rest.v2.api.models.VatDto;

/**
 * Spring MVC controller rooted at /v2 whose Swagger annotations only document the operations. The
 * fields are injected collaborators shared by all requests, and each handler keeps its decision
 * state in locals.
 */
@Api(value = "Vats", description = "the Vats API")
@Controller
@RequestMapping(value = "/v2")
public class VatsApi {
    /**
     * Used only at trace level, to record each per-handler role decision together with the
     * principal's name.
     */
    private static final Logger log = LoggerFactory.getLogger(VatsApi.class);

    /**
     * Contract for the object that performs each VAT operation. Every controller handler has a
     * same-named method here with the same parameters in the same order, and calls it exactly once
     * after its access checks pass, forwarding the original Authentication and HttpServletRequest.
     */
    public interface Interface {
        /**
         * Creates a VAT from body and reports the outcome as a SimpleStringDto. Reached only for
         * callers holding both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES; shopId and
         * clusterId may be null.
         */
        SimpleStringDto add(@ApiParam(value = "full object of vat", required = true)  @RequestBody(required = true)  VatDto body, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * Returns a count wrapped in SimpleLongDto; because the filter body is declared optional,
         * the argument may be null when the request has no content.
         */
        SimpleLongDto count(@ApiParam(value = "")  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * Deletes the VAT whose id arrives as a bare JSON integer body; the body is optional, so
         * the id can be null here.
         */
        void delete(@ApiParam(value = "ID of vat to delete")  @Valid @RequestBody(required = false) Integer body, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request
        ) throws Exception;

        List<VatDto> find(@ApiParam(value = "")  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * Unfiltered listing with no body; the only inputs are the optional shop and cluster
         * scope.
         */
        List<VatDto> findAll(@ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * Returns id-to-field-value pairs as ComplexMapObjectDto entries, paged like find; field
         * is optional and may be null.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "")  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "")  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * field is required at binding while value is optional; results are VatDto objects, per
         * the operation text "find used vat object for field by value".
         */
        List<VatDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * Single VAT looked up by an id sent as a bare JSON integer body, which may be null
         * because the body is optional.
         */
        VatDto get(@ApiParam(value = "")  @Valid @RequestBody(required = false) Integer body, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * Checks whether body is unique on the named field, with an optional explicit value; the
         * answer is wrapped in SimpleBooleanDto.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of vat", required = true)  @RequestBody(required = true)  VatDto body, @NotNull @ApiParam(value = "field for check unique", required = true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * Applies body to each VAT id in ids, with fields naming the changed properties when
         * given; ids is a required request parameter.
         */
        void multiUpdate(@ApiParam(value = "full object of vat", required = true)  @RequestBody(required = true)  VatDto body, @NotNull @ApiParam(value = "list ids of vat", required = true)  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request
        ) throws Exception;

        /**
         * Updates one VAT whose id and content both arrive inside UpdateContentDto; fields
         * optionally lists the changed properties.
         */
        void update(@ApiParam(value = "full object of vat and id", required = true)  @RequestBody(required = true)  UpdateContentDto body, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request
        ) throws Exception;

    }

    /**
     * Sole delegate for every operation; required = true makes context startup fail when no
     * Interface bean can be injected.
     */
    @Autowired(required = true)
    private Interface api;

    /**
     * Primary source for the caller's WebUser, queried by principal name just before each
     * delegated call; the qualifier selects the bean named webUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, consulted only when the primary repository returns null and the current
     * settings report isEnableActiveDirectoryAuth as true.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() at each fallback decision, so this class holds no copy of the
     * flag.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/vats/add with a JSON VatDto body; it is one of the four handlers that also enforce
     * the write role below.
     */
    @ApiOperation(value = "add new vat", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/vats/add",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of vat", required = true)  @RequestBody(required = true)  VatDto body, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)  throws Exception{
        // Roles that grant entry, where holding any one is enough. Each call rebuilds this
        // one-element set.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The caller's granted authorities, compared below against SimpleGrantedAuthority
        // instances built from role strings.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty role set would mean no role is needed; with the set built above, the loop below
        // makes the decision.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        else {
            // SimpleGrantedAuthority equality compares the exact role string, so a difference in
            // case or prefix fails the match. A match sets isAccess to true, and a later miss
            // never clears it.
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the add method");
                    isAccess = true;
                }
            }
        }

        // Write gate: whatever the loop decided, a caller lacking ROLE_MANAGE_CASHES is refused.
        // For example, a caller with only ROLE_ADMIN_CONTROL_CENTER leaves the loop with true and
        // is set back to false here, while one holding both roles stays true.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
                    log.trace("User " + principal.getName() + " can't use add method because don't have write access");
                    isAccess = false;
                }
                if (isAccess) {
                    // The user lookup needs a non-empty name; without one, both the lookup and
                    // setRestAuth are skipped, but the delegate still runs.
                    if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                        WebUser webUser = webUserRepository.findOne(principal.getName());
                        // The directory repository is tried only when the first lookup found
                        // nothing and the current settings enable it; otherwise webUser stays
                        // null.
                        if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                            webUser = activeDirectoryUserRepository.findOne(principal.getName());
                        }
                        // Called even when webUser is null, which happens when neither repository
                        // knows the name. It runs before the delegate, so whatever it records is
                        // already in place for that call.
                        ApiUtils.setRestAuth(webUser);
                    }
                    // Arguments pass through unchanged; the delegate's SimpleStringDto is
                    // serialized as the JSON response, and its exceptions propagate from here.
                    return api.add(body, shopId, clusterId, principal, request);
                } else {
                    // Refusal path: the delegate and both repositories are never reached, and the
                    // message names the caller and the operation.
                    throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
                }
            }

    /**
     * POST /v2/vats/count, a read operation with no ROLE_MANAGE_CASHES check, so
     * ROLE_ADMIN_CONTROL_CENTER alone is enough.
     */
    @ApiOperation(value = "get count of vats on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/vats/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "")  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)  throws Exception{
        // Same single-role entry set as every handler in this class; changing who may count means
        // editing this set.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the count method");
                    isAccess = true;
                }
            }
        }


        // Example: a caller holding only ROLE_ADMIN_CONTROL_CENTER reaches this branch with true
        // and gets a count, while the same caller is refused by add.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // body is forwarded as received, including null when the request carries no content.
            return api.count(body, shopId, clusterId, principal, request);
        }
        else {
            // Reached when none of the caller's authorities matched the entry role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * POST /v2/vats/delete/id takes the id as the raw JSON body (for example the text 42 binds to
     * Integer 42) rather than as a path variable.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single vat based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "vat deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/vats/delete/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of vat to delete")  @Valid @RequestBody(required = false) Integer body, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)  throws Exception{
        // Entry role check shared with the read handlers; deletion also passes through the write
        // gate below.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the delete method");
                    isAccess = true;
                }
            }
        }

        // Without ROLE_MANAGE_CASHES, deletion is refused even for a caller who matched the entry
        // role.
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
                    // The delegate returns nothing and this handler writes no response body of its
                    // own.
                    api.delete(body, shopId, clusterId, principal, request);
                } else {
                    // Thrown when either the entry role or the write role is missing.
                    throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
                }
            }

    /**
     * POST /v2/vats/find, read-only so the entry role suffices. Paging and converter choice come
     * from query parameters, and the filter comes from the optional JSON body.
     */
    @ApiOperation(value = "get list of vats", nickname = "find", notes = "", response = VatDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = VatDto.class, responseContainer = "array") })
    @RequestMapping(value = "/vats/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<VatDto> find(@ApiParam(value = "")  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request)  throws Exception{
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the find method");
                    isAccess = true;
                }
            }
        }


        // The repository lookups and setRestAuth run only after access is granted, so a refused
        // caller triggers no repository queries.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // offset, size and converterType are forwarded as received; an absent parameter
            // arrives as null rather than 0.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * GET /v2/vats has no request body and therefore no consumes restriction; scope comes only
     * from shopId and clusterId.
     */
    @ApiOperation(value = "get list of vats", nickname = "findAll", notes = "", response = VatDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = VatDto.class, responseContainer = "array") })
    @RequestMapping(value = "/vats",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<VatDto> findAll(@ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)  throws Exception{
        // Entry roles for the full listing, the same as for the filtered find.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findAll method");
                    isAccess = true;
                }
            }
        }


        // Read path with no write gate, so the decision rests entirely on the loop above.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's list is returned directly and serialized as a JSON array.
            return api.findAll(shopId, clusterId, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * POST /v2/vats/findFieldMap combines the optional filter body with paging parameters and an
     * optional field name.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for vats", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/vats/findFieldMap",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "")  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "")  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request)  throws Exception{
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                    isAccess = true;
                }
            }
        }


        // Granted on the entry role alone, like the other lookups.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field may be null here because it is optional, unlike findUsed and isUnique, where
            // binding requires it.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET /v2/vats/findUsed uses query parameters only. field is required, so a request without it
     * fails during parameter binding before this method runs.
     */
    @ApiOperation(value = "find used vat object for field by value", nickname = "findUsed", notes = "", response = VatDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = VatDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/vats/findUsed",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<VatDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request)  throws Exception{
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                    isAccess = true;
                }
            }
        }


        // Read path with no ROLE_MANAGE_CASHES check.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // value is passed exactly as received, and is null when the parameter is absent.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * POST /v2/vats/get/id takes the id as a bare JSON integer body. This handler itself raises
     * only AccessDeniedException, so the documented 406 comes from elsewhere in the call.
     */
    @ApiOperation(value = "get vat by id", nickname = "get", notes = "", response = VatDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = VatDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/vats/get/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public VatDto get(@ApiParam(value = "")  @Valid @RequestBody(required = false) Integer body, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)  throws Exception{
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the get method");
                    isAccess = true;
                }
            }
        }


        // Entry role alone decides access, since reading a single VAT is not gated on
        // ROLE_MANAGE_CASHES.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // body may be null because the id body is optional; it is forwarded without a check
            // here.
            return api.get(body, shopId, clusterId, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * POST /v2/vats/isUnique needs both a VatDto body and a field parameter, with value optional;
     * it is read-only, so there is no write gate.
     */
    @ApiOperation(value = "validate unique for vat object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
			 @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
			 @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/vats/isUnique",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of vat", required = true)  @RequestBody(required = true)  VatDto body, @NotNull @ApiParam(value = "field for check unique", required = true)  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request)  throws Exception{
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                    isAccess = true;
                }
            }
        }


        // Granted callers proceed to the user lookup; everyone else gets AccessDeniedException
        // below.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Delegated with body first, then field, scope and value, matching the order declared
            // in Interface.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * PUT /v2/vats/multi binds ids from repeated or comma-separated parameters, for example
     * ids=3&ids=7 or ids=3,7, into a List of Integer.
     */
    @ApiOperation(value = "update vat objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/vats/multi",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of vat", required = true)  @RequestBody(required = true)  VatDto body, @NotNull @ApiParam(value = "list ids of vat", required = true)  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request)  throws Exception{
        // Entry role check; multiUpdate is also one of the four write handlers, so the gate below
        // applies.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                    isAccess = true;
                }
            }
        }

        // Refuses callers without ROLE_MANAGE_CASHES regardless of the loop result; with both
        // roles present, isAccess stays true.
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
                    // The whole id list and the optional fields list go to the delegate in one
                    // call; the controller does not split the ids.
                    api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
                } else {
                    throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
                }
            }

    /**
     * PUT /v2/vats/update/id receives the target id and the new content together in
     * UpdateContentDto rather than as separate parameters.
     */
    @ApiOperation(value = "update vat object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/vats/update/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of vat and id", required = true)  @RequestBody(required = true)  UpdateContentDto body, @ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request)  throws Exception{
        // Same entry role set as the other handlers; the write gate follows.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the update method");
                    isAccess = true;
                }
            }
        }

        // A caller with ROLE_MANAGE_CASHES but without ROLE_ADMIN_CONTROL_CENTER stays refused,
        // because the loop left isAccess false and this check can only clear it, never set it.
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
                    // fields is null when no fields parameter is sent, and is forwarded unchanged.
                    api.update(body, shopId, clusterId, fields, principal, request);
                } else {
                    // Thrown when either the entry role or the write role is missing, as in the
                    // other write handlers.
                    throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
                }
            }

}
