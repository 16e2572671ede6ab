/*
 * Exposes region create, read, update and delete operations as JSON endpoints under /v2/regions,
 * with each handler acting as a gate in front of an injected Interface implementation that does
 * the actual work. Every handler runs the same sequence: it reads the caller's granted authorities
 * and requires ROLE_ADMIN_CONTROL_CENTER. The four write endpoints (add, delete, multiUpdate,
 * update) also require ROLE_MANAGE_CASHES. On success the handler resolves the caller's WebUser,
 * first from the web user repository and then, if none is found and Active Directory auth is
 * enabled, from the Active Directory repository. It passes that user to ApiUtils.setRestAuth and
 * then forwards all arguments unchanged to the delegate; on failure it throws
 * AccessDeniedException and never calls the delegate.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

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
import su.obvaza.meldevex.rest.v2.api.models.RegionDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Spring MVC controller whose handlers all share the /v2 prefix; the Swagger annotations here and
 * on each handler only feed the generated API description and take no part in the role checks.
 */
@io.swagger.annotations.Api(value = "Regions", description = "the Regions API")
@Controller
@RequestMapping(value = "/v2")
public class RegionsApi {
    /**
     * Trace-level logger used only by the access checks, to record why a caller was let through or
     * refused.
     */
    private static final Logger log = LoggerFactory.getLogger(RegionsApi.class);

    /**
     * Delegate that performs every region operation: each handler calls the method of the same
     * name with identical arguments once the caller passes its checks. Spring injects the bean
     * that implements the nested Interface.
     */
    @Autowired private Interface api;
    /**
     * Primary source for the caller's WebUser, looked up by principal name; the qualifier selects
     * the bean registered as webUserRepositoryOriginal.
     */
    @Autowired @Qualifier("webUserRepositoryOriginal") private WebUserRepository webUserRepository;
    /**
     * Fallback source for a WebUser, consulted only when the web repository returns null and
     * Active Directory auth is switched on.
     */
    @Autowired @Qualifier("activeDirectoryUserRepositoryOriginal") private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Queried on every request through getCurrent() for the Active Directory flag, rather than
     * having that flag copied into a field.
     */
    @Autowired private SettingsHolder settings;

