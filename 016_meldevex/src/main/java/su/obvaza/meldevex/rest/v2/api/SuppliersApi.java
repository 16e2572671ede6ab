/*
 * Serves supplier operations under /v2/suppliers as Spring MVC endpoints. Each endpoint checks the
 * caller's granted authorities and, if they pass, forwards its arguments unchanged to an injected
 * Interface implementation. Every handler runs the same sequence: build the required role set,
 * test the caller against it, and for add, delete, multiUpdate and update also require
 * ROLE_MANAGE_CASHES. It then resolves a WebUser for the principal name, passes it to
 * ApiUtils.setRestAuth, and calls the delegate method of the same name. The WebUser comes from the
 * web user repository, or from the Active Directory repository when the first lookup is null and
 * the current settings enable that. Callers who fail the checks get an AccessDeniedException
 * naming the user and the operation, and the delegate is not called.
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
import su.obvaza.meldevex.rest.v2.api.models.SupplierDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * The class-level "/v2" mapping is prefixed to every method path, so add is served at
 * /v2/suppliers/add and findAll at /v2/suppliers, relative to the servlet mapping.
 */
@Controller
@RequestMapping("/v2")
@Api(value = "Suppliers", description = "the Suppliers API")
public class SuppliersApi {
    /**
     * Every message written through this logger is at trace level and records an access decision:
     * granted by role, not required, or refused for lack of write access.
     */
    private static final Logger log = LoggerFactory.getLogger(SuppliersApi.class);

    /**
     * Delegate that does the supplier work. Each endpoint reaches it only after the access checks
     * pass, and passes its own arguments through in the same order, with no conversion.
     */
    @Autowired private Interface api;

    /**
     * Contract the delegate implements: one method per endpoint, with the same parameters and
     * binding annotations. The Authentication and raw HttpServletRequest are included so the
     * implementation can read the caller and request itself. Each method declares Exception, and
     * the endpoints let it propagate unchanged.
     */
    public interface Interface {

