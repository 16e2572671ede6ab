/*
 * Exposes REST endpoints under /v2/aspectValueSets for adding, counting, finding, reading,
 * checking uniqueness of, updating and deleting aspectValueSet records, and hands the real work to
 * an injected implementation of the nested Interface. Every endpoint runs the same steps in the
 * same order. First it requires the caller to hold ROLE_ADMIN_CONTROL_CENTER, and the four writing
 * endpoints (add, delete, multiUpdate, update) also require ROLE_MANAGE_CASHES. It then looks up
 * the caller's WebUser, first in the web user repository and, when Active Directory authentication
 * is on, in the Active Directory repository, and passes it to ApiUtils.setRestAuth. Only then does
 * it delegate with its arguments unchanged, and a failed check throws AccessDeniedException before
 * any lookup or delegation.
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
import su.obvaza.meldevex.rest.v2.api.models.AspectValueSetDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "AspectValueSets", description = "the AspectValueSets API")
@Controller
@RequestMapping("/v2")
public class AspectValueSetsApi {

    /**
     * Used only at trace level, to record each grant or denial together with the principal's name.
     */
    private static final Logger log = LoggerFactory.getLogger(AspectValueSetsApi.class);

    /**
     * Delegate that every endpoint calls after its checks. It is injected by type, so the context
     * must offer one bean implementing Interface, or one marked primary, or startup fails.
     */
    @Autowired
    private Interface api;

    /**
     * The qualifier selects the bean named webUserRepositoryOriginal when several
     * WebUserRepository beans exist. It is the first place a caller's name is looked up.
     */
    @Autowired
	@Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Consulted only as a fallback, when the web user repository returns null for the name and the
     * current settings enable Active Directory authentication.
     */
    @Autowired
	@Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() at each lookup rather than copied into this class, so every
     * request asks the holder for the settings it currently returns.
     */
    @Autowired
	private SettingsHolder settings;

    /**
     * Handles POST /v2/aspectValueSets/add. The JSON body is declared required, so Spring rejects
     * a request without one before this method runs. shopId and clusterId are optional query
     * parameters and reach the delegate as null when absent. Returns whatever SimpleStringDto the
     * delegate produces.
     */
    @ApiOperation(value = "add new aspectValueSet", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/aspectValueSets/add",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add( @ApiParam(value = "full object of aspectValueSet" ,required=true )  @RequestBody(required=true) AspectValueSetDto body,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
             ,Authentication principal, HttpServletRequest request) throws Exception {

        // Roles of which the caller must hold at least one. The set is built on every call and
        // cannot be modified.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Taken from the authentication Spring resolved for this request. Every check below is
        // only a membership test on this collection.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts false, so a caller is denied unless a later step grants access explicitly.
        boolean isAccess = false;

        // An empty role set would grant access without any role test. With the one role listed
        // above, this branch leaves the flag unchanged and the loop decides.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }

        // Holding any one listed role is enough. The loop does not stop at the first match, so a
        // caller holding several listed roles gets one trace line for each match. Matching relies
        // on SimpleGrantedAuthority equality, which compares the role string exactly, case
        // included.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "add" + " method");
                isAccess = true;
        }}

        // Runs after the role loop so that it can take a grant back. Example: a caller holding
        // only ROLE_ADMIN_CONTROL_CENTER is granted by the loop, reset to false here and denied. A
        // caller holding only ROLE_MANAGE_CASHES is never granted by the loop and is also denied.
        // Only a caller holding both roles passes.
        if (! authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // No repository is queried and the delegate is not called unless both checks passed.
        if (isAccess) {
            // When the name is empty, neither lookup nor setRestAuth runs, but the request is
            // still delegated.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal's name is the lookup key in both repositories.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls through to the Active Directory repository only when the first lookup
                // found nothing and the flag is on. If either condition fails, webUser keeps the
                // first result, which may be null.
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called with whatever the lookups produced, null included, and always before the
                // delegate call.
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments are passed on unchanged. Any exception from the delegate propagates to
            // Spring, because the method declares throws Exception.
            return api.add(body,shopId,clusterId,principal,request);
        } else {
            // The message names the method. Nothing has been looked up or delegated at this point.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "add" + " method");
        }

}

    /**
     * Handles POST /v2/aspectValueSets/count. The filter body is optional, so when it is absent
     * the delegate receives null. As a reading endpoint it checks only ROLE_ADMIN_CONTROL_CENTER,
     * with no write-access step.
     */
    @ApiOperation(value = "get count of aspectValueSets on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/aspectValueSets/count",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count( @ApiParam(value = "")  @Valid @RequestBody(required=false) FilteredRequestDto body,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
             ,Authentication principal, HttpServletRequest request) throws Exception {

        // Same single required role as every other endpoint in this class. The write endpoints add
        // their second role separately, after the loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }

        // For count, a match here is the whole permission decision, because no later step can
        // reset the flag.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "count" + " method");
                isAccess = true;
        }}


        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory fallback behaves the same in every endpoint, so a change to
                // the lookup order has to be made in all eleven handlers.
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's SimpleLongDto as the JSON body.
            return api.count(body,shopId,clusterId,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "count" + " method");
        }

}

    /**
     * Handles POST /v2/aspectValueSets/delete/id, taking the id as a bare JSON integer in the
     * body, for example a body of 42. The body is optional, so a request without one forwards a
     * null id. This is a write endpoint, so both roles are required.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single aspectValueSet based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "aspectValueSet deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/aspectValueSets/delete/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete( @ApiParam(value = "ID of aspectValueSet to delete")  @Valid @RequestBody(required=false) Integer body,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
             ,Authentication principal, HttpServletRequest request) throws Exception {

        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "delete" + " method");
                isAccess = true;
        }}

        // Write-access gate for delete. It clears any grant from the loop when ROLE_MANAGE_CASHES
        // is missing.
        if (! authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Nothing comes back from the delegate, so the handler returns no value.
            api.delete(body,shopId,clusterId,principal,request);
            return;
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "delete" + " method");
        }

}

    /**
     * Handles POST /v2/aspectValueSets/find with an optional filter body and optional paging.
     * offset and size are declared non-negative. converterType is documented as one of SHORT,
     * PLAIN, EXTENDED or FULL but is bound as a plain string and handed over without checking.
     * Example: ?offset=20&size=10 reaches the delegate as 20 and 10, and omitted values arrive as
     * null.
     */
    @ApiOperation(value = "get list of aspectValueSets", nickname = "find", notes = "", response = AspectValueSetDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = AspectValueSetDto.class, responseContainer = "array") })
    @RequestMapping(value = "/aspectValueSets/find",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<AspectValueSetDto> find( @ApiParam(value = "")  @Valid @RequestBody(required=false) FilteredRequestDto body,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @Min(0) @ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,  @Min(0) @ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
             ,Authentication principal, HttpServletRequest request) throws Exception {

        // Only this role is tested for find. A caller without ROLE_MANAGE_CASHES can still read.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                // The trace message is assembled by string concatenation even when trace logging
                // is off.
                log.trace("User " + principal.getName() + " has permissions to the " + "find" + " method");
                isAccess = true;
        }}


        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards all eight arguments in the order the delegate declares them.
            return api.find(body,shopId,clusterId,offset,size,converterType,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "find" + " method");
        }

}

    /**
     * Handles GET /v2/aspectValueSets. There is no body and no consumes clause, so a plain GET
     * without a content type is accepted. Only the optional shopId and clusterId narrow the call.
     */
    @ApiOperation(value = "get list of aspectValueSets", nickname = "findAll", notes = "", response = AspectValueSetDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = AspectValueSetDto.class, responseContainer = "array") })
    @RequestMapping(value = "/aspectValueSets",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<AspectValueSetDto> findAll( @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
             ,Authentication principal, HttpServletRequest request) throws Exception {

        // A GET caller needs the same role as the POST endpoints. The HTTP method does not change
        // the check.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "findAll" + " method");
                isAccess = true;
        }}


        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The result list is returned as a JSON array.
            return api.findAll(shopId,clusterId,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "findAll" + " method");
        }

}

    /**
     * Handles POST /v2/aspectValueSets/findFieldMap. The parameters match find, except that the
     * optional field replaces converterType. Per its documentation, the result lists pairs of id
     * and the value of that field.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for aspectValueSets", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/aspectValueSets/findFieldMap",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap( @ApiParam(value = "")  @Valid @RequestBody(required=false) FilteredRequestDto body,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @Min(0) @ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,  @Min(0) @ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field
             ,Authentication principal, HttpServletRequest request) throws Exception {

        // Reading endpoint, so there is no ROLE_MANAGE_CASHES step after the loop.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "findFieldMap" + " method");
                isAccess = true;
        }}


        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is passed on as received, possibly null, because it is optional here, unlike
            // in findUsed and isUnique.
            return api.findFieldMap(body,shopId,clusterId,offset,size,field,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "findFieldMap" + " method");
        }

}

    /**
     * Handles GET /v2/aspectValueSets/findUsed. field is required, so a request missing it fails
     * parameter binding before this method runs. value is optional and arrives as null when
     * omitted.
     */
    @ApiOperation(value = "find used aspectValueSet object for field by value", nickname = "findUsed", notes = "", response = AspectValueSetDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = AspectValueSetDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/aspectValueSets/findUsed",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    @ResponseBody
    public List<AspectValueSetDto> findUsed( @NotNull @ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
             ,Authentication principal, HttpServletRequest request) throws Exception {

        // Reading endpoint. The role loop alone decides access.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "findUsed" + " method");
                isAccess = true;
        }}


        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The argument order here differs from find: field comes first, and value comes after
            // the scope parameters.
            return api.findUsed(field,shopId,clusterId,value,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "findUsed" + " method");
        }

}

    /**
     * Handles POST /v2/aspectValueSets/get/id, with the id sent as a bare JSON integer body. The
     * body is optional, so the delegate may receive null. The documented responses include 406 for
     * an id not found on the server.
     */
    @ApiOperation(value = "get aspectValueSet by id", nickname = "get", notes = "", response = AspectValueSetDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = AspectValueSetDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/aspectValueSets/get/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public AspectValueSetDto get( @ApiParam(value = "")  @Valid @RequestBody(required=false) Integer body,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
             ,Authentication principal, HttpServletRequest request) throws Exception {

        // Reading by id needs only this role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "get" + " method");
                isAccess = true;
        }}


        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The returned AspectValueSetDto becomes the JSON response body.
            return api.get(body,shopId,clusterId,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "get" + " method");
        }

}

    /**
     * Handles POST /v2/aspectValueSets/isUnique. Both the body and field are required, and value
     * is optional. Although it checks data, it is treated as a reading endpoint, so
     * ROLE_MANAGE_CASHES is not needed.
     */
    @ApiOperation(value = "validate unique for aspectValueSet object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/aspectValueSets/isUnique",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique( @ApiParam(value = "full object of aspectValueSet" ,required=true )  @RequestBody(required=true) AspectValueSetDto body,  @NotNull @ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
             ,Authentication principal, HttpServletRequest request) throws Exception {

        // Only this role is tested, as for the other read-only endpoints.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "isUnique" + " method");
                isAccess = true;
        }}


        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Passes the object, the field name and the optional value together, and returns the
            // delegate's SimpleBooleanDto.
            return api.isUnique(body,field,shopId,clusterId,value,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "isUnique" + " method");
        }

}

    /**
     * Handles PUT /v2/aspectValueSets/multi, applying one AspectValueSetDto to several records.
     * ids is required and binds from repeated parameters such as ids=1&ids=2 or from a
     * comma-separated list such as ids=1,2. A value that is not an integer fails binding. fields
     * is optional and, per its documentation, names the changed fields.
     */
    @ApiOperation(value = "update aspectValueSet objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/aspectValueSets/multi",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate( @ApiParam(value = "full object of aspectValueSet" ,required=true )  @RequestBody(required=true) AspectValueSetDto body,  @NotNull @ApiParam(value = "list ids of aspectValueSet" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
             ,Authentication principal, HttpServletRequest request) throws Exception {

        // First half of the write check. The ROLE_MANAGE_CASHES test below completes it.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "multiUpdate" + " method");
                isAccess = true;
        }}

        // Without ROLE_MANAGE_CASHES the bulk update is refused even for a caller who holds
        // ROLE_ADMIN_CONTROL_CENTER.
        if (! authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Forwards body, ids and fields together. Any per-id handling is the delegate's.
            api.multiUpdate(body,ids,shopId,clusterId,fields,principal,request);
            return;
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "multiUpdate" + " method");
        }

}

    /**
     * Handles PUT /v2/aspectValueSets/update/id. The required UpdateContentDto body is documented
     * to carry the full object and its id. The optional fields list is documented to name the
     * changed fields.
     */
    @ApiOperation(value = "update aspectValueSet object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/aspectValueSets/update/id",
        produces = { "application/json" }, 
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update( @ApiParam(value = "full object of aspectValueSet and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
             ,Authentication principal, HttpServletRequest request) throws Exception {

        // Write endpoint, so this role alone is not sufficient.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }

        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the " + "update" + " method");
                isAccess = true;
        }}

        // Last access step for update. Its result overrides the role loop, so both roles must be
        // present.
        if (! authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate returns nothing, and the handler ends right after the call.
            api.update(body,shopId,clusterId,fields,principal,request);
            return;
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the " + "update" + " method");
        }

}


    /**
     * Contract that the injected delegate implements. Each method takes the same arguments as the
     * controller handler of the same name, plus the principal and request, and is reached only
     * after that handler's role checks and user lookup. The principal is never null on arrival,
     * because the handler has already read its authorities.
     */
    public interface Interface {
        /**
         * Receives a non-null body, since the handler's body is required. The caller holds both
         * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
         */
        SimpleStringDto add( @ApiParam(value = "full object of aspectValueSet" ,required=true )  @RequestBody(required=true) AspectValueSetDto body,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
             ,Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * body may be null when the client sent no filter. The caller holds at least
         * ROLE_ADMIN_CONTROL_CENTER.
         */
        SimpleLongDto count( @ApiParam(value = "")  @Valid @RequestBody(required=false) FilteredRequestDto body,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
             ,Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The id in body may be null, because the handler's body is optional. The caller holds
         * both roles.
         */
        void delete( @ApiParam(value = "ID of aspectValueSet to delete")  @Valid @RequestBody(required=false) Integer body,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
             ,Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * offset, size and converterType may each be null. converterType arrives unvalidated, as
         * the raw string from the request.
         */
        List<AspectValueSetDto> find( @ApiParam(value = "")  @Valid @RequestBody(required=false) FilteredRequestDto body,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @Min(0) @ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,  @Min(0) @ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
             ,Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives only scope parameters, either of which may be null.
         */
        List<AspectValueSetDto> findAll( @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
             ,Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field may be null here, together with the paging values.
         */
        List<ComplexMapObjectDto> findFieldMap( @ApiParam(value = "")  @Valid @RequestBody(required=false) FilteredRequestDto body,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @Min(0) @ApiParam(value = "offset from beginning", allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,  @Min(0) @ApiParam(value = "number of elements for return", allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field
             ,Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field is always present, because the handler requires it. value may be null.
         */
        List<AspectValueSetDto> findUsed( @NotNull @ApiParam(value = "field for find used object" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
             ,Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The id in body may be null. Per the handler's documented responses, a missing object
         * leads to 406.
         */
        AspectValueSetDto get( @ApiParam(value = "")  @Valid @RequestBody(required=false) Integer body,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
             ,Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * body and field are always present. value may be null.
         */
        SimpleBooleanDto isUnique( @ApiParam(value = "full object of aspectValueSet" ,required=true )  @RequestBody(required=true) AspectValueSetDto body,  @NotNull @ApiParam(value = "field for check unique" ,required=true) @Valid @RequestParam(value = "field", required = true) String field,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @ApiParam(value = "input value" )  @Valid @RequestParam(value = "value", required = false) String value
             ,Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * body and ids are always present, and ids holds at least one element when bound from the
         * query. fields may be null. The caller holds both roles.
         */
        void multiUpdate( @ApiParam(value = "full object of aspectValueSet" ,required=true )  @RequestBody(required=true) AspectValueSetDto body,  @NotNull @ApiParam(value = "list ids of aspectValueSet" ,required=true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
             ,Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * body is always present, and fields may be null. The caller holds both roles.
         */
        void update( @ApiParam(value = "full object of aspectValueSet and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body,  @ApiParam(value = "" )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "" )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId,  @ApiParam(value = "list of changed fields" )  @Valid @RequestParam(value = "fields", required = false) List<String> fields
             ,Authentication principal, HttpServletRequest request) throws Exception;

    }

}
