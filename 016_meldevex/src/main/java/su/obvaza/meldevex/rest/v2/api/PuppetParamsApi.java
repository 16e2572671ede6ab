/*
 * Exposes four POST endpoints under /v2/puppetParams: count, find, findFieldMap and get by id.
 * Each runs the same steps before handing off to an injected Interface bean. A handler first
 * checks that the caller holds ROLE_ADMIN_PUPPET_CLASS or ROLE_ADMIN_PUPPET_OBJECT. For a named
 * caller, it then looks the user up in the web user repository, falls back to Active Directory,
 * and passes the result to ApiUtils.setRestAuth. Only then does it forward its arguments unchanged
 * to the delegate method of the same name. count, find and findFieldMap take a JSON
 * FilteredRequestDto body, while get takes a plain-text body. A refused caller gets an
 * AccessDeniedException, and the delegate is never reached.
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

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetParamDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;

@Api(value = "PuppetParams", description = "the PuppetParams API")
@Controller
@RequestMapping("/v2")
public class PuppetParamsApi {
    private static final Logger log = LoggerFactory.getLogger(PuppetParamsApi.class);

    /**
     * Bean that does the counting, searching and lookup; each handler calls its method of the same
     * name after the checks.
     */
    @Autowired
    private Interface api;
    /**
     * Primary source for the WebUser; every handler queries it by the caller's name before any
     * fallback.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Fallback source, reached only when the primary lookup returns null and the current settings
     * enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Consulted afresh through getCurrent() on each request for the Active Directory flag.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Each method has the same parameters as the matching handler below, so handlers pass their
     * arguments through in order without conversion.
     */
    public static interface Interface {

        /**
         * The body is optional, so an implementation receives null when the client posts no
         * filter.
         */
        public SimpleLongDto count(@ApiParam(value = ""  )      @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * offset and size page the result, and converterType names one of SHORT, PLAIN, EXTENDED
         * or FULL; all are optional and may arrive as null.
         */
        public List<PuppetParamDto> find(@ApiParam(value = ""  )      @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning"  , allowableValues = "" )  @Valid @RequestParam(value = "offset", required = false) Integer offset
, @Min(0)@ApiParam(value = "number of elements for return"  , allowableValues = "" )  @Valid @RequestParam(value = "size", required = false) Integer size
, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues = "SHORT, PLAIN, EXTENDED, FULL" )  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Per the handler's operation description, the result maps each id to the value of the
         * property named by field.
         */
        public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )      @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning"  , allowableValues = "" )  @Valid @RequestParam(value = "offset", required = false) Integer offset
, @Min(0)@ApiParam(value = "number of elements for return"  , allowableValues = "" )  @Valid @RequestParam(value = "size", required = false) Integer size
, @ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * The id arrives as the raw plain-text request body, not as a path or query parameter.
         */
        public PuppetParamDto get(@ApiParam(value = ""  )      @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * Declared to count the puppetParams matching the optional filter body; the request must be
     * JSON, since consumes lists only application/json.
     */
    @ApiOperation(value = "get count of puppetParams on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetParams/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = ""  )      @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // The two roles are alternatives. Example: a caller with only ROLE_ADMIN_PUPPET_OBJECT is
        // admitted, while one with only ROLE_ADMIN_CONTROL_CENTER, which the facts endpoint
        // accepts, is refused here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");

        // The caller's authorities are read once and compared against each listed role in turn.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Bypass for an empty role set; with the two roles above it does not apply, so admission
        // depends on the loop.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            // A new SimpleGrantedAuthority is built per role only for the equality-based contains
            // check, so matching is by exact role string.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // Repositories are touched only after the role check passes; a refused caller causes no
        // user lookup.
        if (isAccess) {
            // A caller with a null or empty name skips the lookup and setRestAuth, and the
            // delegate still runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The web user repository wins; the Active Directory repository is asked only when
                // that returns null and the flag is on.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before the delegate call, with webUser null when neither source knows the
                // name.
                su.obvaza.meldevex.common.rest.ApiUtils.setRestAuth(webUser);
            }
            // The delegate's result is returned as the JSON response without change.
            return api.count(body, principal, request);
        }
        else {
            // Thrown instead of returning, so this handler produces no response body for a refused
            // caller.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Takes a JSON filter body plus paging and converter query parameters; only the 200 response
     * is declared.
     */
    @ApiOperation(value = "get list of puppetParams", nickname = "find", notes = "", response = PuppetParamDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PuppetParamDto.class, responseContainer = "array") })
    @RequestMapping(value = "/puppetParams/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<PuppetParamDto> find(@ApiParam(value = ""  )      @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning"  , allowableValues = "" )  @Valid @RequestParam(value = "offset", required = false) Integer offset
            , @Min(0)@ApiParam(value = "number of elements for return"  , allowableValues = "" )  @Valid @RequestParam(value = "size", required = false) Integer size
            , @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues = "SHORT, PLAIN, EXTENDED, FULL" )  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Same role set as count, so any caller admitted there is admitted here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            // The loop keeps going after a match; this changes nothing, because isAccess is only
            // ever set to true inside it.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        if (isAccess) {
            // StringUtils.isNotEmpty treats an empty name the same as null, so both skip the user
            // setup.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The flag is read from the current settings on each call, so this handler does
                // not keep its own copy.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The resolved user is handed over before find is delegated, in the same order as
                // in the other handlers.
                su.obvaza.meldevex.common.rest.ApiUtils.setRestAuth(webUser);
            }
            // offset, size and converterType are passed as received, including null when omitted.
            return api.find(body, offset, size, converterType, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * The field query parameter chooses which value is mapped to each id in the returned objects.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for puppetParams", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/puppetParams/findFieldMap",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )      @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning"  , allowableValues = "" )  @Valid @RequestParam(value = "offset", required = false) Integer offset
            , @Min(0)@ApiParam(value = "number of elements for return"  , allowableValues = "" )  @Valid @RequestParam(value = "size", required = false) Integer size
            , @ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        // Each handler keeps its own copy of this set, so changing access for one endpoint means
        // editing only its set.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // As in the other handlers, the Active Directory lookup depends on both a missing
                // primary user and the enabled flag.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                su.obvaza.meldevex.common.rest.ApiUtils.setRestAuth(webUser);
            }
            // field, offset and size reach the delegate unchanged; the controller applies no
            // default when field is missing.
            return api.findFieldMap(body, offset, size, field, principal, request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * Unlike the other handlers, this one consumes text/plain; the declared 406 response covers an
     * id that is not found on the server.
     */
    @ApiOperation(value = "get puppetParam by id", nickname = "get", notes = "", response = PuppetParamDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PuppetParamDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetParams/get/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    @ResponseBody
    public PuppetParamDto get(@ApiParam(value = ""  )      @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        // Same two roles as the other puppetParams handlers.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        for(String role : listRoles) {
            // Role match is by exact string; an authority with different case does not count.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // setRestAuth receives the found user, or null, before get is delegated.
                su.obvaza.meldevex.common.rest.ApiUtils.setRestAuth(webUser);
            }
            // The raw body string is the id passed to the delegate; with required=false it may be
            // null.
            return api.get(body, principal, request);
        }
        else {
            // The message names the caller and the get method.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

}
