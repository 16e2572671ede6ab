/*
 * Exposes exchange-type operations as REST endpoints under /v2/exchangeTypes. Each endpoint checks
 * the caller's granted roles, resolves a WebUser record for the caller and passes its arguments
 * unchanged to an injected Interface implementation, which does the actual work. All eleven
 * endpoints require ROLE_ADMIN_CONTROL_CENTER, and add, delete, multiUpdate and update also
 * require ROLE_MANAGE_CASHES. Before delegating, the caller's name is looked up in
 * webUserRepository, then in activeDirectoryUserRepository if that lookup fails and the current
 * settings enable it, and the result is handed to ApiUtils.setRestAuth. The order is fixed: role
 * check, user lookup, setRestAuth, then the delegate call. A denied caller gets an
 * AccessDeniedException and the delegate is never reached.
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
import su.obvaza.meldevex.rest.v2.api.models.ExchangeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api (value = "ExchangeTypes", description = "the ExchangeTypes API")
@Controller
@RequestMapping ("/v2")
public class ExchangeTypesApi
{
    // Receives only trace-level messages, one per access decision, each naming the user and the
    // endpoint, so the reasons for a grant or a revoke show up only when trace logging is enabled
    // for this class.
    private static final Logger log = LoggerFactory.getLogger(ExchangeTypesApi.class);

    // Delegate that performs every operation; this controller only decides whether a call may
    // reach it and which user is registered through ApiUtils.setRestAuth beforehand, and it
    // returns the delegate's results without alteration.
    @Autowired
    private Interface api;

    // First source for the caller's WebUser, looked up by principal name; the qualifier picks the
    // bean named "webUserRepositoryOriginal" among the WebUserRepository beans.
    @Autowired
    @Qualifier ("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    // Fallback source for the caller's WebUser, consulted only when webUserRepository returns null
    // and the current settings enable directory authentication; the bean is chosen by the
    // qualifier "activeDirectoryUserRepositoryOriginal".
    @Autowired
    @Qualifier ("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    // Read anew on each request through getCurrent(), so a change to the directory-authentication
    // flag affects the user lookup on the next call without restarting this controller.
    @Autowired
    private SettingsHolder settings;

    // Contract the injected delegate implements, with one method per endpoint and matching
    // parameters. Each controller method calls its counterpart with the same argument order, so a
    // parameter added to an endpoint must be added here and in the forwarding call. The
    // annotations repeated on these parameters only describe the contract; binding happens on the
    // controller's own parameters.
    public interface Interface
    {

        /**
         * Add new ExchangeType object
         *
         * @param body object
         * @return operation results
         */
        SimpleStringDto
        add (@ApiParam (value = "full object of exchangeType", required = true) @RequestBody (required = true) ExchangeTypeDto body, Authentication principal,
             HttpServletRequest request)
                throws Exception;

        /**
         * Get count of object on server
         *
         * @param body optional
         * @return operation results
         */
        SimpleLongDto
        count (@ApiParam @Valid @RequestBody (required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Delete object by ID
         *
         * @param body id
         */
        void
        delete (@ApiParam (value = "ID of exchangeType to delete") @Valid @RequestBody (required = false) String body, Authentication principal,
                HttpServletRequest request)
                throws Exception;

        /**
         * Get list of Objects
         *
         * @param body optional
         * @param offset optional
         * @param size optional
         * @param converterType optional
         * @return operation results
         */
        List<ExchangeTypeDto>
        find (
                @ApiParam @Valid @RequestBody (required = false) FilteredRequestDto body,
                @Min (0) @ApiParam (value = "offset from beginning", allowableValues = "") @Valid @RequestParam (value = "offset", required = false) Integer offset,
                @Min (0) @ApiParam (value = "number of elements for return", allowableValues = "") @Valid @RequestParam (value = "size", required = false) Integer size,
                @ApiParam (value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam
                        (value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Get list of all Objects
         *
         * @return operation results
         */
        List<ExchangeTypeDto>
        findAll (Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Get map of object by field value
         *
         * @param body optional
         * @param offset optional
         * @param size optional
         * @param field optional
         * @return operation results
         */
        List<ComplexMapObjectDto> findFieldMap (@ApiParam @Valid @RequestBody (required = false) FilteredRequestDto body,
                                                @Min (0) @ApiParam (value = "offset from beginning", allowableValues = "") @Valid @RequestParam (value = "offset", required = false) Integer offset,
                                                @Min (0) @ApiParam (value = "number of elements for return", allowableValues = "") @Valid @RequestParam (value = "size", required = false)
                                                        Integer size, @ApiParam @Valid @RequestParam (value = "field", required = false) String field, Authentication principal,
                                                HttpServletRequest request)
                throws Exception;

        /**
         * Find used object by value for field
         *
         * @param field required
         * @param value optional
         * @return operation results
         */
        List<ExchangeTypeDto>
        findUsed (
                @NotNull @ApiParam (value = "field for find used object", required = true) @Valid @RequestParam (value = "field", required = true) String field,
                @ApiParam (value = "input value") @Valid @RequestParam (value = "value", required = false) String value, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Get object by ID
         *
         * @param body id
         * @return operation results
         */
        ExchangeTypeDto
        get (@ApiParam @Valid @RequestBody (required = false) String body, Authentication principal, HttpServletRequest request)
                throws Exception;

        /**
         * Validate unique value for field
         *
         * @param body object
         * @param field required
         * @param value optional
         * @return operation results
         */
        SimpleBooleanDto
        isUnique (@ApiParam (value = "full object of exchangeType", required = true) @RequestBody (required = true) ExchangeTypeDto body,
                  @NotNull @ApiParam (value = "field for check unique", required = true) @Valid @RequestParam (value = "field", required = true) String field,
                  @ApiParam (value = "input value") @Valid @RequestParam (value = "value", required = false) String value, Authentication principal,
                  HttpServletRequest request)
                throws Exception;

        /**
         * Update objects, may be partly
         *
         * @param body object
         * @param fields list of changed fields, optional
         * @param ids list of ids
         */
        void
        multiUpdate (@ApiParam (value = "full object of exchangeType", required = true) @RequestBody (required = true) ExchangeTypeDto body,
                     @NotNull @ApiParam (value = "list ids of exchangeType", required = true) @Valid @RequestParam (value = "ids", required = true) List<String> ids,
                     @ApiParam (value = "list of changed fields") @Valid @RequestParam (value = "fields", required = false) List<String> fields, Authentication principal,
                     HttpServletRequest request)
                throws Exception;

        /**
         * Update object, may be partly
         *
         * @param body object
         * @param fields list of changed fields
         */
        void
        update (@ApiParam (value = "full object of exchangeType and id", required = true) @RequestBody (required = true) UpdateContentDto body,
                @ApiParam (value = "list of changed fields") @Valid @RequestParam (value = "fields", required = false) List<String> fields, Authentication principal,
                HttpServletRequest request)
                throws Exception;

    }

    /**
     * Add new ExchangeType object
     *
     * @param body object
     * @return operation results
     */
    @ApiOperation (value = "add new exchangeType", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = @Authorization (value = "basicAuth"), tags = {})
    @ApiResponses (value = {@io.swagger.annotations.ApiResponse (code = 200, message = "success", response = SimpleStringDto.class),
                            @io.swagger.annotations.ApiResponse (code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
                            @io.swagger.annotations.ApiResponse (code = 500, message = "error on server")})
    @RequestMapping (value = "/exchangeTypes/add", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST) @ResponseBody public SimpleStringDto add (
            @ApiParam (value = "full object of exchangeType", required = true) @RequestBody (required = true) ExchangeTypeDto body, Authentication principal,
            HttpServletRequest request)
            throws Exception
    {

        // Authentication check
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities are taken from the Spring Security principal that Spring MVC injects for the
        // request, and both role checks below test membership against this collection.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access starts denied, so a caller ends up with access only if a rule below explicitly
        // grants it.
        boolean isAccess = false;
        // An empty role set would mean the endpoint needs no role, and access would be granted
        // before the loop. With the one role listed above, the decision rests on the loop.
        if (CollectionUtils.isEmpty(listRoles))
        {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // A single matching role from the set is enough to grant access. For example, a caller
        // holding ROLE_ADMIN_CONTROL_CENTER sets the flag to true. The comparison builds a
        // SimpleGrantedAuthority, which equals another authority with the same role string.
        for (String role: listRoles)
        {
            if (authorities.contains(new SimpleGrantedAuthority(role)))
            {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // Write gate for add. It runs after the grant loop so that it can override the loop's
        // result. A caller with ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES is first
        // granted and then revoked here, so the request ends in AccessDeniedException. If this
        // check ran before the loop, the loop could set the flag back to true.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")))
        {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access" );
            isAccess = false;
        }
        // Only a granted caller reaches user resolution and the delegate. Any other caller falls
        // through to the exception at the end of the method.
        if (isAccess)
        {
            // User resolution is skipped when the name is empty. In that case setRestAuth is not
            // called at all and the delegate still runs.
            if (principal != null && StringUtils.isNotEmpty(principal.getName()))
            {
                // The principal's name is the lookup key, so the name given at authentication must
                // match the key the repository stores users under.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The second repository is tried only when the first finds nothing and directory
                // authentication is switched on. With the flag off, a missing user stays null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());

                // Whatever the lookup produced, null included, is passed on. This call comes
                // before the delegate call, so the delegate runs after the user has been
                // registered.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's SimpleStringDto goes back as the JSON response body unchanged.
            // Exceptions from the delegate propagate out of this method.
            return api.add(body, principal, request);
        }

        // Reached only when access was not granted or was revoked by the write gate. The message
        // carries the user name and the endpoint name.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
    }

    /**
     * Get count of object on server
     *
     * @param body optional
     * @return operation results
     */
    @ApiOperation (value = "get count of exchangeTypes on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = @Authorization (value = "basicAuth"), tags =
            {})
    @ApiResponses (value = {@io.swagger.annotations.ApiResponse (code = 200, message = "success", response = SimpleLongDto.class),
                            @io.swagger.annotations.ApiResponse (code = 404, message = "path not found, may be server started with errors"),
                            @io.swagger.annotations.ApiResponse (code = 500, message = "error on server")})
    @RequestMapping (value = "/exchangeTypes/count", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST) @ResponseBody public SimpleLongDto count (
            @ApiParam @Valid @RequestBody (required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request)
            throws Exception
    {

        // Authentication check
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // count is a read operation, so only ROLE_ADMIN_CONTROL_CENTER is checked. There is no
        // ROLE_MANAGE_CASHES gate in this method.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Default-deny flag; it can only become true through the role loop or an empty role set.
        boolean isAccess = false;
        // With a non-empty role set this branch is skipped and the loop alone decides access.
        if (CollectionUtils.isEmpty(listRoles))
        {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // For example, a caller holding only ROLE_MANAGE_CASHES matches nothing here, keeps the
        // flag false and is refused.
        for (String role: listRoles)
        {
            if (authorities.contains(new SimpleGrantedAuthority(role)))
            {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }
        // Because no revoke step follows, the grant from the loop is final for count.
        if (isAccess)
        {
            // User registration happens only for a non-empty principal name. Otherwise the count
            // is delegated without it.
            if (principal != null && StringUtils.isNotEmpty(principal.getName()))
            {
                // Same lookup order as the write endpoints: the web user first, then the directory
                // fallback.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The directory repository is reached only when settings enable it and no web user
                // exists under that name.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());

                // Registration must come before api.count so that the delegate runs after the user
                // has been set.
                ApiUtils.setRestAuth(webUser);
            }
            // The optional filter body may be null, because the body is not required, and it is
            // forwarded as is together with the principal and request.
            return api.count(body, principal, request);
        }

        // A caller without the admin role ends here, and the count is never computed.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
    }

    /**
     * Delete object by ID
     *
     * @param body id
     */
    @ApiOperation (value = "", nickname = "delete", notes = "deletes a single exchangeType based on the ID supplied", authorizations = @Authorization (value = "basicAuth"), tags = {})
    @ApiResponses (value = {@io.swagger.annotations.ApiResponse (code = 204, message = "exchangeType deleted"),
                            @io.swagger.annotations.ApiResponse (code = 0, message = "unexpected error", response = RestExceptionDto.class)})
    @RequestMapping (value = "/exchangeTypes/delete/id", produces = {"application/json"}, consumes = {"text/plain"}, method = RequestMethod.POST) @ResponseBody public void delete (
            @ApiParam (value = "ID of exchangeType to delete") @Valid @RequestBody (required = false) String body, Authentication principal, HttpServletRequest request)
            throws Exception
    {

        // Authentication check
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // delete changes data, so it combines the admin-role check with the write gate further
        // down.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts denied; the grant loop can set it and the write gate can clear it.
        boolean isAccess = false;
        // An empty role set would grant access before the loop; with the current set this branch
        // does not apply.
        if (CollectionUtils.isEmpty(listRoles))
        {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        // Grants access to a caller holding the admin role. The write gate below still has the
        // final say.
        for (String role: listRoles)
        {
            if (authorities.contains(new SimpleGrantedAuthority(role)))
            {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Runs after the grant loop so that it wins. Admin role without ROLE_MANAGE_CASHES means
        // no delete, even though the loop granted access.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")))
        {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access" );
            isAccess = false;
        }
        // Only a caller who passed both role checks continues to user resolution.
        if (isAccess)
        {
            // An empty name skips user registration but not the deletion.
            if (principal != null && StringUtils.isNotEmpty(principal.getName()))
            {
                // The principal's name is the key looked up in the web-user repository.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The directory fallback depends on the current settings value at request time.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());

                // Registered before api.delete so that the deletion runs after the user has been
                // set.
                ApiUtils.setRestAuth(webUser);
            }
            // The id arrives as a text/plain body string and is passed on without trimming or
            // validation here. A missing body yields null, because the body is optional.
            api.delete(body, principal, request);
            // This explicit return keeps a successful void delegation from falling through to the
            // AccessDeniedException below.
            return;
        }

        // Thrown for a caller lacking either required role; the log trace above records which
        // check failed.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
    }

    /**
     * Get list of Objects
     *
     * @param body optional
     * @param offset optional
     * @param size optional
     * @param converterType optional
     * @return operation results
     */
    @ApiOperation (value = "get list of exchangeTypes", nickname = "find", notes = "", response = ExchangeTypeDto.class, responseContainer = "array", authorizations = @Authorization (value =
            "basicAuth"), tags = {})
    @ApiResponses (value = {@io.swagger.annotations.ApiResponse (code = 200, message = "success", response = ExchangeTypeDto.class, responseContainer = "array")})
    @RequestMapping (value = "/exchangeTypes/find", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST) @ResponseBody public List<ExchangeTypeDto> find (@ApiParam @Valid
                                                                                                                                                                                             @RequestBody (required = false) FilteredRequestDto  body,
                                                                                                                                                                                     @Min (0) @ApiParam (value = "offset from beginning", allowableValues = "") @Valid @RequestParam (value = "offset", required = false) Integer offset,
                                                                                                                                                                                     @Min (0) @ApiParam (value = "number of elements for return", allowableValues = "") @Valid @RequestParam (value = "size", required = false) Integer size,
                                                                                                                                                                                     @ApiParam (value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam (value = "converterType", required = false)
                                                                                                                                                                                             String converterType, Authentication principal, HttpServletRequest request)
            throws Exception
    {

        // Authentication check
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // find is read-only, so the admin role is the only requirement and there is no write gate.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access stays false unless the caller holds a listed role.
        boolean isAccess = false;
        // This branch would grant access only if the role set were empty.
        if (CollectionUtils.isEmpty(listRoles))
        {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // A single iteration here, since the set holds one role; a matching role flips the flag to
        // true.
        for (String role: listRoles)
        {
            if (authorities.contains(new SimpleGrantedAuthority(role)))
            {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }
        // The grant from the loop is final, because find has no revoke step.
        if (isAccess)
        {
            // A blank principal name skips registration, and the search is still delegated.
            if (principal != null && StringUtils.isNotEmpty(principal.getName()))
            {
                // Looks the user up by principal name in the primary repository.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to the directory repository when it is enabled and the primary lookup
                // returned null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());

                // Registration happens before the search is delegated.
                ApiUtils.setRestAuth(webUser);
            }
            // The body, offset, size and converterType are forwarded as received. @Min(0) is
            // declared on offset and size, and any of these may be null because none is required;
            // defaults for null are left to the delegate.
            return api.find(body, offset, size, converterType, principal, request);
        }

        // A caller without the admin role never reaches the search.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
    }

    /**
     * Get list of all Objects
     *
     * @return operation results
     */
    @ApiOperation (value = "get list of exchangeTypes", nickname = "findAll", notes = "", response = ExchangeTypeDto.class, responseContainer = "array", authorizations = @Authorization (value =
            "basicAuth"), tags = {})
    @ApiResponses (value = {@io.swagger.annotations.ApiResponse (code = 200, message = "success", response = ExchangeTypeDto.class, responseContainer = "array")})
    @RequestMapping (value = "/exchangeTypes", produces = {"application/json"}, method = RequestMethod.GET) @ResponseBody public List<ExchangeTypeDto> findAll (Authentication principal, HttpServletRequest request)
            throws Exception
    {

        // Authentication check
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // findAll answers a GET request with no body, yet applies the same admin-role check as the
        // POST search.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Default-deny, as in the other endpoints.
        boolean isAccess = false;
        // Not taken while the role set holds ROLE_ADMIN_CONTROL_CENTER.
        if (CollectionUtils.isEmpty(listRoles))
        {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // For example, a caller with ROLE_ADMIN_CONTROL_CENTER, whether or not they hold
        // ROLE_MANAGE_CASHES, is granted here, since findAll has no write gate.
        for (String role: listRoles)
        {
            if (authorities.contains(new SimpleGrantedAuthority(role)))
            {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }
        // Granted callers continue to user resolution and delegation.
        if (isAccess)
        {
            // User registration requires a non-empty principal name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName()))
            {
                // Primary lookup of the caller's WebUser.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Secondary lookup, controlled by the settings flag.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());

                // Sets the resolved user, possibly null, before the delegate runs.
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's full list unchanged, with no paging or filtering applied
            // here.
            return api.findAll(principal, request);
        }

        // Denied callers receive AccessDeniedException naming findAll.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
    }

    /**
     * Get map of object by field value
     *
     * @param body optional
     * @param offset optional
     * @param size optional
     * @param field optional
     * @return operation results
     */
    @ApiOperation (value = "get map(key - id, value - field value) for exchangeTypes", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array",
                   authorizations = @Authorization (value = "basicAuth"), tags = {})
    @ApiResponses (value = {@io.swagger.annotations.ApiResponse (code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")})
    @RequestMapping (value = "/exchangeTypes/findFieldMap", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST) @ResponseBody
    public List<ComplexMapObjectDto> findFieldMap (
            @ApiParam @Valid @RequestBody (required = false) FilteredRequestDto body,
            @Min (0) @ApiParam (value = "offset from beginning", allowableValues = "") @Valid @RequestParam (value = "offset", required = false) Integer offset,
            @Min (0) @ApiParam (value = "number of elements for return", allowableValues = "") @Valid @RequestParam (value = "size", required = false) Integer size,
            @ApiParam @Valid @RequestParam (value = "field", required = false) String field, Authentication principal, HttpServletRequest request)
            throws Exception
    {

        // Authentication check
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // findFieldMap is read-only, guarded only by the admin role.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts denied until a listed role is found.
        boolean isAccess = false;
        // Would grant access only if no role were listed.
        if (CollectionUtils.isEmpty(listRoles))
        {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // Checks each listed role against the caller's authorities.
        for (String role: listRoles)
        {
            if (authorities.contains(new SimpleGrantedAuthority(role)))
            {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }
        // No write gate follows, so the loop's decision stands.
        if (isAccess)
        {
            // The principal's name must be non-empty for user registration.
            if (principal != null && StringUtils.isNotEmpty(principal.getName()))
            {
                // Resolves the caller's WebUser from the primary repository.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Directory fallback, used only when enabled and no web user was found.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());

                // User registration precedes the delegate call.
                ApiUtils.setRestAuth(webUser);
            }
            // The filter, paging values and field name are forwarded untouched. field is optional
            // and may be null, and how null is treated is up to the delegate.
            return api.findFieldMap(body, offset, size, field, principal, request);
        }

        // Raised when the caller lacks the admin role.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
    }

    /**
     * Find used object by value for field
     *
     * @param field required
     * @param value optional
     * @return operation results
     */
    @ApiOperation (value = "find used exchangeType object for field by value", nickname = "findUsed", notes = "", response = ExchangeTypeDto.class, responseContainer = "array", authorizations =
                           @Authorization (value = "basicAuth"), tags = {})
    @ApiResponses (value = {@io.swagger.annotations.ApiResponse (code = 200, message = "success", response = ExchangeTypeDto.class, responseContainer = "array"),
                            @io.swagger.annotations.ApiResponse (code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
                            @io.swagger.annotations.ApiResponse (code = 500, message = "error on server")})
    @RequestMapping (value = "/exchangeTypes/findUsed", produces = {"application/json"}, method = RequestMethod.GET) @ResponseBody public List<ExchangeTypeDto> findUsed (@NotNull
                                                                                                                                                                 @ApiParam (value = "field for find used object", required = true) @Valid @RequestParam (value = "field", required = true) String field,
                                                                                                                                                         @ApiParam (value = "input value") @Valid @RequestParam (value = "value", required = false) String
                                                                                                                                                                 value,
                                                                                                                                                         Authentication principal, HttpServletRequest request)
            throws Exception
    {

        // Authentication check
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // findUsed is a GET that requires the field parameter. A request without it is rejected
        // during binding, before this check runs.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access defaults to denied.
        boolean isAccess = false;
        // Skipped while the role set is non-empty.
        if (CollectionUtils.isEmpty(listRoles))
        {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // The admin role grants access; no write role is needed for this lookup.
        for (String role: listRoles)
        {
            if (authorities.contains(new SimpleGrantedAuthority(role)))
            {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }
        // The loop's grant is final here.
        if (isAccess)
        {
            // User registration needs a non-empty principal name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName()))
            {
                // Primary repository lookup by principal name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Directory lookup, used only when the setting is on and the first lookup returned
                // null.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());

                // Registers the user before delegating.
                ApiUtils.setRestAuth(webUser);
            }
            // field and value go to the delegate as received; value may be null because it is
            // optional.
            return api.findUsed(field, value, principal, request);
        }

        // Thrown when no listed role matches.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
    }

    /**
     * Get object by ID
     *
     * @param body id
     * @return operation results
     */
    @ApiOperation (value = "get exchangeType by id", nickname = "get", notes = "", response = ExchangeTypeDto.class, authorizations = @Authorization (value = "basicAuth"), tags = {})
    @ApiResponses (value = {@io.swagger.annotations.ApiResponse (code = 200, message = "success", response = ExchangeTypeDto.class),
                            @io.swagger.annotations.ApiResponse (code = 404, message = "path not found, may be server started with errors"),
                            @io.swagger.annotations.ApiResponse (code = 406, message = "object with id not found on server"),
                            @io.swagger.annotations.ApiResponse (code = 500, message = "error on server")})
    @RequestMapping (value = "/exchangeTypes/get/id", produces = {"application/json"}, consumes = {"text/plain"}, method = RequestMethod.POST) @ResponseBody public ExchangeTypeDto get (@ApiParam
                                                                                                                                                                                      @Valid
                                                                                                                                                                                      @RequestBody (required = false) String body, Authentication principal,
                                                                                                                                                                              HttpServletRequest request)
            throws Exception
    {

        // Authentication check
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // get fetches one object by id, so it needs only the admin role.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access defaults to denied.
        boolean isAccess = false;
        // Not taken with the current one-role set.
        if (CollectionUtils.isEmpty(listRoles))
        {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // Grants access on a matching admin role.
        for (String role: listRoles)
        {
            if (authorities.contains(new SimpleGrantedAuthority(role)))
            {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }
        // No write gate, so a granted caller proceeds.
        if (isAccess)
        {
            // A blank principal name skips user registration.
            if (principal != null && StringUtils.isNotEmpty(principal.getName()))
            {
                // Primary lookup of the caller's user record.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Directory fallback depends on the current settings.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());

                // Registration precedes the fetch.
                ApiUtils.setRestAuth(webUser);
            }
            // The id comes as a text/plain body and may be null. Handling of an unknown id is left
            // to the delegate.
            return api.get(body, principal, request);
        }

        // A caller without the admin role is refused before any fetch.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
    }

    /**
     * Validate unique value for field
     *
     * @param body object
     * @param field required
     * @param value optional
     * @return operation results
     */
    @ApiOperation (value = "validate unique for exchangeType object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = @Authorization (value =
            "basicAuth"), tags = {})
    @ApiResponses (value = {@io.swagger.annotations.ApiResponse (code = 200, message = "success", response = SimpleBooleanDto.class),
                            @io.swagger.annotations.ApiResponse (code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
                            @io.swagger.annotations.ApiResponse (code = 500, message = "error on server")})
    @RequestMapping (value = "/exchangeTypes/isUnique", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.POST) @ResponseBody public SimpleBooleanDto isUnique (
            @ApiParam (value = "full object of exchangeType", required = true) @RequestBody (required = true) ExchangeTypeDto body,
            @NotNull @ApiParam (value = "field for check unique", required = true) @Valid @RequestParam (value = "field", required = true) String field,
            @ApiParam (value = "input value") @Valid @RequestParam (value = "value", required = false) String value, Authentication principal, HttpServletRequest request)
            throws Exception
    {

        // Authentication check
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // isUnique takes a full object body but only reads, so it needs the admin role and no
        // write role.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Access is denied until a listed role matches.
        boolean isAccess = false;
        // Applies only to an empty role set.
        if (CollectionUtils.isEmpty(listRoles))
        {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // A caller holding ROLE_ADMIN_CONTROL_CENTER is granted here.
        for (String role: listRoles)
        {
            if (authorities.contains(new SimpleGrantedAuthority(role)))
            {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }
        // The loop's decision is final, because no revoke step follows.
        if (isAccess)
        {
            // A non-empty principal name is required for user registration.
            if (principal != null && StringUtils.isNotEmpty(principal.getName()))
            {
                // Primary repository lookup.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Directory fallback, used only when enabled.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());

                // The user is registered before the uniqueness check runs.
                ApiUtils.setRestAuth(webUser);
            }
            // The body, field and value are forwarded together; value is optional and may be null.
            return api.isUnique(body, field, value, principal, request);
        }

        // Raised for a caller lacking the admin role.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
    }

    /**
     * Update objects, may be partly
     *
     * @param body object
     * @param fields list of changed fields, optional
     * @param ids list of ids
     */
    @ApiOperation (value = "update exchangeType objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = @Authorization (value = "basicAuth"), tags = {})
    @ApiResponses (value = {@io.swagger.annotations.ApiResponse (code = 200, message = "success"),
                            @io.swagger.annotations.ApiResponse (code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
                            @io.swagger.annotations.ApiResponse (code = 500, message = "error on server")})
    @RequestMapping (value = "/exchangeTypes/multi", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.PUT) @ResponseBody public void multiUpdate (
            @ApiParam (value = "full object of exchangeType", required = true) @RequestBody (required = true) ExchangeTypeDto body,
            @NotNull @ApiParam (value = "list ids of exchangeType", required = true) @Valid @RequestParam (value = "ids", required = true) List<String> ids,
            @ApiParam (value = "list of changed fields") @Valid @RequestParam (value = "fields", required = false) List<String> fields, Authentication principal,
            HttpServletRequest request)
            throws Exception
    {

        // Authentication check
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // multiUpdate writes to many objects, so it uses both the admin-role check and the write
        // gate.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Starts denied; both role checks below can change it.
        boolean isAccess = false;
        // Would grant access without a role only if the set were empty.
        if (CollectionUtils.isEmpty(listRoles))
        {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // The admin role grants access provisionally, subject to the write gate.
        for (String role: listRoles)
        {
            if (authorities.contains(new SimpleGrantedAuthority(role)))
            {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Placed after the grant loop so that it overrides it. For example, a caller with
        // ROLE_ADMIN_CONTROL_CENTER but without ROLE_MANAGE_CASHES has the flag reset to false and
        // gets an exception.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")))
        {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access" );
            isAccess = false;
        }
        // Only callers holding both roles continue.
        if (isAccess)
        {
            // Registration is skipped for an empty principal name.
            if (principal != null && StringUtils.isNotEmpty(principal.getName()))
            {
                // Resolves the caller's WebUser by name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Falls back to the directory repository when enabled and no web user exists.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());

                // The user is registered before any object is updated.
                ApiUtils.setRestAuth(webUser);
            }
            // ids is required, so binding rejects a request without it before this method runs.
            // fields may be null and is forwarded as is, with the same body applied to every
            // listed id by the delegate.
            api.multiUpdate(body, ids, fields, principal, request);
            // Returns after the void delegate call so that the denial below is not reached.
            return;
        }

        // Thrown when either role is missing.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
    }

    /**
     * Update object, may be partly
     *
     * @param body object
     * @param fields list of changed fields
     */
    @ApiOperation (value = "update exchangeType object, may be partly", nickname = "update", notes = "", authorizations = @Authorization (value = "basicAuth"), tags = {})
    @ApiResponses (value = {@io.swagger.annotations.ApiResponse (code = 200, message = "success"),
                            @io.swagger.annotations.ApiResponse (code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
                            @io.swagger.annotations.ApiResponse (code = 500, message = "error on server")})
    @RequestMapping (value = "/exchangeTypes/update/id", produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.PUT) @ResponseBody public void update (
            @ApiParam (value = "full object of exchangeType and id", required = true) @RequestBody (required = true) UpdateContentDto body,
            @ApiParam (value = "list of changed fields") @Valid @RequestParam (value = "fields", required = false) List<String> fields, Authentication principal,
            HttpServletRequest request)
            throws Exception
    {

        // Authentication check
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // update changes a single object, so both role checks apply here as well.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        // Default-deny flag.
        boolean isAccess = false;
        // Not taken while a role is listed.
        if (CollectionUtils.isEmpty(listRoles))
        {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // The admin role grants access, which the write gate may still revoke.
        for (String role: listRoles)
        {
            if (authorities.contains(new SimpleGrantedAuthority(role)))
            {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // The write gate comes last among the checks, so it wins over the loop. A caller without
        // ROLE_MANAGE_CASHES cannot update even when holding the admin role.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES")))
        {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access" );
            isAccess = false;
        }
        // Callers holding both roles proceed.
        if (isAccess)
        {
            // An empty principal name skips registration.
            if (principal != null && StringUtils.isNotEmpty(principal.getName()))
            {
                // Primary lookup of the caller's WebUser.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Directory fallback, driven by the settings flag.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth())
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());

                // Registered before the update is delegated.
                ApiUtils.setRestAuth(webUser);
            }
            // The body carries both the object and its id, and fields may be null; both are passed
            // through unchanged.
            api.update(body, fields, principal, request);
            // Keeps a successful update from reaching the exception below.
            return;
        }

        // Raised when the caller lacks either required role.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
    }

}