        /**
         * Receives the supplier from the JSON body. Its SimpleStringDto result becomes the add
         * response. shopId and clusterId are optional and arrive null when the query string omits
         * them.
         */
        public SimpleStringDto add(@ApiParam(value = "full object of supplier" ,required=true )  @RequestBody(required=true) SupplierDto body
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The filter body is optional, so the implementation can receive null and must decide what
         * an unfiltered count means.
         */
        public SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The supplier ID arrives as a raw text/plain body, not JSON. Because the body is
         * optional, the implementation may receive null.
         */
        public void delete(@ApiParam(value = "ID of supplier to delete" )  @Valid @RequestBody(required=false) String body
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * offset and size are boxed Integers and are null when omitted. converterType is a plain
         * String: allowableValues only documents SHORT, PLAIN, EXTENDED and FULL, so any other
         * text reaches the implementation as sent.
         */
        public List<SupplierDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @Min(0)@ApiParam(value = "offset from beginning" , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
, @Min(0)@ApiParam(value = "number of elements for return" , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" , allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType
, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Takes no body, only the optional shop and cluster scope, so it is the one lookup served
         * over GET without a filter.
         */
        public List<SupplierDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Works like find, but field is optional and names which supplier property becomes the
         * value in each returned map entry, keyed by id.
         */
        public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @Min(0)@ApiParam(value = "offset from beginning" , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
, @Min(0)@ApiParam(value = "number of elements for return" , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
, @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field
, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field is the only required parameter here. value may be null, and the implementation
         * decides how a missing value is matched.
         */
        public List<SupplierDto> findUsed(@NotNull  @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Like delete, the ID comes as an optional text/plain body, so a request without a body
         * passes null through.
         */
        public SupplierDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) String body
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the whole supplier plus the required field name. The optional value is passed
         * alongside, so the implementation gets both the object and a separate candidate value.
         */
        public SimpleBooleanDto isUnique(@ApiParam(value = "full object of supplier" ,required=true )  @RequestBody(required=true) SupplierDto body
, @NotNull  @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * One SupplierDto is applied to every ID in the required ids list. fields is the optional
         * list of changed properties, and it is null when the query string leaves it out.
         */
        public void multiUpdate(@ApiParam(value = "full object of supplier" ,required=true )  @RequestBody(required=true) SupplierDto body
, @NotNull  @ApiParam(value = "list ids of supplier" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> ids
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * UpdateContentDto carries the object and its ID together in one JSON body. fields works
         * as in multiUpdate.
         */
        public void update(@ApiParam(value = "full object of supplier and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
, Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * First place the caller's WebUser is looked up, by principal name, on every request that
     * passes the access checks. The qualifier selects the bean by name rather than by type alone.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    
    /**
     * Second lookup, consulted only when the first repository returns null and the current
     * settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    
    /**
     * Read on each granted request through getCurrent(), so the Active Directory flag is checked
     * at the moment of the lookup, not at startup.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Write endpoint: the caller needs ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. For
     * example, authorities {ROLE_ADMIN_CONTROL_CENTER} pass the loop and are then refused by the
     * write check. {ROLE_MANAGE_CASHES} never pass the loop. Only both together reach api.add.
     */
    @ApiOperation(value = "add new supplier", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/suppliers/add",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of supplier" ,required=true )  @RequestBody(required=true) SupplierDto body
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles of which the caller must hold at least one. The set is rebuilt on every call and
        // holds exactly one entry here.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Получаем роли, приобретенные пользователем
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts false, so the request is refused unless a branch below grants it.
        boolean isAccess = false;

        // An empty role set would let every caller through this stage. With the one role listed
        // above, the loop decides.
        if (CollectionUtils.isEmpty(listRoles)) {
            // Если список прав не требуется, то всегда допускаем
            log.trace("add method does not require user rights");
            isAccess = true;
        } else {
            // Проверяем, что присутствие хотя бы одного нужного права
            for (String role : listRoles) {
                // SimpleGrantedAuthority equality compares the authority string, so a freshly
                // built instance matches the one the security layer placed in the caller's
                // authorities.
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the add method");
                    // The flag is set but never cleared inside the loop, so one matching role is
                    // enough even if more roles were listed.
                    isAccess = true;
                }
            }
        }
        
        // Если оказалось, что доступ для метода разрешен, то проверим наличие прав на изменение данных
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            // This check can only clear the flag, never set it. A caller holding
            // ROLE_MANAGE_CASHES without ROLE_ADMIN_CONTROL_CENTER therefore stays refused, just
            // like one missing ROLE_MANAGE_CASHES.
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Reached with true only when both the role loop and the write-access check passed.
        if (isAccess) {
            // With an empty principal name, the lookup and setRestAuth are both skipped, and the
            // delegate is called without them.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Пробуем обнаружить пользователя в active directory
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // The fallback runs only when the primary repository found nothing. A name
                    // present in both repositories always resolves from the first one.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // webUser can still be null here, when neither repository knows the name or Active
                // Directory is disabled, and it is passed as is. The call comes before the
                // delegate so that whatever it records is in place when api.add runs.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's result is returned untouched and serialized as JSON, since the
            // mapping produces application/json.
            return api.add(body
, shopId
, clusterId
, principal, request);
        } else {
            // The message embeds the principal name and the operation, for example "User u1 has no
            // permissions to the add method". The exception propagates out of the handler.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "add" + " method");
        }
    }

    /**
     * Read endpoint: only ROLE_ADMIN_CONTROL_CENTER is required, and there is no
     * ROLE_MANAGE_CASHES check. A caller with just ROLE_ADMIN_CONTROL_CENTER can count suppliers
     * but is refused by add.
     */
    @ApiOperation(value = "get count of suppliers on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/suppliers/count",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single required role as the write endpoints. What separates reads from writes is
        // only the extra check that count leaves out.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Получаем роли, приобретенные пользователем
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        // Not taken while the set above is non-empty. In that case the loop alone decides access
        // for this read endpoint.
        if (CollectionUtils.isEmpty(listRoles)) {
            // Если список прав не требуется, то всегда допускаем
            log.trace("count method does not require user rights");
            isAccess = true;
        } else {
            // Проверяем, что присутствие хотя бы одного нужного права
            for (String role : listRoles) {
                // A match here is final for count, because no later step resets the flag.
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the count method");
                    isAccess = true;
                }
            }
        }
        
        // Here isAccess reflects the role loop only.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Same lookup order as every other endpoint: the web user repository first, then
                // Active Directory if enabled and still null.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Пробуем обнаружить пользователя в active directory
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before api.count so the count is taken after the resolved WebUser has been
                // handed to ApiUtils.
                ApiUtils.setRestAuth(webUser);
            }
            // The filter body may be null, since it is optional, and is forwarded as received.
            return api.count(body
, shopId
, clusterId
, principal, request);
        } else {
            // Unlike the write endpoints, a refusal here can only come from lacking
            // ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "count" + " method");
        }
    }

    /**
     * Write endpoint with the same two-role requirement as add. It accepts the ID as text/plain
     * and returns no body on success, since the method is void.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single supplier based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "supplier deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/suppliers/delete/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" }, 
        method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of supplier to delete" )  @Valid @RequestBody(required=false) String body
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception {
        // Role set for the first stage of the delete check.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Получаем роли, приобретенные пользователем
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            // Если список прав не требуется, то всегда допускаем
            log.trace("delete method does not require user rights");
            isAccess = true;
        } else {
            // Проверяем, что присутствие хотя бы одного нужного права
            for (String role : listRoles) {
                // A match only makes the caller eligible. The ROLE_MANAGE_CASHES check below still
                // has to pass before anything is deleted.
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the delete method");
                    isAccess = true;
                }
            }
        }
        
        // Если оказалось, что доступ для метода разрешен, то проверим наличие прав на изменение данных
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            // Reached whenever ROLE_MANAGE_CASHES is missing, even if the loop granted access, so
            // read-only administrators cannot delete.
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        // Both checks passed, so the delete goes ahead.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Пробуем обнаружить пользователя в active directory
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Directory fallback, used only when the primary lookup missed and the setting
                    // is on.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Must run before api.delete so the WebUser is already set when the deletion runs.
                ApiUtils.setRestAuth(webUser);
            }
            // The raw body string, which may be null, is passed straight through as the ID. No
            // parsing or trimming happens here.
            api.delete(body
, shopId
, clusterId
, principal, request);
        } else {
            // Thrown for either failure: a missing required role or missing write access. The
            // message does not say which one.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "delete" + " method");
        }
    }

    /**
     * Paged read endpoint that needs only ROLE_ADMIN_CONTROL_CENTER. The filter travels in the
     * JSON body, while offset, size and converterType travel in the query string.
     */
    @ApiOperation(value = "get list of suppliers", nickname = "find", notes = "", response = SupplierDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SupplierDto.class, responseContainer = "array") })
    @RequestMapping(value = "/suppliers/find",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody List<SupplierDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @Min(0)@ApiParam(value = "offset from beginning" , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
, @Min(0)@ApiParam(value = "number of elements for return" , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)" , allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType
, Authentication principal, HttpServletRequest request) throws Exception {
        // Single required role for this read path.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Получаем роли, приобретенные пользователем
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        // With the fixed one-element set, this branch is skipped and the loop below decides.
        if (CollectionUtils.isEmpty(listRoles)) {
            // Если список прав не требуется, то всегда допускаем
            log.trace("find method does not require user rights");
            isAccess = true;
        } else {
            // Проверяем, что присутствие хотя бы одного нужного права
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    // Logged once per matching role. With one role in the set, at most one trace
                    // line is written.
                    log.trace("User " + principal.getName() + " has permissions to the find method");
                    isAccess = true;
                }
            }
        }
        
        // No write check precedes this, so a caller without ROLE_MANAGE_CASHES can still read.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Пробуем обнаружить пользователя в active directory
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Falls back to the directory only when the local repository returned null and
                    // the current settings enable it.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // offset and size may be null when omitted, and are forwarded without defaults. The
            // delegate decides how an unbounded or unpaged request behaves.
            return api.find(body
, shopId
, clusterId
, offset
, size
, converterType
, principal, request);
        } else {
            // Refusal path for callers without ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "find" + " method");
        }
    }

    /**
     * The only handler bound to the bare /v2/suppliers path, over GET. It takes no body and only
     * the optional scope parameters.
     */
    @ApiOperation(value = "get list of suppliers", nickname = "findAll", notes = "", response = SupplierDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SupplierDto.class, responseContainer = "array") })
    @RequestMapping(value = "/suppliers",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<SupplierDto> findAll(@ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception {
        // Same single required role as the other read endpoints.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Получаем роли, приобретенные пользователем
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            // Если список прав не требуется, то всегда допускаем
            log.trace("findAll method does not require user rights");
            isAccess = true;
        } else {
            // Проверяем, что присутствие хотя бы одного нужного права
            for (String role : listRoles) {
                // Holding the required authority grants access here, with no further check.
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findAll method");
                    isAccess = true;
                }
            }
        }
        
        // Granted callers go on to resolve their WebUser before delegating.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Пробуем обнаружить пользователя в active directory
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Fallback lookup under the same conditions as in the other handlers.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called before api.findAll, in the same order as every other endpoint.
                ApiUtils.setRestAuth(webUser);
            }
            // Only the scope values and the caller are forwarded, since this endpoint accepts
            // nothing else.
            return api.findAll(shopId
, clusterId
, principal, request);
        } else {
            // Message names findAll so a refusal can be told apart from the other endpoints in
            // logs and responses.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "findAll" + " method");
        }
    }

    /**
     * Read endpoint that returns id-to-value pairs for one supplier field. It takes the same
     * filter and paging inputs as find, and only ROLE_ADMIN_CONTROL_CENTER is required.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for suppliers", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/suppliers/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @Min(0)@ApiParam(value = "offset from beginning" , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset
, @Min(0)@ApiParam(value = "number of elements for return" , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size
, @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field
, Authentication principal, HttpServletRequest request) throws Exception {
        // Single required role for this read endpoint.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Получаем роли, приобретенные пользователем
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        // With a non-empty role set, this branch is skipped.
        if (CollectionUtils.isEmpty(listRoles)) {
            // Если список прав не требуется, то всегда допускаем
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        } else {
            // Проверяем, что присутствие хотя бы одного нужного права
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    // Trace-only record of the grant, written for the principal name.
                    log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                    isAccess = true;
                }
            }
        }
        
        // No ROLE_MANAGE_CASHES check applies, because this endpoint does not change data.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Пробуем обнаружить пользователя в active directory
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // The directory is consulted only after a null from the primary repository,
                    // and only while enabled.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The possibly null WebUser is handed over before the delegate call.
                ApiUtils.setRestAuth(webUser);
            }
            // field may be null, since it is optional. Offset and size are forwarded as received,
            // like in find.
            return api.findFieldMap(body
, shopId
, clusterId
, offset
, size
, field
, principal, request);
        } else {
            // Thrown when the caller lacks the required role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "findFieldMap" + " method");
        }
    }

    /**
     * GET lookup of suppliers whose given field holds the given value. field is mandatory, so
     * Spring rejects a request without it before this body runs.
     */
    @ApiOperation(value = "find used supplier object for field by value", nickname = "findUsed", notes = "", response = SupplierDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SupplierDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/suppliers/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public @ResponseBody List<SupplierDto> findUsed(@NotNull  @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
, Authentication principal, HttpServletRequest request) throws Exception {
        // Single required role for this read endpoint.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Получаем роли, приобретенные пользователем
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            // Если список прав не требуется, то всегда допускаем
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        } else {
            // Проверяем, что присутствие хотя бы одного нужного права
            for (String role : listRoles) {
                // Access depends only on this membership test, since findUsed skips the
                // write-access check.
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                    isAccess = true;
                }
            }
        }
        
        // At this point only the role loop has been applied.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Пробуем обнаружить пользователя в active directory
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Same directory fallback conditions as the other handlers.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs ahead of the delegate call, in the order used everywhere in this
                // controller.
                ApiUtils.setRestAuth(webUser);
            }
            // field comes first in the forwarded arguments, matching the Interface signature, and
            // value may be null.
            return api.findUsed(field
, shopId
, clusterId
, value
, principal, request);
        } else {
            // Names findUsed and the principal in the denial message.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "findUsed" + " method");
        }
    }

    /**
     * Read endpoint that takes the ID as a text/plain body over POST. Only
     * ROLE_ADMIN_CONTROL_CENTER is required, with no write check.
     */
    @ApiOperation(value = "get supplier by id", nickname = "get", notes = "", response = SupplierDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SupplierDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/suppliers/get/id",
        produces = { "application/json" }, 
        consumes = { "text/plain" }, 
        method = RequestMethod.POST)
    public @ResponseBody SupplierDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) String body
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception {
        // Single required role for this read endpoint.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Получаем роли, приобретенные пользователем
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            // Если список прав не требуется, то всегда допускаем
            log.trace("get method does not require user rights");
            isAccess = true;
        } else {
            // Проверяем, что присутствие хотя бы одного нужного права
            for (String role : listRoles) {
                // The authority must match the role string exactly, because SimpleGrantedAuthority
                // equality compares that string.
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the get method");
                    isAccess = true;
                }
            }
        }
        
        // The grant depends only on the role loop.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Пробуем обнаружить пользователя в active directory
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Used only if the local lookup returned null and Active Directory auth is
                    // enabled.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Same position as in every handler: after the access decision, before delegating.
                ApiUtils.setRestAuth(webUser);
            }
            // The ID body is forwarded as the raw string, possibly null, and the returned
            // SupplierDto is serialized as the response.
            return api.get(body
, shopId
, clusterId
, principal, request);
        } else {
            // Refusal path for a caller missing the required role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "get" + " method");
        }
    }

    /**
     * Validation endpoint that needs only ROLE_ADMIN_CONTROL_CENTER, even though it takes a full
     * supplier body. It checks uniqueness and writes nothing.
     */
    @ApiOperation(value = "validate unique for supplier object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/suppliers/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of supplier" ,required=true )  @RequestBody(required=true) SupplierDto body
