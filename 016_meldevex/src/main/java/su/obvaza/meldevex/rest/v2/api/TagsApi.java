/*
 * Exposes the tag operations of a REST API under /v2/tags as Spring MVC handlers. Each handler
 * checks the caller, resolves a user record and forwards its arguments unchanged to an injected
 * Interface delegate that does the actual work. Every handler follows the same order: read the
 * caller's granted authorities, require ROLE_ADMIN_CONTROL_CENTER, and for the four writing
 * handlers (add, delete, multiUpdate, update) also require ROLE_MANAGE_CASHES. A denial throws
 * Spring Security's AccessDeniedException before any repository is queried. On success the
 * caller's name is looked up in the web user repository, then in the Active Directory repository
 * when the current settings enable it, and the result is passed to ApiUtils.setRestAuth before the
 * delegate is called.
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
import su.obvaza.meldevex.rest.v2.api.models.TagDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Every mapping below is relative to /v2, so for example the add handler answers POST
 * /v2/tags/add; the Swagger annotations only document the endpoints and take no part in the access
 * checks.
 */
@Api(value = "Tags", description = "the Tags API")
@Controller
@RequestMapping(value = "/v2")
public class TagsApi {
    /**
     * Used only for trace-level messages about access decisions in the handlers below.
     */
    private static final Logger log = LoggerFactory.getLogger(TagsApi.class);

    /**
     * Delegate that performs each tag operation; every handler calls the same-named method on it
     * with its own arguments, only after the access check and the user lookup have completed.
     */
    @Autowired
    private Interface api;
    /**
     * The qualifier selects one specific WebUserRepository bean by name; the handlers query it
     * first, using the authenticated name, for the user passed to ApiUtils.setRestAuth.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Second source of users, consulted only when the web user lookup returned null and the
     * current settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Read through getCurrent() on every request, so the Active Directory switch is evaluated per
     * call rather than fixed when the controller is built.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract for the delegate held in the api field; its methods mirror the public handlers one
     * for one, so adding an operation means a method here, a handler below and a matching method
     * in the bean Spring injects.
     */
    public interface Interface {

        /**
         * Receives the tag to create; the handler returns its SimpleStringDto result as the JSON
         * response body.
         */
        SimpleStringDto add(
                @ApiParam(value = "full object of tag", required = true) @RequestBody(required = true) TagDto body,
                Authentication principal,
                HttpServletRequest request
        ) throws Exception;

        /**
         * Receives an optional filter, which can be null because the handler's request body is not
         * required, and returns the count wrapped in a SimpleLongDto.
         */
        SimpleLongDto count(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                Authentication principal,
                HttpServletRequest request
        ) throws Exception;

        /**
         * Receives the tag identifier as raw request text, which can be null since the body is
         * optional.
         */
        void delete(
                @ApiParam(value = "ID of tag to delete") @Valid @RequestBody(required = false) String body,
                Authentication principal,
                HttpServletRequest request
        ) throws Exception;

        /**
         * Receives the optional filter plus the paging and converter-type query parameters as the
         * client sent them, with null for any that were omitted.
         */
        List<TagDto> find(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                @Min(0)
                @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                @Min(0)
                @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
                Authentication principal,
                HttpServletRequest request
        ) throws Exception;

        /**
         * Takes no filter or paging input; only the caller and the request are passed.
         */
        List<TagDto> findAll(
                Authentication principal,
                HttpServletRequest request
        ) throws Exception;

        /**
         * Receives the same optional filter and paging as find, plus the optional name of the
         * field whose values are mapped.
         */
        List<ComplexMapObjectDto> findFieldMap(
                @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
                @Min(0)
                @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                @Min(0)
                @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
                @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
                Authentication principal,
                HttpServletRequest request
        ) throws Exception;

        /**
         * Receives a required field name and an optional value, both taken from the query string.
         */
        List<TagDto> findUsed(
                @NotNull
                @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                Authentication principal,
                HttpServletRequest request
        ) throws Exception;

