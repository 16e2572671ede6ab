/*
 * Serves the /v2 extendedUserRoles REST endpoints as a guard layer in front of an injected
 * Interface implementation. Each handler checks the caller's granted authorities, then resolves
 * the caller's WebUser and hands it to ApiUtils.setRestAuth. It then passes its arguments,
 * unchanged, to the method of the same name on that implementation and returns the result as JSON.
 * Eight read endpoints need only ROLE_ADMIN_CONTROL_CENTER; add, delete, multiUpdate and update
 * also need ROLE_MANAGE_CASHES, which is checked after the role loop so it can take back a grant.
 * A denied caller gets an AccessDeniedException before any user lookup or delegation happens.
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
import su.obvaza.meldevex.rest.v2.api.models.ExtendedUserRoleDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Swagger metadata groups these endpoints under one API, and the class-level mapping puts /v2 in
 * front of every path below, so the add handler is served at /v2/extendedUserRoles/add.
 */
@Api(value = "ExtendedUserRoles", description = "the ExtendedUserRoles API")
@Controller
@RequestMapping("/v2")
public class ExtendedUserRolesApi {

    /**
     * Only trace-level messages about access decisions go through this logger, so they show up
     * only when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(ExtendedUserRolesApi.class);

    /**
     * Contract that the injected api bean fulfils. Each method mirrors the public handler of the
     * same name, with the same parameters and binding annotations, so the handlers can forward
     * their arguments untouched and return whatever the implementation produces.
     */
    public interface Interface {

        /**
         * Receives the full role object to create; the add handler returns this SimpleStringDto
         * result as its response body.
         */
        SimpleStringDto add(@ApiParam(value = "full object of extendedUserRole" ,required=true ) @RequestBody(required=true) ExtendedUserRoleDto body,Authentication principal, HttpServletRequest request)
            throws Exception;


        /**
         * The filter body is optional, so a request without one reaches the implementation with a
         * null body.
         */
        SimpleLongDto count(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,Authentication principal, HttpServletRequest request)
            throws Exception;


        /**
         * The id arrives as the raw request body string, because the endpoint consumes text/plain;
         * with required=false, an empty request yields null here.
         */
        void delete(@ApiParam(value = "ID of extendedUserRole to delete" ) @Valid @RequestBody(required=false) String body,Authentication principal, HttpServletRequest request)
            throws Exception;


