/*
 * Serves the draft-beer remain records as eleven REST endpoints under /v2/remainDraftBeers. Each
 * handler checks the caller's granted roles and then passes its request arguments unchanged to an
 * injected implementation of the nested Interface. Every handler runs the same steps in the same
 * order: build the required role set, test the caller's authorities against it, and, for the four
 * writing operations (add, delete, multiUpdate, update), also demand ROLE_MANAGE_CASHES. It then
 * resolves the caller's user record from the web-user repository, with an optional Active
 * Directory fallback, hands that record to ApiUtils.setRestAuth, and only then delegates. A caller
 * without the needed roles gets an AccessDeniedException and the delegate is never reached.
 */
package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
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
import su.obvaza.meldevex.rest.v2.api.models.RemainDraftBeerDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * The class-level mapping prefixes every handler path with /v2, so for example the find handler
 * answers POST /v2/remainDraftBeers/find and findAll answers GET /v2/remainDraftBeers.
 */
@Api(value = "RemainDraftBeers", description = "the RemainDraftBeers API")
@Controller
@RequestMapping(value = "/v2")
public class RemainDraftBeersApi {

    /**
     * Used only for trace messages about access decisions. Each message string is concatenated,
     * calling principal.getName(), before log.trace checks whether trace is enabled.
     */
    private static final Logger log = LoggerFactory.getLogger(RemainDraftBeersApi.class);

    /**
     * Contract for the component that does the actual work behind each endpoint. The controller
     * injects one bean of this type and calls the method of the same name only after access is
     * granted. Each method takes the same values as its handler, including the Authentication and
     * the raw servlet request, so the implementation sees what the client sent and who sent it.
     * Request binding happens on the controller's own handler parameters, which is why those
     * repeat every annotation.
     */
    public interface Interface {

        /**
         * Receives the add endpoint's body, which Spring requires to be present, plus the two
         * optional scope values, either of which may be null. Its SimpleStringDto is returned to
         * the client as-is.
         */
        SimpleStringDto add(@ApiParam(value = "full object of remainDraftBeer" ,required=true )  @RequestBody(required=true) RemainDraftBeerDto body,
                            @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                            @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                            Authentication principal,
                            HttpServletRequest request
        ) throws Exception;


        /**
         * The filter body is optional, so the implementation must accept a null body when the
         * client sends none. The returned SimpleLongDto becomes the response body.
         */
        SimpleLongDto count(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body,
                            @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                            @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                            Authentication principal,
                            HttpServletRequest request
        ) throws Exception;


        /**
         * The body is the raw text of the request, bound as a String, and may be null because it
         * is not required. Nothing is returned, so the handler sends an empty response.
         */
        void delete(@ApiParam(value = "ID of remainDraftBeer to delete" )  @Valid @RequestBody(required=false) String body,
                    @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                    @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                    Authentication principal,
                    HttpServletRequest request
        ) throws Exception;


