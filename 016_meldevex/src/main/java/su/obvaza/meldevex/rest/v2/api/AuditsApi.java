/*
 * Exposes audit records over HTTP under /v2/audits through seven endpoints, each of which runs the
 * same access gate before handing work to an injected Interface implementation. Every handler
 * builds a one-element role set and grants access only if the caller's authorities contain
 * ROLE_ADMIN_CONTROL_CENTER; otherwise it throws AccessDeniedException. On success it looks up the
 * caller's WebUser by authentication name in the web user repository. It falls back to the Active
 * Directory repository when the current settings enable it, and passes the result to
 * ApiUtils.setRestAuth. Only then does it delegate with the request arguments unchanged and return
 * the delegate's result.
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
import su.obvaza.meldevex.rest.v2.api.models.AuditDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;

@Api(value = "Audits", description = "the Audits API")
@Controller
@RequestMapping(value = "/v2")
public class AuditsApi {

    /**
     * Used only for trace-level messages about granted access; a denial is not logged here and
     * surfaces only through the thrown exception.
     */
    private static final Logger log = LoggerFactory.getLogger(AuditsApi.class);

    /**
     * Delegate that does the actual audit work; each handler forwards to the same-named method
     * here only after its access check passes, with its parameters passed through untouched.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source for the caller's WebUser, looked up by authentication name; the qualifier
     * selects the bean named webUserRepositoryOriginal.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, consulted only when the primary repository returns no user for the name and
     * the current settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Provides getCurrent(), whose isEnableActiveDirectoryAuth flag is read anew on every request
     * rather than cached in this controller.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract the controller delegates to: one method per endpoint with the same request
     * parameters, plus the Authentication and HttpServletRequest of the call. The binding and
     * Swagger annotations mirror those on the handlers, and the handlers call these methods
     * directly. Any parameter change therefore has to be made in both places.
     */
    public interface Interface {

        /**
         * Receives the optional filter body, which is null when the request sends none, and
         * returns a SimpleLongDto.
         */
        SimpleLongDto count(@ApiParam(value = "" ,required=false )  @Valid @RequestBody(required = false) FilteredRequestDto body,
                            Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * offset and size are boxed and optional, so an implementation gets null when the query
         * omits them. converterType arrives as a raw string; allowableValues only documents the
         * four names and nothing checks them before this call.
         */
        List<AuditDto> find(@ApiParam(value = "" ,required=false )  @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning", required = false, allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", required = false, allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", required = false, allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
                             Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Takes no filter or paging input, since the handler is reached by a plain GET.
         */
        List<AuditDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Like find, but with an optional field name in place of a converter type; the result is a
         * list of ComplexMapObjectDto.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" ,required=false )  @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@ApiParam(value = "offset from beginning", required = false, allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", required = false, allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field,
                                               Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Cursor paging: cursor, limit and next may each be null. The endpoint text describes
         * next=true as reading forward from the cursor and false as the previous page.
         */
        List<AuditDto> findPage(@ApiParam(value = "" ,required=false )  @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "key" ) @Valid @RequestParam(value = "cursor", required = false) String cursor,@ApiParam(value = "collection max size" ) @Valid @RequestParam(value = "limit", required = false) Integer limit,@ApiParam(value = "if true - next page from cursor, false - preview page" ) @Valid @RequestParam(value = "next", required = false) Boolean next,
                                Authentication principal, HttpServletRequest request) throws Exception;


        List<AuditDto> findUsed( @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,
                                 Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Takes the raw text/plain request body as a String, which the endpoint describes as the
         * audit id; it is null when no body is sent.
         */
        AuditDto get(@ApiParam(value = "" ,required=false ) @Valid @RequestBody(required = false) String body,
                     Authentication principal, HttpServletRequest request) throws Exception;

    }
    

    /**
     * Handles POST /v2/audits/count with an optional JSON filter body. The documented responses
     * are 200, 404 and 500; the access check below decides whether the delegate runs at all.
     */
    @ApiOperation(value = "get count of audits on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth") }, tags={})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/audits/count",
            produces = { "application/json" ,  },
            consumes = { "application/json" ,   },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count( @ApiParam(value = "" ,required=false )  @Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles that unlock this endpoint, built on each call as an immutable one-element set;
        // every handler builds its own copy, so changing the required role means editing each of
        // them.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // Every listed role is tried with no early exit, so one match is enough and later matches
        // only add trace lines. contains relies on SimpleGrantedAuthority equality, which matches
        // another SimpleGrantedAuthority with the same role string. For example, an authority
        // ROLE_ADMIN_CONTROL_CENTER grants access, while ROLE_ADMIN does not.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // The user lookup happens only after access is granted, so a denied caller causes no
        // repository reads.
        if (isAccess) {
            // A null or empty name skips both the lookup and setRestAuth, but the delegate below
            // is still called.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The web user repository is asked first, and the Active Directory repository only
                // when that returns null and the setting is on; with the setting off, webUser
                // stays null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called with whatever the lookup produced, which may be null when neither
                // repository knows the name.
                ApiUtils.setRestAuth(webUser);
            }
            // Delegation comes last, after setRestAuth, and the delegate's result is returned
            // unchanged as the JSON response.
            return api.count(body, principal, request);
        }
        // Reached only when no role matched; the exception propagates out of the handler with a
        // message naming the user and the endpoint.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
    }

    /**
     * Handles POST /v2/audits/find: a JSON filter body plus offset, size and converterType as
     * query parameters, for example /v2/audits/find?offset=20&size=10&converterType=SHORT. It uses
     * the same role gate and user resolution as count.
     */
    @ApiOperation(value = "get list of audits", nickname = "find", notes = "", response = AuditDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = AuditDto.class, responseContainer = "array") })
    @RequestMapping(value = "/audits/find",
            produces = { "application/json" ,  },
            consumes = { "application/json" ,   },
            method = RequestMethod.POST)
    @ResponseBody
    public List<AuditDto> find( @ApiParam(value = "" ,required=false )  @Valid @RequestBody(required = false) FilteredRequestDto body,  @Min(0)@ApiParam(value = "offset from beginning", required = false, allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", required = false, allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", required = false, allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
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
            // offset and size carry @Min(0) but are forwarded as bound, including null when
            // omitted; any paging defaults belong to the delegate.
            return api.find(body, offset, size, converterType, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
    }

    /**
     * Handles GET /v2/audits, which takes no body or query parameters and so declares no consumes
     * type; the gate and lookup follow the same steps as the other handlers.
     */
    @ApiOperation(value = "get list of audits", nickname = "findAll", notes = "", response = AuditDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = AuditDto.class, responseContainer = "array") })
    @RequestMapping(value = "/audits",
            produces = { "application/json" ,  },
            method = RequestMethod.GET)
    @ResponseBody
    public List<AuditDto> findAll( Authentication principal, HttpServletRequest request) throws Exception {
        // ImmutableSet.of with a single argument yields a set of size one, so the role loop below
        // runs exactly once for this endpoint.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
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
            // Only the Authentication and request reach the delegate, so what the list contains is
            // decided entirely there.
            return api.findAll(principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
    }

    /**
     * Handles POST /v2/audits/findFieldMap with a JSON filter body, offset, size and an optional
     * field; the response is documented as entries mapping id to field value.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for audits", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/audits/findFieldMap",
            produces = { "application/json" ,  },
            consumes = { "application/json" ,   },
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap( @ApiParam(value = "" ,required=false )  @Valid @RequestBody(required = false) FilteredRequestDto body,  @Min(0)@ApiParam(value = "offset from beginning", required = false, allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@ApiParam(value = "number of elements for return", required = false, allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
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
            // field may be null here; the handler does not check it before delegating.
            return api.findFieldMap(body, offset, size, field, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
    }

    /**
     * Handles POST /v2/audits/findPage for cursor-based reads; unlike find, it takes no offset or
     * size, and its operation carries an empty summary.
     */
    @ApiOperation(value = "", nickname = "findPage", notes = "", response = AuditDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = AuditDto.class, responseContainer = "array") })
    @RequestMapping(value = "/audits/findPage",
            produces = { "application/json" ,  },
            consumes = { "application/json" ,   },
            method = RequestMethod.POST)
    @ResponseBody
    public List<AuditDto> findPage( @ApiParam(value = "" ,required=false )  @Valid @RequestBody(required = false) FilteredRequestDto body,  @ApiParam(value = "key" ) @Valid @RequestParam(value = "cursor", required = false) String cursor, @ApiParam(value = "collection max size" ) @Valid @RequestParam(value = "limit", required = false) Integer limit, @ApiParam(value = "if true - next page from cursor, false - preview page" ) @Valid @RequestParam(value = "next", required = false) Boolean next, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findPage method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findPage method");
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
            // cursor, limit and next are all optional and boxed, so each can reach the delegate as
            // null.
            return api.findPage(body, cursor, limit, next, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findPage method");
    }

    /**
     * Handles GET /v2/audits/findUsed with field and value as query parameters. Because field is
     * required, Spring rejects a request without it before this method runs. The 400 response is
     * documented with a RestExceptionDto body.
     */
    @ApiOperation(value = "find used audit object for field by value", nickname = "findUsed", notes = "", response = AuditDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth") }, tags={ })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = AuditDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/audits/findUsed",
            produces = { "application/json" ,  },
            method = RequestMethod.GET)
    @ResponseBody
    public List<AuditDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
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
            // value is forwarded as bound and is null when the query omits it.
            return api.findUsed(field, value, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
    }

    /**
     * Handles POST /v2/audits/get/id, where the id is sent as the text/plain body rather than in
     * the path. The documented 406 response covers an id that is not found on the server.
     */
    @ApiOperation(value = "get audit by id", nickname = "get", notes = "", response = AuditDto.class, authorizations = {
            @Authorization(value = "basicAuth") }, tags={})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = AuditDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/audits/get/id",
            produces = { "application/json" ,   },
            consumes = { "text/plain" ,   },
            method = RequestMethod.POST)
    @ResponseBody
    public AuditDto get( @ApiParam(value = "" ,required=false ) @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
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
            // body is the raw request text and is not parsed or trimmed here; with required=false,
            // an empty request passes null to the delegate.
            return api.get(body, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
    }

}