        List<ExtendedUserRoleDto> find(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,@Min(0L)@ApiParam(value = "offset from beginning" ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return" ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,Authentication principal, HttpServletRequest request)
            throws Exception;


        /**
         * Takes no filter or paging input; the GET endpoint supplies only the caller and the
         * request.
         */
        List<ExtendedUserRoleDto> findAll(Authentication principal, HttpServletRequest request)
            throws Exception;


        /**
         * Takes the same paging inputs as find, plus an optional field name whose values the
         * result pairs with ids, as the endpoint documentation describes.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,@Min(0L)@ApiParam(value = "offset from beginning" ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return" ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field,Authentication principal, HttpServletRequest request)
            throws Exception;


        /**
         * Takes the same parameter list as find, and the handler passes the arguments in the same
         * order.
         */
        List<ExtendedUserRoleDto> findRolesWithActualRules(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,@Min(0L)@ApiParam(value = "offset from beginning" ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return" ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,Authentication principal, HttpServletRequest request)
            throws Exception;


        /**
         * field is required and value is optional, and both come from the query string of a GET
         * request.
         */
        List<ExtendedUserRoleDto> findUsed(@NotNull@ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,Authentication principal, HttpServletRequest request)
            throws Exception;


        /**
         * Like delete, receives the id as a plain-text body that may be null.
         */
        ExtendedUserRoleDto get(@ApiParam(value = "" ) @Valid @RequestBody(required=false) String body,Authentication principal, HttpServletRequest request)
            throws Exception;


        /**
         * Combines a required role body with a required field query parameter and an optional
         * value query parameter.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of extendedUserRole" ,required=true ) @RequestBody(required=true) ExtendedUserRoleDto body,@NotNull@ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,Authentication principal, HttpServletRequest request)
            throws Exception;


        /**
         * ids is a required, repeatable query parameter naming the roles that the body's values
         * apply to; fields optionally lists which fields change.
         */
        void multiUpdate(@ApiParam(value = "full object of extendedUserRole" ,required=true ) @RequestBody(required=true) ExtendedUserRoleDto body,@NotNull@ApiParam(value = "list ids of extendedUserRole" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,Authentication principal, HttpServletRequest request)
            throws Exception;


        /**
         * Receives an UpdateContentDto that carries both the object and its id, plus the optional
         * list of changed fields.
         */
        void update(@ApiParam(value = "full object of extendedUserRole and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body,@ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,Authentication principal, HttpServletRequest request)
            throws Exception;

    }

    /**
     * Holds the single Interface bean from the Spring context; each handler calls it only after
     * its access check succeeds.
     */
    @Autowired
    private Interface api;

    /**
     * The qualifier selects this WebUserRepository bean by name. It is the first place a handler
     * looks up the caller by principal name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup for callers not found in the web user repository. It is consulted only while
     * the current settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Each request queries it through getCurrent() rather than keeping a cached flag in this
     * controller.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Documents POST /v2/extendedUserRoles/add, which takes and returns JSON. The listed responses
     * are documentation only and do not change what the handler throws.
     */
    @ApiOperation(value = "add new extendedUserRole", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/extendedUserRoles/add",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of extendedUserRole" ,required=true ) @RequestBody(required=true) ExtendedUserRoleDto body,Authentication principal, HttpServletRequest request)
        throws Exception {

        // The required-role set has one entry. The caller's authorities are read once and reused
        // by every check below. Matching relies on SimpleGrantedAuthority equality, which compares
        // role strings only with elements of that same class.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Access starts out denied, so a caller that matches none of the checks below falls
        // through to the exception.
        boolean isAccess = false;

        // An empty required-role set would grant access without checking any authority; even then,
        // the write gate further down would still apply.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }

        // Any one matching role grants access. The loop never stops early, so later matches only
        // repeat the grant.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // This write gate runs after the role loop so that it can revoke a grant. Authorities
        // {ROLE_ADMIN_CONTROL_CENTER} give true from the loop and false here, so add throws.
        // {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} stays true. {ROLE_MANAGE_CASHES} alone
        // never became true and stays denied.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // With the one-entry role set, this branch is reached only when the caller holds both
        // ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
        if(isAccess) {

            // The user lookup runs only for a caller with a non-empty name; otherwise the handler
            // delegates without calling setRestAuth.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal name is the repository key, and a null result here opens the
                // fallback lookup below.
                WebUser webUser = webUserRepository.findOne(principal.getName());

                // The Active Directory repository is asked only when the first lookup found
                // nothing and the current settings enable Active Directory authentication. With
                // that setting off, webUser stays null for an unknown name.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Passes the resolved user to ApiUtils, and that user is null if neither
                // repository knows the name. This step always runs before the delegate call below.
                ApiUtils.setRestAuth(webUser);
            }

            // The implementation's result goes back unchanged as the JSON response body.
            return api.add(body,principal,request);
        }
        else {
            // Thrown for every denied caller, including an admin without ROLE_MANAGE_CASHES; by
            // this point no repository lookup or delegation has happened.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }

    }

    /**
     * Documents POST /v2/extendedUserRoles/count, which returns a SimpleLongDto and takes an
     * optional filter body.
     */
    @ApiOperation(value = "get count of extendedUserRoles on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/extendedUserRoles/count",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,Authentication principal, HttpServletRequest request)
        throws Exception {

        // count is a read endpoint, so only the admin role is checked and no ROLE_MANAGE_CASHES
        // gate follows the loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }

        // A caller holding ROLE_ADMIN_CONTROL_CENTER passes here; ROLE_MANAGE_CASHES alone does
        // not grant access to count.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        if(isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The lookup order is the same as for the write endpoints: web users first, then
                // Active Directory only when it is enabled.
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // A request without a filter body reaches the implementation with a null body.
            return api.count(body,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }

    }

    /**
     * Mapped as POST rather than DELETE: the id travels as a text/plain body to
     * /v2/extendedUserRoles/delete/id, and the handler returns nothing.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single extendedUserRole based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "extendedUserRole deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/extendedUserRoles/delete/id",
        produces = { "application/json" },
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of extendedUserRole to delete" ) @Valid @RequestBody(required=false) String body,Authentication principal, HttpServletRequest request)
        throws Exception {

        // delete is a write endpoint, so it passes through the role loop and then through the
        // ROLE_MANAGE_CASHES gate.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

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

        // Revokes the loop's grant for a caller without write access, so a delete needs both
        // roles.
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

            // Nothing is returned on success, and any exception from the implementation propagates
            // out of the handler, since it declares throws Exception.
            api.delete(body,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }

    }

    /**
     * Documents POST /v2/extendedUserRoles/find, which takes an optional filter body plus paging
     * and converter choices in the query string.
     */
    @ApiOperation(value = "get list of extendedUserRoles", nickname = "find", notes = "", response = ExtendedUserRoleDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ExtendedUserRoleDto.class, responseContainer = "array") })
    @RequestMapping(value = "/extendedUserRoles/find",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ExtendedUserRoleDto> find(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,@Min(0L)@ApiParam(value = "offset from beginning" ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return" ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,Authentication principal, HttpServletRequest request)
        throws Exception {

        // find is a read endpoint, so the admin role alone decides access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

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

        if(isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // offset, size and converterType are forwarded as received, so an omitted parameter
            // reaches the implementation as null.
            return api.find(body,offset,size,converterType,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }

    }

    /**
     * One of two GET endpoints. It is mapped to the bare /v2/extendedUserRoles path and declares
     * no consumed media type, because it reads no body.
     */
    @ApiOperation(value = "get list of extendedUserRoles", nickname = "findAll", notes = "", response = ExtendedUserRoleDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ExtendedUserRoleDto.class, responseContainer = "array") })
    @RequestMapping(value = "/extendedUserRoles",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public List<ExtendedUserRoleDto> findAll(Authentication principal, HttpServletRequest request)
        throws Exception {

        // Uses the same admin-only rule as the other read endpoints, with no write gate after the
        // loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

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

        if(isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // Delegates with no filter, paging or converter arguments, only the caller and the
            // request.
            return api.findAll(principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }

    }

    /**
     * Documents POST /v2/extendedUserRoles/findFieldMap, whose ComplexMapObjectDto entries are
     * described as pairs of id and field value.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for extendedUserRoles", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/extendedUserRoles/findFieldMap",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,@Min(0L)@ApiParam(value = "offset from beginning" ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return" ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field,Authentication principal, HttpServletRequest request)
        throws Exception {

        // findFieldMap is a read endpoint, so it has no ROLE_MANAGE_CASHES check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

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

        if(isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // Unlike in findUsed, field is optional here, so it can reach the implementation as
            // null alongside null paging values.
            return api.findFieldMap(body,offset,size,field,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }

    }

    /**
     * Takes the same inputs as find but has its own path, and it delegates to a separate interface
     * method described as returning only actual rules.
     */
    @ApiOperation(value = "get list of extendedUserRoles with only actual rules", nickname = "findRolesWithActualRules", notes = "", response = ExtendedUserRoleDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ExtendedUserRoleDto.class, responseContainer = "array") })
    @RequestMapping(value = "/extendedUserRoles/findRolesWithActualRules",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ExtendedUserRoleDto> findRolesWithActualRules(@ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,@Min(0L)@ApiParam(value = "offset from beginning" ,allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return" ,allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,Authentication principal, HttpServletRequest request)
        throws Exception {

        // This admin-only check matches the one in find, so a caller allowed to use one endpoint
        // may use the other.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findRolesWithActualRules method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findRolesWithActualRules method");
                isAccess = true;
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

            // Arguments are passed in find's order: body, offset, size, converterType.
            return api.findRolesWithActualRules(body,offset,size,converterType,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findRolesWithActualRules method");
        }

    }

    /**
     * A GET that uses query parameters only. Because field is marked required, Spring rejects a
     * request without it before this handler runs.
     */
    @ApiOperation(value = "find used extendedUserRole object for field by value", nickname = "findUsed", notes = "", response = ExtendedUserRoleDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ExtendedUserRoleDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/extendedUserRoles/findUsed",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public List<ExtendedUserRoleDto> findUsed(@NotNull@ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,Authentication principal, HttpServletRequest request)
        throws Exception {

        // findUsed is a read endpoint, so the admin role alone decides access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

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

        if(isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // value may be null when it is left out of the query string; field is always present
            // by this point.
            return api.findUsed(field,value,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }

    }

    /**
     * Documents POST /v2/extendedUserRoles/get/id, which takes the id as a plain-text body and
     * lists 406 as the response for an id with no matching object.
     */
    @ApiOperation(value = "get extendedUserRole by id", nickname = "get", notes = "", response = ExtendedUserRoleDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ExtendedUserRoleDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/extendedUserRoles/get/id",
        produces = { "application/json" },
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public ExtendedUserRoleDto get(@ApiParam(value = "" ) @Valid @RequestBody(required=false) String body,Authentication principal, HttpServletRequest request)
        throws Exception {

        // get is a read endpoint, so it is guarded only by the admin role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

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

        if(isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // Returns the implementation's DTO as JSON; this handler adds no handling of its own
            // for an id that is missing or not found.
            return api.get(body,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }

    }

    /**
     * Documents POST /v2/extendedUserRoles/isUnique. It takes a full role object but has no
     * ROLE_MANAGE_CASHES gate, so an admin without write access may call it.
     */
    @ApiOperation(value = "validate unique for extendedUserRole object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/extendedUserRoles/isUnique",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of extendedUserRole" ,required=true ) @RequestBody(required=true) ExtendedUserRoleDto body,@NotNull@ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,Authentication principal, HttpServletRequest request)
        throws Exception {

        // The required-role set is the same one-entry set as in every other handler.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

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

        if(isAccess) {

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }

                ApiUtils.setRestAuth(webUser);
            }

            // Body, field and value are forwarded in that order, and value may be null.
            return api.isUnique(body,field,value,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }

    }

    /**
     * Documents PUT /v2/extendedUserRoles/multi, which applies one role body to every id listed in
     * the query string.
     */
    @ApiOperation(value = "update extendedUserRole objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/extendedUserRoles/multi",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of extendedUserRole" ,required=true ) @RequestBody(required=true) ExtendedUserRoleDto body,@NotNull@ApiParam(value = "list ids of extendedUserRole" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,Authentication principal, HttpServletRequest request)
        throws Exception {

        // multiUpdate is a write endpoint, so both the admin role and ROLE_MANAGE_CASHES are
        // required.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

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

        // Like the other write gates, this check sits after the loop; if it came before the loop,
        // a matching role could set access back to true.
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

            // ids is required by binding, while fields is null when it is not supplied, and
            // nothing is returned on success.
            api.multiUpdate(body,ids,fields,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }

    }

    /**
     * Documents PUT /v2/extendedUserRoles/update/id; the id travels inside the UpdateContentDto
     * body and not in the path.
     */
    @ApiOperation(value = "update extendedUserRole object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/extendedUserRoles/update/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of extendedUserRole and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body,@ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,Authentication principal, HttpServletRequest request)
        throws Exception {

        // update is a write endpoint with the same two-role requirement as add, delete and
        // multiUpdate.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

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

        // A caller with only ROLE_MANAGE_CASHES fails the loop and stays denied here, because this
        // gate only ever revokes access and never grants it.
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

            // Delegates the body and the optional field list and returns nothing on success.
            api.update(body,fields,principal,request);
        }
        else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }

    }

}
