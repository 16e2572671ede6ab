/*
 * Exposes the note endpoints under /v2 and forwards each request to an injected Interface
 * implementation, but only after an access check. Each handler follows the same steps. It builds
 * the required-role set and grants access if the caller holds any of those roles. For add, delete,
 * multiUpdate and update it then withdraws access when ROLE_MANAGE_CASHES is missing. It resolves
 * a WebUser for the caller and passes it to ApiUtils.setRestAuth. Finally it calls the delegate
 * with the same arguments plus the Authentication and the request. A denied call throws
 * AccessDeniedException and never reaches the delegate.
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
import su.obvaza.meldevex.rest.v2.api.models.NoteDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "Notes", description = "the Notes API")
@Controller
@RequestMapping("/v2")
public class NotesApi {
    /**
     * Used only at trace level, to record each grant or refusal together with the caller's name.
     */
    private static final Logger log = LoggerFactory.getLogger(NotesApi.class);

    /**
     * Performs the note operations. Every handler calls the same-named method here only after its
     * access check passes. It is injected by type without a qualifier, so the context must supply
     * a single matching bean.
     */
    @Autowired
    private Interface api;

    /**
     * First source for resolving the caller, queried by findOne on the principal name. The
     * qualifier selects one particular bean among several of this type.
     */
    @Autowired @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Fallback source, consulted only when the first repository returns null and the current
     * settings enable Active Directory authentication.
     */
    @Autowired @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Queried through getCurrent() on every permitted request rather than cached here, so each
     * handler uses whatever settings object that call returns at that moment.
     */
    @Autowired
    private SettingsHolder settings;


    /**
     * POST /v2/notes/add creates a note from the JSON body and returns the delegate's
     * SimpleStringDto. It is a writing endpoint, so the caller needs both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. shopId and clusterId are optional query
     * parameters that are passed on unchanged, and Spring supplies the Authentication and the
     * servlet request.
     */
    @ApiOperation(value = "add new note", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/notes/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of note" ,required=true )  @RequestBody() NoteDto body
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
final Authentication principal,
final HttpServletRequest request

)
        throws Exception {
        // Holding any one role in this set grants access. The set is built fresh on every call as
        // an immutable one-element set, and the same role appears in every handler of this class.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        // The checks below test membership with new SimpleGrantedAuthority objects, so a match
        // depends on the exact role string, including the ROLE_ prefix and its case.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts as denied; only the role loop below can turn it on.
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Grants access when the caller holds at least one listed role. The loop does not stop at
        // a match, so a further match would only repeat the trace message.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // This write gate runs after the role loop so that it can override the loop's result.
        // Example: a caller holding only ROLE_ADMIN_CONTROL_CENTER is set to true by the loop, set
        // back to false here, and gets AccessDeniedException. If this test came before the loop,
        // the loop could switch access back on.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // The caller lookup and setRestAuth happen only for permitted callers, and always before
        // the delegate is invoked, so setRestAuth has already been called for this caller when
        // api.add runs.
        if (isAccess) {
            //статическая передача авторизации
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Resolves the caller by principal name in the web-user repository first. If that
                // returns null, the Active Directory repository is tried, but only when that mode
                // is enabled. If both miss, or the mode is off, webUser stays null and null is
                // what setRestAuth receives.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // Returns the delegate's result unchanged; any exception it throws propagates out of
            // this handler.
            return api.add(body, shopId, clusterId,principal,request);
        } else {
            // The refusal names the caller and the method. It is thrown instead of returning, so
            // nothing is written as a normal response body.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }


    /**
     * POST /v2/notes/count returns the number of notes matching the optional FilteredRequestDto,
     * wrapped in a SimpleLongDto. It is a reading endpoint: no ROLE_MANAGE_CASHES test follows the
     * role loop, so ROLE_ADMIN_CONTROL_CENTER alone is enough.
     */
    @ApiOperation(value = "get count of notes on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/notes/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
final Authentication principal,
final HttpServletRequest request

)
        throws Exception {
        // This single role is the whole access rule for this reading method.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // The decision made in this loop is final here, because no write gate follows it. A caller
        // holding only ROLE_MANAGE_CASHES is therefore refused, while one holding only
        // ROLE_ADMIN_CONTROL_CENTER is admitted.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        if (isAccess) {
            //статическая передача авторизации
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Same resolution order as the writing handlers: the web-user repository first,
                // then Active Directory only when it is enabled and the first lookup returned
                // null.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // body may be null, because the request body is declared optional; it is passed to the
            // delegate as received.
            return api.count(body, shopId, clusterId,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }


    /**
     * POST /v2/notes/delete/id removes the note whose integer ID is the whole JSON body. Although
     * the body is declared optional, this is a writing endpoint and requires ROLE_MANAGE_CASHES as
     * well as ROLE_ADMIN_CONTROL_CENTER. It returns no body of its own.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single note based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "note deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/notes/delete/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of note to delete"  )  @Valid @RequestBody(required=false) Integer body
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
final Authentication principal,
final HttpServletRequest request

)
        throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        // This loop sets access for holders of ROLE_ADMIN_CONTROL_CENTER; for delete, that grant
        // is provisional until the write gate below has run.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Worked cases for delete: authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES}
        // keep isAccess true. {ROLE_ADMIN_CONTROL_CENTER} alone is reset to false here.
        // {ROLE_MANAGE_CASHES} alone was never set true by the loop and stays false.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            //статическая передача авторизации
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The caller is resolved afresh on each request; no WebUser is kept in a field
                // between calls.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // Nothing from the delegate is inspected: the handler either returns normally or
            // propagates the exception the delegate throws.
            api.delete(body, shopId, clusterId,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }


    @ApiOperation(value = "get list of notes", nickname = "find", notes = "", response = NoteDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = NoteDto.class, responseContainer = "array") })
    @RequestMapping(value = "/notes/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<NoteDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "" )  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "" )  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL" )  @Valid @RequestParam(value = "converterType", required = false) String converterType,
final Authentication principal,
final HttpServletRequest request

)
        throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // No write gate follows, so holding ROLE_ADMIN_CONTROL_CENTER is enough for find.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        if (isAccess) {
            //статическая передача авторизации
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The lookup result is handed to setRestAuth even when it is null, as happens when
                // neither repository knows the name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // Paging and converter arguments are forwarded unchanged. Any of offset, size and
            // converterType is null when the client omits it.
            return api.find(body, shopId, clusterId, offset, size, converterType,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }


    /**
     * GET /v2/notes returns notes without a filter body or paging, scoped only by the optional
     * shopId and clusterId. It declares produces but no consumes, because the request carries no
     * body. This is a reading endpoint.
     */
    @ApiOperation(value = "get list of notes", nickname = "findAll", notes = "", response = NoteDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = NoteDto.class, responseContainer = "array") })
    @RequestMapping(value = "/notes",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<NoteDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
final Authentication principal,
final HttpServletRequest request

)
        throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // Same single-role grant as the other reading handlers; no further test can withdraw it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        if (isAccess) {
            //статическая передача авторизации
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Active Directory is consulted only as a fallback; a name found in the web-user
                // repository never reaches it.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // Only the shop and cluster scope reach the delegate, so the size of the returned list
            // depends entirely on the implementation.
            return api.findAll(shopId, clusterId,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }


    /**
     * POST /v2/notes/findFieldMap returns, as documented, a list of entries that map note IDs to
     * the value of one field. It takes an optional filter body plus optional offset, size and
     * field query parameters. This is a reading endpoint.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for notes", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/notes/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "" )  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "" )  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field,
final Authentication principal,
final HttpServletRequest request

)
        throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // A reading method: once this loop grants access, nothing later in the handler revokes it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        if (isAccess) {
            //статическая передача авторизации
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Resolution order: the web-user repository, then Active Directory if it is
                // enabled and the first lookup returned null.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // field is optional here, unlike findUsed and isUnique where it is required. A missing
            // field reaches the delegate as null, as do missing offset and size.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }


    /**
     * GET /v2/notes/findUsed lists notes in which the named field is used with the given value.
     * field is a required query parameter, so Spring rejects a request without it before this
     * method body runs; value may be absent. This is a reading endpoint.
     */
    @ApiOperation(value = "find used note object for field by value", nickname = "findUsed", notes = "", response = NoteDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = NoteDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/notes/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<NoteDto> findUsed( @NotNull @ApiParam(value = "field for find used object", required = true)  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value,
final Authentication principal,
final HttpServletRequest request

)
        throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // Holding ROLE_ADMIN_CONTROL_CENTER is sufficient; there is no write check for this
        // lookup.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        if (isAccess) {
            //статическая передача авторизации
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The same two-step lookup as every other handler, repeated inline rather than
                // shared.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // field is non-null by the time it gets here; value, shopId and clusterId may each be
            // null.
            return api.findUsed(field, shopId, clusterId, value,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }


    /**
     * POST /v2/notes/get/id returns one note by the integer ID sent as the JSON body. It takes the
     * same kind of body as delete, but because it only reads it needs no ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "get note by id", nickname = "get", notes = "", response = NoteDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = NoteDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/notes/get/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody NoteDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) Integer body
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
final Authentication principal,
final HttpServletRequest request

)
        throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // The grant made here is final for get, because no write gate follows.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        if (isAccess) {
            //статическая передача авторизации
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // If Active Directory is disabled in the current settings, a name missing from the
                // web-user repository leaves webUser null.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The possibly null ID is forwarded as received, and the delegate's NoteDto is
            // returned as the response body.
            return api.get(body, shopId, clusterId,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }


    /**
     * POST /v2/notes/isUnique asks the delegate whether the note in the body is unique with
     * respect to the named field, and returns the answer as a SimpleBooleanDto. It takes a full
     * note body like add, but it only checks, so no ROLE_MANAGE_CASHES gate is applied.
     */
    @ApiOperation(value = "validate unique for note object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/notes/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of note" ,required=true )  @RequestBody() NoteDto body
,@NotNull @ApiParam(value = "field for check unique", required = true)  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value,
final Authentication principal,
final HttpServletRequest request

)
        throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // Reading-style check: ROLE_ADMIN_CONTROL_CENTER is the only requirement.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        if (isAccess) {
            //статическая передача авторизации
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The caller is resolved before delegation, exactly as in the writing endpoints.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // field is guaranteed present because the parameter is required; value is optional and
            // may be null.
            return api.isUnique(body, field, shopId, clusterId, value,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }


    /**
     * PUT /v2/notes/multi applies one note body to every note whose ID is listed in ids,
     * optionally limited to the field names in fields. ids is a required query parameter bound to
     * List<Integer>. It is a writing endpoint requiring both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "update note objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/notes/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of note" ,required=true )  @RequestBody() NoteDto body
,@NotNull @ApiParam(value = "list ids of note", required = true)  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields,
final Authentication principal,
final HttpServletRequest request

)
        throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // This grant is only provisional here, because the write gate that follows can still
        // withdraw it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Runs after the loop so it has the last word. Without ROLE_MANAGE_CASHES the bulk update
        // is refused, whichever other roles the caller holds.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            //статическая передача авторизации
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Resolved per request, by principal name, before the delegate is called.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // ids is non-null because the parameter is required. fields is null when omitted, and
            // that null is forwarded as is.
            api.multiUpdate(body, ids, shopId, clusterId, fields,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }


    /**
     * PUT /v2/notes/update/id updates a single note from an UpdateContentDto, which is documented
     * to carry both the note and its ID. The update can be limited to the names in fields. It is a
     * writing endpoint requiring both roles.
     */
    @ApiOperation(value = "update note object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/notes/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of note and id" ,required=true )  @RequestBody() UpdateContentDto body
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields,
final Authentication principal,
final HttpServletRequest request

)
        throws Exception {
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // This loop makes the caller eligible only if they hold ROLE_ADMIN_CONTROL_CENTER.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // The write gate is kept after the loop; swapping the order would let
        // ROLE_ADMIN_CONTROL_CENTER alone pass the check.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            //статическая передача авторизации
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Same lookup as the other handlers: the web-user repository first, then Active
                // Directory when enabled.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The body, the scope and the optional field list are forwarded unchanged; the handler
            // itself returns nothing.
            api.update(body, shopId, clusterId, fields,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }


    /**
     * Contract that the controller delegates to. It has one method per endpoint with the same name
     * and the same leading parameters, followed by the caller's Authentication and the servlet
     * request. From this controller its methods are reached only after the matching access check
     * has passed and setRestAuth has been called.
     */
    public interface Interface {

        /**
         * Called only for callers holding both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES;
         * its result becomes the add response body.
         */
        SimpleStringDto add(@ApiParam(value = "full object of note" ,required=true )  @RequestBody() NoteDto body
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the filter exactly as bound, which may be null because the body is optional.
         */
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the ID as given, possibly null; called only after the write gate has passed.
         */
        void delete(@ApiParam(value = "ID of note to delete"  )  @Valid @RequestBody(required=false) Integer body
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * offset, size and converterType arrive as bound, each possibly null, and converterType
         * has not been checked against its documented values.
         */
        List<NoteDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "" )  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "" )  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL" )  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives only the shop and cluster scope, with no filter or paging.
         */
        List<NoteDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field may be null here, because the endpoint declares it optional.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "" )  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "" )  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field is always non-null when called through the controller, because the endpoint
         * requires it.
         */
        List<NoteDto> findUsed( @NotNull @ApiParam(value = "field for find used object", required = true)  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the ID as given, possibly null; called for any holder of
         * ROLE_ADMIN_CONTROL_CENTER.
         */
        NoteDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) Integer body
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Called without the write gate, even though it receives a full note body.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of note" ,required=true )  @RequestBody() NoteDto body
,@NotNull @ApiParam(value = "field for check unique", required = true)  @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Called only for callers holding both roles; the single body is meant for every ID in
         * ids.
         */
        void multiUpdate(@ApiParam(value = "full object of note" ,required=true )  @RequestBody() NoteDto body
,@NotNull @ApiParam(value = "list ids of note", required = true)  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Called only for callers holding both roles; fields is null when the client sent none.
         */
        void update(@ApiParam(value = "full object of note and id" ,required=true )  @RequestBody() UpdateContentDto body
,@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
,@ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }
    
}
