/*
 * Exposes REST endpoints under /v2/tmcSaleRestricts to add, count, delete, list, look up, check
 * uniqueness of and update tmcSaleRestrict objects, and delegates each call to an injected
 * Interface implementation. Every handler follows the same path: it reads the caller's granted
 * authorities, grants access only when ROLE_ADMIN_CONTROL_CENTER is present, and for the write
 * handlers (add, delete, multiUpdate, update) also requires ROLE_MANAGE_CASHES. When access is
 * granted, it finds the caller's WebUser in the web-user repository, falling back to the Active
 * Directory repository when that setting is on, and passes it to ApiUtils.setRestAuth. Only then
 * does it forward the untouched request arguments to the implementation; a refused caller gets an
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
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcSaleRestrictDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "TmcSaleRestricts", description = "the TmcSaleRestricts API")
@Controller
@RequestMapping("/v2")
public class TmcSaleRestrictsApi {
    /**
     * Only trace-level messages go through this logger: one when a role grants access and one when
     * the write-access check refuses it.
     */
    private static final Logger log = LoggerFactory.getLogger(TmcSaleRestrictsApi.class);

    /**
     * Target of every handler's delegation; the controller itself checks access and sets up the
     * REST user, and this implementation receives the same arguments Spring bound for the request.
     */
    @Autowired
    private Interface api;

    /**
     * First place a caller's WebUser is looked up by principal name; the qualifier picks the
     * webUserRepositoryOriginal bean when more than one WebUserRepository exists.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Second lookup source, asked only when the first repository returns null and Active Directory
     * authentication is enabled in the current settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read on every granted request through getCurrent(), so a change to the Active Directory flag
     * is seen by the next call without restarting the controller.
     */
    @Autowired
    private SettingsHolder settings;

    // Implementation the controller delegates to once access has been checked
    public interface Interface {
        /**
         * The body is required and holds the full object to create; the result wraps a string
         * returned by the implementation.
         */
        public SimpleStringDto add(@ApiParam(value = "full object of tmcSaleRestrict",required=true ) @RequestBody(required = true) TmcSaleRestrictDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The filter body is optional, so the implementation may receive null and has to treat
         * that case itself.
         */
        public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The body is the raw text of the id to delete and may be null, since the controller
         * declares it as not required.
         */
        public void delete(@ApiParam(value = "ID of tmcSaleRestrict to delete") @Valid @RequestBody(required = false) String body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,Authentication principal, HttpServletRequest request) throws Exception;
        public List<TmcSaleRestrictDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid  @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid  @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Takes no body and no paging, only the optional shop and cluster scope.
         */
        public List<TmcSaleRestrictDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Same filtering and paging inputs as find, plus an optional field name; the result is a
         * list of map objects rather than full DTOs.
         */
        public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid  @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid  @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Field is the only required parameter; value is optional and may reach the implementation
         * as null.
         */
        public List<TmcSaleRestrictDto> findUsed(@NotNull @ApiParam(value = "field for find used object",required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The body carries the id as plain text; like delete, it may be null.
         */
        public TmcSaleRestrictDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Takes the whole object in the body together with a required field name, and returns the
         * answer wrapped in a boolean DTO.
         */
        public SimpleBooleanDto isUnique(@ApiParam(value = "full object of tmcSaleRestrict",required=true ) @RequestBody(required = true) TmcSaleRestrictDto body, @NotNull @ApiParam(value = "field for check unique",required=true )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The ids list is required, and fields, when given, names which properties of the body are
         * applied to each listed object.
         */
        public void multiUpdate(@ApiParam(value = "full object of tmcSaleRestrict",required=true ) @RequestBody(required = true) TmcSaleRestrictDto body, @NotNull @ApiParam(value = "list ids of tmcSaleRestrict",required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields")  @Valid  @RequestParam(value = "fields", required = false) List<String> fields,Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The UpdateContentDto body carries both the object and its id; fields optionally limits
         * the update to the named properties.
         */
        public void update(@ApiParam(value = "full object of tmcSaleRestrict and id",required=true ) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,@ApiParam(value = "list of changed fields")  @Valid  @RequestParam(value = "fields", required = false) List<String> fields,Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * POST with a JSON body; this is one of the four handlers that also demand ROLE_MANAGE_CASHES,
     * so holding the control center role alone is not enough here.
     */
    @ApiOperation(value = "add new tmcSaleRestrict", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/tmcSaleRestricts/add", 
            produces = {"application/json"}, 
            consumes = {"application/json"}, 
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleStringDto add(@ApiParam(value = "full object of tmcSaleRestrict", required = true) @RequestBody(required = true) TmcSaleRestrictDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) 
String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false)
String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Roles that may call this handler; a caller needs at least one of them. The set is
        // rebuilt on every request and holds one entry here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The caller's authorities are read before anything else, so every later check works from
        // this one collection.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts denied and becomes true only if a listed role matches.
        boolean isAccess = false;

        // With an empty role set every caller would pass this stage; with the one role listed
        // above, the loop below makes the decision.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("add method does not require user rights");
            isAccess = true;
        }else {
            for (String role : listRoles) {
                // The match works because SimpleGrantedAuthority equality compares the role
                // string, so a freshly built instance equals the one held in the caller's
                // authorities.
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the add method");
                    isAccess = true;
                }
            }
        }
        // write operations additionally require the cash management role
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            // This check runs after the role loop, so it can only clear a grant, never give one.
            // Example: a caller holding ROLE_ADMIN_CONTROL_CENTER but not ROLE_MANAGE_CASHES sets
            // isAccess to true in the loop, has it cleared here, and gets an
            // AccessDeniedException; the same caller may still use count or find.
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Only a granted caller reaches the repositories or the implementation; a refused one
        // causes no lookup and no delegation.
        if (isAccess) {
            // A blank principal name skips the user lookup and setRestAuth entirely and goes
            // straight to delegation.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal name serves as the key into the web-user repository; the result is
                // cast to WebUser.
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                // The Active Directory repository is asked only when both conditions hold: no
                // local user was found and the current settings enable Active Directory
                // authentication. If either fails, webUser stays as the first lookup left it,
                // possibly null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                // This runs before the implementation is called, so whatever setRestAuth records
                // is already in place when the add logic runs; the value passed may be null when
                // neither repository knew the name.
                ApiUtils.setRestAuth(webUser);
            }
            // The implementation's result is returned unchanged and becomes the JSON response.
            return api.add(body,shopId,clusterId, principal, request);
        } else {
            // The message names the caller and the handler, so a refused request can be traced to
            // its user.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * POST with an optional filter body; a read handler, so it needs only the control center role
     * and has no write-access check.
     */
    @ApiOperation(value = "get count of tmcSaleRestricts on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/tmcSaleRestricts/count", 
            produces = {"application/json"}, 
            consumes = {"application/json"}, 
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) 
String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false)
String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("count method does not require user rights");
            isAccess = true;
        }else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the count method");
                    isAccess = true;
                }
            }
        }

        // No ROLE_MANAGE_CASHES step comes before this branch, so the outcome of the role loop
        // alone decides entry.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The filter, which may be null, is forwarded as received, and the count comes back
            // wrapped in a long DTO.
            return api.count(body,shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * Takes the id as a text/plain body through POST, not as a path variable, even though the
     * mapped path ends in /id.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single tmcSaleRestrict based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "tmcSaleRestrict deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)})
    @RequestMapping(value = "/tmcSaleRestricts/delete/id", 
            produces = {"application/json"}, 
            consumes = {"text/plain"},
            method = RequestMethod.POST)
    public @ResponseBody
    void delete(@ApiParam(value = "ID of tmcSaleRestrict to delete") @Valid @RequestBody(required = false) String body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) 
String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false)
String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("delete method does not require user rights");
            isAccess = true;
        }else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the delete method");
                    isAccess = true;
                }
            }
        }
        // Deletion is a write, so the cash management role is required here just as in add;
        // without it the earlier grant is cleared.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The handler returns nothing itself; any failure inside the implementation propagates
            // out of this method as an exception.
            api.delete(body,shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * POST so that the filter can travel in a JSON body; paging and the converter type come as
     * query parameters.
     */
    @ApiOperation(value = "get list of tmcSaleRestricts", nickname = "find", notes = "", response = TmcSaleRestrictDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TmcSaleRestrictDto.class, responseContainer = "array")})
    @RequestMapping(value = "/tmcSaleRestricts/find", 
            produces = {"application/json"}, 
            consumes = {"application/json"}, 
            method = RequestMethod.POST)
    public @ResponseBody
    List<TmcSaleRestrictDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) 
