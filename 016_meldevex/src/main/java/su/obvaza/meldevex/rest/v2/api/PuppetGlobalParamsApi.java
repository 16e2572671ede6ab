/*
 * Exposes REST endpoints under /v2/puppetGlobalParams that first check the caller's granted roles
 * and then forward the request unchanged to an injected Interface implementation, which does the
 * actual work. Every handler follows the same sequence: build a fixed role set, scan the caller's
 * authorities for any of those roles, and for the four writing operations also demand
 * ROLE_MANAGE_CASHES. When access is granted, the caller's name is resolved to a WebUser through
 * webUserRepository, falling back to activeDirectoryUserRepository when the current settings
 * enable it. That user is passed to ApiUtils.setRestAuth before the delegate runs; a denied caller
 * gets an AccessDeniedException instead.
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
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetGlobalParamDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * The class-level mapping puts /v2 before every path below, so add is served at
 * /v2/puppetGlobalParams/add and findAll at /v2/puppetGlobalParams; the Swagger annotations only
 * describe the operations and take no part in the role checks.
 */
@Api(value = "PuppetGlobalParams", description = "the PuppetGlobalParams API")
@Controller
@RequestMapping(value = "/v2")
public class PuppetGlobalParamsApi {

    /**
     * Only trace-level messages about each access decision go through this logger, so they appear
     * only when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(PuppetGlobalParamsApi.class);

    /**
     * Contract that receives each request once its handler below has granted access; each method
     * has the same name and parameters as the handler that calls it, including the Authentication
     * and the raw servlet request, so the implementation can read the caller again itself.
     */
    public interface Interface {
    /**
     * Receives the new object exactly as bound from the JSON body and returns a SimpleStringDto,
     * which the add handler passes straight back to the client.
     */
    SimpleStringDto add(@ApiParam(value = "full object of puppetGlobalParam" ,required=true )  @RequestBody(required=true) PuppetGlobalParamDto body, Authentication principal, HttpServletRequest request) throws Exception;


