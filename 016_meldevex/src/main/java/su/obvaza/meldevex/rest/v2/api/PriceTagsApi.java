/*
 * Serves the /v2 price tag endpoints as a Spring MVC controller, where each handler guards the
 * matching method of the injected Interface implementation. Each handler first checks the caller's
 * granted authorities for ROLE_ADMIN_CONTROL_CENTER. The add, delete, update and multiUpdate
 * handlers also demand ROLE_MANAGE_CASHES, and failing either check throws AccessDeniedException.
 * On success the handler looks the caller up by name in webUserRepository, falls back to
 * activeDirectoryUserRepository when the current settings enable it, and passes the result to
 * ApiUtils.setRestAuth. Only after that does it forward its arguments unchanged to the matching
 * Interface method and return that method's result.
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
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.PriceTagDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Every mapping below is relative to the /v2 prefix, so print answers at /v2/print and the other
 * handlers at /v2/priceTags/... paths. The Swagger annotations describe the endpoints for
 * documentation and play no part in the access checks.
 */
@Api(value = "PriceTags", description = "the PriceTags API")
@Controller
@RequestMapping(value = "/v2")
public class PriceTagsApi {
    /**
     * Used only for trace-level messages about granted or refused access, each naming the caller.
     * Turning on trace for this class shows every decision the handlers make.
     */
    private static final Logger log = LoggerFactory.getLogger(PriceTagsApi.class);

    /**
     * Backend that does the real work: each handler forwards to the same-named method here once
     * its checks pass. This controller holds no price tag logic of its own, so behaviour changes
     * belong in the implementation.
     */
    @Autowired
    private Interface api;

