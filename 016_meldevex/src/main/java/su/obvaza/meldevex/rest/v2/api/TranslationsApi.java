/*
 * Serves translation records over HTTP under /v2/translations, putting a role check and a user
 * lookup in front of an injected Interface implementation that does the actual work. Each handler
 * builds the same one-role set, tests the caller's authorities against it, and for add, delete,
 * multiUpdate and update also demands ROLE_MANAGE_CASHES, which can withdraw a grant already made.
 * On success the caller's name is looked up first in the web user repository, then in the Active
 * Directory user repository when the current settings enable that login. The result goes to
 * ApiUtils.setRestAuth, and only then is the delegate called with the handler's own arguments. A
 * denied call ends in AccessDeniedException, and the delegate's result or exception passes
 * straight back to Spring.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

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
import su.obvaza.meldevex.rest.v2.api.models.TranslationDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Controller
@Api(value = "Translations", description = "the Translations API")
@RequestMapping(value = "/v2")
public class TranslationsApi {
    /**
     * Every access decision, granted or refused, is written at trace level, so these messages
     * appear only when trace logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(TranslationsApi.class);

    /**
     * Contract for the component that does the translation work. The controller holds one injected
     * implementation and calls the method of the same name with the arguments it received, adding
     * only the access check and the user lookup. The parameter annotations repeat those on the
     * handlers, so both describe the same request shape.
     */
    public interface Interface {

        /**
         * The translation body is required, so Spring rejects a request that has none before any
         * handler code runs; shopId and clusterId are optional and may arrive as null.
         */
        SimpleStringDto add(@ApiParam(value = "full object of translation", required = true) @RequestBody(required = true) TranslationDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * The filter body is optional, so it is null when the request carries none, and it is
         * passed on unchanged.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * The SimpleMapDto body that identifies the translation is optional, and the method
         * returns nothing, so success is signalled only by the absence of an exception.
         */
        void delete(@ApiParam(value = "ID of translation to delete") @Valid @RequestBody(required = false) SimpleMapDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        List<TranslationDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                  @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Takes no body at all; the optional shop and cluster identifiers are the only inputs
         * besides the caller.
         */
        List<TranslationDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Uses the same paging inputs as find, plus an optional field name whose values form the
         * returned per-object map.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                               @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;


        List<TranslationDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Reads one translation named by the identifier map in an optional body.
         */
        TranslationDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) SimpleMapDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * Both the full translation body and the field name are required; value is optional and is
         * passed along with them.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of translation", required = true) @RequestBody(required = true) TranslationDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * ids is a required request parameter bound to a list of SimpleMapDto, one per translation
         * to change. fields, when given, names which properties of body are applied.
         */
        void multiUpdate(@ApiParam(value = "full object of translation", required = true) @RequestBody(required = true) TranslationDto body, @NotNull @ApiParam(value = "list ids of translation", required = true) @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;


        /**
         * UpdateContentDto carries the object together with its identifier in one required body;
         * fields optionally limits which properties change.
         */
        void update(@ApiParam(value = "full object of translation and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * The delegate that carries out each operation once a handler has allowed it; Spring injects
     * the bean that implements Interface.
     */
    @Autowired
    private Interface api;

    /**
     * The qualifier selects the bean named webUserRepositoryOriginal out of the WebUserRepository
     * beans; it is the first place a caller's name is looked up.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * The second place a name is looked up, queried only when the first finds nothing and Active
     * Directory login is enabled.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on every granted request, so the Active Directory flag is checked
     * per call rather than once at startup.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/translations/add creates a translation and returns the delegate's SimpleStringDto.
     * Because it writes data, it needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     */
    @io.swagger.annotations.ApiOperation(value = "add new translation", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/translations/add",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public
    @ResponseBody
    SimpleStringDto add(@ApiParam(value = "full object of translation", required = true) @RequestBody(required = true) TranslationDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Holding any one role in this set opens the endpoint. The set is immutable and rebuilt on
        // every call, so changing who may call add means editing this literal.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // principal is dereferenced here, before the null test further down, so the handler relies
        // on Spring supplying an authenticated principal.
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty role set would grant access without looking at authorities, and the write check
        // below could still take that grant back.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // Each role is wrapped in a SimpleGrantedAuthority, whose equality compares the role
        // string, so a caller's authority must match the name exactly, ROLE_ prefix included. The
        // loop does not stop at the first match, which is harmless because it only ever sets the
        // flag to true.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // This write check runs after the role loop and can only clear the flag. With authorities
        // {ROLE_ADMIN_CONTROL_CENTER} the loop sets true, this sets false, and the call is
        // refused. With only {ROLE_MANAGE_CASHES} the flag stays false. With both roles it stays
        // true. Moving this block above the loop would let the loop switch access back on.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            // The lookup happens only for a non-empty name. With an empty name, setRestAuth is not
            // called and the delegate runs without it.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Local web users take precedence: if the name exists here, Active Directory is
                // never consulted.
                WebUser webUser = this.webUserRepository.findOne(principal.getName());
                // The Active Directory repository is tried only when the local lookup returned
                // null and the current settings enable that login. Otherwise webUser stays null.
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = this.activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called even when both lookups miss, so setRestAuth can receive null. It runs
                // before the delegate call, so it has completed by the time the delegate executes.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's SimpleStringDto becomes the JSON response; any exception it throws
            // leaves this method unchanged.
            return this.api.add(body, shopId, clusterId, principal, request);
        } else {
            // The refusal is Spring Security's AccessDeniedException, naming the caller and the
            // method. Its HTTP status is decided by handling outside this class.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * POST /v2/translations/count returns the delegate's SimpleLongDto. It has no write check, so
     * ROLE_ADMIN_CONTROL_CENTER alone is enough.
     */
    @io.swagger.annotations.ApiOperation(value = "get count of translations on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/translations/count",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public
    @ResponseBody
    SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Same one-role rule as add; the ROLE_MANAGE_CASHES test that follows it there is absent
        // from every read handler.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // Holding ROLE_ADMIN_CONTROL_CENTER is all this read needs: that caller gets through even
        // without ROLE_MANAGE_CASHES.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        if (isAccess) {
            // Same two-step lookup as in add, local web users first and Active Directory only as a
            // fallback, run before the delegate call.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = this.webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = this.activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // body can be null when the request carries no filter, and it is forwarded as is; how
            // null is treated is up to the delegate.
            return this.api.count(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * POST, not HTTP DELETE, on /v2/translations/delete/id removes one translation. Swagger lists
     * 204 on success and code 0 for unexpected errors.
     */
    @io.swagger.annotations.ApiOperation(value = "", nickname = "delete", notes = "deletes a single translation based on the ID supplied", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 204, message = "translation deleted"),
            @io.swagger.annotations.ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)})
    @RequestMapping(value = "/translations/delete/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public
    @ResponseBody
    void delete(@ApiParam(value = "ID of translation to delete") @Valid @RequestBody(required = false) SimpleMapDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // As with add, the admin role opens the endpoint, and the write check below decides the
        // final result.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Deleting counts as a write, so a caller without ROLE_MANAGE_CASHES is refused even if
        // the admin role matched above.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = this.webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = this.activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            {
                // The delegate returns nothing, so the handler's empty response follows as soon as
                // the call completes without an exception.
                this.api.delete(body, shopId, clusterId, principal, request);
            }
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * POST /v2/translations/find returns a page of translations. The filter travels in the
     * optional body, and paging and converter type travel as request parameters.
     */
    @io.swagger.annotations.ApiOperation(value = "get list of translations", nickname = "find", notes = "", response = TranslationDto.class, responseContainer = "array", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = TranslationDto.class, responseContainer = "array")})
    @RequestMapping(value = "/translations/find",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public
    @ResponseBody
    List<TranslationDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                         @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint: only the admin role is checked, with no write test.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = this.webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = this.activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // offset, size and converterType pass through untouched, so any defaults for null
            // values come from the delegate. For example, offset=20&size=10 reaches it as 20 and
            // 10.
            return this.api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * GET /v2/translations lists translations with no body and no consumes type, so a plain
     * browser-style GET reaches it.
     */
    @io.swagger.annotations.ApiOperation(value = "get list of translations", nickname = "findAll", notes = "", response = TranslationDto.class, responseContainer = "array", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = TranslationDto.class, responseContainer = "array")})
    @RequestMapping(value = "/translations",
            produces = {"application/json"},
            method = RequestMethod.GET)
    public
    @ResponseBody
    List<TranslationDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint: only the admin role is checked.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = this.webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = this.activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only shop, cluster and caller reach the delegate; any filtering beyond those is left
            // to it.
            return this.api.findAll(shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * POST /v2/translations/findFieldMap returns a list of ComplexMapObjectDto, which Swagger
     * describes as id keys mapped to the value of the requested field.
     */
    @io.swagger.annotations.ApiOperation(value = "get map(key - id, value - field value) for translations", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")})
    @RequestMapping(value = "/translations/findFieldMap",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public
    @ResponseBody
    List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                           @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint: only the admin role is checked.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = this.webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = this.activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field may be null because it is optional here, unlike in findUsed and isUnique.
            return this.api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * GET /v2/translations/findUsed looks up translations by field and value. The required field
     * is enforced before this body runs, so it is never null here.
     */
    @io.swagger.annotations.ApiOperation(value = "find used translation object for field by value", nickname = "findUsed", notes = "", response = TranslationDto.class, responseContainer = "array", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = TranslationDto.class, responseContainer = "array"),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/translations/findUsed",
            produces = {"application/json"},
            method = RequestMethod.GET)
    public
    @ResponseBody
    List<TranslationDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint: only the admin role is checked.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = this.webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = this.activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // value is optional and may reach the delegate as null.
            return this.api.findUsed(field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * POST /v2/translations/get/id reads one translation. Swagger documents 406 for an id not
     * found on the server, which comes from the delegate rather than from this handler.
     */
    @io.swagger.annotations.ApiOperation(value = "get translation by id", nickname = "get", notes = "", response = TranslationDto.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = TranslationDto.class),
            @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @io.swagger.annotations.ApiResponse(code = 406, message = "object with id not found on server"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/translations/get/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public
    @ResponseBody
    TranslationDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) SimpleMapDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Read endpoint: only the admin role is checked.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = this.webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = this.activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The identifier body is optional, so the delegate receives null when none was sent.
            return this.api.get(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * POST /v2/translations/isUnique asks the delegate whether the given field would be unique for
     * the supplied translation, answered as SimpleBooleanDto.
     */
    @io.swagger.annotations.ApiOperation(value = "validate unique for translation object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/translations/isUnique",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public
    @ResponseBody
    SimpleBooleanDto isUnique(@ApiParam(value = "full object of translation", required = true) @RequestBody(required = true) TranslationDto body, @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
        // Although it takes a full translation body, this check changes nothing, so only the admin
        // role is required.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = this.webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = this.activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments are passed in the delegate's order, body, field, shop, cluster, value,
            // which differs from this handler's parameter order.
            return this.api.isUnique(body, field, shopId, clusterId, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * PUT /v2/translations/multi applies one translation body to every id in the ids list,
     * optionally limited to the named fields.
     */
    @io.swagger.annotations.ApiOperation(value = "update translation objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/translations/multi",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    public
    @ResponseBody
    void multiUpdate(@ApiParam(value = "full object of translation", required = true) @RequestBody(required = true) TranslationDto body, @NotNull @ApiParam(value = "list ids of translation", required = true) @Valid @RequestParam(value = "ids", required = true) List<SimpleMapDto> ids, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // As with add, the admin role opens the endpoint, and the write check below decides the
        // final result.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // A bulk change is a write, so ROLE_MANAGE_CASHES is required as for add and update.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = this.webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = this.activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            {
                // All ids and fields go to the delegate in one call, so how they are applied is
                // decided there, not here.
                this.api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
            }
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * PUT /v2/translations/update/id changes one translation whose identifier travels inside the
     * UpdateContentDto body.
     */
    @io.swagger.annotations.ApiOperation(value = "update translation object, may be partly", nickname = "update", notes = "", authorizations = {
            @io.swagger.annotations.Authorization(value = "basicAuth")
    }, tags = {})
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/translations/update/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    public
    @ResponseBody
    void update(@ApiParam(value = "full object of translation and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // As with add, the admin role opens the endpoint, and the write check below decides the
        // final result.
        final Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        final Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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
        // Updating is a write, so lacking ROLE_MANAGE_CASHES refuses the call even after the admin
        // role matched.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = this.webUserRepository.findOne(principal.getName());
                if (webUser == null && this.settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = this.activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            {
                // fields may be null when the parameter is omitted, and it reaches the delegate
                // unchanged.
                this.api.update(body, shopId, clusterId, fields, principal, request);
            }
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

}
