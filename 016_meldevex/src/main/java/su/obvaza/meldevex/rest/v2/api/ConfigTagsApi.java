/*
 * Serves the /v2/configTags HTTP endpoints by checking the caller's granted roles and then passing
 * the arguments unchanged to an injected implementation of the nested Interface. Every handler
 * follows one order: build a fixed role set, grant access if the caller holds any role in it, and
 * for add, delete, multiUpdate and update also demand ROLE_MANAGE_CASHES. Once allowed, it looks
 * the caller up in webUserRepository, falls back to activeDirectoryUserRepository when the current
 * settings enable that, passes the result to ApiUtils.setRestAuth, and only then calls the
 * delegate. A denied request ends in AccessDeniedException before any lookup or delegate call.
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
import su.obvaza.meldevex.rest.v2.api.models.ConfigTagDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "ConfigTags", description = "the ConfigTags API")
@Controller
@RequestMapping(value = "/v2")
public class ConfigTagsApi {
    /**
     * Used only at trace level; each message is built by string concatenation before the call, so
     * principal.getName() is evaluated even when trace output is off.
     */
    private static final Logger log = LoggerFactory.getLogger(ConfigTagsApi.class);

    /**
     * The delegate that does the actual work for every endpoint; Spring injects the bean
     * implementing Interface, and each handler calls the method of the same name with its own
     * arguments in the same order.
     */
    @Autowired
    private Interface api;

    /**
     * First source for the WebUser attached to an allowed request, looked up by principal name;
     * the qualifier binds this field to the bean registered under that name.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Second source, consulted only when webUserRepository returns null for the name and the
     * current settings report isEnableActiveDirectoryAuth as true.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on each allowed request rather than cached in this class; the flag
     * it yields decides whether the fallback lookup runs.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/configTags/add with a JSON ConfigTagDto body. A write endpoint: the caller needs
     * ROLE_ADMIN_PUPPET_OBJECT and also ROLE_MANAGE_CASHES, and the delegate's SimpleStringDto is
     * returned as JSON. Because the body is required=true, Spring rejects a request without one
     * before this method, and so before any role check, runs.
     */
    @ApiOperation(value = "add new configTag", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/configTags/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of configTag" ,required=true ) @RequestBody(required=true) ConfigTagDto body,
                          Authentication principal, HttpServletRequest request
) throws Exception {
        // Roles that each open this endpoint; holding any one is enough. ImmutableSet fixes the
        // set for the call and ignores duplicate entries, so listing a role twice changes nothing.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        // The contains checks below compare by equality, and a SimpleGrantedAuthority equals
        // another SimpleGrantedAuthority with the same role string, so each check is in effect a
        // lookup by role name.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts denied; only the steps below can change it, and the last step that assigns it
        // decides the outcome.
        boolean isAccess = false;

        // An empty role set means no role is required. With the single role listed above this
        // branch does not fire, and access depends on the loop.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }

        // Does not stop at the first match. Any match sets isAccess and no later role clears it,
        // so the result is an OR over the set.
        for (String role : listRoles) {
            // A fresh SimpleGrantedAuthority is built per role only to serve as the equality key
            // for contains.
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the add method");
                isAccess = true;
            }
        }

        // Applied after the role loop, so it can override it. A caller with
        // ROLE_ADMIN_PUPPET_OBJECT but without ROLE_MANAGE_CASHES ends with isAccess false, and
        // one holding only ROLE_MANAGE_CASHES never got isAccess true from the loop; both roles
        // are required.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User "+principal.getName()+" can't use add method because don't have write access");
            isAccess = false;
        }

        // Denied requests skip the user lookup and the delegate entirely and fall through to the
        // throw below.
        if (isAccess) {
            // User resolution is skipped when the name is empty, yet the delegate is still called
            // in that case.
            if (principal!=null&& StringUtils.isNotEmpty(principal.getName())) {
                // The principal name is the lookup key; a null result means no web user with that
                // name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The fallback runs only on a miss and only while the current settings enable it;
                // otherwise webUser stays null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before the delegate so the resolved user is registered while api.add
                // executes. It can be null here when both lookups miss, and it is passed on as is.
                ApiUtils.setRestAuth(webUser);
            }
            // Any exception from the delegate propagates out unchanged, since the handler declares
            // throws Exception and catches nothing.
            return (api.add(body, principal, request));
        }
        // Reached only when isAccess is false; the message names the caller and the endpoint.
        throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the add method");
    }

    /**
     * POST /v2/configTags/count with an optional FilteredRequestDto body. A read endpoint: any of
     * the three roles below is enough and ROLE_MANAGE_CASHES is not checked.
     */
    @ApiOperation(value = "get count of configTags on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/configTags/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body,
                          Authentication principal, HttpServletRequest request
) throws Exception {
        // For example, a caller holding only ROLE_ADMIN_CONTROL_CENTER fails the first two
        // contains checks, matches the third, and is allowed.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }

        // Order in the set does not matter, since every role is tried and a single match suffices.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the count method");
                isAccess = true;
            }
        }

        // No write gate sits between the loop and this test, unlike add, so the loop's result
        // stands.
        if (isAccess) {
            if (principal!=null&& StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // body may be null because the request body is optional; it is forwarded as is, with
            // no default filter applied here.
            return (api.count(body, principal, request));
        }
        throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the count method");
    }

    /**
     * POST /v2/configTags/delete/id taking the id as a text/plain body. A write endpoint requiring
     * ROLE_ADMIN_PUPPET_OBJECT together with ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single configTag based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "configTag deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/configTags/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of configTag to delete"  )  @Valid @RequestBody(required=false) String body,
                          Authentication principal, HttpServletRequest request
) throws Exception {
        // Same single role as add; the write gate below narrows access further.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the delete method");
                isAccess = true;
            }
        }

        // Same write gate as add: without ROLE_MANAGE_CASHES the request is denied, whatever the
        // loop found.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User "+principal.getName()+" can't use delete method because don't have write access");
            isAccess = false;
        }

        // Written as if/else rather than return-then-throw because the handler returns void.
        if (isAccess) {
            if (principal!=null&& StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The raw body string is passed as the id. With required=false it can be null when the
            // request has no body, and no trimming or parsing happens here.
            api.delete(body, principal, request);
        } else {
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the delete method");
        }
    }

    /**
     * POST /v2/configTags/find with an optional filter body plus optional offset, size and
     * converterType query parameters. Any of the three read roles allows it.
     */
    @ApiOperation(value = "get list of configTags", nickname = "find", notes = "", response = ConfigTagDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ConfigTagDto.class, responseContainer = "array") })
    @RequestMapping(value = "/configTags/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ConfigTagDto> find(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body,
        @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
        @Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
        @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
                          Authentication principal, HttpServletRequest request
) throws Exception {
        // Same three-role set as count, so any caller allowed to count is also allowed to list.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the find method");
                isAccess = true;
            }
        }

        // Only the role loop decides here; there is no ROLE_MANAGE_CASHES check.
        if (isAccess) {
            if (principal!=null&& StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // offset and size are nullable Integers because both parameters are optional. They and
            // converterType, described as one of SHORT, PLAIN, EXTENDED or FULL, reach the
            // delegate without being checked in this handler.
            return (api.find(body, offset, size, converterType, principal, request));
        }
        throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the find method");
    }

    /**
     * GET /v2/configTags with no input besides the caller; like the other GET endpoints it
     * declares no consumes type. Any of the three read roles allows it.
     */
    @ApiOperation(value = "get list of configTags", nickname = "findAll", notes = "", response = ConfigTagDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ConfigTagDto.class, responseContainer = "array") })
    @RequestMapping(value = "/configTags",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<ConfigTagDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the findAll method");
                isAccess = true;
            }
        }

        // Allowed callers are registered through ApiUtils.setRestAuth exactly as in the other
        // handlers before the list is fetched.
        if (isAccess) {
            if (principal!=null&& StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's list is serialized as the response, with no paging or filtering added
            // by this handler.
            return (api.findAll(principal, request));
        }
        throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the findAll method");
    }

    /**
     * POST /v2/configTags/findFieldMap returning ComplexMapObjectDto entries, described in the
     * Swagger text as id mapped to field value. Any of the three read roles allows it.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for configTags", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/configTags/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body,
        @Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
        @Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
        @ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field,
                          Authentication principal, HttpServletRequest request
) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        // Same read-only rule as find: the loop alone decides access.
        if (isAccess) {
            if (principal!=null&& StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is optional and is forwarded with the filter, offset and size; no default is
            // supplied here when it is null.
            return (api.findFieldMap(body, offset, size, field, principal, request));
        }
        throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the findFieldMap method");
    }

    /**
     * GET /v2/configTags/findUsed with a required field and an optional value query parameter. It
     * accepts only ROLE_ADMIN_PUPPET_OBJECT, not the three-role set of find or count, and has no
     * ROLE_MANAGE_CASHES gate.
     */
    @ApiOperation(value = "find used configTag object for field by value", nickname = "findUsed", notes = "", response = ConfigTagDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ConfigTagDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/configTags/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<ConfigTagDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
        @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value,
                          Authentication principal, HttpServletRequest request
) throws Exception {
        // Because of this narrower set, a caller with only ROLE_ADMIN_CONTROL_CENTER, allowed on
        // find, is denied here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the findUsed method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal!=null&& StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Since field is required=true, Spring rejects a request without it before this method
            // runs; value may still be null.
            return (api.findUsed(field, value, principal, request));
        }
        throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the findUsed method");
    }

    /**
     * POST /v2/configTags/get/id with the id as a text/plain body, returning one ConfigTagDto.
     * Requires ROLE_ADMIN_PUPPET_OBJECT, with no write gate.
     */
    @ApiOperation(value = "get configTag by id", nickname = "get", notes = "", response = ConfigTagDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ConfigTagDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/configTags/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
    public ConfigTagDto get(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) String body,
                          Authentication principal, HttpServletRequest request
) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the get method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal!=null&& StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body is forwarded as the id exactly as sent, and it is null when the request
            // carries no body.
            return (api.get(body, principal, request));
        }
        throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the get method");
    }

    /**
     * GET /v2/configTags/listConfigTagWithOverrideParam keyed by the required puppetParamId query
     * parameter. Any of the three read roles allows it.
     */
    @ApiOperation(value = "get list of configTags with override param", nickname = "getListConfigTagWithOverrideParam", notes = "", response = ConfigTagDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ConfigTagDto.class, responseContainer = "array") })
    @RequestMapping(value = "/configTags/listConfigTagWithOverrideParam",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<ConfigTagDto> getListConfigTagWithOverrideParam(@NotNull @ApiParam(value = "id of puppet param", required = true) @Valid @RequestParam(value = "puppetParamId", required = true) String puppetParamId,
                          Authentication principal, HttpServletRequest request
) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_CLASS", "ROLE_ADMIN_PUPPET_OBJECT", "ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("getListConfigTagWithOverrideParam method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the getListConfigTagWithOverrideParam method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal!=null&& StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // puppetParamId is forwarded as a String with no parsing here.
            return (api.getListConfigTagWithOverrideParam(puppetParamId, principal, request));
        }
        throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the getListConfigTagWithOverrideParam method");
    }

    /**
     * POST /v2/configTags/isUnique taking a full ConfigTagDto plus a required field name and an
     * optional value. It needs ROLE_ADMIN_PUPPET_OBJECT only, with no write gate, and returns the
     * delegate's SimpleBooleanDto.
     */
    @ApiOperation(value = "validate unique for configTag object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/configTags/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of configTag" ,required=true ) @RequestBody(required=true) ConfigTagDto body,
        @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
        @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value,
                          Authentication principal, HttpServletRequest request
) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the isUnique method");
                isAccess = true;
            }
        }

        if (isAccess) {
            if (principal!=null&& StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body is required=true and field is required=true, so a request missing either is
            // rejected by Spring before the role checks above run.
            return (api.isUnique(body, field, value, principal, request));
        }
        throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the isUnique method");
    }

    /**
     * PUT /v2/configTags/multi, which passes one ConfigTagDto together with a list of ids to the
     * delegate. A write endpoint requiring both ROLE_ADMIN_PUPPET_OBJECT and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "update configTag objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/configTags/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of configTag" ,required=true ) @RequestBody(required=true) ConfigTagDto body,
        @NotNull @ApiParam(value = "list ids of configTag", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
        @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                          Authentication principal, HttpServletRequest request
) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // Same write gate as add and delete, checked after the loop so it can only remove access.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User "+principal.getName()+" can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal!=null&& StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // ids binds from the ids query parameter, either repeated or comma separated, into a
            // List. fields is optional and may be null, and both go to the delegate unchanged.
            api.multiUpdate(body, ids, fields, principal, request);
        } else {
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the multiUpdate method");
        }
    }

    /**
     * PUT /v2/configTags/update/id, whose UpdateContentDto body carries the object and, per its
     * description, the id. A write endpoint with the same two-role requirement as multiUpdate.
     */
    @ApiOperation(value = "update configTag object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/configTags/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of configTag and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body,
        @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                          Authentication principal, HttpServletRequest request
) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_PUPPET_OBJECT");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User "+principal.getName()+" has permissions to the update method");
                isAccess = true;
            }
        }

        // As in every write endpoint, this runs after the loop, so it can only take access away,
        // never grant it.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User "+principal.getName()+" can't use update method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal!=null&& StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // There is no ids parameter here, unlike multiUpdate; the body alone identifies the
            // target, and fields may be null.
            api.update(body, fields, principal, request);
        } else {
            throw new AccessDeniedException("User "+principal.getName()+" has no permissions to the update method");
        }
    }

    /**
     * The contract the injected api bean fulfils. It has one method per handler, with the same
     * name and the same leading parameters plus principal and request, so each handler forwards
     * its arguments in order without conversion.
     */
    public interface Interface {
        SimpleStringDto add(@ApiParam(value = "full object of configTag" ,required=true ) @RequestBody(required=true) ConfigTagDto body, Authentication principal, HttpServletRequest request) throws Exception;
        SimpleLongDto count(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the raw text/plain id from the delete handler and returns nothing, matching
         * that handler's void result.
         */
        void delete(@ApiParam(value = "ID of configTag to delete"  )  @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception;
        List<ConfigTagDto> find(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body
 ,@Min(0)@ApiParam(value = "offset from beginning" ,  allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
 ,@Min(0)@ApiParam(value = "number of elements for return" ,  allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
 ,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" ,  allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
, Authentication principal, HttpServletRequest request) throws Exception;
        List<ConfigTagDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body
 ,@Min(0)@ApiParam(value = "offset from beginning" ,  allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
 ,@Min(0)@ApiParam(value = "number of elements for return" ,  allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
 ,@ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field
, Authentication principal, HttpServletRequest request) throws Exception;
        List<ConfigTagDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field
 ,@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value
, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the raw text/plain id from the get handler, whose result is returned to the
         * caller directly.
         */
        ConfigTagDto get(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception;
        List<ConfigTagDto> getListConfigTagWithOverrideParam(@NotNull @ApiParam(value = "id of puppet param", required = true) @Valid @RequestParam(value = "puppetParamId", required = true) String puppetParamId, Authentication principal, HttpServletRequest request) throws Exception;
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of configTag" ,required=true ) @RequestBody(required=true) ConfigTagDto body
 ,@NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field
 ,@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value
, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the shared body, the target ids and the optional changed-field names from
         * multiUpdate.
         */
        void multiUpdate(@ApiParam(value = "full object of configTag" ,required=true ) @RequestBody(required=true) ConfigTagDto body
 ,@NotNull @ApiParam(value = "list ids of configTag", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids
 ,@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Receives the UpdateContentDto and the optional changed-field names from update; no
         * separate id argument exists in this signature.
         */
        void update(@ApiParam(value = "full object of configTag and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body
 ,@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
, Authentication principal, HttpServletRequest request) throws Exception;
    }
}
