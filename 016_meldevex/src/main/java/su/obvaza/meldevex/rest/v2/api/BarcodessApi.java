/*
 * Exposes barcode records over REST under /v2/barcodess and puts a role check in front of every
 * call before handing it to an injected implementation of the nested Interface. Each handler
 * builds the same one-role set and tests the caller's authorities against it. The four write
 * operations (add, delete, multiUpdate, update) also demand ROLE_MANAGE_CASHES. On a grant the
 * handler resolves the caller's WebUser, first from the web-user repository and then, if Active
 * Directory auth is enabled in the current settings, from the directory repository, and passes it
 * to ApiUtils.setRestAuth before delegating. A refused call ends in AccessDeniedException and does
 * not reach the implementation.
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
import su.obvaza.meldevex.rest.v2.api.models.BarcodesDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "Barcodess", description = "the Barcodess API")
@Controller
@RequestMapping(value = "/v2")
public class BarcodessApi {
    /**
     * Used only at trace level, to record why a call was granted or refused. Each message carries
     * the caller's principal name, so enabling trace output puts user names in the log.
     */
    private static final Logger log = LoggerFactory.getLogger(BarcodessApi.class);

    // implementation class
    @Autowired
    private Interface api;

    /**
     * Primary store for resolving the caller's WebUser by login name. The qualifier selects the
     * bean by that exact name, so renaming the bean without updating this string breaks injection
     * at startup.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Second place to look for the WebUser. It is consulted only when the primary lookup returns
     * null and the current settings enable Active Directory auth.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() on each granted request rather than cached in a field. The Active
     * Directory flag is taken from whatever settings object it returns at that moment.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Contract that the controller delegates to once access has been granted. Its signatures
     * mirror the handlers one for one, including the Authentication and the raw
     * HttpServletRequest, so the implementation receives the same arguments the handler got, nulls
     * included.
     */
    public interface Interface {
        /**
         * Runs only after the handler has granted access and, for a non-blank principal name,
         * called ApiUtils.setRestAuth. Any per-request state that setRestAuth establishes is
         * therefore already in place when add executes.
         */
        SimpleStringDto add(@ApiParam(value = "full object of barcodes", required = true) @RequestBody() BarcodesDto newRecord, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * filteredRequest comes from an optional body. An implementation must therefore accept
         * null, which means the client sent no filter at all.
         */
        SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filteredRequest, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The id comes in as the raw text/plain body rather than a path or query variable, and it
         * is null when the body is absent.
         */
        void delete(@ApiParam(value = "ID of barcodes to delete") @Valid @RequestBody(required = false) String id, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * offset and size are boxed Integers and arrive null when omitted, so an implementation
         * has to choose its own defaults. converterType is free text, and the listed names are
         * only documentation.
         */
        List<BarcodesDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filteredRequest, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;
        List<BarcodesDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Like find, but field is optional here and there is no converterType. Paging arguments
         * are passed through with the same null rules.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto filteredRequest, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * field is required and must be non-null. value is optional, so the implementation must
         * handle a null value.
         */
        List<BarcodesDto> findUsed(@NotNull@ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
        BarcodesDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String id, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * Takes both a full DTO and a field name. The controller does not look at either, so any
         * check of the field name against the DTO is left to the implementation.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of barcodes", required = true) @RequestBody() BarcodesDto dto, @NotNull@ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * ids is required and is bound from the repeated or comma-separated ids query parameter.
         * fields is optional and arrives null when the client sends none.
         */
        void multiUpdate(@ApiParam(value = "full object of barcodes", required = true) @RequestBody() BarcodesDto newRecord, @NotNull@ApiParam(value = "list ids of barcodes", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
        /**
         * The record and its id travel together inside UpdateContentDto. The controller does not
         * unpack them.
         */
        void update(@ApiParam(value = "full object of barcodes and id", required = true) @RequestBody() UpdateContentDto updateContent, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * POST with a JSON body. The documented outcomes are 200 with a SimpleStringDto, or 400
     * carrying a RestExceptionDto.
     */
    @ApiOperation(value = "add new barcodes", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/barcodess/add",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleStringDto add(@ApiParam(value = "full object of barcodes", required = true)  @RequestBody() BarcodesDto newRecord,@ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,Authentication principal, HttpServletRequest request) throws Exception {
        // Roles that open this method, of which the caller needs at least one. The set built here
        // holds a single role, so in effect ROLE_ADMIN_CONTROL_CENTER is required. The set is
        // rebuilt on every request.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        // principal is dereferenced here, before any other test. If Spring supplies no
        // Authentication, this line throws a NullPointerException rather than the
        // AccessDeniedException below.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // An empty role set would open the method to any authenticated caller. Note that the write
        // check further down can still turn such a grant into a refusal.
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // SimpleGrantedAuthority compares by its role string, so contains matches any authority
        // the caller holds under exactly that name. The loop does not stop at the first match,
        // which only repeats the trace line.
        for (String role : listRoles ) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // This write gate runs after the role loop so that it can overrule a grant. A caller with
        // only ROLE_ADMIN_CONTROL_CENTER is granted by the loop and then reset to false here. A
        // caller with only ROLE_MANAGE_CASHES was never granted. So add needs both roles.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }
        // Only this branch reaches the implementation. The user lookup inside it happens after
        // authorization, so refused callers cost no repository queries.
        if(isAccess) {
              // For a blank principal name the lookup and setRestAuth are skipped, yet the call is
              // still delegated. The implementation then runs without setRestAuth having been
              // called for this request.
              if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            // Keyed by the login name taken from the Authentication. A miss yields null, which is
            // what triggers the fallback below.
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null) {
                // The flag is read only after a local miss. A user present in both stores
                // therefore always resolves to the local WebUser, and the directory is not
                // queried.
                if(settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
            }
            // Called even when both lookups missed, in which case the argument is null. It runs
            // before delegation, so whatever it records is in place before api.add starts.
            ApiUtils.setRestAuth(webUser);
        }
            // The implementation's SimpleStringDto is returned unchanged, and Spring serialises it
            // as the JSON response.
            return api.add(newRecord,shopId,clusterId,principal,request);
        } else {
            // Reached when the role loop found no match or the write gate cleared the grant. The
            // message names the caller and the method.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }

    }
    /**
     * Read-only count sent as a POST, so a FilteredRequestDto can travel in the body. The body is
     * optional, and without one filteredRequest is null.
     */
    @ApiOperation(value = "get count of barcodess on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/barcodess/count",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleLongDto count(@ApiParam(value = "")  @Valid @RequestBody(required = false) FilteredRequestDto filteredRequest,@ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,Authentication principal, HttpServletRequest request) throws Exception {
        // Same single-role set as add. Unlike add, count has no ROLE_MANAGE_CASHES check, so a
        // control-center admin without write access may count records.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        // Same early dereference as in add: a missing Authentication fails here, before the role
        // test.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles ) {
            // One matching authority is enough to grant, and there is no second gate for this read
            // operation.
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // isAccess depends only on the role loop in this method, because there is no write gate
        // between the loop and this test.
        if(isAccess) {
              // A blank name skips user resolution, and delegation still follows, as in add.
              if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null) {
                if(settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    // The directory fallback runs only when the Active Directory flag is enabled
                    // in the current settings. Otherwise webUser stays null.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
            }
            // setRestAuth runs before delegation on every path where the principal has a name,
            // including when webUser is null.
            ApiUtils.setRestAuth(webUser);
        }
            // shopId and clusterId are optional query parameters and are forwarded as given, null
            // included.
            return api.count(filteredRequest,shopId,clusterId,principal,request);
        } else {
            // Refused callers never reach api.count. The exception carries the caller's name and
            // the method name.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }

    }
    /**
     * Delete by id, where the id is sent as a text/plain body on a POST. The documented success
     * code is 204.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single barcodes based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "barcodes deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/barcodess/delete/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    public @ResponseBody
    void delete(@ApiParam(value = "ID of barcodes to delete")  @Valid @RequestBody(required = false) String id,@ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,Authentication principal, HttpServletRequest request) throws Exception {
        // Same one-role requirement; the write gate below adds the second role.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles ) {
            // Matching is by exact role string, so a caller holding ROLE_MANAGE_CASHES alone does
            // not pass this loop.
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Deletion is a write, so this gate clears a grant from the loop. Example: authorities
        // {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} pass, while {ROLE_ADMIN_CONTROL_CENTER}
        // alone ends with isAccess false.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }
        if(isAccess) {
              // User resolution happens only for a named principal, and the delete below is
              // delegated either way.
              if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null) {
                if(settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
            }
            // Must come before api.delete so that the resolved user is set for this request when
            // the implementation runs.
            ApiUtils.setRestAuth(webUser);
        }
            // The return type is void, so a successful delete leaves the response body empty. Any
            // failure surfaces as an exception thrown from the implementation.
            api.delete(id,shopId,clusterId,principal,request);
        } else {
            // Thrown for a caller missing either role. No repository is touched in this case.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }

    }
    @ApiOperation(value = "get list of barcodess", nickname = "find", notes = "", response = BarcodesDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = BarcodesDto.class, responseContainer = "array") })
    @RequestMapping(value = "/barcodess/find",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody
    List<BarcodesDto> find(@ApiParam(value = "")  @Valid @RequestBody(required = false) FilteredRequestDto filteredRequest,@ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @Min(0)  @ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType
,Authentication principal, HttpServletRequest request) throws Exception {
        // Read-only access, gated by the single control-center role with no write check.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        // Kept in the same shape as the other handlers: an empty set would grant, but the set here
        // holds one role.
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles ) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        // Only the role loop decides access here.
        if(isAccess) {
              // Resolution of the WebUser mirrors every other handler: local store first, then the
              // directory if enabled.
              if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null) {
                if(settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
            }
            // Sets up the REST user before paging begins in the implementation.
            ApiUtils.setRestAuth(webUser);
        }
            // All paging arguments pass through untouched, nulls included, so defaults for offset
            // and size are left to the implementation. Example: a request with no offset or size
            // forwards null, null.
            return api.find(filteredRequest,shopId,clusterId,offset,size,converterType,principal,request);
        } else {
            // Refusal leaves offset, size and the filter unused.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }

    }
    /**
     * Plain GET on the collection root /v2/barcodess. It has no body, filter or paging; only
     * shopId and clusterId are passed along.
     */
    @ApiOperation(value = "get list of barcodess", nickname = "findAll", notes = "", response = BarcodesDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = BarcodesDto.class, responseContainer = "array") })
    @RequestMapping(value = "/barcodess",
            produces = { "application/json" },
            method = RequestMethod.GET)
    public @ResponseBody
    List<BarcodesDto> findAll(@ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,Authentication principal, HttpServletRequest request) throws Exception {
        // The same read-only gate as count and find applies here.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles ) {
            // The caller's authorities come from the Authentication that Spring resolved for this
            // request.
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        // A granted call proceeds to user resolution and then delegation.
        if(isAccess) {
              if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null) {
                if(settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
            }
            // Resolution completes before findAll runs, whatever the lookups returned.
            ApiUtils.setRestAuth(webUser);
        }
            // The whole list returned by the implementation becomes the JSON array response.
            return api.findAll(shopId,clusterId,principal,request);
        } else {
            // Refused callers get no partial result, because the exception is thrown before any
            // delegation.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }

    }
    /**
     * Returns ComplexMapObjectDto entries. The API text describes them as id to field-value pairs,
     * with field chosen by an optional query parameter.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for barcodess", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/barcodess/findFieldMap",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody
    List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "")  @Valid @RequestBody(required = false) FilteredRequestDto filteredRequest,@ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @Min(0)  @ApiParam(value = "offset from beginning", allowableValues = "")  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return", allowableValues = "")  @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "")  @Valid @RequestParam(value = "field", required = false) String field
,Authentication principal, HttpServletRequest request) throws Exception {
        // Read-only gate: one role, no write check.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles ) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        // Access rests solely on the control-center role here.
        if(isAccess) {
              if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null) {
                if(settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
            }
            // Runs on every grant that has a named principal, before the field map is built.
            ApiUtils.setRestAuth(webUser);
        }
            // field, offset and size are forwarded as given. A null field is passed on and left to
            // the implementation.
            return api.findFieldMap(filteredRequest,shopId,clusterId,offset,size,field,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }

    }
    /**
     * GET lookup with a required field and an optional value. Its documented outcomes are 200, 400
     * with an exception body, and 500.
     */
    @ApiOperation(value = "find used barcodes object for field by value", nickname = "findUsed", notes = "", response = BarcodesDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = BarcodesDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/barcodess/findUsed",
            produces = { "application/json" },
            method = RequestMethod.GET)
    public @ResponseBody
    List<BarcodesDto> findUsed(@NotNull@ApiParam(value = "field for find used object", required = true)  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value
,Authentication principal, HttpServletRequest request) throws Exception {
        // Read-only gate, identical to count and find.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles ) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        // Only a matched role reaches the implementation.
        if(isAccess) {
              // A blank principal name skips straight to delegation without setRestAuth.
              if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null) {
                if(settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
            }
            // Applied before findUsed so that the implementation runs with the caller's user set.
            ApiUtils.setRestAuth(webUser);
        }
            // field is declared required, so Spring rejects a request that lacks it before this
            // method body runs. value may still be null.
            return api.findUsed(field,shopId,clusterId,value,principal,request);
        } else {
            // The exception names the caller, and Spring Security's access-denied handling takes
            // over from here.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }

    }
    /**
     * Fetch by id, with the id sent as a text/plain body on a POST. The API documents 406 for an
     * id that has no object.
     */
    @ApiOperation(value = "get barcodes by id", nickname = "get", notes = "", response = BarcodesDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = BarcodesDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/barcodess/get/id",
            produces = { "application/json" },
            consumes = { "text/plain" },
            method = RequestMethod.POST)
    public @ResponseBody
    BarcodesDto get(@ApiParam(value = "")  @Valid @RequestBody(required = false) String id,@ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
,Authentication principal, HttpServletRequest request) throws Exception {
        // Read-only gate: holding ROLE_ADMIN_CONTROL_CENTER is sufficient.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles ) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        // There is no write gate, so the loop result stands.
        if(isAccess) {
              if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null) {
                if(settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
            }
            // setRestAuth precedes the fetch, so any state it sets covers the lookup by id.
            ApiUtils.setRestAuth(webUser);
        }
            // A null id (no body) is forwarded as is, and the not-found case is left to the
            // implementation.
            return api.get(id,shopId,clusterId,principal,request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }

    }
    /**
     * Uniqueness check that posts a full BarcodesDto together with a required field name. The
     * answer comes back as a SimpleBooleanDto.
     */
    @ApiOperation(value = "validate unique for barcodes object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/barcodess/isUnique",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleBooleanDto isUnique(@ApiParam(value = "full object of barcodes", required = true)  @RequestBody() BarcodesDto dto,@NotNull@ApiParam(value = "field for check unique", required = true)  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "input value")  @Valid @RequestParam(value = "value", required = false) String value
,Authentication principal, HttpServletRequest request) throws Exception {
        // Treated as read-only: it needs only the control-center role, with no ROLE_MANAGE_CASHES
        // check.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles ) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        // Granted callers continue to user resolution.
        if(isAccess) {
              if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null) {
                if(settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
            }
            // Set before the uniqueness check runs in the implementation.
            ApiUtils.setRestAuth(webUser);
        }
            // dto, field and value all reach the implementation unchanged. The controller itself
            // does not check that field names a real property.
            return api.isUnique(dto,field,shopId,clusterId,value,principal,request);
        } else {
            // Refusal happens before the DTO is used in any way.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }

    }
    /**
     * Bulk update sent as a PUT, with one record body applied under a required ids list. An
     * optional fields list names the changed fields.
     */
    @ApiOperation(value = "update barcodes objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/barcodess/multi",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    public @ResponseBody
    void multiUpdate(@ApiParam(value = "full object of barcodes", required = true)  @RequestBody() BarcodesDto newRecord,@NotNull@ApiParam(value = "list ids of barcodes", required = true)  @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields
,Authentication principal, HttpServletRequest request) throws Exception {
        // Base requirement for this write: the control-center role.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles ) {
            // A match here is necessary but not sufficient, because the write gate that follows
            // can revoke it.
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Write gate: clears the grant unless ROLE_MANAGE_CASHES is also held. Both roles are
        // needed, as with add, delete and update.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }
        // Reached with true only when both required roles were found.
        if(isAccess) {
              if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null) {
                if(settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
            }
            // Completes before the bulk write starts, so the implementation runs with the resolved
            // user in place.
            ApiUtils.setRestAuth(webUser);
        }
            // ids and fields are forwarded as bound lists, and fields is null when absent. The
            // void return leaves an empty body on success.
            api.multiUpdate(newRecord,ids,shopId,clusterId,fields,principal,request);
        } else {
            // Thrown for a caller lacking either role, before any record is touched.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }

    }
    /**
     * Single-record update sent as a PUT, where the id and the record travel together in an
     * UpdateContentDto body. An optional fields list names the changed fields.
     */
    @ApiOperation(value = "update barcodes object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/barcodess/update/id",
            produces = { "application/json" },
            consumes = { "application/json" },
            method = RequestMethod.PUT)
    public @ResponseBody
    void update(@ApiParam(value = "full object of barcodes and id", required = true)  @RequestBody() UpdateContentDto updateContent,@ApiParam(value = "")  @Valid @RequestParam(value = "shopId", required = false) String shopId,@ApiParam(value = "")  @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "list of changed fields")  @Valid @RequestParam(value = "fields", required = false) List<String> fields
,Authentication principal, HttpServletRequest request) throws Exception {
        // First half of the write requirement: the control-center role.
        Set<String> listRoles = ImmutableSet.<String>of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles ) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
                // Trace only; whether access is granted is still subject to the write gate below.
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // Second half of the write requirement: without ROLE_MANAGE_CASHES the earlier grant is
        // cleared, whatever the loop found.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }
        // True only when the caller holds both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
        if(isAccess) {
              if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if(webUser == null) {
                if(settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
            }
            // Must run before api.update so that the resolved user is in place for the write.
            ApiUtils.setRestAuth(webUser);
        }
            // Delegates the body, the scope ids and the optional fields list unchanged. A
            // successful call returns nothing.
            api.update(updateContent,shopId,clusterId,fields,principal,request);
        } else {
            // The last refusal path in the class; like the others, it leaves the implementation
            // uncalled.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }

    }


}
