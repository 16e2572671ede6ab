/*
 * Exposes catalog operations under /v2/catalogs as JSON endpoints, and every handler runs the same
 * gate before passing its arguments unchanged to an injected Interface implementation. The
 * caller's authorities must include ROLE_ADMIN_CONTROL_CENTER. The five handlers that change data
 * (add, addWithCopyTmc, delete, multiUpdate, update) also require ROLE_MANAGE_CASHES, while count,
 * find, findAll, findFieldMap, findUsed, get and isUnique do not. Once access is granted, the
 * caller's name is resolved to a WebUser, first from the web user repository and then, if Active
 * Directory authentication is enabled in the current settings, from the directory repository; the
 * result goes to ApiUtils.setRestAuth before the delegate call. A denied caller gets an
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
import su.obvaza.meldevex.rest.v2.api.models.CatalogDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

/**
 * Every handler path below is relative to /v2, so for example add answers POST /v2/catalogs/add.
 */
@Api(value = "Catalogs", description = "the Catalogs API")
@Controller
@RequestMapping("/v2")
public class CatalogsApi {
    /**
     * Only trace-level messages are written through this logger, recording each access decision
     * together with the caller's name.
     */
    private static final Logger log = LoggerFactory.getLogger(CatalogsApi.class);
    /**
     * Spring injects the bean implementing Interface. Each handler calls its method of the same
     * name with the same arguments in the same order, and only after the access checks pass.
     */
    @Autowired
    private Interface api;