, @NotNull  @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
, Authentication principal, HttpServletRequest request) throws Exception {
        // Single required role, with no write-access requirement added later.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Получаем роли, приобретенные пользователем
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            // Если список прав не требуется, то всегда допускаем
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        } else {
            // Проверяем, что присутствие хотя бы одного нужного права
            for (String role : listRoles) {
                // One matching authority is enough to grant access.
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                    isAccess = true;
                }
            }
        }
        
        // Write access is not checked for isUnique.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Пробуем обнаружить пользователя в active directory
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Directory fallback under the same conditions as elsewhere.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Hands the resolved, possibly null WebUser to ApiUtils before the check runs.
                ApiUtils.setRestAuth(webUser);
            }
            // Argument order follows the Interface: body, field, shop, cluster, value, then the
            // caller and request.
            return api.isUnique(body
, field
, shopId
, clusterId
, value
, principal, request);
        } else {
            // Thrown when ROLE_ADMIN_CONTROL_CENTER is missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "isUnique" + " method");
        }
    }

    /**
     * Bulk write over PUT: the caller needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     * The ids list is bound from repeated or comma-separated query values.
     */
    @ApiOperation(value = "update supplier objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/suppliers/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of supplier" ,required=true )  @RequestBody(required=true) SupplierDto body
