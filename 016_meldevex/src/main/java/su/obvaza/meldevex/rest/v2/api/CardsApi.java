/*
 * Spring MVC controller that serves card operations under /v2/cards and puts a role check in front
 * of each one before passing the call unchanged to an injected Interface implementation. Every
 * handler builds a fixed role set and grants access if the caller holds any one of those roles.
 * The write endpoints (add, delete, groupCreate, groupUpdate, multiUpdate, update) then take
 * access away again unless the caller also holds ROLE_MANAGE_CASHES. On a grant, the caller's name
 * is looked up first in the web-user repository. If no web user matches and the current settings
 * enable Active Directory auth, the Active Directory repository is tried next, and whatever is
 * found goes to ApiUtils.setRestAuth before delegation. A refused caller gets an
 * AccessDeniedException that names the method.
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
import su.obvaza.meldevex.rest.v2.api.models.CardDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.GroupCardResponseDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * The type Cards api.
 */
@Api(value = "Cards", description = "the Cards API")
@Controller
@RequestMapping(value = "/v2")
public class CardsApi {

    /**
     * Logger shared by all thirteen handlers. Every grant, veto and refusal message goes out at
     * trace level, so the decision trail only appears when trace is enabled for this class.
     * Refusals still surface to the client as exceptions.
     */
    private static final Logger log = LoggerFactory.getLogger(CardsApi.class);

    /**
     * Delegate that does the real card work. Each handler calls the method of the same name on it
     * with its arguments unchanged, but only after the role check passes and ApiUtils.setRestAuth
     * has been called. It is injected by type, so the context needs a single matching bean
     * implementing the nested Interface.
     */
    @Autowired
    private Interface api;

    /**
     * First place a granted caller's name is looked up, keyed by the authenticated name. The
     * qualifier picks the WebUserRepository bean registered under the name
     * webUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup. It is queried only when the web-user lookup returns null and the current
     * settings enable Active Directory auth.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * getCurrent() is called on each granted request, at the moment the handler decides whether
     * the Active Directory fallback applies.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * The interface Rest api.
     */
    public interface Interface {

        /**
         * Add simple string dto.
         *
         * @param body        full object of card
         * @param shopId      the shop id
         * @param clusterId   the cluster id
         * @param principal   the principal
         * @param httpRequest the http request
         * @return the simple string dto
         * @throws Exception the exception
         */
        SimpleStringDto add(@ApiParam(value = "full object of card", required = true) @RequestBody(required = true) CardDto body,
                            @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                            @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                            Authentication principal, HttpServletRequest httpRequest) throws Exception;

        /**
         * Count simple long dto.
         *
         * @param body        the body
         * @param shopId      the shop id
         * @param clusterId   the cluster id
         * @param principal   the principal
         * @param httpRequest the http request
         * @return the simple long dto
         * @throws Exception the exception
         */
        SimpleLongDto count(@ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body,
                            @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                            @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                            Authentication principal, HttpServletRequest httpRequest) throws Exception;

        /**
         * Delete void.
         *
         * @param body        the body
         * @param shopId      the shop id
         * @param clusterId   the cluster id
         * @param principal   the principal
         * @param httpRequest the http request
         * @throws Exception the exception
         */
        void delete(@ApiParam("ID of card to delete") @Valid @RequestBody(required = false) String body,
                    @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                    @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                    Authentication principal, HttpServletRequest httpRequest)
                throws Exception;

        /**
         * Find list.
         *
         * @param body          the body
         * @param shopId        the shop id
         * @param clusterId     the cluster id
         * @param offset        the offset
         * @param size          the size
         * @param converterType the converter type
         * @param principal     the principal
         * @param httpRequest   the http request
         * @return the list
         * @throws Exception the exception
         */
        List<CardDto> find(@ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body,
                           @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                           @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                           @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                           @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                           @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
                           Authentication principal, HttpServletRequest httpRequest) throws Exception;

        /**
         * Find all list.
         *
         * @param shopId      the shop id
         * @param clusterId   the cluster id
         * @param principal   the principal
         * @param httpRequest the http request
         * @return the list
         * @throws Exception the exception
         */
        List<CardDto> findAll(@ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                              @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                              Authentication principal, HttpServletRequest httpRequest) throws Exception;

