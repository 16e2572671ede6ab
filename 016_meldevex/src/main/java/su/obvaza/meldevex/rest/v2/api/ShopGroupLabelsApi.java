/*
 * Exposes REST endpoints under /v2/shopGroupLabels for adding, counting, finding, reading,
 * checking uniqueness of, updating and deleting shop group labels. No endpoint does the work
 * itself; each one checks the caller's roles, then hands its arguments unchanged to the injected
 * ShopGroupLabelsApi.Interface bean. Before delegating, each endpoint looks up the caller's
 * WebUser by login name in the web user repository. If that finds nothing and Active Directory
 * auth is on in the current settings, it tries the Active Directory repository instead, then
 * passes the result to ApiUtils.setRestAuth. Read endpoints need only ROLE_ADMIN_CONTROL_CENTER;
 * add, delete, update and multiUpdate also need ROLE_MANAGE_CASHES, and any caller who fails the
 * checks gets an AccessDeniedException.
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
import su.obvaza.meldevex.rest.v2.api.models.ShopGroupLabelDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * A Spring MVC controller whose Swagger annotations describe the API; every mapping below is
 * relative to the /v2 prefix, so the add endpoint is reached at /v2/shopGroupLabels/add.
 */
@Api(value = "ShopGroupLabels", description = "the ShopGroupLabels API")
@Controller
@RequestMapping(value = "/v2")
public class ShopGroupLabelsApi {
    /**
     * Used only for trace-level messages about access decisions, so these appear only when the
     * logger is set to TRACE.
     */
    private static final Logger log = LoggerFactory.getLogger(ShopGroupLabelsApi.class);

    /**
     * The delegate that does the real work for every endpoint; Spring injects the single bean
     * implementing the nested Interface, and each method here calls the same-named method on it
     * once access is granted.
     */
    @Autowired
    private ShopGroupLabelsApi.Interface api;

    /**
     * The qualifier picks the bean named webUserRepositoryOriginal among several WebUserRepository
     * beans; it is the first place each endpoint looks up the caller by login name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Second lookup source for the caller, queried only when the web user lookup returns null and
     * Active Directory auth is enabled; its result is cast to WebUser before use.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Settings are read through getCurrent() on every request instead of being stored in this
     * class, so the Active Directory switch is checked each time a user is resolved.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Creates a shop group label from the JSON body and returns the delegate's SimpleStringDto; as
     * a write operation it needs both the admin role and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "add new shopGroupLabel", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shopGroupLabels/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of shopGroupLabel" ,required=true )  @RequestBody(required=true) ShopGroupLabelDto body
,Authentication principal
, HttpServletRequest request) throws Exception {
        // The roles that each grant read access to this endpoint; holding any one of them is
        // enough for the loop below to set isAccess.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The authorities Spring Security attached to this request's Authentication; the role
        // checks below compare them against role names.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Matching relies on SimpleGrantedAuthority equality, which compares the authority string,
        // so a caller whose authorities hold "ROLE_ADMIN_CONTROL_CENTER" passes this step.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // The write check runs after the role loop and can only clear isAccess, never set it. A
        // caller with ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES gets isAccess true
        // from the loop, then false here, and ends at the AccessDeniedException below.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // The user lookup is skipped when the principal has an empty name, so setRestAuth is
            // then not called for this request.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Looks the caller up by login name; the Active Directory lookup on the next line
                // runs only when this returns null.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // When Active Directory auth is off, a name unknown to the web user repository
                // leaves webUser null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before the delegate call so that ApiUtils holds the resolved user, which
                // may be null if neither repository knew the name, while the delegate does its
                // work.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's result is returned unchanged as the JSON response body.
            return api.add(body
,principal
, request);
        } else {
            // Thrown instead of returning a result, so the delegate is never called for a caller
            // who fails either role check.
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the add method");
        }
    }

    /**
     * Returns the number of shop group labels matching the optional filter body; as a read
     * operation it needs only the admin role and has no write check.
     */
    @ApiOperation(value = "get count of shopGroupLabels on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shopGroupLabels/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "")  @Valid @RequestBody(required=false) FilteredRequestDto body
,Authentication principal
, HttpServletRequest request) throws Exception {
        // Same role set as every other endpoint in this controller; count adds no
        // ROLE_MANAGE_CASHES requirement.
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
        // isAccess here comes from the role loop alone, because there is no write check that could
        // clear it.
        if (isAccess) {
            // The caller is resolved the same way as in add: first the web user repository, then
            // Active Directory if that is enabled.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The filter body may be null because the request body is optional; it is passed
            // through to the delegate as it arrived.
            return api.count(body
,principal
, request);
        } else {
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the count method");
        }
    }