        /**
         * Receives the tag identifier as raw text from a text/plain body, which can be null.
         */
        TagDto get(
                @ApiParam(value = "") @Valid @RequestBody(required = false) String body,
                Authentication principal,
                HttpServletRequest request
        ) throws Exception;

        /**
         * Receives the full tag, the required name of the field to check and an optional value.
         */
        SimpleBooleanDto isUnique(
                @ApiParam(value = "full object of tag", required = true) @RequestBody(required = true) TagDto body,
                @NotNull
                @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
                @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
                Authentication principal,
                HttpServletRequest request
        ) throws Exception;

        /**
         * Receives one tag object, the required list of target ids and an optional list of field
         * names to change.
         */
        void multiUpdate(
                @ApiParam(value = "full object of tag", required = true) @RequestBody(required = true) TagDto body,
                @NotNull
                @ApiParam(value = "list ids of tag", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
                @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                Authentication principal,
                HttpServletRequest request
        ) throws Exception;

        /**
         * Receives an UpdateContentDto carrying the tag together with its id, plus an optional
         * list of changed field names.
         */
        void update(
                @ApiParam(value = "full object of tag and id", required = true) @RequestBody(required = true) UpdateContentDto body,
                @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                Authentication principal,
                HttpServletRequest request
        ) throws Exception;

    }

