/*
 * Exposes the /v2/actionPanelItems REST endpoints as a Spring MVC controller that checks each
 * caller's granted authorities and then hands the actual work to an injected implementation of the
 * nested Interface. Every handler follows the same path: it reads the Authentication's authorities
 * and grants access if ROLE_ADMIN_CONTROL_CENTER is present. The four modifying handlers (add,
 * delete, multiUpdate, update) also require ROLE_MANAGE_CASHES. Once access is granted, the
 * caller's name is resolved to a WebUser, first through the web user repository and then, on a
 * miss with Active Directory auth enabled, through the Active Directory repository. That user is
 * passed to ApiUtils.setRestAuth, and the matching api method runs with the handler's own
 * arguments; callers without the required roles get an AccessDeniedException instead.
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
import su.obvaza.meldevex.rest.v2.api.models.ActionPanelItemDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.RestExceptionDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Api(value = "ActionPanelItems", description = "the ActionPanelItems API")
@Controller
@RequestMapping("/v2")
public class ActionPanelItemsApi {
   /**
    * Used only at trace level, to record each role decision a handler makes; the messages include
    * the principal's name, so they appear only when trace logging is enabled for this class.
    */
   private static final Logger log = LoggerFactory.getLogger(ActionPanelItemsApi.class);
  /**
   * Receives every call that passes the role checks; the controller keeps no data of its own and
   * returns exactly what this implementation returns. Spring injects the bean that implements the
   * nested Interface, so exactly one such bean must exist in the context.
   */
  @Autowired
  private Interface api;

  /**
   * First source for turning the authenticated name into a WebUser; the qualifier selects the bean
   * named webUserRepositoryOriginal when several beans of this type are present.
   */
  @Autowired
  @Qualifier("webUserRepositoryOriginal")
  private WebUserRepository webUserRepository;

  /**
   * Fallback user source, consulted only when the web user repository returns null for the name
   * and the current settings enable Active Directory authentication; picked by its bean name like
   * the repository above.
   */
  @Autowired
  @Qualifier("activeDirectoryUserRepositoryOriginal")
  private ActiveDirectoryUserRepository activeDirectoryUserRepository;

  /**
   * Read through getCurrent() on every granted request, solely to decide whether the Active
   * Directory fallback lookup may run.
   */
  @Autowired
  private SettingsHolder settings;

  /**
   * Contract of the injected implementation: one method per endpoint, taking the same parameters
   * as the controller handler, including the Authentication and the raw servlet request, so each
   * handler can forward its arguments in the same order without converting them. The binding and
   * Swagger annotations repeat those on the handlers below.
   */
  public interface Interface {
    /**
     * Creates an item from the full DTO, optionally scoped by shopId and clusterId, and returns
     * its result wrapped in a SimpleStringDto.
     */
    SimpleStringDto add(@ApiParam(value = "full object of actionPanelItem", required=true) @RequestBody(required = true) ActionPanelItemDto body
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * Counts items matching an optional filter body; because the body is not required, the
     * implementation can receive a null filter.
     */
    SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * Deletes the item whose Integer ID is sent as the request body; the body is optional, so null
     * can reach the implementation.
     */
    void delete(@ApiParam(value = "ID of actionPanelItem to delete") @Valid @RequestBody(required = false) Integer body
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * Returns a page of items matching the optional filter. Offset and size declare a minimum of 0
     * and may be null, and converterType is declared with the allowed values SHORT, PLAIN,
     * EXTENDED and FULL for the returned DTO form.
     */
    List<ActionPanelItemDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @Min(0) @ApiParam(value = "offset from beginning"  , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
, @Min(0) @ApiParam(value = "number of elements for return"  , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * Returns items with no filter body or paging, narrowed only by the optional shopId and
     * clusterId.
     */
    List<ActionPanelItemDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * Takes the same filter and paging inputs as find, plus an optional field name, and returns
     * ComplexMapObjectDto entries, described by the operation as a map from id to that field's
     * value.
     */
    List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @Min(0) @ApiParam(value = "offset from beginning"  , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
, @Min(0) @ApiParam(value = "number of elements for return"  , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field
, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * Finds items where the required field holds the optional value; returns a list of item DTOs.
     */
    List<ActionPanelItemDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required=true) @Valid @RequestParam(value = "field", required = true) String field
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * Fetches one item by the Integer ID sent as the JSON body.
     */
    ActionPanelItemDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) Integer body
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * Answers, as a boolean wrapper, whether the supplied DTO is unique for the required field,
     * optionally checked against an explicit value.
     */
    SimpleBooleanDto isUnique(@ApiParam(value = "full object of actionPanelItem", required=true) @RequestBody(required = true) ActionPanelItemDto body
, @NotNull @ApiParam(value = "field for check unique", required=true) @Valid @RequestParam(value = "field", required = true) String field
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * Applies one DTO to each item whose ID appears in the required ids list; the optional fields
     * list names the changed properties.
     */
    void multiUpdate(@ApiParam(value = "full object of actionPanelItem", required=true) @RequestBody(required = true) ActionPanelItemDto body
, @NotNull @ApiParam(value = "list ids of actionPanelItem", required=true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
, Authentication principal, HttpServletRequest request) throws Exception;

    /**
     * Updates a single item from an UpdateContentDto, which carries the object together with its
     * id; the optional fields list names the changed properties.
     */
    void update(@ApiParam(value = "full object of actionPanelItem and id", required=true) @RequestBody(required = true) UpdateContentDto body
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
, Authentication principal, HttpServletRequest request) throws Exception;

  }

  /**
   * POST /v2/actionPanelItems/add, JSON in and out. Access needs both ROLE_ADMIN_CONTROL_CENTER
   * and ROLE_MANAGE_CASHES: the role loop can only set access to true and the later write check
   * can only set it to false, so together they act as a logical AND. For example, a caller holding
   * only ROLE_ADMIN_CONTROL_CENTER is set to true by the loop, reset to false by the write check
   * and refused, while a caller holding only ROLE_MANAGE_CASHES is never set to true and is
   * refused as well.
   */
  @ApiOperation(value = "add new actionPanelItem", nickname = "add", notes = "", response = SimpleStringDto.class, authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = SimpleStringDto.class),
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/actionPanelItems/add",
      produces = "application/json", 
      consumes = "application/json",
      method = RequestMethod.POST)
  @ResponseBody

  public SimpleStringDto add(@ApiParam(value = "full object of actionPanelItem", required=true) @RequestBody(required = true) ActionPanelItemDto body
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception
  {
    // Roles of which any one grants access; an immutable one-element set rebuilt on each call, so
    // the rule cannot be changed at runtime.
    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    // Precondition: principal is non-null here, because getAuthorities is called on it directly
    // before any null test.
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    // Starts as denied, so a caller who holds none of the listed roles falls through to the
    // exception.
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)){
        log.trace("add method does not require user rights");
        isAccess = true;
    }
    // SimpleGrantedAuthority compares by its role string, so a freshly built instance matches an
    // equal authority the caller already holds; the loop does not stop early, but later matches
    // only set the same true value again.
    for(String role :listRoles){
        if (authorities.contains(new SimpleGrantedAuthority(role))){
            log.trace("User " + principal.getName() + " has permissions to the add method");
            isAccess = true;
        }
    }
    // Write gate: it runs after the role loop and overrides its result, so ROLE_MANAGE_CASHES is
    // required in addition to a listed role but never grants access by itself.
    if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
        log.trace("User " + principal.getName() + " can't use add method because don't have write access");
        isAccess = false;
    }
    // The decision is final before any repository or delegate call, so a refused caller triggers
    // no user lookups.
    if (isAccess) {
        // A null or empty name skips user resolution entirely: setRestAuth is not called, yet the
        // delegate below still runs.
        if (principal != null && StringUtils.isNotEmpty(principal.getName())){
            WebUser webUser = webUserRepository.findOne(principal.getName());
            // The Active Directory repository is asked only when the first lookup misses and the
            // current settings enable it; its result is cast to WebUser so that either source
            // fills the same variable. If both miss, or the fallback is disabled, webUser stays
            // null.
            if((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser = (WebUser)this.activeDirectoryUserRepository.findOne(principal.getName());
            }
            // Passes the resolved user, which can be null, to ApiUtils before the delegate call,
            // so whatever it records is already in place while the implementation runs.
            ApiUtils.setRestAuth(webUser);
        }
        // Forwards every argument in Interface order and returns the implementation's result as
        // the JSON response body.
        return api.add(body, shopId, clusterId, principal, request);
    }
    else {
        // Refusal is signalled by throwing rather than by returning an error body; the message
        // names the caller and the operation.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
    }

  }

  /**
   * POST /v2/actionPanelItems/count. Only reads data, so ROLE_ADMIN_CONTROL_CENTER alone is
   * enough: unlike add there is no ROLE_MANAGE_CASHES check, so a caller with just that admin role
   * gets the count, while one holding only ROLE_MANAGE_CASHES is refused.
   */
  @ApiOperation(value = "get count of actionPanelItems on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
      @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/actionPanelItems/count",
      produces = "application/json", 
      consumes = "application/json",
      method = RequestMethod.POST)
  @ResponseBody

  public SimpleLongDto count(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception
  {
    // Same one-role rule as add, but it is not followed by the write gate.
    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)){
        log.trace("count method does not require user rights");
        isAccess = true;
    }
    for(String role :listRoles){
        if (authorities.contains(new SimpleGrantedAuthority(role))){
            log.trace("User " + principal.getName() + " has permissions to the count method");
            isAccess = true;
        }
    }

    // Here access depends only on the role loop above.
    if (isAccess) {
        if (principal != null && StringUtils.isNotEmpty(principal.getName())){
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser = (WebUser)this.activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // Returns the delegate's count wrapper unchanged; a missing filter body is forwarded as
        // null.
        return api.count(body, shopId, clusterId, principal, request);
    }
    else {
        // Reached whenever the caller lacks ROLE_ADMIN_CONTROL_CENTER.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
    }

  }

  /**
   * POST /v2/actionPanelItems/delete/id, with the ID sent as a bare JSON number in the body.
   * Guarded like add, so both ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES are needed; nothing
   * is returned to the caller.
   */
  @ApiOperation(value = "", nickname = "delete", notes = "deletes a single actionPanelItem based on the ID supplied", authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 204, message = "actionPanelItem deleted"),
      @ApiResponse(code = 0, message = "unexpected error", response = RestExceptionDto.class) })
  @RequestMapping(value = "/actionPanelItems/delete/id",
      produces = "application/json", 
      consumes = "application/json",
      method = RequestMethod.POST)
  @ResponseBody

  public void delete(@ApiParam(value = "ID of actionPanelItem to delete") @Valid @RequestBody(required = false) Integer body
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception
  {
    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)){
        log.trace("delete method does not require user rights");
        isAccess = true;
    }
    for(String role :listRoles){
        if (authorities.contains(new SimpleGrantedAuthority(role))){
            log.trace("User " + principal.getName() + " has permissions to the delete method");
            isAccess = true;
        }
    }
    // Write gate as in add: it removes access granted by the loop whenever ROLE_MANAGE_CASHES is
    // absent.
    if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
        log.trace("User " + principal.getName() + " can't use delete method because don't have write access");
        isAccess = false;
    }
    if (isAccess) {
        if (principal != null && StringUtils.isNotEmpty(principal.getName())){
            // Same two-step user resolution as in add: the web user repository first, then Active
            // Directory only if enabled and the first lookup missed.
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser = (WebUser)this.activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // The deletion is done entirely by the implementation, and this handler returns no value.
        api.delete(body, shopId, clusterId, principal, request); return;
    }
    else {
        // Thrown both when the admin role is missing and when the write role is missing, because
        // either leaves access false.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
    }

  }

  /**
   * POST /v2/actionPanelItems/find, allowed with ROLE_ADMIN_CONTROL_CENTER alone. The handler does
   * not read offset, size or converterType itself; a null value, meaning the parameter was
   * omitted, is forwarded to the implementation as is.
   */
  @ApiOperation(value = "get list of actionPanelItems", nickname = "find", notes = "", response = ActionPanelItemDto.class, responseContainer = "array", authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = ActionPanelItemDto.class, responseContainer = "array") })
  @RequestMapping(value = "/actionPanelItems/find",
      produces = "application/json", 
      consumes = "application/json",
      method = RequestMethod.POST)
  @ResponseBody

  public List<ActionPanelItemDto> find(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @Min(0) @ApiParam(value = "offset from beginning"  , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
, @Min(0) @ApiParam(value = "number of elements for return"  , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
, @ApiParam(value = "object converter type for return result (available values: SHORT, PLAIN, EXTENDED, FULL)", allowableValues="SHORT, PLAIN, EXTENDED, FULL") @Valid @RequestParam(value = "converterType", required = false) String converterType
, Authentication principal, HttpServletRequest request) throws Exception
  {
    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)){
        log.trace("find method does not require user rights");
        isAccess = true;
    }
    for(String role :listRoles){
        if (authorities.contains(new SimpleGrantedAuthority(role))){
            log.trace("User " + principal.getName() + " has permissions to the find method");
            isAccess = true;
        }
    }

    if (isAccess) {
        if (principal != null && StringUtils.isNotEmpty(principal.getName())){
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser = (WebUser)this.activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // The argument order must match Interface.find exactly: body, shopId, clusterId, offset,
        // size, converterType, then principal and request.
        return api.find(body, shopId, clusterId, offset, size, converterType, principal, request);
    }
    else {
        // Reached whenever the caller lacks ROLE_ADMIN_CONTROL_CENTER.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
    }

  }

  /**
   * GET /v2/actionPanelItems with no request body and no consumes constraint, so a plain GET
   * without a content type matches; read-only, so only ROLE_ADMIN_CONTROL_CENTER is required.
   */
  @ApiOperation(value = "get list of actionPanelItems", nickname = "findAll", notes = "", response = ActionPanelItemDto.class, responseContainer = "array", authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = ActionPanelItemDto.class, responseContainer = "array") })
  @RequestMapping(value = "/actionPanelItems",
      produces = "application/json", 
      method = RequestMethod.GET)
  @ResponseBody

  public List<ActionPanelItemDto> findAll(@ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception
  {
    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)){
        log.trace("findAll method does not require user rights");
        isAccess = true;
    }
    for(String role :listRoles){
        if (authorities.contains(new SimpleGrantedAuthority(role))){
            log.trace("User " + principal.getName() + " has permissions to the findAll method");
            isAccess = true;
        }
    }

    if (isAccess) {
        if (principal != null && StringUtils.isNotEmpty(principal.getName())){
            // User resolution runs even for read-only calls, so setRestAuth happens on every
            // granted request whose principal has a name.
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser = (WebUser)this.activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // Only the scope parameters, principal and request are forwarded; this operation has no
        // filter or paging.
        return api.findAll(shopId, clusterId, principal, request);
    }
    else {
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
    }

  }

  /**
   * POST /v2/actionPanelItems/findFieldMap, allowed with ROLE_ADMIN_CONTROL_CENTER alone. The
   * field parameter is optional here, unlike in findUsed and isUnique, so the implementation may
   * receive null for it.
   */
  @ApiOperation(value = "get map(key - id, value - field value) for actionPanelItems", nickname = "findFieldMap", notes = "", response = ComplexMapObjectDto.class, responseContainer = "array", authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = ComplexMapObjectDto.class, responseContainer = "array") })
  @RequestMapping(value = "/actionPanelItems/findFieldMap",
      produces = "application/json", 
      consumes = "application/json",
      method = RequestMethod.POST)
  @ResponseBody

  public List<ComplexMapObjectDto> findFieldMap(@ApiParam(value = "") @Valid @RequestBody(required = false) FilteredRequestDto body
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @Min(0) @ApiParam(value = "offset from beginning"  , allowableValues="") @Valid @RequestParam(value = "offset", required = false) Integer offset
, @Min(0) @ApiParam(value = "number of elements for return"  , allowableValues="") @Valid @RequestParam(value = "size", required = false) Integer size
, @ApiParam(value = "") @Valid @RequestParam(value = "field", required = false) String field
, Authentication principal, HttpServletRequest request) throws Exception
  {
    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)){
        log.trace("findFieldMap method does not require user rights");
        isAccess = true;
    }
    for(String role :listRoles){
        if (authorities.contains(new SimpleGrantedAuthority(role))){
            log.trace("User " + principal.getName() + " has permissions to the findFieldMap method");
            isAccess = true;
        }
    }

    if (isAccess) {
        if (principal != null && StringUtils.isNotEmpty(principal.getName())){
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser = (WebUser)this.activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // The argument order matches Interface.findFieldMap: body, scope, offset, size, then
        // field, principal and request.
        return api.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
    }
    else {
        // Reached whenever the caller lacks ROLE_ADMIN_CONTROL_CENTER.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findFieldMap method");
    }

  }

  /**
   * GET /v2/actionPanelItems/findUsed. Because field is a required request parameter, a request
   * without it fails parameter binding in Spring MVC before this body runs; value stays optional.
   * Only ROLE_ADMIN_CONTROL_CENTER is required.
   */
  @ApiOperation(value = "find used actionPanelItem object for field by value", nickname = "findUsed", notes = "", response = ActionPanelItemDto.class, responseContainer = "array", authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = ActionPanelItemDto.class, responseContainer = "array"),
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/actionPanelItems/findUsed",
      produces = "application/json", 
      method = RequestMethod.GET)
  @ResponseBody

  public List<ActionPanelItemDto> findUsed(@NotNull @ApiParam(value = "field for find used object", required=true) @Valid @RequestParam(value = "field", required = true) String field
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
, Authentication principal, HttpServletRequest request) throws Exception
  {
    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)){
        log.trace("findUsed method does not require user rights");
        isAccess = true;
    }
    for(String role :listRoles){
        if (authorities.contains(new SimpleGrantedAuthority(role))){
            log.trace("User " + principal.getName() + " has permissions to the findUsed method");
            isAccess = true;
        }
    }

    if (isAccess) {
        if (principal != null && StringUtils.isNotEmpty(principal.getName())){
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser = (WebUser)this.activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // Forwards field first, followed by the scope, value, principal and request, matching
        // Interface.findUsed.
        return api.findUsed(field, shopId, clusterId, value, principal, request);
    }
    else {
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findUsed method");
    }

  }

  /**
   * POST /v2/actionPanelItems/get/id, with the ID as the JSON body. Read-only, so
   * ROLE_ADMIN_CONTROL_CENTER alone suffices, and the implementation's DTO is returned unchanged.
   */
  @ApiOperation(value = "get actionPanelItem by id", nickname = "get", notes = "", response = ActionPanelItemDto.class, authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = ActionPanelItemDto.class),
      @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
      @ApiResponse(code = 406, message = "object with id not found on server"),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/actionPanelItems/get/id",
      produces = "application/json", 
      consumes = "application/json",
      method = RequestMethod.POST)
  @ResponseBody

  public ActionPanelItemDto get(@ApiParam(value = "") @Valid @RequestBody(required = false) Integer body
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, Authentication principal, HttpServletRequest request) throws Exception
  {
    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)){
        log.trace("get method does not require user rights");
        isAccess = true;
    }
    for(String role :listRoles){
        if (authorities.contains(new SimpleGrantedAuthority(role))){
            log.trace("User " + principal.getName() + " has permissions to the get method");
            isAccess = true;
        }
    }

    if (isAccess) {
        if (principal != null && StringUtils.isNotEmpty(principal.getName())){
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser = (WebUser)this.activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // The body is optional, so a request with no ID reaches the implementation as null.
        return api.get(body, shopId, clusterId, principal, request);
    }
    else {
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
    }

  }

  /**
   * POST /v2/actionPanelItems/isUnique. Although it takes a full item DTO, it only checks data, so
   * it has no ROLE_MANAGE_CASHES gate and ROLE_ADMIN_CONTROL_CENTER is enough. Both the body and
   * the field parameter are required.
   */
  @ApiOperation(value = "validate unique for actionPanelItem object for field", nickname = "isUnique", notes = "", response = SimpleBooleanDto.class, authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success", response = SimpleBooleanDto.class),
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/actionPanelItems/isUnique",
      produces = "application/json", 
      consumes = "application/json",
      method = RequestMethod.POST)
  @ResponseBody

  public SimpleBooleanDto isUnique(@ApiParam(value = "full object of actionPanelItem", required=true) @RequestBody(required = true) ActionPanelItemDto body
, @NotNull @ApiParam(value = "field for check unique", required=true) @Valid @RequestParam(value = "field", required = true) String field
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "input value") @Valid @RequestParam(value = "value", required = false) String value
, Authentication principal, HttpServletRequest request) throws Exception
  {
    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)){
        log.trace("isUnique method does not require user rights");
        isAccess = true;
    }
    for(String role :listRoles){
        if (authorities.contains(new SimpleGrantedAuthority(role))){
            log.trace("User " + principal.getName() + " has permissions to the isUnique method");
            isAccess = true;
        }
    }
    if (isAccess) {
        if (principal != null && StringUtils.isNotEmpty(principal.getName())){
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser = (WebUser)this.activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // Returns the implementation's boolean wrapper as it is; this handler makes no uniqueness
        // decision of its own.
        return api.isUnique(body, field, shopId, clusterId, value, principal, request);
    }
    else {
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the isUnique method");
    }

  }

  /**
   * PUT /v2/actionPanelItems/multi. The target IDs come from the required ids query parameter and
   * the new content from the JSON body. It modifies items, so both ROLE_ADMIN_CONTROL_CENTER and
   * ROLE_MANAGE_CASHES are needed.
   */
  @ApiOperation(value = "update actionPanelItem objects, may be partly", nickname = "multiUpdate", notes = "", authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success"),
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/actionPanelItems/multi",
      produces = "application/json", 
      consumes = "application/json",
      method = RequestMethod.PUT)
  @ResponseBody

  public void multiUpdate(@ApiParam(value = "full object of actionPanelItem", required=true) @RequestBody(required = true) ActionPanelItemDto body
, @NotNull @ApiParam(value = "list ids of actionPanelItem", required=true) @Valid @RequestParam(value = "ids", required = true) List<Integer> ids
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
, Authentication principal, HttpServletRequest request) throws Exception
  {
    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)){
        log.trace("multiUpdate method does not require user rights");
        isAccess = true;
    }
    for(String role :listRoles){
        if (authorities.contains(new SimpleGrantedAuthority(role))){
            log.trace("User " + principal.getName() + " has permissions to the multiUpdate method");
            isAccess = true;
        }
    }
    // Write gate: without ROLE_MANAGE_CASHES the update is refused even for an admin.
    if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
        log.trace("User " + principal.getName() + " can't use multiUpdate method because don't have write access");
        isAccess = false;
    }
    if (isAccess) {
        if (principal != null && StringUtils.isNotEmpty(principal.getName())){
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser = (WebUser)this.activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // The implementation applies the change; ids and fields are forwarded as they were bound,
        // and fields may be null.
        api.multiUpdate(body, ids, shopId, clusterId, fields, principal, request); return;
    }
    else {
        // Thrown when either required role is missing.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
    }

  }

  /**
   * PUT /v2/actionPanelItems/update/id, where the item's id travels inside the UpdateContentDto
   * body rather than in the path. It modifies an item, so both ROLE_ADMIN_CONTROL_CENTER and
   * ROLE_MANAGE_CASHES are needed.
   */
  @ApiOperation(value = "update actionPanelItem object, may be partly", nickname = "update", notes = "", authorizations = {
      @Authorization(value = "basicAuth")
   }, tags={  })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "success"),
      @ApiResponse(code = 400, message = "error in request, usually return an exception body", response = RestExceptionDto.class),
      @ApiResponse(code = 500, message = "error on server") })
  @RequestMapping(value = "/actionPanelItems/update/id",
      produces = "application/json", 
      consumes = "application/json",
      method = RequestMethod.PUT)
  @ResponseBody

  public void update(@ApiParam(value = "full object of actionPanelItem and id", required=true) @RequestBody(required = true) UpdateContentDto body
, @ApiParam(value = "") @Valid @RequestParam(value = "shopId", required = false) String shopId
, @ApiParam(value = "") @Valid @RequestParam(value = "clusterId", required = false) String clusterId
, @ApiParam(value = "list of changed fields") @Valid @RequestParam(value = "fields", required = false) List<String> fields
, Authentication principal, HttpServletRequest request) throws Exception
  {
    Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
    Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
    boolean isAccess = false;
    if (CollectionUtils.isEmpty(listRoles)){
        log.trace("update method does not require user rights");
        isAccess = true;
    }
    for(String role :listRoles){
        if (authorities.contains(new SimpleGrantedAuthority(role))){
            log.trace("User " + principal.getName() + " has permissions to the update method");
            isAccess = true;
        }
    }
    // Write gate, identical to add, delete and multiUpdate: its absence would let a caller holding
    // only the admin role change items.
    if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))){
        log.trace("User " + principal.getName() + " can't use update method because don't have write access");
        isAccess = false;
    }
    if (isAccess) {
        if (principal != null && StringUtils.isNotEmpty(principal.getName())){
            // The repository lookup uses the authenticated name as its key, the same key passed to
            // the Active Directory fallback below.
            WebUser webUser = webUserRepository.findOne(principal.getName());
            if((webUser == null) && settings.getCurrent().isEnableActiveDirectoryAuth()){
                webUser = (WebUser)this.activeDirectoryUserRepository.findOne(principal.getName());
            }
            ApiUtils.setRestAuth(webUser);
        }
        // The implementation performs the update, and the handler returns no value.
        api.update(body, shopId, clusterId, fields, principal, request);return;
    }
    else {
        // Thrown when either required role is missing; the message names the caller and the update
        // operation.
        throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
    }

  }

}