        /**
         * Find field map list.
         *
         * @param body        the body
         * @param shopId      the shop id
         * @param clusterId   the cluster id
         * @param offset      the offset
         * @param size        the size
         * @param field       the field
         * @param principal   the principal
         * @param httpRequest the http request
         * @return the list
         * @throws Exception the exception
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body,
                                               @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                               @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                               @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                               @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                                               @ApiParam("") @Valid @RequestParam(value = "field", required = false) String field,
                                               Authentication principal, HttpServletRequest httpRequest) throws Exception;

        /**
         * Find used list.
         *
         * @param field       the field
         * @param shopId      the shop id
         * @param clusterId   the cluster id
         * @param value       the value
         * @param principal   the principal
         * @param httpRequest the http request
         * @return the list
         * @throws Exception the exception
         */
        List<CardDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                               @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                               @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                               @ApiParam("input value") @Valid @RequestParam(value = "value", required = false) String value,
                               Authentication principal, HttpServletRequest httpRequest) throws Exception;

        /**
         * Get card dto.
         *
         * @param body        the body
         * @param shopId      the shop id
         * @param clusterId   the cluster id
         * @param principal   the principal
         * @param httpRequest the http request
         * @return the card dto
         * @throws Exception the exception
         */
        CardDto get(@ApiParam("") @Valid @RequestBody(required = false) String body,
                    @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                    @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                    Authentication principal, HttpServletRequest httpRequest) throws Exception;

        /**
         * Group create list.
         *
         * @param body        the body
         * @param shopId      the shop id
         * @param clusterId   the cluster id
         * @param principal   the principal
         * @param httpRequest the http request
         * @return the list
         * @throws Exception the exception
         */
        List<GroupCardResponseDto> groupCreate(@ApiParam(value = "full object of card", required = true) @RequestBody(required = true) List<CardDto> body,
                                               @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                               @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                               Authentication principal, HttpServletRequest httpRequest) throws Exception;

        /**
         * Group update list.
         *
         * @param body        the body
         * @param numbers     the numbers
         * @param fields      the fields
         * @param shopId      the shop id
         * @param clusterId   the cluster id
         * @param principal   the principal
         * @param httpRequest the http request
         * @return the list
         * @throws Exception the exception
         */
        List<GroupCardResponseDto> groupUpdate(@ApiParam(value = "full object of card", required = true) @RequestBody(required = true) CardDto body,
                                               @NotNull @ApiParam(value = "list ids of card", required = true) @Valid @RequestParam(value = "numbers", required = true) List<String> numbers,
                                               @NotNull @ApiParam(value = "list of changed fields", required = true) @Valid @RequestParam(value = "fields", required = true) List<String> fields,
                                               @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                               @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                               Authentication principal, HttpServletRequest httpRequest) throws Exception;