    /**
     * Creates a tag via POST /v2/tags/add; unlike the read handlers, the caller must hold both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(
            value = "add new tag",
            nickname = "add",
            notes = "",
            response = SimpleStringDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/tags/add",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(
            @ApiParam(value = "full object of tag", required = true) @RequestBody(required = true) TagDto body,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {

        // Roles, any one of which grants base access; with this single entry the loop below
        // decides the outcome on its own.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The contains checks below rely on SimpleGrantedAuthority equality, which compares the
        // role string, so a role matches only on an exact, case-sensitive name.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // With the one role listed above the set is not empty, so this branch is not taken and
        // access starts as denied.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // A match sets access to true, but nothing in the loop sets it back to false, so holding
        // any listed role is enough to pass this stage.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Runs after the role loop so that it can override a grant. For a caller holding
        // ROLE_ADMIN_CONTROL_CENTER but not ROLE_MANAGE_CASHES, the loop sets isAccess to true and
        // this step sets it back to false, so the call is denied. A caller holding only
        // ROLE_MANAGE_CASHES stays false after the loop and is denied too.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Single throw point for both the missing-role case and the missing-write-access case, so
        // the client gets the same exception type and message either way.
        if(!isAccess) {
            throw new org.springframework.security.access.AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }

        // Runs only after access is granted, so a denied request never reaches the repositories;
        // an empty name skips both the lookup and setRestAuth.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            // The web user repository wins when it knows the name; Active Directory is asked only
            // on a miss, and only while the current settings enable it.
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            // The user passed here is null when neither repository knows the name, and it is
            // passed on as is.
            ApiUtils.setRestAuth(webUser);
        }
        // Called last, so the access decision and the setRestAuth call are both done before the
        // delegate runs; its return value becomes the JSON body.
        return api.add(body, principal, request);
    }

    /**
     * Returns the tag count via POST /v2/tags/count; as a read handler it requires only
     * ROLE_ADMIN_CONTROL_CENTER and has no ROLE_MANAGE_CASHES step.
     */
    @ApiOperation(
            value = "get count of tags on server",
            nickname = "count",
            notes = "",
            response = SimpleLongDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/tags/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception  {

        // Same single-role set as in add; here it alone decides access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // isAccess is true here only if the loop found a match, since no write-access step follows
        // it.
        if(!isAccess) {
            throw new org.springframework.security.access.AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }

        // Same user lookup as in add: web users first, then Active Directory as a fallback that
        // the settings switch on or off.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // The body can be null because it is optional, and it is forwarded unchanged.
        return api.count(body, principal, request);
    }

    /**
     * Deletes one tag via POST /v2/tags/delete/id, taking the id as a text/plain body; as a
     * writing handler it requires ROLE_MANAGE_CASHES in addition to ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(
            value = "",
            nickname = "delete",
            notes = "deletes a single tag based on the ID supplied",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "tag deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)
    })
    @RequestMapping(value = "/tags/delete/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(
            @ApiParam(value = "ID of tag to delete") @Valid @RequestBody(required = false) String body,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {

        // Base role set, the same as in every other handler.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Overrides a grant from the loop: without ROLE_MANAGE_CASHES the call is denied even for
        // a caller holding ROLE_ADMIN_CONTROL_CENTER.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        // Both kinds of failure end here with the same exception type.
        if(!isAccess) {
            throw new org.springframework.security.access.AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }

        // Runs only once access is granted; the resolved user is handed to setRestAuth before the
        // delegate call.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // The delegate returns nothing, so a successful call produces an empty response body.
        api.delete(body, principal, request);
    }

    /**
     * Lists tags via POST /v2/tags/find, with paging in the query string; a read handler that
     * checks only ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(
            value = "get list of tags",
            nickname = "find",
            notes = "",
            response = TagDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TagDto.class, responseContainer = "array")
    })
    @RequestMapping(value = "/tags/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<TagDto> find(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @Min(0)
            @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0)
            @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {

        // Same role set as elsewhere; find has no write-access step.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // Any matching role grants access; without one, the throw below follows.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        if(!isAccess) {
            throw new org.springframework.security.access.AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }

        // User lookup, the same as in add.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // offset and size carry @Min(0), which marks negative values as invalid and, under Bean
        // Validation, accepts null, so omitted paging reaches the delegate as null. converterType
        // is passed on as a raw string; SHORT, PLAIN, EXTENDED and FULL are documented values only
        // and are not checked in this handler.
        return api.find(body, offset, size, converterType, principal, request);
    }

    /**
     * Lists every tag via GET /v2/tags with no body or paging; because it reads no body, it
     * declares no consumes type.
     */
    @ApiOperation(
            value = "get list of tags",
            nickname = "findAll",
            notes = "",
            response = TagDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TagDto.class, responseContainer = "array")
    })
    @RequestMapping(value = "/tags",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<TagDto> findAll(
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {

        // Same single-role set; findAll has no write-access step.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // A matching role is the only way to set access here.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        // Denies callers without ROLE_ADMIN_CONTROL_CENTER before any user lookup.
        if(!isAccess) {
            throw new org.springframework.security.access.AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }

        // User lookup, the same as in add.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // Only the caller and request are forwarded, since this endpoint takes no other input.
        return api.findAll(principal, request);
    }

    /**
     * Returns, via POST /v2/tags/findFieldMap, a list of ComplexMapObjectDto entries that the API
     * documentation describes as an id-to-field-value map; read access only.
     */
    @ApiOperation(
            value = "get map(key - id, value - field value) for tags",
            nickname = "findFieldMap",
            notes = "",
            response = ComplexMapObjectDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")
    })
    @RequestMapping(value = "/tags/findFieldMap",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @Min(0)
            @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0)
            @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {

        // Same role set; no ROLE_MANAGE_CASHES step follows.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // Any matching role grants access.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        // Denies callers without the base role before any repository is queried.
        if(!isAccess) {
            throw new org.springframework.security.access.AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }

        // User lookup, the same as in add.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // field is optional here, unlike in findUsed and isUnique, so it can reach the delegate as
        // null; paging follows the same @Min(0) rule as find.
        return api.findFieldMap(body, offset, size, field, principal, request);
    }

    /**
     * Finds tags by a field and value via GET /v2/tags/findUsed; field is required and value is
     * optional, both from the query string, and only the read check applies.
     */
    @ApiOperation(
            value = "find used tag object for field by value",
            nickname = "findUsed",
            notes = "",
            response = TagDto.class,
            responseContainer = "array",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TagDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/tags/findUsed",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<TagDto> findUsed(
            @NotNull
            @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {

        // Same role set; findUsed has no write-access step.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // A match sets access to true.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        // Denies callers without the base role.
        if(!isAccess) {
            throw new org.springframework.security.access.AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }

        // User lookup, the same as in add.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // value can be null when the client omits it; both strings are forwarded unchanged.
        return api.findUsed(field, value, principal, request);
    }

    /**
     * Fetches one tag via POST /v2/tags/get/id with the id as a text/plain body; although it uses
     * POST, it applies only the read check.
     */
    @ApiOperation(
            value = "get tag by id",
            nickname = "get",
            notes = "",
            response = TagDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = TagDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/tags/get/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    @ResponseBody
    public TagDto get(
            @ApiParam(value = "") @Valid @RequestBody(required = false) String body,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {

        // Same role set; get has no write-access step.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // Any matching role grants access.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        // Denies callers without the base role.
        if(!isAccess) {
            throw new org.springframework.security.access.AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }

        // User lookup, the same as in add.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // The raw id text, possibly null, goes to the delegate unchanged, and the returned TagDto
        // becomes the JSON body.
        return api.get(body, principal, request);
    }

    /**
     * Checks whether a tag field value is unique via POST /v2/tags/isUnique; although it takes a
     * full tag body, it applies only the read check, without the ROLE_MANAGE_CASHES step.
     */
    @ApiOperation(
            value = "validate unique for tag object for field",
            nickname = "isUnique",
            notes = "",
            response = SimpleBooleanDto.class,
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/tags/isUnique",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(
            @ApiParam(value = "full object of tag", required = true) @RequestBody(required = true) TagDto body,
            @NotNull
            @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {

        // Same role set as the other handlers.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // Any matching role grants access.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        // Denies callers without the base role.
        if(!isAccess) {
            throw new org.springframework.security.access.AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }

        // User lookup, the same as in add.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // The tag, the required field and the optional value are forwarded together, and the
        // SimpleBooleanDto result is returned as JSON.
        return api.isUnique(body, field, value, principal, request);
    }

    /**
     * Applies one tag's values to several tags via PUT /v2/tags/multi; a writing handler that
     * requires both roles.
     */
    @ApiOperation(
            value = "update tag objects, may be partly",
            nickname = "multiUpdate",
            notes = "",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/tags/multi",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(
            @ApiParam(value = "full object of tag", required = true) @RequestBody(required = true) TagDto body,
            @NotNull
            @ApiParam(value = "list ids of tag", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {

        // Base role set, the same as in the other handlers.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // A match sets access to true, which the next step can still override.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Without ROLE_MANAGE_CASHES this sets access back to false, whatever the loop decided.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        // Both failures end here with the same exception type.
        if(!isAccess) {
            throw new org.springframework.security.access.AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }

        // User lookup, the same as in add.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // ids is required and fields is optional, so a null fields list is forwarded unchanged;
        // nothing is returned on success.
        api.multiUpdate(body, ids, fields, principal, request);
    }

    /**
     * Updates a single tag via PUT /v2/tags/update/id, with the id and the content together in an
     * UpdateContentDto; requires both roles.
     */
    @ApiOperation(
            value = "update tag object, may be partly",
            nickname = "update",
            notes = "",
            authorizations = {
                    @Authorization(value = "basicAuth")
            },
            tags = {
            }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/tags/update/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(
            @ApiParam(value = "full object of tag and id", required = true) @RequestBody(required = true) UpdateContentDto body,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal,
            HttpServletRequest request
    ) throws Exception {

        // Base role set, the same as in the other handlers.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // A match sets access to true, which the next step can still override.
        for (String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // Without ROLE_MANAGE_CASHES this sets access back to false, so both roles are needed.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        // Both failures end here with the same exception type.
        if(!isAccess) {
            throw new org.springframework.security.access.AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }

        // User lookup, the same as in add.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                webUser = activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // The optional fields list, possibly null, is forwarded with the body; nothing is returned
        // on success.
        api.update(body, fields, principal, request);
    }

}