    /**
     * Deletes one shop group label whose ID is sent as the plain-text request body; the Swagger
     * annotation lists 204 as the success response, and the method returns nothing.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single shopGroupLabel based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "shopGroupLabel deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/shopGroupLabels/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of shopGroupLabel to delete")  @Valid @RequestBody(required=false) String body
,Authentication principal
, HttpServletRequest request) throws Exception {
        // The admin role grants entry, but the write check below also applies because delete
        // changes data.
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
        // Without ROLE_MANAGE_CASHES the caller is refused even when the admin role matched above,
        // so delete needs both roles.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The ID string goes to the delegate unparsed; because the body is optional it may be
            // null.
            api.delete(body
,principal
, request);
            // An explicit return after the void delegate call; any exception thrown by the
            // delegate propagates past it to the caller.
            return;
        } else {
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the delete method");
        }
    }

    /**
     * Returns a page of shop group labels matching the optional filter. offset and size are
     * declared with a minimum of zero and are passed on as null when absent, and converterType is
     * documented as one of SHORT, PLAIN, EXTENDED or FULL.
     */
    @ApiOperation(value = "get list of shopGroupLabels", nickname = "find", notes = "", response = ShopGroupLabelDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ShopGroupLabelDto.class, responseContainer = "array") })
    @RequestMapping(value = "/shopGroupLabels/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ShopGroupLabelDto> find(@ApiParam(value = "")  @Valid @RequestBody(required=false) FilteredRequestDto body
,@Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType
,Authentication principal
, HttpServletRequest request) throws Exception {
        // Read-only endpoint: the admin role alone grants access.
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
            // Resolves the caller before delegating so that ApiUtils holds the user while the
            // delegate runs the query.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // All four request values are forwarded as received; how a null offset, size or
            // converterType is handled is left to the delegate.
            return api.find(body
,offset
,size
,converterType
,principal
, request);
        } else {
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the find method");
        }
    }

    /**
     * Returns every shop group label through GET /v2/shopGroupLabels with no body or paging
     * parameters; the mapping declares no consumes type because nothing is read from the body.
     */
    @ApiOperation(value = "get list of shopGroupLabels", nickname = "findAll", notes = "", response = ShopGroupLabelDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ShopGroupLabelDto.class, responseContainer = "array") })
    @RequestMapping(value = "/shopGroupLabels",
        produces = { "application/json" }, 

        method = RequestMethod.GET)
    @ResponseBody
    public List<ShopGroupLabelDto> findAll(Authentication principal
, HttpServletRequest request) throws Exception {
        // Read-only endpoint guarded by the admin role alone; there is no ROLE_MANAGE_CASHES
        // check.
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
            // The principal must carry a non-empty name for the user lookup and setRestAuth to
            // happen before delegating.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only the principal and the raw request reach the delegate, since this endpoint takes
            // no other input.
            return api.findAll(principal
, request);
        } else {
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the findAll method");
        }
    }

    /**
     * Returns a list of ComplexMapObjectDto that the Swagger annotation describes as a map from
     * object ID to the value of the requested field. It takes the same optional filter and paging
     * as find, plus the field name.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for shopGroupLabels", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/shopGroupLabels/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "")  @Valid @RequestBody(required=false) FilteredRequestDto body
,@Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "")  @Valid @RequestParam(value = "field", required = false) String field
,Authentication principal
, HttpServletRequest request) throws Exception {
        // Read-only endpoint; the admin role alone grants access.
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
                // This lookup casts the web user repository result to WebUser, while add, count,
                // delete, find and findAll assign it without a cast; the value is used the same
                // way in both forms.
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is optional and may be null; the delegate receives filter, paging and field
            // exactly as they arrived.
            return api.findFieldMap(body
,offset
,size
,field
,principal
, request);
        } else {
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET endpoint that returns the shop group labels using the given value in the named field.
     * field is a required request parameter, so Spring rejects a request without it before this
     * method runs, while value may be absent.
     */
    @ApiOperation(value = "find used shopGroupLabel object for field by value", nickname = "findUsed", notes = "", response = ShopGroupLabelDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ShopGroupLabelDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shopGroupLabels/findUsed",
        produces = { "application/json" }, 

        method = RequestMethod.GET)
    @ResponseBody
    public List<ShopGroupLabelDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value
