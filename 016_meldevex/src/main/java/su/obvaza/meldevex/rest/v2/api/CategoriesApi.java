/*
 * Exposes category operations under the /v2 path as Spring MVC endpoints, and each endpoint checks
 * the caller's granted authorities before handing the request to an injected Interface
 * implementation. Every handler runs the same sequence: read the caller's authorities, grant
 * access if ROLE_ADMIN_CONTROL_CENTER is among them, and, for add, delete, multiUpdate and update,
 * revoke that grant unless ROLE_MANAGE_CASHES is also held. When access is granted, the handler
 * looks up the caller's WebUser by name, first in the web-user repository and then, if Active
 * Directory authentication is enabled, in the Active Directory repository. It passes the result to
 * ApiUtils.setRestAuth and only then delegates. A denied caller gets an AccessDeniedException, and
 * the delegate is not called.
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
import su.obvaza.meldevex.rest.v2.api.models.CategoryDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedFilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Controller whose handlers share one shape: an access decision built in the local flag isAccess,
 * a user lookup, then a pass-through call to api with the same arguments Spring bound. The Swagger
 * annotations only describe the endpoints for generated documentation.
 */
@Api(value = "Categories", description = "the Categories API")
@Controller
@RequestMapping("/v2")
public class CategoriesApi {

    /**
     * Every log call in this class is at trace level and records an access decision, so these
     * messages appear only when trace logging is on for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(CategoriesApi.class);

    /**
     * Injected by type, so the context must hold exactly one Interface bean; every handler that
     * passes its checks forwards its arguments here unchanged and returns whatever it returns.
     */
    @Autowired
    private Interface api;

    /**
     * The qualifier picks the bean named webUserRepositoryOriginal out of any WebUserRepository
     * candidates; it is the first place a caller's name is looked up.
     */
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Consulted only as a fallback, when the web-user lookup finds nothing and the current
     * settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Read through getCurrent() inside each handler rather than copied into this class, so the
     * Active Directory flag is evaluated per request.
     */
    @Autowired
    private SettingsHolder settings;