    /**
     * First source for the WebUser that matches Authentication.getName(). It is consulted before
     * the directory repository on every allowed request that carries a non-empty name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Second lookup, reached only when webUserRepository returns null for the name and the current
     * settings have isEnableActiveDirectoryAuth() set.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() inside each allowed request, never cached in this class, to decide
     * whether the fallback lookup runs.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract the controller delegates to. Each method takes the same parameters as its handler,
     * plus the Authentication and the raw HttpServletRequest, so an implementation sees both the
     * already checked caller and the original request.
     */
    public interface Interface {
        /**
         * All three print inputs are optional request parameters, so an implementation must handle
         * any of them arriving as null.
         */
        InlineResponse200Dto print(@ApiParam(value = "") @Valid @RequestParam(value = "priceTagIds", required = false) List<String> priceTagIds,
                                          @ApiParam(value = "") @Valid @RequestParam(value = "ticketTemplateId", required = false) String ticketTemplateId,
                                          @ApiParam(value = "") @Valid @RequestParam(value = "copyCount", required = false) Integer copyCount,
                                          Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Receives the deserialized price tag body and returns a SimpleStringDto. The controller
         * calls it only for callers holding both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
         */
        SimpleStringDto add(@ApiParam(value = "full object of priceTag" ,required=true )  @RequestBody(required = true) PriceTagDto body,
                                           Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * The body carries the object to test, field is required, and value is optional and may be
         * null.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of priceTag" ,required=true )  @RequestBody(required = true) PriceTagDto body,
                                                   @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                                                   @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                                                   Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * field is a required query parameter, while value may be absent and arrive as null.
         */
        List<PriceTagDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                                                 @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                                                 Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * body, offset, size and converterType may each be null. converterType arrives as raw
         * text, and this controller does not check it against the listed SHORT, PLAIN, EXTENDED
         * and FULL values.
         */
        List<PriceTagDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                                             @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                             @Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                                             @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
                                             Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Takes no filter or paging input, only the caller and the request.
         */
        List<PriceTagDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Same filter and paging inputs as find, plus an optional field parameter that may be
         * null.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                                                             @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                                             @Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                                                             @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
                                                             Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * body holds the id as plain text and may be null because the body is not required.
         */
        PriceTagDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body,
                                       Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * As with get, the id arrives as an optional plain-text body, so a null id can reach the
         * implementation.
         */
        void delete(@ApiParam(value = "ID of priceTag to delete") @Valid @RequestBody(required = false) String body,
                               Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * The UpdateContentDto body is always present, but fields, the optional list of changed
         * field names, may be null.
         */
        void update(@ApiParam(value = "full object of priceTag and id" ,required=true )  @RequestBody(required = true) UpdateContentDto body,
                                   @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                                   Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * The filter body is optional, so the implementation must handle a null
         * FilteredRequestDto.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                                  Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * ids is required and bound from a query parameter, fields is optional, and one
         * PriceTagDto body accompanies the whole list.
         */
        void multiUpdate(@ApiParam(value = "full object of priceTag" ,required=true )  @RequestBody(required = true) PriceTagDto body,
                                        @NotNull @ApiParam(value = "list ids of priceTag", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
                                        @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                                        Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * Handles POST /v2/print with query parameters only. It needs just ROLE_ADMIN_CONTROL_CENTER
     * and returns whatever Interface.print builds for the given ids, template and copy count.
     */
    @ApiOperation(value = "get print list for pricetag", nickname = "print", notes = "", response = InlineResponse200Dto.class,
            authorizations = @Authorization(value = "basicAuth")
    , tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = InlineResponse200Dto.class)
    })
    @RequestMapping(value = "/print",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody
    InlineResponse200Dto print(@ApiParam(value = "") @Valid @RequestParam(value = "priceTagIds", required = false) List<String> priceTagIds,
                               @ApiParam(value = "") @Valid @RequestParam(value = "ticketTemplateId", required = false) String ticketTemplateId,
                               @ApiParam(value = "") @Valid @RequestParam(value = "copyCount", required = false) Integer copyCount,
                               Authentication principal, HttpServletRequest request) throws Exception {
        // Roles of which the caller must hold at least one. It is rebuilt on each call as an
        // immutable one-element set.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities come from the Authentication that Spring resolves for the request and are
        // matched as role strings in the loop below.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("print method does not require user rights");
            isAccess = true;
        }
        // Any role in listRoles that the caller holds sets isAccess, and with the single role
        // here, access equals holding ROLE_ADMIN_CONTROL_CENTER. For example, authorities
        // {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} pass, while {ROLE_MANAGE_CASHES} alone
        // leaves isAccess false and ends at the exception below.
        for (String role : listRoles) {
            // SimpleGrantedAuthority equality compares the role text, so the match is exact and
            // case-sensitive. A caller holding role_admin_control_center in lower case would be
            // refused.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the print method");
                isAccess = true;
            }
        }
        // Print is a read operation, so no ROLE_MANAGE_CASHES check sits between the loop and this
        // branch.
        if (isAccess) {
            // A blank name skips the user lookup and the setRestAuth call entirely, yet the
            // delegation below still runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The lookup key is the login name taken from the Authentication, unchanged.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The directory repository is tried only for names the web user store does not
                // know, and only while the setting is on. With the setting off, an unknown name
                // leaves webUser null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before delegation, so the Interface implementation runs after the REST
                // user has been set. The argument is null when neither repository finds the name.
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments pass through unchanged, including nulls for omitted parameters.
            return api.print(priceTagIds, ticketTemplateId, copyCount, principal, request);
        } else {
            // Refusal is signalled only by this exception, so the delegate is never called and
            // this handler writes no response body.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the print method");
        }
    }

    /**
     * Handles POST /v2/priceTags/add with a required JSON price tag body and returns the
     * SimpleStringDto from Interface.add. Because it writes data, it needs two roles instead of
     * one.
     */
    @ApiOperation(value = "add new priceTag", nickname = "add", notes = "", response = SimpleStringDto.class,
            authorizations = @Authorization(value = "basicAuth")
    , tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/priceTags/add",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleStringDto add(@ApiParam(value = "full object of priceTag" ,required=true )  @RequestBody(required = true) PriceTagDto body,
                        Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role set as every handler in this class. The write requirement is added
        // separately below rather than placed in this set.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Grants access for the admin role exactly as in print, but the grant is provisional until
        // the write check that follows.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // The write check runs after the role loop and can only clear isAccess, so both roles are
        // needed. Tracing the cases: admin only goes true then false; ROLE_MANAGE_CASHES only
        // stays false; holding both stays true, the sole allowed case.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // isAccess is true here only for callers holding both ROLE_ADMIN_CONTROL_CENTER and
        // ROLE_MANAGE_CASHES.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Same fallback rule as print: the directory lookup happens only on a miss in the
                // web user store with the setting enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The user is set before Interface.add runs, so the add executes under the
                // resolved WebUser, or under null if neither repository matched.
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the implementation's SimpleStringDto unchanged as the JSON response body.
            return api.add(body, principal, request);
        } else {
            // Also reached when the caller has the admin role but lacks ROLE_MANAGE_CASHES. The
            // message does not say which role was missing, but the trace log above does.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * Handles POST /v2/priceTags/isUnique with a JSON body and query parameters, returning the
     * SimpleBooleanDto from Interface.isUnique. It needs only the admin role.
     */
    @ApiOperation(value = "validate unique for priceTag object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class,
            authorizations = @Authorization(value = "basicAuth")
    , tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/priceTags/isUnique",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleBooleanDto isUnique(@ApiParam(value = "full object of priceTag" ,required=true )  @RequestBody(required = true) PriceTagDto body,
                              @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                              @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                              Authentication principal, HttpServletRequest request) throws Exception {
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // Access depends solely on ROLE_ADMIN_CONTROL_CENTER, because a uniqueness check does not
        // modify data.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        // Read-only endpoints like this one skip the ROLE_MANAGE_CASHES check, so an admin without
        // write rights still reaches this branch.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The resolved user, possibly null, is set before the check runs in the
                // implementation.
                ApiUtils.setRestAuth(webUser);
            }
            // A missing field parameter makes Spring reject the request before this method runs,
            // because it is bound with required=true. value may still be null here.
            return api.isUnique(body, field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * Handles GET /v2/priceTags/findUsed, taking query parameters and no body, and returns the
     * list that Interface.findUsed builds.
     */
    @ApiOperation(value = "find used priceTag object for field by value", nickname = "findUsed", notes = "", response = PriceTagDto.class, responseContainer = "array",
            authorizations = @Authorization(value = "basicAuth")
    , tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PriceTagDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/priceTags/findUsed",
            produces = { "application/json" },
            method = RequestMethod.GET)
    public @ResponseBody
    List<PriceTagDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                               @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                               Authentication principal, HttpServletRequest request) throws Exception {
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // Same one-role loop as the other read handlers: holding ROLE_ADMIN_CONTROL_CENTER alone
        // is enough.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        // No write gate precedes this branch, matching the GET method of the mapping.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The lookup uses the same login name that the trace messages above report.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field and value are forwarded as given. Interpreting which field to search belongs
            // to the implementation.
            return api.findUsed(field, value, principal, request);
        } else {
            // Only callers without ROLE_ADMIN_CONTROL_CENTER end here.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Handles POST /v2/priceTags/find. The optional FilteredRequestDto body and paging parameters
     * are forwarded as-is, so defaults for a missing offset or size come from the implementation.
     */
    @ApiOperation(value = "get list of priceTags", nickname = "find", notes = "", response = PriceTagDto.class, responseContainer = "array",
            authorizations = @Authorization(value = "basicAuth")
    , tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PriceTagDto.class, responseContainer = "array") })
    @RequestMapping(value = "/priceTags/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody
    List<PriceTagDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                           @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                           @Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                           @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
                           Authentication principal, HttpServletRequest request) throws Exception {
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // Access is granted for the admin role alone, and the listing is never restricted further
        // by write rights.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        // Paging values are not clamped or defaulted before this point. For example, offset
        // omitted and size 20 reach the implementation as null and 20.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The user is set first so that the query runs under the resolved caller.
                ApiUtils.setRestAuth(webUser);
            }
            // converterType reaches the implementation as raw text, and any mapping to SHORT,
            // PLAIN, EXTENDED or FULL happens there.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * Handles GET /v2/priceTags. It is the only handler here without request parameters or a body,
     * so it forwards just the caller and the request.
     */
    @ApiOperation(value = "get list of priceTags", nickname = "findAll", notes = "", response = PriceTagDto.class, responseContainer = "array",
            authorizations = @Authorization(value = "basicAuth")
    , tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PriceTagDto.class, responseContainer = "array") })
    @RequestMapping(value = "/priceTags",
            produces = { "application/json" },
            method = RequestMethod.GET)
    public @ResponseBody
    List<PriceTagDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // The same admin-role check as find applies, so anyone allowed to page through price tags
        // may also list them all.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        // No filtering or paging is applied in this handler, so the size of the result is decided
        // wholly by Interface.findAll.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the implementation's list unchanged as a JSON array.
            return api.findAll(principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Handles POST /v2/priceTags/findFieldMap, forwarding the same optional filter body and paging
     * parameters as find plus an optional field name. It returns the ComplexMapObjectDto list
     * built by the implementation.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for priceTags", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array",
            authorizations = @Authorization(value = "basicAuth")
    , tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/priceTags/findFieldMap",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody
    List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                                           @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                           @Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                                           @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
                                           Authentication principal, HttpServletRequest request) throws Exception {
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // Requires only the admin role, like the other read handlers.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        // field may be null here, since the parameter is optional and nothing in this handler
        // checks it.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The user is set before delegation so that the mapping is built under the
                // resolved caller.
                ApiUtils.setRestAuth(webUser);
            }
            // All four inputs reach Interface.findFieldMap exactly as bound.
            return api.findFieldMap(body, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * Handles POST /v2/priceTags/get/id, where the id comes as a text/plain body rather than a
     * path variable, so /get/id is a fixed path.
     */
    @ApiOperation(value = "get priceTag by id", nickname = "get", notes = "", response = PriceTagDto.class,
            authorizations = @Authorization(value = "basicAuth")
    , tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PriceTagDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/priceTags/get/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    public @ResponseBody
    PriceTagDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body,
                    Authentication principal, HttpServletRequest request) throws Exception {
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // Reading one price tag needs just ROLE_ADMIN_CONTROL_CENTER.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        // The body is not inspected here, so an empty or null id still passes this branch when the
        // role check succeeded.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The resolved WebUser, or null, is set before the lookup by id.
                ApiUtils.setRestAuth(webUser);
            }
            // body may be null when the request has no content, and it is passed on as such.
            return api.get(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Handles POST /v2/priceTags/delete/id with the id as a plain-text body. It returns nothing
     * and, like add, requires the write role.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single priceTag based on the ID supplied",
            authorizations = @Authorization(value = "basicAuth")
    , tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "priceTag deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/priceTags/delete/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    public @ResponseBody
    void delete(@ApiParam(value = "ID of priceTag to delete") @Valid @RequestBody(required = false) String body,
                Authentication principal, HttpServletRequest request) throws Exception {
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        // The admin-role loop only grants provisional access here. The write gate below has the
        // final word.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

        // Same write gate as add: an admin lacking ROLE_MANAGE_CASHES is refused here even though
        // the loop above set isAccess.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        // isAccess is true here only when both roles are present.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The user is set before the delete so that the implementation acts under the
                // resolved caller.
                ApiUtils.setRestAuth(webUser);
            }
            // No value is returned, so this void handler sends no body of its own.
            api.delete(body, principal, request);
        } else {
            // Refused callers never reach Interface.delete, so nothing is deleted for them.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * Handles PUT /v2/priceTags/update/id with a required UpdateContentDto body. The optional
     * fields parameter names the changed fields for a partial update.
     */
    @ApiOperation(value = "update priceTag object, may be partly", nickname = "update", notes = "",
            authorizations = @Authorization(value = "basicAuth")
    , tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/priceTags/update/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    public @ResponseBody
    void update(@ApiParam(value = "full object of priceTag and id" ,required=true )  @RequestBody(required = true) UpdateContentDto body,
                @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                Authentication principal, HttpServletRequest request) throws Exception {
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // This loop checks the admin role only, and write rights are checked next.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // Write gate: without ROLE_MANAGE_CASHES the update is refused whatever the loop decided.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        // Both roles are held by every caller who reaches this branch.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The user is set first so that the update runs under the resolved WebUser.
                ApiUtils.setRestAuth(webUser);
            }
            // fields may be null, and deciding between a full and a partial update is left to the
            // implementation.
            api.update(body, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * Handles POST /v2/priceTags/count and returns the SimpleLongDto from Interface.count. The
     * filter body is optional.
     */
    @ApiOperation(value = "get count of priceTags on server", nickname = "count", notes = "", response = SimpleLongDto.class,
            authorizations = @Authorization(value = "basicAuth")
    , tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/priceTags/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                        Authentication principal, HttpServletRequest request) throws Exception {
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // Counting is read-only, so the admin role alone suffices.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // A null filter body is not replaced with an empty filter before delegation.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The resolved user is set before the count is taken.
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the implementation's SimpleLongDto unchanged.
            return api.count(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Handles PUT /v2/priceTags/multi, passing one PriceTagDto together with the required ids list
     * and optional fields to Interface.multiUpdate. Because it writes data, both roles are
     * required.
     */
    @ApiOperation(value = "update priceTag objects, may be partly", nickname = "multiUpdate", notes = "",
            authorizations = @Authorization(value = "basicAuth")
    , tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/priceTags/multi",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    public @ResponseBody
    void multiUpdate(@ApiParam(value = "full object of priceTag" ,required=true )  @RequestBody(required = true) PriceTagDto body,
                     @NotNull @ApiParam(value = "list ids of priceTag", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
                     @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                     Authentication principal, HttpServletRequest request) throws Exception {
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // Holding the admin role grants access only provisionally, pending the write check below.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // Same write gate as update. For example, a caller holding only ROLE_ADMIN_CONTROL_CENTER
        // gets isAccess true from the loop and false here.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        // Reached with isAccess true only by callers holding both roles.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The user is set before the bulk update runs.
                ApiUtils.setRestAuth(webUser);
            }
            // The whole ids list goes to the implementation in a single call, with no per-id
            // checks made in this controller.
            api.multiUpdate(body, ids, fields, principal, request);
        } else {
            // The refusal message names the method but not the missing role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

}