String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false)
String clusterId, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) 
Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) 
Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false)
String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("find method does not require user rights");
            isAccess = true;
        }else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the find method");
                    isAccess = true;
                }
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Offset, size and converterType pass through untouched, so null or out-of-range
            // values reach the implementation as the request gave them.
            return api.find(body,shopId,clusterId,offset,size,converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * The only handler mapped to the bare collection path; it is a GET with no body, so scope
     * comes only from shopId and clusterId.
     */
    @ApiOperation(value = "get list of tmcSaleRestricts", nickname = "findAll", notes = "", response = TmcSaleRestrictDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TmcSaleRestrictDto.class, responseContainer = "array")})
    @RequestMapping(value = "/tmcSaleRestricts",
            produces = {"application/json"}, 
            method = RequestMethod.GET)
    public @ResponseBody
    List<TmcSaleRestrictDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) 
String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false)
String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findAll method");
                    isAccess = true;
                }
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only the scope parameters and the caller context reach the implementation, as there
            // is no filter or paging to pass.
            return api.findAll(shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Same POST-with-filter shape as find, with an optional field name instead of a converter
     * type.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for tmcSaleRestricts", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")})
    @RequestMapping(value = "/tmcSaleRestricts/findFieldMap", 
            produces = {"application/json"}, 
            consumes = {"application/json"}, 
            method = RequestMethod.POST)
    public @ResponseBody
    List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) 