    /**
     * POST /v2/categories/add with a required JSON CategoryDto; a request with no body is rejected
     * by Spring before this method runs. This is a write endpoint, so it needs ROLE_MANAGE_CASHES
     * as well as the admin role.
     */
    @ApiOperation(value = "add new category", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/categories/add",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
     public SimpleStringDto add(@ApiParam(value = "full object of category" ,required=true ) @RequestBody(required = true) CategoryDto body, Authentication principal, HttpServletRequest request) throws Exception {

        // Starts false, so a caller who matches no listed role is denied; later steps may set it
        // true and the write check may set it back to false.
        boolean isAccess = false;

        /* Check permissions ROLE_ADMIN_CONTROL_CENTER */

        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities are read from principal here, before anything else, so all later steps
        // assume an authenticated caller.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();


        // An empty role set would grant access with no role needed; with the single role listed
        // above the set is not empty, so the decision falls to the loop below.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("add method does not require user rights");
            isAccess = true;
        }

        // contains relies on SimpleGrantedAuthority equality, which compares the role string; the
        // loop never clears isAccess, so one matching role is enough.
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the add method");
                isAccess = true;

            }
        }

        /* Check write access ROLE_MANAGE_CASHES*/
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            // Reached when ROLE_MANAGE_CASHES is missing. Because this check runs after the role
            // loop, it overrides a grant: a caller holding ROLE_ADMIN_CONTROL_CENTER but not
            // ROLE_MANAGE_CASHES ends with isAccess false and gets the exception below.
            log.trace("User " + principal.getName() + " can't use add method because don't have write access");
            isAccess = false;
        }

        // Both the user lookup and the delegation happen only on this branch, so a denied call
        // touches neither repository.
        if(isAccess){

            // A blank name skips both the lookup and setRestAuth, and the delegate is then called
            // without that step.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                // The authenticated name is used directly as the repository key.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // The Active Directory lookup replaces the result only when the first lookup
                // returned null and the flag is on; a user found in the web-user repository is
                // never replaced.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // webUser can still be null here, for example when neither repository knows the
                // name or Active Directory auth is off; it is passed on as is.
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate's SimpleStringDto becomes the JSON response body unchanged.
            return api.add(body, principal, request);
        }else{
            // Spring Security's AccessDeniedException carries the caller's name and the endpoint
            // name in its message, and it leaves the method before any lookup or delegation.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }

    }


    /**
     * POST /v2/categories/count with an optional FilteredRequestDto, so body may be null when the
     * request has none. This is a read endpoint and needs only the admin role.
     */
    @ApiOperation(value = "get count of categories on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
        
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/categories/count",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
     public SimpleLongDto count(@ApiParam(value = ""  )@Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {

        // Access is granted only by the role loop below, since this endpoint has no write check.
        boolean isAccess = false;

        /* Check permissions ROLE_ADMIN_CONTROL_CENTER */

        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Same authority source as the other handlers; the admin role alone decides access here.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();


        // Not taken while listRoles holds ROLE_ADMIN_CONTROL_CENTER; it would make the endpoint
        // open if the set were emptied.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("count method does not require user rights");
            isAccess = true;
        }

        // One match sets the flag and later iterations cannot undo it; with a single listed role
        // the loop runs once.
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the count method");
                isAccess = true;

            }
        }

        // For count, holding ROLE_ADMIN_CONTROL_CENTER is sufficient; ROLE_MANAGE_CASHES plays no
        // part.
        if(isAccess){

            // The lookup below must finish before delegation so that setRestAuth has run when
            // api.count executes.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                WebUser webUser = webUserRepository.findOne(principal.getName());
                // Fallback order: web-user repository first, Active Directory second, and the
                // second only when the current settings enable it.
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Receives null when no repository returned a user.
                ApiUtils.setRestAuth(webUser);
            }

            // The body, possibly null, is forwarded untouched; any filtering happens in the
            // delegate.
            return api.count(body, principal, request);
        }else{
            // Thrown whenever the caller lacks ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
        }

    }


    /**
     * POST /v2/categories/delete/id that consumes text/plain, so the id arrives as the raw request
     * text in body, which may be null. The method returns nothing, so on success the response
     * carries no body.
     */
    @ApiOperation(value = "", nickname = "delete", notes = "deletes a single category based on the ID supplied", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "category deleted"),
        
        @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
    @RequestMapping(value = "/categories/delete/id",
        produces = { "application/json" },
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
     public void delete(@ApiParam(value = "ID of category to delete" ) @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {

        // delete is a write endpoint and goes through both the role loop and the
        // ROLE_MANAGE_CASHES check.
        boolean isAccess = false;

        /* Check permissions ROLE_ADMIN_CONTROL_CENTER */

        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Both checks below read this same collection.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();


        // Skipped while the role set is non-empty, which it is with the one role listed.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("delete method does not require user rights");
            isAccess = true;
        }

        // Sets access for holders of ROLE_ADMIN_CONTROL_CENTER; the check that follows may still
        // revoke it.
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the delete method");
                // A true value here is provisional until the ROLE_MANAGE_CASHES check has run.
                isAccess = true;

            }
        }

        /* Check write access ROLE_MANAGE_CASHES*/
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            // Example: authorities {ROLE_ADMIN_CONTROL_CENTER} give true after the loop and false
            // here, so the delete is refused; {ROLE_ADMIN_CONTROL_CENTER, ROLE_MANAGE_CASHES} stay
            // true.
            log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
            isAccess = false;
        }

        // Only callers holding both roles reach the deletion.
        if(isAccess){

            // The WebUser resolution below runs before the delete so that setRestAuth has already
            // been called for this request.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // The resolved user, or null, is handed over before the delete call.
                ApiUtils.setRestAuth(webUser);
            }

            // Nothing is returned; any exception from the delegate propagates out of this handler.
            api.delete(body, principal, request);
        }else{
            // Thrown when either role is missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }

    }


    /**
     * POST /v2/categories/export with an optional ExtendedFilteredRequestDto; read-only, so the
     * admin role alone grants access.
     */
    @ApiOperation(value = "export data for categories", nickname = "export", notes = "", response = InlineResponse200Dto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = InlineResponse200Dto.class) })
    @RequestMapping(value = "/categories/export",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
     public InlineResponse200Dto export(@ApiParam(value = ""  )@Valid @RequestBody(required = false) ExtendedFilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {

        // No write check follows, so the loop result is final.
        boolean isAccess = false;

        /* Check permissions ROLE_ADMIN_CONTROL_CENTER */

        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities are collected once and checked against the single listed role.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();


        // The set built above has one element, so this branch does not decide the outcome.
        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("export method does not require user rights");
            isAccess = true;
        }

        // Grants export to holders of ROLE_ADMIN_CONTROL_CENTER; no other role is consulted.
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the export method");
                isAccess = true;

            }
        }

        // true exactly when the caller holds the admin role.
        if(isAccess){

            // A caller with an empty name is still allowed through, but setRestAuth is not called
            // for that request.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Called even when webUser is null, as long as the name was non-empty.
                ApiUtils.setRestAuth(webUser);
            }

            // The InlineResponse200Dto from the delegate is returned as the response.
            return api.export(body, principal, request);
        }else{
            // Raised for callers without ROLE_ADMIN_CONTROL_CENTER; the export is not started.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the export method");
        }

    }


    /**
     * POST /v2/categories/find with an optional filter body and optional offset, size and
     * converterType query parameters; absent parameters arrive as null and are forwarded that way.
     */
    @ApiOperation(value = "get list of categories", nickname = "find", notes = "", response = CategoryDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = CategoryDto.class, responseContainer = "array") })
    @RequestMapping(value = "/categories/find",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
     public List<CategoryDto> find(@ApiParam(value = ""  )@Valid @RequestBody(required = false) FilteredRequestDto body,@Min(0)@ApiParam(value = "offset from beginning"  ,required=false  )  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return"  ,required=false  )  @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  ,required=false , allowableValues="SHORT, PLAIN, EXTENDED, FULL" )  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {

        // find is read-only; the admin role alone decides access.
        boolean isAccess = false;

        /* Check permissions ROLE_ADMIN_CONTROL_CENTER */

        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // These authorities are checked against ROLE_ADMIN_CONTROL_CENTER only.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();


        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("find method does not require user rights");
            isAccess = true;
        }

        // A single iteration, because listRoles holds one role.
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the find method");
                isAccess = true;

            }
        }

        // Paging values are not touched in this class; offset and size reach the delegate exactly
        // as bound, including null.
        if(isAccess){

            if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                // Looks up the caller by name; an unknown name yields null.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    // Reached only if the first lookup missed and Active Directory authentication
                    // is enabled.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // Arguments keep their order, so body, offset, size and converterType map one-to-one
            // onto Interface.find.
            return api.find(body, offset, size, converterType, principal, request);
        }else{
            // No list is produced for a denied caller.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
        }

    }


    /**
     * GET /v2/categories takes no body or parameters and declares no consumes type, so a plain GET
     * with no content type is accepted.
     */
    @ApiOperation(value = "get list of categories", nickname = "findAll", notes = "", response = CategoryDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = CategoryDto.class, responseContainer = "array") })
    @RequestMapping(value = "/categories",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
     public List<CategoryDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {

        // Only the role loop can set this; findAll has no write check.
        boolean isAccess = false;

        /* Check permissions ROLE_ADMIN_CONTROL_CENTER */

        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities come from the authenticated principal Spring passes in.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();


        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("findAll method does not require user rights");
            isAccess = true;
        }

        // ROLE_ADMIN_CONTROL_CENTER is the only role that opens this endpoint.
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findAll method");
                isAccess = true;

            }
        }

        // Holders of the admin role proceed; everyone else gets the exception.
        if(isAccess){

            // The user resolution must precede api.findAll, matching the order in every other
            // handler.
            if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Runs with null when no repository found the name.
                ApiUtils.setRestAuth(webUser);
            }

            // Only the principal and request are forwarded, since the endpoint has no inputs of
            // its own.
            return api.findAll(principal, request);
        }else{
            // The response is an exception rather than an empty list.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
        }

    }


    /**
     * POST /v2/categories/findFieldMap returns a list of ComplexMapObjectDto; body, offset, size
     * and field are all optional and may arrive as null.
     */
    @ApiOperation(value = "get map(key - id, value - field value) for categories", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
    @RequestMapping(value = "/categories/findFieldMap",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
     public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )@Valid @RequestBody(required = false) FilteredRequestDto body,@Min(0)@ApiParam(value = "offset from beginning"  ,required=false  )  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return"  ,required=false  )  @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {

        // Read-only endpoint; access rests only on ROLE_ADMIN_CONTROL_CENTER.
        boolean isAccess = false;

        /* Check permissions ROLE_ADMIN_CONTROL_CENTER */

        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Used by the loop to test for the admin role.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();


        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
        }

        // The flag is set once a listed role matches and is not cleared afterwards.
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
                isAccess = true;

            }
        }

        // No write-role check precedes this branch, so admin role holders always pass.
        if(isAccess){

            if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                // The name serves as the lookup key in both repositories.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // field is forwarded unchecked; it can be null when the request omits it.
            return api.findFieldMap(body, offset, size, field, principal, request);
        }else{
            // Thrown to callers lacking the admin role.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
        }

    }


    /**
     * GET /v2/categories/findUsed requires the field query parameter, and Spring rejects a request
     * without it before this method runs; value is optional and may be null.
     */
    @ApiOperation(value = "find used category object for field by value", nickname = "findUsed", notes = "", response = CategoryDto.class, responseContainer = "array", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = CategoryDto.class, responseContainer = "array"),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/categories/findUsed",
        produces = { "application/json" },
        method = RequestMethod.GET)
    @ResponseBody
     public List<CategoryDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value"  ,required=false  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {

        // findUsed needs only the admin role.
        boolean isAccess = false;

        /* Check permissions ROLE_ADMIN_CONTROL_CENTER */

        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // The single authority check below uses this collection.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();


        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("findUsed method does not require user rights");
            isAccess = true;
        }

        // Matches when authorities contain a SimpleGrantedAuthority equal to
        // ROLE_ADMIN_CONTROL_CENTER.
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the findUsed method");
                isAccess = true;

            }
        }

        // Lookup and delegation happen only after the role check passes.
        if(isAccess){

            if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    // Replaces a null result from the web-user repository when Active Directory
                    // authentication is enabled.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // field and value reach the delegate as bound; no trimming or defaulting happens here.
            return api.findUsed(field, value, principal, request);
        }else{
            // Denied callers never reach the delegate.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
        }

    }


    /**
     * POST /v2/categories/get/id that consumes text/plain: the raw request text in body is the id,
     * and body is null when the request is empty.
     */
    @ApiOperation(value = "get category by id", nickname = "get", notes = "", response = CategoryDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = CategoryDto.class),
        
        @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
        
        @ApiResponse(code = 406, message = "object with id not found on server"),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/categories/get/id",
        produces = { "application/json" },
        consumes = { "text/plain" },
        method = RequestMethod.POST)
    @ResponseBody
     public CategoryDto get(@ApiParam(value = ""  )@Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception {

        // Access for get depends only on the admin role.
        boolean isAccess = false;

        /* Check permissions ROLE_ADMIN_CONTROL_CENTER */

        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Read once and checked against the single listed role.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();


        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("get method does not require user rights");
            isAccess = true;
        }

        // One role to test, so one iteration decides the outcome.
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the get method");
                isAccess = true;

            }
        }

        // The caller's WebUser is resolved before the object is fetched.
        if(isAccess){

            if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    // Second-chance lookup, used only when the first returned null and the setting
                    // allows it.
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The CategoryDto from the delegate is serialised as the JSON response.
            return api.get(body, principal, request);
        }else{
            // Raised for callers without ROLE_ADMIN_CONTROL_CENTER.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
        }

    }


    /**
     * POST /v2/categories/isUnique needs both a JSON CategoryDto body and the field query
     * parameter; value is optional. It does not modify data, so no write role is needed.
     */
    @ApiOperation(value = "validate unique for category object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/categories/isUnique",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.POST)
    @ResponseBody
     public SimpleBooleanDto isUnique(@ApiParam(value = "full object of category" ,required=true ) @RequestBody(required = true) CategoryDto body,@NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value"  ,required=false  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {

        // Set only by the role loop; isUnique has no write check.
        boolean isAccess = false;

        /* Check permissions ROLE_ADMIN_CONTROL_CENTER */

        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Authorities are checked only for the admin role.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();


        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("isUnique method does not require user rights");
            isAccess = true;
        }

        // A matching admin role is enough to proceed.
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the isUnique method");
                isAccess = true;

            }
        }

        // Admin role holders continue to the lookup and the check.
        if(isAccess){

            if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                // Finds the caller's WebUser by name in the primary repository.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                // Applied before the uniqueness check runs in the delegate.
                ApiUtils.setRestAuth(webUser);
            }

            // body, field and value are forwarded in that order, matching Interface.isUnique.
            return api.isUnique(body, field, value, principal, request);
        }else{
            // No SimpleBooleanDto is returned to a denied caller.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
        }

    }


    /**
     * PUT /v2/categories/multi applies one CategoryDto to several ids. Spring binds repeated or
     * comma-separated ids into the list, so ?ids=1,2&fields=name gives ids ["1","2"] and fields
     * ["name"]; fields may be null.
     */
    @ApiOperation(value = "update category objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/categories/multi",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
     public void multiUpdate(@ApiParam(value = "full object of category" ,required=true ) @RequestBody(required = true) CategoryDto body,@NotNull @ApiParam(value = "list ids of category" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "list of changed fields"  ,required=false  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {

        // multiUpdate is a write endpoint and must pass both checks.
        boolean isAccess = false;

        /* Check permissions ROLE_ADMIN_CONTROL_CENTER */

        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Checked twice, first for the admin role and then for ROLE_MANAGE_CASHES.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();


        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
        }

        // Grants provisional access to admin role holders.
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
                isAccess = true;

            }
        }

        /* Check write access ROLE_MANAGE_CASHES*/
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            // Runs after the loop and overrides it, so the admin role without ROLE_MANAGE_CASHES
            // still ends in denial.
            log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
            isAccess = false;
        }

        // true only when the caller holds both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
        if(isAccess){

            if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                // Resolves the caller before any record changes are requested.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The ids and fields lists are passed through as bound; their contents are not
            // validated in this class.
            api.multiUpdate(body, ids, fields, principal, request);
        }else{
            // Thrown when either required role is missing.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }

    }


    /**
     * PUT /v2/categories/update/id takes an UpdateContentDto that carries the object together with
     * its id, plus an optional fields list that is null when the parameter is absent.
     */
    @ApiOperation(value = "update category object, may be partly", nickname = "update", notes = "", authorizations = {
        @Authorization(value = "basicAuth")
    }, tags={  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "success"),
        
        @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
        
        @ApiResponse(code = 500, message = "error on server") })
    @RequestMapping(value = "/categories/update/id",
        produces = { "application/json" },
        consumes = { "application/json" },
        method = RequestMethod.PUT)
    @ResponseBody
     public void update(@ApiParam(value = "full object of category and id" ,required=true ) @RequestBody(required = true) UpdateContentDto body,@ApiParam(value = "list of changed fields"  ,required=false  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {

        // update is a write endpoint and runs through both role checks.
        boolean isAccess = false;

        /* Check permissions ROLE_ADMIN_CONTROL_CENTER */

        Set<String> listRoles =  ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
        // Shared by the admin-role loop and the ROLE_MANAGE_CASHES check that follows.
        Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();


        if(CollectionUtils.isEmpty(listRoles)){
            log.trace("update method does not require user rights");
            isAccess = true;
        }

        // The admin role sets the flag; it can still be cleared by the write check.
        for(String role : listRoles){
            if(authorities.contains(new SimpleGrantedAuthority(role))){
                log.trace("User " + principal.getName() + " has permissions to the update method");
                isAccess = true;

            }
        }

        /* Check write access ROLE_MANAGE_CASHES*/
        if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
            // Clears access for callers without ROLE_MANAGE_CASHES, whatever the loop decided.
            log.trace("User " + principal.getName() + " can't use update method because don't have write access");
            isAccess = false;
        }

        // Both roles are required to get here.
        if(isAccess){

            if(principal != null && StringUtils.isNotEmpty(principal.getName())){
                // The lookup result feeds setRestAuth, which is called before the update is
                // delegated.
                WebUser webUser = webUserRepository.findOne(principal.getName());
                if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()){
                    webUser = activeDirectoryUserRepository.findOne(principal.getName());
                }
                ApiUtils.setRestAuth(webUser);
            }

            // The delegate receives body and fields unchanged; the handler itself returns nothing.
            api.update(body, fields, principal, request);
        }else{
            // Thrown for callers missing either role; no update is attempted.
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }

    }




    /**
     * Contract for the injected delegate. Each method mirrors an endpoint above and receives
     * exactly the arguments that endpoint bound, only after its access checks and the setRestAuth
     * call have run.
     */
    public interface Interface {



        /**
         * Receives a non-null body, since the endpoint requires one.
         */
        SimpleStringDto add(@ApiParam(value = "full object of category" ,required=true )  @RequestBody(required = true) CategoryDto body, Authentication principal, HttpServletRequest request) throws Exception;



        /**
         * body may be null when the count request has no content.
         */
        SimpleLongDto count(@ApiParam(value = ""  )@Valid @RequestBody(required = false) FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;



        /**
         * body is the raw text/plain request content, or null.
         */
        void delete(@ApiParam(value = "ID of category to delete" )  @Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;



        InlineResponse200Dto export(@ApiParam(value = ""  )@Valid @RequestBody(required = false) ExtendedFilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception;



        /**
         * offset, size and converterType may each be null when the query omits them.
         */
        List<CategoryDto> find(@ApiParam(value = ""  )@Valid @RequestBody(required = false) FilteredRequestDto body,@Min(0)@ApiParam(value = "offset from beginning"  ,required=false  )  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return"  ,required=false  )  @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)"  ,required=false , allowableValues="SHORT, PLAIN, EXTENDED, FULL" )  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;



        /**
         * Receives no request-specific input beyond the principal and request.
         */
        List<CategoryDto> findAll(Authentication principal, HttpServletRequest request) throws Exception;



        /**
         * body, offset, size and field may each be null.
         */
        List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )@Valid @RequestBody(required = false) FilteredRequestDto body,@Min(0)@ApiParam(value = "offset from beginning"  ,required=false  )  @Valid @RequestParam(value = "offset", required = false) Integer offset,@Min(0)@ApiParam(value = "number of elements for return"  ,required=false  )  @Valid @RequestParam(value = "size", required = false) Integer size,@ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;



        /**
         * field is non-null, because the endpoint requires it; value may be null.
         */
        List<CategoryDto> findUsed(@NotNull @ApiParam(value = "field for find used object" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value"  ,required=false  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;



        /**
         * body is the raw text/plain id, or null when empty.
         */
        CategoryDto get(@ApiParam(value = ""  )@Valid @RequestBody(required = false) String body, Authentication principal, HttpServletRequest request) throws Exception;



        /**
         * body and field are present; value may be null.
         */
        SimpleBooleanDto isUnique(@ApiParam(value = "full object of category" ,required=true ) @RequestBody(required = true) CategoryDto body,@NotNull @ApiParam(value = "field for check unique" ,required=true )  @Valid @RequestParam(value = "field", required = true) String field,@ApiParam(value = "input value"  ,required=false  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;



        /**
         * ids is always bound from the required query parameter; fields may be null.
         */
        void multiUpdate(@ApiParam(value = "full object of category" ,required=true ) @RequestBody(required = true) CategoryDto body,@NotNull @ApiParam(value = "list ids of category" ,required=true )  @Valid @RequestParam(value = "ids", required = true) List<String> ids,@ApiParam(value = "list of changed fields"  ,required=false  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;



        /**
         * body is required; fields is null when the parameter is absent.
         */
        void update(@ApiParam(value = "full object of category and id" ,required=true ) @RequestBody(required = true) UpdateContentDto body,@ApiParam(value = "list of changed fields"  ,required=false  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    }
}