, @NotNull  @ApiParam(value = "list ids of supplier" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> ids
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
, Authentication principal, HttpServletRequest request) throws Exception {
        // Role set for the first stage of this write check.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Получаем роли, приобретенные пользователем
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            // Если список прав не требуется, то всегда допускаем
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        } else {
            // Проверяем, что присутствие хотя бы одного нужного права
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    // Logs eligibility only. The write check below can still refuse the request.
                    log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                    isAccess = true;
                }
            }
        }
        
        // Если оказалось, что доступ для метода разрешен, то проверим наличие прав на изменение данных
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            // Clears any earlier grant when ROLE_MANAGE_CASHES is absent, so a bulk change needs
            // both roles.
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        // True only for callers holding both roles.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Пробуем обнаружить пользователя в active directory
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Fallback lookup, used only when the primary repository misses and the
                    // setting is enabled.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Set before the bulk change is delegated.
                ApiUtils.setRestAuth(webUser);
            }
            // ids and the optional fields list are forwarded as bound. fields is null when
            // omitted.
            api.multiUpdate(body
, ids
, shopId
, clusterId
, fields
, principal, request);
        } else {
            // The same message covers both causes of refusal for multiUpdate.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "multiUpdate" + " method");
        }
    }

    /**
     * Single-object write over PUT, guarded by the same two-role rule as add, delete and
     * multiUpdate. It returns no body on success.
     */
    @ApiOperation(value = "update supplier object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/suppliers/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of supplier and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body
, @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
, Authentication principal, HttpServletRequest request) throws Exception {
        // Role set for the first stage of the update check.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Получаем роли, приобретенные пользователем
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            // Если список прав не требуется, то всегда допускаем
            log.trace("update method does not require user rights");
            isAccess = true;
        } else {
            // Проверяем, что присутствие хотя бы одного нужного права
            for (String role : listRoles) {
                // Eligibility test against the one listed role.
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the update method");
                    isAccess = true;
                }
            }
        }
        
        // Если оказалось, что доступ для метода разрешен, то проверим наличие прав на изменение данных
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            // Refuses callers without ROLE_MANAGE_CASHES regardless of the loop result, since this
            // check can only clear the flag.
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        // True only when both the required role and write access are present.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Пробуем обнаружить пользователя в active directory
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // Directory fallback, used only after a null from the primary repository and
                    // while enabled.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Must precede api.update so the WebUser is already set when the change is
                // applied.
                ApiUtils.setRestAuth(webUser);
            }
            // The UpdateContentDto, which carries both object and ID, goes to the delegate
            // untouched, along with the optional fields list.
            api.update(body
, shopId
, clusterId
, fields
, principal, request);
        } else {
            // Final refusal path, naming the principal and the update operation.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "update" + " method");
        }
    }

}