        /**
         * Is unique simple boolean dto.
         *
         * @param body        the body
         * @param field       the field
         * @param shopId      the shop id
         * @param clusterId   the cluster id
         * @param value       the value
         * @param principal   the principal
         * @param httpRequest the http request
         * @return the simple boolean dto
         * @throws Exception the exception
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of card", required = true) @RequestBody(required = true) CardDto body,
                                  @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                                  @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                  @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                  @ApiParam("input value") @Valid @RequestParam(value = "value", required = false) String value,
                                  Authentication principal, HttpServletRequest httpRequest) throws Exception;

        /**
         * Multi update void.
         *
         * @param body        the body
         * @param ids         the ids
         * @param shopId      the shop id
         * @param clusterId   the cluster id
         * @param fields      the fields
         * @param principal   the principal
         * @param httpRequest the http request
         * @throws Exception the exception
         */
        void multiUpdate(@ApiParam(value = "full object of card", required = true) @RequestBody(required = true) CardDto body,
                         @NotNull @ApiParam(value = "list ids of card", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
                         @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                         @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                         @ApiParam("list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                         Authentication principal, HttpServletRequest httpRequest) throws Exception;

        /**
         * Update void.
         *
         * @param body        the body
         * @param shopId      the shop id
         * @param clusterId   the cluster id
         * @param fields      the fields
         * @param principal   the principal
         * @param httpRequest the http request
         * @throws Exception the exception
         */
        void update(@ApiParam(value = "full object of card and id", required = true) @RequestBody(required = true) UpdateContentDto body,
                    @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId,
                    @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                    @ApiParam("list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                    Authentication principal, HttpServletRequest httpRequest)
                throws Exception;
    }

    /**
     * Add simple string dto.
     *
     * @param body      full object of card
     * @param shopId    the shop id
     * @param clusterId the cluster id
     * @param principal the principal
     * @param request   the http request
     * @return the simple string dto
     * @throws Exception the exception
     */
    @ApiOperation(value = "add new card", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cards/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(
            @ApiParam(value = "full object of card" ,required=true ) @RequestBody(required=true) CardDto body,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
            throws Exception {
        // add is opened by ROLE_ADMIN_CONTROL_CENTER alone. The set is built on every request and
        // cannot be modified afterwards, so changing who may add means editing this literal.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // The authorities come from the Authentication that Spring resolved for this request. The
        // checks below compare each required role by its exact string, so an authority that
        // differs in case or prefix does not count.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts out refused; only a role match in the loop below can turn it on.
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // One matching role is enough. The loop visits every role without breaking, which only
        // changes how many trace lines are written, not the outcome.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // This check runs after the grant loop on purpose: add writes data, so ROLE_MANAGE_CASHES
        // acts as a veto over any role granted above. Example: a caller with
        // ROLE_ADMIN_CONTROL_CENTER alone gets true from the loop, then false here, and ends in
        // AccessDeniedException. A caller with both roles goes through. Moving this check before
        // the loop would let the loop grant access again.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Only a granted caller reaches the repositories and the delegate; a refused request
        // touches neither.
        if (isAccess) {
            // The user lookup runs only for a non-empty name. With an empty name, setRestAuth is
            // skipped entirely and the delegate is still called.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Web users are tried first; findOne may return null when the name is unknown
                // there.
                WebUser curUser = webUserRepository.findOne(principal.getName());
                // The Active Directory repository is a fallback, used only when no web user
                // matched and the current settings turn AD auth on. If neither repository knows
                // the name, curUser stays null.
                if (curUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    curUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives whichever user was found, or null. It is called before the delegate, so
                // whatever it records is already in place when api.add runs.
                ApiUtils.setRestAuth(curUser);
            }
            // The card body, shop and cluster ids, principal and request are forwarded as
            // received. The delegate's SimpleStringDto becomes the JSON response.
            return api.add(body, shopId, clusterId, principal, request);
        } else {
            // A caller refused by the ROLE_MANAGE_CASHES veto gets this same exception and message
            // as one holding no listed role. Only the trace log tells the two reasons apart.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }
    /**
     * Count simple long dto.
     *
     * @param body      the body
     * @param shopId    the shop id
     * @param clusterId the cluster id
     * @param principal the principal
     * @param request   the http request
     * @return the simple long dto
     * @throws Exception the exception
     */
    @ApiOperation(value = "get count of cards on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cards/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(
            @ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Read endpoint. Only ROLE_ADMIN_CONTROL_CENTER is checked, and unlike add no
        // ROLE_MANAGE_CASHES veto follows the loop. A caller with the admin role but no write role
        // can therefore still get a count.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Example: a caller holding only ROLE_MANAGE_CASHES never matches the set, so this stays
        // false and the call is refused. The write role opens nothing by itself.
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


        // On a grant, the caller is resolved the same way as in add and then the call is
        // delegated.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser curUser = webUserRepository.findOne(principal.getName());
                // A web-user match wins. The AD repository is not queried for names found there,
                // even when AD auth is enabled.
                if (curUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    curUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // setRestAuth receives null when neither repository knows the name, for example
                // when AD auth is off and no web user exists. Delegation still goes ahead.
                ApiUtils.setRestAuth(curUser);
            }
            // The filter body is optional, so a request without one forwards null, as do omitted
            // shopId and clusterId. How a null filter is counted is up to the delegate.
            return api.count(body, shopId, clusterId, principal, request);
        } else {
            // Thrown from the handler itself, so neither repository nor the delegate is called on
            // refusal.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }
    /**
     * Delete void.
     *
     * @param body      the body
     * @param shopId    the shop id
     * @param clusterId the cluster id
     * @param principal the principal
     * @param request   the http request
     * @throws Exception the exception
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single card based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
            @ApiResponse(code = 204, message = "card deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/cards/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody void delete(
            @ApiParam(value = "ID of card to delete" )  @Valid @RequestBody(required=false) String body,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Same single admin role as add, and delete also carries the write veto below.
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
        // Write veto: without ROLE_MANAGE_CASHES the caller is refused even when holding
        // ROLE_ADMIN_CONTROL_CENTER. This check runs last and overwrites the loop's result.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }


        // Reached only when the caller has both the admin role and ROLE_MANAGE_CASHES.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser curUser = webUserRepository.findOne(principal.getName());
                if (curUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    curUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(curUser);
            }
            // The body is the card id sent as text/plain. It is optional, so a request with no
            // body forwards null. The method is void, so a successful call returns an empty
            // response body.
            api.delete(body, shopId, clusterId, principal, request);
        } else {
            // A delete refused for lacking ROLE_MANAGE_CASHES produces this same message as any
            // other refusal; the trace line above is the only place the reason differs.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }
    /**
     * Find list.
     *
     * @param body          the body
     * @param shopId        the shop id
     * @param clusterId     the cluster id
     * @param offset        the offset
     * @param size          the size
     * @param converterType the converter type
     * @param principal     the principal
     * @param request       the http request
     * @return the list
     * @throws Exception the exception
     */
    @ApiOperation(value = "get list of cards", nickname = "find", notes = "", response = CardDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = CardDto.class, responseContainer = "array") })
    @RequestMapping(value = "/cards/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<CardDto> find(
            @ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0) @ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Read endpoint: the single admin role opens it and no write veto follows.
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


        // Same lookup order on a grant: web users first, then Active Directory if enabled, then
        // setRestAuth.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser curUser = webUserRepository.findOne(principal.getName());
                if (curUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    curUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(curUser);
            }
            // offset and size are forwarded as given, and are null when omitted. converterType is
            // passed through as a raw string and is not checked here against the SHORT, PLAIN,
            // EXTENDED and FULL values the annotation lists.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            // Refusal here means the caller lacks ROLE_ADMIN_CONTROL_CENTER, since find has no
            // other condition.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }
    /**
     * Find all list.
     *
     * @param shopId    the shop id
     * @param clusterId the cluster id
     * @param principal the principal
     * @param request   the http request
     * @return the list
     * @throws Exception the exception
     */
    @ApiOperation(value = "get list of cards", nickname = "findAll", notes = "", response = CardDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = CardDto.class, responseContainer = "array") })
    @RequestMapping(value = "/cards",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<CardDto> findAll(
            @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
            throws Exception {
        // GET endpoint with no body, filter or paging. It is guarded like count, by the admin role
        // only.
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


        // Granted path; findAll has no write veto, so the admin role alone reaches here.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser curUser = webUserRepository.findOne(principal.getName());
                if (curUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    curUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(curUser);
            }
            // Only the shop and cluster ids, either of which may be null, reach the delegate. The
            // list it returns is serialised as a JSON array.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            // The message names findAll, so it can be told apart from a find refusal in client
            // error output.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }
    /**
     * Find field map list.
     *
     * @param body      the body
     * @param shopId    the shop id
     * @param clusterId the cluster id
     * @param offset    the offset
     * @param size      the size
     * @param field     the field
     * @param principal the principal
     * @param request   the http request
     * @return the list
     * @throws Exception the exception
     */
    @ApiOperation(value = "get map(key - id, value - field value) for cards", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/cards/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(value = "" )  @Valid @RequestBody(required=false)FilteredRequestDto body,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0)  @ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false)Integer offset,
            @Min(0)  @ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false)Integer size,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Read endpoint with the single admin role; no ROLE_MANAGE_CASHES check applies to
        // findFieldMap.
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


        // The user lookup is repeated per request, not cached on the controller, so each call
        // resolves the current caller afresh.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser curUser = webUserRepository.findOne(principal.getName());
                if (curUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    curUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(curUser);
            }
            // field is optional and is forwarded as null when absent, along with the optional
            // filter, offset and size.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            // Raised before any argument reaches the delegate, so an unauthorised caller cannot
            // query field values.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }
    /**
     * Find used list.
     *
     * @param field     the field
     * @param shopId    the shop id
     * @param clusterId the cluster id
     * @param value     the value
     * @param principal the principal
     * @param request   the http request
     * @return the list
     * @throws Exception the exception
     */
    @ApiOperation(value = "find used card object for field by value", nickname = "findUsed", notes = "", response = CardDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = CardDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cards/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<CardDto> findUsed(
            @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Read endpoint: only the admin role is checked for findUsed.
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


        // Granted callers continue to user resolution; refused ones fall to the else branch.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser curUser = webUserRepository.findOne(principal.getName());
                if (curUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    curUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(curUser);
            }
            // field is declared required, so Spring rejects a request without it before this
            // method runs and it is non-null here. value is optional and may be null.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            // Refusal after a valid request: the required field parameter was present, but the
            // caller lacks the admin role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }
    /**
     * Get card dto.
     *
     * @param body      the body
     * @param shopId    the shop id
     * @param clusterId the cluster id
     * @param principal the principal
     * @param request   the http request
     * @return the card dto
     * @throws Exception the exception
     */
    @ApiOperation(value = "get card by id", nickname = "get", notes = "", response = CardDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = CardDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cards/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    public @ResponseBody CardDto get(
            @ApiParam(value = "" )  @Valid @RequestBody(required=false) String body,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Read endpoint: only the admin role opens get, with no write veto.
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


        // Both repositories are consulted only on this granted branch.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser curUser = webUserRepository.findOne(principal.getName());
                if (curUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    curUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(curUser);
            }
            // As with delete, the card id arrives as a text/plain body that may be absent. Unlike
            // delete, this path only reads, so no ROLE_MANAGE_CASHES check applies, and the card
            // found is returned as JSON.
            return api.get(body, shopId, clusterId, principal, request);
        } else {
            // The caller needs ROLE_ADMIN_CONTROL_CENTER to avoid this exception.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }
    /**
     * Group create list.
     *
     * @param body      the body
     * @param shopId    the shop id
     * @param clusterId the cluster id
     * @param principal the principal
     * @param request   the http request
     * @return the list
     * @throws Exception the exception
     */
    @ApiOperation(value = "update card objects, may be partly", nickname = "groupCreate", notes = "", response = GroupCardResponseDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = GroupCardResponseDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cards/groupCreate",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<GroupCardResponseDto> groupCreate(
            @ApiParam(value = "full object of card" ,required=true ) @RequestBody(required=true) List<CardDto> body,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Two roles open groupCreate: ROLE_ADMIN_CONTROL_CENTER or ROLE_CARD_MANAGEMENT. Example:
        // a caller with ROLE_CARD_MANAGEMENT and ROLE_MANAGE_CASHES passes. One holding both card
        // roles gets two trace lines from the loop but the same single grant.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER", "ROLE_CARD_MANAGEMENT");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("groupCreate method does not require user rights");
            isAccess = true;
        }
        // With two roles in the set, set order does not matter: any match sets the flag, and
        // nothing in the loop clears it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the groupCreate method");
                isAccess = true;
            }
        }
        // The veto also covers the wider role set. ROLE_CARD_MANAGEMENT without ROLE_MANAGE_CASHES
        // ends refused, just as the admin role alone would.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use groupCreate method because don't have write access");
            isAccess = false;
        }

        // Reached only with at least one card role plus ROLE_MANAGE_CASHES.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser curUser = webUserRepository.findOne(principal.getName());
                if (curUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    curUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(curUser);
            }
            // The whole list of cards goes to the delegate in one call, and the per-card results
            // come back as a list of GroupCardResponseDto.
            return api.groupCreate(body, shopId, clusterId, principal, request);
        } else {
            // The same exception covers both a missing card role and a missing ROLE_MANAGE_CASHES.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the groupCreate method");
        }
    }
    /**
     * Group update list.
     *
     * @param body      the body
     * @param numbers   the numbers
     * @param fields    the fields
     * @param shopId    the shop id
     * @param clusterId the cluster id
     * @param principal the principal
     * @param request   the http request
     * @return the list
     * @throws Exception the exception
     */
    @ApiOperation(value = "update card objects, may be partly", nickname = "groupUpdate", notes = "", response = GroupCardResponseDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = GroupCardResponseDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cards/groupUpdate",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody List<GroupCardResponseDto> groupUpdate(
            @ApiParam(value = "full object of card" ,required=true ) @RequestBody(required=true) CardDto body,
            @NotNull @ApiParam(value = "list ids of card", required = true) @Valid @RequestParam(value = "numbers", required = true) List<String> numbers,
            @NotNull @ApiParam(value = "list of changed fields", required = true) @Valid @RequestParam(value = "fields", required = true) List<String> fields,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Same two-role set as groupCreate, so ROLE_CARD_MANAGEMENT is enough here too, given
        // write access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER", "ROLE_CARD_MANAGEMENT");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("groupUpdate method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the groupUpdate method");
                isAccess = true;
            }
        }
        // Write veto applied after the loop; without ROLE_MANAGE_CASHES neither card role is
        // enough.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use groupUpdate method because don't have write access");
            isAccess = false;
        }

        // Granted callers hold one of the two card roles and ROLE_MANAGE_CASHES.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser curUser = webUserRepository.findOne(principal.getName());
                if (curUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    curUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(curUser);
            }
            // numbers and fields are both required, so both lists are present here. The delegate
            // takes body, numbers, fields and then the shop and cluster ids; this order differs
            // from multiUpdate, where fields comes after the ids.
            return api.groupUpdate(body, numbers, fields, shopId, clusterId, principal, request);
        } else {
            // Thrown before the delegate is called, so the listed cards are left untouched on
            // refusal.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the groupUpdate method");
        }
    }
    /**
     * Is unique simple boolean dto.
     *
     * @param body      the body
     * @param field     the field
     * @param shopId    the shop id
     * @param clusterId the cluster id
     * @param value     the value
     * @param principal the principal
     * @param request   the http request
     * @return the simple boolean dto
     * @throws Exception the exception
     */
    @ApiOperation(value = "validate unique for card object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cards/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(
            @ApiParam(value = "full object of card" ,required=true ) @RequestBody(required=true) CardDto body,
            @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Although it takes a POST body, isUnique is treated as a read: only the admin role is
        // checked and no write veto follows.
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


        // On a grant, the web user is resolved first and the AD fallback applies only if it is
        // enabled.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser curUser = webUserRepository.findOne(principal.getName());
                if (curUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    curUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(curUser);
            }
            // The card body is required and value is optional. field is required by the request
            // mapping and reaches the delegate non-null.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            // Refusal depends only on the admin role here, not on write access.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }
    /**
     * Multi update void.
     *
     * @param body      the body
     * @param ids       the ids
     * @param shopId    the shop id
     * @param clusterId the cluster id
     * @param fields    the fields
     * @param principal the principal
     * @param request   the http request
     * @throws Exception the exception
     */
    @ApiOperation(value = "update card objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cards/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(
            @ApiParam(value = "full object of card" ,required=true ) @RequestBody(required=true) CardDto body,
            @NotNull @ApiParam(value = "list ids of card", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Only the admin role opens multiUpdate; ROLE_CARD_MANAGEMENT, which opens groupUpdate, is
        // not accepted. Example: a caller with ROLE_CARD_MANAGEMENT and ROLE_MANAGE_CASHES can use
        // groupUpdate but is refused here.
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
        // Write veto: the admin role must be paired with ROLE_MANAGE_CASHES for multiUpdate to
        // proceed.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }


        // Reached only with both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser curUser = webUserRepository.findOne(principal.getName());
                if (curUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    curUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(curUser);
            }
            // ids is required and fields is optional, forwarded as null when omitted. fields is
            // passed after shopId and clusterId, matching the Interface signature. Nothing is
            // returned to the client.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
        } else {
            // A caller who passes groupUpdate with ROLE_CARD_MANAGEMENT can still land here,
            // because this endpoint's role set lacks that role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }
    /**
     * Update void.
     *
     * @param body      the body
     * @param shopId    the shop id
     * @param clusterId the cluster id
     * @param fields    the fields
     * @param principal the principal
     * @param request   the http request
     * @throws Exception the exception
     */
    @ApiOperation(value = "update card object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/cards/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void update(
            @ApiParam(value = "full object of card and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request)
            throws Exception {
        // update is opened by the admin role only, then restricted by the write veto below.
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
        // Write veto: this check runs last and clears any grant from the loop when
        // ROLE_MANAGE_CASHES is missing.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }


        // Granted callers hold both the admin role and ROLE_MANAGE_CASHES.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser curUser = webUserRepository.findOne(principal.getName());
                if (curUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    curUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(curUser);
            }
            // The UpdateContentDto body is required and, per its parameter description, carries
            // both the card and its id. The optional fields list is forwarded as null when
            // omitted, and the void result leaves the response body empty.
            api.update(body, shopId, clusterId, fields, principal, request);
        } else {
            // Same exception for a missing admin role and a missing write role; only the trace log
            // distinguishes them.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }
}