,Authentication principal
, HttpServletRequest request) throws Exception {
        // Read-only endpoint; access depends on the admin role alone.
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
                // The caller is resolved from the web user repository, with Active Directory as
                // the fallback when it is enabled.
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is never null here because the request parameter is required; value is passed
            // as null when the query string omits it.
            return api.findUsed(field
,value
,principal
, request);
        } else {
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the findUsed method");
        }
    }

    /**
     * Returns one shop group label whose ID is sent as the plain-text body. The Swagger annotation
     * lists 406 for an ID that is not found; producing that status is left to the delegate.
     */
    @ApiOperation(value = "get shopGroupLabel by id", nickname = "get", notes = "", response = ShopGroupLabelDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ShopGroupLabelDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shopGroupLabels/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public ShopGroupLabelDto get(@ApiParam(value = "")  @Valid @RequestBody(required=false) String body
,Authentication principal
, HttpServletRequest request) throws Exception {
        // Reading a single label needs only the admin role.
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
                // The lookup by login name comes before delegating, as in every other endpoint
                // here.
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The raw ID string is forwarded without parsing or trimming.
            return api.get(body
,principal
, request);
        } else {
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the get method");
        }
    }

    /**
     * Checks whether the given value would be unique for the named field of a shop group label and
     * returns a SimpleBooleanDto. The full object is a required body and field is a required
     * parameter.
     */
    @ApiOperation(value = "validate unique for shopGroupLabel object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shopGroupLabels/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of shopGroupLabel" ,required=true )  @RequestBody(required=true) ShopGroupLabelDto body
,@NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value
,Authentication principal
, HttpServletRequest request) throws Exception {
        // Although it receives a full object, this endpoint only checks and changes nothing, so no
        // write check follows the role loop.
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
                // Resolves the caller for ApiUtils before the uniqueness check runs in the
                // delegate.
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body, field and optional value go to the delegate together, so it can compare
            // them against stored labels.
            return api.isUnique(body
,field
,value
,principal
, request);
        } else {
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the isUnique method");
        }
    }

    /**
     * Applies one ShopGroupLabelDto to several labels at once through PUT. ids is a required list
     * of label IDs, and fields optionally names which properties to change, so the update can be
     * partial.
     */
    @ApiOperation(value = "update shopGroupLabel objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shopGroupLabels/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of shopGroupLabel" ,required=true )  @RequestBody(required=true) ShopGroupLabelDto body