String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false)
String clusterId, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) 
Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) 
Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false)
String field, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                    isAccess = true;
                }
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The field name may be null if the request left it out; the implementation receives
            // it unchanged.
            return api.findFieldMap(body,shopId,clusterId,offset,size,field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET with query parameters only; Spring rejects a request without field before this method
     * runs, because the parameter is marked required.
     */
    @ApiOperation(value = "find used tmcSaleRestrict object for field by value", nickname = "findUsed", notes = "", response = TmcSaleRestrictDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TmcSaleRestrictDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/tmcSaleRestricts/findUsed",
            produces = {"application/json"}, 
            method = RequestMethod.GET)
    public @ResponseBody
    List<TmcSaleRestrictDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) 
String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false)
String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false)
String value, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                    isAccess = true;
                }
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Field comes first in the delegated call, and value may be null when the request did
            // not supply it.
            return api.findUsed(field,shopId,clusterId,value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Reads a single object; like delete, it takes the id as a plain-text POST body.
     */
    @ApiOperation(value = "get tmcSaleRestrict by id", nickname = "get", notes = "", response = TmcSaleRestrictDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = TmcSaleRestrictDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/tmcSaleRestricts/get/id", 
            produces = {"application/json"}, 
            consumes = {"text/plain"}, 
            method = RequestMethod.POST)
    public @ResponseBody
    TmcSaleRestrictDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) 
String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false)
String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("get method does not require user rights");
            isAccess = true;
        }else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the get method");
                    isAccess = true;
                }
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Whatever the implementation returns for the id, including null, is passed straight
            // back as the response.
            return api.get(body,shopId,clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * POST because the whole candidate object travels in the body, alongside the required field
     * name.
     */
    @ApiOperation(value = "validate unique for tmcSaleRestrict object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/tmcSaleRestricts/isUnique", 
            produces = {"application/json"}, 
            consumes = {"application/json"}, 
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleBooleanDto isUnique(@ApiParam(value = "full object of tmcSaleRestrict", required = true) @RequestBody(required = true) TmcSaleRestrictDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) 
String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false)
String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false)
String value, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                    isAccess = true;
                }
            }
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Argument order follows the Interface declaration: body, field, scope, value, then
            // caller context.
            return api.isUnique(body,field,shopId,clusterId,value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * PUT that applies one body to several objects chosen by id; a write, so both roles are
     * required.
     */
    @ApiOperation(value = "update tmcSaleRestrict objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/tmcSaleRestricts/multi", 
            produces = {"application/json"}, 
            consumes = {"application/json"}, 
            method = RequestMethod.PUT)
    public @ResponseBody
    void multiUpdate(@ApiParam(value = "full object of tmcSaleRestrict", required = true) @RequestBody(required = true) TmcSaleRestrictDto body, @NotNull @ApiParam(value = "list ids of tmcSaleRestrict", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) 
String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false)
String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false)
List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                    isAccess = true;
                }
            }
        }
        // The cash management role is required for bulk updates too, since they change stored
        // objects.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The ids and the optional fields list are forwarded as bound by Spring, without any
            // checks here on their size or content.
            api.multiUpdate(body,ids,shopId,clusterId,fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * PUT that updates one object; the id travels inside the UpdateContentDto body rather than in
     * the path.
     */
    @ApiOperation(value = "update tmcSaleRestrict object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/tmcSaleRestricts/update/id", 
            produces = {"application/json"}, 
            consumes = {"application/json"}, 
            method = RequestMethod.PUT)
    public @ResponseBody
    void update(@ApiParam(value = "full object of tmcSaleRestrict and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) 
String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false)
String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false)
List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("update method does not require user rights");
            isAccess = true;
        }else {
            for (String role : listRoles) {
                if (authorities.contains(new SimpleGrantedAuthority(role))) {
                    log.trace("User " + principal.getName() + " has permissions to the update method");
                    isAccess = true;
                }
            }
        }
        // The same write-access rule as add, delete and multiUpdate: a missing ROLE_MANAGE_CASHES
        // refuses the call even when the control center role was found.
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = (WebUser) webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = (WebUser) activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The optional fields list reaches the implementation as given, so a null value is
            // passed on unchanged.
            api.update(body,shopId,clusterId,fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

}