    /**
     * The filter body is optional, so the implementation must accept a null FilteredRequestDto
     * when the client posts no body.
     */
    SimpleLongDto count(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;


    /**
     * The id arrives as the raw text/plain request body; because the body is optional it can be
     * null or empty, and that case is left to the implementation.
     */
    void delete(@ApiParam(value = "ID of puppetGlobalParam to delete" )  @Valid @RequestBody(required=false) String id, Authentication principal, HttpServletRequest request) throws Exception;


    /**
     * offset, size and converterType are all optional query parameters and may each be null; the
     * allowed converterType values listed in the annotation are documentation only, so any other
     * string also reaches the implementation.
     */
    List<PuppetGlobalParamDto> find(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0L)@ApiParam(value = "offset from beginning"  , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L)@ApiParam(value = "number of elements for return"  , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;


    /**
     * Takes no filter or paging input, only the caller and the request.
     */
    List<PuppetGlobalParamDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;


    /**
     * Like find, but with a field query parameter instead of converterType; per the operation
     * description the result pairs each id with that field's value.
     */
    List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0L)@ApiParam(value = "offset from beginning"  , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L)@ApiParam(value = "number of elements for return"  , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;


    /**
     * field is a required query parameter, so Spring rejects a request without it before the
     * handler runs; value is optional and may be null.
     */
    List<PuppetGlobalParamDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;


    /**
     * The id is read from the text/plain body, as in delete, and may likewise be null.
     */
    PuppetGlobalParamDto get(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) String id, Authentication principal, HttpServletRequest request) throws Exception;


    /**
     * Takes the full object from the body together with the field name and an optional value from
     * the query string, and returns the answer wrapped in a SimpleBooleanDto.
     */
    SimpleBooleanDto isUnique(@ApiParam(value = "full object of puppetGlobalParam" ,required=true )  @RequestBody(required=true) PuppetGlobalParamDto body, @NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;


    /**
     * ids is a required, repeatable query parameter bound to a list, while the body carries one
     * object; per the parameter descriptions, fields names the changed fields and may be absent,
     * in which case it is null.
     */
    void multiUpdate(@ApiParam(value = "full object of puppetGlobalParam" ,required=true )  @RequestBody(required=true) PuppetGlobalParamDto body, @NotNull @ApiParam(value = "list ids of puppetGlobalParam" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> listIds, @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;


    /**
     * The body is an UpdateContentDto rather than the plain object, because per its description it
     * carries both the object and its id; fields is optional as in multiUpdate.
     */
    void update(@ApiParam(value = "full object of puppetGlobalParam and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body, @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * Single delegate shared by all handlers; it is called only after that handler's access check
     * has passed.
     */
    @Autowired
    private Interface api;

    /**
     * Primary lookup for the caller's WebUser by login name; the qualifier picks one specific
     * repository bean, so another WebUserRepository bean in the context cannot be injected here by
     * accident.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Secondary lookup, consulted only when the primary repository finds no user and the current
     * settings enable the directory login option.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Source of the current settings; each handler calls getCurrent() per request, so the
     * directory fallback flag is read at call time and is not cached in this class.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Writing endpoint: besides ROLE_ADMIN_PUPPET_CLASS the handler below also requires
     * ROLE_MANAGE_CASHES, and it accepts only application/json bodies.
     */
    @ApiOperation(value = "add new puppetGlobalParam", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetGlobalParams/add",
            produces = { MediaType.APPLICATION_JSON_VALUE },
            consumes = { MediaType.APPLICATION_JSON_VALUE },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of puppetGlobalParam" ,required=true )  @RequestBody(required=true) PuppetGlobalParamDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles that grant this operation; holding any one of them is enough. Here only
        // ROLE_ADMIN_PUPPET_CLASS qualifies, so ROLE_ADMIN_PUPPET_OBJECT, which the read endpoints
        // accept, does not open add.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
        // The authorities of the authenticated caller; each check below tests membership in this
        // collection.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Grants access unconditionally when the role set is empty; with the one-element set built
        // above this branch is not taken, and the loop decides instead.
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Sets the flag when the caller holds any listed role and never clears it, so the order of
        // the roles in the set has no effect on the result.
        for (String role : listRoles){
            // Membership is tested by building a SimpleGrantedAuthority for the role name and
            // calling contains, which compares authorities with equals rather than by object
            // identity.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Runs after the role loop so that it can only revoke access, never grant it. Example: a
        // caller with ROLE_ADMIN_PUPPET_CLASS alone passes the loop and is then turned away here;
        // a caller with ROLE_MANAGE_CASHES alone fails the loop, and this check leaves the flag
        // false.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // From here on the caller either gets the delegate's result or an AccessDeniedException;
        // nothing is returned to a denied caller.
        if (isAccess){
            // The user lookup is skipped when the name is empty, so no repository is queried with
            // an empty key and setRestAuth is not called at all.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The login name from the Authentication is the key for findOne.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The directory repository is consulted only when both conditions hold; when the
                // flag is off, a user missing from the primary repository stays null.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before the delegate so that the resolved user, which may be null when
                // neither repository knows the name, is already handed over when api.add runs.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's result is returned as is and serialized to JSON through
            // @ResponseBody.
            return api.add(body, principal, request);
        } else {
            // The message names the caller and the method, which lets the denial be traced to a
            // specific user and operation.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * Read endpoint despite using POST: the optional filter travels in a JSON body, which is why
     * GET is not used here.
     */
    @ApiOperation(value = "get count of puppetGlobalParams on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetGlobalParams/count",
            produces = { MediaType.APPLICATION_JSON_VALUE },
            consumes = { MediaType.APPLICATION_JSON_VALUE },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Read operations accept either puppet admin role; with two roles, a caller holding only
        // ROLE_ADMIN_PUPPET_OBJECT is admitted.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Not taken for this two-element set; access depends on the loop alone.
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // Example: with authorities {ROLE_ADMIN_PUPPET_OBJECT}, the first role does not match and
        // the second does, so the flag ends true.
        for (String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // There is no ROLE_MANAGE_CASHES check in this handler, so a read-only admin reaches the
        // delegate with whatever the loop decided.
        if (isAccess){
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Same two-step user resolution as in add; the result is only handed to
                // ApiUtils.setRestAuth and not used otherwise here.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Sets the REST user before api.count runs, in the same order as every other
                // handler.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate receives the filter even when it is null because the client sent no
            // body.
            return api.count(body, principal, request);
        } else {
            // Thrown only when the caller holds neither of the two puppet admin roles.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Writing endpoint that takes the id as a text/plain body instead of a path variable, even
     * though the path ends in /id.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single puppetGlobalParam based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "puppetGlobalParam deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/puppetGlobalParams/delete/id",
            produces = { MediaType.APPLICATION_JSON_VALUE },
            consumes = { MediaType.TEXT_PLAIN_VALUE },
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of puppetGlobalParam to delete" )  @Valid @RequestBody(required=false) String id, Authentication principal, HttpServletRequest request) throws Exception {
        // Deleting needs ROLE_ADMIN_PUPPET_CLASS; ROLE_ADMIN_PUPPET_OBJECT alone does not suffice.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        // Grants on a match, to be re-checked below against the write role.
        for (String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Same write gate as in add and update: missing ROLE_MANAGE_CASHES denies even a caller
        // who matched above.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        // Reached only by callers holding both ROLE_ADMIN_PUPPET_CLASS and ROLE_MANAGE_CASHES.
        if (isAccess){
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The resolved user is set before the delete is forwarded, so the delegate runs
                // with it already set.
                ApiUtils.setRestAuth(webUser);
            }
            // Nothing is returned; success shows up only as a response without a body.
            api.delete(id, principal, request);
        } else {
            // Raised for callers missing either of the two required roles.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * Paged read: offset and size come from the query string while the filter comes from the JSON
     * body, so one request mixes both sources.
     */
    @ApiOperation(value = "get list of puppetGlobalParams", nickname = "find", notes = "", response = PuppetGlobalParamDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PuppetGlobalParamDto.class, responseContainer = "array") })
    @RequestMapping(value = "/puppetGlobalParams/find",
            produces = { MediaType.APPLICATION_JSON_VALUE },
            consumes = { MediaType.APPLICATION_JSON_VALUE },
            method = RequestMethod.POST)
    @ResponseBody
    public List<PuppetGlobalParamDto> find(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0L)@ApiParam(value = "offset from beginning"  , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L)@ApiParam(value = "number of elements for return"  , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  , allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Same read roles as count; either role admits the caller.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // Stops at no point early; with both roles present the flag is simply set twice.
        for (String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        // No write check follows, so this branch depends on the loop alone.
        if (isAccess){
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The user is set before api.find runs, as in every other handler.
                ApiUtils.setRestAuth(webUser);
            }
            // All four inputs are forwarded untouched, including null offset, size or
            // converterType; any defaulting happens in the delegate.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            // Thrown for a caller without either puppet admin role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * The only GET with no body or parameters; it is mapped to the bare collection path
     * /v2/puppetGlobalParams and declares no consumes type.
     */
    @ApiOperation(value = "get list of puppetGlobalParams", nickname = "findAll", notes = "", response = PuppetGlobalParamDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PuppetGlobalParamDto.class, responseContainer = "array") })
    @RequestMapping(value = "/puppetGlobalParams",
            produces = { MediaType.APPLICATION_JSON_VALUE },
            method = RequestMethod.GET)
    @ResponseBody
    public List<PuppetGlobalParamDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        // Read roles again: either puppet admin role is enough.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // Same scan as the other read endpoints; the result decides access directly.
        for (String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        // Access here depends only on the two read roles.
        if (isAccess){
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The user is set before the delegate runs, even for this parameterless read.
                ApiUtils.setRestAuth(webUser);
            }
            // Only the caller and the request are forwarded; no filter or paging applies here.
            return api.findAll(principal, request);
        } else {
            // Denial message names findAll so it can be told apart from the other read operations
            // in the logs.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Returns one ComplexMapObjectDto per matched object; per the operation description each entry
     * pairs an id with the value of the requested field.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for puppetGlobalParams", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/puppetGlobalParams/findFieldMap",
            produces = { MediaType.APPLICATION_JSON_VALUE },
            consumes = { MediaType.APPLICATION_JSON_VALUE },
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, @Min(0L)@ApiParam(value = "offset from beginning"  , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L)@ApiParam(value = "number of elements for return"  , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        // Read roles: either puppet admin role admits the caller.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // Same any-of scan as the other read endpoints.
        for (String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        // No write check; the loop alone decides.
        if (isAccess){
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The user is set before the delegate call, in the shared order.
                ApiUtils.setRestAuth(webUser);
            }
            // field is optional here and may be forwarded as null, unlike findUsed, where Spring
            // requires it.
            return api.findFieldMap(body, offset, size, field, principal, request);
        } else {
            // Thrown when neither read role is present.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET endpoint driven only by query parameters, with a required field and an optional value.
     */
    @ApiOperation(value = "find used puppetGlobalParam object for field by value", nickname = "findUsed", notes = "", response = PuppetGlobalParamDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PuppetGlobalParamDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetGlobalParams/findUsed",
            produces = { MediaType.APPLICATION_JSON_VALUE },
            method = RequestMethod.GET)
    @ResponseBody
    public List<PuppetGlobalParamDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Only ROLE_ADMIN_PUPPET_CLASS is accepted, although this operation writes nothing; unlike
        // add, it has no ROLE_MANAGE_CASHES check, so that role alone is enough.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // A single role to match, so the flag is true exactly when the caller holds
        // ROLE_ADMIN_PUPPET_CLASS.
        for (String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        // Example: a caller with {ROLE_ADMIN_PUPPET_OBJECT, ROLE_MANAGE_CASHES} is denied here,
        // because neither role is in the set and no later check can grant access.
        if (isAccess){
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The user is set before the delegate call, as elsewhere.
                ApiUtils.setRestAuth(webUser);
            }
            // value is forwarded even when null; how a missing value is handled is up to the
            // delegate.
            return api.findUsed(field, value, principal, request);
        } else {
            // Raised for any caller without ROLE_ADMIN_PUPPET_CLASS.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Single-object read taking the id as a text/plain body; per the documented responses, a
     * missing object is answered with 406 rather than 404, which describes a bad path.
     */
    @ApiOperation(value = "get puppetGlobalParam by id", nickname = "get", notes = "", response = PuppetGlobalParamDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = PuppetGlobalParamDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetGlobalParams/get/id",
            produces = { MediaType.APPLICATION_JSON_VALUE },
            consumes = { MediaType.TEXT_PLAIN_VALUE },
            method = RequestMethod.POST)
    @ResponseBody
    public PuppetGlobalParamDto get(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) String id, Authentication principal, HttpServletRequest request) throws Exception {
        // Read roles: either puppet admin role suffices.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // Same any-of scan as count and find.
        for (String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        // No write check follows for this read.
        if (isAccess){
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The user is set before the delegate runs.
                ApiUtils.setRestAuth(webUser);
            }
            // A null or empty id from an absent body reaches the delegate unchanged.
            return api.get(id, principal, request);
        } else {
            // Thrown when the caller holds neither read role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * POST is used because the check needs the full object in the JSON body along with field and
     * value in the query string.
     */
    @ApiOperation(value = "validate unique for puppetGlobalParam object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetGlobalParams/isUnique",
            produces = { MediaType.APPLICATION_JSON_VALUE },
            consumes = { MediaType.APPLICATION_JSON_VALUE },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of puppetGlobalParam" ,required=true )  @RequestBody(required=true) PuppetGlobalParamDto body, @NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Like findUsed, only ROLE_ADMIN_PUPPET_CLASS qualifies and no write role is demanded, so
        // ROLE_ADMIN_PUPPET_OBJECT holders cannot call this check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // One role in the set, so a single match decides access.
        for (String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        // The flag is never revoked afterwards in this handler.
        if (isAccess){
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The user is set before the delegate runs, as in every handler.
                ApiUtils.setRestAuth(webUser);
            }
            // The body, field and optional value are all forwarded together; the boolean answer
            // comes wrapped in SimpleBooleanDto.
            return api.isUnique(body, field, value, principal, request);
        } else {
            // Raised when ROLE_ADMIN_PUPPET_CLASS is missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * Bulk write via PUT at /multi: one object in the body is sent to the delegate together with a
     * list of ids taken from the query string.
     */
    @ApiOperation(value = "update puppetGlobalParam objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetGlobalParams/multi",
            produces = { MediaType.APPLICATION_JSON_VALUE },
            consumes = { MediaType.APPLICATION_JSON_VALUE },
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of puppetGlobalParam" ,required=true )  @RequestBody(required=true) PuppetGlobalParamDto body, @NotNull @ApiParam(value = "list ids of puppetGlobalParam" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> listIds, @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // First gate: ROLE_ADMIN_PUPPET_CLASS; the write role is checked next.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // Grants provisionally; the next check may take it back.
        for (String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // A caller without ROLE_MANAGE_CASHES is denied here regardless of the loop, so both roles
        // are needed, as for add, delete and update.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        // Reached only with both required roles.
        if (isAccess){
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The user is set before the bulk update is forwarded.
                ApiUtils.setRestAuth(webUser);
            }
            // ids and fields go through exactly as bound; fields may be null when the client omits
            // it, and an empty ids list is not rejected here.
            api.multiUpdate(body, listIds, fields, principal, request);
        } else {
            // The same message is used whichever of the two roles is missing, so the log cannot
            // show which one failed.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * Single-object write via PUT; despite the /id path, the id travels inside the
     * UpdateContentDto body, not in the URL.
     */
    @ApiOperation(value = "update puppetGlobalParam object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/puppetGlobalParams/update/id",
            produces = { MediaType.APPLICATION_JSON_VALUE },
            consumes = { MediaType.APPLICATION_JSON_VALUE },
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of puppetGlobalParam and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body, @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // First gate: ROLE_ADMIN_PUPPET_CLASS.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // Any-of scan over a one-element set; it grants provisionally until the write check runs.
        for (String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // Last and overriding check: without ROLE_MANAGE_CASHES the flag is forced to false,
        // whatever the loop decided.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        // Reached only by callers holding ROLE_ADMIN_PUPPET_CLASS and ROLE_MANAGE_CASHES.
        if (isAccess){
            if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The user is set before the update is forwarded, keeping the same order as the
                // other handlers.
                ApiUtils.setRestAuth(webUser);
            }
            // The wrapped object and the optional field list are passed on unchanged; the handler
            // returns nothing on success.
            api.update(body, fields, principal, request);
        } else {
            // Thrown when either required role is missing; the message names the update method and
            // the caller.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

}
