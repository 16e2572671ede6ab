/*
 * Exposes price printer operations as REST endpoints under /v2/pricePrinters and puts the same
 * role check in front of each one before handing the call to an injected Interface implementation.
 * Each handler builds a set of accepted roles and grants access if the caller holds one of them.
 * For the four writing operations (add, delete, multiUpdate, update) it withdraws access again
 * unless ROLE_MANAGE_CASHES is also present. On success it resolves the caller as a WebUser,
 * passes it to ApiUtils.setRestAuth, and only then calls the delegate. On failure it throws
 * AccessDeniedException naming the user and the method.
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
import su.obvaza.meldevex.rest.v2.api.models.ExtendedFilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.PricePrinterDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "PricePrinters", description = "the PricePrinters API")
@Controller
@RequestMapping(value = "/v2")
public class PricePrintersApi {

    /**
     * Every grant and deny decision is logged at trace level, so those lines appear only when
     * trace is enabled for this class. A denial still reaches the client through the thrown
     * AccessDeniedException and its message.
     */
    private static final Logger log = LoggerFactory.getLogger(PricePrintersApi.class);

    /**
     * The delegate that does the real work for every endpoint. Spring injects the bean
     * implementing Interface, and each handler forwards its arguments here only after the role
     * check has passed.
     */
    @Autowired
    private Interface api;
    /**
     * The qualifier selects the bean named webUserRepositoryOriginal rather than any other
     * WebUserRepository bean. This repository is queried first, by principal name, to resolve the
     * caller before each delegated call.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * The second source for resolving the caller. It is consulted only when the web user
     * repository returns null and Active Directory authentication is switched on in the current
     * settings.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Consulted through getCurrent() on each request rather than cached in a field, so a handler
     * always uses whatever settings object the holder returns at call time.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * The contract for the delegate: one method per endpoint, taking the same parameters as the
     * handler that calls it, plus the Authentication and the raw HttpServletRequest. The handlers
     * pass values through unchanged, so a delegate receives null for any optional parameter the
     * client left out.
     */
    public interface Interface {

        /**
         * Receives the JSON body of the add endpoint only after the caller has passed both the
         * admin-role check and the write-role check. Its SimpleStringDto result becomes the
         * response body as returned.
         */
        SimpleStringDto add(@ApiParam(value = "full object of pricePrinter" ,required=true )  @RequestBody PricePrinterDto pricePrinterDto, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The filter may be null, because the count endpoint marks its body as optional.
         * Implementations must treat a null filter as a valid input.
         */
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto filteredRequestDto, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * pricePrinterId comes from a text/plain body and may be null when no body is sent. There
         * is no return value, so any failure has to surface as an exception.
         */
        void delete( @ApiParam(value = "ID of pricePrinter to delete" )  @Valid @RequestBody(required = false) String pricePrinterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Gets the extended filter, which may be null, and its InlineResponse200Dto is the entire
         * response for the export endpoint.
         */
        InlineResponse200Dto export(@ApiParam(value = "" )  @Valid @RequestBody(required = false) ExtendedFilteredRequestDto extendedFilteredRequestDto, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * offset and size are Integer rather than int, so an omitted query parameter arrives as
         * null, not zero. converterType is passed as a raw string and is not checked here against
         * the values listed in the Swagger text.
         */
        List<PricePrinterDto> find(@ApiParam(value = ""  )  @Valid @RequestBody(required = false) FilteredRequestDto filteredRequestDto, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Takes no filter or paging input; only the caller identity and the request reach it.
         */
        List<PricePrinterDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Uses the same optional filter and paging as find. field is optional and may be null.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )  @Valid @RequestBody(required = false) FilteredRequestDto filteredRequestDto, @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * field is required by the parameter mapping, so Spring rejects a request without it
         * before any handler code runs. value may be null.
         */
        List<PricePrinterDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Mirrors delete: the id is read as a plain-text body and may be null.
         */
        PricePrinterDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) String pricePrinterId, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * Receives the full object in the body together with the field to check and an optional
         * value; field is required and value may be null.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of pricePrinter" ,required=true )  @RequestBody PricePrinterDto pricePrinterDto,@NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * ids is required and is bound from repeated or comma-separated query parameters into a
         * list. fields may be null when the client names no changed fields.
         */
        void multiUpdate(@ApiParam(value = "full object of pricePrinter" ,required=true )  @RequestBody PricePrinterDto pricePrinterDto,@NotNull @ApiParam(value = "list ids of pricePrinter", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

        /**
         * The id and the content travel together in UpdateContentDto. fields, when present, names
         * the changed fields and comes from the query string.
         */
        void update(@ApiParam(value = "full object of pricePrinter and id" ,required=true )  @RequestBody UpdateContentDto updateContentDto,@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }

    /**
     * A write endpoint: it needs ROLE_ADMIN_CONTROL_CENTER and also ROLE_MANAGE_CASHES. For
     * example, a caller holding only the admin role passes the loop, but the write check then sets
     * isAccess back to false and the call ends in AccessDeniedException. With both roles, the call
     * reaches api.add.
     */
    @ApiOperation(value = "add new pricePrinter", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/pricePrinters/add", produces = { "application/json" }, consumes = { "application/json" }, method = RequestMethod.POST)
    public @ResponseBody SimpleStringDto add(@ApiParam(value = "full object of pricePrinter" ,required=true )  @RequestBody  PricePrinterDto pricePrinterDto, Authentication principal, HttpServletRequest request) throws Exception {

        // Holding any one of these roles opens the method. The set is immutable and is rebuilt on
        // every call.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The role tests below use contains, which relies on equals. SimpleGrantedAuthority
        // compares by its role string, so a role name must match exactly, including its ROLE_
        // prefix.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts out denied. It can be raised by the empty-set rule or by a role match, and
        // the write check can lower it again afterwards.
        boolean isAccess = false;
        // An empty role set would open the method to any authenticated caller without looking at
        // authorities.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // A single match is enough. The loop does not stop early, so further matches only repeat
        // the trace line.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // check write access for api calling
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            // This check runs after the role loop and can only clear isAccess. ROLE_MANAGE_CASHES
            // alone therefore never grants access; it is required on top of a listed role.
            isAccess = false;
        }

        // Denied callers never reach the user lookup or the delegate, so nothing is recorded for
        // them through ApiUtils.
        if (isAccess) {
            // The user lookup runs only for a principal with a non-empty name. Otherwise the
            // delegate is called without ApiUtils.setRestAuth being invoked in this handler.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Local web users are tried first, keyed by the principal name.
                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Falls back to Active Directory only when no local user was found and the current
                // settings enable it. With Active Directory switched off, webUser stays null at
                // this point.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called even when both lookups returned null, in which case setRestAuth receives
                // null. It runs before the delegate, so whatever it records is in place during the
                // delegated call.
                ApiUtils.setRestAuth(webUser);
            }
            // The body is forwarded as received, and the delegate's result is returned as the JSON
            // response.
            return api.add(pricePrinterDto, principal, request);
        } else {
            // The message carries the principal name and the method name, matching the trace lines
            // above.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    /**
     * A read endpoint: ROLE_ADMIN_CONTROL_CENTER alone is enough, because this handler has no
     * ROLE_MANAGE_CASHES check. A caller holding only ROLE_MANAGE_CASHES is denied here, since no
     * listed role matches.
     */
    @ApiOperation(value = "get count of pricePrinters on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/pricePrinters/count", produces = { "application/json" }, consumes = { "application/json" }, method = RequestMethod.POST)
    public @ResponseBody SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required = false) FilteredRequestDto filteredRequestDto, Authentication principal, HttpServletRequest request) throws Exception {

        // The same single-role set used by every handler in this controller. Changing who may read
        // counts means editing this line.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // Without the write check, isAccess here depends only on the role loop above.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                // Resolves the caller in the same order as add: local repository first, then
                // Active Directory when that is enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // filteredRequestDto may be null, because the body is optional for this endpoint.
            return api.count(filteredRequestDto, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }
    }

    /**
     * A write endpoint that reads the id as a text/plain body. The handler returns nothing, so a
     * denial or a delegate failure shows up only as an exception.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single pricePrinter based on the ID supplied", response = Void.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "pricePrinter deleted"),
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/pricePrinters/delete/id", produces = { "application/json" }, consumes = { "text/plain" }, method = RequestMethod.POST)
    public @ResponseBody void delete(@ApiParam(value = "ID of pricePrinter to delete" )  @Valid @RequestBody(required = false) String pricePrinterId, Authentication principal, HttpServletRequest request) throws Exception {

        // Read access alone is not enough here; the write check further down must also pass.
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
        // check write access for api calling
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            // As in add, a missing ROLE_MANAGE_CASHES overrides a matched admin role.
            isAccess = false;
        }

        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The lookup result, possibly null, is handed over before the deletion runs in the
                // delegate.
                ApiUtils.setRestAuth(webUser);
            }
            // For example, a body of abc sent as text/plain arrives as the string abc and is
            // passed to the delegate unchanged.
            api.delete(pricePrinterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    /**
     * A read endpoint with no write check, so the admin role alone grants export.
     */
    @ApiOperation(value = "export data for price printers", nickname = "export", notes = "", response = InlineResponse200Dto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = InlineResponse200Dto.class) })
    @RequestMapping(value = "/pricePrinters/export", produces = { "application/json" }, consumes = { "application/json" }, method = RequestMethod.POST)
    public @ResponseBody InlineResponse200Dto export(@ApiParam(value = "" )  @Valid @RequestBody(required = false) ExtendedFilteredRequestDto extendedFilteredRequestDto, Authentication principal, HttpServletRequest request) throws Exception {

        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("export method does not require user rights");
            isAccess = true;
        }
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the export method");
                isAccess = true;
            }
        }

        // Reached when the caller holds ROLE_ADMIN_CONTROL_CENTER, whether or not
        // ROLE_MANAGE_CASHES is present.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The extended filter is passed through as it was bound, including when it is null.
            return api.export(extendedFilteredRequestDto, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the export method");
        }
    }

    @ApiOperation(value = "get list of pricePrinters", nickname = "find", notes = "", response = PricePrinterDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = PricePrinterDto.class, responseContainer = "array") })
    @RequestMapping(value = "/pricePrinters/find", produces = { "application/json" }, consumes = { "application/json" }, method = RequestMethod.POST)
    public @ResponseBody List<PricePrinterDto> find(@ApiParam(value = ""  )  @Valid @RequestBody(required = false) FilteredRequestDto filteredRequestDto,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {

        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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

        // Only the admin role is needed to list objects.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // For example, POST /v2/pricePrinters/find?offset=20&size=10 with a filter body
            // forwards 20 and 10. Without those parameters, both reach the delegate as null.
            return api.find(filteredRequestDto, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }
    }

    /**
     * The only handler mapped to GET on the bare collection path. It needs the admin role but
     * takes no input beyond the caller.
     */
    @ApiOperation(value = "get list of pricePrinters", nickname = "findAll", notes = "", response = PricePrinterDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = PricePrinterDto.class, responseContainer = "array") })
    @RequestMapping(value = "/pricePrinters", produces = { "application/json" }, method = RequestMethod.GET)
    public @ResponseBody List<PricePrinterDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {

        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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

        // Same read-only gate as find: the admin role alone decides.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // Only the principal and the request are forwarded, since this endpoint binds no
            // parameters.
            return api.findAll(principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }
    }

    /**
     * A read endpoint that returns, per the Swagger text, id-to-value entries for one field. It
     * uses the same optional filter and paging as find.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for pricePrinters", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/pricePrinters/findFieldMap", produces = { "application/json" }, consumes = { "application/json" }, method = RequestMethod.POST)
    public @ResponseBody List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )  @Valid @RequestBody(required = false) FilteredRequestDto filteredRequestDto,@Min(0)@ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "" )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {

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

        // The admin role alone is enough, as for the other read endpoints.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // field is passed through as given, or as null if the client omitted it.
            return api.findFieldMap(filteredRequestDto, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }
    }

    /**
     * A GET endpoint. field is a required query parameter, so a request without it fails in
     * parameter binding before the role check runs.
     */
    @ApiOperation(value = "find used pricePrinter object for field by value", nickname = "findUsed", notes = "", response = PricePrinterDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = PricePrinterDto.class, responseContainer = "array"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/pricePrinters/findUsed", produces = { "application/json" }, method = RequestMethod.GET)
    public @ResponseBody List<PricePrinterDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {

        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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

        // Like the other lookup endpoints, it needs no ROLE_MANAGE_CASHES.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // value may be null, because it is an optional query parameter.
            return api.findUsed(field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }
    }

    /**
     * A read endpoint that still uses POST, so the id can travel as a text/plain body exactly as
     * in delete.
     */
    @ApiOperation(value = "get pricePrinter by id", nickname = "get", notes = "", response = PricePrinterDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = PricePrinterDto.class),
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        @ApiResponse(code = 406, message = "object with id not found on server"),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/pricePrinters/get/id", produces = { "application/json" }, consumes = { "text/plain" }, method = RequestMethod.POST)
    public @ResponseBody PricePrinterDto get(@ApiParam(value = "" )  @Valid @RequestBody(required = false) String pricePrinterId, Authentication principal, HttpServletRequest request) throws Exception {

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

        // The admin role alone grants access to fetch a single object.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The raw body string is the id passed to the delegate. It may be null when no body
            // was sent.
            return api.get(pricePrinterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }
    }

    /**
     * Although it receives a full object in the body, this handler has no ROLE_MANAGE_CASHES
     * check, so the admin role alone is enough to run it.
     */
    @ApiOperation(value = "validate unique for pricePrinter object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/pricePrinters/isUnique", produces = { "application/json" }, consumes = { "application/json" }, method = RequestMethod.POST)
    public @ResponseBody SimpleBooleanDto isUnique(@ApiParam(value = "full object of pricePrinter" ,required=true )  @RequestBody PricePrinterDto pricePrinterDto,@NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {

        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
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

        // Reached by any caller holding ROLE_ADMIN_CONTROL_CENTER, write role or not.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());

                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }
            // The body object, the required field and the optional value are forwarded in that
            // order.
            return api.isUnique(pricePrinterDto, field, value, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }
    }

    /**
     * A write endpoint applying one object to several ids. Like add, delete and update, it
     * requires both the admin role and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "update pricePrinter objects, may be partly", nickname = "multiUpdate", notes = "", response = Void.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/pricePrinters/multi", produces = { "application/json" }, consumes = { "application/json" }, method = RequestMethod.PUT)
    public @ResponseBody void multiUpdate(@ApiParam(value = "full object of pricePrinter" ,required=true )  @RequestBody PricePrinterDto pricePrinterDto,@NotNull @ApiParam(value = "list ids of pricePrinter", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {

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
        // check write access for api calling
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            // Clears access granted by the admin role when the caller lacks the write role, so no
            // object is touched.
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
            // For example, PUT /v2/pricePrinters/multi?ids=a&ids=b&fields=name passes ids [a, b]
            // and fields [name] to the delegate along with the body.
            api.multiUpdate(pricePrinterDto, ids, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    /**
     * A write endpoint for a single object whose id sits inside UpdateContentDto rather than in
     * the path. It requires both the admin role and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "update pricePrinter object, may be partly", nickname = "update", notes = "", response = Void.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "success"),
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/pricePrinters/update/id", produces = { "application/json" }, consumes = { "application/json" }, method = RequestMethod.PUT)
    public @ResponseBody void update(@ApiParam(value = "full object of pricePrinter and id" ,required=true )  @RequestBody UpdateContentDto updateContentDto,@ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {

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
        // check write access for api calling
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            // As in multiUpdate, lacking the write role turns a granted read access into a denial.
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
            // fields may be null when the client lists no changed fields. The handler forwards it
            // and the body unchanged.
            api.update(updateContentDto, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

}
