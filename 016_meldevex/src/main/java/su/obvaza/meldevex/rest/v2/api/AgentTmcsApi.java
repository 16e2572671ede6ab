/*
 * Exposes the agentTmcs REST endpoints under /v2 and checks each call against the caller's Spring
 * Security authorities before handing it to an injected implementation of the nested Interface.
 * Every endpoint runs the same sequence: build the required role set, test it against the
 * principal's authorities, resolve a WebUser for the principal name (web-user repository first,
 * Active Directory repository as a fallback), pass that user to ApiUtils.setRestAuth, and only
 * then forward its arguments unchanged to the matching Interface method. The read endpoints need
 * ROLE_ADMIN_CONTROL_CENTER, while add, update, multiUpdate and delete also need
 * ROLE_MANAGE_CASHES. A caller without the needed roles gets an AccessDeniedException, and the
 * delegate is not invoked.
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
import su.obvaza.meldevex.rest.v2.api.models.AgentTmcDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * The only fields are the logger and the injected collaborators, and no method here reassigns
 * them. All per-request data therefore travels through method parameters, and the singleton
 * controller can serve concurrent requests from these fields.
 */
@Api(value = "AgentTmcs", description = "the AgentTmcs API")
@Controller
@RequestMapping(value = "/v2")
public class AgentTmcsApi
{
    /**
     * Used only at trace level, to record which role check passed or failed for a named user, so
     * these messages appear only when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(AgentTmcsApi.class);

    /**
     * The bean that does the real work for every endpoint. It is autowired by type, so the context
     * needs one matching AgentTmcsApi.Interface bean. This controller never inspects or changes
     * what the bean returns; it only decides whether to call it.
     */
    @Autowired
    private Interface api;
    /**
     * First store searched when turning the principal name into a WebUser. The qualifier picks the
     * bean named webUserRepositoryOriginal rather than any other WebUserRepository bean in the
     * context.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Fallback lookup, consulted only when the web-user repository returns null for the name and
     * the current settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Read through getCurrent() on every request, so the Active Directory flag is evaluated at
     * call time rather than fixed when the controller is created.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract the injected api bean fulfils. Each method mirrors one public endpoint below with
     * the same request values plus the Authentication and HttpServletRequest, and it is reached
     * only after that endpoint's role check has passed and setRestAuth has been called.
     */
    public interface Interface
    {

        /**
         * The id comes from an optional JSON body, so an implementation can receive a null id when
         * the client sends no body.
         */
        AgentTmcDto get(@ApiParam(value = "") @Valid @RequestBody(required=false) Integer id, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                        , Authentication principal, HttpServletRequest request)  throws java.lang.Exception;


        /**
         * Takes no filter; only the optional shopId and clusterId scope the result, and either may
         * be null.
         */
        List<AgentTmcDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                                  , Authentication principal, HttpServletRequest request)  throws java.lang.Exception;


        /**
         * The DTO is a required body, so a request without one is rejected during binding before
         * any role check runs.
         */
        SimpleStringDto add(@ApiParam(value = "full object of agentTmc" ,required=true )  @RequestBody(required = true) AgentTmcDto agentTmcDto, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                          , Authentication principal, HttpServletRequest request)  throws java.lang.Exception;


        /**
         * offset and size may be null when omitted. converterType arrives as a raw string, and
         * nothing in this controller checks it against the SHORT, PLAIN, EXTENDED and FULL values
         * named in its annotation.
         */
        List<AgentTmcDto> find(@ApiParam(value = "") @Valid @RequestBody(required=false)  FilteredRequestDto filterData, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                               ,@Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
                               , Authentication principal, HttpServletRequest request)  throws java.lang.Exception;

        /**
         * Takes the same optional filter body as find but has no paging or converter arguments,
         * and returns a single number wrapped in SimpleLongDto.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required=false)  FilteredRequestDto filterData, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                            , Authentication principal, HttpServletRequest request)  throws java.lang.Exception;


        /**
         * field is required and value is optional, so an implementation must handle a null value
         * alongside the full DTO from the body.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of agentTmc" ,required=true )  @RequestBody(required = true) AgentTmcDto agentTmcDto,@NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
                                  , Authentication principal, HttpServletRequest request)  throws java.lang.Exception;


        /**
         * fields is optional and arrives as null when the query parameter is absent, which the
         * implementation must tell apart from an empty list.
         */
        void update(@ApiParam(value = "full object of agentTmc and id" ,required=true )  @RequestBody(required = true) UpdateContentDto updateContentDto, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
                    , Authentication principal, HttpServletRequest request)  throws java.lang.Exception;