        /**
         * offset and size arrive as boxed Integers and are null when the query omits them.
         * converterType is a free string: the allowable list in the Swagger annotation documents
         * the expected values, but Spring does not check the value against it.
         */
        List<RemainDraftBeerDto> find(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body,
                                      @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                      @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                      @Min(0)  @ApiParam(value = "offset from beginning" , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                      @Min(0)  @ApiParam(value = "number of elements for return" , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,
                                      @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"
                                              , allowableValues = "SHORT, PLAIN, EXTENDED, FULL")
                                      @Valid @RequestParam(value = "converterType", required = false) String converterType,
                                      Authentication principal,
                                      HttpServletRequest request
        ) throws Exception;


        /**
         * Takes no body at all, only the two optional scope values, matching the GET mapping of
         * its handler.
         */
        List<RemainDraftBeerDto> findAll(@ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                         @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                         Authentication principal,
                                         HttpServletRequest request
        ) throws Exception;


        /**
         * Works like find, with the same optional filter and paging values, but takes an optional
         * field name instead of a converter type. Here field may be null, unlike in findUsed and
         * isUnique, where it is required.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "" )  @Valid @RequestBody(required=false) FilteredRequestDto body,
                                               @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                               @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                               @Min(0)  @ApiParam(value = "offset from beginning" , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset,
                                               @Min(0)  @ApiParam(value = "number of elements for return" , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size,
                                               @ApiParam(value = "" ) @Valid @RequestParam(value = "field", required = false) String field,
                                               Authentication principal,
                                               HttpServletRequest request
        ) throws Exception;


        /**
         * field is a required query parameter, so a request without it fails in Spring's parameter
         * binding before the handler or this method runs. value is optional and may be null.
         */
        List<RemainDraftBeerDto> findUsed(@NotNull @ApiParam(value = "field for find used object",required=true) @Valid @RequestParam(value = "field", required = true) String field,
                                          @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                          @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                          @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,
                                          Authentication principal,
                                          HttpServletRequest request
        ) throws Exception;


        /**
         * The body is plain text read as a String and may be null when the client sends no
         * content.
         */
        RemainDraftBeerDto get(@ApiParam(value = "" )  @Valid @RequestBody(required=false) String body,
                               @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                               @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                               Authentication principal,
                               HttpServletRequest request
        ) throws Exception;


        /**
         * Both the JSON body and the field parameter are required; value is optional and passed
         * through as null when absent.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of remainDraftBeer" ,required=true )  @RequestBody(required=true) RemainDraftBeerDto body,
                                  @NotNull @ApiParam(value = "field for check unique",required=true) @Valid @RequestParam(value = "field", required = true) String field,
                                  @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                                  @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                                  @ApiParam(value = "input value" ) @Valid @RequestParam(value = "value", required = false) String value,
                                  Authentication principal,
                                  HttpServletRequest request
        ) throws Exception;


        /**
         * ids is required and binds to a list; Spring accepts either repeated ids parameters or
         * one comma-separated value, for example ids=a,b giving ["a","b"]. fields is optional and
         * is null when omitted, not an empty list.
         */
        void multiUpdate(@ApiParam(value = "full object of remainDraftBeer" ,required=true )  @RequestBody(required=true) RemainDraftBeerDto body,
                         @NotNull @ApiParam(value = "list ids of remainDraftBeer",required=true) @Valid @RequestParam(value = "ids", required = true) List<String> ids,
                         @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                         @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                         @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                         Authentication principal,
                         HttpServletRequest request
        ) throws Exception;


        /**
         * The body is required and typed as UpdateContentDto rather than the record DTO. fields is
         * optional and null when absent.
         */
        void update(@ApiParam(value = "full object of remainDraftBeer and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body,
                    @ApiParam(value = "" ) @Valid @RequestParam(value = "shopId", required = false) String shopId,
                    @ApiParam(value = "" ) @Valid @RequestParam(value = "clusterId", required = false) String clusterId,
                    @ApiParam(value = "list of changed fields" ) @Valid @RequestParam(value = "fields", required = false) List<String> fields,
                    Authentication principal,
                    HttpServletRequest request
        ) throws Exception;

    }

    /**
     * The single implementation every handler delegates to. Spring must find exactly one matching
     * bean, or one marked primary, for this controller to be created.
     */
    @Autowired
    private Interface api;
    /**
     * First source for the caller's WebUser record, looked up by principal name. The qualifier
     * picks the repository bean by its bean name rather than by type alone.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    /**
     * Consulted only when the web-user lookup returns null and the current settings enable Active
     * Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * Read through getCurrent() inside each handler, so whether the Active Directory fallback runs
     * is decided anew on every request.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * Handles POST /v2/remainDraftBeers/add with a JSON body and a JSON reply. As a writing
     * operation it needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES; holding only one
     * of them leads to AccessDeniedException.
     */
    @ApiOperation(value = "add new remainDraftBeer", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/remainDraftBeers/add",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleStringDto add(@ApiParam(value = "full object of remainDraftBeer", required = true) @RequestBody(required = true) RemainDraftBeerDto body
            , @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
            , @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            , Authentication principal
            , HttpServletRequest request
    ) throws Exception {

        // A caller passes this stage by holding any one role from this set; the set currently has
        // one entry.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The authorities are those of the Authentication that Spring resolved for this request
        // and injected as principal.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        // An empty role set would mean the method needs no role, and access would start out
        // granted. With the one role listed above, access instead depends on the loop that
        // follows.
        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
        }
        // contains relies on SimpleGrantedAuthority.equals, which matches only another
        // SimpleGrantedAuthority with exactly the same, case-sensitive string. Once a match sets
        // access, later non-matching roles never clear it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;
            }
        }
        // The write gate runs after the role loop and can only turn access off. Worked cases:
        // {ROLE_ADMIN_CONTROL_CENTER} makes the loop set true, then this check resets it to false,
        // so the call is denied. {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} stays true.
        // {ROLE_MANAGE_CASHES} alone leaves false. Placing this check before the loop would let
        // the loop grant access again without the write role.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Past this point the caller is authorised; the user lookup below only prepares context
        // and never denies access.
        if (isAccess) {
            // When the name is null or empty, the lookup and setRestAuth are skipped, yet the
            // delegate is still called.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal's name is used as the repository key; a null result is what
                // triggers the fallback below.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The fallback needs both conditions: no web user was found, and Active Directory
                // authentication is enabled in the current settings.
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives whichever record was found, or null when neither source had the name or
                // the fallback was switched off. It runs before delegating, so the order is
                // lookup, setRestAuth, delegate.
                ApiUtils.setRestAuth(webUser);
            }
            // The delegate's DTO is written to the response as JSON through @ResponseBody.
            return api.add(body, shopId, clusterId, principal, request);
        }
        // Reached only when isAccess is false. The exception leaves the handler, so nothing is
        // delegated for this request.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
    }

    /**
     * Handles POST /v2/remainDraftBeers/count. As a read operation it needs only
     * ROLE_ADMIN_CONTROL_CENTER; there is no ROLE_MANAGE_CASHES gate here. A request with no body
     * passes null to the delegate.
     */
    @ApiOperation(value = "get count of remainDraftBeers on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
            @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/remainDraftBeers/count",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
            , @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
            , @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            , Authentication principal
            , HttpServletRequest request
    ) throws Exception {

        // Same single-role set as the other handlers; a caller with it and no other role is
        // admitted here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
        }
        // The first match sets access; with no write gate following, this loop alone decides the
        // outcome.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;
            }
        }

        // For example, authorities {ROLE_ADMIN_CONTROL_CENTER} reach this point with isAccess
        // true, while {ROLE_MANAGE_CASHES} alone arrives false and is denied below.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The caller's record comes from the web-user repository first and from Active
                // Directory only as a fallback.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // A null record is still passed on when neither repository knows the name.
                ApiUtils.setRestAuth(webUser);
            }
            // The count from the delegate is returned unchanged.
            return api.count(body, shopId, clusterId, principal, request);
        }
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
    }

    /**
     * Handles POST /v2/remainDraftBeers/delete/id, whose text/plain body carries the id. A request
     * with a JSON content type does not match this mapping's consumes condition. Deleting is a
     * writing operation, so both roles are required.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single remainDraftBeer based on the ID supplied", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 204, message = "remainDraftBeer deleted"),
            @io.swagger.annotations.ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class)})
    @RequestMapping(value = "/remainDraftBeers/delete/id",
            produces = {"application/json"},
            consumes = {"text/plain"},
            method = RequestMethod.POST)
    public @ResponseBody
    void delete(@ApiParam(value = "ID of remainDraftBeer to delete") @Valid @RequestBody(required = false) String body
            , @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
            , @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            , Authentication principal
            , HttpServletRequest request
    ) throws Exception {

        // Role set shared in shape with every other handler; only the method name in the log text
        // differs.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
        }
        // Matching follows the same rules as in add: exact SimpleGrantedAuthority equality, and
        // access, once set, stays set.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                isAccess = true;
            }
        }
        // Write gate for deletion. It must come after the loop so it has the final word; an admin
        // without ROLE_MANAGE_CASHES ends up denied here.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        if (isAccess) {
            // Skipped for a blank principal name, in which case setRestAuth is not called before
            // the delete.
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives the found record, or null, before the delegate deletes.
                ApiUtils.setRestAuth(webUser);
            }
            // The raw body string, possibly null, goes to the delegate as the id without any
            // trimming or checks here.
            api.delete(body, shopId, clusterId, principal, request);
            // The explicit return is needed: falling through would reach the throw below and
            // report access denied after a successful delete.
            return;
        }
        // Only a caller who failed the role loop or the write gate arrives here.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
    }

    /**
     * Handles POST /v2/remainDraftBeers/find with an optional JSON filter and paging through
     * offset and size query values. Read access needs only ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "get list of remainDraftBeers", nickname = "find", notes = "", response = RemainDraftBeerDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = RemainDraftBeerDto.class, responseContainer = "array")})
    @RequestMapping(value = "/remainDraftBeers/find",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody
    List<RemainDraftBeerDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
            , @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
            , @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            , @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset
            , @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size
            , @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
            , Authentication principal
            , HttpServletRequest request
    ) throws Exception {

        // One required role; there is no write gate for this read handler.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
        }
        // Access becomes true only if the caller's authorities contain a SimpleGrantedAuthority
        // equal to the listed role.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;
            }
        }

        // Only the role loop above decides whether the caller passes.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Looked up by principal name before the delegate runs, like in the other
                // handlers.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called with whichever record was found, possibly null.
                ApiUtils.setRestAuth(webUser);
            }
            // All six request values are forwarded in interface order, with null for any omitted
            // optional parameter; paging and conversion happen inside the delegate.
            return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        }
        // The message names the user and this method for the denied caller.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
    }

    /**
     * Handles GET /v2/remainDraftBeers. It declares no consumes condition and reads no body, only
     * the optional scope parameters. Read access needs only ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "get list of remainDraftBeers", nickname = "findAll", notes = "", response = RemainDraftBeerDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = RemainDraftBeerDto.class, responseContainer = "array")})
    @RequestMapping(value = "/remainDraftBeers",
            produces = {"application/json"},
            method = RequestMethod.GET)
    public @ResponseBody
    List<RemainDraftBeerDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
            , @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            , Authentication principal
            , HttpServletRequest request
    ) throws Exception {

        // Same single-role requirement as the other read handlers.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }
        // A matching authority must be a SimpleGrantedAuthority with exactly this text.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;
            }
        }

        // No write gate, so the admin role alone is enough here.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The principal's name is the lookup key in both repositories.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The record, or null, is handed over before delegation.
                ApiUtils.setRestAuth(webUser);
            }
            // Returns the delegate's list without filtering or paging here.
            return api.findAll(shopId, clusterId, principal, request);
        }
        // Thrown only when the caller lacks the admin role.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
    }

    /**
     * Handles POST /v2/remainDraftBeers/findFieldMap with an optional filter body, paging values
     * and an optional field name, and returns ComplexMapObjectDto entries. It is a read operation,
     * gated by the admin role alone.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for remainDraftBeers", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array")})
    @RequestMapping(value = "/remainDraftBeers/findFieldMap",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody
    List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
            , @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
            , @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            , @Min(0) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset
            , @Min(0) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size
            , @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field
            , Authentication principal
            , HttpServletRequest request
    ) throws Exception {

        // Single required role; a caller needs it and nothing else here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }
        // Sets access on an exact authority match and never resets it inside the loop.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;
            }
        }

        // Access depends solely on the loop result above.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // A null result from the web-user repository may fall back to the Active Directory
                // repository.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs before the delegate with the found record, or null.
                ApiUtils.setRestAuth(webUser);
            }
            // field may be null here because it is optional for this endpoint.
            return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        }
        // Denied callers never reach the delegate.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
    }

    /**
     * Handles GET /v2/remainDraftBeers/findUsed. The field query parameter is required and value
     * is optional. Read access needs only ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "find used remainDraftBeer object for field by value", nickname = "findUsed", notes = "", response = RemainDraftBeerDto.class, responseContainer = "array", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = RemainDraftBeerDto.class, responseContainer = "array"),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/remainDraftBeers/findUsed",
            produces = {"application/json"},
            method = RequestMethod.GET)
    public @ResponseBody
    List<RemainDraftBeerDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required = true) @Valid @RequestParam(value = "field", required = true) String field
            , @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
            , @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            , @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
            , Authentication principal
            , HttpServletRequest request
    ) throws Exception {

        // One required role, with no additional write gate.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }
        // A caller holding only ROLE_MANAGE_CASHES does not match and stays denied.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;
            }
        }

        // The outcome of the role loop alone decides this branch.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Lookup by principal name, first in the web-user repository.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives the resolved record, which may be null.
                ApiUtils.setRestAuth(webUser);
            }
            // field is never null by this point, because Spring rejected the request earlier if it
            // was missing; value may still be null.
            return api.findUsed(field, shopId, clusterId, value, principal, request);
        }
        // The message identifies the user and the findUsed method.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
    }

    /**
     * Handles POST /v2/remainDraftBeers/get/id with the id as a text/plain body and returns one
     * record as JSON. Read access needs only ROLE_ADMIN_CONTROL_CENTER.
     */
    @ApiOperation(value = "get remainDraftBeer by id", nickname = "get", notes = "", response = RemainDraftBeerDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = RemainDraftBeerDto.class),
            @io.swagger.annotations.ApiResponse(code = 404, message = "path not found, may be server started with errors"),
            @io.swagger.annotations.ApiResponse(code = 406, message = "object with id not found on server"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/remainDraftBeers/get/id",
            produces = {"application/json"},
            consumes = {"text/plain"},
            method = RequestMethod.POST)
    public @ResponseBody
    RemainDraftBeerDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) String body
            , @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
            , @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            , Authentication principal
            , HttpServletRequest request
    ) throws Exception {

        // Same single role as the other read handlers.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
        }
        // An exact SimpleGrantedAuthority match sets access.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;
            }
        }

        // No write gate follows for this read handler.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The web-user repository is searched first, by principal name.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called with the record, or null, before the id is resolved.
                ApiUtils.setRestAuth(webUser);
            }
            // The raw body string, possibly null, is passed as the id.
            return api.get(body, shopId, clusterId, principal, request);
        }
        // Thrown when the caller lacks the admin role.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
    }

    /**
     * Handles POST /v2/remainDraftBeers/isUnique. It takes a required JSON body and a required
     * field name, plus an optional value, and returns a SimpleBooleanDto. Although it reads a full
     * record, it is gated as a read operation by the admin role only.
     */
    @ApiOperation(value = "validate unique for remainDraftBeer object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/remainDraftBeers/isUnique",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.POST)
    public @ResponseBody
    SimpleBooleanDto isUnique(@ApiParam(value = "full object of remainDraftBeer", required = true) @RequestBody(required = true) RemainDraftBeerDto body
            , @NotNull @ApiParam(value = "field for check unique", required = true) @Valid @RequestParam(value = "field", required = true) String field
            , @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
            , @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            , @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
            , Authentication principal
            , HttpServletRequest request
    ) throws Exception {

        // One required role; ROLE_MANAGE_CASHES is not needed here.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }
        // Access is granted on an exact match of the role string.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;
            }
        }

        // The role loop alone decides access.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Lookup by principal name, with the Active Directory fallback controlled by
                // current settings.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The record found, or null, is passed along.
                ApiUtils.setRestAuth(webUser);
            }
            // Arguments are forwarded in interface order; body comes first, then field, then the
            // scopes and value.
            return api.isUnique(body, field, shopId, clusterId, value, principal, request);
        }
        // The delegate is not reached for a denied caller.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
    }

    /**
     * Handles PUT /v2/remainDraftBeers/multi, which applies one JSON body to every id in the
     * required ids list. The optional fields list is forwarded to the delegate. As a write
     * operation it needs both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "update remainDraftBeer objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/remainDraftBeers/multi",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    public @ResponseBody
    void multiUpdate(@ApiParam(value = "full object of remainDraftBeer", required = true) @RequestBody(required = true) RemainDraftBeerDto body
            , @NotNull @ApiParam(value = "list ids of remainDraftBeer", required = true) @Valid @RequestParam(value = "ids", required = true) List<String> ids
            , @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
            , @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            , @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
            , Authentication principal
            , HttpServletRequest request
    ) throws Exception {

        // The admin role is the first of the two roles this write handler demands.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }
        // Can only switch access on; the write gate below can switch it off again.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;
            }
        }
        // Placed after the loop so a caller lacking ROLE_MANAGE_CASHES is denied even when the
        // loop granted access.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        // True only when the caller holds both roles.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // Resolved by principal name before any record is changed.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives the found record, or null, ahead of the bulk update.
                ApiUtils.setRestAuth(webUser);
            }
            // ids and fields go to the delegate as bound; fields is null when omitted.
            api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
            // Returning here keeps a successful update from falling through to the access-denied
            // throw.
            return;
        }
        // Reached when either required role is missing.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
    }

    /**
     * Handles PUT /v2/remainDraftBeers/update/id with an UpdateContentDto body and an optional
     * fields list. As a write operation it needs both ROLE_ADMIN_CONTROL_CENTER and
     * ROLE_MANAGE_CASHES.
     */
    @ApiOperation(value = "update remainDraftBeer object, may be partly", nickname = "update", notes = "", authorizations = {
            @Authorization(value = "basicAuth")
    }, tags = {})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "success"),
            @io.swagger.annotations.ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "error on server")})
    @RequestMapping(value = "/remainDraftBeers/update/id",
            produces = {"application/json"},
            consumes = {"application/json"},
            method = RequestMethod.PUT)
    public @ResponseBody
    void update(@ApiParam(value = "full object of remainDraftBeer and id", required = true) @RequestBody(required = true) UpdateContentDto body
            , @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
            , @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
            , @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
            , Authentication principal
            , HttpServletRequest request
    ) throws Exception {

        // First of the two roles this write handler requires.
        Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
        boolean isAccess = false;

        if (CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
        }
        // A match sets access; only the write gate after the loop can reset it.
        for (String role : listRoles) {
            if (authorities.contains(new SimpleGrantedAuthority(role))) {
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;
            }
        }
        // Worked cases: {ROLE_ADMIN_CONTROL_CENTER} leads to denial, while
        // {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} goes on to the update.
        if (!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        // Only callers holding both roles get here.
        if (isAccess) {
            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                // The caller's record is looked up before the single-record update.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The record found, or null, is handed over before delegation.
                ApiUtils.setRestAuth(webUser);
            }
            // The body and the optional fields list are passed on unchanged.
            api.update(body, shopId, clusterId, fields, principal, request);
            // Without this return, a completed update would fall through to the throw below.
            return;
        }
        // Thrown when either role is missing, naming the user and the update method.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
    }
}
