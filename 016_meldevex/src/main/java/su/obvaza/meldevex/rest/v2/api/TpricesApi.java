/*
 * Exposes the tprice REST endpoints under /v2/tprices and checks the caller's roles before handing
 * each call to an injected implementation of the nested Interface. Every handler takes the same
 * path. It reads the caller's authorities and grants access when they include
 * ROLE_ADMIN_CONTROL_CENTER; the four writing operations (add, delete, multiUpdate, update) also
 * demand ROLE_MANAGE_CASHES. When access is granted, the caller's name is looked up in the
 * web-user repository, with the Active Directory repository as a fallback when settings enable it,
 * and the result is passed to ApiUtils.setRestAuth. Only then is the request forwarded unchanged
 * to the delegate. When access is refused, an AccessDeniedException is thrown and the delegate is
 * not called.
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
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TpriceDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Controller
@RequestMapping("/v2")
@Api(value = "Tprices", description = "the Tprices API")
public class TpricesApi {

    /**
     * Shared by all handlers; it receives only trace-level messages about granted or refused
     * access.
     */
    private final static Logger log = LoggerFactory.getLogger(TpricesApi.class);

    /**
     * The single place where tprice work is done. Every handler forwards its arguments here,
     * unchanged and in the same order, once its role checks pass; any bean implementing the nested
     * Interface can fill it.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source for the WebUser that matches the caller's name. The qualifier picks the bean
     * registered as webUserRepositoryOriginal when several WebUserRepository beans exist.
     */
    @Autowired
    @Qualifier(value = "webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Secondary lookup source. It is queried only when the primary repository returns null and
     * Active Directory authentication is switched on in the current settings.
     */
    @Autowired
    @Qualifier(value = "activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read on each permitted request through getCurrent(), and only to decide whether the Active
     * Directory fallback applies.
     */
    @Autowired
    private SettingsHolder settings;


    /**
     * Creates a tprice from the required JSON body. Access needs both ROLE_ADMIN_CONTROL_CENTER
     * and ROLE_MANAGE_CASHES. shopId and clusterId are optional and are forwarded as given, null
     * when absent. The delegate's SimpleStringDto is returned as the body.
     */
    @ApiOperation(value = "add new tprice", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {

    })
    @ApiResponses(value = {
                @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
                @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
                @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/tprices/add",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleStringDto add(
            @ApiParam(value = "full object of tprice" ,required = true ) @RequestBody(required = true) TpriceDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Roles that open this method; holding any one of them is enough. The set is built on each
        // call as an immutable one-element set, and every handler in the class uses the same
        // single role.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities of the authenticated caller, taken from the Authentication argument that
        // Spring resolves for the request. Every later check tests membership in this collection.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts as denied, so only the checks below can open the method.
        boolean isAccess = false;
        // An empty role set would mean that no role is needed. With the one role listed here, this
        // branch is not entered and the loop below decides.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Collection.contains calls equals on the new SimpleGrantedAuthority, which matches only
        // SimpleGrantedAuthority entries with the identical role string, case included. The loop
        // does not stop at the first hit; any match leaves isAccess true.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // This write gate runs after the role loop so that it can override it. A caller holding
        // ROLE_ADMIN_CONTROL_CENTER without ROLE_MANAGE_CASHES ends with isAccess false and is
        // refused. A caller with only ROLE_MANAGE_CASHES never had isAccess set. Both roles are
        // therefore required.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // The caller's WebUser is resolved before delegating, so setRestAuth always runs ahead of
        // the business call.
        if (isAccess) {
            // An empty name skips the lookup, and setRestAuth is then not called at all.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Local users take precedence; the Active Directory repository is consulted only
                // when this returns null.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Example: a name that is unknown locally, with Active Directory auth disabled,
                // leaves webUser null, and that null is still passed to setRestAuth.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The arguments pass through untouched. Any exception from the delegate propagates out
            // of the handler, since the method declares throws Exception.
            return api.add(body, shopId, clusterId, principal, request);
        } else {
            // Reached when no listed role matched or the write role is missing. The message names
            // the caller and the method, and the delegate is not invoked.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * Counts the tprices that match an optional filter body. It is a read operation, so
     * ROLE_ADMIN_CONTROL_CENTER alone grants access and there is no ROLE_MANAGE_CASHES check. The
     * mapping declares that it consumes application/json, like every POST and PUT handler here.
     */
    @ApiOperation(value = "get count of tprices on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {

    })
    @ApiResponses(value = {
                @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
                @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
                @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/tprices/count",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleLongDto count(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role set as in add. Nothing is checked after the loop, so this role is both
        // necessary and sufficient for counting.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // Example: authorities {ROLE_ADMIN_CONTROL_CENTER, ROLE_USER} set isAccess to true.
        // Authorities {ROLE_MANAGE_CASHES} alone leave it false and lead to the exception below.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // The same user resolution as in add, performed only for permitted callers.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // body, shopId and clusterId are forwarded as received, including null for any that
            // were absent.
            return api.count(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single tprice based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {

    })
    @ApiResponses(value = {
                @ApiResponse(code = 204, message = "tprice deleted"),
                @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)
    })
    @RequestMapping(value = "/tprices/delete/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public void delete(
            @ApiParam(value = "ID of tprice to delete" ) @Valid @RequestBody(required = false) SimpleMapDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Without this check, any holder of the admin role could delete. It clears isAccess
        // whatever the loop decided.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate's work is the whole effect; the explicit return only ends the permitted
            // branch.
            api.delete(body, shopId, clusterId, principal, request);
            return;
        } else {
            // Thrown before any lookup or delegation, so a refused delete leaves no trace besides
            // the trace log.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    @ApiOperation(value = "get list of tprices", nickname = "find", notes = "", response = TpriceDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {

    })
    @ApiResponses(value = {
                @ApiResponse(code = 200, message = "success", response = TpriceDto.class, responseContainer = "array")
    })
    @RequestMapping(value = "/tprices/find",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<TpriceDto> find(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
            Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // No write gate follows this loop, so a caller holding only the admin role can list
        // tprices.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The arguments keep the handler's order, which Interface.find mirrors parameter for
            // parameter.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * The only handler mapped to GET /v2/tprices itself. It takes no request body and declares no
     * consumes condition, so its mapping places no Content-Type requirement on requests. It
     * returns the tprices the delegate yields for the optional shop and cluster, under the
     * read-only access rules.
     */
    @ApiOperation(value = "get list of tprices", nickname = "findAll", notes = "", response = TpriceDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {

    })
    @ApiResponses(value = {
                @ApiResponse(code = 200, message = "success", response = TpriceDto.class, responseContainer = "array")
    })
    @RequestMapping(value = "/tprices",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public List<TpriceDto> findAll(
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // The role loop is the only gate here; a caller with ROLE_MANAGE_CASHES but not the admin
        // role is refused below.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // Only shopId, clusterId, the principal and the request reach the delegate, because
            // this endpoint has no filter body.
            return api.findAll(shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * Returns, as its operation description says, entries keyed by id that hold a field value for
     * the tprices matching the filter body, paged by offset and size. field is optional here, so
     * null reaches the delegate when the client omits it.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for tprices", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {

    })
    @ApiResponses(value = {
                @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")
    })
    @RequestMapping(value = "/tprices/findFieldMap",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
            Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Permitted callers continue with the usual lookup; a refusal never touches the
        // repositories.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // offset and size arrive as bound, possibly null, and paging is left entirely to the
            // delegate.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * A GET lookup of tprices whose field holds value. field is mandatory: because required is
     * true, Spring rejects a request that lacks it before this method runs. value is optional and
     * may arrive null.
     */
    @ApiOperation(value = "find used tprice object for field by value", nickname = "findUsed", notes = "", response = TpriceDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {

    })
    @ApiResponses(value = {
                @ApiResponse(code = 200, message = "success", response = TpriceDto.class, responseContainer = "array"),
                @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
                @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/tprices/findUsed",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
    public List<TpriceDto> findUsed(
            @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // As in every handler, the empty-set branch cannot open this method while the set lists a
        // role.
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // field, shopId, clusterId and value are passed in this order, matching
            // Interface.findUsed.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * Fetches a single tprice whose identifier is carried in the SimpleMapDto body. The body is
     * optional at the HTTP level, so the delegate may receive null. It is a read operation.
     */
    @ApiOperation(value = "get tprice by id", nickname = "get", notes = "", response = TpriceDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {

    })
    @ApiResponses(value = {
                @ApiResponse(code = 200, message = "success", response = TpriceDto.class),
                @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
                @ApiResponse(code = 406, message = "object with id not found on server"),
                @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/tprices/get/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public TpriceDto get(
            @ApiParam(value = "") @Valid @RequestBody(required = false) SimpleMapDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Access rests on the admin role alone, since get, like count and find, has no write gate.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The DTO returned by the delegate becomes the response body without further
            // processing.
            return api.get(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Asks the delegate whether the given TpriceDto is unique for field, optionally with an
     * explicit value. Although it takes a full object, it is handled as a read: no
     * ROLE_MANAGE_CASHES check is applied.
     */
    @ApiOperation(value = "validate unique for tprice object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {

    })
    @ApiResponses(value = {
                @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
                @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
                @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/tprices/isUnique",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
    public SimpleBooleanDto isUnique(
            @ApiParam(value = "full object of tprice" ,required = true ) @RequestBody(required = true) TpriceDto body,
            @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // Here too the single admin role is enough; the submitted object is not persisted by this
        // handler.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The boolean answer comes wholly from the delegate, wrapped in a SimpleBooleanDto.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * Applies one TpriceDto to several tprices at once through PUT /v2/tprices/multi. ids is a
     * required request parameter of SimpleMapDto entries. fields optionally lists the properties
     * that change, so the update may be partial. Both roles are required.
     */
    @ApiOperation(value = "update tprice objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {

    })
    @ApiResponses(value = {
                @ApiResponse(code = 200, message = "success"),
                @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
                @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/tprices/multi",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void multiUpdate(
            @ApiParam(value = "full object of tprice" ,required = true ) @RequestBody(required = true) TpriceDto body,
            @NotNull @ApiParam(value = "list ids of tprice", required = true) @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // The same write gate as in add; it is what separates multiUpdate from the read-only
        // handlers.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // ids and fields reach the delegate exactly as bound; fields may be null when the
            // parameter is absent.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
            return;
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * Updates a single tprice from an UpdateContentDto, which per its parameter description
     * carries both the object and its id. fields optionally restricts the change to named
     * properties. The write access rules apply.
     */
    @ApiOperation(value = "update tprice object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags = {

    })
    @ApiResponses(value = {
                @ApiResponse(code = 200, message = "success"),
                @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
                @ApiResponse(code = 500, message = "error on server")
    })
    @RequestMapping(value = "/tprices/update/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
    public void update(
            @ApiParam(value = "full object of tprice and id" ,required = true ) @RequestBody(required = true) UpdateContentDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception {
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Clears any grant from the loop when the write role is missing, so update shares the rule
        // of add, delete and multiUpdate.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // Nothing is returned to the client; the effect lies entirely in the delegate.
            api.update(body, shopId, clusterId, fields, principal, request);
            return;
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }


    /**
     * The contract the controller delegates to, with one method per handler and identical
     * parameters, including the Authentication and the HttpServletRequest. Within this class it is
     * reached through the injected api field, after role checks and setRestAuth.
     */
    public static interface Interface {


        /**
         * Called by add only after both roles are confirmed; its result is sent back to the client
         * as the response body.
         */
        SimpleStringDto add(
            @ApiParam(value = "full object of tprice" ,required = true ) @RequestBody(required = true) TpriceDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Called by count after the admin-role check; the filter body may be null.
         */
        SimpleLongDto count(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Called by delete after both role checks; since it returns void, the handler writes no
         * body.
         */
        void delete(
            @ApiParam(value = "ID of tprice to delete" ) @Valid @RequestBody(required = false) SimpleMapDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * offset, size and converterType may each be null when the client omits them.
         */
        List<TpriceDto> find(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The only method here without any request body; shopId and clusterId may be null.
         */
        List<TpriceDto> findAll(
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field may be null, because the handler declares it optional.
         */
        List<ComplexMapObjectDto> findFieldMap(
            @ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
            @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,
            @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field comes from a required request parameter, so it is non-null here; value may be
         * null.
         */
        List<TpriceDto> findUsed(
            @NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The body may be null, because the handler accepts a request without one.
         */
        TpriceDto get(
            @ApiParam(value = "") @Valid @RequestBody(required = false) SimpleMapDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Called with a required object and field; value may be null.
         */
        SimpleBooleanDto isUnique(
            @ApiParam(value = "full object of tprice" ,required = true ) @RequestBody(required = true) TpriceDto body,
            @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * ids comes from a required parameter; fields may be null.
         */
        void multiUpdate(
            @ApiParam(value = "full object of tprice" ,required = true ) @RequestBody(required = true) TpriceDto body,
            @NotNull @ApiParam(value = "list ids of tprice", required = true) @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Called after both role checks; the body is required, and fields is optional.
         */
        void update(
            @ApiParam(value = "full object of tprice and id" ,required = true ) @RequestBody(required = true) UpdateContentDto body,
            @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId,
            @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception;

    }
}
