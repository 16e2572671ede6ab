/*
 * Exposes the unloadElement REST endpoints under /v2 and applies an access check to each request
 * before forwarding it to an injected implementation of the nested Interface. Every handler
 * follows the same sequence: read the caller's authorities, grant access if any listed role is
 * held, and for the four writing endpoints (add, delete, multiUpdate, update) also require
 * ROLE_MANAGE_CASHES. When access is granted, the handler resolves the caller's WebUser from the
 * web user repository, falling back to the active directory repository when settings allow. It
 * passes that user to ApiUtils.setRestAuth and then calls the delegate method with its own
 * arguments unchanged. When access is refused, the handler throws AccessDeniedException and the
 * delegate is never reached.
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
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UnloadElementDto;
import su.obvaza.meldevex.rest.v2.api.models.UnloadElementStateDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * The class-level mapping adds the /v2 prefix to every handler path below, so the add endpoint is
 * served at /v2/unloadElements/add and findAll at GET /v2/unloadElements.
 */
@Api(value = "UnloadElements", description = "the UnloadElements API")
@Controller
@RequestMapping(value = "/v2")
public class UnloadElementsApi {

    /**
     * Used only for trace-level messages that record why each access decision was made, so these
     * messages appear only when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(UnloadElementsApi.class);

    /**
     * Receives every request that passes the access check; Spring must find a single matching bean
     * implementing Interface, and that bean holds all the actual unloadElement logic.
     */
    @Autowired
    private Interface api;

    /**
     * The qualifier selects the bean named webUserRepositoryOriginal when several
     * WebUserRepository beans exist; this repository is always queried first, by the principal's
     * name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Queried only when the web user repository returns null for the principal's name and the
     * current settings enable active directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * getCurrent() is called inside each handler rather than cached, so the active directory flag
     * is read again on every request.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract that the delegate implements: one method per handler, with the same parameter order
     * and copies of the same binding annotations, and each handler forwards its arguments
     * positionally. Exceptions declared here propagate unchanged through the handlers.
     */
    public interface Interface {