,@NotNull @ApiParam(value = "list ids of shopGroupLabel", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields
,Authentication principal
, HttpServletRequest request) throws Exception {
        // The admin role grants entry, and the write check below then also requires
        // ROLE_MANAGE_CASHES.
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
        // Because multiUpdate changes several records, a caller missing ROLE_MANAGE_CASHES is
        // refused here even with the admin role.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The caller is resolved only after both role checks have passed.
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // ids is never null because the parameter is required; fields may be null when the
            // caller sends no list.
            api.multiUpdate(body
,ids
,fields
,principal
, request);
            // Returns with no body; the annotation documents 200 as success for this void method.
            return;
        } else {
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the multiUpdate method");
        }
    }

    /**
     * Updates one shop group label through PUT. The UpdateContentDto body carries both the object
     * and its ID, and the optional fields list limits which properties change.
     */
    @ApiOperation(value = "update shopGroupLabel object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={ })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/shopGroupLabels/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of shopGroupLabel and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields
,Authentication principal
, HttpServletRequest request) throws Exception {
        // Same admin role entry check as the other endpoints, followed by the write check.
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
        // An update needs ROLE_MANAGE_CASHES as well; without it isAccess is cleared even if the
        // admin role matched.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // User resolution follows the same order as elsewhere: web user repository first,
                // then Active Directory if it is enabled.
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body goes to the delegate as one object; separating the ID from the content is
            // done there.
            api.update(body
,fields
,principal
, request);
            // Nothing is returned; success is shown only by the absence of an exception.
            return;
        } else {
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the update method");
        }
    }

    /**
     * The contract the controller's api field is wired to. Each method takes the same parameters
     * as the endpoint of the same name plus the principal and raw request, and is called only
     * after that endpoint's role checks pass and the caller has been handed to ApiUtils.
     */
    public interface Interface {

        /**
         * Receives the new label from add and returns a SimpleStringDto for the response.
         */
        SimpleStringDto add(@ApiParam(value = "full object of shopGroupLabel" ,required=true )  @RequestBody(required=true) ShopGroupLabelDto body
,Authentication principal
,HttpServletRequest request) throws Exception;

        /**
         * Receives the optional filter from count, possibly null, and returns the matching total.
         */
        SimpleLongDto count(@ApiParam(value = "")  @Valid @RequestBody(required=false) FilteredRequestDto body
,Authentication principal
,HttpServletRequest request) throws Exception;

        /**
         * Receives the plain-text ID from delete, possibly null, and returns nothing.
         */
        void delete(@ApiParam(value = "ID of shopGroupLabel to delete")  @Valid @RequestBody(required=false) String body
,Authentication principal
,HttpServletRequest request) throws Exception;

        /**
         * Receives the filter, paging and converter type from find, any of which may be null.
         */
        List<ShopGroupLabelDto> find(@ApiParam(value = "")  @Valid @RequestBody(required=false) FilteredRequestDto body
,@Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType
,Authentication principal
,HttpServletRequest request) throws Exception;

        /**
         * Receives only the principal and request, since findAll takes no input.
         */
        List<ShopGroupLabelDto> findAll(Authentication principal
,HttpServletRequest request) throws Exception;

        /**
         * Receives the filter, paging and field name from findFieldMap and returns the ID-to-value
         * entries.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "")  @Valid @RequestBody(required=false) FilteredRequestDto body
,@Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "")  @Valid @RequestParam(value = "field", required = false) String field
,Authentication principal
,HttpServletRequest request) throws Exception;

        /**
         * Receives a non-null field name and an optional value from findUsed.
         */
        List<ShopGroupLabelDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value
,Authentication principal
,HttpServletRequest request) throws Exception;

        /**
         * Receives the raw ID string from get and returns the matching label.
         */
        ShopGroupLabelDto get(@ApiParam(value = "")  @Valid @RequestBody(required=false) String body
,Authentication principal
,HttpServletRequest request) throws Exception;

        /**
         * Receives the candidate object, the field name and the optional value from isUnique, and
         * answers with a SimpleBooleanDto.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of shopGroupLabel" ,required=true )  @RequestBody(required=true) ShopGroupLabelDto body
,@NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value
,Authentication principal
,HttpServletRequest request) throws Exception;

        /**
         * Receives the shared object, the non-null ID list and the optional changed-field list
         * from multiUpdate.
         */
        void multiUpdate(@ApiParam(value = "full object of shopGroupLabel" ,required=true )  @RequestBody(required=true) ShopGroupLabelDto body
,@NotNull @ApiParam(value = "list ids of shopGroupLabel", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields
,Authentication principal
,HttpServletRequest request) throws Exception;

        /**
         * Receives the combined content-and-ID body and the optional changed-field list from
         * update.
         */
        void update(@ApiParam(value = "full object of shopGroupLabel and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body
,@ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields
,Authentication principal
,HttpServletRequest request) throws Exception;

    }

}