    /**
     * Primary source for turning the authenticated name into a WebUser. The qualifier selects the
     * bean named webUserRepositoryOriginal instead of any other WebUserRepository bean.
     */
    @Autowired
    @Qualifier(value = "webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;

    /**
     * Fallback lookup. It is consulted only when the web user repository returned null and the
     * current settings enable Active Directory authentication.
     */
    @Autowired
    @Qualifier(value = "activeDirectoryUserRepositoryOriginal")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * getCurrent() is called on each request rather than its result being kept here, so this class
     * holds no copy of the Active Directory flag.
     */
    @Autowired
    private SettingsHolder settings;


  /**
   * Creates a catalog from the JSON body, optionally scoped by shopId and clusterId, and returns
   * the delegate's SimpleStringDto as the response body. As a write operation it needs both
   * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
   */
  @ApiOperation(value = "add new catalog", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
      
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/catalogs/add",
      produces = { "application/json" }, 
      consumes = { "application/json" },
      method = RequestMethod.POST)
  @ResponseBody
  public SimpleStringDto add(@ApiParam(value = "full object of catalog" ,required=true )  @RequestBody(required=true) CatalogDto body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
      // The caller must hold at least one role from this set. With this single element,
      // ROLE_ADMIN_CONTROL_CENTER is mandatory.
      Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         // principal is dereferenced here, before any null test, so the handler relies on Spring
         // supplying a non-null Authentication for the request.
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
         // Access starts denied. The steps below may grant it and then withdraw it again, and only
         // the value reaching the final if counts.
         boolean isAccess = false;

         if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("add method does not require user rights");
            isAccess = true;
         }

         // Membership is tested with SimpleGrantedAuthority equality, which compares the authority
         // string. The role name must therefore match exactly, including the ROLE_ prefix and
         // letter case.
         for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
               log.trace("User " + principal.getName() + " has permissions to the add method");
               isAccess = true;
            }
         }

         // This check runs after the role loop so that it can override a grant. For example, a
         // caller holding only ROLE_ADMIN_CONTROL_CENTER is set to true in the loop, reset to
         // false here, and then receives AccessDeniedException.
         if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
             log.trace("User " + principal.getName() + " can't use add method because don't have write access");
             isAccess = false;
         }

         if (isAccess) {
             // The user lookup is skipped when the name is empty. In that case the delegate is
             // still called, but setRestAuth has not run for this request.
             if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                 // Looks the principal name up in the web user store. A null result means that
                 // store has no user of that name.
                 WebUser webUser = webUserRepository.findOne(principal.getName());

                 // Both conditions must hold. A user found locally is never replaced by a
                 // directory entry, and with the setting off a missing user stays null.
                 if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                     webUser = activeDirectoryUserRepository.findOne(principal.getName());
                 }

                 // Receives whatever was found, which is null when neither repository knows the
                 // name. It runs before the delegate call below.
                 ApiUtils.setRestAuth(webUser);
             }
             // shopId and clusterId are forwarded as received, including null when the query omits
             // them. Any exception from the delegate propagates out of the handler.
             return api.add(body, shopId, clusterId, principal, request);
         } else {
             // Reached by any caller missing either required role. The message names the user and
             // the operation.
             throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
         }
  }

  /**
   * Uses the same gate and user resolution as add, for the endpoint that adds a catalog together
   * with a tmcCatalog. The optional catalogId is forwarded as null when it is absent. Both roles
   * are required.
   */
  @ApiOperation(value = "add catalog and add tmcCatalog", nickname = "addWithCopyTmc", notes = "", response = SimpleStringDto.class, authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
      
      @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
      
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/catalogs/copy",
      produces = { "application/json" }, 
      consumes = { "application/json" },
      method = RequestMethod.POST)
  @ResponseBody
  public SimpleStringDto addWithCopyTmc(@ApiParam(value = "full object of catalog" ,required=true )  @RequestBody(required=true) CatalogDto body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "catalogId", required = false) Integer catalogId, Authentication principal, HttpServletRequest request) throws Exception {
      // The required-role set is rebuilt on every call, as in every other handler in this class.
      Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
         boolean isAccess = false;

         if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("addWithCopyTmc method does not require user rights");
            isAccess = true;
         }

         // Holding ROLE_ADMIN_CONTROL_CENTER grants access at this point, subject to the write
         // check that follows.
         for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
               log.trace("User " + principal.getName() + " has permissions to the addWithCopyTmc method");
               isAccess = true;
            }
         }

         // Write check: without ROLE_MANAGE_CASHES, the grant from the loop is withdrawn and the
         // copy is refused.
         if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
             log.trace("User " + principal.getName() + " can't use addWithCopyTmc method because don't have write access");
             isAccess = false;
         }

         if (isAccess) {
             // A non-empty name triggers the lookup; an empty one goes straight to the delegate.
             if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                 WebUser webUser = webUserRepository.findOne(principal.getName());

                 // Falls back to the directory only when the local lookup found nothing and the
                 // directory option is enabled.
                 if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                     webUser = activeDirectoryUserRepository.findOne(principal.getName());
                 }

                 ApiUtils.setRestAuth(webUser);
             }
             // catalogId reaches the delegate unmodified next to the body, so the delegate must
             // handle its absence.
             return api.addWithCopyTmc(body, shopId, clusterId, catalogId, principal, request);
         } else {
             throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the addWithCopyTmc method");
         }
  }

  /**
   * Returns the number of catalogs matching the optional filter body, as the delegate's
   * SimpleLongDto. This is a read handler, so ROLE_ADMIN_CONTROL_CENTER alone suffices: a caller
   * holding just that role passes here but is refused by add.
   */
  @ApiOperation(value = "get count of catalogs on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
      
      @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
      
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/catalogs/count",
      produces = { "application/json" }, 
      consumes = { "application/json" },
      method = RequestMethod.POST)
  @ResponseBody
  public SimpleLongDto count(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
      Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
         boolean isAccess = false;

         if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("count method does not require user rights");
            isAccess = true;
         }

         // This loop is the only gate for count; no ROLE_MANAGE_CASHES check follows it.
         for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
               log.trace("User " + principal.getName() + " has permissions to the count method");
               isAccess = true;
            }
         }

         if (isAccess) {
             if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                 // The user resolution is identical to the write handlers, so reads also call
                 // setRestAuth before delegating.
                 WebUser webUser = webUserRepository.findOne(principal.getName());

                 if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                     webUser = activeDirectoryUserRepository.findOne(principal.getName());
                 }

                 ApiUtils.setRestAuth(webUser);
             }
             // A request without a body passes a null FilteredRequestDto, and interpreting that is
             // left to the delegate.
             return api.count(body, shopId, clusterId, principal, request);
         } else {
             // Raised only when the caller lacks ROLE_ADMIN_CONTROL_CENTER, because count has no
             // write check.
             throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
         }
  }

  /**
   * Deletes the catalog whose integer id is the JSON body, for example a body of 42. The body is
   * optional, so a request without one forwards a null id. Both roles are required.
   */
  @ApiOperation(value = "", nickname = "delete", notes = "deletes a single catalog based on the ID supplied", authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 204, message = "catalog deleted"),
      
      @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
  @RequestMapping(value = "/catalogs/delete/id",
      produces = { "application/json" }, 
      consumes = { "application/json" },
      method = RequestMethod.POST)
  @ResponseBody
  public void delete(@ApiParam(value = "ID of catalog to delete"  )  @Valid @RequestBody(required=false) Integer body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
      Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
         boolean isAccess = false;

         if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("delete method does not require user rights");
            isAccess = true;
         }

         // The admin role grants access here; the next block can still revoke it.
         for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
               log.trace("User " + principal.getName() + " has permissions to the delete method");
               isAccess = true;
            }
         }

         // Revokes access for callers without ROLE_MANAGE_CASHES, so deletion needs both roles
         // together.
         if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
             log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
             isAccess = false;
         }

         if (isAccess) {
             if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                 WebUser webUser = webUserRepository.findOne(principal.getName());

                 // Directory fallback, taken only for a name the web user repository does not hold
                 // and only while the setting is enabled.
                 if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                     webUser = activeDirectoryUserRepository.findOne(principal.getName());
                 }

                 ApiUtils.setRestAuth(webUser);
             }
             // Nothing is returned, so success shows only as the delegate finishing without
             // throwing.
             api.delete(body, shopId, clusterId, principal, request);
         } else {
             throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
         }
  }

  @ApiOperation(value = "get list of catalogs", nickname = "find", notes = "", response = CatalogDto.class, responseContainer = "array", authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = CatalogDto.class, responseContainer = "array") })
  @RequestMapping(value = "/catalogs/find",
      produces = { "application/json" }, 
      consumes = { "application/json" },
      method = RequestMethod.POST)
  @ResponseBody
  public List<CatalogDto> find(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = ""  )  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L)@ApiParam(value = "number of elements for return", allowableValues = ""  )  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL")  @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception {
      Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
         boolean isAccess = false;

         if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("find method does not require user rights");
            isAccess = true;
         }

         // The only gate for find; reads have no ROLE_MANAGE_CASHES requirement.
         for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
               log.trace("User " + principal.getName() + " has permissions to the find method");
               isAccess = true;
            }
         }

         if (isAccess) {
             // Resolving the user happens only after access is granted, so refused callers cause
             // no repository lookups.
             if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                 WebUser webUser = webUserRepository.findOne(principal.getName());

                 if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                     webUser = activeDirectoryUserRepository.findOne(principal.getName());
                 }

                 ApiUtils.setRestAuth(webUser);
             }
             // Paging values pass through untouched: offset=20 and size=10 reach the delegate as
             // 20 and 10, and how they select rows is up to the delegate.
             return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
         } else {
             throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
         }
  }

  /**
   * GET handler with no body and no paging that returns the delegate's full list for the given
   * shop and cluster scope. It declares no consumes type, so unlike the POST handlers it does not
   * restrict the request content type. Read handler: one role suffices.
   */
  @ApiOperation(value = "get list of catalogs", nickname = "findAll", notes = "", response = CatalogDto.class, responseContainer = "array", authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = CatalogDto.class, responseContainer = "array") })
  @RequestMapping(value = "/catalogs",
      produces = { "application/json" }, 
      method = RequestMethod.GET)
  @ResponseBody
  public List<CatalogDto> findAll(@ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
      Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
         boolean isAccess = false;

         if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findAll method does not require user rights");
            isAccess = true;
         }

         // Grants access to any caller holding ROLE_ADMIN_CONTROL_CENTER; there is no write check
         // afterwards.
         for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
               log.trace("User " + principal.getName() + " has permissions to the findAll method");
               isAccess = true;
            }
         }

         if (isAccess) {
             if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                 WebUser webUser = webUserRepository.findOne(principal.getName());

                 // With the directory setting off, an unknown name leaves webUser null and the
                 // call proceeds anyway.
                 if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                     webUser = activeDirectoryUserRepository.findOne(principal.getName());
                 }

                 ApiUtils.setRestAuth(webUser);
             }
             // Only scope and caller data reach the delegate; there is no filter to forward.
             return api.findAll(shopId, clusterId, principal, request);
         } else {
             throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
         }
  }

  /**
   * Returns id-to-value pairs for one named field across matching catalogs, paged like find. Here
   * field is optional, unlike in findUsed and isUnique, so a missing field is forwarded as null.
   * Read handler.
   */
  @ApiOperation(value = "get map(key - id, value - field value) for catalogs", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
  @RequestMapping(value = "/catalogs/findFieldMap",
      produces = { "application/json" }, 
      consumes = { "application/json" },
      method = RequestMethod.POST)
  @ResponseBody
  public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) FilteredRequestDto body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0L)@ApiParam(value = "offset from beginning", allowableValues = ""  )  @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L)@ApiParam(value = "number of elements for return", allowableValues = ""  )  @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = ""  )  @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception {
      Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
         boolean isAccess = false;

         if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findFieldMap method does not require user rights");
            isAccess = true;
         }

         // Same single-role gate as the other read handlers.
         for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
               log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
               isAccess = true;
            }
         }

         if (isAccess) {
             if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                 WebUser webUser = webUserRepository.findOne(principal.getName());

                 // Tries the directory second, for names unknown to the web user store.
                 if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                     webUser = activeDirectoryUserRepository.findOne(principal.getName());
                 }

                 ApiUtils.setRestAuth(webUser);
             }
             // The filter, paging values and field name pass through in the order the interface
             // declares them.
             return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
         } else {
             throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
         }
  }

  /**
   * GET handler that asks the delegate for catalogs in use for a field, with an optional value.
   * field is a required query parameter, so Spring rejects a request without it before this method
   * runs. value arrives as null when omitted. Read handler.
   */
  @ApiOperation(value = "find used catalog object for field by value", nickname = "findUsed", notes = "", response = CatalogDto.class, responseContainer = "array", authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = CatalogDto.class, responseContainer = "array"),
      
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/catalogs/findUsed",
      produces = { "application/json" }, 
      method = RequestMethod.GET)
  @ResponseBody
  public List<CatalogDto> findUsed(@NotNull@ApiParam(value = "field for find used object", required = true, allowableValues = ""  )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
      Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
         boolean isAccess = false;

         if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("findUsed method does not require user rights");
            isAccess = true;
         }

         // ROLE_ADMIN_CONTROL_CENTER alone is enough here.
         for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
               log.trace("User " + principal.getName() + " has permissions to the findUsed method");
               isAccess = true;
            }
         }

         if (isAccess) {
             if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                 WebUser webUser = webUserRepository.findOne(principal.getName());

                 // The directory lookup runs only when the first repository found nothing and the
                 // settings allow it.
                 if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                     webUser = activeDirectoryUserRepository.findOne(principal.getName());
                 }

                 ApiUtils.setRestAuth(webUser);
             }
             // Returns the delegate's list unchanged as the JSON array response.
             return api.findUsed(field, shopId, clusterId, value, principal, request);
         } else {
             throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
         }
  }

  /**
   * Fetches one catalog by the integer id sent as the JSON body. The body is optional, so a
   * missing one reaches the delegate as null. Read handler.
   */
  @ApiOperation(value = "get catalog by id", nickname = "get", notes = "", response = CatalogDto.class, authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = CatalogDto.class),
      
      @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
      
      @ApiResponse(code = 406, message = "object with id not found on server"),
      
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/catalogs/get/id",
      produces = { "application/json" }, 
      consumes = { "application/json" },
      method = RequestMethod.POST)
  @ResponseBody
  public CatalogDto get(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) Integer body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
      Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
         boolean isAccess = false;

         if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("get method does not require user rights");
            isAccess = true;
         }

         // Read access needs only the admin role.
         for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
               log.trace("User " + principal.getName() + " has permissions to the get method");
               isAccess = true;
            }
         }

         if (isAccess) {
             if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                 // Local web users take precedence over directory users of the same name.
                 WebUser webUser = webUserRepository.findOne(principal.getName());

                 if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                     webUser = activeDirectoryUserRepository.findOne(principal.getName());
                 }

                 ApiUtils.setRestAuth(webUser);
             }
             // A missing object is not detected here; any error for an unknown id comes from the
             // delegate.
             return api.get(body, shopId, clusterId, principal, request);
         } else {
             throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
         }
  }

  /**
   * Asks the delegate whether a value is unique for the named field, supplying the full catalog
   * body alongside field and value. field is required and value is optional. It is gated like the
   * read handlers, with only ROLE_ADMIN_CONTROL_CENTER.
   */
  @ApiOperation(value = "validate unique for catalog object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
      
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/catalogs/isUnique",
      produces = { "application/json" }, 
      consumes = { "application/json" },
      method = RequestMethod.POST)
  @ResponseBody
  public SimpleBooleanDto isUnique(@ApiParam(value = "full object of catalog" ,required=true )  @RequestBody(required=true) CatalogDto body, @NotNull@ApiParam(value = "field for check unique", required = true, allowableValues = ""  )  @Valid @RequestParam(value = "field", required = true) String field, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value"  )  @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception {
      Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
         boolean isAccess = false;

         if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("isUnique method does not require user rights");
            isAccess = true;
         }

         // The single required role decides access; nothing revokes it afterwards.
         for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
               log.trace("User " + principal.getName() + " has permissions to the isUnique method");
               isAccess = true;
            }
         }

         if (isAccess) {
             if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                 WebUser webUser = webUserRepository.findOne(principal.getName());

                 // Falls back to the directory only when the first lookup returned null and the
                 // setting is on.
                 if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                     webUser = activeDirectoryUserRepository.findOne(principal.getName());
                 }

                 ApiUtils.setRestAuth(webUser);
             }
             // The body, field and value are forwarded together so the delegate can compare
             // against the given catalog.
             return api.isUnique(body, field, shopId, clusterId, value, principal, request);
         } else {
             throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
         }
  }

  /**
   * PUT handler that applies the body to every catalog listed in ids, optionally limited to the
   * names in fields. ids is required and binds to a List<Integer> from repeated parameters
   * (ids=1&ids=2) or a comma-separated value (ids=1,2). Both roles are required.
   */
  @ApiOperation(value = "update catalog objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success"),
      
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/catalogs/multi",
      produces = { "application/json" }, 
      consumes = { "application/json" },
      method = RequestMethod.PUT)
  @ResponseBody
  public void multiUpdate(@ApiParam(value = "full object of catalog" ,required=true )  @RequestBody(required=true) CatalogDto body, @NotNull@ApiParam(value = "list ids of catalog", required = true, allowableValues = ""  )  @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
      Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
         boolean isAccess = false;

         if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("multiUpdate method does not require user rights");
            isAccess = true;
         }

         // The admin role grants access here, pending the write check.
         for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
               log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
               isAccess = true;
            }
         }

         // A bulk update without ROLE_MANAGE_CASHES is refused even for an admin.
         if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
             log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
             isAccess = false;
         }

         if (isAccess) {
             if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                 WebUser webUser = webUserRepository.findOne(principal.getName());

                 // Directory users are resolved only when no web user has the name and directory
                 // authentication is enabled.
                 if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                     webUser = activeDirectoryUserRepository.findOne(principal.getName());
                 }

                 ApiUtils.setRestAuth(webUser);
             }
             // ids and fields are passed as bound; a null fields list reaches the delegate when
             // the parameter is omitted.
             api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
         } else {
             throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
         }
  }

  /**
   * PUT handler that updates one catalog. The UpdateContentDto body carries both the object and
   * its id, and fields optionally names the changed fields. Both roles are required.
   */
  @ApiOperation(value = "update catalog object, may be partly", nickname = "update", notes = "", authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success"),
      
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/catalogs/update/id",
      produces = { "application/json" }, 
      consumes = { "application/json" },
      method = RequestMethod.PUT)
  @ResponseBody
  public void update(@ApiParam(value = "full object of catalog and id" ,required=true )  @RequestBody(required=true) UpdateContentDto body, @ApiParam(value = ""  )  @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam(value = ""  )  @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields"  )  @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
      Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
         Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
         boolean isAccess = false;

         if(CollectionUtils.isEmpty(listRoles)) {
            log.trace("update method does not require user rights");
            isAccess = true;
         }

         // The admin role grants access, which the next block can withdraw.
         for(String role : listRoles) {
            if(authorities.contains(new SimpleGrantedAuthority(role))) {
               log.trace("User " + principal.getName() + " has permissions to the update method");
               isAccess = true;
            }
         }

         // Updating without ROLE_MANAGE_CASHES is refused after the grant above.
         if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
             log.trace("User " + principal.getName() + " can't use update method because don't have write access");
             isAccess = false;
         }

         if (isAccess) {
             if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
                 WebUser webUser = webUserRepository.findOne(principal.getName());

                 // Same fallback order as every other handler: web user first, directory second.
                 if (webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
                     webUser = activeDirectoryUserRepository.findOne(principal.getName());
                 }

                 ApiUtils.setRestAuth(webUser);
             }
             // The delegate does the update; this handler adds no result of its own.
             api.update(body, shopId, clusterId, fields, principal, request);
         } else {
             throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
         }
  }

  /**
   * Contract the controller delegates to, with one method per endpoint taking the same parameters
   * in the same order plus the Authentication and request. Implementations are called only after
   * the access checks pass, and after ApiUtils.setRestAuth whenever the caller's name was
   * non-empty. The parameter annotations repeat the controller's, but the controller's own
   * annotations bind the incoming values.
   */
  public interface Interface {

    /**
     * The returned SimpleStringDto becomes the response body of POST /v2/catalogs/add.
     */
    SimpleStringDto add(@ApiParam(value = "full object of catalog", required = true) @RequestBody(required = true) CatalogDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * catalogId may be null, because the controller declares it optional and forwards it as
     * received.
     */
    SimpleStringDto addWithCopyTmc(@ApiParam(value = "full object of catalog", required = true) @RequestBody(required = true) CatalogDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam("") @Valid @RequestParam(value = "catalogId", required = false) Integer catalogId, Authentication principal, HttpServletRequest request) throws Exception;

    SimpleLongDto count(@ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * The id comes from an optional body and may be null, and the controller returns nothing after
     * this call.
     */
    void delete(@ApiParam(value = "ID of catalog to delete") @Valid @RequestBody(required = false) Integer body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * offset, size and converterType may each be null, because all of them are optional query
     * parameters.
     */
    List<CatalogDto> find(@ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues = "SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType, Authentication principal, HttpServletRequest request) throws Exception;

    List<CatalogDto> findAll(@ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * field may be null, unlike in findUsed and isUnique, where it is required.
     */
    List<ComplexMapObjectDto> findFieldMap(@ApiParam("") @Valid @RequestBody(required = false) FilteredRequestDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @Min(0L) @ApiParam(value = "offset from beginning", allowableValues = "") @Valid @RequestParam(value = "offset", required = false) Integer offset, @Min(0L) @ApiParam(value = "number of elements for return", allowableValues = "") @Valid @RequestParam(value = "size", required = false) Integer size, @ApiParam("") @Valid @RequestParam(value = "field", required = false) String field, Authentication principal, HttpServletRequest request) throws Exception;

    List<CatalogDto> findUsed(@NotNull@ApiParam(value = "field for find used object", required = true, allowableValues = "") @Valid @RequestParam(value = "field", required = true) String field, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * The id may be null when the request had no body.
     */
    CatalogDto get(@ApiParam("") @Valid @RequestBody(required = false) Integer body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, Authentication principal, HttpServletRequest request) throws Exception;

    SimpleBooleanDto isUnique(@ApiParam(value = "full object of catalog", required = true) @RequestBody(required = true) CatalogDto body, @NotNull@ApiParam(value = "field for check unique", required = true, allowableValues = "") @Valid @RequestParam(value = "field", required = true) String field, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * ids is always present, because the controller requires it, while fields may be null.
     */
    void multiUpdate(@ApiParam(value = "full object of catalog", required = true) @RequestBody(required = true) CatalogDto body, @NotNull@ApiParam(value = "list ids of catalog", required = true, allowableValues = "") @Valid @RequestParam(value = "ids", required = true) List<Integer> ids, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * The target id travels inside the UpdateContentDto rather than as a separate argument.
     */
    void update(@ApiParam(value = "full object of catalog and id", required = true) @RequestBody(required = true) UpdateContentDto body, @ApiParam("") @Valid @RequestParam(value = "shopId", required = false) String shopId, @ApiParam("") @Valid @RequestParam(value = "clusterId", required = false) String clusterId, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields, Authentication principal, HttpServletRequest request) throws Exception;
  }
}