        /**
         * As with get, the id comes from an optional body and may be null.
         */
        void delete(@ApiParam(value = "ID of agentTmc to delete") @Valid @RequestBody(required=false) Integer id, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                    , Authentication principal, HttpServletRequest request)  throws java.lang.Exception;


        /**
         * Takes the paging pair of find plus an optional field name, with no converter type, and
         * returns ComplexMapObjectDto entries.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required=false)  FilteredRequestDto filterData, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                                               ,@Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field
                                               , Authentication principal, HttpServletRequest request)  throws java.lang.Exception;


        /**
         * ids is a required query list, while fields is optional and may be null, just as in
         * update.
         */
        void multiUpdate(@ApiParam(value = "full object of agentTmc" ,required=true )  @RequestBody(required = true) AgentTmcDto agentTmcDto,@NotNull @ApiParam(value = "list ids of agentTmc", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
                         , Authentication principal, HttpServletRequest request)  throws java.lang.Exception;


        /**
         * field is required and value is optional; it is the only method besides findAll whose
         * endpoint takes no request body.
         */
        List<AgentTmcDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
                                   , Authentication principal, HttpServletRequest request)  throws java.lang.Exception;
    }


    /**
     * POST /v2/agentTmcs/get/id reads the id from the JSON body rather than the path. Because the
     * body is optional, a request without one reaches the delegate with a null id. Only
     * ROLE_ADMIN_CONTROL_CENTER is needed here.
     */
    @ApiOperation(value = "get agentTmc by id", nickname = "get", notes = "", response = AgentTmcDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = AgentTmcDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/agentTmcs/get/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public AgentTmcDto get(@ApiParam(value = "") @Valid @RequestBody(required=false) Integer id, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
    , Authentication principal, HttpServletRequest request) throws java.lang.Exception {
        // The required roles are rebuilt as an immutable set on each call. Access is granted if
        // the principal holds any one of them, because a match sets isAccess to true and nothing
        // later in this method clears it.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Spring MVC supplies the Authentication argument from the request's principal. Its
        // authorities are the only input to the access decision below.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        } else {
            for (String role: listRoles) {
                // The membership test works because SimpleGrantedAuthority compares by role
                // string, so a new instance matches the one granted to the user. For example,
                // authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_OTHER} match here and set isAccess
                // to true.
                if(authorities.contains(new SimpleGrantedAuthority(role))){
                    log.trace("User " + principal.getName() + " has permissions to the get method");
                    isAccess = true;
                }
            }
        }
        // The user lookup runs only on the granted branch, so a denied call never touches either
        // repository or ApiUtils.
        if(isAccess)
        {
            // When the principal name is null or empty, both lookups and setRestAuth are skipped
            // and the delegate is called straight away.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser workUser = webUserRepository.findOne(principal.getName());
                // The second store is tried only when the first found nothing and Active Directory
                // auth is on. With the flag off, a name unknown to the web-user store leaves
                // workUser null.
                if (workUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    workUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // This call also happens when neither lookup found the user, in which case it
                // receives null. Placing it ahead of the delegate call means the api method always
                // runs after it.
                ApiUtils.setRestAuth(workUser);
            }
            // All arguments are forwarded unchanged, and @ResponseBody writes the returned DTO as
            // the JSON response.
            return api.get(id, shopId, clusterId, principal, request);
        } else
        {
            // Thrown instead of returning a value, so an unauthorised caller never reaches the
            // delegate. The message names the user and the endpoint.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * The plain GET collection endpoint takes no body and is guarded only by
     * ROLE_ADMIN_CONTROL_CENTER, so a user who may call get may also list everything.
     */
    @ApiOperation(value = "get list of agentTmcs", nickname = "findAll", notes = "", response = AgentTmcDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = AgentTmcDto.class, responseContainer = "array") })
    @RequestMapping(value = "/agentTmcs",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<AgentTmcDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
             , Authentication principal, HttpServletRequest request) throws java.lang.Exception {
        // Same any-of-these read check as the other query endpoints; adding a role to this set
        // would let holders of either role in.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        } else {
            for (String role: listRoles) {
                // A user holding only ROLE_MANAGE_CASHES fails this test and is denied here,
                // because this endpoint has no write-role branch.
                if(authorities.contains(new SimpleGrantedAuthority(role))){
                    log.trace("User " + principal.getName() + " has permissions to the findAll method");
                    isAccess = true;
                }
            }
        }
        if(isAccess)
        {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The user is resolved by the login name from the Authentication, not from any
                // request parameter.
                WebUser workUser = webUserRepository.findOne(principal.getName());
                if (workUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    workUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(workUser);
            }
            // shopId and clusterId are forwarded as given and may both be null.
            return api.findAll(shopId, clusterId, principal, request);
        } else
        {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Creation endpoint. The request needs both the admin role and ROLE_MANAGE_CASHES, and a
     * missing body is rejected during binding because the body is required.
     */
    @ApiOperation(value = "add new agentTmc", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/agentTmcs/add",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of agentTmc" ,required=true )  @RequestBody(required = true) AgentTmcDto agentTmcDto, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
    , Authentication principal, HttpServletRequest request) throws java.lang.Exception {
        // This is only the first of two checks. isAccess set here can still be cleared by the
        // write-role loop further down.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        } else {
            for (String role: listRoles) {
                // Holding ROLE_ADMIN_CONTROL_CENTER only makes the caller a candidate at this
                // point; the final decision waits for the write check.
                if(authorities.contains(new SimpleGrantedAuthority(role))){
                    log.trace("User " + principal.getName() + " has permissions to the add method");
                    isAccess = true;
                }
            }
            // The write check runs after the read check and can only clear isAccess, so both roles
            // are required. Admin without MANAGE_CASHES: the first loop sets true and this loop
            // sets false, so the call is denied. MANAGE_CASHES without admin: isAccess stays false
            // and the call is denied. Both roles: isAccess stays true.
            Set<String> listWriteRoles = ImmutableSet.of("ROLE_MANAGE_CASHES");
            for (String role: listWriteRoles) {
                // Every listed write role must be present, and any single missing one vetoes
                // access. This is unlike the read set, where any one role suffices.
                if(!authorities.contains(new SimpleGrantedAuthority(role))){
                    log.trace("User " + principal.getName() + " can't use add method because don't have write access");
                    isAccess = false;
                }
            }
        }
        if(isAccess)
        {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser workUser = webUserRepository.findOne(principal.getName());
                if (workUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    workUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(workUser);
            }
            // The delegate's SimpleStringDto is returned as the JSON body unchanged.
            return api.add(agentTmcDto, shopId, clusterId, principal, request);
        } else
        {
            // Reached both when the admin role is missing and when only the write role is missing.
            // The message does not say which check failed, but the trace log does.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * Uses POST so the filter criteria can travel in the body. offset, size and converterType are
     * declared as optional query parameters, and offset and size carry a minimum of zero.
     */
    @ApiOperation(value = "get list of agentTmcs", nickname = "find", notes = "", response = AgentTmcDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = AgentTmcDto.class, responseContainer = "array") })
    @RequestMapping(value = "/agentTmcs/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<AgentTmcDto> find(@ApiParam(value = "") @Valid @RequestBody(required=false)  FilteredRequestDto filterData, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
    ,@Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
                                  , Authentication principal, HttpServletRequest request) throws java.lang.Exception {
        // Read access only: listing with a filter needs the same single role as findAll and does
        // not need the write role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        } else {
            for (String role: listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))){
                    log.trace("User " + principal.getName() + " has permissions to the find method");
                    isAccess = true;
                }
            }
        }
        if(isAccess)
        {
            // This name test is separate from the role check, so an authorised principal with an
            // empty name still reaches the delegate, just without the user lookup.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser workUser = webUserRepository.findOne(principal.getName());
                if (workUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    workUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(workUser);
            }
            // Paging values go through as given, including null when the client omits them.
            // Defaults, if any, are left to the implementation.
            return api.find(filterData, shopId, clusterId, offset, size, converterType, principal, request);
        } else
        {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * Shares find's optional filter body but has no paging. The count is wrapped in SimpleLongDto
     * so the response is a JSON object rather than a bare number.
     */
    @ApiOperation(value = "get count of agentTmcs on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/agentTmcs/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required=false)  FilteredRequestDto filterData, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
    , Authentication principal, HttpServletRequest request) throws java.lang.Exception {
        // Read-only check; counting is allowed for exactly the same callers as find.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        } else {
            for (String role: listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))){
                    log.trace("User " + principal.getName() + " has permissions to the count method");
                    isAccess = true;
                }
            }
        }
        if(isAccess)
        {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser workUser = webUserRepository.findOne(principal.getName());
                if (workUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    workUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(workUser);
            }
            // The same filterData instance that the client would send to find is passed on, so
            // identical criteria can be used for both calls.
            return api.count(filterData, shopId, clusterId, principal, request);
        } else
        {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Checks whether a value is unique for a field. field is a required query parameter, so a
     * request without it is rejected during binding, before the role check in the method body
     * runs.
     */
    @ApiOperation(value = "validate unique for agentTmc object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/agentTmcs/isUnique",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of agentTmc" ,required=true )  @RequestBody(required = true) AgentTmcDto agentTmcDto,@NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
   , Authentication principal, HttpServletRequest request) throws java.lang.Exception {
        // Although it takes a full DTO in the body, this endpoint is treated as a read and needs
        // only the admin role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        } else {
            for (String role: listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))){
                    log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                    isAccess = true;
                }
            }
        }
        if(isAccess)
        {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Lookup order matters: a name present in both stores resolves to the web-user
                // record, because the Active Directory store is consulted only on null.
                WebUser workUser = webUserRepository.findOne(principal.getName());
                if (workUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    workUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(workUser);
            }
            // value may be null when the client omits it, and it is forwarded that way together
            // with the DTO and field name.
            return api.isUnique(agentTmcDto, field, shopId, clusterId, value, principal, request);
        } else
        {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * PUT endpoint for changing one object. The body is an UpdateContentDto holding the object and
     * its id, and fields optionally lists which properties changed. Both roles are required.
     */
    @ApiOperation(value = "update agentTmc object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/agentTmcs/update/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of agentTmc and id" ,required=true )  @RequestBody(required = true) UpdateContentDto updateContentDto, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
    , Authentication principal, HttpServletRequest request) throws java.lang.Exception {
        // The first gate admits holders of ROLE_ADMIN_CONTROL_CENTER; the write gate below then
        // narrows that group.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        } else {
            for (String role: listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))){
                    log.trace("User " + principal.getName() + " has permissions to the update method");
                    isAccess = true;
                }
            }
            // As in add, this loop only clears isAccess. A caller with the admin role but without
            // ROLE_MANAGE_CASHES ends up denied.
            Set<String> listWriteRoles = ImmutableSet.of("ROLE_MANAGE_CASHES");
            for (String role: listWriteRoles) {
                if(!authorities.contains(new SimpleGrantedAuthority(role))){
                    log.trace("User " + principal.getName() + " can't use update method because don't have write access");
                    isAccess = false;
                }
            }
        }
        if(isAccess)
        {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser workUser = webUserRepository.findOne(principal.getName());
                if (workUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    workUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(workUser);
            }
            // No value is returned, so the void @ResponseBody method writes no response body.
            // Success is signalled only by the absence of an exception.
            api.update(updateContentDto, shopId, clusterId, fields, principal, request);
        } else
        {
            // Thrown after both role loops have run, so the trace log may already show a granted
            // admin check followed by a failed write check.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    /**
     * Bulk variant of update. One DTO in the body is applied to every id listed in the required
     * ids query parameter. For example, ids=4,7 binds to a list of 4 and 7, and fields optionally
     * narrows which properties change.
     */
    @ApiOperation(value = "update agentTmc objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/agentTmcs/multi",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of agentTmc" ,required=true )  @RequestBody(required = true) AgentTmcDto agentTmcDto,@NotNull @ApiParam(value = "list ids of agentTmc", required = true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
    , Authentication principal, HttpServletRequest request) throws java.lang.Exception {
        // Bulk writes follow the same two-stage rule as single writes; no stronger role is
        // required for touching many objects.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        } else {
            for (String role: listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))){
                    log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                    isAccess = true;
                }
            }
            // A missing ROLE_MANAGE_CASHES blocks the whole batch before any id is handed to the
            // delegate.
            Set<String> listWriteRoles = ImmutableSet.of("ROLE_MANAGE_CASHES");
            for (String role: listWriteRoles) {
                if(!authorities.contains(new SimpleGrantedAuthority(role))){
                    log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
                    isAccess = false;
                }
            }
        }
        if(isAccess)
        {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser workUser = webUserRepository.findOne(principal.getName());
                if (workUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    workUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(workUser);
            }
            // ids and fields are passed through without checks here for empty or duplicate
            // entries; any such handling is up to the implementation.
            api.multiUpdate(agentTmcDto, ids, shopId, clusterId, fields, principal, request);
        } else
        {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * Delete is exposed as POST with the id in an optional JSON body, not as an HTTP DELETE. A
     * missing body therefore reaches the delegate as a null id.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single agentTmc based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "agentTmc deleted"),
            @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/agentTmcs/delete/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of agentTmc to delete") @Valid @RequestBody(required=false) Integer id, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
    , Authentication principal, HttpServletRequest request) throws java.lang.Exception {
        // Deleting requires the admin role as the first condition, like every other endpoint here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        } else {
            for (String role: listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))){
                    log.trace("User " + principal.getName() + " has permissions to the delete method");
                    isAccess = true;
                }
            }
            // The write veto applies to delete as well, so removing an object needs the same two
            // roles as adding one.
            Set<String> listWriteRoles = ImmutableSet.of("ROLE_MANAGE_CASHES");
            for (String role: listWriteRoles) {
                if(!authorities.contains(new SimpleGrantedAuthority(role))){
                    log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
                    isAccess = false;
                }
            }
        }
        if(isAccess)
        {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser workUser = webUserRepository.findOne(principal.getName());
                if (workUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    workUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(workUser);
            }
            // The delegate's outcome is not inspected. Any exception it throws propagates out of
            // this method unchanged.
            api.delete(id, shopId, clusterId, principal, request);
        } else
        {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * Returns field values keyed by object id for the filtered set. field is optional, and paging
     * works as in find, with offset and size optional.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for agentTmcs", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/agentTmcs/findFieldMap",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required=false)  FilteredRequestDto filterData, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
    ,@Min(0L)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0L)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field
                                  , Authentication principal, HttpServletRequest request) throws java.lang.Exception {
        // Read-only check; no write role is needed to fetch the field map.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        } else {
            for (String role: listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))){
                    log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                    isAccess = true;
                }
            }
        }
        if(isAccess)
        {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser workUser = webUserRepository.findOne(principal.getName());
                if (workUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    workUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(workUser);
            }
            // field is forwarded even when null; choosing which field to map in that case is left
            // to the delegate.
            return api.findFieldMap(filterData, shopId, clusterId, offset, size, field, principal, request);
        } else
        {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET endpoint with no body that finds objects using a value in a given field. field is
     * required and value is optional, both taken from the query string.
     */
    @ApiOperation(value = "find used agentTmc object for field by value", nickname = "findUsed", notes = "", response = AgentTmcDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = AgentTmcDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/agentTmcs/findUsed",
            produces = { "application/json" },
            method = RequestMethod.GET)
    @ResponseBody
    public List<AgentTmcDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
     , Authentication principal, HttpServletRequest request) throws java.lang.Exception {
        // Read-only check, the same as findAll; the write role plays no part.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        } else {
            for (String role: listRoles) {
                if(authorities.contains(new SimpleGrantedAuthority(role))){
                    log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                    isAccess = true;
                }
            }
        }
        if(isAccess)
        {
            // Reached only after access is granted, so resolving the user does not affect whether
            // the call is allowed, only what is passed to setRestAuth.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser workUser = webUserRepository.findOne(principal.getName());
                if (workUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    workUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(workUser);
            }
            // A null value from an omitted query parameter is forwarded as is.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else
        {
            // Last endpoint's denial path. Like the others, it raises AccessDeniedException with
            // the user name and method name in the message.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

}