        /**
         * Reached only when the caller holds both ROLE_ADMIN_CONTROL_CENTER and
         * ROLE_MANAGE_CASHES; the returned SimpleStringDto is sent to the client as-is.
         */
        SimpleStringDto add(
            @ApiParam(value = "full object of unloadElement" ,required = true) @RequestBody(required = true) UnloadElementDto body,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;

        /**
         * The filter body is optional, so the implementation must accept null when the client
         * posts without a body.
         */
        SimpleLongDto count(
            @ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;

        /**
         * The ID arrives as the raw text/plain request body and is optional at binding, so the
         * implementation may receive null or an empty string.
         */
        void delete(
            @ApiParam(value = "ID of unloadElement to delete" ) @Valid @RequestBody(required=false) String body,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;

        /**
         * offset, size and converterType are optional query parameters and arrive as null when
         * omitted; the handler applies no defaults, so paging and converter choice rest entirely
         * with the implementation.
         */
        List<UnloadElementDto> find(
            @ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,
            @Min(0)@ApiParam(value = "offset from beginning"   ) @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0)@ApiParam(value = "number of elements for return"   ) @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;

        /**
         * Takes no filter or paging input; the handler passes only the authentication and the
         * servlet request.
         */
        List<UnloadElementDto> findAll(
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;

        /**
         * Like find, but returns ComplexMapObjectDto entries for the optional field parameter;
         * offset, size and field may each be null.
         */
        List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,
            @Min(0)@ApiParam(value = "offset from beginning"   ) @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0)@ApiParam(value = "number of elements for return"   ) @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;

        /**
         * field is a required query parameter, so Spring rejects a request without it before this
         * is called; value may be null.
         */
        List<UnloadElementDto> findUsed(
            @NotNull@ApiParam(value = "field for find used object" ,required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "input value"   ) @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;

        /**
         * The ID arrives as the text/plain body, as with delete, and may be null because the body
         * is optional.
         */
        UnloadElementDto get(
            @ApiParam(value = "" ) @Valid @RequestBody(required=false) String body,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;

        /**
         * Both the body and the field parameter are required, while value is optional and may be
         * null.
         */
        SimpleBooleanDto isUnique(
            @ApiParam(value = "full object of unloadElement" ,required = true) @RequestBody(required = true) UnloadElementDto body,
            @NotNull@ApiParam(value = "field for check unique" ,required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "input value"   ) @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;

        /**
         * Applies one body to every id in ids; fields is optional and is null when the client does
         * not list changed fields.
         */
        void multiUpdate(
            @ApiParam(value = "full object of unloadElement" ,required = true) @RequestBody(required = true) UnloadElementDto body,
            @NotNull@ApiParam(value = "list ids of unloadElement" ,required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
            @ApiParam(value = "list of changed fields"   ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;

        /**
         * objectIds is bound from request parameters rather than the body, although the endpoint
         * is POST; the handler requires only the read role here.
         */
        List<UnloadElementStateDto> statusUnloadElement(
            @NotNull@ApiParam(value = "object ids" ,required = true) @Valid @RequestParam(value = "objectIds", required = true) List<String> objectIds,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;

        /**
         * The body is an UpdateContentDto, which is documented as carrying the object and its id;
         * fields is optional and may be null.
         */
        void update(
            @ApiParam(value = "full object of unloadElement and id" ,required = true) @RequestBody(required = true) UpdateContentDto body,
            @ApiParam(value = "list of changed fields"   ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal,
            HttpServletRequest request
        ) throws Exception;
    }

    /**
     * Creates an element; one of four write endpoints, so access needs ROLE_ADMIN_CONTROL_CENTER
     * from the role loop and ROLE_MANAGE_CASHES from the write gate that follows it.
     */
    @ApiOperation(value = "add new unloadElement", hidden = false, nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/unloadElements/add",
        produces = "application/json",
        consumes = "application/json", 
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(
        @ApiParam(value = "full object of unloadElement" ,required = true ) @RequestBody(required = true) UnloadElementDto body,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
        // A fresh immutable one-element set is built on each call; adding a role here lets any one
        // of the listed roles grant access, because the loop below ORs them together.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        // Every membership test below runs against this collection, and each test builds a
        // SimpleGrantedAuthority, whose equality compares the role string.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        // Access starts denied, so a caller holding none of the listed roles falls through to the
        // exception.
        boolean isAccess = false;
        // Grants access when no roles are listed; with the one-element set above this branch does
        // not run.
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Sets isAccess to true on the first matching role and never resets it, so holding one
        // listed role suffices. For example, authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_USER}
        // match and grant access.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // The write gate must run after the role loop so it can revoke access the loop granted. A
        // caller holding only ROLE_ADMIN_CONTROL_CENTER is set to true by the loop and then back
        // to false here. A caller holding only ROLE_MANAGE_CASHES is never set to true. Only a
        // caller holding both roles reaches the delegate.
        GrantedAuthority grantedAuthority = new SimpleGrantedAuthority("ROLE_MANAGE_CASHES");
        if (!authorities.contains(grantedAuthority)) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Everything in this branch runs only after both checks have finished, so no repository
        // lookup or delegate call happens for a refused caller.
        if (isAccess) {
            // Skips the lookup when the principal has no name; the delegate is still called in
            // that case, without a preceding setRestAuth call.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal's name is used as the lookup key in both repositories.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The fallback fires only on a miss in the first repository. If the flag is off,
                // or the active directory repository also misses, webUser stays null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before the delegate call so the implementation sees the resolved user;
                // webUser may be null here when neither repository found the name.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's result is returned directly, and any exception it throws propagates
            // to Spring.
            return api.add(body, principal, request);
        } else {
            // The message includes the principal's name and the method name; the same message is
            // used whichever check refused access.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * Read-only counting endpoint: ROLE_ADMIN_CONTROL_CENTER alone is enough because there is no
     * ROLE_MANAGE_CASHES gate. For example, a caller holding only that role passes the loop and
     * reaches the delegate.
     */
    @ApiOperation(value = "get count of unloadElements on server", hidden = false, nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/unloadElements/count",
        produces = "application/json",
        consumes = "application/json", 
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(
        @ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
        // Same single-role set as the other handlers; changing it here affects only count.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // With no write gate after this loop, its result is the final access decision for count.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // The user is resolved and setRestAuth is called before delegating, in the same order as
        // the write endpoints.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // A null filter body is passed through unchanged.
            return api.count(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Write endpoint: removes the element whose ID is the plain-text body. It needs both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES, and it returns nothing on success.
     */
    @ApiOperation(value = "", hidden = false, nickname = "delete", notes = "deletes a single unloadElement based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "unloadElement deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/unloadElements/delete/id",
        produces = "application/json",
        consumes = "text/plain", 
        method = RequestMethod.POST)
    public @ResponseBody void delete(
        @ApiParam(value = "ID of unloadElement to delete" ) @Valid @RequestBody(required=false) String body,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
        // The role list is identical to add's; the write gate below is what separates delete from
        // the read endpoints.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

        // Revokes access granted by the loop when ROLE_MANAGE_CASHES is missing, so a caller with
        // only ROLE_ADMIN_CONTROL_CENTER is refused here.
        GrantedAuthority grantedAuthority = new SimpleGrantedAuthority("ROLE_MANAGE_CASHES");
        if (!authorities.contains(grantedAuthority)) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        // Only a caller who passed both the role loop and the write gate reaches the lookup and
        // the delegate.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body string is forwarded without trimming or validation, so an empty or null ID
            // reaches the implementation as-is.
            api.delete(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * Filtered, paged listing that needs only ROLE_ADMIN_CONTROL_CENTER; paging and converter
     * values go to the delegate unchanged.
     */
    @ApiOperation(value = "get list of unloadElements", hidden = false, nickname = "find", notes = "", response = UnloadElementDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = UnloadElementDto.class, responseContainer = "array") })
    @RequestMapping(value = "/unloadElements/find",
        produces = "application/json",
        consumes = "application/json", 
        method = RequestMethod.POST)
    public @ResponseBody List<UnloadElementDto> find(
        @ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,
        @Min(0)@ApiParam(value = "offset from beginning"   ) @Valid @RequestParam(value = "offset", required = false) Integer offset,
        @Min(0)@ApiParam(value = "number of elements for return"   ) @Valid @RequestParam(value = "size", required = false) Integer size,
        @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
        // As in count, the role loop alone decides access for this read endpoint.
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

        // Access here depends only on the loop above, since this read handler has no write check.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments keep the order of Interface.find: body, offset, size, converterType;
            // swapping offset and size here would reverse them silently, because both are Integer.
            return api.find(body, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * Served as GET on the collection path with no body or parameters; read access only.
     */
    @ApiOperation(value = "get list of unloadElements", hidden = false, nickname = "findAll", notes = "", response = UnloadElementDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = UnloadElementDto.class, responseContainer = "array") })
    @RequestMapping(value = "/unloadElements",
        produces = "application/json", 
        method = RequestMethod.GET)
    public @ResponseBody List<UnloadElementDto> findAll(
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
        // Changing this set changes who may list every element, because findAll applies no filter.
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

        // The lookup and setRestAuth run just as in the other handlers, even though the request
        // carries no input.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's list unchanged.
            return api.findAll(principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Returns id-to-field-value maps for matching elements; read access only, and every input is
     * optional.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for unloadElements", hidden = false, nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/unloadElements/findFieldMap",
        produces = "application/json",
        consumes = "application/json", 
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(
        @ApiParam(value = "" ) @Valid @RequestBody(required=false) FilteredRequestDto body,
        @Min(0)@ApiParam(value = "offset from beginning"   ) @Valid @RequestParam(value = "offset", required = false) Integer offset,
        @Min(0)@ApiParam(value = "number of elements for return"   ) @Valid @RequestParam(value = "size", required = false) Integer size,
        @ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
        // The same single role gates this endpoint; there is no write check.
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

        // A refused caller never reaches the repositories.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments follow Interface.findFieldMap's order: body, offset, size, field.
            return api.findFieldMap(body, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET lookup of elements that use a given field value; field is required by binding, and value
     * may be absent.
     */
    @ApiOperation(value = "find used unloadElement object for field by value", hidden = false, nickname = "findUsed", notes = "", response = UnloadElementDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = UnloadElementDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/unloadElements/findUsed",
        produces = "application/json", 
        method = RequestMethod.GET)
    public @ResponseBody List<UnloadElementDto> findUsed(
        @NotNull@ApiParam(value = "field for find used object" ,required = true) @Valid @RequestParam(value = "field", required = true) String field,
        @ApiParam(value = "input value"   ) @Valid @RequestParam(value = "value", required = false) String value,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
        // Read access needs only this role, as in the other query endpoints.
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

        // The user is resolved before the query so the delegate receives the same context as the
        // other endpoints.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is never null here because Spring rejects a request without it; value may be
            // null.
            return api.findUsed(field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Fetches one element by ID sent as the text/plain body; read access only.
     */
    @ApiOperation(value = "get unloadElement by id", hidden = false, nickname = "get", notes = "", response = UnloadElementDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = UnloadElementDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/unloadElements/get/id",
        produces = "application/json",
        consumes = "text/plain", 
        method = RequestMethod.POST)
    public @ResponseBody UnloadElementDto get(
        @ApiParam(value = "" ) @Valid @RequestBody(required=false) String body,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
        // get uses the same role set as every other endpoint, so read and write access differ only
        // by the ROLE_MANAGE_CASHES gate.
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

        // The same resolution order applies: web user first, then the active directory fallback,
        // then setRestAuth.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body is passed untouched, so a missing or empty ID reaches the delegate.
            return api.get(body, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Checks whether a field value is unique for the posted element; it needs only the read role
     * even though it takes a full object body.
     */
    @ApiOperation(value = "validate unique for unloadElement object for field", hidden = false, nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/unloadElements/isUnique",
        produces = "application/json",
        consumes = "application/json", 
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(
        @ApiParam(value = "full object of unloadElement" ,required = true ) @RequestBody(required = true) UnloadElementDto body,
        @NotNull@ApiParam(value = "field for check unique" ,required = true) @Valid @RequestParam(value = "field", required = true) String field,
        @ApiParam(value = "input value"   ) @Valid @RequestParam(value = "value", required = false) String value,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
        // Without a write gate, holding ROLE_ADMIN_CONTROL_CENTER is enough for this validation
        // endpoint.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        // Uniqueness checks run with the resolved user set, just as the queries do.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The full body, the required field and the optional value are forwarded in Interface
            // order.
            return api.isUnique(body, field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * Write endpoint served as PUT that applies one body to many ids; it needs both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "update unloadElement objects, may be partly", hidden = false, nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/unloadElements/multi",
        produces = "application/json",
        consumes = "application/json", 
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(
        @ApiParam(value = "full object of unloadElement" ,required = true ) @RequestBody(required = true) UnloadElementDto body,
        @NotNull@ApiParam(value = "list ids of unloadElement" ,required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
        @ApiParam(value = "list of changed fields"   ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
        // The role loop alone is not enough here; the write gate below can still revoke access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // Without ROLE_MANAGE_CASHES the decision becomes false whatever the loop decided. For
        // example, authorities {ROLE_ADMIN_CONTROL_CENTER} lead to AccessDeniedException, while
        // {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} pass.
        GrantedAuthority grantedAuthority = new SimpleGrantedAuthority("ROLE_MANAGE_CASHES");
        if (!authorities.contains(grantedAuthority)) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        // The user is set up before the bulk change is delegated, so the implementation sees it
        // for every id.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // ids is never null after binding, while fields may be null when the client lists no
            // changed fields.
            api.multiUpdate(body, ids, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * Returns state entries for the given object ids; declared as POST without a consumes type,
     * since its input comes from request parameters.
     */
    @ApiOperation(value = "get status unload element", hidden = false, nickname = "statusUnloadElement", notes = "", response = UnloadElementStateDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = UnloadElementStateDto.class, responseContainer = "array") })
    @RequestMapping(value = "/unloadElements/state",
        produces = "application/json", 
        method = RequestMethod.POST)
    public @ResponseBody List<UnloadElementStateDto> statusUnloadElement(
        @NotNull@ApiParam(value = "object ids" ,required = true) @Valid @RequestParam(value = "objectIds", required = true) List<String> objectIds,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
        // Status queries use the read rule: this single role, with no write gate.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("statusUnloadElement method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the statusUnloadElement method");
                isAccess = true;
            }
        }

        // The lookup runs only after the role loop has granted access.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The list of ids is forwarded without checking for duplicates or emptiness.
            return api.statusUnloadElement(objectIds, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the statusUnloadElement method");
        }
    }

    /**
     * Write endpoint served as PUT that updates one element, possibly partly; both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES are required.
     */
    @ApiOperation(value = "update unloadElement object, may be partly", hidden = false, nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/unloadElements/update/id",
        produces = "application/json",
        consumes = "application/json", 
        method = RequestMethod.PUT)
    public @ResponseBody void update(
        @ApiParam(value = "full object of unloadElement and id" ,required = true ) @RequestBody(required = true) UpdateContentDto body,
        @ApiParam(value = "list of changed fields"   ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,
        Authentication principal,
        HttpServletRequest request
    ) throws Exception {
        // As with the other write endpoints, this set grants access only provisionally.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");

        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();

        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // Last check before the decision: a missing ROLE_MANAGE_CASHES overrides any grant from
        // the loop.
        GrantedAuthority grantedAuthority = new SimpleGrantedAuthority("ROLE_MANAGE_CASHES");
        if (!authorities.contains(grantedAuthority)) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        // Reached with true only when both roles are present.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body and the optional fields list are forwarded unchanged; the id is expected
            // inside the body, not in the path.
            api.update(body, fields, principal, request);
        } else {
            // The refusal message is the same whether the role loop or the write gate denied
            // access, so the trace log is the only record of which check failed.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

}