    @io.swagger.annotations.ApiOperation(value = "add new region", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/regions/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@io.swagger.annotations.ApiParam(value = "full object of region" ,required=true )  @RequestBody(required = true) RegionDto body,  Authentication principal,  HttpServletRequest request) throws Exception {
        //CHECK RIGHT ACCESS
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The caller's granted authorities; every role test below is a membership check against
        // this collection.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts out denied and only a matching role switches it on, so a caller with no
        // authorities at all ends at the AccessDeniedException.
        boolean isAccess = false;
        // An empty role set would open the method to every caller; the set built above holds one
        // role, so access here depends on the loop.
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        } else {
            // Any one listed role is enough: the loop ORs matches into isAccess and never resets
            // it. It keeps iterating after a hit, which only repeats the trace message.
            for(String role : listRoles) {
                // The match relies on SimpleGrantedAuthority equality on the role string, so
                // ROLE_ADMIN_CONTROL_CENTER must appear verbatim, case included.
                if(authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the add method");
                    isAccess = true;
                }
            }
        }
        // This write gate runs after the role loop, so it overrides it. With
        // ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES, isAccess becomes true in the
        // loop and is set back to false here. A caller holding only ROLE_MANAGE_CASHES also fails,
        // because this check can only deny access and never grants it.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // The user is resolved and the delegate called only when both gates pass; a refused caller
        // triggers no repository lookup.
        if(isAccess) {
            // User resolution is skipped for a blank principal name; in that case setRestAuth is
            // not called and the delegate still runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The web user repository takes precedence: when it finds the name, Active
                // Directory is not queried even if it is enabled.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The fallback lookup needs both conditions; with Active Directory disabled, a
                // name unknown to the web repository leaves webUser null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // This is reached even when both lookups returned null, in which case setRestAuth
                // receives null. It runs before the delegate call, so whatever it sets is already
                // in place when the delegate executes.
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's result unchanged; any exception from the delegate propagates
            // out of the handler, which declares throws Exception.
            return api.add(body, principal, request);
        } else {
            // The refusal message names the user and the method; this handler does no mapping of
            // the exception to an HTTP status.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }
    /**
     * Counts regions matching an optional FilteredRequestDto. This is a read endpoint, so
     * ROLE_ADMIN_CONTROL_CENTER alone is enough and there is no ROLE_MANAGE_CASHES check. It is a
     * POST with a JSON body so that filters can be sent; an absent body arrives as null.
     */
    @io.swagger.annotations.ApiOperation(value = "get count of regions on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/regions/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,  Authentication principal,  HttpServletRequest request) throws Exception {
        //CHECK RIGHT ACCESS
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Same authority lookup as in add; read endpoints test this collection only for the
        // admin-control-center role.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        } else {
            for(String role : listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the count method");
                    isAccess = true;
                }
            }
        }
        // No write gate precedes this test. For example, a caller holding only
        // ROLE_ADMIN_CONTROL_CENTER reaches the delegate here but would be refused by add.
        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The possibly null filter body is forwarded as is; this handler does not default a
            // missing filter.
            return api.count(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }
    /**
     * Deletes one region whose ID is sent as the raw text/plain request body rather than in the
     * path. This is a write endpoint, guarded by both roles like add. The body is optional, so an
     * empty request passes null to the delegate; the handler returns void and writes no response
     * body.
     */
    @io.swagger.annotations.ApiOperation(value = "", nickname = "delete", notes = "deletes a single region based on the ID supplied", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 204, message = "region deleted"),
        @io.swagger.annotations.ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/regions/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@io.swagger.annotations.ApiParam(value = "ID of region to delete" )  @Valid @RequestBody(required = false) String body,  Authentication principal,  HttpServletRequest request) throws Exception {
        //CHECK RIGHT ACCESS
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        } else {
            for(String role : listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the delete method");
                    isAccess = true;
                }
            }
        }
        // Same write gate as in add: the loop's grant is cancelled for callers without
        // ROLE_MANAGE_CASHES, so admins without that role cannot delete.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The ID string is passed verbatim, with no trimming or format check in this handler.
            api.delete(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }
    @io.swagger.annotations.ApiOperation(value = "get list of regions", nickname = "find", notes = "", response = RegionDto.class, responseContainer = "array", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = RegionDto.class, responseContainer = "array") })
    @RequestMapping(value = "/regions/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<RegionDto> find(@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@io.swagger.annotations.ApiParam(value = "offset from beginning" , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@io.swagger.annotations.ApiParam(value = "number of elements for return" , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @io.swagger.annotations.ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" , allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,  Authentication principal,  HttpServletRequest request) throws Exception {
        //CHECK RIGHT ACCESS
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        } else {
            for(String role : listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the find method");
                    isAccess = true;
                }
            }
        }
        // Read endpoint: only the admin role from the loop decides access here.
        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // All four request inputs, plus principal and request, are forwarded in declaration
            // order. For example, ?offset=20&size=10 arrives as offset 20 and size 10, with no
            // clamping in this handler.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }
    /**
     * Lists every region through GET /v2/regions, with no body, filter or paging parameters. This
     * is a read endpoint with only the admin-role check. It declares no consumes type, so it
     * accepts GET requests without a Content-Type header.
     */
    @io.swagger.annotations.ApiOperation(value = "get list of regions", nickname = "findAll", notes = "", response = RegionDto.class, responseContainer = "array", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = RegionDto.class, responseContainer = "array") })
    @RequestMapping(value = "/regions",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<RegionDto> findAll( Authentication principal,  HttpServletRequest request) throws Exception {
        //CHECK RIGHT ACCESS
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        } else {
            for(String role : listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findAll method");
                    isAccess = true;
                }
            }
        }
        // As with the other read endpoints, there is no ROLE_MANAGE_CASHES override before this
        // test.
        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only principal and request are forwarded, so the size of the returned list is set
            // entirely by the delegate.
            return api.findAll(principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }
    /**
     * Returns id-to-field-value pairs for regions, according to the Swagger text, wrapped as
     * ComplexMapObjectDto items. It takes the same optional filter, offset and size as find, plus
     * an optional field name that is null when omitted. This is a read endpoint that needs only
     * the admin role.
     */
    @io.swagger.annotations.ApiOperation(value = "get map(key - id, value - field value) for regions", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/regions/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@io.swagger.annotations.ApiParam(value = "offset from beginning" , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@io.swagger.annotations.ApiParam(value = "number of elements for return" , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field,  Authentication principal,  HttpServletRequest request) throws Exception {
        //CHECK RIGHT ACCESS
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        } else {
            for(String role : listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                    isAccess = true;
                }
            }
        }
        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is forwarded without any check against region properties in this handler.
            return api.findFieldMap(body, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }
    /**
     * GET lookup of region objects used for a given field and value. field is required, so Spring
     * rejects a request without it before this method runs; value is optional and may reach the
     * delegate as null. This is a read endpoint that needs only the admin role.
     */
    @io.swagger.annotations.ApiOperation(value = "find used region object for field by value", nickname = "findUsed", notes = "", response = RegionDto.class, responseContainer = "array", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = RegionDto.class, responseContainer = "array"),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/regions/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<RegionDto> findUsed(@NotNull @io.swagger.annotations.ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field, @io.swagger.annotations.ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value,  Authentication principal,  HttpServletRequest request) throws Exception {
        //CHECK RIGHT ACCESS
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        } else {
            for(String role : listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                    isAccess = true;
                }
            }
        }
        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards field first and value second, matching the order of the delegate's
            // parameters.
            return api.findUsed(field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }
    /**
     * Fetches one region by an ID sent as the text/plain POST body, the same input format as
     * delete. It is a read endpoint, so unlike delete it does not need ROLE_MANAGE_CASHES. The
     * Swagger text lists 406 for an unknown ID; this handler itself produces no such status.
     */
    @io.swagger.annotations.ApiOperation(value = "get region by id", nickname = "get", notes = "", response = RegionDto.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = RegionDto.class),
        @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @io.swagger.annotations.ApiResponse(code = 406, message = "object with id not found on server"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/regions/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public RegionDto get(@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestBody(required = false) String body,  Authentication principal,  HttpServletRequest request) throws Exception {
        //CHECK RIGHT ACCESS
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        } else {
            for(String role : listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the get method");
                    isAccess = true;
                }
            }
        }
        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's RegionDto as is; the optional body passed in may be null.
            return api.get(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }
    /**
     * Checks whether a field value is unique for the given region and returns a SimpleBooleanDto.
     * The RegionDto body and the field parameter are required, and value is optional. Although it
     * relates to writes, it is a read endpoint and needs only ROLE_ADMIN_CONTROL_CENTER.
     */
    @io.swagger.annotations.ApiOperation(value = "validate unique for region object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/regions/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@io.swagger.annotations.ApiParam(value = "full object of region" ,required=true )  @RequestBody(required = true) RegionDto body, @NotNull @io.swagger.annotations.ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field, @io.swagger.annotations.ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value,  Authentication principal,  HttpServletRequest request) throws Exception {
        //CHECK RIGHT ACCESS
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        } else {
            for(String role : listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                    isAccess = true;
                }
            }
        }
        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Body, field and value are forwarded together; the uniqueness comparison itself does
            // not happen in this handler.
            return api.isUnique(body, field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }
    /**
     * Updates the regions listed in ids from a single RegionDto body, partly according to the
     * Swagger text, through PUT /v2/regions/multi. ids is a required query parameter, so a request
     * without it is rejected before this method runs. fields optionally names the changed
     * properties. This is a write endpoint that requires both roles.
     */
    @io.swagger.annotations.ApiOperation(value = "update region objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/regions/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@io.swagger.annotations.ApiParam(value = "full object of region" ,required=true )  @RequestBody(required = true) RegionDto body, @NotNull @io.swagger.annotations.ApiParam(value = "list ids of region" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @io.swagger.annotations.ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields,  Authentication principal,  HttpServletRequest request) throws Exception {
        //CHECK RIGHT ACCESS
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        } else {
            for(String role : listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                    isAccess = true;
                }
            }
        }
        // Write gate: without ROLE_MANAGE_CASHES the whole batch is refused, and the delegate is
        // not called for any of the ids.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // ids and fields arrive as Spring parsed them: ?ids=a&ids=b and, with default
            // conversion, ?ids=a,b both yield a two-element list. fields is null when absent.
            api.multiUpdate(body, ids, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }
    /**
     * Updates a single region through PUT from an UpdateContentDto body, which according to its
     * Swagger text carries the region object and its id. fields optionally lists the changed
     * properties. This is a write endpoint guarded by both roles.
     */
    @io.swagger.annotations.ApiOperation(value = "update region object, may be partly", nickname = "update", notes = "", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags={  })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
        @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/regions/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@io.swagger.annotations.ApiParam(value = "full object of region and id" ,required=true )  @RequestBody(required = true) UpdateContentDto body, @io.swagger.annotations.ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields,  Authentication principal,  HttpServletRequest request) throws Exception {
        //CHECK RIGHT ACCESS
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        } else {
            for(String role : listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the update method");
                    isAccess = true;
                }
            }
        }
        // Same override as in the other write endpoints: this check runs after the role loop, so
        // its result decides access.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        if(isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Void result, so a successful update returns an empty response; failures surface as
            // exceptions thrown by the delegate.
            api.update(body, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }


    /**
     * Contract for the injected delegate, with one method per handler that shares its name,
     * parameters and return type, so the controller forwards calls without adapting them. When
     * called through the controller, an implementation only receives callers that passed the role
     * checks. For a named principal, setRestAuth has already run by then.
     */
    public interface Interface {
        /**
         * Receives the required region body; the returned SimpleStringDto goes straight back to
         * the caller of add.
         */
        SimpleStringDto add(@io.swagger.annotations.ApiParam(value = "full object of region" ,required=true )  @RequestBody(required = true) RegionDto body,  Authentication principal,  HttpServletRequest request) throws Exception;
        /**
         * Receives a filter that may be null when the client sends no body.
         */
        SimpleLongDto count(@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body,  Authentication principal,  HttpServletRequest request) throws Exception;
        /**
         * Receives the raw text/plain ID, which may be null.
         */
        void delete(@io.swagger.annotations.ApiParam(value = "ID of region to delete" )  @Valid @RequestBody(required = false) String body,  Authentication principal,  HttpServletRequest request) throws Exception;
        /**
         * offset, size and converterType may each be null when the client omits them.
         */
        List<RegionDto> find(@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@io.swagger.annotations.ApiParam(value = "offset from beginning" , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@io.swagger.annotations.ApiParam(value = "number of elements for return" , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @io.swagger.annotations.ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" , allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,  Authentication principal,  HttpServletRequest request) throws Exception;
        List<RegionDto> findAll( Authentication principal,  HttpServletRequest request) throws Exception;
        /**
         * Same optional inputs as find, with field in place of converterType; any of them may be
         * null.
         */
        List<ComplexMapObjectDto> findFieldMap(@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto body, @Min(0)@io.swagger.annotations.ApiParam(value = "offset from beginning" , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0)@io.swagger.annotations.ApiParam(value = "number of elements for return" , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field,  Authentication principal,  HttpServletRequest request) throws Exception;
        /**
         * Receives a field that is present on every call from the controller, since the handler
         * requires it, and a value that may be null.
         */
        List<RegionDto> findUsed(@NotNull @io.swagger.annotations.ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field, @io.swagger.annotations.ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value,  Authentication principal,  HttpServletRequest request) throws Exception;
        /**
         * Receives the text/plain ID, which may be null, and returns the DTO sent back unchanged.
         */
        RegionDto get(@io.swagger.annotations.ApiParam(value = "" )  @Valid @RequestBody(required = false) String body,  Authentication principal,  HttpServletRequest request) throws Exception;
        /**
         * field is always present when called from the controller, because the handler's parameter
         * is required; value may be null.
         */
        SimpleBooleanDto isUnique(@io.swagger.annotations.ApiParam(value = "full object of region" ,required=true )  @RequestBody(required = true) RegionDto body, @NotNull @io.swagger.annotations.ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field, @io.swagger.annotations.ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value,  Authentication principal,  HttpServletRequest request) throws Exception;
        /**
         * Receives the body, the ids list as parsed by the handler, and a fields list that may be
         * null.
         */
        void multiUpdate(@io.swagger.annotations.ApiParam(value = "full object of region" ,required=true )  @RequestBody(required = true) RegionDto body, @NotNull @io.swagger.annotations.ApiParam(value = "list ids of region" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @io.swagger.annotations.ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields,  Authentication principal,  HttpServletRequest request) throws Exception;
        /**
         * Receives the UpdateContentDto body and a fields list that may be null.
         */
        void update(@io.swagger.annotations.ApiParam(value = "full object of region and id" ,required=true )  @RequestBody(required = true) UpdateContentDto body, @io.swagger.annotations.ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields,  Authentication principal,  HttpServletRequest request) throws Exception;
    }
}
