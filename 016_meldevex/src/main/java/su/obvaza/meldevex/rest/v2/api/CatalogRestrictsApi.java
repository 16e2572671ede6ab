/*
 * Exposes REST routes under /v2/catalogRestricts for catalog restrict records, and checks each
 * caller's roles before passing the call to an injected implementation of the nested Interface.
 * Every handler follows the same path. It builds the set of allowed roles and tests it against the
 * caller's authorities. For add, delete, multiUpdate and update it also demands
 * ROLE_MANAGE_CASHES. It then resolves the caller's WebUser and hands it to ApiUtils.setRestAuth
 * before delegating. The user lookup tries the web user repository first and falls back to the
 * Active Directory repository only when the current settings enable Active Directory auth. A
 * refused caller gets an AccessDeniedException naming the user, and the delegate is never invoked
 * for that request.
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
import su.obvaza.meldevex.rest.v2.api.models.CatalogRestrictDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "CatalogRestricts", description = "the CatalogRestricts API")
@Controller
@RequestMapping(value = "/v2")
public class CatalogRestrictsApi {

    /**
     * Receives only trace-level messages about access decisions, each naming the endpoint and,
     * where a user is involved, the principal name.
     */
    private static final Logger log = LoggerFactory.getLogger(CatalogRestrictsApi.class);

    /**
     * Contract for the bean that does the real work behind each route. The controller is injected
     * with one implementation and, once access is granted, forwards to it exactly the arguments it
     * received, including the Authentication and the raw request. The forwarding calls pass
     * arguments by position, so a parameter added or reordered here must change in the matching
     * controller method too.
     */
    public static interface Interface {

        /**
         * Takes the new record as a required body. shopId and clusterId are optional and may
         * arrive as null, because the controller passes them through untouched. The answer comes
         * back wrapped in a SimpleStringDto.
         */
        public SimpleStringDto add(@ApiParam(value = "full object of catalogRestrict" ,required=true ) @RequestBody(required=true) CatalogRestrictDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                , Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * The filter body is optional, so an implementation must accept null here. The total comes
         * back as a SimpleLongDto.
         */
        public SimpleLongDto count(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                , Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * The id of the record to remove arrives as the JSON body rather than as a path variable,
         * and may be null since that body is not required.
         */
        public void delete(@ApiParam(value = "ID of catalogRestrict to delete"  )  @Valid @RequestBody(required=false) Integer body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                , Authentication principal, HttpServletRequest request) throws Exception;


        public List<CatalogRestrictDto> find(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)  @ApiParam(value = "offset from beginning" , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)  @ApiParam(value = "number of elements for return" , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType
                , Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * The only method with neither a body nor paging or filter arguments; the controller
         * reaches it through a plain GET.
         */
        public List<CatalogRestrictDto> findAll(@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                , Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Same filter and paging inputs as find, plus an optional field name. Per the operation
         * text, each returned entry maps a record id to that field's value.
         */
        public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)  @ApiParam(value = "offset from beginning" , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)  @ApiParam(value = "number of elements for return" , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field
                , Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * field is the one required request parameter here, while value is optional and may be
         * null.
         */
        public List<CatalogRestrictDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value
                , Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Like delete, takes the record id as an optional JSON body and may therefore receive
         * null.
         */
        public CatalogRestrictDto get(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) Integer body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
                , Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Takes a full record as a required body, plus a required field name and an optional
         * value, and returns its verdict in a SimpleBooleanDto.
         */
        public SimpleBooleanDto isUnique(@ApiParam(value = "full object of catalogRestrict" ,required=true ) @RequestBody(required=true) CatalogRestrictDto body,@NotNull @ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value
                , Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Applies the one body to every id in the required ids list. fields optionally names which
         * fields changed and may be null when omitted.
         */
        public void multiUpdate(@ApiParam(value = "full object of catalogRestrict" ,required=true ) @RequestBody(required=true) CatalogRestrictDto body,@NotNull @ApiParam(value = "list ids of catalogRestrict" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
                , Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Receives an UpdateContentDto rather than a CatalogRestrictDto; per its Swagger text it
         * carries both the object and its id.
         */
        public void update(@ApiParam(value = "full object of catalogRestrict and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
                , Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * Implementation that receives every call passing the access check. Autowiring is by type, so
     * exactly one bean of this interface must be available or the context will not start.
     */
    @Autowired
    private Interface api;

    /**
     * First source for resolving the caller's WebUser by principal name; the qualifier picks the
     * bean named webUserRepositoryOriginal among several of this type.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup, consulted only when the first repository returns null and Active Directory
     * auth is enabled. Its result is cast to WebUser, so it must yield an instance of that type or
     * null, or the cast throws ClassCastException.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Queried through getCurrent() on each request that needs the fallback decision, rather than
     * having the flag copied into a field at startup.
     */
    @Autowired
    private SettingsHolder settings;



    /**
     * Creates a record through POST /v2/catalogRestricts/add. The caller needs both
     * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES. The delegate's SimpleStringDto is returned
     * as it is.
     */
    @ApiOperation(value = "add new catalogRestrict", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/catalogRestricts/add",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(@ApiParam(value = "full object of catalogRestrict" ,required=true ) @RequestBody(required=true) CatalogRestrictDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            , Authentication principal, HttpServletRequest request) throws Exception {

        // Roles of which any one grants access. With one element the set is never empty, so the
        // emptiness branch below leaves the flag alone and the loop decides.
        Set<String> listRoles = (Set<String>) ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER" );
        // Precondition: principal must be non-null here, because its authorities are read before
        // the later null test on principal.
        Collection<? extends GrantedAuthority>  authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty role set would open the endpoint to any authenticated caller. The write-role
        // check further down would still apply afterwards.
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Each role is wrapped in a SimpleGrantedAuthority. Collection.contains calls that
        // object's equals, which matches only SimpleGrantedAuthority elements with exactly the
        // same string, case included. The loop does not stop on a match, but that changes nothing
        // because a match only ever sets the flag to true.
        for(String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }

        // additional access check if the session user does not have the ROLE_MANAGE_CASHES role, then the method is denied
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            // This reset must run after the role loop, because it can only clear the flag and
            // never set it. Worked cases: ROLE_ADMIN_CONTROL_CENTER alone is refused;
            // ROLE_MANAGE_CASHES alone is refused because the loop never set the flag; both
            // together pass.
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // From here the call is either delegated or refused with an exception; no other outcome is
        // possible.
        if (isAccess) {

            // Only a principal with a non-empty name triggers the user lookup. With an empty name,
            // setRestAuth is skipped on this request and the delegate still runs.
            if (principal != null
                    && StringUtils.isNotEmpty(principal.getName())) {
                // Resolves the caller by principal name in the web user repository first. The
                // Active Directory repository is only a fallback for when this returns null.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The fallback needs both conditions: nothing found above, and Active Directory
                // auth enabled in the current settings. With the flag off, a missing user stays
                // null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Called with the found user, or with null when neither lookup matched. In either
                // case the call comes before api.add on this path.
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments go to the delegate in the same order as the Interface signature, and
            // principal and request are passed on unchanged.
            return api.add(body,shopId,clusterId
            ,principal,request);
        }
        // Reached only when the flag is false, which for add includes a caller lacking either of
        // the two roles.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
    }


    /**
     * Counts records through POST /v2/catalogRestricts/count. As a reading route it checks only
     * ROLE_ADMIN_CONTROL_CENTER, with no ROLE_MANAGE_CASHES step, so a caller holding just
     * ROLE_MANAGE_CASHES is refused. A missing body is forwarded as null.
     */
    @ApiOperation(value = "get count of catalogRestricts on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/catalogRestricts/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            , Authentication principal, HttpServletRequest request) throws Exception {

        // Same single-role set as every other handler, so the caller must hold
        // ROLE_ADMIN_CONTROL_CENTER.
        Set<String> listRoles = (Set<String>) ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER" );
        // Precondition as in add: principal is dereferenced here, before any null test.
        Collection<? extends GrantedAuthority>  authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // One match is enough to grant access; no further role is required for this route.
        for(String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // No write-role reset sits between the loop and this test, so the flag set by the loop
        // decides directly.
        if (isAccess) {

            if (principal != null
                    && StringUtils.isNotEmpty(principal.getName())) {
                // Identical lookup order to add: the web user repository first, then Active
                // Directory only when enabled and nothing was found.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Runs before api.count, with null when neither repository knows the name.
                ApiUtils.setRestAuth(webUser);
            }
            // The filter body, possibly null, is forwarded unchanged together with shopId and
            // clusterId.
            return api.count(body,shopId,clusterId
            ,principal,request);
        }
        // Thrown only when the caller lacks ROLE_ADMIN_CONTROL_CENTER.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
    }


    /**
     * Deletes one record through POST /v2/catalogRestricts/delete/id, with the id read from the
     * JSON body instead of the path. Like add, it requires both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES. Being void, it refuses through an else branch rather than by throwing
     * after the if.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single catalogRestrict based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "catalogRestrict deleted"),
            @ApiResponse(code = 0, message = "unexpected error",
                    response = RestExceptionDto.class) })
    @RequestMapping(value = "/catalogRestricts/delete/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public void delete(@ApiParam(value = "ID of catalogRestrict to delete"  )  @Valid @RequestBody(required=false) Integer body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            , Authentication principal, HttpServletRequest request) throws Exception {

        // Base role check, identical to the reading routes; the extra write requirement is added
        // after the loop.
        Set<String> listRoles = (Set<String>) ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER" );
        Collection<? extends GrantedAuthority>  authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        // Sets the flag only on an exact SimpleGrantedAuthority match for
        // ROLE_ADMIN_CONTROL_CENTER.
        for(String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }

        // additional access check if the session user does not have the ROLE_MANAGE_CASHES role, then the method is denied
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            // Clears the flag for any caller without ROLE_MANAGE_CASHES, even after a successful
            // role match above, so holding the admin role alone cannot delete.
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        // Both role tests have been applied by this point, so the flag is true only when the
        // caller holds both roles.
        if (isAccess) {

            if (principal != null
                    && StringUtils.isNotEmpty(principal.getName())) {
                // Lookup by principal name, falling back to Active Directory as described for add.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Sets the rest auth user before api.delete, so it is in place on every successful
                // path of this method.
                ApiUtils.setRestAuth(webUser);
            }
            // The id body may be null because the body is optional. It is passed on as it arrived,
            // with no check here.
            api.delete(body,shopId,clusterId
            ,principal,request);
        }
        else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
    }


    /**
     * Lists records through POST /v2/catalogRestricts/find, with a filter body, paging and a
     * converter type. Only ROLE_ADMIN_CONTROL_CENTER is required. The delegate's list is returned
     * unchanged.
     */
    @ApiOperation(value = "get list of catalogRestricts", nickname = "find", notes = "", response = CatalogRestrictDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = CatalogRestrictDto.class, responseContainer = "array") })
    @RequestMapping(value = "/catalogRestricts/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<CatalogRestrictDto> find(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)  @ApiParam(value = "offset from beginning" , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)  @ApiParam(value = "number of elements for return" , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType
            , Authentication principal, HttpServletRequest request) throws Exception {

        // Single required role; this route has no write-role step.
        Set<String> listRoles = (Set<String>) ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER" );
        // Precondition: principal must be present, since its authorities are read first.
        Collection<? extends GrantedAuthority>  authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // Grants access on a match for ROLE_ADMIN_CONTROL_CENTER; nothing later in this method can
        // revoke it.
        for(String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        // The flag here reflects the role loop alone, because find performs no ROLE_MANAGE_CASHES
        // check.
        if (isAccess) {

            if (principal != null
                    && StringUtils.isNotEmpty(principal.getName())) {
                // The web user is looked up by name before the Active Directory fallback is
                // considered.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Called before the delegate on every granted request whose principal has a
                // non-empty name.
                ApiUtils.setRestAuth(webUser);
            }
            // Passes offset, size and converterType through as received, so any defaults for a
            // null value are up to the delegate.
            return api.find(body,shopId,clusterId
            ,offset,size,converterType
            ,principal,request);
        }
        // Raised for any caller without ROLE_ADMIN_CONTROL_CENTER.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
    }


    /**
     * The only handler mapped to GET /v2/catalogRestricts itself. It takes no body and declares no
     * consumes type, and returns the delegate's full list. Only ROLE_ADMIN_CONTROL_CENTER is
     * required.
     */
    @ApiOperation(value = "get list of catalogRestricts", nickname = "findAll", notes = "", response = CatalogRestrictDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = CatalogRestrictDto.class, responseContainer = "array") })
    @RequestMapping(value = "/catalogRestricts",
            produces = { "application/json" }, 
            method = RequestMethod.GET)
    @ResponseBody
    public List<CatalogRestrictDto> findAll(@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            , Authentication principal, HttpServletRequest request) throws Exception {

        // Same required role as find; reading every record needs no extra role.
        Set<String> listRoles = (Set<String>) ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER" );
        Collection<? extends GrantedAuthority>  authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // A single matching authority sets the flag; an empty authority collection leaves it
        // false.
        for(String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        // Decided by the role loop alone, with no write-role reset.
        if (isAccess) {

            if (principal != null
                    && StringUtils.isNotEmpty(principal.getName())) {
                // Looks up the caller in the web user repository first, using the principal name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory fallback, taken only when the settings enable it and the first
                // lookup found nothing.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Whatever the lookups produced, including null, is handed to setRestAuth before
                // api.findAll.
                ApiUtils.setRestAuth(webUser);
            }
            // Only shopId, clusterId, principal and request are forwarded, matching the Interface
            // method that takes no body.
            return api.findAll(shopId,clusterId
            ,principal,request);
        }
        // Refusal for callers without ROLE_ADMIN_CONTROL_CENTER.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
    }


    /**
     * Serves POST /v2/catalogRestricts/findFieldMap, returning ComplexMapObjectDto entries for the
     * given filter, paging and field. It is a reading route, so only ROLE_ADMIN_CONTROL_CENTER is
     * checked.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for catalogRestricts", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/catalogRestricts/findFieldMap",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0)  @ApiParam(value = "offset from beginning" , allowableValues="")  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)  @ApiParam(value = "number of elements for return" , allowableValues="")  @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field
            , Authentication principal, HttpServletRequest request) throws Exception {

        // Single required role, as for the other reading routes.
        Set<String> listRoles = (Set<String>) ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER" );
        Collection<? extends GrantedAuthority>  authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // Same exact-match rule: the authority must be a SimpleGrantedAuthority with the identical
        // string.
        for(String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        // No write-role step, so the loop alone decides.
        if (isAccess) {

            if (principal != null
                    && StringUtils.isNotEmpty(principal.getName())) {
                // Web user lookup by principal name comes first.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to Active Directory only when enabled in the current settings and the
                // web user lookup returned null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Runs before the delegate, with null when neither lookup finds the name.
                ApiUtils.setRestAuth(webUser);
            }
            // field may be null here because it is optional for this route, unlike findUsed where
            // it is required.
            return api.findFieldMap(body,shopId,clusterId
            ,offset,size,field
            ,principal,request);
        }
        // Thrown when the role loop found no match.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
    }


    @ApiOperation(value = "find used catalogRestrict object for field by value", nickname = "findUsed", notes = "", response = CatalogRestrictDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = CatalogRestrictDto.class, responseContainer = "array"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/catalogRestricts/findUsed",
            produces = { "application/json" }, 
            method = RequestMethod.GET)
    @ResponseBody
    public List<CatalogRestrictDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value
            , Authentication principal, HttpServletRequest request) throws Exception {

        // Same single required role as the other reading routes.
        Set<String> listRoles = (Set<String>) ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER" );
        Collection<? extends GrantedAuthority>  authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // Grants access on an exact match; there is no write-role reset afterwards.
        for(String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        // Access at this point depends only on ROLE_ADMIN_CONTROL_CENTER.
        if (isAccess) {

            if (principal != null
                    && StringUtils.isNotEmpty(principal.getName())) {
                // Resolves the WebUser by principal name, web users first.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                // The rest auth user is set before api.findUsed is called.
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards field, shopId, clusterId and the optional value in the Interface's order.
            return api.findUsed(field,shopId,clusterId
            ,value
            ,principal,request);
        }
        // Raised for callers lacking ROLE_ADMIN_CONTROL_CENTER.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
    }


    /**
     * Fetches one record through POST /v2/catalogRestricts/get/id. The id comes from the optional
     * JSON body, so a request without a body forwards null. Only ROLE_ADMIN_CONTROL_CENTER is
     * required.
     */
    @ApiOperation(value = "get catalogRestrict by id", nickname = "get", notes = "", response = CatalogRestrictDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = CatalogRestrictDto.class),
            @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @ApiResponse(code = 406, message = "object with id not found on server"),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/catalogRestricts/get/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public CatalogRestrictDto get(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) Integer body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            , Authentication principal, HttpServletRequest request) throws Exception {

        // Single required role; reading one record needs no write role.
        Set<String> listRoles = (Set<String>) ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER" );
        Collection<? extends GrantedAuthority>  authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // A matching authority sets the flag, and nothing later clears it.
        for(String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        // Decided by the loop alone.
        if (isAccess) {

            if (principal != null
                    && StringUtils.isNotEmpty(principal.getName())) {
                // Web user lookup first, by principal name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory fallback only when enabled and nothing was found above.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Set before api.get, with null when the name matches no user in either
                // repository.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's record is returned unchanged; any handling of an unknown id is left
            // to it.
            return api.get(body,shopId,clusterId
            ,principal,request);
        }
        // Refusal for callers without ROLE_ADMIN_CONTROL_CENTER.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
    }


    /**
     * Checks uniqueness through POST /v2/catalogRestricts/isUnique. It takes a required record
     * body, a required field name and an optional value, and returns a SimpleBooleanDto. Although
     * it receives a full record, it checks only ROLE_ADMIN_CONTROL_CENTER, with no write-role
     * step.
     */
    @ApiOperation(value = "validate unique for catalogRestrict object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/catalogRestricts/isUnique",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(@ApiParam(value = "full object of catalogRestrict" ,required=true ) @RequestBody(required=true) CatalogRestrictDto body,@NotNull @ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value
            , Authentication principal, HttpServletRequest request) throws Exception {

        // Single required role, the same as the reading routes.
        Set<String> listRoles = (Set<String>) ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER" );
        Collection<? extends GrantedAuthority>  authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // Exact SimpleGrantedAuthority match on the one role sets the flag.
        for(String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        // No ROLE_MANAGE_CASHES test, so holding the admin role is enough.
        if (isAccess) {

            if (principal != null
                    && StringUtils.isNotEmpty(principal.getName())) {
                // Principal name lookup, starting with the web user repository.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Hands the resolved user, or null, to setRestAuth before the delegate runs.
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards the body first and then field, unlike most routes where shopId comes right
            // after the body.
            return api.isUnique(body,field,shopId,clusterId
            ,value
            ,principal,request);
        }
        // Thrown when the caller lacks ROLE_ADMIN_CONTROL_CENTER.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
    }


    /**
     * Updates several records through PUT /v2/catalogRestricts/multi, applying one body to every
     * id in the required ids list. It requires both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES, and refuses through an else branch because it returns nothing.
     */
    @ApiOperation(value = "update catalogRestrict objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/catalogRestricts/multi",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(@ApiParam(value = "full object of catalogRestrict" ,required=true ) @RequestBody(required=true) CatalogRestrictDto body,@NotNull @ApiParam(value = "list ids of catalogRestrict" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
            , Authentication principal, HttpServletRequest request) throws Exception {

        // Base role set; the write requirement is added after the loop.
        Set<String> listRoles = (Set<String>) ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER" );
        Collection<? extends GrantedAuthority>  authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // Sets the flag on a match for ROLE_ADMIN_CONTROL_CENTER, which is not yet sufficient for
        // this route.
        for(String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }

        // additional access check if the session user does not have the ROLE_MANAGE_CASHES role, then the method is denied
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            // Clears the flag for any caller without ROLE_MANAGE_CASHES, so both roles are needed
            // to reach the delegate. This step must stay after the loop, or a later match would
            // set the flag back to true.
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        // True only for callers holding both roles.
        if (isAccess) {

            if (principal != null
                    && StringUtils.isNotEmpty(principal.getName())) {
                // Web user lookup by principal name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory fallback only when enabled and the first lookup found nothing.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Runs before api.multiUpdate, with null for an unknown name.
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards the ids list and the optional fields list as received. An empty fields
            // value is passed on as whatever Spring bound, with no check here.
            api.multiUpdate(body,ids,shopId,clusterId
            ,fields
            ,principal,request);
        }
        else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
    }


    /**
     * Updates one record through PUT /v2/catalogRestricts/update/id, where the body is an
     * UpdateContentDto and fields optionally lists the changed fields. Like the other writing
     * routes, it requires both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "update catalogRestrict object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/catalogRestricts/update/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    @ResponseBody
    public void update(@ApiParam(value = "full object of catalogRestrict and id" ,required=true ) @RequestBody(required=true) UpdateContentDto body, @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
            , Authentication principal, HttpServletRequest request) throws Exception {

        // Base role set, shared with every handler in this controller.
        Set<String> listRoles = (Set<String>) ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER" );
        Collection<? extends GrantedAuthority>  authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)){
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // A match sets the flag, but the write-role check below may clear it again.
        for(String role : listRoles){
            if (authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }

        // additional access check if the session user does not have the ROLE_MANAGE_CASHES role, then the method is denied
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            // Without ROLE_MANAGE_CASHES the flag is cleared whatever the loop decided. For
            // example, a caller holding only ROLE_ADMIN_CONTROL_CENTER is refused here.
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        // Both roles must be present for this branch to run.
        if (isAccess) {

            if (principal != null
                    && StringUtils.isNotEmpty(principal.getName())) {
                // Looks up the caller in the web user repository by principal name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Active Directory fallback, gated on the current settings and on the first lookup
                // returning null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }

                // Set before api.update, with null when neither lookup matched.
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards the body, shopId, clusterId and the optional fields list in the Interface's
            // order.
            api.update(body,shopId,clusterId
            ,fields
            ,principal,request);
        }
        else throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
    }

}
