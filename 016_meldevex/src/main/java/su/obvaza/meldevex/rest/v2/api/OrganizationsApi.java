/*
 * Serves the organization REST operations under /v2 as Spring MVC handlers that check the caller's
 * roles and then pass every argument unchanged to an injected Interface implementation, whose
 * return value becomes the JSON response. Each handler works in the same order: read the caller's
 * authorities, allow the call if ROLE_ADMIN_CONTROL_CENTER is among them, and, for the four
 * handlers that change data, withdraw that permission unless ROLE_MANAGE_CASHES is also held. Once
 * allowed, the handler looks up the caller's name as a web user. It falls back to the Active
 * Directory repository when that lookup is empty and the current settings enable AD auth, and
 * hands the result to ApiUtils.setRestAuth before delegating. A refused call ends in
 * AccessDeniedException.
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
import su.obvaza.meldevex.rest.v2.api.models.OrganizationDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "Organizations", description = "the Organizations API")
@Controller
@RequestMapping("/v2")
public class OrganizationsApi {
    private static final Logger log = LoggerFactory.getLogger(OrganizationsApi.class);

    /**
     * The single delegate for every endpoint. Its eleven methods match the eleven handlers one for
     * one, and each handler forwards its own arguments, including principal and request, in the
     * same order.
     */
    @Autowired
    private Interface api;

    /**
     * First place the caller is looked up, keyed by principal name. The qualifier picks the bean
     * registered under that name, which Spring needs when more than one WebUserRepository bean
     * exists.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Consulted only after the web user lookup returns null and the current settings enable Active
     * Directory auth. Its findOne result is assigned to the same WebUser variable, so both lookups
     * yield one type.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on each permitted call and not stored by this class, so the AD
     * switch is checked afresh for every request.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract the handlers delegate to. Its parameter annotations repeat those on the handlers,
     * so an implementation documents the same shape. Every method may throw Exception, and the
     * handlers let any such exception propagate unchanged.
     */
    public interface Interface {
                /**
                 * Gets the required organization body; the handler returns its SimpleStringDto as
                 * the response without change.
                 */
                SimpleStringDto add(@ApiParam(value = "full object of organization" ,required=true ) @RequestBody(required=true) OrganizationDto body
,Authentication principal, HttpServletRequest request) throws Exception;


                /**
                 * The filter body is optional, so an implementation may receive null here.
                 */
                SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,Authentication principal, HttpServletRequest request) throws Exception;


                /**
                 * The body is the raw text of the id, not JSON, and it is optional, so it may
                 * arrive as null.
                 */
                void delete(@ApiParam(value = "ID of organization to delete" )  @Valid @RequestBody(required=false) String body
,Authentication principal, HttpServletRequest request) throws Exception;


                /**
                 * offset and size are optional and may arrive as null. converterType is a free
                 * string whose documented values are SHORT, PLAIN, EXTENDED and FULL, and no
                 * handler checks it before passing it on.
                 */
                List<OrganizationDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,@Min(0L)@ApiParam(value = "offset from beginning",allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0L)@ApiParam(value = "number of elements for return",allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)",allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
,Authentication principal, HttpServletRequest request) throws Exception;


                List<OrganizationDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;


                /**
                 * Like find, but with an optional field name instead of a converter type, and a
                 * list of map objects as the result.
                 */
                List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,@Min(0L)@ApiParam(value = "offset from beginning",allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0L)@ApiParam(value = "number of elements for return",allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field
,Authentication principal, HttpServletRequest request) throws Exception;


                /**
                 * field is declared required; value is optional and may be null.
                 */
                List<OrganizationDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
,Authentication principal, HttpServletRequest request) throws Exception;


                /**
                 * Same text id body as delete; the handler returns the resulting OrganizationDto
                 * directly.
                 */
                OrganizationDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) String body
,Authentication principal, HttpServletRequest request) throws Exception;


                /**
                 * Takes a full organization together with the field to check and an optional
                 * value.
                 */
                SimpleBooleanDto isUnique(@ApiParam(value = "full object of organization" ,required=true ) @RequestBody(required=true) OrganizationDto body
,@NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
,Authentication principal, HttpServletRequest request) throws Exception;


                /**
                 * ids is required, while fields is optional and may be null, which leaves the
                 * choice of fields to the implementation.
                 */
                void multiUpdate(@ApiParam(value = "full object of organization" ,required=true ) @RequestBody(required=true) OrganizationDto body
,@NotNull @ApiParam(value = "list ids of organization", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids
,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
,Authentication principal, HttpServletRequest request) throws Exception;


                /**
                 * The body carries both the content and the id, so this method has no ids
                 * parameter, unlike multiUpdate.
                 */
                void update(@ApiParam(value = "full object of organization and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body
,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
,Authentication principal, HttpServletRequest request) throws Exception;

    }
    /**
     * POST that both consumes and produces JSON. The body is marked required, so Spring rejects a
     * request without one before this method runs.
     */
    @ApiOperation(value = "add new organization", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
            @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/organizations/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of organization" ,required=true )  @RequestBody(required=true) OrganizationDto body
,Authentication principal, HttpServletRequest request) throws Exception {
         // A fixed one-element set. The caller passes the first gate by holding any role in it,
         // which here means ROLE_ADMIN_CONTROL_CENTER alone.
         Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         // Precondition: principal must be non-null here, because its authorities are read before
         // any other step.
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access is refused by default. Only the role loop can set it to true, and only the write
        // check below can set it back to false.
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }

        // Matching relies on SimpleGrantedAuthority equality by role string. The flag is only ever
        // set to true in this loop, so one matching role is enough and extra roles change nothing.
        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // Runs after the loop, so it overrides the loop's result. Example: a caller holding only
        // ROLE_ADMIN_CONTROL_CENTER gets true from the loop and false here, so the call is
        // refused. A caller holding only ROLE_MANAGE_CASHES stays false from the loop, and this
        // test leaves it false. Only a caller holding both roles reaches the delegate.
        if (!(authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // The user lookup happens only on the permitted path, so a refused caller never reaches
        // either repository.
        if (isAccess) {
            // get current authorizedUser
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // A null result is expected for callers absent from this repository and triggers
                // the AD fallback below.
                WebUser webUser = webUserRepository.findOne(principal.getName());

                //check for active directory user
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Reached only for names the web user repository does not know, and only while
                    // AD auth is on. If this lookup also finds nothing, webUser stays null.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Called before api.add, so whatever it sets is in place when the delegate runs.
                // webUser may be null here and is passed as it is. The whole block is skipped when
                // the principal name is empty.
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate's SimpleStringDto becomes the JSON response unchanged, and any
            // exception it throws propagates.
            return api.add(body,principal,request);
        } else {
            // Thrown for every caller who fails either gate. The message reads the principal name,
            // so principal must be non-null here as well.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }
    /**
     * POST with an optional JSON filter body. This is a read, so it has only the
     * ROLE_ADMIN_CONTROL_CENTER gate and no ROLE_MANAGE_CASHES check.
     */
    @ApiOperation(value = "get count of organizations on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
            @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/organizations/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,Authentication principal, HttpServletRequest request) throws Exception {
         // Same single-role set as add. Here it is the only gate, so a caller holding only
         // ROLE_MANAGE_CASHES is refused.
         Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // No write check precedes this test, so the loop's result alone decides the outcome.
        if (isAccess) {
            // get current authorizedUser
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                //check for active directory user
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Same fallback as in add: used only when the web user lookup is empty and AD
                    // auth is currently enabled.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // The body may be null because it is optional, and it is forwarded as received.
            return api.count(body,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }
    /**
     * POST that consumes text/plain: the whole request body is taken as the id string. Because the
     * body is optional, a request without one passes null to the delegate.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single organization based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
            @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "organization deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/organizations/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    
    @ResponseBody
    public void delete(@ApiParam(value = "ID of organization to delete" )  @Valid @RequestBody(required=false) String body
,Authentication principal, HttpServletRequest request) throws Exception {
         // Delete changes data, so this set is only the first of two gates.
         Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

        // Second gate, as in add: without ROLE_MANAGE_CASHES the call is refused, even for a
        // caller holding ROLE_ADMIN_CONTROL_CENTER.
        if (!(authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            // get current authorizedUser
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                //check for active directory user
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Set before the delete is delegated; a null webUser is passed through unchanged.
                ApiUtils.setRestAuth(webUser);
            }

            // Returns nothing, so the response has no body. A failure inside the delegate surfaces
            // only as an exception.
            api.delete(body,principal,request);

        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }
    /**
     * Paged read. offset and size are optional and declare a minimum of 0; when absent they reach
     * the delegate as null, and this handler applies no default.
     */
    @ApiOperation(value = "get list of organizations", nickname = "find", notes = "", response = OrganizationDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
            @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = OrganizationDto.class, responseContainer = "array") })
    @RequestMapping(value = "/organizations/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    
    @ResponseBody
    public List<OrganizationDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,@Min(0)@ApiParam(value = "offset from beginning",allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return",allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)",allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
,Authentication principal, HttpServletRequest request) throws Exception {
         // A read gate only; no ROLE_MANAGE_CASHES check follows.
         Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        if (isAccess) {
            // get current authorizedUser
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                //check for active directory user
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // All four request values are forwarded in the interface's order: body, offset, size,
            // converterType.
            return api.find(body,offset,size,converterType,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }
    /**
     * GET with no body and no consumes type, so a client can call it without a Content-Type
     * header.
     */
    @ApiOperation(value = "get list of organizations", nickname = "findAll", notes = "", response = OrganizationDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
            @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = OrganizationDto.class, responseContainer = "array") })
    @RequestMapping(value = "/organizations",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    
    @ResponseBody
    public List<OrganizationDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
         // Same one-role gate as the other reads.
         Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        if (isAccess) {
            // get current authorizedUser
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                //check for active directory user
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // Only principal and request are forwarded, because this endpoint takes no filter or
            // paging input.
            return api.findAll(principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }
    /**
     * Like find, paged by optional offset and size, but it takes an optional field name and
     * returns a list of map objects.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for organizations", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
            @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/organizations/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
,@Min(0)@ApiParam(value = "offset from beginning",allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
,@Min(0)@ApiParam(value = "number of elements for return",allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field
,Authentication principal, HttpServletRequest request) throws Exception {
         // A read gate only.
         Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        if (isAccess) {
            // get current authorizedUser
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                //check for active directory user
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // field may be null when the parameter is absent, and it is forwarded as received.
            return api.findFieldMap(body,offset,size,field,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }
    /**
     * GET whose field parameter is required, so Spring rejects a request that omits it before this
     * method runs; value is optional.
     */
    @ApiOperation(value = "find used organization object for field by value", nickname = "findUsed", notes = "", response = OrganizationDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
            @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = OrganizationDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/organizations/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    
    @ResponseBody
    public List<OrganizationDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
,Authentication principal, HttpServletRequest request) throws Exception {
         // A read gate only.
         Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        if (isAccess) {
            // get current authorizedUser
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                //check for active directory user
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // Forwards field and value in that order; value may be null.
            return api.findUsed(field,value,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }
    /**
     * POST that consumes text/plain, with the id as the raw body, the same as delete, but it
     * returns the object. The documented 406 covers an id that is not found; producing it is up to
     * the delegate.
     */
    @ApiOperation(value = "get organization by id", nickname = "get", notes = "", response = OrganizationDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
            @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = OrganizationDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/organizations/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    
    @ResponseBody
    public OrganizationDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) String body
,Authentication principal, HttpServletRequest request) throws Exception {
         // A read gate only, although the route is a POST.
         Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        if (isAccess) {
            // get current authorizedUser
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                //check for active directory user
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // The returned OrganizationDto is serialized as the response body without change.
            return api.get(body,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }
    /**
     * POST with a required organization body and a required field parameter. It only reads, so it
     * uses the single-role gate.
     */
    @ApiOperation(value = "validate unique for organization object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
            @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/organizations/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of organization" ,required=true )  @RequestBody(required=true) OrganizationDto body
,@NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field
,@ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
,Authentication principal, HttpServletRequest request) throws Exception {
         // A read gate only; ROLE_MANAGE_CASHES is not required here.
         Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        if (isAccess) {
            // get current authorizedUser
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                //check for active directory user
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // The object, field and value are forwarded together, so the delegate can judge
            // uniqueness against the submitted object.
            return api.isUnique(body,field,value,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }
    /**
     * PUT that applies one organization body to many ids. ids is required; fields is optional and
     * may be null.
     */
    @ApiOperation(value = "update organization objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
            @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/organizations/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of organization" ,required=true )  @RequestBody(required=true) OrganizationDto body
,@NotNull @ApiParam(value = "list ids of organization", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids
,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
,Authentication principal, HttpServletRequest request) throws Exception {
         // First of two gates for this write operation.
         Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // Same write check as add: without ROLE_MANAGE_CASHES the call is refused, whatever the
        // loop decided.
        if (!(authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            // get current authorizedUser
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                //check for active directory user
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // Void result, so a successful call returns an empty response.
            api.multiUpdate(body,ids,fields,principal,request);

        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }
    /**
     * PUT for a single object. The id travels inside the UpdateContentDto body instead of in a
     * parameter, and fields may be null.
     */
    @ApiOperation(value = "update organization object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
            @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/organizations/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    
    @ResponseBody
    public void update(@ApiParam(value = "full object of organization and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body
,@ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
,Authentication principal, HttpServletRequest request) throws Exception {
         // First of two gates for this write operation.
         Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }

        for (String role: listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // Example: a caller holding ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES stays
        // allowed, while one missing ROLE_MANAGE_CASHES is refused at this step.
        if (!(authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            // get current authorizedUser
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                //check for active directory user
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // Forwards body and fields; the handler returns nothing, so the response has no body.
            api.update(body,fields,principal,request);

        } else {
            // The same refusal path as every other handler: the message names the principal, and
            // the exception propagates out of the handler.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

}
